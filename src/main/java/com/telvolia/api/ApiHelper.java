/*
 * Sends an API request after merging the shared JR common parameters into the caller's map, then
 * hands the path, parameters, request-type tag and listener to HttpRequest.
 */
package com.telvolia.api;

import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.corelib.http.HttpRequest;
import com.telvolia.corelib.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiHelper {

    public static void getHandler(String entryPoint, Map<String, Object> data, int requestType, ApiResponseJsonListener listener) {
        // A null map is replaced by a new one. Otherwise the caller's own map is filled in place,
        // and common parameters overwrite any caller entries with the same keys.
        Map<String, Object> params = ((data == null
                ? new HashMap<String, Object>()
                : data));
        params.putAll(HttpUtils.getJrCommonParams());
        HttpRequest.GET(entryPoint, params, requestType, listener);
    }
    public static void getHandlerWithTimeOut(String entryPoint, Map<String, Object> data, int requestType, ApiResponseJsonListener listener) {
        Map<String, Object> params = ((data == null
                ? new HashMap<String, Object>()
                : data));
        params.putAll(HttpUtils.getJrCommonParams());
        // Sends a POST, exactly as postHandler does.
        HttpRequest.POST(entryPoint, params, requestType, listener);
    }

    public static void postHandler(String entryPoint, Map<String, Object> data, int
            requestType, ApiResponseJsonListener listener) {
        Map<String, Object> params = ((data == null
                ? new HashMap<String, Object>()
                : data));
        params.putAll(HttpUtils.getJrCommonParams());
        HttpRequest.POST(entryPoint, params, requestType, listener);
    }
}
