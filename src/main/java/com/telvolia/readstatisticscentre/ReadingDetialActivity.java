/*
 * Shows one child's reading detail: a header with avatar, name, book count, reading time and
 * interest, above a list of reading records that grows one page at a time. init sets the layout,
 * shows a progress dialog and reads the time zone. initView inflates the header and sets up
 * pull-up loading. initData fills the header from intent extras and requests the first page with
 * flag 1 and an empty cursor. Every response ends in success or error, which dismiss the dialog
 * and end the refresh; dataPart appends records, updates the header stats and stores the last
 * record's reading_date in bltime_flg, which the next pull-up sends with flag -1.
 */
package com.telvolia.readstatisticscentre;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.readstatisticscentre.adapters.ReadingDetialAdapter;
import com.telvolia.readstatisticscentre.been.ReadingDetial;
import com.telvolia.readstatisticscentre.been.User;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.TimeZoneUtil;
import com.telvolia.util.jsonParserUtils.JsonUtils;
import com.telvolia.util.jsonParserUtils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class ReadingDetialActivity extends BaseActivity implements ApiResponseJsonListener {
    private final int F1 = -1;
    /**
     * Accumulates the records of every page received; it is only appended to, so each rebuilt
     * adapter shows all pages loaded so far.
     */
    private final List<ReadingDetial> readingList = new ArrayList<>();
    private PullToRefreshListView mListView;
    private ReadingDetialAdapter readingDetialAdapter;
    /**
     * Times of the two most recent taps on the title bar, compared to detect a double tap.
     */
    private long mLastTime, mCurTime;
    private LayoutInflater mInflater;
    /**
     * reading_date of the last record in the most recent non-empty page, sent as the cursor on
     * each pull-up; null until a page with records arrives.
     */
    private String bltime_flg;
    /**
     * Number of records received across all pages; dataPart uses it before counting the new page,
     * so the list scrolls to where the earlier pages ended rather than to the top.
     */
    private int index = 0;
    private View headerView;
    private AvatarView avatarView;
    private TextView tv_name, tv_num, tv_time, tv_tendency, tv_title_name;
    private RelativeLayout title_layout, title_bar;
    private LinearLayout reading_back_layout,reading_detial_back;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.reading_detial_activity);
        // The dialog is dismissed in error and in success.
        ProgressDialogUtils.showProgress(ReadingDetialActivity.this, true);
        // Sent with every reading-detail request, first page and later pages alike.
        tz = TimeZoneUtil.getCurrentTimeZone();
        mInflater = LayoutInflater.from(context);
        StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(com.fenvolin.R.color.parent_main_color));

    }

    private String tz;  //时区设置

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is created only when dataPart receives records, so it is still null if no
        // page with records arrived.
        if (null != readingDetialAdapter){
            readingDetialAdapter.cancelAllTask();
            readingDetialAdapter = null;
        }
    }

    @Override
    public void initView() {
        mListView = findViewById(R.id.reading_detial_listview);
        //avatar/gender/nickname/
        //bk_nums/interest/read_minute
        headerView = mInflater.inflate(R.layout.readdetail_header_statistic, null);
        // The header views are looked up in the inflated header, not in the activity layout,
        // because the header is not attached until initData.
        avatarView = headerView.findViewById(R.id.iv_readdetail_avater);
        tv_name = headerView.findViewById(R.id.tv_readdetail_username);
        tv_num = headerView.findViewById(R.id.tv_readdetail_number);
        tv_time = headerView.findViewById(R.id.tv_readdetail_time);
        tv_tendency = headerView.findViewById(R.id.tv_readdetail_tendency);

        title_bar = findViewById(R.id.reading_title);
        tv_title_name = findViewById(R.id.reading_name_title);
        reading_back_layout=findViewById(R.id.reading_back_layout);
        reading_detial_back=findViewById(R.id.reading_detial_back);

        title_layout = findViewById(R.id.reading_title);
        // title_layout and title_bar are looked up by the same id, so visibility changes and taps
        // affect the same bar.
        title_layout.setBackgroundResource(com.fenvolin.R.color.parent_main_color);

        initPullView();
        pullLayout();
    }

    @Override
    public void initData() {
        String avatar = getIntent().getStringExtra("avatar");
        int gender = getIntent().getIntExtra("gender", 1);
        AvatarUtils.loadAvatar(ReadingDetialActivity.this, avatarView, avatar, gender);

        String name = getIntent().getStringExtra("nickname");
        tv_name.setText(name);
        tv_title_name.setText(getIntent().getStringExtra("nickname"));

        // The header is added before the first setAdapter call, because older platform versions
        // reject headers added after an adapter is set.
        mListView.getRefreshableView().addHeaderView(headerView);
        // readingDetialAdapter has not been created yet here, so the list shows only the header
        // until dataPart sets a real adapter.
        mListView.setAdapter(readingDetialAdapter);

        try {
            // First page: flag 1 and an empty cursor; the uid falls back to 0 when the extra is
            // missing.
            ApiParentTeacher.getReadingDetial(this,
                    getIntent().getLongExtra("uid", 0), 1, "", tz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The title bar stays hidden while the header's tendency text is on screen and
                // appears once that text scrolls out of view.
                if (tv_tendency.isShown()) {
                    title_bar.setVisibility(View.INVISIBLE);
                } else {
                    title_bar.setVisibility(View.VISIBLE);
                }
            }
        });

        reading_back_layout.setOnClickListener((v)-> ReadingDetialActivity.this.finish());
        reading_detial_back.setOnClickListener((v)-> ReadingDetialActivity.this.finish());

        //点击标题栏滚动到屏幕开始的地方
        title_layout.setOnClickListener((v)->{
            mLastTime = mCurTime;
            mCurTime = System.currentTimeMillis();

            // Only a second tap within 300 ms scrolls to the top; taps at 1000 and 1250 ms give
            // 250 < 300 and scroll, and the first tap ever is compared against 0 and never does.
            if (mCurTime - mLastTime < 300) {
                mListView.getRefreshableView().setSelection(0);
            }
        });
    }

    /**
     * Returns the height of the first visible child, or 0 when the list has no children yet; it is
     * not the scroll offset.
     */
    public int getScrollY() {
        View c = mListView.getRefreshableView().getChildAt(0);
        if (c == null) {
            return 0;
        }
        return c.getHeight();
    }

    @Override
    public void success(ApiResponseData data) {
        // A response with no retinfo ends the loading state silently, with no toast.
        if (data.getRetinfo() == null) {
            ProgressDialogUtils.dismiss();
            mListView.onRefreshComplete();
            return;
        }
        String message = data.getRetinfo().toString();
        ProgressDialogUtils.dismiss();
        // An empty body or "{}" means there is nothing more to load.
        if ("{}".equals(message) || TextUtils.isEmpty(message)) {
            ToastUtils.showToast(context, getString(com.fenvolin.R.string.no_more_content)
                    , ToastUtils.SHORT);
            mListView.onRefreshComplete();
        } else {

            dataPart(message);
        }
    }

    @Override
    public void error(ApiResponseData data) {
        ProgressDialogUtils.dismiss();
        ToastUtils.showToast(context, getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
        mListView.onRefreshComplete();
    }

    /**
     * Parses the same message three times: once for the header stats, once for the record beans,
     * and once to count records and read the next cursor.
     */
    private void dataPart(String message) {
        try {
            JSONObject json = new JSONObject(message);
            JSONObject userObj = json.optJSONObject("user");
            JSONObject statObj = json.optJSONObject("stat");

            User user = new User();
            if (userObj != null) {
                user.setAvatar(userObj.optString("avatar"));
                user.setGender(userObj.optInt("gender"));
                user.setRealname(userObj.optString("realname"));
            }

            if (statObj != null) {
                // bk_nums is shown as sent, followed by a localized suffix.
                tv_num.setText(statObj.optString("bk_nums") + getString(com.fenvolin.R.string.reading_current));
                String tendency = statObj.optString("interest");
                // An empty interest keeps the text already shown.
                if (!TextUtils.isEmpty(tendency)) {
                    tv_tendency.setText(tendency);
                }
                tv_time.setText(StringUtil.getReadTime(statObj.optInt("read_minute"), context));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<ReadingDetial> readingDetials = JsonUtils.getBeanList(message, "list", ReadingDetial.class);
        // The adapter is rebuilt over the whole accumulated list each time; with the header at
        // position 0, a first page of 10 records leaves index at 10, and the next page selects
        // position 10, the tenth record.
        if (readingDetials.size() > 0) {
            readingList.addAll(readingDetials);
            readingDetialAdapter = new ReadingDetialAdapter(context, readingList);
            mListView.setAdapter(readingDetialAdapter);
            mListView.getRefreshableView().setSelection(index);
            mListView.onRefreshComplete();
            readingDetialAdapter.notifyDataSetChanged();
        }

        try {
            JSONObject json = new JSONObject(message);
            JSONArray jsonArray = json.optJSONArray("list");
            // A missing or empty list shows the no-more-content toast and leaves bltime_flg
            // unchanged, so the next pull-up sends the same cursor again.
            if (null == jsonArray || jsonArray.length() == 0) {
                ToastUtils.showToast(context, getString(com.fenvolin.R.string.no_more_content)
                        , ToastUtils.SHORT);
                mListView.onRefreshComplete();
            } else {
                // Each record overwrites bltime_flg, so after the loop it holds the last record's
                // reading_date, and index grows by the number of records.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject order = jsonArray.optJSONObject(i);
                    JSONObject json2 = order.optJSONObject("stat");
                    index++;
                    bltime_flg = json2.optString("reading_date");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void pullLayout() {
        // The proxy covers both the start and end loading layouts, so the labels apply to both.
        ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, true);
        startLabels.setPullLabel(getString(com.fenvolin.R.string.pull_to_refresh));
        startLabels.setReleaseLabel(getString(com.fenvolin.R.string.release_download_more));
        startLabels.setRefreshingLabel(getString(com.fenvolin.R.string.is_loading));
    }

    private void initPullView() {
        // Only pulling past the bottom of the list triggers loading, which is why
        // onPullDownToRefresh does nothing.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Later pages use flag -1 with the cursor from the last page; the cursor is null
                // if no records have arrived yet.
                ApiParentTeacher.getReadingDetial(ReadingDetialActivity.this,
                        getIntent().getLongExtra("uid", 0), -1, bltime_flg, tz);
            }
        });
    }
}
