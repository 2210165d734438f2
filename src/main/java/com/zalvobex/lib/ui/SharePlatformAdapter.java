/*
 * Binds a list of Platform items to square grid cells and reports taps through
 * ItemOnClickListener. The cell size from setItemWidth is read when each holder is created, so it
 * must be set before the adapter is attached to the RecyclerView.
 */
package com.zalvobex.lib.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvobex.lib.platform.Platform;
import com.zalvobex.lib.share.R;

import java.util.List;

public class SharePlatformAdapter extends RecyclerView.Adapter<SharePlatformHolder> {
    private final List<Platform> mPlatforms;
    private ItemOnClickListener mListener;
    private int itemWidth, itemHeight;

    public SharePlatformAdapter(List<Platform> platforms) {
        // Keeps the caller's list object rather than a copy.
        this.mPlatforms = platforms;
    }

    @NonNull
    @Override
    public SharePlatformHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root gets no layout params from the RecyclerView
        // here; the holder then sizes its inner layout directly.
        SharePlatformHolder viewHolder = new SharePlatformHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_share_platform, null));
        viewHolder.setLayoutWidth(itemWidth, itemHeight);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SharePlatformHolder holder, int position) {
        Platform platform = mPlatforms.get(position);
        holder.setData(platform);
        // The listener field is read at tap time, so a listener set after binding still receives
        // the click; with none set, the tap does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.itemClick(platform);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mPlatforms == null ? 0 : mPlatforms.size();
    }


    public void setItemOnClickListener(ItemOnClickListener listener) {
        mListener = listener;
    }

    public interface ItemOnClickListener {
        void itemClick(Platform item);
    }

    public void setItemWidth(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }
}
