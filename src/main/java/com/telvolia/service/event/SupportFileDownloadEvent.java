/*
 * Immutable event carrying a download's progress and status. Both are set once by the constructor
 * and only read afterwards, since the class has no setters.
 */
package com.telvolia.service.event;

/**
 * 基础数据（支持文件）下载状态 Event
 * status：0 开始，1 下载中，2 已是最新，3 下载失败
 */
public class SupportFileDownloadEvent {
    private int progress;   // 下载进度（百分比）
    private int status;     // 下载状态

    public SupportFileDownloadEvent(int progress, int status) {
        this.progress = progress;
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "SupportFileDownloadEvent{" +
                "progress=" + progress +
                ", status=" + status +
                '}';
    }
}
