/*
 * Serializable ranking container whose only member is the nested RankTitle.
 */
package com.telvolia.bean;

import java.io.Serializable;

/**
 * 排行
 */
public class Rank implements Serializable {

    /**
     * 排行标题
     */
    public static class RankTitle implements Serializable {
        /**
         * The Chinese and English forms of a ranking title, each null until set, and neither
         * derived from the other.
         */
        private String titleZh;
        private String titleEn;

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

        @Override
        public String toString() {
            return "RankTitle{" +
                    "titleZh='" + titleZh + '\'' +
                    ", titleEn='" + titleEn + '\'' +
                    '}';
        }
    }
}
