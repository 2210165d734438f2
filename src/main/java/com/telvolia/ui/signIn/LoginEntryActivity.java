/*
 * Presents the sign-in choices (account login, registration, guest login, QR scan and third-party
 * providers) and funnels every successful sign-in into one path that opens the next screen. Each
 * success route calls toIntent, which logs in to the API if that has not succeeded yet, then
 * toMainPage fetches config and main picks the destination. Third-party logins come back through
 * the AuthorizeListener callbacks, then thirdLogin, then either the cancellation screen or
 * bindPhoneIfNeeded. Account screens report back through onActivityResult, and EventBus events
 * trigger login completion, closing, or a clock-error dialog. The progress dialog is shared by all
 * these paths and is dismissed at the point where each one ends or fails.
 */
package com.telvolia.ui.signIn;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvobex.lib.author.AuthorInfo;
import com.fennolor.LoginEvent;
import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.AccountSdk;
import com.fennolor.accountsdk.AuthorizeListener;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.OnLoginListener;
import com.fennolor.accountsdk.ThirdLoginActivity;
import com.fennolor.accountsdk.bean.TecCode;
import com.fennolor.accountsdk.net.account.AnonProtocol;
import com.fennolor.accountsdk.net.account.TelCodeProtocol;
import com.fennolor.accountsdk.net.account.ThirdLoginProtocol;
import com.fennolor.util.PreferenceUtils;
import com.fennolor.util.RoleManager;
import com.telvolia.AppContext;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.DeRegAcctBean;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.business.ConfigManager;
import com.telvolia.business.bean.ConfigCacheBean;
import com.telvolia.business.privacy.ConfigCacheRequest;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.base.ActivityManager;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.event.CloseEvent;
import com.telvolia.event.ReLoginEvent;
import com.telvolia.primary.account.PrimaryLoginActivity;
import com.telvolia.third.UserLoginUtils;
import com.telvolia.ui.MainActivity;
import com.telvolia.util.BusinessUtils;
import com.telvolia.util.UIHelper;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * Needs its views assigned by initView before init runs setListener, because setListener
 * dereferences those fields.
 */
