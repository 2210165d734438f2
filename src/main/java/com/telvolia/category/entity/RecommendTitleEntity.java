/*
 * Represents a group header row in a recommendation list, holding a date text, a title and a flag.
 * Its getType returns the fixed Constants.CATEGORY_TITLE_RECOMMEND, which lets code holding mixed
 * BaseCategoryEntity items tell this header apart by type.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;

/**
 * 推荐列表的分组标题
 */
public class RecommendTitleEntity implements BaseCategoryEntity {
    private String dataString;    // 日期
    private String title;    // 推荐人
    /**
     * Read as a plain int. Only the value 3 has a recorded meaning, and any other value is stored
     * unchecked.
     */
    private int flag;    // 3:显示日期

    public String getDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Returns the same constant for every instance, whatever the field values are.
     */
    @Override
    public int getType() {
        return Constants.CATEGORY_TITLE_RECOMMEND;
    }

    @Override
    public String toString() {
        return "RecommendTitleEntity{" +
                "dataString='" + dataString + '\'' +
                ", title='" + title + '\'' +
                ", flag=" + flag +
                '}';
    }
}
