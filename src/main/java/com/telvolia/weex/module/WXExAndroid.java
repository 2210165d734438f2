/*
 * Answers a Weex script's request for a cached network response. The file at the cache path
 * derived from the URL is read as UTF-8 text, parsed as JSON and returned under "cache" with flag
 * 1. When there is nothing usable, the answer is flag 0. On YTJ devices a successful read is
 * followed by a sticky WxNetEvent.
 */
package com.telvolia.weex.module;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileIOUtils;
import com.telvolia.weex.event.WxNetEvent;
import com.telvolia.weex.utils.WeexCacheUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

public class WXExAndroid extends WXModule {

    /**
     * 获取本地缓存的数据
     *
     * @param url
     * @param callback
     */
    @JSMethod
    public void getNetCache(String url, JSCallback callback) {
        DebugLog.d("weex getCacheData");

        String content = FileIOUtils.readFile2String(FileIOUtils.getFileByPath(WeexCacheUtils.getCacheDataPath(url)), "utf-8");
        Map<String, Object> cacheData = new HashMap<>();
        if (TextUtils.isEmpty(content)) {
            cacheData.put("flag", 0);
            callback.invoke(cacheData);
            return;
        }
        try {
            // If the content is not valid JSON, the exception is printed and the callback gets
            // flag 0, as with no cache.
            cacheData.put("cache", JSONObject.parse(content));
            cacheData.put("flag", 1);
            callback.invoke(cacheData);
            if (CommonUtils.isYTJ()) {
                // Posted sticky 500 ms after the callback, on a Handler bound to the calling
                // thread's looper. Subscribers that register later still receive it.
                new Handler().postDelayed(() -> EventBus.getDefault().postSticky(new WxNetEvent(1)), 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Skips the flag-0 answer when flag 1 was already put, so a failure after that point
            // does not send a second result.
            if (!cacheData.containsKey("flag")) {
                cacheData.put("flag", 0);
                callback.invoke(cacheData);
            }
        }
    }
}
