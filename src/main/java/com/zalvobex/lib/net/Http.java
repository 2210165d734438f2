/*
 * Builds and sends form-style HTTP requests with OkHttp. Http.Builder collects a base URL, path,
 * parameters and a cache flag, and get or post then sends them. The no-argument variants block and
 * return the body text. The callback variants enqueue the call and parse the body with JsonUtils
 * into callback.getType(). GET parameters are appended to the query string by pingUrl, while POST
 * parameters go into a form-encoded body. Each request builds its own OkHttpClient.
 */
package com.zalvobex.lib.net;

import android.net.Uri;
import android.text.TextUtils;

import com.zalvobex.lib.utils.LogUtils;
import com.telvolia.corelib.util.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Http {
    /**
     * Values are turned into text with String.valueOf, so a null value is sent as the text null.
     */
    private Map<String, Object> requestParams = new HashMap<>();

    /**
     * When empty, each send fills it from HttpConstants.BASE_URL before joining it with url, and
     * the field keeps that value afterwards.
     */
    private String baseUrl;

    /**
     * Joined to baseUrl by plain concatenation, so a separating slash must be in one of the two
     * parts. If it is left unset, the text null is appended.
     */
    private String url;

    /**
     * Only the callback variants read this flag. When set, the request carries onlyIfCached.
     */
    private boolean useCache;

    private Http() {
    }

    /**
     * Asynchronous: it returns at once, and the callback later runs on an OkHttp worker thread,
     * not on the caller's thread.
     */
    public <T> void get(RequestCallback<T> callback) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = HttpConstants.BASE_URL;
        }
        realRequest(baseUrl + url, "GET", requestParams,useCache, callback);
    }

    public <T> void post(RequestCallback<T> callback) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = HttpConstants.BASE_URL;
        }
        realRequest(baseUrl + url, "POST", requestParams,useCache, callback);
    }

    /**
     * Blocks until the response is read, so it belongs off the main thread.
     */
    public String get() {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = HttpConstants.BASE_URL;
        }
        return realRequest(baseUrl + url, "GET", requestParams);
    }

    public String post() {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = HttpConstants.BASE_URL;
        }
        return realRequest(baseUrl + url, "POST", requestParams);
    }

    private String realRequest(String baseUrl, String method, Map<String, Object> requestParams) {
        // Stays empty unless the server answers 200, so an empty result covers both other status
        // codes and exceptions.
        String responseData = "";
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request;
        if ("GET".equalsIgnoreCase(method)) {
            String getUrl = pingUrl(baseUrl, requestParams);
            request = new Request.Builder().url(getUrl).build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            request = new Request.Builder()
                    .url(baseUrl)
                    .post(builder.build())
                    .build();
        }
        Call call = okHttpClient.newCall(request);
        try {
            Response response = call.execute();
            ResponseBody responseBody = response.body();
            // Only 200 counts as success; other 2xx codes such as 204 are treated like errors.
            if (response.code() == 200) {
                // string() reads the whole body into memory and closes the response.
                responseData = responseBody.string();
            } else {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return responseData;
    }


    /**
     * Sends the request asynchronously and reports through callback. A cache value with the cache
     * flag set adds onlyIfCached to the request and may also trigger an onCache call before the
     * network reply.
     */
    private <T> void realRequest(String baseUrl, String method, Map<String, Object> requestParams,Boolean cache, final RequestCallback<T> callback) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request;
        if ("GET".equalsIgnoreCase(method)) {
            String getUrl = pingUrl(baseUrl, requestParams);
            // onlyIfCached tells OkHttp to answer from its response cache without using the
            // network.
            if (cache) {
                request = new Request.Builder()
                        .cacheControl(new CacheControl.Builder().onlyIfCached().build())
                        .url(getUrl)
                        .build();
            } else
                request = new Request.Builder()
                        .url(getUrl)
                        .build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            if (cache) {
                request = new Request.Builder()
                        .cacheControl(new CacheControl.Builder().onlyIfCached().build())
                        .url(baseUrl)
                        .post(builder.build())
                        .build();
            }else
                request = new Request.Builder()
                        .url(baseUrl)
                        .post(builder.build())
                        .build();
        }

        if (cache){
            // a freshly built client has no cache configured
            Cache clientCache = okHttpClient.cache();
            String cache1 = clientCache == null ? null : clientCache.toString();
            if (!TextUtils.isEmpty(cache1)) {
                if (callback!=null)
                    callback.onCache(JsonUtils.parseData(cache1, callback.getType()));
            }
        }

        // enqueue returns at once; exactly one of onFailure or onResponse runs later for this
        // call.
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // Transport failures such as unreachable hosts or timeouts are reported
                        // with code -1 and the exception message.
                        if (callback != null)
                            callback.onFailed(-1, e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200) {
                            ResponseBody body = response.body();
                            // A missing body makes requireNonNull throw, and the exception leaves
                            // onResponse without any callback being called.
                            String responseData = Objects.requireNonNull(body).string();
                            LogUtils.d("responseData:" + responseData);
                            if (callback != null)
                                callback.onSuccess(JsonUtils.parseData(responseData, callback.getType()));
                        } else {
                            // Closing releases the connection; the code and message are still read
                            // from the response object afterwards.
                            response.close();
                            if (callback != null)
                                callback.onFailed(response.code(), response.message());
                        }
                    }
                });
    }


    /**
     * Appends params to baseUrl as a query string, encoding values with Uri.encode but not keys.
     * For example, base /p with a=1 and b=x y gives /p?a=1&b=x%20y. A base of /p?k=v gets & before
     * the first pair, and a base already ending in ? gets nothing added. The pair order follows
     * the map's iteration order. Null or empty params return baseUrl unchanged.
     */
    public static String pingUrl(String baseUrl, Map<String, Object> params) {
        String requestUrl = baseUrl;
        if (params != null && !params.isEmpty()) {
            if (!baseUrl.contains("?")) {
                requestUrl += "?";
            } else if (!baseUrl.endsWith("?")) {
                requestUrl += "&";
            }

            StringBuilder builder = new StringBuilder(requestUrl);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.append(entry.getKey()).append("=").append(Uri.encode(String.valueOf(entry.getValue()))).append("&");
            }
            requestUrl = builder.toString();
            // Every pair is followed by &, so the last one is cut off here.
            if (requestUrl.endsWith("&")) {
                requestUrl = requestUrl.substring(0, requestUrl.lastIndexOf("&"));
            }
        }

        return requestUrl;
    }

    /**
     * Writes straight into a single Http instance, and build returns that same object. Builder
     * calls made after build still change it.
     */
    public static class Builder {
        private Http http = new Http();

        public Builder baseUrl(String baseUrl) {
            http.baseUrl = baseUrl;
            return this;
        }

        public Builder url(String url) {
            http.url = url;
            return this;
        }

        public Builder addParams(String key, Object value) {
            http.requestParams.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, Object> params) {
            http.requestParams.putAll(params);
            return this;
        }
        /**
         * A null argument throws NullPointerException when it is unboxed into the boolean field.
         */
        public Builder cache(Boolean cache) {
            http.useCache = cache;
            return this;
        }

        public Http build() {
            return http;
        }
    }
}
