/*
 * Serializable pair of a numeric user id and a name, with a readable toString.
 */
package com.fennolor.accountsdk.bean;

import java.io.Serializable;

public class BoundUser implements Serializable {
    public int uid;
    public String name;

    @Override
    public String toString() {
        return "BoundUser{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                '}';
    }
}
