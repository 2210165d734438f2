/*
 * Gathers six values for a PayPal payment check: an order number, the client response, the user
 * id, a caToken, a numeric flag and a string of book original ids. It can be built empty or with
 * all six values, and copied with clone.
 */
package com.telvolia.bean;

public class PaypalVerify implements Cloneable{
    private String payPayOrderno;
    //Paypal Payment Data
    private String clientResponse;
    private Long userId;
    private String caToken;
    private Long flag;
    private String bookOriginalIds;

    public PaypalVerify() {
    }

    /**
     * Arguments go in declaration order. Four of them are String, so swapping for example caToken
     * and bookOriginalIds still compiles, and each call site must follow the order exactly.
     */
    public PaypalVerify(String payPayOrderno, String clientResponse, Long userId, String caToken, Long flag, String bookOriginalIds) {
        this.payPayOrderno = payPayOrderno;
        this.clientResponse = clientResponse;
        this.userId = userId;
        this.caToken = caToken;
        this.flag = flag;
        this.bookOriginalIds = bookOriginalIds;
    }

    /**
     * Copies the fields one by one through Object.clone; all six are immutable String or Long
     * values, so copy and original can be changed independently through setters. The catch is not
     * reached because this class implements Cloneable.
     */
    @Override
    public Object clone() {
        PaypalVerify paypalVerify = null;
        try{
            paypalVerify = (PaypalVerify)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return paypalVerify;
    }

    public String getPayPayOrderno() {
        return payPayOrderno;
    }

    public void setPayPayOrderno(String payPayOrderno) {
        this.payPayOrderno = payPayOrderno;
    }

    public String getClientResponse() {
        return clientResponse;
    }

    public void setClientResponse(String clientResponse) {
        this.clientResponse = clientResponse;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCaToken() {
        return caToken;
    }

    public void setCaToken(String caToken) {
        this.caToken = caToken;
    }

    public Long getFlag() {
        return flag;
    }

    public void setFlag(Long flag) {
        this.flag = flag;
    }

    public String getBookOriginalIds() {
        return bookOriginalIds;
    }

    public void setBookOriginalIds(String bookOriginalIds) {
        this.bookOriginalIds = bookOriginalIds;
    }

    /**
     * The output holds every field value unchanged, caToken and clientResponse included.
     */
    @Override
    public String toString() {
        return "PaypalVerify{" +
                "payPayOrderno='" + payPayOrderno + '\'' +
                ", clientResponse='" + clientResponse + '\'' +
                ", userId=" + userId +
                ", caToken='" + caToken + '\'' +
                ", flag=" + flag +
                ", bookOriginalIds='" + bookOriginalIds + '\'' +
                '}';
    }
}
