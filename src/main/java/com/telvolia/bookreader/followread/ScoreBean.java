/*
 * Serializable evaluation result for follow-reading: an overall int score plus a list of per-word
 * entries, each a nested serializable pair of word and score.
 */
package com.telvolia.bookreader.followread;

import java.io.Serializable;
import java.util.List;

/**
 * 跟读评测结果（evalJson）
 */
public class ScoreBean implements Serializable {
    private int score;    // 总分（各词平均）
    /**
     * May be null when unset; the getter returns the stored list itself.
     */
    private List<DetailBean> detail;    // 逐词得分

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "ScoreBean{" +
                "score=" + score +
                ", detail=" + detail +
                '}';
    }

    /**
     * 一个词的得分
     */
    public static class DetailBean implements Serializable {
        /**
         * Both fields are private with plain accessors, and the class is Serializable so a
         * ScoreBean with its details can be serialized as a whole.
         */
        private String mWord;    // 单词/字
        private int mScore;    // 得分

        public String getmWord() {
            return mWord;
        }

        public void setmWord(String mWord) {
            this.mWord = mWord;
        }

        public int getmScore() {
            return mScore;
        }

        public void setmScore(int mScore) {
            this.mScore = mScore;
        }

        @Override
        public String toString() {
            return "DetailBean{" +
                    "mWord='" + mWord + '\'' +
                    ", mScore=" + mScore +
                    '}';
        }
    }
}
