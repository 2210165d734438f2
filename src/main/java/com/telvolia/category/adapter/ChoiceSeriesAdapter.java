/*
 * Lists ChoiceSeriesBean entries in rows from one layout, giving every row the same color string
 * set through setColor.
 */
package com.telvolia.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.ChoiceSeriesBean;
import com.telvolia.category.holder.ChoiceSeriesHolder;

import java.util.List;

import telvolia.kids_iread.R;

public class ChoiceSeriesAdapter extends RecyclerView.Adapter<ChoiceSeriesHolder> {

    private List<ChoiceSeriesBean> dataList;
    private String color;

    public ChoiceSeriesAdapter(List<ChoiceSeriesBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Affects only rows bound after the call; visible rows keep their color until rebound.
     */
    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public ChoiceSeriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_choice_series, parent, false);
        return new ChoiceSeriesHolder(view);
    }

    @Override
    public void onBindViewHolder(ChoiceSeriesHolder holder, int position) {
        // Color is handed over before bindData, so the holder already has it while binding the
        // bean.
        holder.setColor(color);
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return dataList == null ? 0 : dataList.size();
    }
}
