/*
 * Handles phone-number registration. The user picks a dial code from CountryPicker, or types
 * "code+number" after choosing "OTHER", then enters phone and password, requests an SMS code, and
 * submits once the agreement box is ticked. One TextWatcher on the phone and password fields
 * enables the send-code button only while the input validates. telCode and isNeedSeparate are
 * shared state, written by the picker, by resetViewState and by the "+" split in sendExpiredCode
 * and registerByPhone. A successful send starts a 120-second CodeTimerCounter on the button. A
 * successful registration calls toUserInfor and clears the activity's reference to this holder.
 */
package com.fennolor.accountsdk.holder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.countrySort.CountryPicker;
import com.fennolor.accountsdk.net.account.MobileRegisterProtocol;
import com.fennolor.accountsdk.net.account.SendCodeProtocol;
import com.fennolor.util.DataUtil;
import com.fennolor.util.PreferenceUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.widget.CommonTextWatcher;

import java.util.Objects;

/**
 * Description 注册
 */

public class MobileRegisterHolder extends BaseHolder {

    private Button btnSendCode;
    private CheckBox cb_agreement;
    /**
     * Only one countdown is kept: sendExpiredCode cancels the previous counter before it creates a
     * new one.
     */
    private CodeTimerCounter codeTimerCounter;
    private MaterialEditText etPhone, etPassword, etCode;
    /**
     * Starts as "86", then is replaced by resetViewState, by the picker, or by the part before "+"
     * in separate mode; the split value stays for later attempts.
     */
    private String telCode = "86";//手机区号
    /**
     * Set to true only when the picker returns the name "OTHER"; any other country sets it back to
     * false.
     */
    private boolean isNeedSeparate = false;//区号是否随号码一起输入（格式：区号+号码）

    public MobileRegisterHolder(Activity activity) {
        // The cast requires an AccountActivity; any other Activity throws ClassCastException here.
        this.activity = (AccountActivity) activity;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_register_phone;
    }


