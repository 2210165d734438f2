/*
 * A WebView screen that serves as the native side of web pages: it sets its header from the web
 * type and answers page calls for payment, audio recording, photo upload, update checks and
 * redirects, reporting back through jsToAndroid. For payment, purchase either starts Alipay at
 * once or creates an order. The order reply in success launches Alipay or PayPal, the PayPal
 * result comes back in onActivityResult and is checked with the server, and Alipay results pass
 * through mPermissionHandler. Recording runs from recorder to startRecording, and a one-second
 * timer or the page ends it through stopRecording, which uploads the file. EventBus registration
 * in init is paired with unregister in onDestroy.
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
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alipay.sdk.pay.demo.PayResult;
import com.paypal.android.sdk.payments.PaymentActivity;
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
 * As ApiResponseJsonListener, success and error receive the replies of the requests that are given
 * this as listener: createOrder, postHandler and valPayPalOrder.
 */
public class JrTransActionActivity extends BaseWebViewActivity implements ApiResponseJsonListener {
	/**
	 * Absolute local path of the current recording, built in recorder and handed to the upload in
	 * stopRecording; empty until recorder has run with a path.
	 */
	private String localPathStr = "";
	/**
	 * The file path exactly as the page sent it, leading slash included, used as the upload
	 * target; it is stored before the path is validated.
	 */
	private String upRelatePath = "";
	//录音
	private int maxTime = 60;
	private Mp3Recorder mp3Recorder;
	/**
	 * Timer ticks since the recording started, one per second; reset to 0 by both startRecording
	 * and stopRecording.
	 */
	private int recLen = 0;
	private Timer timeTimer = null;
	/**
	 * Non-null only between startRecording and stopRecording, so stopRecording uses it to tell
	 * whether a recording is running.
	 */
	private TimerTask timeTask = null;

	/**
	 * Timestamp that openCamera turns into filepath; kept so onActivityResult can rebuild the same
	 * path if filepath is empty.
	 */
	private long time;
	private String filepath;
	private static final int REQUEST_PICK_PICTURE = 2000;
	private static final int REQUEST_TAKE_PHOTOS = 2001;
	/**
	 * Used as a Message.what for mPermissionHandler, not as an activity request code; PayPal
	 * results arrive under request code 1.
	 */
	private static final int REQUEST_ALIPAY_RESULT = 2003;

	/**
	 * Payment details copied from the page's parameters in purchase; payDesc is set by
	 * sendRedirect instead. Later callbacks read them.
	 */
	private String pid;
	private String price;
	private String currency;
	private String payMsg;
	private String payDesc;

	/**
	 * Order number from the ORDER reply, later used to validate and delete the PayPal order.
	 */
	private String orderStr;
	private String payType;

	private View mFlNormalStyle;
	private RelativeLayout mRlAccountStyle;
	private ImageView mIvAccountClose;
	private ImageView mIvBackPress;
	private ImageView mIvWebMenu;
	private ImageView mIvFullClose;
	private RelativeLayout mRlWebWrapper;

	/**
	 * Read from the "orientation" extra in init, false when absent, and used only on API O_MR1 and
	 * above.
	 */
	private boolean isLandscape;//返回时是否恢复横屏

	@Override
	protected void init(Bundle savedInstanceState) {
		// The base class runs first; the layout is set after it, and initView looks up views in
		// that layout.
		super.init(savedInstanceState);
		setContentView(telvolia.kids_iread.R.layout.activity_jr_trans_action);
		// Registration lets the two onEvent methods receive ShelfEvent and CloseEvent; onDestroy
		// unregisters.
		EventBus.getDefault().register(this);
		if (webType == 12) {//购买商品，统计事件
			baiduMtjHtmlEvent("PP_purchase", pid);
		}
		isLandscape = getIntent().getBooleanExtra("orientation", false);
	}

