/*
 * Holds one book's data through plain getters and setters: its id, the Book, the access info typed
 * as BookAuthorInfo, and a BookSub value. toString prints all four fields, quoting the id and
 * rendering the rest through their own toString.
 */
package com.telvolia.abroad.bookshelf.entity;

import com.telvolia.abroad.bean.BookAuthorInfo;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.bean.BookSub;
import com.telvolia.corelib.net.SuperBean;

/**
 * 书籍信息：书（book）、权限（bookAccess）和书籍 id。bookSubInfo 由调用方另行解析后设置。
 */
public class BookInfoBean extends SuperBean {
    private String bookId;
    private Book book;
    private BookAuthorInfo bookAccess;
    private BookSub bookSubInfo;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public BookAuthorInfo getBookAccess() {
        return bookAccess;
    }

    public void setBookAccess(BookAuthorInfo bookAccess) {
        this.bookAccess = bookAccess;
    }

    public BookSub getBookSubInfo() {
        return bookSubInfo;
    }

    public void setBookSubInfo(BookSub bookSubInfo) {
        this.bookSubInfo = bookSubInfo;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, so an unset bookSubInfo shows as bookSubInfo=null.
        return "BookInfoBean{" +
                "bookId='" + bookId + '\'' +
                ", book=" + book +
                ", bookAccess=" + bookAccess +
                ", bookSubInfo=" + bookSubInfo +
                '}';
    }
}
