/*
 * Shows FilterItemBean entries as filter rows, one holder per entry, all inflated from the same
 * layout.
 */
package com.telvolia.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroad.search.entity.FilterItemBean;
import com.telvolia.category.holder.FilterHolder;

import java.util.List;

import telvolia.kids_iread.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterHolder> {

    private List<FilterItemBean> dataList;

    public FilterAdapter(List<FilterItemBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_new, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        // The position goes along with the bean so the holder knows its row index; it is the index
        // at bind time and does not change if rows move without a rebind.
        holder.bindData(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
