/*
 * Shows book search results in one horizontal row, loaded a page at a time through the presenter.
 * When AppUtils.useLowConfig is true, arrow buttons replace touch scrolling and step four
 * positions per press. showData styles the screen, builds the list and asks for an unfiltered page
 * 1. search() restarts at page 1 with the typed text. Each reply reaches showSearchResultView,
 * which rebuilds or extends dataList and advances mCurrentPageIndex, the page the next request
 * fetches. The scroll listener and the right arrow send those follow-up requests, and progress
 * events update visible book holders in place.
 */
package com.telvolia.primary.search;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.OnMultiClickListener;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.event.ProgressEvent;
import com.telvolia.primary.adapter.PrimaryBookAdapter;
import com.telvolia.primary.adapter.PrimaryBookHolder;
import com.telvolia.primary.adapter.PrimaryLoadMoreBookHolder;
import com.telvolia.third.base.ThirdBaseActivity;
import com.telvolia.ui.search.been.SearchResultBean;
import com.telvolia.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivitySearchPrimaryBinding;

public class PrimarySearchActivity extends ThirdBaseActivity<PrimarySearchIView, PrimarySearchPresenter> implements PrimarySearchIView {

    private ActivitySearchPrimaryBinding mBinding;
    private PrimaryBookAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private List<Book> dataList;
    /**
     * Server page the next request fetches. search() resets it to 1, and showSearchResultView
     * advances it after each page that is not the last.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Page count from the latest result. The scroll listener stops requesting once
     * mCurrentPageIndex goes beyond it.
     */
    private int mTotalPage = 1;
    /**
     * Last submitted query. It stays null until search() runs, so load-more requests made before
     * that pass null.
     */
    private String condition;
    /**
     * The scroll listener sets this when it starts a request, and showSearchResultView clears it
     * on every callback. Requests from the right arrow never set it.
     */
    private boolean isLoadingMore = false;
    /**
     * 1-based screen page shown in tvPageNum in arrow mode. Page n starts at position (n - 1) *
     * itemNum.
     */
    private int mCurrentItemPageIndex = 1;
    /**
     * True when the last result was not the final page. The right arrow reads it to decide whether
     * to prefetch or stop.
     */
    private boolean hasNextPage = false;
    private final int itemNum = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySearchPrimaryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @Override
    protected PrimarySearchPresenter createPresenter() {
        return new PrimarySearchPresenter();
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    @Override
    public void showData() {
        try {
            // A missing extra gives null, and unboxing null to int throws, so the catch keeps the
            // default colours.
            int bgColor = (Integer) getIntent().getSerializableExtra("color");
            mBinding.rootViewSearch.setBackgroundColor(bgColor);
            mBinding.ivBack.setImageTintList(ColorStateList.valueOf(bgColor));
            setIconBgColor(bgColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initRecyclerView();
        // An empty condition fetches page 1 with no filter. The presenter flags this as the
        // recommend-list case.
        mPresenter.requestSearch("", mCurrentPageIndex);
    }

    private void initRecyclerView() {
        if (AppUtils.useLowConfig(mContext)) {
            mBinding.llScrollPage.setVisibility(View.VISIBLE);
            mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
            mBinding.ivScrollPageLeft.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mCurrentItemPageIndex -= 1;
                    // Stepping back to page 1 or below clamps to 1, returns to position 0 and
                    // greys the left arrow to mark the start.
                    if (mCurrentItemPageIndex <= 1) {
                        mCurrentItemPageIndex = 1;
                        mLayoutManager.scrollToPosition(0);
                        mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
                        mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                    } else {
                        mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
                        int offset = getResources().getDimensionPixelSize(R.dimen.home_recyclerview_item_marginLR);
                        // Page n is aligned from position (n - 1) * itemNum, so page 3 goes to
                        // position 8. The negative offset shifts it by the item margin.
                        mLayoutManager.scrollToPositionWithOffset(mCurrentItemPageIndex * itemNum - itemNum, -offset);
                        mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                        mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    }
                }
            });
            mBinding.ivScrollPageRight.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mCurrentItemPageIndex += 1;
                    // The target position is page * itemNum, so moving to page 2 targets position
                    // 8.
                    int index = mCurrentItemPageIndex * itemNum;
                    DebugLog.e("mCurrentItemPageIndex: " + mCurrentItemPageIndex + " ,index: " + index
                            + ",hasNextPage:" + hasNextPage);
                    // Past the loaded data with no next page, the step is undone, the right arrow
                    // greys and the list goes to the slot after the books. With a next page
                    // pending, nothing scrolls.
                    if (index >= dataList.size()) {
                        if (!hasNextPage) {
                            mCurrentItemPageIndex -= 1;
                            mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                            mLayoutManager.scrollToPosition(dataList.size());
                        }
                        return;
                    }
                    mLayoutManager.scrollToPosition(index);
                    mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
                    mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.WHITE));

