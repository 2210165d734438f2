/*
 * Mutable record of one page's recording, with public fields read and written directly; only
 * recordPath has a getter, and toString prints every field.
 */
package com.telvolia.bean;

/**
 * 录音记录：一本书某一页的录音文件，本地路径和上传后的网络地址
 */
public class Record {
    public long userId;
    public long bookId;
    public int pageIndex;
    public String recordName;
    /**
     * Independent of recordUrl; either one may be null.
     */
    public String recordPath;
    public String recordUrl;
    /** 录音状态，取值见 RecordDB */
    public int status;

    public String getRecordPath() {
        return recordPath;
    }

    @Override
    public String toString() {
        return "Record{" +
                "userId=" + userId +
                ", bookId=" + bookId +
                ", pageIndex=" + pageIndex +
                ", recordName='" + recordName + '\'' +
                ", recordPath='" + recordPath + '\'' +
                ", recordUrl='" + recordUrl + '\'' +
                ", status=" + status +
                '}';
    }
}
