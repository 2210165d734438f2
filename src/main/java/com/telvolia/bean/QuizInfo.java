/*
 * Serializable link to a picture book's reading quiz plus the stars earned; stars is 0 before
 * setStars, and no range is enforced on it.
 */
package com.telvolia.bean;

import java.io.Serializable;

/**
 * 绘本的阅读测试
 */
public class QuizInfo implements Serializable {
    private String quizUrl;    // 测试页地址
    private int stars;    // 测试得到的星星数

    public String getQuizUrl() {
        return quizUrl;
    }

    public void setQuizUrl(String quizUrl) {
        this.quizUrl = quizUrl;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    @Override
    public String toString() {
        return "QuizInfo{" +
                "quizUrl='" + quizUrl + '\'' +
                ", stars=" + stars +
                '}';
    }
}
