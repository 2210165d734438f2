/*
 * Holds one operation record (id, content, user id and a cTime value) with constructors for an
 * empty, id-only or full record, and a clone that copies all four fields.
 */
package com.telvolia.bean;

public class Operation implements Cloneable{
    private Long operatId;

    private String content;

    private Long userId;

    private Long cTime;

    public Operation() {
    }

    public Operation(Long operatId) {
        this.operatId = operatId;
    }

    public Operation(Long operatId, String content, Long userId, Long cTime) {
        this.operatId = operatId;
        this.content = content;
        this.userId = userId;
        this.cTime = cTime;
    }

    /**
     * Object.clone copies the fields one by one. Since Operation implements Cloneable, the catch
     * branch is not reached from this class. The copy holds the same immutable Long and String
     * values, so setting a field on one copy leaves the other untouched.
     */
    @Override
    public Object clone() {
        Operation operation = null;
        try{
            operation = (Operation)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return operation;
    }

    public Long getOperatId() {
        return operatId;
    }

    public void setOperatId(Long operatId) {
        this.operatId = operatId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCTime() {
        return cTime;
    }

    public void setCTime(Long cTime) {
        this.cTime = cTime;
    }

    @Override
    public String toString() {
        return "Operation{" +
                "operatId=" + operatId +
                ", content='" + content + '\'' +
                ", userId=" + userId +
                ", cTime=" + cTime +
                '}';
    }
}
