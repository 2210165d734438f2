/*
 * Adds to CountryModel the group letter used for sorting and section headers, and a search token.
 */
package com.fennolor.accountsdk.countrySort;

public class CountrySortModel extends CountryModel {


    /**
     * Assigned by CountryPicker after construction; null until then.
     */
    public String sortLetters; // 显示数据拼音的首字母

    public CountrySortToken sortToken = new CountrySortToken();


    public CountrySortModel(String countryName, String countryNameEN, String flagName, String countryNumber,
                            String countrySortKey, int countryFlag) {
        super(countryName, countryNameEN, flagName, countryNumber,
                countrySortKey, countryFlag);
    }

}
