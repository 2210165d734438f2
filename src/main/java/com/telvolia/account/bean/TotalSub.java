/*
 * Holds the settings for a self-service subscription entry: a show switch, a target URL and a
 * string naming the URL's type.
 */
package com.telvolia.account.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * @describe: 自助选订开关
 */
public class TotalSub extends SuperBean {
    private String targeUrlType;
    private String targetUrl;
    private boolean isShow;

    @Override
    public String toString() {
        return "TotalSub{" +
                "targetUrl='" + targetUrl + '\'' +
                ", isShow=" + isShow +
                ", targeUrlType='" + targeUrlType + '\'' +
                '}';
    }

    public String getTargeUrlType() {
        return targeUrlType;
    }

    public void setTargeUrlType(String targeUrlType) {
        this.targeUrlType = targeUrlType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /**
     * Returns false unless setShow(true) has been called.
     */
    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
