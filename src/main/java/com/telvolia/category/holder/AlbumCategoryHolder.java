/*
 * Shows one album entry in a category list: a rounded cover, the album name and its audio count
 * followed by 首. A tap opens AlbumActivity with the album id and the holder's color. A null entry
 * or content bean hides the row.
 */
package com.telvolia.category.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.category.entity.AlbumCategoryEntity;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.ui.AlbumActivity;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.BitmapUtils;

import telvolia.kids_iread.R;

public class AlbumCategoryHolder extends BaseCategoryHolder<AlbumCategoryEntity> {

    private final ImageView iv_album;
    private final TextView tv_audio_count;
    private final TextView tv_album_des;

    public AlbumCategoryHolder(View itemView) {
        super(itemView);
        iv_album = itemView.findViewById(R.id.iv_album);
        tv_audio_count = itemView.findViewById(R.id.tv_audio_count);
        tv_album_des = itemView.findViewById(R.id.tv_album_des);
    }

    @Override
    public void bindData(AlbumCategoryEntity entity) {
        if (entity == null || entity.getContentBean() == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        ChannelContentBean contentBean = entity.getContentBean();
        itemView.setVisibility(View.VISIBLE);
        displayNetImageWithRound(iv_album, ConfigUtils.getAudioUrl(contentBean.getImgUrl()), BitmapUtils.getBookCoverOptions(), 10);
        tv_album_des.setText(contentBean.getAlbumName());
        tv_audio_count.setText(contentBean.getAudioQty() + "首");
        // A new listener is set on every bind, so a recycled row always opens the album it
        // currently shows.
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, AlbumActivity.class);
            intent.putExtra("albumId", contentBean.getAlbumId());
            // color is read when the row is tapped, not when it is bound, so a value changed after
            // binding still reaches the activity.
            intent.putExtra("color", color);
            // NEW_TASK lets startActivity work even when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }
}
