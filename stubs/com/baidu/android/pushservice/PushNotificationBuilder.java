/*
 * Stand-in for com.baidu.android.pushservice.PushNotificationBuilder (Baidu push SDK, not served by
 * Maven Central): the look of the notifications push shows; it keeps what it is given.
 */
package com.baidu.android.pushservice;

/**
 * Holds the notification settings in protected fields for subclasses to read; each setter only
 * stores its argument.
 */
public abstract class PushNotificationBuilder {

    protected int statusbarIcon;
    protected String notificationTitle;
    protected String notificationText;
    protected int notificationFlags;
    protected int notificationDefaults;
    protected String notificationSound;
    protected long[] notificationVibrate;
    protected String channelId;
    protected String channelName;

    public void setStatusbarIcon(int statusbarIcon) {
        this.statusbarIcon = statusbarIcon;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public void setNotificationFlags(int notificationFlags) {
        this.notificationFlags = notificationFlags;
    }

    public void setNotificationDefaults(int notificationDefaults) {
        this.notificationDefaults = notificationDefaults;
    }

    public void setNotificationSound(String notificationSound) {
        this.notificationSound = notificationSound;
    }

    public void setNotificationVibrate(long[] notificationVibrate) {
        this.notificationVibrate = notificationVibrate;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
