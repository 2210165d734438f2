/*
 * A data holder for one row of a letter-indexed list. It has getters and setters for every field
 * except type, which is a public field read and written directly. Nothing here derives sortLetters
 * from name; it holds whatever the caller sets.
 */
package com.fennolor.accountsdk.letter;

/**
 * 通讯录式列表的一项：名字、头像、性别、成员ID和排序首字母；type 为 1 表示已选中
 */
public class SortModel {
    private long id;
    private String name;
    private String avatar;
    private int gender;
    private String sortLetters;
    public int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
