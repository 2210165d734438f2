/*
 * Hosts the app's three-tab main screen (home, discover, mine) and runs most app-wide startup and
 * background work from it. Tab clicks go through showPage, which updates the bottom icons and red
 * dot, then hides every visible fragment and shows or adds the one whose tag is its class's simple
 * name. Startup is staged: initData shows the home tab, then either logs in from launch extras or
 * calls initOther, which posts login-gated setup after 5 s and update, notification and usage
 * checks after 8 s. Server answers come back through success/error into doNetResult, keyed by
 * request type, while EventBus events, network-state changes and handler message 17 trigger
 * refreshes, uploads and clipboard scans.
 */
package com.telvolia.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.mobstat.StatService;
import com.fennolor.accountsdk.AccountSdk;
import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.fennolor.util.EncodeUtil;
import com.fennolor.util.UserInfoUtils;
import com.beltebex.CalculateTimer;
import com.telvolia.AppContext;
import com.telvolia.AppManager;
import com.telvolia.ReaderApplication;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.AuthorInfo;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.account.usage.UsageUploadService;
import com.telvolia.api.ApiHelper;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.base.BaseFragment;
import com.telvolia.bean.Notice;
import com.telvolia.bean.Record;
import com.telvolia.business.ConfigManager;
import com.telvolia.business.privacy.ConfigCacheRequest;
import com.telvolia.capture.ScreenCaptureWatchService;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.corelib.bean.VersionUpdateBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.network.NetWorkMonitorManager;
import com.telvolia.corelib.network.NetWorkState;
import com.telvolia.corelib.permission.PermissionManager;
import com.telvolia.corelib.permission.PermissionObserver;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.db.RecordDB;
import com.telvolia.db.entitydao.PaypalVerfyEntityDao;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.event.CloseEvent;
import com.telvolia.event.LoginJREvent;
import com.telvolia.event.PayEvent;
import com.telvolia.fragment.DiscoverFragment;
import com.telvolia.fragment.HomeFragment;
import com.telvolia.fragment.MineFragment;
import com.telvolia.mp.UniMpManager;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.push.JRPushManager;
import com.telvolia.push.PushProxyFactory;
import com.telvolia.push.PushUtils;
import com.telvolia.push.notification.NotificationBuilderManager;
import com.telvolia.push.notification.NotificationBuilderProxy;
import com.telvolia.push.notification.NotificationBuilderProxyFactory;
import com.telvolia.service.BaseDataIntentService;
import com.telvolia.service.InitializeService;
import com.telvolia.service.PrivacyIntentService;
import com.telvolia.service.WeexPreLoadService;
import com.telvolia.stroke.provider.StrokeUtils;
import com.telvolia.ui.action.DevicePresent;
import com.telvolia.ui.userinfor.ScanCodeActivity;
import com.telvolia.ui.userinfor.UserScanCodeActivity;
import com.telvolia.ui.widget.VersionUpdateDialog;
import com.telvolia.upload.UploadUPTask;
import com.telvolia.util.BusinessUtils;
import com.telvolia.util.FirstPopScreenManager;
import com.telvolia.util.LocaleChanged;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.NetConstants;
import com.telvolia.util.PreferenceUtils;
import com.telvolia.util.SecurityUtils;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.util.jsonParserUtils.JsonUtils;
import com.telvolia.util.jsonParserUtils.StringUtil;
import com.telvolia.web.client.JsAlertWebChromeClient;
import com.telvolia.weex.event.WxImageSizeEvent;
import com.telvolia.weex.manager.WeexPageManager;
import com.telvolia.weex.utils.JrWeexUtils;
import com.telvolia.weexcommon.module.JRPayModule;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * Listens for API answers itself, so requests that pass this activity as listener (popups,
 * single-book lookup) all end in doNetResult.
 */
public class MainActivity extends com.telvolia.base.BaseActivity implements ApiResponseJsonListener {

    private RelativeLayout rl_home, rl_discover, rl_mine;
    private ImageView iv_home, iv_discover, iv_mine;
    private View view_red_normal, view_red_pressed;

    private FragmentManager fragmentManager;
    private Bundle bundle;
    /**
     * Index of the visible tab: 0 home, 1 discover, 2 mine, -1 before any tab is chosen; saved on
     * state save so the tab can be restored.
     */
    private int currentIndex = -1;  //标记当前处于哪个界面

    /**
     * Created in initData; onDestroy clears all of its pending runnables and messages, including
     * the delayed startup tasks and message 17.
     */
    private MainHandler handler;
    /**
     * Launch intent kept for refreshAllPageAndData; onNewIntent hands its new intent straight to
     * dealJump without replacing this field.
     */
    private Intent intent;
    private Intent captureIntent;

    /**
     * Time of the last back press, used by continueClick to drop presses closer than 70 ms apart.
     */
    private long lastTimeClick; //防止连续点击

    /**
     * Time of the back press that showed the exit toast; a second press within 2000 ms of it
     * finishes the activity.
     */
    private long exitTime = 0;
    private LocaleChanged localeChanged;
    private PermissionObserver observer;
    /**
     * Whether the tab bar shows a red dot; changed only through showRedView.
     */
    private boolean showRed;
    /**
     * Gate for getClipboardManager: clipboard text is only read after this turns true (user
     * present on resume, refresh after login, or the account SDK login event).
     */
    private boolean isCanDeal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restoring after the process or activity was recreated: the tab index is read back from
        // SPUtils rather than the bundle, and the switch is posted with a 500 ms delay instead of
        // run directly.
        if (savedInstanceState != null) {
            DebugLog.e("从异常中恢复currentIndex:" + savedInstanceState.getInt("mCurrentIndex"));
            int index = SPUtils.getInstance().getInt("Main_Index", -1);
            handler.postDelayed(() -> {
                showPage(index);
            }, 500);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The screen-capture watch service started here is stopped again in onDestroy through the
        // same captureIntent.
        setContentView(R.layout.activity_main);
        NetWorkMonitorManager.getInstance().register(this);
        startCaptureService();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The index goes both into the bundle and into SPUtils under Main_Index; onCreate's
        // restore path reads the SPUtils copy.
        outState.putInt("mCurrentIndex", currentIndex);
        SPUtils.getInstance().put("Main_Index", currentIndex, true);
        super.onSaveInstanceState(outState);
    }

