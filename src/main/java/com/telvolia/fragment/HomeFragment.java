/*
 * Runs the home screen: loads the user's channel list, builds one CategoryFragment per channel
 * into a ViewPager with a SlidingTabLayout, and tints the title bar and banner background to match
 * the page being shown. Data flows initData → requestData → onCache/onSuccess → showDataView →
 * dealTitleData → showView. dealTitleData rebuilds colors, fragments, tabTitleEntities and
 * offsetMap together, keyed by the same channel index. Public methods keyed by page index store
 * per-page scroll offsets and refresh layouts, but they only change the screen for the page at
 * mCurrentIndex. A failed channel request triggers at most one re-login and retry.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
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
import com.telvolia.corelib.util.TopControl;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.ui.MainActivity;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.UIHelper;
import com.telvolia.weex.utils.JrWeexUtils;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

public class HomeFragment extends BaseFragment {
    /**
     * Request code for the channel page started by openChannelPage; onActivityResult only reads a
     * tab position back when it sees this code with RESULT_OK.
     */
    public static final int REQUEST_CODE_HOME = 500;
    private SlidingTabLayout slidingTabLayout;
    private MyAdapter mAdapter;
    private ViewPager mViewPager;
    private BgView iv_banner_background;
    private LinearLayout ll_title_top;
    /**
     * The same SparseArray instance is handed to MyAdapter, so clearing or refilling it here
     * changes what the adapter reports.
     */
    private SparseArray<CategoryFragment> fragments;
    /**
     * Index of the selected page; showBgStatus, updateBgViewPosition and updateSmartHeader ignore
     * calls for any other index.
     */
    private int mCurrentIndex = 0;
    /**
     * One ARGB colour per channel, kept at the same index as fragments, so a page index can be
     * looked up in either.
     */
    private List<Integer> colors;
    private int endColor;
    private ArrayList<TabTitleEntity> tabTitleEntities;
    /**
     * Indexes of channels whose style gives a selected or normal tab colour, handed to the tab
     * strip.
     */
    private List<Integer> selectChangeList;
    /**
     * Vertical banner offset per page index; dealTitleData resets each index to 0 and
     * onPageSelected applies the stored value to the banner background.
     */
    private final SparseIntArray offsetMap = new SparseIntArray();
    private final SparseArray<SmartRefreshLayout> smartRefreshLayoutMap = new SparseArray<>();
    private HomeChannelBean mHomeChannelBean;
    /**
     * True while a re-login retry is pending, so a second failure stops instead of looping;
     * success or a failed login clears it.
     */
    private boolean mReloginRetried;
    // The title bar's colour as laid out, for channels without a colour of their own.
    private int mTitleColor = Color.TRANSPARENT;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it creates colors, fragments and the views that showView
        // later writes to.
        initView(view);
        initData();
    }


    @Override
    public void initView(View view) {
        View tvScan = view.findViewById(R.id.tv_home_scan);
        View tvScanAR = view.findViewById(R.id.tv_home_scan_ar);
        // The AR setting decides which scan entry is shown, and only the AR case registers widget
        // channel 1006.
        if (ConfigUtils.getARStatus()) {
            tvScan.setVisibility(View.GONE);
            tvScanAR.setVisibility(View.VISIBLE);
            DefaultDates.addWidgetChannel(new WidgetChannel(DefaultDates.covertShortcutToName(1006), 1006));
            // On wide screens the AR icon becomes a dp_25 square; the cast expects its parent to
            // be a LinearLayout.
            if (ScreenUtils.isWideScreen(context)) {
                View iv_ar = view.findViewById(R.id.iv_ar);
                int dimensionPixelSize = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_25);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_ar.getLayoutParams();
                layoutParams.width = layoutParams.height = dimensionPixelSize;
                iv_ar.setLayoutParams(layoutParams);
            }
        } else {
            tvScan.setVisibility(View.VISIBLE);
            tvScanAR.setVisibility(View.GONE);

        }
        tvScan.setOnClickListener(this);
        tvScanAR.setOnClickListener(this);
        view.findViewById(R.id.rl_search_home).setOnClickListener(this);
        view.findViewById(R.id.iv_channel).setOnClickListener(this);
        iv_banner_background = (BgView) view.findViewById(R.id.iv_banner_background);
        ll_title_top = (LinearLayout) view.findViewById(R.id.ll_title_top);
        // A colour can only be read from a ColorDrawable background; any other background leaves
        // mTitleColor transparent.
        if (ll_title_top.getBackground() instanceof ColorDrawable) {
            mTitleColor = ((ColorDrawable) ll_title_top.getBackground()).getColor();
        }
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.slidingTabLayout);
        colors = new ArrayList<>();
        fragments = new SparseArray<>();

        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //此处的position不能>size-1,因为colors.size和mViewPager.getChildCount()有可能不相等，可能存在position+1>size-1,发生索引越界
                if (position < colors.size()) {
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    Integer startColor = colors.get(position);
                    //app标题的背景颜色
                    ll_title_top.setBackgroundColor(startColor);
                    // The last page blends back towards colors[0], so the index never passes the
                    // end. With 3 pages, scrolling from page 2 blends toward colors[0], and from
                    // page 0 toward colors[1]; positionOffset 0.5 gives the halfway ARGB value.
                    endColor = position == colors.size() - 1 ? colors.get(0) : colors.get(position + 1);
                    //返回的值是ARGB格式的颜色值
                    int evaluate = (Integer) evaluator.evaluate(positionOffset, startColor, endColor);
                    ll_title_top.setBackgroundColor(evaluate);
                    //轮播背景颜色
                    iv_banner_background.setBgColor(evaluate);
                }

            }

            @Override
            public void onPageSelected(int position) {
                // mCurrentIndex is set first so the index checks in the three calls below accept
                // this page.
                mCurrentIndex = position;
                updateSmartHeader(position);
                updateBgViewPosition(offsetMap.get(position), position);
                CategoryFragment categoryFragment = fragments.get(position);
                int firstPosition = categoryFragment.findFirstItemPosition();
                // The banner background shows only when the page's list is at its first item and
                // that item is a banner.
                showBgStatus(firstPosition == 0 && categoryFragment.isBannerFirst(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void showBgStatus(boolean show, int index) {
        if (mCurrentIndex != index) {//说明当前页面不是这个
            return;
        }
        if (show) {
            iv_banner_background.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the banner's layout space, unlike the GONE set in clearBanner.
            iv_banner_background.setVisibility(View.INVISIBLE);
        }
    }

    public void updateBgViewPosition(int offsetY, int index) {
        if (mCurrentIndex != index) {//说明当前页面不是这个
            return;
        }
        // Scrolling the content by offsetY moves the background in step with the page's list.
        iv_banner_background.scrollTo(0, offsetY);
    }

    public void updateOffsetY(int currentItem, int offsetY) {
        // Stored for any page; it only reaches the screen when onPageSelected runs for that index.
        offsetMap.put(currentItem, offsetY);
    }

    public void addSmartLayout(int index, SmartRefreshLayout bgRefreshLayout) {
        smartRefreshLayoutMap.put(index, bgRefreshLayout);
    }

    public void removeSmartLayout(int index) {
        smartRefreshLayoutMap.remove(index);
    }

    /**
     * Exceptions are printed rather than thrown, which also covers a position outside colors.
     */
    public void updateSmartHeader(int position) {
        try {
            if (mCurrentIndex == position) {
                SmartRefreshLayout RefreshLayout = smartRefreshLayoutMap.get(position);
                if (RefreshLayout != null) {
                    RefreshLayout.setPrimaryColors(colors.get(position));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetChannelCode() {
        try {
            // Reruns the whole channel request; any exception is printed and ignored.
            requestData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        switch (view.getId()) {
            case R.id.tv_home_scan:
            case R.id.tv_home_scan_ar:
                // Scanning only starts when the host activity is MainActivity; otherwise the click
                // does nothing.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toScanCode();
                }
                break;
            case R.id.rl_search_home:
                UIHelper.showSearchActivity(context);
                break;
            case R.id.iv_channel:
                openFilter();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        requestData();
    }

    public void requestData() {
        //判断是否登录
        UserManager userManager = UserManager.newInstance();
        // Without a login it only starts the login and returns; nothing in this method runs the
        // request again afterwards.
        if (!userManager.isJrLoginSuccess()) {
            DebugLog.w("登录失败，重新登录");
            LoginHelper.userLogin(context);
            return;
        }
        //获取channelList
        String tag = "/api/channel/list";
        // The cache key includes the user id, e.g. "/api/channel/list_42", so each user gets a
        // separate cached channel list.
        String cacheKey = tag + "_" + userManager.getUserId();
        PostRequest postRequest = ViseHttp.POST(tag)
                .addParams(HttpUtils.getJrCommonParams())
                .setLocalCache(true)// 设置是否用缓存
                .cacheMode(CacheMode.FIRST_CACHE)
                .cacheKey(cacheKey);
        // The interceptor builds the bean itself from the raw response string through
        // HomeChannelBean.parseData.
        postRequest.request(new JrRequestCallback<HomeChannelBean>(new JRParseInterceptor<HomeChannelBean>() {
            @Override
            public HomeChannelBean parseData(String data) {
                HomeChannelBean bean = new HomeChannelBean();
                bean.parseData(data);
                return bean;
            }

            @Override
            public boolean isIntercept() {
                return true;
            }
        }) {
            @Override
            public void onSuccess(HomeChannelBean WawaResponse) {
                mReloginRetried = false;
                DebugLog.d("homeChannelBean:" + WawaResponse.toString());
                showDataView(WawaResponse);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                DebugLog.d("errCode:" + errCode + ",errMsg:" + errMsg);
                // On a first failure it logs in again and, on success, reruns the whole request
                // once. A failed login leaves the page as it is.
                if (mReloginRetried) {
                    // Trace: the first failure sets the flag and logs in again; if the rerun also
                    // fails, this branch clears the flag and stops.
                    mReloginRetried = false;
                    return;
                }
                mReloginRetried = true;
                ApiTelvolia.loginJR(context, UserManager.newInstance().getUserId(), UserManager.newInstance().getAccountToken(), new CommonCallback<JRUser>() {
                    @Override
                    public void onSuccess(JRUser data) {
                        requestData();
                    }

                    @Override
                    public void onFailed(int errCode, String msg) {
                        mReloginRetried = false;
                    }
                });
            }

            @Override
            protected void onCache(HomeChannelBean homeChannelBean) {
                // A cached bean with no list is skipped and never reaches showDataView.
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
        long curTimeMills = System.currentTimeMillis();
        String transferLongToDate = DateUtils.transferLongToDate(DateUtils.FORMAT_FULL, curTimeMills);
        DebugLog.d("时间：" + transferLongToDate);
        // fragments is null after onDestroy, so responses that arrive late are dropped.
        if (homeChannelBean == null || fragments == null) {
            return;
        }
        // Equal data, such as a network result matching the cached copy, skips rebuilding the
        // pager.
        if (mHomeChannelBean != null && mHomeChannelBean.equals(homeChannelBean)) {
            DebugLog.d("两个数据一样");
            return;
        }
        mHomeChannelBean = homeChannelBean;
        dealTitleData();
        showView();
    }

    private void dealTitleData() {
        // Both are cleared before the list is checked, so an empty list leaves them empty while
        // showView still runs.
        colors.clear();
        fragments.clear();
        ArrayList<HomeChannel> list = mHomeChannelBean.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        // A previous selection is kept while it is still in range; otherwise selection falls back
        // to the first channel.
        if (mCurrentIndex >= list.size()) {
            mCurrentIndex = 0;
        }
        tabTitleEntities = new ArrayList<>();
        selectChangeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HomeChannel channel = list.get(i);
            //添加小组件的频道
            DefaultDates.addWidgetChannel(new WidgetChannel(channel.getChNameZh(), i + 10001, channel.getChannelCode()));
            // A default channel is selected only on the first build, while mAdapter is null; if
            // several are marked default, the last one wins.
            if (channel.isDefault() && mAdapter == null) {
                mCurrentIndex = i;
            }
            TabTitleEntity entity = new TabTitleEntity();
            String chNameZh = channel.getChNameZh();
            String chTitlePic = channel.getChTitlePic();
            entity.setTitle(chNameZh);
            if (!TextUtils.isEmpty(chTitlePic)) {
                entity.setTitlePic(ConfigUtils.getBookshelfRealUrl(chTitlePic));
            }
            ChOtherStyle chOtherStyle = channel.getChOtherStyle();
            if (chOtherStyle != null) {
                int titlePw = chOtherStyle.getTitlePw();
                int titlePh = chOtherStyle.getTitlePh();
                entity.setTitlePicW(titlePw);
                entity.setTitlePicH(titlePh);
                String selClr = chOtherStyle.getSelClr();
                String norClr = chOtherStyle.getNorClr();
                entity.setSelectedColor(selClr);
                entity.setNormalColor(norClr);
                // The index is recorded if either colour is non-empty.
                if (!TextUtils.isEmpty(selClr) || !TextUtils.isEmpty(norClr)) {
                    selectChangeList.add(i);
                }
            }
            tabTitleEntities.add(entity);
            CategoryFragment fragment = new CategoryFragment();
            // A missing or unparsable channel colour falls back to the title bar's own colour, so
            // colors always gets one entry per channel.
            int pageColor = mTitleColor;
            try {
                String chColor = channel.getChColor();
                fragment.setColor(chColor);
                if (!TextUtils.isEmpty(chColor)) {
                    pageColor = Color.parseColor(chColor);
                }
            } catch (Exception e) {
                DebugLog.d("颜色解析失败：" + e.getMessage());
            }
            colors.add(pageColor);
            fragment.setChannelCode(channel.getChannelCode());
            fragment.setChannelName(chNameZh);
            fragment.setShowType(channel.getShowType());
            fragment.setShowValue(channel.getShowValue());
            fragment.setIndex(i);
            fragments.put(i, fragment);
            // smartRefreshLayoutMap is not reset here, only the offsets.
            offsetMap.put(i, 0);
        }
    }

    private void showView() {
        // Each rebuild creates a new adapter over the shared fragments array.
        mAdapter = new MyAdapter(getChildFragmentManager(), fragments);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        slidingTabLayout.setSelectChangeStyleList(selectChangeList);
        slidingTabLayout.setViewPager(mViewPager, tabTitleEntities);

        DebugLog.d("fragment size:" + fragments.size());
        // dealTitleData keeps mCurrentIndex below the channel count, so this tab exists whenever
        // the list is non-empty.
        slidingTabLayout.setCurrentTab(mCurrentIndex);
        // The current page is asked to load its data after 100 ms; the null checks cover a
        // fragment destroyed in the meantime.
        mViewPager.postDelayed(() -> {
            if (fragments != null) {
                CategoryFragment fragment = fragments.get(mCurrentIndex);
                //如果是当前页面，那么去更新下
                if (fragment != null) {
                    fragment.requestData();
                }
            }
        }, 100);
        if (!colors.isEmpty()) {
            // The title gets its colour here because onPageScrolled only runs once the user
            // scrolls.
            ll_title_top.setBackgroundColor(colors.get(mCurrentIndex));
        }
    }

    /**
     * 设置频道栏目，频道栏目只需要设置chlCode
     *
     * @param chlCode 栏目频道的chlCode
     */
    public void setCurrentChannel(String chlCode) {
        try {
            if (mHomeChannelBean != null) {
                DebugLog.d("chlCode:" + chlCode);
                // If no channel matches chlCode, position stays 0 and the first tab is selected.
                int position = 0;
                ArrayList<HomeChannel> list = mHomeChannelBean.getList();
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(chlCode, list.get(i).getChannelCode())) {
                        position = i;
                        DebugLog.d("i:" + i);
                        break;
                    }
                }
                setCurrentTab(position);
            } else {
                // Until channel data has loaded, it tries again every 300 ms, with no limit on the
                // number of tries.
                ll_title_top.postDelayed(()->setCurrentChannel(chlCode),300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentTab(int position) {
        DebugLog.d("position:" + position);
        // -1 is the default used when the result carries no tab position.
        if (position == -1) {
            return;
        }
        // Positions beyond the current tab list are ignored.
        if (tabTitleEntities == null || tabTitleEntities.size() <= position) {
            return;
        }
        if (slidingTabLayout != null) {
            slidingTabLayout.setCurrentTab(position);
        }
    }

    /**
     * 清空偏移和刷新布局记录，并隐藏轮播背景
     */
    public void clearBanner() {
        DebugLog.d("refreshAllPageAndData");
        // Clears stored offsets and refresh layouts for every page, not just the current one.
        offsetMap.clear();
        smartRefreshLayoutMap.clear();
        iv_banner_background.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_HOME && resultCode == Activity.RESULT_OK) {
            // A result without homeTabPosition yields -1, which setCurrentTab ignores.
            setCurrentTab(data.getIntExtra("homeTabPosition", -1));
        }
    }

    /**
     * Pages come straight from the shared SparseArray; getItem relies on its keys running
     * 0..size-1, which dealTitleData ensures by putting index i for each channel.
     */
    static class MyAdapter extends FragmentStatePagerAdapter {

        private final SparseArray<CategoryFragment> fragments;

        MyAdapter(FragmentManager fm, SparseArray<CategoryFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.d("HomeFragment");
        // Nulling fragments is what makes showDataView and the delayed load in showView stop once
        // the fragment is destroyed.
        if (mAdapter != null) {
            mAdapter = null;
        }
        if(fragments!=null){
            fragments.clear();
            fragments = null;
        }
    }

    @Override
    public void onDestroyView() {
        DebugLog.d("HomeFragment");
        super.onDestroyView();
    }


    private void openChannelPage() {
        if (mHomeChannelBean != null) {
            Intent intent = new Intent(context, ChannelActivity.class);
            // The channel list is passed as parcelables; the chosen tab returns through
            // onActivityResult under REQUEST_CODE_HOME.
            intent.putParcelableArrayListExtra("channels", mHomeChannelBean.getList());
            startActivityForResult(intent, REQUEST_CODE_HOME);
        }
    }

    private void openFilter() {
        // When TopControl.CURRENT_SERVER equals 2 the release page address is used; any other
        // value gives the test address.
        boolean release = TopControl.CURRENT_SERVER == 2;
        String url;
        if (release) {
            url = "https://weex.kidsread.example/pro/filter/app/web/index.html?_wx_tpl=https://weex.kidsread.example/pro/filter/app/pages/filter_v/entry.js";
        } else {
            url = "https://testweex.kidsread.example/test/filter/app/web/index.html?_wx_tpl=https://testweex.kidsread.example/test/filter/app/pages/filter_v/entry.js";
        }
        // The filter page is opened through JrWeexUtils with the chosen address.
        JrWeexUtils.openWeexPage(context, url);
    }
}
