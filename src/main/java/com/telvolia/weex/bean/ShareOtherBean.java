/*
 * Holds share-related fields as a Serializable bean; all are strings except mpType, which reads as
 * 0 when never set.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

public class ShareOtherBean implements Serializable {


    private String jump;
    private String mpId;
    private int mpType;
    private String path;

    public String getJump() {
        return jump;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public int getMpType() {
        return mpType;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // mpType is an int, but it is printed inside quotes like the string fields, so the default
        // appears as mpType='0'.
        return "ShareOtherBean{" +
                "jump='" + jump + '\'' +
                ", mpId='" + mpId + '\'' +
                ", mpType='" + mpType + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
