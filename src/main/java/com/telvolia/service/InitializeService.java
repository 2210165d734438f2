/*
 * Starts crash reporting on the IntentService worker thread: start() sends an intent carrying
 * ACTION_INIT, and onHandleIntent calls CrashReport.initCrashReport with the application context
 * only when the action matches.
 */
package com.telvolia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

public class InitializeService extends IntentService {
    private static final String ACTION_INIT = "com.telvolia.bugly.init";

    public InitializeService() {
        super("InitializeService");
    }

    /**
     * 启动 InitializeService
     *
     * @see IntentService
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // TextUtils.equals treats a null action as unequal, so intents without this action do
            // nothing.
            if (TextUtils.equals(action, ACTION_INIT)) {
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            }
        }
    }
}
