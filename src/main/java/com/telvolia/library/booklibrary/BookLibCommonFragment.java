/*
 * Shows one sub-tab's book classifications as a two-row, horizontally scrolling grid, loaded page
 * by page from the classifications endpoint. onCreateView and loadData both go through
 * startRequest, which starts only the first page; requestData calls getClassifications, whose
 * result passes through showPageData to parseData and then showViewData. parseData flattens the
 * response into dataList, the same list the adapter shows, and showViewData notifies the adapter
 * and advances mCurrentPageIndex. Further pages start from the scroll listener when a load-more
 * holder is the last fully visible item. Failures lead to the empty view, and tapping it retries
 * the same page.
 */
package com.telvolia.library.booklibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.account.manager.UserManager;
import com.telvolia.category.entity.BaseCategoryEntity;
import com.telvolia.category.entity.BookCategoryEntity;
import com.telvolia.category.entity.PlaceholderPrimaryCategoryEntity;
import com.telvolia.category.entity.SubTitleEntity;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.event.ProgressEvent;
import com.telvolia.library.booklibrary.bean.ClassificationBean;
import com.telvolia.library.booklibrary.bean.ClassificationResultBean;
import com.telvolia.library.booklibrary.bean.SubTabBean;
import com.telvolia.primary.adapter.PrimaryBookCategoryHolder;
import com.telvolia.primary.adapter.PrimaryCategoryAdapter;
import com.telvolia.primary.adapter.PrimaryLoadMoreHolder;
import com.telvolia.util.NetConstants;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import telvolia.kids_iread.R;

/**
 * setSubTabBean is meant to run before the first request; otherwise getClassifications substitutes
 * a fresh SubTabBean.
 */
public class BookLibCommonFragment extends LibraryBaseFragment {

    private RecyclerView mRecyclerView;
    private ImageView iv_no_book;
    private TextView tv_no_book;
    private ProgressBar pb_book_loading;
    private RelativeLayout rl_book_lib;
    private GridLayoutManager mLayoutManager;
    private PrimaryCategoryAdapter mAdapter;

    /**
     * PrimaryCategoryAdapter holds this same list instance, so every add or clear here changes
     * what the adapter shows and needs a notify call after it.
     */
    private List<BaseCategoryEntity> dataList;
    /**
     * Overwritten from each parsed response; before the first response it equals
     * mCurrentPageIndex, so the scroll guard does not block page 1.
     */
    private int mTotalPage = 1;
    /**
     * Passed to the adapter on every successful showViewData, so a setColor call takes effect at
     * the next data display.
     */
    private String color = "#9d94ff";
    private boolean isViewCreated;
    /**
     * Set when the scroll listener starts a page; cleared at once in showLoadFailed and 200 ms
     * after showViewData shows data.
     */
    private boolean isLoadingMore = false;
    /**
     * The holder that started the last page load; both the success path and the failure path call
     * finishLoadingMore on it.
     */
    private PrimaryLoadMoreHolder loadMoreHolder;
    /**
     * dataList size before the current page's entries were appended; later-page notifications
     * start at this position.
     */
    private int count = 0;
    /**
     * Next page to request; page 1 replaces the list, and showViewData advances the index only
     * while it is below mTotalPage.
     */
    private int mCurrentPageIndex = 1;
    private SubTabBean mSubTabBean;
    /**
     * Cleared by the first requestData, after which startRequest never loads automatically again
     * and the retry spinner is shown by the click listener instead.
     */
    private boolean isFirstRequest = true;
    /**
     * Read in onAttach, before onCreateView, so getCacheKey already has it and cached responses
     * are kept per user.
     */
    private String userId;


