/*
 * Maps a network image URL to a file in the app cache directory, named by the URL's last path
 * segment. If that file exists, its file URI is returned. Otherwise a download to that file is
 * started and an empty string is returned, so the URI is only available on a later call after the
 * download completes.
 */
package com.telvolia.download;

import android.net.Uri;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;

import java.io.File;

public class ApngImageFileDownloader {


    private static final String apngCacheDir = SuperApplication.newInstance().getCacheDir().getAbsolutePath();

    public static String getApngImageLocalUrl(String netWorkUrl) {
        if (TextUtils.isEmpty(netWorkUrl)) return "";
        String localName = getApngImageLocalName(netWorkUrl);
        File file = new File(apngCacheDir, localName);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        } else {
            // The download is not awaited; it runs on the download library's own threads.
            downloadApngFile(netWorkUrl, file);
        }
        return "";
    }


    public static String getApngImageLocalName(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.contains("/")) {
            // For "a/b/c.png" the last slash is at index 3, so the substring starts at 4 and gives
            // "c.png".
            int index = url.lastIndexOf("/") + 1;
            return url.substring(index);
        }
        return "";
    }

    private static void downloadApngFile(String netWorkUrl, File file) {
        JrDownloadManager.createDownloadTask(netWorkUrl, file.getAbsolutePath(), new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                DebugLog.d("imageFilePath:" + task.getTargetFilePath());
            }
        }).start();
    }


}
