/*
 * Serializable holder for an audio item's source, current time and total. Its equality and hash
 * depend on the source alone.
 */
package com.telvolia.weex.audio;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 音频播放信息
 */
public class PlayInfoBean implements Serializable {
    private String src;
    private int time;
    private int total;

    public PlayInfoBean() {
    }

    public PlayInfoBean(String src, int time, int total) {
        this.src = src;
        this.time = time;
        this.total = total;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Two beans match when their sources are equal, and two null sources count as a match. Time
     * and total are ignored, so one source at different positions compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof PlayInfoBean) {
            return TextUtils.equals(src, ((PlayInfoBean) obj).src);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only src to stay consistent with equals; a null source hashes to 0.
        return src == null ? 0 : src.hashCode();
    }

    @Override
    public String toString() {
        return "PlayInfoBean{" +
                "src='" + src + '\'' +
                ", time=" + time +
                ", total=" + total +
                '}';
    }
}
