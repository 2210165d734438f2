/*
 * When the base page calls grantedSuccess, this page passes its launching intent to the login step
 * and calls loadData after the login callback fires.
 */
package com.telvolia.primary.weex;

import android.os.Bundle;

import com.telvolia.third.UserLoginUtils;
import com.telvolia.weex.activity.WxPageActivity;

public class PrimaryWxPageActivity extends WxPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void grantedSuccess() {
        UserLoginUtils.doUserLogin(mContext, getIntent(), false, intent -> loadData());
    }
}
