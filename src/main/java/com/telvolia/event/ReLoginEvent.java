/*
 * Event asking for a new login, tagged with one of the four TYPE_ constants and an optional
 * message. Fields are private with getters only, so values are fixed once built. msg stays null
 * when the one-argument constructor is used.
 */
package com.telvolia.event;

import java.io.Serializable;

/**
 * 触发重新登录的消息事件
 */
public class ReLoginEvent implements Serializable {
    public static final int TYPE_RE_LOGIN = 1;
    public static final int TYPE_TIME_ERROR = 2;
    public static final int TYPE_TOKEN_EXPIRED = 3;
    public static final int TYPE_THIRD = 4;
    private int eventType;
    private String msg;
    public ReLoginEvent(int eventType) {
        this.eventType = eventType;
    }
    public ReLoginEvent(int eventType,String msg) {
        this.eventType = eventType;
        this.msg=msg;
    }
    public int getEventType() {
        return eventType;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ReLoginEvent{" +
                "eventType=" + eventType +
                ", msg='" + msg + '\'' +
                '}';
    }
}
