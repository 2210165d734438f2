/*
 * Carries two assessment switches: whether online assessment is enabled, and whether the answer
 * area starts shown. toString prints both values.
 */
package com.telvolia.bookreader.bean;

import com.telvolia.corelib.net.SuperBean;

public class PracticeInfoBean extends SuperBean {

    private boolean assessment;//是否开启在线测评
    private boolean ifAnswer;//测评主界面答案区默认显示/隐藏，true显示。

    public boolean isAssessment() {
        return assessment;
    }

    public void setAssessment(boolean assessment) {
        this.assessment = assessment;
    }

    public boolean isIfAnswer() {
        return ifAnswer;
    }

    public void setIfAnswer(boolean ifAnswer) {
        this.ifAnswer = ifAnswer;
    }

    @Override
    public String toString() {
        return "PracticeInfoBean{" +
                "assessment=" + assessment +
                ", ifAnswer=" + ifAnswer +
                '}';
    }
}
