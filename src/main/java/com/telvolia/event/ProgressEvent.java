/*
 * Public-field progress message, chosen by eventType (refreshProcess or book_delete), with
 * progress as int and float, two book ids, a status and the Books object.
 */
package com.telvolia.event;

import com.telvolia.bean.Books;

/**
 * 进度条消息提示
 *  
 */
public class ProgressEvent{

    public static final int refreshProcess = 0x3;
    public static final int book_delete = 0x65;

    public ProgressEvent(int eventType) {
        this.eventType = eventType;
    }

    public int eventType;
    public int process;
    public float processF;
    public long bookId;
    public long bookOriginalId;
    public int status;
    public Books book;

    @Override
    public String toString() {
        // process and processF are left out of this string.
        return "ProgressEvent{" +
                "eventType=" + eventType +
                ", bookId=" + bookId +
                ", status=" + status +
                ", book=" + book +
                '}';
    }
}
