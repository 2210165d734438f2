/*
 * Carries one page of a "more books" result and accepts two field namings: page, pages and list,
 * or pageIndex, totalPage and books. Each getter falls back to its paired field, so callers get a
 * value whichever naming filled the bean.
 */
package com.telvolia.category.entity;

import com.telvolia.abroadlibrary.bean.Book;

import java.io.Serializable;
import java.util.List;

/**
 * 绘本更多
 */
public class BookMoreBean implements Serializable {


    private int page;
    private int pages;
    private List<Book> list;
    private List<Book> books;
    private String userId;
    private int pageIndex;
    private int totalPage;

    public int getPage() {
        // Zero counts as unset: if page is 0, pageIndex is returned, so page 0 with pageIndex 3
        // gives 3. getPageIndex mirrors this, and both give 0 only when both fields are 0;
        // getPages and getTotalPage pair pages and totalPage the same way.
        return page==0?pageIndex:page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages==0?totalPage:pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPageIndex() {
        return pageIndex==0?page:pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalPage() {
        return totalPage==0?pages:totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Book> getList() {
        // A non-empty books wins here, while getBooks prefers a non-empty list. When only one
        // holds items, both getters return it; when both hold items, each getter returns a
        // different list.
        if (books!=null&&books.size()>0){
            return books;
        }
        return list;
    }

    public void setList(List<Book> list) {
        this.list = list;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<Book> getBooks() {
        if (list!=null&&list.size()>0){
            return list;
        }
        return books;
    }

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    @Override
    public String toString() {
        return "BookMoreBean{" +
                "page=" + page +
                ", pages=" + pages +
                ", list=" + list +
                ", books=" + books +
                ", userId='" + userId + '\'' +
                '}';
    }
}
