/*
 * Builds the login screen inside the host activity: it fills in the last-used username, sends name
 * and password through LoginProtocol, and on success either opens role selection or reports the
 * user JSON to the SDK login listener and finishes the activity. Third-party buttons first show an
 * authorize dialog and then pass this holder to the activity's matching provider login method.
 * showLoginChannels chooses which providers appear from the build channel metadata and from
 * CommonUtils.ipForeign. When built with a Bundle, initViews shows the authorize dialog and, 3
 * seconds later, finishes an external login with the bundle's username and authcode. Fields set in
 * initViews are later read by resizeBigger and resizeSmaller, so initViews must run first.
 */
package com.fennolor.accountsdk.holder;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fennolor.accountsdk.AccountSdk;
import com.fennolor.accountsdk.DataCenter;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.OnLoginListener;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.fennolor.util.CommonUtils;
import com.fennolor.util.PreferenceUtils;
import com.fennolor.util.RoleManager;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.widget.CommonTextWatcher;

import org.json.JSONObject;

/****
 *
 * 登录 Holder
 *
 *
 *****/
public class LoginHolder extends BaseHolder {


    /**
     * The five provider buttons are looked up in initViews, and their visibility is then set by
     * showLoginChannels.
     */
    private View buttonWeibo;
    private View buttonWeixin;
    private View buttonQQ;
    private View buttonFacebook;
    private View buttonGooglePlus;
    /**
     * buttonOtherLogin and layoutThird stay null until initViews runs, and resizeBigger and
     * resizeSmaller depend on them.
     */
    private View buttonOtherLogin;
    private EditText etUserName;
    private EditText etUserPwd;
    private View layoutThird;
    /**
     * When non-null, this bundle makes initViews start a delayed external login from its
     * "username" and "authcode" strings.
     */
    private Bundle bundle;

    /**
     * Without a bundle the holder only shows the normal login form and starts no automatic
     * sign-in.
     */
    public LoginHolder() {
        this.bundle = null;
    }

    public LoginHolder(Bundle bundle) {
        this.bundle = bundle;
    }


