/*
 * Serializable holder of an audio address and an int flag, with accessors and a toString for
 * logging.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

/**
 * Weex 音频参数：src 为播放地址；androidAutoStop 为 1 时页面退出即停止背景音频。
 */
public class AudioBean implements Serializable {

    private String src;
    /**
     * Defaults to 0 when never set; the class gives no meaning to other values and stores any int.
     */
    private int androidAutoStop;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getAndroidAutoStop() {
        return androidAutoStop;
    }

    public void setAndroidAutoStop(int androidAutoStop) {
        this.androidAutoStop = androidAutoStop;
    }

    @Override
    public String toString() {
        return "AudioBean{" +
                "src='" + src + '\'' +
                ", androidAutoStop=" + androidAutoStop +
                '}';
    }
}
