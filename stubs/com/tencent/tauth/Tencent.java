/*
 * Stand-in for com.tencent.tauth.Tencent (QQ open SDK, not served by Maven Central): the QQ app is
 * not there, so every share answers as it does without QQ: onError with ERROR_QQ_NOT_INSTALLED,
 * posted to the main thread. A result handed back through onActivityResultData is a cancel when the
 * activity was cancelled, else an error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    private static boolean permissionGranted;

    private final String appId;
    private final Context context;
    private final String authorities;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId, Context context, String authorities) {
        this.appId = appId;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.authorities = authorities;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId, context, authorities);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerNotInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerNotInstalled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerNotInstalled(listener);
    }

    private void answerNotInstalled(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(() -> listener.onError(
                new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", "no QQ app on this device")));
    }

    /**
     * Takes the results of the share requests (10103, 10104); other request codes are not QQ's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            } else {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", "no QQ app on this device"));
            }
        }
        return true;
    }
}
