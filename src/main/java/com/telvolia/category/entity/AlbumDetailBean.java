/*
 * Holds one album's details as a serializable value object, with plain getters and setters over
 * its id, name, description, cover image address, audio count, tags and audio entries. There are
 * no checks or derived values. Every field starts null and each setter stores whatever it is
 * given, so callers must handle null strings and lists.
 */
package com.telvolia.category.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 专辑详情
 */
public class AlbumDetailBean implements Serializable {
    private String albumId;    // 专辑id
    private String albumName;    // 专辑名称
    private String albumDesc;    // 专辑描述
    private String imgUrl;    // 封面图
    /**
     * The count is kept as text, so any arithmetic on it needs a parse, and that parse fails on
     * null or non-numeric values.
     */
    private String audioQty;    // 音频数量
    private List<String> albumTags;    // 标签列表
    /**
     * Holds the same AudioBean element type that the audio list beans carry.
     */
    private List<AudioBean> audios;    // 音频列表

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

    public List<String> getAlbumTags() {
        return albumTags;
    }

    public void setAlbumTags(List<String> albumTags) {
        this.albumTags = albumTags;
    }

    public List<AudioBean> getAudios() {
        return audios;
    }

    /**
     * Stores the caller's list itself without copying it, so later changes to that list show
     * through this bean.
     */
    public void setAudios(List<AudioBean> audios) {
        this.audios = audios;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the lists are printed through their own
        // toString, so an unset field prints as null rather than as an empty value.
        return "AlbumDetailBean{" +
                "albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumDesc='" + albumDesc + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", audioQty='" + audioQty + '\'' +
                ", albumTags=" + albumTags +
                ", audios=" + audios +
                '}';
    }
}
