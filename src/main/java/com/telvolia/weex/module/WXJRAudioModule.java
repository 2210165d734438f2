/*
 * Plays audio for a Weex page through AudioPlayer instances owned by this module. One main player
 * is created lazily by the first control call. Its listener keeps the current source, position,
 * total and status in fields and forwards each change to the script as an "audios.*" global event,
 * which getCurrentPlayInfo reads back. playSrc starts extra players that have no listener, so they
 * never change the reported state. Every player is tracked in mAudios, capped at five, and all are
 * released when the activity is destroyed.
 */
package com.telvolia.weex.module;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.music.AudioPlayer;
import com.telvolia.weex.audio.PlayInfoBean;
import com.telvolia.weex.bean.AudioBean;
import com.telvolia.weex.utils.JrWeexUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

public class WXJRAudioModule extends WXModule {

    private AudioPlayer mAudioPlayer;
    /**
     * Lists every player created, in creation order. The main player is included, so both the cap
     * and release cover it.
     */
    private final List<AudioPlayer> mAudios = new ArrayList<>();
    private String mSrc;
    /**
     * Both values are in whole seconds, converted from the milliseconds the player reports.
     */
    private int mPosition, mTotal;
    /**
     * Set to 1 after play or a time update, 2 after pause, stop or a new source, and 0 after an
     * error. It is 0 before any call.
     */
    private int status;

    private void initAudioPlayer() {
        // Only the first call creates and hooks a player; later calls reuse it. That is why every
        // control method can safely call this first.
        if (mAudioPlayer == null) {
            mAudioPlayer = getAudioPlayer();
            mAudioPlayer.setPlayStatusListener(new AudioPlayer.PlayStatusListener() {
                @Override
                public void onPlay(String src) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("src", src);
                    params.put("flag", 1);
                    status = 1;
                    JrWeexUtils.fireGlobalEventCallback(mWXSDKInstance, "audios.onPlay", params);
                }

                @Override
                public void onPause(String src) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("src", src);
                    params.put("flag", 1);
                    status = 2;
                    JrWeexUtils.fireGlobalEventCallback(mWXSDKInstance, "audios.onPause", params);
                }

                @Override
                public void onStop(String src) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("src", src);
                    params.put("flag", 1);
                    status = 2;
                    mPosition = 0;
                    JrWeexUtils.fireGlobalEventCallback(mWXSDKInstance, "audios.onStop", params);
                }

                @Override
                public void onError(String src) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("src", src);
                    params.put("flag", 1);
                    status = 0;
                    mPosition = 0;
                    JrWeexUtils.fireGlobalEventCallback(mWXSDKInstance, "audios.onError", params);
                }

                @Override
                public void onTimeUpdate(String src, int currentSpeed, int total) {
                    DebugLog.d("src:" + src + "  ,position:" + currentSpeed + " ,total:" + total);
                    mSrc = src;
                    // Integer division drops the fraction, so 12999 ms becomes 12 s.
                    mPosition = currentSpeed / 1000;
                    mTotal = total / 1000;
                    Map<String, Object> params = new HashMap<>();
                    params.put("src", src);
                    params.put("time", mPosition);
                    params.put("total", mTotal);
                    params.put("flag", 1);
                    status = 1;
                    JrWeexUtils.fireGlobalEventCallback(mWXSDKInstance, "audios.onTimeUpdate", params);
                }

                @Override
                public void getDuration(int duration) {
                    // Only the total is updated here; no event goes to the script.
                    mTotal = duration / 1000;
                }
            });
        }
    }

    /**
     * Each new player is tracked. When a sixth is added, the oldest one other than the tracked
     * mAudioPlayer is released and removed, so at most five stay alive.
     */
    private AudioPlayer getAudioPlayer() {
        AudioPlayer player = new AudioPlayer();
        mAudios.add(player);
        if (mAudios.size() > 5) {
            AudioPlayer head = mAudios.get(0) == mAudioPlayer ? mAudios.get(1) : mAudios.get(0);
            head.release();
            mAudios.remove(head);
        }
        return player;
    }


    @JSMethod
    public void setSrc(String data) {
        DebugLog.d(data);
        mPosition = 0;
        // Status and position are reset before the new source loads. A getCurrentPlayInfo call in
        // between reports 2 and 0 instead of the old track's state.
        status = 2;
        initAudioPlayer();
        AudioBean audioBean = JsonUtils.parseData(data, AudioBean.class);
        mSrc = audioBean.getSrc();
        // The main player loads the new source and starts by itself, so no separate play call is
        // needed.
        mAudioPlayer.setSrcAsyncAndPlay(audioBean.getSrc());
    }

    @JSMethod
    public void play() {
        DebugLog.d("");
        initAudioPlayer();
        mAudioPlayer.continuePlaying();
    }

    @JSMethod
    public void resume() {
        play();
    }

    @JSMethod
    public void pause() {
        DebugLog.d("");
        initAudioPlayer();
        mAudioPlayer.pause();
    }

    @JSMethod
    public void stop() {
        // Position is cleared here as well as in onStop, so it reads 0 even before the stop event
        // arrives.
        mPosition = 0;
        initAudioPlayer();
        mAudioPlayer.stop();
    }

    @JSMethod
    public void setTime(int time) {
        DebugLog.d("time:" + time);
        initAudioPlayer();
        mAudioPlayer.seek(time);
    }

    @JSMethod
    public void playSrc(String src) {
        DebugLog.d(src);
        // Each call makes a fresh player, not the main one. It gets no status listener, and adding
        // it can release the oldest other player under the five-player cap.
        AudioPlayer player = getAudioPlayer();
        player.setSrcAsyncAndPlay(src);
    }

    /**
     * 获取当前播放状态
     *
     * @param callback
     */
    @JSMethod
    public void getCurrentPlayInfo(JSCallback callback) {
        DebugLog.d("mSrc:" + mSrc + " ,mPosition:" + mPosition + ",mTotal:" + mTotal + " ,status:" + status);
        Map<String, Object> jsonCallbackData = new HashMap<>();
        // Reports the fields as last set by the main player's events or by the reset in setSrc and
        // stop.
        PlayInfoBean playInfoBean = new PlayInfoBean(mSrc, mPosition, mTotal);
        jsonCallbackData.put("status", status);
        jsonCallbackData.put("infos", playInfoBean);
        callback.invokeAndKeepAlive(jsonCallbackData);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        release();
    }

    private void release() {
        // Releases every tracked player, the main one included, then empties the list.
        for (AudioPlayer player : mAudios) {
            player.release();
        }
        mAudios.clear();
    }

}
