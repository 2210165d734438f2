/*
 * Starts a third-party login. The caller's callback is registered on the shared AuthorObservable,
 * then AuthorCklActivity is launched with the platform name and reports the outcome through that
 * same observable. Registering before the launch means the callback is in place when the activity
 * notifies.
 */
package com.zalvobex.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvobex.lib.author.AuthorCklActivity;
import com.zalvobex.lib.author.observer.AuthorObservable;
import com.zalvobex.lib.callback.AuthorCallback;
import com.zalvobex.lib.utils.LogUtils;

/**
 * 第三方授权登录入口。platform 取 Platform.WECHAT / Platform.QQ / Platform.WEIBO，
 * AuthorCklActivity 按平台名选出对应的 Author 并承接平台 SDK 的 onActivityResult。
 * 结果经 AuthorObservable 回到 callback，每次授权结束后回调全部释放。
 */
public class Authorized {

    /**
     * This single static instance is shared by every login; AuthorCklActivity unregisters all of
     * its observers after each outcome.
     */
    private static final AuthorObservable sAuthorObservable = new AuthorObservable();

    private Authorized() {
    }

    public static void startAuthor(Context context, String platform, AuthorCallback callback) {
        LogUtils.d("platform:" + platform);
        if (callback != null) {
            sAuthorObservable.registerObserver(callback);
        }
        Intent intent = new Intent(context, AuthorCklActivity.class);
        intent.putExtra("platform", platform);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 授权结果的分发者，供 AuthorCklActivity 通知
     */
    public static AuthorObservable getAuthorObservable() {
        return sAuthorObservable;
    }
}
