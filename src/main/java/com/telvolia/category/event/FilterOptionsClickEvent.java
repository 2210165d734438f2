/*
 * Carries one click on a filter tag: the key of the category the tag belongs to and the tapped
 * FilterOptionsBean. Both are fixed at construction and there are no setters.
 */
package com.telvolia.category.event;

import com.telvolia.abroad.search.entity.FilterOptionsBean;

/**
 * 筛选标签点击 Event
 */
public class FilterOptionsClickEvent {
    private String key;              // 标签所属分类
    private FilterOptionsBean bean;  // 被点击的标签

    /**
     * Stores both arguments as given, null included, and takes no copy of the bean.
     */
    public FilterOptionsClickEvent(String key, FilterOptionsBean bean) {
        this.key = key;
        this.bean = bean;
    }

    public String getKey() {
        return key;
    }

    public FilterOptionsBean getBean() {
        return bean;
    }

    @Override
    public String toString() {
        return "FilterOptionsClickEvent{" +
                "key='" + key + '\'' +
                ", bean=" + bean +
                '}';
    }
}
