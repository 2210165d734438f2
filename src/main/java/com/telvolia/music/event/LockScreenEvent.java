package com.telvolia.music.event;

/**
 * 锁屏/回到桌面事件，type 为事件类型（按 Home 键时为 -100）
 */
public class LockScreenEvent {

    private final int type;

    public LockScreenEvent(int type) {
        this.type = type;
    }
}
