/*
 * Book row for the bookshelf adapters. getType always returns TYPE_CONTENT, so the adapters create
 * a ContentViewHolder and pass this entity to bindData. It wraps one ThirdBookBean and also
 * carries a class id, a title and a showMore flag. The fields default to null and false until
 * their setters are called.
 */
package com.telvolia.third.ui.bean;

/**
 * ContentEntity
 */
public class ContentEntity implements BaseEntity {
    private ThirdBookBean book;
    private String class_id;
    private String title_zh;
    private boolean showMore;

    public ThirdBookBean getBook() {
        return book;
    }

    public void setBook(ThirdBookBean book) {
        this.book = book;
    }

    public ContentEntity() {
    }

    @Override
    public String toString() {
        // Prints only the book; class_id, title_zh and showMore are left out.
        return "ContentEntity{" +
                "book=" + book +
                '}';
    }

    public ContentEntity(ThirdBookBean book) {
        this.book = book;
    }

    @Override
    public int getType() {
        return ThirdConstants.TYPE_CONTENT;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getTitle_zh() {
        return title_zh;
    }

    public void setTitle_zh(String title_zh) {
        this.title_zh = title_zh;
    }
}
