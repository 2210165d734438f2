/*
 * Holds parent-benefit user data: user id, push subscription tag, benefit token, a flag, and the
 * server timestamp kept as a string.
 */
package com.telvolia.account.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * @describe: 家长权益用户信息
 */
public class JRUser extends SuperBean {
    /**
     * Kept as text and never parsed here; callers must convert it if they need a number.
     */
    private String server_timestamp;

    public String getServer_timestamp() {
        return server_timestamp;
    }

    public void setServer_timestamp(String server_timestamp) {
        this.server_timestamp = server_timestamp;
    }

    private int userId;//用户Id
    private String pushTag;//订阅推送Tag
    private String token;//权益Token

    private int sFlag;

    public JRUser() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPushTag() {
        return pushTag;
    }

    public void setPushTag(String pushTag) {
        this.pushTag = pushTag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getsFlag() {
        return sFlag;
    }

    public void setsFlag(int sFlag) {
        this.sFlag = sFlag;
    }

    @Override
    public String toString() {
        // userId is an int but is printed in quotes like the string fields.
        return "JRUser{" +
                "server_timestamp='" + server_timestamp + '\'' +
                ", userId='" + userId + '\'' +
                ", pushTag='" + pushTag + '\'' +
                ", token='" + token + '\'' +
                ", sFlag=" + sFlag +
                '}';
    }
}
