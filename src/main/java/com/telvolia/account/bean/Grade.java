/*
 * Bean for a user's class that holds an int id and a name, extends SuperBean and adds only
 * accessors and toString.
 */
package com.telvolia.account.bean;

import com.telvolia.corelib.net.SuperBean;

/**
 * @describe: 用户所在班级（接口里的 "class" 对象）
 */
public class Grade extends SuperBean {
    private int id;//班级ID
    private String name;//班级名称

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // A null name prints as the text null inside the quotes, e.g. Grade{id=3, name='null'}.
        return "Grade{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
