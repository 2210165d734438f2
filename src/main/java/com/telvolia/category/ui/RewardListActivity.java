/*
 * Shows a paged vertical list of reward items for the moduleId and bgId passed in the intent, with
 * the header and status bar tinted by an optional "color" extra. init stores the color before
 * initView uses it for the header and adapter. initData reads the ids and title and asks for page
 * 1 through ApiTelvolia. Each load-more request fetches mCurrentPageIndex, and showPageData
 * appends the parsed list and advances the index until the reported page count is reached.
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
import com.telvolia.category.adapter.RewardListAdapter;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.category.entity.RewardResultBean;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

public class RewardListActivity extends BaseActivity {


    private SmartRefreshLayout srl_choice_series;
    private RecyclerView mRecyclerView;
    /**
     * Page number of the next request; it starts at 1 and rises after each successful page that is
     * not the last.
     */
    private int mCurrentPageIndex = 1;
    private List<ChannelContentBean> dataList;
    private RewardListAdapter mAdapter;
    private String moduleId;
    private String bgId;
    private TextView tv_choice_series;
    /**
     * Optional header color from the intent, in a form Color.parseColor accepts, such as
     * "#RRGGBB"; when null or empty the default blue is used everywhere it is applied.
     */
    private String color;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reward_list);


        String color_new = getIntent().getStringExtra("color");
        if (!TextUtils.isEmpty(color_new)) {
            color = color_new;
        }

        // The window color is set here only on phones; initView sets the status bar color on every
        // device.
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
        srl_choice_series = findViewById(R.id.srl_reward);
        mRecyclerView = findViewById(R.id.rv_reward);
        tv_choice_series = findViewById(R.id.tv_title);

        RelativeLayout rl_top = findViewById(R.id.rl_top);
        if (!TextUtils.isEmpty(color)) {
            rl_top.setBackgroundColor(Color.parseColor(color));
            StatusBarUtil.setStatusBarColor(getWindow(), Color.parseColor(color));
        } else {
            rl_top.setBackgroundColor(getResources().getColor(R.color.blue_727CCA));
            StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.blue_727CCA));
        }

        initRecyclerView();
    }

    private void initRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        dataList = new ArrayList<>();

        mAdapter = new RewardListAdapter(dataList);
        mAdapter.setColor(color);
        mRecyclerView.setAdapter(mAdapter);


        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 20 px gap below every row; the value is in pixels, not dp.
                outRect.bottom = 20;
            }
        });


    }

    @Override
    public void initData() {
        moduleId = getIntent().getStringExtra("moduleId");
        bgId = getIntent().getStringExtra("bgId");
        String title = getIntent().getStringExtra("title");
        tv_choice_series.setText(title);
        requestData();
    }

    private void requestData() {
        ApiTelvolia.getRewardList(moduleId, bgId, mCurrentPageIndex, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                // Load-more is closed before the flag check, so the spinner stops even when the
                // response carries no usable data.
                srl_choice_series.finishLoadMore();
                // Only flag 1 is treated as success; its retinfo JSON is parsed into a
                // RewardResultBean, and any other flag adds nothing.
                if (apiResponseData != null && apiResponseData.getFlag() == 1) {
                    RewardResultBean rewardResultBean = JsonUtils.parseData(apiResponseData.getRetinfo().toString(),RewardResultBean.class);
                    showPageData(rewardResultBean);
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
                srl_choice_series.finishLoadMore();
            }
        });
    }

    private void showPageData(RewardResultBean resultBean) {
        DebugLog.d(resultBean.toString());
        // Page 1 replaces the list; later pages append after the items already shown.
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        dataList.addAll(resultBean.getList());
        mAdapter.notifyDataSetChanged();

        // Reaching the reported page count disables load-more; otherwise the index moves on so the
        // next load-more asks for the following page.
        if (mCurrentPageIndex == resultBean.getPages()) {
            srl_choice_series.setNoMoreData(true);
        } else {
            mCurrentPageIndex++;
        }

    }


    @Override
    public void setListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        // Load-more calls requestData with the already advanced mCurrentPageIndex.
        srl_choice_series.setOnLoadMoreListener(refreshLayout -> requestData());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            default:
                break;

        }
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
