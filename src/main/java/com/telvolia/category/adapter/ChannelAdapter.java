/*
 * Shows a list of HomeChannel items, each bound into a ChannelHolder inflated from one layout, and
 * reports taps to an optional CommonItemClickListener with the tapped channel and its position.
 */
package com.telvolia.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.bean.HomeChannel;
import com.telvolia.category.holder.ChannelHolder;
import com.telvolia.interf.CommonItemClickListener;

import java.util.List;

import telvolia.kids_iread.R;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelHolder> {

    private final List<HomeChannel> channels;
    private CommonItemClickListener mListener;

    public ChannelAdapter(List<HomeChannel> channels) {
        this.channels = channels;
    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {
        holder.setData(channels.get(position));
        // A new click listener is installed on every bind and reads mListener at tap time, so a
        // listener set after binding still receives clicks, and taps are ignored while none is
        // set.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, channels.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return channels == null ? 0 : channels.size();
    }

    public void setOnItemClickListener(CommonItemClickListener mListener) {
        this.mListener = mListener;
    }
}
