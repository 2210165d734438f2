/*
 * Shows bookshelf classes as a horizontally scrolling two-row grid: each class becomes a
 * full-column title, up to seven book cells and, when the class has seven or more books, a "more"
 * cell. showData reads the theme colour, title and class ids from the launching intent, builds the
 * grid, then calls requestData. requestData fetches the classes from the partner list endpoint and
 * passes the result to showDataView, which flattens it into dataList. dataList is the same list
 * object the adapter holds, so each change is followed by a notify call. A failed first request,
 * or a first page whose classes produce no rows, shows the tap-to-retry empty view.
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

import com.telvolia.corelib.R;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.primary.home.PrimaryHomeActivity;
import com.telvolia.third.CkcBookManager;
import com.telvolia.third.base.ThirdBaseActivity;
import com.telvolia.third.ui.adapter.PrimaryBookshelfThirdAdapter;
import com.telvolia.third.ui.bean.BaseEntity;
import com.telvolia.third.ui.bean.ContentEntity;
import com.telvolia.third.ui.bean.ThirdBookBean;
import com.telvolia.third.ui.bean.ThirdBookshelfBean;
import com.telvolia.third.ui.bean.ThirdBookshelfListBean;
import com.telvolia.third.ui.bean.TitleEntity;
import com.telvolia.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.databinding.ActivityBookshelfThirdBinding;

public class BookshelfListThirdActivity extends ThirdBaseActivity {

    /**
     * Sent as the "page" parameter; while it is 1, a response clears dataList first and the
     * progress bar is shown before the request.
     */
    private int currentPage = 1;
    private ActivityBookshelfThirdBinding mBinding;
    private PrimaryBookshelfThirdAdapter mAdapter;
    /**
     * Holds TitleEntity and ContentEntity rows; it is cleared and refilled in place, never
     * reassigned after initRecyclerViewData, because the adapter keeps a reference to this list.
     */
    private List<BaseEntity> dataList;
    private GridLayoutManager mLayoutManager;
    /**
     * Taken as-is from the "classIds" extra and sent unchanged as a request parameter; it is null
     * if the extra is absent.
     */
    private String classIds;
    /**
     * Default theme colour, replaced by a non-empty "color" extra; the value must be a string
     * Color.parseColor accepts, or showData throws IllegalArgumentException.
     */
    private String color = "#9d94ff";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every other method reads its views through this binding, and its root becomes the
        // content view.
        mBinding = ActivityBookshelfThirdBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    /**
     * Applies the intent extras to the header and starts the first request; the home button is
     * visible when either closeTag or toJrMain is true.
     */
    @Override
    public void showData() {
        Intent intent = getIntent();
        String getColor = intent.getStringExtra("color");
        if (!TextUtils.isEmpty(getColor)) {
            color = getColor;
        }
        // The colour is parsed once and used both for the page background and the back icon tint,
        // so both show the same colour.
        int themeColor = Color.parseColor(color);
        mBinding.rootView.setBackgroundColor(themeColor);
        mBinding.iclBookshelf.ivBack.setImageTintList(ColorStateList.valueOf(themeColor));
        String title = intent.getStringExtra("title");
        classIds = intent.getStringExtra("classIds");
        boolean toJrMain = intent.getBooleanExtra("toJrMain", false);
        boolean closeTag = intent.getBooleanExtra("closeTag", false);
        boolean showHome = closeTag || toJrMain;
        mBinding.iclBookshelf.tvTitle.setText(title);
        mBinding.iclBookshelf.toHome.setVisibility(showHome ? View.VISIBLE : View.GONE);
        // The grid and the adapter must exist before requestData, because the response writes into
        // dataList and notifies mAdapter.
        initRecyclerViewData();
        requestData();
    }

    /**
     * Builds a two-span horizontal grid, so spans are rows, and sizes the spacing between items
     * from the screen height.
     */
    private void initRecyclerViewData() {
        //支持横向滚动
        mLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false);

        // View types 1, 3 and 4 take both spans, which is a whole column in this horizontal grid,
        // while book cells (type 2) take one span, so books stack two per column after each title.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is read from the RecyclerView at call time, so this lookup depends
                // on setAdapter having run before layout.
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
        // Fixed size lets adapter changes skip re-measuring the RecyclerView itself.
        mBinding.rlvBookshelf.setHasFixedSize(true);
        mBinding.rlvBookshelf.setLayoutManager(mLayoutManager);
        dataList = new ArrayList<>();
        mAdapter = new PrimaryBookshelfThirdAdapter(dataList);
        mAdapter.setColor(color);
        mBinding.rlvBookshelf.setAdapter(mAdapter);
        int topHeight = getResources().getDimensionPixelSize(R.dimen.dp_20);//top高度
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        int itemHeight;//item高度
        // On YTJ devices the larger dp_143 value is reserved instead of dp_110; either one is
        // subtracted twice before the remaining height is split into thirds.
        if (CommonUtils.isYTJ()) {
            itemHeight = (screenHeight - topHeight - getResources().getDimensionPixelSize(R.dimen.dp_143) * 2) / 3;
        } else {
            itemHeight = (screenHeight - topHeight - getResources().getDimensionPixelSize(R.dimen.dp_110) * 2) / 3;
        }
        // Worked example in pixels: screenHeight 1200, topHeight 20 and a 110 reserve give
        // itemHeight = (1200 - 20 - 220) / 3 = 320, and the decoration's second value is 320 / 1.5
        // = 213 after truncation; the first value is dp_30.
        mBinding.rlvBookshelf.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_30), (int) ((double) itemHeight / 1.5)));


    }


    @Override
    protected void initView() {
        // All four views share one handler that switches on the view id.
        mBinding.iclBookshelf.toHome.setOnClickListener(this::onClick);
        mBinding.iclBookshelf.llBack.setOnClickListener(this::onClick);
        mBinding.ivBookLibNoBook.setOnClickListener(this::onClick);
        mBinding.tvBookLibNoBook.setOnClickListener(this::onClick);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case telvolia.kids_iread.R.id.iv_book_lib_no_book:
            case telvolia.kids_iread.R.id.tv_book_lib_no_book:
                // Retry from the empty view: the progress bar is shown here as well, then the
                // empty image and text are hidden once the request has been issued.
                mBinding.pbBookLoading.setVisibility(View.VISIBLE);
                requestData();
                mBinding.ivBookLibNoBook.setVisibility(View.GONE);
                mBinding.tvBookLibNoBook.setVisibility(View.GONE);
                break;
            case telvolia.kids_iread.R.id.ll_back:
                finish();
                break;
            case telvolia.kids_iread.R.id.to_home:
                // The launching intent is reused, so its extras travel to the home activity
                // together with isFirst; setFlags replaces any flags it carried with CLEAR_TOP
                // alone.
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
     * Requests the classes with the partner channel id, classIds, currentPage and the common
     * parameters; the outcome arrives in the callback below.
     */
    private void requestData() {
        if (currentPage == 1)  {
            mBinding.pbBookLoading.setVisibility(View.VISIBLE);
        }
        ViseHttp.GET("/api/partner/gclass/list")
                .addParam("partner", CkcBookManager.getInstance().getChannelId())
                .addParam("classIds", classIds)
                .addParam("page", currentPage)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<ThirdBookshelfListBean>() {
                    @Override
                    public void onSuccess(ThirdBookshelfListBean thirdBookshelfListBean) {
                        // The progress bar is hidden before parsing, so it is gone even when the
                        // response produces no rows.
                        mBinding.pbBookLoading.setVisibility(View.GONE);
                        showDataView(thirdBookshelfListBean);
                    }

                    @Override
                    protected Class<ThirdBookshelfListBean> getClassType() {
                        return ThirdBookshelfListBean.class;
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // After a failure on a later page only the progress bar changes and the
                        // current rows stay on screen.
                        mBinding.pbBookLoading.setVisibility(View.GONE);
                        //请求失败
                        if (currentPage == 1) {
                            showEmptyView();
                        }
                    }
                });
    }


    /**
     * Example: a class with 3 books adds a title and 3 cells, 4 rows in all; a class with 10 books
     * adds a title, 7 cells and a more cell, 9 rows. A class whose books list is null adds
     * nothing, not even its title.
     */
    private void showDataView(ThirdBookshelfListBean thirdBookshelfListBean) {
        if (currentPage == 1) {
            dataList.clear();
        }
        // Records where this response's rows begin, so the partial notify on later pages can start
        // there.
        int mLastSize = dataList.size();
        if (thirdBookshelfListBean != null) {
            DebugLog.d("thirdBookshelfListBean:" + thirdBookshelfListBean);
            List<ThirdBookshelfBean> list = thirdBookshelfListBean.getList();
            if (list != null && !list.isEmpty()) {
                for (ThirdBookshelfBean thirdBookshelfBean : list) {
                    List<ThirdBookBean> books = thirdBookshelfBean.getBooks();
                    if (books != null) {
                        int itemCount = books.size();
                        //处理标题
                        TitleEntity titleEntity = new TitleEntity(thirdBookshelfBean.getClassId(), thirdBookshelfBean.getTitle_zh());
                        dataList.add(titleEntity);
                        //处理每一行
                        int end = Math.min(itemCount, 7);//这里最多取七个数据
                        for (int i = 0; i < end; i++) {
                            ThirdBookBean book = books.get(i);
                            ContentEntity child = new ContentEntity(book);
                            dataList.add(child);
                        }
                        if (itemCount >= 7) {
                            //第8个Item添加更多
                            ContentEntity moreItem = new ContentEntity();
                            moreItem.setShowMore(true);
                            moreItem.setClass_id(thirdBookshelfBean.getClassId());
                            moreItem.setTitle_zh(thirdBookshelfBean.getTitle_zh());
                            dataList.add(moreItem);
                        }
                    }

                }
                // If the response list is null or empty, none of these notifies run and dataList
                // keeps whatever it already holds.
                if (currentPage == 1) {
                    if (dataList.isEmpty()) {
                        showEmptyView();
                        return;
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    //加载范围 从上次加载的最后一项的下一项到数据集最后
                    mAdapter.notifyItemRangeChanged(mLastSize, dataList.size());
                }
                // On page 1 the adapter's load-more flag is switched off; on any other page it
                // follows network state and currentPage moves forward by one.
                if (currentPage == 1) {
                    mAdapter.setNeedLoadMore(false);
                } else {
                    mAdapter.setNeedLoadMore(TDevice.isNetworkConnected(mContext));
                    currentPage++;
                }
            }
        }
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
        // mAdapter is only created in initRecyclerViewData, so it is still null if showData never
        // ran.
        if (mAdapter != null)  {
            mAdapter.release();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
