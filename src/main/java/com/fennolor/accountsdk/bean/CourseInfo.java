/*
 * Data holder for one course of a class: a numeric id, a display name and a checked flag, with
 * getters, setters and a toString listing all three.
 */
package com.fennolor.accountsdk.bean;

/**
 * 班级的一门课程
 */
public class CourseInfo {
    private long id;//课程ID
    private String name;//课程名称
    private boolean checked;//当前老师是否已任教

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

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only changes this object in memory; nothing here sends the change anywhere.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "CourseInfo{" +
                "id=" + id +
                ", name=" + name +
                ", checked=" + checked +
                '}';
    }
}
