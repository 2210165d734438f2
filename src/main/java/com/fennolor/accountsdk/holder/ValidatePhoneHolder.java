/*
 * Shows the account's stored mobile number in a locked, masked phone field, sends an SMS code for
 * the "unbind_phone" purpose and checks the code the user types, opening ChangePhoneHolder when
 * the server accepts it. initViews wires the widgets and then calls resetViewState, which loads
 * the tel code and flag from preferences and the number from UserManager. The phone field's text
 * watcher decides whether the send button is enabled. phoneNum and telCode are shared by the
 * watcher, sendExpiredCode and validateExpiredCode, and currentTime allows a new send only 120
 * seconds after the last successful one.
 */
package com.fennolor.accountsdk.holder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.ImageView;

import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.net.account.MobileValidateOldProtocol;
import com.fennolor.accountsdk.net.account.SendCodeProtocol;
import com.fennolor.util.PreferenceUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;

import java.util.Objects;

public class ValidatePhoneHolder extends BaseHolder {
    private MaterialEditText etPhone;
    private MaterialEditText etCode;
    private Button btnSendCode;
    /**
     * 手机号码
     */
    private String phoneNum;
    /**
     * 国家前缀号码
     */
    private String telCode = "";

    private CodeTimerCounter codeTimerCounter;

    private final boolean isNeedSplit = false;
    /**
     * Time of the last successful send in milliseconds; it stays 0 until then, so the first click
     * always passes the 120-second check.
     */
    private long currentTime = 0L;

    public ValidatePhoneHolder(Activity mActivity) {
        activity = (AccountActivity) mActivity;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.validate_mobile_phone;
    }

