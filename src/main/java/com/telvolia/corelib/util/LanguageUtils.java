/*
 * Stores an app language code in SPUtils preferences and falls back to TDevice.isZh when nothing
 * has been saved. setLanguage applies a code by mapping it to English or Simplified Chinese. On
 * Android N and later it returns a new configuration context that the caller must use. Older
 * versions change the context's Resources in place and return the same context.
 */
package com.telvolia.corelib.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 多语言设置
 */
public class LanguageUtils {
    public static final String LANGUAGE_ZH = "";
    public static final String LANGUAGE_EN = "";
    private static final String KEY_LANGUAGE = "LOCALE_LANGUAGE";

    private LanguageUtils() {
        // Throwing here stops instantiation even through reflection.
        throw new RuntimeException("you can't init me");
    }

    /**
     * 获取当前语言
     */
    public static String getCurrentLanguage(Context context) {
        // The empty default marks "nothing saved yet", which triggers the device-language fallback
        // below.
        String mlanguage = SPUtils.getInstance().getString(KEY_LANGUAGE, "");
        if (TextUtils.isEmpty(mlanguage)) {
            return TDevice.isZh(context) ? LANGUAGE_ZH : LANGUAGE_EN;
        }
        return mlanguage;
    }

    /**
     * 保存当前语言
     */
    public static void saveLocalLanguage(String language) {
        SPUtils.getInstance().put(KEY_LANGUAGE, language, true);
    }

    public static Context setLanguage(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only the returned context carries the new locale; the passed-in context is left as
            // it was.
            return createConfigurationResources(context, language);
        } else {
            applyLanguage(context, language);
        }
        return context;
    }

    private static void applyLanguage(Context context, String language) {
        //修改app默认语言
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Simplified Chinese is the default, so a code matching neither constant still yields
        // Chinese.
        Locale targetLocale = Locale.SIMPLIFIED_CHINESE;
        if (language.equals(LANGUAGE_EN)) {
            targetLocale = Locale.ENGLISH;
        } else if (language.equals(LANGUAGE_ZH)) {
            targetLocale = Locale.SIMPLIFIED_CHINESE;
        }
        // setLocale exists from API 17; older versions only have the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(targetLocale);
        } else {
            configuration.locale = targetLocale;
        }
        // This updates the Resources object of this context directly, so later lookups through it
        // use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale targetLocale = Locale.SIMPLIFIED_CHINESE;
        if (language.equals(LANGUAGE_EN)) {
            targetLocale = Locale.ENGLISH;
        } else if (language.equals(LANGUAGE_ZH)) {
            targetLocale = Locale.SIMPLIFIED_CHINESE;
        }
        configuration.setLocale(targetLocale);
        // The locale list is replaced with just the target, so resource lookup does not consult
        // other system locales.
        configuration.setLocales(new android.os.LocaleList(targetLocale));

        return context.createConfigurationContext(configuration);
    }

}
