/*
 * Holds the two strings that UniAppJumpActivity reads from its "mpResource" extra and hands to
 * UniMpManager.startUniMp. Values come from the two-argument constructor or the setters, and
 * toString renders both in quotes.
 */
package com.telvolia.mp.resource;

import com.telvolia.corelib.net.SuperBean;

/**
 * 小程序资源：应用地址与页面
 */
public class MpResource extends SuperBean {
    private String appurl;
    private String apppage;

    public MpResource(String appurl, String apppage) {
        this.appurl = appurl;
        this.apppage = apppage;
    }

    public MpResource() {
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getApppage() {
        return apppage;
    }

    public void setApppage(String apppage) {
        this.apppage = apppage;
    }

    @Override
    public String toString() {
        return "MpResource{" +
                "appurl='" + appurl + '\'' +
                ", apppage='" + apppage + '\'' +
                '}';
    }
}
