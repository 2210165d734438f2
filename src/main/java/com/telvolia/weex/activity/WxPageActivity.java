/*
 * Hosts one Weex page: it takes the page address from the "url" extra or the intent data, loads it
 * into fl_container, and switches between the spinner, failure-with-retry and content views as the
 * base class reports progress. Event-bus onEvent handlers react to close requests, status-bar
 * toggles, overlay show/hide requests, layout changes and book download progress. The overlay's
 * state (mWxShowBean, isAnim and the message-100 timer) is shared by the show/hide methods, the
 * touch listener and the handler. bookId, bookOriginalId and progress are written by progress
 * events and read again in onResume, so download state is pushed to all Weex instances both live
 * and on return.
 */
package com.telvolia.weex.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.permission.PermissionUtils;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.NetWorkUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.SafeKeyboard;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.event.CloseEvent;
import com.telvolia.event.ProgressEvent;
import com.telvolia.event.WxStatusBarChangeEvent;
import com.telvolia.utils.Constants;
import com.telvolia.weex.R;
import com.telvolia.weex.bean.WxShowBean;
import com.telvolia.weex.event.WxImageSizeEvent;
import com.telvolia.weex.event.WxLoadingShowEvent;
import com.telvolia.weex.manager.WeexLoadingManager;
import com.telvolia.weex.manager.WeexPageManager;
import com.telvolia.weex.module.EpageModule;
import com.telvolia.weex.page.LayoutEvent;
import com.telvolia.weex.utils.JrWeexUtils;
import com.telvolia.weex.widget.JrWeexView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.weex.ui.view.WXEditText;

public class WxPageActivity extends WxBaseActivity {
    private FrameLayout fl_container;
    private ImageView iv_wx_loading;
    private ImageView iv_wx_loading_failed;
    private TextView tv_loading_failed;
    private TextView tv_try;
    private LinearLayout ll_wx_close;
    private LinearLayout keyboardContainer;
    private SafeKeyboard safeKeyboard;
    /**
     * WebViews gathered from focus changes, only while CommonUtils.isYTJ() is true; a
     * WxImageSizeEvent reloads them and onDestroy clears the list.
     */
    private final List<WebView> webViewList = new ArrayList<>();
    private RelativeLayout rl_loading_show;
    private ImageView iv_loading_show_icon;
    private ProgressBar pb_weex_loading;
    private TextView tv_loading_show_msg;
    private WxShowBean mWxShowBean;
    /**
     * True only between the start and end of a showAlphaAnim animation; the overlay touch listener
     * ignores dismiss taps while it is set, so a fade is never interrupted by a second hide.
     */
    private boolean isAnim = false;
    /**
     * Message 100 is the overlay's auto-hide timer posted by showWxLoading. It reads the fade flag
     * from mWxShowBean when it fires, which works because the only path that posts it stores the
     * bean first.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 100){
                hideWxLoading(mWxShowBean.getFade() == 1);
            }
        }
    };
    /**
     * Last book reported by a progress or wait event; 0 means none yet, and fireBookDownloadedToWx
     * does nothing until an event sets it.
     */
    private long bookId = 0l;
    private long bookOriginalId = 0l;
    /**
     * Last progress fraction, e.g. process 45 becomes 0.45; replayed to the page when the device
     * is offline.
     */
    private double progress;

