/*
 * Wraps window-level calls: reading the navigation bar height, hiding the bar in sticky immersive
 * mode, toggling the not-focusable flag and keeping the screen on. Every method except
 * getNavigationBarHeight returns quietly on a null argument. The height comes from
 * StatusBarUtil.getVirtualBarHeight first and then from the platform dimension.
 */
package com.telvolia.corelib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口：导航栏、焦点、常亮
 */
public class WindowUtils {

    private WindowUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 导航栏高度（px），没有导航栏时为 0
     */
    @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
    public static int getNavigationBarHeight(Context context) {
        // A non-positive virtual bar height counts as no navigation bar, so 0 is returned without
        // reading the platform dimension.
        if (StatusBarUtil.getVirtualBarHeight(context) <= 0) {
            return 0;
        }
        // The dimen is looked up by name in the android package; an id of 0 means it was not
        // found.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return StatusBarUtil.getVirtualBarHeight(context);
    }

    /**
     * 隐藏导航栏（沉浸式，滑动边缘临时显示）
     */
    public static void hideNavigationBar(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The new flags are ORed into the existing ones so flags already set on the decor view
        // stay; sticky immersive lets an edge swipe show the bar briefly.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiOptions);
    }

    /**
     * 窗口显示前设为不可获焦，避免弹出时导航栏闪现
     */
    public static void focusNotAlert(Window window) {
        if (window != null) {
            // Passing the flag as both value and mask sets only that bit; clearFocusNotAlert
            // clears the same bit, so the two are meant to be paired around showing a window.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * 恢复窗口可获焦
     */
    public static void clearFocusNotAlert(Window window) {
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * 屏幕常亮开关
     */
    public static void setKeepScreenOn(View view, boolean keepScreenOn) {
        if (view != null) {
            view.setKeepScreenOn(keepScreenOn);
        }
    }
}
