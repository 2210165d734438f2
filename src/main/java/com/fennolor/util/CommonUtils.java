/*
 * Keeps a persisted flag for whether the IP address is foreign, and recognises a fixed set of
 * country codes.
 */
package com.fennolor.util;

import android.content.Context;

import com.telvolia.corelib.util.DebugLog;

public class CommonUtils {

    /**
     * 判断ip地址是否是国外的
     */
    public static boolean ipForeign(Context context){
        // Reads the flag saved by saveIpStatus under the same key, and returns false if nothing
        // has been stored yet.
        boolean ipForeign = PreferenceUtils.getPrefBoolean(context, "telvolia_ip_foreign", false);
        DebugLog.d("ipForeign 是否是国外的IP：" + ipForeign);
        return ipForeign;
    }

    /**
     * 保存ip地址是否是国外的
     */
    public static void saveIpStatus(Context context, boolean ip_foreign){
        DebugLog.d("saveIpStatus 是否是国外的IP：" + ip_foreign);
        PreferenceUtils.setPrefBoolean(context, "telvolia_ip_foreign", ip_foreign);
    }

    public static boolean isKp(String countryCode) {
        // The literal is the receiver of equalsIgnoreCase, so a null countryCode gives false
        // instead of throwing. Matching ignores case, so "KR" and "Prk" both return true.
        if ("kr".equalsIgnoreCase(countryCode)) {
            return true;
        } else if ("kp".equalsIgnoreCase(countryCode)) {
            return true;
        } else if ("kor".equalsIgnoreCase(countryCode)) {
            return true;
        } else if ("prk".equalsIgnoreCase(countryCode)) {
            return true;
        } else {
            return false;
        }
    }

}
