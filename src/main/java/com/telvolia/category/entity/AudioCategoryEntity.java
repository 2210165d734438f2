/*
 * Represents one audio row in the recommendation list. It carries the ChannelContentBean to show,
 * an optional subtitle header and a flag marking the row as the "more" entry. getType reports the
 * audio category constant, so callers that switch on the type can tell it from other rows.
 */
package com.telvolia.category.entity;

import com.telvolia.utils.Constants;

public class AudioCategoryEntity implements BaseCategoryEntity {
    private ChannelContentBean contentBean;
    /**
     * When true, the row stands for the audio "more" item rather than a normal entry.
     */
    private boolean isAudioMore; // 语音播放更多
    private SubTitleEntity subTitleEntity;

    public ChannelContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ChannelContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public boolean isAudioMore() {
        return isAudioMore;
    }

    public void setAudioMore(boolean audioMore) {
        isAudioMore = audioMore;
    }

    public SubTitleEntity getSubTitleEntity() {
        return subTitleEntity;
    }

    public void setSubTitleEntity(SubTitleEntity subTitleEntity) {
        this.subTitleEntity = subTitleEntity;
    }

    @Override
    public String toString() {
        return "AudioCategoryEntity{" +
                "contentBean=" + contentBean +
                ", isAudioMore=" + isAudioMore +
                ", subTitleEntity=" + subTitleEntity +
                '}';
    }

    @Override
    public int getType() {
        return Constants.CATEGORY_AUDIO;
    }
}
