/*
 * Lazily created singleton that fetches bundle text through one shared OkHttpClient. sendRequest
 * reads the local copy first and, if there is one, posts it at once. It then starts a network call
 * whose result either updates that copy or fills an empty cache. Every running Call is tracked in
 * mCalls under a lock so release can cancel them, and each callback removes its own call. All
 * results reach the task through a main-looper Handler.
 */
package com.telvolia.weex.https;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.util.NetConstants;
import com.telvolia.weex.utils.WeexCacheUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载 Weex 页面的 JS bundle。
 * <p>
 * 有本地缓存时先以缓存回调（isCacheData 为 true），再在后台请求网络；网络内容与缓存不同时更新缓存，
 * 并以新内容再回调一次（isCacheRefresh 为 true）。没有缓存时请求网络，成功后写入缓存。
 * 回调都在主线程。
 */
public class WXHttpManager {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile WXHttpManager sInstance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The list is not thread-safe by itself, so every access synchronizes on it, because OkHttp
     * callbacks run on OkHttp's worker threads.
     */
    private final List<Call> mCalls = new ArrayList<>();

    private WXHttpManager() {
    }

    public static WXHttpManager getInstance() {
        if (sInstance == null) {
            synchronized (WXHttpManager.class) {
                if (sInstance == null) {
                    sInstance = new WXHttpManager();
                }
            }
        }
        return sInstance;
    }

    public void sendRequest(final WXHttpTask task) {
        DebugLog.d("url:" + task.url);
        // An empty url gets error code -1 and no network call.
        if (TextUtils.isEmpty(task.url)) {
            postError(task, -1);
            return;
        }
        final String cache = WeexCacheUtils.getWeexCache(task.url);
        final boolean hasCache = !TextUtils.isEmpty(cache);
        if (hasCache) {
            DebugLog.d("使用缓存 url:" + task.url);
            // The code 200 here is set locally, not received from a server.
            postSuccess(task, 200, cache.getBytes(StandardCharsets.UTF_8), true, false);
        }

        Request request;
        try {
            // bundleUrl can yield text that OkHttp cannot parse; if a cached copy was already
            // posted, this failure stays silent.
            request = new Request.Builder().url(bundleUrl(task.url)).get().build();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (!hasCache) {
                postError(task, -1);
            }
            return;
        }
        // The call is tracked before enqueue so release can cancel it even before it starts.
        final Call call = mClient.newCall(request);
        synchronized (mCalls) {
            mCalls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeCall(call);
                DebugLog.w("请求失败 url:" + task.url + " ," + e.getMessage());
                // 已用缓存回调过的不再报错；取消的请求不回调
                if (!hasCache && !call.isCanceled()) {
                    postError(task, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                removeCall(call);
                // try-with-resources closes the body on every path, including the early return.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        DebugLog.w("请求失败 url:" + task.url + " ,code:" + response.code());
                        if (!hasCache) {
                            postError(task, response.code());
                        }
                        return;
                    }
                    byte[] data = body.bytes();
                    String content = new String(data, StandardCharsets.UTF_8);
                    if (hasCache) {
                        // Only changed content triggers a second callback. For example, cache A
                        // with network A gives one onSuccess; network B saves B, then posts again
                        // with isCacheRefresh true.
                        if (!TextUtils.equals(content, cache)) {
                            DebugLog.d("缓存已更新 url:" + task.url);
                            WeexCacheUtils.saveWeexCache(content, task.url);
                            postSuccess(task, response.code(), data, false, true);
                        }
                    } else {
                        // The cache key is task.url, the page address, not the bundle address
                        // built by bundleUrl.
                        WeexCacheUtils.saveWeexCache(content, task.url);
                        postSuccess(task, response.code(), data, false, false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (!hasCache) {
                        postError(task, response.code());
                    }
                }
            }
        });
    }

    /**
     * 页面地址的 _wx_tpl 参数是 JS bundle 的地址，没有时页面地址本身就是 bundle；主机经 NetConstants.host 设置
     */
    static String bundleUrl(String url) {
        String tpl = null;
        try {
            tpl = Uri.parse(url).getQueryParameter("_wx_tpl");
        } catch (UnsupportedOperationException e) {
            // 不是层级结构的地址，没有查询参数
        }
        // Example: a page address whose _wx_tpl parameter is a.js passes a.js to
        // NetConstants.host; without that parameter, the page address itself is passed.
        return NetConstants.host(TextUtils.isEmpty(tpl) ? url : tpl);
    }

    /**
     * 取消所有进行中的请求
     */
    public void release() {
        // A canceled call reaches onFailure with isCanceled true, so no error is posted. Clearing
        // the list also turns its later removeCall into a no-op.
        synchronized (mCalls) {
            for (Call call : mCalls) {
                call.cancel();
            }
            mCalls.clear();
        }
    }

    private void removeCall(Call call) {
        synchronized (mCalls) {
            mCalls.remove(call);
        }
    }

    /**
     * The same task object receives both the cached and the refreshed callbacks, so each post
     * overwrites the response and flags before the listener runs.
     */
    private void postSuccess(final WXHttpTask task, int code, byte[] data, boolean isCacheData, boolean isCacheRefresh) {
        final WXHttpResponse response = new WXHttpResponse();
        response.code = code;
        response.data = data;
        mHandler.post(() -> {
            task.response = response;
            task.isCacheData = isCacheData;
            task.isCacheRefresh = isCacheRefresh;
            if (task.requestListener != null) {
                task.requestListener.onSuccess(task);
            }
        });
    }

    /**
     * Leaves isCacheData and isCacheRefresh on the task as they were.
     */
    private void postError(final WXHttpTask task, int code) {
        final WXHttpResponse response = new WXHttpResponse();
        response.code = code;
        mHandler.post(() -> {
            task.response = response;
            if (task.requestListener != null) {
                task.requestListener.onError(task);
            }
        });
    }
}
