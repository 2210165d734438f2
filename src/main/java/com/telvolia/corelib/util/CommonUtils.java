package com.telvolia.corelib.util;

import android.content.Intent;
import android.text.TextUtils;

import telvolia.kids_iread.BuildConfig;

/**
 * 版本（渠道包）判断
 * 版本由构建的 flavor 决定，每个判断对应一个 flavor 名；默认的 official 包不属于其中任何一个。
 * ipForeign、saveIpStatus、isKp 继承自 com.fennolor.util.CommonUtils。
 */
public class CommonUtils extends com.fennolor.util.CommonUtils {

    private static final String FLAVOR_MANGO_TOP = "mangotop";
    private static final String FLAVOR_YTJ = "ytj";
    private static final String FLAVOR_PRIMARY = "primary";
    private static final String FLAVOR_TV = "tv";
    private static final String FLAVOR_LE_SHENG_HUO = "leshenghuo";
    private static final String FLAVOR_THIRD = "third";
    private static final String FLAVOR_GUAN_GONG_WEI = "guangongwei";
    private static final String FLAVOR_LENOVO_JR = "lenovojr";
    private static final String FLAVOR_XZYYD = "xzyyd";
    private static final String FLAVOR_XIN_YUN_WANG = "xinyunwang";
    private static final String FLAVOR_WHJD_CHE_ZAI = "whjdchezai";
    private static final String FLAVOR_HUO_HUO_TU = "huohuotu";
    private static final String FLAVOR_AI_PEI_BAN = "aipeiban";
    private static final String FLAVOR_DIALOG_STYLE = "dialogstyle";

    private static final String TELVOLIA_APPLICATION_ID = "telvolia.kids_iread";

    /**
     * 对话框样式下页面的缩放比例，范围 0.3-1
     */
    public static double rat = 0.9d;

    private static boolean isFlavor(String flavor) {
        return flavor.equalsIgnoreCase(BuildConfig.FLAVOR);
    }

    public static boolean isTelvoLia() {
        return TELVOLIA_APPLICATION_ID.equals(BuildConfig.APPLICATION_ID) && !isMangoTop();
    }

    public static boolean isMangoTop() {
        return isFlavor(FLAVOR_MANGO_TOP);
    }

    /**
     * 一体机
     */
    public static boolean isYTJ() {
        return isFlavor(FLAVOR_YTJ);
    }

    /**
     * 低幼版
     */
    public static boolean isPrimaryVersion() {
        return isFlavor(FLAVOR_PRIMARY);
    }

    public static boolean isTvVersion() {
        return isFlavor(FLAVOR_TV);
    }

    public static boolean isLeShengHuo() {
        return isFlavor(FLAVOR_LE_SHENG_HUO);
    }

    /**
     * 第三方渠道包
     */
    public static boolean isThirdChannelPackage() {
        return isFlavor(FLAVOR_THIRD);
    }

    public static boolean isGuanGongWei() {
        return isFlavor(FLAVOR_GUAN_GONG_WEI);
    }

    public static boolean isLenovoJR() {
        return isFlavor(FLAVOR_LENOVO_JR);
    }

    public static boolean isXZYYD() {
        return isFlavor(FLAVOR_XZYYD);
    }

    public static boolean isXinYunWang() {
        return isFlavor(FLAVOR_XIN_YUN_WANG);
    }

    /**
     * 车载版
     */
    public static boolean isWHJDCheZai() {
        return isFlavor(FLAVOR_WHJD_CHE_ZAI);
    }

    public static boolean isHuoHuoTu() {
        return isFlavor(FLAVOR_HUO_HUO_TU);
    }

    public static boolean isAiPeiBan() {
        return isFlavor(FLAVOR_AI_PEI_BAN);
    }

    /**
     * 强制横屏：低幼版、TV、一体机
     */
    public static boolean isShowLandspace() {
        return isPrimaryVersion() || isTvVersion() || isYTJ();
    }

    /**
     * 页面以对话框样式显示，按 rat 缩放
     */
    public static boolean showDialogStyle() {
        return isFlavor(FLAVOR_DIALOG_STYLE);
    }

    /**
     * 不显示"免费""限免"标签：由合作方收费的渠道
     */
    public static boolean hideFree() {
        return isThirdChannelPackage() || isLeShengHuo() || isXinYunWang();
    }

    /**
     * 书籍封面圆角
     */
    public static int getCoverCorner() {
        return isPrimaryVersion() ? 20 : 10;
    }

    /**
     * 是否由第三方应用调起（UserLoginUtils 记录，AppStart 清除）
     */
    public static boolean isCallByThird() {
        return SPUtils.getInstance().getBoolean("jr_call_by_third", false);
    }

    /**
     * 调起方带了渠道号，或本身是第三方渠道包
     */
    public static boolean isThirdUser(Intent intent) {
        if (isThirdChannelPackage()) {
            return true;
        }
        return intent != null && !TextUtils.isEmpty(intent.getStringExtra("channelId"));
    }
}
