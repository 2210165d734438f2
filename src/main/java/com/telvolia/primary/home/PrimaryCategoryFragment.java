/*
 * Shows one channel's content page as a two-row horizontal grid of banner, picture book, audio and
 * ad entries. A delayed handler message from setUserVisibleHint calls loadData, which fetches the
 * channel through a cached GET request keyed by channel and user. Cached or remote results are
 * flattened by parseData into dataList, and showViewData then builds the adapter over that same
 * list. On low-config devices, free scrolling is turned off and arrow buttons page by screen
 * width; the prePage and nextPage flags tell the next onScrolled call how to align the items.
 * EventBus events update download progress on visible book cells and close audio playback.
 */
package com.telvolia.primary.home;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.category.entity.AdCategoryEntity;
import com.telvolia.category.entity.AudioCategoryEntity;
import com.telvolia.category.entity.BannerCategoryEntity;
import com.telvolia.category.entity.BaseCategoryEntity;
import com.telvolia.category.entity.BookCategoryEntity;
import com.telvolia.category.entity.ChannelBean;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.entity.ChannelResultBean;
import com.telvolia.category.entity.PlaceholderPrimaryCategoryEntity;
import com.telvolia.category.entity.SubTitleEntity;
import com.telvolia.category.manager.SafelyGridLayoutManager;
import com.telvolia.corelib.R;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.OnMultiClickListener;
import com.telvolia.corelib.util.ViewUtils;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.event.MusicCloseEvent;
import com.telvolia.event.ProgressEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.adapter.PrimaryBannerCategoryHolder;
import com.telvolia.primary.adapter.PrimaryBookCategoryHolder;
import com.telvolia.primary.adapter.PrimaryCategoryAdapter;
import com.telvolia.tv.fragment.BookLibFragment;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.ReadBookActivity;
import com.telvolia.util.BookUtils;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import telvolia.kids_iread.databinding.FragmentCategoryPrimaryBinding;

/**
 * 频道分类内容页，按模块展示banner、绘本、音频和广告
 */
