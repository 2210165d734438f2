/*
 * Shows a child's name and avatar from the launching intent, then fetches that child's book list
 * page by page into a refreshable recycler. init reads the intent extras and the time zone and
 * opens a progress dialog, then initData fills the header and requests the first page. success
 * builds the adapter and load-more hook from the first page and appends later pages to the same
 * list. It also keeps the bltime of the last book received as the cursor for the next request. The
 * load-more listener posts message 52, and the handler turns it into the next request.
 */
package com.telvolia.parentteacher.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.library.RefreshRecyclerView;
import com.telvolia.library.manager.RecyclerMode;
import com.telvolia.library.manager.RecyclerViewManager;
import com.telvolia.parentteacher.adapters.BookListInfoAdapter01;
import com.telvolia.readstatisticscentre.been.BookInfo;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.TimeZoneUtil;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * 显示孩子信息及书籍列表
 */
public class ParentSelectActivity01 extends BaseActivity implements ApiResponseJsonListener {

    private Context context;
    private String name;
    private int kidGender;
    private String kidAvatar;
    private String tz;

    private AvatarView avatarView;
    private TextView tv_name;
    private RefreshRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * LOAD_FIRST and LOAD_MORE go as the paging argument of parentSelectChome, and F_BLTIME is the
     * cursor sent with the first request, before any bltime has been read.
     */
    private final static int LOAD_FIRST = 1;
    private final static int LOAD_MORE = -1;
    private final static String F_BLTIME = "";
    /**
     * Paging cursor, null until a page with at least one book has been parsed in success, then
     * sent with each load-more request.
     */
    private String bltime_flg;
    private BookListInfoAdapter01 bookListInfoAdapter01;
    /**
     * The adapter holds this same list, so appending here and calling notifyDataSetChanged shows
     * new pages without rebuilding the adapter.
     */
    private final List<BookInfo> dataList = new ArrayList<BookInfo>();

