/*
 * Drives background playback through the shared MusicPlay singleton instead of players of its own.
 * setSrc installs this module's status listener on that singleton, hands it the parsed AudioBean
 * and source, and retries once on failure. The other control calls forward straight to MusicPlay.
 * Because the singleton holds one listener, the static sListenerOwner records which module
 * installed it, and onActivityDestroy removes the listener only while this module still owns it.
 * On destroy, playback is stopped only when the bean's androidAutoStop is 1.
 */
package com.telvolia.weex.module;

import android.os.Handler;

import com.telvolia.audio.AudioPlayManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.music.AudioPlayer;
import com.telvolia.weex.audio.MusicPlay;
import com.telvolia.weex.audio.PlayInfoBean;
import com.telvolia.weex.bean.AudioBean;
import com.telvolia.weex.utils.JrWeexUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

public class WXJRBgAudioModule extends WXModule {

    /**
     * This field is static, so every instance shares it and it reflects the last source set or
     * reported by any of them. Position, total and status are per instance.
     */
    private static String mSrc;
    /**
     * Module whose listener is currently installed on the MusicPlay singleton.
     */
    private static WXJRBgAudioModule sListenerOwner;
    private int mPosition, mTotal;
    private int status;
    private AudioBean audioBean;

    private void initAudioPlayer() {
        sListenerOwner = this;
        // Replaces any listener another module installed earlier. From here on, only this module's
        // page receives the audios.* events.
        MusicPlay.getInstance(mWXSDKInstance.getContext()).setPlayStatusListener(new AudioPlayer.PlayStatusListener() {
            @Override
            public void onPlay(String src) {
                DebugLog.d("onPlay");
                Map<String, Object> params = new HashMap<>();
                params.put("src", src);
                params.put("flag", 1);
                status = 1;
                JrWeexUtils.fireGlobalEventCallback(mWXSDKInstance, "audios.onPlay", params);
            }

            @Override
            public void onPause(String src) {
                DebugLog.d("onPause");
                Map<String, Object> params = new HashMap<>();
                params.put("src", src);
                params.put("flag", 1);
                status = 2;
                JrWeexUtils.fireGlobalEventCallback(mWXSDKInstance, "audios.onPause", params);
            }

            @Override
            public void onStop(String src) {
                DebugLog.d("onStop");
                Map<String, Object> params = new HashMap<>();
                params.put("src", src);
                params.put("flag", 1);
                status = 2;
                mPosition = 0;
                JrWeexUtils.fireGlobalEventCallback(mWXSDKInstance, "audios.onStop", params);
            }

            @Override
            public void onError(String src) {
                DebugLog.d("onError");
                mPosition = 0;
                Map<String, Object> params = new HashMap<>();
                params.put("src", src);
                params.put("flag", 1);
                status = 0;
                JrWeexUtils.fireGlobalEventCallback(mWXSDKInstance, "audios.onError", params);
            }

            @Override
            public void onTimeUpdate(String src, int currentSpeed, int total) {
                // Milliseconds are cut to whole seconds, so 65500 ms becomes 65.
                mPosition = currentSpeed / 1000;
                mTotal = total / 1000;
                mSrc = src;
                Map<String, Object> params = new HashMap<>();
                params.put("src", src);
                params.put("time", mPosition);
                params.put("total", mTotal);
                params.put("flag", 1);
                status = 1;
                JrWeexUtils.fireGlobalEventCallback(mWXSDKInstance, "audios.onTimeUpdate", params);
                DebugLog.d("onTimeUpdate position:" + currentSpeed + " ,total:" + total + " ,src:" + mSrc);
            }

            @Override
            public void getDuration(int duration) {
                // Updates the total only; no event goes to the script.
                mTotal = duration / 1000;
            }
        });
    }

    @JSMethod
    public void setSrc(String data) {
        applySrc(data, true);
    }

    private void applySrc(String data, boolean retry) {
        DebugLog.d(data);
        mPosition = 0;
        // Reset before loading, so the state reads as paused at position 0 until the player
        // reports otherwise.
        status = 2;
        // Runs again on the retry, which reinstalls the listener and repeats the resets.
        initAudioPlayer();
        // On any exception, such as a parse failure or a MusicPlay error, the whole call is
        // repeated once 300 ms later with the same data; a second failure is reported through
        // audios.onError. The Handler uses the calling thread's looper.
        try {
            audioBean = JsonUtils.parseData(data, AudioBean.class);
            mSrc = audioBean.getSrc();
            DebugLog.d("mSrc:" + mSrc);
            MusicPlay.getInstance(mWXSDKInstance.getContext()).setData(audioBean);
            MusicPlay.getInstance(mWXSDKInstance.getContext()).setPlaySrc(audioBean.getSrc());
        } catch (Exception e) {
            e.printStackTrace();
            if (!retry) {
                Map<String, Object> params = new HashMap<>();
                // mSrc still holds the previous source here if parsing failed before it was
                // assigned.
                params.put("src", mSrc);
                params.put("flag", 1);
                status = 0;
                JrWeexUtils.fireGlobalEventCallback(mWXSDKInstance, "audios.onError", params);
                return;
            }
            new Handler().postDelayed(() -> applySrc(data, false), 300);
        }

    }

    @JSMethod
    public void play() {
        DebugLog.d("");
        MusicPlay.getInstance(mWXSDKInstance.getContext()).play();
        // AudioPlayManager is paused right after this player starts, so starting background audio
        // pauses that player.
        AudioPlayManager.getInstance().pause();
    }

    @JSMethod
    public void resume() {
        DebugLog.d("");
        MusicPlay.getInstance(mWXSDKInstance.getContext()).resume();
    }

    @JSMethod
    public void pause() {
        DebugLog.d("");
        MusicPlay.getInstance(mWXSDKInstance.getContext()).pause();
    }

    @JSMethod
    public void stop() {
        DebugLog.d("");
        mPosition = 0;
        MusicPlay.getInstance(mWXSDKInstance.getContext()).stop();
    }

    @JSMethod
    public void setTime(int time) {
        DebugLog.d("");
        // The value is passed to MusicPlay unchanged, with no conversion here.
        MusicPlay.getInstance(mWXSDKInstance.getContext()).setTime(time);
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
        // Position, total and status come from this module's listener. Once another module takes
        // over the listener, they stop updating here, while the static mSrc may already show the
        // other module's source.
        PlayInfoBean playInfoBean = new PlayInfoBean(mSrc, mPosition, mTotal);
        jsonCallbackData.put("status", status);
        jsonCallbackData.put("infos", playInfoBean);
        callback.invokeAndKeepAlive(jsonCallbackData);
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        DebugLog.d("");
        // audioBean is set only by a successful parse in applySrc. A page that never set a source
        // therefore never stops the shared player.
        if (audioBean != null) {
            if (audioBean.getAndroidAutoStop() == 1) {
                MusicPlay.getInstance(mWXSDKInstance.getContext()).stop();
            }
        }
        // Leaves a listener installed by a newer module untouched. Clearing it unconditionally
        // would cut that page off from its events.
        if (sListenerOwner == this) {
            sListenerOwner = null;
            MusicPlay.getInstance(mWXSDKInstance.getContext()).setPlayStatusListener(null);
        }
    }

}
