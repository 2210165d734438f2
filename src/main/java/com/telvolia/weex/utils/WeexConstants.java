/*
 * String constants in three groups marked by the AC_, EP_ and ARC_ name prefixes, each holding a
 * literal type value.
 */
package com.telvolia.weex.utils;

/**
 * Weex常量
 *
 */
public class WeexConstants {

    public static final String AC_TYPE_CLOSE = "close";
    public static final String AC_TYPE_SCAN = "scan";
    public static final String AC_TYPE_NORMAL = "normal";
    public static final String AC_TYPE_AREA = "telArea";
    public static final String AC_TYPE_WC = "loginWeChat";
    public static final String AC_TYPE_QQ = "loginQQ";
    public static final String AC_TYPE_FB = "loginFB";
    public static final String AC_TYPE_WB = "loginWeibo";
    public static final String EP_TYPE_LABEL = "label";
    public static final String EP_TYPE_SOUND = "sound";
    public static final String EP_TYPE_REVIEW = "review";
    public static final String EP_TYPE_SCORE = "score";
    public static final String EP_TYPE_EVAL = "eval";
    public static final String ARC_TYPE_REC = "rec";
    /**
     * This has the same value as EP_TYPE_REVIEW, so a check on the string alone cannot tell which
     * group it came from.
     */
    public static final String ARC_TYPE_REVIEW = "review";
}
