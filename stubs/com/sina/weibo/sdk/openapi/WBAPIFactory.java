/*
 * Stand-in for com.sina.weibo.sdk.openapi.WBAPIFactory (Weibo SDK, not served by Maven Central):
 * makes the IWBAPI of a device with neither the Weibo app nor a way to Weibo's web sign-in. Every
 * sign-in answers onError (posted to the main thread). A share cannot be sent: its outcome is an
 * error handed to the share callback when the Activity passes its result on (doResultIntent).
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public final class WBAPIFactory {

    public static final int ERROR_WEIBO_NOT_INSTALLED = -1;
    public static final int ERROR_NOT_REGISTERED = -2;

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new AbsentWeibo();
    }

    private static final class AbsentWeibo implements IWBAPI {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private AuthInfo authInfo;
        private UiError pendingShareError;

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        private UiError notAvailable() {
            if (authInfo == null) {
                return new UiError(ERROR_NOT_REGISTERED, "not registered", "registerApp was not called");
            }
            return new UiError(ERROR_WEIBO_NOT_INSTALLED, "Weibo is not installed", "no Weibo app on this device");
        }

        private void answer(final WbAuthListener listener) {
            if (listener == null) {
                return;
            }
            final UiError error = notAvailable();
            handler.post(() -> listener.onError(error));
        }

        @Override
        public void authorize(Activity activity, WbAuthListener listener) {
            answer(listener);
        }

        @Override
        public void authorizeClient(Activity activity, WbAuthListener listener) {
            answer(listener);
        }

        @Override
        public void authorizeWeb(Activity activity, WbAuthListener listener) {
            answer(listener);
        }

        /**
         * The sign-in listeners have had their answer already.
         */
        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            pendingShareError = notAvailable();
        }

        @Override
        public void doResultIntent(Intent data, WbShareCallback callback) {
            UiError error = pendingShareError;
            if (callback == null || error == null) {
                return;
            }
            pendingShareError = null;
            callback.onError(error);
        }
    }
}
