/*
 * Shows a paged grid of book shelves for one class group id. The view is built in onCreateView,
 * and the first page is fetched only when the fragment is visible, its view exists and no request
 * has run yet; later pages come from the refresh layout's load-more pull. Each fetched shelf is
 * flattened into dataList as one header row plus itemCount book slots, which the adapter draws and
 * the span lookup sizes. Download progress events are matched by book id against the visible rows
 * and drawn on their holders. currentPage and isFirstRequest together decide whether a result
 * replaces or appends, and how a failure is shown.
 */
package com.telvolia.library.booklibrary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.category.entity.BookshelfBean;
import com.telvolia.category.entity.BookshelfResultBean;
import com.telvolia.category.ui.BookMoreActivity;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.event.ProgressEvent;
import com.telvolia.library.booklibrary.adapter.BookshelfLibAdapter;
import com.telvolia.library.booklibrary.bean.LibBookBean;
import com.telvolia.library.booklibrary.holder.LibShelfGridViewHolder;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.util.BookUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import telvolia.kids_iread.R;

public class BookLibMenuFragment extends LibraryBaseFragment {

    private String cgId;
    private String color;

    private SmartRefreshLayout srl_bookshelf;
    private RecyclerView mRecyclerView;
    private ImageView iv_no_book;
    private TextView tv_no_book;
    private ProgressBar pb_book_loading;
    private BookshelfLibAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * Set once the retry click listeners are attached, so initData attaches them only on its first
     * call for this fragment instance.
     */
    private boolean isClick = false;
    /**
     * Number of grid columns, 3 on phones and 4 otherwise; it is also the number of book slots
     * built for every shelf.
     */
    private int itemCount;
    private boolean isViewCreated;
    /**
     * Page sent with the next request; it starts at 1 and advances only after a page that is not
     * the last one is shown.
     */
    private int currentPage = 1;
    /**
     * True until a request starts; resetFirstRequestStatus sets it back to true only when a page-1
     * request fails, which lets startRequest fetch again.
     */
    private boolean isFirstRequest = true;
    /**
     * Flattened rows, header rows with labType 1 and book slots with labType 2; positions are read
     * as adapter positions by the click handler and the progress lookup.
     */
    private List<LibBookBean> dataList = new ArrayList<>();

    /**
     * Must be set before a request runs: requestData sends nothing while this id is empty.
     */
    public void setCgId(String cgId) {
        this.cgId = cgId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_book_lib_menu, null);

        srl_bookshelf = root.findViewById(R.id.srl_bookshelf);
        mRecyclerView = root.findViewById(R.id.rv_bookshelf);
        iv_no_book = root.findViewById(R.id.iv_book_lib_no_book);
        tv_no_book = root.findViewById(R.id.tv_book_lib_no_book);
        pb_book_loading = root.findViewById(R.id.pb_book_loading);
        isViewCreated = true;

