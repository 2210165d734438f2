/*
 * Binds an AudioBean to a list row with a rounded cover, the audio name and a tag shown only for
 * free audio. A null bean hides the row, and no click listener is set here.
 */
package com.telvolia.category.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.AudioBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;

import telvolia.kids_iread.R;

public class AudioListHolder extends RecyclerView.ViewHolder {

    private final ImageView iv_audio_cover;
    private final TextView tv_audio_name;
    private final TextView tv_audio_free;

    public AudioListHolder(View itemView) {
        super(itemView);
        iv_audio_cover = itemView.findViewById(R.id.iv_audio_cover);
        tv_audio_name = itemView.findViewById(R.id.tv_audio_name);
        tv_audio_free = itemView.findViewById(R.id.tv_audio_free);
    }

    public void bindData(AudioBean bean) {
        if (bean == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is set again on every bind because a recycled row may have been hidden by a
        // null bean earlier.
        itemView.setVisibility(View.VISIBLE);
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_audio_cover, ConfigUtils.getAudioUrl(bean.getImgUri()), BitmapUtils.getBookCoverOptions(), 10);
        tv_audio_name.setText(bean.getAudioName());
        // Set on every bind so a recycled row does not keep the free tag of an earlier item.
        tv_audio_free.setVisibility(bean.isFree() ? View.VISIBLE : View.GONE);
    }
}
