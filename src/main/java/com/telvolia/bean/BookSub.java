/*
 * Holds the bundling and payment details attached to one book. The details are filled either
 * through the constructor and setters or from a JSON object by jsonToVO. jsonToVO first keeps the
 * raw JSON text in jsonStr, then builds the nested Flag, PayStyle and ShowInfo from their own
 * sub-objects, then reads the scalar keys; it mutates and returns the same instance. The inner
 * Flag parses its three numeric fields the same way. clone on both types is a shallow field copy,
 * so a cloned BookSub shares its nested objects with the original.
 */
package com.telvolia.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class BookSub implements java.io.Serializable,Cloneable {
    private Flag flag;
    private Integer isNew;
    private PayStyle payStyle;
    private ShowInfo showInfo;
    private Integer bsId;
    private Long lastModifyDate;
    //书籍来源数据 jr ghz
    private String readSource="jr";
    //解析时的原始json数据
    public String jsonStr="";

    /**
     * Defaults to 0, so a BookSub from the no-arg constructor reports "not finished" until
     * jsonToVO or a setter changes it.
     */
    private Integer readingFinished = 0; // 是否读完，1 已读完，0 未读完
	//书籍状态：<li>1单书独卖  <li>2单书捆绑  <li>3单书捆绑、单书独卖
    public int usageType;
    public String payLink;//交易链接
    public int freePageNum; //试读页码

    public BookSub() {
        super();
    }

    public BookSub(Flag flag, Integer isNew, PayStyle payStyle, ShowInfo showInfo, Integer bsId, Long lastModifyDate, String readSource, String jsonStr, Integer readingFinished) {
        this.flag = flag;
        this.isNew = isNew;
        this.payStyle = payStyle;
        this.showInfo = showInfo;
        this.bsId = bsId;
        this.lastModifyDate = lastModifyDate;
        this.readSource = readSource;
        this.jsonStr = jsonStr;
        this.readingFinished = readingFinished;
    }

    /**
     * Object.clone copies fields one for one, so flag, payStyle and showInfo stay shared between
     * the copy and the original. The catch branch returns null, but Object.clone does not throw
     * here because the class implements Cloneable.
     */
    public BookSub clone() {
        try {
            return (BookSub) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Flag getFlag() {
        return flag;
    }

    public void setFlag(Flag flag) {
        this.flag = flag;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public PayStyle getPayStyle() {
        return payStyle;
    }

    public void setPayStyle(PayStyle payStyle) {
        this.payStyle = payStyle;
    }

    public Integer getBsId() {
        return bsId;
    }

    public void setBsId(Integer bsId) {
        this.bsId = bsId;
    }

    public Long getLastModifyDate() {
        return lastModifyDate;
    }

    public void setLastModifyDate(Long lastModifyDate) {
        this.lastModifyDate = lastModifyDate;
    }

    public String getReadSource() {
        return readSource;
    }

    public void setReadSource(String readSource) {
        this.readSource = readSource;
    }

    public ShowInfo getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(ShowInfo showInfo) {
        this.showInfo = showInfo;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setReadingFinished(Integer readingFinished) {
        this.readingFinished = readingFinished;
    }

    public Integer getReadingFinished() {
        return readingFinished;
    }

    /**
     * Leaves out readingFinished, usageType, payLink and freePageNum, and prints jsonStr in full,
     * so the output grows with the size of the parsed JSON.
     */
    @Override
    public String toString() {
        return "BookSub{" +
                "flag=" + flag +
                ", isNew=" + isNew +
                ", payStyle=" + payStyle +
                ", showInfo=" + showInfo +
                ", bsId=" + bsId +
                ", lastModifyDate=" + lastModifyDate +
                ", readSource='" + readSource + '\'' +
                ", jsonStr='" + jsonStr + '\'' +
                '}';
    }

    /**
     * Fills this instance from object and returns it; a null object returns null and leaves every
     * field as it was. Absent keys take the org.json defaults: 0 for the numbers and an empty
     * string for readSource and payLink, so a JSON without readSource replaces the default "jr"
     * with "".
     */
    public BookSub jsonToVO(JSONObject object) {
        if (object == null) {
            return null;
        }
        // Set before any parsing, so jsonStr holds the full input text, nested objects included,
        // even if a later step throws.
        jsonStr = object.toString();
        // Flag is a non-static inner class, so this creation binds the new Flag to this BookSub as
        // its enclosing instance.
        BookSub.Flag flag = new BookSub.Flag();
        PayStyle payStyle = new PayStyle();
        ShowInfo showInfo = new ShowInfo();

        // Each nested value is parsed into a clone of a fresh instance. When the "flag" key is
        // missing, optJSONObject gives null and Flag.jsonToVO returns null, so the flag field
        // becomes null rather than an empty Flag.
        setFlag(((BookSub.Flag) flag.clone()).jsonToVO(object.optJSONObject("flag")));  //书籍的种类
        setIsNew(object.optInt("isNew")); //是否新刊 1 新刊推荐  2 新刊
        setPayStyle(((PayStyle) payStyle.clone()).jsonToVO(object.optJSONObject("payStyle")));
        setShowInfo(((ShowInfo) showInfo.clone()).jsonToVO(object.optJSONObject("showInfo")));
        setBsId(object.optInt("bsId"));
        setLastModifyDate(object.optLong("lastModifyDate"));
        setReadSource(object.optString("readSource"));
        setReadingFinished(object.optInt("readingFinished"));

        // These three public fields are assigned directly, without setters.
        usageType = object.optInt("usageType");
        payLink = object.optString("payLink");
        freePageNum = object.optInt("freePageNum");

        return this;
    }

    /**
     * Holds suffix and the limitStart/limitEnd pair read from the "flag" sub-object; being
     * non-static, every Flag needs an enclosing BookSub.
     */
    public class Flag implements Serializable,Cloneable {

        private Integer suffix;
        private Long limitStart;
        private Long limitEnd;

        public Flag() {
        }

        public Flag(Integer suffix, Long limitStart, Long limitEnd) {
            this.suffix = suffix;
            this.limitStart = limitStart;
            this.limitEnd = limitEnd;
        }

        public Integer getSuffix() {
            return suffix;
        }

        /**
         * Shallow copy like BookSub.clone; the fields are immutable boxed numbers, so the copy can
         * be changed through its setters without affecting the original.
         */
        @Override
        public Object clone() {
            try {
                return (Flag) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return null;
            }
        }

        public void setSuffix(Integer suffix) {
            this.suffix = suffix;
        }

        public Long getLimitStart() {
            return limitStart;
        }

        public void setLimitStart(Long limitStart) {
            this.limitStart = limitStart;
        }

        public Long getLimitEnd() {
            return limitEnd;
        }

        public void setLimitEnd(Long limitEnd) {
            this.limitEnd = limitEnd;
        }

        @Override
        public String toString() {
            return "Flag{" +
                    "suffix=" + suffix +
                    ", limitStart=" + limitStart +
                    ", limitEnd=" + limitEnd +
                    '}';
        }

        /**
         * Returns null for a null object; otherwise missing keys become 0, so a Flag parsed from
         * {} has suffix 0 and both limits 0.
         */
        public Flag jsonToVO(JSONObject object) {

            if (object == null) {
                return null;
            }

            setSuffix(object.optInt("suffix"));
            setLimitStart(object.optLong("limitStart"));
            setLimitEnd(object.optLong("limitEnd"));

            return this;
        }
    }
}
