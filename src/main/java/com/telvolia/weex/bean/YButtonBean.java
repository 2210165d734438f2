/*
 * Describes a button much like XButtonBean, but with scanType and fontRate in place of srcPt,
 * grid9 and the tel fields. titleColor starts as "#000000" and fontRate as 0.2f; scanType reads as
 * 0 and the other fields are null until set.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

public class YButtonBean implements Serializable {

    /**
     * A primitive int, so an unset value reads as 0 and can't be told apart from an explicit 0.
     */
    private int scanType;
    private String title;
    private String titleColor = "#000000";
    private String src;
    private SizeRate sizeRate;
    /**
     * Defaults to 0.2f, and the setter applies no bounds.
     */
    private float fontRate = 0.2f;

    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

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

    public SizeRate getSizeRate() {
        return sizeRate;
    }

    public void setSizeRate(SizeRate sizeRate) {
        this.sizeRate = sizeRate;
    }

    public float getFontRate() {
        return fontRate;
    }

    public void setFontRate(float fontRate) {
        this.fontRate = fontRate;
    }

    @Override
    public String toString() {
        // Numbers print bare and strings in quotes; sizeRate prints through its own toString, or
        // as null.
        return "YButtonBean{" +
                "scanType=" + scanType +
                ", title='" + title + '\'' +
                ", titleColor='" + titleColor + '\'' +
                ", src='" + src + '\'' +
                ", sizeRate=" + sizeRate +
                ", fontRate=" + fontRate +
                '}';
    }
}
