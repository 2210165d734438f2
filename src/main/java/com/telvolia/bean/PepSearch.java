/*
 * Holds a list of Data result entries plus pagenum and total counts; Data is a non-static inner
 * class, so each entry must be created through a PepSearch instance and is serialized with it.
 */
package com.telvolia.bean;

import java.io.Serializable;
import java.util.List;

public class PepSearch implements Serializable {
    public List<Data> data;
    public int pagenum;
    public int total;

   public class Data implements Serializable {
        public String Type;
        public String alpha;
        public long createdTime;
        public long modyTime;
        public String orginalId;
        public String pageId;
        public int pageIndex;
        public String pageName;
        public String rect;
        public String text;
        public long timestamp;
        public String userType;
    }
}
