/*
 * Thin wrappers over Android SharedPreferences, plus the key names stored with them. String values
 * use a private preference file named after the key itself. Int and boolean values go to the
 * default shared preferences, so a value written with one pair of methods can't be read with the
 * other.
 */
package com.fennolor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {
    public static final String KEY_LOGIN_USERNAME = "username_log_lasttime";
    public static final String KEY_LOGIN_PHONE = "username_log_lasttime";
    public static final String KEY_DEFAULT_TEL_CODE = "default_tel_code";
    public static final String KEY_DEFAULT_COUNTRY_CODE = "default_country_code";
    static final String KEY_IP_FOREIGN = "telvolia_ip_foreign";
    public static final String SET_TIRED = "SET_TIRED_ENABLE";


    public static String getPrefString(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // Empty string when nothing has been stored under the key.
        return preferences.getString(key, "");
    }

    public static void setPrefString(Context context, String key,
                                     String value) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but the in-memory value is visible to
        // getPrefString at once.
        preferences.edit().putString(key, value).apply();
    }

    public static void setPrefInt(Context context, String key, int value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaluValue){
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaluValue);
    }
}
