/*
 * Shows books that match a set of filter conditions passed in the launching intent, in the same
 * paged grid as the keyword search. The conditions arrive either as a JSON string under "filter",
 * which is flattened into a string map, or as a ready-made map under "params"; that map is sent
 * unchanged with every page request. Responses come back through the success and error callbacks,
 * which parse the page, merge it into dataList and advance mCurrentPageIndex. Download progress
 * events update matching rows that are on screen.
 */
package com.telvolia.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.category.adapter.BookMoreAdapter;
import com.telvolia.category.holder.BookMoreHolder;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.event.ProgressEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.ui.search.been.FilterResultBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener, ApiResponseJsonListener {
    private RelativeLayout rlProcess;
    private LinearLayout llHasNothing;

    private SmartRefreshLayout srl_bookshelf;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private BookMoreAdapter mAdapter;
    private List<Book> dataList;
    private Bundle bundle;
    /**
     * Filter conditions for the request; set once in init and reused for every page.
     */
    private HashMap<String , Object> params;

    private int mItemCount = 3;
    private int mCurrentPageIndex = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchresult);
        EventBus.getDefault().register(this);
        // The intent extras must be present; initView later reads names from the same bundle.
        bundle = getIntent().getExtras();
        String json = bundle.getString("filter");
        // A non-empty JSON string takes priority; otherwise the serialized map stored under params
        // is used.
        if(TextUtils.isEmpty(json)) {
            params = (HashMap<String, Object>) bundle.getSerializable("params");
        } else {
            initParams(json);
        }
        if (isPhone) {
            initWindows(getResources().getColor(R.color.blue_727CCA));
        }

    }

    /**
     * Copies each top-level key into params with its value turned into a string by optString, so
     * {"grade":2} becomes grade -> "2" and a nested object becomes its JSON text. If the string is
     * not valid JSON, the exception is printed and params stays null.
     */
    private void initParams(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            params = new HashMap<>();
            while(iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                DebugLog.d("key:" + key + ",value:" + value);
                params.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.filter);
        rlProcess = findViewById(R.id.rl_search_loading_bar);
        rlProcess.setClickable(false);
        rlProcess.setFocusable(false);
        llHasNothing = findViewById(R.id.ll_searchresult_hasnothing);
        TextView tvFilter = findViewById(R.id.tv_search_filter_name);
        // names is a comma-separated list: empty parts are skipped and each remaining part is
        // followed by three spaces, so "A,,B" shows as "A   B   ". With no names the label falls
        // back to the search_all string.
        String names = bundle.getString("names");
        StringBuilder sbFilters = new StringBuilder();
        if (!TextUtils.isEmpty(names)) {
            String filters[] = names.split(",");
            for (String filter : filters) {
                if (!TextUtils.isEmpty(filter)) {
                    sbFilters.append(filter).append("   ");
                }
            }
        } else {
            // 所有
            sbFilters = new StringBuilder(getString(R.string.search_all));
        }
        tvFilter.setText(sbFilters.toString());
        srl_bookshelf = findViewById(R.id.srl_bookshelf);
        mRecyclerView = findViewById(R.id.rv_bookshelf);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Uses the inherited isPhone flag; devices that are not phones get 4 columns.
        if (!isPhone) {
            mItemCount = 4;
        }
        mLayoutManager = new GridLayoutManager(context, mItemCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        dataList = new ArrayList();
        mAdapter = new BookMoreAdapter(context, dataList);
        mRecyclerView.setAdapter(mAdapter);
        int spacing;
        // Uses the same spacing rule as the keyword search: the leftover width is divided by the
        // column count plus one, for example (1080 - 900) / 4 = 45 px on a phone with 300 px
        // covers.
        if (isPhone) {
            int bookWithd = getResources().getDimensionPixelSize(R.dimen.cover_rl_width);
            if (ScreenUtils.isWideScreen(context)) {
                bookWithd = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_105);
            }
            spacing = (ScreenUtils.getScreenWidth(context) - (bookWithd * 3)) / 4;
        } else {
            int bookWithd = getResources().getDimensionPixelSize(R.dimen.cover_rl_width);
            spacing = (ScreenUtils.getScreenWidth(context) - (bookWithd * 4)) / 5;
        }

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacing, spacing));
        View view_ll_search_filter = findViewById(R.id.ll_search_filter);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_ll_search_filter.getLayoutParams();
        // The filter bar gets the same margin on both sides so it lines up with the outer grid
        // columns.
        params.setMargins(spacing, 0, spacing, 0);
        view_ll_search_filter.setLayoutParams(params);
        srl_bookshelf.setOnLoadMoreListener(refreshLayout -> {
            requestData();
        });
    }

    @Override
    public void initData() {
        requestData();
    }

    /**
     * Sends the current page, the fixed "default" argument and the filter map; the result comes
     * back to success or error on this activity.
     */
    private void requestData() {
        ApiTelvolia.bookShelfSearch(mCurrentPageIndex, "default", params, this);
    }

    @Override
    public void setListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void success(ApiResponseData ardata) {
        // A null response or a missing retinfo skips rendering but still hides the loading bar.
        if (ardata != null && ardata.getRetinfo() != null) {
            FilterResultBean bookBean = JsonUtils.parseData(ardata.getRetinfo().toString(), FilterResultBean.class);
            showView(bookBean);
        }
        showLoading(false);
    }

    /**
     * Uses the same merge as the keyword search: page 1 replaces the list and later pages append
     * from position. An empty list shows the nothing-found view and returns without notifying the
     * adapter or changing the page index.
     */
    private void showView(FilterResultBean bookBean) {
        DebugLog.d(bookBean.toString());
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (mCurrentPageIndex == 1) {
            dataList.clear();
        }
        int position = dataList.size();
        dataList.addAll(bookBean.getBookBaseInfos());
        if (dataList.isEmpty()) {
            llHasNothing.setVisibility(View.VISIBLE);
            return;
        }
        if (mCurrentPageIndex == 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(position, dataList.size() - position);
        }
        // When the index equals getPages the footer switches to no-more-data; otherwise the index
        // moves on to the page the next load-more will request.
        if (mCurrentPageIndex == bookBean.getPages()) {
            srl_bookshelf.setNoMoreData( true);
        } else {
            if (mCurrentPageIndex != 1) {
                srl_bookshelf.finishLoadMore();
            }
            mCurrentPageIndex++;
        }

    }

    @Override
    public void error(ApiResponseData ardata) {
        // A failed page ends the load-more footer as failed and keeps the page index, so the next
        // pull requests the same page again.
        srl_bookshelf.finishLoadMore(false);
        showLoading(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in init.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Same progress handling as SearchActivity: only eventType refreshProcess, and only for rows
     * currently on screen.
     */
    public void onEvent(ProgressEvent progressEvent) {
        if (progressEvent.eventType == ProgressEvent.refreshProcess) {
            // Unlike the keyword search, the visible-range lookup here runs on the thread that
            // delivered the event; only the holder update in updateProgress is posted to the UI
            // thread.
            refreshProgress(progressEvent.bookId, progressEvent.status, progressEvent.process);
        }
    }

    private void refreshProgress(long bookId, int status, int process) {
        if (mLayoutManager == null || dataList == null) {
            return;
        }
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        DebugLog.d("refreshProgress firstVisibleItemPosition:" + firstVisibleItemPosition + " ,lastVisibleItemPosition:" + lastVisibleItemPosition);
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition >= dataList.size()) {
            return;
        }
        for(int index = firstVisibleItemPosition ; index <= lastVisibleItemPosition; index++) {
            Book book = dataList.get(index);
            if (book != null && book.getBookId() == bookId) {
                updateProgress(index, status, process);
            }
        }
    }

    private void updateProgress(int index, int status, int process) {
        View view = mLayoutManager.findViewByPosition(index);
        if (view != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
            if (viewHolder instanceof BookMoreHolder) {
                runOnUiThread(() -> ((BookMoreHolder) viewHolder).showProcess(status, process)
                );
            }
        }
    }

    public void showLoading(boolean b) {
        if (b) {
            rlProcess.setVisibility(View.VISIBLE);
        } else {
            rlProcess.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
