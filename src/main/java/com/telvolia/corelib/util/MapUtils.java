/*
 * Prepares request parameters. It can copy them into key-sorted order, join them into key=value
 * text with optional URL encoding, and build a table of string values. encodeParams ties these
 * together: it sorts its own converted copy in ascending order and stores the joined text under
 * key "a", next to the individual parameters.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求参数处理：排序、拼接、转换
 */
public class MapUtils {

    private MapUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 按 key 排序，isAsc 为 true 时升序
     */
    public static Map<String, Object> sortObjectMapByKey(Map<String, Object> map, boolean isAsc) {
        if (map == null || map.isEmpty()) {
            // An empty input returns a fresh LinkedHashMap, so callers always get a non-null map.
            return new LinkedHashMap<>();
        }
        Map<String, Object> sortMap = isAsc ? new TreeMap<String, Object>()
                : new TreeMap<String, Object>(Collections.reverseOrder());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // A naturally ordered TreeMap rejects null keys, so entries with a null key are
            // dropped.
            if (entry.getKey() != null) {
                sortMap.put(entry.getKey(), entry.getValue());
            }
        }
        // Copying into a LinkedHashMap keeps the sorted order. For example, keys b, a, c come out
        // as a, b, c in ascending order, or c, b, a in descending order.
        return new LinkedHashMap<>(sortMap);
    }

    /**
     * 按 map 的顺序拼接为 k1=v1&k2=v2，value 按 encode 字符集做 URL 编码，encode 为空时不编码；
     * null 的 value 拼为空串
     */
    public static String splicingObjectMap(Map<String, Object> map, String keyValueSplit, String paramsSplit, String encode) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // The pair separator goes before every entry except the first.
            if (sb.length() > 0) {
                sb.append(paramsSplit);
            }
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            if (!TextUtils.isEmpty(encode)) {
                try {
                    // If the charset is unsupported, the value is left unencoded and still
                    // appended.
                    value = URLEncoder.encode(value, encode);
                } catch (UnsupportedEncodingException e) {
                    DebugLog.e("splicingObjectMap:" + e.getMessage());
                }
            }
            // Keys are appended as they are and are never URL encoded.
            sb.append(entry.getKey()).append(keyValueSplit).append(value);
        }
        return sb.toString();
    }

    /**
     * 转为发送用的参数表：value 转为字符串，null 转为空串；整串参数另放在 "a" 里。
     * URL 编码由网络层按 encode 字符集完成，这里不重复编码
     */
    public static ConcurrentHashMap<String, Object> encodeParams(Map<String, Object> map, String encode) {
        ConcurrentHashMap<String, Object> result = new ConcurrentHashMap<>();
        if (map == null) {
            return result;
        }
        // ConcurrentHashMap rejects null keys and null values. That is why null keys are skipped
        // and null values become "".
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            Object value = entry.getValue();
            result.put(entry.getKey(), value == null ? "" : String.valueOf(value));
        }
        // 编码后的整串参数另以 "a" 给出（BaseHttpRequest 用它拼出请求的 url）
        result.put("a", splicingObjectMap(sortObjectMapByKey(result, true), "=", "&", encode));
        // The result holds every converted parameter plus "a", and an input key named "a" gets
        // replaced. For example, {y=null, x=1} with "UTF-8" returns x="1", y="" and a="x=1&y=".
        return result;
    }
}
