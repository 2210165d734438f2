/*
 * Serializable snapshot of reading statistics and interests. Most values are kept as Strings, and
 * read_minute is the only numeric field. Accessors pass values through unchanged with no defaults,
 * so any String getter can return null.
 */
package com.telvolia.mine.bean;

import java.io.Serializable;

public class ReadingTree implements Serializable {
    private String interest_en; //感兴趣的主题(英文)
    private String readingWordsZh;//阅读单词数
    /**
     * The book count is kept as text, so callers must parse it before doing arithmetic.
     */
    private String bk_nums;//阅读书籍本数
    private String interest; //感兴趣的主题
    /**
     * Defaults to 0 when never set, whereas the String counts default to null.
     */
    private int read_minute;//阅读分钟
    private String readingWordsEn;//阅读单词数(英文)

    public String getInterest_en() {
        return interest_en;
    }

    public void setInterest_en(String interest_en) {
        this.interest_en = interest_en;
    }

    public String getReadingWordsZh() {
        return readingWordsZh;
    }

    public void setReadingWordsZh(String readingWordsZh) {
        this.readingWordsZh = readingWordsZh;
    }

    public String getBk_nums() {
        return bk_nums;
    }

    public void setBk_nums(String bk_nums) {
        this.bk_nums = bk_nums;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public int getRead_minute() {
        return read_minute;
    }

    public void setRead_minute(int read_minute) {
        this.read_minute = read_minute;
    }

    public String getReadingWordsEn() {
        return readingWordsEn;
    }

    public void setReadingWordsEn(String readingWordsEn) {
        this.readingWordsEn = readingWordsEn;
    }

    @Override
    public String toString() {
        // read_minute is printed in quotes like the Strings, so 45 shows as read_minute='45', and
        // a null String shows as 'null'.
        return "ReadingTree{" +
                "interest_en='" + interest_en + '\'' +
                ", readingWordsZh='" + readingWordsZh + '\'' +
                ", bk_nums='" + bk_nums + '\'' +
                ", interest='" + interest + '\'' +
                ", read_minute='" + read_minute + '\'' +
                ", readingWordsEn='" + readingWordsEn + '\'' +
                '}';
    }
}
