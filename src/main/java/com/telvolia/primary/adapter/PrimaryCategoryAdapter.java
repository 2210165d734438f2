/*
 * Feeds a RecyclerView from a list of category entities, adding one extra load-more row at the end
 * when enabled. getItemViewType takes each row's type from its entity, onCreateViewHolder maps
 * that type to a holder and layout (switching some layouts on YTJ devices), and onBindViewHolder
 * passes the shared color and topBottom to each holder before binding. The setters only store
 * values and call no notify method, so changes appear on the next bind or refresh.
 */
package com.telvolia.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.BaseCategoryEntity;
import com.telvolia.category.holder.AlbumCategoryHolder;
import com.telvolia.category.holder.BaseCategoryHolder;
import com.telvolia.category.holder.ChoiceCategoryHolder;
import com.telvolia.category.holder.PlaceholderCategoryHolder;
import com.telvolia.category.holder.RewardCategoryHolder;
import com.telvolia.category.holder.SubCategoryHolder;
import com.telvolia.category.holder.WeexCategoryHolder;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.utils.Constants;

import java.util.List;

import telvolia.kids_iread.R;

public class PrimaryCategoryAdapter extends RecyclerView.Adapter<BaseCategoryHolder> {

    /**
     * When true and the list is non-empty, getItemCount adds one row after the last entity.
     */
    private boolean isNeedLoadMore = false;
    /**
     * Public and held by reference, so changes made by the caller affect counts and binding
     * directly.
     */
    public List<BaseCategoryEntity> dataList;
    /**
     * Color string given to every holder before each bind; holders use it when opening screens.
     */
    private String color;
    /**
     * Vertical spacing value given to every holder; PrimarySubTitleHolder adds it twice to its
     * height.
     */
    private int topBottom;


    public PrimaryCategoryAdapter(List<BaseCategoryEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list gives type -1, although getItemCount reports 0 rows in that case.
        if (dataList == null) {
            return -1;
        } else if (position < dataList.size()) {
            return dataList.get(position).getType();
        } else if (isNeedLoadMore) {
            return 12;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case Constants.CATEGORY_BANNER:// banner
                return new PrimaryBannerCategoryHolder(LayoutInflater.from(context).
                        inflate(R.layout.item_category_banner_primary, parent, false));
            case Constants.CATEGORY_SUB_CATEGORY:
                return new SubCategoryHolder(LayoutInflater.from(context).
                        inflate(R.layout.item_category_sub, parent, false));
            // Subtitle, book and audio rows each pick a YTJ-specific layout when
            // CommonUtils.isYTJ() is true.
            case Constants.CATEGORY_SUB_TITLE:
                // Subtitle, book and audio types pick an alternative layout on YTJ devices.
                int layoutID = CommonUtils.isYTJ() ? R.layout.item_category_sub_title_primary_ytj : R.layout.item_category_sub_title_primary;
                return new PrimarySubTitleHolder(LayoutInflater.from(context).inflate(layoutID, parent, false));
            case Constants.CATEGORY_BOOK:
                int layoutId = CommonUtils.isYTJ() ? R.layout.item_book_ytj: R.layout.item_book_primary;
                return new PrimaryBookCategoryHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
            case Constants.CATEGORY_CHOICE:
                return new ChoiceCategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category_choice, parent, false));
            case Constants.CATEGORY_REWARD:
                return new RewardCategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category_reward, parent, false));
            case Constants.CATEGORY_AD: //广告
                return new PrimaryAdCategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category_ad_primary, parent, false));
            case Constants.CATEGORY_WEEX:
                return new WeexCategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category_weex, parent, false));
            case Constants.CATEGORY_PLACEHOLDER:
                return new PlaceholderCategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category_placeholder, parent, false));
            case Constants.CATEGORY_AUDIO:
                int layoutID1 = CommonUtils.isYTJ() ? R.layout.item_category_audio_pad_ytj : R.layout.item_category_audio_pad_primary;
                return new PrimaryAudioCategoryHolder(LayoutInflater.from(context).inflate(layoutID1, parent, false));
            case Constants.CATEGORY_ALBUM:
                return new AlbumCategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category_album, parent, false));
            case Constants.TYPE_LOAD_MORE:
                return new PrimaryLoadMoreHolder(LayoutInflater.from(context).inflate(R.layout.item_load_more_primary, parent, false));
            case Constants.TYPE_PLACEHOLDER:
                return new PrimaryPhHolder(LayoutInflater.from(context).inflate(R.layout.item_placeholder_primary, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseCategoryHolder holder, int position
    ) {
        // Color and topBottom are set before bindData so that holders can read them while binding.
        holder.setColor(color);
        holder.setTopBottom(topBottom);
        // The load-more row has no entity and is bound with null. PrimaryLoadMoreHolder responds
        // by hiding its indicator.
        if (getItemViewType(position) == Constants.TYPE_LOAD_MORE) {
            holder.bindData(null);
            return;
        }
        // Positions past the end of the list that are not load-more rows are left unbound.
        if (position < dataList.size()) {
            BaseCategoryEntity data = dataList.get(position);
            holder.bindData(data);
        }
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        isNeedLoadMore = needLoadMore;
    }


    @Override
    public int getItemCount() {
        // An empty or null list yields 0 rows, so the load-more row never appears without at least
        // one entity.
        if (dataList == null || dataList.size() == 0) {
            return 0;
        }
        if (isNeedLoadMore) {
            return dataList.size() + 1;
        }
        return dataList.size();
    }

    public void setColor(String color) {
        this.color = color;
    }


    public void setTopBottom(int topBottom) {
        this.topBottom = topBottom;
    }
}
