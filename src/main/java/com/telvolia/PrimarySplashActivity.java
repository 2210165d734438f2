/*
 * Acts as the launch screen: it records the real screen size, shows a privacy dialog the first
 * time the app is opened, and then picks where the user goes next. After agreement it refreshes a
 * cached server-domain choice at most once a day, then routes the user. On Lenovo builds it goes
 * through the Lenovo SDK account login. If the launch intent carries credentials it logs in with
 * those. Otherwise it uses the stored login state to open the home screen or the login screen.
 * Each path ends in toMain, toLogin or a dialog, and the first two finish this activity.
 */
package com.telvolia;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.business.privacy.ConfigCacheRequest;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BarsUtils;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.lenovo.LenovoSdkHelper;
import com.telvolia.lenovo.LenovoUserManager;
import com.telvolia.lenovo.OnAuthLoginListener;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.account.PrimaryLoginActivity;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.tv.TvHomeActivity;
import com.telvolia.ui.dialog.PrivacyHintDialog;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.NetConstants;
import com.telvolia.util.SecurityUtils;

import org.json.JSONObject;

import telvolia.kids_iread.R;

public class PrimarySplashActivity extends Activity {


    /**
     * SharedPreferences key holding the time in milliseconds of the last domain-standby query that
     * returned a usable answer.
     */
    private static final String key = "DomainStandbyIntentService";


    /**
     * Kept as a field so the dialog's own result listener can dismiss it.
     */
    private PrivacyHintDialog mPrivacyHintDialog;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarsUtils.fullscreen(getWindow());
        mContext = this;
        // Restores the saved server selection before any request is made, falling back to 2 when
        // nothing is stored.
        TopControl.CURRENT_SERVER = SPUtils.getInstance().getInt("evn_jr", 2);

