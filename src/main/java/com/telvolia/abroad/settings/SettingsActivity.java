/*
 * Hosts the settings screen: a column of rows on one side, each of which swaps a fragment into a
 * shared container, plus switches for read mode, sound and eye protection that write straight to
 * preferences. A row click goes through onViewClick, which highlights the row with setSelectedView
 * and then loads a fragment with jumpFragment or one of its typed variants. mCurrentSelectedId is
 * shared state: setSelectedView uses it to restyle the previous row, and onViewClick uses it to
 * ignore a tap on the row already shown. An optional "actionCode" extra makes initData simulate a
 * row click so the screen can open on a given section.
 */
package com.telvolia.abroad.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltebex.CalculateTimer;
import com.telvolia.AppContext;
import com.telvolia.abroad.settings.fragment.AboutJoyReaderFragment;
import com.telvolia.abroad.settings.fragment.AccountFragment;
import com.telvolia.abroad.settings.fragment.FeedbackFragment;
import com.telvolia.abroad.settings.fragment.SettingsWebViewFragment;
import com.telvolia.abroad.settings.fragment.SettingsWeexFragment;
import com.telvolia.abroad.settings.fragment.SpaceReleaseFragment;
import com.telvolia.abroad.settings.fragment.SupportFileStatusFragment;
import com.telvolia.abroad.settings.fragment.UserInfoFragment;
import com.telvolia.abroad.settings.fragment.VipInfoFragment;
import com.telvolia.account.bean.AuthorInfo;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.base.SuperActivity;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.ui.userinfor.UserScanCodeActivity;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivitySettingsPrimaryBinding;

/**
 * 设置页面
 */
public class SettingsActivity extends SuperActivity {

