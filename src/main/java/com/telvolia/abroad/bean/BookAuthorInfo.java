/*
 * Holds one server reply about whether a user may open a book, together with the book's resources,
 * a cause string and dictionary display names. isAccess combines the raw access flag with an
 * optional millisecond time window. isAccessTest reads the accessTest string as a boolean.
 */
package com.telvolia.abroad.bean;

import android.text.TextUtils;

import com.telvolia.corelib.net.SuperBean;

public class BookAuthorInfo extends SuperBean {
    private boolean access;
    private String accessTest;
    private BookResBean bookRes;
    private String cause;
    private String userId;
    private String bookId;
    /**
     * Window bounds are compared against System.currentTimeMillis(), so they are epoch
     * milliseconds; both 0 means no window.
     */
    private long limitStart;
    private long limitEnd;
    public static final String COPYRIGHT_EXPIRED ="CE" ;
    public static final String NO_VIP ="NV" ;
    private DictShowInfo dictShowInfo;
    private String cbk6;
    public long getLimitStart() {
        return limitStart;
    }

    public void setLimitStart(long limitStart) {
        this.limitStart = limitStart;
    }

    public boolean isAccess() {
        long currentTime = System.currentTimeMillis();
        // Both bounds zero skips the window and returns the raw flag; if only one is zero the
        // window still applies, for example start 0.
        if (limitStart == 0 && limitEnd == 0) {
            return access;
        } else {
            // Both bounds are exclusive: with start 1000 and end 2000, time 1500 passes but 2000
            // fails, and so does any time when access is false.
            if (access && limitStart < currentTime && limitEnd > currentTime) {
                return true;
            }else{
                return false;
            }
        }
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public boolean isAccessTest() {
        // Only the exact strings "1" and "true" count, so "TRUE", "0" and null all give false.
        return TextUtils.equals(accessTest, "1") || TextUtils.equals("true", accessTest);
    }

    public void setAccessTest(String accessTest) {
        this.accessTest = accessTest;
    }

    public long getLimitEnd() {
        return limitEnd;
    }

    public void setLimitEnd(long limitEnd) {
        this.limitEnd = limitEnd;
    }

    public BookResBean getBookRes() {
        return bookRes;
    }

    public void setBookRes(BookResBean bookRes) {
        this.bookRes = bookRes;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public DictShowInfo getDictShowInfo() {
        return dictShowInfo;
    }

    public void setDictShowInfo(DictShowInfo dictShowInfo) {
        this.dictShowInfo = dictShowInfo;
    }

    public String getCbk6() {
        return cbk6;
    }

    public void setCbk6(String cbk6) {
        this.cbk6 = cbk6;
    }

    @Override
    public String toString() {
        // Prints the raw access and accessTest fields, not the results of isAccess or
        // isAccessTest.
        return "BookAuthorInfo{" +
                "limitStart=" + limitStart +
                ", access=" + access +
                ", accessTest=" + accessTest +
                ", limitEnd=" + limitEnd +
                ", bookRes=" + bookRes +
                ", cause='" + cause + '\'' +
                ", userId='" + userId + '\'' +
                ", bookId='" + bookId + '\'' +
                ", dictShowInfo=" + dictShowInfo +
                ", cbk6='" + cbk6 + '\'' +
                '}';
    }
}
