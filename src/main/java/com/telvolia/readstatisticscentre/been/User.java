/*
 * Serializable user record in the reading report with avatar, gender and real name, stored as
 * given and printed by toString. BookInfo uses it for the sender of a book list.
 */
package com.telvolia.readstatisticscentre.been;

import java.io.Serializable;

/**
 * 读书报告中的用户信息
 */
public class User implements Serializable {
    private String avatar;    // 头像
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int gender;    // 性别
    private String realname;    // 姓名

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

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    @Override
    public String toString() {
        return "User{" +
                "avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", realname='" + realname + '\'' +
                '}';
    }
}
