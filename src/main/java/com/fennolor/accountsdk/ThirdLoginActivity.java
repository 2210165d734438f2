/*
 * Base activity that runs third-party authorization through Authorized.startAuthor and reports the
 * outcome to an AuthorizeListener. Each author callback posts a message to a Handler bound to the
 * looper of the thread that ran onCreate, so handleMessage, the toasts and the listener calls all
 * run there. The weibo, qq and weixin methods store the listener before starting, and
 * handleMessage needs it set. The activity also dims its window and shows a toast when the app
 * leaves the foreground other than by back, and onResume restores full opacity.
 */
package com.fennolor.accountsdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.zalvobex.lib.Authorized;
import com.zalvobex.lib.author.AuthorInfo;
import com.zalvobex.lib.callback.AuthorCallback;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.base.SuperActivity;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;

public class ThirdLoginActivity extends SuperActivity implements Handler.Callback {
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;

    private AuthorizeListener authorizeListener;

    private Handler handler;

    /**
     * Set in onResume and cleared by onBackPressed or setShowBackground(false), so leaving through
     * back does not trigger the background hint in onStop.
     */
    private boolean showBackgroundHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.d(getClass().getSimpleName());
        handler = new Handler(this);
        // This runs inside super.onCreate, before subclasses such as AvatarLibraryActivity call
        // setContentView, so their layouts pick up the theme.
        if (!TDevice.isPhone(mContext)) {
            setTheme(com.telvolia.corelib.R.style.ImmersiveTheme);
        }
    }

    public void facebookLogin(AuthorizeListener authorizeListener) {
    }

    public void googlePlusLogin(AuthorizeListener authorizeListener) {
    }

    public void weiboLogin(AuthorizeListener authorizeListener) {
        this.authorizeListener = authorizeListener;
        DebugLog.d("authorize weibo");
        author("SinaWeibo");
    }

    public void qqLogin(AuthorizeListener authorizeListener) {
        this.authorizeListener = authorizeListener;
        DebugLog.d("authorize qq");
        author("QQ");
    }

    public void weixinLogin(AuthorizeListener authorizeListener) {
        this.authorizeListener = authorizeListener;
        DebugLog.d("authorize weixin");
        author("Wechat");
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        DebugLog.d("");
        switch (msg.what) {
            case MSG_AUTH_COMPLETE:
                ToastUtils.showToast(ThirdLoginActivity.this, R.string.auth_complete, ToastUtils.SHORT);
                AuthorInfo authorInfo = (AuthorInfo) msg.obj;
                String platName = authorInfo.getPlatName();
                // Maps the platform name to a number: SinaWeibo gives 4, Wechat gives 2, and any
                // other name, such as QQ, keeps 3.
                int platform = 3;
                switch (platName) {
                    case "SinaWeibo":
                        platform = 4;
                        break;
                    case "Wechat":
                        platform = 2;
                        break;
                }

                authorizeListener.authorizeSuccess(platform, authorInfo);
                break;
            case MSG_AUTH_CANCEL:
                ToastUtils.showToast(ThirdLoginActivity.this, R.string.auth_cancel, ToastUtils.SHORT);
                authorizeListener.authorizeCancel();
                break;
            case MSG_AUTH_ERROR:
                authorizeListener.authorizeError();
                ToastUtils.showToast(ThirdLoginActivity.this, R.string.auth_error, ToastUtils.SHORT);
                break;
        }
        // Returning false also lets the Handler's own handleMessage run.
        return false;
    }

    private void author(String platform) {
        Authorized.startAuthor(mContext, platform, new AuthorCallback() {
            @Override
            public void authorSuccess(AuthorInfo authorInfo) {
                DebugLog.d("authorInfo:" + authorInfo);
                Message m = new Message();
                m.what = MSG_AUTH_COMPLETE;
                m.obj = authorInfo;
                handler.sendMessage(m);
            }

            @Override
            public void authorFailed(int i, String s) {
                DebugLog.d("failed");
                handler.sendMessage(handler.obtainMessage(MSG_AUTH_ERROR));
            }

            @Override
            public void authorCanceled() {
                DebugLog.d("cancel");
                handler.sendEmptyMessage(MSG_AUTH_CANCEL);
            }
        });
    }

    public void requestNoTitleBar() {
        // requestWindowFeature takes effect only before content is added, so this must be called
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.d("");
        showBackgroundHint = true;
        // Undoes the 0.3 alpha that showInBackgroundTaskUI applies, once the user is back.
        getWindow().getDecorView().setAlpha(1);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The hint appears only when, at onStop, the app is no longer in the foreground and
        // showBackgroundHint is still true, meaning the screen was not left through back.
        if (!AppUtils.isRunningForeground(this)) {
            if(showBackgroundHint) {
                showInBackgroundTaskUI();
            }
        }
    }

    private void showInBackgroundTaskUI() {

        ToastUtils.showToast(this, "SampleReader进入后台", ToastUtils.LONG);

        getWindow().getDecorView().setAlpha(0.3f);
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackgroundHint = showBackground;
    }

    @Override
    public void onBackPressed() {
        showBackgroundHint = false;
        super.onBackPressed();
    }
}
