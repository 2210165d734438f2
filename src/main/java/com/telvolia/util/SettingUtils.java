package com.telvolia.util;

import android.content.Context;

/**
 * 设置页的读取：声音开关存于 "SET_SOUND_ENABLE"（1 开 0 关，默认开）
 */
public class SettingUtils {

    /**
     * 声音已关闭时返回 true
     */
    public static boolean checkSound(Context context) {
        return PreferenceUtils.getPrefInt(context, "SET_SOUND_ENABLE", 1) == 0;
    }
}
