/*
 * Resets an account password by phone: the user enters a number, a new password and an SMS code,
 * and the screen first requests the code, then submits all three. A country picker sets telCode
 * and the flag. Choosing OTHER switches to separate mode, where one field holds dial code and
 * number joined by a plus sign, and sendExpiredCode and findPasswordByPhone split it before
 * validating. A shared text watcher enables the send-code button only while the number and
 * password pass the checks, and a successful reset shows a dialog whose closing returns to
 * AccountLoginHolder. initViews calls resetViewState last because setCountryFlag draws into
 * etPhone.
 */
package com.fennolor.accountsdk.holder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.countrySort.CountryPicker;
import com.fennolor.accountsdk.net.account.MobileFindPasswordProtocol;
import com.fennolor.accountsdk.net.account.SendCodeProtocol;
import com.fennolor.util.PreferenceUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.CommonHintDialog;
import com.telvolia.widget.CommonTextWatcher;

import java.util.Objects;

public class FindPhonePasswordHolder extends BaseHolder {
	private MaterialEditText etPassword;
	private MaterialEditText etPhone;
	private MaterialEditText etCode;
	private Button btnSendCode;

	/**
	 * Created anew after each successful SMS request, with btnSendCode passed in.
	 */
	private CodeTimerCounter codeTimerCounter;

	private final boolean forgetPassword;
	/**
	 * Overwritten from etPhone on every edit and every submit; in separate mode the split replaces
	 * it with the number part.
	 */
	private String phoneNum;
	/**
	 * Dial code sent with the number; it is set by the constructor, the country picker, the
	 * resetViewState defaults or the separate-mode split.
	 */
	private String telCode;
	/**
	 * Drawable resource id of the flag; 0 makes resetViewState pick one from preferences.
	 */
	private int countryFlag;
	/**
	 * True when the phone field holds dial code and number together rather than the number alone.
	 */
	private boolean isNeedSeparate = false;
	private CommonHintDialog dialog;

	/**
	 * A passed telCode of "-1" turns on separate mode. An empty telCode is replaced by the stored
	 * default in resetViewState; any other telCode is kept.
	 */
	public FindPhonePasswordHolder(Activity activity, int countryFlag, String telCode, String phoneNum, boolean forgetPassword) {
		this.activity = (AccountActivity) activity;
		this.forgetPassword = forgetPassword;
		this.phoneNum = phoneNum;
		this.countryFlag = countryFlag;
		this.telCode = telCode;
	}

	/**
	 * Leaves telCode, phoneNum and countryFlag unset, so resetViewState falls back to the stored
	 * or built-in defaults.
	 */
	public FindPhonePasswordHolder(Activity activity, boolean forgetPassword) {
		this.activity = (AccountActivity) activity;
		this.forgetPassword = forgetPassword;
	}

	@Override
	public int getLayoutResID() {
		return R.layout.account_find_phone_password;
	}

	@Override
	protected void initViews() {
		TextView routTitle = viewRoot.findViewById(R.id.tvForgetTitle);
		routTitle.setText(forgetPassword ? R.string.forget_password : R.string.modify_password);

		etPhone = viewRoot.findViewById(R.id.etPhone);
		activity.getSafeKeyboard().putEditText(etPhone);
		etPhone.requestFocus();

		ImageView ivSelectCountry = viewRoot.findViewById(R.id.ivSelectCountry);
		ivSelectCountry.setOnClickListener(v -> {
			// Picking a country does not re-run the text watcher, so the send-code button keeps
			// its state until the next edit in the phone or password field.
			final CountryPicker picker = CountryPicker.pick(activity, (code, dialCode, flagDrawableResID) -> {
				if (TextUtils.equals("OTHER", code)) {
					etPhone.setHint(R.string.phone_input_hint_other);
					isNeedSeparate = true;
				} else {
					etPhone.setHint(R.string.phone_input_hint);
					isNeedSeparate = false;
				}
				telCode = dialCode;
				setCountryFlag(flagDrawableResID);
			});
			picker.show();
		});

		ImageView ivClearPhone = viewRoot.findViewById(R.id.ivClearPhone);
		ivClearPhone.setOnClickListener(v -> etPhone.setText(""));

		etPassword = viewRoot.findViewById(R.id.etPassword);
		activity.getSafeKeyboard().putEditText(etPassword);
		etPassword.addTextChangedListener(new CommonTextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {
				// Shows a warning once the password reaches 50 characters; this listener does not
				// shorten the text.
				if (editable.toString().length() > 49) {
					ToastUtils.showToast(FindPhonePasswordHolder.this.mContext, R.string.account_password_maxlength, ToastUtils.LONG);
				}
			}
		});

