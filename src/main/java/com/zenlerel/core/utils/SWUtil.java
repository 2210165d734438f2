/*
 * Static linear search for a string using equals, so null elements are skipped without error; e.g.
 * contain({"a", null}, "a") returns true.
 */
package com.zenlerel.core.utils;

/**
 * 通用小工具
 */
public class SWUtil {

    private SWUtil() {
    }

    /**
     * 数组中是否包含该字符串，数组或字符串为null时返回false
     */
    public static boolean contain(String[] array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (String item : array) {
            if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
