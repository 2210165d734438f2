package com.zalvobex.lib;

/**
 * 分享与第三方登录使用的平台 appId/appKey。这里是占位值，发布时换成各开放平台申请到的值。
 */
public class Constants {

    /**
     * 微信开放平台 appId
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 微信开放平台 appSecret，用授权 code 换 access_token 时使用
     */
    public static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * QQ 互联 appId
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * QQ SDK 读取分享文件所用的 FileProvider authority，与 FileProviderUtils.getProviderAuthority 一致
     */
    public static final String APP_AUTHORITIES = "telvolia.kids_iread.fileprovider";
    /**
     * 新浪微博 appKey
     */
    public static final String APP_KY_WEIBO = "YOUR_WEIBO_APP_KEY";
    /**
     * 新浪微博授权回调页，须与微博开放平台上填写的一致
     */
    public static final String REDIRECT_URL_WEIBO = "https://api.weibo.com/oauth2/default.html";
}
