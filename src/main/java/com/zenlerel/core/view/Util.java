/*
 * Static holder for the application context and its display metrics. Both stay null until init
 * runs, and a later call replaces them.
 */
package com.zenlerel.core.view;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 界面工具类，应用启动时记录应用上下文与屏幕参数
 */
public class Util {

    private static Context sContext;
    private static DisplayMetrics sDisplayMetrics;

    private Util() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sDisplayMetrics = sContext.getResources().getDisplayMetrics();
    }
}
