/*
 * Hosts a web page in a WebView and carries out the native requests its script makes through
 * overridden callbacks: purchases and order creation, audio recording and upload, photo capture or
 * picking, version checks, redirects and closing. A payment starts in purchase or payDetail, goes
 * to BillingManager or an ApiHelper post with this activity as listener, and its answer comes back
 * through success or error, keyed by request type. Alipay results are wrapped in a Message for
 * mPermissionHandler, so the toast and navigation run on the handler's thread. webType, set from
 * outside and by sendRedirect, drives resetWebType, which picks the title bar layout. Recording
 * state is shared by startRecording, its timer thread and stopRecording, and camera, album and
 * PayPal results finish in onActivityResult.
 */
package com.telvolia.web.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alipay.sdk.pay.demo.PayResult;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.fenvolin.R;
import com.telvolia.account.bean.TitleBar;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiHelper;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.Mp3Recorder;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.bean.VersionUpdateBean;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileProviderUtils;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.event.CloseEvent;
import com.telvolia.pay.BillingManager;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.service.upload.IUploadCallBack;
import com.telvolia.ui.menuAdapter.MenuAdapter;
import com.telvolia.ui.widget.VersionUpdateDialog;
import com.telvolia.util.FileUtil;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.event.ShelfEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * JR的目标页WebView，完全页面的页面逻辑较Activity较为复杂，作为单独页面展示
 *
 */
public class JrActionActivity extends BaseWebViewActivity implements ApiResponseJsonListener {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; REQUEST_ALIPAY_RESULT
     * instead tags the Message sent to mPermissionHandler.
     */
    private static final int REQUEST_PICK_PICTURE = 2000;
    private static final int REQUEST_TAKE_PHOTOS = 2001;
    private static final int REQUEST_ALIPAY_RESULT = 2003;
    private ImageView mIvWebMenu, mIvBackPress, mIvFullClose, mIvAccountClose;
    private View mFlNormalStyle;
    private RelativeLayout mRlAccountStyle;
    private RelativeLayout mRlWebWrapper;
    /**
     * Filled by purchase from the page's data map and read later, when the order answer or the
     * payment result arrives; orderStr comes from the ORDER response and is reused for PayPal
     * validation and deletion.
     */
    private String payType;
    private String pid;
    private String payMsg;
    private String price;
    private String orderStr;
    private String currency;
    /**
     * Camera output path chosen in openCamera; if it is empty when the camera returns,
     * onActivityResult rebuilds it from time.
     */
    private String filepath;
    private String payDesc;
    /**
     * Read from the intent extra "orientation" (default false) and used in onBackPressed to force
     * landscape.
     */
    private boolean isLandscape;
    private VersionUpdateDialog mVersionUpdateDialog;

    //popWindow部分
    private PopupWindow mPopWindow;//弹出框
    /**
     * Built anew by each showPopWindow call; before the first popup it is null, which initMenuList
     * checks for.
     */
    private ListView rvExploreGroup;//分组
    private MenuAdapter exploreAdapter;//分组适配器
    /**
     * Last non-empty list passed to initMenuList; currentPosition is the last row chosen in the
     * popup, starting at 0.
     */
    private List<TitleBar> titleList;
    private int currentPosition;

