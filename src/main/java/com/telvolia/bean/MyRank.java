/*
 * Holds one user's rank entry (avatar, gender, nickname, rank_value, rank and user_id) as public
 * fields that the getters and setters also read and write, so code using either access path sees
 * the same values.
 */
package com.telvolia.bean;

import java.io.Serializable;

public class MyRank implements Serializable {
    public String avatar;
    public int gender;
    public String nickname;
    public int rank_value;
    public int rank;

    @Override
    public String toString() {
        return "MyRank{" +
                "avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", nickname='" + nickname + '\'' +
                ", rank_value=" + rank_value +
                ", rank=" + rank +
                ", user_id=" + user_id +
                '}';
    }

    /**
     * Although it is declared after toString, this is an ordinary instance field, so it is
     * serialized with the rest and printed last by toString; it is a long, unlike the int rank
     * fields.
     */
    public long user_id;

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

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
