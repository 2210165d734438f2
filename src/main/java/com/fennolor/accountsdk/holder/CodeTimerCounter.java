/*
 * Counts down on a send-code button, showing the remaining whole seconds and making it unclickable
 * on each tick. It then restores a resend label chosen by device language and makes the button
 * clickable again.
 */
package com.fennolor.accountsdk.holder;

import android.os.CountDownTimer;
import android.widget.Button;

import com.telvolia.corelib.util.TDevice;

public class CodeTimerCounter extends CountDownTimer {
    private final Button btnSendCode;
    private final boolean isZH;

    public CodeTimerCounter(long millisInFuture, long countDownInterval, Button btnSendCode) {
        super(millisInFuture, countDownInterval);
        this.btnSendCode = btnSendCode;
        // The language is read once here, so the final label follows the locale at construction.
        isZH = TDevice.isZh(btnSendCode.getContext());
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, e.g. 119400 ms left shows "119 s".
        btnSendCode.setText(millisUntilFinished / 1000 + " s");
        btnSendCode.setClickable(false);
    }

    @Override
    public void onFinish() {
        btnSendCode.setText(isZH ? "重新获取" : "Resend");
        btnSendCode.setClickable(true);
    }
}
