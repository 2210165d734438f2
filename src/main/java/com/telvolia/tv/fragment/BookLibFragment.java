/*
 * Shows book channels as swipeable pages with a tab strip, and blends the background color between
 * channel colors while the user swipes. initView sets up focus handling, the pager and tab
 * listeners, and the menu and search clicks, then calls initData to request the channel list. The
 * list arrives through the cache or network callbacks. initTitles then rebuilds the shared colors
 * list and the fragments map that MyAdapter reads pages from. mCurrentIndex holds the selected
 * page; scroll handling, page selection and the search launch all read it.
 */
package com.telvolia.tv.fragment;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlerel.core.focus.FocusUtils;
import com.flyco.tablayout.TabTitleEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telvolia.AppContext;
import com.telvolia.account.manager.UserManager;
import com.telvolia.base.BaseFragment;
import com.telvolia.bean.Books;
import com.telvolia.bean.ChOtherStyle;
import com.telvolia.bean.HomeChannel;
import com.telvolia.bean.HomeChannelBean;
import com.telvolia.corelib.R;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.primary.account.PrimaryLoginActivity;
import com.telvolia.primary.home.PrimaryCategoryFragment;
import com.telvolia.primary.search.PrimarySearchActivity;
import com.telvolia.tv.TvHomeActivity;
import com.telvolia.util.BookUtils;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.databinding.FragmentBookLibBinding;

public class BookLibFragment extends BaseFragment {
    private FragmentBookLibBinding mBinding;
    /**
     * One category fragment per channel, keyed by page index 0..n-1; MyAdapter serves pages
     * straight from here, so it must be filled before the adapter is set.
     */
    private SparseArray<PrimaryCategoryFragment> fragments;
    /**
     * Parsed channel colors in list order; channels whose color is empty or fails to parse add no
     * entry, so this list can be shorter than fragments.
     */
    private List<Integer> colors;
    private FocusUtils focusUtils;

    /**
     * Set to the default channel on load and updated in onPageSelected, so during a swipe it still
     * holds the page the swipe started from.
     */
    private int mCurrentIndex;
    /**
     * When true, the next page selection calls moveToFirst on the new page and clears the flag.
     */
    private boolean isFromTab;
    private int endColor;