        // Bottom padding equal to the navigation bar height lets the last row scroll clear of that
        // bar.
        mRecyclerView.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(context));

        initData();
        // Fetches only if the fragment is already visible; otherwise a later loadData call runs
        // startRequest.
        startRequest();
        return root;
    }

    @Override
    public void initData() {
        initRecyclerViewData();
        if (!isClick) {
            isClick = true;
            // Tapping either empty-state view hides both, shows the spinner and requests
            // currentPage again.
            iv_no_book.setOnClickListener(v -> {
                if (pb_book_loading != null) {
                    pb_book_loading.setVisibility(View.VISIBLE);
                }
                iv_no_book.setVisibility(View.GONE);
                tv_no_book.setVisibility(View.GONE);
                requestData();
            });
            tv_no_book.setOnClickListener(v -> {
                if (pb_book_loading != null) {
                    pb_book_loading.setVisibility(View.VISIBLE);
                }
                iv_no_book.setVisibility(View.GONE);
                tv_no_book.setVisibility(View.GONE);
                requestData();
            });
        }
    }

    public void onEvent(ProgressEvent event) {
        // Only eventType refreshProcess updates download progress here.
        if (event.eventType == ProgressEvent.refreshProcess) {
            refreshProgress(event.bookId, event.status, event.process);
        }
    }

    @Override
    public void loadData() {
        startRequest();
    }

    private void initRecyclerViewData() {
        if (TDevice.isPhone(context)) {
            itemCount = 3;
        } else {
            itemCount = 4;
        }
        mLayoutManager = new GridLayoutManager(context, itemCount, RecyclerView.VERTICAL, false);
        // Load-more requests currentPage, which showListDataView has already advanced past the
        // page last shown.
        srl_bookshelf.setOnLoadMoreListener(refreshLayout -> requestData());

        // Shelf headers span the whole row, book items take one cell
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = Objects.requireNonNull(mRecyclerView.getAdapter()).getItemViewType(position);
                switch (itemViewType) {
                    case 1:
                        return mLayoutManager.getSpanCount();
                    case 2:
                        return 1;
                }
                return -1;
            }
        });

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new BookshelfLibAdapter(context);
        mAdapter.setNeedLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setCategoryType(mCategoryType);
        mAdapter.setDataList(dataList);

        // The position indexes dataList directly. A header opens the shelf's More screen, and a
        // slot with no book does nothing.
        mAdapter.setOnItemClickListener((view, position) -> {
            LibBookBean libBookBean = dataList.get(position);
            if (1 == libBookBean.labType) {
                BaiduMtjUtils.onEvent(context, "LB_more", "点击书架的More按钮");
                toMore(libBookBean);
            } else if (2 == libBookBean.labType) {
                Book bk = libBookBean.bk;
                if (bk != null) {
                    // The fragment's color is passed along when the book is opened or downloaded.
                    BookUtils.toOpenBookOrDownload(context, bk, color, true);
                }
            }
        });
    }

    /**
     * Only an attached view whose holder is a LibShelfGridViewHolder is updated; the update runs
     * through the activity's runOnUiThread and is skipped when the fragment has no activity.
     */
    private void updateProgress(int position, int status, int process) {
        View view = mLayoutManager.findViewByPosition(position);
        if (view != null) {
            RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(view);
            if (childViewHolder instanceof LibShelfGridViewHolder) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> ((LibShelfGridViewHolder) childViewHolder).showProcess(status, process));
                }
            }
        }
    }

    /**
     * Scans only visible positions and returns when nothing is visible (first position -1) or the
     * visible range runs past dataList. Example: rows 4 to 11 are visible and row 6 holds the
     * book, so updateProgress(6, status, process) runs; every visible slot holding the same book
     * is updated.
     */
    private void refreshProgress(long bookId, int status, int process) {
        if (mLayoutManager != null && dataList != null) {
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            if (firstVisibleItemPosition < 0 || lastVisibleItemPosition >= dataList.size()) {
                return;
            }
            for (int position = firstVisibleItemPosition; position <= lastVisibleItemPosition; position++) {
                Book bk = dataList.get(position).bk;
                if (bk != null && bk.getBookId() == bookId) {
                    updateProgress(position, status, process);
                }
            }
        }
    }

    /**
     * The More screen gets the shelf's Chinese title, its classId and this fragment's color;
     * FLAG_ACTIVITY_NEW_TASK is added because it is started from context.
     */
    private void toMore(LibBookBean libBookBean) {
        Intent intent = new Intent(context, BookMoreActivity.class);
        intent.putExtra("title", libBookBean.itemZhName);
        intent.putExtra("classId", libBookBean.classId);
        intent.putExtra("color", color);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void startRequest() {
        // Requiring currentPage == 1 limits this path to the initial load; later pages go through
        // load-more.
        if (isVisible && isFirstRequest && isViewCreated && currentPage == 1) {
            requestData();
        }
    }

    private void requestData() {
        // The spinner is shown only for the first request; load-more pages use the refresh
        // layout's footer.
        if (isFirstRequest) {
            pb_book_loading.setVisibility(View.VISIBLE);
        }
        isFirstRequest = false;
        // Offline with nothing listed, the empty view is shown, but the request below is still
        // sent.
        if (!TDevice.isNetworkConnected(context) && currentPage == 1 && (dataList == null || dataList.isEmpty())) {
            showEmptyView();
        }
        if (!TextUtils.isEmpty(cgId)) {
            getCgIdBooks();
        }
    }

    /**
     * 重置第一次请求状态
     */
    private void resetFirstRequestStatus() {
        // Example: a failure on page 1 sets true so the first load can run again, while a failure
        // on page 3 sets false.
        isFirstRequest = currentPage == 1;
        if (pb_book_loading != null) {
            pb_book_loading.setVisibility(View.GONE);
        }
    }

    /**
     * A failed first page offers the retry view; a failed later page ends the load-more footer so
     * it can be pulled again.
     */
    private void showFailedPage() {
        if (currentPage == 1) {
            showEmptyView();
        } else {
            srl_bookshelf.finishLoadMore(false);
        }
    }

    /**
     * 显示提示界面
     */
    @Override
    protected void showEmptyView() {
        // After a 300 ms delay the spinner is swapped for the empty view, and the message is
        // chosen by connectivity at that moment.
        pb_book_loading.postDelayed(() -> {
            pb_book_loading.setVisibility(View.GONE);
            iv_no_book.setVisibility(View.VISIBLE);
            tv_no_book.setVisibility(View.VISIBLE);
            if (TDevice.isNetworkConnected(context)) {
                tv_no_book.setText(R.string.shelfmore_nothing);
            } else {
                tv_no_book.setText(R.string.network_error_my);
            }
        }, 300);
    }

    private void getCgIdBooks() {
        // Requests the page that currentPage holds when this call is made.
        ApiTelvolia.getClassGroupDetail(cgId, currentPage, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                // Only flag 1 is parsed; any other response is handled as a failed request.
                if (data != null && data.getFlag() == 1) {
                    BookshelfResultBean bookshelfResultBean = JsonUtils.parseData(data.getRetinfo().toString(),
                            BookshelfResultBean.class);
                    showListDataView(bookshelfResultBean);
                } else {
                    error(data);
                }
            }

            @Override
            public void error(ApiResponseData data) {
                resetFirstRequestStatus();
                showFailedPage();
            }
        });
    }

    private void showListDataView(BookshelfResultBean bookshelfResultBean) {
        // An empty or unparsable page leaves the list and the page counter unchanged and is shown
        // as a failed request: the retry view on the first page, an ended load-more footer later.
        if (bookshelfResultBean == null || bookshelfResultBean.getData() == null || bookshelfResultBean.getData().isEmpty()) {
            resetFirstRequestStatus();
            showFailedPage();
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // Page 1 replaces the list, and later pages append to it.
        if (currentPage == 1) {
            dataList.clear();
        }
        // Each shelf becomes a header row followed by one full row of book slots
        for (BookshelfBean shelfBean : bookshelfResultBean.getData()) {
            List<Book> books = shelfBean.getBooks();
            if (books == null || books.isEmpty()) {
                continue;
            }
            LibBookBean headerBean = new LibBookBean();
            headerBean.labType = 1;
            headerBean.itemZhName = shelfBean.getTitleZh();
            headerBean.itemEnName = shelfBean.getTitleEn();
            headerBean.classId = shelfBean.getClassId();
            // A shelf that fits in one row gets no More link: with itemCount 3 and 3 books
            // showMore is false; with 5 books it keeps LibBookBean's default.
            if (itemCount >= books.size()) {
                headerBean.showMore = false;
            }
            dataList.add(headerBean);
            // Exactly itemCount slots are added per shelf. Example: itemCount 4 with 2 books gives
            // 2 filled and 2 empty slots (bk null); with 6 books only the first 4 appear.
            for (int i = 0; i < itemCount; i++) {
                LibBookBean libBookBean = new LibBookBean();
                libBookBean.labType = 2;
                if (i < books.size()) {
                    libBookBean.bk = books.get(i);
                }
                dataList.add(libBookBean);
            }
        }
        if (pb_book_loading != null) {
            pb_book_loading.setVisibility(View.GONE);
        }
        // When every shelf on page 1 was empty, nothing was added, so the empty view is shown.
        if (currentPage == 1 && dataList.isEmpty()) {
            showEmptyView();
        } else {
            mAdapter.notifyDataSetChanged();
            // On the last page the footer is set to no more data and currentPage stays. Otherwise
            // the pending load-more footer is closed (page 1 has none) and the page advances.
            // Example: totalPage 3 and page 2 becomes page 3; page 3 stops paging.
            if (currentPage == bookshelfResultBean.getTotalPage()) {
                srl_bookshelf.setNoMoreData(true);
            } else {
                if (currentPage != 1) {
                    srl_bookshelf.finishLoadMore();
                }
                currentPage++;
            }
        }
    }

    /**
     * The color is passed both when a book is opened and when the More screen is started.
     */
    public void setColor(String color) {
        this.color = color;
    }
}
