/*
 * Serializable entry for a reader of this book, filled from JSON by jsonToVO and copied by clone.
 */
package com.telvolia.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 功能页：读过这本书的用户
 */
public class FunReadUser implements Serializable, Cloneable {
    private long userId;
    private String avatar;    // 头像
    /**
     * Boxed, so it is null before jsonToVO runs; after that call it always holds a number.
     */
    private Integer gender;    // 性别
    private String nickName;    // 昵称

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public Object clone() {
        // The same shallow copy as FunAudio: the class is Cloneable, so the catch branch does not
        // run.
        FunReadUser user = null;
        try {
            user = (FunReadUser) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Missing keys give 0 for userId and gender and an empty string for the text fields, so a
     * parsed entry never has null fields; the call overwrites all four and returns this.
     */
    public FunReadUser jsonToVO(JSONObject jsonObject) {
        this.setUserId(jsonObject.optLong("userId"));
        this.setAvatar(jsonObject.optString("avatar"));
        this.setGender(jsonObject.optInt("gender"));
        this.setNickName(jsonObject.optString("nickName"));
        return this;
    }

    @Override
    public String toString() {
        return "FunReadUser{" +
                "userId=" + userId +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
