/*
 * Shows a paged grid of books for one collection chosen by intent extras, and keeps download
 * progress on visible book cells current. init applies the colour and registers with EventBus,
 * initView and initRecyclerView build a 6- or 12-column grid whose span lookup reads the shared
 * dataList, and initData copies the extras and fires the first request. requestData picks one
 * endpoint by a fixed priority of flag, collValue, bookOriginalIds, classIds and showStyle. Each
 * response lands in a show method that clears dataList on page 1, appends entities, notifies the
 * adapter and advances mCurrentPageIndex. Load-more and retry both call requestData again, and
 * onDestroy undoes the EventBus registration made in init.
 */
package com.telvolia.category.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.category.adapter.CategoryAdapter;
import com.telvolia.category.entity.BaseCategoryEntity;
import com.telvolia.category.entity.BookCategoryEntity;
import com.telvolia.category.entity.BookMediaBean;
import com.telvolia.category.entity.BookMediaListResultBean;
import com.telvolia.category.entity.BookMediaMoreResultBean;
import com.telvolia.category.entity.BookMoreBean;
import com.telvolia.category.entity.BookshelfBean;
import com.telvolia.category.entity.BookshelfListResultBean;
import com.telvolia.category.entity.BookshelfResultBean;
import com.telvolia.category.entity.SubTitleEntity;
import com.telvolia.category.holder.BookCategoryHolder;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.event.ProgressEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.util.NetConstants;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import telvolia.kids_iread.R;

public class BookshelfActivity extends BaseActivity {
    /**
     * Grid column count: 6 on phone, raised to 12 on tablet in initRecyclerView before the layout
     * manager is built; span sizes and the number of book slots per group are derived from it.
     */
    private int mItemCount = 6;
    /**
     * 1-based page to request next; the show methods advance it after each page unless it equals
     * the reported page count. A value of 1 means a fresh list that is cleared before filling.
     */
    private int mCurrentPageIndex = 1;
    private TextView tv_title;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private CategoryAdapter mAdapter;
    /**
     * Shared by the adapter and the span lookup; only the show methods change it, each following
     * up with notifyDataSetChanged.
     */
    private List<BaseCategoryEntity> dataList;
    private SmartRefreshLayout srl_bookshelf;
    /**
     * Colour string from the "color" extra; when empty, a default blue is used everywhere. It goes
     * through Color.parseColor, so it must be in a form that method accepts, such as "#727CCA".
     */
    private String color;
    /**
     * Copied from intent extras in initData: classId feeds the class endpoints, bannerId is used
     * only when classId is empty, and code selects the branch in requestBookshelf.
     */
    private String classId,bannerId,code;
    private String classIds;
    private String collType;
    private String collValue;
    private String showStyle;
    private String bookOriginalIds;
    /**
     * Set to -1 when the extra is absent; the values 22 and 19 are checked first in requestData
     * and override every other extra.
     */
    private int flag;
    /**
     * initData overwrites this with the "mode" extra, which is null when absent; requestExcite
     * parses only "more" as a flat list and anything else, null included, as grouped rows.
     */
    private String mode="more";
    private String itemType;
    private String itemVal;

