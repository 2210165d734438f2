/*
 * Wraps android.util.Log so that, once initDebug has switched debugging on, each logging call puts
 * the caller's source file, method and line in front of the message. Each public logging method
 * takes a fresh stack trace and stores the caller's frame in the shared static fields through
 * getMethodNames. It then formats the message with createLog and hands it to Log at its level. The
 * methods are synchronized on the class, so one call's write of those fields and its read in
 * createLog cannot interleave with another thread's. While debug is off, no stack trace is built
 * and nothing is logged.
 */
package com.telvolia.corelib.util;

import android.util.Log;

public class DebugLog {
    /**
     * Off until initDebug is called, so logging is silent by default; appTag also stays null until
     * then.
     */
    static boolean sIsDebug = false;
    static String appTag;
    /**
     * These are scratch fields shared by all calls: getMethodNames writes them and createLog reads
     * them within the same synchronized call.
     */
    static String className;
    static String methodName;
    static int lineNumber;

    private DebugLog() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void initDebug(String tag, boolean debug) {
        sIsDebug = debug;
        appTag = tag;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    /**
     * 产生统一格式的日志
     */
    private static String createLog(String log) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(className);
        buffer.append(":");
        buffer.append(methodName);
        buffer.append("+");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(log);
        return buffer.toString();
    }


    /**
     * 获取方法名以及当前行数
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        // Index 0 is the logging method that built the Throwable and index 1 is its caller, so
        // this points at the right frame only when it is called straight from those methods.
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    /**
     * The Log Level:error
     */
    public static synchronized void e(String msg) {
        if (isDebug()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.e(appTag, createLog(msg));
        }
    }

    public static synchronized void e(String tag, String msg) {
        if (isDebug()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.e(tag, createLog(msg));
        }
    }

    /**
     * The Log Level:error
     */
    public static synchronized void e(String msg, Throwable throwable) {
        if (isDebug()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.e(appTag, createLog(msg), throwable);
        }
    }

    public static synchronized void i(String msg) {
        if (isDebug()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.i(appTag, createLog(msg));
        }
    }

    public static synchronized void i(String tag, String msg) {
        if (isDebug()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.i(tag, createLog(msg));
        }
    }

    /**
     * The Log Level:d
     */
    public static synchronized void d(String msg) {
        if (isDebug()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.d(appTag, createLog(msg));
        }
    }

    public static synchronized void d(String tag, String msg) {
        if (isDebug()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.d(tag, createLog(msg));
        }
    }

    /**
     * The Log Level:v
     */
    public static synchronized void v(String msg) {
        if (isDebug()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.v(appTag, createLog(msg));
        }
    }

    public static synchronized void v(String tag, String msg) {
        if (isDebug()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.v(tag, createLog(msg));
        }
    }

    /**
     * The Log Level:w
     */
    public static synchronized void w(String msg) {
        if (isDebug()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.w(appTag, createLog(msg));
        }
    }

    /**
     * The Log Level:w
     */
    public static synchronized void w(String tag, String msg) {
        if (isDebug()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.w(tag, createLog(msg));
        }
    }
}
