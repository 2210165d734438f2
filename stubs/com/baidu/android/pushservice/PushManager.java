/*
 * Stand-in for com.baidu.android.pushservice.PushManager (Baidu push SDK, not served by Maven
 * Central): push on this device alone. It keeps its state (started or stopped, tags, quiet hours,
 * vendor channels, notification builders) and answers each call as the service would, through a
 * broadcast to the app's own package with action ACTION_RECEIVE, which the app's
 * PushMessageReceiver gets when the manifest declares it for that action. Binding gives the device a
 * user id and channel id of its own, kept across starts. No server sends messages here.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class PushManager {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    static final String EXTRA_METHOD = "method";
    static final String EXTRA_ERROR_CODE = "error_code";
    static final String EXTRA_REQUEST_ID = "request_id";
    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_SUCCESS_TAGS = "success_tags";
    static final String EXTRA_FAIL_TAGS = "fail_tags";
    static final String EXTRA_TAGS = "tags";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_DESCRIPTION = "description";

    static final String METHOD_BIND = "method_bind";
    static final String METHOD_UNBIND = "method_unbind";
    static final String METHOD_SET_TAGS = "method_set_tags";
    static final String METHOD_DEL_TAGS = "method_del_tags";
    static final String METHOD_LIST_TAGS = "method_list_tags";
    static final String METHOD_MESSAGE = "message";
    static final String METHOD_NOTIFICATION_ARRIVED = "notification_arrived";
    static final String METHOD_NOTIFICATION_CLICKED = "notification_clicked";

    /**
     * The bind error for a start without an api key: the request's parameters are not valid.
     */
    public static final int ERROR_PARAMS_NOT_VALID = 30602;

    private static final String PREFS = "baidu_push_standin";
    private static final String KEY_API_KEY = "api_key";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CHANNEL_ID = "channel_id";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_NO_DISTURB = "no_disturb";
    private static final String KEY_PROXY = "proxy_";

    private static final Map<Integer, PushNotificationBuilder> BUILDERS = new HashMap<>();
    private static PushNotificationBuilder defaultBuilder;
    private static final Random RANDOM = new Random();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Intent event(Context context, String method, int errorCode) {
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_METHOD, method);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        intent.putExtra(EXTRA_REQUEST_ID, Long.toString(Math.abs(RANDOM.nextLong()), 16));
        return intent;
    }

    private static String newId() {
        return Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits()));
    }

    /**
     * This stub ignores loginType and always takes the third argument as an api key; Baidu's SDK
     * uses loginType to choose how that argument is read.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = prefs(context);
        if (TextUtils.isEmpty(apiKey)) {
            context.sendBroadcast(event(context, METHOD_BIND, ERROR_PARAMS_NOT_VALID));
            return;
        }
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_API_KEY, apiKey).putBoolean(KEY_STOPPED, false);
        if (!prefs.contains(KEY_USER_ID)) {
            editor.putString(KEY_USER_ID, newId()).putString(KEY_CHANNEL_ID, newId());
        }
        editor.apply();
        bind(context);
    }

    private static void bind(Context context) {
        SharedPreferences prefs = prefs(context);
        Intent intent = event(context, METHOD_BIND, 0);
        intent.putExtra(EXTRA_APP_ID, prefs.getString(KEY_API_KEY, ""));
        intent.putExtra(EXTRA_USER_ID, prefs.getString(KEY_USER_ID, ""));
        intent.putExtra(EXTRA_CHANNEL_ID, prefs.getString(KEY_CHANNEL_ID, ""));
        context.sendBroadcast(intent);
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        context.sendBroadcast(event(context, METHOD_UNBIND, 0));
    }

    /**
     * Binds again with the api key of the last start; does nothing before any start.
     */
    public static void reStartWork(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_API_KEY)) {
            return;
        }
        prefs.edit().putBoolean(KEY_STOPPED, false).apply();
        bind(context);
    }

    public static void resumeWork(Context context) {
        reStartWork(context);
    }

    public static boolean isPushEnabled(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.contains(KEY_API_KEY) && !prefs.getBoolean(KEY_STOPPED, false);
    }

    /**
     * This stub only stores the window, and no code here reads it back; Baidu's SDK holds back
     * notifications during those hours.
     */
    public static void setNoDisturbMode(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        prefs(context).edit()
                .putString(KEY_NO_DISTURB, startHour + ":" + startMinute + "-" + endHour + ":" + endMinute)
                .apply();
    }

    public static void setTags(Context context, List<String> tags) {
        SharedPreferences prefs = prefs(context);
        Set<String> kept = new HashSet<>(prefs.getStringSet(KEY_TAGS, new HashSet<>()));
        ArrayList<String> done = new ArrayList<>();
        if (tags != null) {
            for (String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    kept.add(tag);
                    done.add(tag);
                }
            }
        }
        prefs.edit().putStringSet(KEY_TAGS, kept).apply();
        Intent intent = event(context, METHOD_SET_TAGS, 0);
        intent.putStringArrayListExtra(EXTRA_SUCCESS_TAGS, done);
        intent.putStringArrayListExtra(EXTRA_FAIL_TAGS, new ArrayList<>());
        context.sendBroadcast(intent);
    }

    public static void delTags(Context context, List<String> tags) {
        SharedPreferences prefs = prefs(context);
        Set<String> kept = new HashSet<>(prefs.getStringSet(KEY_TAGS, new HashSet<>()));
        ArrayList<String> done = new ArrayList<>();
        ArrayList<String> failed = new ArrayList<>();
        if (tags != null) {
            for (String tag : tags) {
                if (kept.remove(tag)) {
                    done.add(tag);
                } else {
                    failed.add(tag);
                }
            }
        }
        prefs.edit().putStringSet(KEY_TAGS, kept).apply();
        Intent intent = event(context, METHOD_DEL_TAGS, 0);
        intent.putStringArrayListExtra(EXTRA_SUCCESS_TAGS, done);
        intent.putStringArrayListExtra(EXTRA_FAIL_TAGS, failed);
        context.sendBroadcast(intent);
    }

    public static synchronized void setNotificationBuilder(Context context, int builderId,
                                                           PushNotificationBuilder builder) {
        BUILDERS.put(builderId, builder);
    }

    public static synchronized void setDefaultNotificationBuilder(Context context, PushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    private static void setProxy(Context context, String vendor, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_PROXY + vendor, enabled).apply();
    }

    public static void enableHuaweiProxy(Context context, boolean enabled) {
        setProxy(context, "huawei", enabled);
    }

    /**
     * This stub ignores appId and appKey and records only the flag; Baidu's SDK passes them on to
     * register the device with Xiaomi's push.
     */
    public static void enableXiaomiProxy(Context context, boolean enabled, String appId, String appKey) {
        setProxy(context, "xiaomi", enabled);
    }

    /**
     * This stub ignores appKey and appSecret and records only the flag; Baidu's SDK uses them to
     * register the device with OPPO's push.
     */
    public static void enableOppoProxy(Context context, boolean enabled, String appKey, String appSecret) {
        setProxy(context, "oppo", enabled);
    }

    public static void enableVivoProxy(Context context, boolean enabled) {
        setProxy(context, "vivo", enabled);
    }
}
