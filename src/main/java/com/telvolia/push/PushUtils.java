/*
 * Holds small helpers for push setup. They read a string from the app's manifest meta-data, split
 * a comma-separated tag string, and keep one log text in the default shared preferences under
 * "log_text".
 */
package com.telvolia.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Utils
 */
public class PushUtils {

    /**
     * Returns null for a null context or key, an unknown package, missing meta-data or an absent
     * key. It also returns null for a value that is not a string, since Bundle.getString gives
     * null for a different type.
     */
    public static String getMetaValue(Context mContext, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (mContext == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 找不到包时返回 null
        }
        return apiKey;
    }

    // 按逗号拆分出 tags
    public static List<String> getTagsList(String originalText) {
        // Null or empty input yields null rather than an empty list.
        if (originalText == null || originalText.equals("")) {
            return null;
        }
        List<String> tags = new ArrayList<String>();
        int indexOfComma = originalText.indexOf(',');
        String tag;
        // Pieces are not trimmed and empty pieces are kept, so "a,,b," gives ["a", "", "b", ""]
        // and "a, b" gives ["a", " b"].
        while (indexOfComma != -1) {
            tag = originalText.substring(0, indexOfComma);
            tags.add(tag);

            originalText = originalText.substring(indexOfComma + 1);
            indexOfComma = originalText.indexOf(',');
        }

        tags.add(originalText);
        return tags;
    }

    /**
     * 获取log文本内容
     */
    public static String getLogText(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns an empty string when nothing has been saved.
        return sp.getString("log_text", "");
    }

    /**
     * 持久化log文本
     */
    public static void setLogText(Context context, String text) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("log_text", text);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        editor.commit();
    }
}
