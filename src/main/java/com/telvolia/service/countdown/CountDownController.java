package com.telvolia.service.countdown;

/**
 *@des 倒计时控制
 */
public interface CountDownController {

    /***
     * 设置倒计时监听
     * @param countDownListener
     */
    void setCountDownListener(CountDownListener countDownListener);
}
