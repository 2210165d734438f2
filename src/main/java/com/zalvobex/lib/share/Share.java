/*
 * Contract each platform implementation follows: start a share with a callback, take activity
 * results, and release resources.
 */
package com.zalvobex.lib.share;

import android.content.Intent;

import com.zalvobex.lib.callback.ShareCallback;

/**
 * @className: Share
 * @description: 分享接口
 */
public interface Share {

    /**
     * 分享
     */
    void share(ShareCallback shareCallback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
