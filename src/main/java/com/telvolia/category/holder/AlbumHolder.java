/*
 * Binds one AudioBean to a track row of an album list. The row shows a cover, a tag only for free
 * audio, the name and the play time formatted from seconds. A selected row draws the name and time
 * in red; any other row uses two resource colours.
 */
package com.telvolia.category.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.category.entity.AudioBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.util.TimeZoneUtil;

import telvolia.kids_iread.R;

public class AlbumHolder extends RecyclerView.ViewHolder {

    private final ImageView iv_audio_cover;
    private final TextView tv_audio_play_time;
    private final TextView tv_audio_name;
    private final TextView tv_audio_free;
    private final Context context;

    public AlbumHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        iv_audio_cover = itemView.findViewById(R.id.iv_audio_cover);
        tv_audio_name = itemView.findViewById(R.id.tv_audio_name);
        tv_audio_play_time = itemView.findViewById(R.id.tv_audio_play_time);
        tv_audio_free = itemView.findViewById(R.id.tv_audio_free);
    }

    public void bindData(AudioBean audioBean) {
        if (audioBean == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Goes through loadImage so that an empty URL shows a placeholder instead of a cover.
        loadImage(ConfigUtils.getAudioUrl(audioBean.getImgUri()));
        //试听标签
        tv_audio_free.setVisibility(audioBean.isFree() ? View.VISIBLE : View.GONE);
        tv_audio_name.setText(audioBean.getAudioName());
        // playTime is a string of seconds that is turned into a double and multiplied by 1000
        // before the long cast; for example, "95.5" becomes 95500 ms.
        tv_audio_play_time.setText(TimeZoneUtil.formatIntToTimeStr((long) (SafelyValueConvertUtil.string2Double(audioBean.getPlayTime()) * 1000)));
        // Both branches set both colours, so a recycled row that was red returns to the normal
        // colours.
        if (audioBean.isSelected()) {
            tv_audio_name.setTextColor(Color.RED);
            tv_audio_play_time.setTextColor(Color.RED);
        } else {
            tv_audio_name.setTextColor(context.getResources().getColor(com.telvolia.corelib.R.color.black_4A));
            tv_audio_play_time.setTextColor(context.getResources().getColor(R.color.black_75));
        }
    }

    private void loadImage(String url) {
        // A null or empty URL sets placeholder_series directly and skips the loader, so the
        // recycled row does not keep an earlier cover.
        if (TextUtils.isEmpty(url)) {
            iv_audio_cover.setImageResource(R.drawable.placeholder_series);
            return;
        }
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_audio_cover, url, BitmapUtils.getBookCoverOptions(), 10);
    }
}
