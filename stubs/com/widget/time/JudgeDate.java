/*
 * Stand-in for com.widget.time.JudgeDate (a local module, not served): tells whether a text is a
 * real date in a SimpleDateFormat pattern.
 */
package com.widget.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class JudgeDate {

    public static boolean isDate(String date, String pattern) {
        if (date == null || pattern == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException | IllegalArgumentException e) {
            return false;
        }
    }
}
