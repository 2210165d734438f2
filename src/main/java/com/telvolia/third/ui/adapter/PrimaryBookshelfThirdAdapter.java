/*
 * Uses the same row model, view types and load-more footer rule as PrimaryBookshelfAdapter. Each
 * bind first covers the title or cover view with a Broccoli placeholder and binds the real data
 * one second later through a posted Runnable. Two maps keyed by the row's itemView keep that
 * view's Broccoli and its pending task. A recycled view reuses its placeholder and cancels its
 * earlier task before posting a new one. release() cancels every pending task and strips the
 * placeholders.
 */
package com.telvolia.third.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.third.ui.bean.BaseEntity;
import com.telvolia.third.ui.bean.ThirdConstants;
import com.telvolia.third.ui.holder.BaseHolder;
import com.telvolia.third.ui.holder.ContentViewHolder;
import com.telvolia.third.ui.holder.SubTitleViewHolder;
import com.telvolia.third.ui.holder.ThirdLoadMoreBookHolder;
import com.telvolia.third.ui.holder.ThirdPlaceholderBookHolder;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.broccoli.Broccoli;
import me.samlss.broccoli.BroccoliGradientDrawable;
import me.samlss.broccoli.PlaceholderParameter;

import telvolia.kids_iread.R;

/**
 * PrimaryBookshelfThirdAdapter
 */
public class PrimaryBookshelfThirdAdapter extends RecyclerView.Adapter<BaseHolder> {
    private final List<BaseEntity> dataList;
    private boolean isNeedLoadMore = false;
    /**
     * One Broccoli per item view, made on the first bind of that view and reused as the view is
     * recycled; emptied only by release().
     */
    private final Map<View, Broccoli> mViewPlaceholderManager = new HashMap<>();
    /**
     * One delayed bind task per item view. It is recreated on every bind for the current entity.
     */
    private final Map<View, Runnable> mTaskManager = new HashMap<>();
    private String color;

    public PrimaryBookshelfThirdAdapter(List<BaseEntity> dataList) {
        this.dataList = dataList;
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        isNeedLoadMore = needLoadMore;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.isEmpty()) {
            return -1;
        }
        // The footer takes index size(), one past the last list row.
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
        // Returned for any type outside the four constants, including -1.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        if (dataList == null) {
            return;
        }

        holder.setColor(color);

        // At the footer position index equals size(), so entity is null instead of throwing, and
        // the delayed task later binds null there.
        final BaseEntity entity = position < dataList.size() ? dataList.get(position) : null;

        // Keyed by itemView rather than position because holders are recycled across positions
        // while the view object stays the same.
        Broccoli broccoli = mViewPlaceholderManager.get(holder.itemView);
        if (broccoli == null) {
            broccoli = new Broccoli();
            mViewPlaceholderManager.put(holder.itemView, broccoli);
        }
        Broccoli finalBroccoli = broccoli;

        {
            // Clears what the previous bind of this view added, so repeated binds do not stack
            // placeholders.
            broccoli.removeAllPlaceholders();
            // Title rows get an animated gradient over tv_title, using fixed colors and a 1000 ms
            // duration.
            if (holder instanceof SubTitleViewHolder) {
                broccoli.addPlaceholder(
                        new PlaceholderParameter.Builder()
                                .setView(((SubTitleViewHolder) holder).tv_title)
                                .setDrawable(new BroccoliGradientDrawable(
                                        Color.parseColor("#DDDDDD"),
                                        Color.parseColor("#CCCCCC"),
                                        0f,
                                        1000,
                                        new LinearInterpolator()))
                                .build());
            }
            if (holder instanceof ContentViewHolder) {
                final BroccoliGradientDrawable drawable = new BroccoliGradientDrawable(
                        Color.parseColor("#DDDDDD"),
                        Color.parseColor("#CCCCCC"),
                        0f,
                        1000,
                        new LinearInterpolator());
                // The cover placeholder is a static fill: animation and gradient are both switched
                // off, unlike the title's.
                drawable.setShowAnim(false);
                drawable.setShowGradient(false);
                broccoli.addPlaceholder(
                        new PlaceholderParameter.Builder()
                                .setView(((ContentViewHolder) holder).iv_cover)
                                .setDrawable(drawable)
                                .build());
            }
            // Footer and placeholder holders add no placeholder views, so for them show() has
            // nothing added.
            broccoli.show();
            // Cancels the task from this view's previous bind. Without this, a recycled view would
            // first bind the old entity when that task fired.
            Runnable runnable = mTaskManager.get(holder.itemView);
            if (runnable != null) {
                holder.itemView.removeCallbacks(runnable);
            }
            // Captures this bind's entity and holder. It removes placeholders first and skips
            // binding if dataList has been emptied by then. Exceptions from bindData are caught
            // and printed rather than thrown from the posted task.
            runnable = () -> {
                finalBroccoli.removeAllPlaceholders();
                if (dataList.isEmpty()) {
                    return;
                }
                try {
                    holder.bindData(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            mTaskManager.put(holder.itemView, runnable);
            // Waits 1000 ms; a rebind of the same view within that time replaces this task.
            holder.itemView.postDelayed(runnable, 1000);
        }
    }

    /**
     * Cancels every queued bind, strips all placeholders, then empties both maps so later binds
     * start with new Broccoli instances.
     */
    public void release() {
        for (View view : mTaskManager.keySet()) {
            view.removeCallbacks(mTaskManager.get(view));
        }
        final Collection<Broccoli> values = mViewPlaceholderManager.values();
        for (Broccoli value : values) {
            value.removeAllPlaceholders();
        }
        // Clearing the maps also drops their references to item views.
        mViewPlaceholderManager.clear();
        mTaskManager.clear();
    }

    public void setColor(String color) {
        this.color = color;
    }
}
