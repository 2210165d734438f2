/*
 * Writes Android log messages under appTag, prefixed with the calling file, method and line, and
 * only when debug output is on. initDebug must be called first: until then sIsDebug is false and
 * each log method returns at once. A log call captures a stack trace, stores the caller's frame in
 * shared static fields, then builds the prefix from them; the methods are synchronized on the
 * class so two threads cannot interleave between these steps.
 */
package com.zenlerel.core.utils;

import android.util.Log;

/**
 * 日志打印类,便于开发中调试问题
 */
public class DebugLog {
    /**
     * Written by getMethodNames and read by createLog within the same synchronized call; className
     * holds the source file name, not the class name.
     */
    static String  className;  // 类名
    static String  methodName; // 调用的方法名
    static int     lineNumber; // 行数
    static boolean sIsDebug;
    static String  appTag;

    private DebugLog() {
    }

    public static void initDebug(String tag, boolean isDebug) {
        sIsDebug = isDebug;
        appTag = tag;
    }

    public static void setAppTag(String tag) {
        appTag = tag;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    private static String createLog(String log) {

        // Output looks like [Foo.java:run+42]message.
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

    private static void getMethodNames(StackTraceElement[] sElements) {
        // Index 0 is the log method that created the Throwable, so index 1 is its caller, the code
        // that asked to log.
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    public static synchronized void e(String message) {
        if (!isDebug())
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.e(appTag, createLog(message));
    }

    public static synchronized void e(String message, Throwable t) {
        if (!isDebug())
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.e(appTag, createLog(message), t);
    }

    public static synchronized void i(String message) {
        if (!isDebug())
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.i(appTag, createLog(message));
    }

    public static synchronized void d(String message) {
        if (!isDebug())
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.d(appTag, createLog(message));
    }

    public static synchronized void v(String message) {
        if (!isDebug())
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.v(appTag, createLog(message));
    }

    public static synchronized void w(String message) {
        if (!isDebug())
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.w(appTag, createLog(message));
    }

    public static synchronized void wtf(String message) {
        if (!isDebug())
            return;
        getMethodNames(new Throwable().getStackTrace());
        Log.wtf(appTag, createLog(message));
    }
}
