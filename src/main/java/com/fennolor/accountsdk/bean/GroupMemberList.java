/*
 * Wraps the member list of one group from the server response, with a getter, a setter and a
 * toString.
 */
package com.fennolor.accountsdk.bean;

import java.util.List;

/**
 * 小组成员列表（group_member_list 接口）
 */
public class GroupMemberList {
    private List<GroupMember> list;//小组成员

    public List<GroupMember> getList() {
        return list;
    }

    public void setList(List<GroupMember> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "GroupMemberList{" +
                "list=" + list +
                '}';
    }
}
