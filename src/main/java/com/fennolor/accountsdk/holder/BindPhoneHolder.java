/*
 * Runs the screen that binds a phone number to the signed-in account. The user picks a country,
 * which sets the dialing code and the flag, then types a number and, when its row is shown, a
 * password. They request an SMS code and submit the bind. One shared text watcher turns the
 * send-code button on only while the input passes validation. sendExpiredCode and bindPhone repeat
 * the same parsing and validation before each network call. After a successful bind, closing the
 * hint dialog runs checkSetRole, and so do back and skip. checkSetRole opens role setup, hands the
 * user JSON to the login listener, or posts a close event.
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
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.AccountSdk;
import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.OnLoginListener;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.countrySort.CountryPicker;
import com.fennolor.accountsdk.net.account.MobileBindProtocol;
import com.fennolor.accountsdk.net.account.SendCodeProtocol;
import com.fennolor.util.PreferenceUtils;
import com.fennolor.util.RoleManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.CommonHintDialog;
import com.telvolia.event.CloseEvent;
import com.telvolia.widget.CommonTextWatcher;
import com.telvolia.widget.utils.EditorActionUtils;

import de.greenrobot.event.EventBus;

import java.util.Objects;

public class BindPhoneHolder extends BaseHolder {

    private MaterialEditText etPhone;
    private MaterialEditText etPassword;
    private MaterialEditText etCode;
    private Button btnSendCode;
    /**
     * Dialing code sent with every request; resetViewState, the country picker and the '+' split
     * in the "OTHER" mode all overwrite it.
     */
    private String telCode = "86";
    private CodeTimerCounter codeTimerCounter;
    private FrameLayout flPasswordInput;
    /**
     * True after the picker returns "OTHER"; the phone field then holds the dialing code and
     * number joined by '+', which are split before each request.
     */
    private boolean isNeedSeparate = false;
    //是否显示跳过按钮
    private final boolean isShowSkip;
    /**
     * Created once and reused, so repeated successes share one dialog instance.
     */
    private CommonHintDialog dialog;

    public BindPhoneHolder(Activity activity, boolean isShowSkip) {
        // The cast throws ClassCastException unless the activity passed in is an AccountActivity.
        this.activity     = (AccountActivity) activity;
        this.isShowSkip = isShowSkip;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.bind_mobile_phone;
    }

    @Override
    protected void initViews() {
        etPhone = viewRoot.findViewById(R.id.etPhone);
        etPhone.requestFocus();
        activity.getSafeKeyboard().putEditText(etPhone);
        ImageView ivSelectCountry = (ImageView) viewRoot.findViewById(R.id.ivSelectCountry);
        // Picking a country changes only the hint, mode, telCode and flag; the send button's
        // enabled state is not recomputed until the phone or password text changes.
        ivSelectCountry.setOnClickListener(clickedView -> CountryPicker.pick(activity, (countryCode, code, flagResId) -> {
            if (TextUtils.equals("OTHER", countryCode)) {
                etPhone.setHint(R.string.phone_input_hint_other);
                isNeedSeparate = true;
            } else {
                etPhone.setHint(R.string.phone_input_hint);
                isNeedSeparate = false;
            }
            telCode = code;
            setCountryFlag(flagResId);
        }).show());
        ImageView ivClear = (ImageView) viewRoot.findViewById(R.id.ivClearPhone);
        ivClear.setOnClickListener(clickedView -> etPhone.setText(""));
        // Must run after etPhone is found, because setCountryFlag draws the flag into etPhone.
        resetViewState();
        flPasswordInput = viewRoot.findViewById(R.id.flPasswordInput);
        etPassword = viewRoot.findViewById(R.id.etPassword);
        activity.getSafeKeyboard().putEditText(etPassword);
        etPassword.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Only warns once the text reaches 50 or more characters; nothing is truncated.
                if (str.length() > 49) {
                    ToastUtils.showToast(mContext, R.string.account_password_maxlength, ToastUtils.LONG);
                }
            }
        });
        // For a normal account the password row is hidden, and every later check skips the
        // password because it tests this row's visibility.
        if (UserManager.newInstance().baseCheckOnUst() == UserManager.ACCOUNT_TYPE_NORMAL) {
            flPasswordInput.setVisibility(View.GONE);
        } else {
            flPasswordInput.setVisibility(View.VISIBLE);
        }
        CheckBox ckbEye = (CheckBox) viewRoot.findViewById(R.id.ckb_eye);
        ckbEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        TextView textView = (TextView) viewRoot.findViewById(R.id.tvSkip);
        textView.setOnClickListener(clickedView -> onBackPressed());
        // INVISIBLE rather than GONE keeps the skip label's space in the layout.
        textView.setVisibility(isShowSkip ? View.VISIBLE : View.INVISIBLE);

        etCode = (MaterialEditText) viewRoot.findViewById(R.id.etCode);
        // CodeTimerCounter makes the button unclickable while it counts down.
        EditorActionUtils.performSendListener(etPhone, () -> {
            // btnSendCode is assigned a few lines below, but the lambda reads the field only when
            // the action fires, after initViews has finished.
            if (btnSendCode.isClickable()) {
                sendExpiredCode();
            }
        });
        activity.getSafeKeyboard().putEditText(etCode);
        btnSendCode = (Button) viewRoot.findViewById(R.id.btnSendCode);
        // Starts disabled; only the text watcher below can enable it.
        btnSendCode.setEnabled(false);
        btnSendCode.setOnClickListener(clickedView -> sendExpiredCode());
        // Watches the phone and password fields only; the code field is checked just once, in
        // bindPhone.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String strPhone = Objects.requireNonNull(etPhone.getText()).toString();
                String strPwd = Objects.requireNonNull(etPassword.getText()).toString();
                if (isNeedSeparate) {
                    if (AccountUtils.formatPhoneNum(strPhone)) {
                        if (flPasswordInput.getVisibility() == View.VISIBLE) {
                            setEnable(AccountUtils.validatePassword(strPwd));
                        } else {
                            setEnable(true);
                        }
                    } else {
                        setEnable(false);
                    }
                } else {
                    // checkNotNull is used negated here, the same way bindPhone treats a true
                    // result as a missing code.
                    if (!AccountUtils.checkNotNull(telCode) && !AccountUtils.checkNotNull(strPhone) && AccountUtils.isPhone(strPhone, telCode)) {
                        if (flPasswordInput.getVisibility() == View.VISIBLE) {
                            setEnable(AccountUtils.validatePassword(strPwd));
                        } else {
                            setEnable(true);
                        }
                    } else {
                        setEnable(false);
                    }
                }
            }
        };
        etPhone.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        //绑定
        Button btnConfirm = (Button) viewRoot.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(clickedView -> bindPhone());
    }

    /**
     * Background, text color and enabled state are switched together, so the button's look always
     * matches whether it can be tapped.
     */
    private void setEnable(boolean enable) {
        if (enable) {
            btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_valid_bg));
            btnSendCode.setTextColor(activity.getResources().getColor(R.color.register_text_color));
            btnSendCode.setEnabled(true);
        } else {
            btnSendCode.setBackground(activity.getResources().getDrawable(R.drawable.code_invalid_bg));
            btnSendCode.setTextColor(activity.getResources().getColor(R.color.main_gray));
            btnSendCode.setEnabled(false);
        }
    }

    private void resetViewState() {
        // With a stored ISO such as "US", the flag resource "flag_us" is looked up; if it does not
        // exist the id is 0 and the current flag stays.
        String iso = PreferenceUtils.getPrefString(activity, "default_country_code");
        if (TextUtils.isEmpty(iso)) {
            iso = "CN";
        }
        int id = activity.getResources().getIdentifier("flag_" + iso.toLowerCase(), "drawable", activity.getPackageName());
        if (id != 0) {
            setCountryFlag(id);
        }
        // This local variable shadows the field, which is why the assignments below use
        // this.telCode.
        String telCode = PreferenceUtils.getPrefString(activity, "default_tel_code");
        if (TextUtils.isEmpty(telCode)) {
            this.telCode = "86";
        } else {
            this.telCode = telCode;
        }
    }

    private void setCountryFlag(int id) {
        // flag_cn is the fallback if loading the requested id throws, for example
        // Resources.NotFoundException for an unknown id.
        Drawable leftDrawable = activity.getDrawable(R.drawable.flag_cn);
        try {
            leftDrawable = activity.getDrawable(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (leftDrawable != null) {
            // setCompoundDrawables draws nothing without bounds, so they are set from the
            // drawable's minimum size.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            etPhone.setCompoundDrawables(leftDrawable, null, null, null);
        }
    }

    /**
     * 过期发送验证码
     * 成功之后自动倒计时
     */
    private void sendExpiredCode() {
        String strPhone = Objects.requireNonNull(etPhone.getText()).toString();
        String strPwd = Objects.requireNonNull(etPassword.getText()).toString();
        if (isNeedSeparate) {
            if (!AccountUtils.formatPhoneNum(strPhone)) {
                showInfoDialog(activity.getResources().getString(R.string.phone_input_error_hint));
                return;
            }
            // '+' is escaped because split takes a regex; "1+5551234" gives telCode "1" and number
            // "5551234", while input with no '+' leaves telCode unchanged.
            String[] strTels = strPhone.split("\\+");
            if (strTels.length >= 2) {
                telCode = strTels[0];
                strPhone = strTels[1];
            }
        }
        if (!validatePhone(telCode, strPhone, isNeedSeparate)) {
            return;
        }
        // The password is checked only when its row is visible, matching the rule the text watcher
        // uses.
        if (flPasswordInput.getVisibility() == View.VISIBLE && !AccountUtils.validatePassword(strPwd, activity)) {
            return;
        }
        activity.showProgress();
        SendCodeProtocol.sendSms(strPhone, telCode, "bind_phone", new CommonCallback<JRResponseData>() {
            @Override
            public void onSuccess(JRResponseData jrResponseData) {
                activity.dismiss();
                ToastUtils.showToast(activity.getApplicationContext(), R.string.get_valid_code_success, ToastUtils.LONG);
                // Each success starts a fresh 120000 ms countdown ticking every 1000 ms, that is
                // 120 one-second ticks, while the button cannot be clicked.
                codeTimerCounter = new CodeTimerCounter(120000, 1000, btnSendCode);
                codeTimerCounter.start();
            }

            @Override
            public void onFailed(int i, String msg) {
                activity.dismiss();
                ToastUtils.showToastLong(activity.getApplicationContext(), msg);
            }
        });
    }

    private void bindPhone() {
        String strPhone = Objects.requireNonNull(etPhone.getText()).toString();
        // The password and code are trimmed but the phone number is not.
        String password = Objects.requireNonNull(etPassword.getText()).toString().trim();
        String strCode = Objects.requireNonNull(etCode.getText()).toString().trim();
        if (isNeedSeparate) {
            if (!AccountUtils.formatPhoneNum(strPhone)) {
                showInfoDialog(activity.getResources().getString(R.string.phone_input_error_hint));
                return;
            }
            String[] strTels = strPhone.split("\\+");
            if (strTels.length >= 2) {
                telCode = strTels[0];
                strPhone = strTels[1];
            }
        }
        if (!validatePhone(telCode, strPhone, isNeedSeparate)) {
            return;
        }
        if (flPasswordInput.getVisibility() == View.VISIBLE && !AccountUtils.validatePassword(password, activity)) {
            return;
        }
        // Stops here when the SMS code field is empty, before any progress dialog or network call.
        if (AccountUtils.checkNotNull(strCode)) {
            ToastUtils.showToast(activity, R.string.account_vcode_empty, ToastUtils.SHORT);
            return;
        }
        Dialog progress = DialogUtils.createProgress(activity);
        progress.show();
        // An effectively final copy is needed because strPhone may be reassigned above; the number
        // is saved without its dialing code.
        String finalStrPhone = strPhone;
        MobileBindProtocol.bindPhone(strPhone, password, telCode, strCode, new CommonCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser accountUser) {
                progress.cancel();
                PreferenceUtils.setPrefString(activity, "username_log_lasttime", finalStrPhone);
                // The success message is filled with the nickname returned by the server.
                String content = String.format(activity.getResources().getString(R.string.account_bind_phone_success), accountUser.getNickname());
                showInDialog(content);
            }

            @Override
            public void onFailed(int i, String msg) {
                progress.cancel();
                ToastUtils.showToast(activity, msg, ToastUtils.SHORT);
            }
        });
    }

    /**
     * The button listeners and the dismiss listener are set again on each call, so dismissing
     * through either button leads to checkSetRole.
     */
    private void showInDialog(String content) {
        if (dialog == null) {
            dialog = new CommonHintDialog(activity);
        }
        dialog.setOnButtonClickListener(new CommonHintDialog.ButtonClickListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void ok() {
                dialog.dismiss();
            }
        });
        dialog.setMessage(content);
        dialog.initView(false, true, true);
        dialog.setOnDismissListener(dialogInterface -> {
            dialogInterface.dismiss();
            checkSetRole();
        });
        // The guard avoids calling show on a dialog that is already on screen.
        if (!dialog.isShowing()) dialog.show();
    }

    private void checkSetRole() {
        // Role setup is shown only when the role is 0 and checkMoreRole agrees; otherwise the
        // login is finished.
        if (UserManager.newInstance().getUserRole() == 0 && RoleManager.checkMoreRole()) {
            toSetRole();
        } else {
            OnLoginListener listener = AccountSdk.getInstance().getLoginListener();
            if (listener != null) {
                // The progress indicator is shown before control passes to the login listener with
                // the stored user JSON.
                activity.showProgress();
                listener.onComplete(UserData.getInstance(activity).getJson());
            } else {
                DebugLog.d("listener is null");
                EventBus.getDefault().post(new CloseEvent(10));
            }
        }
    }

    public boolean onBackPressed() {
        // Back and skip both finish through checkSetRole, so leaving without binding still
        // completes the login; the method always returns true.
        checkSetRole();
        return true;
    }

    @Override
    public void resizeSmaller() {
    }

    @Override
    public void resizeBigger() {
    }

}