    @Override
    protected void initViews() {
        //标题
        TextView tvRegisterTitle = viewRoot.findViewById(R.id.tvRegisterTitle);
        tvRegisterTitle.setText(activity.getString(R.string.register_phone));
        cb_agreement = viewRoot.findViewById(R.id.cb_agreement);
        //手机号码输入框
        etPhone = viewRoot.findViewById(R.id.etPhone);
        activity.getSafeKeyboard().putEditText(etPhone);
        etPhone.requestFocus();

        //清空手机号码输入框
        ImageView ivClearPhone = viewRoot.findViewById(R.id.ivClearPhone);
        ivClearPhone.setOnClickListener(v -> etPhone.setText(""));
        //选择区号
        ImageView ivSelectCountry = viewRoot.findViewById(R.id.ivSelectCountry);

        ivSelectCountry.setOnClickListener(v -> {
            // The picker updates the hint, telCode and the flag, but does not re-check the send
            // button; that happens on the next edit of the phone or password field.
            CountryPicker.pick(activity, (name, dialCode, flagDrawableResID) -> {
                if (TextUtils.equals("OTHER", name)) {
                    etPhone.setHint(R.string.phone_input_hint_other);
                    isNeedSeparate = true;
                } else {
                    etPhone.setHint(R.string.phone_input_hint);
                    isNeedSeparate = false;
                }
                telCode = dialCode;
                setCountryFlag(flagDrawableResID);
            }).show();
        });
        //设置默认的手机区号
        resetViewState();
        //密码输入框
        etPassword = viewRoot.findViewById(R.id.etPassword);
        activity.getSafeKeyboard().putEditText(etPassword);
        etPassword.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String textContent = s.toString();
                // Above 49 characters each edit shows a toast; the text itself is not shortened.
                if (textContent.length() > 49) {
                    ToastUtils.showToast(mContext, R.string.account_password_maxlength, ToastUtils.LONG);
                }
            }
        });

        //密码可见性切换
        CheckBox checkBox = viewRoot.findViewById(R.id.ckb_eye);
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        //验证码
        etCode = viewRoot.findViewById(R.id.etCode);
        activity.getSafeKeyboard().putEditText(etCode);
        btnSendCode = viewRoot.findViewById(R.id.btnSendCode);
        // The button starts disabled and only the shared watcher below enables it.
        btnSendCode.setEnabled(false);
        //获取验证码
        btnSendCode.setOnClickListener(v -> sendExpiredCode());

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read on every change, because one watcher serves both; editing
                // either one re-checks the pair.
                String phone = Objects.requireNonNull(etPhone.getText()).toString();
                String password = Objects.requireNonNull(etPassword.getText()).toString();
                if (isNeedSeparate) {//区号随号码输入时的验证方式
                    // In separate mode the whole "code+number" text is checked with formatPhoneNum
                    // instead of being matched against telCode.
                    if (AccountUtils.formatPhoneNum(phone) && AccountUtils.validatePassword(password)) {
                        btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_valid_bg));
                        btnSendCode.setTextColor(activity.getResources().getColor(R.color.register_text_color));
                        btnSendCode.setEnabled(true);
                    } else {
                        btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_invalid_bg));
                        btnSendCode.setTextColor(activity.getResources().getColor(R.color.main_gray));
                        btnSendCode.setEnabled(false);
                    }
                } else {
                    // The button is disabled when checkNotNull is true for telCode or for phone,
                    // when isPhone rejects the number for telCode, or when the password fails
                    // validatePassword; otherwise it is styled as valid and enabled.
                    if (AccountUtils.checkNotNull(telCode) || AccountUtils.checkNotNull(phone)
                            || !AccountUtils.isPhone(phone, telCode) || !AccountUtils.validatePassword(password)) {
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

        //注册按钮
        Button buttonOK = viewRoot.findViewById(R.id.buttonOK);
        buttonOK.setOnClickListener(v -> registerByPhone());
        //用户协议链接
        TextView tv_useragreement = viewRoot.findViewById(R.id.tv_useragreement);
        if (tv_useragreement != null) {
            // The layout may lack the user-agreement link, hence the null check; flag 6 opens that
            // page and flag 7 the privacy page.
            tv_useragreement.setOnClickListener(v -> showWebPage(6));
        }
        //隐私协议链接
        TextView tv_privacy = viewRoot.findViewById(R.id.tv_privacy);
        tv_privacy.setOnClickListener(v -> showWebPage(7));

        TextView tv_signup_agreement = viewRoot.findViewById(R.id.tv_signup_agreement);
        //OPPO手机特殊处理
        if (TDevice.isPhone(activity.getApplicationContext())
                && TextUtils.equals("OPPO", Build.MANUFACTURER)
                && PreferenceUtils.getPrefBoolean(activity.getApplicationContext(), "joy_key_agree", true)) {
            tv_signup_agreement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            if (tv_useragreement != null) {
                tv_useragreement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            PreferenceUtils.setPrefBoolean(activity.getApplicationContext(), "joy_key_agree", false);
        }
        // Tapping the agreement sentence flips the checkbox, so the user does not have to hit the
        // small box.
        tv_signup_agreement.setOnClickListener(v -> cb_agreement.setChecked(!cb_agreement.isChecked()));
    }

    private void resetViewState() {
        // An empty stored country defaults to "CN", so the drawable "flag_cn" is looked up by
        // name. An id of 0 means no such drawable, and the flag is left unchanged.
        String countryCode = PreferenceUtils.getPrefString(activity, "default_country_code");
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "CN";
        }
        int resId = activity.getResources().getIdentifier("flag_" + countryCode.toLowerCase(), "drawable", activity.getPackageName());
        if (resId != 0) {
            setCountryFlag(resId);
        }
        // An empty stored dial code falls back to "86", the same as the field's initial value.
        String code = PreferenceUtils.getPrefString(activity, "default_tel_code");
        if (TextUtils.isEmpty(code)) {
            telCode = "86";
        } else {
            telCode = code;
        }
    }

    private void setCountryFlag(int flagResId) {
        Drawable drawable = activity.getResources().getDrawable(flagResId);
        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // flag would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            etPhone.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 点击获取验证码
     */
    private void sendExpiredCode() {
        String phone = Objects.requireNonNull(etPhone.getText()).toString();
        String password = Objects.requireNonNull(etPassword.getText()).toString();
        if (isNeedSeparate) {
            if (!AccountUtils.formatPhoneNum(phone)) {
                showInfoDialog(activity.getResources().getString(R.string.phone_input_error_hint));
                return;
            }
            // For example, "852+91234567" sets telCode to "852" and phone to "91234567". Text
            // without "+" yields one element and leaves both values unchanged.
            String[] result = phone.split("\\+");
            if (result.length >= 2) {
                telCode = result[0];
                phone = result[1];
            }
        }

        // The inherited validatePhone decides; a false result stops here before any request is
        // sent.
        if (!validatePhone(telCode, phone, isNeedSeparate)) {
            return;
        }
        // This two-argument form is passed the activity, while the button watcher uses the
        // one-argument form.
        if (!AccountUtils.validatePassword(password, activity)) {
            return;
        }

        //发送验证码
        activity.showProgress();
        // The purpose string "registe" is sent with the number and the dial code it was split or
        // chosen from.
        SendCodeProtocol.sendSms(phone, telCode, "registe", new CommonCallback<JRResponseData>() {
            @Override
            public void onSuccess(JRResponseData responseData) {
                activity.dismiss();
                ToastUtils.showToast(activity.getApplicationContext(), R.string.get_valid_code_success, ToastUtils.LONG);
                // Cancelling the old counter keeps two countdowns from driving the same button.
                if (codeTimerCounter != null) {
                    codeTimerCounter.cancel();
                }
                // 120000 ms in steps of 1000 ms gives 120 ticks on btnSendCode.
                codeTimerCounter = new CodeTimerCounter(120000, 1000, btnSendCode);
                codeTimerCounter.start();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                activity.dismiss();
                ToastUtils.showToastLong(activity.getApplicationContext(), errorMessage);
            }
        });
    }

    /**
     * 手机号注册
     */
    private void registerByPhone() {
        String phone = Objects.requireNonNull(etPhone.getText()).toString();
        String password = Objects.requireNonNull(etPassword.getText()).toString();
        String valid_code = Objects.requireNonNull(etCode.getText()).toString();
        // Uses the same split and checks as sendExpiredCode, so the number registered matches the
        // one the code was sent to if nothing changed in between.
        if (isNeedSeparate) {
            if (!AccountUtils.formatPhoneNum(phone)) {
                showInfoDialog(activity.getResources().getString(R.string.phone_input_error_hint));
                return;
            }
            String[] result = phone.split("\\+");
            if (result.length >= 2) {
                telCode = result[0];
                phone = result[1];
            }
        }

        if (!validatePhone(telCode, phone, isNeedSeparate)) {
            return;
        }
        if (!AccountUtils.validatePassword(password, activity)) {
            return;
        }
        Context context = activity.getApplicationContext();
        // The code is checked after phone and password, and the agreement box last, so earlier
        // errors are reported first.
        if (AccountUtils.checkNotNull(valid_code)) {
            ToastUtils.showToast(context, R.string.account_vcode_empty, ToastUtils.SHORT);
            return;
        }
        if (!cb_agreement.isChecked()) {
            ToastUtils.showToast(activity.getApplicationContext(), "请阅读并同意用户协议和隐私政策", ToastUtils.LONG);
            return;
        }

        // A local dialog is used here rather than the inherited progress field, and the callbacks
        // close over it.
        Dialog progress = DialogUtils.createProgress(activity);
        progress.show();
        MobileRegisterProtocol.registerByMobile(phone, password, valid_code, telCode,
                new CommonCallback<AccountUser>() {

                    @Override
                    public void onSuccess(AccountUser user) {
                        progress.cancel();
                        try {
                            // toUserInfor runs first; if it throws, the holder reference is not
                            // cleared and the "userregister" flag is not written to
                            // "joyreader_user_update".
                            toUserInfor();
                            activity.mobileRegisterHolder = null;
                            DataUtil.putString(context, "joyreader_user_update", "userregister", "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        progress.cancel();
                        ToastUtils.showToast(context, errorMessage, ToastUtils.LONG);
                    }
                });
    }

    /**
     * 打开协议网页
     */
    private void showWebPage(int flag) {
        // The action is the app's package name plus ".action.jr.webview", and the "flag" extra
        // picks the page, for example 7 for privacy.
        Intent intent = new Intent(mContext.getPackageName() + ".action.jr.webview");
        Bundle data = new Bundle();
        data.putInt("flag", flag);
        intent.putExtras(data);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // startActivity throws.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }


    /**
     * Unlike the login screen, this holder changes nothing when resized.
     */
    @Override
    public void resizeBigger() {

    }

    @Override
    public void resizeSmaller() {

    }

    public boolean onBackPressed() {

        return false;
    }

}
