/*
 * Reads this app's appId from the manifest meta-data once, trims it, and keeps it in a static
 * field, storing an empty string when it is absent.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

import com.telvolia.corelib.SuperApplication;

/**
 * 应用在服务端的 appId，由清单 application 下的 meta-data "appId" 给出
 */
public class AppIdUtils {

    private static final String META_APP_ID = "appId";

    private static String sAppId;

    private AppIdUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getAppId() {
        // An empty cached value triggers a new lookup, so a missing or blank appId is read again
        // on every call.
        if (TextUtils.isEmpty(sAppId)) {
            String appId = AppUtils.getAppMetaData(SuperApplication.newInstance(), META_APP_ID);
            sAppId = appId == null ? "" : appId.trim();
        }
        return sAppId;
    }
}
