/*
 * Binds a phone number to the account using an SMS code. The user enters an 11-digit number and
 * requests a "bind_phone" code for country code 86, then submits the number with the code. A
 * successful bind saves the number as the last-used login name and shows a dialog; closing that
 * dialog returns RESULT_OK. Skipping also returns RESULT_OK. Both requests share one lazily
 * created progress dialog, and the resend countdown timer is cancelled when the activity is
 * destroyed.
 */
package com.telvolia.primary.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.holder.CodeTimerCounter;
import com.fennolor.accountsdk.net.account.MobileBindProtocol;
import com.fennolor.accountsdk.net.account.SendCodeProtocol;
import com.fennolor.util.PreferenceUtils;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.CommonHintDialog;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityBindPhonePrimaryBinding;

public class PrimaryBindPhoneActivity extends Activity
{
    private Context mContext;
    /**
     * Created on first use and reused; each request callback closes it.
     */
    protected Dialog progress;
    private ActivityBindPhonePrimaryBinding mBinding;
    /**
     * Countdown on the send-code button; each successful send creates a new one.
     */
    private CodeTimerCounter codeTimerCounter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.mContext = this;


        mBinding =ActivityBindPhonePrimaryBinding.inflate(getLayoutInflater());

        setContentView(mBinding.getRoot());
        // Touches outside the window do not close the activity, so it ends only through skip or
        // the result dialog.
        setFinishOnTouchOutside(false);
        initListener();
    }

    @Override
    protected void onDestroy()
    {
        if (codeTimerCounter != null)
        {
            codeTimerCounter.cancel();
            codeTimerCounter = null;
        }
        super.onDestroy();
    }
    private void initListener(){
        // All four views go through onClick, which dispatches on the view id.
        mBinding.ivClearPhone.setOnClickListener(this::onClick);
        mBinding.tvSkip.setOnClickListener(this::onClick);
        mBinding.tvSure.setOnClickListener(this::onClick);
        mBinding.btnSendCode.setOnClickListener(this::onClick);

    }
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnSendCode:
                sendSMS();
                break;
            case R.id.tv_sure:
                bindPhone();
                break;
            case R.id.tv_skip:
                // Skip returns the same RESULT_OK as a successful bind.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ivClearPhone:
                mBinding.etPhone.setText("");
                break;
        }
    }

    private void sendSMS()
    {
        String phoneNum = mBinding.etPhone.getText().toString();
        // Only the length is checked: a 10-digit entry is rejected and any 11 characters pass. The
        // number is not trimmed here.
        if(phoneNum.length()!=11){
            ToastUtils.showToast(mContext,"请输入正确的手机号码",ToastUtils.LONG);
            return;
        }
        showProgress();
        SendCodeProtocol.sendSms(phoneNum, "86",
                "bind_phone", new CommonCallback<JRResponseData>()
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

                        // 120 000 ms in 1 000 ms steps, so the button counts down 120 seconds
                        // before another send.
                        codeTimerCounter = new CodeTimerCounter(120 * 1000, 1000, mBinding.btnSendCode);
                        codeTimerCounter.start();
                    }
                }
        );
    }

    public void showProgress()
    {
        if (progress == null)
        {
            // Built once, so repeated requests reuse the same dialog.
            progress = DialogUtils.createProgress(this);
        }
        progress.show();
    }

    private void bindPhone()
    {
        final String finalPhoneNum = mBinding.etPhone.getText().toString();
        // The code is trimmed, but the phone number is sent exactly as typed.
        final String phoneCode = mBinding.etCode.getText().toString().trim();
        if(finalPhoneNum.length()!=11){
            ToastUtils.showToast(mContext,"请输入正确的手机号码",ToastUtils.LONG);
            return;
        }
        // A true result from AccountUtils.checkNotNull is taken as an unusable code and stops the
        // request before the network call.
        if (AccountUtils.checkNotNull(phoneCode))
        {
            ToastUtils.showToast(mContext, R.string.wrong_phone_code, ToastUtils.SHORT);
            return;
        }
        showProgress();
        MobileBindProtocol.bindPhone(finalPhoneNum, "", "86", phoneCode, new CommonCallback<AccountUser>()
        {
            @Override
            public void onSuccess(AccountUser accountUser)
            {
                progress.cancel();
                // Saves the bound number under the last-login username preference.
                PreferenceUtils.setPrefString(mContext, "username_log_lasttime", finalPhoneNum);
                // Fills the nickname of the returned user into the bind_phone_success format
                // string.
                String info = String.format(getResources().getString(R.string.bind_phone_success), accountUser.getNickname());
                showInfoDialog(info);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg)
            {
                progress.cancel();
                ToastUtils.showToast(mContext, errorMsg, ToastUtils.SHORT);
            }
        });
    }

    private void showInfoDialog(String info){
        CommonHintDialog commonHintDialog = new CommonHintDialog(this);
        // Both buttons only dismiss, and the dismiss listener below then ends the activity.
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
        commonHintDialog.initView(false, true, true);
        // Runs however the dialog closes, so every successful bind ends with RESULT_OK and
        // finish().
        commonHintDialog.setOnDismissListener(dialog -> {
            dialog.dismiss();
            setResult(RESULT_OK);
            finish();
        });
        if(!commonHintDialog.isShowing()){
            commonHintDialog.show();
        }

    }


}
