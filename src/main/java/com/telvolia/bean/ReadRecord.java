/*
 * Serializable reading session for one user and book with enter and exit times, built by either
 * constructor and turned into an upload JSON object by toJOSNobj.
 */
package com.telvolia.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 阅读器的阅读记录（进入、退出时间）
 */
public class ReadRecord implements Serializable {
    private long userId;
    private long bookId;
    private long enterTime;    // 进入阅读的时间
    private long outTime;    // 退出阅读的时间

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    /**
     * Leaves all four fields at 0 so they can be filled through setters.
     */
    public ReadRecord() {
    }

    public ReadRecord(long userId, long bookId, long enterTime, long outTime) {
        this.userId = userId;
        this.bookId = bookId;
        this.enterTime = enterTime;
        this.outTime = outTime;
    }

    /**
     * 转为上传用的json对象
     */
    public static JSONObject toJOSNobj(ReadRecord readRecord) {
        // Each field goes in under its own name as a number, so bookId 42 becomes "bookId":42; if
        // a put throws, the partly filled object is still returned. A null readRecord throws
        // NullPointerException.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", readRecord.getUserId());
            json.put("bookId", readRecord.getBookId());
            json.put("enterTime", readRecord.getEnterTime());
            json.put("outTime", readRecord.getOutTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return "ReadRecord{" +
                "userId=" + userId +
                ", bookId=" + bookId +
                ", enterTime=" + enterTime +
                ", outTime=" + outTime +
                '}';
    }
}
