/*
 * Describes a button through mutable Serializable fields. titleColor, srcPt and grid9 start with
 * defaults ("#000000", "left", 5), while the other fields stay null until set. SizeRate is used
 * without an import, so it lives in this same package.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

public class XButtonBean implements Serializable {


    private String title;
    /**
     * Defaults to a '#'-prefixed six-digit hex string; the setter stores any string, including
     * null, unchanged.
     */
    private String titleColor = "#000000";
    private String src;
    private String srcPt = "left";
    /**
     * Defaults to 5, and the setter accepts any int with no range check.
     */
    private int grid9 = 5;
    /**
     * Null by default, in which case toString prints sizeRate=null.
     */
    private SizeRate sizeRate;
    /**
     * telArea and telCountry have no defaults and are only stored and returned.
     */
    private String telArea;
    private String telCountry;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrcPt() {
        return srcPt;
    }

    public void setSrcPt(String srcPt) {
        this.srcPt = srcPt;
    }

    public int getGrid9() {
        return grid9;
    }

    public void setGrid9(int grid9) {
        this.grid9 = grid9;
    }

    public SizeRate getSizeRate() {
        return sizeRate;
    }

    public void setSizeRate(SizeRate sizeRate) {
        this.sizeRate = sizeRate;
    }

    public String getTelArea() {
        return telArea;
    }

    public void setTelArea(String telArea) {
        this.telArea = telArea;
    }

    public String getTelCountry() {
        return telCountry;
    }

    public void setTelCountry(String telCountry) {
        this.telCountry = telCountry;
    }

    @Override
    public String toString() {
        return "XButtonBean{" +
                "title='" + title + '\'' +
                ", titleColor='" + titleColor + '\'' +
                ", src='" + src + '\'' +
                ", srcPt='" + srcPt + '\'' +
                ", grid9=" + grid9 +
                ", sizeRate=" + sizeRate +
                ", telArea='" + telArea + '\'' +
                ", telCountry='" + telCountry + '\'' +
                '}';
    }
}
