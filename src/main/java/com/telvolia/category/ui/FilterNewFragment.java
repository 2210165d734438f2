/*
 * Lets the user pick filter tags across several categories and then opens a search with them.
 * Category data is loaded from the server into dataList, which the adapter shows. Each tag tap
 * arrives as a FilterOptionsClickEvent through EventBus and updates selectedFilter and mNames. It
 * then triggers a server request whose reply enables or greys out tags in each category. getParams
 * turns selectedFilter into the parameters for both that request and the search screen, and the
 * find button is styled as active only while some category has a selection.
 */
package com.telvolia.category.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroad.search.entity.FilterDataBean;
import com.telvolia.abroad.search.entity.FilterDataChgBean;
import com.telvolia.abroad.search.entity.FilterItemBean;
import com.telvolia.abroad.search.entity.FilterOptionsBean;
import com.telvolia.abroad.search.entity.FilterOptionsChgBean;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.category.adapter.FilterAdapter;
import com.telvolia.category.event.FilterOptionsClickEvent;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import telvolia.kids_iread.R;

public class FilterNewFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private List<FilterItemBean> dataList;
    private FilterAdapter mAdapter;
    private List<FilterOptionsBean> filterOptionsBeanList;  //根据筛选分类接口，获取到的所有分类标签
    /**
     * The key is the category key from the click event. The value holds the chosen ids joined by
     * commas, with no leading or trailing comma, e.g. "3,7". A key is removed once a cancel leaves
     * its value without a comma.
     */
    private HashMap<String, String> selectedFilter = new HashMap<>();//选中的条件
    private TextView tv_find_book;

    /**
     * Built as ",Name1,Name2" with a leading comma. onEvent adds and removes whole ",name" pieces,
     * and the string is passed unchanged to the search screen.
     */
    private StringBuilder mNames = new StringBuilder();//已选中的标签名，供展示

    @Override
    protected int setLayoutResourceId() {
        // This registration is paired with the unregister in onDestroy. While registered, EventBus
        // delivers FilterOptionsClickEvent posts to onEvent.
        EventBus.getDefault().register(this);
        return R.layout.fragment_filter_new;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_find_all_book).setOnClickListener(this);
        tv_find_book = (TextView) findViewById(R.id.tv_find_book);
        tv_find_book.setOnClickListener(this);
        //recyclerview
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_filter_new);
        // 设置RecyclerView的属性
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Created here alongside dataList; requestInitData clears and refills both.
        filterOptionsBeanList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        dataList = new ArrayList<>();
        mAdapter = new FilterAdapter(dataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取初始筛选分类标签数据
        requestInitData();
    }

    @Override
    protected void onLazyLoad() {
        // Makes the same request as initData. Each call reloads the category data from scratch,
        // because both lists are cleared before being filled.
        requestInitData();
    }

    /**
     * 获取初始筛选分类标签数据
     */
    private void requestInitData() {
        ApiTelvolia.searchFilterInit(new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData retdata) {
                if (retdata != null && retdata.getFlag() == 1) {
                    FilterDataBean dataOb = JsonUtils.parseData(retdata.getRetinfo().toString(), FilterDataBean.class);
                    DebugLog.d(dataOb.toString());
                    // Clearing before adding keeps repeated loads from duplicating categories.
                    dataList.clear();
                    dataList.addAll(dataOb.getData());
                    //汇总所有分类下的标签
                    filterOptionsBeanList.clear();
                    // Flattens the options of every category into one list, in category order.
                    for (FilterItemBean item : dataList) {
                        filterOptionsBeanList.addAll(item.getOptions());
                    }
                    showLoadingSuccess();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(ApiResponseData retdata) {
                showLoadingFailed();
            }
        });
    }

    /**
     * 将已选条件转为请求参数，key为分类，value为逗号分隔的已选id
     */
    private HashMap<String, Object> getParams() {
        // Copies selectedFilter into a new map with Object values. For example, key k with value
        // "3,7" appears in the copy unchanged, and the copy is what requests and the search screen
        // receive.
        Set<String> set = selectedFilter.keySet();
        HashMap<String, Object> map = new HashMap<>();
        for (String s : set) {
            map.put(s, selectedFilter.get(s));
        }
        DebugLog.d(selectedFilter.toString());
        return map;
    }

    /**
     * 根据选择的分类条件，查询筛选结果
     */
    private void requestFilterData() {
        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        loading();
        ApiTelvolia.searchFilterOpChg(getParams(), new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData retdata) {
                dismiss();
                if (retdata != null && retdata.getFlag() == 1) {
                    FilterDataChgBean dataOb = JsonUtils.parseData(retdata.getRetinfo().toString(), FilterDataChgBean.class);
                    dealFilterOptionChange(dataOb);
                }
            }

            @Override
            public void error(ApiResponseData retdata) {
                dismiss();
            }
        });
    }


    /**
     * 处理已经选择标签后的各分类下标签状态变化
     */
    private void dealFilterOptionChange(FilterDataChgBean dataOb) {
        // Each entry names a category key and the ids that are still usable there. Categories
        // missing from the reply keep their previous enable state.
        List<FilterOptionsChgBean> data = dataOb.getData();
        for (FilterOptionsChgBean changedBean : data) {
            String key = changedBean.getKey();
            List<String> options = changedBean.getOptions();
            for (FilterItemBean item : dataList) {
                if (TextUtils.equals(key, item.getKey())) {//匹配类别
                    List<FilterOptionsBean> options2 = item.getOptions();
                    // Every tag of the matching category is set, not only the changed ones. For
                    // example, with usable ids [3, 9], tags 3 and 9 are enabled and tag 7 is
                    // greyed out.
                    for (FilterOptionsBean bean : options2) {
                        //options 为可以用的id列表，仅把没有的置灰
                        if (options.contains(bean.getId())) {
                            bean.setEnable(true);
                        } else {
                            bean.setEnable(false);
                        }
                    }
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    public void onEvent(FilterOptionsClickEvent bean) {
        FilterOptionsBean bookBean = bean.getBean();
        String name = bookBean.getName();
        DebugLog.d(bean.toString());
        String key = bean.getKey();
        String id = bookBean.getId();
        // A selected tag adds its id and name to the selection, and an unselected tag removes
        // them.
        if (bookBean.isSelected()) {//新增筛选数据
            if (selectedFilter.containsKey(key)) {//已存在，则在原基础上新增一个paramValue
                String paramValue = selectedFilter.get(key);
                // Wrapping both sides in commas matches whole ids only. With value "13", id "3" is
                // not found in ",13,", so it is appended, giving "13,3". An id already present is
                // not added twice.
                if (!("," + paramValue + ",").contains("," + id + ",")) {
                    paramValue += ("," + id);
                }
                selectedFilter.remove(key);
                selectedFilter.put(key, paramValue);
            } else {//不存在，直接添加
                selectedFilter.put(key, id);
            }
            //处理已选标签名称
            if (!(mNames.toString() + ",").contains("," + name + ",")) {
                mNames.append("," + name);
            }

        } else {//取消筛选数据
            if (selectedFilter.containsKey(key)) {//多选且存在，则在原基础上删除一个paramValue
                String paramValue = selectedFilter.get(key);
                if (paramValue.contains(",")) {//多选情况下
                    // Example with value "3,7,9": removing 3 takes this branch and cuts "3,",
                    // giving "7,9". Removing 7 appends a comma to get "3,7,9,", replaces ",7,"
                    // with "," to get "3,9,", then drops the trailing comma, giving "3,9".
                    if (paramValue.startsWith(id + ",")) {//要删除的id在最前面,则 id+','
                        paramValue = paramValue.substring(id.length() + 1);
                    } else {//非最前面,则 ',' + id
                        paramValue = (paramValue + ",").replace("," + id + ",", ",");
                        paramValue = paramValue.substring(0, paramValue.length() - 1);
                    }
                    selectedFilter.put(key, paramValue);
                } else {//单选或者仅多选剩下一个
                    // With no comma the value holds a single id, so the whole key is dropped and
                    // the category counts as unselected.
                    selectedFilter.remove(key);
                }
            }
            //去掉已选标签中已被移除的
            if ((mNames.toString() + ",").contains("," + name + ",")) {
                String s = "," + name;
                // The index is found in mNames plus a trailing comma, but the match starts at the
                // leading comma. delete(i, i + s.length()) therefore removes exactly ",name", so
                // ",A,B" minus B gives ",A".
                int i = (mNames.toString() + ",").indexOf(s + ",");
                mNames.delete(i, i + s.length());
            }
        }

        // Runs after every tap, including one that empties the selection, in which case the
        // request carries an empty map.
        requestFilterData();
        //筛选结果状态
        if (selectedFilter != null && !selectedFilter.isEmpty()) {
            tv_find_book.setTextColor(Color.WHITE);
            tv_find_book.setBackgroundResource(R.drawable.shape_circular_orange);
        } else {
            tv_find_book.setTextColor(getResources().getColor(R.color.orange_DD));
            tv_find_book.setBackgroundResource(R.drawable.shape_circular_pink_light);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_find_all_book:
                if (!TDevice.isNetworkConnected(mContext)) {
                    ToastUtils.showToast(mContext, com.fenvolin.R.string.network_error, ToastUtils.SHORT);
                    return;
                }
                // Opens the search results with an empty name string and an empty parameter map.
                UIHelper.showSearchResultActivity(mContext, "", new HashMap<>());
                break;
            case R.id.tv_find_book:
                //点击查找按钮
                if (selectedFilter == null || selectedFilter.isEmpty()) {
                    return;
                }
                if (!TDevice.isNetworkConnected(mContext)) {
                    ToastUtils.showToast(mContext, com.fenvolin.R.string.network_error, ToastUtils.SHORT);
                    return;
                }
                // Passes the comma-led tag names for display and a fresh copy of the selection
                // from getParams.
                UIHelper.showSearchResultActivity(mContext, mNames.toString(), getParams());
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isNeedOverUI() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loading() {
        // The message language follows isZh.
        ProgressDialogUtils.showProgress(mContext, isZh ? "正在检索..." : "Checking...");
    }

    public void dismiss() {
        ProgressDialogUtils.dismiss();
    }
}
