/*
 * Shows a class's ranking list inside a ReadListActivity, choosing which ranking to load by
 * comparing its tag to two string resources. onCreateView reads the arguments set by newInstance,
 * binds the list and loading bar, then starts the request with this fragment as the API listener.
 * On success the "ranking" array in the response is parsed into ReadReportUser rows and a new
 * ReadListAdapter is set on the list. The loading bar is hidden on both success and error.
 */
package com.telvolia.readstatisticscentre.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseFragment;
import com.telvolia.readstatisticscentre.ReadListActivity;
import com.telvolia.readstatisticscentre.adapters.ReadListAdapter;
import com.telvolia.readstatisticscentre.been.ReadReportUser;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 图书排行
 */
public class SimpleListFragment extends BaseFragment implements ApiResponseJsonListener {
    private ListView lvBooklistReport;
    private long classId;
    private String TAG;
    private String range;
    private ReadListActivity readListActivity;
    private int rankId;

    private ReadListAdapter readListAdapter;
    private List<ReadReportUser> readLists = new ArrayList<>();
    private String flag = null;
    private RelativeLayout rlProcess;
    private int type = 1;

    /**
     * classId is unboxed by putLong, so a null value throws a NullPointerException here.
     */
    public static SimpleListFragment newInstance(Long classId, String TAG, String range, int type) {
        SimpleListFragment fragment = new SimpleListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("classid", classId);
        bundle.putString("tag", TAG);
        bundle.putString("range", range);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ReadListActivity; any other activity makes this cast throw
        // ClassCastException.
        readListActivity = (ReadListActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_simplelistfragment, null);
        classId = getArguments().getLong("classid");
        rankId = (int) getArguments().getLong("rankId");
        TAG = getArguments().getString("tag");
        range = getArguments().getString("range");
        flag = getArguments().getString("flag");
        type = getArguments().getInt("type");
        // initView has to run before initData, because initData calls showLoading, which uses
        // rlProcess.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        lvBooklistReport = (ListView) view.findViewById(R.id.lv_booklist_report);
        rlProcess = (RelativeLayout) view.findViewById(R.id.rl_loading_bar);
    }

    @Override
    public void initData() {
        showLoading(true);
        // If TAG matches neither string, no request is sent and the loading bar stays visible.
        if (TAG.equals(getResources().getString(com.fenvolin.R.string.general_bookworm))) {
            ApiParentTeacher.getBookWormList(classId, range, this, type);
        }
        if (TAG.equals((getResources().getString(com.fenvolin.R.string.general_willpower)))) {
            ApiParentTeacher.getWillPowerList(classId, range, this, type);

        }

    }

    private void showInPager(String beans) {

        List<ReadReportUser> rankings = JsonUtils.getBeanList(beans, "ranking", ReadReportUser.class);
        // An empty ranking leaves the previous rows and adapter on screen; only a non-empty result
        // replaces them.
        if (rankings.size() > 0) {
            readLists.clear();
            readLists.addAll(rankings);
            readListAdapter = new ReadListAdapter(context, readLists, TAG);
            lvBooklistReport.setAdapter(readListAdapter);
        }

    }

    @Override
    public void success(ApiResponseData apiResponseData) {
        // The response payload is turned into text so JsonUtils can pull the "ranking" array out
        // of it.
        String retinfo= apiResponseData.getRetinfo().toString();
        if (retinfo != null){
            showInPager(retinfo);

        }
        showLoading(false);
    }
    @Override
    public void error(ApiResponseData apiResponseData) {
        showLoading(false);
    }

    @Override
    public void clear() {
        // After this, readLists is null and no longer holds the rows.
        if (readLists != null) {
            readLists.clear();
            readLists = null;
        }
    }

    public void showLoading(boolean isCurrent) {
        if (isCurrent) {
            rlProcess.setVisibility(View.VISIBLE);
        } else {
            rlProcess.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(ShelfEvent e) {

    }
}
