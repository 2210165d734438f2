/*
 * Shows a password-recovery screen that takes an email address, checks it locally and asks the
 * server to send a reset link to it. initViews prefills the field and wires the OK button to find,
 * which validates the text and calls FindPasswordProtocol.emailPwd. On success, showInfoDialog
 * reports where the link went, and closing that dialog clears the holder stack and opens a login
 * holder. Forget and modify modes share one layout and differ only in the title and in where the
 * prefilled address comes from.
 */
package com.fennolor.accountsdk.holder;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.net.account.FindPasswordProtocol;
import com.fennolor.util.PreferenceUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.CommonHintDialog;

public class FindPasswordHolder extends BaseHolder {
	private MaterialEditText editTextUsername;
	private final String loginEmail;
	private final boolean isForgetPassword; // 是否是忘记密码（非修改密码）。如果这个为true,可以捕获电子邮箱
	/**
	 * Created on the first success and then reused; each showInfoDialog call replaces its
	 * listeners and message.
	 */
	private CommonHintDialog dialog;

	public FindPasswordHolder(String email, boolean isForgetPassword) {
		loginEmail = email;
		this.isForgetPassword = isForgetPassword;
	}

	@Override
	public int getLayoutResID() {
		return R.layout.account_find_password;
	}

	@Override
	protected void initViews() {
		TextView findPasswordTitle = viewRoot.findViewById(R.id.tvFindPassword);
		findPasswordTitle.setText(isForgetPassword ? R.string.forget_password : R.string.modify_password);

		editTextUsername = viewRoot.findViewById(R.id.editTextUsername_find);
		activity.getSafeKeyboard().putEditText(editTextUsername);
		// 仅支持通过邮箱找回密码
		editTextUsername.setHint(activity.getString(R.string.email_only));

		if (isForgetPassword) { // 忘记密码（非修改密码）
			if (!TextUtils.isEmpty(loginEmail)) { // 自动填上传递过来的电子邮箱
				editTextUsername.setText(loginEmail);
			}
		} else {
			// 修改密码，获得上次登录的用户名
			String appState = PreferenceUtils.getPrefString(activity, "username_log_lasttime");
			// In modify mode the field is filled from the stored preference
			// "username_log_lasttime", and stays blank when nothing is stored.
			if (!TextUtils.isEmpty(appState)) {
				editTextUsername.setText(appState);
			}
		}

		viewRoot.findViewById(R.id.buttonOK).setOnClickListener(v -> find());
	}

	private void find() {
		// Checks run in this order and stop at the first failure: empty, rejected by
		// AccountUtils.isValidEmail, then shorter than 6 characters, so a 5-character string that
		// passes the email check is still rejected.
		final String username = editTextUsername.getText().toString().trim();
		if (username.equals("")) {
			ToastUtils.showToast(activity, R.string.account_username_empty, ToastUtils.SHORT);
		} else if (!AccountUtils.isValidEmail(username)) {
			ToastUtils.showToast(activity, R.string.account_invalid_email, ToastUtils.SHORT);
		} else if (username.length() < 6) {
			ToastUtils.showToast(activity, R.string.account_username_minlength, ToastUtils.SHORT);
		} else {
			final Dialog progress = DialogUtils.createProgress(activity);
			progress.show();
			// Both callbacks cancel the progress dialog before showing anything; a failure shows
			// the server's errMsg as a long toast.
			FindPasswordProtocol.emailPwd(username, new CommonCallback<JRResponseData>() {

				@Override
				public void onFailed(int errCode, String errMsg) {
					progress.cancel();
					ToastUtils.showToastLong(activity.getApplicationContext(), errMsg);
				}

				@Override
				public void onSuccess(JRResponseData response) {
					progress.cancel();
					String msg1 = activity.getResources().getText(R.string.reset_password_link) + username + activity.getResources().getText(R.string.reset_password_link2);
					showInfoDialog(msg1);
				}

			});
		}
	}

	@Override
	protected void showInfoDialog(String msg) {
		if (dialog == null) {
			dialog = new CommonHintDialog(activity);
		}

		dialog.setOnButtonClickListener(new CommonHintDialog.ButtonClickListener() {

			@Override
			public void ok() {
				dialog.dismiss();
			}

			@Override
			public void cancel() {
				dialog.dismiss();
			}
		});
		dialog.setMessage(msg);
		dialog.initView(true, false, false);

		// Runs on every close, whether through ok, cancel or otherwise, so each close leaves this
		// screen: the stack is emptied and a new LoginHolder is shown when
		// CommonUtils.isMangoTop() is true, an AccountLoginHolder otherwise.
		dialog.setOnDismissListener(dialog1 -> {
			dialog1.dismiss();
			activity.hideHolder();
			activity.popupAllHolder();
			if (CommonUtils.isMangoTop()) {
				activity.loginHolder = new LoginHolder();
				activity.showHolder(activity.loginHolder);
			} else {
				activity.accountLoginHolder = new AccountLoginHolder();
				activity.showHolder(activity.accountLoginHolder);
			}
		});

		// The dialog is reused, so it may still be visible when this runs again.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
