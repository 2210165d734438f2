/*
 * Preloads mini-program pages. start() does nothing unless UniMpManager.USE_UNI is set; otherwise
 * it queues an intent that makes onHandleIntent fetch a JSON file from the mini-app server. Each
 * string in that file's urls array is wrapped in an MpResource and passed to
 * UniMpManager.startUniMp with true as the last argument. TopControl.CURRENT_SERVER picks the
 * file: 1 selects the test-cf path, and any other value selects pro-cf.
 */
package com.telvolia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.request.BaseRequest;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.mp.UniMpManager;
import com.telvolia.mp.resource.MpResource;
import com.telvolia.util.NetConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预先加载 uni mp
 */
public class UniMpPreLoadService extends IntentService {
    private static final String ACTION_UNI_MP_PRE_LOAD = "com.telvolia.uni.mp.pre.load";

    public UniMpPreLoadService() {
        super("InitializeService");
    }

    /**
     * 启动 UniMpPreLoadService
     *
     * @param context context
     */
    public static void start(Context context) {
        // Checked before the intent is built, so with USE_UNI off the service is never started.
        if (!UniMpManager.USE_UNI) {
            return;
        }

        Intent intent = new Intent(context, UniMpPreLoadService.class);
        intent.setAction(ACTION_UNI_MP_PRE_LOAD);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_UNI_MP_PRE_LOAD)) {
                requestUniMpPrePage();
            }
        }
    }

    /**
     * 预先加载 mp
     */
    private void requestUniMpPrePage() {
        ViseHttp.GET(TopControl.CURRENT_SERVER == 1 ? "/test-cf/jr.json" : "/pro-cf/jr.json")
                .baseUrl(NetConstants.host("https://miniapp.service.example"))
                .setSignType(BaseRequest.SignType.TYPE_SIGN)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        DebugLog.d("data:" + data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            JSONArray urls = jsonObject.optJSONArray("urls");
                            // A reply without urls, or with a urls value that is not an array,
                            // ends the preload silently, because optJSONArray returns null in both
                            // cases.
                            if (urls == null) {
                                return;
                            }
                            for (int i = 0; i < urls.length(); i++) {
                                // Entries are handled one at a time: an entry that getString
                                // cannot return throws JSONException, which is logged, and the
                                // loop moves on to the next URL.
                                try {
                                    String tmpUrl = urls.getString(i);
                                    MpResource mpResource = new MpResource();
                                    mpResource.setAppurl(tmpUrl);

                                    UniMpManager.startUniMp(getApplicationContext(), mpResource, true);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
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
