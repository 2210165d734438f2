/*
 * Holds one reading-time record for a book and a user, with a map from page index to milliseconds
 * read. JobCompletedStatusBeanDao stores it, with the map turned into text.
 */
package com.telvolia.abroadlibrary.bean;

import java.util.Map;

/**
 * How long a user has read each page of a book for a reading job: page index to milliseconds.
 */
public class JobCompletedStatusBean {

    /**
     * This is a boxed Long so that null can mark a record that has not been inserted yet; the DAO
     * then lets SQLite assign the id.
     */
    private Long id;
    private long bookId;
    private long userId;
    /**
     * This may be null; the DAO then stores NULL and reads it back as null, not as an empty map.
     */
    private Map<Integer, Long> readMap;

    public JobCompletedStatusBean() {
    }

    public JobCompletedStatusBean(Long id, long bookId, long userId, Map<Integer, Long> readMap) {
        this.id = id;
        this.bookId = bookId;
        this.userId = userId;
        this.readMap = readMap;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Map<Integer, Long> getReadMap() {
        return readMap;
    }

    public void setReadMap(Map<Integer, Long> readMap) {
        this.readMap = readMap;
    }

    @Override
    public String toString() {
        return "JobCompletedStatusBean{" +
                "id=" + id +
                ", bookId=" + bookId +
                ", userId=" + userId +
                ", readMap=" + readMap +
                '}';
    }
}
