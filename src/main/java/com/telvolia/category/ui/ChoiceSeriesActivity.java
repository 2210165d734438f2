/*
 * Shows a paged vertical list of featured book series for one module, loading further pages from
 * the server as the user pulls up to load more. The module id, the title and an optional theme
 * color come from the starting intent. When the color is present it tints the window, header,
 * status bar and adapter; otherwise a fixed blue is used. requestData and showPageDatas share
 * mCurrentPageIndex: each successful page is appended, and the index advances until the last page
 * is reached.
 */
package com.telvolia.category.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.category.adapter.ChoiceSeriesAdapter;
import com.telvolia.category.entity.ChoiceSeriesBean;
import com.telvolia.category.entity.ChoiceSeriesResultBean;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 精选系列Activity
 */
public class ChoiceSeriesActivity extends BaseActivity {
    private SmartRefreshLayout srl_choice_series;
    private RecyclerView mRecyclerView;
    private TextView tv_choice_series;
    private ChoiceSeriesAdapter mAdapter;
    private List<ChoiceSeriesBean> dataList;
    /**
     * Starts at 1 and is moved forward only in showPageDatas, after a page has been shown. A
     * failed request leaves it unchanged, so the next load asks for the same page again.
     */
    private int mCurrentPageIndex = 1;// 当前加载的页数

    private String moduleId;
    /**
     * Stays null unless the intent carries a non-empty "color" string. Every later color choice
     * tests it with TextUtils.isEmpty.
     */
    private String color;

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choice_series);
        // This local variable shadows the field. The field is written only when the extra is
        // non-empty.
        String color = getIntent().getStringExtra("color");
        if (!TextUtils.isEmpty(color)) {
            this.color = color;
        }
        if (isPhone) {
            if (TextUtils.isEmpty(this.color)) {
                initWindows(getResources().getColor(R.color.blue_727CCA));
            } else {
                // The intent color is a string read by Color.parseColor, for example "#FF8800".
                initWindows(Color.parseColor(this.color));
            }

        }
    }

    @Override
    public void initView() {
        srl_choice_series = findViewById(R.id.srl_choice_series);
        mRecyclerView = findViewById(R.id.rv_choice_series);
        tv_choice_series = findViewById(R.id.tv_title);
        RelativeLayout rl_top = findViewById(R.id.rl_top);
        if (!TextUtils.isEmpty(this.color)) {
            rl_top.setBackgroundColor(Color.parseColor(color));
            StatusBarUtil.setStatusBarColor(getWindow(), Color.parseColor(color));
        } else {
            rl_top.setBackgroundColor(getResources().getColor(R.color.blue_727CCA));
            StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.blue_727CCA));
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        dataList = new ArrayList<>();
        mAdapter = new ChoiceSeriesAdapter(dataList);
        // The adapter is given the same optional color, which may be null.
        mAdapter.setColor(this.color);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = 20;
            }
        });
    }

    @Override
    public void initData() {
        moduleId = getIntent().getStringExtra("moduleId");
        tv_choice_series.setText(getIntent().getStringExtra("title"));
        // The first request loads page 1, since mCurrentPageIndex starts there.
        requestData();
    }

    @Override
    protected void retry() {
        super.retry();
        // Retries with the current page index, which is still 1 after a first-page failure.
        requestData();
    }

    /**
     * 请求【精选系列】图书数据
     */
    private void requestData() {
        ApiTelvolia.getBkGroupList(moduleId, mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData retdata) {
                // The load-more spinner is stopped on every response, whether or not it succeeded.
                srl_choice_series.finishLoadMore();
                // Only flag 1 counts as success. Any other flag leaves the list and the page index
                // as they were.
                if (retdata != null && retdata.getFlag() == 1) {
                    ChoiceSeriesResultBean dataObj = JsonUtils.parseData(retdata.getRetinfo().toString(), ChoiceSeriesResultBean.class);
                    showPageDatas(dataObj);
                }
            }

            @Override
            public void error(ApiResponseData retdata) {
                srl_choice_series.finishLoadMore();
                // Only a failed first page replaces the screen with the failure view. A failed
                // later page keeps the rows already shown.
                if (mCurrentPageIndex == 1) {
                    showLoadingFailed();
                }
            }
        });
    }

    /**
     * 展示当前页的精选系列数据
     */
    private void showPageDatas(ChoiceSeriesResultBean dataObj) {
        if (dataObj == null) {
            return;
        }
        DebugLog.d(dataObj.toString());

        // Page 1 replaces the list, and later pages append to it.
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        dataList.addAll(dataObj.getList());

        mAdapter.notifyDataSetChanged();

        // The empty view appears only when the first page brought no rows; every other outcome
        // shows the list.
        if (mCurrentPageIndex == 1 && dataList.size() == 0) {
            showEmptyView();
        } else {
            showLoadingSuccess();
        }

        // Example with getPages() of 3: after page 1 the index becomes 2, and after page 2 it
        // becomes 3. After page 3, load-more is switched off and the index stays at 3.
        if (mCurrentPageIndex == dataObj.getPages()) {
            srl_choice_series.setNoMoreData(true);
            return;
        } else {
            mCurrentPageIndex++;
        }

    }

    @Override
    public void setListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        srl_choice_series.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each pull asks for mCurrentPageIndex, which has already been advanced past the
                // last page shown.
                requestData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            onBackPressed();
        }
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
