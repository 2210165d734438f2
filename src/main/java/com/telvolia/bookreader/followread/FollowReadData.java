/*
 * Holds one follow-read sentence: its display text, the text sent for testing, the evaluation
 * result as JSON, audio paths, a timestamp, word index pairs and a pinyin list. evaljson is
 * transient, so writeObject and readObject carry it by hand as a string after the default fields.
 */
package com.telvolia.bookreader.followread;

import com.telvolia.corelib.bean.IntDouble;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
评测的原始数据
 */
public class FollowReadData implements Serializable {
    public String text;
    public String textfortest;

    public transient JSONObject evaljson;
    public String sourcepath;
    public String userdatapath;
    public String userdatapath_server;
    public long timestamp;
    public ArrayList<IntDouble> indexslist;
    public List<String> pyList;
    public boolean englishsentence = false;
    public int sync_tag = 0;

    /**
     * Writes the default fields first, then evaljson as its string, or null; readObject must read
     * them back in this same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(evaljson == null ? null : evaljson.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String json = (String) in.readObject();
        try {
            // A null string restores a null evaljson; a string that will not parse fails the whole
            // read as InvalidObjectException.
            evaljson = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            throw new InvalidObjectException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return "FollowReadData{" +
                ", text='" + text + '\'' +
                ", textfortest='" + textfortest + '\'' +
                ", evaljson='" + evaljson + '\'' +
                '}';
    }
}
