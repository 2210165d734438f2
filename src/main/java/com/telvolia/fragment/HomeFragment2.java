/*
 * Shows the home screen: it loads the signed-in user's channel list, builds one CategoryFragment
 * page per channel in a ViewPager2 tied to a sliding tab strip, and tints the title bar and banner
 * background as pages scroll. Control runs onViewCreated → initView (views and listeners) →
 * initData → requestData → showDataView → dealTitleData (colors, fragments, tabs and per-page
 * maps, all filled index by index) → showView (adapter and tabs). Public methods keyed by page
 * index let other code record a page's scroll offset, banner visibility and refresh layout in
 * sparse maps, which onPageSelected reads back. A first failed request logs in again and retries
 * once.
 */
package com.telvolia.fragment;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.SlidingTabLayout2;
import com.flyco.tablayout.TabTitleEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.account.bean.JRUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.appwidget.DefaultDates;
import com.telvolia.appwidget.channel.WidgetChannel;
import com.telvolia.base.BaseFragment;
import com.telvolia.bean.ChOtherStyle;
import com.telvolia.bean.HomeChannel;
import com.telvolia.bean.HomeChannelBean;
import com.telvolia.category.ui.CategoryFragment;
import com.telvolia.category.ui.ChannelActivity;
import com.telvolia.category.view.BgView;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.interceptor.JRParseInterceptor;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.DateUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.ui.MainActivity;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

public class HomeFragment2 extends BaseFragment {

    private LinearLayout ll_title_top;
    /**
     * One colour per page, index-aligned with fragments and tabTitleEntities; rebuilt in
     * dealTitleData and read when scrolling, selecting and tinting refresh headers.
     */
    private List<Integer> colors;
    private BgView iv_banner_background;
    /**
     * Page index to page fragment; the same instance is handed to MyAdapter, so clearing it
     * changes what the adapter reports. onDestroy sets it to null, which showDataView and the
     * delayed load in showView check.
     */
    private SparseArray<CategoryFragment> fragments;
    private MyAdapter mAdapter;
    private ViewPager2 mViewPager;
    private SlidingTabLayout2 slidingTabLayout;
    private HomeChannelBean mHomeChannelBean;
    /**
     * Index of the selected page, set by onPageSelected and chosen or clamped in dealTitleData.
     */
    private int mCurrentIndex = 0;
    /**
     * Colour of the page after the current one, wrapping to page 0 after the last.
     */
    private int endColor;
    /**
     * Indices of tabs that carry their own selected or normal colour.
     */
    private List<Integer> selectChangeList;
    private ArrayList<TabTitleEntity> tabTitleEntities;
    /**
     * True from a first failure until the retry's outcome, so a failed retry does not start
     * another login.
     */
    private boolean mReloginRetried;
    // The title bar's colour as laid out, for channels without a colour of their own.
    private int mTitleColor = Color.TRANSPARENT;

    /**
     * Per page vertical scroll of the banner background, restored when the page is selected;
     * missing keys read as 0.
     */
    private final SparseIntArray offsetMap = new SparseIntArray();
    /**
     * Per page banner background visibility; missing keys read as false, which hides the
     * background.
     */
    private final SparseBooleanArray bannerStatusMap = new SparseBooleanArray();
    private final SparseArray<SmartRefreshLayout> smartRefreshLayoutMap = new SparseArray<>();

