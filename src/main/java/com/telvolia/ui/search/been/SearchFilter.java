/*
 * Serializable data holder for one filter category on the search page: a key, a Chinese and an
 * English title, and the options a user can pick, each an id and a display name held in the nested
 * Options class. Members only get, set and print values; nothing is validated, so any field may be
 * null.
 */
package com.telvolia.ui.search.been;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选分类
 */
public class SearchFilter implements Serializable {
    /**
     * Category identifier; no format or uniqueness is enforced here.
     */
    private String key;    // 分类
    private String titleZh;    // 中文名称
    private String titleEn;    // 英文名称
    private List<Options> options;    // 分类下的筛选项

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitleZh() {
        return titleZh;
    }

    public void setTitleZh(String titleZh) {
        this.titleZh = titleZh;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public List<Options> getOptions() {
        return options;
    }

    public void setOptions(List<Options> options) {
        this.options = options;
    }

    /**
     * String fields are quoted while options delegates to each Options.toString, giving output
     * such as key='k', options=[Options{id='1', name='a'}].
     */
    @Override
    public String toString() {
        return "SearchFilter{" +
                "key='" + key + '\'' +
                ", titleZh='" + titleZh + '\'' +
                ", titleEn='" + titleEn + '\'' +
                ", options=" + options +
                '}';
    }

    /**
     * 筛选项
     */
    public static class Options implements Serializable {
        /**
         * Kept as a String; nothing here links it back to the category key.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Options{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
