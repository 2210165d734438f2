/*
 * Shows book beans as list or grid rows, and each bean's labType picks the row layout. When
 * load-more is on and the list is non-empty, one trailing loading row is added. getItemCount and
 * getItemViewType follow the same rule, so that extra position maps to TYPE_LOAD_MORE. setDataList
 * refreshes the view, but setNeedLoadMore and setCategoryType do not notify, so their changes show
 * at the next refresh. List rows report clicks through their "more" view, and the other rows
 * report on touch release.
 */
package com.telvolia.library.booklibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.library.booklibrary.bean.LibBookBean;
import com.telvolia.library.booklibrary.constants.LibConstants;
import com.telvolia.library.booklibrary.holder.BaseBookshelfLibViewHolder;
import com.telvolia.library.booklibrary.holder.LibShelfGridViewHolder;
import com.telvolia.library.booklibrary.holder.LibShelfListViewHolder;

import java.util.List;

import telvolia.kids_iread.R;

public class BookshelfLibAdapter extends RecyclerView.Adapter<BaseBookshelfLibViewHolder<LibBookBean>> {
    private List<LibBookBean> dataList;
    private final LayoutInflater mInflater;
    /**
     * Passed unchanged to every holder's bindData as its type argument.
     */
    private int mCategoryType;
    /**
     * Controls both the extra count and the view type of the position just past the data.
     */
    private boolean isNeedLoadMore = false;

    public BookshelfLibAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    private OnItemClickListener mListener;

    public void setDataList(List<LibBookBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setCategoryType(int mCategoryType) {
        this.mCategoryType = mCategoryType;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null) {
            // -1 matches no case in onCreateViewHolder.
            return -1;
        }
        if (position < dataList.size()) {
            // The view type comes straight from the bean, so beans must carry a labType that
            // onCreateViewHolder handles.
            return dataList.get(position).labType;
        } else if (isNeedLoadMore) {
            return LibConstants.TYPE_LOAD_MORE;
        }
        return -1;
    }

    @Override
    public BaseBookshelfLibViewHolder<LibBookBean> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Types 1 and 2 are book rows; type 3, the load-more slot, shows the loading view.
        switch (viewType) {
            case LibConstants.TYPE_LIST:
                view = mInflater.inflate(R.layout.item_book_lib_list, null);
                return new LibShelfListViewHolder(view);
            case LibConstants.TYPE_GRID:
                view = mInflater.inflate(R.layout.item_book_lib_grid, null);
                return new LibShelfGridViewHolder(view);
            case LibConstants.TYPE_LOAD_MORE:
                view = mInflater.inflate(R.layout.item_load_more_primary, null);
                return new BaseBookshelfLibViewHolder<LibBookBean>(view) {
                    @Override
                    public void bindData(LibBookBean bean, int resource, int type) {
                    }
                };
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseBookshelfLibViewHolder holder, final int position) {
        // The type is worked out again from the position, so it follows the current data and
        // load-more flag.
        final int itemViewType = getItemViewType(position);
        if (itemViewType == LibConstants.TYPE_LOAD_MORE) {
            // The loading holder's bindData is empty, so the null bean is never used.
            holder.bindData(null, position, mCategoryType);
        } else {
            holder.bindData(dataList.get(position), position, mCategoryType);
            // A list row reports only taps on rl_more, so touches elsewhere in the row go
            // unreported.
            if (itemViewType == LibConstants.TYPE_LIST && holder instanceof LibShelfListViewHolder) {
                ((LibShelfListViewHolder) holder).rl_more.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemClick(v, position);
                    }
                });
            } else {
                // Grid rows and any other non-list rows take raw touches, which allows a press
                // animation on ACTION_DOWN and a click report on ACTION_UP.
                holder.itemView.setOnTouchListener((v, event) -> {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_CANCEL:
                            break;
                        case MotionEvent.ACTION_DOWN:
                            if (itemViewType == LibConstants.TYPE_GRID && holder instanceof LibShelfGridViewHolder) {
                                ((LibShelfGridViewHolder) holder).clickAnimation();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            if (mListener != null) {
                                // This fires on every ACTION_UP, including one that follows a
                                // move.
                                mListener.onItemClick(v, position);
                            }
                            break;
                    }
                    // Returning true consumes every event, so the view's own click and long-press
                    // handling never runs.
                    return true;
                });
            }
        }
    }

    public void setNeedLoadMore(boolean isNeedLoadMore) {
        this.isNeedLoadMore = isNeedLoadMore;
    }

    @Override
    public int getItemCount() {
        // An empty or null list shows nothing, not even the loading row.
        if (dataList == null || dataList.size() == 0) {
            return 0;
        } else if (isNeedLoadMore) {
            // One trailing slot for the loading view.
            return dataList.size() + 1;
        } else {
            return dataList.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
