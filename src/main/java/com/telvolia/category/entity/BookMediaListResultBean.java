/*
 * Carries one page of grouped category media: a type tag, the current page, the total pages, and a
 * list of BookMediaBean groups that each hold their own books. BookMediaMoreResultBean has the
 * same paging fields but a flat Book list.
 */
package com.telvolia.category.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分类媒资（分组）
 */
public class BookMediaListResultBean implements Serializable {
    /**
     * Stored unchecked, so any string the response carries is kept as it is.
     */
    private String type;    // list
    private int page;
    private int pages;    // 总页数
    /**
     * Each group carries its own books, so the total book count on a page is a sum over the
     * groups, not list.size().
     */
    private List<BookMediaBean> list;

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

    public List<BookMediaBean> getList() {
        return list;
    }

    public void setList(List<BookMediaBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BookMediaListResultBean{" +
                "type='" + type + '\'' +
                ", page=" + page +
                ", pages=" + pages +
                ", list=" + list +
                '}';
    }
}
