/*
 * Holds the data for one sub-title row of a category list: a title, a show-more flag, ids for the
 * module, background, class, module code and item, two colour ints, an item type and a refresh
 * flag. Callers fill it through setters and read it back through getters. getType reports the
 * fixed sub-title constant, so list code can tell this entry apart from the other
 * BaseCategoryEntity kinds.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;

public class SubTitleEntity implements BaseCategoryEntity{

    private String title;
    /**
     * Starts true until setShowMore(false) is called; every other field starts at its Java default
     * of null, 0 or false.
     */
    private boolean showMore = true;
    private String moduleId;
    private String bgId;
    private String classId;
    private String moduleCode;
    /**
     * Both colour fields are plain ints that stay 0 until set, and toString prints them as decimal
     * numbers.
     */
    private int subTitleColor;
    private int bgColor;
    private String itemId;
    private String itemType;

    /**
     * The setter is setRefresh and the getter is isRefresh, and the two sit apart from each other;
     * toString prints this flag right after the title.
     */
    private boolean isRefresh;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }
    public String getBgId() {
        return bgId;
    }

    public void setBgId(String bgId) {
        this.bgId = bgId;
    }
    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null' inside the
        // quotes.
        return "SubTitleEntity{" +
                "title='" + title + '\'' +
                ", isRefresh=" + isRefresh +
                ", showMore=" + showMore +
                ", moduleId='" + moduleId + '\'' +
                ", bgId='" + bgId + '\'' +
                ", classId='" + classId + '\'' +
                ", moduleCode='" + moduleCode + '\'' +
                ", subTitleColor=" + subTitleColor +
                ", bgColor=" + bgColor +
                ", itemId='" + itemId + '\'' +
                ", itemType='" + itemType + '\'' +
                '}';
    }

    public boolean isRefresh() {
        return isRefresh;
    }
    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }
    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public int getType() {
        // The result does not depend on any field, so an entry's type never changes after it is
        // built.
        return Constants.CATEGORY_SUB_TITLE;
    }
}
