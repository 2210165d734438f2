/*
 * Carries one reading update in public fields; eventType holds ERROR or one of the three success
 * codes, 1 to 3.
 */
package com.telvolia.utils.event;

/**
 * 阅读事件
 */
public class ReadEvent {

    public static final int ERROR = -1;
    public static final int SUCCESS_PAGEID = 1;   //传递当前阅读页面的值
    public static final int SUCCESS_PAGENUMBER = 2; //传递当前总页数的页面;
    public static final int SUCCESS_FIRST_LIKE = 3;    //第一次点赞

    public String pageId;  //当前页面中的pageID
    public int pageIndex;  //从总数中获取的页面下标
    public int eventType;   //事件状态
    public int currentNavPosition; // 导航条上:对应位置
}