    private void initOther() {
        // First stage, after 5 s: does nothing unless the account login has succeeded, otherwise
        // initializes the account SDK, popups, locale listener, token check, audio, stroke sounds,
        // base data, privacy checks, push and the mini-program runtime.
        handler.postDelayed(() -> {
            if (!UserManager.newInstance().isJrLoginSuccess()) {
                return;
            }
            StatService.setAuthorizedState(this, false);//百度统计
            initAccountSdk();   //初始化Account

            //提示
            showActionNotice();
            DevicePresent presentAction = new DevicePresent();
            presentAction.action(MainActivity.this);
            //更改语言后更新问题
            localeChanged = new LocaleChanged();
            localeChanged.init(context);
            // Starts an asynchronous token check; its answer may open a re-login or token-expired
            // dialog.
            checkToken();
            AudioPlayManager.getInstance();//初始化音乐
            StrokeUtils.copyStrokeSoundFile(context); //复制笔画声音文件
            startBaseDataService(); //获取基础数据
            queryPrivacyUpdate();   //查询隐私政策是否更新
            //隐私政策相关
            getPrivacyConfig();

            initPush();

            checkRequest();
            UniMpManager.initUniMp(getApplicationContext());    //小程序
        }, 5 * 1000);
        // Second stage, after 8 s: runs whether or not login succeeded, unlike the 5 s stage.
        handler.postDelayed(() -> {
            checkUpdate();  //检查升级
            checkNotifySettings();
            UsageUploadService.startAction(MainActivity.this);
        }, 8 * 1000);
    }

    private void checkRequest() {
        ConfigCacheRequest.requestConfigCache(null);
    }

