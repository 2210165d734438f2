/*
 * Serializable holder for one user on a ranking board: id, avatar, gender, nickname and rank
 * value, stored as given and printed by toString.
 */
package com.telvolia.readstatisticscentre.been;

import java.io.Serializable;

/**
 * 排行榜中的一名用户
 */
public class ReadReportUser implements Serializable {
    private long uid;
    private String avatar;    // 头像
    /**
     * A primitive int, 0 when never set.
     */
    private int gender;    // 性别
    private String nickname;    // 昵称
    /**
     * An int, so it cannot hold a fractional value and reads 0 when unset; Ranks.Ranking keeps the
     * same value as a nullable Double.
     */
    private int rank_value;    // 书虫：本数，意志力：分钟

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRank_value() {
        return rank_value;
    }

    public void setRank_value(int rank_value) {
        this.rank_value = rank_value;
    }

    @Override
    public String toString() {
        return "ReadReportUser{" +
                "uid=" + uid +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", nickname='" + nickname + '\'' +
                ", rank_value=" + rank_value +
                '}';
    }
}
