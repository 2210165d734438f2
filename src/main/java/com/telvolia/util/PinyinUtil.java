/*
 * Builds an initials string by taking the first letter of the first lowercase, toneless pinyin
 * reading of each character above code 128, and copying all other characters through unchanged.
 */
package com.telvolia.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音首字母（pinyin4j）
 */
public class PinyinUtil {

    /**
     * 每个汉字取其拼音的首字母（小写），非汉字原样保留；例如 "王小明" 得 "wxm"
     */
    public static String converterToFirstSpell(String chines) {
        StringBuilder pinyinName = new StringBuilder();
        if (chines == null) {
            return "";
        }
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : nameChar) {
            if (c > 128) {
                try {
                    // A character with several readings uses only the first, so the initial may
                    // not match the intended pronunciation.
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                        pinyinName.append(pinyins[0].charAt(0));
                    } else {
                        // Characters with no reading, such as full-width punctuation, are kept as
                        // they are.
                        pinyinName.append(c);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // A format error drops that character from the result without stopping the
                    // loop.
                    e.printStackTrace();
                }
            } else {
                pinyinName.append(c);
            }
        }
        return pinyinName.toString();
    }
}
