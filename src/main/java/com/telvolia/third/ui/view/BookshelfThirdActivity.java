/*
 * Shows the books of one class, named by the "classId" extra, in a two-row horizontal grid that
 * loads further pages as the user scrolls toward the end. showData applies the intent extras,
 * builds the grid and calls requestData. requestData calls ApiTelvolia.getBookMoreThird for
 * currentPage, with this activity as the listener. A successful response goes through parseData,
 * which appends ContentEntity rows to dataList, the list the adapter also holds. The scroll
 * listener, parseData and onRequestFailed coordinate through currentPage, mTotalPage and
 * isLoadingMore: the listener moves the page forward, and a failure moves it back.
 */
package com.telvolia.third.ui.view;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.corelib.R;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.third.base.ThirdBaseActivity;
import com.telvolia.third.ui.adapter.PrimaryBookshelfAdapter;
import com.telvolia.third.ui.bean.BaseEntity;
import com.telvolia.third.ui.bean.ContentEntity;
import com.telvolia.third.ui.bean.ThirdBookBean;
import com.telvolia.third.ui.bean.ThirdBookshelfMoreBean;
import com.telvolia.ui.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import telvolia.kids_iread.databinding.ActivityBookshelfThirdBinding;

public class BookshelfThirdActivity extends ThirdBaseActivity implements ApiResponseJsonListener {


