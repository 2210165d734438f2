/*
 * Serializable payload for the similar picture books page: an optional same-series entry and a
 * list of similar Books, stored as given with no checks.
 */
package com.telvolia.bookreader.ViewPages.bean;

import com.telvolia.abroadlibrary.bean.Book;

import java.io.Serializable;
import java.util.List;

/**
 * 功能页：相似绘本
 */
public class SimilarResultBean implements Serializable {
    private SimilarSeriesBean similarSeries;    // 同系列，没有时为null
    private List<Book> list;    // 相似绘本

    public SimilarSeriesBean getSimilarSeries() {
        return similarSeries;
    }

    public void setSimilarSeries(SimilarSeriesBean similarSeries) {
        this.similarSeries = similarSeries;
    }

    /**
     * Returned as stored, so it may be null when never set, and callers get the same list rather
     * than a copy.
     */
    public List<Book> getList() {
        return list;
    }

    public void setList(List<Book> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "SimilarResultBean{" +
                "similarSeries=" + similarSeries +
                ", list=" + list +
                '}';
    }
}
