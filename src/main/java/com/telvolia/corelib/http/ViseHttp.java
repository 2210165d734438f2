/*
 * Static entry point for the HTTP layer. init stores a context, CONFIG() exposes the shared
 * HttpGlobalConfig, and that config's setters write into the OkHttp and Retrofit builders held
 * here and call resetClient. getOkHttpClient then rebuilds the client from those builders on its
 * next call. GET and POST only construct request objects. init must run before getContext or
 * clearCache, because both throw IllegalStateException while no context is stored.
 */
package com.telvolia.corelib.http;

import android.content.Context;

import com.telvolia.corelib.http.config.HttpGlobalConfig;
import com.telvolia.corelib.http.core.ApiCache;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.DebugLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * 网络请求入口：GET/POST 创建请求，CONFIG() 是全局配置。One OkHttp client (built from the global
 * configuration) serves every request; each request builds its Retrofit from the shared builder.
 * Running requests are kept by tag so cancelAll can stop them.
 */
public class ViseHttp {
    /**
     * Holds the application context when one is available, so an Activity passed to init is not
     * kept alive by this static field.
     */
    private static Context context;
    private static final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
    private static final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    private static final HttpGlobalConfig config = new HttpGlobalConfig();
    private static OkHttpClient okHttpClient;
    /**
     * A concurrent map lets addDisposable, removeDisposable and cancelAll run from different
     * threads without extra locking.
     */
    private static final Map<Object, Disposable> disposables = new ConcurrentHashMap<>();

    public static void init(Context appContext) {
        if (appContext != null) {
            // A null argument is ignored and any earlier context stays. If getApplicationContext
            // returns null, the given context itself is stored.
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Please call ViseHttp.init(this) in Application to initialize!");
        }
        return context;
    }

    public static HttpGlobalConfig CONFIG() {
        return config;
    }

    public static OkHttpClient.Builder getOkHttpBuilder() {
        return okHttpBuilder;
    }

    public static Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    /**
     * The shared client, built on first use after any configuration change, with the cookie jar
     * and the http cache when the configuration turns them on.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // The client is null only at start or after resetClient. Synchronization keeps two threads
        // from each building a client from the shared builder.
        if (okHttpClient == null) {
            if (config.isCookie() && config.getApiCookie() != null) {
                okHttpBuilder.cookieJar(config.getApiCookie());
            }
            if (config.isHttpCache() && config.getHttpCache() != null) {
                okHttpBuilder.cache(config.getHttpCache());
            } else {
                // The cache is set to null explicitly, so a cache left on the shared builder by an
                // earlier build is dropped when the http cache is now off or unset.
                okHttpBuilder.cache(null);
            }
            okHttpClient = okHttpBuilder.build();
        }
        return okHttpClient;
    }

    /** 配置改变后，下次请求重新创建 OkHttpClient */
    public static synchronized void resetClient() {
        // Clients already handed out keep their old settings. Only the next getOkHttpClient call
        // sees the changes.
        okHttpClient = null;
    }

    public static GetRequest GET(String suffixUrl) {
        return new GetRequest(suffixUrl);
    }

    public static PostRequest POST(String suffixUrl) {
        return new PostRequest(suffixUrl);
    }

    public static void addDisposable(Object tag, Disposable disposable) {
        if (tag != null && disposable != null) {
            // put replaces any disposable already stored under an equal tag. For example, if two
            // requests share a tag, only the second is reachable by cancelAll afterwards.
            disposables.put(tag, disposable);
        }
    }

    /** 请求结束后从列表中移除 */
    public static void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            // Removal is by value, so it scans the map and removes the first entry holding this
            // disposable.
            disposables.values().remove(disposable);
        }
    }

    /** 取消所有正在进行的请求 */
    public static void cancelAll() {
        // The keys are copied first so entries can be removed while looping. remove may return
        // null if another thread already removed that tag, hence the null check.
        List<Object> tags = new ArrayList<>(disposables.keySet());
        for (Object tag : tags) {
            Disposable disposable = disposables.remove(tag);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /** 清除本地数据缓存和 http 缓存（在 io 线程） */
    public static void clearCache() {
        // The builder gets no cacheKey, which clear() does not need because it empties the whole
        // directory. The http cache is evicted in the success consumer on the io thread, whether
        // the emitted status is true or false.
        new ApiCache.Builder(getContext()).build().clear()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean status) throws Exception {
                        DebugLog.i("clearCache success!!!");
                        Cache cache = config.getHttpCache();
                        if (cache != null) {
                            try {
                                cache.evictAll();
                            } catch (IOException e) {
                                // An eviction failure is only printed; the local data cache has
                                // already been cleared at this point.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DebugLog.e("clearCache err!!!");
                    }
                });
    }
}
