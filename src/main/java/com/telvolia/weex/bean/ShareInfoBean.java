/*
 * Serializable set of share fields plus a nested ShareOtherBean, with accessors and a toString
 * that prints the nested object through its own toString.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

/**
 * 分享信息：shareTo 为分享目标，为空时显示分享面板；other 为小程序信息。
 */
public class ShareInfoBean implements Serializable {

    /**
     * Stored as given, with no check against known targets.
     */
    private String shareTo;
    private String title;
    private String desc;
    private String img;
    private String url;
    /**
     * May be null, and toString then prints null. When it is not null, ShareOtherBean must itself
     * be Serializable for Java serialization of this object to succeed.
     */
    private ShareOtherBean other;

    public String getShareTo() {
        return shareTo;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ShareOtherBean getOther() {
        return other;
    }

    public void setOther(ShareOtherBean other) {
        this.other = other;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes, so a null shows as 'null' rather than being
        // left out.
        return "ShareInfoBean{" +
                "shareTo='" + shareTo + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", other=" + other +
                '}';
    }
}
