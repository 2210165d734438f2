/*
 * Holds a user's account fields, such as login name, third-party nicknames, token, uid, phone area
 * code, deregistration state and grade, next to nested UInfo and UStatus records. As in
 * AccountInfo, user and uinfo fall back to each other when null. role and ust are resolved in
 * their getters. When the top-level value is unset (0 for role, null or empty for ust), the getter
 * reads the same value from the nested user record instead. If that lookup throws, the getter
 * returns a default.
 */
package com.telvolia.account.bean;

import android.text.TextUtils;

import com.telvolia.corelib.net.SuperBean;
import com.telvolia.corelib.util.DebugLog;

/**
 * @describe: 账户信息
 */
public class AccountUser extends SuperBean {
    private String regtime;
    private UStatus ustatus;
    private UInfo uinfo;
    private String wxnickname;//微信昵称
    private UInfo user;//用户信息
    /**
     * 0 is treated by getRole as unset and triggers the nested lookup.
     */
    private int role;//用户角色，0未设置
    private String loginname;//用户登录名
    private String fbnickname;
    private String mobile;
    private String token;
    private String googlenickname;
    private int uid;
    private String wbnickname;
    private String telCode;//电话区号
    private String ust;
    private DeRegAcctBean deRegAcct;
    private String nickname;
    private String qqnickname;
    private Grade grade;

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public UStatus getUstatus() {
        return ustatus;
    }

    public void setUstatus(UStatus ustatus) {
        this.ustatus = ustatus;
    }

    /**
     * Prefers uinfo and falls back to user, so a record set under either name is found.
     */
    public UInfo getUinfo() {
        return uinfo == null ? user : uinfo;
    }

    public void setUinfo(UInfo uinfo) {
        this.uinfo = uinfo;
    }

    public String getWxnickname() {
        return wxnickname;
    }

    public void setWxnickname(String wxnickname) {
        this.wxnickname = wxnickname;
    }

    public int getRole() {
        try {
            // getUser() itself falls back to uinfo. Example: role 0 with a nested role of 2 gives
            // 2, while role 3 gives 3 whatever the nested record holds.
            return role == 0 ? getUser().getRole() : role;
        } catch (Exception e) {
            // Reached, for instance, when both user and uinfo are null and getUser().getRole()
            // throws NullPointerException, so such an account reports role 0.
            return 0;
        }
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getFbnickname() {
        return fbnickname;
    }

    public void setFbnickname(String fbnickname) {
        this.fbnickname = fbnickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGooglenickname() {
        return googlenickname;
    }

    public void setGooglenickname(String googlenickname) {
        this.googlenickname = googlenickname;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getWbnickname() {
        return wbnickname;
    }

    public void setWbnickname(String wbnickname) {
        this.wbnickname = wbnickname;
    }

    public String getTelCode() {
        return telCode;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public String getUst() {
        try {

            // A null or empty ust is replaced by the nested record's ust; a non-empty one always
            // wins.
            return TextUtils.isEmpty(ust) ? getUser().getUst() : ust;
        } catch (Exception e) {
            // Logs an empty debug message and falls through.
            DebugLog.d("");
        }
        // Only reached after an exception, so it returns the field as stored, which is null or
        // empty at this point.
        return ust;
    }

    public void setUst(String ust) {
        this.ust = ust;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getQqnickname() {
        return qqnickname;
    }

    public void setQqnickname(String qqnickname) {
        this.qqnickname = qqnickname;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    /**
     * Prefers user and falls back to uinfo; getUinfo does the reverse.
     */
    public UInfo getUser() {
        return user == null ? uinfo : user;
    }

    public void setUser(UInfo user) {
        this.user = user;
    }

    public DeRegAcctBean getDeRegAcct() {
        return deRegAcct;
    }

    public void setDeRegAcct(DeRegAcctBean deRegAcct) {
        this.deRegAcct = deRegAcct;
    }

    @Override
    public String toString() {
        // Prints raw fields, so role and ust appear as stored rather than as their getters resolve
        // them.
        return "AccountUser{" +
                "regtime='" + regtime + '\'' +
                ", ustatus=" + ustatus +
                ", uinfo=" + uinfo +
                ", user=" + user +
                ", wxnickname='" + wxnickname + '\'' +
                ", role=" + role +
                ", loginname='" + loginname + '\'' +
                ", fbnickname='" + fbnickname + '\'' +
                ", mobile='" + mobile + '\'' +
                ", token='" + token + '\'' +
                ", googlenickname='" + googlenickname + '\'' +
                ", uid=" + uid +
                ", wbnickname='" + wbnickname + '\'' +
                ", telCode='" + telCode + '\'' +
                ", ust='" + ust + '\'' +
                ", deRegAcct='" + deRegAcct + '\'' +
                ", nickname='" + nickname + '\'' +
                ", qqnickname='" + qqnickname + '\'' +
                ", grade=" + grade +
                '}';
    }
}
