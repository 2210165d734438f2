/*
 * Static helpers over SharedPreferences: typed get and set wrappers for the default preferences,
 * pass-through helpers for a caller-supplied SharedPreferences, and private files for support-file
 * editions keyed by sfKey, per-user merge times keyed by user id, and two book-id strings. Every
 * write uses apply, so it updates memory at once and reaches disk in the background. Reads fall
 * back to null, 0 or an empty string when nothing was saved, except where the caller passes a
 * default.
 */
package com.telvolia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telvolia.bean.Support;

/**
 * 应用设置的读写：通用键值存在默认 SharedPreferences 中，基础文件版本、合并时间和选书记录各有自己的文件
 */
public class PreferenceUtils {

    private static final String PREFERENCE_SUPPORT = "preference_support";
    private static final String PREFERENCE_MERGE_MINE = "preference_merge_mine";
    private static final String PREFERENCE_SELECTED_BOOK = "preference_selected_book";
    private static final String KEY_BASKET_UNSELECTED = "basket_unselected_book";
    private static final String KEY_BOOKLIB_SELECTED = "booklib_selected_book";

    private static SharedPreferences getDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefString(Context context, String key) {
        // Returns null, not an empty string, when the key is absent.
        return getDefault(context).getString(key, null);
    }

    public static void setPrefString(Context context, String key, String value) {
        getDefault(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getDefault(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getDefault(context).edit().putBoolean(key, value).apply();
    }

    public static void setPrefInt(Context context, String key, int value) {
        getDefault(context).edit().putInt(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        return getDefault(context).getInt(key, defaultValue);
    }

    public static void setPrefLong(Context context, String key, long value) {
        getDefault(context).edit().putLong(key, value).apply();
    }

    public static long getPrefLong(Context context, String key, long defaultValue) {
        return getDefault(context).getLong(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        getDefault(context).edit().remove(key).apply();
    }

    /**
     * Work on whichever SharedPreferences the caller opened, unlike the default-file helpers
     * above.
     */
    public static String getString(SharedPreferences sp, String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public static void saveString(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * 基础文件已下载的版本，未下载为 0
     */
    public static long getSupportlByKey(String sfKey, Context context) {
        // An sfKey never saved reads as 0, the same value stored for a Support with no edition.
        return context.getSharedPreferences(PREFERENCE_SUPPORT, Context.MODE_PRIVATE).getLong(sfKey, 0L);
    }

    public static void saveSupportFileEdition(Support support, Context context) {
        // The boxed Long may be null; it is stored as 0, so getSupportlByKey cannot tell it from a
        // file never downloaded.
        Long edition = support.getEdition();
        context.getSharedPreferences(PREFERENCE_SUPPORT, Context.MODE_PRIVATE).edit()
                .putLong(support.getSfKey(), edition == null ? 0L : edition).apply();
    }

    public static void clearSupportFile(Context context) {
        // Clears every saved edition at once; the other preference files are untouched.
        context.getSharedPreferences(PREFERENCE_SUPPORT, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * 用户书架上次合并的时间
     */
    public static long getMergeMineByUserId(Context context, long userId) {
        // The user id becomes the key string, so user 42 is stored under "42"; unknown users read
        // 0.
        return context.getSharedPreferences(PREFERENCE_MERGE_MINE, Context.MODE_PRIVATE)
                .getLong(String.valueOf(userId), 0L);
    }

    public static void saveMergeMineByUserId(Context context, long userId, long time) {
        context.getSharedPreferences(PREFERENCE_MERGE_MINE, Context.MODE_PRIVATE).edit()
                .putLong(String.valueOf(userId), time).apply();
    }

    public static String getBasketUnSelectedBook(Context context) {
        // Both book-id strings share one file under different keys; the format of the id list is
        // left to the caller.
        return context.getSharedPreferences(PREFERENCE_SELECTED_BOOK, Context.MODE_PRIVATE)
                .getString(KEY_BASKET_UNSELECTED, "");
    }

    public static void saveBasketUnSelectedBook(Context context, String bookIds) {
        context.getSharedPreferences(PREFERENCE_SELECTED_BOOK, Context.MODE_PRIVATE).edit()
                .putString(KEY_BASKET_UNSELECTED, bookIds).apply();
    }

    public static String getBookLibSelectedBook(Context context) {
        return context.getSharedPreferences(PREFERENCE_SELECTED_BOOK, Context.MODE_PRIVATE)
                .getString(KEY_BOOKLIB_SELECTED, "");
    }

    /**
     * Overwrites the whole stored string; nothing merges with the earlier value.
     */
    public static void saveBooklibSelectedBook(Context context, String bookIds) {
        context.getSharedPreferences(PREFERENCE_SELECTED_BOOK, Context.MODE_PRIVATE).edit()
                .putString(KEY_BOOKLIB_SELECTED, bookIds).apply();
    }
}
