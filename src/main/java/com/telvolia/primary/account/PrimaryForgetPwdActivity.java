/*
 * Resets a password by SMS code for country code 86. The phone number and new password must both
 * pass checks before a "find_password" code is sent. resetPwd checks them again, together with the
 * code, before it calls MobileFindPasswordProtocol. On success a dialog is shown, and closing it
 * finishes the activity without setting a result. Click wiring is done in initView, and the resend
 * countdown is cancelled in onDestroy.
 */
package com.telvolia.primary.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.holder.CodeTimerCounter;
import com.fennolor.accountsdk.net.account.MobileFindPasswordProtocol;
import com.fennolor.accountsdk.net.account.SendCodeProtocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.base.SuperActivity;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.CommonHintDialog;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityForgetPwdPrimaryBinding;

public class PrimaryForgetPwdActivity extends SuperActivity
{
    /**
     * Lazily created and shared by the send-code and reset requests.
     */
    protected Dialog progress;
    private ActivityForgetPwdPrimaryBinding mBinding;
    /**
     * Drives the 120-second resend countdown on the send-code button.
     */
    private CodeTimerCounter codeTimerCounter;

    @Override
    protected BasePresenter createPresenter()
    {
        // Returns no presenter; this screen calls the protocol classes directly.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mBinding =ActivityForgetPwdPrimaryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @Override
    protected void onDestroy()
    {
        if (codeTimerCounter != null)
        {
            // Stops the countdown so it does not keep updating the button after destruction.
            codeTimerCounter.cancel();
            codeTimerCounter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView()
    {
        mBinding.ivBack.setOnClickListener(this::onClick);
        mBinding.ivClearPhone.setOnClickListener(this::onClick);
        mBinding.btnSendCode.setOnClickListener(this::onClick);
        mBinding.btnSure.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData()
    {

    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnSendCode:
                sendSMS();
                break;
            case R.id.btn_sure:
                resetPwd();
                break;
            case R.id.ivClearPhone:
                mBinding.etPhone.setText("");
                break;
            case R.id.iv_back:
                // Uses the normal back handling rather than calling finish() directly.
                onBackPressed();
                break;
        }
    }

    private void sendSMS()
    {
        String phoneNum = mBinding.etPhone.getText().toString().trim();
        // The password is checked before sending the code, so the user must fill it in first.
        String newPwd = mBinding.etPassword.getText().toString().trim();
        if(phoneNum.length()!=11){
            ToastUtils.showToast(mContext,"请输入正确的手机号码",ToastUtils.LONG);
            return;
        }
        // Returns silently here; any message to the user is left to AccountUtils.validatePassword,
        // which receives the context.
        if (!AccountUtils.validatePassword(newPwd, mContext))
        {
            return;
        }
        showProgress();
        SendCodeProtocol.sendSms(phoneNum, "86",
                "find_password", new CommonCallback<JRResponseData>()
                {
                    @Override
                    public void onFailed(int errorCode, String errorMsg)
                    {
                        progress.dismiss();
                        ToastUtils.showToastLong(mContext, errorMsg);
                    }

                    @Override
                    public void onSuccess(JRResponseData jrResponseData)
                    {
                        progress.dismiss();
                        ToastUtils.showToast(mContext, R.string.send_code_success, ToastUtils.LONG);

                        // 120 seconds at one-second ticks; a new timer is created on each
                        // successful send.
                        codeTimerCounter = new CodeTimerCounter(120 * 1000, 1000, mBinding.btnSendCode);
                        codeTimerCounter.start();
                    }
                }
        );
    }

    private void resetPwd(){
        String phoneNo = mBinding.etPhone.getText().toString().trim();
        String newPwd = mBinding.etPassword.getText().toString().trim();
        // Unlike the phone and password fields, the code is sent untrimmed.
        String verifyCode = mBinding.etCode.getText().toString();
        // Repeats the checks from sendSMS because the fields can change after the code is sent.
        if(phoneNo.length()!=11){
            ToastUtils.showToast(mContext,"请输入正确的手机号码",ToastUtils.LONG);
            return;
        }
        if (!AccountUtils.validatePassword(newPwd, mContext))
        {
            return;
        }

        // A true result from AccountUtils.checkNotNull rejects the code before any request is
        // made.
        if (AccountUtils.checkNotNull(verifyCode))
        {
            ToastUtils.showToast(mContext, R.string.wrong_phone_code, ToastUtils.SHORT);
            return;
        }


        showProgress();
        MobileFindPasswordProtocol.setNewPwdByMobile(phoneNo, newPwd, "86", verifyCode, new CommonCallback<JRResponseData>()
        {
            @Override
            public void onSuccess(JRResponseData responseData)
            {
                progress.cancel();
                String info = getResources().getString(R.string.prompt_forget_result_success);
                showInfoDialog(info);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg)
            {
                progress.cancel();
                ToastUtils.showToastLong(mContext, errorMsg);
            }
        });
    }

    private void showInfoDialog(String info){
        CommonHintDialog commonHintDialog = new CommonHintDialog(this);
        // Both buttons only dismiss; the dismiss listener then closes the activity.
        commonHintDialog.setOnButtonClickListener(new CommonHintDialog.ButtonClickListener() {
            @Override
            public void cancel() {
                commonHintDialog.dismiss();
            }

            @Override
            public void ok() {
                commonHintDialog.dismiss();
            }
        });
        commonHintDialog.setMessage(info);
        commonHintDialog.initView(true, false, false);
        // Finishes without setResult, so the caller gets the default result instead of RESULT_OK.
        commonHintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
        if(!commonHintDialog.isShowing()){
            commonHintDialog.show();
        }

    }

    public void showProgress()
    {
        if (progress == null)
        {
            progress = DialogUtils.createProgress(this);
        }
        progress.show();
    }


}
