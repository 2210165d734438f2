/*
 * Builds and runs HTTP requests through a fluent API in which each setter returns the concrete
 * subclass type R, so settings chain before a request method is called. Each request entry point
 * runs global and then local configuration, which merges global parameters, fills retry settings
 * left at zero or below, optionally prepares a local cache builder with key and lifetime, and
 * creates the ApiService from retrofit; the subclass's execute methods then perform the call.
 * norTransformer supplies the threading, parsing and retry chain for response bodies. Helpers sign
 * parameter maps according to a sign type and build query URLs for logging.
 */
package com.telvolia.corelib.http.request;

import android.text.TextUtils;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.http.api.ApiService;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.core.ApiCache;
import com.telvolia.corelib.http.func.ApiFunc;
import com.telvolia.corelib.http.func.ApiRetryFunc;
import com.telvolia.corelib.http.mode.ApiHost;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.http.mode.CacheResult;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.MapUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.util.NetConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

/**
 * <p>描述：公共请求基类</p>
 */
public abstract class BaseHttpRequest<R extends BaseHttpRequest> extends BaseRequest<R> {

    protected String suffixUrl;            // 如果传入绝对路径（以https://或http://开头），将会忽略设置的baseurl
    protected Map<String, Object> params;  // 请求参数
    protected int retryCount;              // 超时重试次数
    protected int retryDelayMillis;        // 超时重试的延迟时间
    protected CacheMode cacheMode;         // 缓存模式
    protected long cacheTime;             // 缓存时间
    /**
     * Created only by generateLocalConfig when isLocalCache is true, so it stays null for requests
     * without local caching.
     */
    private ApiCache.Builder apiCacheBuilder;
    /**
     * If this is empty when configuration runs, it is filled with host plus suffix and kept, so a
     * later request on the same object reuses that key.
     */
    private String cacheKey;
    protected ApiService apiService;
    /**
     * Must be set before a request method runs: it decides whether a cache builder is made and
     * which callback JrRequestCallback supplies.
     */
    protected boolean isLocalCache;

