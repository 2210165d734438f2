/*
 * Holds one home-page module: codes and ids for the module, channel and app, a title, a background
 * id, a total quantity, and the ArrayList of ChannelContentBean items to show. It is a plain
 * mutable bean extending SuperBean, and each getter shown returns its field unchanged, with no
 * fallbacks.
 */
package com.telvolia.category.entity;

import com.telvolia.corelib.net.SuperBean;

import java.util.ArrayList;

/**
 * 所有首页数据，分模块的
 */
public class ChannelBean extends SuperBean {

    private String moduleCode;
    private String moduleId;
    private String moduleOriCode;
    private String moduleValues;
    private String channelCode;
    /**
     * The list is stored by reference: setList keeps the caller's ArrayList and getList hands the
     * same object back. Edits through either side are therefore shared, and a null list stays
     * null.
     */
    private ArrayList<ChannelContentBean> list;
    private String appCode;
    private String moduleTitle;
    private String bgId;
    /**
     * totalQty is an int and is 0 when never set; nothing here ties it to the size of list, so the
     * two can differ.
     */
    private int totalQty;

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleOriCode() {
        return moduleOriCode;
    }

    public void setModuleOriCode(String moduleOriCode) {
        this.moduleOriCode = moduleOriCode;
    }

    public String getModuleValues() {
        return moduleValues;
    }

    public void setModuleValues(String moduleValues) {
        this.moduleValues = moduleValues;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public ArrayList<ChannelContentBean> getList() {
        return list;
    }

    public void setList(ArrayList<ChannelContentBean> list) {
        this.list = list;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getBgId() {
        return bgId;
    }

    public void setBgId(String bgId) {
        this.bgId = bgId;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    @Override
    public String toString() {
        // toString appends the whole list, so its output grows with the number of items.
        return "ChannelBean{" +
                "moduleCode='" + moduleCode + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", moduleOriCode='" + moduleOriCode + '\'' +
                ", moduleValues='" + moduleValues + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", list=" + list +
                ", appCode='" + appCode + '\'' +
                ", moduleTitle='" + moduleTitle + '\'' +
                ", bgId='" + bgId + '\'' +
                ", totalQty=" + totalQty +
                '}';
    }
}
