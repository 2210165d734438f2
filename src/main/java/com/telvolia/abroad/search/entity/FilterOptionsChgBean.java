/*
 * Pairs one filter category key with the option ids that remain selectable in it, using plain
 * accessors and a toString that quotes the key.
 */
package com.telvolia.abroad.search.entity;

import com.telvolia.corelib.net.SuperBean;

import java.util.List;

/**
 * 一个分类下仍可选的标签id
 */
public class FilterOptionsChgBean extends SuperBean {
    private String key;    // 分类
    private List<String> options;    // 可选的标签id

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "FilterOptionsChgBean{" +
                "key='" + key + '\'' +
                ", options=" + options +
                '}';
    }
}
