/*
 * Hosts download work in an Android service that can be both started and bound. onCreate fetches
 * the shared DownloadManager, and a start intent whose int extra "flag" equals 1 calls
 * supportDownload, which sets up and runs the task at the head of the manager's support queue.
 * Binding returns a DownloadBinder that hands the client this service instance, so it can call
 * supportDownload directly. The queue lives in the DownloadManager, not in this class.
 */
package com.telvolia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.service.download.DownloadManager;
import com.telvolia.service.support.MySupportInfo;
import com.telvolia.util.FileUtil;

import java.io.File;
import java.util.LinkedList;

public class DownloadService extends Service {
    /**
     * Set in onCreate and dereferenced by supportDownload; Android calls onCreate before
     * onStartCommand or onBind, so it is set before either path uses it.
     */
    private DownloadManager downloadManager;
    Context context;
    /**
     * Holds the flags of the last Intent passed to onBind; within this class it is only logged.
     */
    int flag = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        DebugLog.d("DownloadService.....onCreate");
        downloadManager=DownloadManager.getInstance(this);

    }

    @Override
    public void onDestroy() {
        DebugLog.d("返回数据。。。。DownloadS  停止服务   ervice..bookDownload。。");
        super.onDestroy();
    }

    public IBinder onBind(Intent intent) {

        flag = intent.getFlags();
        DebugLog.d("DownloadService ... onBind flag:" + flag);
        return new DownloadBinder();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Only an extra of exactly 1 starts a support download; a missing extra reads as -1,
            // and any other value does nothing.
            if (intent.getIntExtra("flag", -1) == 1) {
                DebugLog.d("。。。。DownloadService.onStartCommand.supportDownload。。");
                supportDownload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    public void supportDownload() {
        LinkedList<MySupportInfo> supportQueue= downloadManager.getSupportTasks();
        DebugLog.d("start support Download size:"+supportQueue.size());
        if(supportQueue.size()>0){
            try{
                // getFirst reads the head without taking it off the queue; the size check above
                // keeps an empty queue from reaching this line.
                MySupportInfo remove=  supportQueue.getFirst();
                String localSupportFolder = FileUtil.getireadckclocalstrokedatafolder();
                // For example, sfKey "a1" gives the stroke folder plus "/a1.zip"; quiz tasks get
                // the same zip path and differ only in the folder argument.
                String localSupportPath = localSupportFolder + File.separator + remove.getSupportFile().getSfKey() + ".zip";
                if(remove.getSupportTask().isQuiz()){
                    String localQuizFolder = FileUtil.getireadckclocalquizdatafolder();
                    remove.getSupportTask().initTaskInfo(remove.getSupportFile(),localQuizFolder,localSupportPath);
                }else{
                    remove.getSupportTask().initTaskInfo(remove.getSupportFile(),localSupportFolder,localSupportPath);
                }
                remove.getSupportTask().execute();
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }

    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

}
