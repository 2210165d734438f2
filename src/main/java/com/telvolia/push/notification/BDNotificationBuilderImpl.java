/*
 * Adapts the push SDK's CustomPushNotificationBuilder to NotificationBuilderInter, so callers can
 * configure notifications without touching SDK types. Each setJR method forwards its argument
 * unchanged to the matching inherited setter, and no state is kept beyond what the parent builder
 * holds.
 */
package com.telvolia.push.notification;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;

public class BDNotificationBuilderImpl extends CustomPushNotificationBuilder implements NotificationBuilderInter {
    /**
     * The four ints go straight to the parent constructor; NotificationBuilderProxyFactory
     * supplies a layout resource followed by three view ids from that layout.
     */
    public BDNotificationBuilderImpl(int layoutRes, int iconRes, int notificationTitleId, int notificationTextId) {
        super(layoutRes, iconRes, notificationTitleId, notificationTextId);
    }

    @Override
    public void setJRStatusBarIcon(int statusBarIcon) {
        setStatusbarIcon(statusBarIcon);
    }

    @Override
    public void setJRLayoutDrawable(int layoutDrawable) {
        setLayoutDrawable(layoutDrawable);
    }

    @Override
    public void setJRNotificationTitle(String notificationTitle) {
        setNotificationTitle(notificationTitle);
    }

    @Override
    public void setJRNotificationText(String notificationText) {
        setNotificationText(notificationText);
    }

    @Override
    public void setJRNotificationFlags(int flags) {
        setNotificationFlags(flags);
    }

    @Override
    public void setJRNotificationDefaults(int defaults) {
        setNotificationDefaults(defaults);
    }

    @Override
    public void setJRNotificationSound(String sound) {
        setNotificationSound(sound);
    }

    @Override
    public void setJRNotificationVibrate(long[] vibrate) {
        // The array reference is handed to the parent as given; no copy or check happens here.
        setNotificationVibrate(vibrate);
    }

    @Override
    public void setJRChannelId(String channelId) {
        setChannelId(channelId);
    }

    @Override
    public void setJRChannelName(String channelName) {
        setChannelName(channelName);
    }
}
