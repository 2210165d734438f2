package com.telvolia.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvolia.corelib.R;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.base.SuperActivity;

/**
 * 版权到期界面
 */
public class CopyrightExpiredActivity extends SuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not finish the activity, so leaving takes the button or
        // back.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_copyright_expired);

        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String msg = intent.getStringExtra("msg");
        String btnMsg = intent.getStringExtra("btnMsg");
        // An empty or missing extra keeps the text set in the layout.
        if (!TextUtils.isEmpty(msg)) {
            TextView tvExpiredHint = (TextView) findViewById(R.id.tv_expired_hint);
            tvExpiredHint.setText(msg);
        }
        if (!TextUtils.isEmpty(btnMsg)) {
            TextView btnView = (TextView) findViewById(R.id.sure);
            btnView.setText(btnMsg);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The exit animation is set both here and in finish, so the bottom slide-out applies
        // whether the screen is covered or closed.
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish(), which is when overridePendingTransition takes effect
        // for the closing activity.
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }
}
