/*
 * Binds one audio tile in a category list, which is either a single audio item or a "more" tile
 * that opens a module's full audio list. For a single item, a tap plays the audio at once when the
 * content bean says it is accessible or free. Otherwise the audio detail is fetched from the
 * server and then either played or answered with the membership dialog. Both play paths build an
 * AudioResource the same way and hand it to UIHelper.playSingleAudioPage. The "more" tile passes
 * module id, title and background color to PrimaryAudioListActivity.
 */
package com.telvolia.primary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.category.entity.AudioBean;
import com.telvolia.category.entity.AudioCategoryEntity;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.entity.SubTitleEntity;
import com.telvolia.category.holder.BaseCategoryHolder;
import com.telvolia.category.ui.AudioOpenVipDialog;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.primary.audio.PrimaryAudioListActivity;
import com.telvolia.util.UIHelper;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

/**
 * @ClassName: PrimaryAudioCategoryHolder
 * @Description: 单个音频条目 或者进入音频列表的"更多"条目
 */
public class PrimaryAudioCategoryHolder extends BaseCategoryHolder<AudioCategoryEntity> {

    /**
     * Both tile kinds share one layout, and bindData switches which group of these views is
     * visible.
     */
    private ImageView iv_audio_cover, iv_audio_small, iv_audio_more_arrow, iv_audio_more;
    private TextView tv_audio_free, tv_audio_more;
    private ImageView bg_audio_more;

    public PrimaryAudioCategoryHolder(View view) {
        super(view);
        iv_audio_cover = view.findViewById(R.id.iv_audio_cover);
        iv_audio_small = view.findViewById(R.id.iv_audio_small);
        tv_audio_free = view.findViewById(R.id.tv_audio_free);
        tv_audio_more = view.findViewById(R.id.tv_audio_more);
        iv_audio_more = view.findViewById(R.id.iv_audio_more);
        iv_audio_more_arrow = view.findViewById(R.id.iv_audio_more_arrow);
        bg_audio_more = view.findViewById(R.id.bg_audio_more);
    }

    @Override
    public void bindData(AudioCategoryEntity good) {
        if (good == null) {
            // A null entity leaves the row INVISIBLE rather than GONE, so it still takes up its
            // space, and the holder is kept out of reuse.
            itemView.setVisibility(View.INVISIBLE);
            setIsRecyclable(false);
            return;
        } else {
            // The more tile needs a SubTitleEntity to know which list to open. A more flag without
            // one falls through and is bound as a normal audio item.
            if (good.isAudioMore() && good.getSubTitleEntity() != null) {
                showAudioMoreView(good.getSubTitleEntity());
                return;
            } else {
                // Hiding the more views first undoes an earlier more-tile bind on a reused holder.
                hideMoreView();
            }
        }
        ChannelContentBean contentBean = good.getContentBean();
        if (contentBean == null) {
            itemView.setVisibility(View.INVISIBLE);
            setIsRecyclable(false);
            return;
        }

        itemView.setVisibility(View.VISIBLE);
        iv_audio_small.setVisibility(View.VISIBLE);
        tv_audio_free.setVisibility(contentBean.isFree() ? View.VISIBLE : View.GONE);
        // The cover gets corners of radius 18 and the small image is drawn as an oval, and both
        // come from the same audio image address.
        displayNetImageWithRound(iv_audio_cover, ConfigUtils.getAudioUrl(contentBean.getImgUri()), new ILoader.Options(R.drawable.bg_gray_f2, R.drawable.bg_gray_f2), 18);
        displayNetImageWithOval(iv_audio_small, ConfigUtils.getAudioUrl(contentBean.getImgUri()), new ILoader.Options(com.telvolia.corelib.R.drawable.placeholder_gray, com.telvolia.corelib.R.drawable.placeholder_gray));
        // These listeners replace the toAudioList listeners that showAudioMoreView may have left
        // on a reused holder.
        iv_audio_cover.setOnClickListener(v -> {
            playAudio(contentBean);
        });

        itemView.setOnClickListener(v -> {
            playAudio(contentBean);
        });

    }

