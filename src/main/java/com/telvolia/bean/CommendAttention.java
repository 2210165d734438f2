/*
 * Pairs a title with the users recommended under it. Both values are public fields, set by the
 * constructor and open to direct change.
 */
package com.telvolia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 为您推荐关注
 */
public class CommendAttention implements Serializable{

    public String title;//标题
    public List<User> userList;//该主题下推荐用户List

    public CommendAttention(String title,List<User> userList){
        this.title = title;
        this.userList = userList;
    }

    /**
     * Being a non-static inner class, User is created through an enclosing instance, as in
     * attention.new User(...).
     */
    public class User implements Serializable{
        public String avatar;//头像
        public String nickname;//昵称
        public long   userId;  //用户id
        public int gender;//0女1男

        public User(String avatar, String nickname, long userId, int gender) {
            this.avatar = avatar;
            this.nickname = nickname;
            this.userId = userId;
            this.gender = gender;
        }

        @Override
        public String toString() {
            // userId is printed inside quotes although it is a long.
            return "User{" +
                    "avatar='" + avatar + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", userId='" + userId + '\'' +
                    ", gender=" + gender +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "CommendAttention{" +
                "title='" + title + '\'' +
                ", userList=" + userList +
                '}';
    }
}
