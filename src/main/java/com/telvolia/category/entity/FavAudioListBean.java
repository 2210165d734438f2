/*
 * Carries one page of liked audio entries, plus the total number of liked audios across all pages,
 * alongside the usual page number and page count.
 */
package com.telvolia.category.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我喜欢听的音频列表
 */
public class FavAudioListBean implements Serializable {
    private int page;
    private int pages;    // 总页数
    /**
     * Counts every liked audio, not just this page, so it can exceed list.size(). For example, 45
     * liked audios at 20 per page give pages 3, with 5 entries on the last page.
     */
    private int totalAudios;    // 喜欢的音频总数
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

    public int getTotalAudios() {
        return totalAudios;
    }

    public void setTotalAudios(int totalAudios) {
        this.totalAudios = totalAudios;
    }

    public List<AudioBean> getList() {
        return list;
    }

    public void setList(List<AudioBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FavAudioListBean{" +
                "page=" + page +
                ", pages=" + pages +
                ", totalAudios=" + totalAudios +
                ", list=" + list +
                '}';
    }
}
