/*
 * Configures the shared FileDownloader library and creates download tasks from it. init must run
 * once with the Application before isReady or createDownloadTask is used. The tasks it creates are
 * not started, so callers must call start() themselves.
 */
package com.telvolia.download;

import android.app.Application;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

public class JrDownloadManager {

    public static void init(Application application) {
        // A connect timeout and a read timeout of 15,000 ms each apply to every download
        // connection.
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000)
                        .readTimeout(15_000))).commit();
        //同时下载
        FileDownloader.getImpl().setMaxNetworkThreadCount(3);
    }

    public static boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public static BaseDownloadTask createDownloadTask(String url, String savePath, FileDownloadListener listener) {
        // Progress is reported up to 300 times per task. A failed task is retried up to three
        // times before the listener's error callback runs.
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(savePath)
                .setCallbackProgressTimes(300)
                .setAutoRetryTimes(3)
                .setListener(listener);
        return task;
    }
}
