/*
 * Runs the change-password screen. initViews finds the old, new and confirm password fields, hands
 * each to the activity's safe keyboard, adds a length-warning watcher to each, and wires the OK
 * button to bind. bind checks the input in a fixed order and stops at the first failure with a
 * short toast. Only when every check passes does it send the old and new password through
 * ModifyPasswordProtocol.changePwd, behind a progress dialog. The hosting activity must be an
 * AccountActivity, because the constructor casts to it and its safe keyboard and finish are used
 * later.
 */
package com.fennolor.accountsdk.holder;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.net.account.ModifyPasswordProtocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.widget.CommonTextWatcher;

public class ModifyPasswordHolder extends BaseHolder {
    protected AccountActivity activity;

    private EditText editTextOldPassword;
    private EditText editTextPassword;
    private EditText editTextPassword2;

    public ModifyPasswordHolder(Activity ac) {
        // Throws ClassCastException at construction if the given Activity is not an
        // AccountActivity.
        this.activity = (AccountActivity) ac;
    }

    @Override
    protected void initViews() {
        // 获取控件
        editTextOldPassword = (EditText) viewRoot.findViewById(R.id.editTextOldPassword);
        editTextPassword = (EditText) viewRoot.findViewById(R.id.editTextPassword);
        editTextPassword2 = (EditText) viewRoot.findViewById(R.id.editTextPassword2);

        this.activity.getSafeKeyboard().putEditText(editTextOldPassword);
        this.activity.getSafeKeyboard().putEditText(editTextPassword);
        this.activity.getSafeKeyboard().putEditText(editTextPassword2);

        // 设置输入长度提示
        editTextOldPassword.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The warning fires on every edit once the text is longer than 49 characters, so
                // typing a 50th and then a 51st character shows it twice; it only warns and never
                // cuts the text.
                if (s.toString().length() > 49) {
                    ToastUtils.showToast(mContext, R.string.account_password_maxlength, ToastUtils.LONG);
                }
            }
        });

        editTextPassword.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 49) {
                    ToastUtils.showToast(mContext, R.string.account_password_maxlength, ToastUtils.LONG);
                }
            }
        });

        editTextPassword2.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 49) {
                    ToastUtils.showToast(mContext, R.string.account_password_maxlength, ToastUtils.LONG);
                }
            }
        });
        viewRoot.findViewById(R.id.buttonOK).setOnClickListener(v -> bind());
    }

    // 绑定
    private void bind() {
        // 获取输入的三个数据
        String oldPassword = editTextOldPassword.getText().toString();
        // The old password is used exactly as typed, while both new entries are trimmed, so
        // leading and trailing spaces are dropped from the new password before any check and
        // before it is sent.
        String newPassword = editTextPassword.getText().toString().trim();
        String newPassword2 = editTextPassword2.getText().toString().trim();

        // 校验输入的密码
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showToast(activity, R.string.account_old_password_empty, ToastUtils.SHORT);
            return;
        }
        // Each field must be 6 to 50 characters long; for example, an old password of 5 characters
        // stops here with the length toast and nothing is sent.
        if (oldPassword.length() < 6) {
            ToastUtils.showToast(activity, R.string.account_password_length, ToastUtils.SHORT);
            return;
        }

        if (oldPassword.length() > 50) {
            ToastUtils.showToast(activity, R.string.account_password_maxlength, ToastUtils.SHORT);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToast(activity, R.string.account_new_password_empty, ToastUtils.SHORT);
            return;
        }
        if (newPassword.length() < 6) {
            ToastUtils.showToast(activity, R.string.account_password_length, ToastUtils.SHORT);
            return;
        }

        if (newPassword.length() > 50) {
            ToastUtils.showToast(activity, R.string.account_password_maxlength, ToastUtils.SHORT);
            return;
        }
        // Because the value was trimmed, only inner spaces reach this check; for example, "abc
        // def" passes the length checks but fails here.
        if (newPassword.contains(" ")) {
            ToastUtils.showToast(activity, R.string.passwordinvalid, ToastUtils.SHORT);
            return;
        }
        // AccountUtils.isPassword decides which characters are allowed, and a failure shows the
        // same invalid-password toast as a space does.
        if (!AccountUtils.isPassword(newPassword)) {
            ToastUtils.showToast(activity, R.string.passwordinvalid, ToastUtils.SHORT);
            return;
        }
        if (TextUtils.isEmpty(newPassword2)) {
            ToastUtils.showToast(activity, R.string.account_confirm_password_empty, ToastUtils.SHORT);
            return;
        }
        if (newPassword2.length() < 6) {
            ToastUtils.showToast(activity, R.string.account_password_length, ToastUtils.SHORT);
            return;
        }
        if (newPassword2.length() > 50) {
            ToastUtils.showToast(activity, R.string.account_password_maxlength, ToastUtils.SHORT);
            return;
        }
        // The confirm entry is compared with the new password only after it passes its own empty
        // and length checks, so a short mismatched confirm shows the length toast first.
        if (!newPassword.equals(newPassword2)) {
            ToastUtils.showToast(activity, R.string.account_password_diff, ToastUtils.SHORT);
            return;
        }
        // 提交到服务器
        final Dialog progress = DialogUtils.createProgress(activity);
        progress.show();
        // The request starts only after every check has passed, and the dialog shown just before
        // is cancelled in both callback branches.
        ModifyPasswordProtocol.changePwd(oldPassword,newPassword,new CommonCallback<JRResponseData>(){

            @Override
            public void onFailed(int stateCode, String error) {
                progress.cancel();
                // On failure the error text from the callback is shown as it is, and the user
                // stays on the screen to retry.
                ToastUtils.showToastLong(activity.getApplicationContext(),error);
            }

            @Override
            public void onSuccess(JRResponseData val) {
                progress.cancel();
                ToastUtils.showToast(activity, R.string.account_modify_password_done,
                        ToastUtils.LONG);
                // After a successful change the hosting activity is closed.
                activity.finish();
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_modify_password;
    }

}
