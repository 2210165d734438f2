/*
 * Static helpers that ask the package and activity managers about this app and other packages:
 * manifest meta-data, label, version codes, installation checks, foreground state and memory size,
 * plus intents that open the notification settings or the system installer. Most lookups turn a
 * missing package into a fallback value (null, an empty string, -1 or false) instead of throwing.
 * Instances cannot be made, because the private constructor throws.
 */
package com.telvolia.corelib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.util.List;

/**
 * 应用信息相关工具类
 */
public class AppUtils {

    // 课堂版桌面
    private static final String FOR_CLASS_LAUNCHER = "com.zalvobex.launcher";
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    // 内存低于 2G 视为低配设备
    private static final long LOW_MEMORY = 2L * 1024 * 1024 * 1024;

    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 读取 application 下的 meta-data，没有时返回 null
     */
    public static String getAppMetaData(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            // Values are read as Object and turned into text, so numeric meta-data comes back as
            // its decimal string, e.g. an integer 12345 as "12345".
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.e("getAppMetaData:" + e.getMessage());
            return null;
        }
    }

    /**
     * 低配设备（低内存）使用简化的界面
     */
    public static boolean useLowConfig(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // The system's own low-RAM flag decides first; otherwise total memory under 2 GiB
        // (2147483648 bytes) counts as low, e.g. 1.5 GiB gives true and 3 GiB gives false.
        if (am.isLowRamDevice()) {
            return true;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // A zero totalMem is not treated as low, so the method then answers false.
        return memoryInfo.totalMem > 0 && memoryInfo.totalMem < LOW_MEMORY;
    }

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.e("getAppName:" + e.getMessage());
            return "";
        }
    }

    /**
     * 指定包名应用的版本号，未安装时返回 -1
     */
    public static long getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // From Android P the long version code is used, which also holds the versionCodeMajor
            // bits; older releases only have the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Presence is decided by whether getPackageInfo succeeds; a NameNotFoundException means the
     * package is not installed, and a null context or empty name also gives false.
     */
    static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWxInstalled(Context context) {
        return isInstalled(context, WX_PACKAGE);
    }

    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null || isInstalled(context, ALIPAY_PACKAGE);
    }

    public static boolean isForClassLauncherInstalled(Context context) {
        return isInstalled(context, FOR_CLASS_LAUNCHER);
    }

    /**
     * 本应用是否在前台
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A process counts only when it has foreground importance and carries this app's main
            // process name, so other processes of the app are not counted.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && TextUtils.equals(process.processName, context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }





    /**
     * 设备型号
     */
    public static String getModelName() {
        return Build.MODEL;
    }

    /**
     * 是否打开了通知
     */
    public static boolean checkNotifySetting(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void openNotifySetting(Context context) {
        Intent intent = new Intent();
        // Android O and later open the app's own notification page; earlier versions fall back to
        // the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 调起系统安装器安装 apk
     */
    public static void installApk(Context context, File file) {
        // A null or missing file makes the call return without starting anything.
        if (file == null || !file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FileProvider7 fills in the file's data URI together with the APK MIME type before the
        // installer is started.
        FileProvider7.setIntentDataAndType(context, intent, "application/vnd.android.package-archive", file, false);
        context.startActivity(intent);
    }
}
