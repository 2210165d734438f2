/*
 * Holds one playable audio item's display and playback data: name, image, audio address, owning
 * book id, and the like, free and access flags, plus list-only UI state. It is a plain mutable
 * Serializable bean. Only getPlayTime alters the stored value on the way out.
 */
package com.telvolia.category.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 语音播放的bean
 */
public class AudioBean implements Serializable {

    private boolean access;
    private boolean isFree; // 是否免费
    private String audioName; // 语音名称
    private String imgUri; // 图片
    private boolean like; // 是否点赞
    private long audioId;
    private String playTime; // 进度条播放时间
    private String playUri;// 音频地址
    private String bookId;// 绘本id

    /**
     * Selection and layout type are list UI state, not audio data, but they are still serialized
     * and printed by toString like the other fields.
     */
    private boolean isSelected;//是否选中
    private int uiType;//列表布局类型

    public boolean isAccess() {
        return access;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getPlayTime() {
        // A null or empty value and the literal text "null" all read back as "0", so callers never
        // get an empty progress value. For example, a stored "null" gives "0", while "125" is
        // returned unchanged.
        if (TextUtils.isEmpty(playTime) || TextUtils.equals("null",playTime)){
            return "0";
        }
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPlayUri() {
        return playUri;
    }

    public void setPlayUri(String playUri) {
        this.playUri = playUri;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    @Override
    public String toString() {
        return "AudioBean{" +
                "access=" + access +
                ", isFree=" + isFree +
                ", audioName='" + audioName + '\'' +
                ", imgUri='" + imgUri + '\'' +
                ", like=" + like +
                ", audioId=" + audioId +
                ", playTime='" + playTime + '\'' +
                ", playUri='" + playUri + '\'' +
                ", bookId='" + bookId + '\'' +
                ", isSelected=" + isSelected +
                ", uiType=" + uiType +
                '}';
    }
}
