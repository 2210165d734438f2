/*
 * Shows one home-screen channel either as a grid of typed rows or as a full-page Weex view,
 * depending on showType and showValue. initView first asks for the cached response and then the
 * remote one. Each response goes through showPageData to parseData, which rebuilds the shared
 * dataList, and showViewData then redraws the list. Span sizes are looked up per row type in a
 * 6-column (phone) or 12-column (tablet) grid. onLazyLoad schedules loadData with a short delay,
 * and loadData only acts when dataList is empty. Scroll offset and the refresh layout are reported
 * to a parent HomeFragment under this fragment's index, so index and color must be set before
 * initView runs.
 */
package com.telvolia.category.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.account.manager.UserManager;
import com.telvolia.audio.AudioPlayManager;
import com.telvolia.bean.FuncBean;
import com.telvolia.category.adapter.CategoryAdapter;
import com.telvolia.category.entity.AdCategoryEntity;
import com.telvolia.category.entity.AlbumCategoryEntity;
import com.telvolia.category.entity.AudioCategoryEntity;
import com.telvolia.category.entity.BannerCategoryEntity;
import com.telvolia.category.entity.BaseCategoryEntity;
import com.telvolia.category.entity.BookCategoryEntity;
import com.telvolia.category.entity.ChannelBean;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.entity.ChannelResultBean;
import com.telvolia.category.entity.ChoiceCategoryEntity;
import com.telvolia.category.entity.FunctionCategoryEntity;
import com.telvolia.category.entity.PlaceholderCategoryEntity;
import com.telvolia.category.entity.RewardCategoryEntity;
import com.telvolia.category.entity.SubCategoryEntity;
import com.telvolia.category.entity.SubTitleEntity;
import com.telvolia.category.entity.WeexCategoryEntity;
import com.telvolia.category.holder.BookCategoryHolder;
import com.telvolia.category.holder.FunctionCategoryHolder;
import com.telvolia.category.holder.SubCategoryHolder;
import com.telvolia.category.manager.SafelyGridLayoutManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BaseIView;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.event.MusicCloseEvent;
import com.telvolia.event.ProgressEvent;
import com.telvolia.fragment.HomeFragment;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.ui.MainActivity;
import com.telvolia.util.NetConstants;
import com.telvolia.utils.Constants;
import com.telvolia.weex.page.ViewListener;
import com.telvolia.weex.page.WeexPageView;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

/**
 *  新频道 频道页
 */
public class CategoryFragment extends BaseFragment<BasePresenter<BaseIView>> implements ViewListener {

    /**
     * Message code for mHandler; handling it runs loadData.
     */
    public final static int MSG_LOAD_DATA = 1;

    /**
     * The same list instance is handed to CategoryAdapter, so parseData fills it in place and the
     * adapter sees the change after notifyDataSetChanged.
     */
    private List<BaseCategoryEntity> dataList;
    private CategoryAdapter mAdapter;

    /**
     * Column count of the grid, set to 6 or 12 in initRecyclerView and reused by parseData to size
     * each module's rows.
     */
    private int itemCount = 6;

    private RecyclerView mRecyclerView;
    private SafelyGridLayoutManager mLayoutManager;
    private SmartRefreshLayout srl_category;
    private LinearLayout fl_weex_container;

    /**
     * Created only on the Weex branch of loadData; the lifecycle callbacks forward to it when it
     * exists.
     */
    private WeexPageView mWeexPageView;

    private String channelCode;
    private String channelName;
    private int index;

    /**
     * Weex page address, parsed in loadData for its bgcolor and bgalpha query parameters.
     */
    private String showValue;
    /**
     * The value "2" together with a non-empty showValue selects the Weex page instead of the grid.
     */
    private String showType;

    /**
     * Running total of vertical scroll in pixels, summed from each onScrolled dy and passed to the
     * parent HomeFragment.
     */
    private int offsetY;

    /**
     * Passed to the adapter once, when initRecyclerView builds it, so later setColor calls do not
     * reach the adapter.
     */
    private String color;

    //当前频道 下 子菜单
    private boolean isMenu;

    /**
     * Index in dataList of the FUNCTION entity, or -1 until one is parsed. refreshFunc only acts
     * when it is 0 or more.
     */
    private int funcPosition = -1;

