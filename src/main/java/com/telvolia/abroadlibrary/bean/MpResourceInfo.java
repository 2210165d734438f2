/*
 * Holds one resource record: an id, five text fields and two flags. MpResourceInfoDao stores it in
 * MP_RESOURCE_INFO, one column per field. The getters and setters only copy fields; no value is
 * checked or derived here.
 */
package com.telvolia.abroadlibrary.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * 小程序资源信息：配置文件中的 appid、wgt 包与版本，以及本地下载、解压状态
 */
public class MpResourceInfo extends SuperBean {

    /**
     * This is a primitive long and the table's primary key, so it is never null. A record built
     * with the no-argument constructor has id 0 until it is set.
     */
    private long id;
    private String k_appid;
    private String appurl;
    private String apppage;
    private String wgt;
    private String version;
    /**
     * Both flags are stored as 1 or 0 in NOT NULL columns, so every stored record has a value for
     * each.
     */
    private boolean download;
    private boolean releaseWgt;

    public MpResourceInfo() {
    }

    public MpResourceInfo(long id, String k_appid, String appurl, String apppage, String wgt, String version,
                          boolean download, boolean releaseWgt) {
        this.id = id;
        this.k_appid = k_appid;
        this.appurl = appurl;
        this.apppage = apppage;
        this.wgt = wgt;
        this.version = version;
        this.download = download;
        this.releaseWgt = releaseWgt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getK_appid() {
        return k_appid;
    }

    public void setK_appid(String k_appid) {
        this.k_appid = k_appid;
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

    public String getWgt() {
        return wgt;
    }

    public void setWgt(String wgt) {
        this.wgt = wgt;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isReleaseWgt() {
        return releaseWgt;
    }

    public void setReleaseWgt(boolean releaseWgt) {
        this.releaseWgt = releaseWgt;
    }

    /**
     * String fields are printed inside single quotes, so a null field shows as 'null' and looks
     * the same as the text null.
     */
    @Override
    public String toString() {
        return "MpResourceInfo{" +
                "id=" + id +
                ", k_appid='" + k_appid + '\'' +
                ", appurl='" + appurl + '\'' +
                ", apppage='" + apppage + '\'' +
                ", wgt='" + wgt + '\'' +
                ", version='" + version + '\'' +
                ", download=" + download +
                ", releaseWgt=" + releaseWgt +
                '}';
    }
}
