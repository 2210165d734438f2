package com.telvolia.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroad.search.entity.FilterOptionsBean;
import com.telvolia.category.holder.FilterItemHolder;

import java.util.List;

import telvolia.kids_iread.R;

/**
 * Shows the options of one filter as rows and gives every row the same key and selected resource
 * id, which the holder receives before its FilterOptionsBean is bound.
 */
public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemHolder> {

    private List<FilterOptionsBean> dataList;
    /**
     * Both stay at their defaults, 0 and null, until setSelectedResId and setKey are called; rows
     * bound before that keep the default values until they are rebound.
     */
    private int selectedResId;
    private String key;

    public FilterItemAdapter(List<FilterOptionsBean> dataList) {
        this.dataList = dataList;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
    }

    @Override
    public FilterItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_item, parent, false);
        return new FilterItemHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterItemHolder holder, int position) {
        // Key and id go in before bindData so they are in place when the option is bound.
        holder.setKey(key);
        holder.setSelectedResId(selectedResId);
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
