/*
 * Holds one channel page response on top of what ResponseData carries: a list of ChannelBean
 * entries in pageData and a userId string, with a toString that prints both.
 */
package com.telvolia.category.entity;

import com.telvolia.api.ResponseData;

import java.util.List;

public class ChannelResultBean extends ResponseData {

    /**
     * Null until set. toString prints it through the list's and each ChannelBean's own toString.
     */
    private List<ChannelBean> pageData;
    private String userId;

    public List<ChannelBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<ChannelBean> pageData) {
        this.pageData = pageData;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ChannelResultBean{" +
                "pageData=" + pageData +
                ", userId='" + userId + '\'' +
                '}';
    }
}
