/*
 * Shows one audio entry in a category grid: a rounded cover, a small oval copy of the same image,
 * and a tag for free items. A tap fetches the audio's details from the API. If the fetched audio
 * is accessible or free, it is packed into an AudioResource and opened on the single-audio player
 * page; otherwise a VIP dialog opens over the current activity.
 */
package com.telvolia.category.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.category.entity.AudioBean;
import com.telvolia.category.entity.AudioCategoryEntity;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.ui.AudioOpenVipDialog;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.util.UIHelper;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

public class AudioCategoryHolder extends BaseCategoryHolder<AudioCategoryEntity> {

    private final ImageView iv_audio_cover;
    private final ImageView iv_audio_small;
    private final TextView tv_audio_free;

    public AudioCategoryHolder(View itemView) {
        super(itemView);
        iv_audio_cover = itemView.findViewById(R.id.iv_audio_cover);
        iv_audio_small = itemView.findViewById(R.id.iv_audio_small);
        tv_audio_free = itemView.findViewById(R.id.tv_audio_free);
    }

    @Override
    public void bindData(AudioCategoryEntity entity) {
        if (entity == null || entity.getContentBean() == null) {
            // Uses INVISIBLE rather than GONE, so an empty entry still takes up its slot in the
            // layout.
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        ChannelContentBean bean = entity.getContentBean();
        itemView.setVisibility(View.VISIBLE);
        tv_audio_free.setVisibility(bean.isFree() ? View.VISIBLE : View.GONE);
        displayNetImageWithRound(iv_audio_cover, ConfigUtils.getAudioUrl(bean.getImgUri()), BitmapUtils.getBookCoverOptions(), 10);
        // Both image views load the same URL; one is drawn rounded and the other oval.
        displayNetImageWithOval(iv_audio_small, ConfigUtils.getAudioUrl(bean.getImgUri()), BitmapUtils.getBookCoverOptions());
        itemView.setOnClickListener(v -> {
            // Each tap sends a fresh detail request, so access is decided by the server's answer
            // at that moment, not by the bound bean.
            queryAudioResourceInfo(bean.getAudioId());
        });
    }

    private void queryAudioResourceInfo(long audioId) {
        ApiTelvolia.getAudioDetail(audioId, new CommonCallback<AudioBean>() {
            @Override
            public void onFailed(int code, String message) {
                // When there is no network, a fixed connection-failure text is shown; otherwise
                // the server's message is shown as is.
                if (!TDevice.isNetworkConnected(context)) {
                    Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess(AudioBean audioBean) {
                // Either flag is enough to play; when both are false the dialog branch runs.
                if (audioBean.isAccess() || audioBean.isFree()) {
                    AudioResource resource = new AudioResource();
                    resource.setAudioName(audioBean.getAudioName());
                    resource.setAudioId(audioBean.getAudioId());
                    resource.setAudioCoverUrl(ConfigUtils.getAudioUrl(audioBean.getImgUri()));
                    resource.setAudioPlayUrl(ConfigUtils.getAudioUrl(audioBean.getPlayUri()));
                    // playTime is a string of seconds, so "12.5" becomes 12500 ms.
                    // Double.parseDouble throws on null or non-numeric text.
                    resource.setDuration((int) (Double.parseDouble(audioBean.getPlayTime()) * 1000));
                    resource.setBookId(audioBean.getBookId());
                    // The favourite state is stored as an int flag: 1 when liked, 0 when not.
                    resource.setIsFav(audioBean.isLike() ? 1 : 0);
                    UIHelper.playSingleAudioPage(context, resource);
                } else {
                    // The dialog is built on the current Activity rather than the holder's
                    // context; when no activity is known, nothing is shown.
                    Activity activity = MyLifecycleHandler.getCurrentActivity();
                    if (activity != null) {
                        new AudioOpenVipDialog(activity).show();
                    }
                }
            }
        });
    }
}
