/*
 * Carries one page of bookshelf groups. It names its fields pageIndex, totalPage and data where
 * the other result beans use page, pages and list, so code that reads several of these beans needs
 * different getters for the same idea.
 */
package com.telvolia.category.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 书架分组
 */
public class BookshelfResultBean implements Serializable {
    /**
     * Defaults to 0, and there is no bounds check against totalPage.
     */
    private int pageIndex;
    private int totalPage;    // 总页数
    /**
     * Stays null until set.
     */
    private List<BookshelfBean> data;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<BookshelfBean> getData() {
        return data;
    }

    public void setData(List<BookshelfBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BookshelfResultBean{" +
                "pageIndex=" + pageIndex +
                ", totalPage=" + totalPage +
                ", data=" + data +
                '}';
    }
}
