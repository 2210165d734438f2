/*
 * Binds the caller's list of AudioBean items into album rows and forwards taps and long presses,
 * with the item and its position, to an optional CommonItemActionListener. The list is held by
 * reference, and removeItem changes it in place.
 */
package com.telvolia.category.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.AudioBean;
import com.telvolia.category.holder.AlbumHolder;
import com.telvolia.interf.CommonItemActionListener;

import java.util.List;

import telvolia.kids_iread.R;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumHolder> {

    private final List<AudioBean> dataList;
    private CommonItemActionListener<AudioBean> mListener;

    public AlbumAdapter(List<AudioBean> dataList) {
        this.dataList = dataList;
    }

    public void setListener(CommonItemActionListener<AudioBean> listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new AlbumHolder(layoutInflater.inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        AudioBean audioBean = dataList.get(position);
        holder.bindData(audioBean);
        // The position is captured at bind time. After removeItem, the rows that follow are
        // rebound, which refreshes the position they carry.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // No view is passed to the listener, only the item and its position.
                mListener.onItemClick(null, audioBean, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onItemLongClick(null, audioBean, position);
            }
            // Returning true consumes the long press, so the click handler does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void removeItem(int position) {
        dataList.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row after the removed one. For example, removing index 1 from five items
        // leaves four, and this rebinds positions 1 to 3.
        notifyItemRangeChanged(position, dataList.size() - position);
    }
}
