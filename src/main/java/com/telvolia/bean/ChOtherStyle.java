/*
 * Carries display style values on top of SuperBean: a subtitle color, the titlePh and titlePw
 * integers, and the colors of filter text in its selected and unselected states. It only stores
 * and returns these values.
 */
package com.telvolia.bean;

import com.telvolia.corelib.net.SuperBean;

public class ChOtherStyle extends SuperBean {
    private String primarySubTitleColor;
    private int    titlePh;
    private int    titlePw;
    private String selClr;  //筛选字体选中颜色
    private String norClr;  //筛选字体未被选择颜色

    public String getPrimarySubTitleColor() {
        return primarySubTitleColor;
    }

    public void setPrimarySubTitleColor(String primarySubTitleColor) {
        this.primarySubTitleColor = primarySubTitleColor;
    }

    public int getTitlePh() {
        return titlePh;
    }

    public void setTitlePh(int titlePh) {
        this.titlePh = titlePh;
    }

    public int getTitlePw() {
        return titlePw;
    }

    public void setTitlePw(int titlePw) {
        this.titlePw = titlePw;
    }

    public String getSelClr() {
        return selClr;
    }

    public void setSelClr(String selClr) {
        this.selClr = selClr;
    }

    public String getNorClr() {
        return norClr;
    }

    public void setNorClr(String norClr) {
        this.norClr = norClr;
    }

    @Override
    public String toString() {
        // Quotes the three string fields, so an empty value shows as '' and a null one as 'null'.
        return "ChOtherStyle{" +
                "primarySubTitleColor='" + primarySubTitleColor + '\'' +
                ", titlePh=" + titlePh +
                ", titlePw=" + titlePw +
                ", selClr='" + selClr + '\'' +
                ", norClr='" + norClr + '\'' +
                '}';
    }
}
