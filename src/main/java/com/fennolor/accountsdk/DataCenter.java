/*
 * Keeps the locale choice in static fields. init sets LOCAL to zh_CN when the device language ends
 * in "zh" and to en_US otherwise, and switchThirdLogin flips LOGIN_LOCAL between the two.
 */
package com.fennolor.accountsdk;

import android.content.Context;

import com.telvolia.corelib.util.DebugLog;

public class DataCenter {

    public static String LOCAL;

    private static final String LOCAL_CN = "zh_CN";
    private static final String LOCAL_EN = "en_US";

    private static String LOGIN_LOCAL;

    public static void init(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        DebugLog.d( "language = " + language);
        if(language.endsWith("zh")) {
            LOCAL = LOCAL_CN;
        } else {
            LOCAL = LOCAL_EN;
        }
    }

    private static boolean isForeign() {
        // Once set by a switch, LOGIN_LOCAL overrides LOCAL. Before that, LOCAL decides, so init
        // must have run or this throws.
        if (LOGIN_LOCAL != null) {
            return LOGIN_LOCAL.equals(LOCAL_EN);
        }
        return LOCAL.equals(LOCAL_EN);
    }

    public static void switchThirdLogin() {
        if(isForeign()) {
            LOGIN_LOCAL = LOCAL_CN;
        } else {
            LOGIN_LOCAL = LOCAL_EN;
        }
    }
}
