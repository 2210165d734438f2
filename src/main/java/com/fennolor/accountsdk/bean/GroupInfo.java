/*
 * Holds a group's number, name, avatar and two member counts behind getters and setters.
 * setJsonTovo fills only the number and the name from JSON, so the avatar and both counts must
 * come from the setters; clone gives a shallow copy.
 */
package com.fennolor.accountsdk.bean;

import org.json.JSONObject;

public class GroupInfo implements Cloneable {
    private String groupNo;
    private String groupName;
    private String groupAvatar;
    private int groupUsers;
    private int groupUserCount;

    public int getGroupUserCount() {
        return groupUserCount;
    }

    public void setGroupUserCount(int groupUserCount) {
        this.groupUserCount = groupUserCount;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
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

    public int getGroupUsers() {
        return groupUsers;
    }

    public void setGroupUsers(int groupUsers) {
        this.groupUsers = groupUsers;
    }

    /**
     * Each field is overwritten only when its key is present, so missing keys keep their earlier
     * values, and a null argument throws NullPointerException. The "groupUserCount" key is not
     * read here, unlike in ClassInfo.setJsonTovoGroup.
     */
    public GroupInfo setJsonTovo(JSONObject jsonObject) {
        if (jsonObject.has("groupNo")) {
            groupNo = jsonObject.optString("groupNo");
        }
        if (jsonObject.has("groupName")) {
            groupName = jsonObject.optString("groupName");
        }
        return this;
    }

    // 重写clone避免深拷贝
    public Object clone() {
        // Prints the stack trace and returns null if super.clone fails, which implementing
        // Cloneable prevents.
        GroupInfo o = null;
        try {
            o = (GroupInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        return "GroupInfo{" +
                "groupNo='" + groupNo + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupAvatar='" + groupAvatar + '\'' +
                ", groupUsers=" + groupUsers +
                ", groupUserCount=" + groupUserCount +
                '}';
    }
}
