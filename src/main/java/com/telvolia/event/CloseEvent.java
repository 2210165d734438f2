/*
 * Close request carrying either a direction string or an int type such as CLOSE_CURRENT or
 * EXIT_APP. Each constructor sets only one, leaving the other null or 0.
 */
package com.telvolia.event;

import java.io.Serializable;

/**
 *
 * Description : 关闭页面事件
 */
public class CloseEvent implements Serializable {

    public static final int CLOSE_CURRENT = 300; // 关闭当前
    public static final int EXIT_APP = 301; // 退出应用

    public String closeDirection;

    public int eventType;

    public CloseEvent(String closeDirection) {
        this.closeDirection = closeDirection;
    }

    public CloseEvent(int eventType) {
        this.eventType = eventType;
    }

}
