/*
 * Carries a close request whose only payload is an int type, fixed at construction.
 */
package com.telvolia.event;

/**
 * 音频播放关闭事件：type 1 关闭悬浮播放控件，2 关闭播放；无参构造 type 为 0
 */
public class MusicCloseEvent {

    private int type;

    public MusicCloseEvent() {
    }

    public MusicCloseEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
