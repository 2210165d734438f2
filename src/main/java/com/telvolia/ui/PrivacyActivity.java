/*
 * Subclass of ReadBookActivity with no members of its own, so it takes all its behavior from the
 * parent.
 */
package com.telvolia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvolia.AppManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.service.bean.PrivacyBean;
import com.telvolia.web.base.JrActionActivity;

import telvolia.kids_iread.R;

/**
 * description: 隐私协议弹窗页面
 */

public class PrivacyActivity extends com.telvolia.base.BaseActivity {

    private TextView tv_privacy_title, tv_privacy_tips, tv_regulation, tv_privacy, tv_refuse, tv_agree;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy);
    }

    @Override
    protected void initView() {
        tv_privacy_title = findViewById(R.id.tv_privacy_title);
        tv_privacy_tips = findViewById(R.id.tv_privacy_tips);
        tv_regulation = findViewById(R.id.tv_regulation);
        tv_privacy = findViewById(R.id.tv_privacy);
        tv_refuse = findViewById(R.id.tv_refuse);
        tv_agree = findViewById(R.id.tv_agree);
    }

    @Override
    protected void initData() {
        // Touching outside does not dismiss the prompt, so one of its buttons has to be used.
        setFinishOnTouchOutside(false);
        // The "privacyInfo" extra must be present, since the bean is dereferenced below without a
        // check.
        PrivacyBean privacyBean = getIntent().getParcelableExtra("privacyInfo");
        // Chinese-language devices get the Chinese title and text; all others get the English
        // fields.
        if (TDevice.isZh(context)) {
            tv_privacy_title.setText(privacyBean.getTipTitle());
            tv_privacy_tips.setText(privacyBean.getTipText());
        } else {
            tv_privacy_title.setText(privacyBean.getTipTitleEn());
            tv_privacy_tips.setText(privacyBean.getTipTextEn());
        }
    }

    @Override
    protected void setListener() {
        tv_regulation.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_regulation: { //跳转到用户协议
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 6);
                Intent intent = new Intent(context, JrActionActivity.class);
                intent.putExtras(bundle);
                // Request codes 0 and 1 are not told apart on return; onActivityResult only logs.
                startActivityForResult(intent, 0);
            }
            break;
            case R.id.tv_privacy: { //跳转到隐私政策
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 7);
                Intent intent = new Intent(context, JrActionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
            break;
            case R.id.tv_refuse: { //弹窗关闭APP
                showRefuseDialog();
            }
            break;
            case R.id.tv_agree: { //同意按钮
                // The agreement time is saved and the stored bean removed before the prompt
                // closes.
                SPUtils.getInstance().put("jr_show_agreement", System.currentTimeMillis());
                SPUtils.getInstance().remove("jr_privacy_bean");
                finish();
            }
            break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.d("");
    }

    private void showRefuseDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("不同意条款将关闭APP，确定要这样做吗？");
        // ok() only dismisses and keeps the prompt open; the red cancel button is the one that
        // exits.
        dialog.setConfirmText("继续使用");
        dialog.setCancelText("关闭APP");
        dialog.setCancelTextColor(Color.RED);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
                // Finishing every activity tracked by AppManager is how refusing closes the app.
                AppManager.getAppManager().finishAllActivities();
            }

            @Override
            public void ok() {
                dialog.dismiss();
            }
        });
    }

}
