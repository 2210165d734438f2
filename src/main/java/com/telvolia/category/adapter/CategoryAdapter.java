/*
 * Renders a category page as a RecyclerView of mixed rows, one row per BaseCategoryEntity, where
 * each entity's getType() value doubles as the view type that picks a holder class and layout.
 * Holders are created per type. On every bind they receive the adapter-wide color and edge margin
 * plus the hosting activity or fragment, and only then does bindData get the entity. The host
 * comes only from the constructor used, while setColor and setEdgeMargin can change styling later.
 */
package com.telvolia.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.BaseCategoryEntity;
import com.telvolia.category.holder.AdCategoryHolder;
import com.telvolia.category.holder.AlbumCategoryHolder;
import com.telvolia.category.holder.AudioCategoryHolder;
import com.telvolia.category.holder.BannerCategoryHolder;
import com.telvolia.category.holder.BaseCategoryHolder;
import com.telvolia.category.holder.BookCategoryHolder;
import com.telvolia.category.holder.ChoiceCategoryHolder;
import com.telvolia.category.holder.FunctionCategoryHolder;
import com.telvolia.category.holder.PlaceholderCategoryHolder;
import com.telvolia.category.holder.RecommendTitleHolder;
import com.telvolia.category.holder.RewardCategoryHolder;
import com.telvolia.category.holder.SubCategoryHolder;
import com.telvolia.category.holder.SubTitleHolder;
import com.telvolia.category.holder.WeexCategoryHolder;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.utils.Constants;

import java.util.List;

import telvolia.kids_iread.R;

/**
 * 分类适配器
 */

public class CategoryAdapter extends RecyclerView.Adapter<BaseCategoryHolder<BaseCategoryEntity>> {

    /**
     * Public and stored by reference, so callers may replace or edit it directly; RecyclerView
     * learns of such changes only through the notify methods.
     */
    public List<BaseCategoryEntity> dataList;

    /**
     * Each constructor sets only one of activity and fragment and leaves the other null;
     * onBindViewHolder forwards whichever is non-null, preferring activity.
     */
    private FragmentActivity activity;
    private Fragment fragment;
    /**
     * Color string and edge margin are shared by all rows and pushed into each holder on bind;
     * they stay null and 0 until the setters run.
     */
    private String color;
    private int edgeMargin;

    public CategoryAdapter(List<BaseCategoryEntity> dataList, FragmentActivity activity) {
        this.dataList = dataList;
        this.activity = activity;
    }

    public CategoryAdapter(List<BaseCategoryEntity> dataList, Fragment fragment) {
        this.dataList = dataList;
        this.fragment = fragment;
    }

