/*
 * RecyclerView adapter over relative avatar paths, each turned into a full image address by
 * ConfigUtils.getAvatarUrl and loaded with sdk_icon_boy as placeholder and error image. Clicks go
 * to the listener with the holder's current adapter position; the adapter keeps no selection, and
 * setData does not notify, so callers must refresh the list after it.
 */
package com.fennolor.accountsdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.widget.AvatarView;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;

import java.util.List;

/**
 * 创建小组时可选的小组头像网格，数据是头像的相对地址
 */
public class GroupAvaterAdapter extends RecyclerView.Adapter<GroupAvaterAdapter.ViewHolder> {

    private List<String> mData;
    private OnItemClickLitener mOnItemClickLitener;

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    public void setData(List<String> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_group_avater, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The path is resolved at bind time, so the stored list holds relative paths only.
        ImageLoaderManager.getLoader().displayNetImage(holder.avatarView, ConfigUtils.getAvatarUrl(mData.get(position)),
                new ILoader.Options(R.drawable.sdk_icon_boy, R.drawable.sdk_icon_boy));
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                // Read at click time so the position reflects moves after binding; it is
                // NO_POSITION (-1) for a holder being removed.
                mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.av_group_avatar_item);
        }
    }
}
