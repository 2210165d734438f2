/*
 * Uploads reading records stored on the device and, for a signed-in user, reading operations too,
 * in batches of up to 20. Each batch goes out with one shared listener whose success callback
 * deletes the uploaded rows and sends the next batch, so each table is drained one request at a
 * time. Read records are always tried; operations only when the user id converts to a non-zero
 * number.
 */
package com.telvolia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiRequestHelper;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.ReadRecord;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.db.ReaderDB;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传读物 操作 和阅读记录
 *
 */
public class ReadRecordUploadService extends IntentService {

    public ReadRecordUploadService() {
        super("ReadRecordUploadService");
    }

    public static void startAction(Context context) {
        try {
            if (null == context) {
                // A null context falls back to the application context; any failure to start is
                // printed and ignored.
                context = SuperApplication.newInstance().getApplicationContext();
            }
            Intent intent = new Intent(context, ReadRecordUploadService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {


        long userId = SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId());

        // Both loops start here and may be in flight at once; the shared listener tells them apart
        // by request type.
        uploadReadRecord(uploadReadOpResponseJsonListener);
        if (0 != userId) {
            loadOperations();
        }

    }

    // Number of read records sent in the request that is in flight.
    private volatile int sentReadRecordCount;

    /**
     * Shared by both loops. READRECORD answers a read-record upload and type 38 an operations
     * upload. Each loop ends when its table is empty. An error stops it and keeps the rows for the
     * next start.
     */
    private final ApiResponseJsonListener uploadReadOpResponseJsonListener = new ApiResponseJsonListener() {
        @Override
        public void success(ApiResponseData apiResponse) {
            ReaderDB db = new ReaderDB();
            long userId = SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId());

            if (apiResponse.getRquestType() == ApiConstans.READRECORD) {
                // Deletes by count, so this must equal the number sent in uploadReadRecord, or unsent
                // rows get deleted.
                db.deleteReadRecord(sentReadRecordCount);
                // Sends the next batch; once the table is empty, uploadReadRecord returns without
                // a request and this loop stops.
                uploadReadRecord(uploadReadOpResponseJsonListener);

            } else if (apiResponse.getRquestType() == 38) {

                // delete local records
                int ret = db.deleteOperations(userId, 20);
                DebugLog.d("uploadReadRecord...........deleteOperations...... ret = " + ret);

                // Uses the same 20 that loadOperations passes to uploadOperations, so the two
                // numbers must change together.
                loadOperations();

            }
        }

        @Override
        public void error(ApiResponseData apiResponse) {

        }
    };

    /**
     * 上传当前阅读的记录
     *
     * @param responseJsonListener 监听对象
     */
    private void uploadReadRecord(ApiResponseJsonListener responseJsonListener) {
        JSONArray CurrentReadRecordArr = new JSONArray();
        try {
            //查询数据库当前阅读的记录，上传
            ReaderDB dbObj = new ReaderDB();
            // Up to 20 records per request; for example, 45 stored rows go out as batches of 20,
            // 20 and 5.
            List<ReadRecord> currentReadRecordlist = dbObj.getLimitReadCount(20);

            DebugLog.d("当前阅读的记录........" + currentReadRecordlist.size());

            if (currentReadRecordlist.size() <= 0) {
                return;
            }

            for (int i = 0; i < currentReadRecordlist.size(); i++) {
                JSONObject currentReadRecord = ReadRecord.toJOSNobj(currentReadRecordlist.get(i));
                try {
                    CurrentReadRecordArr.put(i, currentReadRecord);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Covers the case where the catch above leaves the array empty.
        if (CurrentReadRecordArr.length() <= 0) {
            return;
        }
        HashMap<String, Object> paramsValues = new HashMap<>();
        DebugLog.d("uploadReadRecord...........上传的数据........." + CurrentReadRecordArr);
        paramsValues.put("synJsonArrStr", CurrentReadRecordArr.toString());
        // Recorded just before sending, so the READRECORD success branch deletes exactly this many
        // rows.
        sentReadRecordCount = CurrentReadRecordArr.length();
        ApiRequestHelper.postHandler(ApiConstans.getReaerRecordUrl(), paramsValues, ApiConstans.READRECORD, responseJsonListener);

    }

    /**
     * 同步阅读操作记录到服务器
     * 查询数据库中同步的阅读记录
     */
    private void loadOperations() {

        // The user id is read again for each batch, so every operations query uses the current
        // user.
        long userId = SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId());
        ReaderDB dbObj = new ReaderDB();
        dbObj.uploadOperations(userId, 20, uploadReadOpResponseJsonListener);
    }
}