    private void checkToken() {
        // Posts the common request parameters to the token-check endpoint; a flag of 1001 opens
        // the re-login dialog and 1010 the token-expired dialog, each with the server's message;
        // other flags, parse errors and request failures change nothing.
        ViseHttp.POST("/api/server/user/checktoken")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParams(HttpUtils.getJrCommonParams())
                .request(new ACallback<String>() {

                    @Override
                    public void onSuccess(String data) {
                        try {
                            DebugLog.d("data：" + data);
                            JSONObject jsonObject = new JSONObject(data);
                            int flag = jsonObject.optInt("flag");
                            if (flag == 1001) {
                                showReLoginDialog(jsonObject.optString("message"));
                            } else if (flag == 1010) {
                                showTokenExpiredDialog(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    /**
     * 推送开启
     */
    private void initPush() {
        // Push setup runs on a new background thread rather than on the main thread.
        new Thread(this::baiduPush).start();
    }

    private void openJoyReaderFromBrowser(Intent intent) {
        Uri uri = intent.getParcelableExtra("uri");

        if (uri != null) {
            DebugLog.e("----formBrowser----" + uri);
            String action = uri.getQueryParameter("action");

            String readUrl = "";
            String srcStr = uri.toString();
            boolean b = srcStr.contains("url=http");
            if (b) {
                int index = srcStr.lastIndexOf("url=");
                readUrl = srcStr.substring(index + 4);
                DebugLog.d("----readUrl----：" + readUrl);
            }
            // Without an action nothing is dispatched, and the uri extra stays in the intent.
            if (TextUtils.isEmpty(action))
                return;

            switch (action) {
                case "webSpace":
                    // The raw text after "url=" is preferred when it starts with http; otherwise
                    // the decoded url query parameter is used. Both get the app's common
                    // parameters appended before opening.
                    if (!TextUtils.isEmpty(readUrl) && readUrl.startsWith("http")) {
                        toNoticeBrowser(StringUtil.addAllParamsToLink(readUrl, context));
                        return;
                    }

                    String mUrl = uri.getQueryParameter("url");
                    DebugLog.d("to notice.......url=" + mUrl);
                    toNoticeBrowser(StringUtil.addAllParamsToLink(mUrl, context));
                    break;
                case "web":
                    //showAction入口
                    if (!TextUtils.isEmpty(readUrl) && readUrl.startsWith("http")) {
                        showAction(StringUtil.addAllParamsToLink(readUrl, context));
                        return;
                    }
                    String urlState = uri.getQueryParameter("url");
                    DebugLog.d("当前接收的数据.......url=" + urlState);
                    showAction(StringUtil.addAllParamsToLink(urlState, context));
                    break;
                case "book":
                    String bookId = uri.getQueryParameter("bookid");
                    DebugLog.d("---formBrowser----bookid=" + bookId);
                    openBookOne(bookId);
                    break;
                case "scan":
                    toScanCode();
                    break;
                case "command":
                    String countersign = uri.getQueryParameter("words");
                    parseCommand(countersign);
                    break;
            }

            // The extra is removed once handled so a later refresh event does not open the same
            // link again; the early returns above skip this removal.
            intent.removeExtra("uri");
        }
    }

    /**
     * 初始化推送
     */
    private void baiduPush() {
        // Push is not initialized at all when there is no network; it is retried only the next
        // time initPush runs.
        if (!TDevice.isNetworkConnected(context))
            return;
        JRPushManager.init(PushProxyFactory.getProxy());
        String apiKey = PushUtils.getMetaValue(MainActivity.this, "api_key");
        JRPushManager.initPush(getApplicationContext(), String.valueOf(0),
                apiKey);
        // Guest users have push stopped; any other user has it resumed.
        if (UserManager.newInstance().isGuest()) {
            JRPushManager.stopPush(context);
        } else {
            JRPushManager.resumePush(context);
        }
        //自定义设置notification
        NotificationBuilderProxy proxy = NotificationBuilderProxyFactory.getNotificationBuilderProxy();
        NotificationBuilderManager.initNotificationBuilder(proxy);
        // Push notifications are cancelled when tapped and play the default sound and vibration.
        NotificationBuilderManager.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        NotificationBuilderManager.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        NotificationBuilderManager.setStatusBarIcon(R.mipmap.ic_launcher);
        NotificationBuilderManager.setLayoutDrawable(R.mipmap.ic_launcher);

        JRPushManager.setDefaultNotificationBuilder(context, proxy.getNotificationBuilderInter());
    }


    @Override
    public void initView() {
        rl_home = (RelativeLayout) findViewById(R.id.rl_home);
        rl_discover = (RelativeLayout) findViewById(R.id.rl_discover);
        rl_mine = (RelativeLayout) findViewById(R.id.rl_mine);

        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_discover = (ImageView) findViewById(R.id.iv_discover);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);
        view_red_normal = findViewById(R.id.view_red_normal);
        view_red_pressed = findViewById(R.id.view_red_pressed);
    }

    /**
     * 设置底部导航的 图标
     */
    private void setBottomSelected(int current) {
        currentIndex = current;
        switch (current) {
            case 0:
                iv_home.setImageResource(R.drawable.icon_jr_home_pressed);
                iv_discover.setImageResource(R.drawable.icon_jr_discover_normal);
                iv_mine.setImageResource(R.drawable.icon_jr_mine_normal);
                resetRedLocation();
                setImageLocation(iv_discover, 0);
                break;
            case 1:
                iv_home.setImageResource(R.drawable.icon_jr_home_normal);
                iv_discover.setImageResource(R.drawable.icon_jr_discover_pressed);
                iv_mine.setImageResource(R.drawable.icon_jr_mine_normal);
                resetRedLocation();
                // When discover is selected its icon is lifted by the margin_leftcolumn dimension;
                // the other two cases put its bottom margin back to 0.
                setImageLocation(iv_discover, getResources().getDimensionPixelSize(R.dimen.margin_leftcolumn));
                break;
            case 2:
                iv_home.setImageResource(R.drawable.icon_jr_home_normal);
                iv_discover.setImageResource(R.drawable.icon_jr_discover_normal);
                iv_mine.setImageResource(R.drawable.icon_jr_mine_pressed);
                // Only the mine tab uses the repositioned pressed red dot; home and discover show
                // the normal one.
                updateRedLocation();
                setImageLocation(iv_discover, 0);
                break;
        }
    }

    private void setImageLocation(ImageView iv_home, int bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_home.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        iv_home.setLayoutParams(layoutParams);
    }

    /**
     * Reapplies the current tab so the red dot's visibility and position follow the new flag at
     * once.
     */
    public void showRedView(boolean isShowRed) {
        showRed = isShowRed;
        setBottomSelected(currentIndex);
    }

    /**
     * 重置红点位置
     */
    private void resetRedLocation() {
        if (showRed) {
            view_red_normal.setVisibility(View.VISIBLE);
            view_red_pressed.setVisibility(View.GONE);
        } else {
            view_red_normal.setVisibility(View.GONE);
            view_red_pressed.setVisibility(View.GONE);
        }
    }

    private void updateRedLocation() {
        if (!showRed) {
            view_red_normal.setVisibility(View.GONE);
            view_red_pressed.setVisibility(View.GONE);
            return;
        }

        // The pressed dot is placed by constraint bias: 0.25 vertical and 0.75 horizontal on
        // phones, 0.2 and 0.8 on other devices.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view_red_pressed.getLayoutParams();
        if (TDevice.isPhone(this)) {
            layoutParams.verticalBias = 0.25f;
            layoutParams.horizontalBias = 0.75f;
        } else {
            layoutParams.verticalBias = 0.2f;
            layoutParams.horizontalBias = 0.8f;
        }
        view_red_pressed.setLayoutParams(layoutParams);
        view_red_normal.setVisibility(View.GONE);
        view_red_pressed.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Statistics consent is granted and tracking started before anything else; the first
        // startup stage later sets the authorized state to false.
        StatService.setAuthorizedState(this, true);
        StatService.start(getApplicationContext());//百度统计
        Configuration configuration = getResources().getConfiguration();
        Log.e("MainActivity", "smallestScreenWidth:" + configuration.smallestScreenWidthDp + " ,dpi:" + getResources().getDisplayMetrics().densityDpi);
        InitializeService.start(this);
        // EventBus registration and the handler both have to exist before initOther or
        // goForClassLogin post any delayed work or events arrive.
        EventBus.getDefault().register(this);
        handler = new MainHandler();
        intent = getIntent();
        fragmentManager = getSupportFragmentManager();
        bundle = getIntent().getExtras();
        // Launch extras carrying class login credentials trigger a login first; initOther then
        // runs after that login succeeds or when the same user is already signed in.
        if (checkBundleForClass(bundle)) {  //班班登录
            goForClassLogin(bundle);
        } else {
            initOther();
        }
        // The home tab is always shown first; dealJump may then switch channel or move to the mine
        // tab.
        showPage(0);
        dealJump(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending callbacks keeps the 5 s and 8 s startup tasks and message 17 from
        // running after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (localeChanged != null) {
            localeChanged.unRegisterLocal();
        }
        EventBus.getDefault().unregister(this);
        if (observer != null) {
            PermissionManager.getInstance().unregisterObserver(observer);
        }
        NetWorkMonitorManager.getInstance().unregister(this);
        NetWorkMonitorManager.getInstance().onDestroy();
        stopCaptureService();
    }

    @Override
    public void setListener() {
        rl_home.setOnClickListener(v -> showPage(0));
        rl_discover.setOnClickListener(v -> showPage(1));
        rl_mine.setOnClickListener(v -> showPage(2));
    }

    private void showPage(int page) {
        switch (page) {
            case 0://首页
                setBottomSelected(0);
                showFragmentByTag(HomeFragment.class.getSimpleName());
                break;
            case 1://发现
                setBottomSelected(1);
                showFragmentByTag(DiscoverFragment.class.getSimpleName());
                break;
            case 2://我的
                setBottomSelected(2);
                showFragmentByTag(MineFragment.class.getSimpleName());
                break;
        }
    }

    /**
     * Hides every visible fragment, then shows the fragment found by tag or, on first use, creates
     * and adds it under that tag. The tag strings in the switch must match the classes' simple
     * names that showPage passes in. The commit allows state loss because this also runs from
     * delayed posts that may fire after state has been saved.
     */
    private void showFragmentByTag(String fragmentTag) {
        DebugLog.d("fragmentTag:" + fragmentTag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTag);
        hideFragments(transaction);
        if (fragment == null) {
            switch (fragmentTag) {
                case "HomeFragment":
                    fragment = new HomeFragment();
                    break;
                case "DiscoverFragment":
                    fragment = new DiscoverFragment();
                    break;
                case "MineFragment":
                    fragment = new MineFragment();
                    break;
            }
            transaction.add(R.id.ll_contentview, fragment, fragmentTag);
        } else {
            transaction.show(fragment);
        }

        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // Hides every visible fragment the manager holds, not only the three tab fragments.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        DebugLog.d("fragment size:" + fragmentList.size());
        for (Fragment fragment : fragmentList) {
            if (fragment.isVisible()) {
                transaction.hide(fragment);
            }
        }
    }

    public void onEvent(PayEvent event) {
        // The buy info is copied into a new map so adding the flag does not modify the map
        // returned by getBuyInfo.
        Map<String, Object> buyInfo = new HashMap<>(JRPayModule.getBuyInfo());
        buyInfo.put("flag", event.getFlag());
        JrWeexUtils.fireGlobalEventCallbackToAll("jrpay.payBack", buyInfo);
    }

    public void onEvent(ShelfEvent event) {
        DebugLog.d("event = " + event.eventType);
        switch (event.eventType) {
            // Runs only after a successful account login: it enables clipboard handling, handles
            // any pending browser link, reloads the home banner and data and the discover data,
            // then fetches the privacy config again.
            case ShelfEvent.refreshAllPageAndData:
                DebugLog.d("refreshAllPageAndData");
                if (!UserManager.newInstance().isJrLoginSuccess()) {
                    DebugLog.d("refresh failed");
                    return;
                }
                isCanDeal = true;
                openJoyReaderFromBrowser(intent);
                Fragment fragment = getFragmentByTag(HomeFragment.class);
                if (fragment instanceof HomeFragment) {
                    HomeFragment f = (HomeFragment) fragment;
                    f.clearBanner();
                    f.initData();
                }
                Fragment fragment2 = getFragmentByTag(DiscoverFragment.class);
                if (fragment2 instanceof DiscoverFragment) {
                    ((DiscoverFragment) fragment2).initData();
                }

                getPrivacyConfig();
                break;
            case ShelfEvent.requestBasis:
                uploadRecordToUpai();   //上传笔记
                startBaseDataService();
                break;
            case ShelfEvent.reFreseMineForSwitchUser:
                Fragment fragment1 = getFragmentByTag(MineFragment.class);
                if (fragment1 instanceof MineFragment) {
                    ((MineFragment) fragment1).initData();
                }
                break;
            case ShelfEvent.setCodeBooklib:
                // Going back to the home tab reuses the normal click path, so icons and fragments
                // change together.
                rl_home.callOnClick();
                break;
            case ShelfEvent.loginAccountSDK:
                DebugLog.d("loginAccountSDK");
                isCanDeal = true;
                // Removing before sending means repeated events inside 3 s collapse into one
                // clipboard scan 3 s after the last event.
                handler.removeMessages(17);
                handler.sendEmptyMessageDelayed(17, 3000);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(ApiResponseData result) {
        doNetResult(result, 1);
    }


    @Override
    public void error(ApiResponseData result) {
        doNetResult(result, -1);
    }

    /**
     * type is 1 from success and -1 from error. Notices and order records are handled only on
     * success, while the single-book and home-popup answers are handled on either path whenever
     * retinfo is present.
     */
    private void doNetResult(ApiResponseData result, int type) {
        if (result == null)
            return;
        int resultType = result.getRquestType();
        DebugLog.d("getPopups doNetResult:" + resultType);
        switch (resultType) {
            case ApiConstans.NOTICE:
                if (1 == type) {
                    DebugLog.d("Notice", "Notice result---" + result);
                    noticeResult(result);
                }
                break;
            case 27:
                //paypal 补单信息
                if (1 == type && result.getRetinfo().has("orderNo")) {
                    DebugLog.d("---paypal 补单信息---");
                    deletePayPal(result.getRetinfo().optString("orderNo"));
                }
                break;
            case ApiConstans.JOYREADER_QUERY_BOOKONE:
                if (result.getRetinfo() != null) {
                    // The book id is read from the bookIds field; optLong gives 0 when it is
                    // missing.
                    long bookId = result.getRetinfo().optLong("bookIds");
                    toShowBook(bookId);
                }
                break;

            //弹窗接口（url）
            case ApiConstans.HOME_POP:
                if (result.getRetinfo() != null) {
                    DebugLog.d("Notice", "result.getRetInfo()---" + result.getRetinfo());
                    JSONArray popup_ary = result.getRetinfo().optJSONArray("url");
                    if (popup_ary != null && popup_ary.length() > 0) {

                        // The whole popup list is skipped when the popup manager refuses another
                        // screen.
                        if (!FirstPopScreenManager.getScreenManager().canNextScreen())
                            return;

                        String noticeContent = StringUtil.checkHasShowLink(this, popup_ary);
                        if (!TextUtils.isEmpty(noticeContent)) {
                            toNoticeBrowser(noticeContent);
                        }
                    }
                }
                break;
        }
    }

    public void onClickTeacherParent() {
        // Role 1 opens the parent screen and role 3 opens the teacher centre page; other roles do
        // nothing. The page URL depends on whether CURRENT_SERVER is 2.
        int userRole = UserManager.newInstance().getUserRole();
        if (userRole == 1) {
            UIHelper.showParentActivity(context);
        } else if (userRole == 3) {
            String url = TopControl.CURRENT_SERVER == 2
                    ? "https://weex.example/pro/teacherCenter/app/web/index.html?_wx_tpl=https://weex.example/pro/teacherCenter/app/pages/index/entry.js"
                    : "https://testweex.example/test/teacherCenter/app/web/index.html?_wx_tpl=https://testweex.example/test/teacherCenter/app/pages/index/entry.js";
            JrWeexUtils.openWeexPage(context, url);
        }
    }

    /**
     * check App update,检查升级
     */
    private void checkUpdate() {
        DebugLog.d("checkUpdate", "checkUpdate");
        // Skipped whenever shieldForClassFunction is true; the same guard appears in
        // showActionNotice, checkNotifySettings and queryPrivacyUpdate.
        if (ConfigManager.shieldForClassFunction(context))
            return;

        ApiTelvolia.checkUpdateNew(new ApiResponseJsonListener() {

            @Override
            public void success(ApiResponseData data) {
                if (data != null) {
                    try {
                        JSONObject jsonObject = data.getRetinfo();
                        if (jsonObject != null) {
                            // The dialog's second argument is true for non-Chinese locales, and
                            // its third is true unless upgradeFlag is 3. Parse failures are caught
                            // and no dialog appears; request errors are ignored.
                            VersionUpdateBean bean = JsonUtils.getBean(jsonObject.toString(), VersionUpdateBean.class);
                            new VersionUpdateDialog(MainActivity.this, com.fenvolin.R.style.TransParentDialogStyle)
                                    .show(bean, !TDevice.isZh(context), bean.getUpgradeFlag() != 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(ApiResponseData data) {

            }
        });
    }


    /**
     * action notice,提示
     */
    private void showActionNotice() {

        if (ConfigManager.shieldForClassFunction(context))
            return;

        // The popup request goes out 2 s after this runs, and its answer reaches doNetResult
        // through this activity's listener methods.
        new Handler().postDelayed(() -> ApiTelvolia.getPopups(MainActivity.this),
                2000);
    }

    private void noticeResult(ApiResponseData result) {
        try {
            if (result.getUpdateAry() != null) {
                DebugLog.d("Notice", "noticeResult..." + result.getUpdateAry().toString());
                // One Notice instance is reused for every item, and jsonToVO refills it each time;
                // any exception aborts the remaining items.
                Notice current = new Notice();
                for (int i = 0; i < result.getUpdateAry().length(); i++) {
                    current.jsonToVO((JSONObject) result.getUpdateAry().get(i));
                    DebugLog.d("Notice", "current notice..." + current + "---noticeType" + current.getNoticeType());
                    switch (current.getNoticeType()) {
                        case 1:
                            showNoticeWeb(current);
                            break;
                        case 5:
                            //跳转联网的网页
                            toWebBrowsers(current);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the link last shown for each notice id under notice_link_<id>. The same id with
     * the same link opens only once, while a changed link opens again and replaces the saved
     * value. Nothing is saved when the popup manager refuses the screen.
     */
    private void toWebBrowsers(Notice item) {
        String url = item.getNoticeContent();
        String id = String.valueOf(item.getNoticeId());
        String noticeCache = PreferenceUtils.getPrefString(context, "notice_link_" + id);
        DebugLog.d("noticeCache=" + noticeCache + ",,,,,current.url=" + url + ",,,,,,noticeId=" + id);
        if (FirstPopScreenManager.getScreenManager().canNextScreen() && !TextUtils.equals(noticeCache, url)) {
            PreferenceUtils.setPrefString(context, "notice_link_" + id, url);
            toNoticeBrowser(url);
        }
    }

    /**
     * 公告类型为网页弹窗
     */
    private void showNoticeWeb(Notice notice) {

        if (notice.getNoticeContent() == null)
            return;

        DebugLog.d("showNoticeWeb", "notice==" + notice);
        // Builds a popup WebView centred over the window that closes through its cancel image;
        // outside touches do not close it.
        View view = LayoutInflater.from(context).inflate(R.layout.notice_web_pop, null);
        ImageView back = (ImageView) view.findViewById(R.id.notice_web_cancle);
        WebView webView = (WebView) view.findViewById(R.id.notice_web_webView);
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.showAtLocation(view, Gravity.CENTER, 0, 0);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // The user agent gets the app name and version appended, plus a class-mode suffix when
        // ConfigManager asks for it.
        String ua = ws.getUserAgentString() + " JoyReader/" + TDevice.getVersionName(context);
        String uaNew = ua;
        if (ConfigManager.addForClassUserAgent(context))
            uaNew = ua + " forclass/6.0";
        ws.setUserAgentString(uaNew);
        ws.setSupportZoom(false);
        ws.setDomStorageEnabled(true);
        back.setOnClickListener(v -> pop.dismiss());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Every link clicked inside the popup loads in the same WebView instead of leaving
                // the app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view,
                                       String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        webView.setWebChromeClient(new JsAlertWebChromeClient().build(this));
        // Loading goes through WebViewUtils.loadUrlSafelyByHttps instead of calling loadUrl
        // directly.
        WebViewUtils.loadUrlSafelyByHttps(webView, notice.getNoticeContent());
    }

    private void showAction(String url) {
        // The link is passed under link with flag 0 to the activity screen opened by UIHelper.
        Bundle bundle = new Bundle();
        bundle.putString("link", url);
        bundle.putInt("flag", 0);
        UIHelper.showActionActive(context, bundle);
    }

    /**
     * 删除已补发的PayPal订单
     */
    private void deletePayPal(String mOrderNo) {
        PaypalVerfyEntityDao paypalVerfyEntityDao = new PaypalVerfyEntityDao();
        paypalVerfyEntityDao.deleteEntityByKey(mOrderNo);
    }

    /**
     * 再按一次返回键退出程序
     */
    private void back() {
        // Presses within 70 ms of the previous one are dropped. Otherwise, pressing at 10,000 ms
        // shows the toast; a press at 11,500 ms (1,500 ms later) exits, while one at 12,500 ms
        // (2,500 ms later) only shows the toast again.
        if (continueClick()) {
            return;
        } else {
            // 两次退出间隔时间
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast(getApplicationContext(), getString(com.fenvolin.R.string.main_back_exit), ToastUtils.SHORT);
                exitTime = System.currentTimeMillis();
            } else {
                // Before finishing, the app is marked inactive, the timer is stopped and music
                // playback and its notification are closed.
                ReaderApplication.isActive = false;
                CalculateTimer.getInstance().stop();
                stopMusic();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 连续点击
     */
    private boolean continueClick() {
        long currentTime = System.currentTimeMillis();
        // lastTimeClick is updated even for a dropped press, so a steady stream of presses under
        // 70 ms apart keeps being dropped.
        boolean result = (currentTime - lastTimeClick) < 70;
        lastTimeClick = currentTime;
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume closes the start activity and any open Weex pages, so returning here leaves
        // this screen on top.
        AppManager.getAppManager().finishStartActivity();
        WeexPageManager.getInstance().finishAll();  //weex界面退出
        // With a signed-in user, resuming enables clipboard handling and scans the clipboard for a
        // shared code.
        if (UserManager.newInstance().getJrUser() != null) {
            isCanDeal = true;
            getClipboardManager();
        }

        baiduMtjEventStart("HP_main", "停留在首页");
        // Navigation-bar detection is delayed 2 s, and its result is stored in the shared
        // CommonConstants flag.
        handler.postDelayed(() -> {
            CommonConstants.showNavBar = ScreenUtils.checkDeviceHasNavigationBar(this);
            DebugLog.d("导航栏 show：" + CommonConstants.showNavBar);
        }, 2 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        iv_home.removeCallbacks(null);
    }

    /**
     * 每隔一周提示打开通知
     */
    private void checkNotifySettings() {
        if (ConfigManager.shieldForClassFunction(context)) {
            return;
        }

        // Asks at most twice, at least 7 days apart (7 × 24 × 60 × 60 × 1000 = 604,800,000 ms,
        // which still fits in an int). Both buttons raise the count and save the time. Closing the
        // dialog any other way changes neither, so it can appear again at the next check. Nothing
        // happens while notifications are enabled.
        if (!AppUtils.checkNotifySetting(context)) {
            int count = SPUtils.getInstance().getInt("CHECK_NOTIFY_COUNT", 0);
            if (count >= 2) {
                return;
            }
            long lastTime = SPUtils.getInstance().getLong("JR_NOTIFY_TIME", 0);
            if (System.currentTimeMillis() - lastTime > 7 * 24 * 60 * 60 * 1000) {
                AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle("打开通知，接收更多精彩内容")
                        .setPositiveButton("去打开", (dialog1, which) -> {
                            AppUtils.openNotifySetting(context);
                            SPUtils.getInstance().put("CHECK_NOTIFY_COUNT", count + 1);
                            SPUtils.getInstance().put("JR_NOTIFY_TIME", System.currentTimeMillis());
                            dialog1.dismiss();
                        })
                        .setNegativeButton("取消", (dialog1, which) -> {
                            SPUtils.getInstance().put("CHECK_NOTIFY_COUNT", count + 1);
                            SPUtils.getInstance().put("JR_NOTIFY_TIME", System.currentTimeMillis());
                            dialog1.dismiss();
                        }).create();
                dialog.show();
            }
        }
    }


    /**
     * 初始化登录sdk
     */
    private void initAccountSdk() {
        AccountSdk.getInstance().init(context);
    }

    /**
     * 收到退出事件时关闭全部页面
     */
    public void onEvent(CloseEvent event) {
        if (event == null) {
            return;
        }
        switch (event.eventType) {
            // Only EXIT_APP is handled here; it finishes every activity tracked by AppManager.
            case CloseEvent.EXIT_APP:
                AppManager.getAppManager().finishAllActivities();
                break;
            default:
                break;
        }

    }

    public void onNetWorkStateChange(NetWorkState state) {
        switch (state) {
            case NONE:
                DebugLog.d("当前无网络连接");
                break;
            case GPRS:
                DebugLog.d("当前是移动流量");
                // On mobile data, downloads resume only when the download_only_wifi setting is
                // false; it defaults to true.
                if (!SPUtils.getInstance().getBoolean("download_only_wifi", true)) //非仅Wi-Fi下载
                    JrBookDownloadManager.getInstance().resumeAllDownload();
                break;
            case WIFI:
                DebugLog.d("当前是WiFi连接");
                // On Wi-Fi, pending local recordings are uploaded and all downloads resume.
                uploadRecordToUpai();   //上传笔记
                JrBookDownloadManager.getInstance().resumeAllDownload();
                break;
        }
    }


    /**
     * 将本地录音记录文件上传到upai上去
     */
    private void uploadRecordToUpai() {
        // Needs a signed-in user; the user's stored records are read from RecordDB and one
        // UploadUPTask is started for each, using the file at its recordPath.
        if (UserManager.newInstance().getJrUser() == null) {
            return;
        }
        RecordDB mRecordDB = new RecordDB(context);
        List<Record> mRecords = mRecordDB.getRecordPageinfo(SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId()), -1, 0, 3, null);
        if (mRecords == null) {
            return;
        } else {
            if (mRecords.isEmpty()) {
                return;
            }
            //逐条上传
            for (final Record element : mRecords) {
                new UploadUPTask(mRecordDB, element, new File(element.recordPath), false).execute();
            }
        }
    }

    /**
     * 停止音乐并取消对应通知
     */
    public void stopMusic() {
        AudioPlayManager.getInstance().close();
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            // Removes the playback notification posted under this fixed id.
            nm.cancel(1012232);//删除一个通知
        }
    }

    private void openBookOne(String bookId) {
        DebugLog.d("send request openBook one ");
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        // The request is tagged JOYREADER_QUERY_BOOKONE, so its answer comes back through
        // doNetResult and opens the book with toShowBook.
        ApiHelper.postHandler(ApiConstans.getBookOne(), params, ApiConstans.JOYREADER_QUERY_BOOKONE, this);

    }

    /**
     * 通知-根据书籍id打开书籍详情
     */
    public void toShowBook(long mId) {
        JrWeexUtils.openBookDetails(context, String.valueOf(mId));
    }

    public void onEvent(LoginJREvent event) {
        try {
            // Logs in with the stored user id and account token. On success the current screen is
            // asked to close and the author info is fetched; when that succeeds, the user JSON is
            // broadcast as jrdata.refreshUserInfo, and when it fails CLOSE_CURRENT is posted
            // again. A failed login is only logged.
            ApiTelvolia.loginJR(context, UserManager.newInstance().getUserId(),
                    UserManager.newInstance().getAccountToken(),
                    new CommonCallback<JRUser>() {

                        @Override
                        public void onSuccess(JRUser result) {
                            EventBus.getDefault().post(new CloseEvent(CloseEvent.CLOSE_CURRENT));
                            ApiTelvolia.authorInfo(new CommonCallback<AuthorInfo>() {
                                @Override
                                public void onSuccess(AuthorInfo result) {
                                    Map<String, Object> userData = new HashMap<>();
                                    userData.put("uinfo", UserInfoUtils.getJrUserJson(context));
                                    JrWeexUtils.fireGlobalEventCallbackToAll("jrdata.refreshUserInfo", userData);
                                }

                                @Override
                                public void onFailed(int errorCode, String message) {
                                    EventBus.getDefault().post(new CloseEvent(CloseEvent.CLOSE_CURRENT));
                                }
                            });
                        }

                        @Override
                        public void onFailed(int errorCode, String message) {
                            DebugLog.w("code:" + errorCode + ",msg:" + message);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param fragmentClass 描述：通过class查找tag标识的Fragment
     */
    private Fragment getFragmentByTag(Class fragmentClass) {
        // Works only because showFragmentByTag adds each fragment under its class's simple name.
        return fragmentManager.findFragmentByTag(fragmentClass.getSimpleName());
    }

    public void toScanCode() {
        // Requests the camera permission group with the given rationale texts; the callback passed
        // in opens the scan page.
        PermissionUIUtils.requestPermission(
                MainActivity.this,
                "开启摄像头权限",
                "开启摄像头权限才能使用扫码功能",
                "开启摄像头权限才能使用扫码功能，请前往“设置-应用管理”，允许ReadingApp使用相机权限",
                "在设置－应用－ReadingApp－权限中开启相机权限，才能正常使用扫码功能",
                o -> {
                    openScanCodePage();
                },
                Manifest.permission_group.CAMERA);

    }

    private void openScanCodePage() {
        Intent intent;
        // The AR setting chooses between the two scan screens; CLEAR_TOP reuses an existing
        // instance instead of stacking another.
        if (ConfigUtils.getARStatus())
            intent = new Intent(context, ScanCodeActivity.class);
        else {
            intent = new Intent(context, UserScanCodeActivity.class);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 获取粘贴板信息
     */
    private void getClipboardManager() {
        if (!isCanDeal)
            return;

        // Clipboard text such as abc￥XYZ￥def yields XYZ, the part between the first and last ￥,
        // which is then decrypted. A decrypted http link is pinged with the common parameters and
        // the returned link opens in the notice browser; any other non-empty result sends the
        // whole clipboard text to parseCommand. Any text containing ￥ clears the clipboard
        // afterwards so the next resume does not handle it again. Exceptions, including ones from
        // text with a single ￥, are caught and logged.
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                if (clipboard.hasPrimaryClip()) {
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData == null) {
                        return;
                    }
                    String clipText = clipData.getItemAt(0).getText().toString();
                    if (!TextUtils.isEmpty(clipText)) {
                        if (clipText.contains("￥")) {
                            //只取加密的code 口令
                            String encrypt = clipText.substring(clipText.indexOf("￥") + 1, clipText.lastIndexOf("￥"));
                            String html5 = EncodeUtil.decrypt(encrypt);
                            DebugLog.d("clipText.copy content....decrypt..." + clipText + "  html5 Str:" + html5);
                            if (!TextUtils.isEmpty(html5)) {
                                if (html5.startsWith("http")) {
                                    String htm = HttpUtils.pingUrl(html5, HttpUtils.getJrCommonParams());
                                    DebugLog.d("clipText.copy content....back...." + clipText + "  html5 Str:" + htm);
                                    toNoticeBrowser(htm);
                                } else {
                                    parseCommand(clipText);
                                }
                            }
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void parseCommand(String countersign) {
        DebugLog.d("countersign:" + countersign);
        // Sends the code words to the server; a flag of 1 with retinfo is parsed into a channel
        // item and opened through the banner handler. Other answers and errors do nothing.
        ApiTelvolia.parseCommand(countersign, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                if (data != null) {
                    if (data.getFlag() == 1 && data.getRetinfo() != null) {
                        ChannelContentBean itemContent = com.telvolia.corelib.util.JsonUtils.parseData(data.getRetinfo().toString(), ChannelContentBean.class);
                        BusinessUtils.responseBannerEvent(context, itemContent);
                    }
                }
            }

            @Override
            public void error(ApiResponseData data) {

            }
        });
    }

    /**
     * 弹窗网页
     */
    private void toNoticeBrowser(String url) {
        // putShowPop decides whether the noticeweb popup may show; when it refuses, the link is
        // dropped.
        if (!FirstPopScreenManager.getScreenManager().putShowPop("noticeweb"))
            return;
        Bundle bundle = new Bundle();
        bundle.putString("link", url);
        UIHelper.showNoticeActive(context, bundle);
    }

    private boolean checkBundleForClass(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String accountEncrypted = bundle.getString("accountEncrypted");
        String pwdEncrypted = bundle.getString("pwdEncrypted");
        String utcTime = bundle.getString("utcTime");
        DebugLog.d("accountEncrypted empty:" + TextUtils.isEmpty(accountEncrypted) + ",pwdEncrypted empty:" + TextUtils.isEmpty(pwdEncrypted));
        // True when all three encrypted fields are present, or else when both plain username and
        // password are present; a null bundle gives false.
        if (!TextUtils.isEmpty(accountEncrypted) && !TextUtils.isEmpty(pwdEncrypted) && !TextUtils.isEmpty(utcTime)) {
            return true;
        }

        return !TextUtils.isEmpty(bundle.getString("username"))
                && !TextUtils.isEmpty(bundle.getString("password"));
    }


    private void goForClassLogin(Bundle bundle) {
        // Without a network no login is tried; a toast appears and the dialog can only close the
        // activity.
        if (!TDevice.isNetworkConnected(context)) {
            ToastUtils.showToast(context, getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
            showExitDialog();
            return;
        }

        String username;
        String password;
        String accountEncrypted = bundle.getString("accountEncrypted");
        String pwdEncrypted = bundle.getString("pwdEncrypted");
        String utcTime = bundle.getString("utcTime");
        // Encrypted extras take priority; both are decrypted with utcTime as the extra input.
        // Otherwise the plain username and password are used.
        if (!TextUtils.isEmpty(accountEncrypted)) {
            username = SecurityUtils.decryptContent(accountEncrypted, utcTime);
            password = SecurityUtils.decryptContent(pwdEncrypted, utcTime);
        } else {
            //直接打开页面
            username = bundle.getString("username");
            password = bundle.getString("password");
        }

        String lastLoginUserName = PreferenceUtils.getPrefString(context, "username_log_lasttime");
        String userId = UserManager.newInstance().getUserId();
        String token = UserManager.newInstance().getJrToken();
        // If the same user as the last login already has a user id and token, the login is skipped
        // and startup goes straight to initOther.
        if (TextUtils.equals(username, lastLoginUserName)) {
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
                initOther();
                return;
            }
        }

        // A signed-in non-guest is logged out before the new account logs in.
        if (!LoginHelper.isGuestUser())
            AppContext.getInstance().Logout();
        DebugLog.d("responseData");

        LoginProtocol.login(username, password, "", new CommonCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser accountUser) {
                // After a successful login, initOther is scheduled first and the account data is
                // then converted to JSON and passed to loginJoyReader; a conversion error is
                // caught and logged.
                initOther();
                try {
                    JSONObject dataJson = new JSONObject(com.telvolia.corelib.util.JsonUtils.obj2String(accountUser));
                    LoginHelper.loginJoyReader(context, dataJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ToastUtils.showToast(context, message, ToastUtils.LONG);
                showRetryDialog();
            }
        });
    }

    private void showRetryDialog() {
        // On Android 8.0 and later the dialog is skipped while an activity transition runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isActivityTransitionRunning())
            return;
        ConfirmDialog dialog = new ConfirmDialog(MainActivity.this);
        dialog.onlyShowOk(true);
        dialog.setTitleText("登录失败，请重试");
        dialog.show();
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void ok() {
                // Retries with the launch extras held in the bundle field, not with a fresh copy
                // of the intent.
                goForClassLogin(bundle);
                dialog.dismiss();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog(MainActivity.this);
        dialog.onlyShowOk(true);
        dialog.setTitleText("当前无网络连接，请退出重试");
        dialog.show();
        dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void ok() {
                dialog.dismiss();
                MainActivity.this.finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 启动基础数据下载服务，没有存储权限时等待授权
     */
    private void startBaseDataService() {
        // Below Android 10 both storage permissions are needed; without them an observer is
        // registered that reruns this method when permissions change.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
            DebugLog.e("没有存储权限，无法下载基础数据");
            registerPermissionObserver();
        } else {
            // The preload service starts on every call that has storage access, even when the
            // base-data request below is skipped.
            WeexPreLoadService.start(context.getApplicationContext());
            String userId = UserManager.newInstance().getUserId();
            // Requests are throttled per user by the time stored under jr_<userId>: 4 × 60 × 60 ×
            // 1000 = 14,400,000 ms, so a call 3 hours after that time returns early and one 5
            // hours after it starts the service.
            long lastTime = SPUtils.getInstance().getLong("jr_" + userId, 0);
            //4小时内不重复请求
            if (System.currentTimeMillis() - lastTime < 4 * 60 * 60 * 1000) {
                return;
            }
            Intent intent = new Intent(this, BaseDataIntentService.class);
            intent.setAction("telvolia.kids_iread.service.action.supportFile");
            startService(intent);
        }
    }

    private void registerPermissionObserver() {
        // The observer is created once and reused, and it always calls back into
        // startBaseDataService; onDestroy unregisters it.
        if (observer == null) {
            observer = this::startBaseDataService;
        }
        PermissionManager.getInstance().registerObserver(observer);
    }

    /**
     * 获取并保存隐私配置
     */
    private void getPrivacyConfig() {
        // Only fetched after a successful account login.
        if (!UserManager.newInstance().isJrLoginSuccess()) {
            return;
        }
        ApiTelvolia.getPrivacyConfig(new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                if (data != null && data.getFlag() == 1 && data.getRetinfo() != null) {
                    String config = data.getRetinfo().toString();
                    // An empty object "{}" is saved as an empty string, and so is any answer
                    // without flag 1 or retinfo; a request error leaves the saved value unchanged.
                    ConfigManager.savePrivacyConfigInfo(context, TextUtils.equals(config, "{}") ? "" : config);
                } else {
                    ConfigManager.savePrivacyConfigInfo(context, "");
                }
            }

            @Override
            public void error(ApiResponseData data) {

            }
        });
    }

    private void queryPrivacyUpdate() {
        if (ConfigManager.shieldForClassFunction(context)) {
            return;
        }
        PrivacyIntentService.startActionPrivacy(context.getApplicationContext());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dealJump(intent);
    }

    /**
     * 处理跳转到指定频道或我的页面
     */
    private void dealJump(Intent intent) {
        // A channel code closes the current mini-program and every other tracked activity, keeping
        // this one by removing it from the list before finishAllActivity and adding it back
        // afterwards. It then switches to home and sets the channel 100 ms later so the fragment
        // exists first.
        String chlCode = intent.getStringExtra("chlCode");
        DebugLog.d("chlCode:" + chlCode);
        if (!TextUtils.isEmpty(chlCode)) {
            UniMpManager.closeCurrentMpApp();
            UniMpManager.clearOpenAppMap();
            // 关掉其他界面，首页自己留下
            AppManager.getAppManager().removeActivity(this);
            AppManager.getAppManager().finishAllActivity();
            AppManager.getAppManager().addActivity(this);
            rl_home.callOnClick();
            rl_home.postDelayed(() -> {
                Fragment fragment = getFragmentByTag(HomeFragment.class);
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).setCurrentChannel(chlCode);
                }
            }, 100);
        }
        if (intent.getBooleanExtra("toMine", false)) {
            // The switch to the mine tab waits 1000 ms, which lets a channel jump or the initial
            // home page finish before it runs.
            rl_mine.postDelayed(() -> rl_mine.callOnClick(), 1000);
        }
    }

    /**
     * Non-static inner handler whose only message, 17, triggers a clipboard scan; it is sent by
     * the loginAccountSDK event.
     */
    public final class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {
                getClipboardManager();
            }
        }
    }

    public void onEvent(WxImageSizeEvent event) {
        Map<String, Object> map = new HashMap<>();
        map.put("target", event.getTarget());
        map.put("width", event.getWidth());
        map.put("height", event.getHeight());
        DebugLog.d("onRenderSuccess map:" + map);
        // Forwards image size info from the event to all open pages as the imageSize global event.
        JrWeexUtils.fireGlobalEventCallbackToAll("imageSize", map);
    }

    private void startCaptureService() {
        captureIntent = new Intent(this, ScreenCaptureWatchService.class);
        startService(captureIntent);
    }

    private void stopCaptureService() {
        if (captureIntent != null) {
            stopService(captureIntent);
        }
    }


    @Override
    protected boolean needFitNotch() {
        return false;
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.e("keyCode:" + keyCode);
        // Back and escape presses are only logged here; back handling itself happens in
        // onBackPressed through the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    DebugLog.e("返回键");
                    break;

                case KeyEvent.KEYCODE_ESCAPE:
                    DebugLog.e("111");
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