    /**
     * Delays loadData off the lazy-load callback; onLazyLoad clears pending messages before
     * posting, so quick repeated calls end in a single load.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_DATA) {
                loadData();
            }
        }
    };

    /**
     * Keeps the onResume work from running twice without an onPause in between; onPause sets it
     * back to false.
     */
    private boolean isOnResume = false;

    /**
     * Set when parseData meets a FUNCTION module; it enables the delayed refreshFunc in onResume.
     */
    private boolean hasFunction = false;
    /**
     * Guard for refreshFunc: false while a refresh request is in flight, set back to true by both
     * the success and failure callbacks.
     */
    private boolean isFirst = true;
    /**
     * One Runnable instance, so onPause can remove exactly the callback that onResume posted.
     */
    private final Runnable task = this::refreshFunc;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A recreated fragment gets its channel code back from the bundle written by
        // onSaveInstanceState, since the setter is not called again then.
        if (savedInstanceState != null) {
            DebugLog.d("onResume  Fragment 被重建，恢复数据");
            //恢复频道编码
            channelCode = savedInstanceState.getString("channelCode");
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //保存频道编码，以便重建时恢复
        outState.putString("channelCode", channelCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }

    @Override
    protected void initView() {
        // Matched by the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        srl_category = findViewById(R.id.srl_category);
        mRecyclerView = findViewById(R.id.rv_category);
        fl_weex_container = findViewById(R.id.fl_weex_container);
        initRecyclerView();

        // The parent keeps one refresh layout per channel keyed by index; removeSmartLayout in
        // onDestroyView drops it again.
        Fragment homeFragment = getParentFragment();
        if (homeFragment instanceof HomeFragment) {
            ((HomeFragment) homeFragment).addSmartLayout(index, srl_category);
            ((HomeFragment) homeFragment).updateSmartHeader(index);
        }

        // The cache-only request comes first so stored content can show before the remote answer
        // arrives; both responses go through showPageData.
        requestLocalData();
        requestData();
    }

    private void initRecyclerView() {

        // Pull-to-refresh empties the list first, because loadData returns early while dataList
        // still holds entries.
        srl_category.setOnRefreshListener(refreshLayout -> {
            dataList.clear();
            loadData();
        });

        // 12 divides by 2, 3 and 4, so the fractional span sizes below fit evenly. On tablet, a book
        // takes 3 of 12 spans (4 per row) and an audio entry takes 4 (3 per row). On phone, a book
        // takes 2 of 6 (3 per row) and an audio entry takes 3 (2 per row).
        if (isPhone) {
            itemCount = 6;
        } else {
            itemCount = 12;
        }

        dataList = new ArrayList<>();
        mLayoutManager = new SafelyGridLayoutManager(mContext, itemCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Each span below fills a row exactly: on phone, banner-type rows take 6, books 2 (three
        // per row), choices and albums 3 (two per row), audio 3; on tablet, 12, 3, 6 and 4. A type
        // not listed, or a position past the list, yields -1.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = -1;

                if (position < dataList.size()) {
                    BaseCategoryEntity bean = dataList.get(position);
                    int itemType = bean.getType();
                    switch (itemType) {
                        case Constants.CATEGORY_BANNER:
                        case Constants.CATEGORY_SUB_CATEGORY:
                        case Constants.CATEGORY_SUB_TITLE:
                        case Constants.CATEGORY_REWARD:
                        case Constants.CATEGORY_AD:
                        case Constants.CATEGORY_WEEX:
                        case Constants.CATEGORY_PLACEHOLDER:
                        case Constants.CATEGORY_FUNCTION:
                            spanCount = itemCount;
                            break;
                        case Constants.CATEGORY_BOOK:
                            spanCount = isPhone ? 2 : 3;
                            break;
                        case Constants.CATEGORY_CHOICE:
                            spanCount = itemCount / 2;
                            break;
                        case Constants.CATEGORY_AUDIO:
                            spanCount = isPhone ? 3 : 4;
                            break;
                        case Constants.CATEGORY_ALBUM:
                            spanCount = itemCount / 2;
                            break;
                    }
                }
                return spanCount;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scroll events give only the change, so the total is summed here; for example,
                // scrolling by 30 and then -10 leaves offsetY at 20.
                offsetY += dy;

                int firstItemPos = findFirstItemPosition();

                Fragment homeFragment = getParentFragment();
                if (homeFragment instanceof HomeFragment) {
                    ((HomeFragment) homeFragment).updateBgViewPosition(offsetY, index);
                    ((HomeFragment) homeFragment).updateOffsetY(index, offsetY);
                    // The background is shown again only once the first row is back at the top of
                    // the list.
                    if (firstItemPos == 0) {
                        ((HomeFragment) homeFragment).showBgStatus(true, index);
                    }
                }

            }
        });

        // Returning true consumes the touch, so the list does not scroll while the refresh header
        // is opening.
        mRecyclerView.setOnTouchListener((v, event) -> {
            //刷新头展开时拦截列表的触摸事件
            return srl_category.getState().isOpening;
        });
        mAdapter = new CategoryAdapter(dataList, this);
        mAdapter.setColor(color);
        //设置 adapter
        mRecyclerView.setAdapter(mAdapter);


        // Splits the leftover screen width evenly into one gap more than the number of cards per
        // row. For example, on a 1080 px phone with 306 px cards: (1080 - 918) / 4 = 40 px for
        // each of the four gaps around three cards.
        int edgeMargin;
        if (isPhone) {
            int cardWidth = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_102);
            if (ScreenUtils.isWideScreen(mContext)) {
                cardWidth = getResources().getDimensionPixelSize(R.dimen.crv_card_width);
            }
            edgeMargin = (ScreenUtils.getScreenWidth(mContext) - (cardWidth * 3)) / 4;
        } else {
            int cardWidth = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_78);
            // Tablet rows hold four cards, so the remainder is split into five gaps.
            edgeMargin = (ScreenUtils.getScreenWidth(mContext) - (cardWidth * 4)) / 5;
        }

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(edgeMargin, 0));
        // The adapter gets the same margin as the decoration, so its rows can line up with the
        // grid edges.
        mAdapter.setEdgeMargin(edgeMargin);
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setChannelCode(String channelCode) {
        DebugLog.d("channelCode:" + channelCode);
        this.channelCode = channelCode;
    }

    public String getChannelCode() {
        return channelCode;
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
    protected void retry() {
        // Clearing first is needed for the same reason as in the refresh listener: loadData does
        // nothing while the list holds entries.
        dataList.clear();
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {

        // With no usable channel code, which includes the literal "null", the parent is asked to
        // reset the code and no request is made.
        if (isEmpty(channelCode)) {
            Fragment homeFragment = getParentFragment();
            if (homeFragment instanceof HomeFragment) {
                ((HomeFragment) homeFragment).resetChannelCode();
            }
            return;
        }

        // Views exist only after initView, so a load posted before the view is built does nothing.
        if (mRecyclerView == null || fl_weex_container == null || srl_category == null) {
            return;
        }

        // Loading proceeds only on an empty list, so callers clear dataList first to force a
        // reload.
        if (dataList == null || !dataList.isEmpty()) {
            return;
        }


        //区分WeEx和原生布局
        if (!TextUtils.equals("2", showType) || TextUtils.isEmpty(showValue)) {
            srl_category.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            fl_weex_container.setVisibility(View.GONE);
            if (dataList == null || dataList.isEmpty()) {
                requestData();
            }

        } else {

            // An already-rendered Weex page is kept rather than rebuilt.
            if (mWeexPageView != null) {
                if (mWeexPageView.isRenderSuccess()) {
                    DebugLog.d("weexPage render success");
                    return;
                }
            }

            DebugLog.d("weexPage showValue:" + showValue);
            fl_weex_container.setVisibility(View.VISIBLE);
            srl_category.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            // A new page view replaces any earlier one that failed to render; it is needed before
            // loadWXFromService, which does nothing without one.
            mWeexPageView = new WeexPageView(fl_weex_container, this);

            loadWXFromService(showValue);
            // The Weex branch reports success at once instead of waiting for the render result.
            showLoadingSuccess();

            try {

                // The background colour and opacity come from the Weex address's query. A missing
                // bgcolor gives white, and a missing bgalpha gives fully opaque. Bad values are
                // caught below and leave the background as set so far.
                Uri uri = Uri.parse(showValue);
                String bgAlpha = uri.getQueryParameter("bgalpha");
                if (TextUtils.isEmpty(bgAlpha)) {
                    bgAlpha = "1";
                }
                String bgColor = uri.getQueryParameter("bgcolor");
                if (TextUtils.isEmpty(bgColor)) {
                    bgColor = "#FFFFFF";
                }
                // Color.parseColor needs a leading '#', so a bare hex value such as "FF0000"
                // becomes "#FF0000".
                if (!bgColor.startsWith("#")) {
                    fl_weex_container.setBackgroundColor(Color.parseColor("#" + bgColor));
                } else {
                    fl_weex_container.setBackgroundColor(Color.parseColor(bgColor));
                }
                // Opacity as a fraction is scaled to the 0-255 alpha range and truncated: "0.5"
                // gives (int) 127.5 = 127.
                fl_weex_container.getBackground().setAlpha((int) (Float.parseFloat(bgAlpha) * 255));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    protected void loadWXFromService(String url) {
        DebugLog.e("weexPage url:" + url);
        DebugLog.e("weexPage success:" + mWeexPageView.isRenderSuccess());
        if (mWeexPageView != null) {
            //地址相同且已渲染成功时，不重复加载
            if (TextUtils.equals(url, mWeexPageView.getUrl()) && mWeexPageView.isRenderSuccess()) {
                return;
            }
            mWeexPageView.setUrl(url);
            mWeexPageView.loadWXFromService();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mWeexPageView != null) {
            mWeexPageView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.d("channelCode:" + channelCode);
        DebugLog.d("isOnResume:" + isOnResume);
        if (!isOnResume) {
            isOnResume = true;
            if (mWeexPageView != null) {
                mWeexPageView.onResume();
            }

            // Menus in sub-category rows are reset each time the fragment comes back to the
            // foreground.
            resetMenuStatus();

            if (hasFunction) {
                // The function row is refreshed two seconds after the fragment resumes; onPause
                // cancels it if the user leaves sooner.
                mRootView.postDelayed(task, 2000);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
        if (mWeexPageView != null) {
            mWeexPageView.onPause();
        }

        mRootView.removeCallbacks(task);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWeexPageView != null) {
            mWeexPageView.onStop();
        }

    }

    /**
     * 重置顶部菜单状态
     */
    private void resetMenuStatus() {
        //重置顶部菜单状态
        try {
            // Only rows with a bound view can be reset; off-screen SUB_CATEGORY positions give a
            // null view from findViewByPosition and are skipped.
            if (isMenu) {
                if (dataList == null || dataList.isEmpty()) {
                    return;
                }

                for (int i = 0; i < dataList.size(); i++) {
                    BaseCategoryEntity curEntity = dataList.get(i);
                    if (curEntity.getType() == Constants.CATEGORY_SUB_CATEGORY) {
                        View view = mLayoutManager.findViewByPosition(i);
                        if (view != null) {
                            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                            if (viewHolder instanceof SubCategoryHolder) {
                                ((SubCategoryHolder) viewHolder).resetMenuStatus();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLazyLoad() {
        DebugLog.d("channelCode:" + channelCode);
        FragmentActivity activity = getActivity();
        // The failed-state path runs only when the code is truly null. An empty string or "null"
        // just returns without showing anything.
        if (isEmpty(channelCode)) {
            if (activity != null) {
                if (null == channelCode) {
                    showLoadingFailed();
                }
            }
            return;
        }
        mHandler.removeMessages(MSG_LOAD_DATA);
        // Clears any pending load and other callbacks on this handler, so only the newest request
        // fires after 300 ms.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_DATA, 300);

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showPlayIcon();
        }
    }

    /**
     * Instead of showing a failure view, this asks the parent to reset the channel code when this
     * fragment has none.
     */
    @Override
    protected void showLoadingFailed() {
        if (isEmpty(channelCode)) {
            Fragment homeFragment = getParentFragment();
            if (homeFragment instanceof HomeFragment) {
                ((HomeFragment) homeFragment).resetChannelCode();
            }
        }
    }


    /**
     * 请求频道页数据
     */
    public void requestData() {
        requestData(false);
    }

    private void requestLocalData() {
        requestData(true);
    }

    /**
     * isOnlyCache picks the mode: true reads only the stored response (ONLY_CACHE), false asks
     * only the server (ONLY_REMOTE). In both cases the response is stored with local caching on.
     */
    private void requestData(boolean isOnlyCache) {
        DebugLog.d("requestDataChannelCode:" + channelCode  + " isCache:" + isOnlyCache);
        if (isEmpty(channelCode)) {
            showLoadingFailed();
            return;
        }
        String userId = UserManager.newInstance().getUserId();
        String apiUrl = "/api/channel/entrance";
        // The key joins the path, channel code and user id, so each user gets a separate cached
        // response for each channel.
        String cacheKey = apiUrl + "_" + channelCode + "_" + userId;


        // No request, cached or remote, is made before the login has succeeded.
        if (!UserManager.newInstance().isJrLoginSuccess()) {
            return;
        }
        CacheMode cacheMode = CacheMode.ONLY_REMOTE;
        if (isOnlyCache) {
            cacheMode = CacheMode.ONLY_CACHE;
        }
        ViseHttp.GET(apiUrl)
                .addParam("channelCode", channelCode)
                .addParams(HttpUtils.getJrCommonParams())
                .setLocalCache(true)
                .cacheMode(cacheMode)
                .cacheKey(cacheKey)
                .request(new JrRequestCallback<ChannelResultBean>() {
                    @Override
                    public void onSuccess(ChannelResultBean channelResultBean) {
                        DebugLog.d("requestDataChannelCode:" + channelCode);
                        showPageData(channelResultBean);
                    }

                    @Override
                    protected void onCache(ChannelResultBean bean) {
                        DebugLog.d("requestDataChannelCode:" + channelCode);
                        // A cached response without page data is ignored, so an empty cache does
                        // not replace the screen with the empty view.
                        if (bean.getPageData() == null) {
                            return;
                        }
                        showPageData(bean);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // On failure, whatever is already in dataList, such as cached rows, is
                        // shown; if nothing is there, the empty view appears.
                        showViewData();
                    }

                    @Override
                    protected Class<ChannelResultBean> getClassType() {
                        return ChannelResultBean.class;
                    }
                });
    }

    private void showPageData(ChannelResultBean channelResultBean) {
        // Parsing runs on the main thread, where the adapter reads the list, and the list is
        // redrawn once parsing completes.
        Observable.create((ObservableOnSubscribe<Void>) e -> {
            parseData(channelResultBean);
            e.onComplete();
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }

                    // Any exception thrown by parseData ends up here, and whatever the list holds
                    // is shown anyway.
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

    private void parseData(ChannelResultBean channelResultBean) {

        if (channelResultBean == null) {
            return;
        }

        List<ChannelBean> pageDataList = channelResultBean.getPageData();
        // An empty or missing page leaves dataList as it was, so a blank response does not wipe
        // rows already on screen.
        if (pageDataList == null || pageDataList.isEmpty()) {
            return;
        }

        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Each response replaces the whole list, so cached rows are dropped when the remote
        // response arrives.
        dataList.clear();
        for (ChannelBean channelBean : pageDataList) {
            ArrayList<ChannelContentBean> channelContentBeanList = channelBean.getList();
            if (channelContentBeanList == null || channelContentBeanList.isEmpty()) {
                continue;
            }
            String moduleCode = channelBean.getModuleCode();
            // Each module adds a header and a set number of item rows sized to fill whole grid
            // rows. When the server sends fewer items, empty entities pad the row.
            switch (moduleCode) {
                case "MENU"://二级菜单
                    SubCategoryEntity subCategoryEntity = new SubCategoryEntity();
                    subCategoryEntity.setParentTitle(channelName);
                    subCategoryEntity.setChannelContentBeanList(channelContentBeanList);
                    // Marks that this channel has a second-level menu, which lets resetMenuStatus
                    // act on resume.
                    isMenu = true;
                    dataList.add(subCategoryEntity);
                    break;
                case "BANNER"://banner
                    BannerCategoryEntity bannerCategoryEntity = new BannerCategoryEntity();
                    bannerCategoryEntity.setBannerDataList(channelContentBeanList);
                    dataList.add(bannerCategoryEntity);
                    break;
                case "CLASSIFICATION"://看绘本
                    // Books per section equal one grid row: 6 / 2 = 3 on phone and 12 / 3 = 4 on
                    // tablet. These match book spans of 2 and 3.
                    int subTitleSize;
                    if (isPhone) {
                        subTitleSize = itemCount / 2;
                    } else {
                        subTitleSize = itemCount / 3;
                    }
                    for (ChannelContentBean contentBean : channelContentBeanList) {
                        List<Book> bookList = contentBean.getBooks();
                        if (bookList == null || bookList.isEmpty()) {
                            continue;
                        }
                        SubTitleEntity moreEntity = new SubTitleEntity();
                        moreEntity.setModuleCode(moduleCode);
                        moreEntity.setClassId(contentBean.getClassId());
                        moreEntity.setTitle(contentBean.getTitleZh());
                        // "More" is offered when the section holds more books than one row shows;
                        // for example, 10 total against 3 shown on phone.
                        moreEntity.setShowMore(subTitleSize < contentBean.getTotalQty());
                        dataList.add(moreEntity);
                        //书不够时用空条目补齐一行
                        for (int i = 0; i < subTitleSize; i++) {
                            BookCategoryEntity bookEntity = new BookCategoryEntity();
                            if (i < bookList.size()) {
                                bookEntity.setBook(bookList.get(i));
                            }
                            dataList.add(bookEntity);
                        }
                    }
                    break;
                case "BOOK_GROUP"://大家都在看
                    // Rounds the count up to even, because choices take half a row, and caps it.
                    // For example, 3 items give 4, 5 items give 6, which is over 5, so 4. Since
                    // the list is non-empty, the result is always 2 or 4 entries, that is one or
                    // two full rows.
                    int maxSize = 5;
                    int bookSize = channelContentBeanList.size();
                    int _size = bookSize % 2 != 0 ? bookSize + 1 : bookSize;
                    int _volume = (_size <= maxSize) ? _size : 4;

                    SubTitleEntity moreEntity = new SubTitleEntity();
                    moreEntity.setModuleCode(moduleCode);
                    moreEntity.setModuleId(channelBean.getModuleId());
                    moreEntity.setTitle(channelBean.getModuleTitle());
                    moreEntity.setShowMore(_volume < channelBean.getTotalQty());
                    dataList.add(moreEntity);
                    for (int i = 0; i < _volume; i++) {
                        ChoiceCategoryEntity choiceEntity = new ChoiceCategoryEntity();
                        if (i < channelContentBeanList.size()) {
                            choiceEntity.setContentBean(channelContentBeanList.get(i));
                        }

                        dataList.add(choiceEntity);
                    }

                    break;
                case "FUNCTION"://猜你喜欢
                    FunctionCategoryEntity functionCategoryEntity = new FunctionCategoryEntity();
                    functionCategoryEntity.setFunctionList(channelContentBeanList);
                    // Records the index the function row will have, which refreshFunc uses to find
                    // its view.
                    funcPosition = dataList.size();
                    dataList.add(functionCategoryEntity);
                    // Makes onResume schedule refreshFunc.
                    hasFunction = true;
                    break;
                case "BOOK"://热门推荐
                    ArrayList<ChannelContentBean> books_list = channelBean.getList();
                    if (books_list == null || books_list.isEmpty()) {
                        continue;
                    }

                    SubTitleEntity hotEntity = new SubTitleEntity();
                    hotEntity.setModuleCode(moduleCode);
                    hotEntity.setModuleId(channelBean.getModuleId());
                    hotEntity.setBgId(channelBean.getBgId());
                    hotEntity.setTitle(channelBean.getModuleTitle());
                    // Unlike the other modules, all items go into one reward row, so "more"
                    // compares the total with the full list size.
                    hotEntity.setShowMore(channelBean.getTotalQty() > books_list.size());
                    dataList.add(hotEntity);

                    RewardCategoryEntity rewardCategoryEntity = new RewardCategoryEntity();
                    rewardCategoryEntity.setRewardList(books_list);
                    dataList.add(rewardCategoryEntity);

                    break;
                case "ALBUM"://专辑
                    // Albums take half a row each, so two entries make exactly one row.
                    int uhdSize = 2;
                    ArrayList<ChannelContentBean> uhd_list = channelBean.getList();
                    if (uhd_list == null || uhd_list.isEmpty()) {
                        continue;
                    }
                    SubTitleEntity uhdEntity = new SubTitleEntity();
                    uhdEntity.setModuleCode(moduleCode);
                    uhdEntity.setModuleId(channelBean.getModuleId());
                    uhdEntity.setBgId(channelBean.getBgId());
                    uhdEntity.setTitle(channelBean.getModuleTitle());
                    uhdEntity.setShowMore(uhdSize < channelBean.getTotalQty());
                    dataList.add(uhdEntity);

                    for (int i = 0; i < uhdSize; i++) {
                        AlbumCategoryEntity uhdCategoryEntity = new AlbumCategoryEntity();
                        if (i < uhd_list.size()) {
                            uhdCategoryEntity.setContentBean(uhd_list.get(i));
                        }

                        dataList.add(uhdCategoryEntity);
                    }

                    break;
                case "AUDIO"://有声绘本
                    int audioSize;
                    // One row of audio entries: 6 / 3 = 2 on phone and 12 / 4 = 3 on tablet,
                    // matching audio spans of 3 and 4.
                    if (isPhone) {
                        audioSize = itemCount / 3;
                    } else {
                        audioSize = itemCount / 4;
                    }
                    ArrayList<ChannelContentBean> audio_list = channelBean.getList();
                    if (audio_list == null || audio_list.isEmpty()) {
                        continue;
                    }

                    SubTitleEntity audioEntity = new SubTitleEntity();
                    audioEntity.setModuleCode(moduleCode);
                    audioEntity.setModuleId(channelBean.getModuleId());
                    audioEntity.setBgId(channelBean.getBgId());
                    audioEntity.setTitle(channelBean.getModuleTitle());
                    audioEntity.setShowMore(audioSize < channelBean.getTotalQty());
                    dataList.add(audioEntity);

                    for (int i = 0; i < audioSize; i++) {
                        AudioCategoryEntity audioCategoryEntity = new AudioCategoryEntity();
                        if (i < audio_list.size()) {
                            audioCategoryEntity.setContentBean(audio_list.get(i));
                        }

                        dataList.add(audioCategoryEntity);
                    }

                    break;

                case "AD"://运营广告
                    // The orientation is read from the application's resources when parsing, so
                    // ads are filtered for the orientation the screen has at that moment.
                    Configuration orientationAD = SuperApplication.newInstance().getApplicationContext().getResources().getConfiguration();

                    for (ChannelContentBean adBean : channelContentBeanList){
                        AdCategoryEntity adCategoryEntity = new AdCategoryEntity();
                        String suitableLayout = adBean.getSuitableLayout();
                        // An ad with no layout tag is always shown. "H" is shown only in landscape
                        // and "V" only in portrait, compared without regard to case; any other tag
                        // drops the ad.
                        if(TextUtils.isEmpty(suitableLayout)){
                            adCategoryEntity.setContentBean(adBean);
                            dataList.add(adCategoryEntity);
                        }else if("H".equalsIgnoreCase(suitableLayout)&& Configuration.ORIENTATION_LANDSCAPE  == orientationAD.orientation){
                            adCategoryEntity.setContentBean(adBean);
                            dataList.add(adCategoryEntity);
                        }else if("V".equalsIgnoreCase(suitableLayout)&& Configuration.ORIENTATION_PORTRAIT == orientationAD.orientation){
                            adCategoryEntity.setContentBean(adBean);
                            dataList.add(adCategoryEntity);
                        }

                    }

                    break;

                case "WEEX":
                    for (ChannelContentBean weexBean : channelContentBeanList) {
                        WeexCategoryEntity weexCategoryEntity = new WeexCategoryEntity();
                        weexCategoryEntity.setContentBean(weexBean);
                        dataList.add(weexCategoryEntity);
                    }
                    break;
                // Unknown module codes add nothing.
                default:
                    break;
            }
        }
        //条目多于两个时在末尾添加占位
        if (dataList != null && dataList.size() > 2) {
            PlaceholderCategoryEntity placeholderCategoryEntity = new PlaceholderCategoryEntity();
            dataList.add(placeholderCategoryEntity);
        }
    }

    /**
     * 展示数据
     */
    private void showViewData() {
        showLoadingSuccess();
        // 显示或隐藏 空布局
        if (dataList == null || dataList.isEmpty()) {
            DebugLog.d("dataList is empty");
            showEmptyView();
            if (srl_category != null) srl_category.finishRefresh();
            return;
        }

        if (srl_category != null) srl_category.finishRefresh();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }


    public void onEvent(MusicCloseEvent event) {
        // Only type 2 stops audio playback and hides the player cover in the main activity.
        if (event.getType() == 2) {
            AudioPlayManager.getInstance().exit();
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).hideMusicCover();
            }
        }
    }

    public void onEvent(ProgressEvent progressEvent) {
        if (progressEvent.eventType == ProgressEvent.refreshProcess) {
            refreshProgress(progressEvent.bookId, progressEvent.bookOriginalId, progressEvent.status, progressEvent.process);
        }
    }

    private void refreshProgress(long bookId, long originalId, int status, int process) {
        if (mLayoutManager == null || dataList == null) {
            return;
        }
        // Only rows currently on screen are searched, since off-screen rows have no view to
        // update; a list whose visible range runs past dataList is skipped.
        int findFirstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        if (findFirstVisibleItemPosition < 0 || findLastVisibleItemPosition >= dataList.size()) {
            return;
        }
        while (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
            BaseCategoryEntity curEntity = dataList.get(findFirstVisibleItemPosition);
            if (curEntity instanceof BookCategoryEntity) {
                Book book = ((BookCategoryEntity) curEntity).getBook();
                // A row matches on either the book id or the original id, so one event can update
                // more than one visible book row.
                if (book != null && (book.getBookId() == bookId || book.getOriginalId() == originalId)) {
                    updateProgress(findFirstVisibleItemPosition, status, process);
                }
            }
            findFirstVisibleItemPosition++;
        }


    }

    private void updateProgress(int pos, int status, int process) {
        View view = mLayoutManager.findViewByPosition(pos);
        if (view != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
            if (viewHolder instanceof BookCategoryHolder) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // onEvent in this EventBus runs on the thread that posted the event, so the
                    // view change is posted to the UI thread.
                    activity.runOnUiThread(() -> ((BookCategoryHolder) viewHolder).showProgress(status, process));
                }

            }
        }
    }

    /**
     * Returns -1 before the layout manager exists, otherwise the adapter position of the first
     * visible row.
     */
    public int findFirstItemPosition() {
        if (mLayoutManager == null) {
            return -1;
        }
        return mLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * True only when the first entry is a banner.
     */
    public boolean isBannerFirst() {
        if (dataList == null || dataList.isEmpty()) {
            return false;
        }
        BaseCategoryEntity baseCategoryEntity = dataList.get(0);
        if (Constants.CATEGORY_BANNER == baseCategoryEntity.getType()) {
            return true;
        }
        return false;
    }

    private void refreshFunc() {
        // Skips the call while an earlier refresh is still in flight; both callbacks clear the
        // guard.
        if (!isFirst) {
            return;
        }
        isFirst = false;
        ViseHttp.POST("/api/func/refresh")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("channelCode", channelCode)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<FuncBean>() {
                    @Override
                    public void onSuccess(FuncBean ret) {
                        isFirst = true;
                        if (ret == null) {
                            return;
                        }
                        // A response for a different channel is ignored, as is any response before
                        // a function row has been parsed.
                        if (TextUtils.equals(channelCode, ret.getChannelCode())) {
                            if (funcPosition >= 0) {
                                View view = mLayoutManager.findViewByPosition(funcPosition);
                                // The stored entity and the on-screen holder are both updated only
                                // when the function row is visible, and the holder shows at most
                                // the first five entries.
                                if (view != null) {
                                    RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
                                    if (viewHolder instanceof FunctionCategoryHolder) {

                                        BaseCategoryEntity entity = dataList.get(funcPosition);
                                        if (entity instanceof FunctionCategoryEntity) {
                                            List<ChannelContentBean> newFunctionList = ret.getList();

                                            ((FunctionCategoryEntity) entity).setFunctionList(newFunctionList);

                                            ((FunctionCategoryHolder) viewHolder).getFunctionAdapter().setFunctionList(newFunctionList.subList(0, Math.min(newFunctionList.size(), 5)));

                                        }

                                    }

                                }
                            }
                        }

                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        isFirst = true;

                    }

                    @Override
                    protected Class<FuncBean> getClassType() {
                        return FuncBean.class;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in initView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
        Fragment homeFragment = getParentFragment();
        if (homeFragment instanceof HomeFragment) {
            ((HomeFragment) homeFragment).removeSmartLayout(index);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWeexPageView != null) {
            mWeexPageView.onDestroy();
        }
    }


    /**
     * True for null, the empty string, or the literal text "null" in any letter case, so a code
     * serialized as "null" is treated as missing.
     */
    private boolean isEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            return true;
        } else {
            return "null".equalsIgnoreCase(string);
        }
    }

    @Override
    protected BasePresenter<BaseIView> createPresenter() {
        // No presenter is used; all loading happens in this fragment.
        return null;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_category;
    }

    /**
     * Callback from the Weex page listener; nothing is done here.
     */
    @Override
    public void hideNavBar() {

    }
}
