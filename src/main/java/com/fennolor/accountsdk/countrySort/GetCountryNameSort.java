/*
 * Derives one-letter group labels from Chinese names or sort keys and filters country lists by a
 * query string. A label is an upper-case letter from A to Z, or "#" for anything else. search
 * sends a query that starts with a digit, "/" or "+" down a dialing-code path, and any other query
 * down a name and spelling path.
 */
package com.fennolor.accountsdk.countrySort;

import com.fennolor.accountsdk.letter.CharacterParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 国家搜索名字提取
 *
 */
public class GetCountryNameSort {
    CharacterParser characterParser;
    String chReg;

    public GetCountryNameSort() {
        characterParser = CharacterParser.getInstance();
        chReg = "[\\u4E00-\\u9FA5]+";
    }

    /**
     * 取汉字全拼的首字母作为分类字母，非英文字母时返回#
     *
     * @param chines 汉字
     * @return 大写首字母或#
     */
    public String getSortLetter(String chines) {
        // Null input maps to "#"; an empty pinyin result would make substring(0, 1) throw
        // StringIndexOutOfBoundsException.
        if (chines == null) {
            return "#";
        }

        // 将汉字转换为全拼
        String pinyin = characterParser.getSelling(chines);
        // 取出该汉字全拼的第一位字母
        String sort = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);

        if (!sort.matches("[A-Z]")) {// 如果不是英文字母
            sort = "#";// 则将该汉字全拼的第一字母设置为#
        }

        sort = sort.toUpperCase(Locale.CHINESE);

        return sort;
    }

    /**
     * 取字符串的首字母作为分类字母，非英文字母时返回#
     *
     * @param str 汉字拼音 或 英文字符串
     * @return 大写首字母或#，字符串为空时返回null
     */
    public String getSortLetterBySortKey(String str) {
        // Null or blank input returns null, which CountryPicker uses to fall back to the country
        // name; e.g. " japan" gives "J" and "中国" gives "#".
        if (str == null || "".equals(str.trim())) {
            return null;
        }

        // 取出该英文字符串的第一位字母
        String sort = str.trim().substring(0, 1).toUpperCase(Locale.CHINESE);

        if (!sort.matches("[A-Z]")) {// 如果不是英文字母
            sort = "#";// 则将该英文字符串的第一字母设置为#
        }

        sort = sort.toUpperCase(Locale.CHINESE);

        return sort;
    }

    /**
     * str must be non-null; an empty str takes the name path and matches every entry that has a
     * code and a name. Matches are collected in list order into a new list.
     */
    public List<CountrySortModel> search(String str, List<CountrySortModel> list) {
        List<CountrySortModel> mSortList = new ArrayList<CountrySortModel>();
        // 判断 str 是否以数字、/ 或 + 开头
        if (str.matches("^([0-9]|[/+]).*")) {
            // Only hyphens and whitespace are removed, so a leading "+" or "/" stays in the query,
            // e.g. "+1 264" becomes "+1264".
            String number = str.replaceAll("\\-|\\s", "");
            for (CountrySortModel bean : list) {
                if (bean.countryNumber == null || bean.countryName == null) {
                    continue;
                }
                // 按电话区号或名称搜索
                if ((bean.simpleCountryNumber.contains(number) || bean.countryName
                        .contains(str))
                        && !mSortList.contains(bean)) {
                    // mSortList.contains relies on equals, which CountryModel and CountrySortModel
                    // do not override, so only the same object appearing twice in the input is
                    // dropped.
                    mSortList.add(bean);
                }
            }
        } else { // 当 str 不是数字 或 +  时, 只搜索 名称（中文名），拼音，简拼
            for (CountrySortModel bean : list) {
                if (bean.countryNumber == null || bean.countryName == null) {
                    continue;
                }

                // Matches case-insensitively on the name, on the sort key with spaces removed, and
                // on both token spellings; e.g. sort key "ab cd" becomes "abcd", so the query "bc"
                // matches. A null countrySortKey throws here.
                if ((bean.countryName.toLowerCase(Locale.CHINESE).contains(str
                        .toLowerCase(Locale.CHINESE))
                        || bean.countrySortKey.toLowerCase(Locale.CHINESE)
                        .replace(" ", "")
                        .contains(
                                str.toLowerCase(Locale.CHINESE))
                        || bean.sortToken.simpleSpell.toLowerCase(
                        Locale.CHINESE).contains(
                        str.toLowerCase(Locale.CHINESE)) || bean.sortToken.wholeSpell
                        .toLowerCase(
                                Locale.CHINESE).contains(
                                str.toLowerCase(Locale.CHINESE)))
                        && !mSortList.contains(bean)) {
                    mSortList.add(bean);
                }
            }
        }
        return mSortList;
    }
}
