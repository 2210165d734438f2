/*
 * Holds one page of bookshelf rows and accepts both the page, pages and list naming and the
 * pageIndex, totalPage and data naming. The getters resolve each pair from whichever field holds a
 * value, so callers can read either name.
 */
package com.telvolia.category.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 书架
 */
public class BookshelfListResultBean implements Serializable {

    private int pages;
    private int page;
    private String userId;
    private List<BookshelfBean> list;
    private List<BookshelfBean> data;
    private int pageIndex;
    private int totalPage;

    public int getPages() {
        // getPages and getPage prefer totalPage and pageIndex when above zero, while getTotalPage
        // and getPageIndex prefer pages and page. For example, page 2 with pageIndex 5 gives
        // getPage 5 but getPageIndex 2; the two agree when either field is 0.
        return totalPage>0?totalPage:pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPage() {
        return pageIndex>0?pageIndex:page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<BookshelfBean> getList() {
        // list and data use the same cross-fallback: each getter returns the other field when that
        // field is non-empty.
        if (data!=null&&data.size()>0){
            return data;
        }
        return list;
    }

    public void setList(List<BookshelfBean> list) {
        this.list = list;
    }

    public List<BookshelfBean> getData() {
        if (list!=null&&list.size()>0){
            return list;
        }
        return data;
    }

    public void setData(List<BookshelfBean> data) {
        this.data = data;
    }

    public int getPageIndex() {
        return page>0?page:pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalPage() {
        return pages>0?pages:totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        return "BookshelfListResultBean{" +
                "pages=" + pages +
                ", page=" + page +
                ", userId='" + userId + '\'' +
                ", list=" + list +
                ", data=" + data +
                ", pageIndex=" + pageIndex +
                ", totalPage=" + totalPage +
                '}';
    }
}
