/*
 * Mutable bean for one BOOK_DOWNLOAD row. DownloadDBUtils.query fills it column by column through
 * the setters, and insertOrReplace reads it back through the getters, so each field pairs with one
 * column. Fields stay 0 or null until set, and a null path, url or code is stored as SQL NULL.
 */
package com.telvolia.download.model;

/**
 * 图书分包下载记录：一个分包（zip）一条，id 为下载任务的 id
 */
public class JrDownloadModel {

    /**
     * Stored as the table's primary key, so inserting another model with the same id replaces the
     * stored row.
     */
    private long id;
    private long bookId;
    private String path;
    private String url;
    private String code;
    private long edition;
    private int zipCount;
    /** 1 已下载完成，0 未完成 */
    private int download;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getEdition() {
        return edition;
    }

    public void setEdition(long edition) {
        this.edition = edition;
    }

    public int getZipCount() {
        return zipCount;
    }

    public void setZipCount(int zipCount) {
        this.zipCount = zipCount;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    @Override
    public String toString() {
        return "JrDownloadModel{" +
                "id=" + id +
                ", bookId=" + bookId +
                ", path='" + path + '\'' +
                ", url='" + url + '\'' +
                ", code='" + code + '\'' +
                ", edition=" + edition +
                ", zipCount=" + zipCount +
                ", download=" + download +
                '}';
    }
}
