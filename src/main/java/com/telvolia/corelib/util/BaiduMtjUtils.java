package com.telvolia.corelib.util;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 百度统计事件
 */
public class BaiduMtjUtils {

    private BaiduMtjUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 事件次数统计
     */
    public static void onEvent(Context context, String eventId, String label) {
        DebugLog.d("eventId:" + eventId + ",label:" + label);
        StatService.onEvent(context, eventId, label);
    }

    /**
     * 事件次数统计，一次计 acc 次
     */
    public static void onEventNum(Context context, String eventId, String label, int acc) {
        DebugLog.d("eventId:" + eventId + ",label:" + label + ",acc:" + acc);
        StatService.onEvent(context, eventId, label, acc);
    }

    /**
     * 事件时长统计开始，与 onEventEnd 成对使用
     */
    public static void onEventStart(Context context, String eventId, String label) {
        DebugLog.d("eventId:" + eventId + ",label:" + label);
        StatService.onEventStart(context, eventId, label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        DebugLog.d("eventId:" + eventId + ",label:" + label);
        StatService.onEventEnd(context, eventId, label);
    }

    /**
     * 事件时长统计，时长单位毫秒
     */
    public static void onEventDuration(Context context, String eventId, String label, long milliseconds) {
        DebugLog.d("eventId:" + eventId + ",label:" + label + ",duration:" + milliseconds);
        StatService.onEventDuration(context, eventId, label, milliseconds);
    }
}
