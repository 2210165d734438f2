/*
 * Serializable holder for one follow-read item: a source path, two text strings, a list of
 * IntDouble pairs, a string list and a sentence flag, with no logic beyond toString.
 */
package com.telvolia.bookreader.bean;

import com.telvolia.corelib.bean.IntDouble;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FollowReadUnit  implements Serializable{
    public String sourcepath;
    public String textforasr;
    public String textforshow;
    public ArrayList<IntDouble> indexslist;
    public boolean beEnlishSentence = false;
    public List<String> pyList;


    @Override
    public String toString() {
        // toString reports only the two text fields and the flag; sourcepath, indexslist and
        // pyList are left out.
        return "FollowReadUnit{" +
                ", textforasr='" + textforasr + '\'' +
                ", textforshow='" + textforshow + '\'' +
                ", beEnlishSentence=" + beEnlishSentence +
                '}';
    }
}
