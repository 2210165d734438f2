/*
 * Section header row. getType returns TYPE_SUB_TITLE, so the adapters create a SubTitleViewHolder
 * for it. It carries a class id and a title, plus a showMore flag. showMore is false unless
 * setShowMore is called; neither constructor sets it.
 */
package com.telvolia.third.ui.bean;

/**
 * TitleEntity
 */
public class TitleEntity implements BaseEntity {
    private String class_id;
    private String title_zh;
    private boolean showMore;

    public TitleEntity() {
    }

    public TitleEntity(String class_id, String title_zh) {
        this.class_id = class_id;
        this.title_zh = title_zh;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    public String toString() {
        // Includes all three fields, so showMore prints as true or false.
        return "TitleEntity{" +
                "class_id='" + class_id + '\'' +
                ", title_zh='" + title_zh + '\'' +
                ", showMore=" + showMore +
                '}';
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getTitle_zh() {
        return title_zh;
    }

    public void setTitle_zh(String title_zh) {
        this.title_zh = title_zh;
    }

    @Override
    public int getType() {
        return ThirdConstants.TYPE_SUB_TITLE;
    }
}
