/*
 * Holds the "uinfo" node of the parent or teacher home page, built by Gson from the server JSON.
 * The outer object carries the logged-in user, the parent's children and the teacher's classes or
 * groups, each as a nested Serializable type. The nested types are plain getter and setter holders
 * with no logic of their own, so every rule about their values lives in the code that fills or
 * reads them.
 */
package com.telvolia.parentteacher.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 家长/教师首页的 "uinfo" 节点：当前用户、孩子列表（家长）和班级/群组列表（教师）。
 * Filled by Gson from the server JSON, so the field names are the JSON keys.
 */
public class Uinfo implements Serializable {

    /**
     * No initializer, so this stays null when the JSON has no "user" key.
     */
    private User user;
    /**
     * Null, not empty, when the JSON has no "kids" key, for example for a teacher; callers must
     * check for null before iterating.
     */
    private List<Kids> kids;
    /**
     * Null when the JSON has no "classes" key, so callers must check for null before iterating.
     */
    private List<Classes> classes;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Kids> getKids() {
        return kids;
    }

    public void setKids(List<Kids> kids) {
        this.kids = kids;
    }

    public List<Classes> getClasses() {
        return classes;
    }

    public void setClasses(List<Classes> classes) {
        this.classes = classes;
    }

    /**
     * 当前登录的家长或教师
     */
    public static class User implements Serializable {
        /**
         * A long, unlike Classes.id, which is kept as numeric text.
         */
        private long uid;
        private String nickname;
        private String avatar;
        /**
         * Stored as the raw number from the server; no mapping to a gender is made in this class.
         */
        private int gender;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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
    }

    /**
     * 家长名下的孩子账号。Passed between screens as Serializable (ChildListActivity).
     */
    public static class Kids implements Serializable {
        /**
         * Each child carries its own uid, so code that stores data per user can tell children
         * apart from the parent.
         */
        private long uid;
        private String nickname;
        private String avatar;
        private int gender;
        private String birthday;
        private String area;
        /**
         * This child's own token as the server sends it, kept alongside the profile data.
         */
        private String token;
        /**
         * The key is spelled "loginame" in the JSON, so the field name must stay as it is for Gson
         * to fill it.
         */
        private String loginame;
        /**
         * Holds whatever text the server sends under "qrcode"; nothing here reads or checks it.
         */
        private String qrcode;
        /** 0: guest account without a login name of its own */
        private int status;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getLoginame() {
            return loginame;
        }

        public void setLoginame(String loginame) {
            this.loginame = loginame;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * 教师的班级（type 1）或群组（type 2）。Passed between screens as Serializable
     * (ClassesListActivity).
     */
    public static class Classes implements Serializable {
        /** class id, or the group number for a group; numeric text */
        private String id;
        private String name;
        private String avatar;
        /**
         * Tells a class from a group, which changes what id holds; see the comments on this class
         * and on id.
         */
        private int type;
        /** 人数 */
        private int numS;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNumS() {
            return numS;
        }

        public void setNumS(int numS) {
            this.numS = numS;
        }
    }
}
