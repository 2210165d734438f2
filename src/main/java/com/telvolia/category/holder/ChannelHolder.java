/*
 * Shows a channel's name and cover image. The cover URL is first resolved through ConfigUtils and
 * then loaded with the book-cover image options and no lifecycle owner.
 */
package com.telvolia.category.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.bean.HomeChannel;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;

import telvolia.kids_iread.R;

/**
 * 频道
 */
public class ChannelHolder extends RecyclerView.ViewHolder {

    private final TextView tv_channel_name;
    private final ImageView iv_channel_cover;

    public ChannelHolder(@NonNull View itemView) {
        super(itemView);
        tv_channel_name = itemView.findViewById(R.id.tv_channel_name);
        iv_channel_cover = itemView.findViewById(R.id.iv_channel_cover);
    }

    /**
     * 设置数据信息
     */
    public void setData(HomeChannel channel) {
        // Always shows the Chinese channel name. No other name is chosen here, whatever the
        // language.
        tv_channel_name.setText(channel.getChNameZh());
        // The stored image path is turned into a full URL before loading. The load passes no
        // activity or fragment.
        String bookshelfRealUrl = ConfigUtils.getBookshelfRealUrl(channel.getChImgUrl());
        ImageLoaderManager.getLoader().displayNetImage(iv_channel_cover, bookshelfRealUrl, BitmapUtils.getBookCoverOptions());
    }

}
