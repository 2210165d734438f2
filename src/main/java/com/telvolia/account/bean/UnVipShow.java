/*
 * Holds one display entry with English and Chinese title and subtitle text, an ableExtend number
 * and a pay link. jsonToVO fills it from a JSON object and clone copies it. Fields change only
 * through the setters; jsonToVO calls each setter in turn and returns the same instance, so calls
 * can be chained.
 */
package com.telvolia.account.bean;

import com.telvolia.corelib.net.SuperBean;

import org.json.JSONObject;

public class UnVipShow extends SuperBean implements Cloneable {

    private String titleEn;
    private String titleZh;
    private String subtitleEn;
    private String subtitleZh;
    private Integer ableExtend;
    private String payLink;


    /**
     * Makes a shallow copy through super.clone(), so the String and Integer references are shared
     * with the source; both types are immutable. If CloneNotSupportedException is thrown, the
     * trace is printed and null is returned, so callers must be ready for null.
     */
    @Override
    public Object clone() {
        UnVipShow invip = null;
        try {
            invip = (UnVipShow) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return invip;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    public String getSubtitleEn() {
        return subtitleEn;
    }

    public void setSubtitleEn(String subtitleEn) {
        this.subtitleEn = subtitleEn;
    }

    public String getSubtitleZh() {
        return subtitleZh;
    }

    public void setSubtitleZh(String subtitleZh) {
        this.subtitleZh = subtitleZh;
    }

    public Integer getAbleExtend() {
        return ableExtend;
    }

    public void setAbleExtend(Integer ableExtend) {
        this.ableExtend = ableExtend;
    }

    public String getPayLink() {
        return payLink;
    }

    public void setPayLink(String payLink) {
        this.payLink = payLink;
    }

    /**
     * Overwrites every field from obj and returns this. For absent keys, org.json's optString
     * gives an empty string and optInt gives 0, so after this call ableExtend is 0 rather than
     * null. For example, {"titleEn":"A"} gives titleEn "A", the other texts "" and ableExtend 0.
     */
    public UnVipShow jsonToVO(JSONObject obj) {
        setTitleEn(obj.optString("titleEn"));
        setTitleZh(obj.optString("titleZh"));
        setSubtitleEn(obj.optString("subtitleEn"));
        setSubtitleZh(obj.optString("subtitleZh"));
        setAbleExtend(obj.optInt("ableExtend"));
        setPayLink(obj.optString("payLink"));
        return this;
    }

    @Override
    public String toString() {
        return "UnVipShow{" +
                "titleEn='" + titleEn + '\'' +
                ", titleZh='" + titleZh + '\'' +
                ", subtitleEn='" + subtitleEn + '\'' +
                ", subtitleZh='" + subtitleZh + '\'' +
                ", ableExtend=" + ableExtend +
                ", payLink='" + payLink + '\'' +
                '}';
    }
}