    /**
     * Request code for ChannelActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_HOME = 500;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_home2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: requestData's callbacks use colors, fragments, mViewPager and
        // the tab layout it creates.
        initView(view);
        initData();
    }

    @Override
    public void initView(@NonNull View view) {
        View tvScan = view.findViewById(R.id.tv_home_scan);
        View tvScanAr = view.findViewById(R.id.tv_home_scan_ar);

        // The AR setting picks which of the two scan buttons is visible; both get the same click
        // handler below.
        boolean arStatus = ConfigUtils.getARStatus();
        if (arStatus) {
            tvScan.setVisibility(View.GONE);
            tvScanAr.setVisibility(View.VISIBLE);
            // Registers a widget channel for shortcut id 1006, named by DefaultDates.
            WidgetChannel widgetChannel = new WidgetChannel(DefaultDates.covertShortcutToName(1006), 1006);
            DefaultDates.addWidgetChannel(widgetChannel);

            // On wide screens the AR icon becomes a dp_25 square; the cast requires iv_ar's parent
            // to be a LinearLayout.
            if (ScreenUtils.isWideScreen(context)) {
                View iv_ar = view.findViewById(R.id.iv_ar);
                ViewGroup.LayoutParams layoutParams = iv_ar.getLayoutParams();
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                int p25 = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_25);
                linearLayoutParams.width = p25;
                linearLayoutParams.height = p25;
                iv_ar.setLayoutParams(linearLayoutParams);
            }
        } else {
            tvScan.setVisibility(View.VISIBLE);
            tvScanAr.setVisibility(View.GONE);
        }
        tvScan.setOnClickListener(this);
        tvScanAr.setOnClickListener(this);
        view.findViewById(R.id.rl_search_home).setOnClickListener(this);
        view.findViewById(R.id.iv_channel).setOnClickListener(this);

        iv_banner_background = view.findViewById(R.id.iv_banner_background);

        ll_title_top = view.findViewById(R.id.ll_title_top);
        // Only a plain ColorDrawable yields a colour; otherwise mTitleColor stays transparent.
        if (ll_title_top.getBackground() instanceof ColorDrawable) {
            mTitleColor = ((ColorDrawable) ll_title_top.getBackground()).getColor();
        }
        mViewPager = view.findViewById(R.id.viewPager);
        slidingTabLayout = view.findViewById(R.id.slidingTabLayout);


        colors = new ArrayList<>();
        fragments = new SparseArray<>();

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab clicks move the pager; the tab layout is bound to the pager again in
                // showView.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // colors holds one colour a page; it is empty only while there are no pages.
                if (position < colors.size()) {
                    // position is the page left of the drag and positionOffset runs from 0 to 1,
                    // so the bar moves from this page's colour at 0 to the next page's at 1.
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    Integer evaluate = colors.get(position);
                    ll_title_top.setBackgroundColor(evaluate);
                    //如果到了最后一页
                    if (position == colors.size() - 1) {
                        // Wrap-around: with 3 pages, scrolling on page 2 blends towards colors[0].
                        endColor = colors.get(0);
                    } else {
                        endColor = colors.get(position + 1);
                    }
                    Integer evaluate2 = (Integer) evaluator.evaluate(positionOffset, evaluate, endColor);
                    // Overwrites the colour set just above with the blended one, and the banner
                    // background gets the same colour.
                    ll_title_top.setBackgroundColor(evaluate2);
                    iv_banner_background.setBgColor(evaluate2);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Restores the banner background scroll this page last reported through
                // updateOffsetY.
                int bgTransY = offsetMap.get(position);
                updateBgViewPosition(bgTransY);

                // Must be set before updateSmartHeader, which acts only when mCurrentIndex equals
                // the given position.
                mCurrentIndex = position;
                boolean visible = bannerStatusMap.get(position);
                iv_banner_background.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

                updateSmartHeader(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    public void updateBgViewPosition(int bgTransY) {
        // Scrolls the background's content rather than moving the view, so repeated calls with the
        // same offset are idempotent.
        iv_banner_background.scrollTo(0, bgTransY);
    }

    public void updateOffsetY(int position, int offset) {
        // Only records the offset; it is applied the next time this page is selected.
        offsetMap.put(position, offset);
    }

    /**
     * Can be called off the UI thread: the map update and view change run via runOnUiThread, and
     * nothing happens once the fragment has no activity.
     */
    public void updateBannerStatus(int position, boolean visible) {
        Activity activity = getActivity();
        if (activity == null) return;

        activity.runOnUiThread(() -> {
            bannerStatusMap.put(position, visible);
            // Other pages only have their status stored; it takes effect when they are selected.
            if (mCurrentIndex == position) {
                iv_banner_background.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public void addSmartLayout(int position, SmartRefreshLayout smartRefreshLayout) {
        smartRefreshLayoutMap.put(position, smartRefreshLayout);
    }

    public void removeSmartLayout(int position) {
        smartRefreshLayoutMap.remove(position);
    }

    /**
     * Tints the page's refresh header with that page's colour, but only for the current page; the
     * catch covers colors.get on an index the list no longer has.
     */
    public void updateSmartHeader(int position) {
        try {
            if (mCurrentIndex != position) {
                return;
            }
            SmartRefreshLayout smartRefreshLayout = smartRefreshLayoutMap.get(position);
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setPrimaryColors(colors.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-runs the whole channel request; exceptions are printed rather than thrown to the caller.
     */
    public void resetChannelCode() {
        try {
            requestData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Activity activity = getActivity();

        switch (viewId) {
            case R.id.iv_channel:
                // Before any channel list has arrived the button does nothing; ChannelActivity's
                // answer comes back in onActivityResult.
                if (mHomeChannelBean != null) {
                    Intent intent = new Intent(context, ChannelActivity.class);
                    intent.putParcelableArrayListExtra("channels", mHomeChannelBean.getList());
                    startActivityForResult(intent, REQUEST_CODE_HOME);
                }
                break;
            case R.id.rl_search_home:
                UIHelper.showSearchActivity(context);
                break;
            case R.id.tv_home_scan:
            case R.id.tv_home_scan_ar:
                // Scanning is delegated to the hosting MainActivity and is ignored under any other
                // host.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toScanCode();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        requestData();
    }

    /**
     * Without a successful login this only starts a login and returns; it does not re-run itself
     * afterwards.
     */
    public void requestData() {
        if (!UserManager.newInstance().isJrLoginSuccess()) {
            DebugLog.w("登录失败，重新登录");
            LoginHelper.userLogin(context);
            return;
        }

        // The cache key includes the user id, so each user's channel list is cached separately.
        String cacheKey = "/api/channel/list" + "_" + UserManager.newInstance().getUserId();
        PostRequest postRequest = ViseHttp.POST("/api/channel/list")
                .addParams(HttpUtils.getJrCommonParams())
                .setLocalCache(true)
                .cacheMode(CacheMode.FIRST_CACHE)
                .cacheKey(cacheKey);

        // The interceptor builds the bean from the raw data string itself.
        postRequest.request(new JrRequestCallback<HomeChannelBean>(new JRParseInterceptor<HomeChannelBean>() {
            @Override
            public HomeChannelBean parseData(String dataStr) {
                HomeChannelBean bean = new HomeChannelBean();
                bean.parseData(dataStr);
                return bean;
            }

            @Override
            public boolean isIntercept() {
                return true;
            }
        }) {
            @Override
            public void onSuccess(HomeChannelBean homeChannelBean) {
                // A success clears the retry flag so a later failure again gets one retry.
                mReloginRetried = false;
                DebugLog.d("homeChannelBean:" + homeChannelBean.toString());
                showDataView(homeChannelBean);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                DebugLog.d("errCode:" + errCode + ",errMsg:" + errMsg);
                // Only a first failure logs in again and reruns the request.
                if (mReloginRetried) {
                    mReloginRetried = false;
                    return;
                }
                mReloginRetried = true;
                ApiTelvolia.loginJR(HomeFragment2.this.context, UserManager.newInstance().getUserId(), UserManager.newInstance().getAccountToken(), new CommonCallback<JRUser>() {
                    @Override
                    public void onSuccess(JRUser bean) {
                        requestData();
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // A failed login also clears the flag, leaving the next failure free to
                        // retry.
                        mReloginRetried = false;
                    }
                });
            }

            @Override
            protected void onCache(HomeChannelBean homeChannelBean) {
                // A cached bean without a list is ignored, so it neither replaces mHomeChannelBean
                // nor clears the pages.
                if (homeChannelBean.getList() == null) {
                    return;
                }
                showDataView(homeChannelBean);
            }

            @Override
            protected Class<HomeChannelBean> getClassType() {
                return HomeChannelBean.class;
            }
        });
    }

    private void showDataView(HomeChannelBean homeChannelBean) {
        DebugLog.d("时间：" + DateUtils.transferLongToDate(DateUtils.FORMAT_FULL, System.currentTimeMillis()));
        // fragments is null only after onDestroy, so late network or cache callbacks stop here.
        if (homeChannelBean == null || fragments == null) {
            return;
        }
        // When a cached result and the network result are equal, the second is skipped and the
        // pages are not rebuilt.
        if (mHomeChannelBean != null && mHomeChannelBean.equals(homeChannelBean)) {
            DebugLog.d("两个数据一样");
            return;
        }
        // Must be stored before dealTitleData, which reads the list from mHomeChannelBean.
        mHomeChannelBean = homeChannelBean;
        dealTitleData();
        showView();
    }

    private void dealTitleData() {
        // Both lists are emptied even when the new channel list is empty, leaving no pages in that
        // case.
        colors.clear();
        fragments.clear();
        ArrayList<HomeChannel> list = mHomeChannelBean.getList();
        if ((list != null && !list.isEmpty())) {
            // Keeps the selected index inside the new list, e.g. index 5 with 3 channels becomes
            // 0.
            if (mCurrentIndex >= list.size()) {
                mCurrentIndex = 0;
            }
            tabTitleEntities = new ArrayList<>();
            selectChangeList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                HomeChannel homeChannel = list.get(i);
                //跟widget内的channelList顺序保持一致
                WidgetChannel widgetChannel = new WidgetChannel(homeChannel.getChNameZh(), i + 10001, homeChannel.getChannelCode());
                DefaultDates.addWidgetChannel(widgetChannel);
                // The default channel is picked only on the first build (no adapter yet), so later
                // refreshes keep the user's tab; if several channels are default, the last one
                // wins.
                if (homeChannel.isDefault() && mAdapter == null) {
                    mCurrentIndex = i;
                }

                TabTitleEntity tabTitleEntity = new TabTitleEntity();
                String chNameZh = homeChannel.getChNameZh();
                String chTitlePic = homeChannel.getChTitlePic();
                tabTitleEntity.setTitle(chNameZh);
                if (!TextUtils.isEmpty(chTitlePic)) {
                    tabTitleEntity.setTitlePic(ConfigUtils.getBookshelfRealUrl(chTitlePic));
                }
                ChOtherStyle chOtherStyle = homeChannel.getChOtherStyle();
                if (chOtherStyle != null) {
                    int titlePw = chOtherStyle.getTitlePw();
                    int titlePh = chOtherStyle.getTitlePh();
                    tabTitleEntity.setTitlePicW(titlePw);
                    tabTitleEntity.setTitlePicH(titlePh);

                    String selClr = chOtherStyle.getSelClr();
                    String norClr = chOtherStyle.getNorClr();
                    tabTitleEntity.setSelectedColor(selClr);
                    tabTitleEntity.setNormalColor(norClr);
                    // A tab goes into selectChangeList when either colour is non-empty.
                    if (!TextUtils.isEmpty(selClr) || !TextUtils.isEmpty(norClr)) {
                        selectChangeList.add(i);
                    }
                }
                tabTitleEntities.add(tabTitleEntity);

                CategoryFragment banner = new CategoryFragment();
                // Falls back to the title bar's own colour when chColor is empty or
                // Color.parseColor throws, so colors always gains exactly one entry per channel.
                int pageColor = mTitleColor;
                try {
                    String chColor = homeChannel.getChColor();
                    banner.setColor(chColor);
                    if (!TextUtils.isEmpty(chColor)) {
                        pageColor = Color.parseColor(chColor);
                    }
                } catch (Exception e) {
                    DebugLog.d("颜色解析失败：" + e.getMessage());
                }
                colors.add(pageColor);
                banner.setChannelCode(homeChannel.getChannelCode());
                banner.setChannelName(chNameZh);
                banner.setShowType(homeChannel.getShowType());
                banner.setShowValue(homeChannel.getShowValue());
                banner.setIndex(i);

                fragments.put(i, banner);
                // Every page starts with zero background offset and a hidden banner background.
                offsetMap.put(i, 0);
                bannerStatusMap.put(i, false);
            }
        }

    }

    private void showView() {
        // A new adapter each time replaces every page with the freshly built fragments.
        mAdapter = new MyAdapter(this, fragments);
        // Keeps one page on each side alive besides the visible one.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        slidingTabLayout.setSelectChangeStyleList(selectChangeList);
        slidingTabLayout.setViewPager(mViewPager, tabTitleEntities);
        DebugLog.d("fragment size:" + fragments.size());
        slidingTabLayout.setCurrentTab(mCurrentIndex);

        // The 100 ms delay gives the pager time to create the current page before it is asked to
        // load; fragments may be null by then if the fragment was destroyed.
        mViewPager.postDelayed(() -> {
            if (fragments != null) {
                CategoryFragment categoryFragment = fragments.get(mCurrentIndex);
                if (categoryFragment != null) {
                    categoryFragment.requestData();
                }
            }
        }, 100);
        // Sets the title colour directly, since no scroll callback may fire when the current tab
        // is unchanged.
        if (mCurrentIndex < colors.size()) {
            Integer integer = colors.get(mCurrentIndex);
            ll_title_top.setBackgroundColor(integer);
        }
    }

    /**
     * An unmatched channel code, or an exception while searching, selects tab 0.
     */
    public void setCurrentChannel(String channelCode) {
        if (mHomeChannelBean != null) {
            int currentItem = 0;
            try {
                DebugLog.d("chlCode:" + channelCode);
                ArrayList<HomeChannel> list = mHomeChannelBean.getList();
                for (int i = 0; i < list.size(); i++) {
                    HomeChannel homeChannel = list.get(i);
                    if (TextUtils.equals(channelCode, homeChannel.getChannelCode())) {
                        DebugLog.d("i:" + i);
                        currentItem = i;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setCurrentTab(currentItem);
        } else {
            //数据还在请求中
            ll_title_top.postDelayed(() -> setCurrentChannel(channelCode), 300);
        }
    }

    public void setCurrentTab(int position) {
        DebugLog.d("position:" + position);
        // Ignores -1 (the default from onActivityResult) and any index past the current tabs.
        if (position != -1 && tabTitleEntities != null && tabTitleEntities.size() > position && slidingTabLayout != null) {
            slidingTabLayout.setCurrentTab(position);
        }
    }

    /**
     * After this, every page reads default values: offset 0 and a hidden background.
     */
    public void clearBanner() {
        DebugLog.d("refreshAllPageAndData");
        bannerStatusMap.clear();
        offsetMap.clear();
        smartRefreshLayoutMap.clear();
        iv_banner_background.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_HOME && resultCode == Activity.RESULT_OK) {
            // -1 is the default when the extra is absent, and setCurrentTab ignores it.
            int position = data.getIntExtra("homeTabPosition", -1);
            setCurrentTab(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.d("HomeFragment");
        if (mAdapter != null) {
            mAdapter = null;
        }
        // Nulling fragments makes showDataView and the delayed load in showView return early
        // afterwards.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }

    @Override
    public void onDestroyView() {
        DebugLog.d("HomeFragment");
        super.onDestroyView();
    }


    /**
     * Serves the prebuilt page fragments; dealTitleData fills keys 0 to n-1 without gaps, so a
     * pager position maps straight to a key.
     */
    static class MyAdapter extends FragmentStateAdapter {

        private final SparseArray<CategoryFragment> fragments;

        MyAdapter(@NonNull Fragment fragment, SparseArray<CategoryFragment> mFragments) {
            super(fragment);
            this.fragments = mFragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance rather than a new one, so settings made in dealTitleData
            // reach the displayed page.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
