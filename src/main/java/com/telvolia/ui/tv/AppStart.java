/*
 * Measures the screen into shared CommonConstants fields, requests storage and image permissions,
 * then logs in the user named by the intent extras through LoginProtocol and then
 * ApiTelvolia.loginJR, starts background work and opens a target page. Control passes as a chain:
 * initData posts the measurement, checkPermissions calls grantedSuccess on grant, doUserLogin
 * either reuses the earlier login or performs both logins, and loginSuccess ends in toIntent. A
 * denied permission ends this activity, and a failed login ends it after opening
 * PrimaryLoginActivity. The last login name and time are kept in SPUtils, so a repeat start within
 * two hours can skip the network login.
 */
package com.telvolia.ui.tv;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.aio.ThemeYTJActivity;
import com.telvolia.aio.screensaver.ScreenWaitActivity;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.permission.PermissionUtils;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.primary.account.PrimaryLoginActivity;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.primary.search.PrimarySearchActivity;
import com.telvolia.service.BaseDataIntentService;
import com.telvolia.service.CrashLogUploadService;
import com.telvolia.service.IpUploadIntentService;
import com.telvolia.ui.userinfor.AccountActivity;
import com.telvolia.weex.utils.JrWeexUtils;

import telvolia.kids_iread.R;

/**
 * Splash screen. It records the screen size, asks for storage permission, logs in, then opens the
 * page named by the "target" extra (the home when it names none of them) and finishes itself.
 */
