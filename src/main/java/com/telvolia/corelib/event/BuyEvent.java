/*
 * Holds one int flag, set only by the constructor and read back through getFlag; there is no
 * setter.
 */
package com.telvolia.corelib.event;

/**
 * 购买事件，flag 为 100 时打开会员页
 */
public class BuyEvent {

    private int flag;

    public BuyEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
