/*
 * Plays audio for uni-app JavaScript with AudioPlayer instances owned by this module and reports
 * playback as global audios.* events. setSrc, play, pause, stop and setTime all act on one tracked
 * player, mAudioPlayer, created lazily by initAudioPlayer. Its listener updates the cached
 * position, total and status fields. playSrc instead creates an extra player with no listener. All
 * players sit in mAudios, capped at five, and are released together on error or activity destroy.
 */
package com.telvolia.mp.module;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.music.AudioPlayer;
import com.telvolia.weex.audio.PlayInfoBean;
import com.telvolia.weex.bean.AudioBean;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniJRAudioModule extends UniModule {

    /**
     * Position and total are whole seconds, cut from the listener's millisecond values by integer
     * division.
     */
    private int mPosition;
    private int mTotal;
    private String mSrc;
    /**
     * Set to 0 after an error, 1 on play or time updates, and 2 after pause, stop or setSrc.
     */
    private int status;


    /**
     * Holds every player from getAudioPlayer, both the tracked one and those made by playSrc.
     */
    private List<AudioPlayer> mAudios = new ArrayList<>();
    private AudioPlayer mAudioPlayer;

    private void initAudioPlayer() {
        // The listener is attached once per tracked player. After release nulls mAudioPlayer, the
        // next command builds a new player and listener.
        if (mAudioPlayer == null) {
            mAudioPlayer = getAudioPlayer();
            mAudioPlayer.setPlayStatusListener(new AudioPlayer.PlayStatusListener() {
                @Override
                public void onPlay(String src) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("src", src);
                    params.put("flag", 1);
                    status = 1;
                    mWXSDKInstance.fireGlobalEventCallback("audios.onPlay", params);
                }

                @Override
                public void onPause(String src) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("src", src);
                    params.put("flag", 1);
                    status = 2;
                    mWXSDKInstance.fireGlobalEventCallback("audios.onPause", params);
                }

                @Override
                public void onStop(String src) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("src", src);
                    params.put("flag", 1);
                    status = 2;
                    mPosition = 0;
                    mWXSDKInstance.fireGlobalEventCallback("audios.onStop", params);
                }

                @Override
                public void onError(String src) {

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("src", src);
                    params.put("flag", 1);
                    status = 0;

                    mPosition = 0;
                    mWXSDKInstance.fireGlobalEventCallback("audios.onError", params);

                    // Releases every player in mAudios, not only the failing one, and nulls
                    // mAudioPlayer so the next command rebuilds it.
                    release();
                }

                @Override
                public void onTimeUpdate(String src, int position, int total) {
                    DebugLog.d("src:" + src + "  ,position:" + position + " ,total:" + total);

                    mSrc = src;
                    // For example, position 65432 ms becomes 65 and total 180900 ms becomes 180.
                    mPosition = position / 1000;
                    mTotal = total / 1000;


                    HashMap<String, Object> params = new HashMap<>();
                    params.put("src", src);
                    params.put("time", mPosition);
                    params.put("total", mTotal);
                    params.put("flag", 1);
                    status = 1;

                    mWXSDKInstance.fireGlobalEventCallback("audios.onTimeUpdate", params);

                }

                @Override
                public void getDuration(int duration) {
                    // Updates only the cached total and fires no event.
                    mTotal = duration / 1000;
                }
            });

        }
    }

    /**
     * 创建新的播放器，超过5个时释放最早创建的
     */
    private AudioPlayer getAudioPlayer() {
        AudioPlayer audioPlayer = new AudioPlayer();
        mAudios.add(audioPlayer);

        // A sixth player releases and drops the oldest one other than the tracked mAudioPlayer.
        if (mAudios.size() > 5) {
            // Example: with the tracked player A at index 0 and B..F after it, B is released and
            // removed, leaving five.
            AudioPlayer pre = mAudios.get(0) == mAudioPlayer ? mAudios.get(1) : mAudios.get(0);
            pre.release();
            mAudios.remove(pre);
        }

        return audioPlayer;
    }


    /**
     * 设置音频地址
     */
    @UniJSMethod
    public void setSrc(String arg) {
        DebugLog.d(arg);
        mPosition = 0;
        status = 2;

        initAudioPlayer();
        AudioBean audioBean = JsonUtils.parseData(arg, AudioBean.class);
        // Cached here so getCurrentPlayInfo reports the new source before any time update arrives.
        mSrc = audioBean.getSrc();

        mAudioPlayer.setSrc(audioBean.getSrc());
    }


    /**
     * 继续播放
     */
    @UniJSMethod
    public void play() {
        initAudioPlayer();

        // Continues the tracked player's current source rather than loading a new one.
        mAudioPlayer.continuePlaying();
    }

    @UniJSMethod
    public void resume() {
        play();
    }

    /**
     * 暂停播放
     */
    @UniJSMethod
    public void pause() {

        DebugLog.d("");
        initAudioPlayer();
        mAudioPlayer.pause();
    }

    /**
     * 停止播放
     */
    @UniJSMethod
    public void stop() {
        // Zeroed at once so getCurrentPlayInfo reads 0 even before onStop arrives.
        mPosition = 0;
        initAudioPlayer();
        mAudioPlayer.stop();

    }

    /**
     * 设置播放时间
     */
    @UniJSMethod
    public void setTime(int time) {
        DebugLog.d("time:" + time);
        initAudioPlayer();
        mAudioPlayer.seek(time);
    }


    /**
     * 随意播放音乐
     */
    @UniJSMethod
    public void playSrc(String src) {
        DebugLog.d(src);
        // This player has no listener, so it fires no events and leaves the cached fields alone.
        // It still counts toward the five-player cap and can evict an older player.
        AudioPlayer audioPlayer = getAudioPlayer();

        audioPlayer.playSrc(src);
    }

    /**
     * 获取相关的播放信息
     */
    @UniJSMethod
    public void getCurrentPlayInfo(UniJSCallback jsCallback) {

        DebugLog.d("mSrc:" + mSrc + " ,mPosition:" + mPosition + ",mTotal:" + mTotal + " ,status:" + status);

        Map<String, Object> info = new HashMap<>();
        // Built from the cached fields rather than queried from a player, so it reflects the last
        // listener event.
        PlayInfoBean playInfoBean = new PlayInfoBean(mSrc, mPosition, mTotal);
        info.put("status", status);
        info.put("infos", playInfoBean);
        // invokeAndKeepAlive keeps the JS callback registered so it can be invoked again.
        jsCallback.invokeAndKeepAlive(info);
    }


    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Releasing on destroy stops every player this module created, including playSrc ones.
        release();
    }

    private void release() {
        for (AudioPlayer audioPlayer : mAudios) {
            audioPlayer.release();
        }
        mAudios.clear();
        mAudioPlayer = null;
    }


}
