/*
 * Converts Chinese characters to lowercase, toneless pinyin with pinyin4j, through one shared
 * instance whose output format is fixed in the constructor. convert maps a single char, returning
 * the first reading or null. getSelling walks a string char by char, appending the pinyin or the
 * original char, to build a sort key.
 */
package com.fennolor.accountsdk.letter;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于国家列表的排序键
 */
public class CharacterParser {

    /**
     * Created eagerly when the class loads; the constructor is still public, so separate instances
     * with the same format can be made.
     */
    private static CharacterParser characterParser = new CharacterParser();

    private final HanyuPinyinOutputFormat format;

    public static CharacterParser getInstance() {
        return characterParser;
    }

    public CharacterParser() {
        // Lowercase, no tone marks, and ü written as v, so for example 绿 comes out as "lv".
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 取一个汉字的拼音，非汉字返回null
     */
    public String convert(char c) {
        try {
            // Characters with several readings return several strings; only the first is used, so
            // a polyphonic character always maps to one reading regardless of context.
            String[] arr = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (arr != null && arr.length > 0) {
                return arr[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 词组转全拼，非汉字原样保留
     *
     * @param chs 汉字
     * @return 拼音
     */
    public String getSelling(String chs) {
        // Null input gives an empty string rather than null.
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        // Works per UTF-16 char; for example "张3" becomes "zhang3", because the digit has no
        // pinyin and is copied unchanged.
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String pinyin = convert(c);
            if (pinyin == null) {
                buffer.append(c);
            } else {
                buffer.append(pinyin);
            }
        }
        return buffer.toString();
    }
}
