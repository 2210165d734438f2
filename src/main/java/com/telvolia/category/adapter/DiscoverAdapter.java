/*
 * Binds each DiscoverEntity into a DiscoverOneItemHolder, so the list shows every entry with one
 * single-item layout.
 */
package com.telvolia.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.DiscoverEntity;
import com.telvolia.category.holder.DiscoverBaseHolder;
import com.telvolia.category.holder.DiscoverOneItemHolder;

import java.util.List;

import telvolia.kids_iread.R;

public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverBaseHolder> {

    private List<DiscoverEntity> dataList;

    public DiscoverAdapter(List<DiscoverEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * viewType is ignored because getItemViewType is not overridden; every row uses
     * item_discover_one and DiscoverOneItemHolder, typed here as DiscoverBaseHolder.
     */
    @Override
    public DiscoverBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_discover_one, parent, false);
        return new DiscoverOneItemHolder(view);
    }

    @Override
    public void onBindViewHolder(DiscoverBaseHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // With a null list the adapter reports no rows, so onBindViewHolder never indexes into it.
        return dataList == null ? 0 : dataList.size();
    }
}
