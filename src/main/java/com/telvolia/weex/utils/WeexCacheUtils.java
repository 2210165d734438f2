/*
 * Caches Weex bundle text on disk as hex-encoded files whose paths are derived from the bundle
 * URL. Bundles are either written directly from a template string or prefetched: a download goes
 * to a ".jrtemp" file, then is converted chunk by chunk into the ".jrtxt" file that getWeexCache
 * reads back and decodes. Both routes write hex of the same bytes, so readers need not know which
 * one filled the cache. The async wrappers run the file work on the RxJava io scheduler and ignore
 * every result or error.
 */
package com.telvolia.weex.utils;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileIOUtils;
import com.telvolia.corelib.util.HexUtil;
import com.telvolia.download.JrDownloadManager;
import com.telvolia.util.NetConstants;
import com.telvolia.weex.constants.Constants;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Weex缓存工具
 *
 */
public class WeexCacheUtils {

    /**
     * Throwing here stops even reflective construction, keeping the class a static-only holder.
     */
    private WeexCacheUtils() {
        throw new IllegalArgumentException("you can't init me");
    }

    public static String getCacheDataPath(String url) {
        // The base URL is passed to replaceAll as a regular expression, and whatever it matches is
        // removed, so the data file sits under the remaining path with one ".txt" file per user
        // id.
        url = url.replaceAll(NetConstants.getJrBaseUrl(), "").trim();
        return Constants.CACHE_PATH + "/" + getUrlPath(url) + "/" + UserManager.newInstance().getUserId() + ".txt";
    }

    /**
     * 根据url获取路径
     */
    public static String getEnCacheBundlePath(String url) {
        // The ".jrtxt" file holds the hex-encoded bundle and is the only one read back as a cache.
        return Constants.CACHE_JS_PATH + "/" + getUrlPath(url) + ".jrtxt";
    }

    /**
     * 根据url获取路径
     */
    public static String getDownCacheBundlePath(String url) {
        // The ".jrtemp" file receives the raw download before conversion into the ".jrtxt" file.
        return Constants.CACHE_JS_PATH + "/" + getUrlPath(url) + ".jrtemp";
    }

    /**
     * Drops everything from the first ".js?" onward, so "a.com/x/page.js?v=2" becomes
     * "a.com/x/page" and the version query does not create a separate cache file. URLs without
     * ".js?" come back unchanged, and if ".js?" is at the very start the split yields an empty
     * string and the URL is also kept unchanged.
     */
    public static String getUrlPath(String url) {
        String path = "";
        if (url.contains(".js?")) {
            path = url.split("\\.js\\?")[0];
        }
        if (!TextUtils.isEmpty(path)) {
            url = path;
        }
        return url;
    }

    /**
     * 获取缓存
     *
     * @param url bundle url
     * @return 缓存
     */
    public static String getWeexCache(String url) {
        // Returns an empty string when no cache file exists, so callers test for emptiness rather
        // than null.
        String path = getEnCacheBundlePath(url);
        File cacheCacheFile = new File(path);
        if (cacheCacheFile.exists()) {
            String content = FileIOUtils.readFile2String(path);
            char[] bs2 = content.toCharArray();
            // The file is hex text, so it is decoded back to raw bytes and turned into a string
            // with the platform default charset, matching the getBytes call used when saving.
            byte[] bs = HexUtil.decodeHex(bs2);
            content = new String(bs);
            return content;
        }
        return "";
    }

    /**
     * The work runs on the io scheduler and the observer is empty, so callers get no notice of
     * success or failure.
     */
    public static void saveWeexCacheAsync(final String cache, final String url) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {

                saveWeexCache(cache, url);

                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void integer) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void saveWeexCache(String tempalte, String url) {
        try {
            // Only the template length is logged, not its content.
            DebugLog.d("template:" + tempalte.length());
            DebugLog.d("url:" + url);

            // Hex doubles the size on disk: a 1000-byte template becomes a 2000-character file,
            // written in overwrite mode so any older cache is replaced.
            String encodeStr = HexUtil.encodeHexStr(tempalte.getBytes());
            FileIOUtils.writeFileFromString(getEnCacheBundlePath(url), encodeStr, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /********************************************* 预先缓存 ************************************************************/

    public static void downloadUrls(JSONArray jsonArray) {
        // An element that raises JSONException is logged and skipped; the loop still downloads the
        // remaining URLs.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String url = jsonArray.getString(i);
                downloadUrl(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void downloadUrl(final String url) {
        // A URL whose ".jrtxt" cache already exists is not downloaded again, so a stale bundle
        // stays until that file is removed.
        String path = getEnCacheBundlePath(url);
        File file = new File(path);
        if (file.exists()) {
            return;
        }

        String tempPath = getDownCacheBundlePath(url);
        BaseDownloadTask task = JrDownloadManager.createDownloadTask(url, tempPath, new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DebugLog.d("");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DebugLog.d("soFarBytes：" + soFarBytes + ",totalBytes:" + totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                DebugLog.d("task:" + task.getUrl());
                // Conversion starts only on completion; pause, error and warn just log, leaving
                // any temp file for the next attempt.
                saveDownloadCacheAsync(url);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DebugLog.d("");
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                DebugLog.d("");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                DebugLog.d("");
            }
        });
        task.start();
    }

    /**
     * Moves the hex conversion off the download callback onto the io scheduler; outcomes are
     * ignored.
     */
    private static void saveDownloadCacheAsync(final String url) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                saveDownloadCache(url);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void integer) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void saveDownloadCache(String url) {
        String tempPath = getDownCacheBundlePath(url);
        File downTempFile = new File(tempPath);
        String path = getEnCacheBundlePath(url);
        File cacheFile = new File(path);
        // Writes below append, so an old cache must be removed first or the new hex would follow
        // it.
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        FileInputStream input = null;

        try {
            input = new FileInputStream(downTempFile);
            int count;
            int bufSize = 8192;
            byte[] buf = new byte[bufSize];
            while ((count = input.read(buf, 0, bufSize)) != -1) {
                // Only the bytes actually read are encoded, so a short last chunk carries no stale
                // buffer bytes; a 10000-byte file is read as 8192 and 1808 bytes, giving 20000 hex
                // characters, the same as encoding the whole file at once.
                String contentNew = HexUtil.encodeHexStr(Arrays.copyOf(buf, count));
                if (!FileIOUtils.writeFileFromString(path, contentNew, true)) {
                    // A failed write is turned into an exception so the catch block removes the
                    // partial cache.
                    throw new IOException("write failed: " + path);
                }
            }
            // The temp file is deleted only after a full copy; after a failure it stays, and the
            // partial cache is removed.
            downTempFile.delete();

        } catch (Exception e) {
            e.printStackTrace();
            cacheFile.delete();
        } finally {
            CloseUtils.close(input);
        }
    }
}
