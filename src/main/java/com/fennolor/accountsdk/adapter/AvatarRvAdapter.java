/*
 * RecyclerView adapter over a list of Avatar. Each cell loads avatar_url through
 * ImageLoaderManager, with sdk_icon_boy as both placeholder and error image, and shows the
 * selection view only on the cell whose position equals selectedPosition. Clicks go to the
 * listener with the holder's current adapter position; the adapter never changes the selection
 * itself, and neither setData nor setSelectedPosition notifies, so callers must set the position
 * and refresh the list.
 */
package com.fennolor.accountsdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.bean.Avatar;
import com.fennolor.accountsdk.widget.AvatarView;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;

import java.util.List;

/**
 * 头像库的网格：每格一个预置头像，选中的那格显示选中标记
 */
public class AvatarRvAdapter extends RecyclerView.Adapter<AvatarRvAdapter.ViewHolder> {

    private List<Avatar> mData;
    /**
     * -1 matches no position, so no cell is shown as selected.
     */
    private int selectedPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setData(List<Avatar> data) {
        this.mData = data;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.avater_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Avatar avatar = mData.get(position);
        ImageLoaderManager.getLoader().displayNetImage(holder.ivAvatar, avatar.avatar_url,
                new ILoader.Options(R.drawable.sdk_icon_boy, R.drawable.sdk_icon_boy));
        holder.viewSelect.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Read at click time rather than captured at bind, so the position stays right
                // after items move; RecyclerView gives NO_POSITION (-1) for a holder being
                // removed.
                mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AvatarView ivAvatar;
        public View viewSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            viewSelect = itemView.findViewById(R.id.view_select);
        }
    }
}