	@Override
	public void initView() {
		DebugLog.d("JrActionActivity initView() >>> ");

		mFlNormalStyle = findViewById(telvolia.kids_iread.R.id.flNormalStyle);
		mRlAccountStyle = findViewById(telvolia.kids_iread.R.id.rlAccountStyle);
		mIvAccountClose = findViewById(telvolia.kids_iread.R.id.ivAccountClose);
		mIvBackPress = findViewById(telvolia.kids_iread.R.id.iv_back);
		mIvBackPress.setBackgroundResource(telvolia.kids_iread.R.drawable.icon_jr_btn_close_white);
		mIvBackPress.setVisibility(View.VISIBLE);
		mTvWebTitle = findViewById(telvolia.kids_iread.R.id.tv_title);
		mTvWebTitle.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(title))
			mTvWebTitle.setText(title);

		mIvWebMenu = findViewById(telvolia.kids_iread.R.id.iv_trash);
		mIvWebMenu.setVisibility(View.GONE);

		mPbLoading = findViewById(telvolia.kids_iread.R.id.web_progress);
		mRlWebWrapper = findViewById(telvolia.kids_iread.R.id.rlWebWrapper);
		mWvContent = findViewById(telvolia.kids_iread.R.id.wvContent);

		mIvFullClose = findViewById(telvolia.kids_iread.R.id.ivFullWebClose);

