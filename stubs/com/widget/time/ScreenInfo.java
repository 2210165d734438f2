/*
 * Stand-in for com.widget.time.ScreenInfo (a local module, not served): the screen's height in
 * pixels, as the display metrics give it.
 */
package com.widget.time;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfo {

    private final DisplayMetrics metrics;

    public ScreenInfo(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int getHeight() {
        return metrics.heightPixels;
    }
}
