/*
 * Sends GET and POST requests through ViseHttp against the Jr base URL and turns each raw JSON
 * body into an ApiResponseData. A successful transport goes parseData, then dealCommon, then the
 * listener. A failed transport skips both and hands the listener a built response with flag 0.
 * dealCommon reacts to session flags by posting a ReLoginEvent on EventBus and clearing the cached
 * user. Reward-coin changes are pushed to UserRewardCoinsManager during parsing and again in
 * dealCommon.
 */
package com.telvolia.corelib.http;

import com.telvolia.account.manager.UserManager;
import com.telvolia.account.manager.UserRewardCoinsManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.event.ReLoginEvent;
import com.telvolia.util.NetConstants;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 接口请求类
 */

public class HttpRequest {

    /**
     * A null params map is replaced by an empty one, so addParams always gets a map.
     */
    public static void GET(String url, Map<String, Object> params, final int requestType, final ApiResponseJsonListener listener) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Every occurrence of the base URL is removed from url, so base + "user/info" and a bare
        // "user/info" both end up as the path "user/info" on the same base.
        GetRequest getRequest = ViseHttp.GET(url.replace(NetConstants.getJrBaseUrl(), "").trim())
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParams(params);
        // The callback runs once per request, and the listener may be null, in which case results
        // are only parsed and handled globally.
        getRequest.request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                ApiResponseData apiResponseData = parseData(data);
                apiResponseData.setRquestType(requestType);

                //处理全局的东西
                dealCommon(apiResponseData);

