/*
 * Serializable holder for the discover page's entry list, filled through its setter; the list is
 * null until set, and toString prints it in full.
 */
package com.telvolia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页
 */
public class DiscoverResultBean implements Serializable {
    private List<DiscoverBean> list;    // 发现页功能入口

    public List<DiscoverBean> getList() {
        return list;
    }

    public void setList(List<DiscoverBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "DiscoverResultBean{" +
                "list=" + list +
                '}';
    }
}
