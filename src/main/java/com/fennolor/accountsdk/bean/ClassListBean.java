/*
 * Groups ClassInfo entries into three lists, filled either through the three-argument constructor
 * or through the setters. getClassInfoList flattens the three lists into one new list.
 */
package com.fennolor.accountsdk.bean;

import com.telvolia.corelib.net.SuperBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级列表 Bean
 */


public class ClassListBean extends SuperBean {

    /**
     * 已加入的绑定班级 ClassInfo
     */
    private List<ClassInfo> addEdClassList;
    /**
     * 可添加的班级
     */
    private List<ClassInfo> availClassList;
    /**
     * 圈子
     */
    private List<ClassInfo> myGroupList;

    public ClassListBean() {
    }

    public ClassListBean(List<ClassInfo> addEdClassList, List<ClassInfo> availClassList, List<ClassInfo> myGroupList) {
        this.addEdClassList = addEdClassList;
        this.availClassList = availClassList;
        this.myGroupList = myGroupList;
    }

    public List<ClassInfo> getAddEdClassList() {
        return addEdClassList;
    }

    public void setAddEdClassList(List<ClassInfo> addEdClassList) {
        this.addEdClassList = addEdClassList;
    }

    public List<ClassInfo> getAvailClassList() {
        return availClassList;
    }

    public void setAvailClassList(List<ClassInfo> availClassList) {
        this.availClassList = availClassList;
    }

    public List<ClassInfo> getMyGroupList() {
        return myGroupList;
    }

    public void setMyGroupList(List<ClassInfo> myGroupList) {
        this.myGroupList = myGroupList;
    }

    /**
     * The order is joined classes, then groups, then addable classes, which differs from the field
     * order. The returned ArrayList is new, but its elements are the same ClassInfo objects. All
     * three lists must be non-null: addAll on a null list throws NullPointerException, as happens
     * after the no-arg constructor unless all three setters have been called.
     */
    public List<ClassInfo> getClassInfoList() {
        List<ClassInfo> list = new ArrayList<>();
        list.addAll(addEdClassList);
        list.addAll(myGroupList);
        list.addAll(availClassList);
        return list;
    }

    @Override
    public String toString() {
        return "ClassListBean{" +
                "addEdClassList=" + addEdClassList +
                ", availClassList=" + availClassList +
                ", myGroupList=" + myGroupList +
                '}';
    }
}
