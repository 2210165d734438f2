/*
 * Lists ChannelContentBean entries as reward book rows from one layout and applies a shared color
 * set through setColor.
 */
package com.telvolia.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.holder.RewardBookHolder;

import java.util.List;

import telvolia.kids_iread.R;

public class RewardBookAdapter extends RecyclerView.Adapter<RewardBookHolder> {

    private List<ChannelContentBean> mDataList;
    private String color;

    public RewardBookAdapter(List<ChannelContentBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public RewardBookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_book_reward, parent, false);
        return new RewardBookHolder(v);
    }

    @Override
    public void onBindViewHolder(RewardBookHolder holder, int position) {
        holder.bindData(mDataList.get(position));
        // Color goes in after bindData, the reverse of the order in RewardListAdapter, so setColor
        // runs last and sees the bean already bound.
        holder.setColor(color);
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Reaches only rows bound after the call.
     */
    public void setColor(String color) {
        this.color = color;
    }
}
