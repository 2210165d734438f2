/*
 * Describes one filter category through plain accessors: its key, a Chinese and an English title,
 * and its option list. toString quotes the three strings and prints the options through each
 * FilterOptionsBean's own toString.
 */
package com.telvolia.abroad.search.entity;

import com.telvolia.corelib.net.SuperBean;

import java.util.List;

/**
 * 一个筛选分类及其标签
 */
public class FilterItemBean extends SuperBean {
    private String key;    // 分类
    private String titleZh;    // 中文名称
    private String titleEn;    // 英文名称
    /**
     * Stays null until it is set, because nothing here creates an empty list.
     */
    private List<FilterOptionsBean> options;    // 分类下的标签

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public List<FilterOptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<FilterOptionsBean> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "FilterItemBean{" +
                "key='" + key + '\'' +
                ", titleZh='" + titleZh + '\'' +
                ", titleEn='" + titleEn + '\'' +
                ", options=" + options +
                '}';
    }
}
