/*
 * Carries one page of category media as a flat list of Book entries, together with a type tag and
 * paging counts. It matches the grouped result bean field for field, except that list holds books
 * directly rather than titled groups.
 */
package com.telvolia.category.entity;

import com.telvolia.abroadlibrary.bean.Book;

import java.io.Serializable;
import java.util.List;

/**
 * 分类媒资（更多）
 */
public class BookMediaMoreResultBean implements Serializable {
    /**
     * Free text stored as given, and nothing here restricts its value.
     */
    private String type;    // more
    private int page;
    private int pages;    // 总页数
    /**
     * Stays null until set, and it is printed through the list's own toString.
     */
    private List<Book> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<Book> getList() {
        return list;
    }

    public void setList(List<Book> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BookMediaMoreResultBean{" +
                "type='" + type + '\'' +
                ", page=" + page +
                ", pages=" + pages +
                ", list=" + list +
                '}';
    }
}
