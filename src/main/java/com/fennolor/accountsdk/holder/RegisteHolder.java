/*
 * Runs the registration panel. initViews wires length warnings on the nickname, username and
 * password fields, an eye checkbox that toggles password masking, a link that shows the service
 * agreement in a WebView overlay, and the OK button that calls register. register validates in a
 * fixed order, stops at the first failure with a toast, and then sends the data through
 * RegisterProtocol.usernameRegister behind a progress dialog. register writes the username field
 * and the success callback reads it again. haveLoad is written by the WebView client and read by
 * showAgreement to choose between showing the loaded page and loading it again.
 */
package com.fennolor.accountsdk.holder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.net.account.RegisterProtocol;
import com.fennolor.util.DataUtil;
import com.fennolor.util.PreferenceUtils;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.widget.CommonTextWatcher;

/**
 * 注册面板
 */
public class RegisteHolder extends BaseHolder {
	private EditText editTextNickname;
	private EditText editTextPassword;
	private EditText editTextUsername;
	private EditText editTextRealName;
	private WebView mWebView;
	// 服务协议界面
	private ScrollView mScWebView;
	// 协议加载状态
	private boolean haveLoad = false;
	private String username="";

	@Override
	protected void initViews() {
		// 初始化控件
		editTextUsername = (EditText) viewRoot.findViewById(R.id.editTextUsername);
		editTextPassword = (EditText) viewRoot.findViewById(R.id.editTextPassword);
		editTextRealName=viewRoot.findViewById(R.id.et_reg_realname);
		editTextNickname=viewRoot.findViewById(R.id.editTextNickname);
		TextView tvCreateChild=viewRoot.findViewById(R.id.tvCreateChild);
		// On this panel the child-account entry is hidden and the real-name field is shown.
		tvCreateChild.setVisibility(View.GONE);
		editTextRealName.setVisibility(View.VISIBLE);
		// 设置webView
		mWebView = (WebView) viewRoot.findViewById(R.id.wv_web_content);
		WebViewUtils.forbidLoadLocalFile(mWebView);
		mScWebView = (ScrollView)viewRoot.findViewById(R.id.srWebView);
		// 查看用户协议
		TextView mUseragreement = (TextView) viewRoot.findViewById(R.id.tv_useragreement);
		if (null != mUseragreement) {
			mUseragreement.setOnClickListener(v -> showAgreement());
		}

		// 设置输入长度提示
		editTextNickname.addTextChangedListener(new CommonTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// These watchers only warn and never truncate: a nickname over 31, a username over
				// 98 and a password over 49 characters toast on every further edit.
				if (s.toString().length() > 31) {
					ToastUtils.showToast(mContext, R.string.account_nickname_length, ToastUtils.LONG);
				}
			}
		});

		editTextUsername.addTextChangedListener(new CommonTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 98) {
					ToastUtils.showToast(mContext, R.string.account_username_maxlength,
							ToastUtils.LONG);
				}
			}
		});

		editTextPassword.addTextChangedListener(new CommonTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 49) {
					ToastUtils.showToast(mContext, R.string.account_password_maxlength,
							ToastUtils.LONG);
				}
			}
		});

		CheckBox cb = (CheckBox) viewRoot.findViewById(R.id.ckb_eye);
		cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
			//选择状态 显示明文--设置为可见的密码
			if(isChecked){
				// Checked shows the password as plain text; unchecked restores the masked form.
				editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				//默认状态 隐藏密码
				editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		});

		// 设置开始注册响应
		Button buttonOK = (Button) viewRoot.findViewById(R.id.buttonOK);
		buttonOK.setOnClickListener(v -> register());
	}

	// 注册
	private void register() {
		// 获取用户输入的注册信息;
		// 检验用户输入正确性;
		// 发送给服务器;
		username = editTextUsername.getText().toString();
		String password = editTextPassword.getText().toString();

		// The nickname is checked first, after trimming, so a nickname of only spaces is rejected;
		// the username is kept untrimmed in the field because the success callback saves it.
		if (TextUtils.isEmpty(editTextNickname.getText().toString().trim())) {
			ToastUtils.showToast(activity, R.string.account_nikename_empty, ToastUtils.SHORT);
			return;
		}

		// 校验输入的用户名和密码
		if (username.equals("")) {
			ToastUtils.showToast(activity, R.string.account_username_empty, ToastUtils.SHORT);
			return;
		}

		// The username must pass AccountUtils.isValidEmail and be 6 to 50 characters long, and the
		// email check runs before the length checks.
		if (!AccountUtils.isValidEmail(username)) {
			ToastUtils.showToast(activity, R.string.account_invalid_email, ToastUtils.SHORT);
			return;
		}
		if (username.length() < 6) {
			ToastUtils.showToast(activity, R.string.account_username_minlength, ToastUtils.SHORT);
			return;
		}

		if (username.length() > 50) {
			ToastUtils.showToast(activity, R.string.account_username_maxlength, ToastUtils.SHORT);
			return;
		}

		// The space check runs before the empty check, so a password of only spaces gets the
		// invalid-password toast; the trim check then catches other whitespace, such as a password
		// of only tabs.
		if (password.contains(" ")) {
			ToastUtils.showToast(activity, R.string.passwordinvalid, ToastUtils.SHORT);
			return;
		}

		if (TextUtils.isEmpty(password.trim())) {
			ToastUtils.showToast(activity, R.string.account_password_empty, ToastUtils.SHORT);
			return;
		}

		if (password.length() < 6) {
			ToastUtils.showToast(activity, R.string.account_password_length, ToastUtils.SHORT);
			return;
		}

		if (password.length() > 50) {
			ToastUtils.showToast(activity, R.string.account_password_maxlength, ToastUtils.SHORT);
			return;
		}
		if (!AccountUtils.isPassword(password)) {
			ToastUtils.showToast(activity, R.string.passwordinvalid, ToastUtils.SHORT);
			return;
		}

		// 发送给服务器
		final Dialog progress = DialogUtils.createProgress(activity);
		progress.show();
		// The nickname is sent as typed and the real name is trimmed; the real name has no check,
		// so it may be empty.
		RegisterProtocol.usernameRegister(username, password, editTextNickname.getText().toString(), editTextRealName.getText().toString().trim() , new CommonCallback<AccountUser>() {

			@Override
			public void onSuccess(AccountUser data) {
				progress.cancel();
				// After the dialog closes, the returned user is stored, the username is saved as
				// the last used one, role setup starts with the trimmed real name, the activity's
				// registerHolder is cleared and a registration flag is written.
				UserManager.newInstance().updateAccountUser(data);

				PreferenceUtils.setPrefString(activity, "username_log_lasttime", username);

				toSetRole(editTextRealName.getText().toString().trim());

				activity.registerHolder=null;

				DataUtil.putString(activity,"joyreader_user_update","userregister","1");
			}

			@Override
			public void onFailed(int stateCode, String error) {
				// On failure the panel stays open with the input intact, and the dialog is
				// cancelled after the event and the error toast.
				baiduMtjEvent("FI_main", "注册失败");
				ToastUtils.showToastLong(activity.getApplicationContext(), error);
				progress.cancel();
			}
		});
	}

	@Override
	public int getLayoutResID() {
		return R.layout.account_registe;
	}

	/**
	 * 是否回退
	 */
	public boolean onBackPressed() {
		// Returns true when the press closed an open agreement overlay, after scrolling it back to
		// the top; otherwise it returns false and leaves the press to the caller.
		if (null != mScWebView && mScWebView.getVisibility() == View.VISIBLE) {
			mScWebView.scrollTo(0, 0);
			mScWebView.setVisibility(View.GONE);
			mWebView.setVisibility(View.GONE);
			return true;
		}else {
			return false;
		}
	}

	@Override
	public void resizeSmaller() {
		
	}

	@Override
	public void resizeBigger() {
		
	}
	private void showAgreement() {
		// Once a load has finished without error, the page is only shown again; otherwise each
		// call reloads the license URL and installs a new client whose loadFailed starts false.
		if (haveLoad) {
			mScWebView.setVisibility(View.VISIBLE);
			mScWebView.scrollTo(0, 0);
			mWebView.setVisibility(View.VISIBLE);
			mWebView.scrollTo(0, 0);
		} else {
			mWebView.loadUrl(activity.getResources().getString(
					R.string.license_url));
			mWebView.setWebViewClient(new WebViewClient() {
				private boolean loadFailed = false;

				@Override
				public void onPageStarted(final WebView view,
										  final String url, final Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// The overlay becomes visible as soon as loading starts, not only when it
					// finishes.
					mScWebView.setVisibility(View.VISIBLE);
					mWebView.setVisibility(View.VISIBLE);
				}

				@Override
				public boolean shouldOverrideUrlLoading(final WebView view,
														final String url) {
					// Any link containing "@", other than a web link, is treated as an email address
					// and prefixed with "mailto:" unless it already carries that scheme.
					if (url.contains("@") && !url.startsWith("http")) {
						Intent intent = new Intent(Intent.ACTION_SENDTO);
						intent.setData(Uri.parse(url.startsWith("mailto:") ? url : "mailto:" + url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
					// Returning true keeps the WebView on the agreement, because every link tapped
					// inside it goes to another app, either a mail composer through mailto: or a
					// viewer through ACTION_VIEW.
					return true;
				}

				@Override
				public void onPageFinished(final WebView view, final String url) {
					super.onPageFinished(view, url);
					mScWebView.setVisibility(View.VISIBLE);
					mWebView.setVisibility(View.VISIBLE);
					// haveLoad becomes true only if no error was reported for this load, so a
					// failed page is fetched again on the next tap.
					haveLoad = !loadFailed;
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
											String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					loadFailed = true;
					haveLoad = false;
				}
			});
		}
	}
}
