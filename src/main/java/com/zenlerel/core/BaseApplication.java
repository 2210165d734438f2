/*
 * Sets up process-wide services when the application starts and exposes the application context
 * and a lazily built Volley request queue through static accessors. onCreate stores the context
 * first, then sets up debug logging, the download manager, Util and ParameterManager in that
 * order. getContext and getRequestQueue only work after onCreate has run. onTerminate releases the
 * shared network observable.
 */
package com.zenlerel.core;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenlerel.core.download.DownloadConfiguration;
import com.zenlerel.core.download.DownloadManager;
import com.zenlerel.core.networkobserver.NetWorkObservable;
import com.zenlerel.core.pm.ParameterManager;
import com.zenlerel.core.system.SystemProperty;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.view.Util;

/**
 * 基类
 */
public class BaseApplication extends Application {

    private static volatile RequestQueue mRequestQueue;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the init steps so that they, and later getRequestQueue, can read
        // getContext.
        context = this;
        initDebugLog();
        initDownLoadConfig();
        Util.init(this);
        ParameterManager.startUp(this);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * queue, and the class lock keeps racing first callers from creating two queues.
     */
    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            synchronized (BaseApplication.class) {
                if (mRequestQueue == null) {
                    mRequestQueue = Volley.newRequestQueue(context);
                }
            }
        }
        return mRequestQueue;
    }

    public static Context getContext() {
        return context;
    }

    private void initDebugLog() {
        String pkgName = getPackageName();
        // Uses the last dot-separated segment of the package name as the log key, e.g.
        // "com.zenlerel.demo" gives "demo"; with no dot, lastIndexOf returns -1 and the whole name
        // is used.
        String key = pkgName.substring(pkgName.lastIndexOf(".") + 1, pkgName.length());
        DebugLog.initDebug(key, SystemProperty.getSystemLogDebug());
    }

    private void initDownLoadConfig() {
        DownloadConfiguration configuration = new DownloadConfiguration();
        configuration.setMaxThreadNum(10);
        configuration.setThreadNum(5);
        DownloadManager.getInstance().init(this,configuration);
    }

    @Override
    public void onTerminate() {
        NetWorkObservable.getInstance().release();
        super.onTerminate();
    }




}
