/*
 * Wraps one lazily created MediaPlayer and drives it through open, prepare, start, pause, stop and
 * release, reporting each change to a single PlayStatusListener. Every call that loads a source
 * goes through openSrc, which cancels progress ticks, clears the prepared and play-pending flags,
 * records the source and sets the data source. After that, either setSrc prepares synchronously,
 * or prepareAsync runs with playWhenPrepared set, so the prepared callback decides whether to
 * start. Once started, a main-thread Runnable reports position and duration every second until
 * playback stops. isPrepared guards every call that needs a prepared player, and onError resets
 * the player and clears both flags.
 */
package com.telvolia.music;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.DebugLog;

/**
 * 单个音频播放器，基于 MediaPlayer。
 * <p>
 * 播放地址可以是本地文件路径或网络地址；playAssetSrc 播放 assets 下的文件。播放中每秒回调一次进度，
 * 进度和时长的单位都是毫秒；seek 的参数单位是秒（与 JS 收到的进度单位相同）。
 * 监听回调都在主线程。
 */
public class AudioPlayer {

    /**
     * 进度回调间隔 ms
     */
    private static final int TIME_UPDATE_INTERVAL = 1000;

    /**
     * Created on first use by getMediaPlayer and set back to null only by release, so the next
     * open builds a fresh player with its listeners attached.
     */
    private MediaPlayer mMediaPlayer;
    private PlayStatusListener mListener;
    /**
     * Bound to the main looper, so the progress task and the listener calls it makes run on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 当前播放地址（assets 文件为其相对路径）
     */
    private String mSrc;
    /**
     * Kept with mSrc so play can reopen the same source the same way after a stop or an error.
     */
    private boolean isAsset;
    /**
     * True only between a finished prepare and the next openSrc, stop, release or error; calls
     * that need a prepared MediaPlayer are skipped while it is false.
     */
    private boolean isPrepared;
    /**
     * 异步准备完成后是否立即播放
     */
    private boolean playWhenPrepared;

