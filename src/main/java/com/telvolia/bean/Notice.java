/*
 * Holds a notice's id, type, memo and content, set through the constructor, the setters or
 * jsonToVO from a JSONObject.
 */
package com.telvolia.bean;

import org.json.JSONObject;

public class Notice {
    private Long noticeId;
    private Integer noticeType;
    private String noticeMemo;
    private String noticeContent;

    public Notice(){

    }
    public Notice( Long noticeId,Integer noticeType,String noticeMemo,String noticeContent){
        this.noticeId = noticeId;
        this.noticeType = noticeType;
        this.noticeMemo = noticeMemo;
        this.noticeContent = noticeContent;
    }

    public Long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(Long noticeId) {
        this.noticeId = noticeId;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeMemo() {
        return noticeMemo;
    }

    public void setNoticeMemo(String noticeMemo) {
        this.noticeMemo = noticeMemo;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    /**
     * Overwrites all four fields of this instance and returns this, so new Notice().jsonToVO(obj)
     * gives a filled object; obj must not be null. Missing keys become org.json defaults rather
     * than null: {"noticeId":5} yields id 5, type 0, memo "" and content "".
     */
    public Notice jsonToVO(JSONObject jsonObject) {
        this.setNoticeId(jsonObject.optLong("noticeId"));
        this.setNoticeType(jsonObject.optInt("noticeType"));
        this.setNoticeMemo(jsonObject.optString("noticeMemo"));
        this.setNoticeContent(jsonObject.optString("noticeContent"));
        return this;
    }

    @Override
    public String toString() {
        return "Notice{" +
                "noticeId=" + noticeId +
                ", noticeType=" + noticeType +
                ", noticeMemo='" + noticeMemo + '\'' +
                ", noticeContent='" + noticeContent + '\'' +
                '}';
    }
}