public class LoginEntryActivity extends ThirdLoginActivity implements View.OnClickListener, AuthorizeListener {
    /**
     * The four request codes (256 to 259) pick the flow being resumed in onActivityResult.
     */
    private static final int REQUEST_CODE_LOGIN = 0x100;//登陆
    private static final int REQUEST_CODE_REGISTER = 0x101;//注册
    private static final int REQUEST_CODE_SELECT_ROLE = 0x102;//选择身份
    private static final int REQUEST_CODE_BIND_PHONE = 0x103;//绑定手机号
    /**
     * Compared against the result code, not the request code: only a child screen that returns
     * 0x70 (112) counts as a finished flow.
     */
    private static final int REQUEST_CODE_PROCESS_FINISH = 0x70;//流程结束
    private TextView btnLogin, btnRegister, tvGuestLogin;
    private ImageView iv_scan_qrCode;
    /**
     * One spinner shared by guest, third-party and API login; each failure path and main close it.
     */
    private Dialog progress;
    private ImageView ivLoginWX, ivLoginQQ, ivLoginWB, ivLoginFB;
    private TextView tv_refuse, tv_agree, tv_regulation, tv_privacy;
    private RelativeLayout rl_agree;
    /**
     * mCode, isFirst, uri and mUri are read once from the launching intent and passed on to
     * MainActivity in main.
     */
    private String mCode;
    private boolean isFirst;
    private Uri uri;
    private Uri mUri;
    /**
     * When true, initView clicks the login button on the user's behalf shortly after layout.
     */
    private boolean toLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_entry);
        // Registered before init so the onEvent handlers can receive events during setup;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        // 小学版转到专用登录界面
        if (CommonUtils.isPrimaryVersion()) {
            // Reuses the incoming intent when there is one so its extras and data reach the other
            // login screen.
            Intent intent = getIntent();
            if (intent == null) {
                intent = new Intent(mContext, PrimaryLoginActivity.class);
            } else {
                intent.setClass(mContext, PrimaryLoginActivity.class);
            }
            startActivity(intent);
            finish();
        }
        // Logout is called before anything else, so the login flows below start without a previous
        // session.
        AppContext.getInstance().Logout();
        getExtraFromIntent();
        initAccountSdk();
        // The dialog is created here, after initAccountSdk, and every later path relies on it
        // being non-null.
        progress = DialogUtils.createProgress(mContext);
        setListener();
    }

    private void getExtraFromIntent() {
        mCode = getIntent().getStringExtra("code");
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        uri = getIntent().getParcelableExtra("uri");
        // The intent's data URI is kept apart from the "uri" extra; main sets it back as data on
        // the MainActivity intent.
        mUri = getIntent().getData();
        toLogin = getIntent().getBooleanExtra("toLogin", false);
    }

    @Override
    public void initView() {

        btnLogin = (TextView) findViewById(R.id.btnLogin);
        btnRegister = (TextView) findViewById(R.id.btnRegister);
        tvGuestLogin = (TextView) findViewById(R.id.tvGuestLogin);

        iv_scan_qrCode = (ImageView) findViewById(R.id.iv_scan_qrCode);
        // The same preference is read again in setListener, which opens the scanner right away
        // when it is on.
        boolean isOpenQrLogin = SPUtils.getInstance().getBoolean("key_open_qr_login", false);
        if (isOpenQrLogin) {
            iv_scan_qrCode.setVisibility(View.VISIBLE);
        } else {
            iv_scan_qrCode.setVisibility(View.GONE);
        }

        LinearLayout llLoginThird = (LinearLayout) findViewById(R.id.llLoginThird);
        LinearLayout llThirdTips = (LinearLayout) findViewById(R.id.llThirdTips);
        ivLoginWX = (ImageView) findViewById(R.id.ivLoginWX);
        ivLoginQQ = (ImageView) findViewById(R.id.ivLoginQQ);
        ivLoginWB = (ImageView) findViewById(R.id.ivLoginWB);
        ivLoginFB = (ImageView) findViewById(R.id.ivLoginFB);

        rl_agree = (RelativeLayout) findViewById(R.id.rl_agree);
        tv_regulation = (TextView) findViewById(R.id.tv_regulation);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        tv_refuse = (TextView) findViewById(R.id.tv_refuse);
        tv_agree = (TextView) findViewById(R.id.tv_agree);

        rl_agree.setVisibility(View.GONE);
        String defaultCountryCode = PreferenceUtils.getPrefString(mContext, "default_country_code");
        // The country code is fetched only when none is stored; getTelCode saves both codes on
        // success, so later launches skip the request.
        if (TextUtils.isEmpty(defaultCountryCode)) {
            getTelCode();
        }
        showLoginChannels();
        if (!ConfigManager.showThirdLogin(this)) {
            llThirdTips.setVisibility(View.GONE);
            llLoginThird.setVisibility(View.GONE);
        }
        if (ConfigManager.hideRegister(this)) {
            btnRegister.setVisibility(View.GONE);
        }
        if (ConfigManager.onlyLogin(this)) {
            tvGuestLogin.setVisibility(View.GONE);
        }
        // 需要直接登录时延时触发登录按钮
        btnLogin.postDelayed(() -> {
            if (toLogin) {
                btnLogin.callOnClick();
            }
        }, 300);
    }

    /**
     * 谷歌渠道或海外IP隐藏微信、QQ、微博登录，显示Facebook登录
     */
    private void showLoginChannels() {
        // True for either store channel value from manifest meta-data or when the IP is judged
        // foreign; any one of the three is enough.
        boolean googlePlay = TextUtils.equals(AppUtils.getAppMetaData(this, "BaiduMobAd_CHANNEL"), "googleplay")
                || TextUtils.equals(AppUtils.getAppMetaData(this, "BaiduMobAd_CHANNEL"), "googleplayplus")
                || com.fennolor.util.CommonUtils.ipForeign(getApplicationContext());
        // The two groups are exclusive: domestic builds show WeChat, QQ and Weibo, otherwise only
        // Facebook appears.
        if (!googlePlay){
            ivLoginWX.setVisibility(View.VISIBLE);
            ivLoginQQ.setVisibility(View.VISIBLE);
            ivLoginWB.setVisibility(View.VISIBLE);
            ivLoginFB.setVisibility(View.GONE);
        } else {
            ivLoginWX.setVisibility(View.GONE);
            ivLoginQQ.setVisibility(View.GONE);
            ivLoginWB.setVisibility(View.GONE);
            ivLoginFB.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置监听
     */
    private void setListener() {
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvGuestLogin.setOnClickListener(this);
        iv_scan_qrCode.setOnClickListener(this);
        ivLoginWX.setOnClickListener(this);
        ivLoginQQ.setOnClickListener(this);
        ivLoginWB.setOnClickListener(this);
        ivLoginFB.setOnClickListener(this);
        tv_regulation.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        // The auto-click goes through onClick like a user tap, so it also resets the
        // "k_f_qr_login" flag before asking for the camera.
        boolean isOpenQrLogin = SPUtils.getInstance().getBoolean("key_open_qr_login", false);
        if (isOpenQrLogin) {
            //打开扫码登录页面
            iv_scan_qrCode.callOnClick();
        }

    }

    /**
     * 获取国家码
     */
    private void getTelCode() {
        TelCodeProtocol.getTelCode(new CommonCallback<TecCode>() {
            @Override
            public void onFailed(int code, String message) {
                // On failure nothing is stored, so the next initView asks again.
                progress.cancel();
            }

            @Override
            public void onSuccess(TecCode data) {
                progress.cancel();
                // Defaults of 86 and CN are used when data is null; each field is replaced only
                // when the server value is non-empty, so a reply with only a country of US stores
                // 86 and US.
                String telCode = "86";
                String countryCode = "CN";
                if (data != null) {
                    String code = data.getTelCode();
                    String country = data.getCountryCode();
                    if (!TextUtils.isEmpty(code)) {
                        telCode = code;
                    }
                    if (!TextUtils.isEmpty(country)) {
                        countryCode = country;
                    }
                }
                PreferenceUtils.setPrefString(mContext, "default_tel_code", telCode);
                PreferenceUtils.setPrefString(mContext, "default_country_code", countryCode);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Runs for every click, including the agreement and policy links, not just login actions.
        SPUtils.getInstance().put("k_f_qr_login", false);
        switch (v.getId()) {

            case R.id.btnLogin:
                UIHelper.showAccountActivity(mContext, "login", REQUEST_CODE_LOGIN);
                break;
            case R.id.btnRegister:
                // 注册
                UIHelper.showAccountActivity(mContext, "mobile_register", REQUEST_CODE_REGISTER);

                break;
            case R.id.tvGuestLogin:
                if (TDevice.isNetworkConnected(mContext)) {
                    guestLogin();
                } else {
                    ToastUtils.showToast(mContext, com.fenvolin.R.string.network_error, ToastUtils.SHORT);
                }
                break;
            case R.id.iv_scan_qrCode:
                toScanLoginPage();
                break;
            case R.id.ivLoginQQ:
                // Each provider shows the spinner first and passes this activity as the listener;
                // the authorize callbacks below close it.
                showAuthorizeDialog();
                qqLogin(this);
                break;
            case R.id.ivLoginWB:
                showAuthorizeDialog();
                weiboLogin(this);
                break;
            case R.id.ivLoginWX:
                showAuthorizeDialog();
                weixinLogin(this);
                break;
            case R.id.ivLoginFB:
                showAuthorizeDialog();
                facebookLogin(this);
                break;

            case R.id.tv_regulation:
                Bundle bundle = new Bundle();
                // The flag values 6 and 7 pick which page showActionActive opens; the two links
                // differ only in that value.
                bundle.putInt("flag", 6);
                UIHelper.showActionActive(this, bundle);
                break;
            case R.id.tv_privacy:
                bundle = new Bundle();
                bundle.putInt("flag", 7);
                UIHelper.showActionActive(this, bundle);
                break;
            case R.id.tv_refuse:
                showRefuseDialog();
                break;
            case R.id.tv_agree:
                // Stores the acceptance time in milliseconds, not a boolean.
                SPUtils.getInstance().put("jr_show_agreement", System.currentTimeMillis());
                rl_agree.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void toScanLoginPage() {
        String title = "开启摄像头权限";
        String msg = "开启摄像头权限才能使用扫码功能";
        String foreverMsg = "开启摄像头权限才能使用扫码功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限";
        String deniedMsg = "在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用扫码功能";
        // The lambda is the callback passed to the permission helper; it opens the scanner and
        // ignores its argument.
        PermissionUIUtils.requestPermission(this, title, msg, foreverMsg, deniedMsg, o -> openScanCodePage(), Manifest.permission_group.CAMERA);
    }

    private void openScanCodePage() {
        Intent intent = new Intent(mContext, ScanLoginActivity.class);
        // CLEAR_TOP brings back a scanner already in the task and drops the activities above it
        // instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 游客登陆
     */
    private void guestLogin() {
        progress.show();
        AnonProtocol.guestLogin(new CommonCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser data) {
                // On success the spinner stays up; main dismisses it once the destination is
                // known.
                com.telvolia.readUtil.PreferenceUtils.clearGestureGuideSp(mContext);
                toIntent();
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showToast(mContext, message, ToastUtils.LONG);
                progress.dismiss();
            }
        });
    }

    protected void showAuthorizeDialog() {
        // A finishing activity can no longer host a dialog window, so the spinner is skipped in
        // that case.
        if (!isFinishing()) {
            progress.show();
        }
    }

    /**
     * 初始化sdk
     */

    private void initAccountSdk() {
        AccountSdk.getInstance().init(mContext);
    }

    /**
     * 登录爱读接口后进入主页
     */
    private void toIntent() {
        DebugLog.d("startMainActivity");
        showAuthorizeDialog();
        // The API login runs only when UserManager says it has not succeeded yet; otherwise config
        // loading starts at once.
        if (!UserManager.newInstance().isJrLoginSuccess()) {
            DebugLog.w("登录爱读api接口");
            // Uses the user id and account token already stored by the account SDK login that came
            // before.
            ApiTelvolia.loginJR(mContext, UserManager.newInstance().getUserId(),
                    UserManager.newInstance().getAccountToken(),
                    new CommonCallback<JRUser>() {
                        @Override
                        public void onSuccess(JRUser data) {
                            ApiTelvolia.authorInfo(null);
                            toMainPage();
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // On failure the user stays on this page with the toast and can try
                            // again.
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }
                            Toast.makeText(mContext, com.fenvolin.R.string.loginfailure, Toast.LENGTH_LONG).show();
                        }
                    });
        } else {
            toMainPage();
        }
    }

    private void toMainPage() {
        //请求配置后进入主页，失败也进入
        ConfigCacheRequest.requestConfig(new CommonCallback<ConfigCacheBean>() {
            @Override
            public void onSuccess(ConfigCacheBean data) {
                main();
            }

            @Override
            public void onFailed(int code, String message) {
                main();
            }
        });
    }

    private void main() {
        Intent i = getIntent();
        // An intent with an action is handed entirely to UserLoginUtils.jump, so the intentTask
        // and MainActivity logic below is skipped.
        if (!TextUtils.isEmpty(i.getAction())) {
            UserLoginUtils.jump(mContext, i, true, null);
            this.finish();
            return;
        }

        if (progress.isShowing()) {

            progress.dismiss();
        }
        Intent launchIntent = getIntent().getParcelableExtra("intentTask");
        if (launchIntent != null) {
            // A missing book id reads as 0, which takes the first branch.
            long bookOriginalId = launchIntent.getLongExtra("bookOriginalId", 0);
            if (bookOriginalId <= 0) {
                // An intentTask that does not resolve inside this app is not started; execution
                // falls through to MainActivity.
                if (restrictToOwnActivity(launchIntent)) {
                    startActivity(launchIntent);
                    finish();
                    return;
                }
            } else {
                // With a positive book id the book is opened and this page finishes in its
                // callback, but execution also continues below and starts MainActivity.
                BusinessUtils.openBookByOriginalId(mContext, String.valueOf(bookOriginalId), o -> finish());
            }
        }
        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("isFirst", isFirst);
        intent.putExtra("uri", uri);
        intent.putExtra("code", mCode);
        if (mUri != null) {
            intent.setData(mUri);
        }
        // CLEAR_TOP reuses an existing MainActivity in the task rather than adding a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 仅允许打开本应用内的页面，并去掉URI授权标记
     */
    private boolean restrictToOwnActivity(Intent intent) {
        // The selector is cleared first so the intent resolves on its own fields; this happens
        // even when the method then returns false.
        intent.setSelector(null);
        ComponentName target = intent.resolveActivity(getPackageManager());
        if (target == null || !TextUtils.equals(target.getPackageName(), getPackageName())) {
            return false;
        }
        // Fixing the resolved component makes the later startActivity open exactly the activity
        // that was checked.
        intent.setComponent(target);
        // ANDing with the complement clears only the four URI grant bits and keeps every other
        // flag.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            // Every request code ends in the same toIntent call; a result other than 0x70, such as
            // a back press, leaves the user here.
            if (resultCode == REQUEST_CODE_PROCESS_FINISH) {
                DebugLog.d("一账通登录成功");
                toIntent();
            }
        } else if (requestCode == REQUEST_CODE_REGISTER) {
            if (resultCode == REQUEST_CODE_PROCESS_FINISH) {
                toIntent();
                DebugLog.d("注册成功");
            }
        } else if (requestCode == REQUEST_CODE_SELECT_ROLE) {
            if (resultCode == REQUEST_CODE_PROCESS_FINISH) {
                toIntent();
                DebugLog.d("注册成功");
            }
        } else if (requestCode == REQUEST_CODE_BIND_PHONE) {
            if (resultCode == REQUEST_CODE_PROCESS_FINISH) {
                DebugLog.d("绑定成功");
                toIntent();
            }
        }
    }

    /**
     * EventBus 2 finds handlers by the onEvent name and parameter type, so this runs for each
     * posted LoginEvent.
     */
    public void onEvent(LoginEvent event) {
        toIntent();
    }

    @Override
    public void authorizeSuccess(int loginType, AuthorInfo authorInfo) {
        String uId = authorInfo.getOpenId();
        String accessToken = authorInfo.getToken();
        String nickname = authorInfo.getNickname();
        // The spinner is closed before the server-side third-party login, so none is shown while
        // that request runs.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        thirdLogin(loginType, uId, accessToken, nickname);
    }

    /**
     * 显示注销账号的界面
     *
     * @param jsonObject 登录返回的用户信息
     */
    private void showCancellationHolder(JSONObject jsonObject) {
        // Reads the "deRegAcct" field back out of the serialized user rather than using the bean
        // thirdLogin already holds.
        DeRegAcctBean deRegAcctBean = JsonUtils.parseData(jsonObject.optString("deRegAcct"), DeRegAcctBean.class);
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("flag", "cancellation_info");
        intent.putExtra("deRegAcct", deRegAcctBean);
        intent.putExtra("jsonUserStr", jsonObject.toString());
        // The result comes back under REQUEST_CODE_LOGIN, so finishing with 0x70 leads to toIntent
        // like a normal login.
        intent.putExtra("exit", true);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    @Override
    public void authorizeSuccessforclass(int loginType, String openid, String nickname) {
        DebugLog.d("authorizeSuccessforclass");
        if (progress.isShowing()) {
            progress.dismiss();
        }
        // This provider variant has no access token, so an empty string is sent;
        // authorizeSuccessforOther sends an empty nickname instead.
        thirdLogin(loginType, openid, "", nickname);
    }

    @Override
    public void authorizeSuccessforOther(int loginType, String openid, String access_token) {
        DebugLog.d("authorizeSuccessforother");
        if (progress.isShowing()) {
            progress.dismiss();
        }
        thirdLogin(loginType, openid, access_token, "");
    }

    @Override
    public void authorizeError() {
        progress.cancel();
    }

    private void thirdLogin(int loginType, String openid, String access_token, String nickname) {
        ThirdLoginProtocol.thirdLogin(loginType, openid, access_token, nickname, new CommonCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser data) {
                // A non-null deregistration record sends the user to the cancellation screen
                // instead of finishing the login.
                DeRegAcctBean deRegAcctBean = data.getDeRegAcct();
                try {
                    // The user object is round-tripped through a JSON string so later steps get a
                    // JSONObject; if parsing throws, the stack trace is printed and no next screen
                    // is opened.
                    JSONObject jsonObject = new JSONObject(JsonUtils.obj2String(data));
                    if (deRegAcctBean != null) {
                        showCancellationHolder(jsonObject);
                    } else {
                        bindPhoneIfNeeded(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // Failure only closes the spinner; no message is shown.
                progress.cancel();
            }
        });
    }

    private void bindPhoneIfNeeded(JSONObject jsonObject) {
        //已经绑定、是google商店、ip来自海外，则不请求绑定电话
        boolean noNeedBind = UserManager.newInstance().isBindPhoneNum()
                || TextUtils.equals(AppUtils.getAppMetaData(SuperApplication.newInstance(), "BaiduMobAd_CHANNEL"), "googleplay")
                || TextUtils.equals(AppUtils.getAppMetaData(SuperApplication.newInstance(), "BaiduMobAd_CHANNEL"), "googleplayplus")
                || com.fennolor.util.CommonUtils.ipForeign(SuperApplication.newInstance());
        // Binding is skipped when any one of the four conditions holds.
        if (noNeedBind) {
            //角色为0且有多个角色可供选择
            if (UserManager.newInstance().getUserRole() == 0
                    && RoleManager.checkMoreRole()) {
                // A user with role 0 who has several roles to choose from picks one first; that
                // screen's 0x70 result then calls toIntent.
                UIHelper.showAccountActivity(mContext, "select_identity", REQUEST_CODE_SELECT_ROLE);
            } else {
                OnLoginListener onLoginListener = AccountSdk.getInstance().getLoginListener();
                // The SDK login listener is optional; when one is set it gets the user JSON before
                // navigation starts.
                if (onLoginListener != null)
                    onLoginListener.onComplete(jsonObject);
                toIntent();
            }
        } else {
            // The bind-phone screen's result comes back under REQUEST_CODE_BIND_PHONE.
            UIHelper.showAccountActivity(mContext, "bind_phone", REQUEST_CODE_BIND_PHONE, true);
        }
    }

    @Override
    public void authorizeCancel() {
        progress.cancel();
    }

    /**
     * 监听关闭事件
     *
     * @param event 关闭事件
     */
    public void onEvent(CloseEvent event) {
        if (event != null) {
            // Only EXIT_APP is handled; other close types, including the one this page posts when
            // destroyed, are ignored.
            if (event.eventType == CloseEvent.EXIT_APP) {
                // setShowBackground(false) is called before finish and applies to the exit path
                // only.
                setShowBackground(false);
                finish();
            }
        }
    }

    private void showRefuseDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("不同意条款将关闭APP，确定要这样做吗？");
        dialog.setConfirmText("继续使用");
        // The cancel button is the destructive choice, shown in red; it finishes only this page.
        dialog.setCancelText("关闭APP");
        dialog.setCancelTextColor(Color.RED);
        // Touching outside does not close the dialog, so the user must choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The listener is set after show; buttons only respond to later taps, so it is in place by
        // the first click.
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void ok() {
                dialog.dismiss();
            }
        });
    }

    public void onEvent(ReLoginEvent event) {
        //时间错误时弹出时间校准dialog
        if (event.getEventType() == ReLoginEvent.TYPE_TIME_ERROR) {
            timeDialog(event.getMsg());
        }
    }

    protected void timeDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        boolean shieldForClassFunction = ConfigManager.shieldForClassFunction(mContext);
        // One flag picks the title suffix, the button text and whether a negative button exists.
        if (shieldForClassFunction) {
            builder.setTitle(msg + ",请校对后重试");
        } else {
            builder.setTitle(msg);
        }

        builder.setCancelable(false);
        builder.setPositiveButton(shieldForClassFunction ? "确定" : mContext.getString(com.fenvolin.R.string.to_set_time), (dialogInterface, i) -> {
            // The flag is read again when the button is tapped instead of reusing the earlier
            // value.
            if (!ConfigManager.shieldForClassFunction(mContext)) {
                // The date settings screen is launched before the tracked activities are finished
                // and the process exits with System.exit(0).
                startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
                ActivityManager.getInstance().finishActivityList();
                System.exit(0);
            } else {
                setShowBackground(false);
                ActivityManager.getInstance().finishActivityList();
            }
        });
        if (!shieldForClassFunction) {
            // Declining also finishes every tracked activity and ends the process, so the app
            // never runs with the clock error unhandled.
            builder.setNegativeButton(mContext.getString(com.fenvolin.R.string.cancel), (dialogInterface, i) -> {
                ActivityManager.getInstance().finishActivityList();
                System.exit(0);
            });
        }
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume and cleared only in onDestroy, so the flag stays true while this page is
        // paused in the background.
        SPUtils.getInstance().put("LoginEntryShow", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.getInstance().put("LoginEntryShow", false);
        // CLOSE_CURRENT is posted while this instance is still registered, but
        // onEvent(CloseEvent) reacts only to EXIT_APP, so this post never finishes this page.
        EventBus.getDefault().post(new CloseEvent(CloseEvent.CLOSE_CURRENT));
        // Unregistering last pairs with the registration in onCreate and stops further handler
        // calls to this destroyed page.
        EventBus.getDefault().unregister(this);
    }
}
