/*
 * Manages MpResourceInfo rows found by app id or app URL. It covers a first-time insert, lookups,
 * deletes, and updates to the download and wgt-release flags. Row ids come from the app id's
 * hashCode. Updates fetch the row and write it back with insertOrReplace, so they change only rows
 * that already exist.
 */
package com.telvolia.abroadlibrary.db;

import com.telvolia.abroadlibrary.bean.MpResourceInfo;
import com.telvolia.abroadlibrary.bean.MpResourceInfoDao;

public class MpResourceDbUtils {
    public static void insertMpResourceInfo(MpResourceInfo item) {
        // Inserts only when no row has this app id; otherwise the existing row is kept and the
        // item is not stored.
        MpResourceInfo mpResourceInfo = queryMpResourceInfoByAppId(item.getK_appid());
        if(mpResourceInfo == null){
            MpResourceInfoDao mpResourceInfoDao = AbroadDbManager.getInstance().getMpResourceInfoDao();
            // The same app id always yields the same id; the item's app id must be non-null for
            // hashCode to run.
            item.setId(item.getK_appid().hashCode());
            // A plain insert, so it fails if another row already holds this id.
            mpResourceInfoDao.insert(item);
        }

    }

    public static void deleteMpResourceInfoByAppUrl(String appUrl){
        MpResourceInfoDao mpResourceInfoDao = AbroadDbManager.getInstance().getMpResourceInfoDao();
        // greenDAO's unique throws if more than one row has this URL.
        MpResourceInfo mpResourceInfo = mpResourceInfoDao.queryBuilder().where(MpResourceInfoDao.Properties.Appurl.eq(appUrl)).unique();
        if(mpResourceInfo != null){
            mpResourceInfoDao.delete(mpResourceInfo);
        }
    }

    public static void deleteMpResourceInfoByAppId(String appId){
        MpResourceInfoDao mpResourceInfoDao = AbroadDbManager.getInstance().getMpResourceInfoDao();
        MpResourceInfo mpResourceInfo = mpResourceInfoDao.queryBuilder().where(MpResourceInfoDao.Properties.K_appid.eq(appId)).unique();
        if(mpResourceInfo != null){
            mpResourceInfoDao.delete(mpResourceInfo);
        }
    }

    public static MpResourceInfo queryMpResourceInfoByAppUrl(String appUrl) {
        MpResourceInfoDao mpResourceInfoDao = AbroadDbManager.getInstance().getMpResourceInfoDao();
        return mpResourceInfoDao.queryBuilder().where(MpResourceInfoDao.Properties.Appurl.eq(appUrl)).unique();
    }

    public static MpResourceInfo queryMpResourceInfoByAppId(String appId) {
        MpResourceInfoDao mpResourceInfoDao = AbroadDbManager.getInstance().getMpResourceInfoDao();
        return mpResourceInfoDao.queryBuilder().where(MpResourceInfoDao.Properties.K_appid.eq(appId)).unique();
    }

    public static void updateDownloadStatus(String appId, boolean downloadResult) {
        MpResourceInfo mpResourceInfo = MpResourceDbUtils.queryMpResourceInfoByAppId(appId);
        // Without an existing row nothing is written, so the flag is not recorded for an unknown
        // app.
        if (mpResourceInfo == null) {
            return;
        }
        mpResourceInfo.setDownload(downloadResult);
        AbroadDbManager.getInstance().getMpResourceInfoDao().insertOrReplace(mpResourceInfo);

    }

    public static void updateWgtReleaseStatus(String appId, boolean releaseWgtResult){
        MpResourceInfo existMpResourceInfo = MpResourceDbUtils.queryMpResourceInfoByAppId(appId);
        // As in updateDownloadStatus, only an existing row is changed.
        if (null != existMpResourceInfo) {
            existMpResourceInfo.setReleaseWgt(releaseWgtResult);
            AbroadDbManager.getInstance().getMpResourceInfoDao().insertOrReplace(existMpResourceInfo);
        }
    }
}