                    // Prefetch when this step reaches the last itemNum loaded positions. For
                    // example, 9 entries and index 8 give 12 >= 9. This path does not check or set
                    // isLoadingMore.
                    if (hasNextPage && index + itemNum >= dataList.size()) {
                        requestData(condition);
                    }
                    // With no next page, the right arrow greys once the current step shows the
                    // last loaded entries.
                    if (!hasNextPage) {
                        if (index + itemNum >= dataList.size()) {
                            mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                        }
                    }
                }
            });
        } else {
            mBinding.llScrollPage.setVisibility(View.GONE);
        }

        // Passes false in low-config mode, where only the arrows move the list.
        mBinding.rvSearch.setScrollEnabled(!AppUtils.useLowConfig(mContext));
        mLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
        mBinding.rvSearch.setLayoutManager(mLayoutManager);
        mBinding.rvSearch.setHasFixedSize(true);

        dataList = new ArrayList<>();
        mAdapter = new PrimaryBookAdapter(dataList);
        mBinding.rvSearch.setAdapter(mAdapter);

        int widthpx = CommonUtils.isYTJ() ? getResources().getDimensionPixelSize(R.dimen.home_recyclerview_item_marginLR) : getResources().getDimensionPixelSize(R.dimen.bookshelf_width_marginLR);
        // Right gap after every item: the bottom-bar height dimension in low-config mode,
        // otherwise the margin picked by CommonUtils.isYTJ().
        int finalRight = AppUtils.useLowConfig(mContext) ? getResources().getDimensionPixelSize(R.dimen.home_bottom_bar_height) : widthpx;
        mBinding.rvSearch.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = finalRight;
            }
        });
        //滑动停止在加载更多项时，请求下一页
        mBinding.rvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // first > 0 below means the placeholder at position 0 is not fully in view.
                int first = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int last = mLayoutManager.findLastCompletelyVisibleItemPosition();
                DebugLog.d("isLoadingMore:" + isLoadingMore);
                if (isLoadingMore) {
                    return;
                }
                // Stops once the next page number is past the reported total.
                if (mCurrentPageIndex > mTotalPage) {
                    return;
                }
                // Act only when scrolling has settled, the list is away from its start, and the
                // last fully visible position is the slot just past the books.
                if (first > 0 && last == dataList.size() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View lastView = mLayoutManager.findViewByPosition(dataList.size());
                    if (lastView != null) {
                        RecyclerView.ViewHolder viewHolder = mBinding.rvSearch.getChildViewHolder(lastView);
                        if (viewHolder instanceof PrimaryLoadMoreBookHolder) {
                            // Set before the request so later idle events return early until a
                            // callback clears it.
                            isLoadingMore = true;
                            ((PrimaryLoadMoreBookHolder) viewHolder).showLoadingMore();
                            requestData(condition);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        mBinding.llBack.setOnClickListener(this::onClick);
        mBinding.ivSearch.setOnClickListener(this::onClick);
        // Focus is requested 500 ms after initView runs.
        mBinding.etSearchInput.postDelayed(() -> mBinding.etSearchInput.requestFocus(), 500);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.iv_search) {
            search();
        }
    }

    private void search() {
        // Trimming makes whitespace-only input count as empty, so it gets the toast.
        condition = mBinding.etSearchInput.getEditableText().toString().trim();
        if (TextUtils.isEmpty(condition)) {
            ToastUtils.showToast(mContext, R.string.search_emptytext_toast, ToastUtils.LONG);
            return;
        }
        TDevice.hideSoftKeyboard(this);
        // Going back to page 1 makes the next result replace the list instead of appending to it.
        mCurrentPageIndex = 1;
        requestData(condition);
    }

    private void requestData(String condition) {
        // Fetches mCurrentPageIndex, which showSearchResultView has already moved past the page
        // last shown.
        mPresenter.requestSearch(condition, mCurrentPageIndex);
    }

    @Override
    public void showSearchResultView(SearchResultBean searchResult, boolean isShowRecommendList) {
        // A null result (a failed request) leaves the list and paging state unchanged, and only
        // reopens scroll-triggered loading.
        if (searchResult == null) {
            isLoadingMore = false;
            return;
        }

        mBinding.tvSearchResultTitle.setText(searchResult.getSearchTitleZh());
        // Page 1 replaces the list and scrolls back to the start, where the arrows start again at
        // the first screen page; later pages append.
        if (mCurrentPageIndex == 1) {
            mBinding.rvSearch.scrollToPosition(0);
            dataList.clear();
            mCurrentItemPageIndex = 1;
            mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
        }
        // Read after any clear, so it is 0 on page 1.
        int oldSize = dataList.size();
        dataList.addAll(searchResult.getData());

        if (mCurrentPageIndex == 1) {
            Book emptyBook = new Book();
            emptyBook.setUiType(Constants.TYPE_PLACEHOLDER);
            // On page 1 a placeholder Book takes position 0 ahead of the results, so every book
            // sits one position after its index. For example, 8 results give dataList 9 entries.
            dataList.add(0, emptyBook);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeChanged(oldSize, dataList.size());
        }
        // mCurrentPageIndex is still the page just shown. If it equals the total, the load-more
        // slot is hidden. Otherwise it is shown only if the network is up now, and the counter
        // moves on, so page 1 of 3 leaves it at 2.
        mTotalPage = searchResult.getTotalPage();
        if (mCurrentPageIndex == mTotalPage) {
            mAdapter.setNeedLoadMore(false);
            this.hasNextPage = false;
        } else {
            mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(mContext));
            mCurrentPageIndex++;
            this.hasNextPage = true;
        }
        // Cleared after every non-null result, whichever path requested it.
        isLoadingMore = false;
    }

    /**
     * 刷新下载进度
     */
    public void onEvent(ProgressEvent progressEvent) {
        // Only event type 3 is handled here as a download-progress refresh. The refresh runs on the
        // UI thread whichever thread delivered the event.
        if (progressEvent.eventType == ProgressEvent.refreshProcess) {
            runOnUiThread(() -> refreshProgress(progressEvent.bookId, progressEvent.status, progressEvent.process));
        }
    }

    private void refreshProgress(long bookId, int status, int progress) {
        if (mLayoutManager == null || dataList == null) {
            return;
        }
        // Only visible positions are checked, so a book scrolled out of view gets no update from
        // this event.
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        //下标越界的时候，直接返回
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition >= dataList.size()) {
            return;
        }
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            Book book = dataList.get(i);
            // Every visible entry with this bookId is updated, not only the first.
            if (book != null && book.getBookId() == (bookId)) {
                updateProgress(i, status, progress);
            }
        }
    }

    private void updateProgress(int position, int status, int progress) {
        View view = mLayoutManager.findViewByPosition(position);
        if (view != null) {
            RecyclerView.ViewHolder holder = mBinding.rvSearch.getChildViewHolder(view);
            // Views whose holder is not a PrimaryBookHolder are left unchanged, and dataList
            // itself is never modified here.
            if (holder instanceof PrimaryBookHolder) {
                ((PrimaryBookHolder) holder).showProgress(status, progress);
            }
        }
    }
}
