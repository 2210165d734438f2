// Stand-in for org.apache.weex.utils.WXLogUtils (Apache Weex, not served by Maven Central): the
// engine's log.
package org.apache.weex.utils;

import android.util.Log;

public class WXLogUtils {

    private static final String TAG = "weex";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
