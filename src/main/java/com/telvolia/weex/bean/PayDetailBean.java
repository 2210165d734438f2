/*
 * Holds one pay request's details in plain mutable fields, with the nested PayOtherBean kept in
 * other. Nothing is validated or defaulted, so unset strings stay null and num stays 0. Both
 * classes implement Serializable, and the whole object can go through Java serialization.
 */
package com.telvolia.weex.bean;

import java.io.Serializable;

/**
 * @see "页面传递过来的pay的具体信息"
 */

public class PayDetailBean implements Serializable {

    /**
     * num is a primitive int, so an absent value reads as 0 and can't be told apart from an
     * explicit 0.
     */
    private int num;

    /**
     * May be null; toString then prints other=null, and otherwise it embeds PayOtherBean's own
     * toString output.
     */
    private PayOtherBean other;

    private String pCode;

    private String payChannel;

    private String payType;

    private String pid;

    private String payOrder;

    private String wxMchId;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public PayOtherBean getOther() {
        return other;
    }

    public void setOther(PayOtherBean other) {
        this.other = other;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPayOrder() {
        return payOrder;
    }

    public void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }

    public String getWxMchId() {
        return wxMchId;
    }

    public void setWxMchId(String wxMchId) {
        this.wxMchId = wxMchId;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null field prints as 'null' and an empty one
        // as ''. num is printed bare.
        return "PayDetailBean{" +
                "num=" + num +
                ", other=" + other +
                ", pCode='" + pCode + '\'' +
                ", payChannel='" + payChannel + '\'' +
                ", payType='" + payType + '\'' +
                ", pid='" + pid + '\'' +
                ", payOrder='" + payOrder + '\'' +
                ", wxMchId='" + wxMchId + '\'' +
                '}';
    }
}