    /**
     * Used as the grid's span count; because the orientation is horizontal, it is the number of
     * rows.
     */
    int itemCount = 2;
    private int currentPage = 1;
    /**
     * Set while a next-page request is in flight. It is cleared when a response parses into a bean
     * or the request fails.
     */
    private boolean isLoadingMore = false;
    /**
     * Page total reported by the last parsed response; the scroll listener stops requesting once
     * currentPage is greater than it.
     */
    private int mTotalPage = 1;
    private GridLayoutManager mLayoutManager;
    private ActivityBookshelfThirdBinding mBinding;
    private PrimaryBookshelfAdapter mAdapter;
    private List<BaseEntity> dataList;
    /**
     * Taken from the "classId" extra and sent with every page request.
     */
    private String class_id;
    private String color = "#9d94ff";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityBookshelfThirdBinding.inflate(getLayoutInflater());
        setContentView(mBinding.rootView);
    }

    @Override
    public void showData() {
        Intent intent = getIntent();
        String getColor = intent.getStringExtra("color");
        if (!TextUtils.isEmpty(getColor)) {
            color = getColor;
        }
        // Color.parseColor throws IllegalArgumentException if the "color" extra is not a colour
        // string it accepts.
        int themeColor = Color.parseColor(color);
        mBinding.rootView.setBackgroundColor(themeColor);
        mBinding.iclBookshelf.ivBack.setImageTintList(ColorStateList.valueOf(themeColor));
        boolean toJrMain = intent.getBooleanExtra("toJrMain", false);
        boolean closeTag = intent.getBooleanExtra("closeTag", false);
        boolean showHome = closeTag || toJrMain;
        mBinding.iclBookshelf.toHome.setVisibility(showHome ? View.VISIBLE : View.GONE);
        String title = intent.getStringExtra("title");
        class_id = intent.getStringExtra("classId");
        mBinding.iclBookshelf.tvTitle.setText(title);
        initRecyclerViewData();
        requestData();
    }

    private void initRecyclerViewData() {
        //支持横向滚动
        mLayoutManager = new GridLayoutManager(mContext, itemCount, GridLayoutManager.HORIZONTAL, false);
        mBinding.rlvBookshelf.setHasFixedSize(true);
        mBinding.rlvBookshelf.setLayoutManager(mLayoutManager);
        dataList = new ArrayList<>();
        mAdapter = new PrimaryBookshelfAdapter(dataList);
        mBinding.rlvBookshelf.setAdapter(mAdapter);
        mAdapter.setColor(color);


        // Types 1, 3 and 4 take a whole column and type 2 takes one row, the same split as in the
        // list screen.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter adapter = mBinding.rlvBookshelf.getAdapter();
                int itemType = adapter.getItemViewType(position);
                switch (itemType) {
                    case 1://单列标题
                    case 3:
                    case 4:
                        return mLayoutManager.getSpanCount();
                    case 2://双列数据
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        int topHeight = getResources().getDimensionPixelSize(R.dimen.dp_20);//top高度
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int itemHeight;//item高度
        if (CommonUtils.isYTJ()) {
            // Example in pixels: screenHeight 1200, topHeight 20 and a 143 reserve give (1200 - 20
            // - 286) / 3 = 298, and the decoration's second value becomes 198.
            itemHeight = (screenHeight - topHeight - getResources().getDimensionPixelSize(R.dimen.dp_143) * 2) / 3;
        } else {
            itemHeight = (screenHeight - topHeight - getResources().getDimensionPixelSize(R.dimen.dp_110) * 2) / 3;
        }
        mBinding.rlvBookshelf.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_30), (int) ((double) itemHeight / 1.5)));
        mBinding.rlvBookshelf.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only when the list is scrolled off the start and the
                // last fully visible item is at or past the third from the end. With 20 entries
                // that is position 17 or later.
                int firstCompletelyItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                DebugLog.d("isLoadingMore:" + isLoadingMore);
                //忽略正在加载的请求
                if (isLoadingMore) return;
                //判断是否是最后一页
                if (currentPage > mTotalPage) return;

                // firstCompletelyItem must be above 0, so the list has to be scrolled off its
                // start; a page that fits on screen without scrolling never triggers the next
                // request.
                if (firstCompletelyItem > 0 && lastCompletelyPosition >= dataList.size() - 3) {
                    // If the row third from the end is not laid out, findViewByPosition returns
                    // null and nothing is requested.
                    View itemView = mLayoutManager.findViewByPosition(dataList.size() - 3);
                    if (itemView != null) {
                        // The flag is set and the page moved forward before the call, so both are
                        // in place when the callback runs.
                        isLoadingMore = true;
                        currentPage = currentPage + 1;
                        requestData();
                    }
                }
            }
        });

    }


    @Override
    protected void initView() {
        mBinding.iclBookshelf.toHome.setOnClickListener(this::onClick);
        mBinding.iclBookshelf.llBack.setOnClickListener(this::onClick);
        mBinding.ivBookLibNoBook.setOnClickListener(this::onClick);
        mBinding.tvBookLibNoBook.setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case telvolia.kids_iread.R.id.iv_book_lib_no_book:
            case telvolia.kids_iread.R.id.tv_book_lib_no_book:
                mBinding.pbBookLoading.setVisibility(View.VISIBLE);
                requestData();
                mBinding.ivBookLibNoBook.setVisibility(View.GONE);
                mBinding.tvBookLibNoBook.setVisibility(View.GONE);
                break;
            case telvolia.kids_iread.R.id.ll_back:
                finish();
                break;
            case telvolia.kids_iread.R.id.to_home:
                Intent intent = getIntent();
                if (CommonUtils.isPrimaryVersion()) {
                    intent.setClass(mContext, PrimaryHomeActivity.class);
                } else {
                    intent.setClass(mContext, MainActivity.class);
                }
                intent.putExtra("isFirst", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Shows the progress bar only for the first page; later pages load without it.
     */
    private void requestData() {
        if (currentPage == 1) {
            mBinding.pbBookLoading.setVisibility(View.VISIBLE);
        }
        // The result comes back through success or error on this activity.
        ApiTelvolia.getBookMoreThird(class_id, currentPage, this);
    }

    @Override
    public void success(ApiResponseData data) {
        // Only flag 1 with a non-null retinfo counts as data. Anything else shows the empty view
        // on the first page, or lets the same page be requested again later.
        if (data != null && data.getFlag() == 1 && data.getRetinfo() != null) {
            parseData(data.getRetinfo());
        } else {
            onRequestFailed();
        }
    }

    @Override
    public void error(ApiResponseData data) {
        onRequestFailed();
    }

    /**
     * Example: a scroll moves currentPage from 2 to 3 and sets isLoadingMore; if page 3 fails,
     * currentPage goes back to 2 so the next qualifying scroll asks for page 3 again.
     */
    private void onRequestFailed() {
        mBinding.pbBookLoading.setVisibility(View.GONE);
        if (currentPage == 1) {
            //请求失败
            showEmptyView();
        } else if (isLoadingMore) {
            currentPage = currentPage - 1;
        }
        isLoadingMore = false;
    }

    /**
     * Example: on page 2 with 20 rows already present and 20 books parsed, mLastSize is 20 and
     * dataList grows to 40.
     */
    private void parseData(JSONObject data) {
        if (currentPage == 1) {
            dataList.clear();
        }
        // The bar is hidden even when data is null; in that case isLoadingMore keeps its value.
        mBinding.pbBookLoading.setVisibility(View.GONE);
        if (data != null) {
            int mLastSize = dataList.size();
            ThirdBookshelfMoreBean thirdBookshelfListBean = JsonUtils.parseData(data.toString(), ThirdBookshelfMoreBean.class);
            if (thirdBookshelfListBean != null) {
                DebugLog.d("thirdBookshelfListBean:" + thirdBookshelfListBean);
                // The total is refreshed from every parsed page, so it follows the server if the
                // page count changes.
                mTotalPage = thirdBookshelfListBean.getPages();
                List<ThirdBookBean> list = thirdBookshelfListBean.getList();
                if (list != null && !list.isEmpty()) {
                    for (ThirdBookBean thirdBookBean : list) {
                        ContentEntity child = new ContentEntity(thirdBookBean);
                        dataList.add(child);
                    }

                }
                // Only an empty first page shows the fixed no-books message; an empty later page
                // falls through to the notifies.
                if (dataList.isEmpty() && currentPage == 1) {
                    showEmptyView("暂无相关图书");
                    return;
                }
                // A full refresh runs for every parsed page, before the page-specific notify
                // below.
                mAdapter.notifyDataSetChanged();
                if (currentPage == 1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    //加载范围 从上次加载的最后一项的下一项到数据集最后
                    mAdapter.notifyItemRangeChanged(mLastSize, dataList.size());
                }
                // Load-more is switched off only when the page just shown equals the reported
                // total, for example currentPage 3 with 3 pages.
                if (currentPage == mTotalPage) {
                    mAdapter.setNeedLoadMore(false);
                }
                isLoadingMore = false;
            }
        }
    }

    /**
     * Shows the text passed by the caller, whatever the network state.
     */
    public void showEmptyView(String text) {
        mBinding.ivBookLibNoBook.setVisibility(View.VISIBLE);
        mBinding.tvBookLibNoBook.setVisibility(View.VISIBLE);
        mBinding.tvBookLibNoBook.setText(text);
    }

    @Override
    public void showEmptyView() {
        mBinding.ivBookLibNoBook.setVisibility(View.VISIBLE);
        mBinding.tvBookLibNoBook.setVisibility(View.VISIBLE);
        if (TDevice.isNetworkConnected(mContext)) {
            mBinding.tvBookLibNoBook.setText(telvolia.kids_iread.R.string.shelfmore_nothing);
        } else {
            mBinding.tvBookLibNoBook.setText(telvolia.kids_iread.R.string.network_error_my);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
