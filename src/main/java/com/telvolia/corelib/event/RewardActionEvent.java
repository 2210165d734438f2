/*
 * Carries an int type fixed at construction and a userId that starts at 0 until setUserId changes
 * it; neither value is checked.
 */
package com.telvolia.corelib.event;

/**
 * 奖励事件，type 为 260 时领取首次阅读的奖励
 */
public class RewardActionEvent {

    private int type;
    private long userId;

    public RewardActionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
