/*
 * Shares straight to the platform named in ShareParams. The callback, when given, is registered on
 * the ShareObservable singleton, then CklShareActivity starts with the params as an extra.
 */
package com.zalvobex.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvobex.lib.author.observer.ShareObservable;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.share.CklShareActivity;
import com.zalvobex.lib.share.ShareParams;
import com.zalvobex.lib.utils.LogUtils;

/**
 * 直接分享到 ShareParams 指定的平台（不显示平台列表）。
 * CklShareActivity 按平台名选出 WeChatShare / QShare / SinaWeiBoShare / SystemShare，
 * 结果经 ShareObservable 回到 callback。
 */
public class ShareAction {

    private ShareAction() {
    }

    public static void share(Context context, ShareParams shareParams, ShareCallback callback) {
        // shareParams must not be null, since it is dereferenced here before anything else.
        LogUtils.d("sharePlatform:" + shareParams.getSharePlatform());
        // 先注册再启动，微信的结果由 WeChatEntryActivity 直接发给 ShareObservable
        if (callback != null) {
            ShareObservable.getInstance().registerObserver(callback);
        }
        Intent intent = new Intent(context, CklShareActivity.class);
        // ShareParams travels inside the Intent, so it must be Parcelable or Serializable for
        // putExtra to accept it.
        intent.putExtra("shareParams", shareParams);
        // 非 Activity 的 context 启动界面需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
