package com.telvolia.bean;

import com.telvolia.bookreader.note.NoteUnitData;

/*
【参数】
{
"userType":"student or teacher or parents",
"userId":"用户ID",
"pageId":"读取到第几页",
"pageIndex":"记录前端的scrollIndex",
"lessonName":"记录当前的课时名称",
"screenShotUrl":"截屏的URL",
"dateLong":"记录当前时间",
"bookId":"书籍ID",
"textNote":笔记内容
}*/

public class ContentData {
    /**
     * Plain holder with no constructor: the strings start null, and pageIndex and dateLong start
     * at 0.
     */
    public String userType;
    public String userId;
    public String pageId;
    public int pageIndex;
    public String lessonName;
    public String screenShotUrl;
    public long dateLong;
    public String bookId;
    public NoteUnitData textNote;
}
