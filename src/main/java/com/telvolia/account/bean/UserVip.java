/*
 * Holds one membership record: English and Chinese titles, a limitStart to limitEnd validity
 * window, an ableExtend number and a pay link. jsonToVO fills it and clone copies it.
 * UserManager.isSVIP reads titleZh and the two limits from these records to decide whether the
 * membership is currently active.
 */
package com.telvolia.account.bean;

import com.telvolia.corelib.net.SuperBean;

import org.json.JSONObject;

public class UserVip extends SuperBean implements Cloneable {

    private String titleEn;
    private String titleZh;
    private Long limitStart;
    private Long limitEnd;
    private Integer ableExtend;
    private String payLink;


    /**
     * Returns a shallow copy, or null after printing the trace if super.clone throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() {
        UserVip vip = null;
        try{
            vip = (UserVip)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return vip;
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

    public Long getLimitStart() {
        return limitStart;
    }

    public void setLimitStart(Long limitStart) {
        this.limitStart = limitStart;
    }

    public Long getLimitEnd() {
        return limitEnd;
    }

    public void setLimitEnd(Long limitEnd) {
        this.limitEnd = limitEnd;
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
     * Fills every field from obj and returns this. Missing keys give "" for the texts and 0 for
     * the numbers. A record without limitStart and limitEnd therefore has the window 0 to 0, which
     * never passes the strict between-check in UserManager.isSVIP.
     */
    public UserVip jsonToVO(JSONObject obj) {
        setTitleEn(obj.optString("titleEn"));
        setTitleZh(obj.optString("titleZh"));
        setLimitStart(obj.optLong("limitStart"));
        setLimitEnd(obj.optLong("limitEnd"));
        setAbleExtend(obj.optInt("ableExtend"));
        setPayLink(obj.optString("payLink"));
        return this;
    }

    @Override
    public String toString() {
        return "UserVip{" +
                "titleEn='" + titleEn + '\'' +
                ", titleZh='" + titleZh + '\'' +
                ", limitStart=" + limitStart +
                ", limitEnd=" + limitEnd +
                ", ableExtend=" + ableExtend +
                ", payLink='" + payLink + '\'' +
                '}';
    }
}
