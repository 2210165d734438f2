/*
 * Shows the current user's favourited books in a horizontal two-row grid, fetched one server page
 * at a time and appended to the list handed to the adapter. initView subscribes to EventBus and,
 * on low-config devices, wires page buttons that jump eight items at a time. initRecyclerView
 * builds the grid, its spacing and a scroll listener that fetches the next page when the load-more
 * item is fully shown. requestData and showPageView advance the page counter and clear the loading
 * flag. A FavEvent reloads from page 1, a ProgressEvent updates visible books, and deleting a book
 * unfavourites it on the server.
 */
package com.telvolia.primary.mine.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.category.entity.BookMoreBean;
import com.telvolia.corelib.R;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.OnMultiClickListener;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.event.FavEvent;
import com.telvolia.event.ProgressEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.adapter.PrimaryBookAdapter;
import com.telvolia.primary.adapter.PrimaryBookHolder;
import com.telvolia.primary.adapter.PrimaryLoadMoreBookHolder;
import com.telvolia.primary.mine.PrimaryMineBookshelfActivity;
import com.telvolia.third.ui.view.ThirdMineBookshelfActivity;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.FavBook;
import telvolia.kids_iread.FavBookDb;
import telvolia.kids_iread.databinding.FragmentFavPrimaryBinding;

public class PrimaryFavFragment extends BaseFragment {
    /**
     * Books per screen page; divided by 4 it gives the grid's span count of 2, which in this
     * horizontal grid means two rows.
     */
    private final int itemNum = 8;
    private GridLayoutManager mLayoutManager;
    private FragmentFavPrimaryBinding mBinding;
    private boolean isEmptyView;
    /**
     * Server page that requestData asks for, 1-based; the value 1 also makes showPageView replace
     * the list instead of appending, and the counter grows only while more pages remain.
     */
    private int mCurrentPageIndex = 1;
    private int mTotalPage = 1;
    /**
     * Set before each page request and cleared on success or failure, so scroll stops and
     * page-button clicks cannot start a second request for the same page.
     */
    private boolean isLoadingMore = false;
    private boolean showBookDetail = false;
    private PrimaryBookAdapter mAdapter;
    /**
     * 1-based page shown by the low-config buttons; page n starts at item (n - 1) * 8, so page 3
     * starts at item 16.
     */
    private int mCurrentItemPageIndex = 1;
    /**
     * Set by showPageView: true while the last loaded server page is below mTotalPage.
     */
    private boolean hasNextPage = false;
    /**
     * Created in initRecyclerView and given to the adapter; this fragment appends to it and then
     * notifies the adapter.
     */
    private List<Book> dataList;

    @Override
    protected View setRootView() {
        mBinding = FragmentFavPrimaryBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }

    /**
     * May run before initRecyclerView creates the adapter; the stored value is applied when the
     * adapter is built.
     */
    public void setShowBookDetail(boolean showBookDetail) {
        this.showBookDetail = showBookDetail;
        if(mAdapter != null ){
            mAdapter.setShowBookDetail(showBookDetail);
        }
    }

