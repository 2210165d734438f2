/*
 * Serializable description of a scanned book that is not in this platform's catalogue, built from
 * a JSON object by jsonToVO and printed by toString.
 */
package com.telvolia.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 扫码得到的非本平台图书
 */
public class OtherBook implements Serializable {
    private String title;    // 书名
    private String author;    // 作者
    private String publisher;    // 出版社
    private String pubDate;    // 出版日期
    private String summary;    // 简介
    private String image;    // 封面

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Reads six string keys with optString, so a missing key leaves an empty string rather than
     * null, and each call overwrites all six fields. It returns this, so new
     * OtherBook().jsonToVO(json) builds and fills an instance in one expression. pubDate is kept
     * as text with no parsing, and a null jsonObject throws NullPointerException.
     */
    public OtherBook jsonToVO(JSONObject jsonObject) {
        this.setTitle(jsonObject.optString("title"));
        this.setAuthor(jsonObject.optString("author"));
        this.setPublisher(jsonObject.optString("publisher"));
        this.setPubDate(jsonObject.optString("pubDate"));
        this.setSummary(jsonObject.optString("summary"));
        this.setImage(jsonObject.optString("image"));
        return this;
    }

    @Override
    public String toString() {
        return "OtherBook{" +
                "title='" + title + '\'' +
                ", author='" + author + '\'' +
                ", publisher='" + publisher + '\'' +
                ", pubDate='" + pubDate + '\'' +
                ", summary='" + summary + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