    private void hideMoreView() {
        iv_audio_more.setVisibility(View.GONE);
        tv_audio_more.setVisibility(View.GONE);
        iv_audio_more_arrow.setVisibility(View.GONE);
        bg_audio_more.setVisibility(View.GONE);
    }

    /**
     * The free badge and small image are hidden, and both the row and the cover open the audio
     * list. The cover image itself is not loaded here, so it keeps whatever the view last showed.
     */
    private void showAudioMoreView(SubTitleEntity entity) {
        iv_audio_more.setVisibility(View.VISIBLE);
        tv_audio_more.setVisibility(View.VISIBLE);
        iv_audio_more_arrow.setVisibility(View.VISIBLE);
        tv_audio_free.setVisibility(View.GONE);
        iv_audio_small.setVisibility(View.GONE);
        bg_audio_more.setVisibility(View.VISIBLE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAudioList(entity);
            }
        });
        iv_audio_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAudioList(entity);
            }
        });
    }

    /**
     * Plays directly from the list data when the item is accessible or free. Otherwise it asks the
     * server for current access rights through queryAudioResourceInfo.
     */
    private void playAudio(ChannelContentBean contentBean) {
        if (contentBean.isAccess() || contentBean.isFree()) {
            AudioResource resource = new AudioResource();
            resource.setAudioName(contentBean.getAudioName());
            resource.setAudioId(contentBean.getAudioId());
            resource.setAudioCoverUrl(ConfigUtils.getAudioUrl(contentBean.getImgUri()));
            resource.setAudioPlayUrl(ConfigUtils.getAudioUrl(contentBean.getPlayUri()));
            // playTime is parsed as decimal text and scaled by 1000, so "125.5" gives 125500. A
            // null or non-numeric playTime makes parseDouble throw.
            int duration = (int) (Double.parseDouble(contentBean.getPlayTime()) * 1000);
            resource.setDuration(duration);
            resource.setBookId(contentBean.getBookId());
            resource.setIsFav(contentBean.isLike() ? 1 : 0);
            UIHelper.playSingleAudioPage(context, resource);
        } else {
            queryAudioResourceInfo(contentBean.getAudioId());
        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the list screen start from a context that may not be an
     * Activity.
     */
    private void toAudioList(SubTitleEntity entity) {
        Intent intent = new Intent(context, PrimaryAudioListActivity.class);
        intent.putExtra("moduleId", entity.getModuleId());
        intent.putExtra("title", entity.getTitle());
        intent.putExtra("color", entity.getBgColor());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * The server answer decides again. Accessible or free audio is played, and anything else shows
     * AudioOpenVipDialog on the current foreground activity; nothing is shown if there is no such
     * activity.
     */
    private void queryAudioResourceInfo(long audioId) {
        ApiTelvolia.getAudioDetail(audioId, new CommonCallback<AudioBean>() {
            @Override
            public void onFailed(int code, String errorMsg) {
                // The toast reports a lost connection when the device is offline, and shows the
                // server's error message otherwise.
                if (!TDevice.isNetworkConnected(context)) {
                    Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSuccess(AudioBean audioBean) {
                if (audioBean.isAccess() || audioBean.isFree()) {
                    AudioResource resource = new AudioResource();
                    resource.setAudioName(audioBean.getAudioName());
                    resource.setAudioId(audioBean.getAudioId());
                    resource.setAudioCoverUrl(ConfigUtils.getAudioUrl(audioBean.getImgUri()));
                    resource.setAudioPlayUrl(ConfigUtils.getAudioUrl(audioBean.getPlayUri()));
                    // This is the same conversion as in playAudio, so "60" becomes 60000.
                    int duration = (int) (Double.parseDouble(audioBean.getPlayTime()) * 1000);
                    resource.setDuration(duration);
                    resource.setBookId(audioBean.getBookId());
                    resource.setIsFav(audioBean.isLike() ? 1 : 0);
                    UIHelper.playSingleAudioPage(context, resource);
                } else {
                    Activity activity = MyLifecycleHandler.getCurrentActivity();
                    if (activity != null) {
                        new AudioOpenVipDialog(activity).show();
                    }
                }
            }
        });
    }

}
