/*
 * Holds the preset avatar list from the server response, with a getter, a setter and a toString
 * that prints the list.
 */
package com.fennolor.accountsdk.bean;

import java.util.List;

/**
 * 预置头像列表（getAvatarList 接口）
 */
public class AvatarListBean {
    private List<Avatar> avatarList;//预置头像列表

    public List<Avatar> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List<Avatar> avatarList) {
        this.avatarList = avatarList;
    }

    @Override
    public String toString() {
        return "AvatarListBean{" +
                "avatarList=" + avatarList +
                '}';
    }
}