    /**
     * Layout id of the highlighted row, or -1 when none is highlighted. Only setSelectedView
     * changes it, so the id of a switch or a time chip is never stored here.
     */
    private int mCurrentSelectedId = -1;
    /**
     * Assigned in initData; until then jumpFragment and popBackStack do nothing because of their
     * null checks.
     */
    private FragmentManager mFragmentManager;
    private ActivitySettingsPrimaryBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated before setContentView so that its root is the view being
        // installed.
        mBinding = ActivitySettingsPrimaryBinding.inflate(getLayoutInflater());
        ScreenUtils.hideBottomUIMenu(this);
        setContentView(mBinding.getRoot());
    }

    @Override
    protected void initView() {
        // On these builds the purchase row is hidden, so it can never be tapped or highlighted.
        if (CommonUtils.isYTJ()) {
            findViewById(R.id.rl_purchase).setVisibility(View.GONE);
        }

        //初始化音效开关
        initSoundView();
        //初始化护眼时间
        int i = SPUtils.getInstance().getInt("SET_TIRED_ENABLE", 30);
        // Minutes of eye protection, defaulting to 30 when nothing is stored. initTiredView only
        // highlights a chip when the switch preference is also on.
        initTiredView(i);
        //朗读模式
        initReadMode();

        initListener();
    }

    /**
     * Asks for the camera permission group with explanatory texts; the lambda opens the scan
     * screen, clearing any activities above an existing instance of it.
     */
    public void toScanCode() {
        PermissionUIUtils.requestPermission(this, "开启摄像头权限",
                "开启摄像头权限才能使用扫码功能",
                "开启摄像头权限才能使用扫码功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限",
                "在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用扫码功能", (permission) -> {
                    Intent intent = new Intent(mContext, UserScanCodeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }, Manifest.permission_group.CAMERA);
    }

    /**
     * The stored value always wins. The device check only changes the default used when nothing is
     * stored: false normally, true on these builds.
     */
    private void initReadMode() {
        boolean b = SPUtils.getInstance().getBoolean(PreferenceUtils.SP_KEY_AUTO_READ_FOR_ME, false);

        boolean readMode = b;
        if (CommonUtils.isWHJDCheZai()) {//车载版本，默认打开朗读模式
            b = SPUtils.getInstance().getBoolean(PreferenceUtils.SP_KEY_AUTO_READ_FOR_ME, true);
            readMode = b;
        }

        mBinding.tbReadMode.setChecked(readMode);
    }

    private void initSoundView() {
        // A stored 1 checks the sound switch and any other number unchecks it. With no value
        // stored, the default of 1 leaves it checked.
        int i = com.telvolia.util.PreferenceUtils.getPrefInt(mContext, "SET_SOUND_ENABLE", 1);
        mBinding.tbSetMusic.setChecked(i == 1);
    }

    /**
     * The stored minutes only matter while "SET_TIRED_SWITCH" is true; otherwise the switch is
     * unchecked and the time panel is hidden.
     */
    private void initTiredView(int prefInt) {
        DebugLog.d("prefInt:" + prefInt);
        boolean tired = SPUtils.getInstance().getBoolean("SET_TIRED_SWITCH", false);
        if (!tired) {
            mBinding.tbSetTired.setChecked(false);
            showTiredView(false);//是否显示保护眼睛
        } else {
            showTiredView(true);
            //判断prefInt
            switch (prefInt) {
                case 0:
                    break;
                case 15:
                    selectTiredTimeView(mBinding.tvTired15);
                    break;
                case 30:
                    selectTiredTimeView(mBinding.tvTired30);
                    break;
                case 45:
                    selectTiredTimeView(mBinding.tvTired45);
                    break;
                case 60:
                    selectTiredTimeView(mBinding.tvTired60);
                    break;
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @Override
    protected void initData() {

        try {//背景色由启动方传入
            // If the caller passed no "color" extra, the cast gives null and unboxing it for
            // setBackgroundColor throws; the catch then keeps the layout's own background.
            Integer color = (Integer) getIntent().getSerializableExtra("color");
            mBinding.rootViewSettings.setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This must be assigned before the jumpFragment calls below, which return early while the
        // manager is null.
        mFragmentManager = getSupportFragmentManager();
        // The user row is highlighted first, so it is selected before any action code runs.
        // dealWithActionCode then clicks a different row, replacing both the highlight and the
        // fragment.
        setSelectedView(R.id.rl_user_info, getResourcesColor(R.color.orange_8856));
        if (CommonUtils.isYTJ()) {
            jumpFragment(new UserInfoFragment(), false);//默认加载UserInfoFragment(用户信息界面)
        } else {
            jumpFragment(new AccountFragment(), false);//默认加载Account(账户)
        }

        //处理跳转
        dealWithActionCode();
        TDevice.hideSoftKeyboard(SettingsActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        ApiTelvolia.authorInfo(new CommonCallback<AuthorInfo>() {
            @Override
            public void onSuccess(AuthorInfo rb) {
            }

            @Override
            public void onFailed(int code, String desc) {
            }
        });
        // The two arguments are animation resource ids for the window transition applied on
        // resume; onPause passes a different pair.
        overridePendingTransition(2130771984, 2130771983);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(2130771982, 2130771985);
    }

    //处理跳转
    private void dealWithActionCode() {
        // Relies on the click listeners set in initListener, because each case works by calling
        // callOnClick on a row. An empty or unknown code leaves the default section shown.
        String code = getIntent().getStringExtra("actionCode");
        DebugLog.d("code:" + code);
        if (TextUtils.isEmpty(code)) {
            return;
        }
        switch (code) {
            case "Feedback":
                // Feedback is delayed 500 ms and then scrolls the list by the row's Y position,
                // for example a row at y = 900 gives a 900 px smooth scroll. The delay lets the
                // layout be measured first, so getY holds a real position.
                new Handler().postDelayed(() -> {
                    mBinding.rlSettingsFeedback.callOnClick();
                    float y = mBinding.rlSettingsFeedback.getY();
                    DebugLog.d("y:" + y);
                    mBinding.svSettings.smoothScrollBy(0,(int)y);
                }, 500);
                break;
            case "VIPinfo":
                mBinding.rlVip.callOnClick();
                break;
            case "SpaceManger":
                mBinding.rlReleaseSpace.callOnClick();
                break;
            case "Userinfo":
                // The user row is already selected by initData, so this click meets the early
                // return in onViewClick and the section stays as it is.
                mBinding.rlUserInfo.callOnClick();
                break;
        }
    }

    /**
     * 初始化控件的点击
     */
    private void initListener() {
        // Long-pressing the about row reveals the hidden scan row. Returning true consumes the
        // long press, so the ordinary click that opens the about page does not also fire.
        mBinding.rlAboutJr.setOnLongClickListener(view -> {
            mBinding.rlScan.setVisibility(View.VISIBLE);
            return true;
        });
        findViewById(R.id.rl_about_jr).setOnLongClickListener(view -> {
            findViewById(R.id.rl_scan).setVisibility(View.VISIBLE);
            return true;
        });

        // The scan row asks for the camera permission and only opens the scan screen through the
        // permission callback.
        mBinding.rlScan.setOnClickListener(view -> {
            toScanCode();
        });
        // All rows, switches and time chips share one handler, which dispatches on view id.
        mBinding.llSettingsBack.setOnClickListener(this::onViewClick);
        mBinding.rlUserInfo.setOnClickListener(this::onViewClick);
        mBinding.rlVip.setOnClickListener(this::onViewClick);
        mBinding.rlPurchase.setOnClickListener(this::onViewClick);
        mBinding.rlReleaseSpace.setOnClickListener(this::onViewClick);
        mBinding.rlSupportFile.setOnClickListener(this::onViewClick);
        mBinding.rlAboutJr.setOnClickListener(this::onViewClick);
        mBinding.rlContactUs.setOnClickListener(this::onViewClick);
        mBinding.rlSettingsFeedback.setOnClickListener(this::onViewClick);
        mBinding.tbReadMode.setOnClickListener(this::onViewClick);


        mBinding.tbSetMusic.setOnClickListener(this::onViewClick);
        mBinding.tbSetTired.setOnClickListener(this::onViewClick);
        mBinding.tvTired15.setOnClickListener(this::onViewClick);
        mBinding.tvTired30.setOnClickListener(this::onViewClick);
        mBinding.tvTired45.setOnClickListener(this::onViewClick);
        mBinding.tvTired60.setOnClickListener(this::onViewClick);
    }

    /**
     * 点击事件统一处理
     *
     */
    public void onViewClick(View v) {
        int currentSelectedId = v.getId();
        // Tapping the row that is already highlighted does nothing, so its fragment is not
        // rebuilt. Switches and chips never match, because their ids are never stored in
        // mCurrentSelectedId.
        if (mCurrentSelectedId == currentSelectedId) {//已经选中则返回
            return;
        }
        mBinding.circleBgView.postInvalidate();
        switch (v.getId()) {
            case R.id.ll_settings_back://返回
                finish();
                break;
            case R.id.rl_user_info://用户信息
                // Which fragment this row loads depends on the build, the same as the default in
                // initData.
                setSelectedView(R.id.rl_user_info, getResourcesColor(R.color.orange_8856));
                if (CommonUtils.isYTJ()) {
                    jumpFragment(new UserInfoFragment(), false);//user界面
                } else {
                    jumpFragment(new AccountFragment(), false);//账户
                }

                break;
            case R.id.rl_vip://VIP界面
                setSelectedView(R.id.rl_vip, getResourcesColor(R.color.orange_B156));
                jumpFragment(new VipInfoFragment(), false);
                break;
            case R.id.rl_purchase://购买界面
                setSelectedView(R.id.rl_purchase, getResourcesColor(R.color.yellow_F7CB0B));
                // The purchase and contact rows load fragments configured by an int "type"
                // argument instead of dedicated fragment classes.
                jumpWeexFragment(5, false);
                break;
            case R.id.rl_release_space://处理存储空间
                setSelectedView(R.id.rl_release_space, getResourcesColor(R.color.blue_60));
                jumpFragment(new SpaceReleaseFragment(), false);
                break;
            case R.id.rl_supportFile://支持的设备
                setSelectedView(R.id.rl_supportFile, getResourcesColor(R.color.blue_69));
                jumpFragment(new SupportFileStatusFragment(), false);
                break;
            case R.id.rl_about_jr://关于界面
                setSelectedView(R.id.rl_about_jr, getResourcesColor(R.color.blue_98));
                jumpFragment(new AboutJoyReaderFragment(), false);
                break;
            case R.id.rl_contact_us://联系我们
                setSelectedView(R.id.rl_contact_us, getResourcesColor(R.color.green_A1));
                jumpWebViewFragment(11, false);
                break;
            case R.id.rl_settings_feedback://建议和反馈
                setSelectedView(R.id.rl_settings_feedback, getResourcesColor(R.color.pink_E6));
                jumpFragment(new FeedbackFragment(), false);
                break;
            case R.id.tb_read_mode://朗读模式开关
                boolean checked = mBinding.tbReadMode.isChecked();
                setReadForMeMode(checked);
                break;
            case R.id.tb_set_music://音效开关
                boolean checkedM = mBinding.tbSetMusic.isChecked();
                setToggleButtonSound(checkedM);

                break;
            case R.id.tb_set_tired://视力保护开关
                // Turning the switch off records 0, which clears the stored minutes. Turning it on
                // restores the last value, or 30 if the stored value is 0.
                boolean set = mBinding.tbSetTired.isChecked();
                showTiredView(set);
                scrollToBottom();//滑动到底部。
                if (!set) {
                    recordTiredTime(0);
                } else {
                    int i = SPUtils.getInstance().getInt("SET_TIRED_ENABLE", 30);
                    if (i == 0) i = 30;
                    // recordTiredTime must run before initTiredView. It sets "SET_TIRED_SWITCH" to
                    // true, and initTiredView reads that flag; called in the other order it would
                    // hide the time panel again.
                    recordTiredTime(i);
                    initTiredView(i);
                }
                break;
            case R.id.tv_tired_15:
                selectTiredTimeView(mBinding.tvTired15);//重点保护视力时间初始化
                recordTiredTime(15);
                break;
            case R.id.tv_tired_30:
                selectTiredTimeView(mBinding.tvTired30);
                recordTiredTime(30);
                break;
            case R.id.tv_tired_45:
                selectTiredTimeView(mBinding.tvTired45);
                recordTiredTime(45);
                break;
            case R.id.tv_tired_60:
                selectTiredTimeView(mBinding.tvTired60);
                recordTiredTime(60);
                break;
        }

    }

    /**
     * 更改选中条目的数据
     *
     * @param currentSelectedId 选中的条目id
     * @param color             背景色
     */
    private void setSelectedView(int currentSelectedId, int color) {
        //恢复上次选中的(恢复UI)
        setBgView(-1, mCurrentSelectedId, color, getColor(R.color.black_75), R.drawable.settings_icon_right);

        // The old row is restyled while mCurrentSelectedId still holds its id, and only then
        // replaced. On the first call the id is -1, so setBgView skips the restore step. When the
        // new row is styled, a text colour of -1 is 0xFFFFFFFF, which is opaque white.
        mCurrentSelectedId = currentSelectedId;

        //设置选中的(更改选中条目的样式)
        setBgView(R.drawable.bg_white_round, mCurrentSelectedId, color, -1, R.drawable.settings_icon_right_white);
    }

    /**
     * 更改单个条目的样式
     *
     * @param rid         根布局的背景，-1表示未选中
     * @param viewLayID   要更改样式的根布局
     * @param color       更改的新色
     * @param textColor   新的文字颜色
     * @param settingsRID 右侧箭头背景
     */
    private void setBgView(int rid, int viewLayID, int color, int textColor, int settingsRID) {
        // A -1 id means there is no row to restyle, which happens on the very first selection.
        if (viewLayID == -1) return;

        View viewById1 = findViewById(viewLayID);
        // With rid -1 the row is shown as unselected with a transparent background. Otherwise it
        // gets the rounded drawable, tinted with the colour of the section.
        if (rid == -1) {//未选中
            viewById1.setBackgroundColor(Color.TRANSPARENT);
        } else {
            viewById1.setBackgroundResource(rid);
            viewById1.setBackgroundTintList(ColorStateList.valueOf(color));
        }

        //更改条目内的文字颜色和右侧箭头
        if (viewById1 instanceof RelativeLayout) {
            RelativeLayout relativeLayout = ((RelativeLayout) viewById1);
            int childCount = relativeLayout.getChildCount();
            // Rows with two children hold text and arrow; only the text colour and arrow image
            // change, and the arrow tint is left alone.
            if (childCount == 2) {
                View textView = relativeLayout.getChildAt(0);
                if (textView instanceof TextView) {
                    ((TextView) textView).setTextColor(textColor);
                }
                View imageView = relativeLayout.getChildAt(1);
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setImageResource(settingsRID);
                }
            }
            // Rows with three children have a first child that is skipped; the text is the second
            // child and the arrow the third.
            if (childCount == 3) {
                //更改标题文字的颜色
                View textView = relativeLayout.getChildAt(1);
                if (textView instanceof TextView) {
                    ((TextView) textView).setTextColor(textColor);
                }
                //右侧箭头
                View imageView = relativeLayout.getChildAt(2);
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setImageResource(settingsRID);//箭头
                    // Only three-child rows have their arrow tint reset: gray when unselected,
                    // white when selected.
                    if (rid == -1) {//这里是未选中（与上面有点不同）
                        ((ImageView) imageView).setImageTintList(ColorStateList.valueOf(getColor(R.color.gray_D6)));//箭头
                    } else {
                        ((ImageView) imageView).setImageTintList(ColorStateList.valueOf(Color.WHITE));//箭头
                    }
                }
            }
        }
    }

    /**
     * 设置朗读模式的开关
     *
     * @param checked 是否打开(开关状态)
     */
    private void setReadForMeMode(boolean checked) {
        // Only the preference is written here; the switch itself already shows the new state.
        SPUtils.getInstance().put(PreferenceUtils.SP_KEY_AUTO_READ_FOR_ME, checked);//开关状态
    }

    /**
     * 设置音效回调
     *
     * @param checked true显示开，false显示关
     */
    private void setToggleButtonSound(boolean checked) {
        // Updates the in-memory flag as well as the stored 1/0, so code reading AppContext.sound
        // sees the change without reading preferences again.
        AppContext.sound = checked;
        com.telvolia.util.PreferenceUtils.setPrefInt(mContext, "SET_SOUND_ENABLE", checked ? 1 : 0);
    }

    /**
     * 显示視力護眼的內容
     *
     * @param show 是否显示
     */
    private void showTiredView(boolean show) {
        // The cast requires that the parent of rlSetTired is a LinearLayout; any other parent
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.rlSetTired.getLayoutParams();
        if (show) {
            mBinding.llSetTired.setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = 0;
            mBinding.rlSetTired.setLayoutParams(layoutParams);
        } else {
            mBinding.llSetTired.setVisibility(View.GONE);
            // With the panel gone, the switch row takes a 40 dp bottom margin to keep the gap the
            // panel would have filled. When the panel is shown the margin goes back to 0.
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_40);
            mBinding.rlSetTired.setLayoutParams(layoutParams);
        }
    }

    private void scrollToBottom() {
        // The 200 ms delay lets the visibility change be laid out before scrolling, so the scroll
        // reaches the bottom of the new content height.
        mBinding.svSettings.postDelayed(() -> mBinding.svSettings.fullScroll(View.FOCUS_DOWN), 200);
    }


    /**
     * 重点保护视力时间初始化
     *
     * @param view -
     */
    private void selectTiredTimeView(TextView view) {
        // All four chips are reset first, then the chosen one is highlighted. The passed view is
        // always one of the four, so reversing these steps would reset the highlight again.
        mBinding.tvTired15.setBackgroundResource(R.drawable.shape_bg_gray_border);
        mBinding.tvTired15.setTextColor(getResourcesColor(R.color.black_75));
        mBinding.tvTired30.setBackgroundResource(R.drawable.shape_bg_gray_border);
        mBinding.tvTired30.setTextColor(getResourcesColor(R.color.black_75));
        mBinding.tvTired45.setBackgroundResource(R.drawable.shape_bg_gray_border);
        mBinding.tvTired45.setTextColor(getResourcesColor(R.color.black_75));
        mBinding.tvTired60.setBackgroundResource(R.drawable.shape_bg_gray_border);
        mBinding.tvTired60.setTextColor(getResourcesColor(R.color.black_75));
        view.setBackgroundResource(R.drawable.bg_shape_tired_primary);
        view.setTextColor(getResourcesColor(R.color.blue_007AB0));
    }

    /**
     * 护眼功能
     *
     * @param minute -
     */
    private void recordTiredTime(int minute) {
        // The timer is stopped in both cases, so picking a new time never leaves the old one
        // running. For example, 45 stores 45 minutes, turns the switch on, and registers the timer
        // again.
        CalculateTimer.getInstance().stop();
        if (minute == 0) {
            SPUtils.getInstance().put("SET_TIRED_SWITCH", false);
            SPUtils.getInstance().remove("SET_TIRED_ENABLE");
        } else {
            // Stored under the same key that initView and the switch handler read back, defaulting
            // to 30.
            SPUtils.getInstance().put("SET_TIRED_ENABLE", minute);//缓存时间
            SPUtils.getInstance().put("SET_TIRED_SWITCH", true);
            CalculateTimer.getInstance().register(mContext);
        }

    }

    /**
     * 动态申请权限回调接口
     *
     * @param requestCode  请求码，申请时会带过来
     * @param permissions  申请的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111://相机权限申请
                //成功
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(mContext, UserScanCodeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(mContext, getString(com.fenvolin.R.string.permission_camera), ToastUtils.LONG);
                }
                break;
        }
    }

    /**
     * 跳转界面。
     *
     * @param baseFragment 要跳转的fr
     */
    public void jumpFragment(BaseFragment baseFragment, boolean addToBackStack) {
        // Replacing the content of the container means that only one settings fragment is shown at
        // a time.
        if (mFragmentManager == null || baseFragment == null) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fl_settings_container, baseFragment);
        // Every call inside this activity passes false. Those replacements leave no back-stack
        // entry, so Back closes the activity instead of returning to the previous section.
        if (addToBackStack) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);//跳转的同时，先保存在栈中，为了返回上一页
        }
        transaction.commit();
    }

    public void jumpWebViewFragment(int type, boolean addToBackStack) {
        SettingsWebViewFragment baseFragment = new SettingsWebViewFragment();
        //要跳转哪个页面
        Bundle bundle = new Bundle();
        // The fragment reads this "type" to decide what to show; the contact row passes 11.
        bundle.putInt("type", type);
        baseFragment.setArguments(bundle);

        jumpFragment(baseFragment, addToBackStack);
    }

    public void jumpWeexFragment(int type, boolean addToBackStack) {
        SettingsWeexFragment baseFragment = new SettingsWeexFragment();
        //要跳转哪个页面
        Bundle bundle = new Bundle();
        // The purchase row passes 5.
        bundle.putInt("type", type);
        baseFragment.setArguments(bundle);

        jumpFragment(baseFragment, addToBackStack);
    }

    //退出子界面
    public void popBackStack() {
        // Does nothing when the back stack is empty or the manager has not been assigned yet.
        if (mFragmentManager != null && mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {//关闭Fragment
        // Back first unwinds any fragments that were pushed with addToBackStack; only when none
        // are left does it close the activity.
        if (mFragmentManager != null && mFragmentManager.getBackStackEntryCount() > 0) {
            popBackStack();
        } else {//关闭界面
            super.onBackPressed();
        }
    }

}
