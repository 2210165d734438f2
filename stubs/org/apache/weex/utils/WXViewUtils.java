// Stand-in for org.apache.weex.utils.WXViewUtils (Apache Weex, not served by Maven Central): keeps
// the screen size pages are laid out for, and reads the screen density.
package org.apache.weex.utils;

import android.content.Context;

public class WXViewUtils {

    private static int sScreenWidth;
    private static int sScreenHeight;

    public static void setUserScreen(int screenWidth, int screenHeight, boolean isForce) {
        sScreenWidth = screenWidth;
        sScreenHeight = screenHeight;
    }

    public static float getScreenDensity(Context ctx) {
        return ctx == null ? 1f : ctx.getResources().getDisplayMetrics().density;
    }
}
