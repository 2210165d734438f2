/*
 * Holds navigation bar colors, with the title and background colors as strings and a background
 * alpha. Values can be set through the full constructor or through setters.
 */
package com.telvolia.weex.bean;

public class NavBarColorBean {
    //(单位：#ffffff)
    private String titleColor;
    /**
     * Background color in the same string form as titleColor; null until set.
     */
    private String bgColor;
    //(单位：0-1)
    private float bgalpha;

    public NavBarColorBean() {
    }

    /**
     * Stores the arguments exactly as given, with no clamping of bgalpha to its 0 to 1 range.
     */
    public NavBarColorBean(String titleColor, String bgColor, float bgalpha) {

        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.bgalpha = bgalpha;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public float getBgalpha() {
        return bgalpha;
    }

    public void setBgalpha(float bgalpha) {
        this.bgalpha = bgalpha;
    }

    @Override
    public String toString() {
        return "NavBarColorBean{" +
                "titleColor='" + titleColor + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", bgalpha=" + bgalpha +
                '}';
    }
}
