/*
 * Holds one book group entry as plain strings plus a list of pay tags, with getters, setters and a
 * toString that prints every field. It implements Serializable, so instances can go through Java
 * object serialization. That only works if the List given to payTags is itself serializable.
 */
package com.telvolia.category.entity;

import java.io.Serializable;
import java.util.List;

public class ChoiceSeriesBean implements Serializable {
    private String imgUrl;          //图片
    private String bgId;
    private String productCode;
    private String keywords;
    private String subTitle;    //副标题
    /**
     * A String here, unlike the int booksNum in ChannelContentBean, so copying between the two
     * needs a conversion.
     */
    private String booksNum;    //绘本数量
    private String title;       //绘本组名
    private String desc;        //介绍
    /**
     * Also a String, so this class keeps and prints it as given and never treats it as a number.
     */
    private String subscribers; //订阅人数
    /**
     * Null until set. toString prints it through the list's own toString, for example [VIP, New].
     */
    private List<String> payTags;//付费标签

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBgId() {
        return bgId;
    }

    public void setBgId(String bgId) {
        this.bgId = bgId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBooksNum() {
        return booksNum;
    }

    public void setBooksNum(String booksNum) {
        this.booksNum = booksNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSubscribers() {
        return subscribers;
    }

    public void setSubscribers(String subscribers) {
        this.subscribers = subscribers;
    }

    public List<String> getPayTags() {
        return payTags;
    }

    public void setPayTags(List<String> payTags) {
        this.payTags = payTags;
    }

    @Override
    public String toString() {
        return "ChoiceSeriesBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", bgId='" + bgId + '\'' +
                ", productCode='" + productCode + '\'' +
                ", keywords='" + keywords + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", booksNum='" + booksNum + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", subscribers='" + subscribers + '\'' +
                ", payTags=" + payTags +
                '}';
    }
}
