// Stand-in for org.apache.weex.WXEnvironment (Apache Weex, not served by Maven Central): keeps the
// environment switches the app sets.
package org.apache.weex;

public class WXEnvironment {

    public static boolean SETTING_FORCE_VERTICAL_SCREEN = false;

    private static boolean sOpenDebugLog;
    private static boolean sApkDebugable;

    public static void setOpenDebugLog(boolean open) {
        sOpenDebugLog = open;
    }

    public static void setApkDebugable(boolean debugable) {
        sApkDebugable = debugable;
    }

    public static boolean isApkDebugable() {
        return sApkDebugable;
    }
}
