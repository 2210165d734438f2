/*
 * Binds an AudioResource to a play-list row, showing its name and rounded cover. The name is
 * coloured #FF7D4E when the playing flag is non-zero and uses a dark resource colour otherwise.
 * The delete icon and content layout are public fields, and setShowDelete toggles the icon. The
 * add and remove animation hooks take a listener, but only animateAddImpl moves the view.
 */
package com.telvolia.category.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

public class AudioPlayListHolder extends RecyclerView.ViewHolder {

    private final ImageView iv_audio_cover;
    private final TextView tv_audio_name;
    /**
     * Public and non-final, so outside code can reach or replace these views directly.
     */
    public ImageView iv_audio_delete;
    public LinearLayout ll_content;
    private final Context context;

    public AudioPlayListHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        iv_audio_cover = itemView.findViewById(R.id.iv_audio_cover);
        tv_audio_name = itemView.findViewById(R.id.tv_audio_name);
        iv_audio_delete = itemView.findViewById(R.id.iv_audio_delete);
        // This id comes from the com.fenvolin R class, not the app's own.
        ll_content = itemView.findViewById(com.fenvolin.R.id.ll_content);
    }

    public void bindData(AudioResource audioResource) {
        if (audioResource == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        tv_audio_name.setText(audioResource.getAudioName());
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_audio_cover, ConfigUtils.getAudioUrl(audioResource.getAudioCoverUrl()), BitmapUtils.getBookCoverOptions(), 10);
        // Only 0 counts as not playing; any other value takes the highlighted colour.
        if (audioResource.getIsPlaying() == 0) {
            tv_audio_name.setTextColor(context.getResources().getColor(com.telvolia.corelib.R.color.black_4A));
        } else {
            tv_audio_name.setTextColor(Color.parseColor("#FF7D4E"));
        }
    }

    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    }

    public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Animates itemView back to translationY 0 and alpha 1 over 300 ms. This is visible only
        // if the view was offset or faded beforehand, and preAnimateAddImpl does neither. The
        // listener receives the animator's events, including the end.
        ViewCompat.animate(itemView)
                .translationY(0)
                .alpha(1)
                .setDuration(300)
                .setListener(listener)
                .start();
    }

    public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
    }

    public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
    }

    public void setShowDelete(boolean isSHow) {
        // findViewById gives null when the layout has no such id, so the icon is toggled only when
        // it exists.
        if (iv_audio_delete != null) {
            iv_audio_delete.setVisibility(isSHow ? View.VISIBLE : View.GONE);
        }
    }
}
