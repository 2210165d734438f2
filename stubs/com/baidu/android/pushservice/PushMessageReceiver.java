/*
 * Stand-in for com.baidu.android.pushservice.PushMessageReceiver (Baidu push SDK, not served by
 * Maven Central): the app's receiver of push events. PushManager sends them to the app's own package
 * as broadcasts with action PushManager.ACTION_RECEIVE; this base class hands each one to the
 * matching method.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the method name, the error code (0 when absent) and the request id from each
 * ACTION_RECEIVE broadcast and calls the matching abstract method. A broadcast with no method or
 * an unknown one is dropped, an absent tag list arrives as an empty list, and onMessage always
 * gets 0 for notifyId and source.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !PushManager.ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        String method = intent.getStringExtra(PushManager.EXTRA_METHOD);
        int errorCode = intent.getIntExtra(PushManager.EXTRA_ERROR_CODE, 0);
        String requestId = intent.getStringExtra(PushManager.EXTRA_REQUEST_ID);
        if (method == null) {
            return;
        }
        switch (method) {
            case PushManager.METHOD_BIND:
                onBind(context, errorCode, intent.getStringExtra(PushManager.EXTRA_APP_ID),
                        intent.getStringExtra(PushManager.EXTRA_USER_ID),
                        intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID), requestId);
                break;
            case PushManager.METHOD_UNBIND:
                onUnbind(context, errorCode, requestId);
                break;
            case PushManager.METHOD_SET_TAGS:
                onSetTags(context, errorCode, list(intent, PushManager.EXTRA_SUCCESS_TAGS),
                        list(intent, PushManager.EXTRA_FAIL_TAGS), requestId);
                break;
            case PushManager.METHOD_DEL_TAGS:
                onDelTags(context, errorCode, list(intent, PushManager.EXTRA_SUCCESS_TAGS),
                        list(intent, PushManager.EXTRA_FAIL_TAGS), requestId);
                break;
            case PushManager.METHOD_LIST_TAGS:
                onListTags(context, errorCode, list(intent, PushManager.EXTRA_TAGS), requestId);
                break;
            case PushManager.METHOD_MESSAGE:
                onMessage(context, intent.getStringExtra(PushManager.EXTRA_MESSAGE),
                        intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT), 0, 0);
                break;
            case PushManager.METHOD_NOTIFICATION_ARRIVED:
                onNotificationArrived(context, intent.getStringExtra(PushManager.EXTRA_TITLE),
                        intent.getStringExtra(PushManager.EXTRA_DESCRIPTION),
                        intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
                break;
            case PushManager.METHOD_NOTIFICATION_CLICKED:
                onNotificationClicked(context, intent.getStringExtra(PushManager.EXTRA_TITLE),
                        intent.getStringExtra(PushManager.EXTRA_DESCRIPTION),
                        intent.getStringExtra(PushManager.EXTRA_CUSTOM_CONTENT));
                break;
            default:
        }
    }

    private static List<String> list(Intent intent, String name) {
        ArrayList<String> list = intent.getStringArrayListExtra(name);
        return list != null ? list : new ArrayList<>();
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString,
                                   int notifyId, int source);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);
}
