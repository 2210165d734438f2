/*
 * Value for word guidance with no setters: the constructor sets a box plus the word and its
 * pinyin, and only getters follow, so a change means building a new instance.
 */
package com.telvolia.bookreader.bean;

/**
 * 字词引导：引导框的位置（原图坐标）和要引导的字词
 */
public class GuideWordInfo {
    private int left;
    private int top;
    private int right;
    private int bottom;
    private String word;    // 字词
    private String pinyin;  // 拼音

    /**
     * No check that left is below right or top below bottom; the box is kept exactly as passed.
     */
    public GuideWordInfo(int left, int top, int right, int bottom, String word, String pinyin) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.word = word;
        this.pinyin = pinyin;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public String getWord() {
        return word;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String toString() {
        return "GuideWordInfo{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", word='" + word + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
