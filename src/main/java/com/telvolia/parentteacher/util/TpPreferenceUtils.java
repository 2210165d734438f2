/*
 * Stores, per user, JSON text returned by the server for the class list, the kid list and the pre
 * list in one private SharedPreferences file. Each entry's key is a fixed prefix followed by the
 * uid. This class only writes these entries.
 */
package com.telvolia.parentteacher.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 家长/老师端按用户保存的列表数据（班级、孩子、书篮），均为接口返回的 JSON 文本
 */
public class TpPreferenceUtils {

    private static final String PREFERENCE_NAME = "tp_preference";
    /**
     * The uid is appended to the prefix; for example, uid 42 gives the key "classlist_42".
     */
    private static final String KEY_CLASSLIST = "classlist_";
    private static final String KEY_KIDLIST = "kidlist_";
    private static final String KEY_PRELIST = "prelist_";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveClasslist(Context context, long uid, String classlist) {
        // apply writes to disk asynchronously and reports no failure. A null classlist stores null
        // under the key.
        getPreferences(context).edit().putString(KEY_CLASSLIST + uid, classlist).apply();
    }

    public static void saveKidlist(Context context, long uid, String kidlist) {
        getPreferences(context).edit().putString(KEY_KIDLIST + uid, kidlist).apply();
    }

    public static void savePrelist(Context context, long uid, String prelist) {
        getPreferences(context).edit().putString(KEY_PRELIST + uid, prelist).apply();
    }
}
