/*
 * Groups a book id with three related objects from other packages, under SuperBean. The fields are
 * independent of one another: bookId is not checked against book, and any of them may be null.
 */
package com.telvolia.weex.bean;

import com.telvolia.abroad.bean.BookAuthorInfo;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.bean.BookSub;
import com.telvolia.corelib.net.SuperBean;

/**
 * weex 传递过来的book原始信息
 */

public class WeexBookBean extends SuperBean {


    private String bookId;
    private BookSub bookSub;
    /**
     * The field is named bookAccess but typed BookAuthorInfo, and its getter and setter both use
     * the bookAccess name.
     */
    private BookAuthorInfo bookAccess;
    private Book book;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public BookSub getBookSub() {
        return bookSub;
    }

    public void setBookSub(BookSub bookSub) {
        this.bookSub = bookSub;
    }

    public BookAuthorInfo getBookAccess() {
        return bookAccess;
    }

    public void setBookAccess(BookAuthorInfo bookAccess) {
        this.bookAccess = bookAccess;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, so how much detail appears depends on
        // those classes; null ones print as null.
        return "WeexBookBean{" +
                "bookId='" + bookId + '\'' +
                ", bookSub=" + bookSub +
                ", bookAccess=" + bookAccess +
                ", book=" + book +
                '}';
    }
}
