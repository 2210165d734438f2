/*
 * Wraps one Android MediaPlayer that plays audio from a path. play() resets, prepares and starts
 * the player in one synchronous call, so each call replaces what was loaded. recycle() releases
 * the player and clears it, and the next play() builds a new one with the saved listener. Queries
 * give 0 or false when there is no player.
 */
package com.telvolia.readUtil;

import android.media.MediaPlayer;

public class MediaPlayUtil {
    private MediaPlayer mMediaPlayer;
    /**
     * Kept here so that a listener set before recycle() is attached again to the player that
     * play() recreates.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener;

    public MediaPlayUtil(){
        mMediaPlayer = new MediaPlayer();
    }

    public void setPlayOnCompleteListener(MediaPlayer.OnCompletionListener listener){
        mCompletionListener = listener;
        if (mMediaPlayer != null){
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
        }
    }

    public void play(String path) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
        }
        try {
            // reset() puts the player back to idle, which setDataSource needs even if a clip is
            // loaded or playing; any exception is printed and playback does not start.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void pause(){
        if (mMediaPlayer != null){
            mMediaPlayer.pause();
        }
    }

    public void stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    public int getCurrentPosition() {
        // Only read while playing, so a paused player also reports 0; getDuration below follows
        // the same rule.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    public void recycle() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            // A released player can't be reused, so the field is nulled to make play() build a new
            // one.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
