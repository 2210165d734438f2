/*
 * Shows a vertical, paged list of albums for the module named in the intent, and tints the header
 * and status bar with an optional color extra. init sets the layout and the phone window color.
 * initView binds the views and builds the RecyclerView around dataList. initData reads moduleId
 * and the title, then asks for the first page. Every fetch, whether first load, retry or
 * load-more, asks for page mCurrentPageIndex. showPageData replaces the list on page 1, appends on
 * later pages, and moves the index forward until it reaches the server's page count.
 */
package com.telvolia.category.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.category.adapter.AlbumListAdapter;
import com.telvolia.category.entity.AlbumBean;
import com.telvolia.category.entity.AlbumListResultBean;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

public class AlbumListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private TextView tv_title;

    private List<AlbumBean> dataList;
    private AlbumListAdapter mAdapter;

    private SmartRefreshLayout srl_album_list;
    /**
     * A 1-based index of the next page to fetch. It only moves forward after a page has been
     * shown, so a failed fetch asks for the same page again.
     */
    private int mCurrentPageIndex = 1;

    private String moduleId;
    /**
     * Stays null unless the intent supplies a non-empty string. It is passed straight to
     * Color.parseColor, so it must be a format that parser accepts, such as "#727CCA".
     */
    private String color;

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_album_list);

        String colorStr = getIntent().getStringExtra("color");
        if (!TextUtils.isEmpty(colorStr)) {
            color = colorStr;
        }
        // Only phones get initWindows here; initView still colors the header on every device.
        if (isPhone) {
            if (TextUtils.isEmpty(color)) {
                initWindows(getResources().getColor(R.color.blue_727CCA));
            } else {
                initWindows(Color.parseColor(color));
            }
        }

    }

    @Override
    public void initView() {
        srl_album_list = findViewById(R.id.srl_album_list);
        mRecyclerView = findViewById(R.id.rv_album_list);
        tv_title = findViewById(R.id.tv_title);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_top);

        if (!TextUtils.isEmpty(color)) {
            relativeLayout.setBackgroundColor(Color.parseColor(color));
            StatusBarUtil.setStatusBarColor(getWindow(), Color.parseColor(color));
        } else {
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.blue_727CCA));
            StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.blue_727CCA));
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // This list is handed to the adapter. showPageData then changes it in place and calls
        // notifyDataSetChanged, so the field must not be reassigned.
        dataList = new ArrayList();
        mAdapter = new AlbumListAdapter(dataList, color);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The Rect offsets are in pixels, so each item gets a 20 px gap below it, whatever
                // the screen density.
                outRect.bottom = 20;
            }
        });
    }

    @Override
    public void initData() {
        // Must be read before requestData, which sends moduleId with the request.
        moduleId = getIntent().getStringExtra("moduleId");
        tv_title.setText(getIntent().getStringExtra("title"));

        requestData();
    }

    @Override
    protected void retry() {
        super.retry();
        requestData();
    }

    private void requestData() {

        // Both callbacks call finishLoadMore first, so the load-more indicator stops whether the
        // request succeeds, returns null or fails.
        ApiTelvolia.getAlbumList(moduleId, mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData result) {
                srl_album_list.finishLoadMore();
                if (result == null) {
                    return;
                }
                // Any other flag only stops the indicator. The list and the loading state stay as
                // they were, and the page index does not advance.
                if (result.getFlag() == 1) {//flag=1为成功
                    DebugLog.d("result:" + result.toString());
                    AlbumListResultBean resultBean = JsonUtils.parseData(result.getRetinfo().toString(), AlbumListResultBean.class);

                    showPageData(resultBean);
                }

            }

            @Override
            public void error(ApiResponseData result) {
                srl_album_list.finishLoadMore();
                // Only a failed first page replaces the screen with the failure state. A failed
                // later page keeps the rows already shown.
                if (mCurrentPageIndex == 1) {
                    showLoadingFailed();
                }
            }
        });
    }

    private void showPageData(AlbumListResultBean resultBean) {
        DebugLog.d(resultBean.toString());
        // Clearing on page 1 keeps a retry or reload from adding the same rows twice.
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        dataList.addAll(resultBean.getList());
        mAdapter.notifyDataSetChanged();

        // The empty view is used only when the first page comes back with no items. An empty later
        // page still counts as success.
        if (mCurrentPageIndex == 1 && dataList.size() == 0) {
            showEmptyView();
        } else {
            showLoadingSuccess();
        }

        if (resultBean.getPages() == 1) {
            srl_album_list.setEnableLoadMore(false);
        }

        // For example, with pages = 3 the index goes 1→2→3. When page 3 arrives the index equals
        // pages, so setNoMoreData(true) is called and the index stays at 3.
        if (mCurrentPageIndex == resultBean.getPages()) {
            srl_album_list.setNoMoreData(true);
        } else {
            mCurrentPageIndex++;
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        // Fetches mCurrentPageIndex, which the previous showPageData has already advanced to the
        // next page.
        srl_album_list.setOnLoadMoreListener(refreshLayout -> requestData());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            onBackPressed();
        }
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
