package com.telvolia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import telvolia.kids_iread.R;

/**
 * 获得娃娃币的提示页：显示本次获得的币数，点击任意处关闭
 */
public class WaWaCoinActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int wawaCoins = getIntent().getIntExtra("wawaCoins", 0);
        TextView tvCoins = new TextView(this);
        tvCoins.setGravity(Gravity.CENTER);
        tvCoins.setTextSize(24);
        tvCoins.setText(getString(R.string.vip_translate_wawac) + "+" + wawaCoins);
        tvCoins.setOnClickListener(v -> finish());
        setContentView(tvCoins);
    }
}
