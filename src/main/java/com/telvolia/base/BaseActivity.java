/*
 * Abstract base for the app's activities: it registers each instance with the app-wide activity
 * manager, sets window flags before any content exists, then runs the subclass hooks init,
 * initView, initData and setListener in that order. Setting content can wrap it in a LoadSir load
 * service and pads it under a screen notch. Each resume may restart a timer after the home key,
 * reports to the analytics SDK and rebuilds a floating audio control whose visibility is a flag
 * shared through SPUtils across activities. EventBus onEvent handlers turn purchase, re-login,
 * reward and audio events into screens or dialogs.
 */
package com.telvolia.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.beltebex.CalculateTimer;
import com.telvolia.AppContext;
import com.telvolia.AppManager;
import com.telvolia.ReaderApplication;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.base.SuperBaseActivity;
import com.telvolia.corelib.event.BuyEvent;
import com.telvolia.corelib.event.RewardActionEvent;
import com.telvolia.corelib.loadsir.CommonEmptyCallback;
import com.telvolia.corelib.loadsir.CommonErrorCallback;
import com.telvolia.corelib.loadsir.CommonLoadingCallback;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.LogcatCaptureUtil;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.event.MusicCloseEvent;
import com.telvolia.event.ReLoginEvent;
import com.telvolia.event.ShowCoverEvent;
import com.telvolia.music.event.LockScreenEvent;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.service.DomainStandbyIntentService;
import com.telvolia.ui.ReLoginActivity;
import com.telvolia.ui.WaWaCoinActivity;
import com.telvolia.ui.dialog.AlertDialog;
import com.telvolia.ui.signIn.LoginEntryActivity;
import com.telvolia.util.SubscribeVipUtil;
import com.telvolia.weex.audio.MusicPlay;
import com.telvolia.widget.ExpendView;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

/**
 * Activity基类
 */

public abstract class BaseActivity extends SuperBaseActivity implements View.OnClickListener {

