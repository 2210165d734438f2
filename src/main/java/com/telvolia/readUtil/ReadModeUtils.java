/*
 * Holds three read-mode flags for the whole process in static fields: auto read, auto exit book
 * and auto exit app. They start false and are not stored anywhere, so they reset when the process
 * restarts.
 */
package com.telvolia.readUtil;

/**
 * 阅读模式
 */
public class ReadModeUtils {

    private static boolean mAutoRead;
    private static boolean mAutoExitBook;
    private static boolean mAutoExitApp;

    public static void setAutoRead(boolean autoRead) {
        mAutoRead = autoRead;
    }

    public static void setAutoExitBook(boolean autoExitBook) {
        mAutoExitBook = autoExitBook;
    }

    public static void setAutoExitApp(boolean autoExitApp) {
        mAutoExitApp = autoExitApp;
    }

    public static boolean getAutoRead() {
        return mAutoRead;
    }

    public static boolean getAutoExitBook() {
        return mAutoExitBook;
    }

    public static boolean getAutoExitApp() {
        return mAutoExitApp;
    }
}
