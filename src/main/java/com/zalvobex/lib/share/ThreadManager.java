/*
 * Lazily creates one main-Looper Handler shared by the share code, using double-checked locking.
 */
package com.zalvobex.lib.share;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，分享 SDK 的调用须在主线程发起
 */
public class ThreadManager {

    /**
     * volatile makes the double-checked locking sound: another thread never sees a partly built
     * Handler.
     */
    private static volatile Handler mainHandler;

    private ThreadManager() {
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadManager.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
