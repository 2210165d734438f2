/*
 * Lets the user replace the account's mobile number. The user first picks a country or types a
 * combined number, then requests an SMS code, then submits the code along with the new and old
 * numbers. initViews wires up the country picker, a watcher that enables the send button only for
 * an acceptable number, and the two buttons, and resetViewState then seeds the flag and telCode
 * from preferences. The telCode and isNeedSeparate fields are shared by the picker callback, the
 * watcher, sendExpiredCode and validateExpiredCode. Both request methods may overwrite telCode
 * from the typed text. A successful SMS request starts a 120-second CodeTimerCounter, which a
 * successful change cancels before the activity finishes.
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
import com.fennolor.accountsdk.countrySort.CountryPicker;
import com.fennolor.accountsdk.net.account.MobileChangeProtocol;
import com.fennolor.accountsdk.net.account.SendCodeProtocol;
import com.fennolor.util.PreferenceUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.utils.Constants;

import java.util.Objects;

public class ChangePhoneHolder extends BaseHolder {
    private MaterialEditText etPhone;
    private MaterialEditText etCode;
    private Button btnSendCode;
    /**
     * Calling code sent with both requests; empty until resetViewState runs in initViews, then
     * replaced by each country pick and, in OTHER mode, by the part of the typed text before the
     * '+'.
     */
    private String telCode = "";
    /**
     * True after the picker returns the OTHER country code; the user then types calling code and
     * number together, and the watcher and both requests check the text with
     * AccountUtils.formatPhoneNum instead of isPhone.
     */
    private boolean isNeedSeparate = false;
    /**
     * Null until an SMS request succeeds, which is why the change-success path checks it before
     * calling cancel.
     */
    private CodeTimerCounter codeTimerCounter;
    /**
     * The current calling code and number, passed to MobileChangeProtocol.changeMobile next to the
     * new ones.
     */
    private final String oldTelCode;
    private final String oldMobile;

    /**
     * The activity must be an AccountActivity or the cast throws ClassCastException; initViews
     * relies on its getSafeKeyboard, and sendExpiredCode on its showProgress and dismiss.
     */
    ChangePhoneHolder(Activity activity, String oldTelCode, String oldMobile) {
        this.activity = (AccountActivity) activity;
        this.oldTelCode = oldTelCode;
        this.oldMobile = oldMobile;
    }

    @Override
    protected void initViews() {
        etPhone = viewRoot.findViewById(R.id.etPhone);
        activity.getSafeKeyboard().putEditText(etPhone);
        etPhone.requestFocus();
        ImageView ivSelectCountry = viewRoot.findViewById(R.id.ivSelectCountry);
        ivSelectCountry.setOnClickListener(v -> {
            // The picker reports a country code, its calling code and a flag drawable id; the hint
            // and mode switch first, then telCode and the flag are replaced, so picking a normal
            // country afterwards leaves OTHER mode.
            CountryPicker.pick(activity, (countryCode, telCode, flag) -> {
                if (TextUtils.equals("OTHER", countryCode)) {
                    etPhone.setHint(R.string.phone_input_hint_other);
                    isNeedSeparate = true;
                } else {
                    etPhone.setHint(R.string.phone_input_hint);
                    isNeedSeparate = false;
                }

                this.telCode = telCode;
                setCountryFlag(flag);
            }).show();
        });

        ImageView ivClearPhone = (ImageView) viewRoot.findViewById(R.id.ivClearPhone);
        ivClearPhone.setOnClickListener(v -> etPhone.setText(""));
        etCode = viewRoot.findViewById(R.id.etCode);
        activity.getSafeKeyboard().putEditText(etCode);
        btnSendCode = viewRoot.findViewById(R.id.btnSendCode);
        btnSendCode.setOnClickListener(v -> sendExpiredCode());
        // Starts disabled; only the watcher below re-enables it, once the typed number passes the
        // checks for the current mode.
        btnSendCode.setEnabled(false);
        Button buttonOK = viewRoot.findViewById(R.id.buttonOK);
        buttonOK.setOnClickListener(v -> validateExpiredCode());
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the whole field on each edit rather than the Editable argument;
                // Objects.requireNonNull throws if getText ever returns null.
                String phoneNum = Objects.requireNonNull(etPhone.getText()).toString();
                if (isNeedSeparate) {
                    if (AccountUtils.formatPhoneNum(phoneNum)) {
                        btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_valid_bg));
                        btnSendCode.setTextColor(activity.getResources().getColor(R.color.register_text_color));
                        btnSendCode.setEnabled(true);
                    } else {
                        btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_invalid_bg));
                        btnSendCode.setTextColor(activity.getResources().getColor(R.color.main_gray));
                        btnSendCode.setEnabled(false);
                    }
                } else {
                    // The button is greyed and disabled when AccountUtils.checkNotNull returns
                    // true for telCode or for the number, or when isPhone rejects the pair; only
                    // when all three pass is it enabled.
                    if (AccountUtils.checkNotNull(telCode)
                            || AccountUtils.checkNotNull(phoneNum)
                            || !AccountUtils.isPhone(phoneNum, telCode)) {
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

        etPhone.addTextChangedListener(phoneWatcher);
        // Called after the watcher is attached; it does not change isNeedSeparate, so the screen
        // begins in the non-OTHER mode with the saved or default calling code.
        resetViewState();
    }

    /**
     * Falls back to country CN and calling code 86 when the saved preference for either is empty.
     */
    private void resetViewState() {
        String userCountryCode = PreferenceUtils.getPrefString(activity, "default_country_code");
        if (TextUtils.isEmpty(userCountryCode)) {
            userCountryCode = "CN";
        }

        // The flag is found by resource name, e.g. a saved code of GB looks up drawable flag_gb;
        // getIdentifier returns 0 when no such drawable exists, and the field then keeps its
        // current flag.
        int drawableId = activity.getResources().getIdentifier("flag_" + userCountryCode.toLowerCase(),
                "drawable", activity.getPackageName());
        if (drawableId != 0) {
            setCountryFlag(drawableId);
        }

        String tempTelCode = PreferenceUtils.getPrefString(activity, "default_tel_code");
        if (TextUtils.isEmpty(tempTelCode)) {
            this.telCode = "86";
        } else {
            this.telCode = tempTelCode;
        }
    }

    private void setCountryFlag(int flagId) {
        // Bounds are set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, does not size the drawable itself.
        Drawable flag = activity.getResources().getDrawable(flagId);
        if (flag != null) {
            flag.setBounds(0, 0, flag.getMinimumWidth(), flag.getMinimumHeight());
            etPhone.setCompoundDrawables(flag, null, null, null);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.change_mobile_phone;
    }

    @Override
    public void resizeSmaller() {

    }

    @Override
    public void resizeBigger() {

    }

    /**
     * Returns false for every back press, adding no back handling of its own.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Checks the number again on click even though the watcher already gated the button, so a
     * number edited after enabling is still caught before any request.
     */
    private void sendExpiredCode() {
        String phoneNum = Objects.requireNonNull(etPhone.getText()).toString();
        if (isNeedSeparate) {
            if (!AccountUtils.formatPhoneNum(phoneNum)) {
                showInfoDialog(activity.getResources().getString(R.string.phone_input_error_hint));
                return;
            }

            // Splits on a literal '+': text 44+7911123456 gives telCode 44 and number 7911123456;
            // with fewer than two parts the text is sent whole with the existing telCode.
            String[] phoneSplit = phoneNum.split("\\+");
            if (phoneSplit.length >= 2) {
                telCode = phoneSplit[0];
                phoneNum = phoneSplit[1];
            }
        }

        if (!validatePhone(telCode, phoneNum, isNeedSeparate)) {
            return;
        }

        // The progress shown here is dismissed in both callbacks.
        activity.showProgress();
        SendCodeProtocol.sendSms(phoneNum, telCode, "bind_phone", new CommonCallback<JRResponseData>() {
            @Override
            public void onSuccess(JRResponseData data) {
                activity.dismiss();
                ToastUtils.showToast(activity.getApplicationContext(),
                        R.string.get_valid_code_success, ToastUtils.LONG);
                // 120 * 1000 ms counted down in 1000 ms steps, so the button is relabelled about
                // once a second for two minutes.
                codeTimerCounter = new CodeTimerCounter(120 * 1000, 1000, btnSendCode);
                codeTimerCounter.start();
            }

            @Override
            public void onFailed(int errorCode, String errorInfo) {
                activity.dismiss();
                ToastUtils.showToastLong(activity.getApplicationContext(), errorInfo);
            }
        });
    }

    /**
     * Mirrors sendExpiredCode's number handling but on trimmed text, then also requires a
     * verification code; in OTHER mode the telCode field sent to changeMobile is whatever the
     * typed text gave.
     */
    private void validateExpiredCode() {
        String phoneNum = Objects.requireNonNull(etPhone.getText()).toString().trim();
        String vc = Objects.requireNonNull(etCode.getText()).toString();

        if (isNeedSeparate) {
            if (!AccountUtils.formatPhoneNum(phoneNum)) {
                showInfoDialog(activity.getResources().getString(R.string.phone_input_error_hint));
                return;
            }

            String[] phoneSplit = phoneNum.split("\\+");
            if (phoneSplit.length >= 2) {
                telCode = phoneSplit[0];
                phoneNum = phoneSplit[1];
            }
        }

        // Kept final so the success callback can store it as the last login username.
        final String finalPhoneNum = phoneNum;
        if (!validatePhone(telCode, finalPhoneNum, isNeedSeparate)) {
            return;
        }

        // A true result from checkNotNull here counts as a missing code and stops before any
        // request.
        if (AccountUtils.checkNotNull(vc)) {
            ToastUtils.showToast(activity, R.string.account_vcode_empty, ToastUtils.SHORT);
            return;
        }

        // This request uses its own dialog instead of activity.showProgress; both callbacks cancel
        // it.
        final Dialog waitDlg = DialogUtils.createProgress(activity);
        waitDlg.show();
        MobileChangeProtocol.changeMobile(finalPhoneNum, oldMobile, telCode, oldTelCode, vc,
                new CommonCallback<JRResponseData>() {
                    @Override
                    public void onSuccess(JRResponseData data) {
                        waitDlg.cancel();
                        ToastUtils.showToast(activity,
                                R.string.change_phone_success, ToastUtils.SHORT);
                        DebugLog.d("login success");
                        PreferenceUtils.setPrefString(activity,
                                "username_log_lasttime", finalPhoneNum);
                        // REQUEST_CODE_PROCESS_FINISH is what the calling screen receives after a
                        // successful change.
                        activity.setResult(Constants.REQUEST_CODE_PROCESS_FINISH);
                        // Stops the countdown before the screen finishes; codeTimerCounter is null
                        // when no SMS request has succeeded on this screen.
                        if (codeTimerCounter != null) {
                            codeTimerCounter.cancel();
                        }
                        activity.finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo) {
                        waitDlg.cancel();
                        ToastUtils.showToastLong(activity.getApplicationContext(), errorInfo);
                    }
                });
    }
}
