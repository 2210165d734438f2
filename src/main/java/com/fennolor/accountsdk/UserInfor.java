/*
 * Plain holder of a child's profile; uid and gender default to 0 and the strings to null until
 * set. toString lists every field, token included, with string values in single quotes.
 */
package com.fennolor.accountsdk;

/**
 * 家长编辑孩子资料时传入的孩子信息
 */
public class UserInfor {
    public long uid;
    public String nickname;
    public String avatar;
    public String birthday;
    public int gender;
    public String area;
    public String token;
    public String loginName;

    @Override
    public String toString() {
        return "UserInfor{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gender=" + gender +
                ", area='" + area + '\'' +
                ", token='" + token + '\'' +
                ", loginName='" + loginName + '\'' +
                '}';
    }
}
