/*
 * Uploads each file in the "wawayayareader/crash" folder under the app's external storage
 * directory. Files go to a remote folder named after the current user id with a "_ytj" suffix,
 * through UploaderManager.uploadToTencent. Each local file is deleted only after its own upload
 * reports completion. startAction queues this work.
 */
package com.telvolia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.upyun.block.api.main.UploaderManager;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StorageUtils;

import java.io.File;

public class CrashLogUploadService extends IntentService {

    public CrashLogUploadService() {
        super("LogoConfigService");
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, CrashLogUploadService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String file = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext()) + "/wawayayareader/crash/";
        File crashPath = new File(file);

        if (crashPath.isDirectory()) {
            File[] files = crashPath.listFiles();
            // listFiles returns null when the folder cannot be read; a null or empty list means
            // nothing is uploaded.
            if (files != null && files.length > 0) {
                for (final File crashFile : files) {
                    // Uploads are started one per file without waiting for each other. Files whose
                    // upload does not complete stay on disk for a later run.
                    UploaderManager.uploadToTencent(crashFile, "/joyreader/telvolia/crash/" + UserManager.newInstance().getUserId() + "_ytj", crashFile.getName(), (isComplete, url, info, result) -> {
                        DebugLog.d("isComplete:" + isComplete + ",path:" + url + ",info:" + info);
                        if (isComplete) {
                            boolean delete = crashFile.delete();
                            DebugLog.d("delete:" + delete);
                        }
                    }, "");


                }
            }
        }
    }


}
