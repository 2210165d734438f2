/*
 * Shows, for one class and date, which children have not finished the book list or the recording
 * task. fromData reads class id, date, user ids, type and the isBooklist flag from the Intent in
 * init, and initData, which needs those fields set, sends one of two ApiParentTeacher requests
 * with this activity as listener. Replies arrive in success or error; non-empty replies go to
 * showInPager, which fills the list from the "users" array. The progress dialog opened in init is
 * dismissed on error and on every handled success outcome.
 */
package com.telvolia.readstatisticscentre;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.readstatisticscentre.adapters.UnCompleteAdapter;
import com.telvolia.readstatisticscentre.been.UnCompleteInfo;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 未完成页面
 */
public class BookReadUnCompleteActivity extends BaseActivity implements ApiResponseJsonListener {

    private ImageButton imgbtnCommonBack;
    private ImageView ivIcon;
    private LinearLayout llCommonback;
    private TextView tvcommonTitleComment;
    private TextView tvCompletetime;
    private TextView tvCompleteNumber;
    private ListView lvComplete;
    private long classId;
    private String blTime;
    /**
     * User ids from the Intent; in book-list mode their count is the number shown as not
     * completed.
     */
    private int[] uids;
    private int type;
    /**
     * true selects the book-list request, texts and icon, false the recording ones; it stays true
     * when the Intent has no such extra.
     */
    private boolean isBooklist = true;
    private UnCompleteAdapter unCompleteAdapter;
    /**
     * Backing list for the adapter; showInPager appends parsed items to it.
     */
    private List<UnCompleteInfo> unCompleteInfoList;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Shown before the request is sent; success or error dismisses it.
        ProgressDialogUtils.showProgress(BookReadUnCompleteActivity.this, true);
        setContentView(R.layout.activity_bookread_complete);
        unCompleteInfoList = new ArrayList<>();
        fromData();
        StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(R.color.blue_727CCA));
    }

    @Override
    public void initView() {
        imgbtnCommonBack = (ImageButton) findViewById(R.id.imgbtn_common_back);
        llCommonback = (LinearLayout) findViewById(R.id.ll_common_back);
        tvcommonTitleComment = (TextView) findViewById(R.id.tvcommon_title_comment);
        tvCompletetime = (TextView) findViewById(R.id.tv_completetime);
        tvCompleteNumber = (TextView) findViewById(R.id.tv_completenumber);
        lvComplete = (ListView) findViewById(R.id.lv_complete);
        ivIcon = (ImageView) findViewById(R.id.iv_icon_list);
        //初始化listview的分割线
        lvComplete.setDividerHeight(0);

    }

    @Override
    public void initData() {
        // Each '-' in the date string is shown as '.'.
        tvCompletetime.setText(blTime.replaceAll("-", "."));
        if (isBooklist) {
            // In book-list mode the count is the number of uids passed in, set before any reply;
            // in recording mode dealUndoNumber sets it once the reply arrives.
            tvCompleteNumber.setText("" + uids.length + getResources().getString(com.fenvolin.R.string.book_read_uncomplete));
            tvcommonTitleComment.setText(getResources().getString(com.fenvolin.R.string.book_read_complete));
            ivIcon.setImageResource(R.drawable.tp_icon_book_grey);
            ApiParentTeacher.getBookReadComplete(classId, blTime, uids, this, type);
        } else {
            tvcommonTitleComment.setText(getResources().getString(R.string.book_record_complete));
            ivIcon.setImageResource(R.drawable.tp_icon_sound_grey);
            ApiParentTeacher.getBookRecorderComplete(classId, blTime, this, type);

        }
    }

    private void fromData() {
        Intent intent = getIntent();
        // Missing extras fall back to class id 1 and type 1.
        classId = intent.getLongExtra("classid", 1);
        blTime = intent.getStringExtra("bltime");
        uids = intent.getIntArrayExtra("uids");
        type = intent.getIntExtra("type", 1);
        //请求书单列表的时候 isBooklist值为ture
        isBooklist = intent.getBooleanExtra("isBooklist", true);
    }

    @Override
    public void setListener() {
        imgbtnCommonBack.setOnClickListener(this);
        llCommonback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falls through to ll_common_back, so both back controls finish the activity.
            case R.id.imgbtn_common_back:
                //顶部返回
            case R.id.ll_common_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void success(ApiResponseData result) {
        switch (result.getRquestType()) {
            case ApiConstans.TP_GET_BOOKREADCOMPLETE:
                String booklistComplete = result.getRetinfo().toString();
                DebugLog.d("---书单完成情况---" + booklistComplete);

                // For book-list replies only an exact "{}" counts as empty; the recording branch
                // below also treats an empty string as empty.
                if (!TextUtils.equals(booklistComplete, "{}")) {
                    showInPager(booklistComplete);
                } else {
                    ProgressDialogUtils.dismiss();
                }
                break;
            case ApiConstans.TP_RECORDER_BKLIST:
                String recorderComplete = result.getRetinfo().toString();
                DebugLog.d("---录音完成情况---" + recorderComplete);

                if (!TextUtils.isEmpty(recorderComplete) && !TextUtils.equals(recorderComplete, "{}")) {
                    showInPager(recorderComplete);
                } else {
                    ProgressDialogUtils.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void showInPager(String completeInfo) {
        // Parses the "users" array into UnCompleteInfo items; the adapter is created only when at
        // least one item arrives, otherwise the list stays blank.
        List<UnCompleteInfo> unCompleteInfos = JsonUtils.getBeanList(completeInfo, "users", UnCompleteInfo.class);
        if (unCompleteInfos != null && unCompleteInfos.size() > 0) {
            unCompleteInfoList.addAll(unCompleteInfos);
            unCompleteAdapter = new UnCompleteAdapter(context, unCompleteInfoList, isBooklist);
            lvComplete.setAdapter(unCompleteAdapter);
        }
        // Runs even when parsing returned null or nothing, so recording mode then shows 0.
        dealUndoNumber(unCompleteInfos);
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void error(ApiResponseData result) {
        ProgressDialogUtils.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Has the adapter cancel its tasks through cancelAllTask before the reference is dropped.
        if (unCompleteAdapter != null) {
            unCompleteAdapter.cancelAllTask();
            unCompleteAdapter = null;
        }
    }

    private void dealUndoNumber(List<UnCompleteInfo> unCompleteInfos) {
        // Only recording mode counts here: a child whose getRecorded() list is null or empty
        // counts as not done, so three children with recordings [a], [] and null give 2.
        if (!isBooklist) {
            int undoNumber = 0;
            if (unCompleteInfos != null) {
                for (UnCompleteInfo value : unCompleteInfos) {
                    if (value.getRecorded() == null || value.getRecorded().size() <= 0) {
                        undoNumber++;
                    }
                }
            }

            tvCompleteNumber.setText("" + undoNumber + getResources().getString(R.string.book_record_uncomplete));
        }
    }
}
