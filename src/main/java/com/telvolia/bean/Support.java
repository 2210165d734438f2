/*
 * Describes a support file entry: a key, a URL, an edition number and a country code, filled by a
 * constructor or from JSON through jsonToVO, and copied through clone.
 */
package com.telvolia.bean;

import org.json.JSONObject;

public class Support implements Cloneable {
    private String sfKey;
    private String sfUrl;
    private Long edition;
    /**
     * Starts as an empty string rather than null, and the three-argument constructor keeps that
     * initial value.
     */
    private String countryCode = "";


    public Support() {
    }

    public Support(String sfKey, String sfUrl, Long edition) {
        this.sfKey = sfKey;
        this.sfUrl = sfUrl;
        this.edition = edition;
    }

    public Support(String sfKey, String sfUrl, Long edition, String countryCode) {
        this.sfKey = sfKey;
        this.sfUrl = sfUrl;
        this.edition = edition;
        this.countryCode = countryCode;
    }

    /**
     * Works like ShowInfo.clone: a CloneNotSupportedException is printed and null is returned, so
     * check the result.
     */
    @Override
    public Object clone() {
        Support project = null;
        try{
            project = (Support)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return project;
    }


    public String getSfKey() {
        return sfKey;
    }

    public void setSfKey(String sfKey) {
        this.sfKey = sfKey;
    }

    public String getSfUrl() {
        return sfUrl;
    }

    public void setSfUrl(String sfUrl) {
        this.sfUrl = sfUrl;
    }

    public Long getEdition() {
        return edition;
    }

    public void setEdition(Long edition) {
        this.edition = edition;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    /**
     * The URL comes from the key sfUri, not sfUrl. parseObject must be non-null because there is
     * no null check; optLong gives 0 for a missing edition, so edition becomes 0L rather than
     * null.
     */
    public Support jsonToVO(JSONObject parseObject) {
        this.setSfKey(parseObject.optString("sfKey"));
        this.setSfUrl(parseObject.optString("sfUri"));
        this.setEdition(parseObject.optLong("edition"));
        this.setCountryCode(parseObject.optString("countryCode"));
        return this;

    }

    @Override
    public String toString() {
        return "Support{" +
                "sfKey='" + sfKey + '\'' +
                ", sfUrl='" + sfUrl + '\'' +
                ", edition=" + edition +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }
}
