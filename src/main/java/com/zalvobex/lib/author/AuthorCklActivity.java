/*
 * Hosts one login. onCreate builds a callback, picks a WeChatAuthor or WeiBoAuthor from the
 * platform extra and starts it, and onActivityResult forwards SDK results to that Author. The
 * first outcome runs on the main thread: it is passed to Authorized's observable, the observable
 * is emptied, and the activity finishes. The finished flag lets only one outcome through.
 * Destroying the activity before any outcome reports a cancel.
 */
package com.zalvobex.lib.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvobex.lib.Authorized;
import com.zalvobex.lib.author.observer.AuthorObservable;
import com.zalvobex.lib.callback.AuthorCallback;
import com.zalvobex.lib.platform.Platform;
import com.zalvobex.lib.utils.LogUtils;

/**
 * 承载一次第三方授权：按 intent 的 platform 选出 Author，把 onActivityResult 转给它，
 * 结果交给 Authorized 的 AuthorObservable 后关闭。
 */
public class AuthorCklActivity extends Activity {
    /**
     * 不支持的平台名
     */
    public static final int ERROR_UNSUPPORTED_PLATFORM = -1001;

    private Author author;
    /**
     * Read and set only on the main thread. Once it is true, later outcomes, including the one in
     * onDestroy, do nothing.
     */
    private boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String platform = getIntent().getStringExtra("platform");
        LogUtils.d("platform:" + platform);
        // 平台 SDK 可能在网络线程回调，统一回到主线程通知并关闭
        AuthorCallback callback = new AuthorCallback() {
            @Override
            public void authorSuccess(AuthorInfo info) {
                // runOnUiThread runs at once when already on the main thread and posts otherwise.
                // The finished check inside keeps two reports from both notifying.
                runOnUiThread(() -> {
                    if (finished) return;
                    finished = true;
                    AuthorObservable observable = Authorized.getAuthorObservable();
                    observable.notifySuccess(info);
                    // Emptying the observer list after notifying means callbacks from this login
                    // do not receive the result of a later login.
                    observable.unregisterAll();
                    finish();
                });
            }

            @Override
            public void authorFailed(int code, String error) {
                runOnUiThread(() -> {
                    if (finished) return;
                    finished = true;
                    AuthorObservable observable = Authorized.getAuthorObservable();
                    observable.notifyFailed(code, error);
                    observable.unregisterAll();
                    finish();
                });
            }

            @Override
            public void authorCanceled() {
                runOnUiThread(() -> {
                    if (finished) return;
                    finished = true;
                    AuthorObservable observable = Authorized.getAuthorObservable();
                    observable.notifyCancel();
                    observable.unregisterAll();
                    finish();
                });
            }
        };

        // A missing extra becomes an empty string, because a switch on a null String throws
        // NullPointerException; the empty string falls into default.
        if (platform == null) {
            platform = "";
        }
        switch (platform) {
            case Platform.WECHAT:
                author = new WeChatAuthor(this);
                break;
            case Platform.WEIBO:
                author = new WeiBoAuthor(this);
                break;
            default:
                // QQ 登录需要 Tencent.login，当前接入的 QQ SDK 没有这一入口
                callback.authorFailed(ERROR_UNSUPPORTED_PLATFORM, "unsupported platform: " + platform);
                // author stays null here, so onActivityResult and onDestroy skip it. Because
                // onCreate runs on the main thread, the failure is delivered and finish() is
                // called before this return.
                return;
        }
        author.startAuthor(callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 平台 SDK 的结果先交给 Author，再由它回调上面的 callback
        if (author != null) {
            author.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A configuration change destroys the activity without being treated as leaving. Any other
        // destroy with no outcome yet reports a cancel and clears the observers.
        if (!finished && !isChangingConfigurations()) {
            finished = true;
            AuthorObservable observable = Authorized.getAuthorObservable();
            observable.notifyCancel();
            observable.unregisterAll();
        }
        if (author != null) {
            // The Author drops its callback and subscriptions, and nulling the field keeps later
            // onActivityResult calls from reaching it.
            author.release();
            author = null;
        }
    }
}
