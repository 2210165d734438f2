/*
 * Carries one page of album results: the current page number, the total page count and that page's
 * AlbumBean entries. It has no logic beyond its accessors.
 */
package com.telvolia.category.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑列表
 */
public class AlbumListResultBean implements Serializable {
    /**
     * Both page numbers default to 0 when unset, and nothing here checks that page stays within
     * pages.
     */
    private int page;
    private int pages;    // 总页数
    /**
     * Stays null until set, so an unset list and an empty page are different states for callers.
     */
    private List<AlbumBean> list;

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

    public List<AlbumBean> getList() {
        return list;
    }

    public void setList(List<AlbumBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AlbumListResultBean{" +
                "page=" + page +
                ", pages=" + pages +
                ", list=" + list +
                '}';
    }
}
