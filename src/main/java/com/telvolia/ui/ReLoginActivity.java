/*
 * Dialog-sized activity that tells the user to sign in again and offers two choices. Both first
 * log out through AppContext and then close every activity tracked by AppManager. login opens the
 * account login flow and cancelLogin opens LoginEntryActivity; on third-channel packages neither
 * opens a login screen, so only the logout and the closing happen.
 */
package com.telvolia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvolia.AppContext;
import com.telvolia.AppManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.ui.signIn.LoginEntryActivity;
import com.telvolia.util.LoginHelper;

import telvolia.kids_iread.R;

/**
 * 重新登录弹窗
 */
public class ReLoginActivity extends Activity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_login);
        context = this;
        // The window is resized to the dialog_width dimension and centred, and touches outside do
        // not finish it, so the user must pick one of the two actions.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // The message comes from the caller's "title" extra; if it is missing, the text is set to
        // null and shows empty.
        tv_title.setText(getIntent().getStringExtra("title"));
        setFinishOnTouchOutside(false);
    }

    public void login(View v) {
        AppContext.getInstance().Logout();
        //如果不是三方渠道包
        if (!CommonUtils.isThirdChannelPackage()) {
            //跳到登录
            LoginHelper.accountLogin(1, context);
        }
        AppManager.getAppManager().finishAllActivities();
    }

    public void cancelLogin(View v) {
        AppContext.getInstance().Logout();
        //如果不是三方渠道包
        if (!CommonUtils.isThirdChannelPackage()) {
            Intent i = new Intent();
            i.setClass(context, LoginEntryActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
        AppManager.getAppManager().finishAllActivities();
    }
}
