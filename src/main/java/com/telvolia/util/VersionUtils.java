/*
 * Keeps local update bookkeeping: a download folder under external storage, plus two preference
 * values, a version string and a long timestamp, read and written through static accessors.
 */
package com.telvolia.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.StorageUtils;

import java.io.File;

/**
 * 版本更新的本地信息：安装包下载目录，以及“稍后提醒”的版本号和取消时间
 */
public class VersionUtils {

    private static final String KEY_CUR_REMIND_VERSION = "version_cur_remind_version";
    private static final String KEY_CANCEL_REMIND_TIME = "version_cancel_remind_time";

    /**
     * 安装包下载目录，取不到存储路径时返回 null
     */
    public static String getireadckclocalapkupdatefolder() {
        // The path is returned whether or not mkdirs succeeds; null comes only when the storage
        // lookup or the file check throws.
        try {
            String path = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext())
                    + "/wawayayareader/apkupdate";
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCurRemindVersion(Context context) {
        return PreferenceUtils.getPrefString(context, KEY_CUR_REMIND_VERSION);
    }

    public static void setCurRemindVersion(Context context, String version) {
        PreferenceUtils.setPrefString(context, KEY_CUR_REMIND_VERSION, version);
    }

    public static long getCancelRemindTime(Context context) {
        // Returns 0 when nothing has been stored yet.
        return PreferenceUtils.getPrefLong(context, KEY_CANCEL_REMIND_TIME, 0);
    }

    public static void setCancelRemindTime(Context context, long time) {
        // Writes straight to the default SharedPreferences. apply saves to disk asynchronously, so
        // this returns before the value is on disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(KEY_CANCEL_REMIND_TIME, time).apply();
    }
}
