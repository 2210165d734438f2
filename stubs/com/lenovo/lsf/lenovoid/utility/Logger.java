/*
 * Stand-in for the Lenovo ID SDK's logger (com.lenovo.lsf.lenovoid, not served by Maven Central).
 */
package com.lenovo.lsf.lenovoid.utility;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
