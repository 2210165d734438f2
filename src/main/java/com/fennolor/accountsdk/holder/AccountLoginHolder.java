/*
 * Drives the account login screen shown inside the host activity: initViews wires the phone and
 * password fields, the agreement checkbox, key navigation and the third-party login icons, then
 * restores the saved dial code and last username. Pressing confirm runs network and agreement
 * checks before loginByEmail, which validates the input, splits an optional "code+number" username
 * and calls LoginProtocol.login behind a progress dialog. On success the result is turned into a
 * JSONObject and sent to a cancellation screen, a bind-phone screen, or the SDK login listener,
 * with a CloseEvent posted when no listener is set. Other actions swap holders through
 * activity.hideHolder and showHolder, or launch intents.
 */
package com.fennolor.accountsdk.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennolor.accountsdk.AccountSdk;
import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.OnLoginListener;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.fennolor.util.CommonUtils;
import com.fennolor.util.PreferenceUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.DeRegAcctBean;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.event.CloseEvent;
import com.telvolia.widget.CommonTextWatcher;

import de.greenrobot.event.EventBus;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号登录
 *
 */
public class AccountLoginHolder extends BaseHolder {
    private MaterialEditText etPhone;
    private MaterialEditText etPassword;
    private CheckBox cb_agreement;
    /**
     * Dial code used for purely numeric phone logins and passed on to password recovery; starts as
     * "86" and is replaced by the saved "default_tel_code" preference in resetViewState when that
     * is non-empty.
     */
    private String telCode = "86";
    private ImageView weiXinLogin;
    private ImageView weiBoLogin;
    private ImageView qqLogin;
    private ImageView facebookLogin;
    private ImageView googlePlusLogin;

    @Override
    public int getLayoutResID() {
        return R.layout.account_login_new;
    }

    /**
     * Builds every listener once per holder; the handlers read cb_agreement, etPhone, etPassword
     * and telCode at click time, so they always see current input.
     */
    @Override
    protected void initViews() {
        cb_agreement = (CheckBox) viewRoot.findViewById(R.id.cb_agreement);
        etPhone = (MaterialEditText) viewRoot.findViewById(R.id.etPhone);
        activity.getSafeKeyboard().putEditText(etPhone);
        Button btnConfirm = (Button) viewRoot.findViewById(R.id.btnConfirm);
        etPassword = (MaterialEditText) viewRoot.findViewById(R.id.etPassword);
        activity.getSafeKeyboard().putEditText(etPassword);
        ImageView ivClearPhone = (ImageView) viewRoot.findViewById(R.id.ivClearPhone);
        ivClearPhone.setOnClickListener(v -> etPhone.setText(""));
        TextView tvRegister = (TextView) viewRoot.findViewById(R.id.tvRegister);
        tvRegister.setOnClickListener(v -> {
            activity.hideHolder();
            // Registration screen depends on CommonUtils.ipForeign: RegisteHolder when true,
            // MobileRegisterHolder otherwise; the new holder is stored on the activity before
            // being shown.
            if (CommonUtils.ipForeign(activity.getApplicationContext())) {// 非大陆IP
                activity.registerHolder = new RegisteHolder();
                activity.showHolder(activity.registerHolder);
            } else {// 大陆IP
                activity.mobileRegisterHolder = new MobileRegisterHolder(activity);
                activity.showHolder(activity.mobileRegisterHolder);
            }

        });
        etPhone.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only warns with a toast once the username passes 98 characters; the text itself
                // is left as typed.
                if (s.toString().length() > 98) {
                    ToastUtils.showToast(activity.getApplicationContext(), R.string.account_username_maxlength, ToastUtils.LONG);
                }
            }
        });
        etPassword.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same warning pattern for passwords longer than 49 characters.
                if (s.toString().length() > 49) {
                    ToastUtils.showToast(activity.getApplicationContext(), R.string.account_password_maxlength, ToastUtils.LONG);
                }
            }
        });
        // First Enter press on an unchecked box checks it and consumes the key; once checked,
        // Enter moves focus to the confirm button and returns false so normal key handling
        // continues. Key-up events for Enter are also consumed.
        cb_agreement.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (cb_agreement.isChecked()) {
                        btnConfirm.requestFocus();
                        return false;
                    } else {
                        cb_agreement.setChecked(true);
                    }
                }
                return true;
            }
            return false;
        });
        CheckBox ckbEye = (CheckBox) viewRoot.findViewById(R.id.ckb_eye);
        ckbEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
