/*
 * Wraps one Book as a recommendation list entry, with an optional subtitle header and two flags:
 * whether the entry is a "more" item and whether it should lead to the book detail. getType always
 * returns the book category constant.
 */
package com.telvolia.category.entity;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.utils.Constants;

/**
 * book
 */
public class BookCategoryEntity implements BaseCategoryEntity {

    private Book book;
    private boolean isMore;
    private SubTitleEntity subTitleEntity;
    private boolean toBookDetail;

    public Book getBook() {
        return book;
    }

    public void setBook(Book book) {
        this.book = book;
    }

    /**
     * toString reports only the book and the more flag; the subtitle and the detail flag are left
     * out.
     */
    @Override
    public String toString() {
        return "BookCategoryEntity{" +
                "book=" + book +
                ", isMore=" + isMore +
                '}';
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public SubTitleEntity getSubTitleEntity() {
        return subTitleEntity;
    }

    public void setSubTitleEntity(SubTitleEntity subTitleEntity) {
        this.subTitleEntity = subTitleEntity;
    }

    public boolean isToBookDetail() {
        return toBookDetail;
    }

    public void setToBookDetail(boolean bookDetail) {
        toBookDetail = bookDetail;
    }

    @Override
    public int getType() {
        return Constants.CATEGORY_BOOK;
    }
}
