/*
 * Base activity for third-party entry screens. On create it registers with AppManager and
 * EventBus, and on destroy it undoes both. Each initData run checks storage permission; once
 * permission is granted it starts background data queries at most once every four hours per user.
 * It then either shows content at once for internal launches, or runs the third-party login once
 * and calls the subclass's showData from the login callback. SDLackEvent opens LackSpaceActivity.
 * ReLoginEvent chooses a modal dialog by event type and build checks, but only while an instance
 * is resumed, as tracked by the static isActive flag.
 */
package com.telvolia.third.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvolin.R;
import com.telvolia.AppContext;
import com.telvolia.AppManager;
import com.telvolia.account.manager.UserManager;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.base.BaseIView;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.AppIdUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.event.ReLoginEvent;
import com.telvolia.event.SDLackEvent;
import com.telvolia.primary.base.PrimaryBaseActivity;
import com.telvolia.service.BaseDataIntentService;
import com.telvolia.third.UserLoginUtils;
import com.telvolia.third.ui.view.LackSpaceActivity;
import com.telvolia.ui.dialog.AlertDialog;
import com.telvolia.ui.signIn.LoginEntryActivity;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.PreferenceUtils;

import de.greenrobot.event.EventBus;

public abstract class ThirdBaseActivity<V extends BaseIView, T extends BasePresenter<V>> extends PrimaryBaseActivity<V, T> {
    /**
     * Static, so it is shared by every subclass instance: onResume sets it and onPause clears it.
     */
    public static boolean isActive;
    protected Context context;
    /**
     * Each dialog is built once per activity and reused. showTokenExpiredDialog and showYTJChannel
     * share tokenExpiredDialog, so whichever runs first fixes its message and button action for
     * the rest of this activity's life.
     */
    private AlertDialog loginDialog, tokenExpiredDialog;
    /**
     * Guards doLogin so the third-party login runs at most once; checkLogin clears it when the
     * launching user no longer matches.
     */
    private boolean doLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        EventBus.getDefault().register(this);
        context = this;
    }

    /**
     * 查询并存储线路
     */
    public void queryDomainStandby() {
        String userId = UserManager.newInstance().getUserId();
        // A missing key reads as 0, so the elapsed time is very large and the query runs.
        long domain = SPUtils.getInstance().getLong("jr_" + userId, 0);

        long d = System.currentTimeMillis() - domain;

        // 4小时内不重复查询
        if (d < 14400000L) {
            return;
        }

        // Two separate start requests go to the same service, supportFile first and then config,
        // each picked out by its action string.
        Intent intent = new Intent(this, BaseDataIntentService.class);
        intent.setAction("telvolia.kids_iread.service.action.supportFile");
        startService(intent);

        Intent configIntent = new Intent(getApplicationContext(), BaseDataIntentService.class);
        configIntent.setAction("telvolia.kids_iread.service.action.config");
        startService(configIntent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // checkLogin reads the new intent directly. setIntent then makes getIntent return it, so
        // the rerun of initData and the login step see the new extras.
        checkLogin(intent);
        setIntent(intent);
        initData();
    }

    /**
     * An empty userId extra returns early and leaves doLogin unchanged.
     */
    private void checkLogin(Intent intent) {
        String userId = intent.getStringExtra("userId");
        String loginAppIdKey = context.getPackageName() + "_loginAppId";
        if (TextUtils.isEmpty(userId)) {
            DebugLog.e("传递的userId为空，需要重新登录");
            return;
        }

        String sTempUserId = UserManager.newInstance().getUserId();
        // An empty current id maps to 0; a non-numeric id would throw NumberFormatException.
        long uid = TextUtils.isEmpty(sTempUserId) ? 0 : Long.parseLong(sTempUserId);
        // The stored value is read under the incoming userId as its key. A missing entry gives -1,
        // which never equals the 0 used for no current user, so it counts as a mismatch.
        long tempUserId = PreferenceUtils.getPrefLong(context, userId, -1);
        String loginUserAppId = SPUtils.getInstance().getString(loginAppIdKey, "");
        boolean isSameApp = TextUtils.equals(AppIdUtils.getAppId(), loginUserAppId);

        // On a user or app-id mismatch, doLogin is cleared so the next doLogin call logs in again.
        // On a match the flag stays, so a login already done here is not repeated.
        if ((uid != tempUserId) || !isSameApp) {
            DebugLog.e("需要重新登录");
            doLogin = false;
        } else {
            DebugLog.e("用户已经登录过，直接跳转");
        }

    }

    @Override
    protected void initData() {
        Log.e("ThirdBaseActivity", "smallestScreenWidth:" + getResources().getConfiguration().smallestScreenWidthDp
                + " ,dpi:" + getResources().getDisplayMetrics().densityDpi);

        checkPermissions();
    }

    /**
     * 检测权限
     */
    private void checkPermissions() {
        // These builds skip the permission check entirely and go straight to grantedSuccess.
        if (CommonUtils.isGuanGongWei() || CommonUtils.isXZYYD()) {
            grantedSuccess();
            return;
        }

        // 检测权限是否通过
        boolean isRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_DENIED;
        boolean isWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_DENIED;

        if (isRead && isWrite) {
            grantedSuccess();
            return;
        }

        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 42 is the one onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(this, permissions, 42);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugLog.d("onActivityResult requestCode:" + requestCode);
        if (requestCode == 42) {
            // Re-reads the real permission state instead of trusting grantResults. If either
            // permission is still denied, the activity finishes.
            boolean isRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_DENIED;
            boolean isWrite = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_DENIED;
            if (isRead && isWrite) {
                grantedSuccess();
            } else {
                finish();
            }
        }
    }

    /**
     * 存储权限获取成功
     */
    private void grantedSuccess() {
        queryDomainStandby();

        DebugLog.d("是否有用户登录成功：" + UserManager.newInstance().isJrLoginSuccess());
        // The "inner" extra defaults to false, so any launch without it goes through the
        // third-party login.
        boolean inner = getIntent().getBooleanExtra("inner", false);
        DebugLog.d("inner:" + inner);
        //如果是内部跳转直接展示
        if (inner) {
            showData();
        } else {
            //处理第三方登录关系
            doLogin();
        }
    }

    private void doLogin() {
        if (doLogin) {
            return;
        }
        doLogin = true;
        // The callback ignores its argument; showData runs only once the login flow calls back.
        UserLoginUtils.doUserLogin(mContext, getIntent(), false, ignore -> {
            showData();
        });
    }

    /**
     * Called after permission is granted, either directly for inner launches or from the login
     * callback.
     */
    public abstract void showData();

    /**
     * 空间不足
     * @param event
     */
    @Override
    public void onEvent(final SDLackEvent event) {
        DebugLog.d( "SDLackEvent");
        startActivity(new Intent(this, LackSpaceActivity.class));
    }

    /**
     * token失效
     * @param event
     */
    public void onEvent(final ReLoginEvent event) {
        // Nothing is shown unless a ThirdBaseActivity is resumed, or on GuanGongWei builds.
        if (!isActive || CommonUtils.isGuanGongWei()) {
            return;
        }
        DebugLog.d( "ReLoginEvent:" + event.toString());

        // Type 1 shows the other-device notice on YTJ or LenovoJR builds, the token-expired dialog
        // on third-channel packages, and the relogin dialog otherwise. Type 2 asks the user to fix
        // the system time. Type 3 shows the other-device notice only on YTJ. Any other type does
        // nothing.
        switch (event.getEventType()) {
            case 1:
                if(CommonUtils.isYTJ() || CommonUtils.isLenovoJR()){
                    showYTJChannel();
                }else if (CommonUtils.isThirdChannelPackage()) {
                    showTokenExpiredDialog(event.getMsg());
                }else {
                    showReLoginDialog(event.getMsg());
                }
                break;
            case 2:
                timeDialog(event.getMsg());
                break;
            case 3:
                if (CommonUtils.isYTJ()) {
                    showYTJChannel();
                } else {
                    showTokenExpiredDialog(event.getMsg());
                }
                break;
        }
    }

    /**
     * 重新登录
     */
    protected void showReLoginDialog(String s) {
        DebugLog.d("showReLoginDialog");
        String msg = s;
        // A message containing the text "null" anywhere is also replaced with the default title.
        if (TextUtils.isEmpty(msg) || msg.contains("null")) {
            msg = getString(R.string.token_error_title);
        }
        // Once built, the dialog keeps its first message; later calls with a different msg show
        // the old text.
        if (loginDialog == null) {
            loginDialog = new AlertDialog(this).builder()
                    .setMsg(msg)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(telvolia.kids_iread.R.string.token_relogin), v -> {
                        // Both buttons log out and finish every activity. They differ only in the
                        // next screen: positive calls LoginHelper.accountLogin, negative opens
                        // LoginEntryActivity in a new task. Third-channel packages open neither.
                        AppContext.getInstance().Logout();
                        //第三方渠道包不需要跳转登录
                        if (!CommonUtils.isThirdChannelPackage()) {
                            LoginHelper.accountLogin(1, context);
                        }
                        AppManager.getAppManager().finishAllActivities();
                    }).setNegativeButton(context.getString(telvolia.kids_iread.R.string.login_later), v -> {
                        AppContext.getInstance().Logout();
                        //第三方渠道包不需要跳转登录
                        if (!CommonUtils.isThirdChannelPackage()){
                            Intent intent = new Intent();
                            intent.setClass(context, LoginEntryActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        AppManager.getAppManager().finishAllActivities();
                    });
        }
        // Repeated events while the dialog is already up do not show it a second time.
        if (!loginDialog.ifShow()) {
            loginDialog.show();
        }
    }

    /**
     * token过期
     *
     * @param msg
     */
    protected void showTokenExpiredDialog(String msg) {
        DebugLog.d("showReLoginDialog");
        String str = msg;
        if (TextUtils.isEmpty(str) || str.contains("null")) {
            str = "登录信息过期，请重新登录";
        }
        if (tokenExpiredDialog == null) {
            tokenExpiredDialog = new AlertDialog(this).builder()
                    .setMsg(str)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.ok), view -> {
                        AppContext.getInstance().Logout();
                        //第三方渠道包不需要跳转登录
                        if (!CommonUtils.isThirdChannelPackage()) {
                            // The toLogin extra is set so LoginEntryActivity can tell this launch
                            // came from an expired token.
                            Intent intent = new Intent(context, LoginEntryActivity.class);
                            intent.putExtra("toLogin", true);
                            startActivity(intent);
                        }
                        AppManager.getAppManager().finishAllActivities();
                    }).hideNegativeButton();
        }
        if (!tokenExpiredDialog.ifShow()) {
            tokenExpiredDialog.show();
        }
    }

    /**
     * 账号在其他地方登录，提示退出并通知启动器
     *
     */
    protected void showYTJChannel() {
        DebugLog.d("showReLoginDialog");
        String length;
        // Only the message text depends on the build; the dialog and its action are the same.
        if(CommonUtils.isLenovoJR()) {
            length = "当前账号被其他用户登录，请退出重新打开";
        }else{
            length = "当前账号被其他设备登录，请退出重新打开";
        }
        if (tokenExpiredDialog == null) {
            // The positive button sends the logout broadcast before logging out and finishing
            // activities.
            tokenExpiredDialog = new AlertDialog(this).builder()
                    .setMsg(length)
                    .setCancelable(false)
                    .setPositiveButton(mContext.getString(R.string.ok), view -> {
                        //通知发送，注销
                        sendMsgToLauncher();
                        AppContext.getInstance().Logout();
                        AppManager.getAppManager().finishAllActivities();
                    }).hideNegativeButton();
        }
        if (!tokenExpiredDialog.ifShow()) {
            tokenExpiredDialog.show();
        }

    }

    private void sendMsgToLauncher() {
        Intent intent = new Intent();
        // The broadcast carries only an action, so any receiver registered for that action gets
        // it.
        intent.setAction("telvolia.kids_iread.action.logout");
        sendBroadcast(intent);
    }

    /**
     * 设置系统时间提示dialog
     *
     * @param s
     */
    protected void timeDialog(String s) {
        // Built fresh on every call and not cached like the other dialogs.
        android.app.AlertDialog.Builder timeDialogBuilder = new android.app.AlertDialog.Builder(context);
        timeDialogBuilder.setTitle(s);
        timeDialogBuilder.setCancelable(false);
        timeDialogBuilder.setPositiveButton(context.getString(R.string.to_set_time), (dialog, which) -> {
            // The date settings screen opens only when shieldForClassFunction returns false; both
            // buttons then end the process.
            if (!ConfigManager.shieldForClassFunction(context)) {
                Intent time = new Intent(Settings.ACTION_DATE_SETTINGS);
                context.startActivity(time);
            }
            System.exit(0);
        });
        timeDialogBuilder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
            System.exit(0);
        });
        timeDialogBuilder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one.
        AppManager.getAppManager().finishStartActivity();
        // Read by onEvent(ReLoginEvent) so dialogs show only while a screen is in front.
        isActive = true;
    }

    /**
     * 当前activity是否处于活动状态
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here makes ReLoginEvent handling skip its dialogs while this screen is
        // in the background.
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        // Matches the register call in onCreate so this activity stops receiving events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