    @Override
    protected void initView() {
        DebugLog.d("");
        // Matched by the unregister in onDestroyView, so events stop reaching this fragment once
        // its view is gone.
        EventBus.getDefault().register(this);
        // Low-config devices get page buttons instead of free scrolling, which initRecyclerView
        // turns off for them.
        if (AppUtils.useLowConfig(mContext)) {
            mBinding.llScrollPage.setVisibility(View.VISIBLE);
            mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
            mBinding.ivScrollPageLeft.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Going back from page 3 gives page 2, which scrolls to item 8 inset by dp_30;
                    // reaching page 1 or below clamps to 1, jumps to the start and greys the left
                    // button.
                    mCurrentItemPageIndex--;
                    if (mCurrentItemPageIndex <= 1) {
                        mCurrentItemPageIndex = 1;
                        mLayoutManager.scrollToPosition(0);
                        mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
                        mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                    } else {
                        mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
                        int offset = getResources().getDimensionPixelSize(R.dimen.dp_30);
                        mLayoutManager.scrollToPositionWithOffset((mCurrentItemPageIndex * 8) - 8, offset);
                        mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                        mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    }
                }
            });

            mBinding.ivScrollPageRight.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mCurrentItemPageIndex++;
                    // This is computed after the increment. For example, page 2 gives index 8. If
                    // the index reaches the loaded size, the view does not scroll and the counter
                    // is rolled back. With no further server page, the button is also greyed.
                    int index = (mCurrentItemPageIndex * 8) - 8;
                    DebugLog.e("mCurrentItemPageIndex: " + mCurrentItemPageIndex + " ,index: " + index);
                    // Moving past the loaded items undoes the step; the view then jumps to the end
                    // only when the server has no more pages.
                    if (index >= dataList.size()) {
                        mCurrentItemPageIndex--;
                        if (!hasNextPage) {
                            mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                            mLayoutManager.scrollToPosition(dataList.size());
                        }
                        return;
                    }
                    int offset = getResources().getDimensionPixelSize(R.dimen.dp_30);
                    mLayoutManager.scrollToPositionWithOffset(index, offset);
                    mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
                    mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    //如果没有数据了，就请求回一些
                    if (hasNextPage && !isLoadingMore && index + 8 >= dataList.size()) {
                        // With 16 books loaded, moving to page 2 gives index 8, and 8 + 8 >= 16
                        // fetches the next server page before the user reaches the gap.
                        isLoadingMore = true;
                        requestData();
                    }
                    // No further server page and this screen reaches the end of the data, so there
                    // is nowhere further to go.
                    if (!hasNextPage && (index + 8 >= dataList.size())) {
                        mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                    }
                }
            });
        } else {
            mBinding.llScrollPage.setVisibility(View.GONE);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Horizontal orientation with 2 spans stacks items in two rows and scrolls sideways.
        mLayoutManager = new GridLayoutManager(mContext, itemNum / 4, GridLayoutManager.HORIZONTAL, false);
        mBinding.rvFav.setLayoutManager(mLayoutManager);
        mBinding.rvFav.setHasFixedSize(true);
        //低配设备关闭自由滚动，改用翻页按钮
        mBinding.rvFav.setScrollEnabled(!AppUtils.useLowConfig(mContext));

        dataList = new ArrayList<>();
        mAdapter = new PrimaryBookAdapter(dataList);
        mAdapter.setShowBookDetail(showBookDetail);
        mBinding.rvFav.setAdapter(mAdapter);

        // Books fill one row cell, while the load-more and placeholder items take both spans, a
        // full column; unknown view types get 0.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = mBinding.rvFav.getAdapter();
                int type = adapter.getItemViewType(position);
                switch (type) {
                    case Constants.CATEGORY_BOOK:
                        return 1;
                    case Constants.TYPE_LOAD_MORE:
                    case Constants.TYPE_PLACEHOLDER:
                        return 2;
                }
                return 0;
            }
        });

        // The vertical gap is a third of the screen height left after the fixed paddings and twice
        // the bottom tab height, which is smaller when CommonUtils.isYTJ() is true; a 600 px
        // remainder gives a 200 px gap.
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.dp_48) + getResources().getDimensionPixelSize(R.dimen.dp_76);
        int bottomTabHeight = (CommonUtils.isYTJ())? getResources().getDimensionPixelSize(R.dimen.dp_143)-10 : getResources().getDimensionPixelSize(R.dimen.dp_164);
        int containHeight = ScreenUtils.getScreenHeight(mContext) - verticalPadding - bottomTabHeight*2;
        int dividerWidth = getResources().getDimensionPixelSize(R.dimen.dp_30);
        int dividerHeight = containHeight / 3;
        mBinding.rvFav.addItemDecoration(new SpacesItemDecoration(dividerWidth, dividerHeight));

        mBinding.rvFav.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only fully visible items count, so the load-more check below waits until that
                // item is entirely on screen.
                int firstVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                DebugLog.d("isLoadingMore:" + isLoadingMore);

                // This stays true until a non-empty response arrives or the request fails, which
                // blocks duplicate page requests from repeated scroll stops.
                if (isLoadingMore) {
                    return;
                }

                // Stops fetching once the page counter has passed the reported page count.
                if (mCurrentPageIndex > mTotalPage) {
                    return;
                }

                // Position dataList.size() is the item just after the last book, where the
                // load-more holder sits; the request starts only when it is fully visible, the
                // first item has scrolled away and scrolling has stopped.
                if (firstVisibleItemPosition > 0 && lastVisibleItemPosition == dataList.size()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //加载最后一个位置的holder
                        View lastCompletelyView = mLayoutManager.findViewByPosition(dataList.size());
                        if (lastCompletelyView != null) {
                            RecyclerView.ViewHolder viewHolder = mBinding.rvFav.getChildViewHolder(lastCompletelyView);
                            if (viewHolder instanceof PrimaryLoadMoreBookHolder) {
                                isLoadingMore = true;
                                ((PrimaryLoadMoreBookHolder) viewHolder).showLoadingMore();
                                requestData();
                            }
                        }
                    }
                }
            }
        });
        // The adapter reports the tapped book and its position, which favBook uses to unfavourite
        // it and then remove it.
        mAdapter.setBookDeleteListener((bookInfo, position) -> {
            favBook(bookInfo.getBookId(), position);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // First load; mCurrentPageIndex is still 1 here, so the result replaces the list.
        requestData();
    }

    private void requestData() {
        // Requests the current user's favourites for mCurrentPageIndex, plus the common parameters
        // HttpUtils supplies.
        ViseHttp.GET("/api/os/user/favor/list")
                .addParam("targetUserId", UserManager.newInstance().getUserId())
                .addParam("page", mCurrentPageIndex)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<BookMoreBean>() {
                    @Override
                    protected Class<BookMoreBean> getClassType() {
                        return BookMoreBean.class;
                    }

                    @Override
                    public void onSuccess(BookMoreBean data) {
                        showLoadingSuccess();
                        // The page count from each response replaces the stored total, and
                        // showPageView compares it with the current page.
                        mTotalPage = data.getPages();
                        showPageView(data.getList());
                    }

                    @Override
                    public void onFailed(int errorCode, String errMsg) {
                        // Clearing the flag lets the next scroll stop retry the same page, because
                        // the page counter did not advance; rebinding the item after the last book
                        // resets the load-more holder.
                        isLoadingMore = false;
                        mAdapter.notifyItemChanged(dataList.size());
                        ToastUtils.showToast(mContext, errMsg, ToastUtils.LONG);
                    }
                });
    }

    private void showPageView(List<Book> books) {
        // Page 1 means a first load or a reload after a FavEvent, so the old books are dropped
        // before the new ones go in.
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }

        showLoadingSuccess();
        // Size before appending, where this page's new items begin for the range notification.
        int itemsStart = dataList.size();
        if (books != null) {
            // Records each received book id with the user id in the local FavBookDb before the
            // books are shown.
            updateFav(books);
            dataList.addAll(books);
        }
        DebugLog.d("dataList size:" + dataList.size());
        // The empty view appears only when the first page is empty; an empty later page keeps the
        // books already shown.
        if (dataList.isEmpty() && mCurrentPageIndex == 1) {
            showEmptyUI();
        } else {
            showEmpty(false);
            mBinding.rvFav.setVisibility(View.VISIBLE);
            if (mCurrentPageIndex == 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemRangeChanged(itemsStart, dataList.size());
            }
            // On the last page the load-more item is turned off and the counter stays put;
            // otherwise it moves to the next page.
            if (mCurrentPageIndex == mTotalPage) {
                mAdapter.setNeedLoadMore(false);
                hasNextPage = false;
            } else {
                boolean hasNetWork = TDevice.isNetworkConnected(mContext);
                // The load-more item appears only when a network connection exists, though
                // hasNextPage is still set so the page buttons can keep fetching.
                mAdapter.setNeedLoadMore(hasNetWork);
                hasNextPage = true;
                mCurrentPageIndex++;
            }
            isLoadingMore = false;
        }
    }

    /**
     * Runs only for a non-empty list; each book id is inserted for the current user.
     */
    private void updateFav(List<Book> books) {
        FavBookDb favBookDb = FavBookDb.getInstance();
        String userId = UserManager.newInstance().getUserId();
        if (books != null && !books.isEmpty()) {
            for (Book book : books) {
                FavBook favBook = new FavBook(book.getBookId(), userId);
                favBookDb.insert(favBook);
            }
        }
    }

    private void showEmptyUI() {
        DebugLog.d("");
        showEmpty(true);
        mBinding.rvFav.setVisibility(View.GONE);
    }

    /**
     * Records the state for isEmptyView() and tells the host activity, if it is one of the two
     * bookshelf activities, to show or hide its own empty view.
     */
    private void showEmpty(boolean show) {
        isEmptyView = show;
        FragmentActivity activity = getActivity();
        if(activity instanceof PrimaryMineBookshelfActivity){
            ((PrimaryMineBookshelfActivity) activity).showEmptyView(show);
        }else if(activity instanceof ThirdMineBookshelfActivity){
            ((ThirdMineBookshelfActivity) activity).showEmptyView(show);
        }
    }

    public boolean isEmptyView() {
        return isEmptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A change to favourites elsewhere reloads from page 1, which showPageView treats as a full
     * replacement.
     */
    public void onEvent(FavEvent event) {
        mCurrentPageIndex = 1;
        requestData();
    }

    public void onEvent(ProgressEvent event) {
        if (event.eventType == ProgressEvent.refreshProcess) {
            refreshProgress(event.bookId, event.status, event.process);
        }
    }

    /**
     * Only books on screen are checked; if nothing is laid out, or the last visible position is
     * past the books (for example the load-more item is visible), the update is skipped.
     */
    private void refreshProgress(long bookId, int status, int process) {
        //当前请求书本的进度
        if (mLayoutManager != null && dataList != null) {
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition >= dataList.size()) {
                return;
            }
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                Book book = dataList.get(i);
                if (book == null) {
                    continue;
                }
                // Every visible item with this book id is updated, so a book listed twice gets
                // both cells refreshed.
                if (book.getBookId() == bookId) {
                    updateProgress(i, status, process);
                }
            }
        }
    }

    private void updateProgress(int index, int status, int process) {
        View view = mLayoutManager.findViewByPosition(index);
        if (view != null) {
            RecyclerView.ViewHolder viewHolder = mBinding.rvFav.getChildViewHolder(view);
            if (viewHolder instanceof PrimaryBookHolder) {
                // greenrobot EventBus calls onEvent on the posting thread by default, so the
                // holder update is posted to the UI thread.
                requireActivity().runOnUiThread(() -> {
                    ((PrimaryBookHolder) viewHolder).showProgress(status, process);
                });
            }
        }
    }

    /**
     * Flips the same flag that setShowBookDetail sets and passes it to setShowDelete, then rebinds
     * every item to show or hide the delete controls.
     */
    public void changeDelete() {
        showBookDetail = !showBookDetail;
        mAdapter.setShowDelete(showBookDetail);
        mAdapter.notifyDataSetChanged();
    }

    private void favBook(long bookId, int position) {
        ProgressDialogUtils.showProgress(mContext, "正在删除...");
        //0 表示取消收藏
        ApiReader.favBook(bookId, 0, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData result) {
                ProgressDialogUtils.dismiss();
                // A null result or a flag other than 1 leaves the list as it is, with the dialog
                // already closed.
                if (result == null || result.getFlag() != 1) {
                    return;
                }
                ToastUtils.showToast(mContext, "删除成功", ToastUtils.LONG);

                DebugLog.d("result:" + result);
                // Removes the item at the position the adapter reported when the delete was
                // tapped, then rebinds the whole grid.
                mAdapter.removeItem(position);
                mAdapter.notifyDataSetChanged();
                //如果没有收藏的书籍了
                if(mAdapter.getBookList().isEmpty()){
                    showEmptyUI();
                }
            }

            @Override
            public void error(ApiResponseData error) {
                // A failed unfavourite only closes the dialog; the book stays in the list.
                ProgressDialogUtils.dismiss();
            }
        });
    }
}
