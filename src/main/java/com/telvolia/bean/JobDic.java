package com.telvolia.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

public class JobDic  implements Serializable {
    private  boolean toDoNeed;
    private  String job_type;
    private String job_id;

    public boolean isToDoNeed() {
        return toDoNeed;
    }

    public void setToDoNeed(boolean toDoNeed) {
        this.toDoNeed = toDoNeed;
    }

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    @Override
    public boolean equals(Object obj) {
        boolean bRe=false;
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        JobDic jobDic = (JobDic) obj;
        bRe=TextUtils.equals(job_type,jobDic.job_type)&&TextUtils.equals(job_id,jobDic.job_id);

        return bRe;
    }

    /**
     * Hashes the same two fields equals uses, and Objects.hash accepts nulls, so equal keys always
     * hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(job_type, job_id);
    }

    @Override
    public String toString() {
        return "JobDic{" +
                "toDoNeed=" + toDoNeed +
                ", job_type='" + job_type + '\'' +
                ", job_id='" + job_id + '\'' +
                '}';
    }
}
