/*
 * Formats and compares times for display, turning epoch milliseconds or seconds into fixed-pattern
 * date strings, relative phrases and 12- or 24-hour clock strings. Day and month ranges are built
 * with Calendar in the default time zone and returned as TimeInfo start and end values in
 * milliseconds, and getTimestampString uses the today and yesterday ranges to choose its pattern.
 * The 12/24-hour choice reads the system TIME_12_24 setting through the BaseApplication context,
 * so those methods need that context to be available. Each call creates its own SimpleDateFormat,
 * so no formatter is shared between threads.
 */
package com.zenlerel.core.utils;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.data.TimeInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateUtils {
    /**
     * Prefixes put before the 12-hour time by getSystemTimeString for the morning and afternoon
     * halves; each ends with two spaces.
     */
    public static final String DATE_AM = "上午  ";
    public static final String DATE_PM = "下午  ";

    public static String getTimeFormat_yyyyMMdd_HHmm(long time) {
        // Uses colons between year, month and day, unlike the dash pattern of getStrDate.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm", Locale.CHINA);
        Date date = new Date(time);
        return sdf.format(date);
    }

    /**
     * 从yyyy-MM-dd格式的date.String 获取 long
     */
    public static long getLongFromyyyyMMdd(String date) {
        // The result is in seconds since the epoch, because the parsed milliseconds are divided by
        // 1000; -1 is returned when the text does not parse.
        long scheduleTime = -1;
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date scheduleDate = null;
        try {
            // Parsing uses the default locale and time zone, so the same text gives different
            // seconds on devices set to different zones.
            scheduleDate = mSimpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (scheduleDate != null) {
            scheduleTime = scheduleDate.getTime() / 1000;
        }

        return scheduleTime;
    }

    /**
     * 获取当前日期
     */
    public static String getStrDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * 格式化指定时间的日期
     */
    public static String getDateBySeparation(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(time);
    }

    /**
     * 格式化指定时间的日期
     */
    public static String getStrDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * 格式化指定时间的日期和时间
     */
    public static String getStrDateTime(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return sdf.format(date);
    }

    public static String getStrDate_China(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        return sdf.format(date);
    }

    public static String convertTimeToFormat(long date) {
        // The argument is seconds since the epoch and is compared with the current time in
        // seconds. Months count as 30 days and years as 360 days, and a future time, a negative
        // difference, keeps the default phrase. E.g. a difference of 7200 gives 2 with the hours
        // suffix, and 3,456,000 seconds (40 days) gives 1 with the months suffix.
        long curTime = System.currentTimeMillis() / 1000;
        long time = curTime - date;
        String strTime = "刚刚";
        if (time < 60 && time >= 0) {
            strTime = "刚刚";
        } else if (time >= 60 && time < 3600) {
            strTime = (time / 60) + "分钟前";
        } else if (time >= 3600 && time < 3600 * 24) {
            strTime = (time / 3600) + "小时前";
        } else if (time >= 3600 * 24 && time < 3600 * 24 * 30) {
            strTime = (time / 3600 / 24) + "天前";
        } else if (time >= 3600 * 24 * 30 && time < 3600 * 24 * 30 * 12) {
            strTime = (time / 3600 / 24 / 30) + "个月前";
        } else if (time >= 3600 * 24 * 30 * 12) {
            strTime = (time / 3600 / 24 / 30 / 12) + "年前";
        }
        return strTime;
    }

    /**
     * 将时间格式化为显示用的字符串
     * 
     * @return String
     */
    public static String getTimestampString(Date d) {
        // Picks a pattern by testing the time against today's and then yesterday's range; anything
        // else gets the month-and-day pattern.
        Long time = d.getTime();
        String format = "M月d日 HH:mm";
        if (isSameDay(time)) {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTime(d);
            // Today's times get a period prefix with a 12-hour clock: hours 0 to 6, 7 to 11, 12 to
            // 17 and 18 to 23 map to the four prefixes. E.g. 14:30 falls in 12 to 17 and prints as
            // the afternoon prefix followed by 02:30.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour > 17) {
                format = "晚上 hh:mm";
            } else if (hour >= 0 && hour <= 6) {
                format = "凌晨 hh:mm";
            } else if (hour > 11 && hour <= 17) {
                format = "下午 hh:mm";
            } else {
                format = "上午 hh:mm";
            }

        } else if (isYesterday(time)) {// 昨天
            format = "昨天 HH:mm";
        } else {
            format = "M月d日 HH:mm";
        }
        // The Chinese characters in these patterns are not ASCII letters, so SimpleDateFormat
        // copies them literally without quoting; only M, d, H, h and m act as fields.
        SimpleDateFormat displayFormat = new SimpleDateFormat(format, Locale.CANADA);
        return displayFormat.format(d);
    }

    private static boolean isSameDay(Long time) {

        TimeInfo t = getTodayStartAndEndTime();
        if (time > t.getStartTime() && time < t.getEndTime()) {
            return true;
        }
        return false;
    }

    private static boolean isYesterday(Long time) {
        TimeInfo info = getYesterdayStartAndEndTime();
        if (time > info.getStartTime() && time < info.getEndTime()) {
            return true;
        }
        return false;
    }

    /**
     * 获取昨天的开始和结束时间
     * 
     * @return StartAndEndTime
     */
    public static TimeInfo getYesterdayStartAndEndTime() {
        // The range covers the whole previous calendar day in local time, from 00:00:00.000 to
        // 23:59:59.999, in milliseconds.
        long startl = 0;
        long endl = 0;
        // 开始时间
        Calendar start = Calendar.getInstance();
        // This moves back one calendar day before the time fields are reset.
        start.add(Calendar.DATE, -1); // 得到前一天
        start.set(Calendar.HOUR_OF_DAY, 00);
        start.set(Calendar.MINUTE, 00);
        start.set(Calendar.SECOND, 00);
        start.set(Calendar.MILLISECOND, 00);
        startl = start.getTime().getTime();
        // 结束时间
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, -1); // 得到前一天
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        endl = end.getTime().getTime();
        TimeInfo info = new TimeInfo();
        info.setStartTime(startl);
        info.setEndTime(endl);
        return info;
    }

    /**
     * 获取今天的开始和结束时间
     * 
     * @return StartAndEndTime
     */
    public static TimeInfo getTodayStartAndEndTime() {
        long startl = 0;
        long endl = 0;
        // 开始时间
        Calendar start = Calendar.getInstance();
        // The current date with its time fields reset to 00:00:00.000 for the start and
        // 23:59:59.999 for the end.
        start.set(Calendar.HOUR_OF_DAY, 00);
        start.set(Calendar.MINUTE, 00);
        start.set(Calendar.SECOND, 00);
        start.set(Calendar.MILLISECOND, 00);
        startl = start.getTime().getTime();
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss S");

        // 结束时间
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        endl = end.getTime().getTime();
        TimeInfo info = new TimeInfo();
        info.setStartTime(startl);
        info.setEndTime(endl);
        return info;
    }

    /**
     * 获取前天的开始和结束时间
     * 
     * @return StartAndEndTime
     */
    public static TimeInfo getBeforeYesterdayStartAndEndTime() {
        long startl = 0;
        long endl = 0;
        // 开始时间
        Calendar start = Calendar.getInstance();
        // Same construction as yesterday's range, but two days back.
        start.add(Calendar.DATE, -2); // 得到前两天
        start.set(Calendar.HOUR_OF_DAY, 00);
        start.set(Calendar.MINUTE, 00);
        start.set(Calendar.SECOND, 00);
        start.set(Calendar.MILLISECOND, 00);
        startl = start.getTime().getTime();
        // 结束时间
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, -2);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        endl = end.getTime().getTime();
        TimeInfo info = new TimeInfo();
        info.setStartTime(startl);
        info.setEndTime(endl);
        return info;
    }

    /**
     * 获取当月的开始和结束时间
     * 
     * @return StartAndEndTime
     */
    public static TimeInfo getCurrentMonthStartAndEndTime() {
        long startl = 0;
        long endl = 0;
        // 开始时间
        Calendar start = Calendar.getInstance();
        // Start is midnight on the 1st of the current month; the end is the current moment, not
        // the last day of the month.
        start.set(Calendar.DATE, 1);
        start.set(Calendar.HOUR_OF_DAY, 00);
        start.set(Calendar.MINUTE, 00);
        start.set(Calendar.SECOND, 00);
        start.set(Calendar.MILLISECOND, 00);
        startl = start.getTime().getTime();
        // 结束时间
        Calendar end = Calendar.getInstance();
        endl = end.getTime().getTime();
        TimeInfo info = new TimeInfo();
        info.setStartTime(startl);
        info.setEndTime(endl);
        return info;
    }

    /**
     * 获取上月的开始和结束时间
     * 
     * @return StartAndEndTime
     */
    public static TimeInfo getLastMonthStartAndEndTime() {
        long startl = 0;
        long endl = 0;
        // 开始时间
        Calendar start = Calendar.getInstance();
        // If today is a day the previous month lacks, such as 31 March, the day is clamped before it
        // is reset to 1.
        start.add(Calendar.MONTH, -1);
        start.set(Calendar.DATE, 1);
        start.set(Calendar.HOUR_OF_DAY, 00);
        start.set(Calendar.MINUTE, 00);
        start.set(Calendar.SECOND, 00);
        start.set(Calendar.MILLISECOND, 00);
        startl = start.getTime().getTime();
        // 结束时间
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, -1);
        end.set(Calendar.DATE, 1);
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        end.set(Calendar.MILLISECOND, 999);
        // roll moves DAY_OF_MONTH back by one without changing the month, so from the 1st it wraps
        // to the month's last day. E.g. in a 30-day month the end becomes day 30 at 23:59:59.999.
        end.roll(Calendar.DAY_OF_MONTH, -1);
        endl = end.getTime().getTime();
        TimeInfo info = new TimeInfo();
        info.setStartTime(startl);
        info.setEndTime(endl);
        return info;
    }

    /**
     * 获取当前时间戳
     *
     * @return
     */
    public static String getTimestampStr() {
        // Milliseconds since the epoch, as decimal text.
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * 获取24小时制时间
     *
     * @return
     */
    public static String getTime24() {
        java.text.SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    /**
     * 获取12小时制时间
     *
     * @return
     */
    public static String getTime12() {
        // The hh:mm form carries no AM/PM marker; getSystemTimeString adds one.
        java.text.SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm");
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    /**
     * 获取系统日期格式化（12/24）
     * 
     * @return
     */
    public static String getDateFormat() {
        ContentResolver cv = BaseApplication.getContext().getContentResolver();
        // Returns the raw setting value, or null when the user has never set it.
        String strTimeFormat = android.provider.Settings.System.getString(cv, Settings.System.TIME_12_24);
        return strTimeFormat;
    }

    /**
     * 获取系统日期格式为：24小时的字符串
     *
     * @return
     */
    public static String getDateTimeFormat24(String timeStamp) {
        String time = "00:00";
        // Empty or null input gives "00:00"; otherwise the text must be epoch milliseconds, since
        // Long.valueOf throws NumberFormatException on anything else.
        if (TextUtils.isEmpty(timeStamp)) {
            return time;
        } else {
            java.text.SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            time = simpleDateFormat.format(Long.valueOf(timeStamp));
        }
        return time;
    }

    /**
     * 系统时间格式是24小时制还是12小时制
     * 
     * @return boolean
     */
    public static boolean isSystemTime24() {
        boolean flag = false;
        ContentResolver cv = BaseApplication.getContext().getContentResolver();
        String strTimeFormat = android.provider.Settings.System.getString(cv, Settings.System.TIME_12_24);
        // Only "24" means 24-hour; null defers to DateFormat.is24HourFormat, and any other stored
        // value such as "12" gives false.
        if (strTimeFormat != null && strTimeFormat.equals("24")) {
            flag = true;
        } else if (strTimeFormat == null) {
            flag = DateFormat.is24HourFormat(BaseApplication.getContext());
        }
        return flag;
    }

    public static String getSystemTimeString() {
        String strTime = "";
        if (DateUtils.isSystemTime24()) {
            // 24小时制的情况下，直接获取系统时间
            strTime = DateUtils.getTime24();
        } else {
            // 12小时制的情况下，通过GregorianCalendar判断是上午还是下午
            String temp = DateUtils.getTime12();

            // AM_PM is 0 for AM and 1 for PM, read from a fresh calendar at the current time, so
            // the prefix matches the 12-hour text built just above.
            int is24 = new GregorianCalendar().get(Calendar.AM_PM);
            if (is24 == 0) {
                strTime = DateUtils.DATE_AM + temp;
            } else {
                strTime = DateUtils.DATE_PM + temp;
            }
        }
        return strTime;
    }

    public static long getDayTimestamp() {
        // 86,400,000 milliseconds; the 24L literal makes the whole product long.
        return 24L * 60 * 60 * 1000;

    }

    /**
     * 两个时间戳足够接近？ 三分钟以内(180秒）
     * 
     * @return boolean
     */
    public static boolean isCloseEnough(long timeStamp1, long timeStamp2) {
        final long threeMinutes = 3 * 60 * 1000;

        // Taking the absolute difference makes argument order irrelevant; the limit is exclusive,
        // e.g. 100000 and 280000 differ by 180000 and give false.
        long timeDelta = timeStamp1 - timeStamp2;
        if (timeDelta < 0) {
            timeDelta = -timeDelta;
        }
        return (timeDelta < threeMinutes);
    }
}
