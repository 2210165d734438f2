/*
 * Shows a paged follow list or fans list for the user whose id arrives as targetId, inside a list
 * that loads more when pulled up. On each resume, if social features are enabled, a cached first
 * page is drawn at once and page 1 is then requested from the network. Each AFans response goes
 * through success, showPageView and showPage, which merge rows into followList, rebuild the
 * adapter and switch between the list, an empty view and a privacy view. Pulling up asks
 * refreshHandler for the next page until the page counter reaches pageCount, and AttentionEvent
 * broadcasts update the follow flag of a shown row in place.
 */
package com.telvolia.ui.userinfor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.accountsdk.UserData;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.bean.AFans;
import com.telvolia.bean.CommendAttention;
import com.telvolia.business.ConfigManager;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.ui.adapters.AFansAdapter;
import com.telvolia.util.FileUtil;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.AttentionEvent;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * 我的关注页面
 */

public class MyAttentionAndFansActivity extends BaseActivity implements ApiResponseJsonListener {

    private TextView btnCommend;
    private PullToRefreshListView lvAttentionAndFans;
    private RelativeLayout rlEmptyContent;
    private TextView tvEmptyMessage;
    /*页数*/
    private volatile int pageCount;
    /*当前页*/
    private volatile int pageIdCurrent;
    /*本地刷新*/
    private final int LOCAL_REFRESH = 100;
    /*网络刷新*/
    private final int NET_REFRESH = 101;
    /**
     * 网络不可用
     */
    private final int NER_ERROR_REFRESH = 102;
    /* 是否是粉丝列表 */
    private Boolean isFansPage = false;
    /**
     * Uid whose list is shown; compared with the signed-in uid to decide itsMyself and sent with
     * every page request.
     */
    private long targetId;
    /**
     * 查看的自己的列表
     */
    private boolean itsMyself = true;
    private AFansAdapter aFansAdapter;
    private UserData userData;
    /**
     * 本地缓存
     **/
    private LocalDataCache localDataCache;
    /**
     * True until the first network response arrives; while true, showPage replaces defaultList and
     * dealPageData clears followList, so the first network page replaces rows drawn from the cache
     * instead of being appended to them.
     */
    private boolean hasShowCache = true;
    private ImageView iv_status;
    /**
     * Rows shown by the adapter; final so that the adapters built in initView and showPage all
     * read this same list.
     */
    private final List<AFans> followList = new ArrayList<>();
    /**
     * Recommended accounts from the response, handed to the recommendation screen when the empty
     * view's button is tapped.
     */
    private List<CommendAttention> defaultList = new ArrayList<>();
    private ImageView ivSearch;


