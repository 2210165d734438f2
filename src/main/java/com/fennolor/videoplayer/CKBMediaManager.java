/*
 * Holds a single shared MediaPlayer and the listener that currently owns it. prepare always
 * releases the previous player first, then builds a new one and wires its callbacks. Those
 * callbacks reach the listener only when they come from the current player, so events from a
 * released player are dropped. isOwnedBy lets a view check that it still owns the player.
 * releaseMediaPlayer clears the player, the listener and the stored video size together.
 */
package com.fennolor.videoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.telvolia.corelib.util.DebugLog;

/**
 * 视频播放器共用的 MediaPlayer：同一时间只播放一个视频。
 * <p>
 * 记录当前视频的宽高，供 {@link ResizeSurfaceView} 按视频比例量取尺寸。
 */
public class CKBMediaManager {

    public interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);

        void onVideoSizeChanged();
    }

    /**
     * Created on first request; despite its name, newInstance always returns this same object.
     */
    private static CKBMediaManager sInstance;

    /**
     * 0 while no video size is known; set from the size callback and reset to 0 on release.
     */
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;

    private MediaPlayer mMediaPlayer;
    private Listener mListener;

    private CKBMediaManager() {
    }

    public static synchronized CKBMediaManager newInstance() {
        if (sInstance == null) {
            sInstance = new CKBMediaManager();
        }
        return sInstance;
    }

    /**
     * 释放上一个视频，开始异步准备 path，准备好后通知 listener。
     */
    public void prepare(String path, SurfaceHolder holder, Listener listener) {
        // Releasing first also clears mListener, so the previous owner gets no further callbacks.
        releaseMediaPlayer();
        mListener = listener;
        try {
            MediaPlayer player = new MediaPlayer();
            // Assigned before any callback can fire, so the mp == mMediaPlayer checks below match
            // this player.
            mMediaPlayer = player;
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDisplay(holder);
            player.setScreenOnWhilePlaying(true);
            player.setOnPreparedListener(mp -> {
                if (mp == mMediaPlayer && mListener != null) {
                    mListener.onPrepared();
                }
            });
            player.setOnCompletionListener(mp -> {
                if (mp == mMediaPlayer && mListener != null) {
                    mListener.onCompletion();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (mp == mMediaPlayer && mListener != null) {
                    mListener.onError(what, extra);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                // The size is stored before the ownership check; only the notification is limited
                // to the current owner.
                currentVideoWidth = width;
                currentVideoHeight = height;
                if (mp == mMediaPlayer && mListener != null) {
                    mListener.onVideoSizeChanged();
                }
            });
            player.setDataSource(path);
            // Returns immediately; onPrepared arrives later through the listener set above.
            player.prepareAsync();
        } catch (Exception e) {
            DebugLog.e("prepare " + path, e);
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /** 当前播放器是否属于 listener */
    public boolean isOwnedBy(Listener listener) {
        // False after a release, because mListener is then null, or once another listener has
        // called prepare.
        return mMediaPlayer != null && mListener == listener;
    }

    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            // A failing release is only logged; the fields below are still cleared.
            try {
                mMediaPlayer.release();
            } catch (Exception e) {
                DebugLog.e("release", e);
            }
            mMediaPlayer = null;
        }
        mListener = null;
        currentVideoWidth = 0;
        currentVideoHeight = 0;
    }
}
