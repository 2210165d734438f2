package com.telvolia.bookreader.followread;

import com.telvolia.corelib.bean.IntDouble;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
评测的原始数据
 */
public class FollowReadData implements Serializable {
    /**
     * Sentence shown in the row.
     */
    public String text;
    public String textfortest;

    /**
     * Null means the sentence has no evaluation yet. When set, the adapter reads "score" and
     * "detail" from it.
     */
    public JSONObject evaljson;
    public String sourcepath;
    /**
     * An empty or null path disables the playback button for this row.
     */
    public String userdatapath;
    public String userdatapath_server;
    public long timestamp;
    public ArrayList<IntDouble> indexslist;
    public List<String> pyList;
    public boolean englishsentence = false;
    public int sync_tag = 0;

    @Override
    public String toString() {
        return "FollowReadData{" +
                ", text='" + text + '\'' +
                ", textfortest='" + textfortest + '\'' +
                ", evaljson='" + evaljson + '\'' +
                '}';
    }
}
