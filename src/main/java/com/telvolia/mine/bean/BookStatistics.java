/*
 * Holds the figures for one card section: a total count and one page of books as a BookMoreBean.
 * Both are plain fields behind accessors, and toString prints both for logging.
 */
package com.telvolia.mine.bean;

import com.telvolia.category.entity.BookMoreBean;

import java.io.Serializable;

/**
 * 名片中的最近在读/我喜欢
 */
public class BookStatistics implements Serializable {
    private int total;
    private BookMoreBean books;    // 绘本（分页）

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public BookMoreBean getBooks() {
        return books;
    }

    public void setBooks(BookMoreBean books) {
        this.books = books;
    }

    @Override
    public String toString() {
        return "BookStatistics{" +
                "total=" + total +
                ", books=" + books +
                '}';
    }
}
