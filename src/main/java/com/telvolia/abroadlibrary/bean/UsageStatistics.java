/*
 * Plain holder for one usage session: a uid string, enter and exit as long values and an int flag,
 * with getters, setters and an all-fields constructor and no logic of its own.
 */
package com.telvolia.abroadlibrary.bean;

/**
 * 一次使用记录：进入、退出时间。enter 同时是主键；flag 1 为进行中，2 为已退出
 */
public class UsageStatistics {
    private String uid;
    private long enter;
    private long exit;
    private int flag;

    /**
     * Leaves exit and flag at 0, so flag matches neither the running nor the exited value until
     * setFlag is called.
     */
    public UsageStatistics() {
    }

    public UsageStatistics(String uid, long enter, long exit, int flag) {
        this.uid = uid;
        this.enter = enter;
        this.exit = exit;
        this.flag = flag;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getEnter() {
        return enter;
    }

    public void setEnter(long enter) {
        this.enter = enter;
    }

    public long getExit() {
        return exit;
    }

    public void setExit(long exit) {
        this.exit = exit;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
