/*
 * Fetches a JSON list of page URLs and hands it to WeexCacheUtils so those pages are downloaded
 * ahead of use. start() sends an explicit intent carrying ACTION_WEEX_PRE_LOAD, and
 * onHandleIntent, which IntentService runs on its worker thread, checks that action and picks one
 * of two GET requests by CommonUtils.isPrimaryVersion(). Both requests share a base URL and sign
 * type and differ only in path; each success callback parses the body and passes its "urls" array
 * on.
 */
package com.telvolia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.request.BaseRequest;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.util.NetConstants;
import com.telvolia.weex.utils.WeexCacheUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@des    weex页面预加载
 */
public class WeexPreLoadService extends IntentService {

    /**
     * The only action onHandleIntent acts on; a null intent or any other action is dropped without
     * a request.
     */
    private static final String ACTION_WEEX_PRE_LOAD = "com.telvolia.weex.pre.load";

    public WeexPreLoadService() {
        super("InitializeService");
    }

    /**
     * 启动Intent Service
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WeexPreLoadService.class);
        intent.setAction(ACTION_WEEX_PRE_LOAD);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && TextUtils.equals(intent.getAction(), ACTION_WEEX_PRE_LOAD)) {
            // Exactly one request is sent per intent, and this flag alone decides which JSON path
            // is fetched.
            if (CommonUtils.isPrimaryVersion()) {
                requestPrimaryWeexPrePage();
            } else {
                requestWeexPrePage();
            }
        }
    }

    /**
     * 预热下载对应WEEX页面
     */
    private void requestWeexPrePage() {

        GetRequest request = ViseHttp.GET("/pro-cf/jr.json")
                .baseUrl(NetConstants.host("https://weex.app.example"))
                .setSignType(BaseRequest.SignType.TYPE_SIGN);

        // Results arrive only through this callback; nothing is returned to onHandleIntent.
        request.request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                DebugLog.d("data:" + data);
                try {
                    //解析url
                    JSONObject jsonObject = new JSONObject(data);
                    // optJSONArray gives null when "urls" is missing or not an array, and that
                    // null goes straight to downloadUrls; only a body that is not a JSON object
                    // reaches the catch.
                    JSONArray urls = jsonObject.optJSONArray("urls");
                    WeexCacheUtils.downloadUrls(urls);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });

    }

    /**
     * 预热初级版下载对应WEEX页面
     */
    private void requestPrimaryWeexPrePage() {

        // Same request as requestWeexPrePage except for the path, so a change to host, signing or
        // parsing has to be made in both.
        GetRequest request = ViseHttp.GET("/pro-cf/jr-primary.json")
                .baseUrl(NetConstants.host("https://weex.app.example"))
                .setSignType(BaseRequest.SignType.TYPE_SIGN);

        request.request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                DebugLog.d("data:" + data);
                try {
                    //解析url
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray urls = jsonObject.optJSONArray("urls");
                    WeexCacheUtils.downloadUrls(urls);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });


    }
}
