/*
 * Pairs a downloaded Book with a flag marking it for deletion. The flag defaults to false, so new
 * entries start unselected.
 */
package com.telvolia.abroad.settings.bean;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.corelib.net.SuperBean;

/**
 * 释放空间页中的已下载绘本
 */
public class DeleteBookBean extends SuperBean {
    private Book book;
    private boolean selected;    // 是否选中删除

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "DeleteBookBean{" +
                "book=" + book +
                ", selected=" + selected +
                '}';
    }
}
