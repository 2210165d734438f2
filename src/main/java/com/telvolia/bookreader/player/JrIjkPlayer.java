/*
 * Adapts an IjkMediaPlayer to the JrPlayer interface, forwarding each call to one player created
 * with the object and wrapping its callbacks so listeners get no player argument. setDataSource
 * ignores a repeated URL and turns an IOException into an unchecked exception, and prepareAndStart
 * begins playback from the prepared callback.
 */
package com.telvolia.bookreader.player;

import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class JrIjkPlayer implements JrPlayer{

    /**
     * The one player behind every call; it is never replaced.
     */
    private final IjkMediaPlayer mPlayer = new IjkMediaPlayer();

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void setDataSource(String newUrl) {
        DebugLog.d("dataSource:" + newUrl);
        try {
            // Comparing with the current source makes a repeat call with the same URL a no-op;
            // TextUtils.equals treats two nulls as equal.
            String url = mPlayer.getDataSource();
            DebugLog.d("source:" + url);
            if (TextUtils.equals(url, newUrl)) {
                return;
            }
            mPlayer.setDataSource(newUrl);

            // 设置播放器类别(4)的soundtouch选项
            mPlayer.setOption(4, "soundtouch", 0L);
        } catch (IOException e) {
            e.printStackTrace();
            // The IOException reaches callers as an IllegalArgumentException carrying it as the
            // cause.
            throw new IllegalArgumentException("Cannot open data source", e);
        }
    }

    @Override
    public void prepareAndStart() {
        mPlayer.prepareAsync();
        // Playback starts only when preparation finishes; this installs its own prepared listener
        // on the player, in place of one set through setOnPreparedListener.
        mPlayer.setOnPreparedListener(player -> mPlayer.start());
    }

    @Override
    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void setSpeed(float mRate) {
        DebugLog.d("speed:" + mRate);
        mPlayer.setSpeed(mRate);
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void stop() {
        mPlayer.stop();
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public void reset() {
        mPlayer.reset();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        // A null listener is still wrapped, so the callback fires and does nothing.
        mPlayer.setOnPreparedListener(iMediaPlayer -> {
            if (listener != null) {
                listener.onPrepared();
            }
        });
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(iMediaPlayer -> {
            if (listener != null) {
                listener.onCompletion();
            }
        });
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        // With no listener this returns false, the same as a listener that does not handle the
        // error.
        mPlayer.setOnErrorListener((iMediaPlayer, what, extra) -> listener != null && listener.onError(what, extra));
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }
}
