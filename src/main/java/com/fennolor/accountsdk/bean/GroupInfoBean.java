/*
 * Wraps the single group found by a group-number lookup, with a getter, a setter and a toString.
 */
package com.fennolor.accountsdk.bean;

/**
 * 按小组号查到的小组（group/getGroupInfo 接口）
 */
public class GroupInfoBean {
    private GroupInfo group;//小组信息

    public GroupInfo getGroup() {
        return group;
    }

    public void setGroup(GroupInfo group) {
        this.group = group;
    }

    @Override
    public String toString() {
        return "GroupInfoBean{" +
                "group=" + group +
                '}';
    }
}
