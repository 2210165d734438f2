/*
 * Plain data holder for one tab's title. It keeps the text, an optional picture reference with its
 * width and height, and the selected and normal colors as strings. It implements Serializable and
 * exposes a getter and setter for each field. toString prints every field and quotes the string
 * ones.
 */
package com.flyco.tablayout;

import java.io.Serializable;

public class TabTitleEntity implements Serializable {
    private String title;
    private String titlePic;
    /**
     * The picture width and height stay 0 until they are set.
     */
    private int titlePicW;
    private int titlePicH;
    /**
     * Both colors are kept as raw strings, and nothing here parses or checks their format.
     */
    private String selectedColor;
    private String normalColor;

    public TabTitleEntity() {
    }

    /**
     * Only the title is set here, so the picture fields stay null and 0.
     */
    public TabTitleEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public void setTitlePic(String titlePic) {
        this.titlePic = titlePic;
    }

    public int getTitlePicW() {
        return titlePicW;
    }

    public void setTitlePicW(int titlePicW) {
        this.titlePicW = titlePicW;
    }

    public int getTitlePicH() {
        return titlePicH;
    }

    public void setTitlePicH(int titlePicH) {
        this.titlePicH = titlePicH;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    @Override
    public String toString() {
        return "TabTitleEntity{" +
                "title='" + title + '\'' +
                ", titlePic='" + titlePic + '\'' +
                ", titlePicW=" + titlePicW +
                ", titlePicH=" + titlePicH +
                ", selectedColor='" + selectedColor + '\'' +
                ", normalColor='" + normalColor + '\'' +
                '}';
    }
}
