/*
 * Holds one country's Chinese and English names, flag name and drawable id, dialing code and sort
 * key, plus a copy of the code prepared for number search.
 */
package com.fennolor.accountsdk.countrySort;

public class CountryModel {

    /**
     * 国家名
     */
    public String countryName;

    /**
     * 国家英文名
     */
    public String countryNameEN;

    /**
     * 国家旗帜
     */
    public String flagName;

    /**
     * 国家代码
     */
    public String countryNumber;

    /**
     * 名字拼音
     */
    public String countrySortKey;

    /**
     * 国旗图片资源Id
     */
    public int countryFlag;

    public String simpleCountryNumber;

    public CountryModel(String countryName, String countryNameEN, String flagName, String countryNumber, String countrySortKey, int countryFlag) {
        this.countryName = countryName;
        this.countryNameEN = countryNameEN;
        this.flagName = flagName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
        this.countryFlag = countryFlag;

        // simpleCountryNumber stays null when countryNumber is null; otherwise hyphens and
        // whitespace are removed, so "1-264" becomes "1264".
        if (countryNumber != null) {
            this.simpleCountryNumber = countryNumber.replaceAll("\\-|\\s", "");
        }
    }

}
