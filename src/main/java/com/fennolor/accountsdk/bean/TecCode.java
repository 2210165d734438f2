/*
 * A plain holder pairing a telephone dialling code with a country code, both kept as strings with
 * getters and setters.
 */
package com.fennolor.accountsdk.bean;

/**
 * 按当前网络地区给出的默认电话区号和国家代码
 */
public class TecCode {
    private String telCode;
    private String countryCode;

    public String getTelCode() {
        return telCode;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public String toString() {
        // Both values are printed inside single quotes, so a null shows as 'null' and an empty
        // value as ''.
        return "TecCode{" +
                "telCode='" + telCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