		resetWebType();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			int flag = bundle.getInt("flag", 0);
			// With flag 3 the window and header keep their default colours; any other flag, or no
			// flag (0), applies them.
			if (flag != 3) {
				if (!TextUtils.isEmpty(bundle.getString("color"))) {
					mFlNormalStyle.setBackgroundColor(Color.parseColor(bundle.getString("color")));
					initWindows(Color.parseColor(bundle.getString("color")));
				} else {
					initWindows(getResources().getColor(telvolia.kids_iread.R.color.app_bg_color));
				}
			}
		}

		//功能屏蔽时禁用长按
		if (ConfigManager.shieldForClassFunction(context)) {
			// Returning true consumes the long press, so the WebView shows no default long-press
			// action.
			mWvContent.setOnLongClickListener(v -> true);
		}
	}

	/**
	 * Chooses which header is visible from webType: 13 shows the account header, 3 hides both
	 * headers and shows the full-screen close button, 5 and any other value show the normal
	 * header. Case 2 only sets the share icon and leaves visibility as it was. It also runs from
	 * sendRedirect and canGoBack when the type changes.
	 */
	private void resetWebType() {
		switch (webType) {
			case 13:
				//账号个人资料
				mFlNormalStyle.setVisibility(View.GONE);
				mRlAccountStyle.setVisibility(View.VISIBLE);
				break;
			case 2:
				//分享
				setNavigationIcon(telvolia.kids_iread.R.drawable.active_share_selector);
				break;
			case 3:
				//全屏
				mFlNormalStyle.setVisibility(View.GONE);
				mRlAccountStyle.setVisibility(View.GONE);
				mIvFullClose.setVisibility(View.VISIBLE);
				break;
			case 5:
				mFlNormalStyle.setVisibility(View.VISIBLE);
				mRlAccountStyle.setVisibility(View.GONE);
				mIvFullClose.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlWebWrapper.getLayoutParams();
				// A negative top margin pulls the web wrapper 5 pixels up under the header.
				params.topMargin = -5;
				mRlWebWrapper.setLayoutParams(params);
				break;
			default:
				mFlNormalStyle.setVisibility(View.VISIBLE);
				mRlAccountStyle.setVisibility(View.GONE);
				mIvFullClose.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	protected void setNavigationIcon(final int resId) {
		runOnUiThread(() -> {
			if (resId > 0) {
				//功能屏蔽或不允许分享时隐藏分享按钮
				if (resId == telvolia.kids_iread.R.drawable.active_share_selector && (ConfigManager.shieldForClassFunction(context) || !ConfigManager.showShare(context))) {
					mIvWebMenu.setVisibility(View.GONE);
					return;
				}
				mIvWebMenu.setVisibility(View.VISIBLE);
				mIvWebMenu.setBackgroundResource(resId);
			} else {
				mIvWebMenu.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The adapter and list exist only after showPopWindow has run once; before that initMenuList
	 * just stores the titles.
	 */
	private MenuAdapter exploreAdapter;
	private ListView rvExploreGroup;
	private PopupWindow mPopWindow;
	/**
	 * Index of the last chosen menu item, 0 at start; position 0 is never passed to
	 * setSelectedPosition on rebinding.
	 */
	private int currentPosition;
	private List<TitleBar> titleList;

	@Override
	protected void initMenuList(List<TitleBar> titleBarList, int position) {
		// A null or empty list is ignored. When the popup has not been built yet the list is only
		// stored, and showPopWindow binds it later.
		if (titleBarList != null && titleBarList.size() > 0) {
			titleList = titleBarList;
			if (exploreAdapter == null) return;
			exploreAdapter.setData(titleBarList);
			rvExploreGroup.setAdapter(exploreAdapter);
			exploreAdapter.notifyDataSetChanged();
			if (position > 0) {
				exploreAdapter.setSelectedPosition(position);
			}
		}
	}

	@Override
	public void setListener() {
		mIvBackPress.setOnClickListener(this);
		mIvFullClose.setOnClickListener(this);
		mIvWebMenu.setOnClickListener(this);
		mIvAccountClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The three close buttons all finish the screen. iv_trash serves as both menu and share
		// button, and isMenu from the base class picks which.
		switch (v.getId()) {
			case telvolia.kids_iread.R.id.ivFullWebClose://全屏
			case telvolia.kids_iread.R.id.iv_back://顶部导航栏返回按钮
			case telvolia.kids_iread.R.id.ivAccountClose: //个人中心
				finish();
				break;
			//分享
			case telvolia.kids_iread.R.id.iv_trash:
				if (isMenu) {
					showPopWindow();
				} else {
					shareActive();
				}
				break;
		}
	}

	private void showPopWindow() {
		// Builds a new popup and adapter on every call, replacing the earlier references, and
		// binds the stored titles and selection if there are any.
		View popView = LayoutInflater.from(context).inflate(telvolia.kids_iread.R.layout.explore_popwindow, null);
		float shelfPopWidth = getResources().getDimension(R.dimen.shelf_more_pop_width);
		mPopWindow = new PopupWindow(popView, (int) shelfPopWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		rvExploreGroup = popView.findViewById(telvolia.kids_iread.R.id.recy_exlore_pop);

		exploreAdapter = new MenuAdapter(context, TDevice.isZh(mContext));
		if (titleList != null) {
			exploreAdapter.setData(titleList);
			if (currentPosition > 0) exploreAdapter.setSelectedPosition(currentPosition);
		}
		rvExploreGroup.setAdapter(exploreAdapter);
		rvExploreGroup.setItemsCanFocus(false);
		rvExploreGroup.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		rvExploreGroup.setOnItemClickListener((parent, view, position, id) -> {
			exploreAdapter.setSelectedPosition(position);
			exploreAdapter.notifyDataSetInvalidated();
			// A URL loads only when a different item is chosen. On first open currentPosition is
			// 0, so tapping item 0 just dismisses; tapping item 2 loads
			// titleList.get(2).getValue() and stores 2.
			if (currentPosition != position) {
				currentPosition = position;
				if (titleList != null && titleList.size() > 0) {
					String titleUrl = titleList.get(position).getValue();
					WebViewUtils.loadUrlSafelyByHttps(mWvContent, titleUrl);
				}
			}
			mPopWindow.dismiss();
		});
		// With a background drawable set and outside touches enabled, a tap outside the popup
		// dismisses it.
		mPopWindow.setTouchable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(getDrawable(telvolia.kids_iread.R.drawable.shelf_more_pop));
		mPopWindow.setFocusable(true);
		mPopWindow.update();
		mPopWindow.showAtLocation(mIvWebMenu, Gravity.TOP | Gravity.END, context.getResources().getDimensionPixelSize(telvolia.kids_iread.R.dimen.titlebar_menu_x),
				context.getResources().getDimensionPixelSize(telvolia.kids_iread.R.dimen.titlebar_menu_y));
	}

	/**
	 * Set when a WeChat order is placed and read in onResume, so that on return from payment the
	 * result page opens once and the flag is cleared.
	 */
	private boolean payWeiXin = false;

	@Override
	protected void onPause() {
		super.onPause();
		DebugLog.d("JrActionActivity onPause() >>> ");
		isActivityOnPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugLog.d("JrActionActivity onResume() >>> ");
		isActivityOnPause = false;

		//分享完成后回调js
		if (PreferenceUtils.getSharePhoto(context) == 1) {
			if (jsToAndroid != null)
				jsToAndroid.finishCallback();
			PreferenceUtils.saveSharePhoto(context, 0);
		}
		if (payWeiXin) {
			payWeiXin = false;
			jsToAndroid.openPaymentResultPage();
		}
	}

	@Override
	public void success(ApiResponseData responseData) {

		switch (responseData.getRquestType()) {
			case ApiConstans.WEIXIN_ORDER: //微信支付
				payWeiXin = true;
				PreferenceUtils.saveWeiXinPaySuccess(getApplicationContext(), false);
				JSONObject wxOrderJson = responseData.getRetinfo();
				DebugLog.d("wx order success ..." + "wxOrderJson>>>" + wxOrderJson.toString());
				if (BillingManager.isWXAppInstalledAndSupported(mContext)) {
					String wxPrepayId = wxOrderJson.optString("prepay_id");
					BillingManager.payByWeiXin(mContext, wxPrepayId);
				} else {
					final String orderNo = wxOrderJson.optString("order_no");
					final String codeUrl = wxOrderJson.optString("code_url");
					BillingManager.payByQRCode(mContext, orderNo, codeUrl);
				}
				break;
			case ApiConstans.ORDER:
				orderStr = responseData.getRetinfo().optString("orderno");
				DebugLog.d("order success orderStr:" + orderStr);
				if (payType.equals("alipay")) {
					// The raw result string is posted to mPermissionHandler, whose handleMessage
					// runs on the main thread because the handler is built with the activity.
					BillingManager.payByAlipay(this, pid, isPayVip, result -> {
						DebugLog.d("onPayResult result>>> " + result);
						Message msg = new Message();
						msg.what = REQUEST_ALIPAY_RESULT;
						msg.obj = result;
						mPermissionHandler.sendMessage(msg);
					});
				} else if (payType.equals("paypal")) {
					BillingManager.payByPayPal(this, price, currency);
				}
				break;
			case 27:
				DebugLog.d("payPal server check response>>>" + responseData.getFlag());
				if (responseData.getFlag() == 1) {
					// Without a "msg" parameter from the page, the default pay_sus text is shown.
					ToastUtils.showToast(mContext, payMsg == null ? getString(R.string.pay_sus) : payMsg, ToastUtils.LONG);
					BillingManager.deletePayPalOrder(orderStr);
					refreshAuthorInfo();
					canGoBack();
				} else {
					ToastUtils.showToast(context, getString(R.string.pay_fail), ToastUtils.SHORT);
				}
				break;
			default:
		}
	}

	@Override
	public void error(ApiResponseData responseData) {

		switch (responseData.getRquestType()) {
			case ApiConstans.WEIXIN_ORDER: //微信支付
				jsToAndroid.openPaymentButton();
				ToastUtils.showToast(context, getString(R.string.pay_order_fail), ToastUtils.SHORT);
				break;
			default:
		}
	}

	@Override
	public void purchase(String payType, Map<String, String> params) {
		// Guests are sent to login and this screen closes, so no order is made.
		if (UserManager.newInstance().isGuest()) {
			ToastUtils.showToast(context, context.getResources().getString(telvolia.kids_iread.R.string.please_login), ToastUtils.SHORT);
			LoginHelper.accountLogin(1, this);
			finish();
			return;
		}

		this.payType = payType;
		pid = params.get("pid");
		payMsg = params.get("msg");
		price = params.get("price");
		String payId = params.get("id");
		currency = params.get("currency");
		DebugLog.d("request order..." + "payType>>>" + payType + " ..." + "pid>>>" + pid + " ..." +
				"payMsg>>>" + payMsg + " ..." + "price>>>" + price + " ..." +
				"payDesc>>>" + payDesc + " ..." + "currency>>>" + currency);
		// Alipay is matched case-insensitively and pays at once with the "id" parameter, skipping
		// the ORDER step; any other type creates an order whose reply comes back to success, where
		// the ORDER branch uses pid.
		if ("alipay".equalsIgnoreCase(payType)) {
			BillingManager.payByAlipay(this, payId, isPayVip, result -> {
				DebugLog.d("onPayResult result>>> " + result);
				Message msg = new Message();
				msg.what = REQUEST_ALIPAY_RESULT;
				msg.obj = result;
				mPermissionHandler.sendMessage(msg);
			});
		} else {
			BillingManager.createOrder(payId, payType, isPayVip, bookOriginalIds, this);
		}
	}

	@Override
	public void payDetail(Map<String, String> params) {
		//下单数据发送给服务器处理
		int plat = Integer.parseInt(Objects.requireNonNull(params.get("plat")));
		// Platform 5 needs WeChat; without it the page shows its own alert and no order is posted.
		if (plat == 5 && !BillingManager.isWXAppInstalledAndSupported(mContext)) {
			jsToAndroid.alertNoWechat();
			return;
		}

		Map<String, Object> orderParams = new HashMap<>();
		orderParams.put("productId", params.get("productId"));
		orderParams.put("plat", plat);
		orderParams.put("num", params.get("num"));
		// The pay type is fixed to "diybook" whatever the page sends; the reply reaches success or
		// error as WEIXIN_ORDER.
		orderParams.put("payType", "diybook");
		orderParams.put("content", params.get("content"));

		ApiHelper.postHandler(ApiConstans.getWXOrderInfor(), orderParams, ApiConstans.WEIXIN_ORDER, this);
	}

	@Override
	public void sendRedirect(String url, String action, int type) {
		// The type is set before resetWebType so the header matches the page about to load; action
		// is kept as payDesc.
		this.webType = type;
		this.payDesc = action;
		resetWebType();

		WebViewUtils.loadUrlSafelyByHttps(mWvContent, url);
	}

	public void refreshAuthorInfo() {
		// The purchase-success event is logged only when a pid is known from purchase.
		if (!TextUtils.isEmpty(pid)) {
			BaiduMtjUtils.onEvent(context, "PP_purchasesuccess", pid);
		}
		LoginHelper.getAuthorInfo(true);
	}

	/**
	 * js请求关闭页面
	 */
	@Override
	public void activityFinish() {
		JrTransActionActivity.this.finish();
	}

	@Override
	public void launchPurchase(String param1, String param2, String param3, String param4, boolean param5) {

	}

	@Override
	public void recorder(String filePath, String time) {
		upRelatePath = filePath;
		maxTime = Integer.parseInt(time);
		//获取本地录音绝对路径
		if (!TextUtils.isEmpty(filePath)) {
			if (filePath.startsWith("/")) {
				filePath = filePath.substring(1);
			}
			for (String segment : filePath.split("/")) {
				if ("..".equals(segment)) {
					DebugLog.d("recorder invalid filePath:" + filePath);
					return;
				}
			}
			int lastIndex = filePath.lastIndexOf("/");
			String localPathCut = lastIndex >= 0 ? filePath.substring(0, lastIndex) : "";
			String filename = filePath.substring(lastIndex + 1);
			String localPath = FileUtil.getJRRecordPath(localPathCut);
			localPathStr = localPath + File.separator + filename;
			DebugLog.d("localPathCut........." + localPathCut + "  filename:" + filename + "  localPathStr:" + localPathStr + " localPath:"+localPath);
			mp3Recorder = new Mp3Recorder(localPath, filename);
			// Recording begins only from the callback passed to requestPermission, not straight
			// after this call.
			PermissionUIUtils.requestPermission(this ,  "申请录音权限", "开启录音权限才能使用录音功能",
					"开启录音权限才能使用录音功能，请前往“设置-应用管理”，允许WaWaYay使用录音权限",
					"在设置－应用－TelvoLia－权限中开启录音权限，以正常使用WaWaYaYa录音功能",
					granted -> startRecording() , Manifest.permission_group.MICROPHONE);
		}
	}

	/**
	 * 开始录音
	 */
	private synchronized void startRecording() {
		DebugLog.d("......start recording......");
		recLen = 0;
		mp3Recorder.startRecording(context);

		timeTimer = new Timer();
		timeTask = new TimerTask() {
			@Override
			public void run() {
				if (recLen > maxTime) {
					DebugLog.d("...... stop record  ing......" + recLen);
					// Runs on the Timer's own thread and uploads the file because true is passed.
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
	 * 停止录音并上传
	 */
	@Override
	public void stopRecordingMp3() {
		stopRecording(true);
	}

	/**
	 * Every step is guarded, so this can run when nothing is recording; onBackPressed calls it
	 * with false to stop without uploading. Only a running recording is uploaded, so a stop after
	 * the time limit has stopped it uploads nothing again. recLen is reset so a later
	 * startRecording counts from zero.
	 */
	private synchronized void stopRecording(boolean upload) {
		// Read before timeTask is cleared below, since afterwards it is always null.
		boolean recording = timeTask != null;
		recLen = 0;
		if (mp3Recorder != null) {
			mp3Recorder.stopRecording(false);
		}
		if (null != timeTask) {
			timeTask.cancel();
			timeTask = null;
			if (timeTimer != null) {
				// Cancelling the Timer ends its background thread; cancelling the task alone would
				// leave it.
				timeTimer.cancel();
			}
			timeTimer = null;
		}
		if (upload && recording) {
			uploadToUpYun(localPathStr, upRelatePath, IUploadCallBack.UPLOAD_RECORD);
		}
	}

	@Override
	public void updateApplication() {
		if (TDevice.isNetworkConnected(context)) {
			//获取升级信息
			checkUpdate();
		}
	}

	private VersionUpdateDialog mVersionUpdateDialog;

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		DebugLog.d("checkUpdate", "checkUpdate");
		//功能屏蔽时不检查更新
		if (ConfigManager.shieldForClassFunction(context)) {
			return;
		}
		ApiTelvolia.checkUpdateNew(new ApiResponseJsonListener() {
			@Override
			public void success(ApiResponseData response) {
				if (response != null) {
					VersionUpdateBean newData = JsonUtils.parseData(response.getRetinfo().toString(), VersionUpdateBean.class);
					mVersionUpdateDialog = new VersionUpdateDialog(JrTransActionActivity.this, R.style.TransParentDialogStyle);
					//0-不升级、1-有升级、2-重要升级、3-强制性升级
					mVersionUpdateDialog.show(newData, !TDevice.isZh(context), newData.getUpgradeFlag() != 3);
				}
			}

			@Override
			public void error(ApiResponseData responseData) {
			}
		});
	}

	@Override
	public void showOptions(Map<String, String> params) {
		this.paramsMap = params;
		DebugLog.d("showOptions>>>" + params.get("fileName"));
		InputMethodManager inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethod != null)
			inputMethod.hideSoftInputFromWindow(mWvContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must pick an item; indices 0, 1 and 2 follow the order of
		// selectpic_options, and only 2 hides the page's progress.
		builder.setCancelable(false);
		builder.setItems(telvolia.kids_iread.R.array.selectpic_options, (dialog, which) -> {
			if (which == 0) {//拍摄一张照片
				requestTakePhotoPermission();
			} else if (which == 1) {//从相册获取图片
				PermissionUIUtils.requestPermission(JrTransActionActivity.this, "申请访问相册权限", "开启相册权限才能上传图片", "开启相册权限才能上传图片，请前往“设置-应用管理”，允许WaWaYay访问相册",
						"在设置－应用－TelvoLia－权限中开启相册权限，否则无法选择图片", granted -> {
							Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
							pickIntent.setType("image/*");
							startActivityForResult(pickIntent, REQUEST_PICK_PICTURE);
						}, Manifest.permission.READ_MEDIA_IMAGES);
			} else if (which == 2) {//取消
				jsToAndroid.hideProgress();
			}
		});
		builder.show();
	}

	private void requestTakePhotoPermission() {
		PermissionUIUtils.requestPermission(this, "开启摄像头权限", "开启摄像头权限才能使用拍照功能", "开启摄像头权限才能使用拍照功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限",
				"在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用拍照功能", granted -> openCamera(), Manifest.permission_group.CAMERA);
	}

	/**
	 * Builds the output file from the current time and passes it through FileProvider so the
	 * camera writes there; time and filepath are kept for onActivityResult.
	 */
	private void openCamera() {
		time = System.currentTimeMillis();
		filepath = FileUtil.iniFilePath(time);
		File cameraFile = new File(filepath);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriFromFile(context, cameraFile));
		startActivityForResult(intent, REQUEST_TAKE_PHOTOS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		DebugLog.d("onActivityResult()...requestCode>>>" + requestCode);
		String postImage = "";
		switch (requestCode) {
			case REQUEST_PICK_PICTURE:
				if (resultCode == RESULT_OK) {
					// A result with no data Uri does nothing.
					if (intent.getData() != null) {
						DebugLog.d("onActivityResult pick picture path >>> " + intent.getData());
						try {
							Uri originalUri = intent.getData();
							File originalFile = new File(originalUri.getPath());
							//出现文件大小为0的特殊处理
							if (originalFile.isFile() && originalFile.length() > 0) {
								String path = originalUri.getPath();
								postImage = path;
							} else {
								String[] proj = {MediaStore.Images.Media.DATA};
								Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
								if (cursor != null) {
									try {
										int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
										cursor.moveToFirst();
										postImage = cursor.getString(column_index);
									} finally {
										cursor.close();
									}
								}
							}
							if (!TextUtils.isEmpty(postImage)) {
								DebugLog.d("picture path >>> " + postImage + "...post to server>>>");
								File file = new File(postImage);
								if (file.exists() && file.length() > 0) {
									uploadToUpYun(postImage, paramsMap.get("fileName") + ".jpg", IUploadCallBack.UPLOAD_PHOTO);
								} else {
									ToastUtils.showToast(mContext, "文件不存在", ToastUtils.SHORT);
								}
							} else {
								ToastUtils.showToast(mContext, "请重新选择照片", ToastUtils.SHORT);
							}

						} catch (Exception e) {
							e.printStackTrace();
							jsToAndroid.hideProgress();
						}
					}
				} else {
					jsToAndroid.hideProgress();
				}

				break;
			case REQUEST_TAKE_PHOTOS:
				if (resultCode == RESULT_OK) { // 拍摄照片
					// Rebuilding from time gives the same path openCamera used, because both call
					// iniFilePath with the same timestamp.
					if (TextUtils.isEmpty(filepath)) {//部分手机路劲为空，进行特殊处理
						filepath = FileUtil.iniFilePath(time);
					}
					DebugLog.d("--picpath PICTURE--" + filepath);
					final String finalPostImage = filepath;
					dealPhotoForSamSung(finalPostImage);
				} else {
					jsToAndroid.hideProgress();
				}
				break;
			case 1://paypal支付返回
				if (resultCode == RESULT_OK) {
					PaymentConfirmation paymentConfirmation = intent.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
					if (paymentConfirmation != null) {
						try {
							DebugLog.d("payPal confirmInfo" + paymentConfirmation.toJSONObject().toString(4));
							ToastUtils.showToast(getApplicationContext(), context.getString(R.string.pay_receive_paypal), ToastUtils.LONG);
							//向服务端验证
							String paymentId = paymentConfirmation.toJSONObject().toString(4);
							BillingManager.valPayPalOrder(paymentId, orderStr, isPayVip, bookOriginalIds, this);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else if (resultCode == RESULT_CANCELED) {
					DebugLog.d("The user canceled.");
				} else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
					DebugLog.d("An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
				}
				break;
			default:
		}
	}

	/**
	 * 按EXIF方向旋转照片，保存后上传
	 */
	private void dealPhotoForSamSung(String picpath) {
		// A blank path returns before anything is posted. Any EXIF degree other than 90, 180 or
		// 270 leaves the matrix as identity, so createBitmap copies the picture unrotated.
		if (TextUtils.isEmpty(picpath.trim())) {
			return;
		}
		int degree = TDevice.getExifOrientation(picpath);
		Bitmap rotaBitmap = BitmapFactory.decodeFile(picpath);
		DebugLog.d("--pic degree:-----" + degree);
		try {
			DebugLog.d("--picpath PICTURE-- 1----" + rotaBitmap.getWidth() + "------" + rotaBitmap.getHeight());
			Matrix matrix = new Matrix();
			if (degree == 90) {
				matrix.postRotate(90);
			} else if (degree == 180) {
				matrix.postRotate(180);
			} else if (degree == 270) {
				matrix.postRotate(270);
			}
			rotaBitmap = Bitmap.createBitmap(rotaBitmap, 0, 0, rotaBitmap.getWidth(), rotaBitmap.getHeight(), matrix, true);
			DebugLog.d("--picpath PICTURE--2-----" + rotaBitmap.getWidth() + "------" + rotaBitmap.getHeight());
			// The rotated image overwrites picpath, the file handed to the camera in openCamera,
			// before postFile sends it. If decoding fails, the exception is caught and the
			// unrotated file is still posted.
			saveFile(rotaBitmap, new File(picpath));

		} catch (Exception e) {
			e.printStackTrace();
		}
		postFile(picpath);

		// The bitmap is no longer needed once postFile has the path, so it is freed here.
		if (rotaBitmap != null) {
			rotaBitmap.recycle();
		}
	}

	@Override
	protected boolean needFitNotch() {
		return false;
	}

	/**
	 * Handles Alipay results on the main thread. Status "9000" is treated as success (toast,
	 * account refresh, leave the page), "8000" shows the pay_ing message and any other value shows
	 * pay_fail.
	 */
	private final Handler mPermissionHandler = new Handler() {
		// 支付宝支付结果 handler
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == REQUEST_ALIPAY_RESULT) {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				DebugLog.d("resultInfo....." + resultInfo + " resultStatus......" + resultStatus);
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtils.showToast(mContext, payMsg == null ? getString(R.string.pay_sus) : payMsg,
							ToastUtils.LONG);
					refreshAuthorInfo();
					canGoBack();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtils.showToast(mContext, getString(R.string.pay_ing), ToastUtils.SHORT);
				} else {
					ToastUtils.showToast(mContext, getString(R.string.pay_fail), ToastUtils.SHORT);
				}
			}
		}
	};

	/**
	 * 登录后重新加载页面
	 */
	public void onEvent(ShelfEvent event) {
		// Reloads only when the last showOptions parameters asked for login; pingUrl joins the
		// given link with the common parameters before loading it.
		if (event.eventType == ShelfEvent.payrefreshSetting && paramsMap != null && TextUtils.equals(paramsMap.get("action"), "login")) {
			String webUrl = HttpUtils.pingUrl(paramsMap.get("link"), HttpUtils.getJrCommonParams());
			WebViewUtils.loadUrlSafelyByHttps(mWvContent, webUrl);
		}
	}

	public void onEvent(CloseEvent event) {
		//购买成功之后
		if (event.eventType == 2) {
			refreshAuthorInfo();
			canGoBack();
		}
	}

	/**
	 * 重写返回
	 */
	@Override
	public void onBackPressed() {
		stopRecording(false);
		if (!TDevice.isNetworkConnected(context)) {
			finish();
		} else {
			if (mIvFullClose.getVisibility() == View.VISIBLE) {
				super.onBackPressed();
			} else {
				//回退网页
				if (mWvContent.canGoBack()) {
					canGoBack();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
						DebugLog.d("isLandscape:" + isLandscape);
						if (isLandscape) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					}
				} else {
					super.onBackPressed();
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
						DebugLog.d("isLandscape:" + isLandscape);
						if (isLandscape) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					}
				}
			}
		}
	}

	/**
	 * Resets the cache mode to LOAD_DEFAULT before going back. When the account header (type 13)
	 * is showing, the type becomes 12 and the normal header returns. With no history the screen
	 * finishes.
	 */
	private void canGoBack() {
		if (mWvContent != null && mWvContent.canGoBack()) {
			mWvContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			mWvContent.goBack();
			if (webType == 13) {
				webType = 12;
				resetWebType();
			}
		} else {
			activityFinish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLog.d("JrActionActivity onDestroy() >>> ");
		EventBus.getDefault().unregister(this);
		stopRecording(false);
		//避免内存泄漏
		try {
			mWvContent.clearDisappearingChildren();
			mRlWebWrapper.removeView(mWvContent);
			mWvContent.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	void setTitle(String webTitle) {
		DebugLog.d("title:" + webTitle);
		if (mTvWebTitle != null && !TextUtils.isEmpty(webTitle)) {
			//网页标题为链接时使用传入的标题
			if (webTitle.startsWith("http")) {
				if (!TextUtils.isEmpty(title)) {
					mTvWebTitle.setText(title);
				}
			} else {
				mTvWebTitle.setText(webTitle);
			}
		}
	}
}
