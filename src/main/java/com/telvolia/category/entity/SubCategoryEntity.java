/*
 * Represents a second-level menu row: the title of the channel it belongs to and its
 * ChannelContentBean entries. getType reports Constants.CATEGORY_SUB_CATEGORY for every instance.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;
import java.util.ArrayList;
import java.util.List;

/**
 * 二级菜单
 */
public class SubCategoryEntity implements BaseCategoryEntity {
    private String parentTitle;    // 所属频道名称
    /**
     * Declared as ArrayList rather than List, so the setter only accepts that concrete type. It
     * stays null until set.
     */
    private ArrayList<ChannelContentBean> channelContentBeanList;    // 二级菜单

    public String getParentTitle() {
        return parentTitle;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public ArrayList<ChannelContentBean> getChannelContentBeanList() {
        return channelContentBeanList;
    }

    public void setChannelContentBeanList(ArrayList<ChannelContentBean> channelContentBeanList) {
        this.channelContentBeanList = channelContentBeanList;
    }

    /**
     * A fixed type constant, independent of the fields, that sets this row apart from other
     * BaseCategoryEntity items.
     */
    @Override
    public int getType() {
        return Constants.CATEGORY_SUB_CATEGORY;
    }

    @Override
    public String toString() {
        return "SubCategoryEntity{" +
                "parentTitle='" + parentTitle + '\'' +
                ", channelContentBeanList=" + channelContentBeanList +
                '}';
    }
}
