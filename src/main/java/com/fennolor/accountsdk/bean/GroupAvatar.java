/*
 * Wraps the list of selectable group avatar addresses from the server response, with a getter, a
 * setter and a toString.
 */
package com.fennolor.accountsdk.bean;

import java.util.List;

/**
 * 可选的小组头像（group_avatar_list 接口）
 */
public class GroupAvatar {
    private List<String> groupAvatar;//小组头像地址列表

    public List<String> getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(List<String> groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    @Override
    public String toString() {
        return "GroupAvatar{" +
                "groupAvatar=" + groupAvatar +
                '}';
    }
}
