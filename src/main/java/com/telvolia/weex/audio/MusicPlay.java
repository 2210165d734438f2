/*
 * Process-wide entry point for audio playback that starts and binds a playback service, then
 * forwards player commands to the controller that the service returns. The first getInstance call
 * builds the one instance, and its constructor starts the service only when the app is in the
 * foreground. Binding completes asynchronously, so mPlayController stays null until
 * onServiceConnected runs. Until then the forwarding methods do nothing and isPlaying returns
 * false. release unbinds and stops the service and clears the singleton, so the next getInstance
 * binds afresh.
 */
package com.telvolia.weex.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.event.MusicCloseEvent;
import com.telvolia.music.AudioPlayer;
import com.telvolia.weex.service.WxPlayService;
import com.telvolia.weex.service.inter.IPlayController;

import de.greenrobot.event.EventBus;

public class MusicPlay {

    private Intent intent;

    private IPlayController mPlayController;

    /**
     * Volatile so that double-checked locking in getInstance never publishes a partially
     * constructed instance to another thread.
     */
    private static volatile MusicPlay mMusicPlay = null;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service's binder must implement IPlayController, or this cast throws
            // ClassCastException.
            mPlayController = (IPlayController) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared on disconnect so later calls fall back to no-ops instead of using a dead
            // controller.
            mPlayController = null;
        }
    };

    private MusicPlay() {
        startAndBindService();
    }

    private void startAndBindService() {
        // In the background nothing is started and intent stays null, so this instance never
        // receives a controller, and release skips unbinding.
        if (MyLifecycleHandler.isApplicationInForeground()) {
            intent = new Intent(SuperApplication.newInstance().getApplicationContext(), WxPlayService.class);
            // Starting the service as well as binding it keeps the service alive after unbinding,
            // until stopService in release.
            SuperApplication.newInstance().getApplicationContext().startService(intent);
            SuperApplication.newInstance().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The context argument is unused; the application context does all the starting and binding.
     */
    public static MusicPlay getInstance(Context context) {
        if (mMusicPlay == null) {
            synchronized (MusicPlay.class) {
                if (mMusicPlay == null) {
                    mMusicPlay = new MusicPlay();
                }
            }
        }
        return mMusicPlay;
    }

    public void setPlayStatusListener(AudioPlayer.PlayStatusListener listener) {
        if (mPlayController != null) {
            mPlayController.setPlayStatusListener(listener);
        }
    }

    public void setData(Object data) {
        if (mPlayController != null) {
            mPlayController.setData(data);
        }
    }

    public void setPlaySrc(String src) {
        if (mPlayController != null) {
            mPlayController.setSrc(src);
        }
    }

    public void play() {
        DebugLog.d("");
        // The close event is posted even when no controller is bound yet.
        EventBus.getDefault().post(new MusicCloseEvent());
        if (mPlayController != null) {
            mPlayController.play();
        }
    }

    public void resume() {
        if (mPlayController != null) {
            mPlayController.resume();
        }
    }

    public void pause() {
        DebugLog.d("");
        if (mPlayController != null && mPlayController.isPlaying()) {
            mPlayController.pause();
        }
    }

    public void stop() {
        DebugLog.d("");
        if (mPlayController != null) {
            mPlayController.stop();
        }
    }

    public void setTime(int time) {
        DebugLog.d("time:" + time);
        if (mPlayController != null) {
            mPlayController.setTime(time);
        }
    }

    /**
     * Unbinds only when intent was set, which matches the foreground check at startup. Clearing
     * mMusicPlay makes the next getInstance construct and bind a new instance.
     */
    public synchronized void release() {
        if (intent != null) {
            SuperApplication.newInstance().unbindService(serviceConnection);
            SuperApplication.newInstance().stopService(intent);
        }
        mMusicPlay = null;
    }

    public boolean isPlaying() {
        return mPlayController != null && mPlayController.isPlaying();
    }
}
