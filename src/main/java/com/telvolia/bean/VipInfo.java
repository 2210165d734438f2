/*
 * Pairs a UserVip with an UnVipShow in one object; both fields are public and mutable, and the
 * constructor stores whatever it is given, null included.
 */
package com.telvolia.bean;

import com.telvolia.account.bean.UnVipShow;
import com.telvolia.account.bean.UserVip;

/**
 * 自定义的VIP信息实体类
 */

public class VipInfo {

    public UserVip userVip ;
    public UnVipShow unVipShow ;

    public VipInfo(UserVip userVip, UnVipShow unVipShow) {
        this.userVip = userVip;
        this.unVipShow = unVipShow;
    }

    @Override
    public String toString() {
        return "VipInfo{" +
                "userVip=" + userVip +
                ", unVipShow=" + unVipShow +
                '}';
    }
}
