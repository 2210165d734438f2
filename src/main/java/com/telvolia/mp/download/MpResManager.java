/*
 * Downloads a mini-program config JSON and a wgt package, records their state in the resource
 * database, and unpacks the package with DCUniMPSDK. downloadUniMpConfigRes saves the config under
 * the SDK app base path from getConfigDownloadPath. It then parses the file into MpResourceInfo,
 * stamps it with the source url and inserts it. downloadWgtRes sets the download status for an
 * appId and passes the saved file to releaseWgtRes, which sets the release status on success or
 * deletes the record on failure. Every method is static and reports through an optional
 * CommonCallback.
 */
package com.telvolia.mp.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.telvolia.abroadlibrary.bean.MpResourceInfo;
import com.telvolia.abroadlibrary.db.MpResourceDbUtils;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileIOUtils;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.download.JrDownloadManager;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.io.File;

public class MpResManager {


    public static void downloadUniMpConfigRes(final String url, final CommonCallback<MpResourceInfo> callback) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        // The file name is appended straight to the base path, with no separator added here.
        final String savePath = getConfigDownloadPath() + fileName;
        DebugLog.d("UniMpManager savePath：" + savePath);

        // A leftover file at the same path is removed first so the download writes to an empty
        // target. The result of delete is not checked.
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }

        JrDownloadManager.createDownloadTask(url, savePath, new FileDownloadSampleListener() {

            @Override
            protected void completed(BaseDownloadTask task) {
                // The whole file is read as text; a null parse result goes to the else branch.
                String info = FileIOUtils.readFile2String(savePath);
                DebugLog.d("UniMpManager info:" + info);
                MpResourceInfo mpResourceInfo = JsonUtils.parseData(info, MpResourceInfo.class);
                if (mpResourceInfo != null) {

                    // The source url is stored on the record before insert, tying the row to the
                    // address it came from.
                    mpResourceInfo.setAppurl(url);
                    MpResourceDbUtils.insertMpResourceInfo(mpResourceInfo);

                    DebugLog.d("UniMpManager mpResourceInfo:" + mpResourceInfo);
                    if (callback != null) {
                        callback.onSuccess(mpResourceInfo);
                    }

                    // On a successful parse, the file and task record are cleared once the
                    // data is already in the database.
                    FileDownloader.getImpl().clear(task.getId(), savePath);
                } else {
                    // A parse failure reports code -1 with an empty message, and the downloaded
                    // file and task record are cleared as on success.
                    if (callback != null) {
                        callback.onFailed(-1, "");
                    }
                    FileDownloader.getImpl().clear(task.getId(), savePath);
                }
            }


            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

                if (callback != null) {
                    // The message comes from the throwable and may be null.
                    callback.onFailed(-1, e.getMessage());
                }

                FileDownloader.getImpl().clear(task.getId(), savePath);

            }

        }).start();
    }

    /**
     * Unlike the config download, an existing file at savePath is not deleted first.
     */
    public static void downloadWgtRes(final String downloadUrl, final String appId, final String savePath, final CommonCallback<Object> callback) {

        JrDownloadManager.createDownloadTask(downloadUrl, savePath, new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {

                DebugLog.d("savePath:" + savePath);

                //修改下载状态
                MpResourceDbUtils.updateDownloadStatus(appId, true);

                // Release starts only after the status is set to true. If release then returns -1,
                // the whole record is deleted.
                releaseWgtRes(appId, savePath, callback);

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

                //修改数据库里面数据，表示下载失败
                MpResourceDbUtils.updateDownloadStatus(appId, false);

                e.printStackTrace();

                DebugLog.d("");

                if (callback != null) {
                    callback.onFailed(-1, e.getMessage());
                }

            }
        }).start();
    }

    public static void releaseWgtRes(String appId, String savePath, CommonCallback<Object> callback) {

        File file = new File(savePath);
        // With no file present it returns without calling the callback, so the caller hears
        // nothing.
        if (!file.exists()) {
            return;
        }

        DebugLog.d("UniMpManager appId:" + appId + ",savePath:" + savePath);


        DCUniMPSDK.getInstance().releaseWgtToRunPathFromPath(
                appId,
                savePath,
                (code, data) -> {

                    DebugLog.d("UniMpManager releaseSuccess:" + (code == 1));

                    // Only codes 1 and -1 are handled. Any other code leaves the database
                    // unchanged and invokes no callback.
                    if (code == 1) {

                        //更新数据库，表示解压成功
                        MpResourceDbUtils.updateWgtReleaseStatus(appId, true);

                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    } else if (code == -1) {
                        //数据库删除该记录
                        MpResourceDbUtils.deleteMpResourceInfoByAppId(appId);

                        if (callback != null) {
                            callback.onFailed(-1, "");
                        }
                    }

                    // The release callback returns null as its result.
                    return null;
                });

    }

    public static String getConfigDownloadPath() {

        //config.json 文件存放路径
        return DCUniMPSDK.getInstance().getAppBasePath(SuperApplication.newInstance().getApplicationContext());
    }


}
