/*
 * Forwards a click to onMultiClick only when at least MIN_CLICK_DELAY_TIME ms have passed since
 * the last forwarded click. The time is tracked per listener instance.
 */
package com.telvolia.corelib.util;

import android.view.View;

/**
 * 防止连续点击：两次点击间隔小于 MIN_CLICK_DELAY_TIME 时忽略后一次
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // Dropped clicks do not update lastClickTime. Clicks 300 ms and 600 ms after a forwarded
        // one: the first is dropped and the second passes.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
