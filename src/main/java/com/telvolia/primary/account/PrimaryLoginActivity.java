/*
 * Runs a login screen with three ways in: a QR code scanned on another device, a typed account and
 * password, and a guest login. In QR mode the presenter returns a token, which is put into a URL,
 * drawn as a bitmap and then polled through a Handler message. qrCodeStatus records which QR panel
 * is showing. The account, QR and guest paths all end in toLoginJr, whose presenter callback
 * loginJrSuccess requests config and then opens the home screen. Phone binding and pending account
 * deregistration can pause that path; onActivityResult or cancelUnregisterSuccess resumes it.
 */
package com.telvolia.primary.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fennolor.accountsdk.AccountUtils;
import com.fennolor.accountsdk.net.account.AnonProtocol;
import com.fennolor.accountsdk.net.account.GetUserInfoProtocol;
import com.fennolor.util.PreferenceUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvolia.AppManager;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.DeRegAcctBean;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.account.usage.UsageStatisticsUtils;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.business.bean.ConfigCacheBean;
import com.telvolia.business.privacy.ConfigCacheRequest;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.base.SuperActivity;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.bean.QrCodeLoginBean;
import com.telvolia.third.UserLoginUtils;
import com.telvolia.tv.TvHomeActivity;
import com.telvolia.ui.dialog.ProgressDialogUtils;

import java.util.Hashtable;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityLoginPrimaryBinding;

/**
 * 低幼版登录页面
 */