    public BaseHttpRequest(String suffixUrl) {
        // Starts from an empty string so suffixUrl is never null, even when the argument is null
        // or empty.
        this.suffixUrl = "";
        this.cacheMode = CacheMode.CACHE_AND_REMOTE;
        this.params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(suffixUrl)) {
            this.suffixUrl = suffixUrl;
        }
        DebugLog.d("suffixUrl:" + suffixUrl);
    }

    public BaseHttpRequest() {
        suffixUrl = "";
        cacheMode = CacheMode.CACHE_AND_REMOTE;
        params = new LinkedHashMap<>();
    }

    /**
     * Every entry point runs global then local configuration first, so the subclass's execute sees
     * apiService, merged params and final retry values.
     */
    public <T> Observable<T> request(Type type) {
        generateGlobalConfig();
        generateLocalConfig();
        return execute(type);
    }

    public <T> Observable<CacheResult<T>> cacheRequest(Type type) {
        generateGlobalConfig();
        generateLocalConfig();
        return cacheExecute(type);
    }

    public <T> void request(ACallback<T> callback) {
        generateGlobalConfig();
        generateLocalConfig();
        // Any exception from execute is only printed; this method does not pass it to the
        // callback.
        try {
            execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求的结果自动支持缓存
     */
    public <K> void request(JrRequestCallback<K> callback) {

        try {
            generateGlobalConfig();
            generateLocalConfig();
            // With local caching the cache-aware callback is used, otherwise the plain one; both
            // come from the same JrRequestCallback.
            if (isLocalCache) {

                execute(callback.getCacheACallback());
            } else {
                execute(callback.getACallback());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void generateLocalConfig() {
        super.generateLocalConfig();

        if (isLocalCache) {
            apiCacheBuilder = new ApiCache.Builder(SuperApplication.newInstance().getApplicationContext());
        }

        // putAll lets global parameters overwrite caller values under the same key: if the caller
        // added ts=1 and the globals hold ts=2, the request sends ts=2.
        if (httpGlobalConfig.getGlobalParams() != null) {
            params.putAll(httpGlobalConfig.getGlobalParams());
        }


        // A value of zero or below means "not set", so a retry count of 0 cannot be kept here; it
        // is replaced by the global count.
        if (retryCount <= 0) {
            retryCount = httpGlobalConfig.getRetryCount();
        }
        if (retryDelayMillis <= 0) {
            retryDelayMillis = httpGlobalConfig.getRetryDelayMillis();
        }

        if (isLocalCache) {

            if (!TextUtils.isEmpty(cacheKey)) {
                apiCacheBuilder.cacheKey(cacheKey);
            } else {
                // Default cache key is the host joined with the suffix, e.g. host "h" and suffix
                // "/a" give "h/a".
                cacheKey = ApiHost.getHost() + getSuffixUrl();
                apiCacheBuilder.cacheKey(cacheKey);
            }
            // A cache time of zero or below is passed to the builder as -1L.
            if (cacheTime > 0) {
                apiCacheBuilder.cacheTime(cacheTime);
            } else {
                apiCacheBuilder.cacheTime(-1L);
            }
        }

        if (!TextUtils.isEmpty(baseUrl) && isLocalCache) {
            if (cacheKey == null) {
                apiCacheBuilder.cacheKey(baseUrl);
            }

        }

        // The service is created again on every configuration pass from the inherited retrofit
        // instance.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 此方法需要在执行后才可以使用，否则{@code apiCacheBuilder}为null
     */
    protected ApiCache getApiCache() {
        // Throws a NullPointerException if local caching was off when configuration ran, because
        // no builder exists then.
        return apiCacheBuilder.build();
    }

    protected <T> ObservableTransformer<ResponseBody, T> norTransformer(final Type type) {

        return new ObservableTransformer<ResponseBody, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ResponseBody> upstream) {
                // Subscription happens on the io scheduler, but observeOn comes before map and
                // retryWhen, so ApiFunc parses on the main thread; retryWhen re-subscribes
                // upstream, which repeats the network call using the retry count and delay.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new ApiFunc<T>(type))
                        .retryWhen(new ApiRetryFunc(retryCount, retryDelayMillis));
            }
        };
    }

    public R addParam(String key, String value) {
        // Pairs with an empty key or empty value are dropped silently.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            this.params.put(key, value);
        }
        return (R) this;
    }


    /**
     * Non-null values are stored as their String.valueOf text, so a number 5 is stored as "5";
     * null values are skipped.
     */
    public R addParam(String key, Object value) {
        if(TextUtils.isEmpty(key))return (R)this;
        if (!TextUtils.isEmpty(key) && value!=null) {
            this.params.put(key, String.valueOf(value));
        }
        return (R) this;
    }

    public R addParams(Map<String, Object> params) {
        if (params != null) {
            // Entries from the given map overwrite existing keys; values are stored as given, not
            // converted to strings.
            this.params.putAll(params);
        }
        return (R) this;
    }

    public R removeParam(String key) {
        if (key != null) {
            this.params.remove(key);
        }

        return (R) this;
    }

    public R params(Map<String, Object> params) {
        if (params != null) {
            // Replaces the map reference itself, so later addParam calls and the global-parameter
            // merge write into the caller's map, which must therefore be mutable.
            this.params = params;
        }
        return (R) this;
    }

    public R retryDelayMillis(int retryDelayMillis) {
        this.retryDelayMillis = retryDelayMillis;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public String getSuffixUrl() {
        return suffixUrl;
    }

    public int getRetryDelayMillis() {
        return retryDelayMillis;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isLocalCache() {
        return isLocalCache;
    }

    public R setLocalCache(boolean isLocalCache) {
        this.isLocalCache = isLocalCache;
        return (R) this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * Returns the live map, so changes made through it affect the request.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    protected abstract <T> void execute(ACallback<T> callback);

    protected abstract <T> Observable<T> execute(Type type);

    protected abstract <T> Observable<CacheResult<T>> cacheExecute(Type type);

    public static String pingUrl(String url, Map<String, Object> params) {
        if (!url.contains("?")) {
            url += "?";
        } else {
            if (!url.endsWith("?")) {
                url += "&";
            }
        }
        StringBuilder paramStr = new StringBuilder(url);
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = params.get(key);
                paramStr.append(key).
                        append("=").
                        append(value).
                        append("&");
            }
            String resultStr = paramStr.toString();
            // Only the last "&" is cut, which removes the separator added after the final pair.
            if (resultStr.endsWith("&")) {
                return resultStr.substring(0, resultStr.lastIndexOf("&"));
            }
        }
        return paramStr.toString();
    }


    public static Map<String, Object> dealRequestParams(boolean isApi, Map<String, Object> params, BaseRequest.SignType signType) {
        // A null signType makes the switch throw a NullPointerException, as Java switches on enums
        // do.
        if (params == null) return new HashMap<>();
        switch (signType) {
            case TYPE_SS: {
                DebugLog.d(params.toString());
                params.remove("sig");
                params.remove("sign");
                DebugLog.d(params.toString());
                Map<String, Object> sortedParams = MapUtils.sortObjectMapByKey(params, true);
                String splicingStr = MapUtils.splicingObjectMap(sortedParams, "=", "&", "utf-8");
                DebugLog.d("splicingStr:" + splicingStr);
                String ssig;
                // String.valueOf(null) yields "null", not an empty string, which is why the null
                // check on the map value is needed before falling back to "ts".
                String timestamp = String.valueOf(sortedParams.get("timestamp"));
                if (sortedParams.get("timestamp") == null || TextUtils.isEmpty(timestamp)) {
                    timestamp = String.valueOf(sortedParams.get("ts"));
                }
                // Both sign calls take the timestamp and the sorted key=value&key=value string;
                // the non-API call adds a fixed first argument.
                ssig = isApi ? TDevice.generateSign(timestamp, splicingStr) : TDevice.generateSign("SIGN_SECRET_PLACEHOLDER", timestamp, splicingStr);

                // ssig is put into the caller's own map after signing, so it is not part of the
                // signed string; the returned map is a separate encoded copy.
                params.put("ssig", ssig);
                DebugLog.d(params.toString());
                ConcurrentHashMap<String, Object> concurrentHashMap = MapUtils.encodeParams(params, "utf-8");
                DebugLog.d(concurrentHashMap.toString());
                return concurrentHashMap;
            }
            // Unlike TYPE_SS, this branch has no "ts" fallback and returns the caller's map
            // unencoded.
            case TYPE_SSIG: {
                params.remove("sig");
                params.remove("sign");
                Map<String, Object> sortedParams = MapUtils.sortObjectMapByKey(params, true);
                String splicingStr = MapUtils.splicingObjectMap(sortedParams, "=", "&", "utf-8");
                DebugLog.d("splicingStr:" + splicingStr);
                String ssig;
                String timestamp = String.valueOf(sortedParams.get("timestamp"));
                if (isApi) {
                    DebugLog.d("api 签名");
                    ssig = TDevice.generateSign(timestamp, splicingStr);
                } else {
                    DebugLog.d("duba 签名");
                    ssig = TDevice.generateSign("SIGN_SECRET_PLACEHOLDER", timestamp, splicingStr);
                }
                params.put("ssig", ssig);
                DebugLog.d(params.toString());
            }
            return params;
            default:
                break;
        }
        return params;
    }

    public Map<String, String> convertObjectMapToString(Map<String, Object> params) {
        // Entries with null values are dropped, and key order is not kept because the result is a
        // HashMap.
        Map<String, String> stringMap = new HashMap<>();
        if (params == null) return stringMap;

        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object object = params.get(key);
            if (object != null) {
                stringMap.put(key, String.valueOf(object));
            }
        }
        return stringMap;
    }

    public Map<String, Object> dealRequestParams(Map<String, Object> params) {
        if (params == null) return new HashMap<>();
        // Account URLs are recognised either by an exact baseUrl match or by the account base
        // appearing inside an absolute suffixUrl.
        boolean isAccountUrl = false;
        if (NetConstants.getAccountBaseUrl().equals(baseUrl) || suffixUrl.contains(NetConstants.getAccountBaseUrl())) {
            isAccountUrl = true;
        }

        switch (signType) {

            case TYPE_SS: {
                params.remove("sig");
                params.remove("sign");
                Map<String, Object> sortedParams = MapUtils.sortObjectMapByKey(params, true);
                String splicingStr = MapUtils.splicingObjectMap(sortedParams, "=", "&", "utf-8");
                String ssig;
                String timestamp = String.valueOf(sortedParams.get("timestamp"));
                // Account URLs are signed with the three-argument call, all others with the
                // two-argument call; there is no "ts" fallback in this method.
                ssig = isAccountUrl ? TDevice.generateSign("SIGN_SECRET_PLACEHOLDER", timestamp, splicingStr) : TDevice.generateSign(timestamp, splicingStr);

                params.put("ssig", ssig);
                DebugLog.d(params.toString());
                // Logs the unencoded URL, including ssig, before encoding.
                printUrl(params);
                ConcurrentHashMap<String, Object> concurrentHashMap = MapUtils.encodeParams(params, "utf-8");
                DebugLog.d(concurrentHashMap.toString());
                // The encoded params carry the whole query in "a". The built url is only logged.
                String url = suffixUrl + "?" + "a=" + Objects.requireNonNull(concurrentHashMap.get("a"));

                // A baseUrl that is the text "null" is treated like an empty one.
                if (!TextUtils.equals("null", baseUrl) && !TextUtils.isEmpty(baseUrl)) {
                    url = baseUrl + url;
                }

                DebugLog.d(url);
                return concurrentHashMap;
            }
            case TYPE_SSIG: {
                params.remove("sig");
                params.remove("sign");
                Map<String, Object> sortedParams = MapUtils.sortObjectMapByKey(params, true);
                String splicingStr = MapUtils.splicingObjectMap(sortedParams, "=", "&", "utf-8");
                String ssig;
                String timestamp = String.valueOf(sortedParams.get("timestamp"));
                ssig = isAccountUrl ? TDevice.generateSign("SIGN_SECRET_PLACEHOLDER", timestamp, splicingStr) : TDevice.generateSign(timestamp, splicingStr);

                params.put("ssig", ssig);
                DebugLog.d(params.toString());
            }
            return params;
            // This sign type only logs the full URL; params are returned unchanged, as are those
            // of any sign type not listed.
            case TYPE_SIGN: {
                if (suffixUrl.startsWith("http")) {
                    DebugLog.d(pingUrl(suffixUrl, params));
                } else if (TextUtils.isEmpty(baseUrl) && !suffixUrl.startsWith("http")) {
                    DebugLog.d(pingUrl(NetConstants.getJrBaseUrl() + suffixUrl, params));
                } else {
                    DebugLog.d(pingUrl(baseUrl + suffixUrl, params));
                }
            }
            break;
        }
        return params;
    }

    private void printUrl(Map<String, Object> params) {
        // An absolute suffix is logged alone; an empty or null baseUrl falls back to the Jr base
        // URL; otherwise baseUrl is prefixed.
        if (suffixUrl.startsWith("http")) {
            DebugLog.d(pingUrl(suffixUrl, params));
        } else if (TextUtils.isEmpty(baseUrl) && !suffixUrl.startsWith("http")) {
            DebugLog.d(pingUrl(NetConstants.getJrBaseUrl() + suffixUrl, params));
        } else {
            DebugLog.d(pingUrl(baseUrl + suffixUrl, params));
        }
    }
}
