package com.telvolia.corelib.util;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏、导航栏
 */
public class BarsUtils {

    private BarsUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 全屏：隐藏状态栏和导航栏，滑动边缘时临时显示
     */
    public static void fullscreen(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
