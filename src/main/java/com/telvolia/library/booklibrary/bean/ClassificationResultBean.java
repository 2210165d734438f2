/*
 * One paged response built on SuperBean, holding the page index, the total page count and a list
 * of ClassificationBean entries; it has only getters, setters and a toString that prints all three
 * fields.
 */
package com.telvolia.library.booklibrary.bean;

import com.telvolia.corelib.net.SuperBean;

import java.util.List;

/**
 * 书库：按分类列出的绘本
 */
public class ClassificationResultBean extends SuperBean {
    private int pageIndex;
    private int totalPage;    // 总页数
    /**
     * Null until set; getData returns the stored list itself, not a copy.
     */
    private List<ClassificationBean> data;    // 分类及其绘本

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

    public List<ClassificationBean> getData() {
        return data;
    }

    public void setData(List<ClassificationBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ClassificationResultBean{" +
                "pageIndex=" + pageIndex +
                ", totalPage=" + totalPage +
                ", data=" + data +
                '}';
    }
}
