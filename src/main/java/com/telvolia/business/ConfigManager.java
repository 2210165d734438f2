/*
 * Answers feature-visibility questions. The privacy switches (share, social, payment, Chinese and
 * English books) read a JSON string that savePrivacyConfigInfo stores in a private preferences
 * file, and they parse it again on every call. If no string is saved, the feature is shown. The
 * class-edition switches all derive from shieldForClassFunction. Book-expiry display also checks a
 * preference flag and the app id.
 */
package com.telvolia.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.business.privacy.PrivacyConfig;
import com.telvolia.corelib.util.AppIdUtils;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;

public class ConfigManager {

    /**
     * Name of the preferences file; the save and read methods must use this same name and the key
     * privacyConfig to see each other's data.
     */
    private final static String JR_PRIVACY_CONFIG  = "jr_privacy_config";

    /**
     * 保存隐私协议配置的接口数据。
     * */
    public static void savePrivacyConfigInfo(Context context, String privacyConfigInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(JR_PRIVACY_CONFIG, Context.MODE_PRIVATE);
        // apply() writes to disk in the background, but a following getPrivacyConfigInfo sees the
        // new value at once.
        sharedPreferences.edit().putString("privacyConfig", privacyConfigInfo).apply();
    }

    private static String getPrivacyConfigInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(JR_PRIVACY_CONFIG, Context.MODE_PRIVATE);
        // The empty default makes "never saved" and "saved empty" look the same to callers.
        return sharedPreferences.getString("privacyConfig", "");
    }

    // <editor-fold desc="分享相关">

    /**
     * 是否显示分享
     */
    public static boolean showShare(Context context) {
        String privacyConfigInfo = getPrivacyConfigInfo(context);
        // Nothing saved shows the feature. A saved string shows it only if it parses and its share
        // flag is true, so "" gives true and text that JsonUtils turns into null gives false.
        if (!TextUtils.isEmpty(privacyConfigInfo)) {
            PrivacyConfig privacyConfig = JsonUtils.parseData(privacyConfigInfo, PrivacyConfig.class);
            return privacyConfig != null && privacyConfig.isShare();
        }
        return true;
    }

    /**
     * 是否隐藏分享按钮（目前出于课堂版有用）
     */
    public static boolean hideShareButton(Context context) {
        // Same condition as onlyLogin, hideRegister and addForClassUserAgent; showThirdLogin
        // returns its negation.
        return shieldForClassFunction(context);
    }

    /**
     * 是否显示社交分享
     */
    public static boolean showSocial(Context context) {
        String privacyConfigInfo = getPrivacyConfigInfo(context);
        if (!TextUtils.isEmpty(privacyConfigInfo)) {
            PrivacyConfig privacyConfig = JsonUtils.parseData(privacyConfigInfo, PrivacyConfig.class);
            return privacyConfig != null && privacyConfig.isSociability();
        }
        return true;
    }

    /**
     * 是否显示支付
     */
    public static boolean showPayment(Context context) {
        String privacyConfigInfo = getPrivacyConfigInfo(context);
        if (!TextUtils.isEmpty(privacyConfigInfo)) {
            PrivacyConfig privacyConfig = JsonUtils.parseData(privacyConfigInfo, PrivacyConfig.class);
            return privacyConfig != null && privacyConfig.isPayment();
        }
        return true;
    }

    /**
     * 显示中文书籍
     */
    public static boolean showZhBook(Context context) {
        String privacyConfigInfo = getPrivacyConfigInfo(context);
        if (!TextUtils.isEmpty(privacyConfigInfo)) {
            PrivacyConfig privacyConfig = JsonUtils.parseData(privacyConfigInfo, PrivacyConfig.class);
            return privacyConfig != null && privacyConfig.isBookLanguageZh();
        }
        return true;
    }

    /**
     * 显示英文文书籍
     */
    public static boolean showEnBook(Context context) {
        String privacyConfigInfo = getPrivacyConfigInfo(context);
        if (!TextUtils.isEmpty(privacyConfigInfo)) {
            PrivacyConfig privacyConfig = JsonUtils.parseData(privacyConfigInfo, PrivacyConfig.class);
            return privacyConfig != null && privacyConfig.isBookLanguageEn();
        }
        return true;
    }

    /**
     * 显示第三方登录（课堂版不显示）
     */
    public static boolean showThirdLogin(Context context) {
        return !shieldForClassFunction(context);
    }

    /**
     * 是否添加 User-Agent添加：forClass（课堂版需要）
     */
    public static boolean addForClassUserAgent(Context context) {
        return shieldForClassFunction(context);
    }

    /**
     * 仅显示登陆（课堂版）
     */
    public static boolean onlyLogin(Context context) {
        return shieldForClassFunction(context);
    }

    /**
     * 屏蔽注册功能（课堂版屏蔽）
     */
    public static boolean hideRegister(Context context) {
        return shieldForClassFunction(context);
    }

    /**
     * 为课堂版屏蔽的功能
     */
    public static boolean shieldForClassFunction(Context context) {
        // Both must hold: the launcher is installed and the channel meta-data equals exactly
        // forclass. A missing meta value returns false, because TextUtils.equals treats null as
        // unequal to a non-null string.
        return AppUtils.isForClassLauncherInstalled(context)
                && TextUtils.equals(
                AppUtils.getAppMetaData(context, "BaiduMobAd_CHANNEL"),
                "forclass");
    }

    public static boolean hideQQShare(Context context) {
        // The class edition hides QQ share whatever the package; otherwise only the school package
        // name hides it.
        if (shieldForClassFunction(context)) {
            return true;
        }

        return TextUtils.equals("com.telvolia.reader.school", context.getPackageName());
    }

    // </editor-fold>

    /**
     * 导航栏是否为底部的
     */
    public static boolean isVirtualButtonBottom() {
        // Only the exact, case-sensitive manufacturer string rockchip counts as true.
        return TextUtils.equals(Build.MANUFACTURER, "rockchip");
    }

    /**
     * 是否显示书籍到期
     */
    public static boolean showBookExpired(Book book) {
        // The preference flag and then the app id take priority, so in either case expiry is never
        // shown even for an expired book.
        boolean showPrimaryDetail = SPUtils.getInstance().getBoolean("SHOW_PRIMARY_DETAIL", false);
        if (showPrimaryDetail) {
            return false;
        }

        // 特定 appId 不显示书籍到期
        boolean happyAppId = "2209410".equals(AppIdUtils.getAppId());
        if (happyAppId) {
            return false;
        }
        // A null book counts as not expired.
        return book != null && book.expired();
    }

    /**
     * 是否使用备用接口
     */
    public static boolean isUseStandby(Context context) {
        // Returns false in every case.
        return false;
    }

}