                if (listener != null) {
                    // Flag 0 marks a business error, so the listener hears error even though the
                    // HTTP call itself succeeded.
                    if (apiResponseData.getFlag() == 0) {
                        listener.error(apiResponseData);
                    }else{
                        listener.success(apiResponseData);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Transport failures get a synthetic response carrying the request type, the error
                // text and flag 0; errCode is not passed on, and dealCommon is not run.
                ApiResponseData apiResponseData = new ApiResponseData();
                apiResponseData.setRquestType(requestType);
                apiResponseData.setMessage(errMsg);
                apiResponseData.setFlag(0);
                if (listener != null) {
                    listener.error(apiResponseData);
                }
            }
        });
    }

    /**
     * Same flow as GET apart from the HTTP method; params default to an empty map, the base URL is
     * stripped from url, and flag 0 routes to error.
     */
    public static void POST(String url, Map<String, Object> params, final int requestType, final ApiResponseJsonListener listener) {
        if (params == null) {
            params = new HashMap<>();
        }
        PostRequest postRequest = ViseHttp.POST(url.replace(NetConstants.getJrBaseUrl(), "").trim())
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParams(params);
        postRequest.request(new ACallback<String>() {

            @Override
            public void onSuccess(String data) {
                ApiResponseData apiResponseData = parseData(data);
                apiResponseData.setRquestType(requestType);

                //处理全局的东西
                dealCommon(apiResponseData);

                if (listener != null) {
                    if (apiResponseData.getFlag() == 0) {
                        listener.error(apiResponseData);
                    } else {
                        listener.success(apiResponseData);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ApiResponseData apiResponseData = new ApiResponseData();
                apiResponseData.setRquestType(requestType);
                apiResponseData.setMessage(errMsg);
                apiResponseData.setFlag(0);
                if (listener != null) {
                    listener.error(apiResponseData);
                }
            }
        });
    }

    /**
     * Copies only the keys that are present, so absent keys keep whatever defaults ApiResponseData
     * has. Any exception, including a null response or malformed JSON, is caught and yields a new
     * empty ApiResponseData.
     */
    public static ApiResponseData parseData(String response) {
        try {
            DebugLog.d(response);
            DebugLog.d("length:" + response.length());

            ApiResponseData apiResponseData = new ApiResponseData();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("userId")) {
                apiResponseData.setUid(jsonObject.optInt("userId"));
            }
            if (jsonObject.has("flag")) {
                apiResponseData.setFlag(jsonObject.optInt("flag"));
            }
            if (jsonObject.has("msg")) {
                apiResponseData.setMessage(jsonObject.optString("msg"));
            }
            if (jsonObject.has("update")) {
                apiResponseData.setUpdateAry(jsonObject.optJSONArray("update"));
            }
            if (jsonObject.has("delete")) {
                apiResponseData.setDeleteAry(jsonObject.optJSONArray("delete"));
            }
            // Besides storing the value, parsing pushes it to UserRewardCoinsManager right away,
            // so callers of parseData alone still update the coin state.
            if (jsonObject.has("rewardMissionWawaCoins")) {
                int rewardMissionWawaCoins = jsonObject.optInt("rewardMissionWawaCoins");
                apiResponseData.setRewardMissionWawaCoins(rewardMissionWawaCoins);
                UserRewardCoinsManager.getInstance().notifyRewardCoinsChanged(rewardMissionWawaCoins);
            }

            if (jsonObject.has("wawaCoin")) {
                apiResponseData.setWawaCoin(jsonObject.optInt("wawaCoin"));
            }

            if (jsonObject.has("retinfo")) {
                JSONObject optJSONObject = jsonObject.optJSONObject("retinfo");
                apiResponseData.setRetinfo(optJSONObject);
                // Top-level update and delete win; the arrays inside retinfo are used only when
                // the top-level key is absent. If retinfo is not an object, optJSONObject returns
                // null and its arrays are skipped.
                if (!jsonObject.has("update") && optJSONObject != null && optJSONObject.has("update")) {
                    // getJSONArray throws when the value is not an array; that case is swallowed
                    // and the array stays unset.
                    try {
                        apiResponseData.setUpdateAry(optJSONObject.getJSONArray("update"));
                    } catch (Exception parseE) {

                    }
                }
                if (!jsonObject.has("delete") && optJSONObject != null && optJSONObject.has("delete")) {
                    try {
                        apiResponseData.setDeleteAry(optJSONObject.getJSONArray("delete"));
                    } catch (Exception ignored) {

                    }
                }
            }


            if (jsonObject.has("server_timestamp")) {
                apiResponseData.setServerTimestamp(jsonObject.optLong("server_timestamp"));
            }

            if (jsonObject.has("debugMessage")) {
                apiResponseData.setDebugMessage(jsonObject.optString("debugMessage"));
            }

            DebugLog.d(apiResponseData.toString());
            return apiResponseData;
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponseData();
        }
    }

    /**
     * 处理全局逻辑
     *
     * @param apiResponseData
     */
    public static void dealCommon(ApiResponseData apiResponseData) {
        // Null input is ignored. Exceptions from EventBus or the managers are printed rather than
        // passed to the request callback.
        if (apiResponseData == null) {
            return;
        }
        try {
            int flag = apiResponseData.getFlag();
            String msg = apiResponseData.getMessage();
            // 1001 and 1010 both post a ReLoginEvent and clear the cached user. Third-channel
            // packages always get TYPE_TOKEN_EXPIRED with a fixed message; other packages get
            // TYPE_RE_LOGIN for 1001 and TYPE_TOKEN_EXPIRED for 1010, each with the server message.
            if (flag == 1001) {
                DebugLog.d("flag:" + flag + ",msg:" + msg);

                if(CommonUtils.isThirdChannelPackage()){
                    EventBus.getDefault().post(new ReLoginEvent(ReLoginEvent.TYPE_TOKEN_EXPIRED, "当前账号已被占用，请重新进入"));
                }else{
                    EventBus.getDefault().post(new ReLoginEvent(ReLoginEvent.TYPE_RE_LOGIN, msg));
                }
                // Clearing happens after the event is posted, for both 1001 and 1010.
                UserManager.newInstance().clearUserCache();
            } else if (flag == 1010) {
                DebugLog.d("flag:" + flag + ",msg:" + msg);

                if(CommonUtils.isThirdChannelPackage()){
                    EventBus.getDefault().post(new ReLoginEvent(ReLoginEvent.TYPE_TOKEN_EXPIRED, "当前账号已被占用，请重新进入"));
                }else{
                    EventBus.getDefault().post(new ReLoginEvent(ReLoginEvent.TYPE_TOKEN_EXPIRED, msg));
                }

                UserManager.newInstance().clearUserCache();
            }

            // Runs for every response, not only the session flags, so the coin manager hears the
            // getter's value even when the reward key was absent.
            UserRewardCoinsManager.getInstance().notifyRewardCoinsChanged(apiResponseData.getRewardMissionWawaCoins());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
