/*
 * Installs a default uncaught-exception handler that writes device info and the stack trace to a
 * crash log. When the failing thread is the main thread, it re-enters the main Looper so message
 * handling goes on. hook replaces whatever default handler was set before it. The helpers match
 * those in CrashHandler, but the log folder comes from StorageUtils and the file extension depends
 * on TopControl.ISDEBUG.
 */
package com.telvolia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.TopControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HookLooper {

    /**
     * Added to the app's external storage path to form the log folder.
     */
    private static final String CRASH_PATH = "/wawayayareader/crash/";

    public static void hook() {
        // The handler runs on the failing thread, so Looper.myLooper() shows whether the main
        // thread failed.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            DebugLog.d("threadName:" + t.getName() + ",e:" + e.getLocalizedMessage());
            DebugLog.d("t-looper:" + Looper.myLooper() + ",isMainLooper:" + (Looper.myLooper() == Looper.getMainLooper()));
            Map<String, String> infos = collectDeviceInfo(SuperApplication.newInstance().getApplicationContext());
            // 保存日志文件
            saveCrashInfo2File(infos, e);

            // For any other thread the handler returns after logging, and that thread ends.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                return;
            }

            // An exception thrown while a later message is handled is caught and the loop is
            // entered again; the while loop ends only through the return guard.
            while (true) {
                try {
                    DebugLog.d("Looper.loop===before");
                    if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
                        return;
                    }
                    // Looper.loop on the main looper blocks here while messages are handled, so
                    // "after" is logged only if it returns.
                    Looper.loop();// 主线程不会返回
                    DebugLog.d("Looper.loop===after");
                } catch (Exception e1) {
                }
            }
        });
    }

    /**
     * Same map as CrashHandler.collectDeviceInfo: version entries when the package lookup
     * succeeds, plus each Build field that reads without an exception.
     */
    private static Map<String, String> collectDeviceInfo(Context ctx) {
        Map<String, String> infos = new HashMap<String, String>();
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                DebugLog.d(field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infos;
    }

    private static void saveCrashInfo2File(Map<String, String> infos, Throwable ex) {
        StringBuilder stringbuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            stringbuilder.append(key + " = " + value + " ");
        }

        StringWriter mWriter = new StringWriter();
        PrintWriter pw = new PrintWriter(mWriter);
        ex.printStackTrace(pw);


        // 迭代栈队列，把所有的Exception method 记录下来
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        String result = mWriter.toString();
        DebugLog.d("result==" + result);
        stringbuilder.append(result);
        // 保存文件
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd-HH-mm-ss");
            String date = sDateFormat.format(new Date());
            // After versionName and the timestamp, debug builds get ".txt" and other builds
            // ".log".
            String fileName = TDevice.getVersionName(SuperApplication.newInstance()) + "-" + date + "-" + (TopControl.ISDEBUG ? ".txt" : ".log");
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // The folder is created if missing; nothing is written unless external storage is
                // mounted.
                String path = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext()) + CRASH_PATH;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // try-with-resources closes the stream even if write throws; any error is only
                // printed by the outer catch.
                try (FileOutputStream fos = new FileOutputStream(path + fileName)) {
                    fos.write(stringbuilder.toString().getBytes());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
