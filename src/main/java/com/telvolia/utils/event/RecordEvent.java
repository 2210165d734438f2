/*
 * Holds one recording event in public fields; eventType takes a code from 1 to 5, and the getter
 * and setter read and write the public record field.
 */
package com.telvolia.utils.event;

import com.telvolia.bean.Record;

public class RecordEvent {

    public Record record;

    public static final int UPLOADUPAI = 1;

    public static final int DOWNLOADFORMNET = 2;

    public static final int JRUPLOADRECORD = 3;

    public static final int STOPPLAY = 4;
    public static final int CONTINUE_PLAY = 5;
    public int eventType;  //事件状态
    public String fileName;  //文件名
    public String saveList; //保存上传好的文件列表

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }


}
