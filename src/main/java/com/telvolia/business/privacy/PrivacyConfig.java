/*
 * Serializable holder of five boolean feature switches, covering social, payment, share, English
 * books and Chinese books, with plain getters and setters. Every switch is false on a new instance
 * until a setter changes it.
 */
package com.telvolia.business.privacy;

import java.io.Serializable;

public class PrivacyConfig implements Serializable {

    //社交
    private boolean sociability;
    //支付
    private boolean payment;
    //分享
    private boolean share;
    //英文书籍
    private boolean bookLanguageEn;
    //中文书籍
    private boolean bookLanguageZh;

    public boolean isSociability() {
        return sociability;
    }

    public void setSociability(boolean sociability) {
        this.sociability = sociability;
    }

    public boolean isPayment() {
        return payment;
    }

    public void setPayment(boolean payment) {
        this.payment = payment;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public boolean isBookLanguageEn() {
        return bookLanguageEn;
    }

    public void setBookLanguageEn(boolean bookLanguageEn) {
        this.bookLanguageEn = bookLanguageEn;
    }

    public boolean isBookLanguageZh() {
        return bookLanguageZh;
    }

    public void setBookLanguageZh(boolean bookLanguageZh) {
        this.bookLanguageZh = bookLanguageZh;
    }


    /**
     * A new instance prints as PrivacyConfig{sociability=false, payment=false, share=false,
     * bookLanguageEn=false, bookLanguageZh=false}.
     */
    @Override
    public String toString() {
        return "PrivacyConfig{" +
                "sociability=" + sociability +
                ", payment=" + payment +
                ", share=" + share +
                ", bookLanguageEn=" + bookLanguageEn +
                ", bookLanguageZh=" + bookLanguageZh +
                '}';
    }
}