    /**
     * Set by a CloseEvent just before finish(); onPause reads it to choose the exit transition.
     */
    private String mExitDirection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With "add" true the manager's index goes up by one before this page is registered, e.g.
        // 2 becomes 3; without it the index is left unchanged.
        boolean add = intent.getBooleanExtra("add", false);
        if (add){
            int index = WeexPageManager.getInstance().getIndex();
            WeexPageManager.getInstance().setIndex(++index);
        }
        WeexPageManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_wx_page);
        View rootView = findViewById(R.id.root);
        keyboardContainer = (LinearLayout) findViewById(R.id.keyboardPlace);
        safeKeyboard = new SafeKeyboard(getApplicationContext(), keyboardContainer, com.telvolia.corelib.R.layout.layout_keyboard_containor,
                com.telvolia.corelib.R.id.safeKeyboardLetter, rootView, fl_container);
        safeKeyboard.setForbidPreview(true);
        // Deferred by 10 ms so the root has been measured; the shared full-screen size is written
        // only while either dimension is still 0, so the first page to get here sets it.
        rootView.postDelayed(() -> {
            if (CommonConstants.fullScreenHeight == 0 || CommonConstants.fullScreenWidth == 0) {
                CommonConstants.fullScreenWidth = rootView.getMeasuredWidth();
                CommonConstants.fullScreenHeight = rootView.getMeasuredHeight();
            }
        }, 10);
        // On focus changes, WebViews that lose or gain focus are added to webViewList without
        // duplicates; a WXEditText that gains focus is made text-selectable.
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            if (CommonUtils.isYTJ()) {
                if(oldFocus instanceof WebView && !webViewList.contains(oldFocus)){
                    webViewList.add((WebView) oldFocus);
                }
                if(newFocus instanceof WebView && !webViewList.contains(newFocus)){
                    webViewList.add((WebView) newFocus);
                }
            }
            if (newFocus instanceof WXEditText) {
                ((WXEditText)newFocus).setTextIsSelectable(true);
            }
        });
        if (!NetWorkUtil.isAvailable(context)){
            ToastUtils.showToast(context, "网络连接失败", ToastUtils.LONG);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d("MyLifecycleHandler");
    }

    @Override
    public ViewGroup getContainer() {
        return fl_container;
    }

    @Override
    protected void initView() {
        super.initView();
        fl_container = findViewById(R.id.fl_container);
        ll_wx_close = findViewById(R.id.ll_wx_close);
        View view_wx_menu = findViewById(R.id.view_wx_menu);
        View view_wx_close = findViewById(R.id.view_wx_close);
        iv_wx_loading = findViewById(R.id.iv_wx_loading);
        iv_wx_loading_failed = findViewById(R.id.iv_wx_loading_failed);
        tv_loading_failed = findViewById(R.id.tv_loading_failed);
        tv_try = findViewById(R.id.tv_try);
        rl_loading_show = findViewById(R.id.rl_loading_show);
        iv_loading_show_icon = findViewById(R.id.iv_loading_show_icon);
        pb_weex_loading = findViewById(R.id.pb_weex_loading);
        tv_loading_show_msg = findViewById(R.id.tv_loading_show_msg);
        // Overlay touches depend on the current bean's undo value: 1 swallows the touch, 2
        // swallows it and, if the overlay is visible and not animating, cancels the auto-hide
        // timer and hides it now, and any other value lets the touch pass to views below. With no
        // bean, touches always pass through.
        rl_loading_show.setOnTouchListener((v, event) -> {
            if(mWxShowBean == null){
                return false;
            }
            switch (mWxShowBean.getUndo()) {
                case 1:
                    return true;
                case 2:
                    if (!isAnim && rl_loading_show.getVisibility() == View.VISIBLE) {
                        mHandler.removeMessages(100);
                        hideWxLoading(mWxShowBean.getFade() == 1);
                    }
                    return true;
                default:
                    return false;
            }
        });
        // Closes every page the manager tracks, not just this one.
        view_wx_close.setOnClickListener(v -> WeexPageManager.getInstance().finishTeam());
        // Retry reruns initData, so it goes through the needLogin choice again.
        tv_try.setOnClickListener(v -> initData());
        // Opens WxNavigatorActivity with EpageModule.moreButtonStr as "data", only when that
        // string is non-empty; a tap does nothing otherwise.
        view_wx_menu.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(EpageModule.moreButtonStr)) {
                Intent intent = new Intent(WxPageActivity.this, WxNavigatorActivity.class);
                intent.putExtra("data", EpageModule.moreButtonStr);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // A missing extra counts as true, so the permission path is the default.
        boolean needLogin = getIntent().getBooleanExtra("needLogin", true);
        if (!needLogin) {//如果不需要登录，则直接进行文件读写，不需要权限判断了
            loadData();
            String model = Build.MODEL;

            // On device models whose name contains this string, loadData runs a second time 200 ms
            // later, so the page is requested twice.
            if (!TextUtils.isEmpty(model) && model.contains("TB-X616F")) {
                new Handler().postDelayed(() -> loadData(),200);
            }
        } else {

            // Asks for the storage permission group; both the granted and denied callbacks call
            // grantedSuccess, so the user's answer does not change what happens next here.
            PermissionUtils.permission(Manifest.permission_group.STORAGE).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    grantedSuccess();
                }

                @Override
                public void onDenied() {
                    grantedSuccess();
                }
            }).request();
        }
    }

    public void grantedSuccess() {

    }

    /**
     * The "url" extra takes precedence; the intent's data URI is the fallback; with neither, only
     * a log line is written and nothing is loaded. color and code are passed through unchanged.
     */
    public void loadData() {
        String color = getIntent().getStringExtra("color");
        String code = getIntent().getStringExtra("code");
        String url = getIntent().getStringExtra("url");
        DebugLog.d("url:" + url);
        // Addresses containing "/kingBrain/" switch the window to full screen before the page is
        // requested.
        if(url != null && url.contains("/kingBrain/")){
            fullScreen();
        }
        if (!TextUtils.isEmpty(url)) {
            loadWXFromService(url, color, code);
        } else {
            Uri mUri = getIntent().getData();
            if (mUri != null) {
                DebugLog.d("mUri:" + mUri.toString());
                loadWXFromService(mUri.toString(), color, code);
            } else {
                DebugLog.d("intent data is null");
            }
        }
    }

    /**
     * 隐藏状态栏和虚拟按键
     */
    private void fullScreen(){
        // Clears the translucent flags, then lays content out behind the status bar and hides it.
        // Phones get a translucent navigation bar again, and on Android P or later also draw into
        // the short-edge display cutout.
        Window window=getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION );
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (TDevice.isPhone(this)){
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && TDevice.isPhone(getApplicationContext())) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void showLoading() {
        // Posted to the UI thread so it can be called from any thread. The container is made
        // INVISIBLE rather than GONE, so it keeps its layout while the spinner image and "loading"
        // text show; any exception from the view calls is printed and dropped.
        runOnUiThread(() -> {
            try {
                tv_loading_failed.setText("加载中...");
                tv_loading_failed.setVisibility(View.VISIBLE);
                tv_try.setVisibility(View.GONE);
                iv_wx_loading.setVisibility(View.VISIBLE);
                iv_wx_loading_failed.setVisibility(View.GONE);
                fl_container.setVisibility(View.INVISIBLE);

                ImageLoaderManager.getLoader().displayImage(iv_wx_loading, com.telvolia.corelib.R.drawable.jr_wx_loading, ILoader.Options.defaultOptions());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void loadingSuccess() {
        // Reverses showLoading and loadingFailed: shows the container, hides every status view and
        // stops the spinner image's animation.
        runOnUiThread(() -> {
            try {
                fl_container.setVisibility(View.VISIBLE);
                iv_wx_loading.setVisibility(View.GONE);
                iv_wx_loading_failed.setVisibility(View.GONE);
                iv_wx_loading.clearAnimation();
                tv_loading_failed.setVisibility(View.GONE);
                tv_try.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void loadingFailed() {
        DebugLog.d("loading Failed");
        // Shows the failure text, icon and retry button and keeps the container invisible; tapping
        // retry leads back through initData.
        runOnUiThread(() -> {
            try {
                tv_loading_failed.setText("加载失败");
                tv_loading_failed.setVisibility(View.VISIBLE);
                tv_try.setVisibility(View.VISIBLE);
                fl_container.setVisibility(View.INVISIBLE);
                iv_wx_loading_failed.setVisibility(View.VISIBLE);
                iv_wx_loading.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void hideNavBar() {
        super.hideNavBar();
        // The null check lets this run while ll_wx_close is still unset.
        if(ll_wx_close !=null) {
            ll_wx_close.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the requested exit direction before finish() so that onPause, which runs after it,
     * can pick the matching animation.
     */
    public void onEvent(CloseEvent event) {
        mExitDirection = event.closeDirection;
        DebugLog.d("mExitDirection:"+mExitDirection);
        finish();
    }

    /**
     * Type "0" hides the status bar and "1" shows it; any other value is ignored.
     */
    public void onEvent(WxStatusBarChangeEvent event) {
        switch (event.getType()) {
            case "0":
                hideStatusBar();
                break;
            case "1":
                showStatusBar();
                break;
        }
    }

    /**
     * Each collected WebView that is not currently focused is given focus and reloaded; the
     * focused one is left as it is.
     */
    private void webViewReload() {
        for (WebView webView:webViewList) {
            if (!webView.isFocused()) {
                webView.requestFocus();
                webView.reload();
            }
        }
    }

    public void onEvent(WxImageSizeEvent event) {
        if (CommonUtils.isYTJ()) {
            webViewReload();
        }
    }

    /**
     * A show event with a null bean is ignored. Otherwise the bean is stored even when isHasShow()
     * is false, so the touch listener and timer use it later. A hide event cancels the pending
     * timer and fades only if the hide bean asks for it.
     */
    public void onEvent(WxLoadingShowEvent event) {
        if(event.isShow()) {
            WxShowBean showBean = event.getShowBean();
            if(showBean == null){
                return;
            }
            mWxShowBean = showBean;
            DebugLog.d("loadingShow hasShow:"+mWxShowBean.isHasShow());
            if(mWxShowBean.isHasShow()) {
                showWxLoading(mWxShowBean);
            }
        }else {
            mHandler.removeMessages(100);
            hideWxLoading(event.getUnShowBean().getFade() == 1);
        }
    }

    /**
     * An empty message hides the text line. The type picks the icon or progress bar; an unknown
     * type hides the whole overlay, though the timer and fade below still run.
     */
    private void showWxLoading(WxShowBean wxShowBean){
        String msg = wxShowBean.getMsg();
        if(TextUtils.isEmpty(msg)){
            tv_loading_show_msg.setVisibility(View.GONE);
        }else {
            tv_loading_show_msg.setVisibility(View.VISIBLE);
            tv_loading_show_msg.setText(msg);
        }
        DebugLog.d("loadingShow:"+wxShowBean);
        rl_loading_show.setVisibility(View.VISIBLE);

        switch (wxShowBean.getType()){
            case "none":
                iv_loading_show_icon.setVisibility(View.GONE);
                pb_weex_loading.setVisibility(View.GONE);
                break;
            case "loading":
                iv_loading_show_icon.setVisibility(View.GONE);
                pb_weex_loading.setVisibility(View.VISIBLE);
                break;
            case "success":
                iv_loading_show_icon.setImageResource(R.drawable.icon_jr_weex_success);
                iv_loading_show_icon.setVisibility(View.VISIBLE);
                pb_weex_loading.setVisibility(View.GONE);
                break;
            case "fail":
                iv_loading_show_icon.setImageResource(R.drawable.icon_jr_weex_failed);
                iv_loading_show_icon.setVisibility(View.VISIBLE);
                pb_weex_loading.setVisibility(View.GONE);
                break;
            default:
                rl_loading_show.setVisibility(View.GONE);
                break;
        }

        // autoHide is in seconds, e.g. 3 becomes 3000 ms. Any earlier timer is removed first, so
        // at most one is pending, and a value of 0 or below keeps the overlay until a hide event
        // or touch removes it.
        int autoHide = wxShowBean.getAutoHide();
        mHandler.removeMessages(100);
        if(autoHide >0){
            mHandler.sendEmptyMessageDelayed(100, autoHide *1000L);
        }

        DebugLog.d("loadingShow fade:"+wxShowBean.getFade());
        if(wxShowBean.getFade() == 1){
            showAlphaAnim(rl_loading_show, 0, 1);
        }
    }

    /**
     * The fade path leaves GONE and showNextLoading to the animation's end; otherwise both happen
     * at once. Either way WeexLoadingManager moves on to the next queued overlay.
     */
    private void hideWxLoading(boolean isFade){
        if(isFade){
            showAlphaAnim(rl_loading_show, 1, 0);
        }else {
            rl_loading_show.setVisibility(View.GONE);
            WeexLoadingManager.getInstance().showNextLoading();
        }
    }


    /**
     * A 500 ms alpha change that keeps its final alpha until cleared. An end value of 0 marks a
     * fade-out, so the view is then set GONE and the next overlay is requested. clearAnimation at
     * the end resets the view to full alpha.
     */
    private void showAlphaAnim(View view, float start, float end) {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(false);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnim = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnim = false;
                if(end == 0){
                    view.setVisibility(View.GONE);
                    WeexLoadingManager.getInstance().showNextLoading();
                }
                view.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * 控制是否可输入
     */
    public void onEvent(LayoutEvent event) {
        // Every layout change walks the whole view tree again.
        getRootViewAndTraversal();
    }

    private void getRootViewAndTraversal() {
        DebugLog.d("");
        View view = getWindow().getDecorView();
        // The walk starts from the first child of the window's content view, which is the
        // activity's inflated layout.
        ViewGroup rootView = view.findViewById(android.R.id.content);
        View childRoot = rootView.getChildAt(0);
        traversalView((ViewGroup) childRoot);
    }

    /**
     * Depth-first: nested groups are walked first. Input type 129 is TYPE_CLASS_TEXT with
     * TYPE_TEXT_VARIATION_PASSWORD, so password fields are attached to the safe keyboard and its
     * container is shown. Each JrWeexView found passes its ref to setRef.
     */
    private void traversalView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if(childView instanceof ViewGroup) {
                traversalView((ViewGroup) childView);
            }else if(childView instanceof EditText) {
                EditText et = (EditText) childView;
                int inputType = et.getInputType();
                DebugLog.d("childView inputType:" + inputType);
                if(inputType == 129){
                    if(safeKeyboard != null){
                        keyboardContainer.setVisibility(View.VISIBLE);
                        safeKeyboard.putEditText(et);
                    }
                }
            }else if(childView instanceof JrWeexView) {
                DebugLog.d("jrWeexView");
                JrWeexView jrWeexView = (JrWeexView) childView;
                setRef(jrWeexView.getRef());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return to the page, the last known download state is sent again so the page matches
        // what happened while it was away.
        fireBookDownloadedToWx();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An empty or unknown direction keeps the default transition. "right" uses the platform's
        // slide_out_right; the other three use this module's resources.
        if (!TextUtils.isEmpty(mExitDirection)){
            switch (mExitDirection) {
                case "down":
                    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
                    break;
                case "up":
                    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_up);
                    break;
                case "left":
                    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_left);
                    break;
                case "right":
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
                    break;
            }
        }
    }

    public void onEvent(ProgressEvent event) {
        fireBookDownloadProgressToWX(event);
    }

    /**
     * A progress event for a book that is still queued reports flag 2 and per 0; otherwise per is
     * process/100, e.g. 73 gives 0.73, and it is kept in progress. A wait event always reports
     * flag 2 and per 0. Any other status falls through to fireBookDownloadedToWx. The book id is
     * cast to int for the manager lookups.
     */
    private void fireBookDownloadProgressToWX(ProgressEvent event){
        if (event.status == Constants.Status_DownloadProgress) {
            bookId = event.bookId;
            bookOriginalId = event.bookOriginalId;
            Map<String, Object> allInstances = new HashMap<>();
            allInstances.put("bookId",bookId);
            if(JrBookDownloadManager.getInstance().isBookWaitingForDownload((int) event.bookId)){
                allInstances.put("flag",2);//1代表下载完成；0代表正在下载；2代表等待中
                allInstances.put("per",0);
            }else {
                progress = event.process / 100.0;
                allInstances.put("per",event.process / 100.0);
            }
            DebugLog.d("allInstances:"+allInstances);

            JrWeexUtils.fireGlobalEventCallbackToAll("jrevent.onBookDowning", allInstances);
        }else if(event.status == Constants.Status_WaitToDownload){
            bookId = event.bookId;
            bookOriginalId = event.bookOriginalId;
            Map<String, Object> allInstances = new HashMap<>();
            allInstances.put("bookId",bookId);
            allInstances.put("flag",2);//1代表下载完成；0代表正在下载；2代表等待中
            allInstances.put("per",0);
            DebugLog.d("allInstances:"+allInstances);

            JrWeexUtils.fireGlobalEventCallbackToAll("jrevent.onBookDowning", allInstances);
        } else {
            fireBookDownloadedToWx();
        }
    }

    /**
     * With no book seen, nothing is sent. Offline, the last progress is replayed only if the
     * manager still lists the book as downloading, and the method returns either way. Online, a
     * downloaded book is reported with per 1; otherwise nothing is sent.
     */
    private void fireBookDownloadedToWx(){
        if(bookId >0l){
            if(!TDevice.isNetworkConnected(context)){
                if(JrBookDownloadManager.getInstance().isBookDownloading((int) bookId)){
                    Map<String, Object> allInstances = new HashMap<>();
                    allInstances.put("bookId",bookId);
                    allInstances.put("per",progress);
                    JrWeexUtils.fireGlobalEventCallbackToAll("jrevent.onBookDowning", allInstances);
                }
                return;
            }
            if (JrBookDownloadManager.isBookDownloaded(bookId,String.valueOf(bookOriginalId),"")) {
                //图书已经下载
                Map<String, Object> allInstances = new HashMap<>();
                allInstances.put("bookId",bookId);
                allInstances.put("per",1);
                JrWeexUtils.fireGlobalEventCallbackToAll("jrevent.onBookDowning", allInstances);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending auto-hide messages so the handler cannot touch views after destruction,
        // then releases the keyboard, drops WebView references and empties the manager's overlay
        // queue.
        mHandler.removeCallbacksAndMessages(null);
        if(safeKeyboard !=null){
            safeKeyboard.release();
        }
        webViewList.clear();
        WeexLoadingManager.getInstance().clearShowList();
    }
}
