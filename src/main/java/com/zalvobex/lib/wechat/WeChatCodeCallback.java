/*
 * Receives the outcome of a WeChat authorization: a code on success, otherwise a bare failure
 * signal.
 */
package com.zalvobex.lib.wechat;

public interface WeChatCodeCallback {

    void onSuccess(String code);

    void onFailed();
}