    /**
     * bookLang, subId and code are read when each request and cache key are built, so a bean set
     * later only affects later requests.
     */
    public void setSubTabBean(SubTabBean bean) {
        this.mSubTabBean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_common_library, null);
        mRecyclerView = view.findViewById(R.id.rv_book_lib);
        iv_no_book = view.findViewById(R.id.iv_book_lib_no_book);
        tv_no_book = view.findViewById(R.id.tv_book_lib_no_book);
        pb_book_loading = view.findViewById(R.id.pb_book_loading);
        rl_book_lib = view.findViewById(R.id.rl_book_lib);
        // Must be true before startRequest runs on the next lines, because startRequest requires
        // it; onViewCreated sets it again.
        isViewCreated = true;
        // initData creates dataList and the adapter, so it has to run before startRequest can
        // deliver a response into them.
        initData();
        startRequest();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userId = UserManager.newInstance().getUserId();
    }

    @Override
    public void initData() {
        initRecyclerViewData();
        // The retry goes straight to requestData and bypasses startRequest's gate; it re-requests
        // mCurrentPageIndex, which a failure leaves unchanged.
        iv_no_book.setOnClickListener(v -> {
            if (pb_book_loading != null) {
                pb_book_loading.setVisibility(View.VISIBLE);
            }
            requestData();
        });
        tv_no_book.setOnClickListener(v -> {
            // The text forwards to the image's listener, so both views retry in the same way.
            iv_no_book.callOnClick();
        });
    }


    @Override
    public void loadData() {
        // Goes through startRequest's gate, so calls made after the first request do nothing.
        startRequest();
    }

    private void initRecyclerViewData() {
        // With HORIZONTAL orientation the two spans are rows, so items fill the grid column by
        // column.
        mLayoutManager = new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter view types 3, 12 and 13 take the full column height. Type 4 takes one
                // row, so two type 4 items stack in each column.
                int spanCount = -1;
                RecyclerView.Adapter adapter = Objects.requireNonNull(mRecyclerView.getAdapter());
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case 3:
                    case 12:
                    case 13:
                        spanCount = mLayoutManager.getSpanCount();
                        break;
                    case 4:
                        spanCount = 1;
                        break;
                }
                return spanCount;
            }
        });
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets a 15dp gap on its right and a 10dp gap on top, read from
                // resources for each item.
                outRect.right = getResources().getDimensionPixelSize(R.dimen.dp_15);
                outRect.top = getResources().getDimensionPixelSize(R.dimen.dp_10);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        dataList = new ArrayList<>();
        mAdapter = new PrimaryCategoryAdapter(dataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();// 第一个完全可见的位置
                int lastVisiblePosition = mLayoutManager.findLastCompletelyVisibleItemPosition();// 最后一个完全可见的位置
                // Example: with 30 entries, a last fully visible position of 29 gives 1, which is
                // below 2, so a load is needed; 28 gives 2, so no load is needed.
                boolean needLoadMore = dataList.size() - lastVisiblePosition < 2;
                // No new request starts while one is in flight or once the page index has passed
                // the total.
                if (isLoadingMore) {
                    return;
                }
                if (mCurrentPageIndex > mTotalPage) {
                    return;
                }
                // A load starts only after the scrolling settles and the list has moved off its
                // start, so one fling leads to at most one request.
                if (firstVisiblePosition > 0 && needLoadMore && (newState == RecyclerView.SCROLL_STATE_IDLE)) {
                    View lastChild = mLayoutManager.findViewByPosition(lastVisiblePosition);
                    DebugLog.d("lastChild:" + lastChild);
                    if (lastChild != null) {
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(lastChild);
                        DebugLog.d("viewHolder:" + viewHolder);
                        // The request starts only when the last fully visible view is the
                        // load-more holder; that holder is kept so it can be finished later.
                        if (viewHolder instanceof PrimaryLoadMoreHolder) {
                            isLoadingMore = true;
                            loadMoreHolder = (PrimaryLoadMoreHolder) viewHolder;
                            loadMoreHolder.showLoadingMore();
                            requestData();
                        }
                    }
                }
            }
        });
        mRecyclerView.setOnTouchListener((view, motionEvent) -> {
            FragmentActivity activity = getActivity();
            // imn is true only when neither the very first nor the exact last item is fully
            // visible; at either end the touch is left entirely to RecyclerView.
            boolean imn = !realLastItemVisibility() && !realFirstItemVisibility();
            if (!imn) {
                DebugLog.d("isLoadingMore false");
                return false;
            }
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    // When the finger is lifted away from both ends, BookLibActivity is told
                    // setScrollState(false).
                    if (activity instanceof BookLibActivity) {
                        ((BookLibActivity) activity).setScrollState(false);
                    }
                    return isLoadingMore;
            }
            return false;
        });
    }

    /**
     * Lets the host see whether a page load started by scrolling is still in progress.
     */
    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    private void startRequest() {
        DebugLog.d("isVisible:" + isVisible + ",isFirstRequest:" + isFirstRequest + ",isViewCreated:" + isViewCreated + ",mCurrentPage:" + mCurrentPageIndex);
        // Automatic loading covers only the first page, once, after both the view exists and the
        // page is visible; onCreateView and loadData both call this, so whichever comes last
        // triggers it. Later pages come from scrolling and retries from tapping the empty view.
        if (mCurrentPageIndex == 1 && isVisible && isFirstRequest && isViewCreated) {
            requestData();
        }
    }


    private void requestData() {
        // The spinner shows only for the automatic first load; later pages show progress through
        // the load-more holder.
        if (isFirstRequest) {
            pb_book_loading.setVisibility(View.VISIBLE);
        }
        isFirstRequest = false;
        // When mCategoryType is 3, nothing is fetched here.
        if (mCategoryType != 3) {
            getClassifications();
        }
    }

    /**
     * Turns clipping off on both the list and its container so children can draw outside their
     * bounds; hideExpend restores it. Both methods check for null, so they may be called before
     * the view exists.
     */
    public void showExpend() {
        if (mRecyclerView != null) {
            DebugLog.d("refreshRv");
            mRecyclerView.setClipChildren(false);
            mRecyclerView.setClipToPadding(false);
        }
        if (rl_book_lib != null) {
            rl_book_lib.setClipChildren(false);
            rl_book_lib.setClipToPadding(false);
        }
    }

    public void hideExpend() {
        if (mRecyclerView != null) {
            DebugLog.d("refreshRv");
            mRecyclerView.setClipChildren(true);
            mRecyclerView.setClipToPadding(true);
        }
        if (rl_book_lib != null) {
            rl_book_lib.setClipChildren(true);
            rl_book_lib.setClipToPadding(true);
        }
    }

    /**
     * 根据标签获取数据
     */
    private void getClassifications() {
        // The default bean keeps the field reads below from throwing; its field values go into the
        // query as they are.
        if (mSubTabBean == null) {
            mSubTabBean = new SubTabBean();
        }
        // booksShowNum 8 is one more than the 7 books parseData shows for each classification, and
        // an eighth book is what makes it add a more entry. The response is also stored locally
        // under getCacheKey's key.
        ViseHttp.GET("/api/server/book/classifications")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("bookSub", false)
                .addParam("pageIndex", mCurrentPageIndex)
                .addParam("bookLang", mSubTabBean.bookLang)
                .addParam("subType", mSubType)
                .addParam("subValue", mSubValue)
                .addParam("subId", mSubTabBean.subId)
                .addParam("subCode", mSubTabBean.code)
                .addParam("booksShowNum", 8)
                .addParams(HttpUtils.getJrCommonParams())
                .cacheKey(getCacheKey(mCategoryType, code))
                .setLocalCache(true)
                .request(new JrRequestCallback<ClassificationResultBean>() {
                    @Override
                    protected Class<ClassificationResultBean> getClassType() {
                        return ClassificationResultBean.class;
                    }

                    @Override
                    public void onSuccess(ClassificationResultBean response) {
                        showPageData(response);
                    }

                    @Override
                    protected void onCache(ClassificationResultBean response) {
                        // A cached response is shown only when offline; online, onSuccess delivers
                        // the network result, so the same page is not appended twice.
                        if (!TDevice.isNetworkConnected(context)) {
                            showPageData(response);
                        }
                    }

                    @Override
                    public void onFailed(int status, String errorMessage) {
                        showLoadFailed();
                    }
                });
    }


    private void showPageData(ClassificationResultBean response) {
        DebugLog.d("");
        // Parsing and showViewData run together on the main thread, so the list changes and its
        // notification happen in one step. The emitter only completes and never emits items.
        Observable.<Void>create(emitter -> {
            parseData(response);
            emitter.onComplete();
        }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown in parseData lands here and takes the failure path
                        // instead of showing a half-built list.
                        showLoadFailed();
                    }

                    @Override
                    public void onComplete() {
                        showViewData();
                    }
                });
    }

    /**
     * A null response leaves everything unchanged. mTotalPage is updated even when the list is
     * empty, and page 1 clears the old entries only when the reply has items. Example: a
     * classification with 10 books adds a subtitle, 7 book entries and a more entry, 9 in all; one
     * with 3 books adds 4; one with no books adds nothing.
     */
    private void parseData(ClassificationResultBean data) {
        if (data == null) {
            return;
        }
        List<ClassificationBean> classificationBeanList = data.getData();
        mTotalPage = data.getTotalPage();
        DebugLog.d("totalPage:" + mTotalPage);
        if (classificationBeanList != null && !classificationBeanList.isEmpty()) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            if (mCurrentPageIndex == 1) {
                dataList.clear();
            }
            count = dataList.size();
            for (ClassificationBean classificationBean : classificationBeanList) {
                List<Book> bookBaseInfos = classificationBean.getBookBaseInfos();
                if (bookBaseInfos != null && bookBaseInfos.size() > 0) {
                    SubTitleEntity subTitleEntity = new SubTitleEntity();
                    subTitleEntity.setClassId(classificationBean.getItemId());
                    String itemName = classificationBean.getItemNameZh();
                    DebugLog.d("PrimarySubTitleHolder :" + itemName);
                    // Special characters are removed first. clearAllChar runs only when
                    // atMostOneChar reports false, and the title is trimmed afterwards.
                    itemName = StringUtils.clearSpecialChar(itemName);
                    boolean atMostChar = StringUtils.atMostOneChar(itemName);
                    if (!atMostChar) {
                        itemName = StringUtils.clearAllChar(itemName);
                    }
                    itemName = itemName.trim();
                    subTitleEntity.setTitle(itemName);
                    subTitleEntity.setSubTitleColor(Color.WHITE);
                    dataList.add(subTitleEntity);
                    int size = bookBaseInfos.size();
                    boolean hasMore = size > 7;
                    size = Math.min(size, 7);
                    for (int i = 0; i < size; i++) {
                        BookCategoryEntity bookCategoryEntity = new BookCategoryEntity();
                        Book book = bookBaseInfos.get(i);
                        bookCategoryEntity.setBook(book);
                        bookCategoryEntity.setMore(false);
                        bookCategoryEntity.setToBookDetail(true);
                        dataList.add(bookCategoryEntity);
                    }
                    if (hasMore) {
                        BookCategoryEntity bookCategoryEntity = new BookCategoryEntity();
                        bookCategoryEntity.setMore(true);
                        bookCategoryEntity.setToBookDetail(true);
                        // The more entry carries its classification's subtitle entity, so it keeps
                        // that classification's id and title.
                        bookCategoryEntity.setSubTitleEntity(subTitleEntity);
                        dataList.add(bookCategoryEntity);
                    }
                }
            }
        }
    }


    /**
     * On page 1 a placeholder is put at index 0 unless the first entry already has type 13. Later
     * pages notify from count onward. Example with 3 pages: page 1 moves the index to 2 and page 2
     * moves it to 3; page 3 equals the total, so load-more is turned off and the index stays at 3.
     * While more pages remain, load-more is enabled only when the device is online.
     */
    public void showViewData() {
        try {
            if (loadMoreHolder != null) {
                loadMoreHolder.finishLoadingMore();
            }
            if (dataList == null || dataList.isEmpty()) {
                showEmptyView();
            } else {
                showLoadingSuccess();
                mAdapter.setColor(color);
                if (mCurrentPageIndex == 1) {
                    int type = dataList.get(0).getType();
                    if (type != 13) {
                        dataList.add(0, new PlaceholderPrimaryCategoryEntity());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mAdapter.notifyItemRangeChanged(count, dataList.size());
                }
                if (mCurrentPageIndex == mTotalPage) {
                    mAdapter.setNeedLoadMore(false);
                } else {
                    mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(context));
                    mCurrentPageIndex++;
                }
                // Scroll events in the next 200 ms still see isLoadingMore as true and start no
                // request.
                mRecyclerView.postDelayed(() -> {
                    isLoadingMore = false;
                }, 200);
            }
            // Runs on both branches; on the empty branch, showEmptyView's delayed task shows the
            // empty views again a second later.
            pb_book_loading.setVisibility(View.GONE);
            iv_no_book.setVisibility(View.GONE);
            tv_no_book.setVisibility(View.GONE);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so views not yet updated stay as they were.
            e.printStackTrace();
        }
    }

    private void showLoadFailed() {
        if (loadMoreHolder != null) {
            loadMoreHolder.finishLoadingMore();
        }
        pb_book_loading.setVisibility(View.GONE);
        // Clearing the flag at once lets the next settled scroll retry the same page, because
        // mCurrentPageIndex did not advance.
        isLoadingMore = false;
        showEmptyView();
    }

    @Override
    protected void showEmptyView() {
        // Emptiness is checked when the task runs, one second later, so data that arrives in the
        // meantime stops the empty view from showing. The message reflects connectivity at that
        // moment.
        iv_no_book.postDelayed(() -> {
            try {
                if (!dataList.isEmpty()) {
                    return;
                }
                iv_no_book.setVisibility(View.VISIBLE);
                tv_no_book.setVisibility(View.VISIBLE);
                if (TDevice.isNetworkConnected(context)) {
                    tv_no_book.setText(R.string.shelfmore_nothing);
                } else {
                    tv_no_book.setText(R.string.network_error_my);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 1000);
    }

    /**
     * For type 3 the key depends on code, and codes other than the two listed leave it empty.
     * Otherwise it joins userId, the category type, the path and the sub-tab fields.
     * mCurrentPageIndex is not among them.
     */
    private String getCacheKey(int categoryType, String code) {
        String cacheKey = "";
        if (categoryType == 3) {
            switch (code) {
                case "chinese":
                    cacheKey = userId + "_" + categoryType + "/api/server/book/getFreeBooks_chinese";
                    break;
                case "english":
                    cacheKey = userId + "_" + categoryType + "/api/server/book/getFreeBooks_english";
                    break;
            }
        } else {
            cacheKey = userId + "_" + categoryType + "/api/server/book/classifications" + mSubTabBean.bookLang
                    + mSubType + mSubValue + mSubTabBean.subId + mSubTabBean.code;
        }
        return cacheKey;
    }


    /**
     * Only events with eventType refreshProcess update download progress; others are ignored.
     */
    public void onEvent(ProgressEvent progressEvent) {
        if (progressEvent.eventType == ProgressEvent.refreshProcess) {
            long bookId = progressEvent.bookId;
            int status = progressEvent.status;
            int process = progressEvent.process;
            refreshProgress(bookId, status, process);
        }
    }


    /**
     * Only the visible positions are scanned. No visible item (start is -1) or a range beyond the
     * list ends the scan. Each visible entry holding the book is updated, so a book shown twice
     * updates in both places.
     */
    private void refreshProgress(long bookId, int status, int process) {
        if (mLayoutManager != null && dataList != null) {
            int start = mLayoutManager.findFirstVisibleItemPosition();
            int end = mLayoutManager.findLastVisibleItemPosition();
            if (start < 0 || end >= dataList.size()) {
                return;
            }
            while (start <= end) {
                BaseCategoryEntity baseCategoryEntity = dataList.get(start);
                if (baseCategoryEntity instanceof BookCategoryEntity) {
                    BookCategoryEntity bookCategoryEntity = (BookCategoryEntity) baseCategoryEntity;
                    Book book = bookCategoryEntity.getBook();
                    if (book != null && book.getBookId() == bookId) {
                        updateProgress(start, status, process);
                    }
                }
                start++;
            }
        }
    }

    private void updateProgress(int start, int status, int process) {
        View view = mLayoutManager.findViewByPosition(start);
        if (view != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
            if (viewHolder instanceof PrimaryBookCategoryHolder) {
                // runOnUiThread lets events delivered on another thread still update the holder on
                // the main thread.
                getActivity().runOnUiThread(() -> {
                    ((PrimaryBookCategoryHolder) viewHolder).showProgress(status, process);
                });
            }
        }
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void moveToFirst() {
        if (mLayoutManager != null) {
            if (dataList != null && dataList.size() > 0) {
                mLayoutManager.scrollToPosition(0);
            }
        }
    }

    /**
     * With pages remaining, this scrolls to the second-to-last entry, otherwise to the last one;
     * with 20 entries that is position 18 or 19.
     */
    public void moveToLast() {
        if (mRecyclerView != null) {
            if (dataList != null && dataList.size() > 0) {
                if (mCurrentPageIndex < mTotalPage) {
                    mLayoutManager.scrollToPosition(dataList.size() - 2);
                } else {
                    mLayoutManager.scrollToPosition(dataList.size() - 1);
                }
            }
        }
    }

    /**
     * Returns true while a page is loading and false when item 0 is fully visible. Otherwise it
     * tests whether the end is near. Example: 50 entries with more pages to come and a last fully
     * visible position of 30 give 50-2-30=18, which is below 20, so the result is true.
     */
    public boolean isLastItemVisibility() {
        if (isLoadingMore) {
            return true;
        }
        if (mRecyclerView != null && dataList != null && dataList.size() > 0) {
            int firstPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstPosition == 0) {
                return false;
            }
            if (mCurrentPageIndex < mTotalPage) {
                int lastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                return dataList.size() - 2 - lastPosition < 20;
            } else {
                int lastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                return dataList.size() - 1 - lastPosition < 20;
            }
        }
        return false;
    }

    /**
     * Returns false when the end position (size-2 with more pages, size-1 otherwise) is the last
     * fully visible one. Otherwise it returns true for a first fully visible position below 20,
     * and -1 counts as below 20.
     */
    public boolean isFirstItemVisibility() {
        if (mRecyclerView != null && dataList != null && dataList.size() > 0) {
            if (mCurrentPageIndex < mTotalPage) {
                int lastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                boolean isLast = dataList.size() - 2 == lastPosition;
                if (isLast) {
                    return false;
                }
                int firstPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                return firstPosition < 20;
            } else {
                int lastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                boolean isLast = dataList.size() - 1 == lastPosition;
                if (isLast) {
                    return false;
                }
                int firstPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                return firstPosition < 20;
            }
        }
        return false;
    }

    /**
     * Unlike isFirstItemVisibility, this is true only when position 0 itself is fully visible.
     */
    public boolean realFirstItemVisibility() {
        if (mRecyclerView != null && dataList != null && dataList.size() > 0) {
            int firstPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstPosition == 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same as isLastItemVisibility but needs an exact match with the end position instead of a
     * 20-item window.
     */
    public boolean realLastItemVisibility() {
        if (isLoadingMore) {
            return true;
        }
        if (mRecyclerView != null && dataList != null && dataList.size() > 0) {
            int firstPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstPosition == 0) {
                return false;
            }
            if (mCurrentPageIndex < mTotalPage) {
                int lastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                return dataList.size() - 2 == lastPosition;
            } else {
                int lastPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                return dataList.size() - 1 == lastPosition;
            }
        }
        return false;
    }

    /**
     * Forwards the event straight to the RecyclerView; it returns false if the view was never
     * created.
     */
    public boolean itemOnTouch(MotionEvent motionEvent) {
        if (mRecyclerView != null) {
            return mRecyclerView.onTouchEvent(motionEvent);
        }
        return false;
    }
}
