/*
 * Stand-in for the Lenovo ID SDK's settings loader (com.lenovo.lsf.lenovoid, not served by Maven
 * Central). The settings live in the Lenovo user app, which a phone without a Lenovo account lacks:
 * there are none to load.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

public class LenovoSetBeanLoader {

    public static LenovoSetBean load(Context context) {
        return null;
    }
}