    /* 页面加载 */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy so that onEvent receives AttentionEvent
        // posts only while the activity exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras is read without a null check.
        targetId = bundle.getLong("targetId");
        isFansPage = bundle.getBoolean("isFans");
        localDataCache = LocalDataCache.get(FileUtil.getCacheFile());
        userData = UserData.getInstance(context);
        setContentView(R.layout.activity_attention_fans);
        if (isPhone) {
            initWindows(getResources().getColor(R.color.blue_727CCA));
        }
    }

    @Override
    public void initData() {
    }

    /**
     * 控件初始化
     */
    @Override
    public void initView() {
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        TextView titleTV = (TextView) findViewById(R.id.tv_title);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        String isMyAttention = getString(isFansPage ? R.string.set_account_fans
                : R.string.set_account_myattention);
        // Only when the shown uid equals the signed-in uid do the search icon and the recommend
        // button appear.
        itsMyself = targetId == userData.getUid();
        titleTV.setText(itsMyself ? isMyAttention : (isFansPage ? getString(R.string.set_account_otherfans)
                : getString(R.string.set_account_otherattention)));
        rlEmptyContent = (RelativeLayout) findViewById(R.id.rl_empty_content);
        btnCommend = (TextView) findViewById(R.id.tv_myattention_commend);
        tvEmptyMessage = (TextView) findViewById(R.id.tv_myattention_empty);
        lvAttentionAndFans = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_lv);
        // This adapter exists before any data arrives, so onEvent and the empty branch of showPage
        // can use it; showPage replaces it whenever rows arrive.
        aFansAdapter = new AFansAdapter(context, followList, SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId()));
        lvAttentionAndFans.setAdapter(aFansAdapter);
        initPullView();
        pullLayout();

    }

    /**
     * 点击事件处理
     */
    @Override
    public void setListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConfigManager.showSocial(context)) {
            String cacheKey = ApiConstans.getMyAttentionAndFans(isFansPage);
            // The key combines the signed-in uid, the endpoint key for this list type, a fixed
            // segment, targetId and page 1, so only the first page of this exact list is read from
            // the cache.
            String cacheResult = localDataCache.getAsString(userData.getUid() + "_" + cacheKey + "_" + "521" + "_" + targetId + "_" + "1");
            if (!TextUtils.isEmpty(cacheResult)) {
                showPage(cacheResult);
            }
            // Runs even after a cache hit, so the cached rows are shown first and then replaced by
            // the network page.
            requestNetData(1);
        } else {
            showNoSocialUI();
        }
    }

    /**
     * 点击事件
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        Bundle b;
        int id = v.getId();
        // This listener is attached only in emptyUI, so the button reacts only after an empty
        // first page on the user's own follow list.
        if (id == R.id.tv_myattention_commend) {
            b = new Bundle();
            b.putSerializable("defaultList", (Serializable) defaultList);
            b.putString("title", context.getString(R.string.my_afans_commend));
            UIHelper.showACommendActivity(context, b);
        } else if (id == R.id.rl_back) {
            onBackPressed();
        } else if (id == R.id.iv_search) {
            b = new Bundle();
            b.putBoolean("isFans", isFansPage);
            b.putBoolean("isSearch", true);
            b.putLong("targetId", targetId);
            String title = getString(isFansPage ? R.string.searching_followed : R.string.searching_follower);
            b.putString("title", title);
            // Passes only the rows loaded so far, so the search screen sees the pages already
            // fetched and no more.
            b.putSerializable("followlist", (Serializable) followList);
            UIHelper.showACommendActivity(context, b);
        }
    }

    /**
     * 获取数据
     */
    @Override
    public void success(ApiResponseData data) {
        if (data != null) {
            lvAttentionAndFans.onRefreshComplete();
            // Other request types are ignored apart from ending the pull-up spinner.
            switch (data.getRquestType()) {
                case ApiConstans.AFans:
                    showPageView(data.getRetinfo());
                    // Cleared after the first response, so later pages are appended and
                    // defaultList is no longer replaced.
                    hasShowCache = false;
                    break;
            }
        }
    }

    private void showPageView(JSONObject retinfo) {
        if (retinfo.has("privacyConfig")) {
            // Privacy hides someone else's list only; the user always sees their own list whatever
            // the flag says.
            if (retinfo.optBoolean("privacyConfig") && !itsMyself) {
                showPrivacyUI();
            } else {
                showPage(retinfo.toString());
            }
        } else {
            showPage(retinfo.toString());
        }
    }

    private void showNoSocialUI() {
        lvAttentionAndFans.setVisibility(View.GONE);
        rlEmptyContent.setVisibility(View.VISIBLE);
        btnCommend.setVisibility(View.GONE);
        iv_status.setImageResource(R.drawable.icon_jr_privacy);
        tvEmptyMessage.setText("当前学校关闭了社交功能哦~");
    }

    private void showPrivacyUI() {
        lvAttentionAndFans.setVisibility(View.GONE);
        rlEmptyContent.setVisibility(View.VISIBLE);
        btnCommend.setVisibility(View.GONE);
        iv_status.setImageResource(R.drawable.icon_jr_privacy);
        tvEmptyMessage.setText("对方不想让别人看到哦");
    }


    @Override
    public void error(ApiResponseData error) {
        lvAttentionAndFans.onRefreshComplete();

    }

    private void showPage(String retinfo) {
        // Page numbers are read from the same JSON right after, so parse failures there leave the
        // previous pageCount and pageIdCurrent in place.
        List<AFans> cella = JsonUtils.getBeanList(retinfo, "followList", AFans.class);
        if (hasShowCache) {
            defaultList.clear();
            defaultList = JsonUtils.getBeanList(retinfo, "defaultList", CommendAttention.class);
        }
        try {
            JSONObject obj = new JSONObject(retinfo);
            pageCount = obj.optInt("pageCount");
            pageIdCurrent = obj.optInt("page");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cella != null && cella.size() > 0) {
            if (itsMyself) {
                ivSearch.setVisibility(View.VISIBLE);
            }
            // Size before merging, used to restore the scroll position once the new adapter resets
            // the list to the top.
            int count = followList.size();
            dealPageData(cella);
            lvAttentionAndFans.setVisibility(View.VISIBLE);
            rlEmptyContent.setVisibility(View.GONE);
            lvAttentionAndFans.onRefreshComplete();
            // A new adapter is set on each response instead of notifying the old one, which is why
            // the position has to be restored below.
            aFansAdapter = new AFansAdapter(context, followList, SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId()));
            lvAttentionAndFans.setAdapter(aFansAdapter);
            // Example: 20 rows were shown and page 2 arrives, so count is 20 and the list jumps to
            // row 10; with 10 rows or fewer the list stays at the top.
            if (pageIdCurrent > 1) {
                if (count - 10 > 0) {
                    lvAttentionAndFans.getRefreshableView().setSelection(count - 10);
                }
            }
        } else {
            // An empty or missing followList on the first page empties the shown list, hides
            // search and shows the empty view. A later empty page keeps the rows already shown.
            if (pageIdCurrent <= 1) {
                followList.clear();
                if (aFansAdapter != null) {
                    aFansAdapter.notifyDataSetChanged();
                }
                ivSearch.setVisibility(View.GONE);
            }
            if (followList.isEmpty()) {
                // 空数据界面
                emptyUI();
            }
        }

    }

    private void dealPageData(List<AFans> cella) {
        // Rows are dropped when cached rows are still showing or when page 1 arrives, so a
        // repeated page 1 never duplicates rows; any other page is appended.
        if (hasShowCache) {
            followList.clear();
        }
        if (pageIdCurrent == 1) {
            followList.clear();

        }
        followList.addAll(cella);
    }

    /**
     * 空信息显示
     */
    private void emptyUI() {
        lvAttentionAndFans.setVisibility(View.GONE);
        rlEmptyContent.setVisibility(View.VISIBLE);
        iv_status.setImageResource(R.drawable.icon_jr_empty_lit);
        tvEmptyMessage.setText("这里还什么都没有呢~");
        // The recommend button is hidden for fans lists, and shown only for the user's own follow
        // list; for another user's follow list its visibility is left as it was.
        if (isFansPage) {
            btnCommend.setVisibility(View.GONE);
        } else {
            if (itsMyself) {
                btnCommend.setVisibility(View.VISIBLE);
                btnCommend.setOnClickListener(this);
            }
        }
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init; without it the bus would keep a reference to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关注列表改变，同步到关注列表中
     */
    public void onEvent(AttentionEvent event) {
        // EventBus calls this method by its onEvent name for each posted AttentionEvent; before
        // initView has built an adapter the event is ignored.
        if (event != null && aFansAdapter != null) {
            Map<Integer, AFans> followListMap = aFansAdapter.getFansListMap();
            retryRefresh(followListMap, event);
        }
    }

    private void requestNetData(int index) {
        ApiTelvolia.getMyAttentionAndFans(isFansPage, targetId, index, this);
    }

    /**
     * 列表底部刷新初始化
     */
    private void pullLayout() {
        ILoadingLayout startLabels = lvAttentionAndFans.getLoadingLayoutProxy(true, true);
        startLabels.setPullLabel(getResources().getString(com.fenvolin.R.string.pulltorefresh_up));// 刚上拉时显示的提示
        startLabels.setReleaseLabel(getResources().getString(com.fenvolin.R.string.release_download_more));// 可松开时显示的提示
        // 刷新过程显示的提示
        startLabels.setRefreshingLabel(getResources().getString(com.fenvolin.R.string.is_loading));
    }

    /**
     * 上拉刷新
     */
    private void initPullView() {
        // Only pulling up from the end triggers loading, so onPullDownToRefresh never runs.
        lvAttentionAndFans.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // 设置上拉刷新
        lvAttentionAndFans.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }

            // Example: on page 2 of 3 the handler requests page 3; on page 3 of 3 it only ends the
            // spinner after 500 ms; with no network it shows a toast and ends the spinner.
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // 上拉刷新时先检查网络，网络有效时自动抓取下一页数据
                if (TDevice.isNetworkConnected(context)) {
                    // 网络可用
                    if (pageIdCurrent >= pageCount) {
                        // 最后一页
                        refreshHandler.sendEmptyMessageDelayed(LOCAL_REFRESH,
                                500);
                    } else {
                        refreshHandler.sendEmptyMessage(NET_REFRESH);
                    }
                } else {
                    // 网络不可用
                    refreshHandler.sendEmptyMessage(NER_ERROR_REFRESH);
                }
            }
        });
    }

    /**
     * Built when the activity is constructed, so its messages are handled on that thread's looper,
     * where touching the list views is allowed.
     */
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 本地刷新完毕
                case LOCAL_REFRESH:
                    lvAttentionAndFans.onRefreshComplete();
                    break;
                // 加载下一页
                case NET_REFRESH:
                    // Uses the page number from the last parsed response, so a second pull-up
                    // before that response arrives requests the same page again.
                    requestNetData(pageIdCurrent + 1);
                    break;
                // 网络错误
                case NER_ERROR_REFRESH:
                    ToastUtils
                            .showToast(context,
                                    getString(R.string.pull_to_refresh_network_error),
                                    ToastUtils.SHORT);
                    lvAttentionAndFans.onRefreshComplete();
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Finds the first adapter entry whose uid matches the event, copies the new follow flag into
     * it under the same position key, redraws the list and stops looking.
     */
    public void retryRefresh(Map<Integer, AFans> followListMap, AttentionEvent event) {
        for (Map.Entry<Integer, AFans> entry : followListMap.entrySet()) {
            AFans info = entry.getValue();
            if (info.uid == event.userId) {
                int posi = entry.getKey();
                followListMap.remove(posi);
                info.follow = event.follow;
                followListMap.put(posi, info);
                aFansAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }

}
