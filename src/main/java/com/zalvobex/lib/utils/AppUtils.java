/*
 * Reads the app name and the current screen configuration from a Context. The values reflect the
 * configuration at call time, so they change after rotation.
 */
package com.zalvobex.lib.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 分享库用到的应用、屏幕信息；应用名转调 corelib 的 AppUtils
 */
public class AppUtils {

    private AppUtils() {
        // Throwing blocks instantiation even through reflection on the private constructor.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getAppName(Context context) {
        return com.telvolia.corelib.util.AppUtils.getAppName(context);
    }

    /**
     * 手机（最小宽度小于 600dp）
     */
    public static boolean isPhone(Context context) {
        // A device whose smallest width is 599dp counts as a phone; one at 600dp or more does not.
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }

    /**
     * 当前是否横屏
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Context context) {
        // Comes from the current display metrics, so width and height follow the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
