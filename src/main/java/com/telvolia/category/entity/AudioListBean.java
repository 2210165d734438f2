/*
 * Carries one page of audio entries with the current page number and the total page count. It
 * mirrors the album list bean but holds AudioBean items.
 */
package com.telvolia.category.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 音频列表
 */
public class AudioListBean implements Serializable {
    /**
     * Both counts start at 0 and are stored unchecked, so a page number beyond pages is kept as
     * given.
     */
    private int page;
    private int pages;    // 总页数
    /**
     * Stays null until set.
     */
    private List<AudioBean> list;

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

    public List<AudioBean> getList() {
        return list;
    }

    public void setList(List<AudioBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "AudioListBean{" +
                "page=" + page +
                ", pages=" + pages +
                ", list=" + list +
                '}';
    }
}
