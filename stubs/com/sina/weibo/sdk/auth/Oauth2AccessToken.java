/*
 * Stand-in for com.sina.weibo.sdk.auth.Oauth2AccessToken (Weibo SDK, not served by Maven Central):
 * a signed-in user's id, token and screen name.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {

    private final String uid;
    private final String accessToken;
    private final String screenName;

    public Oauth2AccessToken(String uid, String accessToken, String screenName) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.screenName = screenName;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getScreenName() {
        return screenName;
    }
}
