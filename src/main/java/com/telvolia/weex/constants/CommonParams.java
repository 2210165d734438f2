/*
 * Builds a signed request URL. When TopControl.CURRENT_SERVER is 0 the known public and test host
 * prefixes are first swapped for a fixed local host, then NetConstants.host adjusts the URL. Query
 * pairs already in the URL are decoded and merged into the shared common parameters (account or
 * regular set), and dealRequestParams computes an "ssig" signature over the merged, key-sorted
 * set. The URL is then rebuilt from the part before the "?" plus the returned parameters, so the
 * original query string is replaced, not kept.
 */
package com.telvolia.weex.constants;

import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.MapUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.util.NetConstants;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonParams {

    /**
     * @param isAccount 是否是账号中心接口
     */
    public static String pingWXUrl(String url, boolean isAccount) {
        // Host swapping happens before NetConstants.host and before the query split, so the rest
        // of the method only ever sees the rewritten host.
        if(TopControl.CURRENT_SERVER == 0) {
            if(isAccount) {
                if(url.contains("https://accounts.example/pc/")) {
                    url = url.replace("https://accounts.example/pc/","http://10.135.195.150/pc/");
                } else if(url.contains("https://test-accounts.example/pc/")) {
                    url = url.replace("https://test-accounts.example/pc/","http://10.135.195.150/pc/");
                }
            } else {
                if(url.contains("https://api.reader.example")) {
                    url = url.replace("https://api.reader.example","http://10.135.195.150:9797");
                } else if(url.contains("https://test-api.reader.example")) {
                    url = url.replace("https://test-api.reader.example","http://10.135.195.150:9797");
                }
            }

        }
        url = NetConstants.host(url);
        //params key value
        Map<String, Object> allParams = isAccount ? HttpUtils.getAccountCommonParams() : HttpUtils.getJrCommonParams();

        // Only a URL with exactly one "?" has its query merged: "a/b?x=1&y=%20" gives "a/b" and
        // adds x="1", y=" ". "a?" splits to one element, and a second "?" makes three parts, so in
        // both cases no query pairs are read.
        String[] urlSplit = url.split("\\?");
        String initialUrl = urlSplit[0];

        if (urlSplit.length == 2) {//字符串参数部分，需要合并到参数里面一起签名
            String urlParamString = urlSplit[1];
            DebugLog.d("stringParams:" + urlParamString);
            //xxx=xxx&xxx=xxx
            if (urlParamString.contains("&")) {
                String[] stingParamsSplit = urlParamString.split("&");
                for (String stringParam : stingParamsSplit) {
                    addKeyValue(allParams, stringParam);
                }
            } else {
                //xxx=xxx
                addKeyValue(allParams, urlParamString);
            }
        }

        //计算签名
        Map<String, Object> pingWXUrlParams = dealRequestParams(initialUrl, allParams,isAccount);
        DebugLog.d("params:" + pingWXUrlParams);
        // An empty result means no signature was added, so the bare URL from before the "?" is
        // returned.
        if (!pingWXUrlParams.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            // initialUrl is the text before the first "?", so a separator is needed before the
            // rebuilt query.
            if (!initialUrl.contains("?")) {
                initialUrl += "?";
            } else if (!initialUrl.endsWith("?")) {
                initialUrl += "&";
            }
            builder.append(initialUrl);
            //重新封装url
            for (String key : pingWXUrlParams.keySet()) {
                builder.append(key)
                        .append("=")
                        .append(pingWXUrlParams.get(key))
                        .append("&");
            }

            // The loop ends every pair with "&", so the last one is dropped.
            if (builder.lastIndexOf("&") == builder.length() - 1) {
                builder.deleteCharAt(builder.length() - 1);
            }

            return builder.toString();
        }
        return initialUrl;
    }

    /**
     * A pair from the URL overwrites any common parameter with the same key. Text without "=" is
     * skipped, and "k=" stores an empty string. A value that fails UTF-8 decoding is stored raw.
     */
    private static void addKeyValue(Map<String, Object> allParams, String stringParam) {
        try {
            if (stringParam.contains("=")) {
                String[] split = stringParam.split("=", 2);
                if (split.length > 1) {
                    String value = String.valueOf(split[1]);
                    try {
                        String allParamsValue = URLDecoder.decode(value, "utf-8");
                        allParams.put(split[0], allParamsValue);
                    } catch (Exception e) {
                        allParams.put(split[0], value);
                        e.printStackTrace();
                    }
                } else {
                    allParams.put(split[0], "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The signature is written into the caller's map, not into the sorted copy. Without a
     * "timestamp" key, the string "null" goes into the signature.
     */
    private static Map<String, Object> dealRequestParams(String initialUrl, Map<String, Object> params, boolean isAccount) {

        if (params == null) {
            return new HashMap<>();
        }
        //移除旧的签名参数
        params.remove("sig");
        params.remove("sign");
        params.remove("ssig");

        // Signing uses the key-sorted copy joined as k=v&k=v with UTF-8, so the signature does not
        // depend on insertion order.
        Map<String, Object> sortedMap = MapUtils.sortObjectMapByKey(params, true);

        String encode = "utf-8";
        String paramsKey = "ssig";
        String dbSplite = "=";//"="
        String paramsSplite = "&";//"&"

        String paramsSign;
        String requestParams = MapUtils.splicingObjectMap(sortedMap, dbSplite, paramsSplite, encode);
        String parentTimeStamp = String.valueOf(sortedMap.get("timestamp"));
        // Regular requests and account-center requests use different generateSign overloads; the
        // account form also passes a key.
        if (!isAccount) {
            paramsSign = TDevice.generateSign(parentTimeStamp, requestParams);
        } else {
            paramsSign = TDevice.generateSign("YOUR_SIGN_KEY", parentTimeStamp, requestParams);
        }


        // "ssig" is added only after the signature is computed, so it never signs itself.
        params.put(paramsKey, paramsSign);

        DebugLog.d(params.toString());
        ConcurrentHashMap<String, Object> responseParams = MapUtils.encodeParams(params, encode);
        DebugLog.d(responseParams.toString());

        return responseParams;
    }

}
