package com.telvolia.abroadlibrary.bean;

import com.telvolia.bean.PaypalVerify;

/**
 * A PayPal payment waiting for server verification, kept in the abroad database. It is the same
 * record as {@link PaypalVerify}, keyed by the order number.
 */
public class PayVerify extends PaypalVerify {

    public PayVerify() {
    }

    public PayVerify(String payPayOrderno, String clientResponse, Long userId, String caToken, Long flag, String bookOriginalIds) {
        super(payPayOrderno, clientResponse, userId, caToken, flag, bookOriginalIds);
    }
}
