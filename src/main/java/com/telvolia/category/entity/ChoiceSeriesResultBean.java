/*
 * Carries one page of ChoiceSeriesBean entries with the current page number and the total page
 * count, as a serializable holder with accessors only.
 */
package com.telvolia.category.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 精选系列
 */
public class ChoiceSeriesResultBean implements Serializable {
    /**
     * Both counts default to 0 and are stored unchecked.
     */
    private int page;
    private int pages;    // 总页数
    /**
     * Stays null until set, and toString prints it through the list's own toString.
     */
    private List<ChoiceSeriesBean> list;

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

    public List<ChoiceSeriesBean> getList() {
        return list;
    }

    public void setList(List<ChoiceSeriesBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ChoiceSeriesResultBean{" +
                "page=" + page +
                ", pages=" + pages +
                ", list=" + list +
                '}';
    }
}
