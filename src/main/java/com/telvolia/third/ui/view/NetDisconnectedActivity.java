/*
 * Shows a fixed no-network notice from the activity_net_disconnected layout and closes itself when
 * the tv_ok view is tapped.
 */
package com.telvolia.third.ui.view;

import android.app.Activity;
import android.os.Bundle;

import telvolia.kids_iread.R;

/**
 * 第三方渠道包无网络时的提示页，点“确定”关闭
 */
public class NetDisconnectedActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_disconnected);
        findViewById(R.id.tv_ok).setOnClickListener(v -> finish());
    }
}
