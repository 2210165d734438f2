/*
 * Shows a horizontally scrolling two-row grid of books for one collection, class, set of class
 * ids, list of book ids or banner, picked from intent extras, and updates the progress shown on
 * visible book cells. initData reads the extras and calls requestData, which picks one request
 * path. Each path's callback parses the response and passes it to a show method that rebuilds or
 * extends dataList and notifies the adapter. dataList, mCurrentPageIndex, mTotalPage and
 * isLoadingMore are shared by the scroll listener, the request callbacks and the show methods: the
 * listener sets isLoadingMore before asking for a page, and the show methods clear it after
 * appending. ProgressEvent messages from EventBus, registered in onCreate and unregistered in
 * onDestroy, are matched to visible book entries by book id.
 */
package com.telvolia.primary.bookshelf;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.category.entity.BaseCategoryEntity;
import com.telvolia.category.entity.BookCategoryEntity;
import com.telvolia.category.entity.BookMediaBean;
import com.telvolia.category.entity.BookMediaListResultBean;
import com.telvolia.category.entity.BookMediaMoreResultBean;
import com.telvolia.category.entity.BookMoreBean;
import com.telvolia.category.entity.BookshelfBean;
import com.telvolia.category.entity.BookshelfListResultBean;
import com.telvolia.category.entity.BookshelfResultBean;
import com.telvolia.category.entity.PlaceholderPrimaryCategoryEntity;
import com.telvolia.category.entity.SubTitleEntity;
import com.telvolia.category.manager.SafelyGridLayoutManager;
import com.telvolia.corelib.R;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.BaseRequest;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.event.ProgressEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.adapter.PrimaryBookCategoryHolder;
import com.telvolia.primary.adapter.PrimaryCategoryAdapter;
import com.telvolia.primary.adapter.PrimaryLoadMoreHolder;
import com.telvolia.primary.base.PrimaryBaseActivity;
import com.telvolia.util.NetConstants;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import telvolia.kids_iread.databinding.ActivityBookMorePrimaryBinding;

