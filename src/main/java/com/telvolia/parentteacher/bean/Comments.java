/*
 * Holds one comment and its author, filled either by Gson through the matching snake_case field
 * names or by jsonToObj from an org.json object. Both ways fill the same fields, but absent keys
 * differ: Gson leaves Strings null while jsonToObj stores an empty string. clone makes a shallow
 * copy, so a clone shares its User with the original.
 */
package com.telvolia.parentteacher.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 书评列表的一条评论。Filled by Gson (BookDetailActivity) or by jsonToObj (CommentActivity) from
 * the same "comments" entries.
 */
public class Comments implements Serializable, Cloneable {
    private int comment_id;
    private String content;
    private String created_at;
    private int agree_num;
    /** 1 when the current user has praised this comment, else 0 */
    private int praise;
    private User user;

    public int getComment_id() {
        return comment_id;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getAgree_num() {
        return agree_num;
    }

    public void setAgree_num(int agree_num) {
        this.agree_num = agree_num;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Fills this object from one entry of the "comments" array and returns it. A missing "user"
     * object leaves user null.
     */
    public Comments jsonToObj(JSONObject json) {
        // A null entry leaves every field as it was.
        if (json == null) {
            return this;
        }
        // optInt and optString fall back to 0 and an empty string for absent keys, so a partial
        // entry never throws.
        comment_id = json.optInt("comment_id");
        content = json.optString("content");
        created_at = json.optString("created_at");
        agree_num = json.optInt("agree_num");
        praise = json.optInt("praise");
        JSONObject u = json.optJSONObject("user");
        // The user field is not cleared first, so calling this on a reused object without "user"
        // keeps the earlier user.
        if (u != null) {
            user = new User();
            // uid is read as a long to match the field; a missing gender becomes 0.
            user.setUid(u.optLong("uid"));
            user.setNickname(u.optString("nickname"));
            user.setAvatar(u.optString("avatar"));
            user.setGender(u.optInt("gender"));
        }
        return this;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies fields one by one, so the copy shares the same User and strings.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen: this class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    /**
     * 评论者
     */
    public static class User implements Serializable {
        private long uid;
        private String nickname;
        private String avatar;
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
}
