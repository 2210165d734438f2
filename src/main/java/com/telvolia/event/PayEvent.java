/*
 * Immutable payment result holding a single int flag.
 */
package com.telvolia.event;

/**
 * 支付结果事件，flag 为 1 表示支付成功，0 表示失败或取消
 */
public class PayEvent {

    private final int flag;

    public PayEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