    /**
     * Created with no looper argument, so messages run on the thread that built the activity,
     * which here is the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 52://再次加载下一页
                    // Message 52 comes only from the load-more listener in dataPart; it requests
                    // the page after bltime_flg and tags the reply TP_MORE_LOADMORE so success
                    // takes its append branch.
                    ApiParentTeacher.parentSelectChome(getIntent().getLongExtra("kidId", 0),
                            LOAD_MORE, bltime_flg, tz, ApiConstans.TP_MORE_LOADMORE, ParentSelectActivity01.this);
                    break;
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.parent_select_layout01);
        ProgressDialogUtils.showProgress(this, true);
        context = this;
        name = getIntent().getStringExtra("kidName");
        kidAvatar = getIntent().getStringExtra("kidAvatar");
        kidGender = getIntent().getIntExtra("kidGender", 0);
        // Captured once and sent unchanged with the first request and every load-more request.
        tz = TimeZoneUtil.getCurrentTimeZone();
        DebugLog.d(TimeZoneUtil.getCurrentTimeZone());
    }

    @Override
    public void initView() {
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.ps_pull_recycler);
        avatarView = (AvatarView) findViewById(R.id.tp_select_item_img);
        tv_name = (TextView) findViewById(R.id.tp_select_item_tv);

        LinearLayout tp_selece_back = (LinearLayout) findViewById(R.id.tp_selece_back);
        tp_selece_back.setOnClickListener(v -> finish());
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.real().setHasFixedSize(true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        childPart();//孩子信息
        // A missing kidId extra falls back to 0.
        loadData(getIntent().getLongExtra("kidId", 0), tz);//加载书籍列表

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 请求成功
     *
     * @param responseData
     */
    @Override
    public void success(ApiResponseData responseData) {
        DebugLog.d(responseData.getRetinfo().toString());
        String str = responseData.getRetinfo().toString();
        // A response whose retinfo is an empty JSON object returns here, so the list and the paging
        // cursor are left untouched; only the progress dialog is dismissed.
        if ("{}".equals(str)) {
            ProgressDialogUtils.dismiss();
            return;
        }

        //首次加载
        if (responseData.getRquestType() == ApiConstans.TP_MORE) {
            // TP_MORE is the value loadData passes for the first page. Any other type, such as the
            // TP_MORE_LOADMORE sent by the load-more handler, is appended to dataList as a further
            // page.
            dataPart(str);
        } else {
            // A later page: its books are appended to dataList and the existing adapter is
            // notified, and the pull indicator is stopped.
            List<BookInfo> tempList = JsonUtils.getBeanList(str, "bklist", BookInfo.class);
            dataList.addAll(tempList);
            mRecyclerView.onRefreshCompleted();
            bookListInfoAdapter01.notifyDataSetChanged();
        }

        // The list is read a second time for paging. An empty bklist shows a "no more content"
        // toast. Otherwise the loop overwrites bltime_flg for each entry, so it ends as the last
        // entry's value; for three books with bltime a, b, c the next request starts from c.
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.optJSONArray("bklist");
            if (array.length() == 0) {
                ToastUtils.showToast(ParentSelectActivity01.this, getString(com.fenvolin.R.string.no_more_content), ToastUtils.SHORT);
                mRecyclerView.onRefreshCompleted();
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                DebugLog.d("bltime=" + object.optString("bltime"));
                bltime_flg = object.optString("bltime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog opened in init is dismissed here, on the early return for "{}", and in
        // error.
        ProgressDialogUtils.dismiss();
    }

    /**
     * 设置孩子信息
     */
    private void childPart() {
        // A null kidName extra shows the fixed placeholder name instead.
        if (name == null) {
            tv_name.setText("未命名");
        } else {
            tv_name.setText(name);
        }
        AvatarUtils.loadAvatar(this, avatarView, kidAvatar, kidGender);
    }

    /**
     * 设置数据部分
     */
    private void dataPart(String str) {
        List<BookInfo> bookInfoList = JsonUtils.getBeanList(str, "bklist", BookInfo.class);
        // The adapter and the load-more hook are set up only when the first page has at least one
        // book; with an empty first page no adapter is attached and no further pages can be
        // requested.
        if (bookInfoList.size() > 0) {
            dataList.addAll(bookInfoList);
            DebugLog.d("new-->BookListInfoAdapter");
            bookListInfoAdapter01 = new BookListInfoAdapter01(context, dataList);
            // BOTTOM mode fires the listener when the user reaches the end of the list; the
            // listener only posts message 52, leaving the request itself to the handler.
            RecyclerViewManager.with(bookListInfoAdapter01, mLayoutManager)
                    .setMode(RecyclerMode.BOTTOM).setOnLoadMoreListener(() -> {
                Message msg = new Message();
                msg.what = 52;
                handler.sendMessage(msg);
            }).into(mRecyclerView, context);
        }
    }

    /**
     * 请求失败
     *
     * @param responseData
     */
    @Override
    public void error(ApiResponseData responseData) {
        // Shows the server's retinfo text when there is one, else a generic network-error message;
        // the refresh indicator and the dialog from init are closed either way.
        if (responseData != null && responseData.getRetinfo() != null) {
            ToastUtils.showToast(this, responseData.getRetinfo().toString(), ToastUtils.SHORT);
        } else {
            ToastUtils.showToast(this, getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
        }
        mRecyclerView.onRefreshCompleted();
        ProgressDialogUtils.dismiss();
    }


    private void loadData(long kid, String tz) {
        // TP_MORE is the request type success checks to take the first-page branch that creates
        // the adapter.
        ApiParentTeacher.parentSelectChome(kid, LOAD_FIRST, F_BLTIME, tz, ApiConstans.TP_MORE, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's pending tasks and drops the loaded books when the activity is
        // destroyed.
        if (bookListInfoAdapter01 != null) {
            bookListInfoAdapter01.cancelAllTask();
        }
        if (dataList != null) {
            dataList.clear();
        }
    }

    @Override
    public void resetStatusBarColor() {
        // Gives the status bar the parent title-bar color.
        getWindow().setStatusBarColor(getResources().getColor(com.fenvolin.R.color.parent_titlebar_color));
    }
}
