/*
 * Wraps a single AudioBean under the field audio, matching a response whose payload nests the
 * audio object one level down.
 */
package com.telvolia.category.entity;

import java.io.Serializable;

/**
 * 音频详情接口（/api/audio/detail）返回的数据：audio 为音频信息。
 */
public class AudioEntity implements Serializable {

    /**
     * Stays null until set, so readers must check it before use.
     */
    private AudioBean audio;

    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    @Override
    public String toString() {
        return "AudioEntity{" +
                "audio=" + audio +
                '}';
    }
}
