package com.telvolia.service.upload;

import android.os.AsyncTask;

import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.main.UploaderManager;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.DebugLog;

import java.io.File;

/**
 * doInBackground 在后台线程中执行上传
 * doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用
 */

public class UploadTask extends AsyncTask<Void, Void, String> {
    private String uploadDir;
    private File localFile;
    private String uploadFileName;
    private final IUploadCallBack callBack;
    private final int uploadTag;
    private MyCompleteLister myCompleteLister;

    public UploadTask(IUploadCallBack callBack, int uploadTag) {
        this.callBack = callBack;
        this.uploadTag = uploadTag;
    }

    /**
     * Splits the path at the last slash. For example, "cards/a/b.jpg" gives directory "cards/a/"
     * and name "b.jpg". A path with no slash gives an empty directory and the whole string as the
     * name.
     */
    public void setParam(String remoteFilePath, File localFile) {
        this.localFile = localFile;

        int slashIndex = remoteFilePath.lastIndexOf("/") + 1;
        uploadFileName = remoteFilePath.substring(slashIndex);
        uploadDir = remoteFilePath.substring(0, slashIndex);
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            if (myCompleteLister == null) {
                myCompleteLister = new MyCompleteLister();
            }
            // The outcome arrives later through the listener, not through this method's return
            // value. If upload throws, the exception is printed and the failure callback fires.
            UploaderManager.upload(localFile, uploadDir, uploadFileName, myCompleteLister, "");
        } catch (Exception e) {
            e.printStackTrace();
            callBack.upFail(e.getMessage(), uploadTag);
        }
        // The returned string carries no outcome, because success and failure are reported only
        // through the callback.
        return "result";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            DebugLog.d("localFilePath:" + "result:" + result);
        } else {
            DebugLog.d("失败");
        }
    }

    class MyCompleteLister implements CompleteListener {

        @Override
        public void result(boolean isComplete, String result, String error, int serverType) {

            DebugLog.d("----numberTemp-------");
            if (isComplete) {
                try {
                    // An exception thrown by the caller's success handler is caught here, so it
                    // never leaves the uploader's listener.
                    callBack.upSuccess(result, uploadTag);
                    //上传成功回调
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String cloudStorage= ConfigUtils.getCloudStorage();
                DebugLog.d("cloudStorage:"+cloudStorage);
                // When the configured storage is "cos", compared ignoring case, a result that is not
                // complete is a progress report (0 to 99) unless its code is negative (-1 failed,
                // -2 cancelled), so only those report the failure. A null setting still reports it.
                if(!"cos".equalsIgnoreCase(cloudStorage) || serverType < 0) {//cos 进度不回调失败
                    //上传失败回调
                    callBack.upFail(result, uploadTag);
                }

            }
        }
    }

}
