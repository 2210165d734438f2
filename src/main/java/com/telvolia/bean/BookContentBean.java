/*
 * Carries the data for opening one book: a few scalar fields plus an ordered list of BookPageBean
 * pages, all reached through plain getters and setters with no parsing of its own. Both classes
 * are Serializable, so the whole structure, pages included, can be written as one object graph.
 * toString prints every field and, through the list, each page's own toString.
 */
package com.telvolia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 打开一本书的实体类
 */
public class BookContentBean implements Serializable {
    /**
     * Int fields start at 0 and object fields at null until their setters run; no setter checks
     * its value.
     */
    private int w;
    private int h;
    private int screen;
    private String kok_cl;
    private String book_mark;
    private String guide_thumb;
    private String eva_model;
    private String eva_txt;
    private String h5player_loc;
    private String h5player_loc_relative;
    private int max_scale;
    /**
     * getPages returns this same list, so edits through it change this bean; it is null until
     * setPages runs.
     */
    private List<BookPageBean> pages;
    /**
     * A non-static inner class: each page holds a hidden reference to the BookContentBean that
     * created it, so it is built as outer.new BookPageBean(), and serializing one page also writes
     * that enclosing bean and all its pages.
     */
    public class BookPageBean implements Serializable {
        private String name;
        private int type;
        /**
         * A plain int with no range check; nothing here ties it to the page's position in pages.
         */
        private int index;
        private String thumb;
        private String thumb_name;
        private String partno;
        private String page_id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getThumb_name() {
            return thumb_name;
        }

        public void setThumb_name(String thumb_name) {
            this.thumb_name = thumb_name;
        }

        public String getPartno() {
            return partno;
        }

        public void setPartno(String partno) {
            this.partno = partno;
        }

        public String getPage_id() {
            return page_id;
        }

        public void setPage_id(String page_id) {
            this.page_id = page_id;
        }

        /**
         * Prints only the page's own fields, not the enclosing bean, so printing the outer bean,
         * which prints each page, does not recurse.
         */
        @Override
        public String toString() {
            return "BookPageBean{" +
                    "name='" + name + '\'' +
                    ", type=" + type +
                    ", index=" + index +
                    ", thumb='" + thumb + '\'' +
                    ", thumb_name='" + thumb_name + '\'' +
                    ", partno='" + partno + '\'' +
                    ", page_id='" + page_id + '\'' +
                    '}';
        }
    }


    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public String getKok_cl() {
        return kok_cl;
    }

    public void setKok_cl(String kok_cl) {
        this.kok_cl = kok_cl;
    }

    public String getBook_mark() {
        return book_mark;
    }

    public void setBook_mark(String book_mark) {
        this.book_mark = book_mark;
    }

    public String getGuide_thumb() {
        return guide_thumb;
    }

    public void setGuide_thumb(String guide_thumb) {
        this.guide_thumb = guide_thumb;
    }

    public String getEva_model() {
        return eva_model;
    }

    public void setEva_model(String eva_model) {
        this.eva_model = eva_model;
    }

    public String getEva_txt() {
        return eva_txt;
    }

    public void setEva_txt(String eva_txt) {
        this.eva_txt = eva_txt;
    }

    public String getH5player_loc() {
        return h5player_loc;
    }

    public void setH5player_loc(String h5player_loc) {
        this.h5player_loc = h5player_loc;
    }

    public String getH5player_loc_relative() {
        return h5player_loc_relative;
    }

    public void setH5player_loc_relative(String h5player_loc_relative) {
        this.h5player_loc_relative = h5player_loc_relative;
    }

    public int getMax_scale() {
        return max_scale;
    }

    public void setMax_scale(int max_scale) {
        this.max_scale = max_scale;
    }

    public List<BookPageBean> getPages() {
        return pages;
    }

    public void setPages(List<BookPageBean> pages) {
        this.pages = pages;
    }

    /**
     * Output grows with the book: pages is printed through List.toString, one BookPageBean{...}
     * per page.
     */
    @Override
    public String toString() {
        return "BookContentBean{" +
                "w=" + w +
                ", h=" + h +
                ", screen=" + screen +
                ", kok_cl='" + kok_cl + '\'' +
                ", book_mark='" + book_mark + '\'' +
                ", guide_thumb='" + guide_thumb + '\'' +
                ", eva_model='" + eva_model + '\'' +
                ", eva_txt='" + eva_txt + '\'' +
                ", h5player_loc='" + h5player_loc + '\'' +
                ", h5player_loc_relative='" + h5player_loc_relative + '\'' +
                ", max_scale=" + max_scale +
                ", pages=" + pages +
                '}';
    }
}
