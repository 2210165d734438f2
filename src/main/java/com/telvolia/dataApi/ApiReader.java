/*
 * Sends user activity to the server. Two methods build a parameter map and pass it to
 * HttpRequest.POST with a request code and the caller's listener. shareCompleted builds its own
 * ViseHttp request and only logs the outcome. Each call adds the shared common parameters from
 * HttpUtils, and every endpoint sits on the base URL from NetConstants.
 */
package com.telvolia.dataApi;

import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.corelib.http.HttpRequest;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.util.NetConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ApiReader {

    public ApiReader() {
    }

    /**
     * 上传操作信息
     *
     * @param array
     * @param responseListener
     */
    public static void uploadOperation(JSONArray array, ApiResponseJsonListener responseListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The whole array travels as one string field, and the common parameters are added after
        // it, so a common key named dataJsonStr would overwrite it.
        params.put("dataJsonStr", array.toString());
        params.putAll(HttpUtils.getJrCommonParams());
        HttpRequest.POST(ApiConstans.getOperations(), params,
                ApiConstans.UPLOADOPERAIONS, responseListener);
    }


    /**
     * 简单获取积分
     *
     * @param actCode
     * @param parmas
     * @param responseListener
     */
    public static void getRewardAction(String actCode, String parmas,
                                       ApiResponseJsonListener responseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("actCode", actCode);
        params.put("param", parmas);
        // Both caller values go in before the common parameters, so a common key named actCode or
        // param would replace them.
        params.putAll(HttpUtils.getJrCommonParams());
        HttpRequest.POST(ApiConstans.rewardAction(), params, ApiConstans.GET_WAWABEAN, responseListener);
    }


    /**
     * 发送分享是否成功
     * @param subject
     * @param subjectId
     */
    public static void shareCompleted(String subject, String subjectId) {
        PostRequest postRequest = ViseHttp.POST("/api/share/complete")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParams(HttpUtils.getJrCommonParams())
                .addParam("subject", subject)
                .addParam("subjectId", subjectId);


        // No listener is taken, so callers learn nothing of the result; success and failure are
        // only written to the debug log.
        postRequest.request(new ACallback<String>() {

            @Override
            public void onSuccess(String data) {
                DebugLog.d(data);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                DebugLog.d("errCode:" + errCode + ",errMsg:" + errMsg);
            }

        });
    }

}
