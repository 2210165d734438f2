/*
 * Mutable record of one audio's playback, filled through setters and printed in full by toString
 * for logging. Nothing checks that playedTime stays within duration or that fields are set before
 * use; unset numbers read as 0 and unset text as null.
 */
package com.telvolia.audio;

/**
 * 一个音频的播放记录：开始时间、累计播放时长和音频时长都以毫秒计。
 */
public class AudioPlayBean {
    /**
     * Kept as text, unlike the numeric audioId.
     */
    private String userId;
    private long audioId;
    private String audioName;
    private long startTime;
    private long playedTime;
    private long duration;
    /**
     * Only stored and returned here; no method of this class acts on it.
     */
    private boolean callOnCompleted;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isCallOnCompleted() {
        return callOnCompleted;
    }

    public void setCallOnCompleted(boolean callOnCompleted) {
        this.callOnCompleted = callOnCompleted;
    }

    @Override
    public String toString() {
        return "AudioPlayBean{" +
                "userId='" + userId + '\'' +
                ", audioId=" + audioId +
                ", audioName='" + audioName + '\'' +
                ", startTime=" + startTime +
                ", playedTime=" + playedTime +
                ", duration=" + duration +
                ", callOnCompleted=" + callOnCompleted +
                '}';
    }
}
