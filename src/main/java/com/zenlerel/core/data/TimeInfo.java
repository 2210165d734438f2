/*
 * Mutable pair of millisecond timestamps, both starting at 0; the setters accept any values, so
 * nothing keeps endTime at or after startTime.
 */
package com.zenlerel.core.data;

/**
 * 时间段：开始与结束时间（毫秒）
 */
public class TimeInfo {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
