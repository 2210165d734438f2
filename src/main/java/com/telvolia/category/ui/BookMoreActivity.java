/*
 * Shows a paged grid of books from one of several sources: a category's list when classId is set,
 * a collection's "more" list via a POST when itemId and itemType are set, or else a user's reading
 * list (flag 1) or favorites (flag 2). initData reads the intent extras and relies on the views
 * and adapter made in initView. requestData picks the source, and every reply ends in
 * showPageView. showPageView appends to dataList, which it shares with the adapter, and advances
 * mCurrentPageIndex. For the reading list the first page is cached per user and shown from local
 * storage as well. The trash button toggles delete mode, EventBus delivers download progress to
 * visible tiles, and registration is undone in onDestroy.
 */
package com.telvolia.category.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.util.DataUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.category.adapter.BookMoreAdapter;
import com.telvolia.category.entity.BookMoreBean;
import com.telvolia.category.holder.BookMoreHolder;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.CollectionUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.view.decoration.GridSpacingItemDecoration;
import com.telvolia.event.FavEvent;
import com.telvolia.event.ProgressEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.util.NetConstants;
import com.telvolia.util.event.BookChangeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import telvolia.kids_iread.R;

public class BookMoreActivity extends BaseActivity {
    private TextView tv_title;
    private ImageView iv_search;
    private RelativeLayout emptyUI;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout srl_bookshelf;
    private GridLayoutManager mLayoutManager;
    /**
     * Column count: 3 on phones, raised to 4 in initRecyclerView on other devices; the spacing
     * math uses the same count.
     */
    private int mItemCount = 3;
    private BookMoreAdapter mAdapter;
    private boolean isShowDelete;
    /**
     * One-based index of the next page to request; only showPageView advances it, after a network
     * page has been handled.
     */
    private int mCurrentPageIndex = 1;
    private ApiResponseJsonListener mListener;
    private List<Book> dataList;
    /**
     * 1 selects the reading list and 2 the favorites, both for requests and for the delete action;
     * -1 when the extra is absent.
     */
    private int flag;
    /**
     * Set only when flag is 1; the cache key depends on targetUserId, so each user has a separate
     * cached first page.
     */
    private String lastlyKey;
    private long targetUserId;
    private String classId,color;
    private String itemId, itemType;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read before setContentView so the window colour can use it; a missing or empty extra
        // falls back to blue_727CCA.
        String stringExtra = getIntent().getStringExtra("color");
        if (!TextUtils.isEmpty(stringExtra))
            color = stringExtra;
        setContentView(R.layout.activity_book_more);
        EventBus.getDefault().register(this);
        if (isPhone) {
            if (TextUtils.isEmpty(color))
                initWindows(getResources().getColor(R.color.blue_727CCA));
            else
                initWindows(Color.parseColor(color));
        }
    }

    @Override
    public void retry() {
        requestData();
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_search = findViewById(R.id.iv_search);
        emptyUI = findViewById(R.id.empty);
        srl_bookshelf = findViewById(R.id.srl_bookshelf);
        mRecyclerView = findViewById(R.id.rv_bookshelf);
        RelativeLayout rl_top=findViewById(R.id.rl_top);
        // The colour string must be one Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(color)){
            rl_top.setBackgroundColor(Color.parseColor(color));
            StatusBarUtil.setStatusBarColor(getWindow(), Color.parseColor(color));
        }else {
            rl_top.setBackgroundColor(getResources().getColor(R.color.blue_727CCA));
            StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.blue_727CCA));
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (!isPhone) {
            mItemCount = 4;
        }
        mLayoutManager = new GridLayoutManager(context, mItemCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        dataList = new ArrayList<>();
        mAdapter = new BookMoreAdapter(context, dataList);
        mAdapter.setColor(color);
        mRecyclerView.setAdapter(mAdapter);
        // The tapped book's action follows flag: 1 removes it from the reading list, 2 unfavorites
        // it, and any other value ignores the tap.
        mAdapter.setBookDeleteListener((book, position) -> {
            switch (flag) {
                case 1:
                    deleteBook(String.valueOf(book.getBookId()), position);
                    break;
                case 2:
                    favBook(book.getBookId(), position);
                    break;
            }
        });

        // spread the screen width left over by the covers evenly as column spacing
        int spaceInit;
        // Three covers leave four gaps (two edges, two between); e.g. a 1080 px screen with 300 px
        // covers gives (1080 - 900) / 4 = 45 px.
        if (isPhone) {
            int w = getResources().getDimensionPixelSize(R.dimen.cover_rl_width);
            // Wide phone screens use the smaller dp_105 cover width, so the gaps grow.
            if (ScreenUtils.isWideScreen(context)) {
                int dp150 = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_105);
                w = dp150;
            }
            spaceInit = (ScreenUtils.getScreenWidth(context) - w * 3) / 4;
        } else {
            int w = getResources().getDimensionPixelSize(R.dimen.cover_rl_width);
            spaceInit = (ScreenUtils.getScreenWidth(context) - w * 4) / 5;

        }
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(mItemCount, spaceInit));
        // Load-more reuses requestData, which reads the page index that showPageView has already
        // moved forward.
        srl_bookshelf.setOnLoadMoreListener(refreshLayout -> requestData());
    }

    @Override
    public void initData() {
        // Must exist before requestData, which passes it to the API calls.
        mListener = new ResponseListener();
        Intent intent = getIntent();
        tv_title.setText(intent.getStringExtra("title"));
        classId = intent.getStringExtra("classId");
        flag = intent.getIntExtra("flag", -1);
        itemId = intent.getStringExtra("itemId");
        itemType = intent.getStringExtra("itemType");
        targetUserId = intent.getLongExtra("targetUserId", 0);
        // The network request goes out before the cache is read, so a cached page and a network
        // first page can both reach showPageView; the equality check there drops an identical
        // network first page.
        requestData();
        boolean showDelete = intent.getBooleanExtra("showDelete", false);
        if (showDelete) {
            iv_search.setVisibility(View.VISIBLE);
            iv_search.setBackgroundColor(Color.TRANSPARENT);
            iv_search.setImageResource(com.fenvolin.R.drawable.more_trash_selector);
        }
        // Only the reading list has a local cache.
        if (1 == flag) {
            lastlyKey = "book_readingList_" + targetUserId;
            loadReadingLastlyData();
        }
    }

    private void loadReadingLastlyData() {
        // An empty default means nothing is cached, and nothing is shown until the network
        // replies.
        String bookLastlyStr = DataUtil.readString(context, lastlyKey, "");
        if (!TextUtils.isEmpty(bookLastlyStr)) {
            // Passing true leaves the page index at 1, so the network first page is still accepted
            // afterwards.
            showPageView(Objects.requireNonNull(JsonUtils.parseData(bookLastlyStr, BookMoreBean.class)),true);
        }
    }

    private void requestData() {
        // Sources are checked in order: classId wins, then itemId plus itemType, then flag.
        if (!TextUtils.isEmpty(classId)) {
            ApiTelvolia.getCBookList(classId, mCurrentPageIndex, mListener);
            return;
        }

        if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(itemType)) {
            requestMoreBooks();
            return;
        }

        // Flags other than 1 and 2 send no request, so the screen stays in its loading state.
        switch (flag) {
            case 1:
                ApiTelvolia.getUserReadingList(targetUserId, mCurrentPageIndex, mListener);
                break;
            case 2:
                ApiTelvolia.getUserFavList(targetUserId, mCurrentPageIndex, mListener);
                break;
        }
    }

    /**
     * Fetches one page of a collection's books; bookLang is "zh" or "en" according to the device
     * language.
     */
    private void requestMoreBooks() {
        ViseHttp.POST("/api/server/book/more")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("collValue", itemId)
                .addParam("collType", itemType)
                .addParam("bookLang", TDevice.isZh(context) ? "zh" : "en")
                .addParam("pageIndex", mCurrentPageIndex)
                .addParam("orderBy", "default")
                .addParam("bookSub", false)
                .addParam("vipCode", "")
                .addParam("type", "normal")
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<BookMoreBean>() {
                    @Override
                    public void onSuccess(BookMoreBean bookMoreBean) {
                        // Unlike the reading list, this source writes no cache.
                        showPageView(bookMoreBean);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        DebugLog.d("");
                        // Shows the failure page on any failed page, even when earlier pages are
                        // already displayed.
                        showLoadingFailed();
                    }

                    @Override
                    protected Class<BookMoreBean> getClassType() {
                        return BookMoreBean.class;
                    }
                });
    }

    /**
     * Handles replies for the classId source and for both user lists.
     */
    private class ResponseListener implements ApiResponseJsonListener {
        @Override
        public void success(ApiResponseData result) {
            // Replies without flag 1 are dropped with no change to the UI.
            if (result != null && result.getFlag() == 1) {
                // Stores the raw first reading-list page under lastlyKey, replacing the previous
                // copy; loadReadingLastlyData reads it back on the next visit.
                if (1 == flag && mCurrentPageIndex == 1) {
                    DataUtil.writeString(context, lastlyKey, result.getRetinfo().toString());
                }
                BookMoreBean bookMoreBean = JsonUtils.parseData(result.getRetinfo().toString(), BookMoreBean.class);
                showPageView(bookMoreBean);
            }
        }

        @Override
        public void error(ApiResponseData result) {
            DebugLog.d("");
            // On page 1 the failure page appears only when nothing is listed, so cached books stay
            // visible; on later pages only the load-more spinner ends, marked failed.
            if (mCurrentPageIndex == 1) {
                if (dataList == null || dataList.isEmpty()) {
                    showLoadingFailed();
                }
            } else {
                srl_bookshelf.finishLoadMore(false);
            }
        }
    }

    /**
     * favorites
     *
     * @param bookId id
     */
    private void favBook(long bookId, int position) {
        // On success removes the tile, posts FavEvent(true) and switches to the empty view once
        // the last book is gone; failures are ignored.
        ApiReader.favBook(bookId, 0, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                if (data != null && data.getFlag() == 1) {
                    DebugLog.d("result:" + data);
                    // position was captured at tap time and is used after the reply arrives.
                    mAdapter.removeItem(position);
                    EventBus.getDefault().post(new FavEvent(true));
                    if (mAdapter.getBookList().isEmpty()) {
                        showEmptyUI();
                    }
                }
            }

            @Override
            public void error(ApiResponseData result) {

            }
        });
    }

    /**
     * delete
     *
     * @param bookId   id
     * @param position position
     */
    private void deleteBook(String bookId, int position) {
        // On success removes the tile, shows the empty view when none remain and posts a
        // BookChangeEvent carrying the id converted back to a long.
        ApiTelvolia.removeLastlyBook(bookId, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData result) {
                if (result != null && result.getFlag() == 1) {
                    mAdapter.removeItem(position);
                    if (mAdapter.getBookList().isEmpty()) {
                        showEmptyUI();
                    }
                    EventBus.getDefault().post(new BookChangeEvent(SafelyValueConvertUtil.string2Long(bookId), false, position));
                }
            }

            @Override
            public void error(ApiResponseData result) {
            }
        });
    }

    /**
     * add data and show ui
     *
     * @param bookMoreBean bookMoreBean
     */
    private void showPageView(BookMoreBean bookMoreBean) {
        showPageView(bookMoreBean, false);
    }

    /**
     * add data and show ui
     *
     * @param bookMoreBean bookMoreBean
     */
    private void showPageView(BookMoreBean bookMoreBean, boolean isReadingLastlyData) {
        // bookMoreBean must not be null, because its toString is called first.
        DebugLog.d(bookMoreBean.toString());
        List<Book> list = bookMoreBean.getList();
        // For a first page, an unchanged non-empty list is kept as is. E.g. a cached page of 12
        // books, then an identical network page 1: the index becomes 2 and nothing is redrawn. A
        // cache hit never advances the index.
        if (mCurrentPageIndex == 1) {
            boolean isEqual = false;
            try {
                isEqual = CollectionUtils.isEqualCollection(dataList, list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isEqual && !dataList.isEmpty()) {
                if (!isReadingLastlyData) mCurrentPageIndex++;
                return;
            }
            // A differing first page replaces the whole list rather than appending.
            dataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        showLoadingSuccess();
        // Inserted range starts at the old size; e.g. 12 shown plus 12 new notifies positions 12
        // to 23.
        int positionStart = dataList.size();
        if (null != list) {
            dataList.addAll(list);
        }
        // An empty network first page shows the empty view; an empty cache does not, so the
        // network reply still decides.
        if (dataList.isEmpty() && mCurrentPageIndex == 1 && !isReadingLastlyData) {
            showEmptyUI();
            return;
        }
        mAdapter.notifyItemRangeInserted(positionStart, dataList.size() - positionStart);

        // E.g. pages = 3: once page 3 is appended, load-more is disabled; on page 1 there is no
        // load-more in progress to finish.
        if (mCurrentPageIndex == bookMoreBean.getPages()) {
            srl_bookshelf.setNoMoreData(true);
        } else {
            if (mCurrentPageIndex != 1) {
                srl_bookshelf.finishLoadMore();
            }
            if (!isReadingLastlyData) mCurrentPageIndex++;
        }
    }

    /**
     * Hides the whole refresh layout, so load-more is no longer reachable.
     */
    private void showEmptyUI() {
        emptyUI.setVisibility(View.VISIBLE);
        srl_bookshelf.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                // Full rebind so every visible tile shows or hides its delete control.
                isShowDelete = !isShowDelete;
                mAdapter.setShowDelete(isShowDelete);
                mAdapter.notifyDataSetChanged();
                break;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so events stop reaching a finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEvent methods by name; only refreshProcess events are acted on.
     */
    public void onEvent(ProgressEvent event) {
        if (event.eventType == ProgressEvent.refreshProcess) {
            DebugLog.d("bookId:" + event.bookId);
            refreshProgress(event.bookId, event.bookOriginalId, event.status, event.process);
        }
    }

    /**
     * local file progress change
     *
     * @param bookId     id
     * @param fileId     original book id
     * @param fileStatus file status
     * @param process    file process
     */
    private void refreshProgress(long bookId, long fileId, int fileStatus, int process) {
        if (null == mLayoutManager || dataList == null) {
            return;
        }
        // Only on-screen rows are scanned; off-screen tiles are not touched here.
        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        // If the last visible position lies past the list end, the whole update is skipped.
        if (firstItem >= 0 && lastItem < dataList.size()) {
            for (int i = firstItem; i <= lastItem; i++) {
                Book book = dataList.get(i);
                // A tile matches on either its book id or its original id.
                if ((book != null && book.getBookId() == bookId) || Objects.requireNonNull(book).getOriginalId() == fileId) {
                    updateProgress(i, fileStatus, process);
                }
            }
        }
    }


    private void updateProgress(int index, int fileStatus, int process) {
        // Returns null for positions not currently laid out.
        View view = mLayoutManager.findViewByPosition(index);
        if (null == view) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
        if (viewHolder instanceof BookMoreHolder) {
            // runOnUiThread runs at once on the UI thread and otherwise posts the update there.
            runOnUiThread(() -> ((BookMoreHolder) viewHolder).showProcess(fileStatus, process));
        }
    }

}
