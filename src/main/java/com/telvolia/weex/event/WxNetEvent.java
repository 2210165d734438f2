/*
 * Mutable carrier of one int status, with a constructor, getter, setter and toString.
 */
package com.telvolia.weex.event;

/**
 * Weex 页面数据加载状态：0 失败，1 成功，2 延时 3 秒后算成功。
 */
public class WxNetEvent {
    private int status;

    /**
     * Any int is accepted; nothing limits it to the listed codes.
     */
    public WxNetEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "WxNetEvent{" +
                "status=" + status +
                '}';
    }
}
