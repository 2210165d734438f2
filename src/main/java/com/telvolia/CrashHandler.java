/*
 * Process-wide singleton that writes uncaught exceptions to a crash log file. init either installs
 * Cockroach with an ExceptionHandler or, since useCrash returns false, makes this object the
 * default handler and keeps the previous one. Both paths build a map of app version and Build
 * fields with collectDeviceInfo and pass it, with the stack trace, to saveCrashInfo2File. On the
 * default-handler path, a handled exception is followed by a three-second sleep and killing the
 * process.
 */
package com.telvolia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.crash.Cockroach;
import com.telvolia.corelib.crash.ExceptionHandler;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly; getInstance returns this same object every time.
     */
    private static CrashHandler INSTANCE = new CrashHandler();
    /**
     * Set by init and read by handleException; uncaughtException is registered only inside init,
     * so it is set before that method can run.
     */
    private Context mContext;

    /**
     * The default handler that was in place before init; it is called only when handleException
     * returns false.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Added to the public Documents directory to form the log folder.
     */
    private static final String CRASH_PATH = "/wawayayareader/crash/";

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        if (useCrash()) {
            crashInit(context);
        } else {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    //Cockroach初始化
    private void crashInit(Context context) {
        Cockroach.install(context, new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                DebugLog.e("--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                // Uses the context captured by crashInit; this callback logs and writes the file
                // but does not kill the process.
                Map<String, String> infos = collectDeviceInfo(context);
                // 保存日志文件
                saveCrashInfo2File(infos, throwable);
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();//该throwable可能是最开始的bug导致的，无需关心
            }

            @Override
            protected void onEnterSafeMode() {

            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // Only logs, tagged with the main thread, when an exception may have left a blank
                // screen.
                Thread thread = Looper.getMainLooper().getThread();
                DebugLog.e("--->onUncaughtExceptionHappened:" + thread + "<---", e);
            }
        });
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, which then goes to the previous
        // handler. Otherwise the file is already written inside the condition. The thread then
        // sleeps 3 s before killProcess and exit(1), and the same happens for a null throwable
        // when there is no previous handler.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        DebugLog.d(ex.getMessage());
        Map<String, String> infos = collectDeviceInfo(mContext);
        // 保存日志文件
        saveCrashInfo2File(infos, ex);
        return true;
    }

    /**
     * Returns versionName and versionCode when the package lookup succeeds, plus one entry per
     * field declared on Build, read statically and turned into a string. A field whose read or
     * toString throws, such as one holding null, is left out.
     */
    public Map<String, String> collectDeviceInfo(Context ctx) {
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
                // Lets fields that are not public be read too.
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
                DebugLog.d(field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return infos;
    }

    private void saveCrashInfo2File(Map<String, String> infos, Throwable ex) {
        StringBuilder stringbuilder = new StringBuilder();
        // Entries are joined as "key = value " on one line, in HashMap iteration order, before the
        // trace text.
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
        // Each cause in the chain is printed again as its own full trace after the top-level
        // trace.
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
            // The file is named versionName, then "-", the timestamp, then "-.log".
            String fileName = TDevice.getVersionName(SuperApplication.newInstance()) + "-" + date + "-" + ".log";
            // Nothing is written when external storage is not mounted; any error while writing is
            // only printed.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + CRASH_PATH;
                DebugLog.d("path:" + path);
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    fos.write(stringbuilder.toString().getBytes());
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean useCrash() {
        return false;
    }
}
