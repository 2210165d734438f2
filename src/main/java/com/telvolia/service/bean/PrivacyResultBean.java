/*
 * Plain holder for a privacy-policy response: a flag, two coin balances, a message and the nested
 * PrivacyBean with the notice itself. It has no logic beyond accessors and toString, so values are
 * whatever the caller or parser sets; unset ints read as zero and references as null.
 */
package com.telvolia.service.bean;

import java.io.Serializable;

/**
 *@des  隐私保护政策协议数据
 */
public class PrivacyResultBean implements Serializable{

    //隐私协议标识位
    private int flag;
    //WAWA币余额
    private int wawaCoin;
    //提示语
    private String debugMessage;
    //YAYA币余额
    private int yayaBean;
    //隐私数据
    private PrivacyBean retinfo;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getWawaCoin() {
        return wawaCoin;
    }

    public void setWawaCoin(int wawaCoin) {
        this.wawaCoin = wawaCoin;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public void setDebugMessage(String debugMessage) {
        this.debugMessage = debugMessage;
    }

    public int getYayaBean() {
        return yayaBean;
    }

    public void setYayaBean(int yayaBean) {
        this.yayaBean = yayaBean;
    }

    public PrivacyBean getRetinfo() {
        return retinfo;
    }

    public void setRetinfo(PrivacyBean retinfo) {
        this.retinfo = retinfo;
    }

    @Override
    public String toString() {
        // retinfo is appended by string concatenation, which calls PrivacyBean.toString or prints
        // null when it is unset.
        return "PrivacyResultBean{" +
                "flag=" + flag +
                ", wawaCoin=" + wawaCoin +
                ", debugMessage='" + debugMessage + '\'' +
                ", yayaBean=" + yayaBean +
                ", retinfo=" + retinfo +
                '}';
    }
}
