/*
 * Shows a notice for an account in its unregistration cooling-off period, which the user cannot
 * dismiss. It passes the two button taps to an OnButtonClickListener.
 */
package com.telvolia.primary.account;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.telvolia.account.bean.DeRegAcctBean;
import com.telvolia.corelib.base.BaseDialog;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.DialogCancellationBinding;

/**
 * 账号处于注销冷静期时登录弹出的提示：继续登录（取消注销）或退出
 */
public class UnregisterDialog extends BaseDialog {

    private final DialogCancellationBinding mBinding;
    private OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void continueLogin();

        void exit();
    }

    public UnregisterDialog(@NonNull Context context) {
        super(context);
        mBinding = DialogCancellationBinding.inflate(getLayoutInflater());
        // The listener is read at tap time, so setButtonClickListener may be called after
        // construction; taps before that do nothing.
        mBinding.tvContinueLogin.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.continueLogin();
            }
        });
        mBinding.tvLeave.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.exit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mBinding.getRoot());
        setCanceledOnTouchOutside(false);
        // With both cancel routes off, neither the back key nor an outside tap closes the dialog,
        // and the buttons do not close it either; closing is left to the listener.
        setCancelable(false);
    }

    /**
     * 显示注销冷静期剩余天数
     */
    public void setData(DeRegAcctBean bean) {
        if (bean != null) {
            // Fills the account_unregister_hint format with the cooling-off days; a null bean
            // leaves the text as it was.
            mBinding.tvUnregisterInfo.setText(String.format(getContext().getResources().getString(R.string.account_unregister_hint),
                    bean.getCoolingOffDays()));
        }
    }

    public void setButtonClickListener(OnButtonClickListener listener) {
        this.mListener = listener;
    }
}
