/*
 * Adds a single QRCode string to SuperBean's fields, with a getter, a setter and a toString that
 * prints only this value.
 */
package com.telvolia.bean;

import com.telvolia.corelib.net.SuperBean;

public class LoginQrCodeBean extends SuperBean {
    private String QRCode;

    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }


    @Override
    public String toString() {
        return "LoginQrCodeBean{" +
                "QRCode='" + QRCode + '\'' +
                '}';
    }
}
