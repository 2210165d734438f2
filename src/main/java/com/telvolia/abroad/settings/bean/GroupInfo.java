/*
 * Holds one group's name, avatar, number and user count, plus an int type that is set through the
 * constructors or setType. The no-arg constructor leaves type at 0. GroupInfo(int) lets the caller
 * mark an instance with a chosen type, such as TYPE_BUTTON (1), so entries of different kinds can
 * share one list.
 */
package com.telvolia.abroad.settings.bean;

import com.telvolia.corelib.net.SuperBean;

public class GroupInfo extends SuperBean {
    public static final int TYPE_BUTTON = 1;

    private String groupName;
    private String groupAvatar;
    private String groupNo;
    private int groupUsers;

    /**
     * 0 unless set through GroupInfo(int) or setType; compare it with TYPE_BUTTON to tell the two
     * kinds apart.
     */
    private int type;

    public GroupInfo() {
        type = 0;
    }

    public GroupInfo(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GroupInfo{" +
                "groupName='" + groupName + '\'' +
                ", groupAvatar='" + groupAvatar + '\'' +
                ", groupNo='" + groupNo + '\'' +
                ", groupUsers=" + groupUsers +
                ", type=" + type +
                '}';
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public int getGroupUsers() {
        return groupUsers;
    }

    public void setGroupUsers(int groupUsers) {
        this.groupUsers = groupUsers;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
