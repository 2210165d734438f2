/*
 * Runs the LackSpaceTips free-space check as soon as it is created, then closes itself when the
 * check's callback fires, whatever value isClear has.
 */
package com.telvolia.third.ui.view;

import android.app.Activity;
import android.os.Bundle;

import com.telvolia.util.LackSpaceTips;

/**
 * 用户用于处理手机空间不足
 */
public class LackSpaceActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LackSpaceTips.checkSDAvailableSpaceEnough(this, new LackSpaceTips.SpaceAvailableInter() {
            @Override
            public void intercept(boolean isClear) {
                finish();
            }
        });
    }
}
