/*
 * Holder for the arguments of one operation message; which fields matter depends on opt, and
 * getOpt returns an empty string instead of null so callers can compare it directly.
 */
package com.telvolia.ai;

/**
 * "operation" 消息的操作内容：opt 为操作名（showWordStroke、openBook、gotToPageIndex），其余为参数
 */
public class AiResponseOtherData {
    private String opt;
    private String hansWord;
    private String bookOId;
    private int pageIndex;

    public String getOpt() {
        return opt == null ? "" : opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getHansWord() {
        return hansWord;
    }

    public void setHansWord(String hansWord) {
        this.hansWord = hansWord;
    }

    public String getBookOId() {
        return bookOId;
    }

    public void setBookOId(String bookOId) {
        this.bookOId = bookOId;
    }

    /**
     * Stays 0 when no page index was set, which looks the same as page 0.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
