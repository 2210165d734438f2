/*
 * Lists original books in a two-row horizontal grid that loads one page at a time from
 * getOriginalBookList. showData resets paging and requests page 1. Each response, cached or from
 * the network, goes through showPageView, which fills dataList, puts a header placeholder at index
 * 0 on the first page and advances mCurrentPageIndex while pages remain. Scrolling to the
 * load-more item, expected at position dataList.size(), requests the next page, and isLoadingMore
 * stops repeated scroll events from starting another load. ProgressEvent messages update progress
 * on the visible book rows.
 */
package com.telvolia.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.account.manager.UserManager;
import com.telvolia.bean.TalentWorkBean;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.event.ProgressEvent;
import com.telvolia.primary.adapter.PrimaryBookAdapter;
import com.telvolia.primary.adapter.PrimaryBookHolder;
import com.telvolia.primary.adapter.PrimaryLoadMoreBookHolder;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.third.base.ThirdBaseActivity;
import com.telvolia.util.NetConstants;
import com.telvolia.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityTalentWorkBinding;

public class TalentWorksActivity extends ThirdBaseActivity {
    /**
     * Guards setListener so the empty-state retry listeners are attached only once.
     */
    private boolean isClick;

    private GridLayoutManager mLayoutManager;
    //每行显示数量
    private final int mItemCount = 2;
    /**
     * Page number sent with the next request; showData sets it to 1, and showPageView moves it
     * forward only while it is below mTotalPage.
     */
    private int mCurrentPageIndex;
    /**
     * Total page count from the latest response; it stays 1 until a page arrives.
     */
    private int mTotalPage = 1;
    private PrimaryBookAdapter mAdapter;
    private List<Book> dataList;
    private boolean isLoadingMore = false;
    /**
     * Read in showData and used only in the cache key, so cached pages are kept per user.
     */
    private String userId;
    /**
     * True only for the first request after showData; requestData shows the full progress bar
     * while it is set and then clears it.
     */
    private boolean isFirstRequest;
    /**
     * Theme colour string; initView replaces it with the "color" extra before the adapter is
     * created, so the adapter gets the extra's colour too.
     */
    private String color = "#9d94ff";
    private ActivityTalentWorkBinding mBinding;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityTalentWorkBinding.inflate(getLayoutInflater());
        setContentView(mBinding.rootView);
    }

    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.talented_works_title);

        String colorStr = getIntent().getStringExtra("color");
        //设置主题颜色
        if(!TextUtils.isEmpty(colorStr)){
            color = colorStr;
            int colorInt = Color.parseColor(colorStr);
            mBinding.rootView.setBackgroundColor(colorInt);
            mBinding.iclWork.ivBack.setImageTintList(ColorStateList.valueOf(colorInt));
        }
        initRecyclerView();
        setListener();
    }

    private void initRecyclerView() {
        // With HORIZONTAL orientation the span count of 2 is the number of rows, so items fill
        // columns of two and the list scrolls sideways.
        mLayoutManager = new GridLayoutManager(mContext, mItemCount, GridLayoutManager.HORIZONTAL, false);
        mBinding.rvBookLib.setHasFixedSize(true);
        mBinding.rvBookLib.setLayoutManager(mLayoutManager);
        dataList = new ArrayList<>();
        mAdapter = new PrimaryBookAdapter(dataList);
        mAdapter.setShowBookDetail(true);
        mBinding.rvBookLib.setAdapter(mAdapter);
        mAdapter.setColor(color);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A book takes one of the two spans, while the header and load-more items take
                // both and fill a whole column. For example, the header at position 0 gets 2, and
                // the books at positions 1 and 2 share the next column.
                int i = 0;
                switch (mBinding.rvBookLib.getAdapter().getItemViewType(position)) {
                    case Constants.CATEGORY_BOOK: //书籍
                        i = 1;
                        break;
                    case Constants.TYPE_PLACEHOLDER: //头部
                    case Constants.TYPE_LOAD_MORE: //加载更多
                        i = 2;
                        break;
                }
                return i;
            }
        });

        mBinding.rvBookLib.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //书籍之间横向间距值
                outRect.right = getResources().getDimensionPixelSize(R.dimen.dp_16);
                //书籍之间竖向间距值
                outRect.top = getResources().getDimensionPixelSize(R.dimen.dp_15);
            }
        });

        mBinding.rvBookLib.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //通过LayoutManager找到当前完全显示的第一个和最后一个item的position
                int firstItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                DebugLog.d("isLoadingMore:" + isLoadingMore);
                // Loads only when no load is running and the page index is still within
                // mTotalPage.
                if (isLoadingMore) return;
                if (mCurrentPageIndex > mTotalPage) return;
                // The last fully visible item must be the one at dataList.size(), one past the
                // list, and firstItemPosition > 0 requires the list to have scrolled away from its
                // start.
                if (firstItemPosition > 0 && lastItemPosition == dataList.size()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The holder type is checked so that a request starts only when the item
                        // at that position really is the load-more view.
                        View view = mLayoutManager.findViewByPosition(dataList.size());
                        if(view!=null){
                            RecyclerView.ViewHolder holder=mBinding.rvBookLib.getChildViewHolder(view);
                            if (holder instanceof PrimaryLoadMoreBookHolder) {
                                // Set before the request so later idle events do not start a
                                // second load. It is cleared in showPageView and in onFailed.
                                isLoadingMore = true;
                                ((PrimaryLoadMoreBookHolder) holder).showLoadingMore();
                                requestData();
                            }
                        }

                    }
                }
            }
        });
    }

    @Override
    public void showData() {
        // The home shortcut appears only when the caller passed closeTag or toJrMain as true.
        boolean toJrMain = getIntent().getBooleanExtra("closeTag", false) || getIntent().getBooleanExtra("toJrMain", false);
        DebugLog.d("closeTag:" + toJrMain);
        mBinding.iclWork.toHome.setVisibility(toJrMain ? View.VISIBLE : View.GONE);

        userId = UserManager.newInstance().getUserId();
        // Resetting both fields makes startRequest fetch page 1 and show the full progress bar
        // each time showData runs.
        isFirstRequest = true;
        mCurrentPageIndex = 1;
        startRequest();

    }

    private void startRequest() {
        // Starts only right after paging has been reset; once the first request has gone out, it
        // does nothing.
        if (isFirstRequest && mCurrentPageIndex == 1) {
            requestData();
        }
    }

    //请求数据
    private void requestData() {
        // Load-more requests skip the full progress bar because isFirstRequest is already false;
        // they rely on the load-more item's own indicator.
        if (isFirstRequest) {
            mBinding.pbBookLoading.setVisibility(View.VISIBLE);
        }
        isFirstRequest = false;
        getOriginalBookList();
    }

    /**
     * 获取原创作品
     */
    private void getOriginalBookList() {
        // The page number goes into the query and also into the cache key, together with userId,
        // so each user and page has its own cache entry. For example, user "u1" on page 3 caches
        // under the path followed by "u13".
        GetRequest request = ViseHttp.GET("/api/server/book/getOriginalBookList")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("page", mCurrentPageIndex)
                .addParam("bookSub", false)
                .addParams(HttpUtils.getJrCommonParams())
                .cacheKey("/api/server/book/getOriginalBookList" + userId + mCurrentPageIndex)
                .setLocalCache(true);

        request.request(new JrRequestCallback<TalentWorkBean>() {
            @Override
            public void onSuccess(TalentWorkBean entity) {
                showPageView(entity);
            }

            // Cached data is shown through the same showPageView path as a network result.
            @Override
            protected void onCache(TalentWorkBean entity) {
                showPageView(entity);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Clearing the flag lets a later scroll retry the load; the page index is
                // unchanged, so the same page is requested again.
                isLoadingMore = false;
                showEmptyView();
            }

            @Override
            protected Class<TalentWorkBean> getClassType() {
                return TalentWorkBean.class;
            }
        });
    }

    private void showPageView(TalentWorkBean entity) {
        DebugLog.d(entity.toString());
        mBinding.pbBookLoading.setVisibility(View.GONE);
        // Page 1 replaces the list, whether it is the first load or a retry.
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
         showLoadingSuccess();
        // size marks where this page's books start, and is used for the range notification on
        // later pages.
        int size = dataList.size();

        if (entity.getBooks() != null) {
            dataList.addAll(entity.getBooks());
        }
        // An empty first page leaves the list empty with no header and does not touch mTotalPage,
        // load-more or isLoadingMore.
        if (dataList.isEmpty() && mCurrentPageIndex == 1) {
            //第一页没有数据，不做处理
        } else {
            if (mCurrentPageIndex == 1) {
                // The placeholder Book carries only its UI type; getSpanSize gives it both spans,
                // so the header fills the first column.
                Book book = new Book();
                //头部
                book.setUiType(Constants.TYPE_PLACEHOLDER);
                dataList.add(0, book);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemRangeChanged(size, dataList.size());
            }
            // For example, with a total of 3 pages, loading page 1 moves the index to 2 with
            // load-more on. Loading page 3 leaves the index at 3, equal to mTotalPage, and turns
            // load-more off, which ends paging.
            mTotalPage = entity.getTotalPage();
            if (mCurrentPageIndex == mTotalPage) {
                mAdapter.setNeedLoadMore(false);
            } else {
                // While pages remain, the load-more item is shown only when the device has a
                // network connection.
                boolean isNetworkConnected = TDevice.isNetworkConnected(mContext);
                mAdapter.setNeedLoadMore(isNetworkConnected);
                mCurrentPageIndex = mCurrentPageIndex + 1;
            }
            isLoadingMore = false;
        }
     }

    public void setListener() {
        if (!isClick) {
            isClick = true;
            // Tapping the empty-state image or its text retries at the current page index and
            // hides both views while the request runs.
            mBinding.ivBookLibNoBook.setOnClickListener(v -> {
                mBinding.pbBookLoading.setVisibility(View.VISIBLE);
                requestData();
                mBinding.ivBookLibNoBook.setVisibility(View.GONE);
                mBinding.tvBookLibNoBook.setVisibility(View.GONE);
            });
            mBinding.tvBookLibNoBook.setOnClickListener(v -> {
                mBinding.pbBookLoading.setVisibility(View.VISIBLE);
                requestData();
                mBinding.ivBookLibNoBook.setVisibility(View.GONE);
                mBinding.tvBookLibNoBook.setVisibility(View.GONE);
            });
        }
        //退出
        mBinding.iclWork.llBack.setOnClickListener(v -> finish());
        //首页
        mBinding.iclWork.toHome.setOnClickListener(v -> {
            startActivity(new Intent(mContext, PrimaryHomeActivity.class));
            finish();
        });
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    /**
     * Only refreshProcess events are handled; all other types are ignored.
     */
    public void onEvent(ProgressEvent event) {
        if (event.eventType == ProgressEvent.refreshProcess) {
            DebugLog.d("bookId:" + event.bookId);
            refreshProgress(event.bookId, event.status, event.process);
        }
    }

    /**
     * 刷新进度
     */
    private void refreshProgress(long bookId, int status, int progress) {
        // Only visible positions are scanned, since only those rows have holders to update. The
        // method returns early when nothing is laid out (index -1) or when the visible range
        // reaches dataList.size(), the load-more position, so dataList.get stays within range.
        if (mLayoutManager != null && dataList != null) {
            int firstIndex = mLayoutManager.findFirstVisibleItemPosition();
            int lastIndex = mLayoutManager.findLastVisibleItemPosition();
            if (firstIndex < 0 || lastIndex >= dataList.size()) return;
            for (int i = firstIndex; i <= lastIndex; i++) {
                Book book = dataList.get(i);
                // Every visible row with the matching bookId is updated, not just the first.
                if (book != null && book.getBookId() == bookId) {
                    updateProgress(i, status, progress);
                }
            }
        }
    }

    private void updateProgress(int position, int status, int progress) {
        View view = mLayoutManager.findViewByPosition(position);
        if (view != null) {
            RecyclerView.ViewHolder holder = mBinding.rvBookLib.getChildViewHolder(view);
            if (holder instanceof PrimaryBookHolder) {
                // runOnUiThread runs the update at once when already on the UI thread and posts it
                // otherwise, so the holder's view is touched only on the UI thread.
                runOnUiThread(() -> ((PrimaryBookHolder) holder).showProgress(status, progress));
            }
        }
    }
}
