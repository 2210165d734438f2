/*
 * Process-wide singleton that builds one download ThreadPoolExecutor from a DownloadConfiguration
 * on the first init call. getInstance uses double-checked locking on a volatile field, and init is
 * synchronized, so racing first calls still create a single pool.
 */
package com.zenlerel.core.download;

import android.content.Context;

import com.zenlerel.core.utils.DebugLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载管理，init 时按配置建立下载线程池
 */
public class DownloadManager {

    private static volatile DownloadManager mInstance;

    private Context mContext;
    private DownloadConfiguration mConfiguration;
    private ThreadPoolExecutor mExecutor;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 只在第一次调用时生效，之后的调用保留已建立的线程池
     */
    public synchronized void init(Context context, DownloadConfiguration configuration) {
        if (mExecutor != null) {
            DebugLog.w("DownloadManager has been initialized");
            return;
        }
        mContext = context.getApplicationContext();
        mConfiguration = configuration != null ? configuration : new DownloadConfiguration();
        // Clamps bad settings: threadNum 0 gives core 1, and maxThreadNum 0 with core 3 gives max
        // 3, since ThreadPoolExecutor rejects a maximum below the core size.
        int core = Math.max(1, mConfiguration.getThreadNum());
        int max = Math.max(core, mConfiguration.getMaxThreadNum());
        // 核心线程数满后任务先排队；无界队列下线程数保持在核心线程数
        mExecutor = new ThreadPoolExecutor(core, max, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Idle threads, core ones included, end after the 60 s keep-alive, so an idle pool holds
        // none.
        mExecutor.allowCoreThreadTimeOut(true);
        DebugLog.i("DownloadManager init threadNum :" + core + ", maxThreadNum :" + max);
    }
}