public class PrimaryCategoryFragment extends BaseFragment {
    /**
     * Span count of the grid; because the grid scrolls horizontally, this is the number of rows,
     * and a span size of 2 fills a whole column.
     */
    private final int itemCount = 2;
    //分类页面每一类显示的绘本数量,>=showBookNum 显示更多
    private final int showBookNum = 7;
    /**
     * Set when parseData adds a banner; showViewData checks it to decide whether to put a
     * placeholder first. Nothing shown here resets it to false.
     */
    private boolean hasBanner = false;//是否有banner
    /**
     * When true, parseData skips banner and ad modules and marks every book entry through
     * setToBookDetail. It is kept in the saved state so it survives recreation.
     */
    private boolean onlyShowBooks = false;
    private FragmentCategoryPrimaryBinding mBinding;
    //当前频道名称和id
    private String channelName;
    private String channelCode;
    private SafelyGridLayoutManager mLayoutManager;
    /**
     * Flat list of entries in display order. The adapter is built directly over it, so the span
     * lookup, paging and progress code all index it by adapter position.
     */
    private List<BaseCategoryEntity> dataList;
    //左右翻页的当前页码
    private int mCurrentItemPageIndex = 1;
    /**
     * Color string, parsed with Color.parseColor for the audio subtitle background and passed to
     * the adapter. Audio modules need it to be a valid color string.
     */
    private String color;
    public static final int MSG_LOAD_DATA = 1;
    private int mScreenWidth;
    private int leftRightItem; //两边的间隔
    /**
     * Runs on the main looper, so loadData and the view updates it triggers stay on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_DATA) {
                loadData();
            }
        }
    };
    private int topBottom;

    public PrimaryCategoryFragment() {
    }

    /**
     * Android recreates fragments through the no-arg constructor, so this flag is also written to
     * the saved state and read back in onCreate.
     */
    public PrimaryCategoryFragment(boolean onlyShowBooks) {
        this.onlyShowBooks = onlyShowBooks;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    protected View setRootView() {
        mBinding = FragmentCategoryPrimaryBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        // Screen width is also the step size for one page of arrow scrolling.
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        mScreenWidth = ScreenUtils.getScreenWidth(mContext);

        DebugLog.d("mScreenWidth:" + mScreenWidth + ",screenHeight:" + screenHeight
                + ",VirtualBarHeight:" + ScreenUtils.getVirtualBarHeight(mContext)
                + " ,NavigationBarHeight:" + ScreenUtils.getNavigationBarHeight(mContext));
        // Registered here and unregistered in onDestroyView, so the onEvent handlers only receive
        // events while the view exists.
        EventBus.getDefault().register(this);
        // Low-config devices get page arrows; touch scrolling is turned off for them in
        // initRecyclerView.
        if (AppUtils.useLowConfig(mContext)) {
            mBinding.llScrollPage.setVisibility(View.VISIBLE);
            mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));

            mBinding.ivScrollPageLeft.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Going back from page 2 or page 1 lands on page 1. In that case the list
                    // jumps to position 0 instead of scrolling, and the left arrow turns gray to
                    // show there is no page before it.
                    mCurrentItemPageIndex--;
                    if (mCurrentItemPageIndex <= 1) {
                        mCurrentItemPageIndex = 1;
                        mLayoutManager.scrollToPosition(0);
                        mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
                        mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                    } else {
                        // The flag tells onScrolled to pull the first fully visible item to the
                        // left margin once this scroll lands.
                        prePage = true;
                        nextPage = false;
                        mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
                        // Scrolling by minus one screen width moves content right and shows the
                        // previous page. Both arrows go back to white because a next page now
                        // exists.
                        mBinding.rvCategoryPrimary.scrollBy(-mScreenWidth, 0);
                        mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                        mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.WHITE));

                    }
                }
            });
            mBinding.ivScrollPageRight.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // The flags are set before the end check, so an unchanged scroll position
                    // still leaves nextPage set until the next onScrolled call.
                    nextPage = true;
                    prePage = false;
                    int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                    DebugLog.e("lastPosition: " + lastPosition);
                    // If the last entry is already visible, there is no next page, and neither the
                    // page number nor the scroll changes.
                    if (lastPosition >= dataList.size() - 1) {
                        return;
                    }
                    mCurrentItemPageIndex++;
                    // Scrolls one screen width forward. onScrolled then trims a partly cut-off
                    // last item and sets the right arrow's tint.
                    mBinding.rvCategoryPrimary.scrollBy(mScreenWidth, 0);

                    mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
                    mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                }
            });
        } else {
            mBinding.llScrollPage.setVisibility(View.GONE);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        dataList = new ArrayList<>();
        mLayoutManager = new SafelyGridLayoutManager(mContext, itemCount, GridLayoutManager.HORIZONTAL, false);
        mBinding.rvCategoryPrimary.setLayoutManager(mLayoutManager);
        mBinding.rvCategoryPrimary.setHasFixedSize(true);
        // Turns off touch scrolling on low-config devices, so only the page arrows and
        // programmatic scrolls move the list.
        mBinding.rvCategoryPrimary.setScrollEnabled(!AppUtils.useLowConfig(mContext));
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Banner, subtitle, reward, weex and placeholder types fill both rows of a column.
                // Book, choice, ad, audio and album types take one row. Positions outside dataList
                // and unlisted types return -1.
                if (position < dataList.size()) {
                    BaseCategoryEntity baseCategoryEntity = dataList.get(position);
                    switch (baseCategoryEntity.getType()) {
                        // 占两行
                        case Constants.CATEGORY_BANNER:
                        case Constants.CATEGORY_SUB_CATEGORY:
                        case Constants.CATEGORY_SUB_TITLE:
                        case Constants.CATEGORY_REWARD:
                        case Constants.CATEGORY_WEEX:
                        case Constants.CATEGORY_PLACEHOLDER:
                        case Constants.TYPE_PLACEHOLDER:
                            return 2;
                        // 占一行
                        case Constants.CATEGORY_BOOK:
                        case Constants.CATEGORY_CHOICE:
                        case Constants.CATEGORY_AD:
                        case Constants.CATEGORY_AUDIO:
                        case Constants.CATEGORY_ALBUM:
                            return 1;
                        default:
                            return -1;
                    }
                }
                return -1;
            }
        });
        // Horizontal gap between items is one dp_30.
        leftRightItem = getResources().getDimensionPixelSize(R.dimen.dp_30);
        int left_top_right_botton_Item = leftRightItem * 2 + getResources().getDimensionPixelSize(R.dimen.dp_30);
        // The vertical gap is split from the space left after the navigation bar. For example,
        // with 1000px available, dp_30 at 30px and a 110px item height, the gap is (1000 − 90 −
        // 220) / 5 = 138px. The two rows of items take 2 × 110, and the 90 is three dp_30 margins.
        int screenHeight = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getNavigationBarHeight(mContext);
        int dimensionPixelSize;
        // YTJ devices use a taller item height, dp_143 instead of dp_110. This makes the vertical
        // gaps smaller.
        if (CommonUtils.isYTJ()) {
            dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_143);
        } else {
            dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_110);
        }
        topBottom = (screenHeight - left_top_right_botton_Item - dimensionPixelSize * 2) / 5;
        mBinding.rvCategoryPrimary.addItemDecoration(new SpacesItemDecoration(leftRightItem, topBottom));
        mBinding.rvCategoryPrimary.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                mLayoutManager.findFirstVisibleItemPosition();
                int firstComPletePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();

                final View childAt = mLayoutManager.getChildAt(firstComPletePosition);
                if (childAt == null) {
                    return false;
                }
                final RecyclerView.ViewHolder holder = mBinding.rvCategoryPrimary.getChildViewHolder(childAt);
                if (firstComPletePosition == 0 && holder instanceof PrimaryBannerCategoryHolder) {
                    final List<ChannelContentBean> bannerDataList = ((PrimaryBannerCategoryHolder) holder).getBannerDataList();
                    if (bannerDataList != null && !bannerDataList.isEmpty()) {
                        bannerDataList.size();
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                int firstComPletePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                final View childAt = mLayoutManager.getChildAt(firstComPletePosition);
                if (childAt == null) {
                    return;
                }
                final RecyclerView.ViewHolder holder = mBinding.rvCategoryPrimary.getChildViewHolder(childAt);
                DebugLog.d("childAt.isFocused:" + childAt.isFocused() + ",touch:" + childAt.isFocusableInTouchMode());
                if (holder instanceof PrimaryBannerCategoryHolder) {
                    final BGABanner bannerPager = ((PrimaryBannerCategoryHolder) holder).getBannerPager();
                    DebugLog.d("focused:" + bannerPager.isFocused());
                    if (bannerPager.isFocused()) {
                        bannerPager.dispatchTouchEvent(e);
                    }
                }

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                DebugLog.d("disallowIntercept:" + disallowIntercept);
            }
        });

        // The scroll listener exists only for low-config devices, where the arrow buttons set
        // prePage and nextPage.
        if (AppUtils.useLowConfig(mContext)) {
            mBinding.rvCategoryPrimary.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    DebugLog.d("");
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // After a backward page scroll, the first fully visible item's left edge is
                    // moved to leftRightItem. For example, a left edge at 100px with a 30px margin
                    // gives scrollBy(70), which shifts content 70px left.
                    if (prePage) {
                        int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                        int firstComPletePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                        DebugLog.d("lastPosition firstPosition:" + firstPosition + ",firstCPosition" + firstComPletePosition);
                        mLayoutManager.findViewByPosition(firstPosition);
                        final View firstItemW = mLayoutManager.findViewByPosition(firstComPletePosition);
                        if (firstItemW != null) {
                            final int[] firstInWindow = ViewUtils.getLocationInWindow(firstItemW);
                            DebugLog.d("lastPosition firstItemW:" + Arrays.toString(firstInWindow));
                            DebugLog.d("lastPosition leftRightItem:" + leftRightItem);
                            if (firstInWindow[0] > leftRightItem) {//距离边界超过一个leftRightItem
                                mBinding.rvCategoryPrimary.scrollBy(firstInWindow[0] - leftRightItem, 0);//将第一个item左边侧滑为leftRightItem
                            }
                        }
                    }
                    if (nextPage) {
                        int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                        DebugLog.e("lastPosition: " + lastPosition + ",size:" + dataList.size());
                        final View lastItem = mLayoutManager.findViewByPosition(lastPosition);
                        // On the first page there is no trimming. On later pages, if the space
                        // from the last visible item's left edge to the screen edge is less than
                        // its width plus one margin, the list scrolls back by that space, which
                        // pushes the cut-off item off screen to the right. For example, on a
                        // 1920px screen with x = 1800, width 200 and margin 30, 120 < 230 gives
                        // scrollBy(-120).
                        if (lastItem != null && mCurrentItemPageIndex != 1) {//第一页不侧滑
                            final int[] lastInWindow = ViewUtils.getLocationInWindow(lastItem);
                            int distance = mScreenWidth - lastInWindow[0];//最后一个距离右边的距离
                            int d2 = lastItem.getWidth() + leftRightItem;
                            DebugLog.d("lastPosition lastInWindow:" + Arrays.toString(lastInWindow));
                            DebugLog.d("lastPosition width:" + lastItem.getWidth() + ",leftRightItem:" + leftRightItem);
                            DebugLog.d("lastPosition distance:" + distance + ",d2:" + d2);
                            if (distance < d2) {//距离不够需要向左滑上一个
                                mBinding.rvCategoryPrimary.scrollBy(lastInWindow[0] - mScreenWidth, 0);
                            }
                        }
                        // The right arrow turns gray once the final entry is visible.
                        if (lastPosition >= dataList.size() - 1) {
                            mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                        } else {
                            mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                        }
                    }

                    // Both flags are cleared after every onScrolled call, so only the first
                    // callback after an arrow click adjusts alignment. The corrective scrollBy
                    // calls then fire onScrolled with both flags false and do not adjust again.
                    prePage = false;
                    nextPage = false;
                }
            });
        }
    }

    /**
     * One-shot direction flags set by the arrow buttons and consumed by the next onScrolled call.
     */
    private boolean prePage = false;
    private boolean nextPage = false;

    @Override
    protected void retry() {
        // The list must be cleared first, because loadData does nothing while dataList has
        // entries.
        dataList.clear();
        loadData();
    }

    public void loadData() {
        DebugLog.d("requestData chanelCode:" + channelCode);
        // Once a page has loaded, later visibility changes reuse it instead of requesting again.
        // Only retry clears the list to force a new request.
        if (!dataList.isEmpty()) {
            return;
        }
        mBinding.rvCategoryPrimary.setVisibility(View.VISIBLE);
        if (dataList == null || dataList.isEmpty()) {
            requestData();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        DebugLog.d("channelCode:" + channelCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values restored here override anything the setters gave the new instance. Each read
        // falls back to the current field value when the key is absent.
        if (savedInstanceState != null) {
            onlyShowBooks = savedInstanceState.getBoolean("onlyShowBooks", onlyShowBooks);
            channelCode = savedInstanceState.getString("channelCode", channelCode);
            channelName = savedInstanceState.getString("channelName", channelName);
            color = savedInstanceState.getString("color", color);
            subTitleColor = savedInstanceState.getInt("subTitleColor", subTitleColor);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("onlyShowBooks", onlyShowBooks);
        outState.putString("channelCode", channelCode);
        outState.putString("channelName", channelName);
        outState.putString("color", color);
        outState.putInt("subTitleColor", subTitleColor);
    }

    /**
     * 可见性变化时延迟加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.d("channelCode:" + channelCode + ",mIsVisible:" + mIsVisible);
        // Any pending load is dropped before a new one is posted, so fast visibility changes lead
        // to one loadData call 300ms after the last change. The load is posted whether the
        // fragment becomes visible or hidden.
        mHandler.removeMessages(MSG_LOAD_DATA);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_DATA, 300);
        if (isVisibleToUser) {
            final FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).showPlayIcon();
            }
        }
    }

    public void requestData() {
        // An empty channel code, or the literal text "null", shows the empty view without a
        // request.
        if (TextUtils.isEmpty(channelCode) || TextUtils.equals("null", channelCode)) {
            showEmptyView();
            return;
        }
        // The cache key includes both channel and user ID, so cached pages are not shared across
        // users or channels.
        String cacheKey = "/api/channel/entrance_" + channelCode + "_" + UserManager.newInstance().getUserId();

        // Without a successful login the method returns without changing the view, so the page
        // stays in its current loading state.
        if (!UserManager.newInstance().isJrLoginSuccess()) {
            return;
        }

        // FIRST_REMOTE mode with local caching, as the callbacks are written, delivers remote data
        // to onSuccess and cached data to onCache. Both routes go through showPageData.
        // classBooksShowNum asks the server for up to showBookNum books per class.
        ViseHttp.GET("/api/channel/entrance")
                .addParam("channelCode", channelCode)
                .addParam("classBooksShowNum", showBookNum)
                .addParams(HttpUtils.getJrCommonParams())
                .setLocalCache(true)
                .cacheKey(cacheKey)
                .cacheMode(CacheMode.FIRST_REMOTE)
                .request(new JrRequestCallback<ChannelResultBean>() {
                    @Override
                    public void onSuccess(ChannelResultBean channelResultBean) {
                        DebugLog.d("channelResultBean:" + channelResultBean.toString());
                        showPageData(channelResultBean);
                    }

                    @Override
                    protected void onCache(ChannelResultBean channelResultBean) {
                        DebugLog.d("channelResultBean:" + channelResultBean.toString());
                        if (channelResultBean.getPageData() == null) {
                            return;
                        }
                        showPageData(channelResultBean);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        DebugLog.d("errCode:" + errCode + ",errMsg:" + errMsg);
                        showViewData();
                    }

                    @Override
                    protected Class<ChannelResultBean> getClassType() {
                        return ChannelResultBean.class;
                    }
                });
    }

    private void showPageData(ChannelResultBean channelResultBean) {
        DebugLog.d("");
        // Parsing runs on the main thread, where the adapter reads the list, and the adapter is
        // set only after parsing completes.
        Observable.create(
                emitter -> {
                    parseData(channelResultBean);
                    emitter.onComplete();
                }
        )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.d("parse error:" + e);
                        showViewData();
                    }

                    @Override
                    public void onComplete() {
                        showViewData();
                    }
                });
    }

    /**
     * Rebuilds dataList from the modules in server order, except that a banner is always put
     * first. A null result or empty page data leaves the list unchanged. Modules with an empty
     * item list and unknown module codes add nothing.
     */
    private void parseData(ChannelResultBean channelResultBean) {
        if (channelResultBean == null) {
            return;
        }
        List<ChannelBean> pageData = channelResultBean.getPageData();
        if (pageData != null && !pageData.isEmpty()) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            // Cleared only when new page data exists, so a remote result replaces a cached one
            // instead of being appended to it.
            dataList.clear();
            String defaultChannelName = "";
            for (int i = 0; i < pageData.size(); i++) {
                final ChannelBean channelBean = pageData.get(i);
                ArrayList<ChannelContentBean> channelContentBeans = channelBean.getList();
                if (channelContentBeans == null || channelContentBeans.isEmpty()) {
                    continue;
                }
                final String moduleCode = channelBean.getModuleCode();
                switch (moduleCode) {
                    case "BANNER":
                        // Banners are left out in books-only mode and on YTJ devices. In those
                        // cases hasBanner stays unchanged, and showViewData then adds a
                        // placeholder if hasBanner is still false.
                        if (onlyShowBooks) {
                            break;
                        }

                        if (CommonUtils.isYTJ()) {
                            break;
                        }

                        BannerCategoryEntity bannerCategoryEntity = new BannerCategoryEntity();

                        bannerCategoryEntity.setBannerDataList(channelContentBeans);
                        hasBanner = true;
                        dataList.add(0, bannerCategoryEntity);
                        break;
                    case "CLASSIFICATION":
                        // Each class with books adds a subtitle and then at most showBookNum
                        // books. If a class has showBookNum or more books, a "more" entry linked
                        // to its subtitle follows. For example, 10 books give 1 + 7 + 1 = 9
                        // entries, 7 books give 9 entries, and 6 books give 7.
                        for (ChannelContentBean contentBean : channelContentBeans) {
                            List<Book> books = contentBean.getBooks();
                            if (books == null || books.isEmpty()) {
                                continue;
                            }
                            // 子分类添加提示
                            SubTitleEntity subTitleEntity = new SubTitleEntity();
                            subTitleEntity.setModuleCode(moduleCode);
                            subTitleEntity.setClassId(contentBean.getClassId());
                            defaultChannelName = contentBean.getTitleZh();
                            subTitleEntity.setTitle(defaultChannelName);
                            subTitleEntity.setSubTitleColor(subTitleColor);
                            dataList.add(subTitleEntity);
                            int size = books.size();
                            final boolean showMore = size >= showBookNum;
                            DebugLog.d("showMore:" + showMore + ",size:" + size);
                            final int showSize = Math.min(size, showBookNum);
                            for (int j = 0; j < showSize; j++) {
                                final BookCategoryEntity bookCategoryEntity = new BookCategoryEntity();
                                final Book book = books.get(j);
                                bookCategoryEntity.setBook(book);
                                bookCategoryEntity.setMore(false);
                                bookCategoryEntity.setToBookDetail(onlyShowBooks);
                                dataList.add(bookCategoryEntity);
                            }
                            if (showMore) {
                                final BookCategoryEntity bookCategoryEntity = new BookCategoryEntity();
                                bookCategoryEntity.setMore(true);
                                bookCategoryEntity.setToBookDetail(onlyShowBooks);
                                bookCategoryEntity.setSubTitleEntity(subTitleEntity);
                                dataList.add(bookCategoryEntity);
                            }
                        }
                        break;
                    case "AUDIO":
                        ArrayList<ChannelContentBean> channelContentBeansAudio = channelBean.getList();
                        if (channelContentBeansAudio == null || channelContentBeansAudio.isEmpty()) {
                            break;
                        }
                        // The "more" cell is chosen by the number of items sent. The subtitle's
                        // own "more" link is chosen by totalQty, so the two can differ.
                        int size = channelContentBeansAudio.size();
                        //是否显示音频更多按钮
                        final boolean showMore = size > 4;
                        // 子分类添加提示
                        SubTitleEntity subTitleEntity = new SubTitleEntity();
                        subTitleEntity.setModuleCode(moduleCode);
                        subTitleEntity.setModuleId(channelBean.getModuleId());
                        subTitleEntity.setBgId(channelBean.getBgId());
                        defaultChannelName = channelBean.getModuleTitle();
                        subTitleEntity.setTitle(defaultChannelName);
                        subTitleEntity.setSubTitleColor(subTitleColor);

                        // Needs color to be set and to be a valid color string; otherwise
                        // parseColor throws and the parse ends through onError.
                        subTitleEntity.setBgColor(Color.parseColor(color));
                        subTitleEntity.setShowMore(4 < channelBean.getTotalQty());
                        dataList.add(subTitleEntity);
                        //音频固定4个item,超出时最后一个为展开更多
                        for (int j = 0; j < 4; j++) {
                            AudioCategoryEntity audioCategoryEntity = new AudioCategoryEntity();
                            if (j < size) {
                                audioCategoryEntity.setContentBean(channelContentBeansAudio.get(j));
                            }
                            if (showMore && j == 3) {
                                audioCategoryEntity.setAudioMore(true);
                                audioCategoryEntity.setSubTitleEntity(subTitleEntity);
                            }
                            dataList.add(audioCategoryEntity);
                        }
                        break;
                    case "AD":
                        // Ads are left out in books-only mode, on YTJ devices, and when the app's
                        // BaiduMobAd_CHANNEL meta-data equals the listed value.
                        if (onlyShowBooks || CommonUtils.isYTJ()
                                || TextUtils.equals(AppUtils.getAppMetaData(SuperApplication.newInstance().getApplicationContext(), "BaiduMobAd_CHANNEL"), "guangongwei")) {
                            break;
                        }
                        int mAdAdapterItemCount = 0;
                        // An ad with no layout hint is always added. "H" ads are added only in
                        // landscape and "V" ads only in portrait, using the application context's
                        // current orientation. Any other hint is skipped. Only added ads are
                        // counted.
                        for (ChannelContentBean contentBean : channelContentBeans) {
                            AdCategoryEntity adCategoryEntity = new AdCategoryEntity();
                            String suitableLayout = contentBean.getSuitableLayout();
                            if (TextUtils.isEmpty(suitableLayout)) {
                                adCategoryEntity.setContentBean(contentBean);
                                dataList.add(adCategoryEntity);
                            } else if ("H".equalsIgnoreCase(suitableLayout)) {//横屏
                                if (Configuration.ORIENTATION_LANDSCAPE != SuperApplication.newInstance().getApplicationContext().getResources().getConfiguration().orientation) {
                                    continue;
                                }
                                adCategoryEntity.setContentBean(contentBean);
                                dataList.add(adCategoryEntity);
                            } else if ("V".equalsIgnoreCase(suitableLayout)) {//竖屏
                                if (Configuration.ORIENTATION_PORTRAIT != SuperApplication.newInstance().getApplicationContext().getResources().getConfiguration().orientation) {
                                    continue;
                                }
                                adCategoryEntity.setContentBean(contentBean);
                                dataList.add(adCategoryEntity);
                            } else {
                                continue;
                            }
                            mAdAdapterItemCount++;
                        }
                        // A nonzero even ad count gets one blank entry added. For example, 2 matching ads
                        // give 3 entries and 3 ads give 3 entries. Ads skipped for orientation or
                        // an unknown layout are not counted.
                        if (mAdAdapterItemCount > 0 && mAdAdapterItemCount % 2 == 0) {
                            dataList.add(new AdCategoryEntity());
                        }
                        break;
                }
            }
        }
    }

    private void showViewData() {
        // An empty result shows the empty view and sets no adapter.
        if (dataList == null || dataList.isEmpty()) {
            DebugLog.d("dataList is empty ," + "channelName:" + channelName);
            showEmptyView();
            return;
        }
        showLoadingSuccess();
        // Without a banner, a placeholder becomes the first entry, so the grid still starts with a
        // full-height column.
        if (!hasBanner) {
            dataList.add(0, new PlaceholderPrimaryCategoryEntity());
        }
        // A new adapter is created on each call and shares dataList itself, together with the
        // vertical gap and channel color computed earlier.
        final PrimaryCategoryAdapter adapter = new PrimaryCategoryAdapter(dataList);
        adapter.setTopBottom(topBottom);
        adapter.setColor(color);
        mBinding.rvCategoryPrimary.setAdapter(adapter);
    }

    /**
     * Text color for subtitles, white unless set before parsing. It is saved and restored along
     * with the other setter values.
     */
    private int subTitleColor = Color.WHITE;

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    /**
     * EventBus dispatches to onEvent methods by event type. A type 2 close event stops audio
     * playback and asks MainActivity to hide its music cover.
     */
    public void onEvent(MusicCloseEvent musicCloseEvent) {
        if (musicCloseEvent.getType() == 2) {
            AudioPlayManager.getInstance().exit();
            final FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).hideMusicCover();
            }
        }
    }


    /**
     * Progress events refresh any visible book cell for that book. When a download reaches 100 on
     * the TV version and the reading screen is not active, the book is loaded from the database
     * and the parent BookLibFragment opens it.
     */
    public void onEvent(ProgressEvent progressEvent) {
        if (progressEvent.eventType == ProgressEvent.refreshProcess) {
            refreshProgress(progressEvent.bookId, progressEvent.status, progressEvent.process);
        }
        switch (progressEvent.status) {
            case Constants.Status_WaitToDownload://等待下载
                DebugLog.e("等待下载");
                break;
            case Constants.Status_DownloadProgress://下载中
                if (progressEvent.process == 100) {
                    DebugLog.e("下载完成 进度100");
                    if (!ReadBookActivity.active && CommonUtils.isTvVersion()) {
                        final Book book = BookDbUtils.queryBookById(progressEvent.bookId);
                        if (book != null) {
                            final Fragment parentFragment = getParentFragment();
                            if (parentFragment instanceof BookLibFragment) {
                                ((BookLibFragment) parentFragment).openBook(BookUtils.covertToBooks(book, null));
                            }
                        }
                    }
                }
                break;
            case Constants.Status_DownloadOK://下载完成
                DebugLog.e("下载完成");
                break;
        }


    }

    /**
     * Only visible positions are checked, because only they have views to update. NO_POSITION (−1)
     * or a last position past the list end means the layout and list do not match, so nothing is
     * done.
     */
    private void refreshProgress(long bookId, int status, int process) {
        if (mLayoutManager == null || dataList == null) {
            return;
        }
        final int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
        final int lastPosition = mLayoutManager.findLastVisibleItemPosition();
        if (firstPosition < 0 || lastPosition >= dataList.size()) {
            return;
        }
        int position = firstPosition;
        while (position <= lastPosition) {
            final BaseCategoryEntity entity = dataList.get(position);
            if (entity instanceof BookCategoryEntity) {
                final Book book = ((BookCategoryEntity) entity).getBook();
                // A book can appear in more than one class, so every visible match is updated, not
                // just the first.
                if (book != null && book.getBookId() == bookId) {
                    updateProgress(position, status, process);
                }
            }
            position++;
        }
    }

    private void updateProgress(int position, int status, int process) {
        final View view = mLayoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        // Only book holders can show progress. Other holders at a matching position are ignored.
        final RecyclerView.ViewHolder holder = mBinding.rvCategoryPrimary.getChildViewHolder(view);
        if (!(holder instanceof PrimaryBookCategoryHolder)) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Event handlers may run on the posting thread, so the holder update is moved onto the UI
        // thread. It is skipped if the fragment is no longer attached to an activity.
        activity.runOnUiThread(() -> ((PrimaryBookCategoryHolder) holder).showProgress(status, process));
    }


    public void moveToFirst() {
        if (mLayoutManager == null || dataList == null || dataList.isEmpty()) {
            return;
        }
        DebugLog.d("PrimaryHomeActivity");
        mLayoutManager.scrollToPosition(0);
        // On low-config devices, the page counter and arrow tints are reset to match page 1.
        if (AppUtils.useLowConfig(mContext)) {
            mCurrentItemPageIndex = 1;
            mLayoutManager.scrollToPosition(0);
            mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
            mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.GRAY));
            mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }
    }

    public void moveToLast() {

        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        DebugLog.d("PrimaryHomeActivity");
        // Offset 0 puts the last entry's start at the list's leading edge, as far as scrolling
        // allows. The page counter is not updated here.
        mLayoutManager.scrollToPositionWithOffset(dataList.size() - 1, 0);
    }


    @Override
    protected boolean isNeedOverUI() {
        return true;
    }
}
