/*
 * Holds a list of login QR code entries on a SuperBean subclass; the setter stores the caller's
 * list itself and toString prints each element through its own toString.
 */
package com.telvolia.bean;

import com.telvolia.corelib.net.SuperBean;

import java.util.List;

public class LoginQrCodeList extends SuperBean{
    private List<LoginQrCodeInfoBean> qrlist;
    public List<LoginQrCodeInfoBean> getQrlist() {
        return qrlist;
    }

    public void setQrlist(List<LoginQrCodeInfoBean> qrlist) {
        this.qrlist = qrlist;
    }

    @Override
    public String toString() {
        return "LoginQrCodeInfoBean{" +
                "qrlist=" + qrlist +
                '}';
    }
}
