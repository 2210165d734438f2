/*
 * Serializable list item for an album: id, name, description, cover image URL and audio count, all
 * held as Strings with plain getters and setters and no validation.
 */
package com.telvolia.category.entity;

import java.io.Serializable;

/**
 * 专辑列表项
 */
public class AlbumBean implements Serializable {
    private String albumId;    // 专辑id
    private String albumName;    // 专辑名称
    private String albumDesc;    // 专辑描述
    private String imgUrl;    // 封面图
    /**
     * The count is a String, so callers must parse it and handle null or non-numeric text
     * themselves.
     */
    private String audioQty;    // 音频数量

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAudioQty() {
        return audioQty;
    }

    public void setAudioQty(String audioQty) {
        this.audioQty = audioQty;
    }

    /**
     * Prints every field quoted, which shows empty and null values distinctly.
     */
    @Override
    public String toString() {
        return "AlbumBean{" +
                "albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumDesc='" + albumDesc + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", audioQty='" + audioQty + '\'' +
                '}';
    }
}
