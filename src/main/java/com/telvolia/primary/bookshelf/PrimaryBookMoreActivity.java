/*
 * Landscape grid of books for one category (classId) or, with flag 1, a user's reading list
 * (targetUserId), fetched page by page through ApiTelvolia. initData reads the intent and calls
 * requestData, and ResponseListener hands each parsed page to showPageView. showPageView appends
 * it to dataList, prepends a placeholder on page 1 and advances mCurrentPageIndex while more pages
 * remain. More pages load when the scroll listener reaches the load-more item or, on low-config
 * devices, when the page buttons near the end. isLoadingMore is shared by these paths and the
 * listener, and keeps one request in flight.
 */
package com.telvolia.primary.bookshelf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.category.entity.BookMoreBean;
import com.telvolia.corelib.R;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.OnMultiClickListener;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.event.ProgressEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.adapter.PrimaryBookAdapter;
import com.telvolia.primary.adapter.PrimaryBookHolder;
import com.telvolia.primary.adapter.PrimaryLoadMoreBookHolder;
import com.telvolia.primary.base.PrimaryBaseActivity;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import telvolia.kids_iread.databinding.ActivityBookMorePrimaryBinding;

public class PrimaryBookMoreActivity extends PrimaryBaseActivity {

  private ActivityBookMorePrimaryBinding mBinding;
  private GridLayoutManager mLayoutManager;
  /**
   * Number of grid rows; the grid scrolls horizontally, so each column holds two items.
   */
  private final int mItemCount = 2;
  /**
   * 1-based server page to request next; showPageView advances it only while pages remain, so
   * retry and a failed request repeat the same page.
   */
  private int mCurrentPageIndex = 1;

  /**
   * Page count from the last reply; the scroll listener stops loading once mCurrentPageIndex
   * exceeds it.
   */
  private int mTotalPage = 1;
  /**
   * Default theme colour, replaced in onCreate only by a non-empty "color" extra.
   */
  private String color = "#9d94ff";

  private String classId;
  private PrimaryBookAdapter mAdapter;
  private List<Book> dataList;
  private ApiResponseJsonListener mListener;
  private boolean isShowDetail;
  private int flag;
  private long targetUserId;


