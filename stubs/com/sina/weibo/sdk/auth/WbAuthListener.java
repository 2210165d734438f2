/*
 * Stand-in for com.sina.weibo.sdk.auth.WbAuthListener (Weibo SDK, not served by Maven Central).
 */
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {
    void onComplete(Oauth2AccessToken token);

    void onError(UiError error);

    void onCancel();
}
