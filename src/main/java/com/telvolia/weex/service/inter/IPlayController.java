/*
 * Defines the contract for a playback controller that takes a source path, starts, pauses,
 * resumes, stops and releases playback, and reports status through an
 * AudioPlayer.PlayStatusListener.
 */
package com.telvolia.weex.service.inter;

import com.telvolia.music.AudioPlayer;

public interface IPlayController {
    void play();

    void playSrc(String path);

    void pause();

    void resume();

    void stop();

    void release();

    void setSrc(String src);

    void setPlayStatusListener(AudioPlayer.PlayStatusListener listener);

    boolean isPlaying();

    void setData(Object data);

    void setTime(int time);
}
