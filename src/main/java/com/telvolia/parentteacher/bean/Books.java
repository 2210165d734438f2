/*
 * Represents one book entry, filled by a constructor or from JSON through jsonToVO, which writes
 * into this instance and returns it. Beyond the parsed data, it carries two values that JSON never
 * sets: a chosen flag and a rate, both changed only through their setters. clone gives a shallow
 * copy whose partArray is shared with the original.
 */
package com.telvolia.parentteacher.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 书籍
 */
public class Books implements Cloneable {

    private Long bookId;
    private String nameZh;
    private String nameEn;
    private String subtitleCn;
    private String subtitleEn;
    private String thumb;
    /**
     * gradeIds and cateIds are set only by the full constructor or their setters, never by
     * jsonToVO.
     */
    private String gradeIds;
    private String cateIds;
    /**
     * Raw text of the "parts" value. partArray holds the same data as a JSON array when the value
     * is one.
     */
    private String parts;
    private JSONArray partArray;
    private Long edition;
    private String bookLang;

    /**
     * Starts at 0.0 and changes only through setRate.
     */
    private double mRate;

    /**
     * Selection state, false for a new instance and for each jsonToVO result unless setChoosed is
     * called.
     */
    private boolean mChoosed = false;

    public Books() {
    }

    /**
     * Leaves partArray null, mChoosed false and mRate 0.0, whatever is passed in parts.
     */
    public Books(Long bookId, String nameZh, String nameEn, String subtitleCn, String subtitleEn, String thumb, String gradeIds, String cateIds, String parts, Long edition, String bookLang) {
        this.bookId = bookId;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.subtitleCn = subtitleCn;
        this.subtitleEn = subtitleEn;
        this.thumb = thumb;
        this.gradeIds = gradeIds;
        this.cateIds = cateIds;
        this.parts = parts;
        this.edition = edition;
        this.bookLang = bookLang;
    }

    /**
     * A shallow copy. mChoosed and mRate are copied by value, so toggling the copy's selection
     * leaves the original unchanged, but partArray points to the same array object in both.
     */
    @Override
    public Object clone() {
        Books book = null;
        try {
            book = (Books) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return book;
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getSubtitleCn() {
        return subtitleCn;
    }

    public void setSubtitleCn(String subtitleCn) {
        this.subtitleCn = subtitleCn;
    }

    public String getSubtitleEn() {
        return subtitleEn;
    }

    public void setSubtitleEn(String subtitleEn) {
        this.subtitleEn = subtitleEn;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getGradeIds() {
        return gradeIds;
    }

    public void setGradeIds(String gradeIds) {
        this.gradeIds = gradeIds;
    }

    public String getCateIds() {
        return cateIds;
    }

    public void setCateIds(String cateIds) {
        this.cateIds = cateIds;
    }

    public String getParts() {
        return parts;
    }

    public void setParts(String parts) {
        this.parts = parts;
    }

    public Long getEdition() {
        return edition;
    }

    public void setEdition(Long edition) {
        this.edition = edition;
    }

    public String getBookLang() {
        return bookLang;
    }

    public void setBookLang(String bookLang) {
        this.bookLang = bookLang;
    }

    public JSONArray getPartArray() {
        return partArray;
    }

    public void setPartArray(JSONArray partArray) {
        this.partArray = partArray;
    }

    /**
     * Applies opt defaults: a missing bookId or edition becomes 0L and a missing string becomes
     * "". gradeIds, cateIds, mChoosed and mRate are left as they were.
     */
    public Books jsonToVO(JSONObject json) {
        setBookId(json.optLong("bookId"));
        setNameZh(json.optString("nameZh"));
        setNameEn(json.optString("nameEn"));
        setSubtitleCn(json.optString("subtitleCn"));
        setSubtitleEn(json.optString("subtitleEn"));
        setThumb(json.optString("thumb"));
        // Requires a "parts" key. opt returns null when the key is missing, and calling toString
        // on that null throws NullPointerException. Any value type is accepted here, so a plain
        // string "a,b" is stored as the text a,b.
        setParts(json.opt("parts").toString());
        // Set to null when "parts" is not a JSON array, even though parts itself was just filled
        // from the same key.
        setPartArray(json.optJSONArray("parts"));
        setEdition(json.optLong("edition"));
        setBookLang(json.optString("bookLang"));
        return this;
    }

    public void setChoosed(boolean choosed) {
        mChoosed = choosed;
    }

    /**
     * Reads the flag set by setChoosed. Cloning copies the flag, but jsonToVO does not reset it.
     */
    public boolean getChoosed() {
        return mChoosed;
    }

    /**
     * The only way to change mRate. No code in this class reads or computes a rate from other
     * fields.
     */
    public void setRate(double rate) {
        mRate = rate;
    }

    public double getRate() {
        return mRate;
    }
}
