/*
 * Loads filter categories from the server, shows them in a vertical list and tracks which options
 * the user ticks. On attach it keeps the host search activity, whose confirm button sends its
 * clicks here; creating the view resets the shared maps and starts the initial request. Each
 * checked or unchecked FilterEvent updates the selected-options map and the comma-joined names,
 * rebuilds the request parameters from that map, and asks the server which options are still
 * selectable. The reply replaces the selectable map and refreshes the adapter. Confirm opens the
 * result screen with the names and parameters.
 */
package com.telvolia.parentteacher.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseFragment;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.parentteacher.adapter.TpFilterListInfoAdapter;
import com.telvolia.ui.search.been.SearchFilter;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.FilterEvent;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/***
 * 筛选
 */

public class TpFilterFragment extends BaseFragment implements ApiResponseJsonListener {

    private RecyclerView mRecyclerView;

    private List<SearchFilter> searchFilterList;   // 筛选集合

    /**
     * Filter key to a map of option ids, filled after the initial load with id to name. After an
     * option-change reply, every value is an empty string. It is public and static, so it is
     * reachable without a fragment instance, and it is set to null in onDestroy.
     */
    public static HashMap<String, HashMap<String, String>> canSelectMap; // 可选内容

    /**
     * Filter key to a map of selected id to name, handed to the adapter in showView. When a key's
     * last id is removed, the key itself is removed.
     */
    public static HashMap<String, HashMap<String, String>> filterMap; // 已选

    private TpFilterListInfoAdapter filterListInfoAdapter;

    /**
     * Rebuilt from filterMap on every selection event as key to comma-joined ids. For example
     * {"grade":{"3":"G3","5":"G5"}} gives "grade" to "3,5", in HashMap iteration order.
     */
    private HashMap<String, Object> params; // 请求数据集合

    /**
     * Display names of selected options, joined with commas in the order they were ticked.
     */
    private String mNames = ""; // 定义已选内容拼接

    private TpSearchActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity. The field is set
        // here because onCreateView needs the activity's confirm button.
        activity = (TpSearchActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_filter_tp, null);
        // The confirm button belongs to the activity layout, so registering this fragment routes
        // its clicks to onClick below.
        activity.searchSelectedOk.setOnClickListener(this);
        // initView must run first because it creates filterMap, canSelectMap and params, which the
        // request callbacks and events use.
        initView(view);
        initData();
        // With the root view this only acts if the root's id is search_selected_ok; otherwise the
        // switch matches nothing.
        onClick(view);

