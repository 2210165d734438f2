package com.telvolia.abroadlibrary.bean;

/**
 * When an image URL was last updated. id is the hash of the plain URL; url holds the URL in
 * Base64.
 */
public class ImageUrlBean {

    private long id;
    private String url;
    private long updateTime;

    public ImageUrlBean() {
    }

    public ImageUrlBean(long id, String url, long updateTime) {
        this.id = id;
        this.url = url;
        this.updateTime = updateTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
