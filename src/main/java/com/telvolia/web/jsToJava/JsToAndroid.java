/*
 * Passes parameters from page script to native code. Each string passed to getJsParams goes
 * unchanged to the OnWebEvent listener supplied at construction, and sendUserInfo ignores its
 * input.
 */
package com.telvolia.web.jsToJava;

import android.content.Context;
import android.webkit.WebView;

import com.telvolia.base.BaseJsToJava;
import com.telvolia.web.interf.OnWebEvent;

/**
 * H5能力对接
 * js 参数通过 OnWebEvent 接口回调
 */
public class JsToAndroid extends BaseJsToJava {
    private OnWebEvent onWebEvent;

    public JsToAndroid(Context mContext, WebView mWebView, OnWebEvent onWebEvent) {
        super(mContext, mWebView);
        this.onWebEvent = onWebEvent;
    }

    @Override
    public void sendUserInfo(String userParams) {
    }

    @Override
    public void getJsParams(String jsParams) {
        onWebEvent.getJsParams(jsParams);
    }

}
