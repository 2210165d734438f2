/*
 * Keeps the process running after main-thread crashes by replacing the default uncaught exception
 * handler. install saves the previous handler and sets one that reports every uncaught exception
 * to the ExceptionHandler. For the main thread, it also flags layout or lifecycle failures as
 * possible black screens, then calls safeMode, which re-enters Looper.loop() forever and reports
 * each later throwable instead of letting it end the thread. Exceptions on other threads are only
 * reported, the saved handler is not called for them, and uninstall puts that handler back.
 */
package com.telvolia.corelib.crash;

import android.content.Context;
import android.os.Looper;

/**
 * 主线程异常兜底
 * install 后子线程的未捕获异常交给 ExceptionHandler；主线程第一次异常后进入安全模式，
 * 由 Cockroach 接管主线程的消息循环，之后的异常只回调，不再让进程退出。
 */
public final class Cockroach {

    private static ExceptionHandler sExceptionHandler;
    /**
     * Stops a second install from replacing the saved handler, and install and uninstall are
     * synchronized on the class.
     */
    private static boolean sInstalled = false;
    /**
     * Set when safe mode starts and never cleared, not even by uninstall.
     */
    private static boolean sIsSafeMode;
    /**
     * Whatever handler was set before install, possibly null, and restored by uninstall.
     */
    private static Thread.UncaughtExceptionHandler sDefaultHandler;

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler exceptionHandler) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sExceptionHandler = exceptionHandler;
        sDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Runs on the thread that threw; for the main thread, that is after its message loop has
        // unwound.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (sExceptionHandler != null) {
                sExceptionHandler.uncaughtExceptionHappened(thread, throwable);
            }
            // Compares by thread identity, so only the main thread gets the black-screen check and
            // safe mode.
            if (thread == Looper.getMainLooper().getThread()) {
                if (isChoreographerException(throwable) || isLifecycleException(throwable)) {
                    if (sExceptionHandler != null) {
                        sExceptionHandler.mayBeBlackScreen(throwable);
                    }
                }
                // 主线程的消息循环已退出，重新进入
                safeMode();
            }
        });
    }

    public static synchronized boolean isSafeMode() {
        return sIsSafeMode;
    }

    public static synchronized void uninstall() {
        if (!sInstalled) {
            return;
        }
        sInstalled = false;
        // Restoring the handler does not end safe mode, so a main thread already inside safeMode
        // keeps looping.
        Thread.setDefaultUncaughtExceptionHandler(sDefaultHandler);
        sExceptionHandler = null;
    }

    private static void safeMode() {
        sIsSafeMode = true;
        if (sExceptionHandler != null) {
            sExceptionHandler.enterSafeMode();
        }
        // Never returns. Each time Looper.loop() throws, the throwable is reported and the loop is
        // entered again on the same thread.
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                // A throwable that matches either stack check goes only to mayBeBlackScreen, and
                // any other goes to bandageExceptionHappened, so each throwable gets at most one
                // callback here.
                if (isChoreographerException(e) || isLifecycleException(e)) {
                    if (sExceptionHandler != null) {
                        sExceptionHandler.mayBeBlackScreen(e);
                    }
                } else if (sExceptionHandler != null) {
                    sExceptionHandler.bandageExceptionHappened(e);
                }
            }
        }
    }

    /**
     * 异常发生在 Choreographer 中（measure/layout/draw），界面可能无法再绘制
     */
    private static boolean isChoreographerException(Throwable e) {
        return stackContains(e, "android.view.Choreographer", "doFrame");
    }

    /**
     * 异常发生在 Activity 的生命周期调度中
     */
    private static boolean isLifecycleException(Throwable e) {
        // True if any frame is one of the three ActivityThread launch or resume methods.
        return stackContains(e, "android.app.ActivityThread", "performLaunchActivity")
                || stackContains(e, "android.app.ActivityThread", "handleResumeActivity")
                || stackContains(e, "android.app.ActivityThread", "performResumeActivity");
    }

    private static boolean stackContains(Throwable e, String className, String methodName) {
        if (e == null) {
            return false;
        }
        StackTraceElement[] elements = e.getStackTrace();
        if (elements == null) {
            return false;
        }
        // Scans from the outermost frame inward and stops at the first frame whose class and
        // method names both match. Only this throwable's own frames are read, not those of its
        // causes.
        for (int i = elements.length - 1; i >= 0; i--) {
            StackTraceElement element = elements[i];
            if (className.equals(element.getClassName()) && methodName.equals(element.getMethodName())) {
                return true;
            }
        }
        return false;
    }
}
