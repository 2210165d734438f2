/*
 * Serializable recommendation group: a title, a subtitle and the Book list shown under them, all
 * null until set.
 */
package com.telvolia.bean;

import com.telvolia.abroadlibrary.bean.Book;

import java.io.Serializable;
import java.util.List;

/**
 * 一组推荐
 */
public class RecommendResult implements Serializable {
    private String title;
    private String subTitle;
    private List<Book> list;    // 推荐绘本

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<Book> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here.
     */
    public void setList(List<Book> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RecommendResult{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", list=" + list +
                '}';
    }
}
