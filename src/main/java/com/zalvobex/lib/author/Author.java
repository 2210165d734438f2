package com.zalvobex.lib.author;

import android.content.Intent;

import com.zalvobex.lib.callback.AuthorCallback;

/**
 * 一个第三方平台的授权登录
 */
public interface Author {

    void startAuthor(AuthorCallback callback);

    /**
     * 宿主 Activity 须把 onActivityResult 转给这里，平台 SDK 才能回调结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
