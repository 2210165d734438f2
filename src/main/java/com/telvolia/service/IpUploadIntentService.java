/*
 * Finds the device's public IP address and its location details, stores the IP in IpAddress, and
 * posts the details to the region endpoint on the account server. The lookup is a chain of
 * fallbacks: ip-api.com through ViseHttp first, then two HttpURLConnection lookups that return
 * only an IP, each followed by a details query for that IP, and ip.useragentinfo.com last. An
 * exception, a failed request or an empty IP usually passes control to the next step. Any step
 * that gets usable JSON calls uploadIpInfo, which also saves whether the reported country is other
 * than 中国.
 */
package com.telvolia.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.fennolor.accountsdk.net.Protocol;
import com.fennolor.util.CommonUtils;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.IpAddress;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.BaseRequest;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.util.NetConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class IpUploadIntentService extends IntentService {
    /**
     * A caller must set this action on the intent; onHandleIntent ignores every other action.
     */
    public static final String ACTION_UPLOAD_IP = "com.telvolia.service.action.UPLOAD_IP";

    public IpUploadIntentService() {
        super("IpUploadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_UPLOAD_IP)) {
                queryIpByIP_API();
            }
        }
    }


    /**
     * Passed as the fields parameter in both details queries (the ViseHttp ip-api request and the
     * queryIpInfo URL); the language goes separately as zh-CN.
     */
    int lang = 582175;

    private void queryIpByIP_API() {
        ViseHttp.GET("/json/")
                .baseUrl(NetConstants.host("http://ip-api.com"))
                .addParam("fields", lang)
                .addParam("lang", "zh-CN")
                .setSignType(BaseRequest.SignType.TYPE_SIGN)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        DebugLog.d(data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Tags the result with its source; the tag becomes part of the JSON
                            // that uploadIpInfo posts.
                            jsonObject.put("from", "ip-api.com");
                            DebugLog.d(jsonObject.toString());

                            // This reply gives the address under "query"; if that key is absent,
                            // the details are still uploaded and IpAddress keeps its earlier
                            // value.
                            if (jsonObject.has("query")) {
                                String ip = jsonObject.optString("query");
                                IpAddress.getInstance().setIp(ip);
                            }

                            uploadIpInfo(jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                            queryIpByApi64();
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        queryIpByApi64();
                    }
                });

    }


    /**
     * Gets only the IP, then fetches its details through queryIpInfo. An exception or an empty
     * "ip" moves on to queryIpByApi64WaYa, but an empty reply or a reply without an "ip" key ends
     * the chain with nothing uploaded.
     */
    private void queryIpByApi64() {
        try {
            String data = readFirstLine(NetConstants.host("https://api64.ipify.org/?format=json"));
            DebugLog.d("httpUrl queryMyIp:" + data);

            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("ip")) {
                    String ip = jsonObject.optString("ip");
                    if (!TextUtils.isEmpty(ip)) {
                        IpAddress.getInstance().setIp(ip);
                        queryIpInfo(ip);
                    } else {
                        queryIpByApi64WaYa();
                    }
                }
            }
        } catch (Exception e) {
            queryIpByApi64WaYa();
        }
    }

    /**
     * Follows the same steps as queryIpByApi64 against a second address, with queryIpByOther as
     * the next step.
     */
    private void queryIpByApi64WaYa() {
        try {
            String data = readFirstLine(NetConstants.host("https://api64.service.example/?format=json"));
            DebugLog.d("httpUrl queryMyIp:" + data);
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                if (jsonObject.has("ip")) {
                    String ip = jsonObject.optString("ip");
                    if (!TextUtils.isEmpty(ip)) {
                        IpAddress.getInstance().setIp(ip);
                        queryIpInfo(ip);
                    } else {
                        queryIpByOther();
                    }
                }
            }
        } catch (Exception e) {
            queryIpByOther();
        }
    }

    private void queryIpInfo(String ip) {
        try {
            String data = readFirstLine(NetConstants.host("https://ip-api.service.example/json/" + ip + "?fields=" + lang + "&lang=zh-CN"));
            DebugLog.d("httpUrl queryMyIp:" + data);
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                uploadIpInfo(jsonObject);
            } else {
                queryIpByOther();
            }
        } catch (Exception e) {
            queryIpByOther();
        }
    }

    /**
     * The first line of the reply from this address. The connection is closed before this
     * returns, so it is not held while the next query in the chain runs.
     */
    private String readFirstLine(String address) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(address).openConnection();
        try {
            urlConnection.connect();
            // Only the first line is read, so a reply whose JSON spans several lines fails to
            // parse in the caller and triggers its fallback. An empty body gives null, which the
            // callers' isEmpty checks treat as empty.
            BufferedReader read = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8));
            String data = read.readLine();
            read.close();
            return data;
        } finally {
            // Runs even when connect or the read throws, and the IOException still reaches the
            // caller's catch, which chooses the next lookup.
            urlConnection.disconnect();
        }
    }

    /**
     * Last step of the chain. Its onFail does nothing, so after a failure here no region is
     * uploaded on this run.
     */
    private void queryIpByOther() {
        DebugLog.d("queryIpByOther");

        ViseHttp.GET("/json")
                .baseUrl(NetConstants.host("https://ip.useragentinfo.com"))
                .setSignType(BaseRequest.SignType.TYPE_SIGN)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        DebugLog.d(data);
                        try {
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject jsonObject = new JSONObject(data);
                                if (jsonObject.has("ip")) {
                                    String ip = jsonObject.optString("ip");
                                    if (!TextUtils.isEmpty(ip)) {
                                        IpAddress.getInstance().setIp(ip);
                                        // Copies this reply's short_name value into a countryCode
                                        // key before upload.
                                        jsonObject.put("countryCode", jsonObject.optString("short_name"));
                                        uploadIpInfo(jsonObject);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    /**
     * 上传 IP 信息。
     *
     * @param jsonObject json 数据
     */
    private void uploadIpInfo(JSONObject jsonObject) {
        try {
            // Saves true for any country other than 中国, including a reply with no country key,
            // since optString then returns an empty string.
            CommonUtils.saveIpStatus(getApplicationContext(), !TextUtils.equals(jsonObject.optString("country"), "中国"));
            DebugLog.d("region response:" + jsonObject);

            ViseHttp.POST("region")
                    .baseUrl(Protocol.getUrlPrefix())
                    .addParam("region", jsonObject.toString())
                    .addParams(HttpUtils.getAccountCommonParams())
                    .setSignType(BaseRequest.SignType.TYPE_SIGN)
                    .request(new JrRequestCallback<JRResponseData>() {
                        @Override
                        protected Class<JRResponseData> getClassType() {
                            return null;
                        }

                        @Override
                        public void onSuccess(JRResponseData s) {
                            DebugLog.d("s:" + s);
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {

                        }
                    });

        } catch (Exception e) {
            // Errors are only logged; a failed upload is not retried.
            DebugLog.d(e.getLocalizedMessage());
        }
    }


    /**
     * get 请求
     */
    public void getRequest(String url, CommonCallback<String> callback) {
        // Uses a new OkHttpClient for each call; enqueue runs the request on OkHttp's own threads,
        // so the callback does not run on the caller's thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.d(e.getMessage());
                if (null != callback) {
                    callback.onFailed(-1, e.getMessage());
                }

            }

            @Override
            public void onResponse(Call call, Response response) {
                String str;
                try {
                    // requireNonNull turns a missing body into an exception, which is reported
                    // below as failure code -1.
                    str = Objects.requireNonNull(response.body()).string();
                    DebugLog.d(str);

                    if (null != callback) {
                        // Only exactly 200 counts as success; for example, 204 or 301 goes to
                        // onFailed with its HTTP code and message.
                        if (response.code() == 200) {
                            callback.onSuccess(str);
                        } else {
                            callback.onFailed(response.code(), response.message());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onFailed(-1, "失败");
                    }
                }
            }
        });
    }


}
