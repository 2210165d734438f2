/*
 * Binds AudioBean rows, picking a phone or a pad row layout by device type. Taps are reported to
 * an optional CommonItemClickListener with the row view, the item and its position.
 */
package com.telvolia.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.AudioBean;
import com.telvolia.category.holder.AudioListHolder;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.interf.CommonItemClickListener;

import java.util.List;

import telvolia.kids_iread.R;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListHolder> {

    private List<AudioBean> dataList;
    private CommonItemClickListener mListener;

    public AudioListAdapter(List<AudioBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * T is not tied to AudioBean. The listener is stored as a raw type, and it receives AudioBean
     * items at click time.
     */
    public <T> void setItemClickListener(CommonItemClickListener<T> listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public AudioListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The layout is chosen when each holder is created, so every row follows the device type
        // at that moment.
        int resId = TDevice.isPhone(parent.getContext()) ? R.layout.item_audio_list : R.layout.item_audio_list_pad;
        // Inflated against the parent, so the root's layout_ attributes from XML are applied.
        return new AudioListHolder(layoutInflater.inflate(resId, parent, false));
    }

    @Override
    public void onBindViewHolder(final AudioListHolder holder, final int position) {
        holder.bindData(dataList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The item is looked up in the current list at click time, using the position
                    // captured when the row was bound.
                    mListener.onItemClick(holder.itemView, dataList.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }
}