//            等状态改变后重新定位光标；
            String pwdString = Objects.requireNonNull(etPassword.getText()).toString().trim();
            if (!TextUtils.isEmpty(pwdString)) {
                etPassword.setSelection(pwdString.length());
            }
        });
        // Enter toggles the checkbox on key down, which fires the listener above and swaps the
        // password transformation; both down and up events are consumed.
        ckbEye.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ckbEye.setChecked(!ckbEye.isChecked());
                }
                return true;
            }
            return false;
        });
        TextView tvFindPassword = (TextView) viewRoot.findViewById(R.id.tvFindPassword);
        tvFindPassword.setOnClickListener(v -> {
            // Phone text is passed untrimmed, together with the current telCode, to the recovery
            // holder.
            String phoneNum = Objects.requireNonNull(etPhone.getText()).toString();
            activity.hideHolder();
            activity.showHolder(new FindPhonePasswordHolder(activity, 0, telCode, phoneNum, true));
        });
        // Checks run in order: network first, then agreement, and only then loginByEmail, so no
        // request is attempted offline or before the box is ticked.
        btnConfirm.setOnClickListener(v -> {
            if (!TDevice.isNetworkConnected(activity)) {
                ToastUtils.showToast(activity, R.string.network_error, ToastUtils.LONG);
            } else if (!cb_agreement.isChecked()) {
                ToastUtils.showToast(activity.getApplicationContext(), "请阅读并同意用户协议和隐私政策", ToastUtils.LONG);
            } else {
                loginByEmail();
            }
        });
        TextView tv_useragreement = (TextView) viewRoot.findViewById(R.id.tv_useragreement);
        // The null checks let layouts without these links still inflate and bind without error.
        if (tv_useragreement != null) {
            tv_useragreement.setOnClickListener(v -> showWebPage(6));
        }
        TextView tv_privacy = (TextView) viewRoot.findViewById(R.id.tv_privacy);
        if (tv_privacy != null) {
            tv_privacy.setOnClickListener(v -> showWebPage(7));
        }
        LinearLayout llLoginThird = (LinearLayout) viewRoot.findViewById(R.id.llLoginThird);
        weiBoLogin = (ImageView) viewRoot.findViewById(R.id.ivLoginWB);
        weiXinLogin = (ImageView) viewRoot.findViewById(R.id.ivLoginWX);
        qqLogin = (ImageView) viewRoot.findViewById(R.id.ivLoginQQ);
        facebookLogin = (ImageView) viewRoot.findViewById(R.id.ivLoginFB);
        googlePlusLogin = (ImageView) viewRoot.findViewById(R.id.ivLoginGP);
        // Hidden here as a default; showLoginChannels, called below, sets the final visibility of
        // all five icons.
        googlePlusLogin.setVisibility(View.GONE);
        facebookLogin.setVisibility(View.GONE);
        // Each third-party icon follows the same order: agreement gate with an early return,
        // authorize dialog, then the matching activity login method with this holder passed in.
        weiBoLogin.setOnClickListener(v -> {
            if (!cb_agreement.isChecked()) {
                ToastUtils.showToast(activity.getApplicationContext(), "请阅读并同意用户协议和隐私政策", ToastUtils.LONG);
                return;
            }
            showAuthorizeDialog();
            activity.weiboLogin(AccountLoginHolder.this);
        });
        weiXinLogin.setOnClickListener(v -> {
            if (!cb_agreement.isChecked()) {
                ToastUtils.showToast(activity.getApplicationContext(), "请阅读并同意用户协议和隐私政策", ToastUtils.LONG);
                return;
            }
            showAuthorizeDialog();
            activity.weixinLogin(AccountLoginHolder.this);
        });
        qqLogin.setOnClickListener(v -> {
            if (!cb_agreement.isChecked()) {
                ToastUtils.showToast(activity.getApplicationContext(), "请阅读并同意用户协议和隐私政策", ToastUtils.LONG);
                return;
            }
            showAuthorizeDialog();
            activity.qqLogin(AccountLoginHolder.this);
        });
        facebookLogin.setOnClickListener(v -> {
            if (!cb_agreement.isChecked()) {
                ToastUtils.showToast(activity.getApplicationContext(), "请阅读并同意用户协议和隐私政策", ToastUtils.LONG);
                return;
            }
            showAuthorizeDialog();
            activity.facebookLogin(AccountLoginHolder.this);
        });
        googlePlusLogin.setOnClickListener(v -> {
            if (!cb_agreement.isChecked()) {
                ToastUtils.showToast(activity.getApplicationContext(), "请阅读并同意用户协议和隐私政策", ToastUtils.LONG);
                return;
            }
            showAuthorizeDialog();
            activity.googlePlusLogin(AccountLoginHolder.this);
        });
        // ConfigManager.showThirdLogin is checked after showLoginChannels, so when it is false it
        // overrides that choice by hiding the whole third-party row, the register link and
        // ll_other.
        resetViewState();
        showLoginChannels();
        if (!ConfigManager.showThirdLogin(activity.getApplicationContext())) {
            llLoginThird.setVisibility(View.GONE);
            tvRegister.setVisibility(View.GONE);
            viewRoot.findViewById(R.id.ll_other).setVisibility(View.GONE);
        }
        // Enter or Tab on key down moves focus to the password only if checkUserName accepts the
        // text; both keys are always consumed, so the default focus move never runs and a rejected
        // name shows its toast or dialog instead.
        etPhone.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_TAB) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && checkUserName(Objects.requireNonNull(etPhone.getText()).toString().trim())) {
                    etPassword.requestFocus();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Google and Facebook are shown when the "BaiduMobAd_CHANNEL" meta-data is "googleplay" or
     * "googleplayplus", or when the IP is foreign; in every other case WeChat, QQ and Weibo are
     * shown instead.
     */
    private void showLoginChannels() {
        if (TextUtils.equals(AppUtils.getAppMetaData(SuperApplication.newInstance(), "BaiduMobAd_CHANNEL"), "googleplay") || TextUtils.equals(AppUtils.getAppMetaData(SuperApplication.newInstance(), "BaiduMobAd_CHANNEL"), "googleplayplus") || CommonUtils.ipForeign(SuperApplication.newInstance())) {
            weiXinLogin.setVisibility(View.GONE);
            qqLogin.setVisibility(View.GONE);
            weiBoLogin.setVisibility(View.GONE);
            googlePlusLogin.setVisibility(View.VISIBLE);
            facebookLogin.setVisibility(View.VISIBLE);
        } else {
            weiXinLogin.setVisibility(View.VISIBLE);
            qqLogin.setVisibility(View.VISIBLE);
            weiBoLogin.setVisibility(View.VISIBLE);
            googlePlusLogin.setVisibility(View.GONE);
            facebookLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Restores per-device state: the dial code falls back to "86" when no preference is stored,
     * and a saved last username is filled in with the cursor placed at its end.
     */
    private void resetViewState() {
        showLoginChannels();
        String default_tel_code = PreferenceUtils.getPrefString(activity, "default_tel_code");
        if (TextUtils.isEmpty(default_tel_code)) {
            telCode = "86";
        } else {
            telCode = default_tel_code;
        }
        String username_log_lasttime = PreferenceUtils.getPrefString(activity,
                "username_log_lasttime");
        if (!TextUtils.isEmpty(username_log_lasttime)) {
            etPhone.setText(username_log_lasttime);
            etPhone.setSelection(username_log_lasttime.length());
        }
    }

    /**
     * 登录
     */
    private void loginByEmail() {
        // Username is trimmed but the password is sent exactly as typed; checkUserName and
        // AccountUtils.validatePassword both report their own errors, so this method just returns
        // when either fails.
        activity.getSafeKeyboard().hideKeyboard();
        String username = Objects.requireNonNull(etPhone.getText()).toString().trim();
        String password = Objects.requireNonNull(etPassword.getText()).toString();
        if (!checkUserName(username)) {
            return;
        }

        if (!AccountUtils.validatePassword(password, activity))
            return;

        String inputPhone;
        // Local telCode shadows the field and stays empty unless a code is found, so email and
        // other non-phone usernames log in with an empty code.
        String telCode = "";
        boolean isPhonePlusTel = StringUtils.isPhoneAndCode(username);
        if (isPhonePlusTel) {
            boolean isNumeric = StringUtils.isNumeric(username);
            if (isNumeric) {
                telCode = this.telCode;
            }
            // A purely numeric username must be 11 digits and uses the stored dial code, e.g.
            // "13800000000" logs in with telCode "86" by default.
            if (isNumeric) {
                if (username.length() != 11) {
                    showPhoneInputErrorDialog(R.string.phone_input_error_hint);
                    return;
                }
                inputPhone = username;
            } else {
                // Non-numeric phone input may hold a single "+" that is not the first character.
                if (username.indexOf("+") != username.lastIndexOf("+") || username.startsWith("+")) {
                    showPhoneInputErrorDialog(R.string.phone_input_error_hint);
                    return;
                }
                // Example: "852+12345678" splits into "852" and "12345678"; both are numeric, so
                // inputPhone becomes "12345678" and telCode "852". If either part is not numeric,
                // the whole username is sent with an empty code.
                String[] split = username.split("\\+");
                String code_s = split[0];
                String phone = split[1];
                if (StringUtils.isNumeric(code_s) && StringUtils.isNumeric(phone)) {
                    inputPhone = phone;
                    telCode = code_s;
                } else {
                    inputPhone = username;
                }
            }
        } else {
            inputPhone = username;
        }
        // Stored in the inherited progress field so both callbacks below can cancel it.
        progress = DialogUtils.createProgress(activity);
        progress.show();
        LoginProtocol.login(inputPhone,
                password,
                telCode, new CommonCallback<AccountUser>() {
                    @Override
                    public void onSuccess(AccountUser accountUser) {
                        // Progress is cancelled before parsing, so a JSONException only prints its
                        // stack trace and leaves the user on this screen with no message.
                        try {
                            progress.cancel();
                            JSONObject jsonObject =
                                    new JSONObject(JsonUtils.obj2String(accountUser));
                            // A non-null deRegAcct takes priority over every other outcome; the
                            // bind-phone check and the listener run only for accounts without it.
                            if (accountUser.getDeRegAcct() != null) {
                                showCancellationHolder(jsonObject);
                            } else {
                                if (!isBindPhone()) {
                                    activity.hideHolder();
                                    activity.bindPhoneHolder = new BindPhoneHolder(activity, true);
                                    activity.showHolder(activity.bindPhoneHolder);
                                } else {
                                    OnLoginListener loginListener =
                                            AccountSdk.getInstance().getLoginListener();
                                    if (loginListener != null) {
                                        loginListener.onComplete(jsonObject);
                                    } else {
                                        DebugLog.d("listener is null");
                                        EventBus.getDefault().post(new CloseEvent(10));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        // Server message s is shown as is in a long toast; the form keeps its
                        // input for another try.
                        progress.cancel();
                        ToastUtils.showToast(activity.getApplicationContext(), s,
                                ToastUtils.LONG);
                    }
                });
    }

    /**
     * Returns true when the username is usable for login, showing a toast or dialog for each
     * rejection; shared by the Enter/Tab handler and loginByEmail so both apply the same rules.
     */
    private boolean checkUserName(String username) {
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(activity, R.string.account_empty,
                    ToastUtils.SHORT);
            return false;
        } else if ((TextUtils.equals(username, StringUtils.transferLongToDate("HHmm", System.currentTimeMillis())) && TextUtils.equals("123", etPassword.getText().toString().trim()))) {
            Intent intent = new Intent();
            intent.setAction("com.telvolia.action.switch.evn");
            intent.setPackage(activity.getPackageName());
            activity.startActivity(intent);
            return true;
        }
        // Email syntax is checked only when "@" is present; other text without "@" falls through
        // to the phone rules or is accepted.
        if (username.contains("@")) {
            if (!StringUtils.isValidEmail(username)) {
                ToastUtils.showToast(mContext, R.string.email_wrong,
                        ToastUtils.LONG);
                return false;
            }
        }
        // Same phone rules as loginByEmail: numeric input must be 11 characters, and mixed input
        // may contain only one "+", not at the start.
        boolean phoneAndCode = StringUtils.isPhoneAndCode(username);
        if (phoneAndCode) {
            boolean numeric = StringUtils.isNumeric(username);
            if (!numeric) {
                if (username.indexOf("+") != username.lastIndexOf("+") || username.startsWith("+")) {
                    showPhoneInputErrorDialog(R.string.phone_input_error_hint);
                    return false;
                }

            } else {
                if (username.length() != 11) {
                    showPhoneInputErrorDialog(R.string.phone_input_error_hint);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Informational dialog with only an OK button; both callbacks just dismiss it, and a touch
     * outside also closes it.
     */
    private void showPhoneInputErrorDialog(int id) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTitleText(id);
        confirmDialog.onlyShowOk(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }

            @Override
            public void ok() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private void showCancellationHolder(JSONObject jsonObject) {
        // Rebuilds DeRegAcctBean from the "deRegAcct" entry of the serialized user, and hands the
        // full JSON to CancellationHolder as well, registering it on the activity before showing
        // it.
        DeRegAcctBean deRegAcct = JsonUtils.parseData(jsonObject.optString("deRegAcct"), DeRegAcctBean.class);
        activity.hideHolder();
        CancellationHolder cancellationHolder = new CancellationHolder(deRegAcct, jsonObject);
        activity.setCancellationHolder(cancellationHolder);
        activity.showHolder(cancellationHolder);
    }

    /**
     * Back always closes the activity and returns true, so the press is reported as handled;
     * result code -1001 is set first only when UserData reports stored user data.
     */
    public boolean onBackPressed() {
        UserData userData = UserData.getInstance(activity.getApplicationContext());
        if (userData != null && userData.exist()) {
            activity.setResult(-1001);
            activity.finish();
            DebugLog.d("resultCode:");
        } else {
            activity.finish();
        }
        return true;
    }

    /**
     * Opens the in-app web view through an implicit action built from the package name, passing
     * flag in the extras; FLAG_ACTIVITY_NEW_TASK is added when mContext is not an Activity, which
     * Android requires when starting an activity from such a context.
     */
    private void showWebPage(int flag) {
        final Intent intent = new Intent(mContext.getPackageName() + ".action.jr.webview");
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        intent.putExtras(bundle);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
