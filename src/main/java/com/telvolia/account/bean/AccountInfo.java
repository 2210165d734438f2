/*
 * Holds account data: grade, status and several UInfo records. The user and uinfo fields act as
 * two names for one record: each getter falls back to the other field when its own is null, so
 * whichever one was set is returned by both.
 */
package com.telvolia.account.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * description：账户信息
 */
public class AccountInfo extends SuperBean {
    private Grade grade;
    private UInfo user;
    private UInfo parent;
    private UInfo uinfo;
    private UStatus ustatus;
    private UInfo kid;

    @Override
    public String toString() {
        // Prints the raw fields, so a null user shows as null here even when getUser would return
        // uinfo.
        return "AccountInfo{" +
                "ustatus=" + ustatus +
                ", uinfo=" + uinfo +
                ", parent=" + parent +
                ", user=" + user +
                ", kid=" + kid +
                ", grade=" + grade +
                '}';
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public UInfo getKid() {
        return kid;
    }

    public void setKid(UInfo kid) {
        this.kid = kid;
    }

    public UInfo getParent() {
        return parent;
    }

    public void setParent(UInfo parent) {
        this.parent = parent;
    }

    public UStatus getUstatus() {
        return ustatus;
    }

    public void setUstatus(UStatus ustatus) {
        this.ustatus = ustatus;
    }

    /**
     * Returns uinfo when user is null, and null only when both are unset; setUser leaves uinfo
     * untouched.
     */
    public UInfo getUser() {
        return user == null ? uinfo : user;
    }

    public void setUser(UInfo user) {
        this.user = user;
    }

    /**
     * Mirror of getUser: it prefers uinfo and falls back to user.
     */
    public UInfo getUinfo() {
        return uinfo == null ? user : uinfo;
    }

    public void setUinfo(UInfo uinfo) {
        this.uinfo = uinfo;
    }
}
