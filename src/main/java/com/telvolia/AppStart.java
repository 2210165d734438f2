/*
 * Launch screen that makes the window fullscreen, asks for privacy consent on first run, and then
 * forwards the user to the login entry screen or the main screen. After consent, initSuccess
 * starts two background services and stores the launch intent's VIEW uri, its "code" extra and its
 * data. If the extras carry credentials, it logs in with them after 500 ms; otherwise toMain
 * decides from saved preferences. Each path to MainActivity goes through openMainPage, which waits
 * for a config request and continues on success or failure. Each forwarding step finishes this
 * activity after starting the next one.
 */
package com.telvolia;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.business.ConfigManager;
import com.telvolia.business.bean.ConfigCacheBean;
import com.telvolia.business.privacy.ConfigCacheRequest;
import com.telvolia.corelib.base.BaseIView;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.base.SuperActivity;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.service.DomainStandbyIntentService;
import com.telvolia.service.IpUploadIntentService;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.dialog.PrivacyHintDialog;
import com.telvolia.ui.signIn.LoginEntryActivity;
import com.telvolia.util.FileUtil;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.SecurityUtils;

import org.json.JSONObject;

import telvolia.kids_iread.R;

public class AppStart extends SuperActivity<BaseIView, BasePresenter<BaseIView>> {

    /**
     * Set only by receiverData when the launch action is ACTION_VIEW, so it stays null for other
     * launches; it is forwarded as the "uri" extra.
     */
    private Uri uri;// 获取点读笔链接，或外部 app 传递于悦读app的 uri

    /**
     * Kept in a field so the result callbacks can dismiss the same dialog they were attached to.
     */
    private PrivacyHintDialog mPrivacyHintDialog;
    /**
     * The launch intent's data whatever its action; it is copied into the next screen's intent
     * with setData only when non-null.
     */
    private Uri mUri;
    /**
     * The "code" string extra, null when absent, forwarded to whichever screen opens next.
     */
    private String mCode;

