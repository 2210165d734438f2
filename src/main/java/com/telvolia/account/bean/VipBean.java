/*
 * Plain data holder for Chinese and English titles, subtitles and item texts, an ableExtend
 * number, a pay link and a limitStart and limitEnd pair. Unlike UnVipShow and UserVip, it has no
 * JSON parsing and no clone, so values arrive only through the setters. The numeric fields are
 * primitives, so an unset bean reads 0 for ableExtend and both limits rather than null.
 */
package com.telvolia.account.bean;

import com.telvolia.corelib.net.SuperBean;

public class VipBean  extends SuperBean{

    private String titleZh;
    private String titleEn;
    private String subtitleZh;
    private String subtitleEn;
    /**
     * Primitive int, so callers cannot tell an unset value from an explicit 0.
     */
    private int ableExtend;
    private String payLink;
    private String itemZh;
    private String itemEn;
    /**
     * limitStart and limitEnd are primitive longs that default to 0. They are set independently,
     * and nothing in this class keeps start before end.
     */
    private long limitStart;
    private long limitEnd;

    /**
     * Lists all ten fields, Chinese before English, for logging; unset String fields print as
     * null.
     */
    @Override
    public String toString() {
        return "VipBean{" +
                "titleZh='" + titleZh + '\'' +
                ", titleEn='" + titleEn + '\'' +
                ", subtitleZh='" + subtitleZh + '\'' +
                ", subtitleEn='" + subtitleEn + '\'' +
                ", ableExtend=" + ableExtend +
                ", payLink='" + payLink + '\'' +
                ", itemZh='" + itemZh + '\'' +
                ", itemEn='" + itemEn + '\'' +
                ", limitStart=" + limitStart +
                ", limitEnd=" + limitEnd +
                '}';
    }

    public long getLimitStart() {
        return limitStart;
    }

    public void setLimitStart(long limitStart) {
        this.limitStart = limitStart;
    }

    public long getLimitEnd() {
        return limitEnd;
    }

    public void setLimitEnd(long limitEnd) {
        this.limitEnd = limitEnd;
    }

    public String getItemZh() {
        return itemZh;
    }

    public void setItemZh(String itemZh) {
        this.itemZh = itemZh;
    }

    public String getItemEn() {
        return itemEn;
    }

    public void setItemEn(String itemEn) {
        this.itemEn = itemEn;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getSubtitleZh() {
        return subtitleZh;
    }

    public void setSubtitleZh(String subtitleZh) {
        this.subtitleZh = subtitleZh;
    }

    public String getSubtitleEn() {
        return subtitleEn;
    }

    public void setSubtitleEn(String subtitleEn) {
        this.subtitleEn = subtitleEn;
    }

    public int getAbleExtend() {
        return ableExtend;
    }

    public void setAbleExtend(int ableExtend) {
        this.ableExtend = ableExtend;
    }

    public String getPayLink() {
        return payLink;
    }

    public void setPayLink(String payLink) {
        this.payLink = payLink;
    }


}
