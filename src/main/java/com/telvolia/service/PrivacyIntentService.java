/*
 * Decides whether to open the privacy-policy screen. A policy cached in SPUtils under
 * jr_privacy_bean is checked directly; only when that entry is empty is the policy fetched from
 * the server. showPrivacyUI opens PrivacyActivity when the policy's updatedAt is newer than the
 * jr_show_agreement time, and writes the policy to the cache at that point, so an older policy is
 * not cached.
 */
package com.telvolia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.service.bean.PrivacyBean;
import com.telvolia.service.bean.PrivacyResultBean;
import com.telvolia.ui.PrivacyActivity;
import com.telvolia.util.NetConstants;

/**
 * 隐私协议条款 intentService
 * <p>
 * 1. 添加  Intent 启动服务方法
 * 2. 根据状态更新 UI
 * 3. 提供隐私信息
 */
public class PrivacyIntentService extends IntentService {
    private static final String ACTION_UPDATE_PRIVACY = "com.telvolia.service.action.privacy.update";

    public PrivacyIntentService() {
        super("PrivacyIntentService");
    }

    public static void startActionPrivacy(Context context) {
        Intent intent = new Intent(context, PrivacyIntentService.class);
        intent.setAction(ACTION_UPDATE_PRIVACY);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPDATE_PRIVACY.equals(action)) {
                String privacyJson = SPUtils.getInstance().getString("jr_privacy_bean", "");
                // The server is queried only when no policy is cached; a cached one is parsed and
                // checked without a request.
                if (TextUtils.isEmpty(privacyJson)) {
                    handleActionPrivacy();
                } else {
                    try {

                        showPrivacyUI(JsonUtils.parseData(privacyJson, PrivacyBean.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void handleActionPrivacy() {
        ViseHttp.POST("/api/server/notice/pp")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParams(HttpUtils.getJrCommonParams())
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        DebugLog.d(data);

                        // Only flag 1 means a policy came back; any other value shows nothing.
                        PrivacyResultBean resultBean = JsonUtils.parseData(data, PrivacyResultBean.class);
                        int flag = resultBean.getFlag();
                        if (flag == 1) {
                            PrivacyBean privacyInfo = resultBean.getRetinfo();
                            // 显示隐私协议说明界面
                            showPrivacyUI(privacyInfo);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    private void showPrivacyUI(PrivacyBean privacyInfo) {
        if (null == privacyInfo) {
            return;
        }
        // Defaults to 0 when no agreement time is stored, so any policy with a positive updatedAt
        // is shown.
        long lastAgreementTime = SPUtils.getInstance().getLong("jr_show_agreement", 0L);
        // The comparison is strict: with 1600 stored, updatedAt 1700 shows the screen, but an
        // updatedAt of 1600 does not.
        if (privacyInfo.getUpdatedAt() > lastAgreementTime) {
            // 隐私协议发生变化了
            SPUtils.getInstance().put("jr_privacy_bean", JsonUtils.obj2String(privacyInfo));

            DebugLog.d("显示隐私协议条款页面");
            Intent intent = new Intent(getApplicationContext(), PrivacyActivity.class);
            // Passed as an Intent extra, so PrivacyBean has to be Serializable or Parcelable.
            intent.putExtra("privacyInfo", privacyInfo);
            // Needed because startActivity is called from a service context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            DebugLog.d("不显示隐私协议条款页面");
        }
    }

}
