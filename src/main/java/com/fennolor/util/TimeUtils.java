/*
 * Holds the current year and month as integers, formatted and parsed once when the class first
 * loads.
 */
package com.fennolor.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description ：  获取当前格式化时间
 */

public class TimeUtils {
    public static int currentYear = getFormatedDateTimeInteger(new SimpleDateFormat("yyyy"), System.currentTimeMillis());
    /**
     * Formatting with "MM" gives a two-digit month, and parseInt drops the leading zero: "03"
     * becomes 3.
     */
    public static int currentMonth = getFormatedDateTimeInteger(new SimpleDateFormat("MM"), System.currentTimeMillis());

    private static int getFormatedDateTimeInteger(DateFormat format, long timeInMillis) {
        return Integer.parseInt(format.format(new Date(timeInMillis)));
    }
}
