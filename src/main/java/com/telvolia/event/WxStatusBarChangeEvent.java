/*
 * Wraps the status bar request as a String type, which setType can replace after construction.
 */
package com.telvolia.event;

/**
 * Weex 页面设置系统状态栏：type 为 "0" 隐藏，"1" 显示。
 */
public class WxStatusBarChangeEvent {
    private String type;

    public WxStatusBarChangeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
