/*
 * Date helpers that use the device's default time zone: the current year as four digits, and
 * whether a millisecond timestamp falls on today's calendar day.
 */
package com.telvolia.readUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeZoneUtil {
    public static String getYear() {
        String year = new SimpleDateFormat("yyyy").format(new Date());
        return year;
    }

    public static boolean isToday(long day) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = new Date(day);
        cal.setTime(date);
        // Same day means the same year and the same day of year, so 23:59 yesterday and 00:01
        // today differ.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }
}