		CheckBox ivEye = viewRoot.findViewById(R.id.ckb_eye);
		ivEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				// Checked shows the password as plain text; unchecked masks it again.
				etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		});

		etCode = viewRoot.findViewById(R.id.etCode);
		activity.getSafeKeyboard().putEditText(etCode);

		btnSendCode = viewRoot.findViewById(R.id.btnSendCode);
		btnSendCode.setOnClickListener(v -> sendExpiredCode());
		// Starts disabled; the watcher below enables it once the inputs pass its checks.
		btnSendCode.setEnabled(false);

		// Attached to both etPhone and etPassword, so the button is re-evaluated after any edit to
		// either; the code field has no effect on it.
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				phoneNum = Objects.requireNonNull(etPhone.getText()).toString();
				String pwd = Objects.requireNonNull(etPassword.getText()).toString();
				int phoneNumMinLength = phoneNum.length();
				if (isNeedSeparate) {
					// In separate mode, the combined text must pass AccountUtils.formatPhoneNum
					// and the password must pass validatePassword.
					if (!AccountUtils.formatPhoneNum(phoneNum) || !AccountUtils.validatePassword(pwd)) {
						btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_invalid_bg));
						btnSendCode.setTextColor(activity.getResources().getColor(R.color.main_gray));
						btnSendCode.setEnabled(false);
					} else {
						btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_valid_bg));
						btnSendCode.setTextColor(activity.getResources().getColor(R.color.register_text_color));
						btnSendCode.setEnabled(true);
					}
				} else {
					// Otherwise the button is disabled when checkNotNull returns true for telCode
					// or phoneNum, when isPhone rejects the number for telCode, or when the
					// password fails; the substring is the whole number, since it ends at the full
					// length.
					if (AccountUtils.checkNotNull(telCode) || AccountUtils.checkNotNull(phoneNum) ||
							!AccountUtils.isPhone(phoneNum.substring(0, phoneNumMinLength), telCode) || !AccountUtils.validatePassword(pwd)) {
						btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_invalid_bg));
						btnSendCode.setTextColor(activity.getResources().getColor(R.color.main_gray));
						btnSendCode.setEnabled(false);
					} else {
						btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_valid_bg));
						btnSendCode.setTextColor(activity.getResources().getColor(R.color.register_text_color));
						btnSendCode.setEnabled(true);
					}
				}
			}
		};

		etPhone.addTextChangedListener(textWatcher);
		etPassword.addTextChangedListener(textWatcher);

		Button btnConfirm = viewRoot.findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(v -> findPasswordByPhone());

		// Runs after etPhone is bound, because setCountryFlag puts a drawable on it.
		resetViewState();
	}

	private void resetViewState() {
		// 初始国旗
		if (countryFlag != 0) {
			setCountryFlag(countryFlag);
		} else {
			String defaultCountryCode = PreferenceUtils.getPrefString(activity, "default_country_code");
			if (TextUtils.isEmpty(defaultCountryCode)) {
				defaultCountryCode = "CN";
			}
			// The flag is found by name: the stored code, or "CN" when none is stored, is
			// lowercased, so "CN" looks up drawable flag_cn; getIdentifier returns 0 when no such
			// drawable exists, and the flag is then left unset.
			int resId = activity.getResources().getIdentifier("flag_" + defaultCountryCode.toLowerCase(), "drawable", activity.getPackageName());
			if (resId != 0) {
				setCountryFlag(resId);
			}
		}

		// 初始手机区号
		if (TextUtils.equals(telCode, "-1")) {
			// "-1" turns on separate mode. An empty telCode is replaced by the stored default, or
			// by "86" when none is stored.
			isNeedSeparate = true;
		} else if (TextUtils.isEmpty(telCode)) {
			String defaultCountryNum = PreferenceUtils.getPrefString(activity, "default_tel_code");
			if (TextUtils.isEmpty(defaultCountryNum)) {
				defaultCountryNum = "86";
			}
			telCode = defaultCountryNum;
		}
	}

	// 选择国家之后更新国旗图片
	private void setCountryFlag(int flagDrawableResID) {
		Drawable drawable = activity.getResources().getDrawable(flagDrawableResID);
		if (drawable != null) {
			int mMinimumWidth = drawable.getMinimumWidth();
			int mMinimumHeight = drawable.getMinimumHeight();
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first; without this the flag would not appear.
			drawable.setBounds(0, 0, mMinimumWidth, mMinimumHeight);
			etPhone.setCompoundDrawables(drawable, null, null, null);
		}
	}

	/**
	 * Requests the SMS code: reads both fields, splits the combined number in separate mode,
	 * validates number and password, then calls SendCodeProtocol.sendSms with the purpose
	 * "find_password".
	 */
	private void sendExpiredCode() {
		phoneNum = Objects.requireNonNull(etPhone.getText()).toString();
		String password = Objects.requireNonNull(etPassword.getText()).toString();
		if (isNeedSeparate) {
			if (!AccountUtils.formatPhoneNum(phoneNum)) {
				showInfoDialog(activity.getResources().getString(R.string.phone_input_error_hint));
				return;
			} else {
				// For example, "852+12345678" gives telCode "852" and phoneNum "12345678"; with no
				// plus sign the array has one element, so telCode keeps its value and phoneNum
				// keeps the whole text.
				String[] phoneNumArray = phoneNum.split("\\+");
				if (phoneNumArray.length >= 2) {
					telCode = phoneNumArray[0];
					phoneNum = phoneNumArray[1];
				}
			}
		}

		if (!validatePhone(telCode, phoneNum, isNeedSeparate)) {
			return;
		}

		if (!AccountUtils.validatePassword(password, activity)) {
			return;
		}

		// Uses the activity's own progress indicator, which activity.dismiss closes in both
		// callbacks.
		activity.showProgress();
		SendCodeProtocol.sendSms(phoneNum, telCode, "find_password", new CommonCallback<JRResponseData>() {
			@Override
			public void onSuccess(JRResponseData response) {
				activity.dismiss();
				ToastUtils.showToast(activity.getApplicationContext(), R.string.get_valid_code_success, ToastUtils.LONG);
				// 60 * 2 * 1000 is 120000 ms, two minutes in total, ticking every 1000 ms, with
				// the send button handed to the counter.
				codeTimerCounter = new CodeTimerCounter(60 * 2 * 1000, 1000, btnSendCode);
				codeTimerCounter.start();
			}

			@Override
			public void onFailed(int errCode, String errMsg) {
				activity.dismiss();
				ToastUtils.showToastLong(activity.getApplicationContext(), errMsg);
			}
		});
	}

	/**
	 * Submits the reset with the same number parsing and validation as sendExpiredCode plus a
	 * check on the SMS code, then sends phone, password, telCode and code to
	 * MobileFindPasswordProtocol.setNewPwdByMobile.
	 */
	private void findPasswordByPhone() {
		phoneNum = Objects.requireNonNull(etPhone.getText()).toString();
		String password = Objects.requireNonNull(etPassword.getText()).toString();
		String code = Objects.requireNonNull(etCode.getText()).toString();
		if (isNeedSeparate) {
			if (!AccountUtils.formatPhoneNum(phoneNum)) {
				showInfoDialog(activity.getResources().getString(R.string.phone_input_error_hint));
				return;
			} else {
				String[] phoneNumArray = phoneNum.split("\\+");
				if (phoneNumArray.length >= 2) {
					telCode = phoneNumArray[0];
					phoneNum = phoneNumArray[1];
				}
			}
		}

		if (!validatePhone(telCode, phoneNum, isNeedSeparate)) {
			return;
		}
		if (!AccountUtils.validatePassword(password, activity)) {
			return;
		}

		// Stops with the empty-code toast when checkNotNull returns true for the code.
		if (AccountUtils.checkNotNull(code)) {
			ToastUtils.showToast(activity, R.string.account_vcode_empty, ToastUtils.SHORT);
			return;
		}

		// Unlike sendExpiredCode, this uses a local progress dialog that each callback cancels.
		final Dialog progress = DialogUtils.createProgress(activity);
		progress.show();
		MobileFindPasswordProtocol.setNewPwdByMobile(phoneNum, password, telCode, code, new CommonCallback<JRResponseData>() {
			@Override
			public void onFailed(int errCode, String errMsg) {
				progress.cancel();
				ToastUtils.showToastLong(activity.getApplicationContext(), errMsg);
			}

			@Override
			public void onSuccess(JRResponseData response) {
				progress.cancel();

				String msg1 = activity.getResources().getString(R.string.account_set_new_password_success);
				showInfoDialogToLogin(msg1);
			}
		});
	}

	/**
	 * Reuses the single dialog as FindPasswordHolder.showInfoDialog does, but every close leads to
	 * AccountLoginHolder after the holder stack is emptied, whatever CommonUtils reports.
	 */
	private void showInfoDialogToLogin(String msg) {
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

		dialog.setOnDismissListener(dialog1 -> {
			dialog1.dismiss();
			activity.hideHolder();
			activity.popupAllHolder();
			activity.accountLoginHolder = new AccountLoginHolder();
			activity.showHolder(activity.accountLoginHolder);
		});

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public boolean onBackPressed() {
		return false;
	}

}
