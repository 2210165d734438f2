/*
 * Carries a user id plus, for each filter category, the option ids still available after a
 * selection. Each FilterOptionsChgBean pairs a category key with its id list.
 */
package com.telvolia.abroad.search.entity;

import com.telvolia.corelib.net.SuperBean;

import java.util.List;

/**
 * 选择标签后各分类下仍可选的标签
 */
public class FilterDataChgBean extends SuperBean {
    private String userId;
    /**
     * Stays null until it is set, because nothing here creates an empty list.
     */
    private List<FilterOptionsChgBean> data;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<FilterOptionsChgBean> getData() {
        return data;
    }

    public void setData(List<FilterOptionsChgBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FilterDataChgBean{" +
                "userId='" + userId + '\'' +
                ", data=" + data +
                '}';
    }
}
