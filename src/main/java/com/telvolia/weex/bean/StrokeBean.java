/*
 * Bundles settings that start with preset defaults: every boolean is true, padding is 0.1f, and
 * the four ...Clr fields hold eight-digit hex strings. A field keeps its default until its setter
 * is called, so a freshly constructed instance is already fully populated. No setter checks its
 * input, so a null ...Clr value or any padding value is stored as given.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

public class StrokeBean implements Serializable {

    private boolean autoShow = true;
    /**
     * The setter accepts any float, including negative values or NaN, with no clamping.
     */
    private float padding = 0.1f;
    private boolean showFillContour = true;
    private boolean showDrawContour = true;
    private boolean showDrawIndex = true;
    private boolean drawPlaySound = true;
    /**
     * The ...Clr defaults are eight hex digits with no leading '#'. The titleColor defaults in
     * XButtonBean and YButtonBean use a '#' and six digits, so the two sets of values are not in
     * the same format.
     */
    private String tianClr = "ffaaaaaa";
    private String buyuClr = "ff000000";
    private String bushouClr = "ff000000";
    private String backClr = "ffffffff";

    public boolean isAutoShow() {
        return autoShow;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public float getPadding() {
        return padding;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public boolean isShowFillContour() {
        return showFillContour;
    }

    public void setShowFillContour(boolean showFillContour) {
        this.showFillContour = showFillContour;
    }

    public boolean isShowDrawContour() {
        return showDrawContour;
    }

    public void setShowDrawContour(boolean showDrawContour) {
        this.showDrawContour = showDrawContour;
    }

    public boolean isShowDrawIndex() {
        return showDrawIndex;
    }

    public void setShowDrawIndex(boolean showDrawIndex) {
        this.showDrawIndex = showDrawIndex;
    }

    public boolean isDrawPlaySound() {
        return drawPlaySound;
    }

    public void setDrawPlaySound(boolean drawPlaySound) {
        this.drawPlaySound = drawPlaySound;
    }

    public String getTianClr() {
        return tianClr;
    }

    public void setTianClr(String tianClr) {
        this.tianClr = tianClr;
    }

    public String getBuyuClr() {
        return buyuClr;
    }

    public void setBuyuClr(String buyuClr) {
        this.buyuClr = buyuClr;
    }

    public String getBushouClr() {
        return bushouClr;
    }

    public void setBushouClr(String bushouClr) {
        this.bushouClr = bushouClr;
    }

    public String getBackClr() {
        return backClr;
    }

    public void setBackClr(String backClr) {
        this.backClr = backClr;
    }

    @Override
    public String toString() {
        // Booleans and padding print bare, and only the ...Clr strings are quoted, so a null
        // ...Clr prints as 'null'.
        return "StrokeBean{" +
                "autoShow=" + autoShow +
                ", padding=" + padding +
                ", showFillContour=" + showFillContour +
                ", showDrawContour=" + showDrawContour +
                ", showDrawIndex=" + showDrawIndex +
                ", drawPlaySound=" + drawPlaySound +
                ", tianClr='" + tianClr + '\'' +
                ", buyuClr='" + buyuClr + '\'' +
                ", bushouClr='" + bushouClr + '\'' +
                ", backClr='" + backClr + '\'' +
                '}';
    }
}
