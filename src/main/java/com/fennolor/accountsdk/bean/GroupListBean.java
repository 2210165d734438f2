/*
 * Wraps the list of groups the user has joined, as returned by the server, with a getter, a setter
 * and a toString.
 */
package com.fennolor.accountsdk.bean;

import java.util.List;

/**
 * 用户已加入的小组（group/getUserGroupList 接口）
 */
public class GroupListBean {
    private List<GroupInfo> groupList;//已加入的小组

    public List<GroupInfo> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupInfo> groupList) {
        this.groupList = groupList;
    }

    @Override
    public String toString() {
        return "GroupListBean{" +
                "groupList=" + groupList +
                '}';
    }
}