    @Override
    protected void initViews() {
        etPhone = viewRoot.findViewById(R.id.etPhone);

        // The phone field cannot be focused or edited and the country and clear icons are
        // disabled, so the number comes only from resetViewState.
        etPhone.setFocusable(false);
        etPhone.setFocusableInTouchMode(false);

        ImageView ivIcon = viewRoot.findViewById(R.id.ivSelectCountry);
        ivIcon.setEnabled(false);
        ImageView ivClear = viewRoot.findViewById(R.id.ivClearPhone);
        ivClear.setEnabled(false);
        etCode = viewRoot.findViewById(R.id.etCode);
        etCode.requestFocus();

        btnSendCode = viewRoot.findViewById(R.id.btnSendCode);
        btnSendCode.setOnClickListener(v -> {
            // Example: after a successful send at time T, a click at T+60 s shows the too-frequent
            // toast, while a click at T+121 s sends again.
            if (System.currentTimeMillis() - currentTime > 120 * 1000L) {
                sendExpiredCode();
            } else {
                ToastUtils.showToast(activity, R.string.get_code_frequently, ToastUtils.SHORT);
            }
        });
        // Starts disabled; only the phone watcher below can enable it.
        btnSendCode.setEnabled(false);
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Text containing "**" leaves phoneNum as it was, so if the masked form set in
                // resetViewState contains "**", the real number stays in use.
                if (!input.contains("**")) {
                    phoneNum = input;
                }
                // The button is enabled only when checkNotNull is false for both telCode and
                // phoneNum and isPhone accepts the pair; otherwise it gets the invalid style and
                // is disabled.
                if (!AccountUtils.checkNotNull(telCode) && !AccountUtils.checkNotNull(phoneNum) && AccountUtils.isPhone(phoneNum, telCode)) {
                    btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_valid_bg));
                    btnSendCode.setTextColor(activity.getResources().getColor(R.color.register_text_color));
                    btnSendCode.setEnabled(true);
                } else {
                    btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_invalid_bg));
                    btnSendCode.setTextColor(activity.getResources().getColor(R.color.main_gray));
                    btnSendCode.setEnabled(false);
                }
            }
        };

        // Added before resetViewState runs, so its setText call triggers afterTextChanged and sets
        // the button state for the loaded number.
        etPhone.addTextChangedListener(phoneWatcher);

        Button btnOK = viewRoot.findViewById(R.id.buttonOK);
        btnOK.setOnClickListener(v -> validateExpiredCode());
        resetViewState();
    }

    private void resetViewState() {

        String country = PreferenceUtils.getPrefString(activity, "default_country_code");

        // With no saved country the lookup uses "CN", giving "flag_cn"; getIdentifier returns 0
        // when no such drawable exists, and the flag is then left unset.
        if (TextUtils.isEmpty(country)) {
            country = "CN";
        }
        int resID = activity.getResources().getIdentifier("flag_" + country.toLowerCase(), "drawable", activity.getPackageName());
        if (resID != 0) {
            setCountryFlag(resID);
        }
        // telCode is set before etPhone.setText below, so the watcher that call triggers already
        // sees the tel code.
        String telCodeTemp = PreferenceUtils.getPrefString(activity, "default_tel_code");
        if (TextUtils.isEmpty(telCodeTemp)) {
            telCode = "86";
        } else {
            telCode = telCodeTemp;
        }
        String mobile = UserManager.newInstance().getAccountUser().getMobile();
        // A missing number or the literal text "null" leaves the field empty; the watcher is not
        // triggered and the button keeps its disabled state from initViews.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.equals("null", mobile)) {
            phoneNum = mobile;
            String formatSB = AccountUtils.hidePhoneNo(mobile);
            etPhone.setText(formatSB);
        }

    }


    private void sendExpiredCode() {
        // Rechecks the number before the network call; nothing is sent when validatePhone returns
        // false.
        boolean isValidPhone = validatePhone(telCode, phoneNum, false);
        if (isValidPhone) {
            activity.showProgress();
            SendCodeProtocol.sendSms(phoneNum, telCode, "unbind_phone", new CommonCallback<JRResponseData>() {

                @Override
                public void onFailed(int code, String msg) {
                    activity.dismiss();
                    ToastUtils.showToastLong(activity.getApplicationContext(), msg);
                }

                @Override
                public void onSuccess(JRResponseData result) {
                    activity.dismiss();
                    ToastUtils.showToast(activity.getApplicationContext(), R.string.get_valid_code_success, ToastUtils.LONG);
                    // Starts a 120-second countdown with 1-second ticks tied to the send button
                    // and records the send time for the click check; neither happens on failure,
                    // so a failed send can be retried at once.
                    codeTimerCounter = new CodeTimerCounter(120 * 1000L, 1000L, btnSendCode);
                    codeTimerCounter.start();
                    currentTime = System.currentTimeMillis();
                }
            });
        }
    }

    private void validateExpiredCode() {
        // requireNonNull throws if the field has no Editable. The phone is checked first, then an
        // empty code shows a toast, and only after both checks is the request sent.
        String code = Objects.requireNonNull(etCode.getText()).toString();
        boolean isValidPhone = validatePhone(telCode, phoneNum, false);
        if (!isValidPhone) {
            DebugLog.d("手机号不对");
            return;
        }
        if (AccountUtils.checkNotNull(code)) {
            ToastUtils.showToast(activity, R.string.account_vcode_empty, ToastUtils.SHORT);
            return;
        }
        // Both callbacks close this dialog and also call activity.dismiss.
        Dialog dialog = DialogUtils.createProgress(activity);
        dialog.show();
        MobileValidateOldProtocol.checkMobile(telCode, phoneNum, code, new CommonCallback<JRResponseData>() {

            @Override
            public void onFailed(int code, String msg) {
                dialog.cancel();
                activity.dismiss();
                ToastUtils.showToastLong(activity.getApplicationContext(), msg);
            }

            @Override
            public void onSuccess(JRResponseData result) {
                dialog.cancel();
                activity.dismiss();
                // This holder is hidden and ChangePhoneHolder receives the verified tel code and
                // number.
                activity.hideHolder();
                activity.showHolder(new ChangePhoneHolder(activity, telCode, phoneNum));
            }
        });
    }


    /**
     * 设置国家地区旗帜
     */
    private void setCountryFlag(int resId) {
        Drawable flagDrawable = activity.getResources().getDrawable(resId);
        if (flagDrawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the flag would have empty bounds.
            flagDrawable.setBounds(0, 0, flagDrawable.getMinimumWidth(), flagDrawable.getMinimumHeight());
            etPhone.setCompoundDrawables(flagDrawable, null, null, null);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void resizeBigger() {

    }

    @Override
    public void resizeSmaller() {

    }


}
