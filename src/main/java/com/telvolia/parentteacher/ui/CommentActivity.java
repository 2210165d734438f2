/*
 * Shows a book's comments under a header where the user writes and rates a new comment, and loads
 * more comments when the list is pulled up. initData reads the book id and title from the intent
 * and asks for the first batch. Every response comes back through success. A confirmed post clears
 * the list and reloads it; a list response is parsed by showInPager and appended by UploadData.
 * Paging state is comment_id, the id of the last comment received, and index, the number of
 * comments loaded; a successful post resets both. The submit button and the keyboard send action
 * share one two-second throttle.
 */
package com.telvolia.parentteacher.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.base.SuperActivity;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.parentteacher.adapter.CommentsAdapter;
import com.telvolia.parentteacher.bean.CommentContent;
import com.telvolia.parentteacher.bean.Comments;
import com.telvolia.ui.dialog.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/*
 * 评论详情页
 * */
public class CommentActivity extends SuperActivity implements ApiResponseJsonListener, View.OnClickListener {
    private ListView lvComment;
    /* 图书名称 */
    private TextView tvbookTitleComment;
    /* 返回键 */
    private ImageButton imgbtnCommentBack;
    /* 输入具体评论内容 */
    private EditText etCommit;
    /* 提交评论 */
    private Button btnCommentCommit;
    /* 图书id */
    private String bookId;
    /* 评论分数 */
    private RatingBar myRatingbar;
    /* 评论的条数 */
    private TextView tvBookCommentnumber;
    /**
     * Holds every comment loaded so far; each new batch is appended and the adapter is rebuilt
     * over the whole list.
     */
    public List<Comments> list;
    private Context context;
    private PullToRefreshListView lvComments;
    // 信息适配器
    private CommentsAdapter commentsAdapter;
    /**
     * Created at field initialisation, so it is bound to the thread that constructs the activity;
     * pull-up requests are posted through it.
     */
    private final Handler handler = new Handler();
    // 通过已加载的评论数定位listview位置
    private int index=0;
    /**
     * Time in milliseconds of the last accepted submit, read and updated only by continueClick.
     */
    private long lastTimeClick=0;

    /**
     * Stays true until the first list response is handled, so an empty first load shows no "no
     * more content" toast.
     */
    private boolean FRISTTAG=true;
    /**
     * Static, so the value is shared by all instances and is reassigned from the user role in
     * initData.
     */
    public static boolean isTeacher_tag=true;

    private LinearLayout llCommonback;

