/*
 * Builds a navigation tree: a unit with name, id, count, a list of lessons and a list of pages,
 * where each lesson again carries its own pages list. Pages and Lessons are non-static inner
 * classes, so each one is tied to an enclosing NavMenu instance.
 */
package com.telvolia.bean;

import java.io.Serializable;
import java.util.List;

public class NavMenu implements Serializable {
    public String unitName;
    public int unitId;
    public int dataCount;
    public List<Lessons> lessons;
    public List<Pages> pages;

    /**
     * The two lists are stored by reference, not copied, so later changes to the caller's lists
     * show through this object.
     */
    public NavMenu(String unitName, int unitId, int dataCount, List<Lessons> lessons,List<Pages> pages) {
        this.unitName = unitName;
        this.unitId = unitId;
        this.dataCount = dataCount;
        this.lessons = lessons;
        this.pages = pages;
    }

    @Override
    public String toString() {
        // The unit-level pages list is left out of this string; pages only appear through each
        // lesson's own toString.
        return "NavMenu{" +
                "unitName='" + unitName + '\'' +
                ", unitId=" + unitId +
                ", dataCount=" + dataCount +
                ", lessons=" + lessons +
                '}';
    }

    /**
     * Because this class is inner and not static, it must be created as menu.new Pages(...); each
     * instance keeps a hidden reference to that NavMenu, which is serialized along with it.
     */
    public class Pages implements Serializable {
        public int dataCount;
        public long lastTimestamp;
        public String pageId;

        public Pages(int dataCount, long lastTimestamp, String pageId) {
            this.dataCount = dataCount;
            this.lastTimestamp = lastTimestamp;
            this.pageId = pageId;
        }

        @Override
        public String toString() {
            return "Page{" +
                    "dataCount=" + dataCount +
                    ", lastTimestamp=" + lastTimestamp +
                    ", pageId='" + pageId + '\'' +
                    '}';
        }
    }
    /**
     * Also an inner class bound to a NavMenu instance; its pages list is separate from the
     * enclosing NavMenu's pages list.
     */
    public class Lessons implements Serializable {
        public int dataCount;
        public int lessonId;
        public String lessonName;
        public List<Pages> pages;

        public Lessons(int dataCount, int lessonId, String lessonName, List<Pages> pages) {
            this.dataCount = dataCount;
            this.lessonId = lessonId;
            this.lessonName = lessonName;
            this.pages = pages;
        }

        @Override
        public String toString() {
            return "Lessons{" +
                    "dataCount=" + dataCount +
                    ", lessonId=" + lessonId +
                    ", lessonName='" + lessonName + '\'' +
                    ", pages=" + pages +
                    '}';
        }
    }
}
