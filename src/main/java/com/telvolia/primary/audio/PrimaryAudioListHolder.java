/*
 * Binds one AudioBean to an audio card. The large cover and the small image load the same image
 * address with different rounding values and placeholder drawables, and a free badge appears only
 * for free beans. The adapter reaches the two public ImageViews directly to attach tap handlers.
 */
package com.telvolia.primary.audio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.category.entity.AudioBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.primary.adapter.PrimaryBaseHolder;

import telvolia.kids_iread.R;

public class PrimaryAudioListHolder extends PrimaryBaseHolder<AudioBean> {

    private Context context;
    public ImageView iv_audio_cover;
    public ImageView iv_audio_small;
    private TextView tv_audio_free;

    public PrimaryAudioListHolder(View itemView) {
        super(itemView);

        iv_audio_cover = itemView.findViewById(R.id.iv_audio_cover);
        iv_audio_small = itemView.findViewById(R.id.iv_audio_small);
        tv_audio_free = itemView.findViewById(R.id.tv_audio_free);

        context=iv_audio_cover.getContext();
    }

    @Override
    public void bindData(AudioBean data) {
        // A null bean hides the whole card instead of showing stale images.
        if (data == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Set back to visible because a recycled holder may have been hidden by an earlier null
        // bind.
        itemView.setVisibility(View.VISIBLE);

        // The cover uses rounding value 18 and the primary placeholder; the small image uses 10
        // and the gray placeholder.
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_audio_cover, ConfigUtils.getAudioUrl(data.getImgUri()), new ILoader.Options(R.drawable.placeholder_primary,R.drawable.placeholder_primary),18);
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_audio_small, ConfigUtils.getAudioUrl(data.getImgUri()), new ILoader.Options(com.telvolia.corelib.R.drawable.placeholder_gray,com.telvolia.corelib.R.drawable.placeholder_gray),10);

        // GONE rather than INVISIBLE, so a paid item leaves no empty space where the badge would
        // be.
        tv_audio_free.setVisibility(data.isFree()?View.VISIBLE:View.GONE);

    }

}
