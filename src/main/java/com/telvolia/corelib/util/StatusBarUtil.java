/*
 * Changes the colors and visibility of the status and navigation bars, and measures bar height and
 * screen aspect ratio. immersive builds on setStatusBarColor, then picks dark or light status bar
 * icons from the color's luminance through isLightColor. hideBottomUIMenu replaces the decor
 * view's system UI flags outright. The size helpers read the default display through WindowManager
 * and return 0 or false when that service is missing.
 */
package com.telvolia.corelib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏、导航栏
 */
public class StatusBarUtil {

    private StatusBarUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        // A translucent status flag would override the color, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required before setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 设置导航栏颜色
     */
    public static void setNavigationBarColor(Window window, int color) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    /**
     * 沉浸式状态栏：状态栏与页面同色，浅色背景时状态栏文字变深色
     */
    public static void immersive(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        setStatusBarColor(window, color);
        View decorView = window.getDecorView();
        // Starts from the current flags, so only the light-status-bar bit changes and flags set
        // elsewhere stay.
        int flags = decorView.getSystemUiVisibility();
        if (isLightColor(color)) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 隐藏虚拟按键，并全屏（滑动边缘时临时显示）
     */
    public static void hideBottomUIMenu(Activity activity) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // These flags replace all current ones, so a light status bar set earlier by immersive is
        // cleared.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        return NotchUtils.getStatusBarHeight(context);
    }

    /**
     * 虚拟导航栏高度：屏幕真实高度减去可用高度
     */
    public static int getVirtualBarHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        Point real = new Point();
        display.getRealSize(real);
        // The real height is 2340 and the usable height 2210, so this returns 130; the result is
        // clamped so it never goes below 0.
        return Math.max(0, real.y - dm.heightPixels);
    }

    /**
     * 是否全面屏（长宽比大于 1.97）
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean isAllScreenDevice(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return false;
        }
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        // Comparing the short and long sides makes the result independent of orientation:
        // 1080x2340 gives 2.17 and counts, while 1080x1920 gives 1.78 and does not.
        float width = Math.min(point.x, point.y);
        float height = Math.max(point.x, point.y);
        return width > 0 && height / width >= 1.97f;
    }

    /**
     * Fully transparent colors count as dark, so icons stay light. Luminance weights red, green
     * and blue by 0.299, 0.587 and 0.114: white gives 1.0 (light) and pure red 0.299 (dark).
     */
    private static boolean isLightColor(int color) {
        if (Color.alpha(color) == 0) {
            return false;
        }
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
