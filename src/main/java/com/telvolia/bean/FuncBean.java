/*
 * Serializable result of refreshing the function entries: a channel code and its list of
 * ChannelContentBean items, both null until set.
 */
package com.telvolia.bean;

import com.telvolia.category.entity.ChannelContentBean;

import java.io.Serializable;
import java.util.List;

/**
 * 刷新后的功能入口
 */
public class FuncBean implements Serializable {
    private String channelCode;
    private List<ChannelContentBean> list;    // 功能入口

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public List<ChannelContentBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show here.
     */
    public void setList(List<ChannelContentBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FuncBean{" +
                "channelCode='" + channelCode + '\'' +
                ", list=" + list +
                '}';
    }
}
