/*
 * Wraps one PushInter for the whole process and forwards every call to the implementation it was
 * built with. getInstance builds the wrapper lazily with double-checked locking, so only the first
 * call's argument is kept.
 */
package com.telvolia.push;

import android.content.Context;

import java.util.List;

/**
 * push function proxy
 */
public class PushProxy implements PushInter {

    /**
     * volatile lets a thread that skips the lock still see a fully constructed proxy once the
     * field is non-null.
     */
    private static volatile PushProxy mProxy;
    /**
     * mPush is fixed at construction, and a null here makes every forwarding method throw
     * NullPointerException.
     */
    private PushInter mPush;

    private PushProxy(PushInter push) {
        mPush = push;
    }

    /**
     * Later arguments are ignored, so getInstance(a) followed by getInstance(b) returns the proxy
     * wrapping a both times.
     */
    public static PushProxy getInstance(PushInter push) {
        if (mProxy == null) {
            synchronized (PushProxy.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a proxy.
                if (mProxy == null) {
                    mProxy = new PushProxy(push);
                }
            }
        }
        return mProxy;
    }

    @Override
    public void initPush(Context context, String appId, String appKey) {
        mPush.initPush(context, appId, appKey);
    }

    @Override
    public void stopPush(Context context) {
        mPush.stopPush(context);
    }

    @Override
    public void reStartPush(Context context) {
        mPush.reStartPush(context);
    }

    @Override
    public void resumePush(Context context) {
        mPush.resumePush(context);
    }

    @Override
    public boolean isPushEnabled(Context context) {
        return mPush.isPushEnabled(context);
    }

    @Override
    public void setNoDisturbMode(Context context, int beginHour, int beginMinute, int endHour, int endMinute) {
        mPush.setNoDisturbMode(context, beginHour, beginMinute, endHour, endMinute);
    }

    @Override
    public void setTags(Context context, List<String> tags) {
        mPush.setTags(context, tags);
    }

    @Override
    public void delTags(Context context, List<String> tags) {
        mPush.delTags(context, tags);
    }

    @Override
    public void setNotificationBuilder(Context context, int id, Object nm) {
        mPush.setNotificationBuilder(context, id, nm);
    }

    @Override
    public void setDefaultNotificationBuilder(Context context, Object nm) {
        mPush.setDefaultNotificationBuilder(context, nm);
    }
}
