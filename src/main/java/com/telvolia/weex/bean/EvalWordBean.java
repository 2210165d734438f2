/*
 * Serializable pair of a word and an int score, with accessors and a toString.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

/**
 * 逐词评测结果：mWord 为单词，mScore 为该词得分（0-100）。JSON 的键名同字段名。
 */
public class EvalWordBean implements Serializable {

    private String mWord;
    /**
     * No range is enforced here; any int is stored as given, and the default is 0.
     */
    private int mScore;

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
        return "EvalWordBean{" +
                "mWord='" + mWord + '\'' +
                ", mScore=" + mScore +
                '}';
    }
}
