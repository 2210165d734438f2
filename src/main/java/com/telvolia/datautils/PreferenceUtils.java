/*
 * Static helpers that read, write and remove long values in named SharedPreferences files opened
 * in private mode. Writes use apply, so the in-memory value changes at once while the disk write
 * happens in the background.
 */
package com.telvolia.datautils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    /**
     * 保存long到SharePreference中去
     *
     * @param context  Context
     * @param fileName 文件名
     * @param key      存储节点名称
     * @param value    存储节点的值
     */
    public static void setPrefLong(Context context, String fileName, String key, Long value) {
        try {
            SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            // Any exception here is printed and swallowed. A null value, for example, fails when
            // it is unboxed for putLong, and nothing is saved.
            settings.edit().putLong(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得SharePreference保存的long类型值
     *
     * @param context  Context
     * @param fileName 文件名
     * @return
     */
    public static long getPrefLong(Context context, String fileName, String key, long defValue) {
        SharedPreferences settings = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Unlike the setter this is not wrapped in a try, so a failure reaches the caller. A
        // missing key returns defValue.
        return settings.getLong(key, defValue);
    }

    /**
     * 清除SharePreference保存的数据
     *
     * @param sp
     */
    private static void clearPreference(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    public static void remove(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        sp.edit().remove(key).apply();
    }

    public static void removefile(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Removes every key from the named file in a single apply.
        clearPreference(sp);
    }
}
