/*
 * Describes one navigation bar button: an action type, an image source and a title, plus two float
 * rates that both default to 1.
 */
package com.telvolia.weex.bean;

/**
 * 导航栏按钮
 */
public class NavBarButtonBean {
    private String acType;
    private String src;
    /**
     * Defaults to 1 rather than 0, so input that omits this rate yields 1 instead of the float
     * default of 0.
     */
    private float srcWHRate = 1f;
    private String title;
    /**
     * Also defaults to 1 and is set independently of srcWHRate.
     */
    private float titleRate = 1f;

    /**
     * Null until set; this class does not restrict which values acType may take.
     */
    public String getAcType() {
        return acType;
    }

    public void setAcType(String acType) {
        this.acType = acType;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public float getSrcWHRate() {
        return srcWHRate;
    }

    public void setSrcWHRate(float srcWHRate) {
        this.srcWHRate = srcWHRate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getTitleRate() {
        return titleRate;
    }

    public void setTitleRate(float titleRate) {
        this.titleRate = titleRate;
    }

    @Override
    public String toString() {
        return "NavBarButtonBean{" +
                "acType='" + acType + '\'' +
                ", src='" + src + '\'' +
                ", srcWHRate=" + srcWHRate +
                ", title='" + title + '\'' +
                ", titleRate=" + titleRate +
                '}';
    }
}
