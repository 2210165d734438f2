/*
 * Shows a child's reading records to a teacher, with paging when the list is scrolled to the
 * bottom. initData shows the child's name and avatar from the intent and asks for the first page
 * with request type 56. success sends type 56 to dataPart, which builds the adapter and adds the
 * load-more hook; any other type appends to the current list. After each reply the last record's
 * bltime is kept in bltime_flg and sent with the next load-more request, type 57. That request is
 * started through the handler with message 52.
 */
package com.telvolia.parentteacher.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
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

public class TeacherRecActivity extends BaseActivity implements ApiResponseJsonListener {

    /**
     * Passed as the page argument of every load-more request; only the first request uses
     * FIRST_PAGE.
     */
    private static final int NO_LAST_ID = -1;
    private TextView tv_name;
    private AvatarView avatarView;
    private LinearLayoutManager mLayoutManager;
    private final List<BookInfo> bookInfoList = new ArrayList<>();
    private BookListInfoAdapter01 bookListInfoAdapter;
    private RefreshRecyclerView mRecyclerView;
    /**
     * The first page is requested with an empty bltime; later pages send bltime_flg.
     */
    private static final String F_BLTIME = "";
    private static final int FIRST_PAGE = 1;
    private String name;
    private String kidAvatar;
    private int kidGender;
    /**
     * Holds the bltime of the last record in the latest reply and is used as the cursor for the
     * next page.
     */
    private String bltime_flg;
    private String tz;
    /**
     * The load-more listener only posts message 52 here, so initPullView runs from this Handler's
     * queue rather than inside the listener.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 加载更多
                case 52:
                    initPullView();
                    break;
            }

        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.teacher_rec_layout);
        ProgressDialogUtils.showProgress(this, true);
        name = getIntent().getStringExtra("kidName");
        kidAvatar = getIntent().getStringExtra("kidAvatar");
        // If the intent has no gender, 0 is passed to the avatar loader.
        kidGender = getIntent().getIntExtra("kidGender", 0);
        // The current time zone is read once and sent with every request from this screen.
        tz = TimeZoneUtil.getCurrentTimeZone();
    }

    @Override
    public void initView() {
        avatarView = (AvatarView) findViewById(R.id.tp_teacher_send_item_img);
        tv_name = (TextView) findViewById(R.id.tp_teacher_send_item_tv);
        LinearLayout tp_teacher_send_back = (LinearLayout) findViewById(R.id.tp_teacher_send_back);
        tp_teacher_send_back.setOnClickListener(v -> finish());
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.tr_pull_recycler);
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.real().setHasFixedSize(true);
    }

    //    初始化数据
    @Override
    public void initData() {
        childPart();
        // If the intent has no kidId, 0 is sent.
        loadData(getIntent().getLongExtra("kidId", 0), tz);
    }

    @Override
    protected void onDestroy() {
        // The adapter's tasks are cancelled and the list is emptied before the base class tears
        // down.
        if (bookListInfoAdapter != null) {
            bookListInfoAdapter.cancelAllTask();
        }
        if (null != bookInfoList) {
            bookInfoList.clear();
        }
        super.onDestroy();
    }

    @Override
    public void success(ApiResponseData data) {
        //  加载更多也用
        DebugLog.d(data.getRetinfo().toString());
        String retinfo = data.getRetinfo().toString();
        int request = data.getRquestType();
        // 56 is the type loadData sends for the first page. Every other type, such as 57 from
        // initPullView, appends its records to the existing list and adapter.
        if (request == 56) {
            dataPart(retinfo);
        } else {
            final List<BookInfo> mybklist = JsonUtils.getBeanList(retinfo, "bklist", BookInfo.class);
            bookInfoList.addAll(mybklist);
            mRecyclerView.onRefreshCompleted();
            bookListInfoAdapter.notifyDataSetChanged();

        }
        try {
            JSONObject jason = new JSONObject(retinfo);
            JSONArray bklist00 = jason.optJSONArray("bklist");
            // An empty "bklist" array shows the no-more-content toast and ends the loading
            // indicator.
            if (bklist00.length() == 0) {
                ToastUtils.showToast(this, getString(com.fenvolin.R.string.no_more_content), ToastUtils.SHORT);
                mRecyclerView.onRefreshCompleted();
            }
            // Each record overwrites bltime_flg, so the last record's value remains; with three
            // records the third one's bltime is kept.
            for (int i = 0; i < bklist00.length(); i++) {
                JSONObject jsonObject = bklist00.optJSONObject(i);
                DebugLog.d("bltime=" + jsonObject.optString("bltime"));
                bltime_flg = jsonObject.optString("bltime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogUtils.dismiss();
    }

    private void childPart() {
        //        宝贝图标
        if (name == null) {
            // Only a null name falls back to no_named; an empty name is shown as it is.
            tv_name.setText(getString(com.fenvolin.R.string.no_named));
        } else {
            tv_name.setText(name);
        }
        AvatarUtils.loadAvatar(context, avatarView, kidAvatar, kidGender);
    }

    private void dataPart(String retinfo) {
        //        教师阅读记录
        final List<BookInfo> mybklist = JsonUtils.getBeanList(retinfo, "bklist", BookInfo.class);
        // The adapter and load-more hook are created only when the first page has records; with
        // none, no further pages are ever requested.
        if (mybklist.size() > 0) {
            bookInfoList.addAll(mybklist);
            bookListInfoAdapter = new BookListInfoAdapter01(context, bookInfoList);
            // BOTTOM mode fires the load-more listener when the list is scrolled to its end.
            RecyclerViewManager.with(bookListInfoAdapter, mLayoutManager)
                    .setMode(RecyclerMode.BOTTOM).setOnLoadMoreListener(() -> {
                //                                加载更多数据，往list添加
                Message message = new Message();
                message.what = 52;
                handler.sendMessage(message);
            }).into(mRecyclerView, context);
        }
    }

    /**
     * Asks for the next page with the same kidId and time zone, the last seen bltime and request
     * type 57.
     */
    private void initPullView() {
        //        加载更多的网络数据
        ApiParentTeacher.TeacherSendChome(getIntent().getLongExtra("kidId", 0), NO_LAST_ID, bltime_flg,
                                          tz,
                                          57, this);
    }

    @Override
    public void error(ApiResponseData data) {
        ProgressDialogUtils.dismiss();
        if (data != null && data.getRetinfo() != null) {
            String retinfo = data.getRetinfo().toString();
            ToastUtils.showToast(context, retinfo, ToastUtils.SHORT);
        } else {
            ToastUtils.showToast(context, getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
        }
        // Ends the loading indicator so another load-more can fire after a failed request.
        mRecyclerView.onRefreshCompleted();
    }

    //=====================================网络请求===============================
    private void loadData(long kidId, String tz) {
        //        传递child ID
        ApiParentTeacher.TeacherSendChome(kidId, FIRST_PAGE, F_BLTIME,
                                          tz,
                                          56, this);

    }

    @Override
    public void setListener() {

    }

    //=====================================网络请求end===============================
    @Override
    public void onClick(View v) {

    }

    @Override
    public void resetStatusBarColor() {
        final Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(com.fenvolin.R.color.teacher_titlebar_color));
    }
}
