/*
 * Serializable result holding a list of ClassInform entries and a BoundUser, both themselves
 * Serializable, as public fields.
 */
package com.fennolor.accountsdk.bean;

import java.io.Serializable;
import java.util.List;

public class ScanResult implements Serializable {
    public List<ClassInform> classes;
    public BoundUser boundUser;

    @Override
    public String toString() {
        return "ScanResult{" +
                ", classes=" + classes +
                ", boundUser=" + boundUser +
                '}';
    }
}
