/*
 * Holds a login result that an Author fills in and hands to AuthorCallback.authorSuccess. All four
 * fields are Strings with no checks, and any of them may be null.
 */
package com.zalvobex.lib.author;

/**
 * 第三方授权登录的结果：平台名、openId、访问token和昵称
 */
public class AuthorInfo {
    private String platName;
    private String openId;
    /**
     * For WeChat this is the access_token from the code exchange.
     */
    private String token;
    /**
     * This may stay null, because WeChatAuthor reports success even when the user-info request
     * fails.
     */
    private String nickname;

    public String getPlatName() {
        return platName;
    }

    public void setPlatName(String platName) {
        this.platName = platName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        // Null fields appear as the word null in the output.
        return "AuthorInfo{" +
                "platName='" + platName + '\'' +
                ", openId='" + openId + '\'' +
                ", token='" + token + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
