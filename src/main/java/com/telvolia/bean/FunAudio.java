/*
 * Serializable story-audio entry, filled from JSON by jsonToVO and copied by clone.
 */
package com.telvolia.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 功能页：这本书的故事音频
 */
public class FunAudio implements Serializable, Cloneable {
    private String title;
    private String icon;    // 故事图标
    private String link;    // 活动网页地址

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public Object clone() {
        // The class implements Cloneable and extends Object, so the catch branch cannot run and
        // the result is never null; the copy is shallow, but every field is an immutable string.
        FunAudio audio = null;
        try {
            audio = (FunAudio) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return audio;
    }

    /**
     * Overwrites all three fields and returns this for chaining; optString gives an empty string
     * for a missing key, and a null jsonObject throws NullPointerException.
     */
    public FunAudio jsonToVO(JSONObject jsonObject) {
        this.setTitle(jsonObject.optString("title"));
        this.setIcon(jsonObject.optString("icon"));
        this.setLink(jsonObject.optString("link"));
        return this;
    }

    @Override
    public String toString() {
        return "FunAudio{" +
                "title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
