/*
 * Shows the discovery function list in a RecyclerView with pull-to-refresh. initView creates the
 * list and adapter before initData runs. Only when UserManager reports isJrLoginSuccess does
 * initData do anything: it first renders JSON cached under a per-user key, then requests fresh
 * data. A successful reply is rendered and stored under the same key. dealData filters items by
 * screen orientation and packs them into rows of at most six grids. Each row becomes one
 * DiscoverEntity in the shared dataList that the adapter displays.
 */
package com.telvolia.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseFragment;
import com.telvolia.bean.DiscoverBean;
import com.telvolia.bean.DiscoverResultBean;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.category.adapter.DiscoverAdapter;
import com.telvolia.category.entity.DiscoverEntity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

public class DiscoverFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * Backing list owned by mAdapter; dealData clears and refills it in place, so it must not be
     * swapped for a new list.
     */
    private List<DiscoverEntity> dataList;
    private DiscoverAdapter mAdapter;
    private SmartRefreshLayout srl_discover;
    private LocalDataCache mLocalDataCache;
    /**
     * Per-user key set in initData; it stays null if initData returned early.
     */
    private String cacheKey;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initView(View parentView) {
        mRecyclerView = parentView.findViewById(R.id.rv_discover);
        srl_discover = parentView.findViewById(R.id.srl_discover);
        initRecyclerView();

        // initData needs dataList and mAdapter, which initRecyclerView creates, so this call must
        // come after it.
        initData();
    }

    private void initRecyclerView() {
        // Pull-to-refresh calls requestData directly, skipping the login check and the cache read.
        srl_discover.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            requestData();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //默认  vertical
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        dataList = new ArrayList<>();
        mAdapter = new DiscoverAdapter(dataList);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        // When not logged in, nothing loads and mLocalDataCache and cacheKey stay null.
        if(!(UserManager.newInstance().isJrLoginSuccess())){
            return;
        }
        mLocalDataCache = LocalDataCache.get(getContext());
        cacheKey = "/api/discovery/functions_" + UserManager.newInstance().getUserId();
        String discoverFunctioninfo = mLocalDataCache.getAsString(cacheKey);
        // Cached JSON is shown at once, then replaced when the network reply arrives.
        if (!TextUtils.isEmpty(discoverFunctioninfo)) {
            DiscoverResultBean discoverBeanCache = JsonUtils.parseData(discoverFunctioninfo, DiscoverResultBean.class);
            DebugLog.d(discoverBeanCache.toString());
            dealData(discoverBeanCache);
        }
        requestData();
    }

    private void requestData() {
        ApiTelvolia.getDiscoveryFunctions(new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                // The refresh spinner is stopped on every reply, whether or not the data is used.
                srl_discover.finishRefresh();
                if (data != null) {
                    // Only flag 1 counts as success; any other flag is ignored without a message.
                    if (data.getFlag() == 1) {
                        String results = data.getRetinfo().toString();
                        DiscoverResultBean discoverBean = JsonUtils.parseData(results, DiscoverResultBean.class);
                        DebugLog.d(discoverBean.toString());
                        dealData(discoverBean);
                        // The cache is null if initData returned early, for example when
                        // pull-to-refresh runs before login.
                        if (mLocalDataCache != null) {
                            mLocalDataCache.put(cacheKey, results);
                        }
                    }
                }
            }

            @Override
            public void error(ApiResponseData data) {
                srl_discover.finishRefresh();
                ToastUtils.showToast(context, R.string.try_it_later, ToastUtils.LONG);
            }

        });
    }
    /**
     * Keeps items with no layout type, items marked H only in landscape and items marked V only in
     * portrait. Any other value is dropped.
     */
    private List<DiscoverBean> preData(DiscoverResultBean discoverBeanCache){
        List<DiscoverBean> discoverBeanList = discoverBeanCache.getList();
        List<DiscoverBean> targetList = new ArrayList<>();
        for (DiscoverBean itemBean:discoverBeanList
             ) {
            String layoutType = itemBean.getSuitableLayout();
            if(TextUtils.isEmpty(layoutType)){
                targetList.add(itemBean);
            }else if("H".equalsIgnoreCase(layoutType)){
                if(Configuration.ORIENTATION_LANDSCAPE
                        == getResources().getConfiguration().orientation){
                    targetList.add(itemBean);
                }
            }else if("V".equalsIgnoreCase(layoutType)){
                if(Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation){
                    targetList.add(itemBean);
                }
            }
        }
        return targetList;
    }

    private void dealData(DiscoverResultBean discoverBeanCache) {
        // Replies can arrive after the activity is gone, and rendering is then skipped.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }

        //设备的总格数为 横屏或者竖屏的6格
        final int totalGrids = 6;
        dataList.clear();
        //把根据设备横竖屏没有资源的去掉

        List<DiscoverBean> discoverBeanList = preData(discoverBeanCache);
        if (discoverBeanList.isEmpty()) {
            // dataList was already cleared, so the adapter shows an empty list.
            mAdapter.notifyDataSetChanged();
            return;
        }
        int currentGrids = 0;
        List<DiscoverBean> targetList = null;

        // Greedy packing example with grids 2, 3, 2, 4: row [2,3] reaches 5, and adding 2 would
        // make 7, so that row is emitted. Row [2,4] then reaches 6 and is emitted as the last
        // item, giving two entities.
        for (int i = 0; i < discoverBeanList.size(); i++) {
            DiscoverBean itemDiscoverBean = discoverBeanList.get(i);
            // The row would pass six grids, so the row built so far is emitted and counting
            // restarts.
            if ((currentGrids + itemDiscoverBean.getGrids()) > totalGrids) {
                //重新开始数据  把当前的targetList加进去
                DiscoverEntity discoverEntity = new DiscoverEntity();
                discoverEntity.setDiscoverBeanList(targetList);

                dataList.add(discoverEntity);
                currentGrids = 0;
            }
            // 新的一组开始；最后一组数据且总格数大于0的需要加进去
            if (currentGrids== 0) {
                targetList = new ArrayList<>();
            }
            targetList.add(itemDiscoverBean);
            currentGrids += itemDiscoverBean.getGrids();
            // The final row is never closed by the overflow test, so it is emitted here after the
            // last item.
            if (((i == (discoverBeanList.size() - 1)) && (currentGrids > 0))) {
                DiscoverEntity discoverEntity = new DiscoverEntity();
                discoverEntity.setDiscoverBeanList(targetList);
                dataList.add(discoverEntity);
            }
        }
        DebugLog.d("dataList size:" + dataList.size());
        mAdapter.notifyDataSetChanged();

    }
}