    @Override
    protected void init(Bundle bundle) {
        // The colour is read before setContentView and before initView runs, so the window tint
        // here and the top bar in initView agree.
        String colorFromIndex = getIntent().getStringExtra("color");
        if (!TextUtils.isEmpty(colorFromIndex)) {
            color = colorFromIndex;
        }
        setContentView(R.layout.activity_book_more);
        // Paired with the unregister call in onDestroy; from here on onEvent can be called.
        EventBus.getDefault().register(this);
        // Only phones get the window tinted here; initView sets the status bar colour on every
        // device.
        if (isPhone) {
            if (TextUtils.isEmpty(color)) {
                initWindows(getResources().getColor(R.color.blue_727CCA));
            } else {
                initWindows(Color.parseColor(color));
            }
        }
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        srl_bookshelf = findViewById(R.id.srl_bookshelf);
        mRecyclerView = findViewById(R.id.rv_bookshelf);
        RelativeLayout rl_top = findViewById(R.id.rl_top);
        // Uses the same default blue as init when no colour was passed.
        if (!TextUtils.isEmpty(color)) {
            rl_top.setBackgroundColor(Color.parseColor(color));
            StatusBarUtil.setStatusBarColor(getWindow(), Color.parseColor(color));
        } else {
            rl_top.setBackgroundColor(getResources().getColor(R.color.blue_727CCA));
            StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.blue_727CCA));
        }
        // Needs srl_bookshelf and mRecyclerView, which are looked up just above.
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Must run before the GridLayoutManager is constructed, because both the span count and
        // every span size read mItemCount.
        if (!isPhone) {
            mItemCount = 12;
        }
        mLayoutManager = new GridLayoutManager(context, mItemCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Span sizes are out of mItemCount columns (6 on phone, 12 on tablet). Banner, sub-category,
        // subtitle, reward, ad and placeholder entries fill a row. A book takes 2 of 6 or 3 of 12,
        // so four fit per row on a tablet. A choice takes 3 of 6 or 6 of 12, so two per row on
        // both.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions not backed by dataList, and types not listed below, fall through to
                // return -1.
                if (position < dataList.size()) {
                    int spanType = dataList.get(position).getType();
                    switch (spanType) {
                        // these entity types take the whole row
                        case Constants.CATEGORY_BANNER:
                        case Constants.CATEGORY_SUB_CATEGORY:
                        case Constants.CATEGORY_SUB_TITLE:
                        case Constants.CATEGORY_REWARD:
                        case Constants.CATEGORY_AD:
                        case Constants.CATEGORY_PLACEHOLDER:
                            return mItemCount;
                        case Constants.CATEGORY_BOOK:
                            return isPhone ? 2 : 3;
                        case Constants.CATEGORY_CHOICE:
                            return isPhone ? 3 : 6;
                        default:
                            break;
                    }
                }
                return -1;
            }
        });
        // The lookup reads dataList only when the grid lays out, which happens after the adapter
        // is attached below, so the list exists by then.
        dataList = new ArrayList<>();
        mAdapter = new CategoryAdapter(dataList, this);
        mAdapter.setColor(color);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more reuses requestData; the page it fetches is whatever the last show method left
        // in mCurrentPageIndex.
        srl_bookshelf.setOnLoadMoreListener(refreshLayout -> requestData());
        int itemChunkSize;
        int edge;
        int spaceRes;
        // The gap between items is the width left over after one row of items, split into one more
        // gap than items. Phone: three items of dp_102 (dp_105 on wide screens); a 1080 px screen
        // with 306 px items gives (1080 - 918) / 4 = 40 px. Tablet: four items of dp_78; 2048 px
        // with 234 px items gives (2048 - 936) / 5 = 222 px.
        if (isPhone) {
            int itemWidth = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_102);
            int spaceEdge;
            if (ScreenUtils.isWideScreen(context)) {
                itemWidth = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_105);
            }
            spaceEdge = (ScreenUtils.getScreenWidth(context) - itemWidth * 3);
            spaceRes = spaceEdge / (3 + 1);
        } else {
            int itemWidth = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_78);
            itemChunkSize = 4;
            edge = (ScreenUtils.getScreenWidth(context) - itemWidth * itemChunkSize);
            spaceRes = edge / (itemChunkSize + 1);
        }
        // The same gap is used both horizontally and vertically, and the adapter gets it as the
        // edge margin for full-row items.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spaceRes, spaceRes));
        mAdapter.setEdgeMargin(spaceRes);
    }

    @Override
    public void initData() {
        tv_title.setText(getIntent().getStringExtra("title"));
        classId = getIntent().getStringExtra("classId");
        bannerId = getIntent().getStringExtra("bannerId");
        bookOriginalIds = getIntent().getStringExtra("bookOriginalIds");
        classIds = getIntent().getStringExtra("classIds");
        showStyle = getIntent().getStringExtra("showStyle");
        collValue = getIntent().getStringExtra("collValue");
        collType = getIntent().getStringExtra("collType");
        // -1 when absent, which matches neither 22 nor 19, so routing falls through to the other
        // extras.
        flag = getIntent().getIntExtra("flag", -1);
        code = getIntent().getStringExtra("code");
        mode = getIntent().getStringExtra("mode");
        itemType = getIntent().getStringExtra("itemType");
        itemVal = getIntent().getStringExtra("itemVal");
        // The first request runs with mCurrentPageIndex still at 1, so its result replaces rather
        // than appends.
        requestData();
    }

    @Override
    protected void retry() {
        // The page index is left unchanged, so the page that failed is the one requested again.
        super.retry();
        requestData();
    }

    private void requestData() {
        // Offline is rejected up front only for the first page with nothing shown; on later pages
        // the request is sent anyway and its own failure path ends the load-more.
        if (!TDevice.isNetworkConnected(context) && mCurrentPageIndex == 1 && dataList.isEmpty()) {
            showLoadingFailed();
            return;
        }
        // The checks run in order and the first match wins: an intent carrying both collValue and
        // classIds, for example, goes to requestMoreBooks.
        if (flag == 22) {
            requestExcite();
            return;
        }
        if (flag == 19) {
            requestBookshelf();
            return;
        }
        if (!TextUtils.isEmpty(collValue)) {
            requestMoreBooks();
            return;
        }
        if (!TextUtils.isEmpty(bookOriginalIds)) {
            requestByOriginalIds();
            return;
        }
        if (!TextUtils.isEmpty(classIds)) {
            requestByClassIds();
            return;
        }
        // An empty showStyle means a media request; a showStyle other than "list" or "more" sends
        // no request at all.
        if (TextUtils.isEmpty(showStyle)) {
            requestMediaData();
        } else {
            switch (showStyle) {
                case "list":
                    requestListData();
                    break;
                case "more":
                    requestMoreData();
                    break;
                default:
                    break;
            }
        }
    }

    private void requestExcite() {
        // Uses a raw String callback and parses the JSON here, since the result type depends on
        // mode.
        ViseHttp.POST("/api/server/book/define")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("itemType",itemType)
                .addParam("itemVal",itemVal)
                .addParam("mode",mode)
                .addParam("orderBy", "default")
                .addParam("pageIndex", mCurrentPageIndex)
                .addParam("bookSub", Boolean.FALSE)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This local flag is the response status and shadows the field; only 1
                            // counts as success.
                            int flag = jsonObject.optInt("flag");
                            if (flag==1){
                                JSONObject infoObject=jsonObject.optJSONObject("retinfo");
                                // "more" gives a flat book list; every other mode, null included,
                                // is parsed as grouped rows with a title per group.
                                if (TextUtils.equals("more",mode)){
                                    DebugLog.d("解析more数据");
                                    BookMoreBean bookMoreBean = JsonUtils.parseData(infoObject.toString(), BookMoreBean.class);
                                    showMoreDataView(bookMoreBean);
                                }else {
                                    DebugLog.d("解析list数据");
                                    BookshelfListResultBean listResultBean = JsonUtils.parseData(infoObject.toString(),BookshelfListResultBean.class);
                                    showListDataView(listResultBean);
                                }
                            }else {
                                // A non-success status shows the failure screen only when the
                                // first page has produced nothing yet.
                                if (mCurrentPageIndex==1&&(dataList==null||dataList.isEmpty())){
                                    showLoadingFailed();
                                }
                            }
                        }catch (Exception e){
                            // Exceptions from parsing or from the show methods are only printed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        if (mCurrentPageIndex==1&&(dataList==null||dataList.isEmpty())){
                            showLoadingFailed();
                        }
                    }
                });
    }

    private void requestBookshelf() {
        // "cnbook" and "enbook" map to the book language "zh" and "en"; "active" loads the
        // original book list; any other code sends no request.
        switch (code){
            case "cnbook":
                getBook("zh");
                break;
            case "enbook":
                getBook("en");
                break;
            case "active":
                getAwardWork();
                break;
        }
    }

    /**
     * The parameter named zh carries the language code passed by requestBookshelf, "zh" or "en".
     */
    private void getBook(String zh) {
        ViseHttp.POST("/api/server/book/lang")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("pageIndex", mCurrentPageIndex)
                .addParam("bookLang", zh)
                .addParam("orderBy", "default")
                .addParam("bookSub", Boolean.FALSE)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<BookshelfResultBean>() {
                    @Override
                    public void onSuccess(BookshelfResultBean result) {
                        showListDataView(result);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        DebugLog.d("");
                        // The failure screen is used only when nothing has been shown yet.
                        if (dataList==null||dataList.isEmpty()){
                            showLoadingFailed();
                        }
                    }

                    @Override
                    protected Class getClassType() {
                        return BookshelfResultBean.class;
                    }
                });
    }

    private void getAwardWork() {
        ViseHttp.POST("/api/server/bookarticle/originalBookList")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("pageIndex", mCurrentPageIndex)
                .addParam("orderBy", "default")
                .addParam("bookSub", Boolean.FALSE)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<BookshelfResultBean>() {
                    @Override
                    public void onSuccess(BookshelfResultBean result) {
                        showListDataView(result);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        DebugLog.d("");
                        if (dataList==null||dataList.isEmpty()){
                            showLoadingFailed();
                        }
                    }

                    @Override
                    protected Class getClassType() {
                        return BookshelfResultBean.class;
                    }
                });
    }

    private void requestMoreBooks() {
        ViseHttp.POST("/api/server/book/more")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("collValue", collValue)
                .addParam("collType", collType)
                .addParam("bookLang", TDevice.isZh(context)?"zh":"en")
                .addParam("pageIndex", mCurrentPageIndex)
                .addParam("orderBy", "default")
                .addParam("bookSub", Boolean.FALSE)
                .addParams(HttpUtils.getJrCommonParams())
                .setLocalCache(true)
                .cacheKey("/api/server/book/more"+collType+collValue+mCurrentPageIndex+ UserManager.newInstance().getUserId())
                .request(new JrRequestCallback<BookMoreBean>() {
                    @Override
                    public void onSuccess(BookMoreBean result) {
                        showMoreDataView(result);
                    }

                    @Override
                    protected void onCache(BookMoreBean result) {
                        // Cached data is drawn only for the first page, so an empty screen can
                        // show content before the network answers.
                        if (mCurrentPageIndex == 1) {
                            showMoreDataView(result);
                            // showMoreDataView has just advanced the index to 2 (unless the cache
                            // says there is one page); resetting it to 1 means a later onSuccess
                            // for the same page clears the cached rows and replaces them instead
                            // of appending.
                            mCurrentPageIndex = 1;
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        DebugLog.d("");
                        // showLoadingFailed decides by page whether to show the full failure
                        // screen or to end load-more.
                        showLoadingFailed();
                    }

                    @Override
                    protected Class getClassType() {
                        return BookMoreBean.class;
                    }
                });
    }

    private void requestByClassIds() {
        ApiTelvolia.getBookListByClassIds(classIds, mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                // Only status 1 is parsed; any other status in a success callback leaves the view
                // and the page index unchanged.
                if (apiResponseData != null && apiResponseData.getFlag() == 1) {
                    JSONObject jsonObject = apiResponseData.getRetinfo();
                    BookshelfListResultBean bookResult = JsonUtils.parseData(jsonObject.toString(), BookshelfListResultBean.class);
                    showListDataView(bookResult);
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
                DebugLog.d("");
                showLoadingFailed();
            }
        });
    }

    private void requestByOriginalIds() {
        // No page index is sent for this request, yet showMoreDataView still advances
        // mCurrentPageIndex as for any page.
        ApiTelvolia.getBookListByOriginalIds(bookOriginalIds, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                if (apiResponseData != null && apiResponseData.getFlag() == 1) {
                    JSONObject jsonObject = apiResponseData.getRetinfo();
                    BookMoreBean bookResult = JsonUtils.parseData(jsonObject.toString(), BookMoreBean.class);
                    showMoreDataView(bookResult);
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
                DebugLog.d("");
                showLoadingFailed();
            }
        });
    }

    private void requestListData() {
        ApiTelvolia.getClassGroupDetail(classId, mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                if (apiResponseData != null && apiResponseData.getFlag() == 1) {
                    JSONObject jsonObject = apiResponseData.getRetinfo();
                    // Parsed into BookshelfResultBean, so the overload that reads getData and
                    // getTotalPage handles it.
                    BookshelfResultBean bookResult = JsonUtils.parseData(jsonObject.toString(), BookshelfResultBean.class);
                    showListDataView(bookResult);
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
                DebugLog.d("");
                showLoadingFailed();
            }
        });
    }

    private void requestMoreData() {
        ApiTelvolia.getCBookList(classId, mCurrentPageIndex,
                new ApiResponseJsonListener() {
                    @Override
                    public void success(ApiResponseData apiResponseData) {
                        if (apiResponseData != null && apiResponseData.getFlag() == 1) {
                            JSONObject jsonObject = apiResponseData.getRetinfo();
                            // A flat book list without group titles.
                            BookMoreBean bookMoreResult = JsonUtils.parseData(jsonObject.toString(), BookMoreBean.class);
                            showMoreDataView(bookMoreResult);
                        }
                    }

                    @Override
                    public void error(ApiResponseData apiResponseData) {
                        DebugLog.d("");
                        showLoadingFailed();
                    }
                });
    }

    /**
     * 请求分类媒资
     */
    private void requestMediaData() {
        // A class id takes precedence; otherwise bannerId must hold a number, since it is parsed
        // with Long.parseLong.
        if (!TextUtils.isEmpty(classId)) {
            ApiTelvolia.getBookListByClassId(classId, mCurrentPageIndex, new ApiResponseJsonListener() {
                @Override
                public void success(ApiResponseData apiResponseData) {
                    if (apiResponseData != null && apiResponseData.getFlag() == 1) {
                        JSONObject jsonObject = apiResponseData.getRetinfo();
                        BookMoreBean bookMoreResult = JsonUtils.parseData(jsonObject.toString(), BookMoreBean.class);
                        showMoreDataView(bookMoreResult);
                    }
                }

                @Override
                public void error(ApiResponseData apiResponseData) {
                    DebugLog.d("");
                    showLoadingFailed();
                }
            });
        } else {
            ApiTelvolia.mediaInfoNoBookSub("default", mCurrentPageIndex, Long.parseLong(bannerId), "banner", new ApiResponseJsonListener() {
                @Override
                public void success(ApiResponseData apiResponseData) {
                    if (apiResponseData != null && apiResponseData.getFlag() == 1) {
                        JSONObject jsonObject = apiResponseData.getRetinfo();
                        // The response's own "type" picks grouped ("list") or flat ("more")
                        // rendering; a missing or unknown type draws nothing.
                        if (jsonObject.has("type")) {
                            String type = jsonObject.optString("type");
                            switch (type) {
                                case "list":
                                    BookMediaListResultBean resultBean = JsonUtils.parseData(jsonObject.toString(), BookMediaListResultBean.class);
                                    showMediaListView(resultBean);
                                    break;
                                case "more":
                                    BookMediaMoreResultBean moreResultBean = JsonUtils.parseData(jsonObject.toString(), BookMediaMoreResultBean.class);
                                    showMediaMoreView(moreResultBean);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void error(ApiResponseData apiResponseData) {
                    DebugLog.d("");
                    showLoadingFailed();
                }
            });
        }
    }

    private void showListDataView(BookshelfListResultBean result) {
        // A null or empty result returns before the paging step, so the page index is not advanced
        // and load-more is not finished here.
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        for (BookshelfBean item : result.getList()) {
            List<Book> books = item.getBooks();
            if (books != null && !books.isEmpty()) {
                // One row of book slots per group: 6 / 2 = 3 on phone and 12 / 3 = 4 on tablet,
                // matching the book span of 2 or 3 columns.
                int maxPosition = isPhone ? mItemCount / 2: mItemCount / 3;
                int subListSize = books.size();
                SubTitleEntity mediaTitle = new SubTitleEntity();
                mediaTitle.setClassId(item.getClassId());
                mediaTitle.setTitle(item.getTitleZh());
                mediaTitle.setItemId(item.getItemId());
                mediaTitle.setItemType(item.getItemType());
                dataList.add(mediaTitle);
                // Exactly maxPosition entities are added per group. Missing books become empty
                // entities that pad the row, and extra books are dropped. On a tablet, a group of
                // 2 books gives a title, 2 books and 2 empty slots; a group of 7 gives a title and
                // the first 4.
                for (int j = 0; j < maxPosition; j++) {
                    BookCategoryEntity subItem = new BookCategoryEntity();
                    if (j < subListSize) {
                        subItem.setBook(books.get(j));
                    }
                    dataList.add(subItem);
                }
            }
        }
        showLoadingSuccess();
        mAdapter.notifyDataSetChanged();
        // With 3 pages, page 1 moves the index to 2, page 2 to 3, and page 3 marks no more data.
        // Page 1 is not started by load-more, so only later pages call finishLoadMore.
        if (mCurrentPageIndex == result.getPages()) {
            srl_bookshelf.setNoMoreData(true);
        } else {
            if (mCurrentPageIndex != 1) {
                srl_bookshelf.finishLoadMore();
            }
            mCurrentPageIndex++;
        }
    }

    /**
     * Same grouping and paging as the overload above, but it reads getData and compares against
     * getTotalPage.
     */
    private void showListDataView(BookshelfResultBean result) {
        if (result == null || result.getData() == null || result.getData().isEmpty()) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        for (BookshelfBean item : result.getData()) {
            List<Book> books = item.getBooks();
            if (books != null && !books.isEmpty()) {
                int maxPosition = isPhone ? mItemCount / 2: mItemCount / 3;
                int subListSize = books.size();
                SubTitleEntity mediaTitle = new SubTitleEntity();
                mediaTitle.setClassId(item.getClassId());
                mediaTitle.setTitle(item.getTitleZh());
                mediaTitle.setItemId(item.getItemId());
                mediaTitle.setItemType(item.getItemType());
                dataList.add(mediaTitle);
                for (int j = 0; j < maxPosition; j++) {
                    BookCategoryEntity subItem = new BookCategoryEntity();
                    if (j < subListSize) {
                        subItem.setBook(books.get(j));
                    }
                    dataList.add(subItem);
                }
            }
        }
        showLoadingSuccess();
        mAdapter.notifyDataSetChanged();
        if (mCurrentPageIndex == result.getTotalPage()) {
            srl_bookshelf.setNoMoreData(true);
        } else {
            if (mCurrentPageIndex != 1) {
                srl_bookshelf.finishLoadMore();
            }
            mCurrentPageIndex++;
        }
    }

    private void showMoreDataView(BookMoreBean result) {
        // Unlike the grouped methods, a null or empty result still reaches showLoadingSuccess and
        // the paging step below.
        if (result != null && result.getList() != null && !result.getList().isEmpty()) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            if (mCurrentPageIndex == 1) {
                dataList.clear();
            }
            List<Book> bookList = result.getList();
            if (bookList != null && bookList.size() > 0) {
                for (int i = 0; i < bookList.size(); i++) {
                    BookCategoryEntity entity = new BookCategoryEntity();
                    entity.setBook(bookList.get(i));
                    dataList.add(entity);
                }
            }
        }
        showLoadingSuccess();
        mAdapter.notifyDataSetChanged();
        // A null result goes to the else branch, so the index is advanced even though nothing was
        // added.
        if (result != null && mCurrentPageIndex == result.getPages()) {
            srl_bookshelf.setNoMoreData(true);
        } else {
            if (mCurrentPageIndex != 1) {
                srl_bookshelf.finishLoadMore();
            }
            mCurrentPageIndex++;
        }
    }

    /**
     * Groups from the media endpoint; their titles carry only class id and title, with no item id
     * or item type.
     */
    private void showMediaListView(BookMediaListResultBean result) {
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        for (BookMediaBean item : result.getList()) {
            List<Book> books = item.getBooks();
            if (books != null && !books.isEmpty()) {
                int maxPosition = isPhone ? mItemCount / 2: mItemCount / 3;
                int subListSize = books.size();
                SubTitleEntity mediaTitle = new SubTitleEntity();
                mediaTitle.setClassId(item.getClassId());
                mediaTitle.setTitle(item.getTitleZh());
                dataList.add(mediaTitle);
                for (int j = 0; j < maxPosition; j++) {
                    BookCategoryEntity subItem = new BookCategoryEntity();
                    if (j < subListSize) {
                        subItem.setBook(books.get(j));
                    }
                    dataList.add(subItem);
                }
            }
        }
        showLoadingSuccess();
        mAdapter.notifyDataSetChanged();
        if (mCurrentPageIndex == result.getPages()) {
            srl_bookshelf.setNoMoreData(true);
        } else {
            if (mCurrentPageIndex != 1) {
                srl_bookshelf.finishLoadMore();
            }
            mCurrentPageIndex++;
        }
    }

    private void showMediaMoreView(BookMediaMoreResultBean result) {
        // Same flow as showMoreDataView, for the flat media response.
        if (result != null && result.getList() != null && !result.getList().isEmpty()) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            if (mCurrentPageIndex == 1) {
                dataList.clear();
            }
            List<Book> bookList = result.getList();
            if (bookList != null && bookList.size() > 0) {
                for (int i = 0; i < bookList.size(); i++) {
                    BookCategoryEntity entity = new BookCategoryEntity();
                    entity.setBook(bookList.get(i));
                    dataList.add(entity);
                }
            }
        }
        showLoadingSuccess();
        mAdapter.notifyDataSetChanged();
        if (result!=null&&mCurrentPageIndex == result.getPages()) {
            srl_bookshelf.setNoMoreData(true);
        } else {
            if (mCurrentPageIndex != 1) {
                srl_bookshelf.finishLoadMore();
            }
            mCurrentPageIndex++;
        }
    }

    @Override
    public void setListener() {
        // The click arrives in onClick below, so rl_back must keep this id in the layout.
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in init so events no longer reach this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only eventType refreshProcess updates download progress; other ProgressEvent types are
     * ignored.
     */
    public void onEvent(ProgressEvent event) {
        if (event.eventType == ProgressEvent.refreshProcess) {
            refreshProgress(event.bookId, event.status, event.process);
        }
    }

    private void refreshProgress(long bookId, int status, int progress) {
        // Covers events that arrive while the layout manager has not yet been built.
        if (mLayoutManager == null) {
            return;
        }
        if (dataList!=null){
            // Only on-screen cells are searched. findFirstVisibleItemPosition returns -1 when
            // nothing is laid out, and the check below skips the scan then or when the visible
            // range runs past dataList.
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            DebugLog.d("refreshProgress firstVisibleItemPosition:" + firstVisibleItemPosition + " ,lastVisibleItemPosition:" + lastVisibleItemPosition);
            if (firstVisibleItemPosition>=0&&lastVisibleItemPosition<dataList.size()){
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    BaseCategoryEntity baseEntity = dataList.get(i);
                    if (baseEntity instanceof BookCategoryEntity) {
                        Book book =  ((BookCategoryEntity) baseEntity).getBook();
                        // Books are matched by id and the loop does not stop at the first match,
                        // so each visible cell showing that book is updated.
                        if (book!=null&&book.getBookId() == bookId) {
                            updateProgress(i, status, progress);
                        }
                    }
                }
            }
        }
    }

    private void updateProgress(int i, int status, int progress) {
        // Returns null when the position has no laid-out view, in which case there is nothing to
        // update.
        View view = mLayoutManager.findViewByPosition(i);
        if (view != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
            if (viewHolder instanceof BookCategoryHolder) {
                // With EventBus's plain onEvent the handler runs on the posting thread, which may
                // not be the UI thread, so the holder is updated through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((BookCategoryHolder) viewHolder).showProgress(status, progress);
                    }
                });
            }
        }
    }

    @Override
    protected void showLoadingFailed() {
        DebugLog.d("");
        // On page 1 the full failure screen appears only when nothing is shown, so content drawn
        // from the cache stays visible. On later pages load-more ends as failed with the page
        // index unchanged, so the next pull asks for the same page again.
        if (mCurrentPageIndex==1) {
            if (dataList == null || dataList.isEmpty()) {
                super.showLoadingFailed();
            }
        } else {
            srl_bookshelf.finishLoadMore(false);
        }
    }

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
