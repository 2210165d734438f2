/*
 * Carries a country's abbreviated spelling, full spelling and Chinese name for search, each
 * starting as an empty string.
 */
package com.fennolor.accountsdk.countrySort;

public class CountrySortToken {

    /**
     * 简拼
     */
    public String simpleSpell;

    /**
     * 全拼
     */
    public String wholeSpell;

    /**
     * 中文
     */
    public String chName;


    public CountrySortToken() {
        simpleSpell = "";
        wholeSpell = "";
        chName = "";
    }
}
