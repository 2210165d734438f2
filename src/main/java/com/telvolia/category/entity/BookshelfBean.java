/*
 * Describes one bookshelf row: an id and type, a title in Chinese and English, and its books,
 * accepting two namings of the same data. Title getters prefer itemNameZh and itemNameEn, and the
 * list getters fall back between books and bookBaseInfos, so the row reads the same whichever
 * naming was filled.
 */
package com.telvolia.category.entity;

import android.text.TextUtils;

import com.telvolia.abroadlibrary.bean.Book;

import java.io.Serializable;
import java.util.List;

/**
 * 书架
 */
public class BookshelfBean implements Serializable {
    private String classId; // 类型
    private String titleZh; // 中文类型
    private String titleEn; // 英文类型
    private List<Book> books; // 绘本单列表
    private String itemId;
    private String itemType;
    private List<Book> bookBaseInfos;
    private String itemNameZh;
    private String itemNameEn;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTitleZh() {
        // A non-empty itemNameZh overrides titleZh, so setTitleZh has no visible effect once an
        // item name is set. For example, titleZh "A" with itemNameZh "B" reads "B", and with
        // itemNameZh "" reads "A". getTitleEn follows the same rule with itemNameEn.
        if (!TextUtils.isEmpty(itemNameZh)){
            return itemNameZh;
        }
        return titleZh;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    public String getTitleEn() {
        if (!TextUtils.isEmpty(itemNameEn)){
            return itemNameEn;
        }
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public List<Book> getBooks() {
        // getBooks prefers a non-empty bookBaseInfos, and getBookBaseInfos prefers a non-empty
        // books. When only one list has items, both getters return that same list object; when
        // both have items, each getter returns the other field.
        if (bookBaseInfos!=null&&bookBaseInfos.size()>0){
            return bookBaseInfos;
        }
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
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

    public List<Book> getBookBaseInfos() {
        if (books!=null&&books.size()>0){
            return books;
        }
        return bookBaseInfos;
    }

    public void setBookBaseInfos(List<Book> bookBaseInfos) {
        this.bookBaseInfos = bookBaseInfos;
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
     * toString prints the raw fields, not the getter results, so the overrides above do not show
     * in it.
     */
    @Override
    public String toString() {
        return "BookshelfBean{" +
                "classId='" + classId + '\'' +
                ", titleZh='" + titleZh + '\'' +
                ", titleEn='" + titleEn + '\'' +
                ", books=" + books +
                ", itemId='" + itemId + '\'' +
                ", itemType='" + itemType + '\'' +
                ", bookBaseInfos=" + bookBaseInfos +
                ", itemNameZh='" + itemNameZh + '\'' +
                ", itemNameEn='" + itemNameEn + '\'' +
                '}';
    }
}
