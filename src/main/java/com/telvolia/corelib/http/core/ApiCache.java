/*
 * Each instance, built through Builder, binds the cache directory, the key its transformer uses
 * and the expiry. transformer picks an ICacheStrategy for the CacheMode and hands it this
 * instance, the key, the upstream request and the result type. get, put and clear are lazy
 * Observables that touch the disk only when subscribed. Files are named by EncodeUtil.encodeByMD5
 * of the key. read and write are synchronized per instance, so separately built ApiCache objects
 * do not share a lock.
 */
package com.telvolia.corelib.http.core;

import android.content.Context;

import com.telvolia.corelib.common.GSonUtil;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.http.mode.CacheResult;
import com.telvolia.corelib.http.strategy.CacheAndRemoteStrategy;
import com.telvolia.corelib.http.strategy.FirstCacheStrategy;
import com.telvolia.corelib.http.strategy.FirstRemoteStrategy;
import com.telvolia.corelib.http.strategy.ICacheStrategy;
import com.telvolia.corelib.http.strategy.OnlyCacheStrategy;
import com.telvolia.corelib.http.strategy.OnlyRemoteStrategy;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.EncodeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

/**
 * Local cache of request results, one file per key under the app's cache directory ("data-cache").
 * Strings are stored as they are, other values as their JSON. An entry older than cacheTime
 * (milliseconds; -1 never expires) reads as absent and is deleted. transformer() runs the
 * strategy of a CacheMode over a request.
 */
public class ApiCache {
    private static final String CACHE_DIR = "data-cache";

    private final File directory;
    private final String cacheKey;
    /**
     * Milliseconds. read treats any value of 0 or less as never expiring, not only -1.
     */
    private final long cacheTime;

    private ApiCache(Context context, String cacheKey, long cacheTime) {
        // The directory is not created here; write creates it on first use.
        this.directory = new File(context.getCacheDir(), CACHE_DIR);
        this.cacheKey = cacheKey;
        this.cacheTime = cacheTime;
    }

    public <T> ObservableTransformer<T, CacheResult<T>> transformer(CacheMode cacheMode, final Type type) {
        final ICacheStrategy strategy = loadStrategy(cacheMode);
        return new ObservableTransformer<T, CacheResult<T>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(Observable<T> upstream) {
                DebugLog.i("cacheKey=" + cacheKey);
                Observable<CacheResult<T>> result = strategy.execute(ApiCache.this, cacheKey, upstream, type);
                // Only delivery moves to the main thread; which thread subscribes upstream is left
                // to the strategy and the request.
                return result.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private ICacheStrategy loadStrategy(CacheMode cacheMode) {
        // A null mode gets the same CacheAndRemoteStrategy as the default branch. Each transformer
        // call creates a new strategy object.
        if (cacheMode == null) {
            return new CacheAndRemoteStrategy();
        }
        switch (cacheMode) {
            case ONLY_CACHE:
                return new OnlyCacheStrategy();
            case ONLY_REMOTE:
                return new OnlyRemoteStrategy();
            case FIRST_CACHE:
                return new FirstCacheStrategy();
            case FIRST_REMOTE:
                return new FirstRemoteStrategy();
            case CACHE_AND_REMOTE:
            default:
                return new CacheAndRemoteStrategy();
        }
    }

    /**
     * Emits the cached text of key, or "" when there is none or it has expired. Reads on io.
     */
    public Observable<String> get(final String key) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String value = read(key);
                // A miss becomes "" because fromCallable cannot emit null. As a result, a stored
                // empty string looks the same as a miss.
                return value == null ? "" : value;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Stores value under key and emits whether the write succeeded.
     */
    public <T> Observable<Boolean> put(final String key, final T value) {
        // Unlike get, put has no subscribeOn, so the file is written on whichever thread
        // subscribes.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (value == null) {
                    // A null value emits false instead of failing the stream.
                    return false;
                }
                String text = value instanceof String ? (String) value : GSonUtil.gson().toJson(value);
                return write(key, text);
            }
        });
    }

    /**
     * Deletes every entry and emits whether all were deleted.
     */
    public Observable<Boolean> clear() {
        // clear has no subscribeOn of its own; ViseHttp.clearCache moves it to io. A missing
        // directory gives null from listFiles, and clear then emits true. ok &= keeps false once
        // any single delete fails.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean ok = true;
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        ok &= file.delete();
                    }
                }
                return ok;
            }
        });
    }

    private File fileOf(String key) {
        return new File(directory, EncodeUtil.encodeByMD5(key));
    }

    private synchronized String read(String key) {
        if (key == null) return null;
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        // Age is measured from the file's modification time, so each put restarts the clock. For
        // example, with cacheTime 60000 and a file written 90 s ago, 90000 > 60000, so the file is
        // deleted and null is returned.
        if (cacheTime > 0 && System.currentTimeMillis() - file.lastModified() > cacheTime) {
            file.delete();
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length at open. The loop is needed because read
            // may return fewer bytes than asked. It stops at a full buffer or end of stream, and
            // only the off bytes actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            return new String(bytes, 0, off, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private synchronized boolean write(String key, String text) {
        if (key == null) return false;
        // If the directory is missing and cannot be created, the write reports false without
        // trying the file.
        if (!directory.exists() && !directory.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a new put replaces the old text and
            // refreshes its modification time.
            out = new FileOutputStream(fileOf(key));
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are ignored because the read or write result has already been
                // decided.
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static final class Builder {
        private final Context context;
        /**
         * Left null when not set; read then reports a miss and write reports false for that null
         * key.
         */
        private String cacheKey;
        /**
         * The default -1 means entries never expire.
         */
        private long cacheTime = -1L;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public Builder cacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public ApiCache build() {
            return new ApiCache(context, cacheKey, cacheTime);
        }
    }
}
