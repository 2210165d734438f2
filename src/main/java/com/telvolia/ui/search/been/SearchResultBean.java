/*
 * Serializable data holder for one page of keyword search results: a heading in Chinese and
 * English, the page index, the total page count and the books found. It only carries values; no
 * paging arithmetic or bounds checks happen here, so pageIndex may exceed totalPage and data may
 * be null.
 */
package com.telvolia.ui.search.been;

import com.telvolia.abroadlibrary.bean.Book;

import java.io.Serializable;
import java.util.List;

/**
 * 关键字搜索结果
 */
public class SearchResultBean implements Serializable {
    private String searchTitleZh;    // 结果标题
    /**
     * English counterpart of searchTitleZh; either may be null independently.
     */
    private String searchTitleEn;
    /**
     * Compare with totalPage to tell whether more pages remain.
     */
    private int pageIndex;
    private int totalPage;    // 总页数
    private List<Book> data;    // 搜索到的绘本

    public String getSearchTitleZh() {
        return searchTitleZh;
    }

    public void setSearchTitleZh(String searchTitleZh) {
        this.searchTitleZh = searchTitleZh;
    }

    public String getSearchTitleEn() {
        return searchTitleEn;
    }

    public void setSearchTitleEn(String searchTitleEn) {
        this.searchTitleEn = searchTitleEn;
    }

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

    public List<Book> getData() {
        return data;
    }

    public void setData(List<Book> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SearchResultBean{" +
                "searchTitleZh='" + searchTitleZh + '\'' +
                ", searchTitleEn='" + searchTitleEn + '\'' +
                ", pageIndex=" + pageIndex +
                ", totalPage=" + totalPage +
                ", data=" + data +
                '}';
    }
}
