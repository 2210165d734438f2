/*
 * Wrapper on SuperBean holding a type string and a list of shelves. The list stays null until
 * setList is called.
 */
package com.telvolia.third.ui.bean;

import com.telvolia.corelib.net.SuperBean;

import java.util.List;

/**
 * ThirdBookshelfListBean
 */
public class ThirdBookshelfListBean extends SuperBean {
    private String type;
    /**
     * Each entry is one ThirdBookshelfBean with its own books and title.
     */
    private List<ThirdBookshelfBean> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ThirdBookshelfBean> getList() {
        return list;
    }

    public void setList(List<ThirdBookshelfBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ThirdBookshelfListBean{" +
                "type='" + type + '\'' +
                ", list=" + list +
                '}';
    }
}
