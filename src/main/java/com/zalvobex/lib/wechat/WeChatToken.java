/*
 * Read-only holder for a WeChat OAuth token reply. Nothing in the class assigns the fields, so an
 * unpopulated instance reports null strings and errcode 0.
 */
package com.zalvobex.lib.wechat;

/**
 * 微信 sns/oauth2/access_token 的返回；出错时只有 errcode、errmsg
 */
public class WeChatToken {
    private String access_token;
    private String openid;
    private String unionid;
    private int errcode;
    private String errmsg;

    public String getAccessToken() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
