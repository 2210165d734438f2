/*
 * Playback interface implemented by JrIjkPlayer and JrMediaPlayer, so callers drive either engine
 * through one type.
 */
package com.telvolia.bookreader.player;

public interface JrPlayer {

    boolean isPlaying();

    void setSpeed(float speed);

    void setDataSource(String dataSource);

    /**
     * Prepares the source and starts once ready; JrMediaPlayer prepares synchronously, JrIjkPlayer
     * asynchronously.
     */
    void prepareAndStart();

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void release();

    void reset();

    long getCurrentPosition();

    long getDuration();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

}
