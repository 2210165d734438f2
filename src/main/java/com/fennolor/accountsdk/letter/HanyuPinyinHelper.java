/*
 * A lazily created singleton that turns a name into full pinyin by delegating to
 * CharacterParser.getSelling.
 */
package com.fennolor.accountsdk.letter;

import android.text.TextUtils;

/**
 * 名字转拼音，供学生和群成员列表按首字母分组
 */
public class HanyuPinyinHelper {

    private static HanyuPinyinHelper instance;

    public static synchronized HanyuPinyinHelper getInstance() {
        if (instance == null) {
            instance = new HanyuPinyinHelper();
        }
        return instance;
    }

    /**
     * 汉字转全拼（小写，无声调），其他字符原样保留；空串返回null
     */
    public String toHanyuPinyin(String chineseLanguage) {
        // Unlike getSelling, which returns "" for null, both null and "" give null here, so
        // callers must handle a null result.
        if (TextUtils.isEmpty(chineseLanguage)) {
            return null;
        }
        return CharacterParser.getInstance().getSelling(chineseLanguage);
    }
}
