/*
 * Stand-in for tv.danmaku.ijk.media.player.IjkMediaPlayer (ijkplayer, not served by Maven Central):
 * hands the work to android.media.MediaPlayer. Like ijkplayer it takes calls in any state: a call
 * that MediaPlayer would refuse in the current state does nothing (or gives 0), and the speed is
 * kept and put on the playback whenever it runs. Options are kept; MediaPlayer has no use for them.
 * After release() the next setDataSource starts a new MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR, END }

    private MediaPlayer player;
    private State state = State.END;
    private String dataSource;
    private float speed = 1.0f;
    /**
     * The speed the current MediaPlayer plays at.
     */
    private float playerSpeed = 1.0f;
    private final Map<String, Long> options = new HashMap<>();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    public IjkMediaPlayer() {
        newPlayer();
    }

    private void newPlayer() {
        player = new MediaPlayer();
        playerSpeed = 1.0f;
        state = State.IDLE;
        player.setOnPreparedListener(mp -> {
            state = State.PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
        player.setOnCompletionListener(mp -> {
            state = State.COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            state = State.ERROR;
            return onErrorListener != null && onErrorListener.onError(this, what, extra);
        });
    }

    private boolean in(State... states) {
        for (State s : states) {
            if (state == s) {
                return true;
            }
        }
        return false;
    }

    public void setDataSource(String path) throws IOException {
        if (state == State.END) {
            newPlayer();
        }
        player.setDataSource(path);
        dataSource = path;
        state = State.INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * Kept by category and name.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void prepareAsync() {
        if (in(State.INITIALIZED, State.STOPPED)) {
            state = State.PREPARING;
            player.prepareAsync();
        }
    }

    public void start() {
        if (in(State.PREPARED, State.STARTED, State.PAUSED, State.COMPLETED)) {
            player.start();
            state = State.STARTED;
            applySpeed();
        }
    }

    public void pause() {
        if (in(State.STARTED, State.PAUSED)) {
            player.pause();
            state = State.PAUSED;
        }
    }

    public void stop() {
        if (in(State.PREPARED, State.STARTED, State.PAUSED, State.STOPPED, State.COMPLETED)) {
            player.stop();
            state = State.STOPPED;
        }
    }

    public void reset() {
        if (state != State.END) {
            player.reset();
            playerSpeed = 1.0f;
            state = State.IDLE;
        }
        dataSource = null;
    }

    public void release() {
        if (state != State.END) {
            player.release();
            state = State.END;
        }
        dataSource = null;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        // Setting the playback params of a paused player would start it, so only a running one
        // takes the speed now; start() puts it on later.
        if (state == State.STARTED && speed != playerSpeed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                playerSpeed = speed;
            } catch (IllegalStateException | IllegalArgumentException e) {
                // The source cannot play at this speed: it plays on at the one it has.
            }
        }
    }

    public boolean isPlaying() {
        return state == State.STARTED && player.isPlaying();
    }

    public long getCurrentPosition() {
        if (in(State.PREPARED, State.STARTED, State.PAUSED, State.STOPPED, State.COMPLETED)) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (in(State.PREPARED, State.STARTED, State.PAUSED, State.STOPPED, State.COMPLETED)) {
            return player.getDuration();
        }
        return 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