        return view;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.search_selected_ok: // 确定
                if (TDevice.isNetworkConnected(context)) {
                    // Passes the names and the params built by the last selection event; params is
                    // empty if nothing was selected.
                    UIHelper.showTpSearchResultActivity(context, mNames, params,activity.mParentCenter); // 这些都是附带条件
                } else {
                    ToastUtils.showToast(context, com.fenvolin.R.string.network_error, ToastUtils.SHORT);
                }
                break;
        }
    }

    public void onEvent(FilterEvent event) {

        // Only filtercheced changes the selection; other events are ignored.
        if (event.eventType == FilterEvent.filtercheced) {
            String key = event.key;
            String id = event.id;
            String name = event.name;

            HashMap<String, String> mapTemp = new HashMap<>(); // 已选筛选参数map
            if (event.ischecked) {
                //  选择动作
                if (TextUtils.isEmpty(mNames)) {
                    mNames = name;
                } else {
                    mNames = mNames + "," + name;
                }

                // Selecting id "3" and then "5" under "grade" adds both ids to the same inner map.
                // The first selection for a key creates that inner map from mapTemp.
                if (filterMap.containsKey(key)) {
                    HashMap<String, String> nm = filterMap.get(key);
                    nm.put(id, name);
                    filterMap.put(key, nm);
                } else {
                    mapTemp.put(id, name);
                    filterMap.put(key, mapTemp);
                }

                DebugLog.d("FilterEvent...filterMap=" + filterMap.toString());

            } else {
                // 去选择动作
                if (filterMap.containsKey(key)) {
                    // Deselecting an id that is not recorded leaves filterMap unchanged but still
                    // runs the name removal and the request below.
                    HashMap<String, String> nm = filterMap.get(key);

                    if (nm.containsKey(id)) {
                        nm.remove(id);
                        if (!nm.isEmpty()) {
                            filterMap.put(key, nm);
                        } else {
                            filterMap.remove(key);
                        }
                    }
                }

                // Keeps whatever StringUtils.removeAssignString returns for this name and the
                // current joined string.
                mNames = StringUtils.removeAssignString(name, mNames);
            }


            // 拼接上传参数
            Iterator iterator = filterMap.entrySet().iterator();
            // Cleared before rebuilding so that keys with no remaining selections do not stay in
            // the request.
            params.clear();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry != null) {

                    Iterator iterator1 = ((HashMap) entry.getValue()).entrySet().iterator();
                    StringBuilder stringBuilder = new StringBuilder();
                    while (iterator1.hasNext()) {
                        Map.Entry entry1 = (Map.Entry) iterator1.next();
                        if (entry1 != null) {
                            stringBuilder.append(entry1.getKey());
                            stringBuilder.append(",");
                        }
                    }

                    // Drops the trailing comma, so "3,5," becomes "3,5". The length check avoids
                    // deleting from an empty builder.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    params.put(String.valueOf(entry.getKey()), stringBuilder.toString());
                }
            }

            // The reply arrives in success with request type TP_SEARCH_FILTER_OPCHG.
            ApiParentTeacher.searchFilterOpchg(params, this);
        }
    }

    @Override
    public void initView(View view) {
        mRecyclerView = view.findViewById(R.id.rv_search_filter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // New maps each time the view is created, so earlier selections and parameters are
        // dropped.
        filterMap = new HashMap<>();
        canSelectMap = new HashMap<>();
        params = new HashMap<>();
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void clear() {

    }

    private void requestData() {
        DebugLog.d("FilterFragment...reqeuestData...");
        // The indicator is turned off in success or error.
        activity.showLoading(true);
        ApiParentTeacher.searchFilterInitTp(this);
    }

    @Override
    public void success(ApiResponseData apiResponseData) {

        DebugLog.d("success...." + apiResponseData.getRetinfo());
        // A null retinfo skips parsing but still reaches the loading-off call at the end.
        if (apiResponseData.getRetinfo() != null) {
            switch (apiResponseData.getRquestType()) {
                case ApiConstans.TP_SEARCH_FILTER_INIT:
                    // The "data" array becomes SearchFilter beans. Each one adds its key to
                    // canSelectMap with that key's option id to name pairs.
                    searchFilterList = JsonUtils.getBeanList(apiResponseData.getRetinfo().toString(), "data", SearchFilter.class);
                    for (int i = 0; i < searchFilterList.size(); i++) {

                        SearchFilter searchFilter = searchFilterList.get(i);
                        HashMap<String, String> hashMap = new HashMap<>();

                        for (int j = 0; j < searchFilter.getOptions().size(); j++) {
                            hashMap.put(searchFilter.getOptions().get(j).getId(), searchFilter.getOptions().get(j).getName());
                        }

                        DebugLog.d("searchFilter.getKey()=" + searchFilter.getKey() + "....hashMap=" + hashMap);
                        canSelectMap.put(searchFilter.getKey(), hashMap);
                    }
                    DebugLog.d("searchFilterList..." + searchFilterList);
                    // The adapter is created only here, and the option-change branch calls
                    // notifyDataSetChanged on it. That branch therefore relies on this initial
                    // load having succeeded first.
                    showView(searchFilterList);
                    break;
                case ApiConstans.TP_SEARCH_FILTER_OPCHG:
                    try {
                        DebugLog.d("JOYREADER_INDEX_SARCH_OPCHG...." + apiResponseData.getRetinfo()
                                .toString());
                        // Cleared before refilling, so keys missing from the reply vanish. Here
                        // options are a plain array of strings, each stored as a key with an empty
                        // value.
                        canSelectMap.clear();
                        JSONArray data = apiResponseData.getRetinfo()
                                .optJSONArray("data");
                        // requireNonNull throws when "data" or an "options" array is absent. The
                        // catch below swallows it, leaving canSelectMap empty or partly filled and
                        // the adapter not refreshed.
                        for (int i = 0; i < Objects.requireNonNull(data).length(); i++) {
                            JSONObject jsonObject = data.optJSONObject(i);
                            String key = jsonObject.optString("key");
                            JSONArray options = jsonObject.optJSONArray("options");
                            HashMap<String, String> hashMap = new HashMap<>();

                            for (int j = 0; j < Objects.requireNonNull(options).length(); j++) {
                                hashMap.put(options.optString(j), "");
                                DebugLog.d("flsdnflknsdlf...." + options.optString(j));
                            }

                            canSelectMap.put(key, hashMap);
                        }
                        filterListInfoAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Runs for every request type and also when retinfo is null.
        activity.showLoading(false);
    }

    @Override
    public void error(ApiResponseData error) {
        activity.showLoading(false);
    }



    /**
     * 展示数据
     */
    private void showView(List<SearchFilter> mData) {

        // The adapter gets the same filterMap instance this fragment mutates, not a copy made
        // here.
        filterListInfoAdapter = new TpFilterListInfoAdapter(context, mData, filterMap, activity);
        mRecyclerView.setAdapter(filterListInfoAdapter);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null checks matter because both maps are static and are set to null here after
        // clearing.
        if (canSelectMap != null) {
            canSelectMap.clear();
            canSelectMap = null;
        }

        if (filterMap != null) {
            filterMap.clear();
            filterMap = null;
        }

        if (searchFilterList != null) {
            searchFilterList.clear();
            searchFilterList = null;
        }

        if (filterListInfoAdapter != null) {
            // Stops the adapter's pending work before dropping the reference.
            filterListInfoAdapter.cancelAllTask();
            filterListInfoAdapter = null;
        }
    }

    @Override
    public void onEvent(ShelfEvent event) {

    }


}
