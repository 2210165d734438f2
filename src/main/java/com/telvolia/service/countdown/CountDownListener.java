package com.telvolia.service.countdown;

/**
 *@des 倒计时监听
 */
public interface CountDownListener {

    /**
     * 倒计时改变
     * @param millisUntilFinished 当前倒计时
     */
    void onTick(long millisUntilFinished);

    /**
     * 倒计时结束
     */
    void onFinish();
}