public class PrimaryLoginActivity extends SuperActivity<PrimaryLoginIView,PrimaryLoginPresenter> implements
        PrimaryLoginIView {

    /**
     * Request code for the bind-phone screen; onActivityResult matches it to resume login or
     * dismiss the progress dialog.
     */
    private static final int CODE_BIND_PHONE = 101;
    /**
     * Message that runs one more scan-result query; queryScanResult removes queued copies first,
     * so only one poll chain stays pending.
     */
    private static final int MSG_SCAN_RESULT = 102;
    private ActivityLoginPrimaryBinding mBinding;
    /**
     * Created on first use and reused for later deregistration prompts.
     */
    private UnregisterDialog unRegisterDialog;
    /**
     * Token for the QR code now on screen; it goes into the QR URL and is sent with every poll.
     */
    private String loginToken;
    /**
     * Scan result kept while the deregistration dialog is open, so cancelUnregisterSuccess can
     * continue with its user id and token; login() clears it so an account login never reuses an
     * old scan.
     */
    private QrCodeLoginBean mLoginBean;
    /**
     * Set to 1 in loadQrCodeView, 2 in showQrCode, 3 in showQrCodeExpiredUI and 4 in
     * showWaitingAuthor; switching tabs reads 3 and 4 to restore the right panel.
     */
    private int qrCodeStatus = 0;//二维码的状态 0 未显示 1 加载中 2 正常  3已过期 4 等待授权
    /**
     * Holds R.id.tv_scan or R.id.tv_account even when the tab icon was tapped; polling reschedules
     * only while it equals tv_scan.
     */
    private int currentIndex;


    /**
     * Inflates the view binding; mBinding is set here and every other method uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.hideBottomUIMenu(this);
        mBinding = ActivityLoginPrimaryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @Override
    protected PrimaryLoginPresenter createPresenter() {
        return new PrimaryLoginPresenter();
    }

    /**
     * Starts in scan mode with the loading panel visible and asks for the first QR code. The back
     * button shows only when the launching intent carries showBackIcon=true, and the guest entry
     * is hidden when CommonUtils.isXZYYD() is true.
     */
    @Override
    protected void initData() {
        if(CommonUtils.isXZYYD()){
            //行知云游版本没有游客登录
            mBinding.tvGuest.setVisibility(View.GONE);
        }
        // Only the id is stored; changeTvAccountUI(false) is not called, so the account tab keeps
        // its layout styling at first.
        currentIndex = R.id.tv_scan;//默认扫码登录
        //二维码加载中
        mBinding.llLoadingQrCode.setVisibility(View.VISIBLE);
        if (getIntent().getBooleanExtra("showBackIcon", false)) {
            mBinding.llBack.setVisibility(View.VISIBLE);
        } else {
            mBinding.llBack.setVisibility(View.GONE);
        }
        changeTvScanUI(true);
        loadQrCodeView();
    }

    /**
     * The text and the icon of each tab share one case in onClick, so both act as the same button.
     */
    @Override
    protected void initView() {
        mBinding.tvScan.setOnClickListener(this::onClick);
        mBinding.ivScan.setOnClickListener(this::onClick);
        mBinding.tvAccount.setOnClickListener(this::onClick);
        mBinding.ivAccount.setOnClickListener(this::onClick);
        mBinding.ivLoginDelete.setOnClickListener(this::onClick);
        mBinding.tvUserLogin.setOnClickListener(this::onClick);
        mBinding.tvLoginForget.setOnClickListener(this::onClick);
        mBinding.tvRegister.setOnClickListener(this::onClick);
        mBinding.llExpired.setOnClickListener(this::onClick);
        mBinding.tvGuest.setOnClickListener(this::onClick);
        mBinding.llBack.setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_scan:
            case R.id.tv_scan:
                //点击切换为二维码登录
                DebugLog.d("扫码登录");
                // The background redraw runs before the early return, so it also happens when the
                // selected tab is tapped again.
                mBinding.circleBgView.postInvalidate();
                // Tapping the tab that is already selected returns here, which keeps a second poll
                // from being scheduled.
                if(currentIndex==R.id.tv_scan)return;
                currentIndex = R.id.tv_scan;
                changeTvScanUI(true);
                changeTvAccountUI(false);
                mBinding.ivQrCode.setVisibility(View.VISIBLE);
                mBinding.clLogin.setVisibility(View.INVISIBLE);
                //显示二维码过期
                mBinding.llExpired.setVisibility(qrCodeStatus == 3 ? View.VISIBLE : View.GONE);
                //显示等待授权
                mBinding.llWaitForAuthor.setVisibility(qrCodeStatus == 4 ? View.VISIBLE : View.GONE);
                // If a scan was already waiting for authorization, this sets the waiting hint text
                // again after the tab switch.
                if (qrCodeStatus == 4) {
                    showWaitingAuthor();
                }
                // Polling stopped when the account tab was chosen, so it restarts 2 seconds after
                // switching back.
                mHandler.sendEmptyMessageDelayed(MSG_SCAN_RESULT, 2000);
                break;
            case R.id.iv_account:
            case R.id.tv_account:
                //点击切换为账号登录
                DebugLog.d("账号登录");
                mBinding.circleBgView.postInvalidate();
                if(currentIndex==R.id.tv_account)return;
                currentIndex = R.id.tv_account;
                changeTvScanUI(false);
                changeTvAccountUI(true);
                // Hides the QR image and its waiting and expired overlays so only the account form
                // is visible.
                mBinding.ivQrCode.setVisibility(View.GONE);
                mBinding.llWaitForAuthor.setVisibility(View.GONE);
                mBinding.clLogin.setVisibility(View.VISIBLE);
                //隐藏二维码过期
                mBinding.llExpired.setVisibility(View.GONE);
                //停止查询扫码结果
                mHandler.removeMessages(MSG_SCAN_RESULT);
                break;
            case R.id.iv_login_delete:
                //清空输入框
                mBinding.etUserName.setText("");
                break;
            case R.id.tv_user_login:
                //用户登录
                DebugLog.d("登录");
                login();
                break;
            case R.id.tv_login_forget:
                //忘记密码
                DebugLog.d("忘记密码");
                toForgetPwd();
                break;
            case R.id.tv_register:
                //注册
                DebugLog.d("注册");
                toRegister();
                break;
            case R.id.ll_expired:
                //点击重新加载二维码
                if (qrCodeStatus == 3) {
                    loadQrCodeView();
                }
                break;
            case R.id.tv_guest:
                //游客模式
                guestLogin();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 游客登录
     */
    private void guestLogin() {
        // Requests an anonymous account. On success it goes straight to toLoginJr with that
        // account's uid and token, with no phone-binding or deregistration checks. On failure it
        // dismisses the progress dialog and shows a toast.
        ProgressDialogUtils.showProgress(mContext, "登录中");
        AnonProtocol.guestLogin(new CommonCallback<AccountUser>() {
            @Override
            public void onSuccess(AccountUser accountUser) {
                toLoginJr(String.valueOf( accountUser.getUid()), accountUser.getToken());
            }

            @Override
            public void onFailed(int code, String msg) {
                ProgressDialogUtils.dismiss();
                ToastUtils.showToast(mContext, "登录失败，请重试", ToastUtils.LONG);
            }
        });
    }

    /**
     * 加载二维码
     */
    private void loadQrCodeView() {
        // Offline, it shows the expired panel with the check-network hint and sets status 3, so
        // tapping the panel retries. Otherwise it sets status 1 and asks the presenter for a
        // token, which comes back through showQrCode or loadQrCodeFailed.
        if (!TDevice.isNetworkConnected(mContext)) {
            showQrCodeExpiredUI(false, "");
            return;
        }
        qrCodeStatus = 1;
        mBinding.llExpired.setVisibility(View.GONE);
        mPresenter.getQrCodeToken();
    }

    private void changeTvScanUI(boolean isSelect) {
        // Selected: blue text, an arrow tinted blue on the right, width dp_214 and right padding
        // dp_45 to make room for the arrow. Unselected: grey text, no drawable, width dp_100 and
        // left padding only.
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_20);
        if (isSelect) {
            int selectColor = getResources().getColor(R.color.blue_74CF);
            mBinding.tvScan.setTextColor(selectColor);
            Drawable drawable = this.getResources().getDrawable(R.drawable.btn_arrow);
            // setCompoundDrawables draws with the drawable's existing bounds, so the bounds must
            // be set first or the arrow is not drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable.setTint(selectColor);
            mBinding.tvScan.setCompoundDrawables(null, null, drawable, null);
            mBinding.tvScan.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_214));
            mBinding.tvScan.setPadding(padding, 0, getResources().getDimensionPixelSize(R.dimen.dp_45), 0);
        } else {
            mBinding.tvScan.setTextColor(getResources().getColor(com.telvolia.corelib.R.color.black_4A));
            mBinding.tvScan.setCompoundDrawables(null, null, null, null);
            mBinding.tvScan.setWidth(getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_100));
            mBinding.tvScan.setPadding(padding, 0, 0, 0);
        }
    }

    /**
     * Same styling as the scan tab, but orange. Selecting it also fills in the username saved
     * under username_log_lasttime and puts the cursor at the end; a missing or empty value leaves
     * the field unchanged.
     */
    private void changeTvAccountUI(boolean isSelect) {
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_20);
        if (isSelect) {
            int selectColor = getResources().getColor(R.color.orange_F77322);
            mBinding.tvAccount.setTextColor(selectColor);
            Drawable drawable = this.getResources().getDrawable(R.drawable.btn_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            drawable.setTint(selectColor);
            mBinding.tvAccount.setCompoundDrawables(null, null, drawable, null);
            mBinding.tvAccount.setWidth(getResources().getDimensionPixelSize(R.dimen.dp_214));
            mBinding.tvAccount.setPadding(padding, 0, getResources().getDimensionPixelSize(R.dimen.dp_45), 0);

            String lastUsername = PreferenceUtils.getPrefString(mContext, "username_log_lasttime");
            if (!TextUtils.isEmpty(lastUsername)) {
                mBinding.etUserName.setText(lastUsername);
                mBinding.etUserName.setSelection(lastUsername.length());
            }
        } else {
            mBinding.tvAccount.setTextColor(getResources().getColor(com.telvolia.corelib.R.color.black_4A));
            mBinding.tvAccount.setCompoundDrawables(null, null, null, null);
            mBinding.tvAccount.setWidth(getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_100));
            mBinding.tvAccount.setPadding(padding, 0, 0, 0);
        }
    }

    private void toForgetPwd() {
        startActivity(new Intent(this, PrimaryForgetPwdActivity.class));
    }

    private void toRegister() {
        startActivity(new Intent(this, PrimaryRegisterActivity.class));
    }

    /**
     * 校验账号密码 手机号
     */

    private void login() {
        String username = mBinding.etUserName.getText().toString().trim();
        String password = mBinding.etUserPwd.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            //请输入账号
            ToastUtils.showToast(this, R.string.username_is_request, ToastUtils.SHORT);
            return;
        }
        if (!AccountUtils.validatePassword(password, this)) {
            return;
        }

        String ccode = "";
        // For phone-like input, an all-digit string gets country code 86 and must be exactly 11
        // characters. Otherwise it needs exactly one '+' that is not the first character.
        if (StringUtils.isPhoneAndCode(username)) {
            boolean isMainland = StringUtils.isNumeric(username);//是否是大陆手机号
            if (isMainland) {
                ccode = "86";
            }
            if (isMainland) {//如果输入的仅仅是手机号
                if (username.length() != 11) {
                    showPhoneInputErrorDialog(R.string.login_phone_input_error);
                    return;
                }
            } else if (username.indexOf("+") != username.lastIndexOf("+") || username.startsWith("+")) {
                //第一次出现+的位置 和 最后一次出现+ 的位置不相等和 开头是+
                showPhoneInputErrorDialog(R.string.login_phone_input_error);
                return;
            } else {
                // The part before '+' becomes the country code and the part after it the number,
                // but only when both are numeric. For example, "852+91234567" gives ccode "852"
                // and username "91234567"; non-numeric parts leave the username as typed with
                // ccode empty.
                String datas[] = username.split("\\+");
                String temp = datas[0];
                String temp1 = datas[1];
                if (StringUtils.isNumeric(temp) && StringUtils.isNumeric(temp1)) {
                    ccode = temp;
                    username = datas[1];
                }

            }
        }
        // The progress dialog opened here is dismissed by loginFailed, loginJrSuccess or a
        // cancelled phone binding.
        ProgressDialogUtils.showProgress(mContext, "登录中");
        mLoginBean = null;
        mPresenter.login(username, password, ccode);

    }

    /**
     * 输入手机号有误的时候弹出的弹窗
     *
     * @param id 提示文字的资源id
     */
    private void showPhoneInputErrorDialog(int id) {
        // Shows only an OK button; OK, cancel and a tap outside all just close the dialog.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleText(id);
        confirmDialog.onlyShowOk(true);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void ok() {
                confirmDialog.dismiss();
            }

            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }


    /**
     * 显示二维码
     */
    @Override
    public void showQrCode(String token) {
        // The token is stored before polling starts because queryScanResult reads loginToken.
        loginToken = token;
        mBinding.llLoadingQrCode.setVisibility(View.GONE);
        mBinding.llWaitForAuthor.setVisibility(View.GONE);
        mBinding.tvScanHint.setText("使用ReadBuddy爱读家APP或微信扫码登录");
        showQRImage(mBinding.ivQrCode, pingQrCode(token));
        // Status 2 is set only after the image is drawn, and the first poll runs at once rather
        // than after a delay.
        qrCodeStatus = 2;
        //轮询二维码
        queryScanResult();
    }

    @Override
    public void loadQrCodeFailed() {
        // The hint text is not empty, so showQrCodeExpiredUI always shows "二维码加载失败" here and the
        // network flag only decides nothing further.
        showQrCodeExpiredUI(TDevice.isNetworkConnected(mContext), "二维码加载失败");
    }

    /**
     * Picks the title from the channel meta-data; any channel without a case keeps the default
     * title. TopControl.CURRENT_SERVER == 1 selects the test page template and any other value the
     * production one; the token and title are appended as query parameters.
     */
    private String pingQrCode(String token) {
        String channel = AppUtils.getAppMetaData(SuperApplication.newInstance().getApplicationContext(), "BaiduMobAd_CHANNEL");
        String title = "ReadBuddy低幼版";
        switch (channel) {
            case "wuhanjiadongchezai":
                title = "ReadBuddy车载版";
                break;
            case "xinyunwang":
                title = "ReadBuddy新云网版";
                break;
            case "huohuotu":
                title = "ReadBuddy火火兔版";
                break;
        }
        StringBuilder url = new StringBuilder();
        if (TopControl.CURRENT_SERVER == 1) {
            url.append("https://d.readbuddy.example/l/?_wx_tpl=http://testweex.readbuddy.example/test/scanLogin/app/pages/lowLogin/entry.js&token=").append(token)
                    .append("&title=").append(title);
        } else {
            url.append("https://d.readbuddy.example/l/?_wx_tpl=http://weex.readbuddy.example/pro/scanLogin/app/pages/lowLogin/entry.js&token=").append(token)
                    .append("&title=").append(title);
        }
        return url.toString();
    }

    /**
     * 显示二维码图片
     */
    private void showQRImage(ImageView imageView, String content) {
        // Empty or null content returns early, so the image view keeps its last bitmap.
        DebugLog.d("二维码：" + content);
        int QR_WIDTH = 400, QR_HEIGHT = 400;
        try {
            if (content == null || content.isEmpty()) {
                return;
            }
            //配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // Encodes a 400x400 QR matrix with UTF-8 as the character set; a WriterException is
            // printed and the image is left unchanged.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Each set module becomes an opaque black pixel and each clear one opaque white,
            // stored row by row at y*400+x; for example x=3, y=2 lands at index 803.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    //要关注点击再切换回来的情况
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCAN_RESULT:
                    queryScanResult();
                    break;
            }
        }
    };

    /**
     * Removing the pending message first keeps one poll chain running. On success it checks phone
     * binding first, then holds the scan for deregistration, then loads user info. On failure,
     * codes 1002 and 1003 reschedule after 1 second, codes 1004 and 1005 show the expired panel,
     * and any other code shows a toast and ends polling.
     */
    private void queryScanResult() {
        mHandler.removeMessages(MSG_SCAN_RESULT);
        mPresenter.queryQrCodeLoginResult(loginToken, new CommonCallback<QrCodeLoginBean>() {
            @Override
            public void onSuccess(QrCodeLoginBean qrCodeLoginBean) {
                ProgressDialogUtils.showProgress(mContext, "登录中");
                //登录成功
                //跳转绑定手机号页面
                if (!mPresenter.isBindPhone()) {
                    DebugLog.d("跳转绑定手机信息");
                    toBindPhone();
                    return;
                }
                String userId = qrCodeLoginBean.getUserId();
                String caToken = qrCodeLoginBean.getCaToken();
                DeRegAcctBean deRegAcct = qrCodeLoginBean.getDeRegAcct();
                if (deRegAcct != null) {//要注销账户
                    // Kept so cancelUnregisterSuccess can call getUserInfoAndLogin with this
                    // scan's user id and token.
                    mLoginBean = qrCodeLoginBean;
                    showCancellationDialog(deRegAcct, userId);
                    return;
                }
                getUserInfoAndLogin(userId, caToken);
            }

            @Override
            public void onFailed(int code, String msg) {
                //1002已扫码，请授权; 1003未扫码
                DebugLog.d("code" + code + ",msg:" + msg);
                switch (code) {
                    case 1002:
                    case 1003:
                        if (code == 1002) {
                            DebugLog.d("扫码成功，等待授权登录");
                            showWaitingAuthor();
                        }
                        if (code == 1003) {
                            DebugLog.d("未扫码，1秒后继续轮询接口");
                        }
                        // The chain stops after onDestroy (handler is null) or while the account
                        // tab is selected; onClick restarts it when the scan tab is chosen again.
                        if (mHandler != null && currentIndex == R.id.tv_scan) {
                            mHandler.sendEmptyMessageDelayed(MSG_SCAN_RESULT, 1000);
                        }
                        break;

                    case 1004:
                    case 1005:
                        if (code == 1004) {
                            DebugLog.d("其他用户已经使用此二维码，需要刷新二维码重新扫码");
                        }
                        if (code == 1005) {
                            DebugLog.d("此二维码已经过期，需要刷新二维码重新扫码");
                        }

                        // Only shows the expired panel; a new token is requested when the user
                        // taps that panel.
                        refreshQrCode();
                        break;

                    default:
                        ToastUtils.showToast(mContext, msg, ToastUtils.LONG);
                        break;

                }
            }
        });
    }

    private void showWaitingAuthor() {
        // Status 4 lets a later tab switch show the waiting panel again.
        qrCodeStatus = 4;
        mBinding.llWaitForAuthor.setVisibility(View.VISIBLE);
        mBinding.tvScanHint.setText("扫码成功，请在设备上授权登录");
    }

    /**
     * 刷新二维码
     */
    private void refreshQrCode() {
        showQrCodeExpiredUI(true, "");
    }

    /**
     * 当二维码失效时，显示失效UI
     *
     * @param netIsOK   网络是否可用
     * @param errorHint 错误提示，有值是，按提示展示
     */
    private void showQrCodeExpiredUI(boolean netIsOK, String errorHint) {
        // Status 3 enables reload on tapping ll_expired. A non-empty errorHint takes priority;
        // otherwise netIsOK picks the text. For example, refreshQrCode passes (true, "") and shows
        // "二维码已经失效", while loadQrCodeView offline passes (false, "") and shows the check-network
        // text.
        qrCodeStatus = 3;
        mBinding.llExpired.setVisibility(View.VISIBLE);
        mBinding.llLoadingQrCode.setVisibility(View.GONE);
        mBinding.llWaitForAuthor.setVisibility(View.GONE);
        mBinding.tvScanHint.setText("使用ReadBuddy爱读家APP或微信扫码登录");
        if (!TextUtils.isEmpty(errorHint)) {
            mBinding.tvExpiredHint.setText(errorHint);
            return;
        }
        if (netIsOK) {
            mBinding.tvExpiredHint.setText("二维码已经失效");
        } else {
            mBinding.tvExpiredHint.setText("请检查网络是否连接");
        }
    }

    @Override
    public void loginSuccess(AccountUser user) {
        // Checks deregistration first, then phone binding, then calls toLoginJr. mLoginBean was
        // cleared in login(), so a cancelled deregistration continues through UserManager's stored
        // ids; exceptions are only printed.
        try {
            DeRegAcctBean deRegAcct = user.getDeRegAcct();
            if (deRegAcct != null) {//要注销账户
                showCancellationDialog(deRegAcct, "" + user.getUid());
                return;
            }

            //跳转绑定手机号页面
            if (!mPresenter.isBindPhone()) {
                DebugLog.d("跳转绑定手机信息");
                toBindPhone();
                return;
            }
            toLoginJr(String.valueOf(user.getUid()), user.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转绑定手机号页面
     */
    private void toBindPhone() {
        // The result comes back to onActivityResult with CODE_BIND_PHONE.
        startActivityForResult(new Intent(this, PrimaryBindPhoneActivity.class), CODE_BIND_PHONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK resumes with the user id and token UserManager now holds. Any other result for
        // this request only dismisses the progress dialog left open by the login attempt.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_BIND_PHONE:
                    toLoginJr(UserManager.newInstance().getUserId(), UserManager.newInstance().getAccountToken());
                    break;
            }
        } else if (requestCode == CODE_BIND_PHONE) {
            ProgressDialogUtils.dismiss();
        }
    }

    @Override
    public void loginFailed(int code, String msg) {
        // Ends the account-login attempt; the form keeps its contents so the user can retry.
        ProgressDialogUtils.dismiss();
        ToastUtils.showToast(mContext, msg, ToastUtils.LONG);

    }

    /**
     * 注销账户通话通过
     */
    @Override
    public void cancelUnregisterSuccess() {
        // With a held scan result, continues the QR path by loading user info. Otherwise it
        // repeats the phone-binding check from the account path before logging in with
        // UserManager's stored ids.
        if (mLoginBean != null) {
            getUserInfoAndLogin(mLoginBean.getUserId(), mLoginBean.getCaToken());
            return;
        }

        //跳转绑定手机号页面
        if (!mPresenter.isBindPhone()) {
            DebugLog.d("跳转绑定手机信息");
            toBindPhone();
        } else {// 已经有手机号,使用手机号登录爱读家后台
            toLoginJr(UserManager.newInstance().getUserId(), UserManager.newInstance().getAccountToken());
        }
    }

    /**
     * 爱读家登录成功之后跳转
     */
    @Override
    public void loginJrSuccess(JRUser jrUser) {
        // Dismisses the progress dialog and starts the config request, then makes the authorInfo
        // call.
        ProgressDialogUtils.dismiss();
        toHome();
        ApiTelvolia.authorInfo(null);
    }

    /**
     * 登录爱读家服务器
     */
    private void toLoginJr(String ucUserId, String ucToken) {
        // The presenter reports the result through loginJrSuccess.
        mPresenter.loginJr(mContext, ucUserId, ucToken);

    }

    private void toHome() {
        handleActionConfig();
    }

    /**
     * 显示注销弹窗
     *
     * @param bean   注销信息
     * @param userId 用户id
     */
    private void showCancellationDialog(DeRegAcctBean bean, String userId) {
        // The listener is replaced on every call, so the userId it captures always belongs to the
        // current prompt. Continue dismisses the dialog and asks the presenter to continue; exit
        // goes to exitApp.
        if (unRegisterDialog == null) {
            unRegisterDialog = new UnregisterDialog(this);
        }
        unRegisterDialog.setData(bean);
        unRegisterDialog.setButtonClickListener(new UnregisterDialog.OnButtonClickListener() {
            @Override
            public void continueLogin() {//继续登录
                unRegisterDialog.dismiss();
                mPresenter.continueLogin(userId);
            }

            @Override
            public void exit() {//退出应用
                exitApp();
            }
        });
        unRegisterDialog.show();
    }

    /**
     * 退出引用
     */
    private void exitApp() {
        // Clears the cached user and records the exit before closing this screen.
        UserManager.newInstance().clearUserCache();
        UsageStatisticsUtils.recordExit();
        finish();
    }

    /**
     * 请求配置数据
     */
    private void handleActionConfig() {
        // Goes on to the main page whether the config request succeeds or fails, so the request
        // only delays navigation.
        DebugLog.d("requestConfigData");
        ConfigCacheRequest.requestConfig(new CommonCallback<ConfigCacheBean>() {
            @Override
            public void onSuccess(ConfigCacheBean bean) {
                toMainPage();
            }

            @Override
            public void onFailed(int code, String msg) {
                toMainPage();
            }
        });
    }

    /**
     * 跳转主页
     */
    private void toMainPage() {
        // TV builds open TvHomeActivity. Other builds reset audio playback and pass this screen's
        // launching intent to UserLoginUtils.jump. Both finish this activity.
        if (CommonUtils.isTvVersion()) {
            startActivity(new Intent(mContext, TvHomeActivity.class));
        } else {
            Intent intent = getIntent();
            AudioPlayManager.getInstance().reset();
            UserLoginUtils.jump(mContext, intent, true, null);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending poll and sets the handler to null, so a poll answer that arrives
        // later sees null and does not reschedule.
        super.onDestroy();
        mHandler.removeMessages(MSG_SCAN_RESULT);
        mHandler = null;

    }

    /**
     * 拉取用户基本信息
     */
    private void getUserInfoAndLogin(String userId, String ccToken) {
        // On failure it dismisses the progress dialog and shows the server message.
        GetUserInfoProtocol.getUserInfo(userId, ccToken, new CommonCallback<AccountInfo>() {
            @Override
            public void onFailed(int code, String msg) {
                ProgressDialogUtils.dismiss();
                ToastUtils.showToast(mContext, msg, ToastUtils.LONG);
            }

            @Override
            public void onSuccess(AccountInfo info) {
                // Builds an AccountUser from the scan's token, the userId converted by
                // SafelyValueConvertUtil.string2Int and fields copied from info.getUser(); it is
                // saved in UserManager before toLoginJr, matching the stored-ids path used after
                // phone binding.
                UInfo uInfo = info.getUser();
                AccountUser accountUser = new AccountUser();
                accountUser.setToken(ccToken);
                accountUser.setUid(SafelyValueConvertUtil.string2Int(userId));
                accountUser.setUinfo(info.getUinfo());
                accountUser.setUser(uInfo);
                accountUser.setUstatus(info.getUstatus());
                accountUser.setUst(uInfo.getUst());
                accountUser.setRole(uInfo.getRole());
                accountUser.setMobile(uInfo.getMobile());
                accountUser.setTelCode(uInfo.getTelCode());
                UserManager.newInstance().updateAccountUser(accountUser);
                toLoginJr(userId, ccToken);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, leaving without a completed JR login exits the whole
        // app through AppManager rather than returning to an earlier screen.
        super.onBackPressed();
        if (!UserManager.newInstance().isJrLoginSuccess()) {
            AppManager.getAppManager().exit();
        }
    }
}
