/*
 * Bound service around a single AudioPlayer: onCreate creates the player and registers a
 * screen-off receiver, and each bind returns a PlayBinder that forwards IPlayController calls to
 * that player. setData keeps the latest AudioBean. When the screen turns off during playback, the
 * service stops the CalculateTimer singleton and starts an activity through an implicit action
 * derived from the package name, passing the stored bean as "musicInfo". onDestroy unregisters the
 * receiver and releases the player.
 */
package com.telvolia.weex.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.beltebex.CalculateTimer;
import com.telvolia.music.AudioPlayer;
import com.telvolia.weex.bean.AudioBean;
import com.telvolia.weex.service.inter.IPlayController;

public class WxPlayService extends Service {
    private AudioPlayer mAudioPlayer;
    private AudioBean audioBean;
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but all binders drive the service's one player.
        return new PlayBinder();
    }

    public class PlayBinder extends Binder implements IPlayController{


        @Override
        public void setSrc(String src) {
            // The forwarding calls rely on onCreate having made the player, which the framework
            // runs before onBind.
            mAudioPlayer.setSrc(src);
        }

        @Override
        public void play() {
            mAudioPlayer.play();
        }

        @Override
        public void playSrc(String src) {
            mAudioPlayer.playSrc(src);
        }

        @Override
        public void resume() {
            // resume maps to the player's continuePlaying.
            mAudioPlayer.continuePlaying();
        }

        @Override
        public void pause() {
            mAudioPlayer.pause();
        }

        @Override
        public void stop() {
            mAudioPlayer.stop();
        }

        @Override
        public void setTime(int time) {
            // The value goes to seek unchanged, in whatever unit AudioPlayer uses.
            mAudioPlayer.seek(time);
        }

        @Override
        public void release() {
            mAudioPlayer.release();
        }

        @Override
        public void setPlayStatusListener(AudioPlayer.PlayStatusListener listener) {
            mAudioPlayer.setPlayStatusListener(listener);
        }

        @Override
        public void setData(Object data) {
            // Null or any other type fails instanceof and is ignored, so the previous bean is
            // kept.
            if (data instanceof AudioBean){
                audioBean = (AudioBean) data;
            }
        }

        @Override
        public boolean isPlaying() {
            return mAudioPlayer.isPlaying();
        }
    }

    private void initAudioPlayer(){
        if (mAudioPlayer == null){
            mAudioPlayer = getAudioPlayer();
        }
    }
    private AudioPlayer getAudioPlayer(){
        return new AudioPlayer();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initAudioPlayer();
        registerLockScreen();
    }
    private void registerLockScreen(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Android 13 and later require an export flag on runtime registration, so the receiver is
        // registered as not exported; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(lockScreenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            //noinspection UnspecifiedRegisterReceiverFlag
            registerReceiver(lockScreenReceiver, filter);
        }
    }

    private final BroadcastReceiver lockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //息屏时判断是否在播放，是则起Activity
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                // audioBean is still null if setData never received an AudioBean, and then the
                // extra is null.
                if (mAudioPlayer != null && mAudioPlayer.isPlaying()){
                    CalculateTimer.getInstance().stop();
                    Intent lockIntent = new Intent();
                    // For a package "com.example.app", the action becomes
                    // "com.example.app.action.lock".
                    lockIntent.setAction(getApplication().getPackageName() + ".action.lock");
                    lockIntent.putExtra("musicInfo",audioBean);
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                    // context.
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(lockIntent);
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(lockScreenReceiver);
        mAudioPlayer.release();
    }
}
