/*
 * Stand-in for cn.easyar.Engine (EasyAR, not served by Maven Central): keeps the Activity and the
 * licence key it is started with. It has no native engine and checks no key signature: a start
 * with a key succeeds, one without a key fails with a message.
 */
package cn.easyar;

import android.app.Activity;
import android.text.TextUtils;

public final class Engine {

    private static Activity activity;
    private static String licenseKey;
    private static String errorMessage = "";

    private Engine() {
    }

    public static synchronized boolean initialize(Activity activity, String key) {
        if (TextUtils.isEmpty(key)) {
            errorMessage = "EasyAR: no license key";
            return false;
        }
        Engine.activity = activity;
        Engine.licenseKey = key;
        errorMessage = "";
        return true;
    }

    public static synchronized String errorMessage() {
        return errorMessage;
    }
}
