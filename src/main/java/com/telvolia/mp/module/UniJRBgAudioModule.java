/*
 * Drives background audio for uni-app JavaScript through the shared MusicPlay singleton and
 * reports playback as global audios.* events. Each setSrc installs a fresh listener on that
 * singleton, replacing any earlier one, and records this module in the static sListenerOwner, so
 * the latest module gets the events. The listener caches position, total and status for
 * getCurrentPlayInfo. On activity destroy the module stops playback if the source asked for it. It
 * removes the listener only while it still owns it.
 */
package com.telvolia.mp.module;

import android.os.Handler;

import com.telvolia.audio.AudioPlayManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.music.AudioPlayer;
import com.telvolia.weex.audio.MusicPlay;
import com.telvolia.weex.audio.PlayInfoBean;
import com.telvolia.weex.bean.AudioBean;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class UniJRBgAudioModule extends UniModule {
    private int mPosition;
    private int mTotal;

    /**
     * Static, so one module's source shows in every instance's getCurrentPlayInfo.
     */
    private static String mSrc;

    /**
     * Module whose listener is currently installed on the MusicPlay singleton.
     */
    private static UniJRBgAudioModule sListenerOwner;


    private AudioBean audioBean;

    /**
     * Set to 0 after an error, 1 on play or time updates, and 2 after pause, stop or a new source.
     */
    private int status;


    /**
     * Called only from applySrc, so play, pause and the other controls used before setSrc leave
     * whatever listener the singleton already has.
     */
    private void initAudioPlayer() {
        sListenerOwner = this;
        // The callbacks use this module's mWXSDKInstance, so events reach only this module's page.
        MusicPlay.getInstance(mWXSDKInstance.getContext()).setPlayStatusListener(new AudioPlayer.PlayStatusListener() {
            @Override
            public void onPlay(String src) {

                DebugLog.d("onPlay");

                HashMap<String, Object> params = new HashMap<>();
                params.put("src", src);
                params.put("flag", 1);
                status = 1;

                mWXSDKInstance.fireGlobalEventCallback("audios.onPlay", params);
            }

            @Override
            public void onPause(String src) {
                DebugLog.d("onPause");

                HashMap<String, Object> params = new HashMap<>();
                params.put("src", src);
                params.put("flag", 1);

                status = 2;

                mWXSDKInstance.fireGlobalEventCallback("audios.onPause", params);
            }

            @Override
            public void onStop(String src) {

                DebugLog.d("onStop");
                HashMap<String, Object> params = new HashMap<>();
                params.put("src", src);
                params.put("flag", 1);
                status = 2;
                mPosition = 0;
                mWXSDKInstance.fireGlobalEventCallback("audios.onStop", params);
            }

            @Override
            public void onError(String src) {
                DebugLog.d("onError");
                mPosition = 0;
                HashMap<String, Object> params = new HashMap<>();
                params.put("src", src);
                params.put("flag", 1);
                status = 0;
                mWXSDKInstance.fireGlobalEventCallback("audios.onError", params);
            }

            @Override
            public void onTimeUpdate(String src, int position, int total) {
                // Milliseconds become whole seconds, so position 125999 gives 125.
                mPosition = position / 1000;
                mTotal = total / 1000;

                mSrc = src;

                HashMap<String, Object> params = new HashMap<>();
                params.put("src", src);
                params.put("time", mPosition);
                params.put("total", mTotal);
                params.put("flag", 1);
                status = 1;
                mWXSDKInstance.fireGlobalEventCallback("audios.onTimeUpdate", params);
                DebugLog.d("onTimeUpdate position:" + position + " ,total:" + total + " ,src:" + mSrc);
            }

            @Override
            public void getDuration(int duration) {
                mTotal = duration / 1000;
            }
        });
    }

    /**
     * 设置音频地址，失败时300毫秒后重试
     */
    @UniJSMethod
    public void setSrc(String arg) {
        applySrc(arg, true);
    }

    /**
     * retry is true for the first attempt from setSrc and false for the single delayed retry.
     */
    private void applySrc(String arg, boolean retry) {

        DebugLog.d(arg);

        mPosition = 0;
        status = 2;

        initAudioPlayer();

        // If parsing or playback setup throws, the call is retried once after 300 ms; a second
        // failure is reported through audios.onError.
        try {
            audioBean = JsonUtils.parseData(arg, AudioBean.class);
            mSrc = audioBean.getSrc();

            DebugLog.d("mSrc:" + mSrc);
            MusicPlay.getInstance(mWXSDKInstance.getContext()).setData(audioBean);
            MusicPlay.getInstance(mWXSDKInstance.getContext()).setPlaySrc(audioBean.getSrc());
        } catch (Exception e) {
            e.printStackTrace();

            // On the second failure mSrc holds its last assigned value, which may belong to an
            // earlier source if parsing threw.
            if (!retry) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("src", mSrc);
                params.put("flag", 1);
                status = 0;
                mWXSDKInstance.fireGlobalEventCallback("audios.onError", params);
                return;
            }

            // A no-argument Handler uses the calling thread's Looper. The retry runs there 300 ms
            // later with the same arg.
            new Handler().postDelayed(() -> {
                applySrc(arg, false);
            }, 300);

        }


    }


    /**
     * 继续播放
     */
    @UniJSMethod
    public void play() {
        DebugLog.d("");

        // MusicPlay is started before AudioPlayManager is paused.
        MusicPlay.getInstance(mWXSDKInstance.getContext()).play();

        //暂停其他音频的播放
        AudioPlayManager.getInstance().pause();
    }

    @UniJSMethod
    public void resume() {
        DebugLog.d("");
        // Unlike play, resume does not pause AudioPlayManager.
        MusicPlay.getInstance(mWXSDKInstance.getContext()).resume();
    }

    /**
     * 暂停播放
     */
    @UniJSMethod
    public void pause() {
        DebugLog.d("");
        MusicPlay.getInstance(mWXSDKInstance.getContext()).pause();
    }

    /**
     * 停止播放
     */
    @UniJSMethod
    public void stop() {
        DebugLog.d("");

        // Zeroed at once so getCurrentPlayInfo reads 0 even before onStop arrives.
        mPosition = 0;
        MusicPlay.getInstance(mWXSDKInstance.getContext()).stop();

    }

    /**
     * 设置播放时间
     */
    @UniJSMethod
    public void setTime(int time) {
        DebugLog.d("");

        MusicPlay.getInstance(mWXSDKInstance.getContext()).setTime(time);
    }


    /**
     * 获取相关的播放信息
     */
    @UniJSMethod
    public void getCurrentPlayInfo(UniJSCallback jsCallback) {

        DebugLog.d("mSrc:" + mSrc + " ,mPosition:" + mPosition + ",mTotal:" + mTotal + " ,status:" + status);

        Map<String, Object> info = new HashMap<>();
        PlayInfoBean playInfoBean = new PlayInfoBean(mSrc, mPosition, mTotal);
        info.put("status", status);
        info.put("infos", playInfoBean);
        // invokeAndKeepAlive keeps the JS callback registered so it can be invoked again.
        jsCallback.invokeAndKeepAlive(info);
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();

    }

    /**
     * androidAutoStop 为1时，界面关闭时停止音频播放
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        DebugLog.d("");
        // audioBean stays null until a setSrc parse succeeds, so without one, playback is left
        // running here.
        if (audioBean != null && audioBean.getAndroidAutoStop() == 1) {
            MusicPlay.getInstance(mWXSDKInstance.getContext()).stop();
        }
        // The ownership check stops a closing older page from removing the listener a newer page
        // installed.
        if (sListenerOwner == this) {
            sListenerOwner = null;
            MusicPlay.getInstance(mWXSDKInstance.getContext()).setPlayStatusListener(null);
        }
    }
}
