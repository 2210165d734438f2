/*
 * Presents the activity's shared AudioBean list to a RecyclerView as three row kinds: a
 * placeholder for beans marked TYPE_PLACEHOLDER, an audio card for every other bean, and one
 * trailing load-more row at position dataList.size() while isNeedLoadMore is true. getItemCount
 * and getItemViewType both account for that extra row, so a row count and its types always come
 * from the same flag value. Taps on either image of a card are passed to the listener set through
 * setItemClickListener.
 */
package com.telvolia.primary.audio;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.AudioBean;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.interf.CommonItemClickListener;
import com.telvolia.primary.adapter.PrimaryBaseHolder;
import com.telvolia.primary.adapter.PrimaryLoadMoreBookHolder;
import com.telvolia.primary.adapter.PrimaryPlaceholderHolder;
import com.telvolia.utils.Constants;

import java.util.List;

import telvolia.kids_iread.R;

/**
 * 音频列表适配器
 */

public class PrimaryAudioListAdapter extends RecyclerView.Adapter<PrimaryBaseHolder> {

    /**
     * Stored by reference, not copied, so changes the activity makes show up here once it notifies
     * the adapter.
     */
    private final List<AudioBean> dataList;
    /**
     * When true, getItemCount adds one row past the data and getItemViewType reports it as
     * TYPE_LOAD_MORE.
     */
    private boolean isNeedLoadMore = false;
    /**
     * Stays null until setItemClickListener is called; taps are ignored while it is null.
     */
    private CommonItemClickListener mListener;


    /**
     * The type parameter lets any CommonItemClickListener be stored; the field keeps it without a
     * type argument.
     */
    public <T> void setItemClickListener(CommonItemClickListener<T> listener) {
        this.mListener = listener;
    }

    public PrimaryAudioListAdapter(List<AudioBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Example: with a placeholder and 10 audios and load-more on, position 0 is TYPE_PLACEHOLDER,
     * positions 1 to 10 are CATEGORY_AUDIO, and position 11 is TYPE_LOAD_MORE.
     */
    @Override
    public int getItemViewType(int position) {
        //下拉加载更多
        if (dataList == null) {
            return -1;
        } else if (position < dataList.size()) {
            if(dataList.get(position).getUiType()==Constants.TYPE_PLACEHOLDER){
                return Constants.TYPE_PLACEHOLDER;
            }
            return Constants.CATEGORY_AUDIO;
        } else if (isNeedLoadMore) {
            return Constants.TYPE_LOAD_MORE;
        }
        // Outside the data with load-more off, the type falls back to RecyclerView's default of 0.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public PrimaryBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case Constants.CATEGORY_AUDIO:
                // isYTJ() chooses which of the two card layouts to inflate.
                int layoutId=CommonUtils.isYTJ()?R.layout.item_audio_list_pad_ytj:R.layout.item_audio_list_pad_primary;
                // Inflated against the parent, so the root's layout_ attributes from XML are
                // applied.
                return new PrimaryAudioListHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            case Constants.TYPE_LOAD_MORE:
                return new PrimaryLoadMoreBookHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more_primary, parent, false));
            case Constants.TYPE_PLACEHOLDER:
                return new PrimaryPlaceholderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_placeholder_primary, parent, false));

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PrimaryBaseHolder holder, @SuppressLint("RecyclerView") int position) {
        // The type is computed again here so the load-more row, which has no bean behind it, is
        // never looked up in dataList.
        int type = getItemViewType(position);
        if (type == Constants.TYPE_LOAD_MORE) {
            //下拉加载更多可以不用提供样式
            holder.bindData(null);
            return;
        }else if(type==Constants.TYPE_PLACEHOLDER){
            //占位item

            return;
        }
        // Only audio and unknown types reach this point. Each audio card gets its bean bound and
        // both images wired to the listener.
        holder.bindData(dataList.get(position));
        if (holder instanceof PrimaryAudioListHolder) {
            PrimaryAudioListHolder realHolder = (PrimaryAudioListHolder) holder;
            realHolder.iv_audio_cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports the position captured when this holder was bound, and the bean
                        // at that position in the shared list.
                        mListener.onItemClick(holder.itemView, dataList.get(position),position);
                    }
                }
            });
            realHolder.iv_audio_small.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(holder.itemView, dataList.get(position),position);
                    }
                }
            });

        }

    }

    /**
     * Changes the row count, so the caller must notify the adapter for the load-more row to appear
     * or disappear.
     */
    public void setNeedLoadMore(boolean needLoadMore) {
        isNeedLoadMore = needLoadMore;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 even with load-more on, so a lone load-more row is never shown.
        if (dataList == null || dataList.size() == 0) {
            return 0;
        } else if (isNeedLoadMore) {
            return dataList.size() + 1;
        }
        return dataList.size();
    }

}
