/*
 * Asks the server at most once per successful day whether the standby domain should be used, and
 * applies the answer through NetConstants. The time of the last successful answer is stored in
 * SPUtils under the class-name key. A request error or an exception switches the standby domain
 * off without recording the time, so the next intent retries.
 */
package com.telvolia.service;

import android.app.IntentService;
import android.content.Intent;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.util.NetConstants;

import org.json.JSONObject;

/**
 * 每天请求一次
 * 确定是否使用备用域名
 */
public class DomainStandbyIntentService extends IntentService {

    private static final String key = "DomainStandbyIntentService";

    /**
     * 备用域名service
     */
    public static final String ACTION_DOMAIN_STANDBY = "com.telvolia.service.action.domain_standby";

    public DomainStandbyIntentService() {
        super("DomainStandbyIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        DebugLog.d("/domain/standby");
        if (intent != null && ACTION_DOMAIN_STANDBY.equals(intent.getAction())) {
            queryDomainStandby();
        }

    }

    private void queryDomainStandby() {
        //两次请求间隔1天
        long lastTime = SPUtils.getInstance().getLong(key, 0);
        // 24*60*60*1000 is 86,400,000 ms, which fits in an int. A missing entry reads as 0, so the
        // first call always proceeds. A success at 10:00 blocks requests until 10:00 the next day.
        if (System.currentTimeMillis() - lastTime < 24 * 60 * 60 * 1000) return;

        ApiTelvolia.getDomainStandby(new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                try {
                    if (apiResponseData != null && apiResponseData.getFlag() == 1) {
                        JSONObject retinfo = apiResponseData.getRetinfo();
                        // When the flag is not 1 or "useStandby" is absent, nothing changes and no
                        // time is recorded.
                        if (retinfo.has("useStandby")) {
                            //记录请求域名的时间
                            SPUtils.getInstance().put(key, System.currentTimeMillis());
                            NetConstants.setDomainStandby(retinfo.optBoolean("useStandby"));
                        }
                    }
                } catch (Exception e) {
                    // For example, a null retinfo throws here, and the standby domain is turned
                    // off.
                    NetConstants.setDomainStandby(false);
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
                NetConstants.setDomainStandby(false);
            }
        });
    }
}
