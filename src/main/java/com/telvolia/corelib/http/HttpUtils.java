/*
 * Configures the shared ViseHttp client and builds the common parameter maps that requests send.
 * initHttp must run before requests are made: it initialises ViseHttp with the context and then
 * sets timeouts, retries, cookies, headers, interceptors and converters. getAccountCommonParams
 * and getJrCommonParams read user state from UserManager and device data from TDevice at call
 * time. Each call builds a fresh map with a new timestamp and signature. pingUrl turns such a map
 * into an encoded query string on a URL.
 */
package com.telvolia.corelib.http;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.http.core.ApiCookie;
import com.telvolia.corelib.http.factory.JrGsonConverterFactory;
import com.telvolia.corelib.http.interceptor.HttpLogInterceptor;
import com.telvolia.corelib.http.interceptor.NoCacheInterceptor;
import com.telvolia.corelib.util.AppIdUtils;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.ChannelCheckUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.EncodeUtil;

import com.telvolia.corelib.util.TDevice;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Cache;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpUtils {
    /**
     * 初始化网络请求
     *
     * @param baseUrl
     */
    public static void initHttp(Context context,
                                String baseUrl,
                                int readTimeout,
                                int writeTimeout,
                                int connectTimeout,
                                int retryCount,
                                int retryDelayMillis,
                                boolean setCookie,
                                boolean setCache) {
        DebugLog.d("");
        // Must precede CONFIG, because the cache directories below are taken from
        // ViseHttp.getContext().
        ViseHttp.init(context);
        // Global headers and params are captured once here, so later changes need another init.
        // The http cache, offline cache and online cache all use the same "http_cache" directory
        // with 52428800 bytes, which is 50 × 1024 × 1024, or 50 MiB.
        ViseHttp.CONFIG().baseUrl(baseUrl)
                .globalHeaders(getGlobalHeader(context))
                .globalParams(getGlobalParams(context))
                .readTimeout(readTimeout)
                .writeTimeout(writeTimeout)
                .connectTimeout(connectTimeout)
                .retryCount(retryCount)
                .retryDelayMillis(retryDelayMillis)
                .setCookie(setCookie)
                .apiCookie(new ApiCookie(context))
                .setHttpCache(setCache)
                .setHttpCacheDirectory(new File(ViseHttp.getContext().getCacheDir(), "http_cache"))
                .httpCache(new Cache(new File(ViseHttp.getContext().getCacheDir(), "http_cache"), 52428800L))
                .cacheOffline(new Cache(new File(ViseHttp.getContext().getCacheDir(), "http_cache"), 52428800L))
                .cacheOnline(new Cache(new File(ViseHttp.getContext().getCacheDir(), "http_cache"), 52428800L))
                .interceptor(new HttpLogInterceptor()
                        .setLevel(HttpLogInterceptor.Level.NONE))
                .networkInterceptor(new NoCacheInterceptor())
                .converterFactory(JrGsonConverterFactory.create())
                .callAdapterFactory(RxJava2CallAdapterFactory.create());
    }


    /**
     * 设置全局请求参数
     *
     * @return
     */
    public static HashMap<String, String> getGlobalParams(Context context) {
        // Returns an empty map, so no global parameters are added to requests.
        HashMap<String, String> params = new HashMap<>();

        return params;
    }


    /**
     * 设置全局请求头
     *
     * @return
     */
    public static HashMap<String, String> getGlobalHeader(Context context) {
        // The only global header is Connection: keep-alive.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Connection", "keep-alive");
        return headers;
    }

    /**
     * 获取account中的公共请求参数
     *
     * @return
     */
    public static Map<String, Object> getAccountCommonParams() {
        Map<String, Object> params = new HashMap<>();
        Context context = SuperApplication.newInstance().getApplicationContext();

        // uid and token are added only when non-empty, so a guest or logged-out call omits them
        // instead of sending blanks.
        String uid = UserManager.newInstance().getUserId();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        String token = UserManager.newInstance().getAccountToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // device and deviceId carry the same device id value under two names.
        params.put("device", TDevice.getDeviceId(context));
        params.put("deviceId", TDevice.getDeviceId(context));
        params.put("deviceType", TDevice.isPad(SuperApplication.newInstance())
        );

        params.put("device_2", TDevice.getUniqueId(context));

        params.put("channel", AppUtils.getAppMetaData(context, "BaiduMobAd_CHANNEL"));
        params.put("appid", AppIdUtils.getAppId());
        params.put("appId", AppIdUtils.getAppId());


        params.put("locale", TDevice.isZh(context) ? "zh_CN" : "en_US");
        params.put("imei", TDevice.getDeviceIMEI(context));
        params.put("mac", TDevice.getMAC(context));
        params.put("os", "android");
        params.put("ver", 4);
        // One timestamp is read and used for timestamp, ts and sign, so the three always agree
        // within a call.
        String timestamp = String.valueOf(System.currentTimeMillis());

        params.put("timestamp", timestamp);
        params.put("ts", timestamp);

        // sign is the MD5 of the timestamp string concatenated with the device id, for example MD5
        // of the timestamp followed directly by the id with no separator.
        params.put("sign", EncodeUtil.encodeByMD5(timestamp + TDevice.getDeviceId(context)));

        DebugLog.d(params.toString());
        return params;
    }

    /**
     * 获取Jr中的公共请求参数
     *
     * @return
     */
    public static Map<String, Object> getJrCommonParams() {
        Map<String, Object> params = new HashMap<>();
        Context context = SuperApplication.newInstance().getApplicationContext();
        // area is sent later as countryCode, even if it is empty or null.
        String area = UserManager.newInstance().getUserArea();

        String uid = UserManager.newInstance().getUserId();
        if (!TextUtils.isEmpty(uid)) {
            params.put("userId", uid);
        }
        String token = UserManager.newInstance().getJrToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("appId", AppIdUtils.getAppId());
        params.put("channel", AppUtils.getAppMetaData(context, "BaiduMobAd_CHANNEL"));

        String appVersion = TDevice.getVersionName(SuperApplication.newInstance());
        // Drops the last dot-separated part, so "2.3.1" becomes "2.3". The version name must
        // contain a dot, or substring throws.
        appVersion = appVersion.substring(0, appVersion.lastIndexOf("."));
        long timeMillis = System.currentTimeMillis();
        params.put("platform", "android");
        params.put("osVer", Build.VERSION.SDK_INT);

        params.put("appVer", appVersion);
        params.put("app_ver", appVersion);

        params.put("client_lang", TDevice.isZh(SuperApplication.newInstance()) ? "zh" : "en");
        params.put("imei", TDevice.getDeviceIMEI(SuperApplication.newInstance()));
        params.put("mac", TDevice.getMAC(SuperApplication.newInstance()));
        params.put("timestamp", String.valueOf(timeMillis));
        params.put("uuid", TDevice.getDeviceId(SuperApplication.newInstance()));
        params.put("deviceId", TDevice.getDeviceId(SuperApplication.newInstance()));
        params.put("deviceType", TDevice.isPad(SuperApplication.newInstance())
        );
        params.put("device_2", TDevice.getUniqueId(context));
        // Signed from the same timeMillis as timestamp. requireNonNull throws if generateSign
        // returns null, so no map is returned in that case.
        params.put("sig", Objects.requireNonNull(TDevice.generateSign(String.valueOf(timeMillis))));
        params.put("isGuest", UserManager.newInstance().getUserGuestStatus()
        );
        int role = UserManager.newInstance().getUserRole();
        // A role of 0 is sent as 2; any other value passes through unchanged.
        params.put("role", role == 0 ? 2 : role);

        params.put("countryCode", area);
        params.put("model", AppUtils.getModelName());
        params.put("app_support", "cbk6");

        String channelKey = ChannelCheckUtils.getConfigChannelInfo();
        // channel_key is added only when the configured channel info is non-empty.
        if (!TextUtils.isEmpty(channelKey)) {
            params.put("channel_key", channelKey);
        }

        DebugLog.d(params.toString());
        return params;
    }

    /**
     * Keys are appended raw and values are Uri-encoded, in map iteration order. For example, "a/b"
     * with {x=1} becomes "a/b?x=1", "a/b?y=2" becomes "a/b?y=2&x=1", and "a/b?" becomes "a/b?x=1".
     */
    public static String pingUrl(String originUrl, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return originUrl;
        }
        if (!originUrl.contains("?")) {
            originUrl += "?";
        } else {
            if (!originUrl.endsWith("?")) {
                originUrl += "&";
            }
        }
        StringBuilder finalUrl = new StringBuilder(originUrl);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            finalUrl.append(entry.getKey()).append("=").append(Uri.encode(String.valueOf(entry.getValue()))).append("&");
        }
        originUrl = finalUrl.toString();

        // Removes the single trailing "&" left by the loop.
        if (originUrl.endsWith("&")) {
            originUrl = originUrl.substring(0, originUrl.lastIndexOf("&"));
        }
        return originUrl;
    }

}
