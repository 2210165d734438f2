/*
 * Wraps one private SharedPreferences file as a lazily created, process-wide singleton. Each put
 * or remove opens a fresh editor, writes one key and passes it to save. save applies the change
 * asynchronously by default or commits it synchronously when isCommit is true. Getters read from
 * the same preferences, so a value written with apply is visible to the next get in this process
 * at once.
 */
package com.telvolia.corelib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvolia.corelib.SuperApplication;

/**
 * SharedPreferences 工具（文件名 spUtils）
 * put 默认 apply 异步写入，isCommit 为 true 时 commit 同步写入
 */
public class SPUtils {
    private static final String SP_NAME = "spUtils";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SPUtils sInstance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (sInstance == null) {
            synchronized (SPUtils.class) {
                if (sInstance == null) {
                    // Built from the context that SuperApplication.newInstance() returns, which
                    // must be non-null by the first call.
                    sInstance = new SPUtils(SuperApplication.newInstance());
                }
            }
        }
        return sInstance;
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, String value, boolean isCommit) {
        save(sp.edit().putString(key, value), isCommit);
    }

    public void put(String key, int value) {
        put(key, value, false);
    }

    public void put(String key, int value, boolean isCommit) {
        save(sp.edit().putInt(key, value), isCommit);
    }

    public void put(String key, long value) {
        put(key, value, false);
    }

    public void put(String key, long value, boolean isCommit) {
        save(sp.edit().putLong(key, value), isCommit);
    }

    public void put(String key, boolean value) {
        put(key, value, false);
    }

    public void put(String key, boolean value, boolean isCommit) {
        save(sp.edit().putBoolean(key, value), isCommit);
    }

    /**
     * 取 String，没有时返回 ""
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        // Reading a key stored with another type, such as a String read from an int, throws
        // ClassCastException from SharedPreferences.
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        // Removal always goes through apply, never commit.
        save(sp.edit().remove(key), false);
    }

    private static void save(SharedPreferences.Editor editor, boolean isCommit) {
        if (isCommit) {
            // commit blocks the caller until the disk write ends, and its success flag is dropped
            // here.
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
