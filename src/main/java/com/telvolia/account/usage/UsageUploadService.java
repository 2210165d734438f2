/*
 * Uploads stored usage rows to the server, starting on the IntentService worker thread through
 * startAction. uploadUsage reads at most 20 rows and keeps those with flag 2. It posts them as a
 * JSON array of uid, enter and exit. On success it deletes the posted rows and runs again. The
 * chain stops when a read yields no flag-2 rows. On failure nothing is deleted, so the rows stay
 * for a later start.
 */
package com.telvolia.account.usage;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.telvolia.abroadlibrary.bean.UsageStatistics;
import com.telvolia.abroadlibrary.db.UsageStatisticsDbUtils;
import com.telvolia.api.JRResponseData;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.DebugLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsageUploadService extends IntentService {

    public UsageUploadService() {
        super("UsageUploadService");
    }

    public static void startAction(Context context) {
        Intent it = new Intent(context, UsageUploadService.class);
        context.startService(it);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        uploadUsage();
    }

    private void uploadUsage() {
        // Each round reads at most 20 rows. If all rows have flag 2, a backlog of 50 goes out in
        // three posts of 20, 20 and 10.
        final List<UsageStatistics> usageStatistics = UsageStatisticsDbUtils.queryLimit(20);
        // The open session (flag 1) waits for its exit: only closed ones are sent, then deleted.
        usageStatistics.removeIf(usage -> usage.getFlag() != 2);

        if (usageStatistics.isEmpty()) {
            return;
        }

        JSONArray jsonArray = new JSONArray();

        for (UsageStatistics usageStatistics1 : usageStatistics) {
            // Only rows with flag 2 are sent.
            if (usageStatistics1.getFlag() == 2) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("uid", usageStatistics1.getUid());
                    jsonObject.put("enter", usageStatistics1.getEnter());
                    jsonObject.put("exit", usageStatistics1.getExit());
                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The whole batch goes out as one form parameter holding the JSON text, plus the shared
        // common params.
        PostRequest postRequest = ViseHttp.POST("/api/statis/online")
                .addParam("dataJsonStr", jsonArray.toString());
        postRequest.addParams(HttpUtils.getJrCommonParams());
        postRequest.request(new JrRequestCallback<JRResponseData>() {

            @Override
            public void onSuccess(JRResponseData jrResponseData) {
                DebugLog.d("jrResponseData:" + jrResponseData.toString());
                // Deletes the sent rows, then uploads the next batch until none is closed.
                UsageStatisticsDbUtils.deleteEntities(usageStatistics);
                uploadUsage();
            }

            @Override
            protected Class getClassType() {
                return null;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }
}
