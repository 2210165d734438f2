/*
 * Builds and tracks a single process-wide queue of support-file downloads. pareDownload reads one
 * Support row per key and skips keys already downloaded. It appends the rest as MySupportInfo
 * entries, each holding a new SupportTask, then asks DownloadService to start. Each finished task
 * calls downloadSupportOk, which records a success, drops the queue head and its key, and starts
 * the service again while entries remain. The queue, the key set and two static progress counters
 * are shared with SupportTask.
 */
package com.telvolia.service.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.text.TextUtils;

import com.telvolia.bean.Support;
import com.telvolia.bean.SupportFileStatus;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.entitydao.SupportEntityDao;
import com.telvolia.service.DownloadService;
import com.telvolia.service.event.SupportFileDownloadEvent;
import com.telvolia.service.support.MySupportInfo;
import com.telvolia.service.support.SupportTask;
import com.telvolia.util.FileUtil;
import com.telvolia.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DownloadManager extends Binder {

    /**
     * Created on the first getInstance call from the application context, so no Activity passed in
     * is retained.
     */
    private static DownloadManager itemVessel;
    private final  Context context;
    /**
     * First-in, first-out; downloadSupportOk removes the head, not the entry matching the finished
     * key.
     */
    private  final LinkedList<MySupportInfo> supportTasks = new LinkedList<>();
    private final Set<String> queuedKeys = new HashSet<>();
    /**
     * Percent of the overall bar already earned by finished tasks; SupportTask adds 100 /
     * totalSupportTaskSize per task and resets it to 0 after the last one.
     */
    public static int totalSupportFileProgress;
    public static int totalSupportTaskSize;

    public static DownloadManager getInstance(Context context) {
        if (itemVessel == null) {
            synchronized (DownloadManager.class) {
                if (itemVessel == null) {
                    itemVessel = new DownloadManager(context.getApplicationContext());
                }
            }
        }
        return itemVessel;
    }
    public LinkedList<MySupportInfo> getSupportTasks() {
        return supportTasks;
    }
    /**
     * Starts DownloadService with extra flag 1 only while MyLifecycleHandler reports the app in
     * the foreground; otherwise nothing starts and the queue is left as it is.
     */
    private void toService() {
        DebugLog.e("toService1");
        String flag = context.getPackageName()+".downloadService";
        Intent intent = new Intent(flag);
        intent.setClass(context, DownloadService.class);
        intent.putExtra("flag", 1);
        boolean inForeground = MyLifecycleHandler.isApplicationInForeground();
        if (inForeground) {
            context.startService(intent);
        }
    }
    private DownloadManager(Context context) {
        this.context = context;
    }
    /**
     * Runs for every task outcome, failures included. If removeFirst throws on an empty queue, the
     * key removal after it is skipped and the exception is only logged.
     */
    public void downloadSupportOk(long edition, String key, boolean isDownFinished) {
        DebugLog.e("supportTasks  SIZE...." + supportTasks.size());
        if (isDownFinished) {
            saveSupportDownloadStatus(edition, key);
        }
        try {
            supportTasks.removeFirst();
            queuedKeys.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (supportTasks.size() <= 0) {
            DebugLog.d(" DownloadTask : onPostExecute support 已经下载完成: ");
        } else {
            toService();
        }
    }
    /**
     * Writes a finished SupportFileStatus with the edition to "<folder>/<key>support_file.stu",
     * with no separator before the suffix. If the folder lookup throws or returns empty, nothing
     * is written.
     */
    private void saveSupportDownloadStatus(long edition, String key) {
        DebugLog.d("saveSupportDownloadStatus + trueedition......" + edition + " key......" + key);
        String trueedition = "";
        try {
            trueedition = FileUtil.getireadckclocalstrokedatafolder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(trueedition)){
            SupportFileStatus status = new SupportFileStatus();
            status.setDownFinished(true);
            status.setEdition(edition);
            DebugLog.d("serializeSupportFileStatus......" + trueedition + File.separator + key + "support_file.stu");
            FileUtil.serializeSupportFileStatus(trueedition + File.separator + key + "support_file.stu", status);
        }
    }

    /**
     * 解析下载内容
     */
    public void pareDownload() {
        DebugLog.d(" .....support......  pareDownload....... ");
        try {
            // A key counts as done only if its saved edition is nonzero, equals the row's edition
            // and FileUtil's check passes. Example: saved 3 and row 4 means the key is queued
            // again.
            List<Support> supports = new SupportEntityDao().queryEntities(" group by SF_KEY ");
            for (int j = 0; j < supports.size(); j++) {
                SupportTask supportTask = new SupportTask();
                Support supportFile = supports.get(j);
                long supportlByKey = PreferenceUtils.getSupportlByKey(supportFile.getSfKey(), context);
                boolean isDownFinished = false;
                if ((supportlByKey != 0) && (supportlByKey == supportFile.getEdition()) && FileUtil.checkSupportDownload(supportFile.getSfKey())) {
                    isDownFinished = true;
                }

                // queuedKeys.add returns false for a key still queued, so calling this again does
                // not queue it twice.
                if (!isDownFinished && queuedKeys.add(supportFile.getSfKey())) {
                    DebugLog.d("supportFile。。。。。。。。。" + supportFile.getSfKey());
                    if (supportFile.getSfKey().equals("flowbook")) {
                        supportFile.setSfUrl(ConfigUtils.getFlowBookUrl(supportFile.getSfUrl()));
                    } else {
                        supportFile.setSfUrl(ConfigUtils.getSupportFileUrl(supportFile.getSfUrl()));
                    }
                    if (supportFile.getSfKey().equals("quiz_common_script")) {
                        supportTask.setIsQuiz(true);
                    }
                    DebugLog.d(" for BookItemVessel DownloadService.........supports size ... " + supports.size() + " supportFile path" + supportFile.getSfUrl());
                    MySupportInfo mySupportInfo = new MySupportInfo();
                    mySupportInfo.setCountryCode(supportFile.getCountryCode());
                    mySupportInfo.setSupportFile(supportFile);
                    mySupportInfo.setSupportTask(supportTask);
                    supportTasks.add(mySupportInfo);
                    // The edition goes to preferences when the key is queued, before its download
                    // has run.
                    saveSupportFile(supportFile);
                }

            }
            // totalSupportTaskSize is the divisor for per-task progress in SupportTask. It is set
            // once here and does not shrink as tasks finish. The queue is not cleared first, so a
            // repeated call appends only keys not already queued to what remains.
            totalSupportTaskSize = supportTasks.size();
            DebugLog.d("SupportFile size:" + totalSupportTaskSize);
            toService();
            // Event (100, 0) goes only to the two named screens; any exception in this block is
            // caught and logged.
            Activity activity = MyLifecycleHandler.getCurrentActivity();
            String className = activity.getClass().getSimpleName();
            if (className.contains("SettingsActivity") || className.contains("UpdateDataActivity")) {
                EventBus.getDefault().post(new SupportFileDownloadEvent(100, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void saveSupportFile(Support supportFile) {
        PreferenceUtils.saveSupportFileEdition(supportFile, context);
    }

}
