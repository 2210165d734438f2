/*
 * Holds a picture book's id plus its Chinese and English names, each in a dict and a trans form.
 * It can be filled field by field, from a JSON object through jsonToVO, or through the
 * five-argument constructor that ShowInfoDao.readEntity calls when loading a row.
 */
package com.telvolia.bean;

import com.telvolia.corelib.net.SuperBean;

import org.json.JSONObject;

/**
 * 绘本简介信息
 */

public class ShowInfo extends SuperBean implements Cloneable{
    private long bookId;
    private String dictNameZh;      //绘本名 中
    private String transNameZh;

    private String dictNameEn;      //绘本名 英
    private String transNameEn;

    public ShowInfo(long bookId, String dictNameZh, String transNameZh,
            String dictNameEn, String transNameEn) {
        this.bookId = bookId;
        this.dictNameZh = dictNameZh;
        this.transNameZh = transNameZh;
        this.dictNameEn = dictNameEn;
        this.transNameEn = transNameEn;
    }
    /**
     * The no-arg form leaves bookId at 0 and every name null; jsonToVO never sets bookId, so it
     * must be set separately.
     */
    public ShowInfo() {
    }
    public long getBookId() {
        return bookId;
    }
    public void setBookId(long bookId) {
        this.bookId = bookId;
    }
    public String getDictNameZh() {
        return dictNameZh;
    }
    public void setDictNameZh(String dictNameZh) {
        this.dictNameZh = dictNameZh;
    }
    public String getTransNameZh() {
        return transNameZh;
    }
    public void setTransNameZh(String transNameZh) {
        this.transNameZh = transNameZh;
    }
    public String getDictNameEn() {
        return dictNameEn;
    }
    public void setDictNameEn(String dictNameEn) {
        this.dictNameEn = dictNameEn;
    }
    public String getTransNameEn() {
        return transNameEn;
    }
    public void setTransNameEn(String transNameEn) {
        this.transNameEn = transNameEn;
    }
    @Override
    public String toString() {
        return "ShowInfo{" +
                "bookId=" + bookId +
                ", dictNameZh='" + dictNameZh + '\'' +
                ", transNameZh='" + transNameZh + '\'' +
                ", dictNameEn='" + dictNameEn + '\'' +
                ", transNameEn='" + transNameEn + '\'' +
                '}';
    }

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException the stack trace is
     * printed and null is returned, so callers should check the result for null.
     */
    @Override
    public Object clone() {
        ShowInfo project = null;
        try{
            project = (ShowInfo)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return project;
    }

    /**
     * Returns null for a null argument; otherwise overwrites the four name fields from keys with
     * the same names, taking optString's default for any missing key, and returns this for
     * chaining.
     */
    public ShowInfo jsonToVO(JSONObject json) {
        if(null == json){
            return null;
        }
        this.setDictNameEn(json.optString("dictNameEn"));
        this.setDictNameZh(json.optString("dictNameZh"));
        this.setTransNameEn(json.optString("transNameEn"));
        this.setTransNameZh(json.optString("transNameZh"));
		return this;
	}


}