    //最后一条评论id
    private Integer comment_id;
    private int comnums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context=this;
        // The window feature is requested before super.onCreate and setContentView, because
        // Android rejects requestWindowFeature once content has been added.
        if(!TDevice.isPhone(this)){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setWindowsFullscreen();
        }
        super.onCreate(savedInstanceState);
        // This dialog is dismissed in showInPager after a list response is parsed, or in error.
        ProgressDialogUtils.showProgress(this,true);
        this.list = new ArrayList<>();
        setContentView(R.layout.activity_comments);
        // setListener dereferences the buttons that initView assigns, so initView must already
        // have run or these calls throw NullPointerException.
        setListener();
    }

    @Override
    public void initView() {
        // On phones the spacer view is resized to the status bar height, so the title bar sits
        // below the status bar.
        if (TDevice.isPhone(context)) {
            View view=findViewById(R.id.view_bg);
            LinearLayout.LayoutParams layoutParams= (android.widget.LinearLayout.LayoutParams)view.getLayoutParams();
            layoutParams.height=StatusBarUtil.getStatusBarHeight(context);
            view.setLayoutParams(layoutParams);
        }
        //加载评论列表的头部布局
        View header = View.inflate(context, R.layout.comment_header, null);

        imgbtnCommentBack = (ImageButton) findViewById(R.id.imgbtn_comment_back);
        tvbookTitleComment = (TextView) findViewById(R.id.tvbook_title_comment);
        llCommonback = (LinearLayout) findViewById(R.id.ll_common_back);

        // The input, rating bar, submit button and count label are found in the inflated header,
        // not in the activity layout, because the header is not attached yet.
        etCommit = (EditText) header.findViewById(R.id.et_commit);

        etCommit.setOnEditorActionListener((v, actionId, event) -> {
            // Send, Done or a hardware Enter key submit through the same throttle as the button,
            // and the event is consumed even when the throttle rejects it.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                if (continueClick()) {
                    sendSubmitComment();
                }
               return true;
            } else {
                return false;
            }
        });
        etCommit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change while the text has 200 or more characters; it only shows a
                // toast and does not shorten the text.
                if (s.length() > 199) {
                    ToastUtils.showToast(context, getResources().getString(com.fenvolin.R.string.comment_commit), ToastUtils.LONG);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        myRatingbar = (RatingBar) header.findViewById(R.id.rb_book_star);
        btnCommentCommit = (Button) header.findViewById(R.id.btncomment_commit);
        tvBookCommentnumber = (TextView) header.findViewById(R.id.tv_book_commentnumber);

        lvComments=(PullToRefreshListView)findViewById(R.id.lv_comments_comment);

        //加载下拉刷新优化
        initPullView();
        pullLayout();

        lvComment= lvComments.getRefreshableView();
        // The header is added before any adapter is set, which ListView needs on older platform
        // versions.
        lvComment.addHeaderView(header);

        lvComment.setFocusable(true);

        // ListView的滑动时隐藏软键盘
        lvComment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Any change in scroll state hides the keyboard, so starting a scroll closes the
                // input.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // No adapter has been created yet at this point; UploadData attaches one when the first
        // non-empty batch arrives.
        lvComment.setAdapter(this.commentsAdapter);
    }

    @Override
    public void initData() {

        tvbookTitleComment.setText(getIntent().getStringExtra("bookname"));
        // Role 1 counts as a parent and any other role as a teacher; the flag chooses the
        // analytics label and is passed to the adapter.
        this.isTeacher_tag= UserManager.newInstance().getUserRole() != 1;

        this.bookId=getIntent().getStringExtra("bookid");
        // The first request passes page -1 and a null comment_id.
        this.sendCommentList(-1);
    }

    public void setListener() {
        this.imgbtnCommentBack.setOnClickListener(this);
        this.btnCommentCommit.setOnClickListener(this);
        llCommonback.setOnClickListener(this);
    }

    // 监听事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_comment_back://退出当前界面
                finish();
                break;
            case R.id.btncomment_commit://提交评论
                // Only throttled clicks are logged to analytics, and they are labelled by role.
                if (continueClick()) {
                    BaiduMtjUtils.onEvent(context,"teacherSubmitComment",isTeacher_tag?"教师提交评论":"家长提交评论");
                    sendSubmitComment();
                }

                break;

            case R.id.ll_common_back:
                finish();
                break;

            default:
                break;
        }
    }

    private void sendSubmitComment(){
        // Only a completely empty field is rejected; text made only of spaces is sent.
        if (TextUtils.isEmpty(etCommit.getEditableText().toString())) {
            ToastUtils.showToast(context, getResources().getString(com.fenvolin.R.string.comment_window_content), ToastUtils.SHORT);
        } else {
            // The dialog stays open through the post and the list reload that follows it, until
            // showInPager dismisses it.
            ProgressDialogUtils.showProgress(this,true);
            ApiParentTeacher.sendComment(getCommitContent(), this);
        }
    }

    // 判断提交评论时间
    private boolean continueClick() {
        // Example: a submit at 10000 ms is accepted; one at 11500 ms is rejected (difference 1500)
        // and leaves the timestamp at 10000, so one at 12000 ms is accepted again.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTimeClick) < 2000) {
            return false;
        }
        lastTimeClick = currentTime;
        return true;
    }

    /**
     * 获取评论列表
     */
    private void sendCommentList(int page) {
        // comment_id is the id of the last comment received, or null before any load and after a
        // post.
        ApiParentTeacher.showCommentList(bookId,page, comment_id, this);
    }

    /**
     * @param postDataBean 请求成功返回值
     */
    @Override
    public void success(ApiResponseData postDataBean) {
        if(postDataBean.getRquestType()==ApiConstans.COMMENT){
            // After a confirmed post the input and rating return to their defaults, and the list
            // is rebuilt from an empty state with page 1 and no cursor.
            etCommit.setText("");
            myRatingbar.setRating(5);

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etCommit.getWindowToken(), 0);

            ToastUtils.showToast(context, getResources().getString(com.fenvolin.R.string.comment_window_success), ToastUtils.SHORT);
            list.clear();
            comment_id=null;
            sendCommentList(1);
            index=0;
        }else if(postDataBean.getRquestType()==ApiConstans.COMMENTLIST){
            try {
                String response=postDataBean.getRetinfo().toString();
                DebugLog.d("评论列表:"+response);
                showInPager(response);
                // Set only after showInPager returns, so an exception thrown during the first
                // parse leaves the flag true.
                FRISTTAG=false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param jsonData 成功返回来的json数据
     *                 处理JSONData
     */
    private void showInPager(String jsonData) {
        //获取评论个数
        try {
            // If comnums is missing or invalid, the earlier value stays, which is 0 before any
            // response.
            comnums = new JSONObject(jsonData).getInt("comnums");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        tvBookCommentnumber.setText(this.comnums + getResources().getString(com.fenvolin.R.string.book_detail_number));
        //获取评论内容
        try {
            JSONArray commentArray = new JSONObject(jsonData).optJSONArray("comments");
            List<Comments> mlist = new ArrayList<>();
            // requireNonNull throws NullPointerException when "comments" is absent; that is not a
            // JSONException, so it reaches the catch in success and the dismiss below is skipped.
            for (int i = 0; i < Objects.requireNonNull(commentArray).length(); i++) {
                Comments s = new Comments();
                JSONObject jsonAuthor = commentArray.optJSONObject(i);
                Comments record = (Comments) s.clone();
                mlist.add(record.jsonToObj(jsonAuthor));
            }
            // Called before index is increased, so the selection in UploadData uses the count from
            // before this batch.
            UploadData(mlist, this.comnums);

            ProgressDialogUtils.dismiss();
            // An empty batch ends the pull-up animation here, because UploadData only acts on a
            // non-empty batch.
            if (commentArray.length() == 0) {
                if(!FRISTTAG){
                    ToastUtils.showToast(this, getString(com.fenvolin.R.string.no_more_content), ToastUtils.SHORT);
                }
                lvComments.onRefreshComplete();
            }
            // After this loop comment_id holds the last comment's id (optInt gives 0 if the key is
            // missing), and index has grown by the batch size.
            for (int i = 0; i < commentArray.length(); i++) {
                JSONObject obj = commentArray.optJSONObject(i);
                this.comment_id = obj.optInt("comment_id");
                this.index++;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 向界面传输评论信息
     * @param mlist          Comments列表
     * @param comment_number 评论个数
     */
    private void UploadData(List<Comments> mlist, int comment_number) {
        // Nothing is shown when the total is 0, even if the batch has items.
        if (comment_number > 0 && mlist.size() > 0) {
            this.list.addAll(mlist);
            CommentsAdapter.setHashMap(null);
            // A new adapter is built over the full list on every batch instead of updating the
            // existing one.
            commentsAdapter = new CommentsAdapter(context, this.list, isTeacher_tag);
            lvComments.setAdapter(commentsAdapter);
            // Position 0 is the header. Example: after a first batch of 10, index is 10, so the
            // second batch selects position 10, which is the tenth comment, the last one from
            // before.
            lvComments.getRefreshableView().setSelection(this.index);
            lvComments.onRefreshComplete();
            commentsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(ApiResponseData apiResponseData) {
        // Handles failures of both the post and the list request, so the dialog and the pull-up
        // animation are always ended.
        ProgressDialogUtils.dismiss();
        ToastUtils.showToast(this, getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
        lvComments.onRefreshComplete();
    }

    /**
     * 构造要提交的评论内容
     */
    private CommentContent getCommitContent() {
        CommentContent contentBean = new CommentContent();
        contentBean.setComment("" + etCommit.getText().toString());
        // Throws NumberFormatException if the bookid extra is missing or not numeric.
        contentBean.setBid(Integer.parseInt(this.bookId));
        contentBean.setScore(this.myRatingbar.getRating());
        return contentBean;
    }

    private void pullLayout(){
        // Labels are set on both the start and end layouts; only the end layout appears, because
        // the mode is PULL_FROM_END.
        ILoadingLayout start_label = this.lvComments.getLoadingLayoutProxy(true, true);
        start_label.setPullLabel(getResources().getString(com.fenvolin.R.string.pulltorefresh_up));
        start_label.setReleaseLabel(getResources().getString(com.fenvolin.R.string.release_download_more));
        start_label.setRefreshingLabel(getResources().getString(com.fenvolin.R.string.is_loading));
    }

    private void initPullView() {
        // Only pulling up from the end is enabled, so onPullDownToRefresh is never triggered.
        lvComments.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        lvComments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Passes page -1 with the current comment_id, so the next batch follows the last
                // comment received.
                handler.post(() -> {
                    sendCommentList(-1);
                });
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focusability is set again on each resume, as in initView.
        lvComment.setFocusable(true);
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; all requests call ApiParentTeacher directly.
        return null;
    }

    @Override
    protected boolean needAutoImmersive() {
        // Automatic immersive mode is off, because initView sizes the status bar spacer itself.
        return false;
    }

    public void resetStatusBarColor() {
        // Window.setStatusBarColor needs API level 21 or higher.
        getWindow().setStatusBarColor(getResources().getColor(com.fenvolin.R.color.parent_titlebar_color));
    }

}