    /**
     * The entity's own type code is the view type, so rows with equal codes share recycled holders
     * and onCreateViewHolder must handle every code the data can hold. With a null or empty list
     * it falls back to the base value, though getItemCount is then 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.isEmpty()) {
            return super.getItemViewType(position);
        }
        return dataList.get(position).getType();
    }

    /**
     * Maps each view type to a layout and holder. Book, choice, audio and album types use a "long" layout on
     * wide-screen phones. Books and audio also have a separate pad layout, while choice and album
     * use the same layout on phones and pads. Types not listed here return null.
     */
    @Override
    public BaseCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        Context context = parent.getContext();
        switch (viewType) {
            case Constants.CATEGORY_BANNER://item_category_banner
                view = LayoutInflater.from(context).inflate(R.layout.item_category_banner, parent, false);
                return new BannerCategoryHolder(view);
            case Constants.CATEGORY_SUB_CATEGORY:
                view = LayoutInflater.from(context).inflate(R.layout.item_category_sub, parent, false);
                return new SubCategoryHolder(view);
            case Constants.CATEGORY_SUB_TITLE:
                view = LayoutInflater.from(context).inflate(R.layout.item_category_sub_title, parent, false);
                return new SubTitleHolder(view);
            // Wide-screen phones are checked first; otherwise phones get the normal book layout
            // and any device TDevice does not report as a phone gets the pad layout. Example: a
            // tablet fails isPhone, skips the long branch and inflates item_category_book_pad.
            case Constants.CATEGORY_BOOK: {
                if (TDevice.isPhone(context) && ScreenUtils.isWideScreen(context)) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_category_book_long, parent, false);
                } else {
                    int layoutRes = TDevice.isPhone(context) ? R.layout.item_category_book : R.layout.item_category_book_pad;
                    view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
                }
                return new BookCategoryHolder(view);
            }
            case Constants.CATEGORY_CHOICE: {
                if (TDevice.isPhone(context) && ScreenUtils.isWideScreen(context)) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_category_choice_long, parent, false);
                } else {
                    int res = R.layout.item_category_choice;
                    view = LayoutInflater.from(context).inflate(res, parent, false);
                }
                return new ChoiceCategoryHolder(view);
            }
            case Constants.CATEGORY_REWARD:
                view = LayoutInflater.from(context).inflate(R.layout.item_category_reward, parent, false);
                return new RewardCategoryHolder(view);
            case Constants.CATEGORY_AD:
                view = LayoutInflater.from(context).inflate(R.layout.item_category_ad, parent, false);
                return new AdCategoryHolder(view);
            case Constants.CATEGORY_WEEX:
                view = LayoutInflater.from(context).inflate(R.layout.item_category_weex, parent, false);
                return new WeexCategoryHolder(view);
            case Constants.CATEGORY_PLACEHOLDER:
                view = LayoutInflater.from(context).inflate(R.layout.item_category_placeholder, parent, false);
                return new PlaceholderCategoryHolder(view);
            case Constants.CATEGORY_AUDIO: {
                if (TDevice.isPhone(context) && ScreenUtils.isWideScreen(context)) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_category_audio_long, parent, false);
                } else {
                    int res = TDevice.isPhone(context) ? R.layout.item_category_audio : R.layout.item_category_audio_pad;
                    view = LayoutInflater.from(context).inflate(res, parent, false);
                }
                return new AudioCategoryHolder(view);
            }
            case Constants.CATEGORY_ALBUM: {
                if (TDevice.isPhone(context) && ScreenUtils.isWideScreen(context)) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_category_album_long, parent, false);
                } else {
                    int res = R.layout.item_category_album;
                    view = LayoutInflater.from(context).inflate(res, parent, false);
                }
                return new AlbumCategoryHolder(view);
            }
            case Constants.CATEGORY_FUNCTION:
                view = LayoutInflater.from(context).inflate(R.layout.item_category_function, parent, false);
                return new FunctionCategoryHolder(view);
            case Constants.CATEGORY_TITLE_RECOMMEND:
                view = LayoutInflater.from(context).inflate(R.layout.item_category_title_recommend, parent, false);
                return new RecommendTitleHolder(view);
            default:
                return null;
        }
    }

    /**
     * Styling and host are applied before bindData so the holder already has them while binding;
     * because this runs on every bind, a recycled holder always gets the current color and margin
     * instead of keeping those from an earlier row.
     */
    @Override
    public void onBindViewHolder(BaseCategoryHolder<BaseCategoryEntity> holder, int position) {
        holder.setColor(color);
        holder.setEdgeMargin(edgeMargin);
        if (activity != null) {
            holder.setFragmentActivity(activity);
        } else if (fragment != null) {
            holder.setFragment(fragment);
        }
        // Skips binding when the position is past the end of dataList, for example if the list
        // shrank without a notify; the holder then keeps its previous content.
        if (position < dataList.size()) {
            holder.bindData(dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    /**
     * Takes effect only for rows bound afterwards; rows already on screen keep the old color until
     * RecyclerView rebinds them, for example after notifyDataSetChanged.
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Same timing as setColor: rows already bound keep their old margin until rebound.
     */
    public void setEdgeMargin(int margin) {
        this.edgeMargin = margin;
    }

}
