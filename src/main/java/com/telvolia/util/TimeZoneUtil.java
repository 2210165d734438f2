/*
 * Formats time values for display, using the device's default locale and time zone as they stand
 * at each call.
 */
package com.telvolia.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时区与时间格式工具：在 readUtil.TimeZoneUtil（年份、是否今天）之上加上当前时区、毫秒转日期和播放时长格式
 */
public class TimeZoneUtil extends com.telvolia.readUtil.TimeZoneUtil {

    /**
     * 当前设备时区，形如 "GMT+08:00"
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // With false and SHORT this is the standard-time short name, so daylight saving is
        // ignored.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 毫秒时间戳转为 "yyyy-MM-dd"，空值返回空串
     */
    public static String changeMillisToDate(Long millis) {
        if (millis == null) {
            return "";
        }
        // A new formatter is built per call, so the SimpleDateFormat, which is not thread-safe, is
        // never shared.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 毫秒时长转为 "mm:ss"，满一小时为 "hh:mm:ss"
     */
    public static String formatIntToTimeStr(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        // Sub-second parts are dropped. For example, 3725000 ms gives 3725 s, which is 1 h, 2 min
        // and 5 s, so "01:02:05"; 65000 ms gives "01:05".
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