public class AppStart extends BaseActivity {
    /**
     * Filled from the intent extras in grantedSuccess; each is null when its extra is absent, and
     * a null target leads to the home page.
     */
    private String target, username, pwd;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash_aio);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        final View rootView = findViewById(R.id.root_view);
        // Posting with a short delay lets the root view be measured first, since a measured size
        // read directly in initData could still be zero. Permissions are requested only after the
        // sizes are stored.
        rootView.postDelayed(() -> {
            CommonConstants.fullScreenWidth = rootView.getMeasuredWidth();
            CommonConstants.fullScreenHeight = rootView.getMeasuredHeight();

            Point point = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(point);
            // Takes the longer side of the real display, so the value is the same in portrait and
            // landscape; getRealSize includes system decoration that the measured root view may
            // not.
            CommonConstants.fullWindowHeight = Math.max(point.x, point.y);

            checkPermissions();
        }, 10);
    }

    @Override
    protected void setListener() {

    }

    private void checkPermissions() {
        // Asks for the storage group and READ_MEDIA_IMAGES together; the login chain starts only
        // from onGranted.
        PermissionUtils.permission(new String[]{
                Manifest.permission_group.STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES
        }).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                AppStart.this.grantedSuccess();
            }

            @Override
            public void onDenied() {
                // Without the permission the splash closes and nothing else runs.
                AppStart.this.finish();
            }
        }).request();
    }

    /**
     * 相关权限通过之后，开始数据的初始化工作
     */
    private void grantedSuccess() {
        Intent intent = getIntent();
        target = intent.getStringExtra("target");
        username = intent.getStringExtra("username");
        pwd = intent.getStringExtra("pwd");

        //1.验证用户登陆
        doUserLogin();
    }


    ////////////////////////////////////////////// 用户登录 //////////////////////////////////////
    /**
     * 用户登录，先进行账号登录，成功后再登录JR
     */
    private void doUserLogin() {
        queryDomainStandby();

        // The network login is skipped only when all three hold: the stored JR login flag is set,
        // the requested username equals the name saved by the last successful login
        // (TextUtils.equals treats two nulls as equal), and the last login is under two hours old.
        // Example: same user, last login 30 minutes ago, so loginSuccess runs at once.
        if (UserManager.newInstance().isJrLoginSuccess() && TextUtils.equals(username, SPUtils.getInstance().getString("aio_login_name")) && !onlyLoginOnceADay()) {
            loginSuccess();
            return;
        }

        // Two-step login: the account login returns a uid and token, which the JR login then uses;
        // a failure at either step shows its message and opens the login screen.
        LoginProtocol.login(username, pwd, "", new CommonCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser accountUser) {
                // The uid is joined to an empty string to pass it as text.
                ApiTelvolia.loginJR(AppStart.this.context, accountUser.getUid() + "", accountUser.getToken(), new CommonCallback<JRUser>() {
                    @Override
                    public void onSuccess(JRUser user) {
                        // Name and time are saved only after both logins succeed, so the shortcut
                        // check in doUserLogin cannot match a half-finished login.
                        SPUtils.getInstance().put("aio_login_name", username);
                        saveLoginTime();
                        loginSuccess();
                    }

                    @Override
                    public void onFailed(int errCode, String errMessage) {
                        /**登陆失败**/
                        ToastUtils.showToast(AppStart.this.context, errMessage, ToastUtils.LONG);
                        toLogin();
                    }
                });
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                ToastUtils.showToast(AppStart.this.context, errMessage, ToastUtils.LONG);
                toLogin();
            }
        });
    }

    private void toLogin() {
        Intent intent = new Intent(this, PrimaryLoginActivity.class);
        startActivity(intent);
        // Finishing removes the splash, so back does not return to it.
        finish();
    }

    /**
     * toIntent goes last because it finishes this activity.
     */
    private void loginSuccess() {
        //2.上传IP地址
        queryIp();
        //3.同步基础运营数据
        startBaseDataService();
        //4.更新当前授权信息
        ApiTelvolia.authorInfo(null);
        //上传崩溃日志（远端目录以 _ytj 标明一体机）
        CrashLogUploadService.startAction(this);
        //5.页面跳转
        toIntent();
    }

    private void toIntent() {
        Intent intent = new Intent();
        Class<?> intentClass;
        // A null target is mapped to the empty string because a switch on a null String throws; it
        // then falls to the default. Example: "search" opens PrimarySearchActivity with
        // inner=true, while an unknown value such as "abc" opens PrimaryHomeActivity.
        switch (target == null ? "" : target) {
            case "them": //主题页面
                intentClass = ThemeYTJActivity.class;
                break;
            case "wait": //等待页面
                intentClass = ScreenWaitActivity.class;
                break;
            case "setting": //设置页面
                intentClass = AccountActivity.class;
                break;
            case "search": //搜索页面
                intentClass = PrimarySearchActivity.class;
                intent.putExtra("inner", true);
                break;
            case "hot": //首页
                intentClass = PrimaryHomeActivity.class;
                break;
            case "activity": //活动页面
                // Returns early because openActivePage opens its own page and finishes this
                // activity, so the shared start code below must not run.
                openActivePage();
                return;
            default: //无目标或未知目标：首页
                intentClass = PrimaryHomeActivity.class;
                break;
        }
        intent.setClass(this, intentClass);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task the activities above
        // it are cleared instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void openActivePage() {
        JrWeexUtils.openWeexPage(this, "http://weex.app.example/pro/ytjactive/app/web/index.html?_wx_tpl=http://weex.app.example/pro/ytjactive/app/pages/index/entry.js");
        finish();
    }

    private void queryIp() {
        Intent intent = new Intent(getApplicationContext(), IpUploadIntentService.class);
        intent.setAction("com.telvolia.service.action.UPLOAD_IP");
        startService(intent);
    }

    /**
     * 运营数据同步
     */
    private void startBaseDataService() {
        String uid = UserManager.newInstance().getUserId();
        // Last sync time per user, keyed "jr_" plus the user id; 0 when none is stored, which
        // makes the check below pass.
        long lastSyncTime = SPUtils.getInstance().getLong("jr_" + uid, 0);
        // The limit is 4 * 3600 * 1000 = 14,400,000 ms. Example: a sync 3 hours ago gives
        // 10,800,000, under the limit, so nothing starts; a sync 5 hours ago starts both services.
        if (System.currentTimeMillis() - lastSyncTime < 4 * 3600 * 1000) { //相隔时间不到4小时
            return;
        }

        // Both sync services start only when read and write storage are both granted.
        if (!(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            //配置文件
            Intent capabilityIntent = new Intent(this, BaseDataIntentService.class);
            // Two requests to the same service, told apart only by their action strings.
            capabilityIntent.setAction("telvolia.kids_iread.service.action.supportFile");
            startService(capabilityIntent);

            //基础配置
            Intent intent = new Intent(getApplicationContext(), BaseDataIntentService.class);
            intent.setAction("telvolia.kids_iread.service.action.config");
            startService(intent);
        } else {
            DebugLog.e("没有存储权限，无法下载基础数据");
        }
    }

    /**
     * Reports whether a new network login is due: true when no login time was ever saved, or when
     * more than 2 * 3600 * 1000 = 7,200,000 ms have passed since it. Example: saved 3 hours ago
     * gives 10,800,000 > 7,200,000, so the result is true and doUserLogin logs in again.
     */
    private boolean onlyLoginOnceADay() {
        long lastLoginTime = SPUtils.getInstance().getLong("login_once_a_day", 0L);
        if (lastLoginTime == 0L) {
            return true;
        }

        return System.currentTimeMillis() - lastLoginTime > 2 * 3600 * 1000;
    }

    /**
     * Written only after a successful JR login and read by onlyLoginOnceADay.
     */
    private void saveLoginTime() {
        long currentTime = System.currentTimeMillis();
        SPUtils.getInstance().put("login_once_a_day", currentTime);
    }
}
