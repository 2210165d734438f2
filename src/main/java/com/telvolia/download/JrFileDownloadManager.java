/*
 * Downloads a URL to a file once per ETag, and reuses a saved file when the server's etag matches
 * the one stored in FileDownloadDBUtils. download first sends a GET request, closes its body
 * unread and keeps only the etag header. realDownload then either joins a running task with the
 * same key or starts a new one. On completion, the url, path and ETag are recorded in the
 * database. The tasks and repeatCallbacks maps are shared state, changed only inside the
 * synchronized realDownload and finishTask.
 */
package com.telvolia.download;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.telvolia.callback.DownloadCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.download.db.FileDownloadDBUtils;
import com.telvolia.download.model.FileDownloadModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Singleton held by a lazy holder class. The static tasks and repeatCallbacks maps are created in
 * the private constructor, so they exist only after getInstance() has run.
 */
public class JrFileDownloadManager extends JrDownloadManager {

    /**
     * Tasks still running, keyed as in realDownload. finishTask removes an entry when its task
     * completes or fails.
     */
    private static Map<String, BaseDownloadTask> tasks;
    /**
     * Callbacks of duplicate requests that wait on a running task with the same key.
     */
    private static Map<String, List<DownloadCallback>> repeatCallbacks;

    public static JrFileDownloadManager getInstance() {
        return MInstanceHolder.mInstance;
    }

    private JrFileDownloadManager() {
        tasks = new HashMap<>();
        repeatCallbacks = new HashMap<>();
    }

    public void download(final String url, final String savePath, final DownloadCallback callback) {
        try {
            Request.Builder builder = new Request.Builder().header("User-Agent", "WeAppPlusPlayground/1.0").url(url);
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(builder.build());
            // onFailure, and a success for a matching ETag, are delivered on OkHttp's background
            // thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure, a file recorded earlier for this URL is reported as
                    // success. Failure is reported only when no record exists.
                    if (callback != null) {
                        FileDownloadModel fileModel = FileDownloadDBUtils.getInstance().queryByUrl(url);
                        if (fileModel == null) {
                            callback.failed();
                        } else {
                            callback.success(fileModel.getFilePath());
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String eTag = response.headers().get("etag");
                    response.close();
                    final FileDownloadModel fileModel = FileDownloadDBUtils.getInstance().queryByUrl(url);
                    if (fileModel == null) {
                        realDownload(url, savePath, callback, eTag);
                    } else {
                        DebugLog.d("eTag:" + eTag + ",oldTag:" + fileModel.getETag());
                        // TextUtils.equals treats two nulls as equal, so a response without an
                        // etag reuses a record that was also saved without one.
                        if (TextUtils.equals(eTag, fileModel.getETag())) {
                            if (callback != null) {
                                callback.success(fileModel.getFilePath());
                            }
                        } else {
                            realDownload(url, savePath, callback, eTag);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.failed();
            }
        }
    }

    /**
     * Clears the key's task and returns its waiting callbacks, or an empty list. This way
     * completed and error notify each waiter once, and later requests start a new task.
     */
    private synchronized List<DownloadCallback> finishTask(String key) {
        tasks.remove(key);
        List<DownloadCallback> waiting = repeatCallbacks.remove(key);
        return waiting == null ? new ArrayList<>() : waiting;
    }

    private synchronized void realDownload(final String url, final String savePath, final DownloadCallback callback, final String eTag) {
        // Tasks are keyed by ETag, or by URL when there is none. A second request with the same key
        // only queues its callback and is told of success when the first task completes, or of
        // failure on error.
        final String key = eTag != null ? eTag : url;
        // Two different URLs that share ETag "abc" share one task, so the second caller is told of
        // success with the first request's savePath.
        BaseDownloadTask task = tasks.get(key);
        if (task != null) {
            List<DownloadCallback> waiting = repeatCallbacks.get(key);
            if (waiting == null) {
                waiting = new ArrayList<>();
                repeatCallbacks.put(key, waiting);
            }
            waiting.add(callback);
            return;
        }
        task = createDownloadTask(url, savePath, new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                // finishTask runs first, so a request that arrives during these callbacks starts a
                // fresh task instead of joining a finished one.
                List<DownloadCallback> waiting = finishTask(key);
                if (callback != null) {
                    callback.success(savePath);
                }
                for (DownloadCallback call : waiting) {
                    if (call != null) {
                        call.success(savePath);
                    }
                }
                // Written after the callbacks, with this request's ETag, so the next download of
                // this url can skip the transfer while the etag is unchanged.
                FileDownloadModel model = new FileDownloadModel(url, savePath, eTag);
                FileDownloadDBUtils.getInstance().insertOrReplace(model);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Nothing is written to the database on error, so an older record for the url, if
                // there is one, stays in place.
                List<DownloadCallback> waiting = finishTask(key);
                if (callback != null) {
                    callback.failed();
                }
                for (DownloadCallback call : waiting) {
                    if (call != null) {
                        call.failed();
                    }
                }
            }
        });
        // The task is registered before start, so a duplicate that arrives while it runs finds it.
        tasks.put(key, task);
        task.start();
    }


    private static final class MInstanceHolder {
        static final JrFileDownloadManager mInstance = new JrFileDownloadManager();
    }
}
