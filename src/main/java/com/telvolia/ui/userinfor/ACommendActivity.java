/*
 * Shows one of two lists handed over in the intent extras: recommended accounts in a
 * CommendAttentionAdapter, or AFans search results in an AttentionFansRvAdapter. dealFromData
 * reads the extras into defaultList or followList, plus isSearch, isFansPage and targetId, and
 * initView and initData then use these to lay out and fill the RecyclerView. A new search calls
 * ApiTelvolia.searchAttentionAndFans with this activity as listener, and success refills
 * followList and rebuilds the adapter. AttentionEvent messages arrive through EventBus, which is
 * registered in init and unregistered in onDestroy, and they update the follow state of a matching
 * row.
 */
package com.telvolia.ui.userinfor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.bean.AFans;
import com.telvolia.bean.CommendAttention;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.ui.adapters.AttentionFansRvAdapter;
import com.telvolia.ui.adapters.CommendAttentionAdapter;
import com.telvolia.util.event.AttentionEvent;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import telvolia.kids_iread.R;

public class ACommendActivity extends BaseActivity implements ApiResponseJsonListener {
    private RecyclerView mRecyclerView;
    /**
     * Recommended list used when isSearch is false; it is filled once from the "defaultList"
     * extra.
     */
    private final List<CommendAttention> defaultList = new ArrayList<>();
    private EditText etSearch;
    private RelativeLayout rlSearch;
    /**
     * Search results; the same list object is handed to every AttentionFansRvAdapter, and showPage
     * refills it in place.
     */
    private final ArrayList<AFans> followList = new ArrayList<>();
    private long targetId;
    private boolean isSearch = false;
    private AttentionFansRvAdapter aFansAdapter;
    /**
     * Replaced in dealFromData by the "isFans" extra, which reads as false when absent, and passed
     * as the first search argument.
     */
    private boolean isFansPage = true;
    private RelativeLayout rlEmptyContent;
    private TextView tvEmptyMessage;
    private Bundle bundle;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The screen expects extras: bundle is read here and again in initView for the title.
        bundle = getIntent().getExtras();
        // isSearch is read from the bundle directly here because dealFromData has not run yet.
        if (bundle.getBoolean("isSearch", false)) { //是搜索页面，动画轻微变化
            overridePendingTransition(R.anim.anim_alpha_show, R.anim.anim_alpha_dismiss);
        }
        //事件绑定
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_acommend);
        // Must run before initView and initData, which branch on isSearch and read the lists it
        // fills.
        dealFromData();
        if (isPhone) {
            initWindows(getResources().getColor(R.color.personal_title_bg));
        }
    }

    @Override
    public void initView() {
        TextView titleName = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.afans_refreshview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        LinearLayout llSearchContoent = findViewById(R.id.ll_search_content);
        rlSearch = findViewById(R.id.rl_search_ok);
        etSearch = findViewById(R.id.search_et);

        if (isSearch) {//是否搜索结果显示
            llSearchContoent.setVisibility(View.VISIBLE);
            // While the search bar is shown, the list is moved down by search_acommend_matop.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.topMargin = (int) (getResources().getDimension(R.dimen.search_acommend_matop));
            mRecyclerView.setLayoutParams(layoutParams);
        }

        rlEmptyContent = findViewById(R.id.rl_empty_content);
        tvEmptyMessage = findViewById(R.id.tv_myattention_empty);
        titleName.setText(bundle.getString("title"));
    }

    @Override
    public void initData() {
        if (isSearch) {
            setRvAdapterData(followList);
        } else {
            showCommendAttention();
        }
    }

    @Override
    public void setListener() {
        rlSearch.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search_ok:
                sendToSearch();
                break;
        }
    }

    /**
     * 显示推荐的关注列表
     */
    private void showCommendAttention() {
        // With an empty recommended list no adapter is set, so the RecyclerView stays blank and no
        // empty message appears.
        if (defaultList != null && defaultList.size() > 0) {
            mRecyclerView.setAdapter(new CommendAttentionAdapter(context, defaultList));
        }
    }

    /**
     * 发送搜索请求
     */
    private void sendToSearch() {
        String key = etSearch.getEditableText().toString();
        // Whitespace-only input counts as empty: a toast asks for input and the field is cleared.
        // Otherwise the text is sent untrimmed.
        if (TextUtils.isEmpty(key.trim())) {
            ToastUtils.showToast(context, getString(R.string.searching_input_msg), ToastUtils.SHORT);
            etSearch.getEditableText().clear();
        } else {
            // The reply comes back to success or error of this activity.
            ApiTelvolia.searchAttentionAndFans(isFansPage, targetId, key, this);
        }
    }

    @Override
    public void success(ApiResponseData data) {
        // Only the search, AFans_Search, is handled here.
        if (data != null && data.getRquestType() == ApiConstans.AFans_Search) {
            // retinfo is turned back into JSON text, and showPage parses its "followList" array.
            showPage(data.getRetinfo().toString());
        }
    }

    /**
     * A failed request leaves the current list and adapter as they were.
     */
    @Override
    public void error(ApiResponseData data) {
    }

    /**
     * 展示数据
     *
     * @param retinfo
     */
    private void showPage(String retinfo) {
        // Clearing first makes each search replace the previous results instead of adding to them.
        followList.clear();
        List<AFans> afansList = JsonUtils.getBeanList(retinfo, "followList", AFans.class);
        followList.addAll(afansList);

        setRvAdapterData(followList);

    }

    /**
     * 设置适配器的数据
     *
     * @param afansList
     */
    private void setRvAdapterData(List<AFans> afansList) {
        if (null != afansList) {
            // The empty view is hidden first and shown again, with the nothing-found text, only
            // when the list has no items.
            rlEmptyContent.setVisibility(View.GONE);
            // A new adapter is built on each call, with the current user id converted to long;
            // both callers pass followList, so the adapter and the empty check see the same list.
            aFansAdapter = new AttentionFansRvAdapter(this.context, followList, SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId()));
            mRecyclerView.setAdapter(aFansAdapter);
            aFansAdapter.notifyDataSetChanged();
            if (afansList.size() == 0) {
                rlEmptyContent.setVisibility(View.VISIBLE);
                tvEmptyMessage.setText(R.string.searching_nothing);
            }
        }
    }

    /**
     * 处理传递过来的数据
     */
    private void dealFromData() {

        // Absent extras read as false and 0.
        isSearch = bundle.getBoolean("isSearch", false);
        // If the expected extra is missing or of another type, the cast or addAll throws; the
        // exception is printed and the list stays empty.
        try {
            if (isSearch) {
                followList.addAll((ArrayList<AFans>) bundle.getSerializable("followlist"));
            } else {
                defaultList.addAll((List<CommendAttention>) bundle.getSerializable("defaultList"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isFansPage = bundle.getBoolean("isFans");  //判断哪一个页面过来的
        targetId = bundle.getLong("targetId");         //目标用户的ID
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving a search screen uses the same fade transition that init applied when it opened.
        if (isSearch) {
            overridePendingTransition(R.anim.anim_alpha_show, R.anim.anim_alpha_dismiss);//轻微动画
        }
    }

    //销毁事件
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //事件销毁
        EventBus.getDefault().unregister(this);
    }

    //订阅者执行方法
    public void onEvent(AttentionEvent event) {
        // EventBus delivers each posted AttentionEvent to this public onEvent method. aFansAdapter
        // is null until setRvAdapterData has run, so events that arrive before then are ignored.
        if (event != null && aFansAdapter != null) {
            retryRefresh(aFansAdapter.getaFanslistMap(), event);
        }
    }

    /**
     * 重新更新数据信息
     *
     * @param aFanslistMap
     * @param event
     */
    public void retryRefresh(Map<Integer, AFans> aFanslistMap, AttentionEvent event) {
        // Map keys are used as item positions. The first entry whose uid equals event.userId takes
        // event.follow and only that row is redrawn; for example, a match under key 2 calls
        // notifyItemChanged(2). The loop stops right after the map is changed.
        for (Map.Entry<Integer, AFans> entry : aFanslistMap.entrySet()) {
            AFans afans = entry.getValue();
            if (afans.uid == (event.userId)) {
                int key = entry.getKey();
                aFanslistMap.remove(key);
                afans.follow = (event.follow);
                aFanslistMap.put(key, afans);
                aFansAdapter.notifyItemChanged(key);
                break;
            }
        }
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
