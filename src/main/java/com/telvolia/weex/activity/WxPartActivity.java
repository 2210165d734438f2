/*
 * Hosts a Weex page inside fl_container and adds several overlays on top of it: a load, fail and
 * retry panel, a loading box driven by WxShowBean settings, a secure keyboard for password fields,
 * and book-download progress sent through JrWeexUtils.fireGlobalEventCallbackToAll. The onEvent
 * overloads take close, status-bar, image-size, loading-box, layout and download events and pass
 * them to private helpers. The loading box shares state between the event handler, the touch
 * listener and mHandler: mWxShowBean holds the current settings, isAnim marks a running fade, and
 * message 100 is the pending auto-hide. Download state lives in bookId, bookOriginalId and
 * progress; progress events set it and onResume reports it again. onCreate registers the activity
 * with WeexPageManager before inflating the layout, and onDestroy drops pending messages, releases
 * the keyboard and clears the loading queue.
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
import android.text.InputType;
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

public class WxPartActivity extends WxBaseActivity {
    private FrameLayout fl_container;
    private LinearLayout ll_wx_close;
    private ImageView iv_wx_loading, iv_wx_loading_failed;
    private TextView tv_loading_failed;
    private TextView tv_try;
    /**
     * Holds WebViews that gained or lost focus, collected only while CommonUtils.isYTJ() is true;
     * the contains checks keep each entry unique, webViewReload walks the list and onDestroy
     * clears it.
     */
    private final List<WebView> webViewList = new ArrayList<>();
    private RelativeLayout rl_loading_show;
    private ImageView iv_loading_show_icon;
    private ProgressBar pb_weex_loading;
    private TextView tv_loading_show_msg;
    /**
     * Set only by a CloseEvent just before finish(); onPause reads it to pick the exit slide, and
     * while it is null no custom transition is applied.
     */
    private String mExitDirection;
    private WxShowBean mWxShowBean;
    /**
     * True while a fade started by showAlphaAnim is running; the touch listener checks it so that
     * a tap during a fade does not start a second hide.
     */
    private boolean isAnim = false;
    private LinearLayout keyboardContainer;
    private SafeKeyboard safeKeyboard;
    /**
     * Bound to the main looper, so the delayed auto-hide message 100 posted by showWxLoading
     * touches views on the UI thread. It reads mWxShowBean when the message arrives, so the fade
     * setting of the latest bean applies.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                hideWxLoading(mWxShowBean.getFade() == 1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With add=true the shared page index is advanced by one before this activity is
        // registered, for example from 3 to 4; without the extra the index stays as it is.
        boolean add = intent.getBooleanExtra("add", false);
        if (add) {
            int index = WeexPageManager.getInstance().getIndex();
            WeexPageManager.getInstance().setIndex(++index);
        }

        WeexPageManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_wx_part);
        View rootView = findViewById(R.id.root);

        keyboardContainer = (LinearLayout) findViewById(R.id.keyboardPlace);
        // The keyboard gets the root view and fl_container here but is bound to no field yet;
        // traversalView binds it to password inputs when a LayoutEvent arrives.
        safeKeyboard = new SafeKeyboard(getApplicationContext(), keyboardContainer, com.telvolia.corelib.R.layout.layout_keyboard_containor
                , com.telvolia.corelib.R.id.safeKeyboardLetter, rootView, fl_container);
        safeKeyboard.setForbidPreview(true);

        // Measured sizes are 0 before the first layout pass, so the size is read 10 ms later. It
        // is stored only while either global value is still 0, so the first activity that gets
        // here sets it for all later ones.
        rootView.postDelayed(() -> {
            if (CommonConstants.fullScreenHeight == 0 || CommonConstants.fullScreenWidth == 0) {
                CommonConstants.fullScreenWidth = rootView.getMeasuredWidth();
                CommonConstants.fullScreenHeight = rootView.getMeasuredHeight();
            }
        }, 10L);

        // Sees every focus change in the window. WebViews found as old or new focus are recorded
        // for webViewReload, and any WXEditText that gains focus is made selectable.
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            if (CommonUtils.isYTJ()) {
                if (oldFocus instanceof WebView && !webViewList.contains(oldFocus)) {
                    webViewList.add((WebView) oldFocus);
                }

                if (newFocus instanceof WebView && !webViewList.contains(newFocus)) {
                    webViewList.add((WebView) newFocus);
                }
            }

            if (newFocus instanceof WXEditText) {
                ((WXEditText) newFocus).setTextIsSelectable(true);
            }
        });

        // Shows a long toast when no network is available at creation; onCreate carries on either
        // way.
        if (!NetWorkUtil.isAvailable(context)) {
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
        // Returns the frame the Weex view is placed in; the field is null until initView has
        // assigned it.
        return fl_container;
    }

    @Override
    protected void initView() {
        super.initView();

        fl_container = (FrameLayout) findViewById(R.id.fl_container);
        ll_wx_close = (LinearLayout) findViewById(R.id.ll_wx_close);
        View view_wx_menu = findViewById(R.id.view_wx_menu);
        View view_wx_close = findViewById(R.id.view_wx_close);

        iv_wx_loading = (ImageView) findViewById(R.id.iv_wx_loading);
        iv_wx_loading_failed = (ImageView) findViewById(R.id.iv_wx_loading_failed);
        tv_loading_failed = (TextView) findViewById(R.id.tv_loading_failed);
        tv_try = (TextView) findViewById(R.id.tv_try);
        rl_loading_show = (RelativeLayout) findViewById(R.id.rl_loading_show);
        iv_loading_show_icon = (ImageView) findViewById(R.id.iv_loading_show_icon);
        pb_weex_loading = (ProgressBar) findViewById(R.id.pb_weex_loading);
        tv_loading_show_msg = (TextView) findViewById(R.id.tv_loading_show_msg);

        // Taps on the loading box are handled by the bean's undo value. With 1 the touch is
        // consumed. With 2 it is consumed and the box is hidden early, cancelling the pending
        // auto-hide, unless a fade is running or the box is already hidden. Any other value, or no
        // bean yet, returns false so the touch reaches the views below.
        rl_loading_show.setOnTouchListener((v, event) -> {
            if (mWxShowBean == null) {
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

        // Closing goes through WeexPageManager.finishTeam() instead of calling finish() on this
        // activity alone.
        view_wx_close.setOnClickListener(v -> {
            WeexPageManager.getInstance().finishTeam();
        });

        // Retry runs initData again, so the needLogin extra is checked again before loading.
        tv_try.setOnClickListener(v -> initData());
        // Opens WxNavigatorActivity with EpageModule.moreButtonStr as its data; while that string
        // is empty a tap does nothing.
        view_wx_menu.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(EpageModule.moreButtonStr)) {
                Intent intent = new Intent(context, WxNavigatorActivity.class);
                intent.putExtra("data", EpageModule.moreButtonStr);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // needLogin is true when the extra is absent, so only callers that pass false reach
        // loadData in this method. In the other branch the permission result does not change
        // anything, because granted and denied both call grantedSuccess.
        boolean needLogin = getIntent().getBooleanExtra("needLogin", true);
        if (needLogin) {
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
        } else {
            loadData();

            // On one device model, matched by substring, loadData runs a second time 200 ms later,
            // so loadWXFromService is called twice on that device.
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model) && model.contains("TB-X616F")) {
                new Handler().postDelayed(this::loadData, 200L);
            }
        }
    }

    public void loadData() {
        // The url extra takes priority over the intent's data URI. If both are missing nothing is
        // loaded and only a log line is written. color and code are passed on as given, possibly
        // null.
        String color = getIntent().getStringExtra("color");
        String code = getIntent().getStringExtra("code");
        String url = getIntent().getStringExtra("url");
        DebugLog.d("url:" + url);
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

    public void grantedSuccess() {

    }

    /**
     * Lets content lay out behind the status bar and hides the bar. A translucent navigation bar
     * is added only when TDevice.isPhone is true, and the short-edges cutout mode only for phones
     * on API 28 (P) and later, where that field exists.
     */
    private void fullScreen() {
        Window window = getWindow();
        // Both translucent flags are cleared first, so the navigation flag ends up set again only
        // for phones.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        int systemUiVisibility;

        systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (TDevice.isPhone(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (TDevice.isPhone(getApplicationContext())) {
                WindowManager.LayoutParams windowManager = getWindow().getAttributes();
                windowManager.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(windowManager);
            }
        }
    }

    /**
     * Posts to the UI thread, so any thread may call it. The container becomes INVISIBLE rather
     * than GONE and keeps its size while the loading image and text are shown. An exception is
     * only printed.
     */
    @Override
    public void showLoading() {
        runOnUiThread(() -> {
            try {
                tv_loading_failed.setText("加载中...");
                tv_loading_failed.setVisibility(View.VISIBLE);
                tv_try.setVisibility(View.GONE);

                iv_wx_loading.setVisibility(View.VISIBLE);
                iv_wx_loading_failed.setVisibility(View.GONE);
                fl_container.setVisibility(View.INVISIBLE);
                ImageLoaderManager.getLoader().displayImage(iv_wx_loading, com.telvolia.corelib.R.drawable.jr_wx_loading,
                        ILoader.Options.defaultOptions());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Undoes showLoading and loadingFailed: it shows the container, hides both images and both
     * texts, and stops any animation on the loading image.
     */
    @Override
    public void loadingSuccess() {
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

    /**
     * Shows the failed image, the failed text and the retry button wired to initData, and hides
     * the Weex container without removing its layout space.
     */
    @Override
    public void loadingFailed() {
        DebugLog.d("loading Failed");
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

        // ll_wx_close is null until initView has run, hence the check.
        if (ll_wx_close != null) {
            ll_wx_close.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the requested direction before finishing, so the onPause that follows can apply the
     * matching exit animation.
     */
    public void onEvent(CloseEvent event) {
        mExitDirection = event.closeDirection;
        DebugLog.d("mExitDirection:" + mExitDirection);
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
            default:
                break;
        }
    }

    /**
     * Only WebViews that do not have focus are reloaded, and each one requests focus before its
     * reload.
     */
    private void webViewReload() {
        for (WebView webView : webViewList) {
            if (!webView.isFocused()) {
                webView.requestFocus();
                webView.reload();
            }
        }
    }

    /**
     * Reloads the recorded WebViews only when isYTJ is true, the same check that controls whether
     * webViewList is filled.
     */
    public void onEvent(WxImageSizeEvent event) {
        if (CommonUtils.isYTJ()) {
            webViewReload();
        }
    }

    /**
     * A show event replaces mWxShowBean and displays the box only when hasShow is true; a null
     * bean is ignored. A hide event cancels the pending auto-hide and uses the fade flag of the
     * unshow bean, not the one in mWxShowBean.
     */
    public void onEvent(WxLoadingShowEvent event) {
        if (event.isShow()) {
            WxShowBean showBean = event.getShowBean();
            if (showBean == null)
                return;
            mWxShowBean = showBean;
            DebugLog.d("loadingShow hasShow:" + mWxShowBean.isHasShow());
            if (mWxShowBean.isHasShow()) {
                showWxLoading(mWxShowBean);
            }
        } else {
            mHandler.removeMessages(100);
            hideWxLoading(event.getUnShowBean().getFade() == 1);
        }
    }

    /**
     * The type selects the icon or the spinner. An unknown type hides the box again, but the
     * auto-hide timer and the fade below still run. autoHide is in seconds: a value of 3 posts
     * message 100 after 3000 ms, while 0 or less leaves the box up until something else hides it.
     */
    private void showWxLoading(WxShowBean wxShowBean) {
        String msg = wxShowBean.getMsg();
        if (TextUtils.isEmpty(msg)) {
            tv_loading_show_msg.setVisibility(View.GONE);
        } else {
            tv_loading_show_msg.setVisibility(View.VISIBLE);
            tv_loading_show_msg.setText(msg);
        }

        DebugLog.d("loadingShow:" + wxShowBean);
        rl_loading_show.setVisibility(View.VISIBLE);
        switch (wxShowBean.getType()) {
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
            case "none":
                iv_loading_show_icon.setVisibility(View.GONE);
                pb_weex_loading.setVisibility(View.GONE);
                break;
            case "loading":
                iv_loading_show_icon.setVisibility(View.GONE);
                pb_weex_loading.setVisibility(View.VISIBLE);
                break;
            default:
                rl_loading_show.setVisibility(View.GONE);
                break;
        }

        // Any earlier auto-hide is cancelled first, so a timer left from a previous bean cannot
        // close this box early.
        mHandler.removeMessages(100);
        int autoHide = wxShowBean.getAutoHide();
        if (autoHide > 0) {
            mHandler.sendEmptyMessageDelayed(100, autoHide * 1000L);
        }

        DebugLog.d("loadingShow fade:" + wxShowBean.getFade());
        if (wxShowBean.getFade() == 1) {
            showAlphaAnim(rl_loading_show, 0f, 1f);
        }
    }

    /**
     * Without fade the box is hidden at once and WeexLoadingManager moves on to the next queued
     * box. With fade, the same two steps run in the animation's end callback.
     */
    private void hideWxLoading(boolean fade) {
        if (fade) {
            showAlphaAnim(rl_loading_show, 1f, 0f);
        } else {
            rl_loading_show.setVisibility(View.GONE);
            WeexLoadingManager.getInstance().showNextLoading();
        }
    }

    /**
     * Runs a 500 ms alpha change that holds its final value. When the target alpha is 0, the end
     * callback sets the view GONE and asks for the next loading box. clearAnimation then removes
     * the held alpha, so a view that faded in stays at full alpha and a hidden one starts at full
     * alpha the next time it is shown.
     */
    private void showAlphaAnim(final View view, float fromAlpha, final float toAlpha) {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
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
                if (toAlpha == 0) {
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
     * A LayoutEvent triggers a fresh scan of the whole view tree.
     */
    public void onEvent(LayoutEvent event) {
        getRootViewAndTraversal();
    }

    /**
     * 获取根View，然后递归遍历View
     */
    private void getRootViewAndTraversal() {
        DebugLog.d("");
        // Starts from the first child of android.R.id.content, the root of the layout set in
        // onCreate; the cast throws ClassCastException if that child is not a ViewGroup.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        ViewGroup rootViewGroup = (ViewGroup) contentView.getChildAt(0);
        traversalView(rootViewGroup);
    }

    /**
     * Walks the tree depth first and enters every ViewGroup. Among the leaves, an EditText is
     * bound to the secure keyboard, and the keyboard container is shown. A JrWeexView passes its
     * ref to setRef; when there are several, the last one visited is used.
     */
    private void traversalView(ViewGroup rootViewGroup) {
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View childView = rootViewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                traversalView((ViewGroup) childView);//如果子View是ViewGroup，则继续遍历
            } else {
                if (childView instanceof EditText) {
                    EditText editView = (EditText) childView;
                    final int inputType = editView.getInputType();
                    DebugLog.d("childView inputType:" + inputType);
                    // The input type has to equal exactly TYPE_CLASS_TEXT |
                    // TYPE_TEXT_VARIATION_PASSWORD, which is 0x01 | 0x80 = 129. A password field
                    // that carries any extra flag does not match.
                    if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) && safeKeyboard != null) {
                        keyboardContainer.setVisibility(View.VISIBLE);
                        safeKeyboard.putEditText(editView);
                    }
                } else if (childView instanceof JrWeexView) {
                    DebugLog.d("jrWeexView");
                    final JrWeexView weexView = (JrWeexView) childView;
                    setRef(weexView.getRef());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the last known download state again, so a change that happened while the page
        // was paused reaches it when the page returns.
        fireBookDownloadedToWx();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // ordinary pauses keep the default transition. "right" uses the platform slide_out_right,
        // and the other directions use this module's own animations.
        if (!TextUtils.isEmpty(mExitDirection)) {
            switch (mExitDirection) {
                case "up":
                    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_up);
                    break;
                case "down":
                    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
                    break;
                case "left":
                    overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_left);
                    break;
                case "right":
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
                    break;
                default:
                    break;
            }
        }
    }

    public void onEvent(ProgressEvent event) {
        fireBookDownloadProgressToWX(event);
    }

    /**
     * Hold the last book seen in a progress or wait event and its last fraction, from 0 to 1. A
     * bookId of 0 means no book yet, and fireBookDownloadedToWx checks for that.
     */
    private long bookId = 0, bookOriginalId = 0;
    private double progress;

    private void fireBookDownloadProgressToWX(ProgressEvent event) {
        // Status_DownloadProgress: a queued book is sent as flag 2 with per 0. Otherwise per is
        // process / 100, for example 45 → 0.45. That value is kept in progress for offline resends.
        if (event.status == Constants.Status_DownloadProgress) {
            bookId = event.bookId;
            bookOriginalId = event.bookOriginalId;

            Map<String, Object> allInstances = new HashMap<>();
            allInstances.put("bookId", bookId);

            // progress is not updated in this branch, so an offline resend still carries the last
            // fraction reported before the book was queued.
            if (JrBookDownloadManager.getInstance().isBookWaitingForDownload((int) event.bookId)) {
                allInstances.put("flag", 2);
                allInstances.put("per", 0);
            } else {
                progress = event.process / 100.0;
                allInstances.put("per", event.process / 100.0);
            }

            DebugLog.d("allInstances:" + allInstances);
            JrWeexUtils.fireGlobalEventCallbackToAll("jrevent.onBookDowning", allInstances);
        } else if (event.status == Constants.Status_WaitToDownload) {
            bookId = event.bookId;
            bookOriginalId = event.bookOriginalId;

            Map<String, Object> allInstances = new HashMap<>();
            allInstances.put("bookId", bookId);
            allInstances.put("flag", 2);
            allInstances.put("per", 0);

            DebugLog.d("allInstances:" + allInstances);
            JrWeexUtils.fireGlobalEventCallbackToAll("jrevent.onBookDowning", allInstances);
        } else {
            // Every other status, including completion, goes to the on-disk check.
            fireBookDownloadedToWx();
        }
    }

    /**
     * This does nothing until a Status_DownloadProgress or Status_WaitToDownload event has set
     * bookId. Offline, it only repeats the last progress of a book still downloading and skips the
     * completion check. Online, it reports per 1 once the book is on disk.
     */
    private void fireBookDownloadedToWx() {
        if (bookId > 0) {
            if (!TDevice.isNetworkConnected(context)) {
                if (JrBookDownloadManager.getInstance().isBookDownloading((int) bookId)) {
                    Map<String, Object> allInstances = new HashMap<>();
                    allInstances.put("bookId", bookId);
                    allInstances.put("per", progress);
                    JrWeexUtils.fireGlobalEventCallbackToAll("jrevent.onBookDowning", allInstances);
                }
                return;
            }

            // When this check is false nothing is sent, so an unfinished download produces no
            // message here.
            boolean bookDownloaded = JrBookDownloadManager.isBookDownloaded(bookId, String.valueOf(bookOriginalId), "");
            if (bookDownloaded) {
                Map<String, Object> allInstances = new HashMap<>();
                allInstances.put("bookId", bookId);
                allInstances.put("per", 1);
                JrWeexUtils.fireGlobalEventCallbackToAll("jrevent.onBookDowning", allInstances);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops a pending auto-hide from running against this activity's
        // views after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);

        if (safeKeyboard != null) {
            // The keyboard is released before webViewList is cleared and the loading queue is
            // emptied; the null check guards against an instance that was never created.
            safeKeyboard.release();
        }

        webViewList.clear();

        // Clears WeexLoadingManager's shared queue, so loading boxes still queued are dropped when
        // this activity goes.
        WeexLoadingManager.getInstance().clearShowList();
    }
}
