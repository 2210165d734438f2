/*
 * Serializable record of a class id with its cname and ename, as listed in ScanResult, plus a
 * toString that quotes both names.
 */
package com.fennolor.accountsdk.bean;

import java.io.Serializable;

public class ClassInform implements Serializable {
    public int id;
    public String cname;
    public String ename;

    @Override
    public String toString() {
        return "ClassInform{" +
                "id=" + id +
                ", cname='" + cname + '\'' +
                ", ename='" + ename + '\'' +
                '}';
    }
}
