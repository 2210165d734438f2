/*
 * Shows at most one toast at a time, from any thread. Each show path resolves a Context: the
 * caller's application context, or the one saved by init when the caller passes null. Null
 * contexts and empty text are dropped. On the main thread the previous toast is cancelled and
 * replaced in sToast. sToast is read and written only inside runOnMain, so every change to it
 * happens on the main thread.
 */
package com.telvolia.corelib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 工具：同一时间只显示一个 Toast，新的替换旧的；可在任意线程调用
 */
public class ToastUtils {
    public static final int SHORT = Toast.LENGTH_SHORT;
    public static final int LONG = Toast.LENGTH_LONG;

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    private static Toast sToast;
    /**
     * Bound to the main looper when the class loads, so runnables posted from background threads
     * run on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 在 Application 中初始化
     */
    public static void init(Context context) {
        // Keeping the application context avoids holding an Activity; the given context is used
        // only if getApplicationContext returns null.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void showToast(Context context, CharSequence msg, int duration) {
        show(context, msg, duration);
    }

    public static void showToast(Context context, int resId, int duration) {
        // The resource text is resolved on the calling thread; with a null context and no prior
        // init the call does nothing.
        Context ctx = getContext(context);
        if (ctx == null) {
            return;
        }
        show(ctx, ctx.getText(resId), duration);
    }

    public static void showToastLong(Context context, CharSequence msg) {
        show(context, msg, LONG);
    }

    public static void showToastLong(Context context, int resId) {
        showToast(context, resId, LONG);
    }

    /**
     * 取消当前显示的 Toast
     */
    public static void cancel() {
        runOnMain(() -> {
            if (sToast != null) {
                sToast.cancel();
                sToast = null;
            }
        });
    }

    private static Context getContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            return app != null ? app : context;
        }
        return sContext;
    }

    private static void show(Context context, CharSequence msg, int duration) {
        final Context ctx = getContext(context);
        // Null or empty text shows nothing and leaves any current toast in place.
        if (ctx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(() -> {
            if (sToast != null) {
                sToast.cancel();
            }
            // Any duration other than LONG becomes short, so passing 5000 gives LENGTH_SHORT.
            sToast = Toast.makeText(ctx, msg, duration == LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            sToast.show();
        });
    }

    private static void runOnMain(Runnable r) {
        // Runs inline on the main thread, so a cancel followed by a show from UI code keeps its
        // order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }
}
