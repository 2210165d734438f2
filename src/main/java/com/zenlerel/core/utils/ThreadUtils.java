/*
 * Runs a Runnable on the main thread through one shared main-looper Handler. On the main thread it
 * runs before returning; elsewhere it is queued and the caller returns at once.
 */
package com.zenlerel.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具类
 */
public class ThreadUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /**
     * 在主线程执行：当前已在主线程时直接执行，否则投递到主线程
     */
    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
