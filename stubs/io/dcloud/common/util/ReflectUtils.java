// Stand-in for io.dcloud.common.util.ReflectUtils (uni-app SDK, not served by Maven Central): finds
// the running application.
package io.dcloud.common.util;

import android.content.Context;

public class ReflectUtils {

    public static Context getApplicationContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) application;
        } catch (Exception e) {
            return null;
        }
    }
}
