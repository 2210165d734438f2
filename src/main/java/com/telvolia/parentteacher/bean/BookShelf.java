/*
 * Describes one bookshelf, filled either by a constructor or from a JSON object through jsonToVO,
 * which writes into this instance and returns it. The book list is attached separately through
 * setBooksList, because neither the constructors nor jsonToVO set it. clone gives a shallow copy,
 * so the copy shares the book list and the sale-flag array with the original.
 */
package com.telvolia.parentteacher.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书架
 */
public class BookShelf implements Cloneable {

    private Long bsId;
    private String bsNameZh;
    private String bsNameEn;
    private String bsFontColor;
    private Integer bsSort;
    private String bsIconUri;
    private String previousSuffix;
    private String endSuffix;
    /**
     * Text form of the JSON array that is also kept in saleFlagArray. jsonToVO sets both from the
     * "saleFlag" key, but the setters update each one independently.
     */
    private String saleFlag;
    private JSONArray saleFlagArray;
    private Integer bsType;
    private Integer bsType2;
    /**
     * Stays null until setBooksList is called. jsonToVO and both constructors leave it unset.
     */
    private List<Books> booksList;

    /**
     * Only the two name fields get default values. Every other field, including booksList, starts
     * out null.
     */
    public BookShelf() {
        //默认书架名称
        this.bsNameZh = "默认书架";
        this.bsNameEn = "Default shelf";
    }

    /**
     * Leaves saleFlagArray and booksList null, even when a saleFlag string is passed in.
     */
    public BookShelf(Long bsId, String bsNameZh, String bsNameEn, String bsFontColor, Integer bsSort, String bsIconUri, String previousSuffix, String endSuffix, String saleFlag, Integer bsType, Integer bsType2) {
        this.bsId = bsId;
        this.bsNameZh = bsNameZh;
        this.bsNameEn = bsNameEn;
        this.bsFontColor = bsFontColor;
        this.bsSort = bsSort;
        this.bsIconUri = bsIconUri;
        this.previousSuffix = previousSuffix;
        this.endSuffix = endSuffix;
        this.saleFlag = saleFlag;
        this.bsType = bsType;
        this.bsType2 = bsType2;
    }

    /**
     * Object.clone copies the fields one by one, so the copy and the original share the same
     * booksList and saleFlagArray objects. Adding a book to the copy's list changes the original's
     * list too. Because the class implements Cloneable, super.clone does not throw here, and the
     * method returns the copy.
     */
    @Override
    public Object clone() {
        BookShelf book = null;
        try {
            book = (BookShelf) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return book;
    }

    public Long getBsId() {
        return bsId;
    }

    public void setBsId(Long bsId) {
        this.bsId = bsId;
    }

    public String getBsNameZh() {
        return bsNameZh;
    }

    public void setBsNameZh(String bsNameZh) {
        this.bsNameZh = bsNameZh;
    }

    public String getBsNameEn() {
        return bsNameEn;
    }

    public void setBsNameEn(String bsNameEn) {
        this.bsNameEn = bsNameEn;
    }

    public String getBsFontColor() {
        return bsFontColor;
    }

    public void setBsFontColor(String bsFontColor) {
        this.bsFontColor = bsFontColor;
    }

    public Integer getBsSort() {
        return bsSort;
    }

    public void setBsSort(Integer bsSort) {
        this.bsSort = bsSort;
    }

    public String getBsIconUri() {
        return bsIconUri;
    }

    public void setBsIconUri(String bsIconUri) {
        this.bsIconUri = bsIconUri;
    }

    public String getPreviousSuffix() {
        return previousSuffix;
    }

    public void setPreviousSuffix(String previousSuffix) {
        this.previousSuffix = previousSuffix;
    }

    public String getEndSuffix() {
        return endSuffix;
    }

    public void setEndSuffix(String endSuffix) {
        this.endSuffix = endSuffix;
    }

    public String getSaleFlag() {
        return saleFlag;
    }

    public void setSaleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
    }

    public JSONArray getSaleFlagArray() {
        return saleFlagArray;
    }

    public void setSaleFlagArray(JSONArray saleFlagArray) {
        this.saleFlagArray = saleFlagArray;
    }

    public List<Books> getBooksList() {
        return booksList;
    }

    public void setBooksList(List<Books> booksList) {
        this.booksList = booksList;
    }

    public Integer getBsType() {
        return bsType;
    }

    public void setBsType(Integer bsType) {
        this.bsType = bsType;
    }

    public Integer getBsType2() {
        return bsType2;
    }

    public void setBsType2(Integer bsType2) {
        this.bsType2 = bsType2;
    }


    @Override
    public String toString() {
        // The label reads "BookRack", and the output leaves out saleFlag and saleFlagArray.
        return "BookRack{" +
                "bsId=" + bsId +
                ", bsNameZh='" + bsNameZh + '\'' +
                ", bsNameEn='" + bsNameEn + '\'' +
                ", bsFontColor='" + bsFontColor + '\'' +
                ", bsSort=" + bsSort +
                ", bsIconUri='" + bsIconUri + '\'' +
                ", previousSuffix='" + previousSuffix + '\'' +
                ", endSuffix='" + endSuffix + '\'' +
                ", bsType=" + bsType +
                ", bsType2=" + bsType2 +
                ", booksList=" + booksList +
                '}';
    }

    /**
     * Overwrites the fields of this instance and returns this, so new BookShelf().jsonToVO(obj)
     * builds and fills a shelf in one step. A missing bsId becomes 0L, a missing string becomes
     * "", and a missing int becomes 0. booksList is left as it was.
     */
    public BookShelf jsonToVO(JSONObject json) {
        setBsId(json.optLong("bsId"));
        // The JSON keys use underscores, bsName_zh and bsName_en, while the field names do not.
        setBsNameZh(json.optString("bsName_zh"));
        setBsNameEn(json.optString("bsName_en"));
        setBsFontColor(json.optString("bsFontColor"));
        setBsSort(json.optInt("bsSort"));
        setBsIconUri(json.optString("bsIconUri"));
        setPreviousSuffix(json.optString("previousSuffix"));
        setEndSuffix(json.optString("endSuffix"));
        // Requires "saleFlag" to be a JSON array. optJSONArray returns null when the key is
        // missing or holds another type, and calling toString on that null throws
        // NullPointerException before the remaining fields are set.
        setSaleFlag(json.optJSONArray("saleFlag").toString());
        // Looks up the same array again. saleFlagArray holds the live array, while saleFlag holds
        // the text captured on the line before.
        setSaleFlagArray(json.optJSONArray("saleFlag"));
        setBsType(json.optInt("bsType"));
        setBsType2(json.optInt("bsType2"));
        return this;
    }
}
