/*
 * Formats the current system time as yyyy-MM-dd in the default time zone.
 */
package com.fennolor.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @apiNote 时间处理
 */
public class DeviceUtils {

    public static String getCurrentYYYYmmForm(){
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

}
