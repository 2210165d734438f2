/*
 * Collects phone number, password and SMS code from the bound layout. It requests the code through
 * SendCodeProtocol and submits the form through MobileRegisterProtocol, both with country code
 * "86". One lazily created progress dialog is shown before each request and closed in both
 * callbacks. A successful code send starts a countdown on the send button, which onDestroy
 * cancels, and a successful registration closes the screen with RESULT_OK.
 */
package com.telvolia.primary.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.holder.CodeTimerCounter;
import com.fennolor.accountsdk.net.account.MobileRegisterProtocol;
import com.fennolor.accountsdk.net.account.SendCodeProtocol;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.base.SuperActivity;
import com.telvolia.corelib.util.ToastUtils;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityRegisterPrimaryBinding;

/**
 * 低幼版手机号注册：手机号、密码、短信验证码，须同意用户协议。
 * 注册成功后回到登录页，登录页的账号框会填上刚注册的手机号。
 */
public class PrimaryRegisterActivity extends SuperActivity {
    /**
     * Created on the first showProgress and reused afterwards; the request callbacks close it, so
     * showProgress must run before a request is sent.
     */
    protected Dialog progress;
    private ActivityRegisterPrimaryBinding mBinding;
    /**
     * Countdown for the send-code button; it stays null until the first successful send.
     */
    private CodeTimerCounter codeTimerCounter;

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter: this screen calls the account protocols directly.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here; the click handlers and the validation read every view through this
        // binding.
        mBinding = ActivityRegisterPrimaryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @Override
    protected void initView() {
        mBinding.ivRegisterBack.setOnClickListener(this::onClick);
        mBinding.ivClearPhone.setOnClickListener(this::onClick);
        mBinding.btnSendCode.setOnClickListener(this::onClick);
        mBinding.btnRegister.setOnClickListener(this::onClick);
        mBinding.tvUserAgreement.setOnClickListener(this::onClick);
        mBinding.tvPrivacy.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {

    }

    /**
     * Matches the clicked view by identity against the bound views; any other view does nothing.
     */
    public void onClick(View v) {
        if (v == mBinding.btnSendCode) {
            sendSMS();
        } else if (v == mBinding.btnRegister) {
            register();
        } else if (v == mBinding.ivClearPhone) {
            mBinding.etPhone.setText("");
        } else if (v == mBinding.tvUserAgreement) {
            showWebPage(6);
        } else if (v == mBinding.tvPrivacy) {
            showWebPage(7);
        } else if (v == mBinding.ivRegisterBack) {
            onBackPressed();
        }
    }

    /**
     * 打开协议页面：flag 6 用户协议，7 隐私政策
     */
    private void showWebPage(int flag) {
        // Implicit intent whose action is the package name plus ".action.jr.webview", so it opens
        // whichever activity declares that action.
        Intent intent = new Intent(getPackageName() + ".action.jr.webview");
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void sendSMS() {
        String phoneNum = mBinding.etPhone.getText().toString().trim();
        // Only the length is checked: exactly 11 characters after trimming. The content of the
        // number is left to the server.
        if (phoneNum.length() != 11) {
            ToastUtils.showToast(mContext, "请输入正确的手机号码", ToastUtils.LONG);
            return;
        }
        showProgress();
        SendCodeProtocol.sendSms(phoneNum, "86", "registe", new CommonCallback<JRResponseData>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The protocol's error message is shown as it is.
                progress.dismiss();
                ToastUtils.showToastLong(mContext, errorMsg);
            }

            @Override
            public void onSuccess(JRResponseData jrResponseData) {
                progress.dismiss();
                ToastUtils.showToast(mContext, R.string.send_code_success, ToastUtils.LONG);
                // 120 * 1000 ms in total with 1000 ms ticks, driving btnSendCode; a new counter is
                // created on every successful send.
                codeTimerCounter = new CodeTimerCounter(120 * 1000, 1000, mBinding.btnSendCode);
                codeTimerCounter.start();
            }
        });
    }

    private void register() {
        String phoneNo = mBinding.etPhone.getText().toString().trim();
        String pwd = mBinding.etPassword.getText().toString().trim();
        String verifyCode = mBinding.etCode.getText().toString().trim();
        // The checks run in this order and stop at the first failure: phone length, password rule,
        // code check, agreement box. Only after all of them pass is a request sent.
        if (phoneNo.length() != 11) {
            ToastUtils.showToast(mContext, "请输入正确的手机号码", ToastUtils.LONG);
            return;
        }
        if (!AccountUtils.validatePassword(pwd, mContext)) {
            return;
        }
        // When AccountUtils.checkNotNull returns true for the code, the code is treated as wrong.
        if (AccountUtils.checkNotNull(verifyCode)) {
            ToastUtils.showToast(mContext, R.string.wrong_phone_code, ToastUtils.SHORT);
            return;
        }
        if (!mBinding.cbAgreement.isChecked()) {
            ToastUtils.showToast(mContext, "请先阅读并同意用户协议和隐私政策", ToastUtils.SHORT);
            return;
        }
        showProgress();
        MobileRegisterProtocol.registerByMobile(phoneNo, pwd, verifyCode, "86", new CommonCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser accountUser) {
                progress.cancel();
                ToastUtils.showToast(mContext, "注册成功", ToastUtils.SHORT);
                // RESULT_OK tells the screen that started this one that the number was registered.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                progress.cancel();
                ToastUtils.showToastLong(mContext, errorMsg);
            }
        });
    }

    public void showProgress() {
        if (progress == null) {
            progress = DialogUtils.createProgress(this);
        }
        progress.show();
    }

    @Override
    protected void onDestroy() {
        if (codeTimerCounter != null) {
            // Cancels the countdown before the screen is torn down, so it no longer drives the
            // button.
            codeTimerCounter.cancel();
        }
        super.onDestroy();
    }
}