    /**
     * Reschedules itself only while playing, so a pause or completion ends the chain by itself.
     * Example: 2.5 s into a 60 s track it reports (src, 2500, 60000) and runs again a second
     * later.
     */
    private final Runnable mTimeUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying()) {
                if (mListener != null) {
                    mListener.onTimeUpdate(mSrc, mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                }
                mHandler.postDelayed(this, TIME_UPDATE_INTERVAL);
            }
        }
    };

    public AudioPlayer() {
    }

    public void setPlayStatusListener(PlayStatusListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置播放地址并同步准备，不播放；准备好后可用 getDuration 取时长，play / continuePlaying 开始播放。
     */
    public void setSrc(String src) {
        DebugLog.d("src:" + src);
        // openSrc has already reported onError when it returns false.
        if (!openSrc(src, false)) {
            return;
        }
        try {
            // prepare blocks the calling thread until the source is ready or fails.
            mMediaPlayer.prepare();
            // Passing false marks the player prepared and reports the duration without starting
            // playback.
            onPrepared(false);
        } catch (Exception e) {
            e.printStackTrace();
            onError();
        }
    }

    /**
     * 设置播放地址，异步准备，准备好后立即播放
     */
    public void setSrcAsyncAndPlay(String src) {
        DebugLog.d("src:" + src);
        if (openSrc(src, false)) {
            prepareAsyncAndPlay();
        }
    }

    /**
     * 播放指定地址
     */
    public void playSrc(String src) {
        setSrcAsyncAndPlay(src);
    }

    /**
     * 播放 assets 下的文件，如 "followread/good1.mp3"
     */
    public void playAssetSrc(String assetPath) {
        DebugLog.d("assetPath:" + assetPath);
        if (openSrc(assetPath, true)) {
            prepareAsyncAndPlay();
        }
    }

    /**
     * 从头或从暂停处播放当前地址；已停止时重新准备后播放
     */
    public void play() {
        // A prepared player is paused, not yet started or already playing, and start resumes it
        // from its current position.
        if (mMediaPlayer != null && isPrepared) {
            start();
        } else if (mSrc != null) {
            if (openSrc(mSrc, isAsset)) {
                prepareAsyncAndPlay();
            }
        }
    }

    /**
     * 继续播放
     */
    public void continuePlaying() {
        // Returning early when already playing avoids a second start and a second onPlay.
        if (mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying()) {
            return;
        }
        play();
    }

    public void pause() {
        // Cleared even before preparation finishes, so a pause during async preparation keeps the
        // prepared callback from starting playback.
        playWhenPrepared = false;
        if (mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mHandler.removeCallbacks(mTimeUpdateTask);
            if (mListener != null) {
                mListener.onPause(mSrc);
            }
        }
    }

    /**
     * 停止播放，地址保留，play 可重新播放
     */
    public void stop() {
        playWhenPrepared = false;
        mHandler.removeCallbacks(mTimeUpdateTask);
        if (mMediaPlayer != null) {
            try {
                // reset returns the player to idle and drops its data source; mSrc is kept so play
                // can reopen it.
                mMediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isPrepared = false;
            if (mListener != null) {
                mListener.onStop(mSrc);
            }
        }
    }

    /**
     * 跳到指定时间
     *
     * @param time 秒
     */
    public void seek(int time) {
        if (mMediaPlayer != null && isPrepared) {
            // Seconds become milliseconds: seek(12) seeks to 12000 ms. The immediate onTimeUpdate
            // shows the new position without waiting for the next tick.
            mMediaPlayer.seekTo(time * 1000);
            if (mListener != null) {
                mListener.onTimeUpdate(mSrc, mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
            }
        }
    }

    public boolean isPlaying() {
        try {
            // MediaPlayer.isPlaying throws IllegalStateException in some states; that is treated
            // as not playing.
            return mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * @return 当前地址的时长 ms，未准备好时为 0
     */
    public int getDuration() {
        if (mMediaPlayer != null && isPrepared) {
            int duration = mMediaPlayer.getDuration();
            // MediaPlayer returns -1 when no duration is available, which is clamped to 0.
            return Math.max(duration, 0);
        }
        return 0;
    }

    /**
     * 释放播放器，之后再调用播放方法会新建播放器
     */
    public void release() {
        playWhenPrepared = false;
        mHandler.removeCallbacks(mTimeUpdateTask);
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null here makes getMediaPlayer build a new player on the next open.
            mMediaPlayer = null;
        }
        isPrepared = false;
    }

    /**
     * 重置播放器并设置数据源
     *
     * @return 数据源是否设置成功，失败时已回调 onError
     */
    private boolean openSrc(String src, boolean asset) {
        // State is cleared before the empty check, so a failed open leaves no stale tick, pending
        // play or prepared flag, and onError reports the new source.
        mHandler.removeCallbacks(mTimeUpdateTask);
        playWhenPrepared = false;
        isPrepared = false;
        mSrc = src;
        isAsset = asset;
        if (src == null || src.isEmpty()) {
            DebugLog.w("src is empty");
            onError();
            return false;
        }
        MediaPlayer player = getMediaPlayer();
        try {
            // reset lets an existing player accept a new data source whatever state it was left
            // in.
            player.reset();
            if (asset) {
                // The path is relative to the assets root; the descriptor is closed once
                // setDataSource returns or throws.
                AssetFileDescriptor afd = SuperApplication.newInstance().getAssets().openFd(src);
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    CloseUtils.close(afd);
                }
            } else {
                player.setDataSource(src);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            onError();
            return false;
        }
    }

    private void prepareAsyncAndPlay() {
        // Set before prepareAsync so the prepared listener starts playback when it fires; pause,
        // stop or a new open clear it in between.
        playWhenPrepared = true;
        try {
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onError();
        }
    }

    private MediaPlayer getMediaPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            // playWhenPrepared is read when the callback fires, not when the listener is set.
            mMediaPlayer.setOnPreparedListener(mp -> onPrepared(playWhenPrepared));
            // Completion stops ticks and reports position equal to duration, so progress shows the
            // end, then reports onStop. isPrepared stays true, so play restarts the same source
            // with start alone.
            mMediaPlayer.setOnCompletionListener(mp -> {
                mHandler.removeCallbacks(mTimeUpdateTask);
                if (mListener != null) {
                    mListener.onTimeUpdate(mSrc, mp.getDuration(), mp.getDuration());
                    mListener.onStop(mSrc);
                }
            });
            // Errors raised by the player itself take the same reset-and-report path as open and
            // prepare failures.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                DebugLog.e("what:" + what + " ,extra:" + extra + " ,src:" + mSrc);
                onError();
                // 已处理，不再回调 onCompletion
                return true;
            });
        }
        return mMediaPlayer;
    }

    private void onPrepared(boolean play) {
        isPrepared = true;
        if (mListener != null) {
            // The duration is reported as soon as it is known, before playback begins.
            mListener.getDuration(getDuration());
        }
        if (play) {
            start();
        }
    }

    private void start() {
        // Cleared so a later prepared callback cannot start the player a second time.
        playWhenPrepared = false;
        mMediaPlayer.start();
        if (mListener != null) {
            mListener.onPlay(mSrc);
        }
        mHandler.removeCallbacks(mTimeUpdateTask);
        mHandler.post(mTimeUpdateTask);
    }

    private void onError() {
        mHandler.removeCallbacks(mTimeUpdateTask);
        playWhenPrepared = false;
        isPrepared = false;
        if (mMediaPlayer != null) {
            try {
                // reset leaves the player reusable for the next openSrc; a failed reset is only
                // logged.
                mMediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mListener != null) {
            mListener.onError(mSrc);
        }
    }

    /**
     * 播放状态回调，时间单位为 ms
     */
    public interface PlayStatusListener {
        void onPlay(String src);

        void onPause(String src);

        void onStop(String src);

        void onError(String src);

        void onTimeUpdate(String src, int position, int total);

        /**
         * Called once per completed prepare with the duration in ms, clamped to 0 when unknown.
         */
        void getDuration(int duration);
    }
}