public class PrimaryBookshelfActivity extends PrimaryBaseActivity {
    private ActivityBookMorePrimaryBinding mBinding;
    /**
     * Backing list for the adapter, indexed like adapter positions; once page 1 is shown, a
     * placeholder sits at index 0, and the scroll listener looks for the load-more row at index
     * dataList.size().
     */
    private List<BaseCategoryEntity> dataList;
    private PrimaryCategoryAdapter mAdapter;
    /**
     * Request inputs read from intent extras in initData; requestData checks them in the order
     * collValue, bookOriginalIds, classIds, then showStyle, with classId and bannerId used by the
     * showStyle paths.
     */
    private String classId;
    private String classIds;
    private String bookOriginalIds;
    private String collValue;
    private String collType;
    private String showStyle;
    private GridLayoutManager mLayoutManager;
    /**
     * Used both as the grid's span count and as the number of book cells added under each subtitle
     * in the grouped show methods.
     */
    private final int mItemCount = 2;
    /**
     * Page count from the class-ids response; only the BookshelfListResultBean overload of
     * showListDataView updates it, so the other paths keep 1.
     */
    private int mTotalPage = 1;
    /**
     * 1-based page to request next; page 1 clears dataList, and the show methods advance this only
     * after appending a page other than the first.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Default theme colour, replaced in onCreate by a non-empty "color" extra; initView passes it
     * to Color.parseColor without a guard, so it must be a colour string that parseColor accepts.
     */
    private String color = "#"+"9d94ff";
    private boolean isLoadingMore = false;
    /**
     * Used only when classId is empty and no other input is set, and then parsed with
     * Long.parseLong, so it must hold a decimal number.
     */
    private String bannerId;

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty extra keeps the default colour.
        String color = getIntent().getStringExtra("color");
        if(!TextUtils.isEmpty(color)){
            this.color=color;
        }
        mBinding = ActivityBookMorePrimaryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Paired with unregister in onDestroy; without it onEvent never receives ProgressEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {

        if (!TextUtils.isEmpty(color) ){
            mBinding.viewRoot.setBackgroundColor(Color.parseColor(color));
            StatusBarUtil.setStatusBarColor(getWindow(), Color.parseColor(color));
            mBinding.ivBack.setImageTintList(ColorStateList.valueOf(Color.parseColor(color)));
            setIconBgColor(Color.parseColor(color));
        }else{
            StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.color_ffd940));
            setIconBgColor(getResources().getColor(R.color.color_ffd940));
        }

        initRecyclerView();

        mBinding.llBack.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    private void initRecyclerView(){
        // Horizontal orientation with two spans makes the spans rows, so items fill each column
        // top to bottom before moving right.
        mLayoutManager = new SafelyGridLayoutManager(mContext, mItemCount, GridLayoutManager.HORIZONTAL,  false);
        mBinding.rvBookshelf.setLayoutManager(mLayoutManager);
        mBinding.rvBookshelf.setHasFixedSize(true);
        // The grid scrolls horizontally with mItemCount (2) spans, so a span size of 2 fills a
        // whole column. Book, choice, audio and album types take one of the two rows.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span size follows the view type the attached adapter reports for each
                // position, including its load-more row.
                int viewType = Objects.requireNonNull(mBinding.rvBookshelf.getAdapter()).getItemViewType(position);
                switch (viewType){
                    case Constants.CATEGORY_BANNER:
                    case Constants.CATEGORY_SUB_CATEGORY:
                    case Constants.CATEGORY_SUB_TITLE:
                    case Constants.CATEGORY_REWARD:
                    case Constants.CATEGORY_AD:
                    case Constants.CATEGORY_WEEX:
                    case Constants.CATEGORY_PLACEHOLDER:
                    case Constants.TYPE_LOAD_MORE:
                    case Constants.TYPE_PLACEHOLDER:
                        return 2;
                    case Constants.CATEGORY_BOOK:
                    case Constants.CATEGORY_CHOICE:
                    case Constants.CATEGORY_AUDIO:
                    case Constants.CATEGORY_ALBUM:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        dataList = new ArrayList<>();
        mAdapter = new PrimaryCategoryAdapter(dataList);
        mAdapter.setColor(color);
        // Load-more starts off; the show methods turn it on only after appending a later page
        // while the device is online.
        mAdapter.setNeedLoadMore(false);
        mBinding.rvBookshelf.setAdapter(mAdapter);
        int headViewHeight = getResources().getDimensionPixelSize(R.dimen.dp_100);
        int screenHeight = ScreenUtils.getScreenHeight(mContext) - headViewHeight;
        // isYTJ selects the dp_143 dimension minus 10 px; otherwise dp_128 is used.
        int tabHeight = CommonUtils.isYTJ() ? getResources().getDimensionPixelSize(R.dimen.dp_143) - 10 : getResources().getDimensionPixelSize(R.dimen.dp_128);
        // Example: with a 1300 px screen, dp_100 at 200 px and a tab height of 256 px,
        // screenHeight is 1100, itemHeight is (1100 - 512) / 3 = 196, and the decoration gets 196
        // / 1.5 = 130.67, cast down to 130.
        int itemHeight = (screenHeight - tabHeight * 2) / 3;
        mBinding.rvBookshelf.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_18), (int)(itemHeight/1.5)));

        mBinding.rvBookshelf.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only fully visible positions count, so loading starts only once the load-more
                // row is completely on screen.
                int firstVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                DebugLog.d("isLoadingMore:" + isLoadingMore)  ;
                // This flag is set before requestData and cleared at the end of the show methods or
                // when a class-ids request fails. It stops a second idle event from sending a duplicate request for the
                // same page.
                if (isLoadingMore) {
                    return;
                }

                // mTotalPage holds the page count of the last class-ids response, so no further page
                // is requested once mCurrentPageIndex has moved past it.
                if (mCurrentPageIndex > mTotalPage) {
                    return;
                }
                // Requires the grid to be scrolled away from its start, the last fully visible
                // position to be index dataList.size() (just past the final data entry), and the
                // scroll to have come to rest.
                if (firstVisibleItemPosition > 0 && lastVisibleItemPosition == dataList.size() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View viewByPosition = mLayoutManager.findViewByPosition(dataList.size());
                    if (viewByPosition != null) {
                        RecyclerView.ViewHolder viewHolder = mBinding.rvBookshelf.getChildViewHolder(viewByPosition);
                        // Checking the holder type means no request is sent when the row at that
                        // position is not a load-more row.
                        if (viewHolder instanceof PrimaryLoadMoreHolder) {
                            isLoadingMore = true;
                            ((PrimaryLoadMoreHolder) viewHolder).showLoadingMore();
                            requestData();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // Missing extras stay null, which TextUtils.isEmpty in requestData treats the same as
        // empty.
        mBinding.tvTitle.setText(getIntent().getStringExtra("title"));
        classId = getIntent().getStringExtra("classId");
        bannerId = getIntent().getStringExtra("bannerId");
        bookOriginalIds = getIntent().getStringExtra("bookOriginalIds");
        classIds = getIntent().getStringExtra("classIds");
        showStyle = getIntent().getStringExtra("showStyle");
        collValue = getIntent().getStringExtra("collValue");
        collType = getIntent().getStringExtra("collType");
        requestData();
    }

    @Override
    protected void retry() {
        super.retry();
        // Repeats the request for the current mCurrentPageIndex, which has not advanced, because a
        // failed request never reaches a show method.
        requestData();
    }

    private void requestData() {
        // When offline, only the first load with an empty list fails at once; later pages still
        // send the request and rely on the error callbacks.
        if (!TDevice.isNetworkConnected(mContext) && mCurrentPageIndex == 1 && dataList.isEmpty()) {
            showLoadingFailed();
            return;
        }
        // Only one source is used: the first non-empty value among collValue, bookOriginalIds and
        // classIds wins, then an empty showStyle selects the classId or banner path.
        if (!TextUtils.isEmpty(collValue)) {
            requestMoreBooks();
        }else if (!TextUtils.isEmpty(bookOriginalIds)) {
            requestByOriginalIds();
        }else if (!TextUtils.isEmpty(classIds)) {
            requestByClassIds();
        } else if (TextUtils.isEmpty(showStyle)) {
            requestMediaData();
        } else {
            // A showStyle other than "list" or "more" sends no request.
            switch (showStyle) {
                case "list":
                    requestListData();
                    break;
                case "more":
                    requestMoreData();
                    break;
            }
        }
    }

    /**
     * 按 collType / collValue 分页请求书籍列表
     */
    private void requestMoreBooks() {
        // Sends a signed POST with the common parameters added; bookLang follows the inherited
        // isZh flag, and pageIndex carries mCurrentPageIndex.
        ViseHttp.POST("/api/server/book/more")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("collValue", collValue)
                .addParam("collType", collType)
                .addParam("bookLang", isZh ? "zh" : "en")
                .addParam("pageIndex", mCurrentPageIndex)
                .addParam("orderBy", "default")
                .addParam("bookSub", false)
                .addParams(HttpUtils.getJrCommonParams())
                .setLocalCache(true)
                .setSignType(BaseRequest.SignType.TYPE_SIGN)
                .cacheKey("/api/server/book/more" + collType + collValue + mCurrentPageIndex + UserManager.newInstance().getUserId())
                .request(new JrRequestCallback<BookMoreBean>() {
                    @Override
                    public void onSuccess(BookMoreBean entity) {
                         showMoreDataView(entity);
                    }

                    @Override
                    protected void onCache(BookMoreBean entity) {
                        // Page 1 clears dataList before adding, so showing the cached copy and
                        // then the network result leaves one copy; a later page appends, so
                        // showing both would add its books twice.
                        if(mCurrentPageIndex == 1) {
                            showMoreDataView(entity);
                        }
                    }

                    @Override
                    public void onFailed(int status, String failed) {
                        DebugLog.d("");
                        // Any failure on this path shows the failure page, including on a later
                        // page, unlike the other request paths.
                        showLoadingFailed();
                    }

                    @Override
                    protected Class<BookMoreBean> getClassType() {
                        return BookMoreBean.class;
                    }
                });
    }

    private void requestByClassIds() {
        ApiTelvolia.getBookListByClassIds(classIds, mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                // A response whose flag is not 1 is dropped without touching dataList, the loading
                // state or isLoadingMore.
                if(apiResponseData != null && apiResponseData.getFlag() == 1){
                    // getRetinfo is turned back into a JSON string and parsed as the paged group
                    // list for the BookshelfListResultBean overload of showListDataView.
                    BookshelfListResultBean entity = JsonUtils.parseData(apiResponseData.getRetinfo().toString(),BookshelfListResultBean.class);
                    showListDataView(entity);
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
                DebugLog.d("");
                // The failure page appears only when nothing is shown yet. A failed later page
                // leaves the loaded entries in place and lets the next scroll ask for it again.
                if (mCurrentPageIndex == 1 && (dataList == null || dataList.isEmpty())) {
                    showLoadingFailed();
                } else {
                    isLoadingMore = false;
                    // Rebinds the load-more row at index dataList.size() after isLoadingMore is
                    // cleared.
                    mAdapter.notifyItemChanged(dataList.size());
                }
            }
        });
    }

    private void requestByOriginalIds() {
        // No page index is sent, so the result is always handled as page 1 and mCurrentPageIndex
        // stays 1.
        ApiTelvolia.getBookListByOriginalIds(bookOriginalIds, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                if(apiResponseData != null && apiResponseData.getFlag() == 1){
                    BookMoreBean entity = JsonUtils.parseData(apiResponseData.getRetinfo().toString(), BookMoreBean.class);
                    showMoreDataView(entity);
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
                DebugLog.d("");
                // Errors after content is shown are ignored, and the loaded entries stay as they
                // are.
                if (mCurrentPageIndex == 1 && (dataList == null || dataList.isEmpty())) {
                    showLoadingFailed();
                }
            }
        });
    }

    private void requestListData() {
        // The group response goes to the BookshelfResultBean overload of showListDataView.
        ApiTelvolia.getClassGroupDetail(classId, mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                if(apiResponseData != null && apiResponseData.getFlag() == 1){
                    BookshelfResultBean entity = JsonUtils.parseData(apiResponseData.getRetinfo().toString(),BookshelfResultBean.class);
                    showListDataView(entity);
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
                DebugLog.d("");
                if (mCurrentPageIndex == 1 && (dataList == null || dataList.isEmpty())) {
                    showLoadingFailed();
                }
            }
        });
    }

    private void requestMoreData() {
        // The result is a flat book list that showMoreDataView lays out one cell per book.
        ApiTelvolia.getCBookList(classId, mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                if(apiResponseData != null && apiResponseData.getFlag() == 1){
                    BookMoreBean entity = JsonUtils.parseData(apiResponseData.getRetinfo().toString(), BookMoreBean.class);
                    showMoreDataView(entity);
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
                DebugLog.d("");
                if (mCurrentPageIndex == 1 && (dataList == null || dataList.isEmpty())) {
                    showLoadingFailed();
                }
            }
        });
    }


    private void requestMediaData() {
        // A non-empty classId takes priority over bannerId.
        if (!TextUtils.isEmpty(classId)){
            ApiTelvolia.getBookListByClassId(classId, mCurrentPageIndex, new ApiResponseJsonListener() {
                @Override
                public void success(ApiResponseData apiResponseData) {
                    if(apiResponseData != null && apiResponseData.getFlag() == 1){
                        BookMoreBean entity = JsonUtils.parseData(apiResponseData.getRetinfo().toString(), BookMoreBean.class);
                        showMoreDataView(entity);
                    }
                }

                @Override
                public void error(ApiResponseData apiResponseData) {
                    DebugLog.d("");
                    if (mCurrentPageIndex == 1 && (dataList == null || dataList.isEmpty())) {
                        showLoadingFailed();
                    }
                }
            });
        }else {
            // Long.parseLong throws NumberFormatException if bannerId is null or not a number, so
            // this branch needs a numeric bannerId extra.
            ApiTelvolia.mediaInfoNoBookSub("default", mCurrentPageIndex, Long.parseLong(bannerId),"banner", new ApiResponseJsonListener(){
                @Override
                public void success(ApiResponseData apiResponseData) {
                    if (apiResponseData != null && apiResponseData.getFlag() == 1) {
                        JSONObject jsonObject = apiResponseData.getRetinfo();
                        // The response's type field chooses the layout: "list" gives titled groups
                        // and "more" gives a flat list; a missing or different type shows nothing.
                        if (jsonObject.has("type")) {
                            String type = jsonObject.optString("type");
                            switch (type) {
                                case "list":
                                    BookMediaListResultBean listResultBean = JsonUtils.parseData(jsonObject.toString(), BookMediaListResultBean.class);
                                    showMediaListView(listResultBean);
                                    break;
                                case "more":
                                    BookMediaMoreResultBean moreResultBean = JsonUtils.parseData(jsonObject.toString(), BookMediaMoreResultBean.class);
                                    showMediaMoreView(moreResultBean);
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void error(ApiResponseData apiResponseData) {
                    DebugLog.d("");
                    if (mCurrentPageIndex == 1 && (dataList == null || dataList.isEmpty())) {
                        showLoadingFailed();
                    }
                }
            });
        }
    }

    /**
     * Builds columns from the class-ids response: each group that has books adds a subtitle
     * filling a whole column, then exactly mItemCount book entries. Example: groups with 5 books
     * and 1 book give subtitle, book, book, subtitle, book, empty entry, so the first group's
     * other three books are not shown. On page 1 a placeholder then goes to index 0, for 7 entries
     * in all.
     */
    private void showListDataView(BookshelfListResultBean entity) {
        // A null or empty response ends the loading state. The empty view shows only if nothing
        // was collected before.
        if(entity == null || entity.getList() == null || entity.getList().isEmpty()){
            showLoadingSuccess();
            if(dataList == null || dataList.size()==0){
                showEmptyUI();
            }
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Page 1 replaces everything, including any placeholder left from an earlier page 1.
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }

        // Read before the new entries are added; on later pages the placeholder already sits at 0,
        // so this is the adapter position of the first new entry.
        int dataIndex = dataList.size();
        for (BookshelfBean item : entity.getList()) {
            List<Book> list = item.getBooks();
            if(list == null || list.isEmpty()){
                continue;
            }
            int size = list.size();
            SubTitleEntity subTitle = new SubTitleEntity();
            subTitle.setClassId(item.getClassId());
            subTitle.setTitle(item.getTitleZh());
            dataList.add(subTitle);
            for (int i=0;i<mItemCount;i++){
                BookCategoryEntity bookCategoryEntity = new BookCategoryEntity();
                // A group with fewer books than mItemCount gets entries with no book, so each
                // group still takes a fixed number of cells.
                if(i < size){
                    bookCategoryEntity.setBook(list.get(i));
                }
                dataList.add(bookCategoryEntity);
            }
        }

        showLoadingSuccess();
        if (mCurrentPageIndex == 1) {
            // Added after the groups so the placeholder lands at index 0 only when a first page is
            // built.
            dataList.add(0, new PlaceholderPrimaryCategoryEntity());
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeChanged(dataIndex, dataList.size());
        }
        // Example: with 3 pages, loading page 1 moves the index to 2 and shows load-more if
        // online; loading page 3 turns load-more off and leaves the index at 3, so the scroll
        // listener finds no load-more row.
        mTotalPage = entity.getPages();
        if (mCurrentPageIndex == entity.getPages()) {
            mAdapter.setNeedLoadMore(false);
        } else {
            // While offline the load-more row is hidden even though pages remain, and the index
            // still advances.
            mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(mContext));
            mCurrentPageIndex++;
        }
        // Cleared last, so the scroll listener can ask for the next page only after this one is in
        // dataList.
        isLoadingMore = false;
    }

    /**
     * Builds the same subtitle-plus-cells columns from a group response. A null or empty response
     * returns without ending the loading state or showing the empty view. On page 1, load-more is
     * turned off and mCurrentPageIndex stays 1.
     */
    private void showListDataView(BookshelfResultBean entity) {
        if(entity == null || entity.getData() == null || entity.getData().isEmpty()) return;
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        int dataIndex = dataList.size();
        for (BookshelfBean item : entity.getData()) {
            List<Book> list = item.getBooks();
            if(list == null || list.isEmpty()){
                continue;
            }

            int size = list.size();
            SubTitleEntity subTitle = new SubTitleEntity();
            subTitle.setClassId(item.getClassId());
            subTitle.setTitle(item.getTitleZh());
            dataList.add(subTitle);
            for (int i=0;i<mItemCount;i++){
                BookCategoryEntity bookCategoryEntity = new BookCategoryEntity();
                if(i < size){
                    bookCategoryEntity.setBook(list.get(i));
                }
                dataList.add(bookCategoryEntity);
            }
        }

        showLoadingSuccess();
        if (mCurrentPageIndex == 1) {
            dataList.add(0, new PlaceholderPrimaryCategoryEntity());
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeChanged(dataIndex, dataList.size());
        }
        if (mCurrentPageIndex == 1) {
            mAdapter.setNeedLoadMore(false);
        } else {
            mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(mContext));
            mCurrentPageIndex++;
        }
        isLoadingMore = false;
    }

    /**
     * Adds one book entry per returned book with no subtitles, so books fill the two rows column
     * by column. Page 1 clears the list, adds the placeholder and turns load-more off without
     * advancing the page. Later pages append, enable load-more while online and advance
     * mCurrentPageIndex.
     */
    private void showMoreDataView(BookMoreBean entity) {
        if(entity == null || entity.getList() == null || entity.getList().isEmpty()){
            showLoadingSuccess();
            if(dataList == null || dataList.size()==0){
                showEmptyUI();
            }
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        int dataIndex = dataList.size();
        List<Book> list = entity.getList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BookCategoryEntity bookCategoryEntity = new BookCategoryEntity();
                bookCategoryEntity.setBook(list.get(i));
                dataList.add(bookCategoryEntity);
            }
        }

        showLoadingSuccess();
        if (mCurrentPageIndex == 1) {
            dataList.add(0, new PlaceholderPrimaryCategoryEntity());
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeChanged(dataIndex, dataList.size());
        }
        if (mCurrentPageIndex == 1) {
            mAdapter.setNeedLoadMore(false);
        } else {
            mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(mContext));
            mCurrentPageIndex++;
        }
        isLoadingMore = false;
    }

    /**
     * Same grouping as showListDataView for media groups: a subtitle, then mItemCount cells per
     * group that has books; groups without books are skipped.
     */
    private void showMediaListView(BookMediaListResultBean entity) {
        if(entity == null || entity.getList() == null || entity.getList().isEmpty()){
            showLoadingSuccess();
            if(dataList == null || dataList.size()==0){
                showEmptyUI();
            }
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        int dataIndex = dataList.size();

        for(BookMediaBean item : entity.getList()){
            List<Book> list = item.getBooks();
            if(list == null || list.isEmpty()){
                continue;
            }
            int size = list.size();
            SubTitleEntity subTitle = new SubTitleEntity();
            subTitle.setClassId(item.getClassId());
            subTitle.setTitle(item.getTitleZh());
            dataList.add(subTitle);
            for(int i= 0;i<mItemCount;i++){
                BookCategoryEntity bookCategoryEntity = new BookCategoryEntity();
                if(i < size){
                    bookCategoryEntity.setBook(list.get(i));
                }
                dataList.add(bookCategoryEntity);
            }
        }

        showLoadingSuccess();
        if (mCurrentPageIndex == 1) {
            dataList.add(0, new PlaceholderPrimaryCategoryEntity());
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeChanged(dataIndex, dataList.size());
        }
        if (mCurrentPageIndex == 1) {
            mAdapter.setNeedLoadMore(false);
        } else {
            mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(mContext));
            mCurrentPageIndex++;
        }
        isLoadingMore = false;
    }

    /**
     * Flat counterpart of showMediaListView: one entry per book, with the same page-1 and
     * load-more handling as showMoreDataView.
     */
    private void showMediaMoreView(BookMediaMoreResultBean entity) {
        if(entity == null || entity.getList() == null || entity.getList().isEmpty()){
            showLoadingSuccess();
            if(dataList == null || dataList.size()==0){
                showEmptyUI();
            }
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        int dataIndex = dataList.size();
        List<Book> list = entity.getList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BookCategoryEntity bookCategoryEntity = new BookCategoryEntity();
                bookCategoryEntity.setBook(list.get(i));
                dataList.add(bookCategoryEntity);
            }
        }

        showLoadingSuccess();
        if (mCurrentPageIndex == 1) {
            dataList.add(0, new PlaceholderPrimaryCategoryEntity());
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeChanged(dataIndex, dataList.size());
        }
        if (mCurrentPageIndex == 1) {
            mAdapter.setNeedLoadMore(false);
        } else {
            mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(mContext));
            mCurrentPageIndex++;
        }
        isLoadingMore = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops calling onEvent for this screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides the grid and shows the empty view; nothing in this screen shows the grid again
     * afterwards.
     */
    private void showEmptyUI() {
        mBinding.empty.setVisibility(View.VISIBLE);
        mBinding.rvBookshelf.setVisibility(View.GONE);
    }

    /**
     * Called by EventBus, through its onEvent naming convention, for each posted ProgressEvent
     * while this screen is registered.
     */
    public void onEvent(ProgressEvent event) {
        // Only refreshProcess events are handled.
        if (event.eventType == ProgressEvent.refreshProcess) {
            refreshProgress(event.bookId, event.status, event.process);
        }
    }
    /**
     * Scans only visible positions, since only they have holders to update. The loop does not stop
     * at the first match, so a book shown in two cells is updated in both.
     */
    private void refreshProgress(long bookId, int status, int progress) {
        if (mLayoutManager == null || dataList == null)
            return;
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        DebugLog.d("refreshProgress firstVisibleItemPosition:" + firstVisibleItemPosition + " ,lastVisibleItemPosition:" + lastVisibleItemPosition);
        // Keeps dataList.get in range: it returns when nothing is laid out (-1), or when the last
        // visible position is index dataList.size() or beyond, as happens when the load-more row
        // is on screen.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition >= dataList.size())
            return;
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            // Positions index dataList directly because the placeholder is an entry of dataList,
            // keeping list indexes equal to adapter positions.
            BaseCategoryEntity entity = dataList.get(i);
            if (entity instanceof BookCategoryEntity) {
                Book book = ((BookCategoryEntity) entity).getBook();
                if (book == null || book.getBookId() != bookId)
                    continue;
                updateProgress(i, status, progress);
            }
        }
    }

    private void updateProgress(int position, int status, int progress) {
        View viewByPosition = mLayoutManager.findViewByPosition(position);
        if (viewByPosition != null) {
            RecyclerView.ViewHolder viewHolder = mBinding.rvBookshelf.getChildViewHolder(viewByPosition);
            if (viewHolder instanceof PrimaryBookCategoryHolder) {
                // The holder is updated through runOnUiThread because EventBus calls onEvent on
                // the thread that posted the event.
                runOnUiThread(() -> {
                    ((PrimaryBookCategoryHolder) viewHolder).showProgress(status, progress);
                });
            }
        }
    }

}
