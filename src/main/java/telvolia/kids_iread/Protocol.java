/*
 * Holds the WeChat application id as a shared constant.
 */
package telvolia.kids_iread;

public class Protocol {
    /** 微信appId */
    public static final String WEIXINAPPID = "YOUR_WEIXIN_APP_ID";
}
