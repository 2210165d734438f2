/*
 * Opens the share panel. Each callback that is given is registered on its own singleton
 * observable, then SharePlatformActivity starts with the params and any extra platforms.
 * ShareCallback receives share results, while SharingCallback receives the ShareParams for
 * platforms the app handles itself. release empties both observables, so registrations last until
 * it is called.
 */
package com.zalvobex.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalvobex.lib.author.observer.ShareObservable;
import com.zalvobex.lib.author.observer.SharingObservable;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.callback.SharingCallback;
import com.zalvobex.lib.platform.CommonPlatform;
import com.zalvobex.lib.share.ShareParams;
import com.zalvobex.lib.ui.SharePlatformActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享入口：打开平台列表 SharePlatformActivity；ShareParams 已指定平台时直接分享。
 * 结果经 ShareObservable 回到 shareCallback；自行处理的平台（extraPlatforms 或 handleSelf）
 * 经 SharingObservable 把 ShareParams 交给 sharingCallback。
 */
public class ShareSDK {

    private ShareSDK() {
    }

    /**
     * Passes no extra platforms and no sharing callback, so no extraPlatforms extra is put on the
     * intent.
     */
    public static void share(Context context, ShareParams shareParams, ShareCallback shareCallback) {
        share(context, shareParams, shareCallback, null, null);
    }

    /**
     * @param extraPlatforms  排在内置平台前面的额外平台，点击后交给 sharingCallback
     * @param sharingCallback 自行处理分享时收到 ShareParams
     */
    public static void share(Context context, ShareParams shareParams, ShareCallback shareCallback,
                             List<CommonPlatform> extraPlatforms, SharingCallback sharingCallback) {
        if (shareCallback != null) {
            ShareObservable.getInstance().registerObserver(shareCallback);
        }
        if (sharingCallback != null) {
            SharingObservable.getInstance().registerObserver(sharingCallback);
        }
        Intent intent = new Intent(context, SharePlatformActivity.class);
        intent.putExtra("shareParams", shareParams);
        // A null or empty list adds no extra. The list is copied into an ArrayList because
        // putParcelableArrayListExtra takes only that type, which also means CommonPlatform must
        // be Parcelable.
        if (extraPlatforms != null && !extraPlatforms.isEmpty()) {
            intent.putParcelableArrayListExtra("extraPlatforms", new ArrayList<>(extraPlatforms));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 释放所有分享结果回调，分享面板关闭时调用
     */
    public static void release() {
        // This also clears callbacks registered by ShareAction.share, since both classes use the
        // same ShareObservable singleton.
        ShareObservable.getInstance().unregisterAll();
        SharingObservable.getInstance().unregisterAll();
    }
}
