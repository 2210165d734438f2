/*
 * Holds one book's follow-read results for one user: a map from page index to a long score, the
 * user id and a completion flag. It offers a no-argument constructor, one that sets all four
 * fields, and plain accessors.
 */
package com.telvolia.abroadlibrary.bean;

import java.util.Map;

/**
 * Follow-read scores of one book: page index to score. The book id is the key of the table.
 */
public class FollowReadBean {

    /**
     * Stays 0 until it is set when the no-argument constructor is used.
     */
    private long bookId;
    private Map<Integer, Long> followReadMap;
    private long userId;
    private boolean complete;

    public FollowReadBean() {
    }

    public FollowReadBean(long bookId, Map<Integer, Long> followReadMap, long userId, boolean complete) {
        this.bookId = bookId;
        // The map is stored as passed, not copied, so later changes the caller makes to it show up
        // here.
        this.followReadMap = followReadMap;
        this.userId = userId;
        this.complete = complete;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public Map<Integer, Long> getFollowReadMap() {
        return followReadMap;
    }

    public void setFollowReadMap(Map<Integer, Long> followReadMap) {
        this.followReadMap = followReadMap;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Named getComplete rather than isComplete, though it returns a boolean.
     */
    public boolean getComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public String toString() {
        return "FollowReadBean{" +
                "bookId=" + bookId +
                ", followReadMap=" + followReadMap +
                ", userId=" + userId +
                ", complete=" + complete +
                '}';
    }
}
