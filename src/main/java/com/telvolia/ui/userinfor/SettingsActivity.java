/*
 * Settings screen that loads stored preferences into toggle buttons, writes each change straight
 * back, and sends taps on its rows to other screens. The overridden BaseActivity hooks split the
 * work: init sets the layout, initView finds views, attaches one shared ToggleCheckListener and
 * seeds toggles from SPUtils, initData seeds the rest and handles an optional actionCode extra,
 * and setListener wires the clickable rows. A tired-time feature keeps a switch and a chosen
 * minute count in SPUtils under SET_TIRED_SWITCH and SET_TIRED_ENABLE, and starts or stops
 * CalculateTimer as they change. The activity is registered with EventBus in initView and
 * unregistered in onDestroy.
 */
package com.telvolia.ui.userinfor;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.fennolor.util.AvatarUtils;
import com.beltebex.CalculateTimer;
import com.telvolia.AppContext;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.appwidget.channel.WidgetChannelActivity;
import com.telvolia.base.BaseActivity;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.safe.ParentVerificationDialog;
import com.telvolia.safe.ParentVerificationManager;
import com.telvolia.ui.widget.MusicCircleImageView;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.PreferenceUtils;
import com.telvolia.util.SettingUtils;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import telvolia.kids_iread.R;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlAbout;
    private ToggleButton togBtnWifiDownload;
    private ToggleButton togBtnSound;
    /**
     * Container of the four minute choices; shown or hidden by the tired switch.
     */
    private LinearLayout llTiredToast;
    /**
     * The four minute options; resetTiredBg maps them to 15, 30, 45 and 60 minutes, and exactly
     * one is highlighted while a matching value is stored.
     */
    private TextView tvTiredMsg15;
    private TextView tvTiredMsg30;
    private TextView tvTiredMsg45;
    private TextView tvTiredMsg60;
    private MusicCircleImageView iv_account_info;
    private TextView tv_nickname;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void initView() {
        StatusBarUtil.immersive(this, getResources().getColor(R.color.blue_727CCA));
        EventBus.getDefault().register(this);
        ImageView iv_back = findViewById(R.id.iv_back);
        llTiredToast = findViewById(R.id.ll_tired_toast);

        iv_account_info = findViewById(R.id.iv_account_info);
        tv_nickname = findViewById(R.id.tv_nickname);


        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);

        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.set_title);
        rlAbout = findViewById(R.id.rl_user_about);
        togBtnWifiDownload = findViewById(R.id.tb_wifi_download);
        togBtnSound = findViewById(R.id.tb_set_music);
        // A single listener instance serves every toggle and tells them apart by view id.
        ToggleCheckListener toggle = new ToggleCheckListener();
        togBtnSound.setOnCheckedChangeListener(toggle);
        ToggleButton togBtnTired = findViewById(R.id.tb_set_tired);

        tvTiredMsg15 = findViewById(R.id.tv_tired_msg15);
        tvTiredMsg30 = findViewById(R.id.tv_tired_msg30);
        tvTiredMsg45 = findViewById(R.id.tv_tired_msg45);
        tvTiredMsg60 = findViewById(R.id.tv_tired_msg60);

        togBtnWifiDownload.setOnCheckedChangeListener(toggle);
        togBtnTired.setOnCheckedChangeListener(toggle);

        //扫码授权登录控制显隐
        ToggleButton togBtnScanLogin = findViewById(R.id.tb_set_scanLogin);
        // The listener is attached before setChecked, so if this call changes the checked state it
        // also runs the listener, which writes the same value back under the same key.
        togBtnScanLogin.setOnCheckedChangeListener(toggle);
        togBtnScanLogin.setChecked(SPUtils.getInstance().getBoolean("key_open_qr_login", false));

        ToggleButton tbAi = findViewById(R.id.tb_set_ai);
        tbAi.setOnCheckedChangeListener(toggle);
        tbAi.setChecked(SPUtils.getInstance().getBoolean("KEY_JR_AUTO_AI", false));

        // The switch defaults to on and the minutes to 30, so a fresh install shows the switch
        // checked with the 30-minute option highlighted.
        boolean tiredSwift = SPUtils.getInstance().getBoolean("SET_TIRED_SWITCH", true);
        int tiredSet = SPUtils.getInstance().getInt("SET_TIRED_ENABLE", 30);
        DebugLog.d("current select tired time:" + tiredSet);
        // A stored value of zero or less, the value 400, or a switched-off flag all show the
        // switch unchecked; for example minutes 45 with the switch off gives an unchecked button
        // and no highlight.
        if (tiredSet <= 0 || tiredSet == 400 || !tiredSwift) {
            togBtnTired.setChecked(false);
        } else {
            // If this changes the state, the listener runs setToggleBtnTired(true) as well, which
            // stores the minutes, registers CalculateTimer and highlights the option before
            // initTiredBg repeats the highlight here.
            togBtnTired.setChecked(true);
            initTiredBg(tiredSet);
        }

        ImageView ivActivityCode = findViewById(R.id.iv_activity_code);
        TextView tvScan = findViewById(R.id.tv_scan);
        // With AR enabled the scan row swaps its icon and label; openScanCodePage checks the same
        // flag to pick the scanner screen.
        if (ConfigUtils.getARStatus()) {
            ivActivityCode.setImageResource(R.drawable.icon_jr_scan_ar_blue);
            tvScan.setText("扫一扫/AR读书");
        }
        if(ConfigManager.shieldForClassFunction(context)){
            findViewById(R.id.rl_shortcut).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Download-over-wifi defaults to on when nothing is stored.
        togBtnWifiDownload.setChecked(SPUtils.getInstance().getBoolean("download_only_wifi", true));
        // The sound toggle is only ever forced off here; when checkSound returns false it keeps
        // the state from the layout.
        if (SettingUtils.checkSound(this)) {
            togBtnSound.setChecked(false);
        }
        dealWithActionCode();
    }

    /**
     * Lets a caller open a sub-screen directly by passing an actionCode extra; an empty or unknown
     * code does nothing.
     */
    private void dealWithActionCode() {
        String code = getIntent().getStringExtra("actionCode");
        DebugLog.d("code:" + (code));
        if (TextUtils.isEmpty(code)) {
            return;
        }
        switch (code) {
            case "SpaceManger":
                // callOnClick only runs a listener that is already attached, so this relies on
                // setListener having wired these rows before initData runs; otherwise the call
                // returns false and nothing opens.
                findViewById(R.id.rl_user_set_free_space).callOnClick();
                break;
            case "Userinfo":
                findViewById(R.id.rl_user_account_info).callOnClick();
                break;
        }

    }

    @Override
    public void setListener() {
        findViewById(R.id.rl_user_account_info).setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        findViewById(R.id.rl_user_scan_code).setOnClickListener(this);
        findViewById(R.id.rl_user_set_free_space).setOnClickListener(this);
        findViewById(R.id.rl_update_data).setOnClickListener(this);
        findViewById(R.id.rl_shortcut).setOnClickListener(this);
        tvTiredMsg15.setOnClickListener(this);
        tvTiredMsg30.setOnClickListener(this);
        tvTiredMsg45.setOnClickListener(this);
        tvTiredMsg60.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_shortcut://桌面快捷点读页
                Intent intent = new Intent(context, WidgetChannelActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_update_data:
                Intent updateDataIntent = new Intent(context, UpdateDataActivity.class);
                startActivity(updateDataIntent);
                break;
            case R.id.rl_user_scan_code:
                toScanCode();
                break;
            case R.id.rl_user_about:
                // The About screen is reached only after parent verification succeeds; a failed
                // verification leaves the user on this screen.
                ParentVerificationManager.getInstance().build()
                        .setVerifyListener(new ParentVerificationDialog.VerifyListener() {
                            @Override
                            public void verifySuccess() {
                                // Records an analytics event with a key and a label before opening
                                // the About screen.
                                pastBaiduMtjEvent("aboutJoyReader", "关于爱读");
                                UIHelper.showAboutActivity(context);
                            }

                            @Override
                            public void verifyFailed() {

                            }
                        }).show();
                break;
            case R.id.rl_user_account_info:
                pastBaiduMtjEvent("accountInfo", "账号信息");
                // A user who is not logged in is sent to the login flow instead; the guest status
                // string is parsed to an int, so a non-numeric value throws here.
                if (!UserManager.newInstance().isJrLoginSuccess()) {
                    LoginHelper.accountLogin(Integer.parseInt(UserManager.newInstance().getUserGuestStatus()), context);
                    return;
                }
                UIHelper.showAccountActivity(context);

                break;
            case R.id.rl_user_set_free_space:
                UIHelper.showFreeSpaceActivity(SettingsActivity.this);
                break;
            // Each minute option stores its value and re-registers the timer through resetTiredBg.
            case R.id.tv_tired_msg15:
                resetTiredBg(R.id.tv_tired_msg15);
                break;
            case R.id.tv_tired_msg30:
                resetTiredBg(R.id.tv_tired_msg30);

                break;
            case R.id.tv_tired_msg45:
                resetTiredBg(R.id.tv_tired_msg45);

                break;
            case R.id.tv_tired_msg60:
                resetTiredBg(R.id.tv_tired_msg60);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any failure while reading the account (for example no account user or no user info) is
        // caught and printed, leaving the avatar and nickname as they were.
        try {
            UInfo uinfo = UserManager.newInstance().getAccountUser().getUinfo();
            String headImg = uinfo.getAvatar();
            int avatar = uinfo.getGender();
            AvatarUtils.loadAvatar(iv_account_info, headImg, avatar);
            // Debug builds append the uid to the nickname, e.g. a nickname "Ann" and uid 42 show
            // as "Ann(42)".
            if (TopControl.ISDEBUG) {
                tv_nickname.setText(uinfo.getNickname() + "(" + uinfo.getUid() + ")");
            } else {
                tv_nickname.setText(uinfo.getNickname() );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers ShelfEvent posts here by the onEvent method name, for as long as the
     * activity is registered.
     */
    public void onEvent(ShelfEvent shelfEvent) {
        switch (shelfEvent.eventType) {
            case ShelfEvent.toWebView:
                Bundle bundle = new Bundle();
                // A toWebView event opens the action screen with flag 10 in the bundle.
                bundle.putInt("flag", 10);
                UIHelper.showActionActive(this, bundle);
            default:
                break;
        }
    }


    // 设置声音
    private void setToggleButtonSound(boolean isChecked) {
        // The choice is kept both in the static AppContext.sound field and in preferences as the
        // int 1 or 0 under SET_SOUND_ENABLE.
        AppContext.sound = isChecked;
        // 保存声音设置的值
        PreferenceUtils.remove(this, "SET_SOUND_ENABLE");
        PreferenceUtils.setPrefInt(this, "SET_SOUND_ENABLE", isChecked ? 1 : 0);
    }

    /**
     * Stores the switch state first, then either shows the options and starts the timer, or hides
     * them and stops it.
     */
    private void setToggleBtnTired(boolean isChecked) {
        SPUtils.getInstance().put("SET_TIRED_SWITCH", isChecked);
        if (isChecked) {
            llTiredToast.setVisibility(View.VISIBLE);

            int tiredInit = SPUtils.getInstance().getInt("SET_TIRED_ENABLE", 30);
            // A stored 400 is replaced by the 30-minute default and written back, so switching on
            // after that value highlights the 30 option.
            if (tiredInit == 400) {
                tiredInit = 30;
            }
            SPUtils.getInstance().put("SET_TIRED_ENABLE", tiredInit);
            CalculateTimer.getInstance().register(context);
            initTiredBg(tiredInit);
        } else {
            // INVISIBLE keeps the option row's space in the layout while hiding it, and a hidden
            // row takes no taps.
            llTiredToast.setVisibility(View.INVISIBLE);
            CalculateTimer.getInstance().stop();
        }

    }

    /**
     * Asks for the camera permission group through PermissionUIUtils, passing the dialog title and
     * explanation texts, and opens the scanner from the callback it is given.
     */
    public void toScanCode() {
        PermissionUIUtils.requestPermission(this, "开启摄像头权限", "开启摄像头权限才能使用扫码功能",
                "开启摄像头权限才能使用扫码功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限",
                "在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用扫码功能", p -> {
                    openScanCodePage();
                }, Manifest.permission_group.CAMERA);
    }

    private void openScanCodePage() {
        Intent intent;
        if (ConfigUtils.getARStatus()) {
            intent = new Intent(context, ScanCodeActivity.class);
        } else {
            intent = new Intent(context, UserScanCodeActivity.class);
        }

        // CLEAR_TOP brings an existing copy of the scanner screen to the top instead of stacking a
        // new one above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The scanner's result comes back through onActivityResult with REQUEST_CODE_SCAN as the
        // request code.
        startActivityForResult(intent, Constants.REQUEST_CODE_SCAN);
    }

    /**
     * The music and tired toggles go through helper methods; the wifi, scan-login and AI toggles
     * each write one boolean straight to SPUtils under the key that initView or initData read it
     * from.
     */
    public class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
            switch (btn.getId()) {
                case R.id.tb_set_music:
                    setToggleButtonSound(isChecked);
                    break;
                case R.id.tb_wifi_download:
                    SPUtils.getInstance().put("download_only_wifi", isChecked);
                    break;
                case R.id.tb_set_scanLogin:
                    SPUtils.getInstance().put("key_open_qr_login", isChecked);
                    break;
                case R.id.tb_set_tired:
                    setToggleBtnTired(isChecked);
                    break;
                case R.id.tb_set_ai:
                    SPUtils.getInstance().put("KEY_JR_AUTO_AI", isChecked);
                default:
                    break;
            }
        }
    }

    /**
     * Repaints all four options as unselected, then highlights the one matching the stored
     * minutes; any other value, such as 20, leaves none highlighted.
     */
    private void initTiredBg(int initTimes) {
        int white = ContextCompat.getColor(context, R.color.white);
        int color = ContextCompat.getColor(context, com.fenvolin.R.color.set_main);
        tvTiredMsg15.setBackgroundResource(R.drawable.shape_bg_border);
        tvTiredMsg30.setBackgroundResource(R.drawable.shape_bg_border);
        tvTiredMsg45.setBackgroundResource(R.drawable.shape_bg_border);
        tvTiredMsg60.setBackgroundResource(R.drawable.shape_bg_border);
        tvTiredMsg15.setTextColor(color);
        tvTiredMsg30.setTextColor(color);
        tvTiredMsg45.setTextColor(color);
        tvTiredMsg60.setTextColor(color);

        switch (initTimes) {
            case 15:
                tvTiredMsg15.setTextColor(white);
                tvTiredMsg15.setBackgroundResource(R.drawable.shape_bg_border_yellow);
                break;
            case 30:
                tvTiredMsg30.setTextColor(white);
                tvTiredMsg30.setBackgroundResource(R.drawable.shape_bg_border_yellow);
                break;
            case 45:
                tvTiredMsg45.setTextColor(white);
                tvTiredMsg45.setBackgroundResource(R.drawable.shape_bg_border_yellow);
                break;
            case 60:
                tvTiredMsg60.setTextColor(white);
                tvTiredMsg60.setBackgroundResource(R.drawable.shape_bg_border_yellow);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the tapped option like initTiredBg does, then stores its minutes and re-registers
     * CalculateTimer; an id outside the four options keeps the 15-minute value but highlights
     * nothing.
     */
    private void resetTiredBg(int viewId) {
        int white = ContextCompat.getColor(context, R.color.white);
        int color = ContextCompat.getColor(context, com.fenvolin.R.color.set_main);

        tvTiredMsg15.setBackgroundResource(R.drawable.shape_bg_border);
        tvTiredMsg30.setBackgroundResource(R.drawable.shape_bg_border);
        tvTiredMsg45.setBackgroundResource(R.drawable.shape_bg_border);
        tvTiredMsg60.setBackgroundResource(R.drawable.shape_bg_border);
        tvTiredMsg15.setTextColor(color);
        tvTiredMsg30.setTextColor(color);
        tvTiredMsg45.setTextColor(color);
        tvTiredMsg60.setTextColor(color);

        int selectDelyTime = 15;//分钟
        switch (viewId) {
            case R.id.tv_tired_msg15:
                tvTiredMsg15.setTextColor(white);
                tvTiredMsg15.setBackgroundResource(R.drawable.shape_bg_border_yellow);
                selectDelyTime = 15;
                DebugLog.d("resetTiredBg........tv_tired_msg15");
                break;
            case R.id.tv_tired_msg30:
                tvTiredMsg30.setTextColor(white);
                tvTiredMsg30.setBackgroundResource(R.drawable.shape_bg_border_yellow);
                selectDelyTime = 30;
                DebugLog.d("resetTiredBg........tv_tired_msg30");
                break;
            case R.id.tv_tired_msg45:
                tvTiredMsg45.setTextColor(white);
                tvTiredMsg45.setBackgroundResource(R.drawable.shape_bg_border_yellow);
                selectDelyTime = 45;
                DebugLog.d("resetTiredBg........tv_tired_msg45");
                break;
            case R.id.tv_tired_msg60:
                tvTiredMsg60.setTextColor(white);
                tvTiredMsg60.setBackgroundResource(R.drawable.shape_bg_border_yellow);
                selectDelyTime = 60;
                break;
            default:
                break;
        }

        // The static register flag is cleared and the new minutes are stored before register is
        // called, so the stored value is already in place when registration runs.
        CalculateTimer.isRegister = false;
        // Only the minute count is written here; the switch flag is left as setToggleBtnTired
        // stored it.
        SPUtils.getInstance().put("SET_TIRED_ENABLE", selectDelyTime);
        CalculateTimer.getInstance().register(context);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so EventBus no longer delivers events to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        // Releases the parent verification manager whose dialog the About row builds.
        ParentVerificationManager.getInstance().release();
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
