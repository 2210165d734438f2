/*
 * Plain data holder for one avatar: a code, a display name, an image URL and a numeric id. Each is
 * a public field with a matching getter and setter, so callers can also read and write the fields
 * directly without going through the accessors.
 */
package com.fennolor.accountsdk.bean;

public class Avatar {
    public String avatar_code;
    public String avatar_name;
    public String avatar_url;
    public int avatar_id;

    public String getAvatar_code() {
        return avatar_code;
    }

    public void setAvatar_code(String avatar_code) {
        this.avatar_code = avatar_code;
    }

    public String getAvatar_name() {
        return avatar_name;
    }

    public void setAvatar_name(String avatar_name) {
        this.avatar_name = avatar_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(int avatar_id) {
        this.avatar_id = avatar_id;
    }

    /**
     * The three string fields are wrapped in single quotes and the id is not, so a null name
     * prints as avatar_name='null'.
     */
    @Override
    public String toString() {
        return "Avatar{" +
                "avatar_code='" + avatar_code + '\'' +
                ", avatar_name='" + avatar_name + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", avatar_id=" + avatar_id +
                '}';
    }
}
