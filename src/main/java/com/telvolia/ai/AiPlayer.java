/*
 * Keeps a first-in-first-out queue of file paths and one MediaPlayer at a time. addToQueue starts
 * playback when idle, each file's completion or error moves on to the next, and an empty queue
 * fires the listener. The queue and the state flags are changed only under the AiPlayer's lock.
 */
package com.telvolia.ai;

import android.media.MediaPlayer;

import com.telvolia.corelib.util.DebugLog;

import java.util.LinkedList;

/**
 * Plays AI reply audio files one after another. When the queue runs empty the queue-completed
 * listener is called.
 */
public class AiPlayer {

    private final LinkedList<String> mQueue = new LinkedList<>();
    private MediaPlayer mPlayer;
    private boolean mPaused = false;
    /**
     * Becomes true once prepareAsync finishes for the current player, so resume starts playback
     * only after preparation, and a pause made during preparation is honoured when it ends.
     */
    private boolean mPrepared = false;
    private OnQueueCompletedListener mOnQueueCompletedListener;

    public interface OnQueueCompletedListener {
        void onQueueCompleted();
    }

    public void setOnQueueCompletedListener(OnQueueCompletedListener listener) {
        this.mOnQueueCompletedListener = listener;
    }

    /**
     * Adds a file; playback starts at once when nothing is playing.
     */
    public synchronized void addToQueue(String path) {
        mQueue.add(path);
        // mPlayer is null only before the first file, after stop or clearPlay, or after the queue
        // ran empty, so a file added while another plays just waits.
        if (mPlayer == null && !mPaused) {
            playNext();
        }
    }

    public synchronized boolean isPlaying() {
        return mPlayer != null && !mPaused;
    }

    public synchronized void pause() {
        if (mPlayer != null && !mPaused) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            mPaused = true;
        }
    }

    public synchronized void resume() {
        if (mPlayer != null && mPaused) {
            mPaused = false;
            if (mPrepared) {
                mPlayer.start();
            }
        }
    }

    /**
     * Stops the current file and drops the queue.
     */
    public synchronized void stop() {
        mQueue.clear();
        releasePlayer();
    }

    /**
     * Drops the queue and what is playing, ready for a new reply.
     */
    public synchronized void clearPlay() {
        stop();
    }

    private void releasePlayer() {
        mPaused = false;
        mPrepared = false;
        if (mPlayer != null) {
            try {
                // MediaPlayer.stop throws IllegalStateException in some states, e.g. while still
                // preparing; catching it lets release still run.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Runs with the lock held, since only addToQueue and onPlayEnd call it; the previous player is
     * always released before the next path is polled.
     */
    private void playNext() {
        releasePlayer();
        String path = mQueue.poll();
        // On an empty queue the listener runs inside the lock and mPlayer stays null, so the next
        // addToQueue starts playback again.
        if (path == null) {
            if (mOnQueueCompletedListener != null) {
                mOnQueueCompletedListener.onQueueCompleted();
            }
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> onPlayEnd(player));
            player.setOnErrorListener((mp, what, extra) -> {
                DebugLog.e("AiPlayer error:" + what + "," + extra);
                onPlayEnd(player);
                return true;
            });
            player.setOnPreparedListener(mp -> {
                synchronized (AiPlayer.this) {
                    // A player that was replaced or released before it finished preparing is
                    // ignored.
                    if (mPlayer == player) {
                        mPrepared = true;
                        if (!mPaused) {
                            player.start();
                        }
                    }
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A file that fails to set up is skipped by recursing to the next path.
            playNext();
        }
    }

    private synchronized void onPlayEnd(MediaPlayer player) {
        // Events from an already replaced player do nothing, so a stale completion cannot skip a
        // file.
        if (mPlayer == player) {
            playNext();
        }
    }
}
