/*
 * Holds one followed user's profile fields and orders users by pinyin, so a list of them can be
 * sorted with Collections.sort or kept in a sorted collection.
 */
package com.telvolia.bean;

import java.io.Serializable;

/**
 * 关注的人
 */
public class AFans implements Serializable, Comparable<AFans> {
    /**
     * area : 北京
     * uid : 1
     * nickname : 张三
     * pinyin : zhang
     * gender : 1
     */

    public String area;
    public long uid;
    public int follow;
    public String nickname;
    public String avatar;
    public String pinyin;
    public int gender;

    public AFans(String area, long uid, int follow, String nickname, String avatar, String pinyin, int gender) {
        this.area = area;
        this.uid = uid;
        this.follow = follow;
        this.nickname = nickname;
        this.avatar = avatar;
        this.pinyin = pinyin;
        this.gender = gender;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "AFans{" +
                "area='" + area + '\'' +
                ", uid=" + uid +
                ", eachfollow=" + follow +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", gender=" + gender +
                '}';
    }

    /**
     * Uses String.compareTo, which is case-sensitive and goes by UTF-16 code unit, so "Zhang"
     * sorts before "li". Both objects need a non-null pinyin or a NullPointerException is thrown.
     * uid is ignored, so two users with the same pinyin compare as 0.
     */
    @Override
    public int compareTo(AFans afans) {
        return this.pinyin.compareTo(afans.pinyin);
    }
}
