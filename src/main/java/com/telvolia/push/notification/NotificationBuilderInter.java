package com.telvolia.push.notification;

/**
 * 通知栏作为一个能力，不依赖于任何第三方推送实现，以便后期的替换和统一处理
 */
public interface NotificationBuilderInter {
    /**
     * 设置通知栏小图标
     * @param statusBarIcon
     */
    void setJRStatusBarIcon(int statusBarIcon);

    /**
     * 设置大布局的图标
     * @param layoutDrawable
     */
    void setJRLayoutDrawable(int layoutDrawable);

    /**
     * 设置通知栏标题
     * @param title
     */
    void setJRNotificationTitle(String title);

    /**
     * 设置通知栏内容
     * @param text
     */
    void setJRNotificationText(String text);

    /**
     * 设置标志位
     * @param flags
     */
    void setJRNotificationFlags(int flags);

    /**
     * 设置默认项
     * @param defaults
     */
    void setJRNotificationDefaults(int defaults);

    /**
     * 设置声音
     * @param sound
     */
    void setJRNotificationSound(String sound);

    /**
     * 设置震动
     * @param vibrate
     */
    void setJRNotificationVibrate(long[] vibrate);

    /**
     * 设置渠道id
     * @param channelId
     */
    void setJRChannelId(String channelId);

    /**
     * 设置渠道名称
     * @param channelName
     */
    void setJRChannelName(String channelName);
}
