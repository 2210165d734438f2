/*
 * Serializable entry point to a book series, carrying its id, a type and Chinese and English names
 * as Strings; every field is set as given, and toString prints all four.
 */
package com.telvolia.bookreader.ViewPages.bean;

import java.io.Serializable;

/**
 * 同系列绘本入口
 */
public class SimilarSeriesBean implements Serializable {
    private String itemId;    // 系列id
    /**
     * Kept as an opaque String; no code here restricts its values.
     */
    private String itemType;
    private String itemNameZh;    // 系列中文名
    private String itemNameEn;    // 系列英文名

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

    public String getItemNameZh() {
        return itemNameZh;
    }

    public void setItemNameZh(String itemNameZh) {
        this.itemNameZh = itemNameZh;
    }

    public String getItemNameEn() {
        return itemNameEn;
    }

    public void setItemNameEn(String itemNameEn) {
        this.itemNameEn = itemNameEn;
    }

    /**
     * Quotes each String value, so empty and null names can be told apart in logs.
     */
    @Override
    public String toString() {
        return "SimilarSeriesBean{" +
                "itemId='" + itemId + '\'' +
                ", itemType='" + itemType + '\'' +
                ", itemNameZh='" + itemNameZh + '\'' +
                ", itemNameEn='" + itemNameEn + '\'' +
                '}';
    }
}