    @Override
    protected View getRootView() {
        mBinding = FragmentBookLibBinding.inflate(LayoutInflater.from(context));
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        initFocusView(view);
        focusUtils.hideFocus();
        colors = new ArrayList<>();
        fragments = new SparseArray<>();
        mBinding.slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends from this page's color toward the next one by positionOffset; the last
                // page wraps toward colors[0]. Example with 3 colors: position 2 blends toward
                // colors[0], and an offset of 0.5 gives the halfway mix.
                if (position < colors.size()) {
                    ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                    int startColor = colors.get(position);
                    mBinding.getRoot().setBackgroundColor(startColor);
                    if (position == colors.size() - 1) {
                        endColor = colors.get(0);
                    } else {
                        endColor = colors.get(position + 1);
                    }
                    int iEvaluate = (int) argbEvaluator.evaluate(positionOffset, startColor, endColor);
                    mBinding.getRoot().setBackgroundColor(iEvaluate);
                }
                try {
                    DebugLog.d("position：" + position + ",mCurrentIndex: " + mCurrentIndex);
                    // ViewPager reports the left page of the visible pair. Swiping toward the next
                    // page gives position == mCurrentIndex, so the incoming page is position + 1
                    // and is moved to first. Swiping back gives position == mCurrentIndex - 1,
                    // which is itself the incoming page and is moved to last.
                    if (position > mCurrentIndex) {
                        fragments.get(position).moveToFirst();
                    } else if (position < mCurrentIndex) {
                        fragments.get(position).moveToLast();
                    } else {
                        DebugLog.d("equal");
                        fragments.get(position + 1).moveToFirst();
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
                // Updated after the flag check, so later scroll callbacks compare against the
                // newly selected page.
                mCurrentIndex = position;
                mBinding.circleBgView.postInvalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The menu opens only when the host is a TvHomeActivity; otherwise the click does nothing.
        mBinding.ivMenu.setOnClickListener(v -> {
            if (getActivity() instanceof TvHomeActivity) {
                ((TvHomeActivity) getActivity()).showMenu();
            }
        });

        mBinding.llSearch.setOnClickListener(v -> toSearch());

        initData();
    }

    private void initFocusView(View view) {
        DebugLog.e("initFocusView");
        // A focusable placeholder view takes the first focus. Once it loses focus it turns itself
        // non-focusable, so D-pad navigation cannot land on it again.
        View flagView = new View(SuperApplication.newInstance().getApplicationContext());
        flagView.setTag("viewFlag");
        flagView.setFocusable(true);
        flagView.requestFocus();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(flagView);
        }

        flagView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                v.setFocusable(false);
            }
        });
        focusUtils = new FocusUtils(context, view,
                R.drawable.function_back_focus,
                R.drawable.function_back_focus,
                true);
        focusUtils.getFocusView().setTag("FocusViewTag");
        focusUtils.hideFocus();
        // Returning false only logs the key, leaving the event to normal handling.
        focusUtils.getFocusView().setOnKeyListener((v, keyCode, event) -> {
            DebugLog.e("keyCode:" + keyCode);
            return false;
        });
    }

    @Override
    public void initData() {
        requestChannelList();
    }

    private void requestChannelList() {
        // Without a successful login, opens the login screen, logs out, finishes the host activity
        // and skips the request.
        if (!UserManager.newInstance().isJrLoginSuccess()) {
            DebugLog.w("登录失败，重新登录");
            startActivity(new Intent(context, PrimaryLoginActivity.class));
            AppContext.getInstance().Logout();
            getActivity().finish();
            return;
        }
        // The user id in the key keeps one user's cached channel list from being served to
        // another.
        String cacheKey = "/api/channel/list_" + UserManager.newInstance().getUserId();
        // onCache and onSuccess both call initTitles, so the pager can be built twice: once from
        // cache and again from the network reply.
        ViseHttp.GET("/api/channel/list")
                .addParams(HttpUtils.getJrCommonParams())
                .setLocalCache(true)
                .cacheKey(cacheKey)
                .cacheMode(CacheMode.FIRST_CACHE)
                .request(new JrRequestCallback<HomeChannelBean>() {
                    @Override
                    public void onSuccess(HomeChannelBean homeChannelBean) {
                        DebugLog.d("homeChannelBean:" + homeChannelBean.toString());
                        initTitles(homeChannelBean);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        DebugLog.d("errCode:" + errCode + ",errMsg:" + errMsg);
                        showLoadingFailed();
                    }

                    @Override
                    protected void onCache(HomeChannelBean homeChannelBean) {
                        DebugLog.d("homeChannelBean:" + homeChannelBean.toString());
                        // A cached bean with a null list is skipped; the network path passes it
                        // on, and initTitles handles that case.
                        if (homeChannelBean.getList() == null) return;
                        initTitles(homeChannelBean);
                    }

                    @Override
                    protected Class<HomeChannelBean> getClassType() {
                        return HomeChannelBean.class;
                    }
                });
    }

    private void initTitles(HomeChannelBean homeChannelBean) {
        DebugLog.d("fragments size:" + fragments.size());
        if (homeChannelBean == null) return;
        DebugLog.d(homeChannelBean.toString());

        // All state is reset on each call, so a second load rebuilds the pages instead of
        // appending to them.
        colors.clear();
        fragments.clear();
        mCurrentIndex = 0;

        ArrayList<HomeChannel> list = homeChannelBean.getList();
        // With no channels, the existing adapter is notified so the pager drops to zero pages,
        // because fragments is now empty.
        if (list == null || list.isEmpty()) {
            if (mBinding.viewPager.getAdapter() != null) {
                mBinding.viewPager.getAdapter().notifyDataSetChanged();
            }
            return;
        }
        List<TabTitleEntity> tabTitles = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            HomeChannel bean = list.get(i);
            // If several channels are flagged default, the last one wins; with none flagged, page
            // 0 is selected.
            if (bean.isDefault()) {
                mCurrentIndex = i;
            }
            String channelName = bean.getChNameZh();
            tabTitles.add(new TabTitleEntity(channelName));
            PrimaryCategoryFragment fragment = new PrimaryCategoryFragment(false);
            try {
                String channelColor = bean.getChColor();
                fragment.setColor(channelColor);
                // Only a non-empty color is parsed; a parse failure is logged and that channel
                // adds no color.
                if (!TextUtils.isEmpty(channelColor))
                    colors.add(Color.parseColor(channelColor));
            } catch (Exception e) {
                DebugLog.d("颜色解析失败：" + e.getMessage());
            }
            fragment.setChannelCode(bean.getChannelCode());
            fragment.setChannelName(channelName);
            try {
                ChOtherStyle chOtherStyle = bean.getChOtherStyle();
                // The subtitle color falls back to white when the channel has no extra style; if
                // parsing fails, no subtitle color is set.
                if (chOtherStyle != null) {
                    fragment.setSubTitleColor(Color.parseColor(chOtherStyle.getPrimarySubTitleColor()));
                } else {
                    fragment.setSubTitleColor(Color.WHITE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragments.put(i, fragment);
        }
        // A new adapter is built on every load, and the tab strip is bound to the pager only after
        // the pager has it.
        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        mBinding.viewPager.setAdapter(adapter);
        mBinding.slidingTabLayout.setViewPager(mBinding.viewPager, tabTitles);
        DebugLog.d("fragment size:" + fragments.size());
        adapter.notifyDataSetChanged();
        // The default channel is selected in both the tab strip and the pager, so they stay in
        // step.
        mBinding.slidingTabLayout.setCurrentTab(mCurrentIndex);
        mBinding.viewPager.setCurrentItem(mCurrentIndex);
        // Guarded because colors may have fewer entries than pages.
        if (mCurrentIndex < colors.size())
            mBinding.getRoot().setBackgroundColor(colors.get(mCurrentIndex));
    }

    private void toSearch() {
        Intent intent = new Intent(context, PrimarySearchActivity.class);
        intent.putExtra("inner", true);
        try {
            // colors.get throws when there is no color for this index; the search screen then
            // opens without the color extra.
            intent.putExtra("color", colors.get(mCurrentIndex));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    public void openBook(Books books) {
        // Ignored unless the fragment is really visible to the user.
        if (realVisible) BookUtils.openDownloadBook(context, books, 0, false);
    }

    class MyAdapter extends FragmentStatePagerAdapter {
        MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept alive; nothing is destroyed here.
        }

        @Override
        public Fragment getItem(int position) {
            // The same stored instance is returned for each index, so a page is never re-created
            // from this adapter.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count follows fragments, so clearing it and notifying empties the pager.
            return fragments.size();
        }
    }
}
