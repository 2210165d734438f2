/*
 * Holds one stored note row: JSON text, owner and page ids, created and modified times, a
 * timestamp, a sync tag and a page index, all as boxed types that may be null. Two ten-argument
 * constructors take the same fields in different orders, so the argument order at each call site
 * decides which field gets which value.
 */
package com.telvolia.bean;

public class NoteDbData {
    private String jsonStr;
    private String orginalId;
    private String pageId;
    private Long createdTime;
    private Long modyTime;
    private String userType;
    private Long userId;
    /**
     * Only the no-argument constructor keeps this 0; both full constructors overwrite it, with
     * null if null is passed.
     */
    private Long timestamp = 0l;
    private String sync_tag;
    private Integer pageIndex;

    public NoteDbData() {
    }

    /**
     * Argument order: jsonStr, userId, orginalId, pageId, createdTime, modyTime, userType,
     * timestamp, sync_tag, pageIndex.
     */
    public NoteDbData(String jsonStr, Long userId, String orginalId, String pageId, Long createdTime,Long modyTime, String userType, Long timestamp, String sync_tag, Integer pageIndex) {
        this.jsonStr = jsonStr;
        this.userId = userId;
        this.orginalId = orginalId;
        this.pageId = pageId;
        this.createdTime = createdTime;
        this.modyTime = modyTime;
        this.userType = userType;
        this.timestamp = timestamp;
        this.sync_tag = sync_tag;
        this.pageIndex = pageIndex;
    }

    /**
     * Same fields, starting with createdTime and userId and with jsonStr seventh; the overloads
     * differ only in parameters one (Long here, String above) and six (String here, Long above),
     * so a call with literal null in both of those places does not compile as ambiguous.
     */
    public NoteDbData(Long createdTime,Long userId, String orginalId, String pageId, Long modyTime, String userType, String jsonStr,  Long timestamp, String sync_tag, Integer pageIndex) {
        this.jsonStr = jsonStr;
        this.orginalId = orginalId;
        this.pageId = pageId;
        this.createdTime = createdTime;
        this.modyTime = modyTime;
        this.userType = userType;
        this.userId = userId;
        this.timestamp = timestamp;
        this.sync_tag = sync_tag;
        this.pageIndex = pageIndex;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getOrginalId() {
        return orginalId;
    }

    public void setOrginalId(String orginalId) {
        this.orginalId = orginalId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * Returns a boxed Long; assigning it to a long throws NullPointerException if a constructor or
     * setter stored null.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getModyTime() {
        return modyTime;
    }

    public void setModyTime(Long modyTime) {
        this.modyTime = modyTime;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * The sync_tag field is reached through getSyncTag and setSyncTag, so JavaBeans-style
     * introspection reports a property named syncTag, not sync_tag.
     */
    public String getSyncTag() {
        return sync_tag;
    }

    public void setSyncTag(String sync_tag) {
        this.sync_tag = sync_tag;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

}
