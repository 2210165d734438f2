/*
 * Shows a grid of audio items. When the recentListen extra is true, it loads the user's play list;
 * otherwise it loads the module given by moduleId. Paging works as in the album list: page 1
 * replaces the rows, later pages append, and the index stops at the server's page count. Loading
 * starts in onResume, which resets the index to 1, so every return to this screen reloads from the
 * first page. Tapping an item opens the VIP dialog for locked items; otherwise it builds an
 * AudioResource and opens playback through UIHelper.
 */
package com.telvolia.category.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.category.adapter.AudioListAdapter;
import com.telvolia.category.entity.AudioBean;
import com.telvolia.category.entity.AudioListBean;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.interf.CommonItemActionListener;
import com.telvolia.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.R;

public class AudioListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private TextView tv_title;

    private List<AudioBean> dataList;
    private AudioListAdapter mAdapter;

    private SmartRefreshLayout srl_audio_list;
    /**
     * Set back to 1 on each onResume. It is advanced by showAudioList after each page that is
     * shown.
     */
    private int mCurrentPageIndex = 1;

    private String moduleId;
    private String color;

    /**
     * Chooses which endpoint requestData calls. It is false when the extra is missing.
     */
    private boolean recentListen;

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_list);

        String colorStr = getIntent().getStringExtra("color");
        if (!TextUtils.isEmpty(colorStr)) {
            color = colorStr;
        }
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
        srl_audio_list = findViewById(R.id.srl_audio_list);
        mRecyclerView = findViewById(R.id.rv_audio_list);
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
        // Three columns on phones, four on other devices.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, TDevice.isPhone(context) ? 3 : 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        dataList = new ArrayList();
        mAdapter = new AudioListAdapter(dataList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 20;
            }
        });

        mAdapter.setItemClickListener(new CommonItemActionListener<AudioBean>() {
            @Override
            public void onItemClick(View view, AudioBean key, int position) {
                // An item counts as locked only when it is neither accessible nor free; either
                // flag being true allows playback.
                if (!key.isAccess() && !key.isFree()) {
                    DebugLog.d("开通权限提示");
                    new AudioOpenVipDialog(AudioListActivity.this).show();
                } else {
                    //直接播放
                    AudioResource audioResource = new AudioResource();
                    audioResource.setAudioName(key.getAudioName());
                    audioResource.setAudioId(key.getAudioId());
                    // The stored URIs are turned into full URLs through ConfigUtils.getAudioUrl.
                    audioResource.setAudioCoverUrl(ConfigUtils.getAudioUrl(key.getImgUri()));
                    audioResource.setAudioPlayUrl(ConfigUtils.getAudioUrl(key.getPlayUri()));
                    // playTime is parsed as a decimal and multiplied by 1000, then truncated:
                    // "12.5" gives 12500 and "3.0004" gives 3000. A null string makes
                    // Double.parseDouble throw NullPointerException, and a non-numeric one makes
                    // it throw NumberFormatException.
                    audioResource.setDuration((int) (Double.parseDouble(key.getPlayTime()) * 1000));
                    audioResource.setBookId(key.getBookId());

                    // The boolean like flag is stored as 1 or 0.
                    audioResource.setIsFav(key.isLike() ? 1 : 0);

                    UIHelper.playSingleAudioPage(AudioListActivity.this.context, audioResource);
                }

            }
        });
    }

    /**
     * Does not fetch anything, because onResume, which runs after creation, issues the first
     * request.
     */
    @Override
    public void initData() {
        moduleId = getIntent().getStringExtra("moduleId");
        tv_title.setText(getIntent().getStringExtra("title"));
        recentListen = getIntent().getBooleanExtra("recentListen", false);
    }

    @Override
    protected void retry() {
        // Fetches the current index again; after a first-page failure that index is still 1.
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reset makes showAudioList clear the old rows, so each resume shows a fresh first
        // page.
        mCurrentPageIndex = 1;
        requestData();
    }

    private void requestData() {
        if (recentListen) {
            // The play-list endpoint takes only the page number, not moduleId.
            ApiTelvolia.getAudioPlayList( mCurrentPageIndex, new ApiResponseJsonListener() {
                @Override
                public void success(ApiResponseData result) {
                    srl_audio_list.finishLoadMore();
                    if (result == null) {
                        return;
                    }
                    if (result.getFlag() == 1) {//flag=1为成功

                        DebugLog.d("result:" + result.toString());

                        AudioListBean audioListBean = JsonUtils.parseData(result.getRetinfo().toString(), AudioListBean.class);
                        showAudioList(audioListBean);
                    }
                }

                @Override
                public void error(ApiResponseData result) {
                    srl_audio_list.finishLoadMore();
                    if (mCurrentPageIndex == 1) {
                        showLoadingFailed();
                    }
                }
            });
        } else {
            ApiTelvolia.getAudioList(moduleId, mCurrentPageIndex, new ApiResponseJsonListener() {
                @Override
                public void success(ApiResponseData result) {
                    srl_audio_list.finishLoadMore();
                    if (result == null) {
                        return;
                    }
                    if (result.getFlag() == 1) {//flag=1为成功

                        DebugLog.d("result:" + result.toString());

                        AudioListBean audioListBean = JsonUtils.parseData(result.getRetinfo().toString(), AudioListBean.class);
                        showAudioList(audioListBean);
                    }
                }

                @Override
                public void error(ApiResponseData result) {
                    srl_audio_list.finishLoadMore();
                    if (mCurrentPageIndex == 1) {
                        showLoadingFailed();
                    }
                }
            });
        }
    }

    private void showAudioList(AudioListBean resultBean) {
        DebugLog.d(resultBean.toString());


        // A single-page result turns load-more off before the rows are applied.
        if (resultBean.getPages() == 1) {
            srl_audio_list.setEnableLoadMore(false);
        }

        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }

        dataList.addAll(resultBean.getList());
        mAdapter.notifyDataSetChanged();

        if (mCurrentPageIndex == 1 && dataList.size() == 0) {
            showEmptyView();
        } else {
            showLoadingSuccess();
        }

        // Same end-of-list rule as the album list. For example, with pages = 2 the index goes 1→2,
        // and then page 2 sets no-more-data.
        if (mCurrentPageIndex == resultBean.getPages()) {
            srl_audio_list.setNoMoreData(true);
        } else {
            mCurrentPageIndex++;
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        srl_audio_list.setOnLoadMoreListener(refreshLayout -> requestData());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            onBackPressed();
        }
    }

    /**
     * Calls showLoadingSuccess first to clear the base loading state, then hides the refresh
     * layout and shows the ll_empty view in its place.
     */
    @Override
    protected void showEmptyView(){
        showLoadingSuccess();
        srl_audio_list.setVisibility(View.GONE);
        findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
