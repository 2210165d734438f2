/*
 * One page of teacher or parent recommendations: the page index, the total page count and the
 * groups on that page, each stored exactly as set.
 */
package com.telvolia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 老师/家长推荐
 */
public class RecommendResultBean implements Serializable {
    /**
     * Nothing here fixes whether counting starts at 0 or 1, or checks the value against totalPage.
     */
    private int pageIndex;
    private int totalPage;    // 总页数
    private List<RecommendResult> data;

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

    public List<RecommendResult> getData() {
        return data;
    }

    public void setData(List<RecommendResult> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RecommendResultBean{" +
                "pageIndex=" + pageIndex +
                ", totalPage=" + totalPage +
                ", data=" + data +
                '}';
    }
}
