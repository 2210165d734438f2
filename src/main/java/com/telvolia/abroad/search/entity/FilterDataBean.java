package com.telvolia.abroad.search.entity;

import com.telvolia.corelib.net.SuperBean;

import java.util.List;

/**
 * Pairs a user id with a list of FilterItemBean entries and exposes both through plain getters and
 * setters.
 */
public class FilterDataBean extends SuperBean {
    private String userId;
    private List<FilterItemBean> data;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<FilterItemBean> getData() {
        return data;
    }

    /**
     * The list is kept as given, not copied.
     */
    public void setData(List<FilterItemBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FilterDataBean{" +
                "userId='" + userId + '\'' +
                ", data=" + data +
                '}';
    }
}
