/*
 * Holds one classification item, made up of id, names in two languages, type, color, VIP code and
 * its books, behind plain getters and setters on top of SuperBean.
 */
package com.telvolia.library.booklibrary.bean;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.corelib.net.SuperBean;

import java.util.List;

public class ClassificationBean extends SuperBean {
    private String itemId;
    private String itemNameZh;
    private String itemNameEn;
    private String itemType;
    /**
     * Kept as the raw string; nothing here parses or checks it.
     */
    private String color;
    private String vipCode;
    /**
     * The setter stores the list as given and the getter hands back that same reference, so
     * changes made through either show on this bean.
     */
    private List<Book> bookBaseInfos;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getVipCode() {
        return vipCode;
    }

    public void setVipCode(String vipCode) {
        this.vipCode = vipCode;
    }

    public List<Book> getBookBaseInfos() {
        return bookBaseInfos;
    }

    public void setBookBaseInfos(List<Book> bookBaseInfos) {
        this.bookBaseInfos = bookBaseInfos;
    }

    @Override
    public String toString() {
        // Includes the whole book list, so the output grows with the number of books.
        return "ClassificationBean{" +
                "itemId='" + itemId + '\'' +
                ", itemNameZh='" + itemNameZh + '\'' +
                ", itemNameEn='" + itemNameEn + '\'' +
                ", itemType='" + itemType + '\'' +
                ", color='" + color + '\'' +
                ", vipCode='" + vipCode + '\'' +
                ", bookBaseInfos=" + bookBaseInfos +
                '}';
    }
}
