/*
 * Wraps a MediaPlayer and guards its calls with two flags: mPrepared, set in the prepared callback
 * and cleared by stop, release and errors, and mReleased, set once by release and never cleared.
 * The expected order is setDataSource, prepareAndStart, then start, pause, setSpeed and the
 * getters; playback begins from the prepared callback, after the caller's listener has run. After
 * release, the playback calls and getters become no-ops or return 0 or false.
 */
package com.telvolia.bookreader.ViewPages;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import com.telvolia.corelib.util.DebugLog;

import java.io.IOException;

/**
 * 点读/卡拉OK 朗读用的播放器，包装 {@link MediaPlayer}：
 * <ul>
 * <li>带一个页码标记（tag），回调时据此判断播放的是否还是当前页；</li>
 * <li>可调倍速，准备好之前设置的倍速在开始播放时生效；</li>
 * <li>prepareAndStart 异步准备，准备好后回调 OnPreparedListener 再开始播放；
 * 准备完成前查询时长、进度返回 0，不会让 MediaPlayer 进入错误状态。</li>
 * </ul>
 */
public class KokMediaPlayer {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    private static final int NO_TAG = -1;

    private final MediaPlayer mMediaPlayer;
    private int mTag = NO_TAG;
    private float mSpeed = 1.0f;
    private boolean mPrepared;
    private boolean mReleased;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;

    public KokMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            // Callbacks queued before release are dropped so nothing touches the released player.
            if (mReleased) {
                return;
            }
            mPrepared = true;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared();
            }
            // 监听里可能已经释放了播放器
            if (!mReleased) {
                start();
            }
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (!mReleased && mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // After an error the player is treated as unprepared, so start and the getters stop
            // calling into it; returning false when no listener handles the error lets MediaPlayer
            // go on to call the completion callback.
            mPrepared = false;
            return mOnErrorListener != null && mOnErrorListener.onError(what, extra);
        });
    }

    public void setTag(int tag) {
        mTag = tag;
    }

    public int getTag() {
        return mTag;
    }

    public void removeTag() {
        mTag = NO_TAG;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * 设置本地音频文件，无法打开时抛出异常，与 MediaPlayer 相同。
     */
    public void setDataSource(String path) throws IOException {
        mMediaPlayer.setDataSource(path);
    }

    public void prepareAndStart() {
        if (mReleased) {
            return;
        }
        try {
            // Preparation is asynchronous and playback is started by the prepared callback;
            // calling this without a data source or while already preparing makes MediaPlayer
            // throw IllegalStateException, which is only logged.
            mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            DebugLog.e("prepareAsync", e);
        }
    }

    /**
     * 播放倍速，1.0 为正常速度
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
        // While paused or not yet prepared the speed is only stored; start applies it later.
        if (mPrepared && !mReleased && mMediaPlayer.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        try {
            // Reads the current params and changes only the speed, keeping the other settings; any
            // exception, such as one for an unsupported speed, is logged rather than thrown.
            PlaybackParams params = mMediaPlayer.getPlaybackParams();
            mMediaPlayer.setPlaybackParams(params.setSpeed(mSpeed));
        } catch (Exception e) {
            DebugLog.e("setSpeed " + mSpeed, e);
        }
    }

    public void start() {
        if (!mPrepared || mReleased) {
            return;
        }
        mMediaPlayer.start();
        applySpeed();
    }

    public void pause() {
        if (mPrepared && !mReleased && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        if (mPrepared && !mReleased) {
            mMediaPlayer.stop();
            // Clearing mPrepared means start does nothing until prepareAndStart prepares the
            // player again.
            mPrepared = false;
        }
    }

    public void release() {
        if (!mReleased) {
            // The flag is set before releasing so callbacks still pending see it and return early;
            // a second call does nothing.
            mReleased = true;
            mPrepared = false;
            mMediaPlayer.release();
        }
    }

    public boolean isPlaying() {
        return mPrepared && !mReleased && mMediaPlayer.isPlaying();
    }

    /** 当前进度，毫秒；未准备好时为 0 */
    public long getCurrentPosition() {
        return mPrepared && !mReleased ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** 总时长，毫秒；未准备好时为 0 */
    public long getDuration() {
        return mPrepared && !mReleased ? mMediaPlayer.getDuration() : 0;
    }
}
