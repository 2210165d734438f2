/*
 * Adds a single chlCode string to SuperBean; toString shows only that field and none of the
 * inherited ones.
 */
package com.telvolia.weex.bean;

import com.telvolia.corelib.net.SuperBean;

public class ChlCodeBean extends SuperBean {
    private String chlCode;

    public String getChlCode() {
        return chlCode;
    }

    public void setChlCode(String chlCode) {
        this.chlCode = chlCode;
    }

    @Override
    public String toString() {
        return "ChlCodeBean{" +
                "chlCode='" + chlCode + '\'' +
                '}';
    }
}
