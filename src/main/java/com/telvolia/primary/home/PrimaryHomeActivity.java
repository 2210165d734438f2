/*
 * Builds the home screen: a header with the user's avatar, nickname and level, a tab strip bound
 * to a pager of channel fragments, and shortcut buttons. The channel list request feeds
 * initTitles, which rebuilds the shared colors, strColors, fragments and mCurrentIndex; the pager
 * listeners, the adapter and the settings and search navigation all read that state. User details
 * come first from the local account and then from a per-user namecard request whose result is
 * written back to the account. Background services and an update check start three seconds after
 * showData. Leaving needs a second back press within two seconds unless the launching intent set
 * onceClosed.
 */
package com.telvolia.primary.home;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennolor.util.AvatarUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.TabTitleEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.beltebex.CalculateTimer;
import com.telvolia.AppContext;
import com.telvolia.ReaderApplication;
import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.account.observer.UserObserver;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.bean.ChOtherStyle;
import com.telvolia.bean.HomeChannel;
import com.telvolia.bean.HomeChannelBean;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.bean.VersionUpdateBean;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.manager.EinkWaveformManager;
import com.telvolia.mine.bean.MineBean;
import com.telvolia.mine.bean.MineUserInfo;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.account.PrimaryLoginActivity;
import com.telvolia.primary.search.PrimarySearchActivity;
import com.telvolia.service.BaseDataIntentService;
import com.telvolia.service.IpUploadIntentService;
import com.telvolia.service.LogoConfigService;
import com.telvolia.service.WeexPreLoadService;
import com.telvolia.third.base.ThirdBaseActivity;
import com.telvolia.ui.widget.VersionUpdateDialog;
import com.telvolia.util.BusinessUtils;
import com.telvolia.util.NetConstants;
import com.telvolia.util.UIHelper;
import com.telvolia.util.jsonParserUtils.JsonUtils;
import com.telvolia.weex.audio.MusicPlay;
import com.telvolia.weex.utils.JrWeexUtils;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

public class PrimaryHomeActivity extends ThirdBaseActivity {

    private ImageView iv_header;
    private ProgressBar pb_loading;
    private TextView tv_level, tv_nickname;
    private SlidingTabLayout slidingTabLayout;
    private ImageView iv_level;
    private ViewPager mViewPager;
    private View root_view_home;
    private View circleBgView;
    private ImageView iv_back;

    /**
     * Parsed channel colors, filled by initTitles only for channels whose color string is
     * non-empty and parses, so an index matches a tab position only while every earlier channel
     * had a valid color.
     */
    private List<Integer> colors;
    /**
     * Raw color strings, appended right after each successful parse into colors, so the two lists
     * always have the same size and order.
     */
    private List<String> strColors;
    /**
     * Written only during pager scrolling, holding the color that the background is blending
     * toward.
     */
    private int endColor;
    /**
     * Fragments keyed by tab position 0..n-1, rebuilt from scratch by each initTitles call and
     * read by the adapter and the pager listeners.
     */
    private SparseArray<PrimaryCategoryFragment> fragments;
    private long exitTime = 0; // 退出按钮的触摸时间
    /**
     * Read once in onCreate. When true, back finishes at once and skips the double-press exit.
     */
    private boolean onceClosed;