    @Override
    protected BasePresenter<BaseIView> createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // 判断高版本是否启动异形屏，统一左右对称，回到安卓早期状态
        Window window = this.getWindow();
        // Translucent bars are cleared first so the stable and fullscreen layout flags decide the
        // look; on phones the translucent navigation flag is then added back.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (TDevice.isPhone(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//安卓4.4加上
        }

        // On API 28 and above, phones let content extend into the display cutout along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (TDevice.isPhone(getApplicationContext())) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }

        super.onCreate(savedInstanceState);
        // A launch that only brought an existing task to the front returns before setContentView,
        // so the preference writes and routing below do not run a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 避免重复初始化调用
            finish();
            return;
        }

        setContentView(R.layout.app_start);

        // Loads the saved server environment index into the global TopControl.CURRENT_SERVER,
        // using 2 when nothing is stored.
        TopControl.CURRENT_SERVER = SPUtils.getInstance().getInt("evn_jr", 2);
        DebugLog.d("当前环境：" + TopControl.CURRENT_SERVER);

        // Cleared to false on each launch that gets past the brought-to-front check.
        SPUtils.getInstance().put("jr_call_by_third", false);
        getNotchParams();
    }

    @Override
    protected void initData() {
        View rootView = findViewById(R.id.root_view);
        // Posting with a 10 ms delay lets the root view be measured first; its measured size
        // becomes the global full-screen width and height before the privacy check runs.
        rootView.postDelayed(() -> {
            CommonConstants.fullScreenWidth = rootView.getMeasuredWidth();
            CommonConstants.fullScreenHeight = rootView.getMeasuredHeight();
            showAgreement();
        }, 10);
    }

    // 首次进入时展示隐私协议弹窗
    private void showAgreement() {
        // The default of 0 means no agreement time has been stored yet.
        long agreementTime = SPUtils.getInstance().getLong("jr_show_agreement", 0L);

        DebugLog.d("agreementTime:" + agreementTime);
        // The dialog appears only when the class-function shield is off and no agreement is
        // stored; in every other case initialization goes on at once.
        boolean visible = !ConfigManager.shieldForClassFunction(mContext) && agreementTime == 0;
        if (visible) {
            mPrivacyHintDialog = new PrivacyHintDialog(this);
            mPrivacyHintDialog.setResultListener(new PrivacyHintDialog.ResultListener() {
                @Override
                public void onRefused() {
                    // Refusing stores nothing, so the dialog returns on the next launch.
                    AppStart.this.mPrivacyHintDialog.dismiss();
                    AppStart.this.finish();
                }

                @Override
                public void onAgreed() {
                    // Storing the current time makes agreementTime non-zero, which skips the
                    // dialog on later launches.
                    SPUtils.getInstance().put("jr_show_agreement", System.currentTimeMillis());
                    AppStart.this.mPrivacyHintDialog.dismiss();
                    AppStart.this.initSuccess();
                }
            });
            mPrivacyHintDialog.show();
        } else {
            initSuccess();
        }
    }

    /**
     * Returns true for a full encrypted set (accountEncrypted, pwdEncrypted and utcTime all
     * non-empty) or for a non-empty username and password pair. A null bundle or a partial set
     * returns false. For example, accountEncrypted and pwdEncrypted without utcTime fall through
     * to the plain check.
     */
    private boolean checkBundleForClass(Bundle bundle) {
        if (bundle == null) return false;
        String accountEncrypted = bundle.getString("accountEncrypted");
        String pwdEncrypted = bundle.getString("pwdEncrypted");
        String utcTime = bundle.getString("utcTime");
        DebugLog.d("accountEncrypted:" + !TextUtils.isEmpty(accountEncrypted) + ",pwdEncrypted:" + !TextUtils.isEmpty(pwdEncrypted));

        if (!TextUtils.isEmpty(accountEncrypted) && !TextUtils.isEmpty(pwdEncrypted) && !TextUtils.isEmpty(utcTime)) {
            return true;
        }
        String account = bundle.getString("username");
        String password = bundle.getString("password");
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            return true;
        }
        return false;
    }

    private void initSuccess() {
        ImageLoaderManager.getLoader().init(mContext);
        // Read once here and captured by the delayed login, so every retry uses the same extras.
        Bundle bundle = getIntent().getExtras();
        queryIp();
        queryDomainStandby();
        // receiverData and getExtraFromIntent must run before the delayed navigation, which copies
        // uri and mCode into the next intent.
        receiverData();
        getExtraFromIntent();
        mUri = getIntent().getData();

        if (checkBundleForClass(bundle)) {
            // Credential extras start an automatic login after 500 ms; without them, toMain runs
            // after 10 ms.
            new Handler().postDelayed(() -> doForClassLogin(bundle), 500);
        } else {
            new Handler().postDelayed(() -> {
                toMain();
            }, 10);
        }
    }

    /**
     * With no network, shows a toast and the exit dialog and stops. Otherwise it picks
     * credentials, logs out the current session, closes any MainActivity and calls
     * LoginProtocol.login. On success the user object goes to LoginHelper, and either outcome of
     * that step opens the main page. On failure, the message is toasted and the retry dialog keeps
     * the same bundle.
     */
    private void doForClassLogin(Bundle bundle) {
        if (!TDevice.isNetworkConnected(mContext)) {
            ToastUtils.showToast(mContext, getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
            showExitDialog();
            return;
        }

        DebugLog.e("login");
        String account = "";
        String password = "";

        String accountEncrypted = bundle.getString("accountEncrypted");
        String pwdEncrypted = bundle.getString("pwdEncrypted");
        String utcTime = bundle.getString("utcTime");
        // The branch depends on accountEncrypted alone; when it is non-empty, both encrypted
        // fields are decrypted with utcTime.
        if (!TextUtils.isEmpty(accountEncrypted)) {
            account = SecurityUtils.decryptContent(accountEncrypted, utcTime);
            password = SecurityUtils.decryptContent(pwdEncrypted, utcTime);
        } else {
            account = bundle.getString("username");
            password = bundle.getString("password");
        }
        AppContext.getInstance().Logout();
        AppManager.getAppManager().finishActivityByName("MainActivity");
        LoginProtocol.login(account, password, "", new CommonCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser user) {
                try {
                    // The user object is turned into JSON text and parsed into the JSONObject that
                    // LoginHelper takes; an exception in this block is only printed and no
                    // navigation follows.
                    LoginHelper.loginJoyReader(mContext, new JSONObject(JsonUtils.obj2String(user)), new CommonCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            forClassLoginSuccess();
                        }

                        @Override
                        public void onFailed(int errorCode, String message) {
                            // A failure in this step still opens the main page.
                            forClassLoginSuccess();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ToastUtils.showToast(mContext, message, ToastUtils.LONG);
                showRetryDialog(bundle);
            }
        });
    }

    /**
     * Shared by the login callbacks and onActivityResult.
     */
    private void forClassLoginSuccess() {
        openMainPage();
    }

    private void getExtraFromIntent() {
        mCode = getIntent().getStringExtra("code");
    }

    // 跳转主页面
    private void toMain() {

        // The read value decides this launch, and the flag is reset right away, so a switch sends
        // the user to login entry only once.
        boolean environmentSwitch = SPUtils.getInstance().getBoolean("evn_switch", false);
        DebugLog.d("当前环境  是否切换：" + environmentSwitch);
        // 环境切换变量置位
        SPUtils.getInstance().put("evn_switch", false, true);

        if (environmentSwitch) {
            toLoginEntry();
        } else {
            // The main page opens only when a login is recorded and the QR-login flag is false;
            // otherwise the user goes to login entry.
            boolean isQRLogin = SPUtils.getInstance().getBoolean("k_f_qr_login", false);
            if (UserManager.newInstance().isJrLoginSuccess() && !isQRLogin) {
                openMainPage();
            } else {
                toLoginEntry();
            }
        }
    }

    /**
     * Logs out any session, then opens LoginEntryActivity with isFirst true and the captured uri,
     * code and data.
     */
    private void toLoginEntry() {
        FileUtil.checkCacheFolder();
        AppContext.getInstance().Logout();

        Intent intent = new Intent();
        intent.setClass(mContext, LoginEntryActivity.class);
        intent.putExtra("isFirst", true);
        intent.putExtra("uri", uri);
        intent.putExtra("code", mCode);
        if (mUri != null)
            intent.setData(mUri);//code和链接任填
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target in
        // the task instead of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //不重构Activity
        startActivity(intent);
        finish();
    }

    private void openMainPage() {
        // The config result is not inspected: both callbacks continue to main.
        ConfigCacheRequest.requestConfig(new CommonCallback<ConfigCacheBean>() {
            @Override
            public void onSuccess(ConfigCacheBean data) {
                main();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                main();
            }
        });
    }

    /**
     * Opens MainActivity with isFirst false and forwards uri, code and data the same way
     * toLoginEntry does.
     */
    private void main() {
        DebugLog.d("configCacheRequest:");
        FileUtil.checkCacheFolder();

        Intent intent = new Intent();
        intent.setClass(mContext, MainActivity.class);
        intent.putExtra("isFirst", false);
        intent.putExtra("uri", uri);
        intent.putExtra("code", mCode);
        if (mUri != null)
            intent.setData(mUri);//code和链接任填
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //不重构Activity
        startActivity(intent);
        finish();
    }

    // 外部通过 VIEW 调起时记录传入的 uri
    private void receiverData() {
        Intent intent = getIntent();
        // For launches with any other action, uri stays null while mUri still receives the data.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            uri = intent.getData();
        }
    }

    private void queryIp() {
        // Starts the IP upload service with its action; nothing here waits for a result.
        Intent intent = new Intent(getApplicationContext(), IpUploadIntentService.class);
        intent.setAction("com.telvolia.service.action.UPLOAD_IP");
        startService(intent);
    }

    public void queryDomainStandby() {
        // Starts the domain standby service in the same fire-and-forget way.
        Intent intent = new Intent(getApplicationContext(), DomainStandbyIntentService.class);
        intent.setAction("com.telvolia.service.action.domain_standby");
        startService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 with RESULT_OK counts as a finished login and opens the main page; any
        // other result goes to the superclass.
        if (RESULT_OK == resultCode && requestCode == 0) {
            forClassLoginSuccess();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    // 登录失败时提示重试
    private void showRetryDialog(Bundle bundle) {
        // On API 26 and above the dialog is skipped while an activity transition is running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isActivityTransitionRunning()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.onlyShowOk(true);
        dialog.setTitleText("登录失败，请重试");
        dialog.show();
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void ok() {
                // Retrying repeats the whole login, network check included, with the original
                // bundle.
                doForClassLogin(bundle);
                dialog.dismiss();
            }
        });
    }

    private void showExitDialog() {
        // Its only button dismisses the dialog and finishes this screen.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.onlyShowOk(true);
        dialog.setTitleText("当前无网络连接，请退出重试");
        dialog.show();
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void ok() {
                dialog.dismiss();
                finish();
            }
        });
    }
}
