/*
 * Adapts Android's CountDownTimer to a CountDownListener, forwarding each tick's remaining
 * milliseconds and the finish; with no listener set, both are dropped.
 */
package com.telvolia.service.countdown;

import android.os.CountDownTimer;

import com.telvolia.corelib.util.DebugLog;

/**
 *@des   倒计时，将计时与结束通知给监听
 */
public class JrCountDown extends CountDownTimer {

    private CountDownListener mListener;

    public JrCountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if (mListener != null) {
            mListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        DebugLog.d("onFinish");
        if (mListener != null) {
            mListener.onFinish();
        }
    }

    /**
     * Replaces any earlier listener; later ticks go only to the new one.
     */
    public void setCountDownListener(CountDownListener l) {
        mListener = l;
    }

}
