/*
 * Shows the user's recently read books in a two-row horizontal grid, loaded page by page from the
 * server and appended to one list that backs the adapter. requestData asks for the page in
 * mCurrentPageIndex, and showPageView appends the result, records the page count and advances that
 * index while pages remain. isLoadingMore stops the scroll and arrow paths from requesting again
 * while a page is pending. On low-config devices scrolling is turned off and arrow buttons step
 * through groups of eight books instead. Progress events from EventBus update visible book cells
 * in place, and a deletion reaches the server before the item leaves the list.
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
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.category.entity.BookMoreBean;
import com.telvolia.corelib.R;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.OnMultiClickListener;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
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

import telvolia.kids_iread.databinding.FragmentRecentlyPrimaryBinding;

public class PrimaryRecentlyReadFragment extends BaseFragment  {

    private FragmentRecentlyPrimaryBinding mBinding;
    private GridLayoutManager mLayoutManager;
    /**
     * Next server page to request, 1-based; showPageView advances it after each page that is not
     * the last.
     */
    private int mCurrentPageIndex = 1;
    private int mTotalPage = 1;
    private PrimaryBookAdapter mAdapter;
    /**
     * Set before a load-more request and cleared when a page is shown or a request fails; the
     * scroll listener and the right arrow check it first.
     */
    private boolean isLoadingMore = false;
    private List<Book> dataList;
    private boolean showBookDetail = false;

    private boolean isEmptyView;
    /**
     * 1-based arrow page on low-config devices; arrow page n starts at book position (n - 1) *
     * itemNum.
     */
    private int mCurrentItemPageIndex = 1;
    private boolean hasNextPage = false;
    /**
     * Books per arrow page: with two rows, eight books fill four columns.
     */
    private final int itemNum = 8;


    @Override
    protected View setRootView() {
        mBinding = FragmentRecentlyPrimaryBinding.inflate(getLayoutInflater());
        return  mBinding.getRoot();
    }

    /**
     * May be called before initRecyclerView creates the adapter; the stored flag is applied there.
     */
    public void setShowBookDetail(boolean showBookDetail) {
        this.showBookDetail = showBookDetail;
        if(mAdapter != null){
            mAdapter.setShowBookDetail(showBookDetail);
        }
    }

    @Override
    protected void initView() {
        DebugLog.d("");
        // Paired with the unregister in onDestroyView; onEvent receives ProgressEvent posts while
        // the view exists.
        EventBus.getDefault().register(this);
        if(AppUtils.useLowConfig(mContext)){
            mBinding.llScrollPage.setVisibility(View.VISIBLE);
            mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
            mBinding.ivScrollPageLeft.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mCurrentItemPageIndex--;
                    // At or below page 1 the index is clamped to 1, the grid goes back to position
                    // 0 and the left arrow greys out. Example: from page 2, one tap lands here.
                    if(mCurrentItemPageIndex <= 1){
                        mCurrentItemPageIndex = 1;
                        mLayoutManager.scrollToPosition(0);
                        mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));

                        mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                        return;
                    }

                    mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
                    int topOffset = getResources().getDimensionPixelSize(R.dimen.dp_30) ;
                    // Example: going back from page 4 to page 3 scrolls to position 3 * 8 - 8 =
                    // 16, with a dp_30 top offset.
                    mLayoutManager.scrollToPositionWithOffset((mCurrentItemPageIndex * itemNum) - itemNum, topOffset);

                    // Moving back always leaves a page to the right, so both arrows are shown as
                    // active.
                    mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.WHITE));

                }
            });
            mBinding.ivScrollPageRight.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mCurrentItemPageIndex++;
                    // Example: from page 1 to page 2 gives index 8; with 8 books loaded, 8 >= 8,
                    // so the page reverts to 1 in the check below.
                    int index = (mCurrentItemPageIndex * itemNum) - itemNum;
                    DebugLog.e("mCurrentItemPageIndex: " + mCurrentItemPageIndex + " ,index: " + index);
                    // There are no loaded books at this page's start. The page number steps back.
                    // With no server page left, the right arrow also greys out. Otherwise it
                    // returns without scrolling.
                    if(index >= dataList.size() ){
                        mCurrentItemPageIndex--;
                        if(!hasNextPage){
                            //已经没有下一页数据了
                            mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                            // Scrolls to the position just after the last book, so the grid shows
                            // the end of the list.
                            mLayoutManager.scrollToPosition(dataList.size());
                        }
                        return;
                    }
                    int topOffset = getResources().getDimensionPixelSize(R.dimen.dp_30) ;
                    mLayoutManager.scrollToPositionWithOffset(index, topOffset);
                    mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));

                    mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.WHITE));

                    // Requests the next server page as soon as this arrow page reaches the end of
                    // the loaded books. Example: 20 books, page 3 gives index 16, and 16 + 8 >= 20
                    // triggers the request.
                    if(hasNextPage && !isLoadingMore && (index + itemNum) >= dataList.size()){
                        isLoadingMore = true;
                        requestData();
                    }

                    // The last arrow page is shown and the server has no more pages, so the right
                    // arrow greys out.
                    if(!hasNextPage && (index + itemNum) >= dataList.size()){
                        mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.GRAY));
                    }

                }
            });
        }else{
            mBinding.llScrollPage.setVisibility(View.GONE);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Horizontal orientation with two spans, so spans are rows and the grid grows sideways in
        // columns.
        mLayoutManager = new GridLayoutManager(mContext, 2,GridLayoutManager.HORIZONTAL,false);
        mBinding.rvRecently.setLayoutManager(mLayoutManager);
        mBinding.rvRecently.setHasFixedSize(true);
        // On low-config devices only the arrow buttons move the grid, through the layout manager's
        // scroll calls.
        mBinding.rvRecently.setScrollEnabled(!AppUtils.useLowConfig(mContext));
        dataList = new ArrayList<>();
        mAdapter = new PrimaryBookAdapter(dataList);
        mAdapter.setShowBookDetail(showBookDetail);
        mBinding.rvRecently.setAdapter(mAdapter);

        // Each span count is taken from the adapter's view type at that position.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mBinding.rvRecently.getAdapter().getItemViewType(position);
                int spanCount = 0;
                // book items take one span, the full-width item types take both
                switch (itemViewType){
                    case Constants.CATEGORY_BOOK:
                        spanCount = 1;
                        break;
                    case Constants.TYPE_LOAD_MORE:
                    case Constants.TYPE_PLACEHOLDER:
                        spanCount = 2;
                        break;
                }
                return spanCount;
            }
        });
        // The vertical gap is the screen height minus the top bars and two rows of books, split
        // three ways (above, between, below). Example: screen 800px, tp 72px, cl 440px gives (800
        // - 72 - 440) / 3 = 96px.
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.dp_20) ;
        int topBarHeight = getResources().getDimensionPixelSize(R.dimen.dp_16) ;
        int tp = (statusBarHeight + topBarHeight);
        int bookItemHeight = getResources().getDimensionPixelSize(R.dimen.dp_110) ;
        int cl = (bookItemHeight *2);
        // On devices where isYTJ is true, taller items are used, each counted 10px short of
        // dp_143.
        if(CommonUtils.isYTJ()){
            bookItemHeight = getResources().getDimensionPixelSize(R.dimen.dp_143) ;
            cl = ( (bookItemHeight - 10) *2);
        }
        int mVerticalSpace = (ScreenUtils.getScreenHeight(mContext) - tp - cl ) / 3 ;
        mBinding.rvRecently.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_30) , mVerticalSpace));
        mBinding.rvRecently.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstPos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastPos = mLayoutManager.findLastCompletelyVisibleItemPosition();
                DebugLog.d("isLoadingMore:" + isLoadingMore);
                // Blocks overlapping page requests. The flag is cleared at the end of
                // showPageView or when a request fails.
                if(isLoadingMore){
                    return;
                }

                // Once the index has passed the last known page, scrolling starts no further
                // request.
                if(mCurrentPageIndex > mTotalPage){
                    return;
                }

                // Position dataList.size() is the cell after the last book. Loading starts only
                // when that cell is fully visible, the grid is off its first item and scrolling
                // has stopped.
                if(firstPos > 0 && (lastPos == dataList.size())
                        && newState == RecyclerView.SCROLL_STATE_IDLE){
                    View lastChildView = mLayoutManager.findViewByPosition(dataList.size());
                    if(lastChildView != null){
                        RecyclerView.ViewHolder childViewHolder = mBinding.rvRecently.getChildViewHolder(lastChildView);
                        // The cell must be a load-more holder; other cell types at that position
                        // start no request.
                        if(childViewHolder instanceof PrimaryLoadMoreBookHolder){
                            isLoadingMore = true;
                            ((PrimaryLoadMoreBookHolder)childViewHolder).showLoadingMore();
                            requestData();
                        }
                    }

                }
            }

        });
        // The book id goes to the server as a string; the position is used to remove the cell
        // after success.
        mAdapter.setBookDeleteListener((book, position) -> {
            deleteBook(String.valueOf(book.getBookId()),position );
        });

    }


    @Override
    protected BasePresenter createPresenter() {
        // No presenter: requests go straight through ApiTelvolia from this fragment.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestData();
    }


    private void requestData() {
        // Without a context no request is sent, and isLoadingMore keeps whatever value it had.
        if(mContext == null){
            return;
        }
        ApiTelvolia.getUserReadingList(Long.valueOf(UserManager.newInstance().getUserId()),mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData responseBody) {
                // The loading state is cleared before the flag is checked, so a rejected response
                // also ends it.
                showLoadingSuccess();
                if(responseBody != null && responseBody.getFlag() == 1){
                    BookMoreBean bookMoreBean = JsonUtils.parseData(responseBody.getRetinfo().toString(), BookMoreBean.class);
                    showPageView(bookMoreBean);
                } else {
                    // A rejected response clears the guard and rebinds the cell after the last
                    // book, so a later scroll can request the same page again.
                    isLoadingMore = false;
                    mAdapter.notifyItemChanged(dataList.size());
                }
            }

            @Override
            public void error(ApiResponseData responseData) {
                isLoadingMore = false;
                mAdapter.notifyItemChanged(dataList.size());
                // The failure screen appears only when the first page failed and nothing is shown;
                // later failures leave the loaded books in place.
                if(mCurrentPageIndex == 1 && (dataList == null || dataList.isEmpty()) ){
                    showLoadingFailed();
                }
            }

        });

    }
    private void showPageView(BookMoreBean bookMoreBean) {
        DebugLog.d(bookMoreBean.toString());
        // Page 1 replaces the list, so a first-page reload does not duplicate books.
        if(mCurrentPageIndex == 1){
            dataList.clear();
        }
        showLoadingSuccess();
        // Position where the appended books start, recorded before they are added.
        int oldPos = dataList.size();


        if(bookMoreBean.getList() != null){
            dataList.addAll(bookMoreBean.getList());
        }

        // An empty first page hands off to the empty view and returns before the page count and
        // next-page state are updated.
        if(dataList.isEmpty() && mCurrentPageIndex == 1){
            showEmptyUI();
            return;
        }

        showEmpty(false);
        mBinding.rvRecently.setVisibility(View.VISIBLE);

        if(mCurrentPageIndex == 1){
            mAdapter.notifyDataSetChanged();
        }else {
            mAdapter.notifyItemRangeChanged(oldPos, dataList.size());
        }

        // Example: pages = 3 and index 1 sets hasNextPage and moves the index to 2; after page 3
        // arrives, 3 == 3 ends paging.
        mTotalPage = bookMoreBean.getPages();
        if (mCurrentPageIndex == mTotalPage) {
            hasNextPage = false;
            mAdapter.setNeedLoadMore(false);

        } else {
            // The load-more cell is enabled only with a network connection, though the index still
            // advances.
            if(TDevice.isNetworkConnected(mContext)){
                mAdapter.setNeedLoadMore(true);
            }else{
                mAdapter.setNeedLoadMore(false);
            }

            mCurrentPageIndex = mCurrentPageIndex + 1;
            hasNextPage = true;
        }

        isLoadingMore = false;

    }


    private void showEmptyUI() {
        DebugLog.d("");
        showEmpty(true);
        mBinding.rvRecently.setVisibility(View.GONE);

    }

    /**
     * Records the state for isEmptyView and forwards it to the host if that host is one of the two
     * bookshelf activities; any other host only gets the field update.
     */
    private void showEmpty(boolean showEmpty) {
        isEmptyView = showEmpty;
        FragmentActivity activity = getActivity();
        if(activity instanceof PrimaryMineBookshelfActivity){
            ((PrimaryMineBookshelfActivity)activity).showEmptyView(showEmpty);
        }else if(activity instanceof ThirdMineBookshelfActivity){
            ((ThirdMineBookshelfActivity)activity).showEmptyView(showEmpty);
        }

    }

    public boolean isEmptyView() {
        return isEmptyView;
    }

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 calls onEvent methods by parameter type; only refreshProcess events are acted on.
     */
    public void onEvent(ProgressEvent event) {
        if(event.eventType == ProgressEvent.refreshProcess){
            refreshProgress(event.bookId, event.status, event.process);
        }
    }

    private void refreshProgress(long bookId, int status, int process) {
        if (mLayoutManager == null || dataList == null) {
            return;
        }
        // Only visible positions are scanned, since only they have views to update.
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        // When the cell after the last book is visible, the last visible position equals
        // dataList.size() and the scan is skipped, so dataList.get never runs past the end.
        if(firstVisibleItemPosition < 0 || lastVisibleItemPosition >= dataList.size()){
            return;
        }

        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            Book book = dataList.get(i);
            if(book != null && book.getBookId() == bookId){
                updateProgress(i,status, process);
            }
        }
    }

    private void updateProgress( int pos, int status, int process) {
        View itemView = mLayoutManager.findViewByPosition(pos);
        if(itemView != null){
            RecyclerView.ViewHolder childViewHolder = mBinding.rvRecently.getChildViewHolder(itemView);
            if(childViewHolder instanceof PrimaryBookHolder){
                // The event may arrive off the main thread, so the holder is updated on the UI
                // thread.
                getActivity().runOnUiThread(()->{
                    ((PrimaryBookHolder)childViewHolder).showProgress(status, process);
                });
            }
        }

    }


    /**
     * Toggles the same flag that setShowBookDetail sets, passes it to the adapter's delete mode
     * and rebinds every cell.
     */
    public void changeDelete() {
        showBookDetail = !showBookDetail;
        mAdapter.setShowDelete(showBookDetail);
        mAdapter.notifyDataSetChanged();
    }


    private void deleteBook(String id,int pos) {
        ProgressDialogUtils.showProgress(mContext, "正在删除...");
        // The progress dialog is dismissed on every outcome; a response without flag 1 leaves the
        // list unchanged and shows no message.
        ApiTelvolia.removeLastlyBook(id,new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData responseBody) {
                ProgressDialogUtils.dismiss();
                if(responseBody == null || responseBody.getFlag() != 1){
                    return;
                }
                // pos is the position the delete listener reported when the delete was tapped.
                mAdapter.removeItem(pos);
                // If the adapter's list is now empty, the grid is hidden and the empty view shown.
                if(mAdapter.getBookList().isEmpty()){
                    showEmptyUI();
                }
                mAdapter.notifyDataSetChanged();
                ToastUtils.showToast(mContext, "删除成功",ToastUtils.LONG);
            }

            @Override
            public void error(ApiResponseData responseData) {
                ProgressDialogUtils.dismiss();
            }
        });
    }


}
