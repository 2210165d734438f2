/*
 * Screen size and system-bar queries for the reader. Most methods pass straight through to
 * corelib's TDevice, StatusBarUtil and WindowUtils, while the navigation-bar and wide-screen
 * checks combine a system setting or the display metrics with those helpers.
 */
package com.telvolia.pdfreader.utils;

import android.app.Activity;
import android.content.Context;

import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.WindowUtils;

/**
 * 屏幕尺寸、状态栏和导航栏的工具方法
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return TDevice.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return TDevice.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return WindowUtils.getNavigationBarHeight(context);
    }

    public static int getVirtualBarHeight(Context context) {
        return StatusBarUtil.getVirtualBarHeight(context);
    }

    public static void hideBottomUIMenu(Activity activity) {
        StatusBarUtil.hideBottomUIMenu(activity);
    }

    /**
     * 设备是否显示虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // getIdentifier returns 0 when the platform defines no "config_showNavigationBar" boolean,
        // so the id > 0 test keeps getBoolean from being called with an invalid id.
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0 && context.getResources().getBoolean(id)) {
            return true;
        }
        // When that setting is missing or false, a virtual bar height above zero still counts as
        // having a navigation bar.
        return StatusBarUtil.getVirtualBarHeight(context) > 0;
    }

    /**
     * 长边与短边之比大于 16:9 的全面屏
     */
    public static boolean isWideScreen(Context context) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // Cross-multiplying avoids division. For 1080x2340, 2340*9 = 21060 > 1080*16 = 17280, so
        // it passes; an exact 16:9 screen of 1080x1920 gives 17280 against 17280 and fails. The
        // device must also pass isAllScreenDevice.
        return Math.max(widthPixels, heightPixels) * 9 > Math.min(widthPixels, heightPixels) * 16
                && StatusBarUtil.isAllScreenDevice(context);
    }
}
