/*
 * Lists ChannelContentBean entries as reward list rows from one layout, each given the same color.
 */
package com.telvolia.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.holder.RewardListHolder;

import java.util.List;

import telvolia.kids_iread.R;

public class RewardListAdapter extends RecyclerView.Adapter<RewardListHolder> {

    private List<ChannelContentBean> dataList;
    private String color;

    public RewardListAdapter(List<ChannelContentBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Changes only rows bound after the call; rows on screen keep their color until rebound.
     */
    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public RewardListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_reward_list, parent, false);
        return new RewardListHolder(view);
    }

    @Override
    public void onBindViewHolder(RewardListHolder holder, int position) {
        // Color is given to the holder before bindData, so it is in place while the bean is bound.
        holder.setColor(color);
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return dataList == null ? 0 : dataList.size();
    }
}
