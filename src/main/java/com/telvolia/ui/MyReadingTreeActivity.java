/*
 * Shows a reading summary for the signed-in user, or for another user whose id, avatar, name and
 * gender arrive as intent extras, above a paged list of reading records. init reads the extras,
 * initView binds the views and the pull-to-refresh list, and initData fills the header and
 * requests the first page as request type 57, first drawing any cached copy when the page belongs
 * to the signed-in user. Server replies arrive through success and error, and both cached and live
 * JSON pass through dataPart, which fills the header and adds the records. Pulling up from the end
 * asks for type 56, using the date of the last loaded record as the cursor.
 */
package com.telvolia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.bean.ReadList;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.WindowUtils;
import com.telvolia.ui.adapters.ReadingTreeAdapter;
import com.telvolia.util.FileUtil;
import com.telvolia.util.TimeZoneUtil;
import com.telvolia.util.jsonParserUtils.JsonUtils;
import com.telvolia.util.jsonParserUtils.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class MyReadingTreeActivity extends com.telvolia.base.BaseActivity implements ApiResponseJsonListener {
    private PullToRefreshListView mListView;
    private LinearLayout reading_back_layout;
    private TextView tv_amount, tv_num, tv_time, tv_tendency, tv_name;
    private Bundle bundle;
    private final int F1 = -1;
    private View headerView;
    private AvatarView avatarView;
    private ReadingTreeAdapter readingDetialAdapter;
    private RelativeLayout rlProcess;
    private RelativeLayout title_bar;
    private TextView tv_title_name;
    private LinearLayout reading_detial_back;
    /**
     * Backing list shared by every adapter built in dataPart; it is cleared only on a type 57
     * reply, so pull-up pages pile up behind the first page.
     */
    private final List<ReadList> readingList = new ArrayList<>();
    /**
     * Reading date of the last record received, sent as the cursor of the next pull-up request; it
     * stays null until a non-empty page arrives.
     */
    private String bltime_flg;
    private LocalDataCache localDataCache;
    private String tz;
    /**
     * Count of records loaded before the current page; dataPart scrolls to it after rebuilding the
     * adapter, then adds the new page's size to it.
     */
    private int index = 0;
    /**
     * Zero or less means the page belongs to the signed-in user, so header data comes from the
     * account; above zero it comes from the extras.
     */
    private long targetUserId = 0;
    private String avarta_url = null;
    private String nickname = null;
    private int gender = -1;
    /**
     * Times of the last two title-bar taps, compared to detect a double tap.
     */
    private long mLastTime;
    private long mCurTime;

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.reading_tree_activity);
        EventBus.getDefault().register(this);
        tz = TimeZoneUtil.getCurrentTimeZone();
        bundle = getIntent().getExtras();
        // Missing extras fall back to id 0 (the signed-in user), a null avatar and name, and
        // gender -1. The bundle is kept because initData reads the title from it later.
        targetUserId = bundle.getLong("targetUserId", 0);
        avarta_url = bundle.getString("avartaurl", null);
        nickname = bundle.getString("nickname", nickname);
        gender = bundle.getInt("gender", -1);
        localDataCache = LocalDataCache.get(FileUtil.getCacheFile());

        StatusBarUtil.setStatusBarColor(getWindow(), getColor(com.fenvolin.R.color.theme_color));

        // On devices other than phones the navigation bar is hidden, with the not-alert focus flag
        // set before that call and cleared after it.
        if (!TDevice.isPhone(context)) {
            WindowUtils.focusNotAlert(getWindow());
            WindowUtils.hideNavigationBar(getWindow());
            WindowUtils.clearFocusNotAlert(getWindow());
        }
    }

    @Override
    public void initView() {
        rlProcess = (RelativeLayout) findViewById(R.id.rl_loading_bar);
        mListView = (PullToRefreshListView) findViewById(R.id.reading_detial_listview);
        // The header is inflated without a parent; initData fills its fields and then adds it
        // above the list rows.
        headerView = LayoutInflater.from(context).inflate(R.layout.readdetail_header, null);
        avatarView = (AvatarView) headerView.findViewById(R.id.iv_readdetail_avater);
        tv_name = (TextView) headerView.findViewById(R.id.tv_readdetail_username);
        reading_back_layout = (LinearLayout) findViewById(R.id.reading_back_layout);
        tv_amount = (TextView) headerView.findViewById(R.id.tv_readdetail_amout);
        tv_num = (TextView) headerView.findViewById(R.id.tv_readdetail_number);
        tv_time = (TextView) headerView.findViewById(R.id.tv_readdetail_time);
        tv_tendency = (TextView) headerView.findViewById(R.id.tv_readdetail_tendency);

        title_bar = (RelativeLayout) findViewById(R.id.reading_title);
        tv_title_name = (TextView) findViewById(R.id.reading_name_title);
        reading_detial_back = (LinearLayout) findViewById(R.id.reading_detial_back);

        title_bar.setBackgroundResource(com.fenvolin.R.color.theme_color);

        // Both pull helpers configure mListView, so they must run after it is bound above.
        initPullView();
        pullLayout();
    }

    @Override
    public void initData() {
        // Another user's avatar comes from the extras; for the signed-in user it is read from the
        // account, and any exception there is printed and the avatar is skipped.
        if (targetUserId > 0) {
            AvatarUtils.loadAvatar(avatarView, avarta_url, gender);
        } else {
            try {
                UInfo accountUser = UserManager.newInstance().getAccountUser().getUinfo();
                String glavatar = accountUser.getAvatar();
                // This local hides the gender field, so the account's own gender is used here.
                int gender = accountUser.getGender();
                AvatarUtils.loadAvatar(avatarView, glavatar, gender);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tv_title_name.setText(bundle.getString("title"));
        if (targetUserId > 0) {
            tv_name.setText(nickname);
        } else {
            try {
                String nick = UserManager.newInstance().getAccountUser().getUinfo().getNickname();
                tv_name.setText(nick);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The header is added before the adapter is set, the order older Android list views
        // require for header views.
        mListView.getRefreshableView().addHeaderView(headerView);
        mListView.setAdapter(readingDetialAdapter);

        // Only the signed-in user's page has a cache; it is drawn first so the screen has content
        // while the request below runs.
        if (targetUserId <= 0) {
            localData();
        }

        // The first page is always requested as type 57, which makes dataPart replace whatever the
        // cache drew.
        ApiTelvolia.MyReadingTree(targetUserId, this, 57, 1, "", tz);
    }

    private void localData() {
        // The key joins the signed-in user id, the statistics endpoint and type 57, giving each
        // account its own entry. A hit is parsed as a type 57 reply; a miss shows the loading
        // overlay until success or error hides it.
        String key = UserManager.newInstance().getUserId() + "_" + ApiConstans.getUserReadingStatistic() + "_" + 57 + "_" +
                "my_reading_tree";
        String string = localDataCache.getAsString(key);
        if (string != null) {
            dataPart(57, string);
        } else {
            showLoading(true);
        }
    }

    @Override
    public void setListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The tendency text sits in the list header, so the title bar is hidden while the
                // header is on screen and shown once it scrolls away; this check runs on every
                // scroll callback.
                if (tv_tendency.isShown()) {
                    title_bar.setVisibility(View.INVISIBLE);
                } else {
                    title_bar.setVisibility(View.VISIBLE);
                }
            }
        });
        reading_back_layout.setOnClickListener(view -> finish());
        reading_detial_back.setOnClickListener(view -> finish());
        title_bar.setOnClickListener(v -> {
            // Two taps on the title bar less than 300 ms apart jump the list to the top. Taps at
            // 1000 ms and 1200 ms give 200, which selects position 0; a next tap at 1500 ms gives
            // 300 and does nothing.
            mLastTime = mCurTime;
            mCurTime = System.currentTimeMillis();
            if (mCurTime - mLastTime < 300)
                mListView.getRefreshableView().setSelection(0);
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void success(ApiResponseData data) {
        // A reply without retinfo only clears the loading overlay and the refresh state. An empty
        // object shows the no-more-content toast instead of being parsed, and anything else goes
        // to dataPart with the reply's request type.
        if (data.getRetinfo() == null) {
            showLoading(false);
            mListView.onRefreshComplete();
            return;
        }
        DebugLog.d("result:" + data.getRetinfo().toString());
        String res = data.getRetinfo().toString();
        showLoading(false);
        if ("{}".equals(res)) {
            ToastUtils.showToast(context, getString(com.fenvolin.R.string.no_more_content), ToastUtils.SHORT);
            mListView.onRefreshComplete();
        } else {
            dataPart(data.getRquestType(), res);
        }
    }

    @Override
    public void error(ApiResponseData data) {
        showLoading(false);
        ToastUtils.showToast(context, getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
        mListView.onRefreshComplete();
    }

    private void dataPart(int rqstType, String res) {
        // Returns early while the header views are not yet bound.
        if (tv_num == null) {
            return;
        }

        try {
            // A JSON error is printed and skips only the header update; the record list below is
            // still read from the same text.
            JSONObject json = new JSONObject(res);
            JSONObject reading_json = json.optJSONObject("statUser");
            if (reading_json != null) {
                String readingWords = "";
                // Word counts and interest come from the Chinese fields when the device language
                // is Chinese and from the English ones otherwise. A missing string field gives an
                // empty string, and a missing bk_nums or read_minute gives 0.
                if (TDevice.isZh(context)) {
                    readingWords = reading_json.optString("readingWordsZh");
                } else {
                    readingWords = reading_json.optString("readingWordsEn");
                }
                tv_amount.setText(readingWords + getString(com.fenvolin.R.string.reading_words));

                int bookNums = 0;
                if (reading_json.has("bk_nums")) {
                    bookNums = reading_json.optInt("bk_nums");
                }
                tv_num.setText(bookNums + getString(R.string.book_unit_pl));
                String interest = "";
                if (TDevice.isZh(context)) {
                    interest = reading_json.optString("interest");
                } else {
                    interest = reading_json.optString("interest_en");
                }
                tv_tendency.setText(interest);
                int readMinute = reading_json.optInt("read_minute");
                String readTime = StringUtil.getReadTime(readMinute, context);
                tv_time.setText(readTime);

            } else {
                // A reply with no statUser shows the no-more-content toast, but its record list is
                // still read below.
                ToastUtils.showToast(context, getString(com.fenvolin.R.string.no_more_content), ToastUtils.SHORT);
                mListView.onRefreshComplete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<ReadList> list = JsonUtils.getBeanList(res, "readList", ReadList.class);
        // A type 57 reply replaces the list and resets the scroll index; other types, such as 56
        // from a pull-up, add to the end.
        if (rqstType == 57) {
            index = 0;
            readingList.clear();
        }

        if (list.size() > 0) {
            DebugLog.d("readingTree data:" + list);
            readingList.addAll(list);
            // Each non-empty page gets a new adapter over the whole list, and the list is scrolled
            // to index, the count from before this page. With 20 records loaded and 10 new ones,
            // the selection goes to position 20.
            readingDetialAdapter = new ReadingTreeAdapter(context, readingList);
            mListView.setAdapter(readingDetialAdapter);
            mListView.getRefreshableView().setSelection(index);

            mListView.onRefreshComplete();
            readingDetialAdapter.notifyDataSetChanged();
        } else {
            mListView.onRefreshComplete();
        }

        // The toast shows only when nothing at all has been loaded, not merely when this page is
        // empty.
        if (readingList.size() <= 0) {
            ToastUtils.showToast(context, getString(com.fenvolin.R.string.no_more_content), ToastUtils.SHORT);
            mListView.onRefreshComplete();
        }

        // Adds the page size to index and keeps the last record's reading date as the next cursor;
        // an empty page leaves both unchanged.
        for (int i = 0; i < list.size(); i++) {
            index++;
            bltime_flg = list.get(i).getReading_date();
        }
    }


    private void pullLayout() {
        // The same labels go to both the start and the end loading layouts.
        ILoadingLayout layoutProxy = mListView.getLoadingLayoutProxy(true, true);
        layoutProxy.setPullLabel(getString(com.fenvolin.R.string.pull_to_refresh));
        layoutProxy.setReleaseLabel(getString(com.fenvolin.R.string.release_download_more));
        layoutProxy.setRefreshingLabel(getString(com.fenvolin.R.string.is_loading));
    }


    private void initPullView() {
        // Only pulling from the end is enabled, so the pull-down callback below stays empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page as type 56 with bltime_flg as the cursor; before any page
                // arrives that value is null.
                ApiTelvolia.MyReadingTree(targetUserId, MyReadingTreeActivity.this, 56, -1, bltime_flg, tz);
            }
        });
    }

    public void showLoading(boolean isShow) {
        if (isShow) {
            rlProcess.setVisibility(View.VISIBLE);
        } else {
            rlProcess.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
