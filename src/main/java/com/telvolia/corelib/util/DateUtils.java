/*
 * Formats epoch milliseconds into date text and builds stamps for the current time in several
 * forms. Each current-time helper reads the clock once, then either formats through
 * transferLongToDate or prints the whole seconds.
 */
package com.telvolia.corelib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式工具类
 */
public class DateUtils {

    public static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_SHORT = "yyyy-MM-dd";

    private DateUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 毫秒时间按 format 格式化
     */
    public static String transferLongToDate(String format, long millis) {
        // A new SimpleDateFormat is made on each call because instances hold mutable state. The
        // pattern uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(millis));
    }

    /**
     * 当前时间的十位秒数
     */
    public static String getTimeTen() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 当前时间，格式 yyyyMMddHHmm
     */
    public static String getYYYYMMDDHHMMTime() {
        return transferLongToDate("yyyyMMddHHmm", System.currentTimeMillis());
    }

    /**
     * 当前时间秒数的十六进制（4 字节，8 位小写）
     */
    public static String getHexCurrentTimeUnix4byte() {
        long seconds = System.currentTimeMillis() / 1000;
        // The mask keeps the low 32 bits, so the result is always exactly eight hex digits. For
        // example, 1700000000 seconds gives "6553f100".
        return String.format(Locale.US, "%08x", seconds & 0xFFFFFFFFL);
    }
}