  private boolean isLoadingMore = false;
  /**
   * Page shown by the low-config page buttons, starting at 1; it is separate from
   * mCurrentPageIndex, which counts server pages.
   */
  private int mCurrentItemPageIndex = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String temp = getIntent().getStringExtra("color");
    if (!TextUtils.isEmpty(temp)) {
      color = temp;
    }
    mBinding = ActivityBookMorePrimaryBinding.inflate(getLayoutInflater());
    setContentView(mBinding.getRoot());
    // Registration also delivers the inherited onEvent handlers of PrimaryBaseActivity, since
    // greenrobot EventBus matches public onEvent methods up the class chain; onDestroy
    // unregisters.
    EventBus.getDefault().register(this);
  }

  @Override
  protected BasePresenter createPresenter() {
    // No presenter is used; data comes straight from ApiTelvolia through mListener.
    return null;
  }

  @Override
  public void retry() {
    //异常重试
    requestData();
  }

  @Override
  protected boolean isNeedOverUI() {
    return !CommonUtils.isGuanGongWei();
  }

  @Override
  protected boolean showAudioControl() {
    // Opts in to the floating audio control of PrimaryBaseActivity.
    return true;
  }

  @Override
  public void initView() {
    // color is only ever set to a non-empty value, so this branch is the one taken;
    // Color.parseColor throws on a malformed string from the intent.
    if (!TextUtils.isEmpty(color)) {
      mBinding.viewRoot.setBackgroundColor(Color.parseColor(color));
      StatusBarUtil.setStatusBarColor(getWindow(), Color.parseColor(color));
      mBinding.ivBack.setImageTintList(ColorStateList.valueOf(Color.parseColor(color)));
      setIconBgColor(Color.parseColor(color));
    } else {
      StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.blue_727CCA));
      setIconBgColor(getResources().getColor(R.color.blue_727CCA));
    }

    // Low-config devices get page buttons, and initRecyclerView turns off touch scrolling for
    // them.
    if (AppUtils.useLowConfig(mContext)) {
      mBinding.llScrollPage.setVisibility(View.VISIBLE);

      mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
      mBinding.ivScrollPageLeft.setOnClickListener(new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
          // Stepping back to page 1 or below clamps the page to 1, scrolls to the start and greys
          // the left arrow.
          mCurrentItemPageIndex--;
          if (mCurrentItemPageIndex <= 1) {
            mCurrentItemPageIndex = 1;
            mLayoutManager.scrollToPosition(0);
            mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
            mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.GRAY));
          } else {
            mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
            int italicTopMargin = getResources().getDimensionPixelSize(R.dimen.dp_50);
            // Page n starts at item (n-1)*8; for example, page 3 gives index 16, scrolled with a
            // negative offset of dp_50.
            int index = (mCurrentItemPageIndex * 8) - 8;
            mLayoutManager.scrollToPositionWithOffset(index, -italicTopMargin);
            mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.WHITE));
          }
        }
      });
      mBinding.ivScrollPageRight.setOnClickListener(new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
          //右切页
          mCurrentItemPageIndex++;
          // After the increment, page n targets index n*8; for example, going to page 2 gives 16,
          // which is used only if dataList has more than 16 entries.
          int index = (mCurrentItemPageIndex * 8);
          DebugLog.e("mCurrentItemPageIndex: " + mCurrentItemPageIndex + " ,index: " + index);
          if (index < dataList.size()) {
            mLayoutManager.scrollToPosition(index);
            mBinding.tvPageNum.setText(String.valueOf(mCurrentItemPageIndex));
            mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            mBinding.ivScrollPageLeft.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            // When the target is within 8 items of the end and more server pages exist, the next
            // page is fetched early, guarded by isLoadingMore.
            if (hasNextPage && !isLoadingMore && (index + 8) >= dataList.size()) {
              isLoadingMore = true;
              requestData();
            }
            if (!hasNextPage && index + 8 >= dataList.size()) {
              mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.GRAY));
            }
          } else if(hasNextPage){
            mCurrentItemPageIndex--;
          } else {
            mCurrentItemPageIndex--;
            mBinding.ivScrollPageRight.setImageTintList(ColorStateList.valueOf(Color.GRAY));
            mLayoutManager.scrollToPosition(dataList.size());
          }
        }
      });
    } else {
      mBinding.llScrollPage.setVisibility(View.GONE);
    }

    initRecyclerView();

    if (CommonUtils.isGuanGongWei()) {
      // success, error and showPageView dismiss this dialog under the same isGuanGongWei check.
      ProgressDialogUtils.showProgress(this, false);
    }
    mBinding.llBack.setOnClickListener(view -> {
      onBackPressed();
    });
  }

  private int itemNum = 8;

  private void initRecyclerView() {
    mLayoutManager = new GridLayoutManager(mContext, mItemCount, GridLayoutManager.HORIZONTAL, false);
    mBinding.rvBookshelf.setLayoutManager(mLayoutManager);
    dataList = new ArrayList<>();
    mAdapter = new PrimaryBookAdapter(dataList);
    mAdapter.setShowBookDetail(isShowDetail);
    mAdapter.setColor(color);
    // Books take one row; load-more and placeholder items span both rows, that is, a whole column.
    mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        int viewType = mBinding.rvBookshelf.getAdapter().getItemViewType(position);
        switch(viewType) {
          case Constants.CATEGORY_BOOK:
            return 1;
          case Constants.TYPE_LOAD_MORE:
          case Constants.TYPE_PLACEHOLDER:
            return 2;
        }
        return 0;
      }
    });
    mBinding.rvBookshelf.setHasFixedSize(true);
    mBinding.rvBookshelf.setAdapter(mAdapter);
    int heightDecoration = getResources().getDimensionPixelSize(R.dimen.dp_20);
    int screenHeight = ScreenUtils.getScreenHeight(mContext);
    int itemHeight = CommonUtils.isYTJ() ? getResources().getDimensionPixelSize(R.dimen.dp_143) : getResources().getDimensionPixelSize(R.dimen.dp_110);
    // Spacing is the screen height left after dp_20 and two item heights, split three ways. For
    // example, height 800, dp_20 = 20 and item 110 give (800-20-220)/3 = 186, and the decoration
    // gets 186/1.5 = 124.
    int wDecoration = (screenHeight - heightDecoration - itemHeight * 2) / 3;

    if (AppUtils.useLowConfig(mContext)) {
      mBinding.rvBookshelf.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_40),
          (int) (wDecoration / 1.5)));
    } else {
      mBinding.rvBookshelf.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_30),
          (int) (wDecoration / 1.5)));
    }


    // Touch scrolling is off on low-config devices, where only the page buttons move the list.
    mBinding.rvBookshelf.setScrollEnabled(!AppUtils.useLowConfig(mContext));
    mBinding.rvBookshelf.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        int firstVisibleItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
        DebugLog.d("isLoadingMore:" + isLoadingMore);
        // Blocks a second request until a reply clears the flag.
        if (isLoadingMore) {
          return;
        }
        if (mCurrentPageIndex > mTotalPage) {
          return;
        }
        // Adapter position dataList.size() is the slot after the last list entry, where the
        // load-more holder sits. Loading starts only when that slot is fully visible, the first
        // fully visible item is past position 0 and scrolling has stopped.
        if (firstVisibleItemPosition > 0 && lastVisibleItemPosition == dataList.size() &&
            newState == RecyclerView.SCROLL_STATE_IDLE) {
          //加载更多的holder，并加载数据
          View loadMoreView = mLayoutManager.findViewByPosition(dataList.size());
          if (loadMoreView != null) {
            RecyclerView.ViewHolder holder = mBinding.rvBookshelf.getChildViewHolder(loadMoreView);
            // Only a PrimaryLoadMoreBookHolder in that slot triggers a request.
            if (holder instanceof PrimaryLoadMoreBookHolder) {
              isLoadingMore = true;
              ((PrimaryLoadMoreBookHolder) holder).showLoadingMore();
              requestData();
            }
          }
        }
      }
    });
  }

  private boolean hasNextPage = false;

  @Override
  public void initData() {
    // The listener is created before requestData so the first call has a target.
    mListener = new ResponseListener();
    Intent intent = getIntent();
    mBinding.tvTitle.setText(intent.getStringExtra("title"));
    classId = intent.getStringExtra("classId");
    isShowDetail = intent.getBooleanExtra("isShowDetail", false);
    // Covers either order of initView and initData: if the adapter already exists, it gets the
    // flag now.
    if (mAdapter != null) {
      mAdapter.setShowBookDetail(isShowDetail);
    }
    // With the -1 default and an empty classId, requestData sends nothing.
    flag = intent.getIntExtra("flag", -1);
    targetUserId = intent.getLongExtra("targetUserId", 0);
    requestData();
  }

  private void requestData() {
    // classId takes precedence over flag. Both calls pass mCurrentPageIndex, so the same method
    // serves the first load, retry and paging.
    if (!TextUtils.isEmpty(classId)) {
      ApiTelvolia.getCBookList(classId, mCurrentPageIndex, mListener);
    } else if (flag == 1) {
      ApiTelvolia.getUserReadingList(targetUserId, mCurrentPageIndex, mListener);
    }
  }

  private class ResponseListener implements ApiResponseJsonListener {

    @Override
    public void success(ApiResponseData result) {
      if (CommonUtils.isGuanGongWei()) {
        ProgressDialogUtils.dismiss();
      }
      // Cleared before the null check so a null reply still unblocks further loading.
      isLoadingMore = false;
      if (result == null) {
        return;
      }
      // Only flag 1 replies are parsed; requireNonNull throws if the retinfo JSON does not parse
      // to a BookMoreBean.
      if (result.getFlag() == 1) {
        BookMoreBean bookMoreBean = JsonUtils.parseData(result.getRetinfo().toString(), BookMoreBean.class);
        showPageView(Objects.requireNonNull(bookMoreBean));
      }
    }

    @Override
    public void error(ApiResponseData result) {
      DebugLog.d("");
      isLoadingMore = false;
      if (CommonUtils.isGuanGongWei()) {
        ProgressDialogUtils.dismiss();
      }
      // The failure UI shows only when the first page produced nothing. A later page's error keeps
      // the shown books, and because the page index was not advanced, the next attempt asks for
      // the same page.
      if (mCurrentPageIndex == 1 && (dataList == null || dataList.isEmpty())) {
        showLoadingFailed();
      }
    }
  }


  private void showPageView(BookMoreBean bookMoreBean) {
    if (CommonUtils.isGuanGongWei()) {
      ProgressDialogUtils.dismiss();
    }
    DebugLog.d(bookMoreBean.toString());
    // Page 1 replaces the list, which also drops the placeholder from an earlier load.
    if (mCurrentPageIndex == 1) {
      dataList.clear();
    }

    showLoadingSuccess();

    int oldSize = dataList.size();
    if (bookMoreBean.getList() != null) {
      dataList.addAll(bookMoreBean.getList());
    }
    // An empty first page shows the empty view and returns before paging, leaving mTotalPage and
    // hasNextPage unchanged.
    if (dataList.isEmpty() && mCurrentPageIndex == 1) {
      showEmptyUI();
      return;
    }

    // The placeholder goes in at index 0 only on page 1, so dataList.size() counts it and every
    // book sits one position later.
    if (mCurrentPageIndex == 1) {
      // header item spanning both rows
      Book bean = new Book();
      bean.setUiType(Constants.TYPE_PLACEHOLDER);
      dataList.add(0, bean);
      mAdapter.notifyDataSetChanged();
    } else {
      mAdapter.notifyItemRangeChanged(oldSize, dataList.size());
    }

    mTotalPage = bookMoreBean.getPages();
    // On the last page load-more is hidden; otherwise it shows only with a network connection and
    // the page index moves on. For example, with 3 pages, the replies for pages 1 and 2 leave the
    // index at 2 and then 3, and the reply for page 3 stops it at 3.
    if (mCurrentPageIndex == mTotalPage) {
      hasNextPage = false;
      mAdapter.setNeedLoadMore(false);
    } else {
      mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(mContext));
      mCurrentPageIndex++;
      hasNextPage = true;
    }

    isLoadingMore = false;
    DebugLog.e("dataListSize:" + dataList.size());
  }

  private void showEmptyUI() {
    mBinding.empty.setVisibility(View.VISIBLE);
    mBinding.rvBookshelf.setVisibility(View.GONE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public void onEvent(ProgressEvent event) {
    // Only eventType refreshProcess updates progress on the visible items.
    if (event.eventType == ProgressEvent.refreshProcess) {
      DebugLog.d("bookId:" + event.bookId);
      refreshProgress(event.bookId, event.status, event.process);
    }
  }

  private void refreshProgress(long bookId, int status, int process) {
    if (mLayoutManager == null || dataList == null) {
      return;
    }
    // Walks the visible range and updates every holder whose book id matches; the bounds check
    // keeps dataList.get in range when the visible range reaches past the list, such as onto the
    // load-more slot.
    int startPosition = mLayoutManager.findFirstVisibleItemPosition();
    int endPosition = mLayoutManager.findLastVisibleItemPosition();
    if (startPosition < 0 || endPosition >= dataList.size()) {
      return;
    }

    while (startPosition <= endPosition) {
      Book bean = dataList.get(startPosition);
      if (bean != null) {
        if (bean.getBookId() == bookId) {
          updateProgress(startPosition, status, process);
        }
      }
      startPosition++;
    }
  }

  private void updateProgress(int position, int status, int process) {
    View view = mLayoutManager.findViewByPosition(position);
    if (view == null) {
      return;
    }

    RecyclerView.ViewHolder holder = mBinding.rvBookshelf.getChildViewHolder(view);
    if (holder instanceof PrimaryBookHolder) {
      // The update is posted to the UI thread, so an event delivered on another thread still
      // touches the view there.
      runOnUiThread(() -> ((PrimaryBookHolder) holder).showProgress(status, process));
    }
  }
}
