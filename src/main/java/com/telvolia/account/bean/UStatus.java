/*
 * Holds a user's class id and group number, both as strings.
 */
package com.telvolia.account.bean;

import android.text.TextUtils;

import com.telvolia.corelib.net.SuperBean;

/**
 * description：用户状态
 */
public class UStatus extends SuperBean {

    private String classId;
    private String groupNum;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getGroupNum() {
        // A null or empty group number reads as "0", so this getter always returns a non-empty
        // string. toString still prints the raw field.
        return TextUtils.isEmpty(groupNum) ? "0" : groupNum;
    }

    public void setGroupNum(String groupNum) {
        this.groupNum = groupNum;
    }

    @Override
    public String toString() {
        return "UStatus{" +
                "classId='" + classId + '\'' +
                ", groupNum='" + groupNum + '\'' +
                '}';
    }
}
