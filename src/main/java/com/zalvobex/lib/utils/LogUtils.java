/*
 * Wraps android.util.Log so that messages are written only after initDebug turns debug mode on,
 * each prefixed with the calling file, method and line. Every level method takes a stack trace,
 * stores the caller's location in shared static fields and builds the message from them; this is
 * why every method is synchronized.
 */
package com.zalvobex.lib.utils;

import android.util.Log;

/**
 * LogUtils打印工具类，方便调试。封装了多种类型打印，只有调用initDebug开启调试模式后才打印日志，
 * 日志中附带调用处的文件名、方法名和行号。
 */
public class LogUtils {

    private LogUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /*是否是调试模式*/
    static boolean sIsDebug;
    /**
     * Scratch fields that getMethodNames fills and createLog reads within the same synchronized
     * call.
     */
    static String className, methodName, appTag;
    static int lineNumber;

    /**
     * Until this is called, sIsDebug is false and nothing is logged; the tag set here is used by
     * every one-argument variant.
     */
    public static void initDebug(String tag, boolean isDebug) {
        LogUtils.sIsDebug = isDebug;
        LogUtils.appTag = tag;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    private static String createLog(String log) {

        // Produces, for example, "[Foo.java:bar+42]message".
        return "[" + className + ":" + methodName + "+" + lineNumber + "]" + log;
    }

    private static void getMethodNames(StackTraceElement[] sElements) {
        // Element 0 is the logging method that created the Throwable, so element 1 is its direct
        // caller; a helper that wraps these methods would report its own location instead.
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();
    }

    public static synchronized void e(String message) {
        if (!isDebug()) return;
        getMethodNames(new Throwable().getStackTrace());

        Log.e(appTag, createLog(message));
    }

    /**
     * The explicit tag replaces appTag for this message only.
     */
    public static synchronized void e(String tag, String message) {
        if (!isDebug()) return;
        getMethodNames(new Throwable().getStackTrace());

        Log.e(tag, createLog(message));
    }

    public static synchronized void e(String message, Throwable throwable) {
        if (!isDebug()) return;
        getMethodNames(new Throwable().getStackTrace());

        // Log.e appends the throwable's stack trace to the message.
        Log.e(appTag, createLog(message), throwable);
    }

    public static synchronized void i(String message) {
        if (!isDebug()) return;
        getMethodNames(new Throwable().getStackTrace());

        Log.i(appTag, createLog(message));
    }


    public static synchronized void i(String tag, String message) {
        if (!isDebug()) return;
        getMethodNames(new Throwable().getStackTrace());

        Log.i(tag, createLog(message));
    }


    public static synchronized void d(String message) {
        if (!isDebug()) return;
        getMethodNames(new Throwable().getStackTrace());

        Log.d(appTag, createLog(message));
    }


    public static synchronized void d(String tag, String message) {
        if (!isDebug()) return;
        getMethodNames(new Throwable().getStackTrace());

        Log.d(tag, createLog(message));
    }

    public static synchronized void v(String message) {
        if (!isDebug()) return;
        getMethodNames(new Throwable().getStackTrace());

        Log.v(appTag, createLog(message));
    }


    public static synchronized void v(String tag, String message) {
        if (!isDebug()) return;
        getMethodNames(new Throwable().getStackTrace());

        Log.v(tag, createLog(message));
    }

    public static synchronized void w(String message) {
        if (!isDebug()) return;
        getMethodNames(new Throwable().getStackTrace());

        Log.w(appTag, createLog(message));
    }


    public static synchronized void w(String tag, String message) {
        if (!isDebug()) return;
        getMethodNames(new Throwable().getStackTrace());

        Log.w(tag, createLog(message));
    }

}
