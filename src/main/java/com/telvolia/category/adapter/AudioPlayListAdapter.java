/*
 * Lists AudioResource entries, with optional delete buttons. Tapping a row's content hands its
 * entry to AudioPlayManager to play, and tapping delete reports the row position to an
 * OnDeleteListener. The list is supplied through setDataList, which refreshes every row.
 */
package com.telvolia.category.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.audio.AudioPlayManager;
import com.telvolia.category.holder.AudioPlayListHolder;

import java.util.List;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

public class AudioPlayListAdapter extends RecyclerView.Adapter<AudioPlayListHolder> {

    private List<AudioResource> dataList;

    public void setDataList(List<AudioResource> list) {
        // A null list is ignored, so the previous list and rows stay in place.
        if (list == null)
            return;
        this.dataList = list;
        notifyDataSetChanged();
    }

    private boolean showDelete;

    public void setShowDelete(boolean showDelete) {
        // This does not notify the adapter, so the new setting shows only on rows bound
        // afterwards.
        this.showDelete = showDelete;
    }

    public void setOnDeleteListener(OnDeleteListener mListener) {
        this.mListener = mListener;
    }

    private OnDeleteListener mListener;
    @NonNull
    @Override
    public AudioPlayListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioPlayListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_play_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AudioPlayListHolder holder, int position) {
        holder.bindData(dataList.get(position));
        holder.setShowDelete(showDelete);
        holder.iv_audio_delete.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onDelete(position);
        });
        // The entry is read from the current list at click time, using the position bound with the
        // row.
        holder.ll_content.setOnClickListener(v -> AudioPlayManager.getInstance().playAudioResource(dataList.get(position)));
    }

    @Override
    public int getItemCount() {
        // Before the first setDataList call, the list is null and no rows show.
        return dataList == null ? 0 : dataList.size();
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
