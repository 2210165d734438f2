/*
 * Adapts android.media.MediaPlayer to the JrPlayer interface, forwarding to one MediaPlayer made
 * in the constructor; most methods check for a null player and then return false or 0. The error
 * listener is also kept in a field so a failed setDataSource can report through it, so
 * setOnErrorListener must be called first for that report to arrive.
 */
package com.telvolia.bookreader.player;

import android.media.MediaPlayer;

import com.telvolia.corelib.util.DebugLog;

import java.io.IOException;

public class JrMediaPlayer implements JrPlayer{

    private MediaPlayer mPlayer = null;

    /**
     * Kept apart from the MediaPlayer's own listener so setDataSource can call it directly.
     */
    private OnErrorListener mErrorListener = null;

    public JrMediaPlayer() {
        mPlayer = new MediaPlayer();
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void setDataSource(String newUrl) {
        DebugLog.d("dataSource:" + newUrl);
        if (mPlayer != null) {
            try {
                mPlayer.setDataSource(newUrl);
            } catch (IOException e) {
                e.printStackTrace();
                if (mErrorListener != null) {
                    // A data source failure is reported as MEDIA_ERROR_UNKNOWN with extra
                    // MEDIA_ERROR_IO instead of being thrown as JrIjkPlayer does; the listener's
                    // return value is ignored.
                    mErrorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }
        }
    }

    @Override
    public void prepareAndStart() {
        // Prepares synchronously on the calling thread, then starts; any failure is printed and
        // swallowed, so the caller gets no signal.
        try {
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    @Override
    public void reset() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayer != null) {
            // MediaPlayer reports milliseconds as an int, widened here to long.
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        if (mPlayer != null) {
            // The wrapper drops the MediaPlayer argument and ignores a null listener.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            });
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        // Stored first, so setDataSource can report through it.
        mErrorListener = listener;
        if (mPlayer != null) {
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // The listener's answer is passed back; with no listener the error is reported
                    // as not handled.
                    if (listener != null) {
                        return listener.onError(what, extra);
                    }
                    return false;
                }
            });
        }
    }
}
