/*
 * Shows a paged grid of recommended books for the current user, as either the flag-3 list or the
 * other list chosen by the intent's "flag" extra. init reads the flag and user id before initView
 * builds the grid, and initData then requests page 1. Each response, cached or from the network,
 * goes through showDataView. showDataView turns each titled group into a full-width title item
 * plus book cells padded to whole rows. ProgressEvents from EventBus update the progress shown on
 * visible book cells, and the activity stays registered from init until onDestroy.
 */
package com.telvolia.category.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.base.BaseActivity;
import com.telvolia.bean.RecommendResult;
import com.telvolia.bean.RecommendResultBean;
import com.telvolia.category.adapter.CategoryAdapter;
import com.telvolia.category.entity.BaseCategoryEntity;
import com.telvolia.category.entity.BookCategoryEntity;
import com.telvolia.category.entity.RecommendTitleEntity;
import com.telvolia.category.holder.BookCategoryHolder;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.event.ProgressEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.util.TimeZoneUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 推荐书籍列表（家长精选 / 教师推送）
 */
public class RecommendActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    /**
     * Grid span count: 6 on phones, raised to 12 on tablets in initRecyclerView; book cells span 2
     * or 3 of these, giving 3 or 4 books per row.
     */
    private int mItemCount = 6;
    private SmartRefreshLayout srl_bookshelf;
    /**
     * Page number of the next request; it advances only after a network page that is not the last.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Index in dataList where items from a cached page after page 1 begin, so the fresh network
     * copy of that page can replace them; -1 when no such tail exists.
     */
    private int mCachedPageStart = -1;
    private CategoryAdapter mAdapter;
    private List<BaseCategoryEntity> dataList;
    /**
     * Intent flag: 3 selects the first title and role 1 in the request, any other value the second
     * title and role 3.
     */
    private int flag;
    private String targetUserId;


    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_more);
        // Registered here and unregistered in onDestroy so onEvent receives ProgressEvents only
        // while the activity exists.
        EventBus.getDefault().register(this);
        flag = getIntent().getExtras().getInt("flag");
        targetUserId = UserManager.newInstance().getUserId();
        initWindows(getResources().getColor(R.color.blue_727CCA));
    }

    @Override
    protected void initView() {
        TextView tv_title = findViewById(R.id.tv_title);

        if (flag == 3) {
            tv_title.setText("家长精选");
        } else {
            tv_title.setText("教师推送");
        }
        srl_bookshelf = findViewById(R.id.srl_bookshelf);
        mRecyclerView = findViewById(R.id.rv_bookshelf);
        initRecyclerView();

    }

    private void initRecyclerView() {

        if (!isPhone) {
            mItemCount = 12;
        }
        mLayoutManager = new GridLayoutManager(context, mItemCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Span lookup reads dataList lazily during layout, so assigning the list a few lines later
        // is fine as long as no layout runs before it.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < dataList.size()) {
                    int type = dataList.get(position).getType();

                    switch (type) {
                        // Title rows take the whole width, e.g. 6 of 6 spans on a phone.
                        case 15://分全行显示
                            return mItemCount;

                        case 4://书籍项，手机3列、平板4列
                            return isPhone ? 2 : 3;

                        default:
                            return -1;
                    }
                }
                return -1;
            }
        });

        dataList = new ArrayList<>();

        mAdapter = new CategoryAdapter(dataList, this);
        mRecyclerView.setAdapter(mAdapter);

        //计算子项 左右间距，子项总宽度
        int totalChildItemWidth;//子项总宽度
        int childItemHorizontalDivider;//子项之间的水平间距

        // Gap is the leftover width split evenly around the items, e.g. a 1080 px phone with three
        // 300 px items gives (1080 - 900) / 4 = 45 px, used as spacing between cells and as edge
        // margin.
        if (isPhone) {
            int normalItemWidth = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_102);
            if (ScreenUtils.isWideScreen(context)) {
                normalItemWidth = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_105);
            }

            totalChildItemWidth = normalItemWidth * 3;
            childItemHorizontalDivider = (ScreenUtils.getScreenWidth(context) - totalChildItemWidth) / 4;
        } else {
            int normalItemWidth = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_78);

            totalChildItemWidth = normalItemWidth * 4;
            // Four items per tablet row leave five gaps: two edges and three between cells.
            childItemHorizontalDivider = (ScreenUtils.getScreenWidth(context) - totalChildItemWidth) / 5;
        }

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(childItemHorizontalDivider, childItemHorizontalDivider));
        //设置子项左右边距
        mAdapter.setEdgeMargin(childItemHorizontalDivider);

        // Load-more re-runs requestData with mCurrentPageIndex, which showDataView has already
        // advanced past the last loaded page.
        srl_bookshelf.setOnLoadMoreListener(refreshLayout -> requestData());

    }

    @Override
    protected void initData() {

        requestData();
    }


    @Override
    protected void setListener() {
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());

    }


    private void requestData() {
        // The cache key includes user id and page number so each user's pages are cached
        // separately; with local cache on, the callback may get onCache and then onSuccess for the
        // same page.
        ViseHttp.POST(ApiConstans.getRecommendBooks())
                .addParams(HttpUtils.getJrCommonParams())
                .addParam("pageIndex", mCurrentPageIndex)
                .addParam("targetUserId", targetUserId)
                .addParam("bookSub", false)
                .addParam("timeArea", TimeZoneUtil.getCurrentTimeZone())
                .addParam("role", flag == 3 ? 1 : 3)
                .setLocalCache(true)
                .cacheKey(ApiConstans.getRecommendBooks() + "_userId" + targetUserId + "_page_" + mCurrentPageIndex)
                .request(new JrRequestCallback<RecommendResultBean>() {

                    @Override
                    public void onSuccess(RecommendResultBean resultBean) {
                        DebugLog.d(resultBean.toString());

                        showDataView(resultBean, false);
                    }

                    @Override
                    protected void onCache(RecommendResultBean resultBean) {
                        showDataView(resultBean, true);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        DebugLog.d("errCode:" + errCode + ",errMsg:" + errMsg);
                        // Page 1 has no pending load-more to close; later pages close it as
                        // failed.
                        if (mCurrentPageIndex != 1) {
                            srl_bookshelf.finishLoadMore(false);
                        }
                        showLoadingFailed();
                    }

                    @Override
                    protected Class<RecommendResultBean> getClassType() {
                        return RecommendResultBean.class;
                    }

                });
    }

    private void showDataView(RecommendResultBean resultBean, boolean isCache) {

        // An empty or null response adds nothing and leaves the page index unchanged; only a
        // network result closes the load-more spinner, since a cached result may still be followed
        // by one.
        if (resultBean == null ||
                resultBean.getData() == null ||
                resultBean.getData().isEmpty()) {
            if (!isCache && mCurrentPageIndex != 1) {
                srl_bookshelf.finishLoadMore();
            }
            return;
        }

        // Page 1 always rebuilds the whole list; for later pages a cached tail left by this same
        // page is cut off first so its items are not shown twice.
        if (mCurrentPageIndex == 1) {
            dataList.clear();
            mCachedPageStart = -1;
        } else if (mCachedPageStart >= 0) {
            dataList.subList(mCachedPageStart, dataList.size()).clear();
            mCachedPageStart = -1;
        }
        // Remember where this cached page starts so the later network result for the same page
        // index can replace it.
        if (isCache && mCurrentPageIndex != 1) {
            mCachedPageStart = dataList.size();
        }

        for (RecommendResult recommendResult : resultBean.getData()) {
            List<Book> books = recommendResult.getList();
            // Groups without books get neither a title nor cells.
            if (books == null || books.isEmpty()) {
                continue;
            }
            RecommendTitleEntity titleEntity = new RecommendTitleEntity();
            titleEntity.setDataString(recommendResult.getTitle());
            titleEntity.setTitle(recommendResult.getSubTitle());
            titleEntity.setFlag(flag);
            dataList.add(titleEntity);

            /*
             * 按每行书籍数把书籍项补齐为整行，不足的位置用空项占位
             */
            int realBookItemCount;
            // Books per row equals span count divided by a book cell's span: 6 / 2 = 3 on phones,
            // 12 / 3 = 4 on tablets.
            if (isPhone) {
                realBookItemCount = mItemCount / 2;
            } else {
                realBookItemCount = mItemCount / 3;
            }

            int bookCount = books.size();
            int row = bookCount / realBookItemCount;//整数行
            int remainder = bookCount % realBookItemCount;//余数，从下一行开始计算
            DebugLog.d("realBookItemCount:" + realBookItemCount + ",row:" + row + ",remainder:" + remainder);

            // A partial last row counts as a full row, e.g. 7 books with 3 per row gives row 2,
            // remainder 1, so row becomes 3 and 9 cells are added, the last 2 with no book.
            if (remainder > 0) {
                row++;
            }
            for (int i = 0; i < row * realBookItemCount; i++) {
                BookCategoryEntity categoryEntity = new BookCategoryEntity();
                if (i < bookCount) {
                    Book book = books.get(i);
                    categoryEntity.setBook(book);
                }

                dataList.add(categoryEntity);
            }
        }

        showLoadingSuccess();
        mAdapter.notifyDataSetChanged();

        // On the last page load-more is disabled; otherwise the index advances only for network
        // results, so a cached page is requested again rather than skipped.
        if (mCurrentPageIndex == resultBean.getTotalPage()) {
            srl_bookshelf.setNoMoreData(true);
        } else {
            if (mCurrentPageIndex != 1) {
                srl_bookshelf.finishLoadMore();
            }
            if (!isCache) {
                mCurrentPageIndex++;
            }
        }

    }


    /*******************************************************************************************************/
    /*****************************************************进度相关**************************************************/
    /*******************************************************************************************************/

    @SuppressWarnings("unused")
    public void onEvent(ProgressEvent progressEvent) {
        // Only refresh-progress events are acted on; other event types are ignored.
        if (progressEvent.eventType == ProgressEvent.refreshProcess) {
            refreshProgress(progressEvent.bookId, progressEvent.status, progressEvent.process);
        }
    }


    private void refreshProgress(long bookId,int status,int process) {
        if (mLayoutManager == null || dataList == null) {
            return;
        }

        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        DebugLog.d("refreshProgress firstVisibleItemPosition:" + firstVisibleItemPosition + " ,lastVisibleItemPosition:" + lastVisibleItemPosition);
        // Skips the update when nothing is laid out or the visible range runs past the list, e.g.
        // during a rebuild after notifyDataSetChanged.
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition >= dataList.size()) {
            return;
        }
        // Only on-screen cells are scanned; off-screen cells get no update here. Every visible
        // cell holding the same book id is updated, not just the first.
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            BaseCategoryEntity categoryEntity = dataList.get(i);
            if (!(categoryEntity instanceof BookCategoryEntity)) {
                continue;
            }

            BookCategoryEntity entity = (BookCategoryEntity) categoryEntity;
            Book book = entity.getBook();

            if (book != null && book.getBookId() == bookId) {
               updateProgress(i,status, process);
            }
        }
    }

    private void updateProgress(int pos,int status, int process) {
        View view = mLayoutManager.findViewByPosition(pos);
        if (view == null) {
            return;
        }

        RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
        if (viewHolder instanceof BookCategoryHolder) {
            // runOnUiThread makes showProgress touch the holder's views on the main thread,
            // whatever thread delivered the event.
            runOnUiThread(() -> {
                ((BookCategoryHolder) viewHolder).showProgress(status,process);
            });

        }
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    @Override
    protected void showLoadingFailed() {
        DebugLog.d("");
        // The base failure screen appears only when page 1 fails with nothing on screen;
        // later-page failures keep the loaded list visible.
        if (mCurrentPageIndex == 1 && (dataList == null || dataList.isEmpty())) {
            super.showLoadingFailed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
