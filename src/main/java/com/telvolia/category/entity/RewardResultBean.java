/*
 * Carries one page of award list entries as ChannelContentBean items, with the current page number
 * and the total page count.
 */
package com.telvolia.category.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获奖绘本列表
 */
public class RewardResultBean implements Serializable {
    private int page;
    private int pages;    // 总页数
    /**
     * Uses ChannelContentBean, the same element type that SubCategoryEntity lists, and stays null
     * until set.
     */
    private List<ChannelContentBean> list;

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

    public List<ChannelContentBean> getList() {
        return list;
    }

    public void setList(List<ChannelContentBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RewardResultBean{" +
                "page=" + page +
                ", pages=" + pages +
                ", list=" + list +
                '}';
    }
}
