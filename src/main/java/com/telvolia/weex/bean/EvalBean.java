/*
 * Serializable result of a whole-sentence evaluation, made of an overall score, a per-word detail
 * list and a tid value.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评测返回信息 整句评测
 */
public class EvalBean implements Serializable {
    private int score;
    /**
     * Serializing the bean also serializes each EvalWordBean here. Until it is set, the field is
     * null rather than an empty list.
     */
    private List<EvalWordBean> detail;
    private long tid;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<EvalWordBean> getDetail() {
        return detail;
    }

    public void setDetail(List<EvalWordBean> detail) {
        this.detail = detail;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    @Override
    public String toString() {
        return "EvalBean{" +
                "score=" + score +
                ", detail=" + detail +
                ", tid=" + tid +
                '}';
    }
}
