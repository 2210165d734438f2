/*
 * Serializable carrier with one getter and one setter per field, and a toString that also prints
 * each nested EvalWordBean.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评测完成后回传给 JS 的本地录音信息：分组、录音文件、评测 id、用户 id、总分与逐词结果。
 */
public class EvalLocalSrc implements Serializable {

    private String group;
    private String mp3;
    /**
     * Stored as a long; defaults to 0 when never set.
     */
    private long tid;
    private String uid;
    /**
     * No range check is made; any int is stored, and the default is 0.
     */
    private int score;
    /**
     * May be null when never set; toString then prints null instead of a list.
     */
    private List<EvalWordBean> detail;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getMp3() {
        return mp3;
    }

    public void setMp3(String mp3) {
        this.mp3 = mp3;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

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

    @Override
    public String toString() {
        // Each list element is printed through EvalWordBean.toString, so the output grows with the
        // number of words.
        return "EvalLocalSrc{" +
                "group='" + group + '\'' +
                ", mp3='" + mp3 + '\'' +
                ", tid=" + tid +
                ", uid='" + uid + '\'' +
                ", score=" + score +
                ", detail=" + detail +
                '}';
    }
}