    private long lastTimeClick;
    private UserObserver mUserObserver;
    private VersionUpdateDialog mVersionUpdateDialog;
    /**
     * Index of the selected page. initTitles sets it to the last default channel, and
     * onPageSelected updates it as pages change.
     */
    private int mCurrentIndex; // 当前tab的位置.
    /**
     * Set by a tab tap and cleared by the next onPageSelected, so that page resets to its first
     * item only when it was reached by tapping.
     */
    private boolean isFromTab;
    /**
     * When true, the per-frame background blend during swipes is skipped and the background
     * changes only once a page is selected.
     */
    private boolean useLowConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.isYTJ()) {
            setContentView(R.layout.activity_home_primary_ytj);
        } else if (EinkWaveformManager.isOnEinkDevice()) {
            setContentView(R.layout.activity_home_primary_low);
        } else {
            setContentView(R.layout.activity_home_primary);
        }

        registerUserObserver();
        onceClosed = getIntent().getBooleanExtra("onceClosed", false);
        useLowConfig = AppUtils.useLowConfig(mContext);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d("");
    }

    /**
     * Looks up every view field and routes all clicks to onClick, so it must run before any code
     * touches these fields.
     */
    private void findViews() {
        iv_header = findViewById(R.id.iv_header);
        pb_loading = findViewById(R.id.pb_loading);
        tv_level = findViewById(R.id.tv_level);
        iv_level = findViewById(R.id.iv_level);
        tv_nickname = findViewById(R.id.tv_nickname);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        mViewPager = findViewById(R.id.viewPager);
        root_view_home = findViewById(R.id.root_view_home);
        iv_back = findViewById(R.id.iv_back);
        circleBgView = findViewById(R.id.circleBgView);

        iv_header.setOnClickListener(this::onClick);
        findViewById(R.id.ll_back).setOnClickListener(this::onClick);
        findViewById(R.id.rl_user_info).setOnClickListener(this::onClick);
        findViewById(R.id.iv_my_book).setOnClickListener(this::onClick);
        findViewById(R.id.iv_my_audio).setOnClickListener(this::onClick);
        findViewById(R.id.iv_my_data).setOnClickListener(this::onClick);
        findViewById(R.id.iv_read_create).setOnClickListener(this::onClick);
        findViewById(R.id.ll_search).setOnClickListener(this::onClick);
    }

    @Override
    protected void initView() {
        findViews();
        pb_loading.setVisibility(View.VISIBLE);
        colors = new ArrayList<>();
        strColors = new ArrayList<>();
        fragments = new SparseArray<>();

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                isFromTab = true;
                DebugLog.d("isFromTab true position:" + position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position < colors.size() && !useLowConfig) {
                    final ArgbEvaluator evaluator = new ArgbEvaluator();
                    Integer startColor = colors.get(position);
                    root_view_home.setBackgroundColor(startColor);
                    endColor = position == (colors.size() - 1) ? colors.get(0) : colors.get(position + 1);
                    int evaluate = (int) evaluator.evaluate(positionOffset, startColor, endColor);
                    root_view_home.setBackgroundColor(evaluate);
                }

                try {
                    DebugLog.d("position：" + position + ",mCurrentIndex: " + mCurrentIndex);
                    // Compares the scroll position with mCurrentIndex to choose which fragment to
                    // reset. A lower position means a backward swipe, so that page goes to its
                    // last item; a higher one means a forward swipe, so it goes to its first item.
                    if (position > mCurrentIndex) {
                        fragments.get(position).moveToFirst();
                    } else if (position < mCurrentIndex) {
                        fragments.get(position).moveToLast();
                    } else {
                        DebugLog.d("equal");
                        // An equal position means the next page is coming into view, so that page
                        // is reset to its first item. A null fragment, for example past the last
                        // tab, throws here and the catch below logs it.
                        fragments.get(position += 1).moveToFirst();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageSelected(int position) {
                DebugLog.d("position:" + position + ",isFromTab:" + isFromTab);
                if (isFromTab) {
                    isFromTab = false;
                    fragments.get(position).moveToFirst();
                }
                mCurrentIndex = position;
                refreshBgView();
                if (position < colors.size()) {
                    setIvBackColor(colors.get(position));
                    setIconBgColor(colors.get(position));
                }
                if (useLowConfig && position < colors.size()) {
                    root_view_home.setBackgroundColor(colors.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A long press on the back area opens settings, while a normal click runs the back logic
        // in onClick.
        findViewById(R.id.ll_back).setOnLongClickListener(view -> {
            toSettings();
            return true;
        });
    }


    private void setIvBackColor(int color) {
        iv_back.setImageTintList(ColorStateList.valueOf(color));
    }

    @Override
    protected void initData() {
        View view = findViewById(R.id.root_view_home);
        view.postDelayed(() -> {
            CommonConstants.fullScreenWidth = view.getMeasuredWidth();
            CommonConstants.fullScreenHeight = view.getMeasuredHeight();
            if (CommonUtils.isLenovoJR()) {
                CommonConstants.fullScreenWidth = ScreenUtils.getScreenWidth(mContext);
                CommonConstants.fullScreenHeight = ScreenUtils.getScreenHeight(mContext);
            }
        }, 10);
        super.initData();
    }

    @Override
    public void showData() {
        if (CommonUtils.isYTJ()) {
            findViewById(R.id.rl_user_info).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_my_book).setVisibility(View.GONE);
            findViewById(R.id.iv_my_audio).setVisibility(View.GONE);
        }
        if (CommonUtils.isPrimaryVersion()) {
            findViewById(R.id.rl_user_info).setVisibility(View.VISIBLE);
        }
        if (CommonUtils.isGuanGongWei()) {
            findViewById(R.id.rl_user_info).setVisibility(View.GONE);
            findViewById(R.id.iv_my_book).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_my_audio).setVisibility(View.INVISIBLE);
        }
        if (CommonUtils.isXZYYD() || CommonUtils.isAiPeiBan()) {
            findViewById(R.id.iv_my_book).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_my_data).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_read_create).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_my_audio).setVisibility(View.GONE);
        }

        MusicPlay.getInstance(this);
        AudioPlayManager.getInstance();
        initUserInfo();
        requestChannelList();
        // Services, the update check and the IP upload wait 3000 ms so they start after the first
        // screen has loaded. The user info request below runs at once.
        iv_header.postDelayed(() -> {
            startBaseDataService();
            LogoConfigService.startAction(mContext);
            WeexPreLoadService.start(mContext);
            checkUpdate();
            queryIp();
        }, 3000);
        requestUserInfo();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                toSearch();
                break;
            case R.id.ll_back:
                if (CommonUtils.isGuanGongWei()) {
                    // With isGuanGongWei the activity finishes directly, skipping the double-press
                    // exit in onBackPressed.
                    finish();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.iv_header:
            case R.id.rl_user_info:
                toSettings();
                break;
            case R.id.iv_my_book:
                // Passes the color string of the current tab, or null when strColors has no
                // entry at mCurrentIndex.
                BusinessUtils.showMineBook(mContext, mCurrentIndex < strColors.size() ? strColors.get(mCurrentIndex) : null);
                break;
            case R.id.iv_my_data:
                toReadData();
                break;
            case R.id.iv_read_create:
                toCreate();
                break;
        }
    }

    /**
     * Opens a fixed page address through JrWeexUtils, with no parameters added from this screen.
     */
    private void toReadData() {
        JrWeexUtils.openWeexPage(mContext, "https://weex.app.example/pro/myChart_primary/app/web/index.html?_wx_tpl=https://weex.app.example/pro/myChart_primary/app/pages/index/entry.js");
    }

    private void toCreate() {
        // The bundle keys link, flag, title and orientation are the values that
        // UIHelper.showActionActive receives. The title is left empty.
        Bundle bundle = new Bundle();
        String url = "https://act.app.example/apiweb/oper/ireadoColor/index?activityId=12";
        bundle.putString("link", url);
        bundle.putInt("flag", 0);
        bundle.putString("title", "");
        bundle.putBoolean("orientation", true);
        UIHelper.showActionActive(context, bundle);
    }

    /**
     * 注册监听帐户操作
     */
    private void registerUserObserver() {
        // The same observer instance is kept so the unregister call in onDestroy removes exactly
        // what was registered. Any account change calls initUserInfo.
        if (mUserObserver == null) {
            mUserObserver = this::initUserInfo;
        }
        UserManager.newInstance().registerUserObserver(mUserObserver);
    }


    // ==================================================================================================================== 页面数据

    /**
     * 初始化个人信息
     */
    private void initUserInfo() {
        // Fills the header from the locally stored account. Without an account it leaves the
        // header untouched. An empty nickname falls back to "用户_" followed by the QR code value.
        final AccountUser user = UserManager.newInstance().getAccountUser();
        if (user == null) {
            return;
        }
        final UInfo info = user.getUinfo();
        AvatarUtils.loadAvatar(this, iv_header, info.getAvatar(), info.getGender());
        String nickname = info.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            tv_nickname.setText("用户_" + info.getQrcode());
        } else {
            tv_nickname.setText(nickname);
        }
        // A different level icon is chosen depending on isSVIP. showUserInfo repeats this choice
        // after the server response arrives.
        if (UserManager.newInstance().isSVIP()) {
            iv_level.setImageResource(R.drawable.home_icon_lv_primary);
        } else {
            iv_level.setImageResource(R.drawable.home_icon_un_vip_primary);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void requestUserInfo() {
        // The cache key contains the user id, so one user's cached namecard is never shown for
        // another. Cached and remote responses both go to showUserInfo; failures are ignored,
        // which leaves the header as it was.
        final String targetUserId = UserManager.newInstance().getUserId();
        String cacheKey = "/api/server/user/namecard_" + UserManager.newInstance().getUserId();

        ViseHttp.GET("/api/server/user/namecard")
                .baseUrl(NetConstants.getJrBaseUrl())
                .setLocalCache(true)
                .cacheKey(cacheKey).addParam("targetUserId", targetUserId)
                .addParams(HttpUtils.getJrCommonParams()).request(new JrRequestCallback<MineBean>() {

            @Override
            public void onSuccess(MineBean response) {
                showUserInfo(response);
            }

            @Override
            protected void onCache(MineBean cacheResponse) {
                showUserInfo(cacheResponse);
            }

            @Override
            protected Class<MineBean> getClassType() {
                return MineBean.class;
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Shows the namecard on the header and copies nickname and avatar back into the stored
     * account. For example, a reading level of 3 is shown as "LV.3". A blank server nickname
     * leaves the displayed nickname as it was.
     */
    private void showUserInfo(MineBean mineBean) {
        if (mineBean == null) {
            return;
        }
        final MineUserInfo userInfo = mineBean.getUserInfo();
        if (userInfo == null) {
            return;
        }
        String readLevel = "LV." + userInfo.getReadingLevel();
        tv_level.setText(readLevel);
        String nickname = userInfo.getNickname();

        String avatar = userInfo.getAvatar();
        if (!TextUtils.isEmpty(nickname)) {
            tv_nickname.setText(nickname);
        }
        String gender = userInfo.getGender();

        // The gender arrives as a string and is converted to an int for AvatarUtils.
        AvatarUtils.loadAvatar(this, iv_header, avatar, SafelyValueConvertUtil.string2Int(gender));

        final AccountUser user = UserManager.newInstance().getAccountUser();
        if (user != null) {
            UInfo uInfo = user.getUinfo();
            // setUinfo is called only when the nickname or avatar differs, but updateAccountUser
            // runs whenever an account exists.
            boolean needSave = false;
            if (!TextUtils.equals(nickname, uInfo.getNickname())) {
                uInfo.setNickname(nickname);
                needSave = true;
            }
            if (!TextUtils.equals(avatar, uInfo.getAvatar())) {
                uInfo.setAvatar(avatar);
                needSave = true;
            }
            if (needSave) {
                user.setUinfo(uInfo);
            }
            UserManager.newInstance().updateAccountUser(user);
        }
        if (UserManager.newInstance().isSVIP()) {
            iv_level.setImageResource(R.drawable.home_icon_lv_primary);
        } else {
            iv_level.setImageResource(R.drawable.home_icon_un_vip_primary);
        }
    }

    // =============================================== 接口请求与解析 , 页面设置 ==========================================================================================================

    /**
     * 首页分类标签列表请求
     */
    private void requestChannelList() {
        // Without a successful login the user is sent to the login screen, logged out, and this
        // activity finishes before any request is made.
        if (!UserManager.newInstance().isJrLoginSuccess()) {
            DebugLog.w("登录失败，重新登录");
            startActivity(new Intent(mContext, PrimaryLoginActivity.class));
            AppContext.getInstance().Logout();
            finish();
            return;
        }
        String cacheKey = "/api/channel/list_" + UserManager.newInstance().getUserId();

        // onCache and onSuccess both call initTitles, so the tabs can be built twice from one
        // request. A cached response with a null list is skipped so it does not clear the screen.
        ViseHttp.GET("/api/channel/list").addParams(HttpUtils.getJrCommonParams())
                .setLocalCache(true)
                .cacheKey(cacheKey)
                .cacheMode(CacheMode.FIRST_REMOTE).request(new JrRequestCallback<HomeChannelBean>() {
            @Override
            public void onSuccess(HomeChannelBean response) {
                DebugLog.d("homeChannelBean:" + response.toString());
                initTitles(response);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                DebugLog.d("errCode:" + errCode + ",errMsg:" + errMsg);
                showFailedView();
            }

            @Override
            protected void onCache(HomeChannelBean cacheResponse) {
                DebugLog.d("homeChannelBean:" + cacheResponse.toString());
                if (cacheResponse.getList() == null) {
                    return;
                }
                initTitles(cacheResponse);
            }

            @Override
            protected Class<HomeChannelBean> getClassType() {
                return HomeChannelBean.class;
            }
        });
    }

    public void showLoading() {
        pb_loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        pb_loading.setVisibility(View.GONE);
    }

    /**
     * 初始化首页分类标签列表
     */
    private void initTitles(HomeChannelBean homeChannelBean) {
        // Hides the loader and resets all shared tab state before rebuilding it. A null bean or an
        // empty list therefore leaves no tabs and mCurrentIndex at 0.
        DebugLog.d("fragments size:" + fragments.size());
        pb_loading.setVisibility(View.GONE);
        if (homeChannelBean == null) {
            return;
        }
        DebugLog.d(homeChannelBean.toString());
        colors.clear();
        strColors.clear();
        fragments.clear();
        mCurrentIndex = 0;
        final ArrayList<HomeChannel> list = homeChannelBean.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        List<TabTitleEntity> titles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            final HomeChannel homeChannel = list.get(i);

            // If several channels are marked default, the last one wins. For three channels with
            // only index 1 marked default, the pager opens on tab 1.
            if (homeChannel.isDefault()) {
                mCurrentIndex = i;
            }

            String chNameZh = homeChannel.getChNameZh();
            titles.add(new TabTitleEntity(chNameZh));
            PrimaryCategoryFragment fragment = new PrimaryCategoryFragment();

            try {
                // Color.parseColor throws on a malformed string. The catch then skips adding to
                // both colors and strColors, so the two lists stay aligned with each other.
                String chColor = homeChannel.getChColor();
                fragment.setColor(chColor);
                if (!TextUtils.isEmpty(chColor)) {
                    colors.add(Color.parseColor(chColor));
                    strColors.add(chColor);
                }
            } catch (Exception e) {
                DebugLog.d("颜色解析失败：" + e.getMessage());
            }
            String channelCode = homeChannel.getChannelCode();
            fragment.setChannelCode(channelCode);
            fragment.setChannelName(chNameZh);
            try {
                ChOtherStyle chOtherStyle = homeChannel.getChOtherStyle();
                // The subtitle color falls back to white when the style is missing, empty or does
                // not parse.
                if (chOtherStyle != null && !TextUtils.isEmpty(chOtherStyle.getPrimarySubTitleColor())) {
                    String primarySubTitleColor = chOtherStyle.getPrimarySubTitleColor();
                    fragment.setSubTitleColor(Color.parseColor(primarySubTitleColor));
                } else {
                    fragment.setSubTitleColor(Color.WHITE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragments.put(i, fragment);
        }

        if (mCurrentIndex < colors.size()) {
            setIvBackColor(colors.get(mCurrentIndex));
        }

        // A new adapter is created on every rebuild so the pager reads the freshly filled
        // fragments map. The tab strip is bound after the adapter is set, and then both move to
        // mCurrentIndex.
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(mViewPager, titles);
        DebugLog.d("fragment size:" + fragments.size());
        adapter.notifyDataSetChanged();
        slidingTabLayout.setCurrentTab(mCurrentIndex);
        mViewPager.setCurrentItem(mCurrentIndex);
        if (mCurrentIndex < colors.size()) {
            root_view_home.setBackgroundColor(colors.get(mCurrentIndex));
        }
    }

    /**
     * When colors has no entry at mCurrentIndex, get throws, the catch logs it, and settings opens
     * without the color extra. toSearch handles the same case in the same way.
     */
    private void toSettings() {
        Intent intent = new Intent(mContext, SettingsActivity.class);
        try {
            Integer color = colors.get(mCurrentIndex);
            intent.putExtra("color", color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    private void toSearch() {
        Intent intent = new Intent(mContext, PrimarySearchActivity.class);
        intent.putExtra("inner", true);
        try {
            Integer color = colors.get(mCurrentIndex);
            intent.putExtra("color", color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    /**
     * Serves the prebuilt fragments by position; getCount follows the size of the fragments map.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Overridden with an empty body, so the base class's removal of pages that leave the pager
         * does not run here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * postInvalidate asks circleBgView to redraw, which is called on each page selection.
     */
    private void refreshBgView() {
        circleBgView.postInvalidate();
    }

    /**
     * Skips the service when the last run stored under "jr_" plus the user id is less than four
     * hours old. Four hours is 4 × 60 × 60 × 1000 = 14,400,000 ms. A missing entry reads as 0, so
     * the first run always starts the service.
     */
    private void startBaseDataService() {
        final String userId = UserManager.newInstance().getUserId();
        long preTime = SPUtils.getInstance().getLong("jr_" + userId, 0);
        long current = System.currentTimeMillis();
        long diff = current - preTime;
        // 距上次更新不足4小时则跳过
        if (diff < 4 * 60 * 60 * 1000) {
            return;
        }
        Intent intent = new Intent(this, BaseDataIntentService.class);
        intent.setAction("telvolia.kids_iread.service.action.supportFile");
        startService(intent);
    }


    @Override
    public void onBackPressed() {
        if (onceClosed) {
            finish();
            return;
        }
        back();
    }


    /**
     * The first press, or a press more than 2000 ms after the last toast, shows the exit toast.
     * For example, a toast at t=0 followed by a press at t=1500 finishes the activity, while a
     * press at t=2500 shows the toast again. With isYTJ, every press that gets past continueClick
     * finishes at once.
     */
    private void back() {
        if (continueClick()) {
            return;
        }
        if (System.currentTimeMillis() - exitTime > 2000 && !CommonUtils.isYTJ()) {
            ToastUtils.showToast(getApplicationContext(), getString(com.fenvolin.R.string.main_back_exit), ToastUtils.SHORT);
            exitTime = System.currentTimeMillis();
        } else {
            ReaderApplication.isActive = false;
            CalculateTimer.getInstance().stop();
            finish();
        }
    }

    /**
     * Presses less than 70 ms apart are ignored. lastTimeClick is updated on every call, so with
     * presses at 1000, 1050 and 1100 ms each one after the first is ignored.
     */
    private boolean continueClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastTimeClick;
        lastTimeClick = time;
        return timeD < 70;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserObserver != null) {
            UserManager.newInstance().unregisterUserObserver(mUserObserver);
        }
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        // Builds the dialog from the response's retinfo. The second argument of show is true when
        // the device language is not Chinese, and the third is true unless the upgrade flag equals
        // 3. Parse failures, including a null retinfo, are caught and no dialog is shown.
        ApiTelvolia.checkUpdateNew(new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                if (data != null) {
                    //版本升级
                    try {
                        VersionUpdateBean bean = JsonUtils
                                .getBean(data.getRetinfo().toString(),
                                        VersionUpdateBean.class);
                        mVersionUpdateDialog = new VersionUpdateDialog(PrimaryHomeActivity.this, com.fenvolin.R.style.TransParentDialogStyle);

                        mVersionUpdateDialog.show(bean, !TDevice.isZh(mContext), bean.getUpgradeFlag() != 3);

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

    private void queryIp() {
        // Starts IpUploadIntentService with its upload action using the application context. It is
        // called from the delayed block in showData.
        Intent intent = new Intent(getApplicationContext(), IpUploadIntentService.class);
        intent.setAction("com.telvolia.service.action.UPLOAD_IP");
        startService(intent);
    }

    private void showFailedView() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

}
