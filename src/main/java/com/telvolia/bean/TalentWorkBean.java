/*
 * Serializable result for one page of original works, holding the page number, the total page
 * count and that page's Book list; setters store values as given, including a null list.
 */
package com.telvolia.bean;

import com.telvolia.abroadlibrary.bean.Book;

import java.io.Serializable;
import java.util.List;

/**
 * 达人原创作品
 */
public class TalentWorkBean implements Serializable {
    /**
     * Page this batch belongs to; nothing here checks it against totalPage.
     */
    private int page;
    private int totalPage;    // 总页数
    private List<Book> books;    // 原创作品

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Book> getBooks() {
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    @Override
    public String toString() {
        return "TalentWorkBean{" +
                "page=" + page +
                ", totalPage=" + totalPage +
                ", books=" + books +
                '}';
    }
}
