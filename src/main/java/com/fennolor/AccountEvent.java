/*
 * Plain event holder; the two-argument constructor leaves strInfo null, so receivers must not
 * assume it is set.
 */
package com.fennolor;

/**
 * 账号列表里的操作事件：eventType 区分操作，obj 是被操作的条目，strInfo 带输入的文字
 */
public class AccountEvent {
    public int eventType;
    public Object obj;
    public String strInfo;

    public AccountEvent(int eventType, Object obj) {
        this.eventType = eventType;
        this.obj = obj;
    }

    public AccountEvent(int eventType, Object obj, String strInfo) {
        this.eventType = eventType;
        this.obj = obj;
        this.strInfo = strInfo;
    }
}