    /**
     * True in landscape, and always true when CommonUtils.isShowLandspace() holds; set in onCreate
     * and updated in onConfigurationChanged.
     */
    protected boolean isLandSpace;
    /**
     * Set in onCreate from TDevice.isPhone; it picks the window setup, a transparent status bar
     * for phones and fullscreen otherwise.
     */
    protected boolean isPhone;
    /**
     * The activity itself, assigned first thing in onCreate; helpers that pass it on must not run
     * before that.
     */
    protected Context context;
    /**
     * Floating audio control added by showPlayIcon; null whenever it is not attached to this
     * activity.
     */
    private ExpendView expendView;
    /**
     * Parent frame that expendView was added to, kept so the same parent can remove it later.
     */
    private ViewGroup vp;
    /**
     * Built on the first token-expired notice and reused afterwards, so the text shown is the
     * message from that first call.
     */
    private AlertDialog tokenExpiredDialog;
    //为了避免重复点击
    protected long firstClickTime = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)
            getResources();
        // When landscape display is forced, isLandSpace keeps the true value from onCreate;
        // otherwise it follows the new orientation. The superclass call runs on both branches.
        if (CommonUtils.isShowLandspace()) {
            super.onConfigurationChanged(newConfig);
        } else {
            isLandSpace = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
            super.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registered here and removed in onDestroy, so finishAllActivities can reach this activity
        // while it is alive.
        AppManager.getAppManager().addActivity(this);

        // 在Create初始化的时候让内容沉浸到状态栏
        if (isPhone = TDevice.isPhone(this)) {
            // The condition assigns the phone check to isPhone. Both branches request window
            // features, which Android accepts only before content is set, so this must stay ahead
            // of initSuccess and any setContentView call.
            setTranslucentStatus();
        } else {
            setView();
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandSpace = true;
        } else {
            isLandSpace = false;
        }

        // Forced landscape overrides the measured orientation.
        if (CommonUtils.isShowLandspace()) {
            isLandSpace = true;
        }
        initSuccess(savedInstanceState);
    }

    /**
     * Runs the four subclass hooks in a fixed order: arguments, then views, then data, then
     * listeners. initData can rely on views from initView, but listeners are attached only after
     * initData has returned.
     */
    private void initSuccess(Bundle savedInstanceState) {
        // 获取传递过来的参数
        init(savedInstanceState);
        // 设置布局
        initView();
        // 初始化数据
        initData();
        // 设置监听器
        setListener();
    }


    private void setView() {
        // Non-phone path: no title bar plus the fullscreen flag. setWindowsFullscreen clears
        // FLAG_TRANSLUCENT_NAVIGATION and then adds it again, so the navigation bar ends up
        // translucent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setWindowsFullscreen();
    }

    public void setTranslucentStatus() {
        // A subclass returning false keeps the default window, and then no title feature is
        // requested either.
        if (!needAutoImmersive()) {
            return;
        }
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Translucent status bar
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Layout extends under the status bar, which is drawn transparent over the content, so the
        // content must supply its own top inset.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Like setTranslucentStatus, but it also lays out behind the navigation bar and paints the
     * status bar with the given colour. It sets fitsSystemWindows on the first content child, so
     * that part works only when called after setContentView; before that the child is null and the
     * step is skipped.
     */
    public void initWindows(int color) {
        Window window = getWindow();
        // Translucent status bar
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }
    }

    /**
     * FLAG_FULLSCREEN hides the status bar entirely, unlike the transparent-bar path used for
     * phones.
     */
    protected void setWindowsFullscreen() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams
                .FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * 是否自动沉浸
     */
    protected boolean needAutoImmersive() {
        return true;
    }


    /**
     * 设置获取数据失败，重新加载的 View
     **/
    protected boolean isNeedOverUI() {
        // Returning true makes setContentView register a load service. showLoadingSuccess,
        // showLoadingFailed and showEmptyView act only on that service; with false they do
        // nothing.
        return false;
    }

    /**
     * 是否显示悬浮控件
     */
    protected boolean showAudioControl() {
        // Only activities returning true keep the floating audio control in showPlayIcon; others
        // remove it if present.
        return false;
    }

    /**
     * 初始化参数
     */
    protected abstract void init(Bundle savedInstanceState);


    /**
     * 初始化View控件
     */
    protected abstract void initView();


    /**
     * 设置监听
     */
    protected abstract void setListener();


    /**
     * 数据初始化,在View初始化之后
     */
    protected abstract void initData();


    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Both overloads register the load service and adjust for a notch after the content
        // exists, since both work on the content frame.
        registerLoadService();
        fitNotch();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        registerLoadService();
        fitNotch();
    }

    /**
     * 刘海兼容
     */
    protected boolean needFitNotch() {
        return true;
    }

    /**
     * 刘海兼容
     */
    private void fitNotch() {
        // When any of the three vendor notch checks matches, the first content child gets top
        // padding equal to the safe area height. For example, an 80 px safe area gives 80 px top
        // padding, zero on the other sides, and any earlier padding is replaced. The status bar
        // colour is then reset whether or not a notch was found, but not when needFitNotch returns
        // false.
        if (!needFitNotch()) {
            return;
        }
        if (NotchUtils.hasNotchInXiaoMi(context) || NotchUtils.hasNotchInOppo(context) || NotchUtils
                .hasNotchInVivo(context)) {
            ViewGroup viewGroup = findViewById(Window.ID_ANDROID_CONTENT);
            View mView = viewGroup.getChildAt(0);
            int statusBarHeight = NotchUtils.getSafeAreaHeight(context);
            mView.setPadding(0, statusBarHeight, 0, 0);
        }
        resetStatusBarColor();
    }

    public void resetStatusBarColor() {
        // Replaces the transparent colour set in setTranslucentStatus with the common title colour
        // resource.
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_common_title));
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only while isActive is false, which onHomeKeyPressed sets, so most resumes skip it.
        // The timer is registered only when the stored SET_TIRED_ENABLE value is positive, not
        // 400, and the app is in the foreground; onHomeKeyPressed stops it again.
        if (!ReaderApplication.isActive) {
            ReaderApplication.isActive = true;
            int breakvalue = SPUtils.getInstance().getInt("SET_TIRED_ENABLE", 0);
            boolean foreground = MyLifecycleHandler.isApplicationInForeground();
            DebugLog.d("BaseActivity current tired time:" + breakvalue + " 是否在前台运行:" + foreground);
            if (breakvalue > 0 && breakvalue != 400 && foreground) {
                CalculateTimer.getInstance().register(getApplicationContext());
            }
        }
        // Paired with StatService.onPause in onPause for the analytics SDK's page tracking.
        // showPlayIcon runs on every resume, so the floating control reflects the shared flag and
        // play list as they stand now.
        StatService.onResume(this);
        showPlayIcon();
    }


    //百度统计添加的方法
    public void pastBaiduMtjEvent(String id, String name) {
        // pastBaiduMtjEvent and baiduMtjOnEvent forward the same call; all five helpers pass this
        // activity as context.
        BaiduMtjUtils.onEvent(context, id, name);
    }

    public void baiduMtjOnEvent(String id, String name) {
        BaiduMtjUtils.onEvent(context, id, name);
    }

    public void baiduMtjOnEventNum(String id, String name, int value) {
        BaiduMtjUtils.onEventNum(context, id, name, value);
    }

    public void baiduMtjEventStart(String id, String name) {
        BaiduMtjUtils.onEventStart(context, id, name);
    }

    public void baiduMtjEventEnd(String id, String name) {
        BaiduMtjUtils.onEventEnd(context, id, name);
    }

    @Override
    protected void onDestroy() {
        DebugLog.d(getClass().getSimpleName());
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    protected void onHomeKeyPressed() {
        // Clears isActive so the next onResume re-runs the timer check, stops the timer and posts
        // a LockScreenEvent carrying -100 to the default EventBus.
        ReaderApplication.isActive = false;
        CalculateTimer.getInstance().stop();
        EventBus.getDefault().post(new LockScreenEvent(-100));
    }

    @Override
    public boolean isCanClick(long interval) {
        // Debounce shared by all callers through one firstClickTime. With interval 500 and a last
        // accepted click at 1000 ms, a click at 1300 ms returns false and keeps the stamp. A click
        // at 1600 ms returns true and moves the stamp to 1600. The stamp starts at 0, so the first
        // call passes.
        if (System.currentTimeMillis() - firstClickTime > interval) {
            firstClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public void onEvent(BuyEvent event) {
        // Only flag 100 opens the VIP subscription flow; other flags are ignored.
        if (event.getFlag() == 100) {
            SubscribeVipUtil.goVip(context);
        }
    }

    /**
     * 显示错误 重新登录
     */
    public void onEvent(ReLoginEvent loginEvent) {
        // TYPE_RE_LOGIN on a third-channel package shows the token-expired dialog, the same as
        // TYPE_TOKEN_EXPIRED. Unknown types do nothing.
        int eventType = loginEvent.getEventType();
        switch (eventType) {
            case ReLoginEvent.TYPE_TIME_ERROR:
                timeDialog(loginEvent.getMsg());
                break;
            case ReLoginEvent.TYPE_RE_LOGIN:
                //有自己的登录界面则不显示其他的提示界面
                if (CommonUtils.isThirdChannelPackage()) {
                    showTokenExpiredDialog(loginEvent.getMsg());
                    return;
                }
                showReLoginDialog(loginEvent.getMsg());
                break;
            case ReLoginEvent.TYPE_TOKEN_EXPIRED:
                //退出APP，重新登录
                showTokenExpiredDialog(loginEvent.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * 弹出快登录的提示  login
     */
    protected void showReLoginDialog(String msg) {
        DebugLog.d("showReLoginDialog");
        // Empty messages, and any that contain the text null, are replaced by the token error
        // string resource.
        if (TextUtils.isEmpty(msg) || msg.contains("null")) {
            msg = getString(com.fenvolin.R.string.token_error_title);
        }
        Intent intent = new Intent(context, ReLoginActivity.class);
        intent.putExtra("title", msg);
        startActivity(intent);
    }

    protected void showTokenExpiredDialog(String msg) {
        DebugLog.d("showReLoginDialog");
        // Same replacement rule as showReLoginDialog, but with a fixed Chinese text.
        if (TextUtils.isEmpty(msg) || msg.contains("null")) {
            msg = "登录信息过期，请重新登录";
        }
        //弹出提示
        if (tokenExpiredDialog == null) {
            // The dialog can't be cancelled and has only a confirm button. Confirm logs out, opens
            // the login entry with toLogin=true except on third-channel packages, then finishes
            // every activity tracked by AppManager.
            tokenExpiredDialog = new AlertDialog(this).builder().setMsg(msg).setCancelable(false)
                    .setPositiveButton(context.getString(R.string.confirm), v -> {
                        //清除缓存
                        AppContext.getInstance().Logout();
                        if (!CommonUtils.isThirdChannelPackage()) {
                            //跳转到登录页面
                            Intent intent = new Intent(context, LoginEntryActivity.class);
                            intent.putExtra("toLogin", true);
                            startActivity(intent);
                        }
                        //关闭所有Activity
                        AppManager.getAppManager().finishAllActivities();
                    }).hideNegativeButton();

        }
        // Repeated events while the dialog is showing don't open a second copy.
        if (!tokenExpiredDialog.ifShow()) {
            tokenExpiredDialog.show();
        }
    }

    /**
     * 弹出时间错误的提示  time
     */
    protected void timeDialog(String msg) {
        android.app.AlertDialog.Builder mDialog = new android.app.AlertDialog.Builder(context);
        // shield decides the whole dialog. When it is true, the title asks the user to check and
        // retry, and the single 确定 button only finishes all activities. When it is false, the
        // button opens the system date settings, finishes all activities and exits the process,
        // and a cancel button also exits.
        final boolean shield = ConfigManager.shieldForClassFunction(context);
        if (shield) {
            mDialog.setTitle(msg + ",请校对后重试");
        } else {
            mDialog.setTitle(msg);
        }
        mDialog.setCancelable(false);
        mDialog.setPositiveButton(shield ? "确定"
                : context.getString(com.fenvolin.R.string.to_set_time), (dialog, which) -> {
            // The shield check runs again at click time instead of reusing the captured value.
            if (!ConfigManager.shieldForClassFunction(context)) {
                Intent intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivities();
                System.exit(0);
            } else {
                AppManager.getAppManager().finishAllActivities();
            }

        });
        if (!shield) {
            mDialog.setNegativeButton(context.getString(com.fenvolin.R.string.cancel), (dialog, which) -> {
                AppManager.getAppManager().finishAllActivities();
                System.exit(0);
            });
        }
        mDialog.create().show();
    }

    //领取洼币
    public void onEvent(RewardActionEvent event) {
        DebugLog.d("getWaWaCoins received....");
        // Only type 260 triggers the reward request. userId is copied before the asynchronous
        // call, so the preference key uses the user from the event.
        if (event != null && event.getType() == 260) {
            final long userId = event.getUserId();
            ApiTelvolia.getRewardAction("first_read_book", "", new ApiResponseJsonListener() {
                @Override
                public void success(ApiResponseData data) {
                    JSONObject retinfo = data.getRetinfo();
                    if (retinfo != null) {
                        // optInt yields 0 when wawaCoin is absent, so such a reply opens nothing
                        // and leaves the preference unset. The key appends the user id, giving one
                        // flag per user.
                        int wawaCoins = retinfo.optInt("wawaCoin");
                        if (wawaCoins != 0) {
                            Intent intent = new Intent(context, WaWaCoinActivity.class);
                            intent.putExtra("wawaCoins", wawaCoins);
                            startActivity(intent);
                            PreferenceUtils.setPrefBoolean(context, "has_request_wawa_coins" + userId, true);
                        }
                    }
                }

                @Override
                public void error(ApiResponseData data) {
                    // Failures are only logged; nothing is retried or shown.
                    DebugLog.e("reward", "error:::" + data.getRetinfo());
                }
            });
        }
    }

    /**
     * Non-null only when isNeedOverUI returns true and setContentView has run; every loading
     * helper null-checks it.
     */
    protected LoadService<CommonLoadingCallback> mLoadService;

    private void registerLoadService() {
        if (!isNeedOverUI()) {
            return;
        }
        // Tapping the error or empty state first switches back to loading and then calls retry. A
        // subclass's retry therefore only has to reload and report success or failure.
        mLoadService = LoadSir.getDefault().register(this, v -> {
            if (mLoadService != null) {
                mLoadService.showCallback(CommonLoadingCallback.class);
            }
            retry();
        });
    }

    /**
     * 重试
     */
    protected void retry() {
        // Default only logs; subclasses that use the load service override it to reload.
        DebugLog.d("retry");
    }

    protected void showLoadingSuccess() {
        if (mLoadService != null) {
            mLoadService.showSuccess();
        }
    }

    protected void showLoadingFailed() {
        // new Handler() binds to the calling thread's Looper, so call this from the main thread or
        // another Looper thread. Because of the 200 ms delay, a showLoadingSuccess made within
        // that window is overwritten by the error state.
        new Handler().postDelayed(() -> {
            if (mLoadService != null) {
                mLoadService.showCallback(CommonErrorCallback.class);
            }
        }, 200);
    }

    protected void showEmptyView() {
        // Same 200 ms deferral as showLoadingFailed, ending on the empty state.
        new Handler().postDelayed(() -> {
            if (mLoadService != null) {
                mLoadService.showCallback(CommonEmptyCallback.class);
            }
        }, 200);
    }

    /**
     * 语音播放悬浮控件
     */
    public void onEvent(MusicCloseEvent event) {
        DebugLog.d("");
        // Type 1 removes the control and stores 0 under key_show_audio_cover, so other activities
        // drop it on their next showPlayIcon too.
        if (event.getType() == 1) {
            hideMusicCover();
            SPUtils.getInstance().put("key_show_audio_cover", 0);
        }
    }

    public void hideMusicCover() {
        // Exits the shared audio manager as well as removing the view; vp is still null if the
        // control was never shown in this activity.
        AudioPlayManager.getInstance().exit();
        if (vp != null) {
            vp.removeView(expendView);
        }
        expendView = null;
    }

    public void onEvent(ShowCoverEvent event) {
        DebugLog.d("");
        // Storing 1 makes every activity that opts in through showAudioControl show the control on
        // its next resume; this one updates at once.
        SPUtils.getInstance().put("key_show_audio_cover", 1);
        showPlayIcon();
    }

    public void showPlayIcon() {
        // There are three outcomes. If this activity opts in and the shared flag is 1, the control
        // is created when it is missing and the play list has items, and then refreshed; an empty
        // play list instead removes it and sets the flag back to 0. Without the opt-in or the
        // flag, any existing control is removed. The flag is global, while each activity owns its
        // own view.
        int showAudioCover = SPUtils.getInstance().getInt("key_show_audio_cover", 0);
        DebugLog.d("showAudioCover:" + showAudioCover + ",className:" + getClass().getSimpleName());
        if (showAudioControl() && showAudioCover == 1) {
            final List<AudioResource> currentPlayList = AudioPlayManager.getInstance().getCurrentPlayList();
            if (expendView == null && currentPlayList.size() > 0) {
                expendView = new ExpendView(this);
                // The view goes into the android content frame, above the layout, and that parent
                // is saved in vp for later removal.
                vp = getWindow().getDecorView().findViewById(android.R.id.content);
                vp.addView(expendView);
                expendView.setClickListener(new ExpendView.ExpendViewListener() {
                    @Override
                    public void onCloseClick() {
                        // Closing removes the view and exits the audio manager but leaves
                        // key_show_audio_cover unchanged, unlike MusicCloseEvent.
                        if (vp != null) {
                            vp.removeView(expendView);
                        }
                        AudioPlayManager.getInstance().exit();
                        expendView = null;
                    }

                    @Override
                    public void onPlay() {
                        MusicPlay.getInstance(context).pause();
                    }

                    @Override
                    public void onPause() {

                    }
                });
            }
            if (expendView != null) {
                if (currentPlayList.size() == 0) {
                    if (vp != null) {
                        vp.removeView(expendView);
                    }
                    expendView = null;
                    SPUtils.getInstance().put("key_show_audio_cover", 0);
                } else {
                    // Position, view state and the current user id and token are reapplied on
                    // every call, not just when the view is created.
                    expendView.resetPosition();
                    expendView.updateExpendView();
                    expendView.setUserId(UserManager.newInstance().getUserId());
                    expendView.setToken(UserManager.newInstance().getJrToken());
                }
            }
        } else {
            if (expendView != null) {
                if (vp != null) {
                    vp.removeView(expendView);
                }
                expendView = null;
            }
        }
    }

    /**
     * 停止音频播放
     */
    public void stopAudioPlay() {
        AudioPlayManager.getInstance().pause();
    }

    /**
     * 查询当前域名
     */
    public void queryDomainStandby() {
        // Each call starts the service again with the domain-standby action, using the application
        // context.
        Intent intent = new Intent(getApplicationContext(), DomainStandbyIntentService.class);
        intent.setAction("com.telvolia.service.action.domain_standby");
        startService(intent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only when TopControl.ISDEBUG is set: a two-finger touch starts logcat capture, and a
        // four-finger touch stops it and opens the capture folder. Only touches that no child view
        // consumed reach this method, and the event still goes on to the superclass.
        int pointerCount = event.getPointerCount();
        if (TopControl.ISDEBUG) {
            if (pointerCount == 2) {
                //双指 开启
                LogcatCaptureUtil.startLogcat();
            }
            if (pointerCount == 4) {
                //四指 停止并打开
                LogcatCaptureUtil.stopLogcat();
                LogcatCaptureUtil.openLogcatFolder();
            }
        }
        return super.onTouchEvent(event);
    }

}
