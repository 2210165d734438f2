/*
 * Serializable data holder for one page of a filtered book listing: the current page, the total
 * page count and the books on that page, with plain getters, setters and a toString for logging.
 */
package com.telvolia.ui.search.been;

import com.telvolia.abroadlibrary.bean.Book;

import java.io.Serializable;
import java.util.List;

/**
 * 按条件筛选的结果
 */
public class FilterResultBean implements Serializable {
    /**
     * Not checked against pages here, so page may exceed the total.
     */
    private int page;
    private int pages;    // 总页数
    private List<Book> bookBaseInfos;    // 筛选到的绘本

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<Book> getBookBaseInfos() {
        return bookBaseInfos;
    }

    public void setBookBaseInfos(List<Book> bookBaseInfos) {
        this.bookBaseInfos = bookBaseInfos;
    }

    /**
     * Prints the list through its own toString, so each Book's toString appears; a null list
     * prints as null.
     */
    @Override
    public String toString() {
        return "FilterResultBean{" +
                "page=" + page +
                ", pages=" + pages +
                ", bookBaseInfos=" + bookBaseInfos +
                '}';
    }
}
