/*
 * Plays one audio item at a time as a bound service and reports playback to a single remote
 * client, while mirroring the state in a custom notification. Clients call the binder to prepare
 * or play an item. The item's URL is routed through a local caching HTTP proxy before MediaPlayer
 * prepares it asynchronously. onPrepared then reports the duration and may start playback, which
 * kicks off a self-rescheduling progress loop on a main-looper handler. The MediaPlayer, the
 * current AudioResource and the notification views are shared by the binder methods, the player
 * callbacks, the two handlers and a screen-off receiver that opens a lock-screen activity while
 * audio plays.
 */
package com.telvolia.music.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.R;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.permission.PermissionUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.NotificationUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.music.receiver.NotificationBookMusicBroadcast;
import com.telvolia.music.videocache.CacheListener;
import com.telvolia.music.videocache.HttpProxyCacheServer;

import java.io.File;
import java.util.Objects;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.IMusicPlayClient;
import telvolia.kids_iread.IMusicPlayService;

public class MusicPlayService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, CacheListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    /**
     * Created once in onCreate and reused for every item: each new source resets it rather than
     * replacing it, and onDestroy releases it.
     */
    public MediaPlayer mMediaPlayer;
    private static final int MESSAGE_TIME_DELAY = 200;
    /**
     * The what code of the progress message; updateProgress keeps at most one of these queued at a
     * time.
     */
    private static final int MESSAGE_UPDATE_PROGRESS = 16;
    private MusicPlayHandler mMusicPlayHandler;

    private IMusicPlayClient mClient;
    /**
     * Set only once an item with a non-empty URL is accepted in prepareMusicAsync; onPrepared,
     * playMusic and the progress loop all read it.
     */
    private AudioResource mAudio;   //当前播放的音频
    private Notification mNotification = null;
    private NotificationManager mNotificationManager;

    private static final String MUSIC_CHANNEL_ID = "music";
    private NotificationUtils mNotificationUtils;
    private RemoteViews notificationView;
    /**
     * Captured in prepareMusicAsync and read in onPrepared, so the choice made when preparing
     * decides whether playback starts once the player is ready.
     */
    private boolean isAutoPlay = false;

    private OnCacheListener onCacheListener;
    HttpProxyCacheServer proxy;

    /**
     * Updated by the lock-screen broadcast, so a screen-off while the lock activity is already
     * shown does not open it again.
     */
    private boolean mIsLocked = false;

    /**
     * Listens for the system screen-off broadcast and for the app's own lock-screen state
     * broadcast; registerLockScreen subscribes it to both.
     */
    private final BroadcastReceiver lockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.d("onReceive" + intent.toURI() + ",isPlaying:" + mMediaPlayer.isPlaying() + ",mIsLocked:" + mIsLocked);
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                // The lock activity opens only while audio is actually playing and the lock state
                // is off.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying() && !mIsLocked) {
                    Intent lockIntent = new Intent();
                    // The activity is found by an action built from the package name, and the
                    // current AudioResource travels with it under the "musicBook" key.
                    lockIntent.setAction(getPackageName() + ".action.lock");
                    lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("musicBook", mAudio);
                    lockIntent.putExtras(bundle);
                    try {
                        // Starting from the foreground activity uses request code 10.
                        // requireNonNull throws when there is no current activity, and the catch
                        // then starts the activity from the service itself; that path relies on
                        // FLAG_ACTIVITY_NEW_TASK because the service is not an activity.
                        Objects.requireNonNull(MyLifecycleHandler.getCurrentActivity()).startActivityForResult(lockIntent, 10);
                    } catch (Exception e) {
                        e.printStackTrace();
                        startActivity(lockIntent);
                    }
                }
            } else if (TextUtils.equals(action, "com.telvolia.music.lockscreen")) {
                // If the extra is missing, the default true marks the screen as locked.
                mIsLocked = intent.getBooleanExtra("com.telvolia.music.lockscreen", true);
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the service; the cover-loading thread posts bitmaps here so the RemoteViews and
     * notification change off the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 100 is the message that setNotificationBookCover's worker thread sends with the
            // loaded bitmap in obj.
            if (msg.what == 100) {
                Bitmap bitmap = (Bitmap) msg.obj;
                notificationView.setImageViewBitmap(R.id.iv_notification_book_cover, bitmap);
                try {
                    // Reposts under the same id used by every notify and cancel in this class, so
                    // the existing notification is replaced instead of a second one being added.
                    mNotificationManager.notify(1012232, mNotification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Binder handed to clients in onBind. Most calls delegate to the private prepare/play helpers;
     * pause, stop and isPlaying act on the player directly.
     */
    private IBinder mServiceBinder = new IMusicPlayService.Stub() {

        @Override
        public void setMusicPlayClient(IMusicPlayClient listener) {
            // Only one client is held; a later call replaces the earlier one, and every callback
            // goes to whichever was set last.
            mClient = listener;
        }

        @Override
        public void playAudio(AudioResource item) throws RemoteException {
            DebugLog.d("item:" + item);
            // Same path as prepareAsync: prepare with auto-play, so playback starts in onPrepared
            // rather than here.
            prepareMusicAsync(item, true);
        }

        @Override
        public void prepare(AudioResource item) {
            // Prepares without auto-play, so the client must call play after its onPrepared
            // callback.
            prepareMusic(item);
        }

        @Override
        public void play() {
            DebugLog.d("");
            playMusic();
        }


        @Override
        public void seekTo(final int progress) {
            // progress is a percentage of the duration. For example, 50 on a 240000 ms track seeks
            // to 50 * 240000 / 100 = 120000 ms. The progress loop is then restarted immediately so
            // the client sees the new position.
            mMediaPlayer.seekTo(progress * mMediaPlayer.getDuration() / 100);
            updateProgress(0);
        }

        @Override
        public void pause() throws RemoteException {
            // Acts only while playing. It saves the position into the current item, so a caller
            // holding that item can resume from it, and then tells the client.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                setNotificationPlayStatus(0);
                mAudio.setContinuePosition(mMediaPlayer.getCurrentPosition());
                mClient.pause();
            }

        }

        @Override
        public void stop() throws RemoteException {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mClient.stop();
            }
        }

        @Override
        public boolean isPlaying() {
            return mMediaPlayer.isPlaying();
        }

        @Override
        public AudioResource getCurrentMusic() {
            return mAudio;
        }

        @Override
        public void clearData() {
            // The player is reset only when it is currently playing; either way the current item
            // is dropped.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mMediaPlayer.reset();
            }
            mAudio = null;
        }

        @Override
        public void prepareAsync(AudioResource item) {
            prepareMusicAsync(item, true);
        }

        @Override
        public void release() {

        }
    };



    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        DebugLog.e("playMusic onError  what:" + what + " ,extra:" + extra);
        // Returning false lets MediaPlayer go on to call onCompletion, as its contract specifies
        // for unhandled errors.
        return false;
    }

    /**
     * Receives cache percentages (0–100) from checkCachedState, deleteCachedMusic and
     * onCacheAvailable; each call is skipped while no listener is set.
     */
    public interface OnCacheListener {
        void getCacheProgress(int per);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The service itself is the completion, prepared, buffering and error listener, so those
        // callbacks all share this one player's state.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationUtils = NotificationUtils.instance(this);
        // The notification is built before any audio plays; later helpers only update its views
        // and repost it.
        initNotification();
        // Bound to the main looper, so progress polling runs there no matter which thread calls
        // updateProgress.
        mMusicPlayHandler = new MusicPlayHandler(this.getMainLooper());
        registerLockScreen();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mServiceBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(lockScreenReceiver);
        // Pending progress and cover messages are dropped before release, so no handler touches
        // the player or the notification after this point.
        mMusicPlayHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        mMediaPlayer.release();
        if (proxy != null) {
            proxy.shutdown();
        }
    }

    private void prepareMusic(AudioResource item) {
        prepareMusicAsync(item, false);
    }


    private void prepareMusicAsync(AudioResource item, boolean isAutoPlay) {
        DebugLog.d("isAutoPlay:" + isAutoPlay);
        try {
            // A null item does not clear mAudio; it only pauses playback if something is playing
            // and tells the client.
            if (item == null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    if (mClient != null)
                        mClient.pause();
                }
                return;
            }
            if (mClient != null) {
                // Buffering is reported as 0 before loading starts, so the client's indicator does
                // not keep the previous item's value.
                mClient.onBufferingUpdate(0);
            }
            if (!TextUtils.isEmpty(item.getAudioPlayUrl())) {
                // MediaPlayer accepts setDataSource only in its idle state, so reset must come
                // before it. An item with an empty URL is ignored and leaves the current item and
                // player untouched.
                mMediaPlayer.reset();
                mAudio = item;
                // The player is given the proxy's URL, not the original, so data streams through
                // the local cache server.
                mMediaPlayer.setDataSource(getProxyUrl(item.getAudioPlayUrl()));
                this.isAutoPlay = isAutoPlay;
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // Any failure here (I/O, illegal state, remote) is only logged, and the client gets no
            // further callback for this item.
            e.printStackTrace();
        }
    }

    private void playMusic() {
        DebugLog.d("");
        // A zero delay restarts progress polling at once; it then repeats every MESSAGE_TIME_DELAY
        // ms while the player is playing.
        mMediaPlayer.start();
        updateProgress(0);
        setNotificationPlayStatus(1);
        setNotificationBookCover(mAudio);
        setNotificationBookName(mAudio);
        if (mClient != null) {

            try {
                mClient.start(mAudio);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mClient != null) {
            try {
                mClient.playComplete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        DebugLog.d("isPrepareAsync:" + isAutoPlay);
        // The duration is stored on the item before the client hears about it, so the client's
        // onPrepared can read it from the AudioResource.
        int duration = mMediaPlayer.getDuration();
        mAudio.setDuration(duration);
        if (mClient != null) {

            try {
                mClient.onPrepared(mAudio, isAutoPlay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // playMusic runs only after the client has been told, so the client always sees onPrepared
        // before start.
        if (isAutoPlay) {
            playMusic();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        DebugLog.d("");
        // Values of 100 are not forwarded, so the client's last buffering value is the last one
        // below 100.
        if (mClient != null && i != 100) {
            {
                try {
                    mClient.onBufferingUpdate(i);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void updateProgress(int delay) {
        // Any pending tick is removed first, so repeated calls from seekTo and playMusic never run
        // two polling loops in parallel.
        if (mMusicPlayHandler.hasMessages(MESSAGE_UPDATE_PROGRESS)) {
            mMusicPlayHandler.removeMessages(MESSAGE_UPDATE_PROGRESS);
        }
        Message msg = Message.obtain();
        msg.what = MESSAGE_UPDATE_PROGRESS;
        mMusicPlayHandler.sendMessageDelayed(msg, delay);
    }

    private class MusicPlayHandler extends Handler {
        MusicPlayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UPDATE_PROGRESS:
                    if (mMediaPlayer == null || mClient == null) {
                        return;
                    }
                    // The loop ends on its own when playback stops, because the next tick is
                    // scheduled only while the player reports playing.
                    if (mMediaPlayer.isPlaying()) {
                        // 更新进度
                        int curTime = mMediaPlayer.getCurrentPosition();
                        int percent = 0;
                        try {
                            // Position as a whole percent of the duration, e.g. 45000 ms of 180000
                            // ms gives 25. A zero duration throws ArithmeticException, and percent
                            // then stays 0.
                            percent = mMediaPlayer.getCurrentPosition() * 100 / mMediaPlayer.getDuration();
                        } catch (ArithmeticException e) {
                            e.printStackTrace();
                        }
                        try {
                            mClient.update(mAudio, percent, curTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 递归定时
                        updateProgress(MESSAGE_TIME_DELAY);
                    }
            }
        }
    }

    private String getProxyUrl(String url) {
        // The proxy is created on the first call and then reused, because getProxy returns the
        // stored instance once it is set.
        proxy = getProxy(this);
        checkCachedState(url);
        // The service registers as cache listener for this URL, so onCacheAvailable reports
        // progress while the proxy downloads it.
        proxy.registerCacheListener(this, url);
        String proxyUrl = proxy.getProxyUrl(url);
        DebugLog.d("proxyUrl:" + proxyUrl);
        return proxyUrl;
    }

    private void checkCachedState(String url) {
        // An already fully cached URL reports 100 straight away, as no further cache progress may
        // arrive for it.
        if (proxy.isCached(url)) {
            if (onCacheListener != null) {
                onCacheListener.getCacheProgress(100);
            }
        }
    }

    /**
     * Only resets the reported cache progress to 0; the url argument is not read.
     */
    public void deleteCachedMusic(String url) {
        if (onCacheListener != null) {
            onCacheListener.getCacheProgress(0);
        }
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        if (onCacheListener != null) {
            onCacheListener.getCacheProgress(percentsAvailable);
        }
    }

    private void registerLockScreen() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("com.telvolia.music.lockscreen");
        // From API 33 a context-registered receiver must state whether it is exported.
        // NOT_EXPORTED still receives the system screen-off broadcast, along with broadcasts from
        // this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(lockScreenReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(lockScreenReceiver, intentFilter);
        }
    }

    private void initNotification() {
        // Runs only while no notification exists, so the views and intents are built once per
        // service instance.
        if (mNotification == null) {
            if (TDevice.isPhone(getApplicationContext())) {
                // The phone and pad layouts each come in a white variant, used on a dark
                // notification bar, and a black one otherwise.
                if (NotificationUtils.isDarkNotiFicationBar(this)) {
                    notificationView = new RemoteViews(this.getPackageName(), R.layout.notification_music_book_white);
                } else {
                    notificationView = new RemoteViews(this.getPackageName(), R.layout.notification_music_book_black);
                }
            } else {
                if (NotificationUtils.isDarkNotiFicationBar(this)) {
                    notificationView = new RemoteViews(this.getPackageName(), R.layout.notification_music_book_pad_white);
                } else {
                    notificationView = new RemoteViews(this.getPackageName(), R.layout.notification_music_book_pad_black);
                }
            }
            Intent pendingIntent = new Intent();
            pendingIntent.setAction("com.telvolia.music.notification.play");
            // Tapping the notification body opens a player activity, chosen by class name
            // according to the app variant.
            if (CommonUtils.isPrimaryVersion()) {
                pendingIntent.setClassName(getApplicationContext(), "com.telvolia.primary.audio.PrimaryAudioPlayActivity");
            } else {
                pendingIntent.setClassName(getApplicationContext(), "com.telvolia.category.ui.AudioPlayActivity");
            }
            PendingIntent pi;

            // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
            // there and FLAG_UPDATE_CURRENT on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pi = PendingIntent.getActivity(getApplicationContext(), 5, pendingIntent, PendingIntent.FLAG_IMMUTABLE);
            } else
                pi = PendingIntent.getActivity(getApplicationContext(), 5, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.ll_notification_parent, pi);

            // The four button intents share one action and differ only in extras. PendingIntent
            // matching ignores extras, so the distinct request codes 1–4 are what keep them apart.
            Intent previousIntent = new Intent(this, NotificationBookMusicBroadcast.class);
            previousIntent.setAction("com.telvolia.music.notification.play");
            previousIntent.putExtra("notification_play", -10);
            PendingIntent previousPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                previousPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, previousIntent, PendingIntent.FLAG_IMMUTABLE);
            } else
                previousPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.iv_notification_play_pre, previousPendingIntent);

            Intent playIntent = new Intent(this, NotificationBookMusicBroadcast.class);
            playIntent.setAction("com.telvolia.music.notification.play");
            playIntent.putExtra("notification_play", -11);
            PendingIntent playPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                playPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 2, playIntent, PendingIntent.FLAG_IMMUTABLE);
            } else
                playPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 2, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.iv_notification_play_and_stop, playPendingIntent);

            Intent nextIntent = new Intent(this, NotificationBookMusicBroadcast.class);
            nextIntent.setAction("com.telvolia.music.notification.play");
            nextIntent.putExtra("notification_play", -12);
            PendingIntent nextPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                nextPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 3, nextIntent, PendingIntent.FLAG_IMMUTABLE);
            } else
                nextPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 3, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.iv_notification_play_next, nextPendingIntent);

            Intent exitIntent = new Intent(this, NotificationBookMusicBroadcast.class);
            exitIntent.setAction("com.telvolia.music.notification.play");
            exitIntent.putExtra("notification_play", -13);
            // The exit intent also carries the notification id, so the receiver has the id it
            // needs to cancel this notification.
            exitIntent.putExtra("notification_id", 1012232);
            PendingIntent exitPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                exitPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 4, exitIntent, PendingIntent.FLAG_IMMUTABLE);
            } else
                exitPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 4, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(R.id.iv_notification_exit, exitPendingIntent);
            // Where NotificationUtils reports the channel-based version, a low-importance channel
            // is created first. Elsewhere the notification uses maximum priority instead.
            if (NotificationUtils.isCompatVersion()) {
                mNotificationUtils.createNotificationChannel(MUSIC_CHANNEL_ID, "音频播放", NotificationManager.IMPORTANCE_LOW);
                mNotification = mNotificationUtils.getChannelNotification(MUSIC_CHANNEL_ID)
                        .setSmallIcon(R.drawable.icon_notification).build();
            } else {
                mNotification = mNotificationUtils.getNotification().setPriority(Notification.PRIORITY_MAX)
                        .setSmallIcon(R.drawable.icon_notification).build();
            }
            // The same RemoteViews backs both the collapsed and expanded views, so a single update
            // changes both.
            mNotification.bigContentView = notificationView;
            mNotification.contentView = notificationView;
        }
    }

    /**
     * 设置歌曲封面
     */
    private void setNotificationBookCover(AudioResource music) {
        if (music == null) {
            return;
        }
        if (notificationView != null) {
            String cover = music.getAudioCoverUrl();
            DebugLog.d("cover:" + cover);
            // The default cover is shown first, so the previous item's cover never stays on screen
            // while the new one loads or when the item has no cover URL.
            notificationView.setImageViewResource(R.id.iv_notification_book_cover, R.drawable.notification_def_book_cover);
            if (TextUtils.isEmpty(cover)) {
                return;
            }
            // The bitmap is loaded at 120x120 on a worker thread, with the default cover as both
            // placeholder and error image, and then handed to mHandler on the main thread.
            new Thread() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageLoaderManager.getLoader().getBitmap(getApplicationContext(), cover, 120, 120
                            , new ILoader.Options(R.drawable.notification_def_book_cover, R.drawable.notification_def_book_cover));
                    Message message = mHandler.obtainMessage(100);
                    message.obj = bitmap;
                    mHandler.sendMessage(message);
                }
            }.start();
        }
    }

    /**
     * 设置歌曲名
     */
    private void setNotificationBookName(AudioResource music) {
        // Both permission outcomes do the same work, so the name is set and the notification
        // posted whether or not POST_NOTIFICATIONS is granted; a null item cancels the
        // notification instead.
        PermissionUtils.permission(Manifest.permission.POST_NOTIFICATIONS)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (music == null) {
                            mNotificationManager.cancel(1012232);
                            return;
                        }
                        if (notificationView != null) {
                            notificationView.setTextViewText(R.id.tv_notification_book_name, music.getAudioName());
                            mNotificationManager.notify(1012232, mNotification);
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (music == null) {
                            mNotificationManager.cancel(1012232);
                            return;
                        }
                        if (notificationView != null) {
                            notificationView.setTextViewText(R.id.tv_notification_book_name, music.getAudioName());
                            mNotificationManager.notify(1012232, mNotification);
                        }
                    }
                }).request();
    }

    /**
     * 设置播放/暂停
     */
    private void setNotificationPlayStatus(int status) {
        if (notificationView == null) {
            return;
        }
        // Status 0 shows the play icon (paused) and 1 the pause icon (playing). Any other value
        // leaves the icon as it is but still reposts the notification.
        switch (status) {
            case 0:
                notificationView.setImageViewResource(R.id.iv_notification_play_and_stop, R.drawable.notification_play_play);
                break;
            case 1:
                notificationView.setImageViewResource(R.id.iv_notification_play_and_stop, R.drawable.notification_play_pause);
                break;
        }
        DebugLog.d("");
        mNotificationManager.notify(1012232, mNotification);
    }

    public HttpProxyCacheServer getProxy(Context mContext) {
        // This does not store the new instance; getProxyUrl assigns the result to proxy, so later
        // calls return that same server.
        return proxy == null ? new HttpProxyCacheServer(mContext) : proxy;
    }
}
