/*
 * Each time the service starts, fetches the logo configuration through ApiTelvolia.getLogoConfig
 * and stores the reply's retinfo as a string preference under Logo_config.
 */
package com.telvolia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.fennolor.util.PreferenceUtils;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;

/**
 * logo 配置信息
 */
public class LogoConfigService extends IntentService {

    public LogoConfigService() {
        super("LogoConfigService");
    }

    /**
     * 启动 LogoConfigService
     *
     * @see IntentService
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, LogoConfigService.class);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        ApiTelvolia.getLogoConfig(new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponse) {

                // A reply without retinfo, like an error response, leaves the stored preference
                // unchanged.
                if (null != apiResponse && null != apiResponse.getRetinfo()) {
                    String content = apiResponse.getRetinfo().toString();
                    PreferenceUtils.setPrefString(getApplicationContext(), "Logo_config", content);
                }
            }

            @Override
            public void error(ApiResponseData apiResponse) {

            }
        });
    }
}