        // When the launch only brings an existing task to the front, the splash closes at once so
        // the routing flow does not run again over screens already open.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash_primary);
        try {
            // If setup throws, the screen-size step is skipped and the flow goes straight to the
            // agreement step, so startup still goes on.
            initData();
        } catch (Exception e) {
            showAgreement();
        }
    }

    protected void initData() {
        View root = findViewById(R.id.root_view);
        // Measured sizes are 0 until layout has run, so reading them is delayed by 10 ms to wait
        // for the first layout pass.
        root.postDelayed(() -> {
            CommonConstants.fullScreenWidth = root.getMeasuredWidth();
            CommonConstants.fullScreenHeight = root.getMeasuredHeight();
            if (CommonUtils.isLenovoJR()) {
                CommonConstants.fullScreenWidth = ScreenUtils.getScreenWidth(mContext);
                CommonConstants.fullScreenHeight = ScreenUtils.getScreenWidth(mContext);
            }
            showAgreement();
        }, 10);
    }


    private void showAgreement() {

        if (CommonUtils.isTvVersion()) {
            checkPermissions();
            return;
        }
        // The preference stores the time the privacy terms were accepted, and 0 means they never
        // were. Once any time is saved, later launches skip the dialog.
        boolean isFirstTimeOpenApp = SPUtils.getInstance().getLong("jr_show_agreement", 0) == 0;
        if (!isFirstTimeOpenApp) {
            showPermissionConfirmDialog();
        } else {
            mPrivacyHintDialog = new PrivacyHintDialog(this);
            mPrivacyHintDialog.setResultListener(new PrivacyHintDialog.ResultListener() {
                @Override
                public void onRefused() {
                    mPrivacyHintDialog.dismiss();
                    finish();
                }

                @Override
                public void onAgreed() {
                    // The acceptance time is saved before moving on, so the dialog is not shown on
                    // the next launch.
                    SPUtils.getInstance().put("jr_show_agreement", System.currentTimeMillis());
                    mPrivacyHintDialog.dismiss();
                    checkPermissions();
                }
            });
            mPrivacyHintDialog.show();
        }
    }

    /**
     * Shows no dialog of its own; it sets up the image loader and continues into grantedSuccess.
     */
    private void showPermissionConfirmDialog() {
        ImageLoaderManager.getLoader().init(this);
        grantedSuccess();
    }


    private void checkPermissions() {
        grantedSuccess();
    }

    private void grantedSuccess() {
        ImageLoaderManager.getLoader().init(this);
        queryDomainStandby();

    }

    private void queryDomainStandby() {
        long queryTime = SPUtils.getInstance().getLong(key, 0);
        System.out.println("lenovo queryTime:" + queryTime);
        // Skips the network call if the last usable answer is less than 86,400,000 ms (24 hours)
        // old. A queryTime of 0 always fails this test, so a first launch always asks the server.
        if (System.currentTimeMillis() - queryTime < 24 * 60 * 60 * 1000) {
            continuePage();
            return;
        }
        ApiTelvolia.getDomainStandby(new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData response) {
                try {
                    // Only a flag of 1 with a "useStandby" field updates the setting and the
                    // timestamp. Any other reply saves no timestamp, so the query is tried again
                    // on the next launch.
                    if (response != null && response.getFlag() == 1) {
                        JSONObject info = response.getRetinfo();
                        if (info.has("useStandby")) {
                            boolean useStandby = info.optBoolean("useStandby");
                            SPUtils.getInstance().put(key, System.currentTimeMillis());
                            NetConstants.setDomainStandby(useStandby);
                        }
                    }
                } catch (Exception e) {
                    NetConstants.setDomainStandby(false);
                }
                // Routing goes on whatever the reply, so a slow or broken server never blocks
                // startup.
                continuePage();
            }

            @Override
            public void error(ApiResponseData response) {
                NetConstants.setDomainStandby(false);
                continuePage();
            }
        });
    }

    private void continuePage() {
        // Read once here and used only by the non-Lenovo branches below.
        boolean isLoginSuccessBefore = UserManager.newInstance().isJrLoginSuccess();
        if (CommonUtils.isLenovoJR()) {
            //launch lenovo logic
            LenovoSdkHelper.init(this, () -> {
                LOGIN_STATUS loginStatus = LenovoSdkHelper.getLoginStatus(mContext);
                System.out.println("lenovoSDK  登录状态" + (loginStatus == LOGIN_STATUS.ONLINE ? "：已登录" : "：未登录"));
                if (loginStatus == LOGIN_STATUS.ONLINE) {
                    DebugLog.d("lenovoSDK  userName：" + LenovoSdkHelper.getUserName(mContext));
                    doLenovoLogin();
                } else {
                    // Opens the system account picker limited to the two Lenovo account types. The
                    // result comes back in onActivityResult under request code 20001.
                    Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.lenovo.lsf.account", "com.lenovo.lsf.user.account"}, null,
                            "telvolia.kids_iread", null, null);
                    startActivityForResult(intent, 20001);
                }
            });
        }
        //CHECK CLASS-BUNDLE
        else if (checkBundleForClass(getIntent().getExtras())) {
            // Credentials passed in by the launching app take priority over the stored login
            // state.
            doForClassLogin(getIntent().getExtras());
        } else {
            if (isLoginSuccessBefore) {
                toMain();
            } else {
                toLogin();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the account chooser started in continuePage goes on to the
        // Lenovo login.
        if (requestCode == 20001 && resultCode == Activity.RESULT_OK) {

            DebugLog.d("lenovoSDK  authAccount：" + data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
            doLenovoLogin();
        }
    }

    private void doLenovoLogin() {
        // Captured before the async check so the failure callback can fall back to the earlier
        // login state.
        boolean isLoginSuccessBefore = UserManager.newInstance().isJrLoginSuccess();
        LenovoUserManager.checkLoginStatus(this, new OnAuthLoginListener() {
            @Override
            public void onSuccess() {
                toMain();
            }

            @Override
            public void onFail(int err_code, String err_reason) {
                ToastUtils.showToast(getApplicationContext(), "授权登录失败", ToastUtils.LONG);
                if (isLoginSuccessBefore) {
                    toMain();
                } else {
                    toLogin();
                }
            }
        });
    }


    private void toMain() {
        // Reloads the cached configuration before the home screen opens.
        ConfigCacheRequest.requestConfig(null); //重新拉取化配置
        if (CommonUtils.isTvVersion()) {
            Intent intent = new Intent(mContext, TvHomeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), PrimaryHomeActivity.class);
            // The extra "inner" = true goes to the phone/tablet home screen only; the TV home
            // screen gets no extras.
            intent.putExtra("inner", true);
            startActivity(intent);
        }
        // Finishing removes the splash from the back stack, so Back from home does not come back
        // here.
        finish();
    }

    private void toLogin() {
        Intent intent = new Intent(this, PrimaryLoginActivity.class);
        startActivity(intent);
        finish();
    }


    /**
     * Returns true in two cases: all of accountEncrypted, pwdEncrypted and utcTime are non-empty,
     * or both username and password are non-empty. For example, extras holding only username "a"
     * and password "b" return true, while accountEncrypted and pwdEncrypted without utcTime and
     * with no plain pair return false.
     */
    private boolean checkBundleForClass(Bundle extras) {
        boolean ret = false;
        if (extras == null) {
            return ret;
        }
        String accountEncrypted = extras.getString("accountEncrypted");
        String pwdEncrypted = extras.getString("pwdEncrypted");
        String utcTime = extras.getString("utcTime");
        DebugLog.d("accountEncrypted:" + accountEncrypted);
        if (!TextUtils.isEmpty(accountEncrypted)
                && !TextUtils.isEmpty(pwdEncrypted)
                && !TextUtils.isEmpty(utcTime)) {
            ret = true;
        } else {
            String un = extras.getString("username");
            String pwd = extras.getString("password");
            if (!TextUtils.isEmpty(un) && !TextUtils.isEmpty(pwd)) {
                ret = true;
            }
        }
        return ret;

    }

    private void doForClassLogin(final Bundle extras) {
        if (TDevice.isNetworkConnected(mContext)) {
            String account;
            String password;
            String accountEncrypted = extras.getString("accountEncrypted");
            String pwdEncrypted = extras.getString("pwdEncrypted");
            String utcTime = extras.getString("utcTime");
            // Chooses the encrypted pair whenever accountEncrypted is present, decrypting both
            // values with utcTime as the second argument. Otherwise it uses the plain username and
            // password.
            if (!TextUtils.isEmpty(accountEncrypted)) {
                account = SecurityUtils.decryptContent(accountEncrypted, utcTime);
                password = SecurityUtils.decryptContent(pwdEncrypted, utcTime);
            } else {
                account = extras.getString("username");
                password = extras.getString("password");
            }
            // Any current session is cleared first, so the passed-in account replaces whoever was
            // logged in.
            AppContext.getInstance().Logout();
            DebugLog.d("responseData");
            LoginProtocol.login(account, password, "", new CommonCallback<AccountUser>() {
                @Override
                public void onSuccess(AccountUser accountUser) {
                    try {
                        // The account returned by the SDK is turned into JSON, because that is the
                        // form the app's own login step takes.
                        JSONObject data = new JSONObject(JsonUtils.obj2String(accountUser));
                        LoginHelper.loginJoyReader(mContext, data, new CommonCallback<Object>() {
                            @Override
                            public void onFailed(int code, String msg) {
                                ToastUtils.showToast(mContext, msg, ToastUtils.LONG);
                                showRetryDialog(extras);
                            }

                            @Override
                            public void onSuccess(Object object) {
                                forClassLoginSuccess();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailed(int code, String msg) {
                    // A failed SDK login and a failed app login both lead to the same retry dialog
                    // with the original extras.
                    ToastUtils.showToast(mContext, msg, ToastUtils.LONG);
                    showRetryDialog(extras);
                }
            });
        } else {
            ToastUtils.showToast(mContext, getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
            // Offline, a user who has logged in before still gets into the app. Without an earlier
            // login the only choice is to exit.
            if (UserManager.newInstance().isJrLoginSuccess()) {
                forClassLoginSuccess();
            } else {
                showExitDialog();
            }
        }

    }

    private void forClassLoginSuccess() {
        toMain();
    }

    private void showRetryDialog(final Bundle extras) {
        // On API 26 and up, no dialog is shown while an activity transition is running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isActivityTransitionRunning()) {
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(this);
        // Only OK is shown, so cancel() is never reached from the dialog buttons.
        dialog.onlyShowOk(true);
        dialog.setTitleText("登录失败，请重试");
        dialog.show();
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void ok() {
                // Retrying runs the whole login again with the same extras, including the network
                // check.
                doForClassLogin(extras);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void showExitDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.onlyShowOk(true);
        dialog.setTitleText("当前无网络连接，请退出重试");
        dialog.show();
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void ok() {
                dialog.dismiss();
                // Closing the splash ends the launch, because no other screen has been started
                // yet.
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }
}
