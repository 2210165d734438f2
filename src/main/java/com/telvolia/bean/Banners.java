/*
 * Holds one banner's fields. They are filled either by the full constructor or by calling jsonToVO
 * on a fresh instance, which reads each field from a JSON object and returns the same instance for
 * chaining. clone gives a copy whose setters don't affect the original.
 */
package com.telvolia.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Banner model
 */
public class Banners implements Serializable, Cloneable {
    /**
     * bannerId : 1
     * bannerNameZh :
     * bannerNameEn :
     * imgUri : /img/home/1.jpg
     * bannerType : 1
     * bannerValue : http://www.baidu.com
     * bannerModule : {
     * "cn":"内容",
     * "en":"content"
     * }
     */

    private Long bannerId;
    private String imgUri;
    private Integer bannerType;
    private String bannerValue;
    private String bannerNameZh,bannerNameEn;
    private String bannerModule;

    /**
     * Only the two names get defaults; the other fields stay null until they are set.
     */
    public Banners() { bannerNameZh = "";bannerNameEn = "";}

    public Banners(Long bannerId, String imgUri, Integer bannerType, String bannerValue, String bannerNameZh, String bannerNameEn, String bannerModule) {
        this.bannerId = bannerId;
        this.imgUri = imgUri;
        this.bannerType = bannerType;
        this.bannerValue = bannerValue;
        this.bannerNameZh = bannerNameZh;
        this.bannerNameEn = bannerNameEn;
        this.bannerModule = bannerModule;
    }

    /**
     * super.clone copies fields shallowly, which suffices because every field is an immutable
     * Long, Integer or String; since the class implements Cloneable, super.clone does not throw
     * here.
     */
    @Override
    public Object clone() {
        Banners book = null;
        try {
            book = (Banners) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return book;
    }

    public Long getBannerId() {
        return bannerId;
    }

    public void setBannerId(Long bannerId) {
        this.bannerId = bannerId;
    }

    public String getImgUri() {
        return imgUri;
    }

    public void setImgUri(String imgUri) {
        this.imgUri = imgUri;
    }

    public Integer getBannerType() {
        return bannerType;
    }

    public void setBannerType(Integer bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerValue() {
        return bannerValue;
    }

    public void setBannerValue(String bannerValue) {
        this.bannerValue = bannerValue;
    }

    public String getBannerNameZh() {
        return bannerNameZh;
    }

    public void setBannerNameZh(String bannerNameZh) {
        this.bannerNameZh = bannerNameZh;
    }

    public String getBannerNameEn() {
        return bannerNameEn;
    }

    public void setBannerNameEn(String bannerNameEn) {
        this.bannerNameEn = bannerNameEn;
    }

    public String getBannerModule() {
        return bannerModule;
    }

    public void setBannerModule(String bannerModule) {
        this.bannerModule = bannerModule;
    }

    @Override
    public String toString() {
        return "Banners{" +
                "bannerId=" + bannerId +
                ", imgUri='" + imgUri + '\'' +
                ", bannerType=" + bannerType +
                ", bannerValue='" + bannerValue + '\'' +
                ", bannerNameZh='" + bannerNameZh + '\'' +
                ", bannerNameEn='" + bannerNameEn + '\'' +
                ", bannerModule='" + bannerModule + '\'' +
                '}';
    }


    /**
     * Missing keys don't leave fields null: optLong and optInt give 0 and optString gives "",
     * overwriting the constructor defaults, so {"bannerId":7} yields bannerId 7, bannerType 0 and
     * imgUri "". A nested bannerModule object is stored as its JSON text, e.g.
     * {"cn":"内容","en":"content"}.
     */
    public Banners jsonToVO(JSONObject _obj) {
        setBannerId(_obj.optLong("bannerId"));
        setBannerNameEn(_obj.optString("bannerNameEn"));
        setBannerNameZh(_obj.optString("bannerNameZh"));
        setBannerType(_obj.optInt("bannerType"));
        setBannerValue(_obj.optString("bannerValue"));
        setImgUri(_obj.optString("imgUri"));
        setBannerModule(_obj.optString("bannerModule"));

        return this;
    }
}
