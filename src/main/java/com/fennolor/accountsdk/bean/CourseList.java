/*
 * Wraps the course list of a class from the server response, with a getter, a setter and a
 * toString.
 */
package com.fennolor.accountsdk.bean;

import java.util.List;

/**
 * 班级课程列表（courses 接口）
 */
public class CourseList {
    private List<CourseInfo> courses;//课程列表

    public List<CourseInfo> getCourses() {
        return courses;
    }

    public void setCourses(List<CourseInfo> courses) {
        this.courses = courses;
    }

    @Override
    public String toString() {
        return "CourseList{" +
                "courses=" + courses +
                '}';
    }
}
