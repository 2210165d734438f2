/*
 * Provides a static facade for push. init stores one PushInter in a static field, and every other
 * method first calls checkInit and then forwards its arguments to that implementation. init must
 * therefore run before any other call, or each call throws a RuntimeException. The class also
 * holds the Xiaomi and Oppo credentials that BDPushImpl passes to PushManager.
 */
package com.telvolia.push;

import android.content.Context;

import java.util.List;

/**
 * 推送主要代理类
 */
public class JRPushManager {
    private static PushInter mPushInter;
    /**
     * BDPushImpl.initWithApiKey reads these four values for the Xiaomi and Oppo proxy setup.
     */
    public static final String xmAppId = "YOUR_XIAOMI_APP_ID";
    public static final String xmAppKey = "YOUR_XIAOMI_APP_KEY";
    public static final String opAppKey = "YOUR_OPPO_APP_KEY";
    public static final String opAppSecret = "YOUR_OPPO_APP_SECRET";

    /**
     * A later call replaces the stored implementation, and passing null makes every later call
     * fail checkInit.
     */
    public static void init(PushInter push) {
        mPushInter = push;
    }

    private static void checkInit() {
        if (mPushInter == null) {
            throw new RuntimeException("JRPushManager is not init,please call init method first!");
        }
    }

    public static void initPush(Context context, String appId, String appKey) {
        checkInit();
        // appId and appKey fill the second and third parameters of PushInter.initPush. BDPushImpl
        // names these userId and sex and does not use them.
        mPushInter.initPush(context, appId, appKey);
    }

    public static void stopPush(Context context) {
        checkInit();
        mPushInter.stopPush(context);
    }

    public static void reStartPush(Context context) {
        checkInit();
        mPushInter.reStartPush(context);
    }

    public static void resumePush(Context context) {
        checkInit();
        mPushInter.resumePush(context);
    }

    public static boolean isPushEnabled(Context context) {
        checkInit();
        return mPushInter.isPushEnabled(context);
    }

    public static void setNoDisturbMode(Context context, int beginHour, int beginMinute, int endHour, int endMinute) {
        checkInit();
        mPushInter.setNoDisturbMode(context, beginHour, beginMinute, endHour, endMinute);
    }

    public static void setTags(Context context, List<String> tags) {
        checkInit();
        mPushInter.setTags(context, tags);
    }

    public static void delTags(Context context, List<String> tags) {
        checkInit();
        mPushInter.delTags(context, tags);
    }

    public static void setNotificationBuilder(Context context, int id, Object customNotificationBuilder) {
        checkInit();
        mPushInter.setNotificationBuilder(context, id, customNotificationBuilder);
    }

    public static void setDefaultNotificationBuilder(Context context, Object notificationBuilder) {
        checkInit();
        mPushInter.setDefaultNotificationBuilder(context, notificationBuilder);
    }
}
