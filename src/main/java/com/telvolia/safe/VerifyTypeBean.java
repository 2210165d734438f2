/*
 * Serializable holder of the parent verification choice. A fresh object has pw false and type 0,
 * which under the rule above selects digit verification.
 */
package com.telvolia.safe;

import java.io.Serializable;

/**
 * 家长验证方式：pw 为 true 时输入密码；否则 type 为 1 时大写数字验证，其余为数字验证。
 */
public class VerifyTypeBean implements Serializable {
    private boolean pw;
    private int type;

    public boolean isPw() {
        return pw;
    }

    public void setPw(boolean pw) {
        this.pw = pw;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "VerifyTypeBean{" +
                "pw=" + pw +
                ", type=" + type +
                '}';
    }
}
