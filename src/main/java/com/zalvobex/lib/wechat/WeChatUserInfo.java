/*
 * Read-only holder for a WeChat user-info reply. Nothing here sets the fields, so they stay null,
 * and errcode 0, until populated.
 */
package com.zalvobex.lib.wechat;

/**
 * 微信 sns/userinfo 的返回，只取昵称
 */
public class WeChatUserInfo {
    private String openid;
    private String nickname;
    private int errcode;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getErrcode() {
        return errcode;
    }
}
