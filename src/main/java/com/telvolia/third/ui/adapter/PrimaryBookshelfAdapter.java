/*
 * Feeds a RecyclerView from a list of BaseEntity rows and picks a holder layout from each row's
 * getType(). When load-more is on and the list is not empty, it adds one extra footer row past the
 * end of the list. getItemCount and getItemViewType must agree on that footer, so both check the
 * same isNeedLoadMore flag and list size. The color from setColor is passed to every holder on
 * each bind.
 */
package com.telvolia.third.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.third.ui.bean.BaseEntity;
import com.telvolia.third.ui.bean.ThirdConstants;
import com.telvolia.third.ui.holder.BaseHolder;
import com.telvolia.third.ui.holder.ContentViewHolder;
import com.telvolia.third.ui.holder.SubTitleViewHolder;
import com.telvolia.third.ui.holder.ThirdLoadMoreBookHolder;
import com.telvolia.third.ui.holder.ThirdPlaceholderBookHolder;

import java.util.List;

import telvolia.kids_iread.R;

/**
 * PrimaryBookshelfAdapter
 */
public class PrimaryBookshelfAdapter extends RecyclerView.Adapter<BaseHolder> {
    /**
     * Held by reference, not copied: callers change this list and then notify the adapter.
     */
    private final List<BaseEntity> dataList;
    private boolean isNeedLoadMore = false;
    private String color;

    public PrimaryBookshelfAdapter(List<BaseEntity> dataList) {
        this.dataList = dataList;
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        isNeedLoadMore = needLoadMore;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 matches no case in onCreateViewHolder. getItemCount returns 0 for an empty list, so
        // RecyclerView does not ask for it.
        if (dataList == null || dataList.isEmpty()) {
            return -1;
        }
        // The footer sits at index size(). With 5 rows and load-more on, positions 0 to 4 come
        // from the list and position 5 is the footer.
        if (isNeedLoadMore && position == dataList.size()) {
            return ThirdConstants.TYPE_LOAD_MORE;
        }
        return dataList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        if (dataList == null || dataList.size() == 0) {
            return 0;
        }
        // One extra slot for the footer, so 5 rows give 6 items.
        if (isNeedLoadMore) {
            return dataList.size() + 1;
        }
        return dataList.size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ThirdConstants.TYPE_SUB_TITLE:
                return new SubTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookshelf_third_title, parent, false));
            case ThirdConstants.TYPE_CONTENT:
                return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookshelf_grid, parent, false));
            case ThirdConstants.TYPE_LOAD_MORE:
                return new ThirdLoadMoreBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more_third, parent, false));
            case ThirdConstants.TYPE_PLACEHOLDER:
                return new ThirdPlaceholderBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_placeholder_primary, parent, false));
        }
        // Reached for any view type outside the four constants, including -1.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        if (dataList == null) {
            return;
        }
        // Recomputed from the position so the footer slot, which has no list entry, is found
        // before dataList.get is called.
        int viewType = getItemViewType(position);

        holder.setColor(color);

        switch (viewType) {
            // The footer position equals size() and has no entity, so it gets null; calling
            // dataList.get here would be out of range.
            case ThirdConstants.TYPE_LOAD_MORE:
                holder.bindData(null);
                break;
            // Placeholder rows are left unbound and show their layout as inflated.
            case ThirdConstants.TYPE_PLACEHOLDER:
                break;
            default:
                holder.bindData(dataList.get(position));
        }
    }

    /**
     * Read only in onBindViewHolder, so a new color appears on rows as they are rebound.
     */
    public void setColor(String color) {
        this.color = color;
    }
}