    @Override
    protected void initViews() {
        // 切换注册
        viewRoot.findViewById(R.id.buttonRegister).setOnClickListener(v -> {
            // Hides the keyboard and the current holder before the new RegisteHolder is stored on
            // the activity and shown, so only one holder is visible at a time.
            activity.hideSoftInput();
            activity.hideHolder();
            activity.registerHolder = new RegisteHolder();
            activity.showHolder(activity.registerHolder);
        });
        etUserName = viewRoot.findViewById(R.id.et_login_name);
        activity.getSafeKeyboard().putEditText(etUserName);
        // The name saved under "username_log_lasttime" is used to fill the field; if it is missing
        // or empty, the field stays blank.
        String lastLogUsername = PreferenceUtils.getPrefString(activity, "username_log_lasttime");
        DebugLog.d("last_log_username:" + lastLogUsername);
        if (!TextUtils.isEmpty(lastLogUsername))
            etUserName.setText(lastLogUsername);
        etUserName.addTextChangedListener(new CommonTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String textContent = s.toString();
                // The text is not cut off here. The toast appears after every edit while the
                // length is above 98, so typing a 99th and then a 100th character shows it twice.
                if(textContent.length()>98){
                    ToastUtils.showToast(mContext, R.string.account_username_maxlength, ToastUtils.LONG);
                }
            }
        });
        etUserPwd = viewRoot.findViewById(R.id.et_login_pwd);
        activity.getSafeKeyboard().putEditText(etUserPwd);

        Button buttonOK = viewRoot.findViewById(R.id.buttonOK);
        buttonOK.setOnClickListener(v -> {
            // With no network a toast is shown and login() is never called, so no progress dialog
            // or request is started.
            if (!TDevice.isNetworkConnected(activity)) {
                ToastUtils.showToast(activity, R.string.network_error, ToastUtils.LONG);
            } else {
                login();
            }
        });

        // 第三方
        viewRoot.findViewById(R.id.rl_Facebook).setVisibility(View.GONE);
        buttonWeibo = viewRoot.findViewById(R.id.rl_WB);
        buttonWeixin = viewRoot.findViewById(R.id.rl_WX);
        buttonQQ = viewRoot.findViewById(R.id.rl_QQ);
        buttonFacebook = viewRoot.findViewById(R.id.rl_Facebook);
        buttonGooglePlus = viewRoot.findViewById(R.id.rl_googlePlus);

        // Must run after all five provider views are assigned, because it sets the visibility of
        // each one.
        showLoginChannels();

        // Each provider handler shows the authorize dialog first and then passes this holder to
        // the activity, so the provider result can be sent back to it.
        buttonWeibo.setOnClickListener(v -> {
            showAuthorizeDialog();
            activity.weiboLogin(LoginHolder.this);
        });

        buttonWeixin.setOnClickListener(v -> {
            showAuthorizeDialog();
            activity.weixinLogin(LoginHolder.this);
        });

        buttonQQ.setOnClickListener(v -> {
            showAuthorizeDialog();
            activity.qqLogin(LoginHolder.this);
        });

        buttonFacebook.setOnClickListener(v -> {
            showAuthorizeDialog();
            activity.facebookLogin(LoginHolder.this);
        });

        buttonGooglePlus.setOnClickListener(v -> {
            showAuthorizeDialog();
            activity.googlePlusLogin(LoginHolder.this);
        });

        buttonOtherLogin = viewRoot.findViewById(R.id.buttonOtherLogin);
        // ForClass 时不显示第三方登陆
        boolean isForClass = ConfigManager.addForClassUserAgent(activity.getApplicationContext());
        buttonOtherLogin.setVisibility(isForClass ? View.GONE : View.VISIBLE);
        buttonOtherLogin.setOnClickListener(v -> DataCenter.switchThirdLogin());

        // 忘记密码
        View buttonFindPassword = viewRoot.findViewById(R.id.buttonFindPassword);
        buttonFindPassword.setOnClickListener(v -> findPassword());
        buttonFindPassword.setVisibility(View.VISIBLE);

        layoutThird = viewRoot.findViewById(R.id.layoutThird);
        // ForClass 时不显示第三方登陆
        isForClass = ConfigManager.addForClassUserAgent(activity.getApplicationContext());
        layoutThird.setVisibility(isForClass ? View.GONE : View.VISIBLE);

        //密码可见性切换
        CheckBox checkBox = viewRoot.findViewById(R.id.ckb_eye);
        // Checked shows the password as plain text, and unchecked masks it again.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                etUserPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else {
                etUserPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        etUserPwd.addTextChangedListener(new CommonTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String textContent = s.toString();
                // Same pattern as the username watcher: above 49 characters, each edit shows a
                // toast and the text is not trimmed.
                if(textContent.length()>49){
                    ToastUtils.showToast(mContext, R.string.account_password_maxlength, ToastUtils.LONG);
                }
            }
        });
        if(bundle != null){
            showAuthorizeDialog();
            // new Handler() binds to the looper of the thread running initViews, so
            // goForOtherLogin runs there after 3000 ms while the authorize dialog is still
            // showing.
            new Handler().postDelayed(this::goForOtherLogin, 3000);
        }
    }

    //按渠道和地区决定显示哪些第三方登录方式
    private void showLoginChannels(){
        // For example, channel "googleplay" or "googleplayplus", or a foreign IP, shows only
        // Google+ and Facebook. Any other channel from a non-foreign IP shows only Weixin, QQ and
        // Weibo.
        String channel = AppUtils.getAppMetaData(SuperApplication.newInstance(), "BaiduMobAd_CHANNEL");
        if (TextUtils.equals(channel, "googleplay")
                || TextUtils.equals(channel, "googleplayplus")
                || CommonUtils.ipForeign(SuperApplication.newInstance())) {
            buttonWeixin.setVisibility(View.GONE);
            buttonQQ.setVisibility(View.GONE);
            buttonWeibo.setVisibility(View.GONE);
            buttonGooglePlus.setVisibility(View.VISIBLE);
            buttonFacebook.setVisibility(View.VISIBLE);
        } else {
            buttonWeixin.setVisibility(View.VISIBLE);
            buttonQQ.setVisibility(View.VISIBLE);
            buttonWeibo.setVisibility(View.VISIBLE);
            buttonGooglePlus.setVisibility(View.GONE);
            buttonFacebook.setVisibility(View.GONE);
        }
    }

    /**
     * 找回密码
     */
    private void findPassword() {
        // The new FindPasswordHolder is shown but not stored on the activity, unlike the register
        // holder.
        activity.hideHolder();
        activity.showHolder(new FindPasswordHolder("", true));
    }

    /**
     * 登录操作
     */
    private void login() {
        // Only the username is trimmed, so a name of only spaces counts as empty, while spaces in
        // the password are sent unchanged.
        String username = etUserName.getText().toString().trim();
        String password = etUserPwd.getText().toString();
        if (username.equals("")) {
            ToastUtils.showToast(activity, R.string.account_username_empty, ToastUtils.SHORT);
        } else if (password.equals("")) {
            ToastUtils.showToast(activity, R.string.account_password_empty, ToastUtils.SHORT);
        } else {
            //                 调登录
            progress = DialogUtils.createProgress(activity);
            progress.show();
            LoginProtocol.login(username, password, "", new CommonCallback<AccountUser>() {
                @Override
                public void onSuccess(AccountUser accountUser) {
                    progress.cancel();
                    try {
                        // The user bean is turned into a JSON string and parsed back, so the
                        // listener gets a JSONObject.
                        JSONObject res = new JSONObject(JsonUtils.obj2String(accountUser));
                        int role = UserManager.newInstance().getUserRole();
                        boolean isMoreRole = RoleManager.checkMoreRole();
                        // Role 0 with more than one role available sends the user to toSetRole and
                        // leaves the activity open. Any other case reports to the listener, if one
                        // is set, and then finishes the activity. An exception here is only
                        // printed, and the activity stays open.
                        if (role == 0 && isMoreRole) {
                            toSetRole();
                        } else {
                            OnLoginListener onLoginListener = AccountSdk.getInstance().getLoginListener();
                            if (onLoginListener != null) {
                                onLoginListener.onComplete(res);
                            }
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String errorMessage) {
                    progress.cancel();
                    // The server's message is shown as given, and the form keeps its input so the
                    // user can try again.
                    ToastUtils.showToast(activity.getApplicationContext(), errorMessage, ToastUtils.LONG);
                }
            });

        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.account_login;
    }

    @Override
    public void resizeBigger() {
        // This shows both views without checking the ForClass result that initViews used to hide
        // them.
        layoutThird.setVisibility(View.VISIBLE);
        buttonOtherLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void resizeSmaller() {
        layoutThird.setVisibility(View.GONE);
        buttonOtherLogin.setVisibility(View.GONE);
    }

    private void goForOtherLogin() {
        // Passes the fixed value 7 with the bundle strings; a missing key gives null for that
        // argument.
        authorizeSuccessforOther(7, bundle.getString("username"), bundle.getString("authcode"));
    }
}
