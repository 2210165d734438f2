/*
 * Wraps SharedPreferences reads and writes and formats timestamps for display. The
 * readString/writeString/remove group uses the given name both as the preference file and as the
 * key inside it. putString/getString take the file and the key separately. getCurrentTime accepts
 * either a dash-separated date or an epoch-millisecond string and hands the numeric case to
 * formatData.
 */
package com.fennolor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Data Utils
 *
 */
public class DataUtil {

    public static final String preName = "joyreader_user_update";
    public static final String avaterJsonKey = "avater_json";
    static final String areaJsonKey = "area_json";
    public static final String userregisterKey ="userregister";
    public static final String userupdateKey ="userupdate";

    /**
     * Returns "" when nothing is stored under this name.
     */
    public static String readString(Context context, String filename) {
        SharedPreferences pref = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE);
        return pref.getString(filename, "");
    }

    public static String readString(Context context, String filename, String defVal) {
        SharedPreferences pref = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE);
        return pref.getString(filename, defVal);
    }

    /**
     * A null context turns the write into a no-op. apply() writes to disk in the background, so no
     * success flag is returned.
     */
    public static void writeString(Context context, String filename, String val) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    filename, Context.MODE_PRIVATE).edit();
            editor.putString(filename, val);
            editor.apply();
        }
    }

    public static void remove(Context context, String filename) {
        SharedPreferences pref = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE);
        pref.edit().remove(filename).apply();
    }

    public static boolean putString(Context context, String pref, String key,
            String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(pref,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit() writes synchronously and returns whether the write succeeded, unlike the
        // apply() used by writeString and remove.
        return editor.commit();
    }

    public static String getString(Context context, String pref, String key) {
        return getString(context, pref, key, null);
    }

    public static String getString(Context context, String pref, String key,
            String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(pref,
                Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    public static String getCurrentTime(String timeStr) throws ParseException {

        // Any dash marks the input as yyyy-MM-dd text. Otherwise Long.parseLong reads it as epoch
        // milliseconds and throws NumberFormatException for non-numeric text.
        if (timeStr.contains("-")) {

            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(timeStr);
            return new SimpleDateFormat("yyyy年MM月dd日").format(date);


        }else{

            return formatData("yyyy年MM月dd日", Long.parseLong(timeStr));
        }
    }

    public static String formatData(String format, long createTime) {
        // Zero is treated as "no time", so the result is an empty string rather than the formatted
        // epoch origin.
        if (createTime==0){
            return "";
        }
        return new SimpleDateFormat(format).format(new Date(createTime));
    }

}
