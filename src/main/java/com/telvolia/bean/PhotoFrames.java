/*
 * Serializable name and image address of one photo frame used for photo sharing, both null until
 * set; toString prints both fields.
 */
package com.telvolia.bean;

import java.io.Serializable;

/**
 * 拍照分享的相框
 */
public class PhotoFrames implements Serializable {
    private String title;    // 相框名称
    private String url;    // 相框图片

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "PhotoFrames{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
