/*
 * Wraps a context to create notification channels and builders. On API 26 and up a channel is
 * created and builders take its id. Below that, channel creation is skipped and builders use the
 * constructor without a channel. The NotificationManager is looked up lazily and cached per
 * instance, and since instance returns a new wrapper on each call, the cache is not shared.
 */
package com.telvolia.corelib.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

/**
 * 通知：8.0 以上走 NotificationChannel
 */
public class NotificationUtils extends ContextWrapper {
    private NotificationManager mManager;

    private NotificationUtils(Context base) {
        super(base);
    }

    public static NotificationUtils instance(Context context) {
        // The application context is preferred, so the wrapper does not hold an Activity. The
        // given context is used when the application context is null.
        return new NotificationUtils(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * 是否需要 NotificationChannel（Android 8.0 及以上）
     */
    public static boolean isCompatVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 通知栏是否为深色背景（系统夜间模式）
     */
    public static boolean isDarkNotiFicationBar(Context context) {
        // The mask isolates the night-mode bits. UNDEFINED and NO both give false.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    public void createNotificationChannel(String channelId, String channelName, int importance) {
        if (isCompatVersion()) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            // Channels created here vibrate no and play no sound. Once a channel exists, creating
            // it again with the same id does not change these settings.
            channel.enableVibration(false);
            channel.setSound(null, null);
            getManager().createNotificationChannel(channel);
        }
    }

    public Notification.Builder getChannelNotification(String channelId) {
        if (isCompatVersion()) {
            // setAutoCancel(false) keeps the notification after the user taps it.
            return new Notification.Builder(getApplicationContext(), channelId).setAutoCancel(false);
        }
        // Below API 26, channelId is ignored.
        return getNotification();
    }

    @SuppressWarnings("deprecation")
    public Notification.Builder getNotification() {
        return new Notification.Builder(getApplicationContext()).setAutoCancel(false);
    }
}
