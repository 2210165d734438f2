/*
 * A data holder for one class's detail: the class record, the course text, whether the current
 * teacher heads it, and its students, each with a getter and setter. Because grade is filled in
 * separately after parsing rather than from a field of its own name, getGrade returns null until
 * setGrade has run.
 */
package com.fennolor.accountsdk.bean;

import java.util.ArrayList;

/**
 * 班级详情（class/t/{uid}/{classId} 接口）
 */
public class ClassDetailBean {
    private ClassInfo grade;//班级信息（接口里的 "class" 对象，单独解析后设置）
    private String courses;//任教课程说明
    private boolean header;//当前老师是否班主任
    private ArrayList<StudentInfo> students;//班级学生

    public ClassInfo getGrade() {
        return grade;
    }

    public void setGrade(ClassInfo grade) {
        this.grade = grade;
    }

    public String getCourses() {
        return courses;
    }

    public void setCourses(String courses) {
        this.courses = courses;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public ArrayList<StudentInfo> getStudents() {
        return students;
    }

    public void setStudents(ArrayList<StudentInfo> students) {
        this.students = students;
    }

    /**
     * The nested class record and the student list are printed through their own toString methods.
     */
    @Override
    public String toString() {
        return "ClassDetailBean{" +
                "grade=" + grade +
                ", courses=" + courses +
                ", header=" + header +
                ", students=" + students +
                '}';
    }
}
