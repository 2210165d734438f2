/*
 * Sends a GET or POST through HttpRequest after adding the JR common parameters to the map.
 * ApiReader routes its map-based calls through this class.
 */
package com.telvolia.api;

import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.corelib.http.HttpRequest;
import com.telvolia.corelib.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiRequestHelper {

    public static void getHandler(String entryPoint, Map<String, Object> data, int requestType, ApiResponseJsonListener listener) {
        // A null map is replaced by a fresh one. A given map is changed in place, and common keys
        // overwrite caller keys of the same name.
        Map<String, Object> params = ((data == null ? new HashMap<String, Object>() : data));
        params.putAll(HttpUtils.getJrCommonParams());
        HttpRequest.GET(entryPoint, params, requestType, listener);
    }

    public static void postHandler(String entryPoint, Map<String, Object> data, int requestType, ApiResponseJsonListener listener) {
        Map<String, Object> params = ((data == null ? new HashMap<String, Object>() : data));
        params.putAll(HttpUtils.getJrCommonParams());
        HttpRequest.POST(entryPoint, params, requestType, listener);
    }
}