    //录音部分
    private String localPathStr = "";
    /**
     * Recording state: localPathStr is the local mp3 file, and upRelatePath keeps the upload path
     * exactly as the page passed it, leading slash included, because recorder assigns the field
     * before trimming its parameter.
     */
    private Mp3Recorder mp3Recorder;
    private String upRelatePath = "";
    /**
     * maxTime is in seconds; recLen counts timer ticks since startRecording and is reset to 0 by
     * both start and stop.
     */
    private int maxTime = 60;
    private int recLen = 0;
    //计时器
    private Timer timeTimer = null;
    private TimerTask timeTask = null;
    /**
     * Created as an activity field on the main thread, so messages from the Alipay result callback
     * are handled there.
     */
    private final Handler mPermissionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REQUEST_ALIPAY_RESULT) {//支付宝支付返回
                // Statuses are compared with TextUtils.equals, so a null status falls through to
                // the failure toast.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                DebugLog.d("resultInfo....." + resultInfo + " resultStatus......" + resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                    // payMsg is the "msg" entry from purchase and, when present, replaces the
                    // default success text.
                    ToastUtils.showToast(mContext, (payMsg == null) ? getString(R.string.pay_sus) : payMsg, ToastUtils.LONG);
                    // refreshAuthorInfo reloads the user info, then goBack steps back in web
                    // history or closes the activity.
                    refreshAuthorInfo();
                    goBack();
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {//支付结果确认中
                        ToastUtils.showToast(mContext, getString(R.string.pay_ing), ToastUtils.SHORT);
                    } else {//支付失败
                        ToastUtils.showToast(mContext, getString(R.string.pay_fail), ToastUtils.SHORT);
                    }
                }
            }
        }
    };
    /**
     * Set when a WEIXIN_ORDER request succeeds and consumed once in onResume, when the user comes
     * back from the payment app.
     */
    private boolean payWeiXin = false;
    /**
     * Timestamp that names the camera file; it is saved under "mTime" so filepath can be rebuilt
     * if the activity is recreated while the camera is open.
     */
    private long time = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before calling super so it goes into the same bundle the system keeps.
        outState.putLong("mTime", time);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity has a bundle; on a fresh start time stays 0 until openCamera
        // sets it.
        if (savedInstanceState != null) {
            time = savedInstanceState.getLong("mTime");
            DebugLog.d("--picPath PICTURE-time-" + time);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // EventBus registration here is balanced by the unregister in onDestroy; both onEvent
        // overloads below depend on it.
        setContentView(telvolia.kids_iread.R.layout.activity_jr_action);
        EventBus.getDefault().register(this);
        // The purchase-page event is sent with whatever pid holds at this point, since pid is only
        // assigned later by purchase.
        if (webType == 12) {
            baiduMtjHtmlEvent("PP_purchase", pid);
        }
        Intent intent = getIntent();
        isLandscape = intent.getBooleanExtra("orientation", false);
    }

    @Override
    public void initView() {
        DebugLog.d("JrActionActivity initView() >>> ");
        mFlNormalStyle = findViewById(telvolia.kids_iread.R.id.flNormalStyle);
        mRlAccountStyle = findViewById(telvolia.kids_iread.R.id.rlAccountStyle);
        mIvAccountClose = findViewById(telvolia.kids_iread.R.id.ivAccountClose);
        mIvBackPress = findViewById(telvolia.kids_iread.R.id.iv_back);
        // The back button shows a close icon, but its click is handled like the other close
        // buttons and calls finish.
        mIvBackPress.setBackgroundResource(telvolia.kids_iread.R.drawable.icon_jr_btn_close_white);
        mIvBackPress.setVisibility(View.VISIBLE);
        mTvWebTitle = findViewById(telvolia.kids_iread.R.id.tv_title);
        mTvWebTitle.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) mTvWebTitle.setText(title);
        mIvWebMenu = findViewById(telvolia.kids_iread.R.id.iv_trash);
        // Hidden until setNavigationIcon is given a positive icon id.
        mIvWebMenu.setVisibility(View.GONE);
        mPbLoading = findViewById(telvolia.kids_iread.R.id.web_progress);
        mRlWebWrapper = findViewById(telvolia.kids_iread.R.id.rlWebWrapper);
        mWvContent = findViewById(telvolia.kids_iread.R.id.wvContent);
        mIvFullClose = findViewById(telvolia.kids_iread.R.id.ivFullWebClose);
        // Must follow the findViewById calls above, because resetWebType changes the visibility
        // and layout of those views.
        resetWebType();
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or a flag of 3 leaves the status bar as it is; otherwise the "color"
        // extra must be a string Color.parseColor accepts, such as "#RRGGBB", and colours both the
        // bar and the status bar.
        if (bundle != null && bundle.getInt("flag", 0) != 3) {
            if (!TextUtils.isEmpty(bundle.getString("color"))) {
                mFlNormalStyle.setBackgroundColor(Color.parseColor(bundle.getString("color")));
                //设置颜色后，状态栏颜色也随之改动
                initWindows(Color.parseColor(bundle.getString("color")));
            } else {
                initWindows(getResources().getColor(R.color.colorJrActionStatusBar));
            }
        }

        // Returning true from the long-click listener consumes the event, so the WebView's own
        // long-press handling never runs.
        if (ConfigManager.shieldForClassFunction(context)) {
            mWvContent.setOnLongClickListener(view -> true);//屏蔽长按
        }
    }

    //重置webType后页面的显示情况
    private void resetWebType() {
        // Each case sets only some views. Example: 3 hides both bars, shows the floating close
        // button and sets the wrapper's top margin to 0 pixels; 5 shows the normal bar and sets
        // the margin to -5; 13 swaps to the account bar but leaves mIvFullClose and the margin
        // untouched; 2 only changes the menu icon. Default restores the normal bar but keeps
        // whatever margin an earlier case set.
        switch (webType) {
            case 2:
                setNavigationIcon(telvolia.kids_iread.R.drawable.active_share_selector);
                break;
            case 3:
                mFlNormalStyle.setVisibility(View.GONE);
                mRlAccountStyle.setVisibility(View.GONE);
                mIvFullClose.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) mRlWebWrapper.getLayoutParams();
                laParams.topMargin = 0;
                mRlWebWrapper.setLayoutParams(laParams);
                break;
            //WebView webView的上方有空白处
            case 5:
                mFlNormalStyle.setVisibility(View.VISIBLE);
                mRlAccountStyle.setVisibility(View.GONE);
                mIvFullClose.setVisibility(View.GONE);
                RelativeLayout.LayoutParams laParams2 = (RelativeLayout.LayoutParams) mRlWebWrapper.getLayoutParams();
                laParams2.topMargin = -5;
                mRlWebWrapper.setLayoutParams(laParams2);
                break;
            case 13:
                mFlNormalStyle.setVisibility(View.GONE);
                mRlAccountStyle.setVisibility(View.VISIBLE);
                break;
            default:
                mFlNormalStyle.setVisibility(View.VISIBLE);
                mRlAccountStyle.setVisibility(View.GONE);
                mIvFullClose.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void setNavigationIcon(int navigationIcon) {
        // Posted with runOnUiThread so the view changes run on the UI thread whichever thread
        // calls this.
        runOnUiThread(() -> {
            if (navigationIcon > 0) {//正整数
                if (navigationIcon == telvolia.kids_iread.R.drawable.active_share_selector) {//web activity share
                    // The share icon stays hidden when shieldForClassFunction is true or showShare
                    // is false; any other positive id is always shown.
                    if (ConfigManager.shieldForClassFunction(context) || !ConfigManager.showShare(context)) {//马甲包隐藏分享功能
                        mIvWebMenu.setVisibility(View.GONE);
                    } else {
                        mIvWebMenu.setVisibility(View.VISIBLE);
                        mIvWebMenu.setBackgroundResource(navigationIcon);
                    }
                } else {//other job
                    mIvWebMenu.setVisibility(View.VISIBLE);
                    mIvWebMenu.setBackgroundResource(navigationIcon);
                }
            } else {//图标不大于0表示不显示
                mIvWebMenu.setVisibility(View.GONE);
            }
        });

    }

    //初始化分类标题
    @Override
    protected void initMenuList(List<TitleBar> titleList, int position) {
        // A null or empty list leaves the previous menu untouched. exploreAdapter and
        // rvExploreGroup are set only in showPopWindow, so before that the list is only stored
        // for showPopWindow to use.
        if (null != titleList && titleList.size() > 0) {
            this.titleList = titleList;
            if (null == exploreAdapter) return;
            exploreAdapter.setData(titleList);
            rvExploreGroup.setAdapter(exploreAdapter);
            exploreAdapter.notifyDataSetChanged();
            // A position of 0 leaves the adapter's selection unchanged, and currentPosition is not
            // updated here.
            if (position > 0) {//如果这个页面被webView再次跳转，分组使用webView传过来的位置
                exploreAdapter.setSelectedPosition(position);
            }
        }
    }

    @Override
    public void setListener() {
        // All four buttons route to onClick, which dispatches on the view id.
        mIvBackPress.setOnClickListener(this);
        mIvFullClose.setOnClickListener(this);
        mIvWebMenu.setOnClickListener(this);
        mIvAccountClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case telvolia.kids_iread.R.id.iv_back:
            case telvolia.kids_iread.R.id.ivFullWebClose:
            case telvolia.kids_iread.R.id.ivAccountClose:
                finish();
                break;
            case telvolia.kids_iread.R.id.iv_trash:
                // isMenu comes from the base class and decides whether the same icon opens the
                // menu popup or shares the page.
                if (isMenu) {
                    showPopWindow();
                } else {
                    shareActive();
                }
                break;
            default:
                break;
        }
    }

    private void showPopWindow() {
        // A new popup and adapter are built on every call; titleList and currentPosition carry the
        // data and selection from one opening to the next.
        View contentView = LayoutInflater.from(context).inflate(telvolia.kids_iread.R.layout.explore_popwindow, null);
        float width = getResources().getDimension(R.dimen.shelf_more_pop_width);
        mPopWindow = new PopupWindow(contentView, (int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        rvExploreGroup = contentView.findViewById(telvolia.kids_iread.R.id.recy_exlore_pop);
        exploreAdapter = new MenuAdapter(context, TDevice.isZh(mContext));
        if (null != titleList) {
            exploreAdapter.setData(titleList);
            if (currentPosition > 0) exploreAdapter.setSelectedPosition(currentPosition);
        }
        rvExploreGroup.setAdapter(exploreAdapter);
        rvExploreGroup.setItemsCanFocus(false);
        rvExploreGroup.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Tapping the selected row only redraws and dismisses; a different row becomes
        // currentPosition and loads that title's value URL. Example: after picking row 2, tapping
        // row 2 again reloads nothing.
        rvExploreGroup.setOnItemClickListener((parent, view, position, id) -> {
            exploreAdapter.setSelectedPosition(position);
            exploreAdapter.notifyDataSetInvalidated();
            if (currentPosition != position) {
                currentPosition = position;
                if (null != titleList && titleList.size() > 0) {
                    String valueNew = titleList.get(position).getValue();
                    WebViewUtils.loadUrlSafelyByHttps(mWvContent, valueNew);
                }
            }
            mPopWindow.dismiss();
        });
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        // With a background drawable set and outside touches enabled, a tap outside the popup
        // dismisses it.
        mPopWindow.setBackgroundDrawable(getDrawable(telvolia.kids_iread.R.drawable.shelf_more_pop));
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        // Placed at the window's top-end corner, offset by the titlebar_menu_x and titlebar_menu_y
        // dimensions, using mIvWebMenu only for its window token.
        mPopWindow.showAtLocation(mIvWebMenu, Gravity.TOP | Gravity.END, context.getResources().getDimensionPixelSize(telvolia.kids_iread.R.dimen.titlebar_menu_x), context.getResources().getDimensionPixelSize(telvolia.kids_iread.R.dimen.titlebar_menu_y));
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.d("JrActionActivity onPause() >>> ");
        // isActivityOnPause is a base-class flag, kept false while the page is visible.
        isActivityOnPause = true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.d("JrActionActivity onResume() >>> ");
        isActivityOnPause = false;
        // A stored share-photo flag of 1 triggers the page's finishCallback once; it is then reset
        // to 0 so later resumes skip it.
        if (PreferenceUtils.getSharePhoto(context) == 1) {
            if (null != jsToAndroid) jsToAndroid.finishCallback();
            PreferenceUtils.saveSharePhoto(context, 0);
        }
        // 微信支付后回到页面时打开支付结果页
        if (payWeiXin) {
            // Cleared before the call, so each WeiXin payment opens the result page at most once.
            payWeiXin = false;
            jsToAndroid.openPaymentResultPage();
        }
    }

    @Override
    public void success(ApiResponseData apiResponseData) {
        switch (apiResponseData.getRquestType()) {
            case ApiConstans.ORDER://订单返回
                // The order number is kept in orderStr for the PayPal validation in
                // onActivityResult and for deleting the PayPal order later.
                orderStr = apiResponseData.getRetinfo().optString("orderno");
                DebugLog.d("order success orderStr:" + orderStr);
                if (payType.equals("alipay")) {//支付宝
                    // Case ORDER compares payType case-sensitively, so only the lowercase names
                    // "alipay" and "paypal" start a payment here.
                    BillingManager.payByAlipay(JrActionActivity.this, pid, isPayVip, result -> {
                        DebugLog.d("onPayResult result>>> " + result);
                        // The result is passed as a Message rather than handled inside the
                        // callback, so the toast and navigation run on mPermissionHandler's
                        // thread.
                        Message message = new Message();
                        message.what = REQUEST_ALIPAY_RESULT;
                        message.obj = result;
                        mPermissionHandler.sendMessage(message);
                    });
                } else if (payType.equals("paypal")) {//PayPal
                    // price and currency go through as the page sent them in purchase.
                    BillingManager.payByPayPal(JrActionActivity.this, price, currency);
                }
                break;
            case ApiConstans.WEIXIN_ORDER://微信支付请求
                // Set before the payment app is opened, so onResume can open the result page on
                // return; the stored WeiXin success flag is reset to false for this order.
                payWeiXin = true;
                PreferenceUtils.saveWeiXinPaySuccess(getApplicationContext(), false);
                JSONObject wxOrderJson = apiResponseData.getRetinfo();
                DebugLog.d("wx order success ...wxOrderJson>>>" + wxOrderJson.toString());
                // With the app installed, the payment uses prepay_id; otherwise the order_no and
                // code_url fields drive a QR-code payment instead.
                if (BillingManager.isWXAppInstalledAndSupported(mContext)) {//已安装微信
                    String prepayId = wxOrderJson.optString("prepay_id");
                    BillingManager.payByWeiXin(mContext, prepayId);
                } else {//未安装微信
                    String orderId = wxOrderJson.optString("order_no");
                    String codeUrl = wxOrderJson.optString("code_url");
                    //二维码支付
                    BillingManager.payByQRCode(mContext, orderId, codeUrl);
                }
                break;
            case 27://payPal
                DebugLog.d("payPal server check response>>>" + apiResponseData.getFlag());
                // A flag of 1 counts as success: the stored PayPal order for orderStr is deleted,
                // user info is refreshed and the page steps back; any other flag only shows the
                // failure toast.
                if (apiResponseData.getFlag() == 1) {//payPal success
                    ToastUtils.showToast(mContext, (payMsg == null) ? getString(R.string.pay_sus) : payMsg, ToastUtils.LONG);
                    BillingManager.deletePayPalOrder(orderStr);
                    refreshAuthorInfo();
                    goBack();
                } else {//pay fail
                    ToastUtils.showToast(context, getString(R.string.pay_fail), ToastUtils.SHORT);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void error(ApiResponseData apiResponseData) {
        // Only WEIXIN_ORDER failures are reported: the page's pay button is re-enabled and a toast
        // shown; errors of other request types are ignored.
        switch (apiResponseData.getRquestType()) {
            case ApiConstans.WEIXIN_ORDER:
                jsToAndroid.openPaymentButton();
                ToastUtils.showToast(context, getString(R.string.pay_order_fail), ToastUtils.SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * JS to Android 打开支付页商品详情
     *
     * @param dataMap 商品数据
     */
    @Override
    public void purchase(String paytype, Map<String, String> dataMap) {
        // A guest is sent to login and this activity closes, so no payment state is stored.
        if (UserManager.newInstance().isGuest()) {//游客身份
            ToastUtils.showToast(context, context.getResources().getString(telvolia.kids_iread.R.string.please_login), ToastUtils.SHORT);
            LoginHelper.accountLogin(1, this);
            finish();
        } else {
            this.payType = paytype;
            pid = dataMap.get("pid");
            payMsg = dataMap.get("msg");
            price = dataMap.get("price");
            String productId = dataMap.get("id");
            currency = dataMap.get("currency");
            DebugLog.d("request order...payType>>>" + payType + " ...pid>>>" + pid + " ...payMsg>>>" + payMsg + " ...price>>>" + price + " ...payDesc>>>" + payDesc + " ...currency>>>" + currency);
            // Here the type is matched ignoring case and Alipay pays directly with the "id" entry;
            // other types first create an order, whose answer arrives in success as ORDER.
            if ("alipay".equalsIgnoreCase(paytype)) {//支付宝支付
                BillingManager.payByAlipay(this, productId, isPayVip, result -> {
                    DebugLog.d("onPayResult result>>> " + result);
                    Message message = new Message();
                    message.what = REQUEST_ALIPAY_RESULT;
                    message.obj = result;
                    mPermissionHandler.sendMessage(message);
                });
            } else {//其它支付请求
                // bookOriginalIds and isPayVip come from the base class; this activity receives
                // the order response.
                BillingManager.createOrder(productId, paytype, isPayVip, bookOriginalIds, this);
            }

        }
    }


    @Override
    public void payDetail(Map<String, String> params) {//请求微信支付
        // The "plat" entry must be present and numeric: requireNonNull throws on null and parseInt
        // throws on non-numeric text. Example: plat 5 without a usable WeiXin app shows the page's
        // alert and sends nothing.
        int plat = Integer.parseInt(Objects.requireNonNull(params.get("plat")));
        if (plat == 5 && !BillingManager.isWXAppInstalledAndSupported(mContext)) {//微信支付需已安装微信
            jsToAndroid.alertNoWechat();//提示用户没有安装微信
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("productId", params.get("productId"));
        requestMap.put("plat", plat);
        requestMap.put("num", params.get("num"));
        // The payType sent to the server is always "diybook", whatever the page passes.
        requestMap.put("payType", "diybook");
        requestMap.put("content", params.get("content"));
        // The answer comes back to success or error with request type WEIXIN_ORDER.
        ApiHelper.postHandler(ApiConstans.getWXOrderInfor(), requestMap, ApiConstans.WEIXIN_ORDER, this);
    }

    @Override
    public void sendRedirect(String payUrl, String payDesc, int nextWebType) {
        // webType is set before resetWebType so the bars match the new type before the new URL
        // loads.
        this.webType = nextWebType;
        this.payDesc = payDesc;
        resetWebType();
        WebViewUtils.loadUrlSafelyByHttps(mWvContent, payUrl);
    }

    /**
     * 刷新登录信息
     */
    public void refreshAuthorInfo() {
        // The purchase-success event is sent only when pid is non-empty; user info is refreshed in
        // either case.
        if (!TextUtils.isEmpty(pid))
            BaiduMtjUtils.onEvent(context, "PP_purchasesuccess", pid);
        //获取用户信息
        LoginHelper.getAuthorInfo(true);
    }

    /**
     * JS to Android 关闭当前activity
     */
    @Override
    public void activityFinish() {
        finish();
    }

    /**
     * JS to Android record 录音并上传
     *
     * @param upRelatePath 上传地址
     * @param maxTimeStr   最大录音时间
     */
    @Override
    public void recorder(String upRelatePath, String maxTimeStr) {
        this.upRelatePath = upRelatePath;
        // maxTimeStr must be a whole number of seconds, or parseInt throws before any recorder is
        // created.
        maxTime = Integer.parseInt(maxTimeStr);//s
        if (!TextUtils.isEmpty(upRelatePath)) {
            // Only the local copy loses its leading slash; the field keeps the original for the
            // upload.
            if (upRelatePath.startsWith("/")) {
                upRelatePath = upRelatePath.substring(1);
            }
            // A path with a ".." segment is dropped, so no segment of the local path refers to a
            // parent directory.
            if (hasParentSegment(upRelatePath)) {
                DebugLog.d("recorder invalid path:" + upRelatePath);
                return;
            }
            // Example: "a/b/c.mp3" gives localPathCut "a/b" and filename "c.mp3"; "c.mp3" has
            // index -1, so the cut is "" and the whole string is the filename.
            int index = upRelatePath.lastIndexOf("/");
            String localPathCut = index >= 0 ? upRelatePath.substring(0, index) : "";
            String filename = upRelatePath.substring(index + 1);
            String localPath = FileUtil.getJRRecordPath(localPathCut);
            localPathStr = localPath + File.separator + filename;
            DebugLog.d("localPathCut........." + localPathCut + "  filename:" + filename + "  localPathStr:" + localPathStr + " localPath:" + localPath);
            // The recorder is created before the permission request; recording itself starts only
            // in the permission callback.
            mp3Recorder = new Mp3Recorder(localPath, filename);
            //申请录音权限
            PermissionUIUtils.requestPermission(this, "申请录音权限", "开启录音权限才能使用录音功能",
                    "开启录音权限才能使用录音功能，请前往“设置-应用管理”，允许WaWaYay使用录音权限", "在设置－应用－TelvoLia－权限中开启录音权限，以正常使用WaWaYaYa录音功能",
                    granted -> startRecording(), Manifest.permission_group.MICROPHONE);
        }
    }

    private static boolean hasParentSegment(String path) {
        // Splits on both forward slash and backslash, so "a\..\b" is caught as well; an empty path
        // yields one empty segment and returns false.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) return true;
        }
        return false;
    }

    /**
     * Synchronized with stopRecording because the timer thread calls stopRecording while the UI
     * thread may call either method.
     */
    private synchronized void startRecording() {
        DebugLog.d("......start recording......");
        recLen = 0;
        mp3Recorder.startRecording(context);
        timeTimer = new Timer();
        timeTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks start at once and repeat every 1000 ms, with recLen incremented after the
                // check. Example: with maxTime 60 the check first passes at recLen 61, about 61
                // seconds after start, and that tick stops and uploads.
                if (recLen > maxTime) {//超过最大录音时间则停止并上传
                    DebugLog.d("...... stop record  ing......" + recLen);
                    stopRecording(true);
                } else {
                    DebugLog.d("...... record  ing......" + recLen);
                }
                recLen++;
            }
        };
        timeTimer.schedule(timeTask, 0, 1000);
    }

    /**
     * Called from the timer thread when time runs out, from stopRecordingMp3 and, with no upload,
     * from onBackPressed and onDestroy.
     */
    private synchronized void stopRecording(boolean needUpload) {
        // Only a running recording is uploaded, so a stop after the time limit has stopped it
        // uploads nothing again.
        boolean recording = timeTask != null;
        recLen = 0;
        if (mp3Recorder != null) mp3Recorder.stopRecording(false);
        // The task and timer are cancelled and both references are cleared, so a later call here
        // does nothing more than stop the recorder again.
        if (timeTask != null) {
            timeTask.cancel();
            if (timeTimer != null) timeTimer.cancel();
            timeTask = null;
            timeTimer = null;
        }
        if (needUpload && recording) {
            // Uploads the local file to upRelatePath as the page passed it, tagged UPLOAD_RECORD.
            uploadToUpYun(localPathStr, upRelatePath, IUploadCallBack.UPLOAD_RECORD);
        }
    }

    //JS to Android 停止录音
    @Override
    public void stopRecordingMp3() {
        // A stop requested by the page uploads the recording, unlike the stops on back press and
        // destroy.
        stopRecording(true);
    }

    //Js to Android 应用升级
    @Override
    public void updateApplication() {
        // With no connection the request is silently ignored.
        if (TDevice.isNetworkConnected(context)) checkUpdate();
    }

    //检测版本更新
    private void checkUpdate() {
        DebugLog.d("checkUpdate", "checkUpdate");
        // The update check is skipped entirely when shieldForClassFunction is true.
        if (ConfigManager.shieldForClassFunction(context)) return;
        ApiTelvolia.checkUpdateNew(new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                if (null != apiResponseData) {
                    VersionUpdateBean bean = JsonUtils.parseData(apiResponseData.getRetinfo().toString(), VersionUpdateBean.class);
                    mVersionUpdateDialog = new VersionUpdateDialog(JrActionActivity.this, R.style.TransParentDialogStyle);
                    // The dialog gets !isZh as its second argument and false as its third only
                    // when upgradeFlag is 3, true otherwise.
                    mVersionUpdateDialog.show(bean, !TDevice.isZh(context), (bean.getUpgradeFlag() == 3) ? false : true);
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
            }
        });
    }


    /**
     * JS to Android showOptions
     *
     * @param optionpParams 相机拍照参数
     */
    @Override
    public void showOptions(Map<String, String> optionpParams) {
        // Kept for later use: "fileName" names the uploaded album photo, and "action" and "link"
        // drive the reload in onEvent(ShelfEvent).
        this.paramsMap = optionpParams;
        DebugLog.d("showOptions>>>" + paramsMap.get("fileName"));
        // The soft keyboard is hidden first so the options dialog is not covered.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mWvContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the page's progress is only ended by an item: index 0
        // asks for the camera, 1 for the album, and 2 just hides the progress.
        builder.setCancelable(false);
        builder.setItems(telvolia.kids_iread.R.array.selectpic_options, (dialog, which) -> {
            if (which == 0) {//request camera permission
                requestTakePhotoPermission();
            } else if (which == 1) {//pick photo
                PermissionUIUtils.requestPermission(this, "申请访问相册权限", "开启相册权限才能上传图片",
                        "开启相册权限才能上传图片，请前往“设置-应用管理”，允许WaWaYay访问相册", "在设置－应用－TelvoLia－权限中开启相册权限，否则无法选择图片",
                        granted -> {
                            Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                            albumIntent.setType("image/*");
                            startActivityForResult(albumIntent, REQUEST_PICK_PICTURE);
                        },
                        Manifest.permission.READ_MEDIA_IMAGES);
            } else if (which == 2) {//do nothing for web response
                jsToAndroid.hideProgress();
            }
        });
        builder.show();
    }

    //请求拍照权限
    private void requestTakePhotoPermission() {
        //拍照上传获得摄像头权限
        PermissionUIUtils.requestPermission(JrActionActivity.this, "开启摄像头权限", "开启摄像头权限才能使用拍照功能",
                "开启摄像头权限才能使用拍照功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限", "在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用拍照功能",
                granted -> openCamera(), Manifest.permission_group.CAMERA);
    }

    //拍照上传
    private void openCamera() {
        // time and filepath are set before the camera starts; the camera writes to that file
        // through the FileProvider uri.
        time = System.currentTimeMillis();
        filepath = FileUtil.iniFilePath(time);
        DebugLog.d("--picPath PICTURE--" + filepath);
        File cameraFile = new File(filepath);
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriFromFile(context, cameraFile));
        startActivityForResult(intentCamera, REQUEST_TAKE_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.d("--picPath PICTURE--" + filepath);
        switch (requestCode) {
            case REQUEST_PICK_PICTURE://相册返回
                if (resultCode == RESULT_OK) {//选图成功
                    // The path is found in two steps: the uri's own path if it names an existing
                    // non-empty file, otherwise the MediaStore DATA column from a content query.
                    if (data.getData() != null) {
                        String filePath = "";
                        DebugLog.d("onActivityResult pick picture path >>> " + data.getData());
                        try {
                            Uri selectedImageUri = data.getData();
                            File temFile = new File(selectedImageUri.getPath());
                            if (temFile.isFile() && temFile.length() > 0) {
                                filePath = selectedImageUri.getPath();
                            } else {
                                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                                if (null != cursor) {
                                    try {
                                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                        cursor.moveToFirst();
                                        filePath = cursor.getString(columnIndex);
                                    } finally {
                                        // Closed in finally, so the cursor is released even if the
                                        // column lookup throws.
                                        cursor.close();
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(filePath)) {
                                DebugLog.d("picture path >>> " + filePath + "...post to server>>>");
                                File file = new File(filePath);
                                if (file.exists() && file.length() > 0) {
                                    // Example: fileName "avatar" uploads as "avatar.jpg", tagged
                                    // UPLOAD_PHOTO.
                                    uploadToUpYun(filePath, paramsMap.get("fileName") + ".jpg", IUploadCallBack.UPLOAD_PHOTO);
                                } else {
                                    ToastUtils.showToast(mContext, "文件不存在", ToastUtils.SHORT);
                                }
                            } else {
                                ToastUtils.showToast(mContext, "请重新选择照片", ToastUtils.SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception in the lookup or upload ends the page's progress
                            // display.
                            jsToAndroid.hideProgress();
                        }
                    }
                } else {//取消选图
                    jsToAndroid.hideProgress();
                }
                break;
            case REQUEST_TAKE_PHOTOS:
                if (resultCode == RESULT_OK) {//拍照上传成功
                    // After recreation filepath is empty, so it is rebuilt from the restored time,
                    // the same value openCamera used.
                    if (TextUtils.isEmpty(filepath)) {
                        filepath = FileUtil.iniFilePath(time);
                    }
                    // Only logs the returned uri; the photo is read from filepath, and any
                    // exception here, such as when the camera returns no data, is caught and
                    // ignored.
                    try {
                        Uri uri = data.getData();
                        File picFile = new File(uri.getPath());
                        DebugLog.d("--picpath PICTURE-picFile-" + picFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DebugLog.d("--picpath PICTURE--" + filepath);
                    dealPhotoForSamSung(filepath);
                } else {//取消拍照,告知web页面完成操作，不再显示loading
                    jsToAndroid.hideProgress();
                }
                break;
            case 1://PayPal callback
                if (resultCode == RESULT_OK) {//success
                    PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                    if (confirm != null) {
                        try {
                            // The confirmation JSON is indented by 4 spaces, both for the log and
                            // for the server validation.
                            DebugLog.d("payPal confirmInfo" + confirm.toJSONObject().toString(4));
                            ToastUtils.showToast(getApplicationContext(), context.getString(R.string.pay_receive_paypal), ToastUtils.LONG);
                            // Sent with orderStr from the earlier ORDER response; the server's
                            // answer comes back through this activity's success or error.
                            BillingManager.valPayPalOrder(confirm.toJSONObject().toString(4), orderStr, isPayVip, bookOriginalIds, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {//cancel
                    DebugLog.d("The user canceled.");
                } else if (resultCode == 2) {//error
                    DebugLog.d("An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
                }
                break;
        }
    }

    /**
     * 三星手机拍照返回照片旋转问题
     */
    private void dealPhotoForSamSung(String photoPath) {
        // Blank paths, missing files and undecodable images return early, so in those cases
        // postFile never runs.
        if (TextUtils.isEmpty(photoPath)) return;
        if (TextUtils.isEmpty(photoPath.trim())) return;
        File file = new File(photoPath);
        if (!file.exists()) return;
        // Only EXIF degrees 90, 180 and 270 rotate; any other value keeps an identity matrix, but
        // the bitmap is still recreated and saved.
        int degree = TDevice.getExifOrientation(photoPath);
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        DebugLog.d("--pic degree:-----" + degree);
        try {
            if (degree == 90) {
                matrix.postRotate(90);
            } else if (degree == 180) {
                matrix.postRotate(180);
            } else if (degree == 270) {
                matrix.postRotate(270);
            }
            // The true argument filters the bitmap while it is transformed.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The rotated bitmap is written back to photoPath, the file handed to the camera in
            // openCamera.
            saveFile(bitmap, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if rotation or saving threw, so the file on disk is posted in whatever state
        // it was left.
        postFile(photoPath);
        bitmap.recycle();
    }

    /**
     * Event
     */
    public void onEvent(ShelfEvent event) {
        // Reloads the page only when paramsMap's action is "login"; its link gets the common
        // parameters added before loading.
        if (event.eventType == ShelfEvent.payrefreshSetting) {
            if (null != paramsMap && TextUtils.equals("login", paramsMap.get("action"))) {
                String url = HttpUtils.pingUrl(paramsMap.get("link"), HttpUtils.getJrCommonParams());
                WebViewUtils.loadUrlSafelyByHttps(mWvContent, url);
            }
        }
    }

    public void onEvent(CloseEvent event) {
        // Only eventType 2 is handled; it refreshes user info and steps back or closes like a
        // completed payment.
        if (event.eventType == 2) {
            refreshAuthorInfo();
            goBack();
        }
    }

    @Override
    public void onBackPressed() {
        // Any back press stops recording without uploading.
        stopRecording(false);
        // With no network the activity closes at once instead of stepping back in web history.
        if (!TDevice.isNetworkConnected(context)) {//当前网络不可用
            finish();
        } else {
            if (mWvContent.canGoBack()) {
                goBack();
            } else {
                super.onBackPressed();
                // On API 27 and above the landscape orientation is requested again after the
                // default back handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    DebugLog.d("isLandscape:" + isLandscape);
                    if (isLandscape) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                }
            }
        }
    }

    /**
     * Steps back in WebView history when possible; returning from webType 13 restores type 12 and
     * its bars. With no history the activity finishes.
     */
    private void goBack() {
        if (null != mWvContent && mWvContent.canGoBack()) {
            mWvContent.goBack();
            if (webType == 13) {//账号页面返回后恢复页面类型
                webType = 12;
                resetWebType();
            }
        } else {
            activityFinish();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters first so no event reaches the activity while it is torn down, then stops
        // recording without upload.
        super.onDestroy();
        DebugLog.d("JrActionActivity onDestroy() >>> ");
        EventBus.getDefault().unregister(this);
        stopRecording(false);
        try {//移除并销毁WebView
            mWvContent.clearDisappearingChildren();
            // The WebView is taken out of its parent before destroy; any exception during teardown
            // is only printed.
            mRlWebWrapper.removeView(mWvContent);
            mWvContent.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty in this activity, so a launchPurchase call from the page does nothing here.
     */
    @Override
    public void launchPurchase(String productId, String itemType, String subscriptionPrice, String payMsg, boolean payPlan) {
    }

    @Override
    void setTitle(String loadedUrl) {
        DebugLog.d("title:" + loadedUrl + ",title:" + title);
        if (!TextUtils.isEmpty(loadedUrl) && null != mTvWebTitle) {//别的应用跳转进来，或者webView跳转
            if (loadedUrl.startsWith("http") || loadedUrl.endsWith(".html") || loadedUrl.contains("telvolia.")) {//链接不作为标题
                if (!TextUtils.isEmpty(title)) mTvWebTitle.setText(title);
                return;
            }
            mTvWebTitle.setText(loadedUrl);
        }
    }
}
