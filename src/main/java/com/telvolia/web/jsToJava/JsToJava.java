/*
 * Passes page-script parameters to native code through a Handler rather than a listener.
 * getJsParams wraps the string in a Message tagged ACTION_ACTIVE_TITLE_RIGHT, so it is handled on
 * the Handler's thread, and sendUserInfo does nothing.
 */
package com.telvolia.web.jsToJava;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.telvolia.base.BaseJsToJava;

/**
 * H5能力对接
 * js 参数通过 Handler 消息转发
 */
public class JsToJava extends BaseJsToJava {

    public static final int ACTION_ACTIVE_TITLE_RIGHT = 0x105;
    private Handler mHandler;

    public JsToJava(Context mContext, WebView mWebView, Handler mHandler) {
        super(mContext, mWebView);
        this.mHandler = mHandler;
    }

    @Override
    public void sendUserInfo(String userParams) {
    }

    @Override
    public void getJsParams(String jsParams) {
        // Message.obtain takes a pooled Message; obj carries the raw parameter string for the
        // receiver's handleMessage to cast and read.
        Message msg = Message.obtain();
        msg.what = ACTION_ACTIVE_TITLE_RIGHT;
        msg.obj = jsParams;
        mHandler.sendMessage(msg);
    }
}
