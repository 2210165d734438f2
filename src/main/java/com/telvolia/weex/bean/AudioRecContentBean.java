/*
 * Holds the content settings for a recording evaluation: a normal image, a working image and a
 * flag for hiding a count circle.
 */
package com.telvolia.weex.bean;

/**
 * 录音评测 content字段实体
 */
public class AudioRecContentBean {
    private String imageNormal;
    private String imageWorking;
    /**
     * This is a boxed Boolean, so it is null when never set. Callers must check for null before
     * unboxing it.
     */
    private Boolean hiddenCountCircle;

    public String getImageNormal() {
        return imageNormal;
    }

    public void setImageNormal(String imageNormal) {
        this.imageNormal = imageNormal;
    }

    public String getImageWorking() {
        return imageWorking;
    }

    public void setImageWorking(String imageWorking) {
        this.imageWorking = imageWorking;
    }

    public Boolean getHiddenCountCircle() {
        return hiddenCountCircle;
    }

    public void setHiddenCountCircle(Boolean hiddenCountCircle) {
        this.hiddenCountCircle = hiddenCountCircle;
    }

    @Override
    public String toString() {
        return "AudioRecContentBean{" +
                "imageNormal='" + imageNormal + '\'' +
                ", imageWorking='" + imageWorking + '\'' +
                ", hiddenCountCircle=" + hiddenCountCircle +
                '}';
    }
}
