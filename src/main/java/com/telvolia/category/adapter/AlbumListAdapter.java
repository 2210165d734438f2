/*
 * Shows AlbumBean rows, giving each holder the adapter's color string when the holder is created
 * and before any data is bound.
 */
package com.telvolia.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.AlbumBean;
import com.telvolia.category.holder.AlbumListHolder;

import java.util.List;

import telvolia.kids_iread.R;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListHolder> {

    private final List<AlbumBean> dataList;
    /**
     * Read only in onCreateViewHolder and set only by the constructor, so every holder from this
     * adapter gets the same color.
     */
    private String color;

    public AlbumListAdapter(List<AlbumBean> dataList, String color) {
        this.dataList = dataList;
        this.color = color;
    }

    @NonNull
    @Override
    public AlbumListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_album_list, parent, false);
        AlbumListHolder albumListHolder = new AlbumListHolder(view);
        albumListHolder.setColor(color);
        return albumListHolder;
    }

    @Override
    public void onBindViewHolder(AlbumListHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }
}
