/*
 * Holds one process-wide NotificationBuilderInter in a static field and exposes static setters
 * that forward to it, so the rest of the app sets notification options without knowing which push
 * implementation is behind them. initNotificationBuilder must run before any setter; each setter
 * first calls checkInit, which throws if no builder has been stored.
 */
package com.telvolia.push.notification;

/**
 * 推送平台切换的时候，统一通知栏的设置，直接初始化对应第三方的通知栏实现即可
 */
public class NotificationBuilderManager {
    /**
     * Shared by every static setter and assigned only through initNotificationBuilder.
     */
    private static NotificationBuilderInter mNotificationBuilderInter;
    /**
     * Replaces any earlier builder; storing null makes every later setter throw, since checkInit
     * only tests for null.
     */
    public static void initNotificationBuilder(NotificationBuilderInter notificationBuilder){
        NotificationBuilderManager.mNotificationBuilderInter = notificationBuilder;
    }

    /**
     * Guard shared by all ten setters: an uninitialized builder fails fast with a RuntimeException
     * instead of a NullPointerException inside the forwarded call.
     */
    private static void checkInit(){
        if(mNotificationBuilderInter == null){
            throw new RuntimeException("Y must cal initNotificationBuilder method first");
        }
    }

    public static void setDefaultNotificationBuilder(){

    }

    /**
     * 设置通知栏小图标
     * @param statusBarIcon
     */
    public static void setStatusBarIcon(int statusBarIcon){
        // Every setter follows this order, check then forward, so the throw happens before any
        // option reaches the builder.
        checkInit();
        mNotificationBuilderInter.setJRStatusBarIcon(statusBarIcon);
    }

    /**
     * 设置大布局的图标
     * @param layoutDrawable
     */
    public static void setLayoutDrawable(int layoutDrawable){
        checkInit();
        mNotificationBuilderInter.setJRLayoutDrawable(layoutDrawable);
    }

    /**
     * 设置通知栏标题
     * @param title
     */
    public static void setNotificationTitle(String title){
        checkInit();
        mNotificationBuilderInter.setJRNotificationTitle(title);
    }

    /**
     * 设置通知栏内容
     * @param text
     */
    public static void setNotificationText(String text){
        checkInit();
        mNotificationBuilderInter.setJRNotificationText(text);
    }

    /**
     * 设置标志位
     * @param flags
     */
    public static void setNotificationFlags(int flags){
        checkInit();
        mNotificationBuilderInter.setJRNotificationFlags(flags);
    }

    /**
     * 设置默认项
     * @param defaults
     */
    public static void setNotificationDefaults(int defaults){
        checkInit();
        mNotificationBuilderInter.setJRNotificationDefaults(defaults);
    }

    /**
     * 设置声音
     * @param sound
     */
    public static void setNotificationSound(String sound){
        checkInit();
        mNotificationBuilderInter.setJRNotificationSound(sound);
    }

    /**
     * 设置震动
     * @param vibrate
     */
    public static void setNotificationVibrate(long[] vibrate){
        checkInit();
        mNotificationBuilderInter.setJRNotificationVibrate(vibrate);
    }

    /**
     * 设置渠道id
     * @param channelId
     */
    public static void setChannelId(String channelId){
        checkInit();
        mNotificationBuilderInter.setJRChannelId(channelId);
    }

    /**
     * 设置渠道名称
     * @param channelName
     */
    public static void setChannelName(String channelName){
        checkInit();
        mNotificationBuilderInter.setJRChannelName(channelName);
    }
}
