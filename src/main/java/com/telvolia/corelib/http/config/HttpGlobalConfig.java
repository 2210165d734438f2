/*
 * Fluent holder of the global request settings; each setter returns this so calls can be chained.
 * Values kept in fields (base url, headers, params, retry settings, cookie and cache choices) are
 * read later through the getters. Timeouts, interceptors and factories are instead pushed at once
 * into ViseHttp's builders. Setters that change what getOkHttpClient builds call
 * ViseHttp.resetClient, so the next request gets a fresh client. baseUrl also passes the url to
 * ApiHost.
 */
package com.telvolia.corelib.http.config;

import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.core.ApiCookie;
import com.telvolia.corelib.http.mode.ApiHost;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;

/**
 * The settings every request shares (ViseHttp.CONFIG()). Client settings go straight into
 * ViseHttp's OkHttp and Retrofit builders; timeouts are in seconds.
 */
public class HttpGlobalConfig {
    private String baseUrl;
    /**
     * The maps are stored by reference, so later changes the caller makes to them are seen through
     * the getters.
     */
    private Map<String, String> globalHeaders;
    private Map<String, String> globalParams;
    /**
     * The retry settings are only stored; nothing in this class applies them.
     */
    private int retryCount;
    private int retryDelayMillis;
    private boolean isCookie;
    private ApiCookie apiCookie;
    private boolean isHttpCache;
    private File httpCacheDirectory;
    private Cache httpCache;
    private Cache cacheOffline;
    private Cache cacheOnline;

    public HttpGlobalConfig baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        // ApiHost gets the same string. Clients built before this call keep running until the next
        // getOkHttpClient call rebuilds one.
        ApiHost.setHost(baseUrl);
        ViseHttp.resetClient();
        return this;
    }

    public HttpGlobalConfig globalHeaders(Map<String, String> globalHeaders) {
        this.globalHeaders = globalHeaders;
        return this;
    }

    public HttpGlobalConfig globalParams(Map<String, String> globalParams) {
        this.globalParams = globalParams;
        return this;
    }

    public HttpGlobalConfig readTimeout(long readTimeout) {
        // The value goes into the shared builder, so it applies to every later client. A second
        // call replaces the earlier timeout.
        ViseHttp.getOkHttpBuilder().readTimeout(readTimeout, TimeUnit.SECONDS);
        ViseHttp.resetClient();
        return this;
    }

    public HttpGlobalConfig writeTimeout(long writeTimeout) {
        ViseHttp.getOkHttpBuilder().writeTimeout(writeTimeout, TimeUnit.SECONDS);
        ViseHttp.resetClient();
        return this;
    }

    public HttpGlobalConfig connectTimeout(long connectTimeout) {
        ViseHttp.getOkHttpBuilder().connectTimeout(connectTimeout, TimeUnit.SECONDS);
        ViseHttp.resetClient();
        return this;
    }

    public HttpGlobalConfig retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public HttpGlobalConfig retryDelayMillis(int retryDelayMillis) {
        this.retryDelayMillis = retryDelayMillis;
        return this;
    }

    /** 是否使用 apiCookie 保存和发送 cookie */
    public HttpGlobalConfig setCookie(boolean isCookie) {
        // The flag alone does not enable cookies: getOkHttpClient installs the jar only when
        // apiCookie is also set.
        this.isCookie = isCookie;
        ViseHttp.resetClient();
        return this;
    }

    public HttpGlobalConfig apiCookie(ApiCookie apiCookie) {
        this.apiCookie = apiCookie;
        ViseHttp.resetClient();
        return this;
    }

    /** 是否使用 OkHttp 的 http 缓存 */
    public HttpGlobalConfig setHttpCache(boolean isHttpCache) {
        this.isHttpCache = isHttpCache;
        ViseHttp.resetClient();
        return this;
    }

    public HttpGlobalConfig setHttpCacheDirectory(File httpCacheDirectory) {
        // resetClient is not called because getHttpCache does not read this directory; only the
        // getter exposes it.
        this.httpCacheDirectory = httpCacheDirectory;
        return this;
    }

    public HttpGlobalConfig httpCache(Cache httpCache) {
        this.httpCache = httpCache;
        ViseHttp.resetClient();
        return this;
    }

    public HttpGlobalConfig cacheOffline(Cache cacheOffline) {
        this.cacheOffline = cacheOffline;
        ViseHttp.resetClient();
        return this;
    }

    public HttpGlobalConfig cacheOnline(Cache cacheOnline) {
        this.cacheOnline = cacheOnline;
        ViseHttp.resetClient();
        return this;
    }

    public HttpGlobalConfig interceptor(Interceptor interceptor) {
        if (interceptor != null) {
            // Interceptors accumulate on the shared builder: each call adds one, so passing the
            // same interceptor twice runs it twice. A null argument is ignored.
            ViseHttp.getOkHttpBuilder().addInterceptor(interceptor);
            ViseHttp.resetClient();
        }
        return this;
    }

    public HttpGlobalConfig networkInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            ViseHttp.getOkHttpBuilder().addNetworkInterceptor(interceptor);
            ViseHttp.resetClient();
        }
        return this;
    }

    public HttpGlobalConfig converterFactory(Converter.Factory factory) {
        if (factory != null) {
            // resetClient is not called because only the Retrofit builder changes. Retrofit asks
            // its factories in the order they were added, so the first one that handles a type
            // wins.
            ViseHttp.getRetrofitBuilder().addConverterFactory(factory);
        }
        return this;
    }

    public HttpGlobalConfig callAdapterFactory(CallAdapter.Factory factory) {
        if (factory != null) {
            ViseHttp.getRetrofitBuilder().addCallAdapterFactory(factory);
        }
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Map<String, String> getGlobalHeaders() {
        return globalHeaders;
    }

    public Map<String, String> getGlobalParams() {
        return globalParams;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryDelayMillis() {
        return retryDelayMillis;
    }

    public boolean isCookie() {
        return isCookie;
    }

    public ApiCookie getApiCookie() {
        return apiCookie;
    }

    public boolean isHttpCache() {
        return isHttpCache;
    }

    public File getHttpCacheDirectory() {
        return httpCacheDirectory;
    }

    /**
     * The OkHttp cache in use when the http cache is on: httpCache, else the online, else the
     * offline one (all three point at the same directory).
     */
    public Cache getHttpCache() {
        // For example, with both httpCache and cacheOffline set, httpCache is returned. With only
        // cacheOffline set, it is returned. With none set, null comes back and getOkHttpClient
        // then clears the builder's cache.
        if (httpCache != null) return httpCache;
        if (cacheOnline != null) return cacheOnline;
        return cacheOffline;
    }
}
