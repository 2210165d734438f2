/*
 * Shows one channel's content as a two-row, horizontally scrolling grid. showData reads the title,
 * channel code and colors from the intent, resets the grid and calls requestData. requestData
 * fetches the channel entrance with a local cache kept per user and per channel. Cached or fresh
 * results go through showPageData, where parseData flattens the server modules into dataList.
 * showViewData then installs a new PrimaryCategoryAdapter over that list, or falls back to
 * showEmptyView. requestData_ing blocks a second request until one of those two clears it.
 * onNewIntent replaces the intent and reruns showData.
 */
package com.telvolia.third.ui.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.account.manager.UserManager;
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
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.primary.adapter.PrimaryCategoryAdapter;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.third.base.ThirdBaseActivity;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.utils.Constants;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityBookshelfThirdBinding;

public class BookChannelActivity extends ThirdBaseActivity {
    private ActivityBookshelfThirdBinding mBinding ;
    /**
     * Set to "Original" in showData when the intent has no code; also part of the cache key.
     */
    private String channelCode ;
    /**
     * Flattened grid rows, read by the span lookup and the adapter. initRecyclerViewData replaces
     * it with a new list, and parseData clears and refills it.
     */
    private List<BaseCategoryEntity> dataList ;
    /**
     * Cap on book rows per classification block. It is also sent as classBooksShowNum, and a class
     * that reaches the cap gets a more row.
     */
    private final int showBookNum = 7;//显示书的数量
    /**
     * True when parseData placed a banner at index 0; when false, showViewData inserts a
     * placeholder row there instead.
     */
    private boolean hasBanner = false ;
    /**
     * Half of margin_section in pixels, computed in initRecyclerViewData and handed to each new
     * adapter.
     */
    private int topBottom = 0 ;
    /**
     * Used for the page background, the back-button tint, the adapter and the audio subtitle
     * background. An intent "color" extra overrides it, and the override persists through later
     * intents that omit the extra.
     */
    private String color ="#9d94ff";
    /**
     * Text color of the subtitle rows; it is overridden and persists the same way as color.
     */
    private String subTitleColor = "#ffffff";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBookshelfThirdBinding.inflate(getLayoutInflater());
        View rootView = mBinding.getRoot();
        setContentView(rootView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.d("MyLifecycleHandler");
        // Without setIntent, getIntent in showData would still return the first intent and its
        // extras.
        setIntent(intent);
        showData();
    }

