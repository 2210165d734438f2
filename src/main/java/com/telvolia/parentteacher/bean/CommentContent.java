/*
 * Carries one review to submit: the book id as an int, the comment text and a float score, each
 * behind a plain getter and setter.
 */
package com.telvolia.parentteacher.bean;

/**
 * 提交的书评：书 id、评论文字和评分。
 */
public class CommentContent {
    private int bid;
    private String comment;
    private float score;

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
