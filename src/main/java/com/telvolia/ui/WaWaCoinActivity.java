/*
 * Shows how many coins were just earned, read from the "wawaCoins" extra, and offers two exits:
 * the close button only finishes, while the coin-center button opens the exchange page through
 * JrWeexUtils and then finishes.
 */
package com.telvolia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.telvolia.weex.utils.JrWeexUtils;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityWawaCoinBinding;

/**
 * 获得娃娃币的提示页：显示本次获得的币数；关闭，或去金币中心
 */
public class WaWaCoinActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWawaCoinBinding binding = ActivityWawaCoinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra shows as +0; for example 5 coins gives the vip_translate_wawac text
        // followed by "+5".
        int wawaCoins = getIntent().getIntExtra("wawaCoins", 0);
        TextView tvCoins = findViewById(R.id.tv_wawa_coin);
        tvCoins.setText(getString(R.string.vip_translate_wawac) + "+" + wawaCoins);
        binding.homePopClose.setOnClickListener(v -> finish());
        binding.btnGoCoinCenter.setOnClickListener(v -> {
            JrWeexUtils.openWaWaCoinExchangePage(this);
            finish();
        });
    }
}