    @Override
    public void showData() {
        Intent intent = getIntent();
        String colorStr = intent.getStringExtra("color");
        String intentSubTitleColor = intent.getStringExtra("subTitleColor");
        if (!TextUtils.isEmpty(colorStr)){
            color = colorStr;
        }
        if (!TextUtils.isEmpty(intentSubTitleColor)){
            subTitleColor = intentSubTitleColor;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // malformed "color" extra fails here.
        int bgColor = Color.parseColor(color);
        mBinding.rootView.setBackgroundColor(bgColor);
        //修改下返回按钮的颜色
        mBinding.iclBookshelf.ivBack.setImageTintList(ColorStateList.valueOf(bgColor));
        String title = intent.getStringExtra("title");
        channelCode = intent.getStringExtra("channelCode");
        if (TextUtils.isEmpty(channelCode)){
            channelCode = "Original";
        }
        DebugLog.d("title:" + title + ",channelCode:" + channelCode);
        // The home button shows when either the closeTag or the toJrMain extra is true.
        boolean isHomeBtnShow = intent.getBooleanExtra("closeTag", false)||intent.getBooleanExtra("toJrMain", false);
        mBinding.iclBookshelf.tvTitle.setText(title);
        mBinding.iclBookshelf.toHome.setVisibility(isHomeBtnShow?View.VISIBLE:View.GONE);
        // Reset before the request, so a rerun from onNewIntent starts with an empty list and a
        // fresh layout manager.
        initRecyclerViewData();
        // The progress dialog is dismissed later in showViewData or showEmptyView.
        ProgressDialogUtils.showProgress(context,false);
        requestData();
    }

    /**
     * RecyclerView初始化
     */

    private void initRecyclerViewData() {
        // 横向排列，分为两行
        SafelyGridLayoutManager layoutManager = new SafelyGridLayoutManager(mContext,2,GridLayoutManager.HORIZONTAL,false);
        // Grid of 2 spans. Banner, sub-category, subtitle, reward, weex and both placeholder types
        // fill both rows, and book, ad and audio take one. Choice and album take spanCount/2, which
        // is 2/2 = 1. Unknown types and positions past dataList return -1.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position >= dataList.size()) {
                    return -1;
                }
                int type = dataList.get(position).getType();
                switch (type){
                    case Constants.CATEGORY_BANNER:
                    case Constants.CATEGORY_SUB_CATEGORY:
                    case Constants.CATEGORY_SUB_TITLE:
                    case Constants.CATEGORY_REWARD:
                    case Constants.CATEGORY_WEEX:
                    case Constants.CATEGORY_PLACEHOLDER:
                    case Constants.TYPE_PLACEHOLDER:
                        return 2;
                    case Constants.CATEGORY_BOOK:
                    case Constants.CATEGORY_AD:
                    case Constants.CATEGORY_AUDIO:
                        return 1;
                    case Constants.CATEGORY_CHOICE:
                    case Constants.CATEGORY_ALBUM:
                        return layoutManager.getSpanCount()/2;
                }
                return -1;
            }
        });
        mBinding.rlvBookshelf.setHasFixedSize(true);
        mBinding.rlvBookshelf.setLayoutManager(layoutManager);
        dataList = new ArrayList<>();
        topBottom = getResources().getDimensionPixelSize(R.dimen.margin_section)/2;
        // initRecyclerViewData runs on every showData, including after onNewIntent. The count
        // check keeps a single decoration, so the offsets don't add up.
        if (mBinding.rlvBookshelf.getItemDecorationCount() == 0){
            mBinding.rlvBookshelf.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Every item gets the same right and bottom gap, whatever its position or
                    // type.
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.margin_module_item);
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.margin_section);
                }
            });
        }
    }

    @Override
    protected void initView() {
        // All four views route to onClick, which tells them apart by id.
        mBinding.iclBookshelf.toHome.setOnClickListener(this::onClick);
        mBinding.iclBookshelf.llBack.setOnClickListener(this::onClick);
        mBinding.ivBookLibNoBook.setOnClickListener(this::onClick);
        mBinding.tvBookLibNoBook.setOnClickListener(this::onClick);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_book_lib_no_book:
            case R.id.tv_book_lib_no_book:
                // Tapping the empty image or text retries the request.
                mBinding.pbBookLoading.setVisibility(View.VISIBLE); // 加载中visible,没书gone
                //点击空白页，重新加载绘本数据
                requestData();
                mBinding.ivBookLibNoBook.setVisibility(View.GONE);
                mBinding.tvBookLibNoBook.setVisibility(View.GONE);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.to_home:
                // Reuses this activity's intent, with all its extras, pointed at
                // PrimaryHomeActivity or MainActivity according to CommonUtils.isPrimaryVersion.
                // CLEAR_TOP closes the activities above an existing instance of the target.
                Intent intent = getIntent();
                if (CommonUtils.isPrimaryVersion()){
                    intent.setClass(mContext,PrimaryHomeActivity.class);
                }else {
                    intent.setClass(mContext, MainActivity.class);//回到主页
                }
                intent.putExtra("isFirst", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /***
     * 向服务器请求频道数据
     */
    private boolean requestData_ing = false ;
    public void requestData() {
        // Calls made while a request is running are dropped. Only showViewData and showEmptyView
        // clear the flag.
        if (requestData_ing){
            return;
        }
        requestData_ing = true ;
        mBinding.pbBookLoading.setVisibility(View.VISIBLE);
        // An empty or literal "null" channel code shows the empty view without sending a request.
        if (TextUtils.isEmpty(channelCode) || TextUtils.equals("null",channelCode)) {
            showEmptyView();
            return;
        }
        // The key joins the channel and the user id; for example, channel Original and user 42
        // give /api/channel/entrance_Original_42, so cached pages are kept apart per user.
        String key = "/api/channel/entrance_" + channelCode+"_"+ UserManager.newInstance().getUserId();
        // Without a successful login no request is made, and the empty view is shown.
        if (!UserManager.newInstance().isJrLoginSuccess()) {
            DebugLog.d("当前没有用户登录");
            showEmptyView();
            return;
        }
        DebugLog.d("请求数据");
        // Sends the channel code, the book cap of 7 and HttpUtils' common parameters. The response
        // is stored in the local cache under key with CacheMode.FIRST_CACHE.
        GetRequest getRequest = ViseHttp.GET("/api/channel/entrance")
                .addParam("channelCode", channelCode)
                .addParam("classBooksShowNum", showBookNum)
                .addParams(HttpUtils.getJrCommonParams())
                .setLocalCache(true)
                .cacheKey(key)
                .cacheMode(CacheMode.FIRST_CACHE);
        getRequest.request(new JrRequestCallback<ChannelResultBean>() {
            @Override
            public void onSuccess(ChannelResultBean channelResultBean) {
                DebugLog.d("channelResultBean:" + channelResultBean.toString());
                showPageData(channelResultBean);
            }

            @Override
            protected void onCache(ChannelResultBean channelResultBean) {
                DebugLog.d("channelResultBean:" + channelResultBean.toString());
                List<ChannelBean> channelBeans = channelResultBean.getPageData();
                if (channelBeans == null) {
                    return;
                }
                showPageData(channelResultBean);
            }

            @Override
            public void onFailed(int errCode, String error) {
                DebugLog.d("errCode:" + errCode + ",errMsg:" + error);
                showViewData();
            }

            @Override
            protected Class<ChannelResultBean> getClassType() {
                return ChannelResultBean.class;
            }
        });
    }

    /**
     * 界面展示
     *
     * @param channelResultBean
     */
    private void showPageData(ChannelResultBean channelResultBean) {
        DebugLog.d("");
        // The progress bar is hidden before parsing, whatever the result turns out to be.
        mBinding.pbBookLoading.setVisibility(View.GONE);
        // parseData mutates dataList on the main thread, where the adapter reads it. The list
        // reaches a new adapter only in onComplete.
        Observable<Void> observable = Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) {
                parseData(channelResultBean);
                emitter.onComplete();
            }
        });
        // Both subscription and observation use the main thread, so parseData and showViewData run
        // on the UI thread. An exception thrown in parseData reaches onError, which still shows
        // whatever dataList holds.
        observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Void unused) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugLog.d("parseData error:" + e);
                        showViewData();
                    }

                    @Override
                    public void onComplete() {
                        //聚合结束后显示
                        showViewData();
                    }
                });

    }

    private void parseData(ChannelResultBean channelResultBean) {
        // A null result or empty page data returns before dataList is cleared, so the previous
        // rows remain.
        if (channelResultBean == null) {
            return;
        }
        List<ChannelBean> channelBeans = channelResultBean.getPageData();
        if (channelBeans == null || channelBeans.isEmpty()) {
            return;
        }
        if (dataList == null){
            dataList = new ArrayList<>();

        }
        // Clearing the list and resetting hasBanner makes each result replace the previous rows
        // rather than add to them.
        dataList.clear();
        hasBanner = false;
        // Modules without content are skipped. The others are added in server order, except
        // banners, which go to the front, and unknown module codes, which add nothing.
        for (ChannelBean bean : channelBeans) {
            final ArrayList<ChannelContentBean> contentBeans = bean.getList();
            int bookSize;
            if (contentBeans == null || contentBeans.isEmpty()) {
                continue;
            }
            switch (bean.getModuleCode()) {
                case "CLASSIFICATION":
                    // Each class with at least one book becomes a subtitle row, up to seven book
                    // rows and, when it has seven or more books, a more row linked to the
                    // subtitle. For example, 9 books give a subtitle, 7 books and a more row;
                    // exactly 7 also get a more row; 3 give a subtitle and 3 books.
                    for (ChannelContentBean contentBean : contentBeans) {
                        final List<Book> books = contentBean.getBooks();
                        if (books != null && books.size() > 0) {
                            SubTitleEntity subTitleEntity = new SubTitleEntity();
                            subTitleEntity.setModuleCode(bean.getModuleCode());
                            subTitleEntity.setClassId(contentBean.getClassId());
                            subTitleEntity.setTitle(contentBean.getTitleZh());
                            subTitleEntity.setSubTitleColor(Color.parseColor(subTitleColor));

                            dataList.add(subTitleEntity);
                            bookSize = books.size();
                            boolean showMore = bookSize >= showBookNum;
                            DebugLog.d("showMore:" + showMore + ",size:" + bookSize);
                            final int min = Math.min(bookSize, showBookNum);
                            for (int i = 0; i < min; i++) {
                                BookCategoryEntity categoryEntity = new BookCategoryEntity();
                                categoryEntity.setBook(books.get(i));
                                categoryEntity.setMore(false);
                                categoryEntity.setToBookDetail(true);
                                dataList.add(categoryEntity);
                            }
                            if (showMore) {
                                BookCategoryEntity categoryEntity = new BookCategoryEntity();
                                categoryEntity.setMore(true);
                                categoryEntity.setSubTitleEntity(subTitleEntity);
                                dataList.add(categoryEntity);
                            }
                        }
                    }
                    break;
                case "BANNER":
                    // Skipped when CommonUtils.isYTJ() is true. Each banner goes to index 0, so
                    // with several banner modules the last one ends up first.
                    if (!CommonUtils.isYTJ()) {
                        BannerCategoryEntity bannerCategoryEntity = new BannerCategoryEntity();
                        bannerCategoryEntity.setBannerDataList(contentBeans);
                        hasBanner = true;
                        dataList.add(0, bannerCategoryEntity);
                    }
                    break;
                case "AUDIO":
                    // Four audio rows always follow the subtitle. With 2 items, rows 0 and 1 carry
                    // content and rows 2 and 3 have none; with 6 items, only the first four are
                    // used and row 3 becomes the more row.
                    final ArrayList<ChannelContentBean> audioContentBeans = bean.getList();
                    if (audioContentBeans == null || audioContentBeans.isEmpty()) {
                        break;
                    }
                    final int audioSize = audioContentBeans.size();
                    boolean showAudioMore = audioSize > 4;
                    SubTitleEntity audioSubTitleEntity = new SubTitleEntity();
                    audioSubTitleEntity.setModuleCode(bean.getModuleCode());
                    audioSubTitleEntity.setModuleId(bean.getModuleId());
                    audioSubTitleEntity.setBgId(bean.getBgId());
                    audioSubTitleEntity.setTitle(bean.getModuleTitle());

                    audioSubTitleEntity.setSubTitleColor(Color.parseColor(subTitleColor));
                    audioSubTitleEntity.setBgColor(Color.parseColor(color));

                    // The subtitle's more flag depends on the server's totalQty, not on how many
                    // items arrived.
                    audioSubTitleEntity.setShowMore(4 < bean.getTotalQty());

                    dataList.add(audioSubTitleEntity);
                    for (int i = 0; i < 4; i++) {
                        AudioCategoryEntity audioCategoryEntity = new AudioCategoryEntity();
                        if (i < audioSize) {
                            audioCategoryEntity.setContentBean(audioContentBeans.get(i));
                        }
                        if (showAudioMore && i == 3) {
                            audioCategoryEntity.setAudioMore(true);
                            audioCategoryEntity.setSubTitleEntity(audioSubTitleEntity);
                        }
                        dataList.add(audioCategoryEntity);
                    }
                    break;

                case "AD":
                    //广告展示的逻辑
                    if (CommonUtils.isYTJ()||CommonUtils.isGuanGongWei()) {
                        break;
                    }
                    // index counts only the ads actually added, because filtered ads take continue
                    // and skip the increment. An empty layout always shows, "H" only in landscape,
                    // "V" only in portrait, and any other value is dropped. The orientation is
                    // read from the application context.
                    int index = 0;
                    for (ChannelContentBean adBean : contentBeans) {
                        AdCategoryEntity adCategoryEntity = new AdCategoryEntity();
                        String layout = adBean.getSuitableLayout();
                        if (TextUtils.isEmpty(layout)) {
                            //如果没有设置合适的排版方式，就默认显示
                            adCategoryEntity.setContentBean(adBean);
                            dataList.add(adCategoryEntity);
                        } else if ("H".equalsIgnoreCase(layout)) {
                            //横版模式
                            if (Configuration.ORIENTATION_LANDSCAPE != SuperApplication.newInstance().getApplicationContext().getResources().getConfiguration().orientation) {
                                continue;
                            }
                            adCategoryEntity.setContentBean(adBean);
                            dataList.add(adCategoryEntity);
                        } else if ("V".equalsIgnoreCase(layout)) {
                            //竖版模式
                            if (Configuration.ORIENTATION_PORTRAIT != SuperApplication.newInstance().getApplicationContext().getResources().getConfiguration().orientation) {
                                continue;
                            }
                            adCategoryEntity.setContentBean(adBean);
                            dataList.add(adCategoryEntity);
                        } else {
                            continue;
                        }
                        index++;
                    }
                    //展示的广告数量为偶数时放一个占位
                    if (index % 2 == 0) {
                        // For example, 3 ads added give no filler, and 2 ads get one empty
                        // AdCategoryEntity, making 3. With 0 ads, because all were filtered out, a
                        // lone empty entity is still added.
                        dataList.add(new AdCategoryEntity());
                    }
                    break;
            }
        }
    }

    private void showViewData() {
        // 展示内容
        requestData_ing = false ;
        ProgressDialogUtils.dismiss();
        if (dataList == null || dataList.isEmpty()) {
            showEmptyView();
            return;
        }
        showLoadingSuccess();
        // Without a banner, a placeholder row goes first. The instanceof check avoids a second
        // placeholder when parseData returned early and left the previous list, which already
        // starts with one.
        if (!hasBanner && !(dataList.get(0) instanceof PlaceholderPrimaryCategoryEntity)){
            dataList.add(0,new PlaceholderPrimaryCategoryEntity());
        }
        // A new adapter is built on each call, carrying topBottom and the current color, instead
        // of notifying the old one.
        PrimaryCategoryAdapter adapter = new PrimaryCategoryAdapter(dataList);
        adapter.setTopBottom(topBottom);
        adapter.setColor(color);
        mBinding.rlvBookshelf.setAdapter(adapter);
    }

    @Override
    public void showEmptyView() {
        requestData_ing = false ;
        ProgressDialogUtils.dismiss();
        mBinding.pbBookLoading.setVisibility(View.GONE);
        mBinding.ivBookLibNoBook.setVisibility(View.VISIBLE);
        mBinding.tvBookLibNoBook.setVisibility(View.VISIBLE);
        if (TDevice.isNetworkConnected(mContext)) {
            mBinding.tvBookLibNoBook.setText(R.string.shelfmore_nothing);
        } else {
            mBinding.tvBookLibNoBook.setText(R.string.network_error_my);
        }
    }

}
