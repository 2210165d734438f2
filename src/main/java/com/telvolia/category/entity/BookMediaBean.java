/*
 * Groups picture books under one category: a category id, its Chinese and English titles, and the
 * Book entries in it. It is the element type of the grouped media result, which lets one response
 * carry several titled groups.
 */
package com.telvolia.category.entity;

import com.telvolia.abroadlibrary.bean.Book;

import java.io.Serializable;
import java.util.List;

/**
 * 分类媒资分组
 */
public class BookMediaBean implements Serializable {
    /**
     * Stored as text, not as a number.
     */
    private String classId;    // 类型
    private String titleZh;    // 中文类型
    /**
     * Both titles are stored side by side, and nothing here chooses between them by language.
     */
    private String titleEn;    // 英文类型
    /**
     * Book comes from a separate library package, and the list is stored as given, null included.
     */
    private List<Book> books;    // 绘本列表

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public List<Book> getBooks() {
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    @Override
    public String toString() {
        return "BookMediaBean{" +
                "classId='" + classId + '\'' +
                ", titleZh='" + titleZh + '\'' +
                ", titleEn='" + titleEn + '\'' +
                ", books=" + books +
                '}';
    }
}
