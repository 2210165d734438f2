/*
 * Builds web page addresses by joining the base URL from NetConstants with fixed paths. It also
 * lists the action flags and parameter names used when opening pages and handling their jumps. The
 * path strings are compile-time constants, so declaring them below the methods that use them makes
 * no difference.
 */
package com.telvolia.web;

import android.content.Context;

import com.telvolia.corelib.util.TDevice;
import com.telvolia.util.NetConstants;

/**
 * 网页相关常量
 */

public class WebConstants {

    /**
     * Looks up the base URL on every call rather than storing it, so each built link uses whatever
     * base is current at that moment.
     */
    private static String getHost() {
        return NetConstants.getJrBaseUrl();
    }

    public static String getContactUsUrl() {
        return getHost() + URL_CONTACT_US;
    }
    private static final String URL_CONTACT_US = "/apidocs/contactUs";

    /**
     * Picks the page by device language: when TDevice.isZh is true the Chinese page is used,
     * otherwise the English one. With a base B, a Chinese device gets B followed by
     * /html/Setting_Invite_Code_cn.html.
     */
    public static String getInviteCodeUrl(Context context) {
        if (TDevice.isZh(context))
            return getHost() + URL_SETTING_INVITE_CODE_CN;
        return getHost() + URL_SETTING_INVITE_CODE_EN;
    }

    private static final String URL_SETTING_INVITE_CODE_CN = "/html/Setting_Invite_Code_cn.html";  //邀老师页面中文
    private static final String URL_SETTING_INVITE_CODE_EN = "/html/Setting_Invite_Code.html";//邀老师页面 英文

    // work flag
    public static final int ACTION_FLAG_DEFAULT = 1;
    /**
     * Counting ACTION_FLAG_DEFAULT above as 1, the flags from 1 to 20 are each used once, so a new
     * flag needs 21 or more to stay distinct.
     */
    public static final int ACTION_FLAG_ACTIVE_CODE = 15;

    public static final int ACTION_FLAG_SHARE = 2;   //普通分享
    public static final int ACTION_FLAG_BUY = 5;  //购买一本书
    public static final int ACTION_FLAG_FULLSCREEN = 3;
    public static final int ACTION_FLAG_NO_PARAMS = 4;  //无参数
    public static final int ACTION_FLAG_TERMS = 6;    //使用条款
    public static final int ACTION_FLAG_PRIVATE = 7;  //隐私政策
    public static final int ACTION_FLAG_PRIVATE_CHILD = 19;  //未成年人隐私政策
    public static final int ACTION_FLAG_ABOUT = 8;  //关于我们
    public static final int ACTION_FLAG_CONTACT = 11;   //联系我们
    public static final int ACTION_FLAG_ACTIVITY_CODE = 9;  //活动代码
    public static final int ACTION_FLAG_ADDRESS = 14;  //地址收获
    public static final int ACTION_FLAG_NO_TEACHER_CODE = 10;   //我没有省钱码

    public static final int ACTION_FLAG_PURCHASE = 12;  //购书
    public static final int ACTION_FLAG_PAY_CHOOSE = 13;    //支付选择
    public static final int ACTION_FLAG_PURCHASE_WaWA = 16;   //购买哇娃共读
    public static final int ACTION_INFO_COLLECT = 17;   //信息收集
    public static final int ACTION_INFO_SHARE_THIRD = 18;   //第三方分享
    public static final int ACTION_FLAG_BA = 20;

    //H5中跳转的参数
    public static final String WEB_FLAG = "flag";  //分享的名
    public static final String SOURCE = "source";  //活动类型
    public static final String LINK = "link";  //url
    public static final String PAY_STYLE = "payStyle";
    public static final String TITLE = "title";
    public static final String NONE = "none";
    public static final String CLASS_NAME = "fromActivity";
    public static final String VIP = "vip";
    public static final String RETAIL = "retail";   //单本
    public static final String BUBBLE = "bubble";

    public static final String SHARE = "share";  //分享
    public static final String HAS_SHARE = "NO_SHARE";
    public static final String LOCAL_CALL = "localcall";
    /**
     * Written as key=value with the key matching WEB_FLAG, so it reads as a flag parameter set to
     * 1001.
     */
    public static final String LOCAL_CALL_FLAG = "flag=1001";
    public static final String LOCAL_CALL_MAIL = "@";
    public static final String BOOK_ORIGINAL_ID = "bookOriginalIds";

    public static final String BOOK_ID = "bookId";
    public static final String BOOK_NAME = "bookName";



}
