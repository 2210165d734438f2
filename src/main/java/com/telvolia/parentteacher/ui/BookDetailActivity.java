/*
 * Shows the detail page of one book, named by the "bookid" intent extra, and lets a teacher or
 * parent add it to the pre-selection basket or share it. Every network reply comes back through
 * success or error, which branch on the request type. The first non-empty detail reply fills the
 * header, metadata rows, illustrations and comments, then requests the kid list for a parent or
 * the class list for a teacher. That list reply stores the ids, enables the add and share controls
 * and asks for the basket count. Kid or class selections made in the popup arrive as EventBus
 * events that edit mChooseKidOrClassIdList. Sharing writes two JPEG crops of the cover to external
 * storage and deletes them after a successful share or in onDestroy.
 */
package com.telvolia.parentteacher.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.share.ShareParams;
import com.fennolor.accountsdk.UserData;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.parentteacher.TeacherParentEvent;
import com.telvolia.parentteacher.adapter.BookDetailCommentsAdapter;
import com.telvolia.parentteacher.bean.BookDetail;
import com.telvolia.parentteacher.bean.Comments;
import com.telvolia.parentteacher.bean.TpClass;
import com.telvolia.parentteacher.bean.TpKid;
import com.telvolia.parentteacher.util.TpPreferenceUtils;
import com.telvolia.parentteacher.widget.ListViewForScrollView;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.ui.widget.ExpandableTextView;
import com.telvolia.util.UIHelper;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * 查询一本书的详情
 * 
 */
public class BookDetailActivity extends BaseActivity implements ApiResponseJsonListener {
	/**
	 * Scrolled back to the top each time a book detail reply arrives, including reloads after
	 * returning from the comment screen.
	 */
	private ScrollView svContainer;

	/**
	 * The add and share actions each have three views: a button, an image button and a layout.
	 * setListener disables all six, and only the kid or class list reply enables them.
	 */
	private Button btnAddBook;
	private Button btnShareBook;
	private ImageButton ivBookDetailAdd;
	private ImageButton ivBookDetailShare;
	private LinearLayout llAddBook;
	private LinearLayout llShareBook;
	
	/**
	 * Filled by commonPart. The writer, illustrator and translator rows hide together with their
	 * divider views when their value is empty.
	 */
	private TextView tvBookname;
	private TextView tvWriter;
	private TextView tvPicture;
	private TextView tvTranslate;
	private TextView tvPress;
	private ExpandableTextView tvSum;
	/**
	 * 控件  底线
	 */
	private View viewWriter;
	private View viewPicture;
	private View viewTranslate;
	
	
	/**
	 * Tapping one of these opens the big image viewer at index 0, 1 or 2 of urlList, which holds
	 * illustrations 1 to 3 in that order.
	 */
	private ImageView ivBookPic1;
	private ImageView ivBookPic2;
	private ImageView ivBookPic3;
	/**
	 * Tapping the title row or the count opens the comment screen; both share one branch in
	 * onClick.
	 */
	private RelativeLayout bookcommentTitle;
	private TextView tvBookCommentnumber;
	private ListViewForScrollView lvComments;
	/**
	 * 底部view
	 */
	private View bookDetailBottom;

	/** 模式分享 */
	private TextView bookShare;
	/**
	 * Shows the cover. Its drawable is also the source bitmap that getShareView crops, so sharing
	 * reads whatever image is on screen at that moment.
	 */
	private ImageView ivBookHomepage;
	/**
	 * Read-only display of the book score, set through setIsIndicator in commonPart.
	 */
	private RatingBar rbBookStar;
	private TextView tvbookTitle;
	private RelativeLayout llCommonback;
	/**
	 * Shows the basket book count from the last basket list reply, and is the screen point the
	 * add-to-basket animation moves toward.
	 */
	private TextView tvTitleBookNumber;
	
	/**购物篮图标*/
	private ImageView mIvBasket;
	
	/**购物篮里面的书的个数*/
	private int mBookNumInPrelist;
	
	
	/** 分享用的半图文件名*/
	String fileName_half;
	/** 全图文件名*/
	String fileName_all;
	/** 分享用的半图文件*/
	private File myCaptureFile_half;
	/** 全图文件*/
	private File myCaptureFile_all;
	/**  分享文字 */
	String textShare="";
	
	/**
	 * The inflated content view, kept so the kid, class and hint popups have a view to anchor to.
	 */
	private View rootView;

	/** 书籍ID */
	private String bookId;
	// 请求码
	private static final int REQUEST_CODE_GOASKET = 1;
	/**
	 * Returns under this code or the popup's own class code reload the class list in
	 * onActivityResult. The kid codes on the next line reload the kid list in the same way.
	 */
	private static final int REQUEST_CODE_ADDCLASS = 2;
	private static final int REQUEST_CODE_BINDKID = 3;
	/**新增评论*/
	private static final int REQUEST_CODE_COMMENT = 4;
	
	// 弹出框
	private TpPopupWindow mTpPopupWindow;
	// 用来区分时老师还是家长（针对不同角色）
	private boolean isTeacher_tag = true;
	// 存储老师节班级列表
	private List<TpClass> mClassList;
	// 存储家长端的孩子列表
	private List<TpKid> mKidList;
	// 存储选择了的群组列表或者孩子
	private List<Long> mChooseKidOrClassIdList;
	// 请求孩子列表或者班级列表时保存的全部id
	private List<Long> tempList;
	// 用于存储接口返回的服图地址
	private ArrayList<String> urlList = null;
	/** 区分中文还是其他语言 */
	private boolean isZH = true;

	/**
	 * Computed once, when the class is loaded, from the application context rather than from any
	 * single activity.
	 */
	private static final String SAVE_PIC_PATH = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());// 保存到SD卡
	/**
	 * Directory where saveFile writes the two share images; saveFile creates it when it is
	 * missing.
	 */
	private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + File.separator + "wawayayareader";

	// 第一次请求标示
	private boolean FIRST_TAG = true;
	
	/**新建评论的标示 */
	private boolean isRUNINCOMMNET=false;
	
	/**进入到预选列表的标示*/
	private boolean isRUNINBASKET=false;
	/**当前这本书的评论数量*/
	private int comnums;

    /**
     * Null until a detail reply holding a "book" object is parsed. The share icon handler and the
     * comment handler check it before use.
     */
    private BookDetail bookDetail;
	
	/**
	 * Registers for EventBus here; onDestroy unregisters. The progress dialog opened here closes
	 * on the first reply or on error.
	 */
	@Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_book_detail, null);
        setContentView(rootView);
        // 显示进度条
        ProgressDialogUtils.showProgress(BookDetailActivity.this, true);
        // commentsPart only refills an existing list, so the list must be created here, before any
        // detail reply arrives.
        commentList = new ArrayList<>();
        mChooseKidOrClassIdList = new ArrayList<Long>();
        tempList = new ArrayList<>();
        // Picks the Chinese or the English share text in getShareContent.
        isZH = TDevice.isZh(context);
    }

    @Override
    public void initView() {
 		svContainer = (ScrollView) findViewById(R.id.sv_container);
		btnAddBook = (Button) findViewById(R.id.btn_add_book);
		btnShareBook = (Button) findViewById(R.id.btn_share_book);
		ivBookDetailAdd = (ImageButton) findViewById(R.id.iv_bookdetail_add);
		ivBookDetailShare = (ImageButton) findViewById(R.id.iv_bookdetail_share);
		llAddBook = (LinearLayout) findViewById(R.id.ll_add_book);
		llShareBook = (LinearLayout) findViewById(R.id.ll_share_book);
		tvbookTitle = (TextView) findViewById(R.id.tvbook_title);
		tvTitleBookNumber = (TextView) findViewById(R.id.tvtitle_book_number);
		bookShare = findViewById(R.id.book_share);
		ivBookHomepage = (ImageView) findViewById(R.id.iv_book_homepage);
		rbBookStar = (RatingBar) findViewById(R.id.rb_book_star);
		tvBookname = (TextView) findViewById(R.id.tv_bookname);
		tvWriter = (TextView) findViewById(R.id.tv_writer);
		tvPicture = (TextView) findViewById(R.id.tv_picture);
		tvTranslate = (TextView) findViewById(R.id.tv_translate);
		tvPress = (TextView) findViewById(R.id.tv_press);
		tvSum = (ExpandableTextView) findViewById(R.id.tv_sum);
		// The listener sets the limit back to three lines whenever the summary collapses, so a
		// collapsed summary always shows three lines.
		tvSum.setOnExpandStateChangeListener((expandableTextView, isExpanded) -> {
			if (!isExpanded) {
				expandableTextView.setMaxLines(3);
			}
		});
		ivBookPic1 = (ImageView) findViewById(R.id.iv_book_pic1);
		ivBookPic2 = (ImageView) findViewById(R.id.iv_book_pic2);
		ivBookPic3 = (ImageView) findViewById(R.id.iv_book_pic3);
		bookcommentTitle = (RelativeLayout) findViewById(R.id.bookcomment_rl_title);
		tvBookCommentnumber = (TextView) findViewById(R.id.tv_book_commentnumber);
		lvComments = (ListViewForScrollView) findViewById(R.id.lv_comments);
		bookDetailBottom = findViewById(R.id.rl_bookdeail_bottom);
		mIvBasket = (ImageView) findViewById(R.id.iv_basket_icon);
		llCommonback = (RelativeLayout) findViewById(R.id.ll_common_back);
		
		//控件底线
		viewWriter=findViewById(R.id.view_writer);
		viewPicture=findViewById(R.id.view_picture);
		viewTranslate=findViewById(R.id.view_translate);
		

		// Role value 3 is treated as teacher. Any other value takes the parent path in every role
		// branch of this class.
		isTeacher_tag = UserManager.newInstance().getUserRole() == 3 ? true : false;

		resetStatusBarColor();
		// 根据角色设置显示
		setUpButtonsForRole(isTeacher_tag);
       
    }

    /**
     * bookId is kept in a field because the comment screen and the reload in onRestart use it
     * again.
     */
    @Override
    public void initData() {
        // 请求书籍详情，成功后再获取孩子或班级列表
        bookId = getIntent().getStringExtra("bookid");
        ApiParentTeacher.showBookDetail(BookDetailActivity.this, bookId);
    }

    /**
     * The share icon is clickable at once, but its handler does nothing until bookDetail is set.
     */
    @Override
    public void setListener() {
        bookShare.setOnClickListener(this);
        // 设置可点击分享，要在详情页面有返回值了在设置可点击
        btnAddBook.setEnabled(false);
        btnShareBook.setEnabled(false);
        ivBookDetailAdd.setEnabled(false);
        ivBookDetailShare.setEnabled(false);
        llAddBook.setEnabled(false);
        llShareBook.setEnabled(false);
        // 添加单击事件
        btnAddBook.setOnClickListener(BookDetailActivity.this);
        btnShareBook.setOnClickListener(BookDetailActivity.this);
        ivBookDetailAdd.setOnClickListener(BookDetailActivity.this);
        ivBookDetailShare.setOnClickListener(BookDetailActivity.this);
        llAddBook.setOnClickListener(BookDetailActivity.this);
        llShareBook.setOnClickListener(BookDetailActivity.this);
        ivBookPic1.setOnClickListener(BookDetailActivity.this);
        ivBookPic2.setOnClickListener(BookDetailActivity.this);
        ivBookPic3.setOnClickListener(BookDetailActivity.this);
        // 评论点击效果
        bookcommentTitle.setOnClickListener(BookDetailActivity.this);
        tvBookCommentnumber.setOnClickListener(BookDetailActivity.this);
        // 点击返回按钮返回到上一个页面
        llCommonback.setOnClickListener(BookDetailActivity.this);
        // Opens the basket screen; see the fl_pre_select_book branch in onClick.
        findViewById(R.id.fl_pre_select_book).setOnClickListener(this);
    }
	


    /**
     * One handler for every clickable view, dispatched on the view id. The id groups for add,
     * share and comment run the same code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.book_share:
            if (!isTeacher_tag) {
                // 埋点--家长点击分享书籍
                pastBaiduMtjEvent("parentShareBook", "家长分享书籍");
            } else {
                // 埋点--教师点击分享书籍
                pastBaiduMtjEvent("teacherShareBook", "教师分享书籍");
            }
            // 判断网络
            if (!TDevice.isNetworkConnected(context)) {
                ToastUtils.showToast(context, com.fenvolin.R.string.network_error, ToastUtils.LONG);
                return;
            }
            // With no detail loaded yet, the tap has no effect once the network check has passed.
            if (bookDetail != null) {
                shareBook();
            }
            break;
        case R.id.ll_common_back:
            finish();
            break;
        // 图片点击大图
        case R.id.iv_book_pic1:
            showBigImage(0);
            break;
        case R.id.iv_book_pic2:
            showBigImage(1);
            break;
        case R.id.iv_book_pic3:
            showBigImage(2);
            break;
        // ************************底部按钮***************************
        // 点击添加购物篮
        case R.id.iv_bookdetail_add:
        case R.id.btn_add_book:
        case R.id.ll_add_book:
            if (!isTeacher_tag) {
                // 埋点--家长添加书籍到至预选书单
                pastBaiduMtjEvent("parentAddtoBasket", "家长中心加入预选书单");
            } else {
                // 埋点--教师添加书籍到至预选书单
                pastBaiduMtjEvent("teacherAddtoBasket", "教师中心加入预选书单");
            }
            // These controls are enabled only by the kid or class list reply, and that list is
            // first requested right after a non-empty detail reply has been parsed.
            ApiParentTeacher.selectBooksToBasket(BookDetailActivity.this, bookDetail.getBook_id().toString());
            break;
        // 点击分享
        case R.id.iv_bookdetail_share:
        case R.id.btn_share_book:
        case R.id.ll_share_book:
            // Created on the first share tap and reused after that.
            if (mTpPopupWindow == null) {
                mTpPopupWindow = new TpPopupWindow(this, (int) getResources().getDimension(R.dimen.tp_push_window_width), WindowManager.LayoutParams.WRAP_CONTENT, true);
            }
            if (!isTeacher_tag) {
                if (mKidList != null && mKidList.size() > 0) {
                    // 要保存分享者选择的班级或者孩子id的方法第一步
                    mChooseKidOrClassIdList.addAll(tempList);
                    String bookId = bookDetail.getBook_id().toString();
                    mTpPopupWindow.showSelectKidsWindow(rootView, mKidList, bookId, BookDetailActivity.this, false);
                } else {
                    // With no kids, a hint popup appears in place of the selection list. The
                    // teacher branch does the same with hint type 2 when there are no classes.
                    mTpPopupWindow.showHintPopupWindow(1, rootView, 0L, true, BookDetailActivity.this);
                }

            } else {
                if (mClassList != null && mClassList.size() > 0) {
                    // 要保存分享者选择的班级或者孩子id的方法第一步
                    mChooseKidOrClassIdList.addAll(tempList);
                    String bookId = bookDetail.getBook_id().toString();
                    mTpPopupWindow.showSelectClassesWindow(rootView, mClassList, bookId, BookDetailActivity.this, false);
                } else {
                    mTpPopupWindow.showHintPopupWindow(2, rootView, 0L, false, BookDetailActivity.this);
                }
            }
            break;

        // *************************评论***************************
        case R.id.bookcomment_rl_title:
        case R.id.tv_book_commentnumber:
            if (isTeacher_tag) {
                // 埋点--教师点击评论
                pastBaiduMtjEvent("teacherComment", "教师评论");
            } else {
                // 埋点--家长点击评论
                pastBaiduMtjEvent("parentComment", "家长评论");
            }

            // The comment screen needs the loaded book name. The flag set next makes onRestart
            // reload the details, so a new comment and the new count show up.
            if (bookDetail != null && !TextUtils.isEmpty(bookDetail.getBook_name())) {
                UIHelper.showCommentActivity(BookDetailActivity.this, bookId, bookDetail.getBook_name(),REQUEST_CODE_COMMENT);
                isRUNINCOMMNET=true;
            } else {
                ToastUtils.showToast(context, getResources().getString(com.fenvolin.R.string.book_detail_comment), ToastUtils.SHORT);
            }
            break;
        case R.id.fl_pre_select_book:
        	// Set before leaving, so onRestart refreshes the basket count when the user comes
        	// back.
        	isRUNINBASKET=true;
            // 跳转到购物篮
            if (!isTeacher_tag) {
                // 埋点--家长点击预选书单
                pastBaiduMtjEvent("parentGotoBasket", "家长中心预选书单");
            } else {
                // 埋点--教师点击预选书单
                pastBaiduMtjEvent("teacherGotoBasket", "教师中心预选书单");
            }
            UIHelper.showTpBasketActivity(context, !isTeacher_tag);
            break;
        default:
            break;
        }
    }
	
	/**
	 * Does nothing until commonPart has built urlList. The index picks the starting picture inside
	 * the three-entry list.
	 */
	private void showBigImage(int index) {
		if(urlList!=null&&!urlList.isEmpty()){
			UIHelper.showBigImageActivity(context, urlList, index);
		}
	}

    /** 设置状态栏颜色 */
    @Override
    public void resetStatusBarColor() {
        getWindow().setStatusBarColor(getResources().getColor(com.fenvolin.R.color.parent_titlebar_color));
    }

    /**
     * Branches on the request type of the reply. Each branch except the book detail one closes the
     * progress dialog itself, and the detail branch closes it before parsing.
     */
    @Override
    public void success(ApiResponseData retData) {
        if (retData != null) {
            switch (retData.getRquestType()) {
            // 书籍详情
            case ApiConstans.BOOKDETAIL:
            	// Cleared first so that later restarts from other screens do not reload the
            	// details again.
            	isRUNINCOMMNET=false;
                
                JSONObject jsonObject = retData.getRetinfo();
                String obj = null;
                if (jsonObject != null) {
                    obj = jsonObject.toString();
                }
                // 返回详情的时候将进度条消失
                ProgressDialogUtils.dismiss();
                DebugLog.d("------详情页的信息----" + obj);
                // The body below runs only when the reply object is neither missing nor "{}".
                svContainer.smoothScrollTo(0, 0);
                // 返回的数据不为空的时候才执行下面方法
                if (obj != null && !obj.equals("{}")) {
                    // 详情的共有部分
                    commonPart(obj);
                    // 评论部分
                    commentsPart(obj);
                    // 首次加载时获取孩子或班级列表
                    if (FIRST_TAG) {
                        // FIRST_TAG limits the list request to the first parsed detail reply.
                        // Reloads after commenting keep the kid or class lists already loaded.
                        if (!isTeacher_tag) {
                            ApiParentTeacher.getKidList(BookDetailActivity.this);
                        } else {
                            ApiParentTeacher.getClassList(BookDetailActivity.this);
                        }
                        FIRST_TAG = false;
                    }
                }
                break;
            // 添加购物篮成功返回
            case ApiConstans.TP_ADD_TO_BASKET:
//            	弹出动画
            	ProgressDialogUtils.dismiss();
            	// Refreshes the basket count after a successful add, then plays the animation
            	// toward the counter.
            	ApiParentTeacher.getBasketBookList(BookDetailActivity.this);
            	ToastUtils.showToast(context, getResources().getString(com.fenvolin.R.string.book_detail_addsuccess), ToastUtils.SHORT);
            	startAnimation();
                break;
            // 推荐书单成功
            case ApiConstans.TP_PUSH_BOOKS:
                ProgressDialogUtils.dismiss();
                ToastUtils.showToast(context, getResources().getString(com.fenvolin.R.string.book_detail_pushsuccess), ToastUtils.SHORT);
                break;
            // 获取孩子列表
            case ApiConstans.TP_GET_KIDLIST:
                // The list is parsed before the controls are enabled, so a share tap always finds
                // mKidList in its state after this reply.
                parseKidList(retData.getRetinfo());
                ProgressDialogUtils.dismiss();
                //预选列表书籍个数
                ApiParentTeacher.getBasketBookList(this);
                // 解除按钮禁用
                btnAddBook.setEnabled(true);
                btnShareBook.setEnabled(true);
                ivBookDetailAdd.setEnabled(true);
                ivBookDetailShare.setEnabled(true);
                llAddBook.setEnabled(true);
                llShareBook.setEnabled(true);
                break;
            // 获取班级列表
            case ApiConstans.TP_GET_ClASSLIST:
                // Same sequence as the kid branch: parse the class list and store its ids, then
                // request the basket count and enable the six controls.
                parseClassList(retData.getRetinfo());
                ProgressDialogUtils.dismiss();
                //预选列表书籍个数
                ApiParentTeacher.getBasketBookList(this);
                // 解除按钮禁用
                btnAddBook.setEnabled(true);
                btnShareBook.setEnabled(true);
                ivBookDetailAdd.setEnabled(true);
                ivBookDetailShare.setEnabled(true);
                llAddBook.setEnabled(true);
                llShareBook.setEnabled(true);
                break;
            // 购物篮书籍列表
            case ApiConstans.TP_GET_PRELIST:
            	// Clears the basket flag, so the next onRestart does not fetch the count again
            	// unless the basket screen was opened once more.
            	isRUNINBASKET=false;
            	// 购物篮中产品个数
            	parsePreList(retData.getRetinfo());
            	ProgressDialogUtils.dismiss();
            	// parsePreList resets the count to 0 before parsing, so a reply with no "books"
            	// key shows "0". A reply with three books shows "3".
            	if(mBookNumInPrelist>=0){
            		tvTitleBookNumber.setText(String.valueOf(mBookNumInPrelist));
            	}else{
            		tvTitleBookNumber.setText(" ");
            	}
            	break;
            default:
                break;
            }
        }
    }

    /**
     * Every failed request ends here. Flags such as isRUNINBASKET stay set, so the next restart
     * retries that request.
     */
    @Override
    public void error(ApiResponseData retData) {
        ProgressDialogUtils.dismiss();
        ToastUtils.showToast(this, R.string.pull_to_refresh_network_error, ToastUtils.SHORT);

    }

	/**
	 * Backs the comments adapter. It is created in init and cleared and nulled in onDestroy.
	 */
	private List<Comments> commentList;

    /**
     * 评论部分
     * 
     * @param obj
     */
	private void commentsPart(String obj) {
		
		// If "comnums" is missing, the exception is logged and comnums keeps its previous value,
		// which is 0 before the first reply.
		try {
			comnums = new JSONObject(obj).getInt("comnums");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The count is followed by a suffix string; for example, 5 comments show as "5" plus the
		// suffix.
		tvBookCommentnumber.setText(comnums+getResources().getString(com.fenvolin.R.string.book_detail_number));
		// A new adapter is set only when both the count and the parsed list are above zero.
		// Otherwise the comments already on screen stay.
		List<Comments> commentTemp = JsonUtils.getBeanList(obj, "comments", Comments.class);
		if (comnums > 0&&commentTemp.size()>0) {
			// 如果有评论得到评论list
			if(commentList!=null){
				commentList.clear();
				commentList.addAll(commentTemp);
				BookDetailCommentsAdapter adapter = new BookDetailCommentsAdapter(context, commentList,isTeacher_tag);
				lvComments.setAdapter(adapter);
			}
		}
	}

    /**
     * 详情共有部分
     * 
     * @param obj
     */
    private void commonPart(String obj) {
		// If the reply holds no "book" object, bookDetail becomes null and every view keeps its
		// previous content.
		bookDetail = JsonUtils.getBean(obj, "book", BookDetail.class);
		if (bookDetail != null) {
			// 控制底部是否显示
	        Integer book_status = bookDetail.getBook_status();
	        // Status 1 shows the bottom action bar and any other value hides it. A null status
	        // leaves the visibility unchanged.
	        if (book_status !=null) {
	        	 if(book_status == 1){
	        		 bookDetailBottom.setVisibility(View.VISIBLE);
	        	 }else{
	        		 bookDetailBottom.setVisibility(View.GONE);
	        	 }
			}
			// 数据加入
			tvbookTitle.setText(bookDetail.getBook_name());
			// 介绍
			tvSum.setText(bookDetail.getBook_description());
			// 书名
			tvBookname.setText(bookDetail.getBook_name());
			// 星标
			rbBookStar.setIsIndicator(true);// 设置该条不能点击
			// The score is passed to the bar unchanged, so the number of stars it fills depends on
			// the bar's layout settings.
			rbBookStar.setRating(bookDetail.getBook_score());
			// 作家
			if(!TextUtils.isEmpty(bookDetail.getAuthor()+bookDetail.getEditor())){
			    if(!TextUtils.isEmpty(bookDetail.getAuthor())){
                    // 作家
                    tvWriter.setText(getResources().getString(com.fenvolin.R.string.book_detail_writer) + bookDetail.getAuthor());
                }else {
                    // 编者
                    tvWriter.setText(getResources().getString(com.fenvolin.R.string.book_detail_writer) + bookDetail.getEditor());
                }
				tvWriter.setVisibility(View.VISIBLE);
				viewWriter.setVisibility(View.VISIBLE);
			}else{
				tvWriter.setVisibility(View.GONE);
				viewWriter.setVisibility(View.GONE);
			}
			
			// 出版社
			if(!TextUtils.isEmpty(bookDetail.getPub_name())){
				tvPress.setText(getResources().getString(com.fenvolin.R.string.book_detail_press) + bookDetail.getPub_name());
				tvPress.setVisibility(View.VISIBLE);
			}else{
				tvPress.setVisibility(View.GONE);
			}
			// 插画者
			if(!TextUtils.isEmpty(bookDetail.getIllustrator())){
				tvPicture.setText(getResources().getString(com.fenvolin.R.string.book_detail_picture) + bookDetail.getIllustrator());
				tvPicture.setVisibility(View.VISIBLE);
				viewPicture.setVisibility(View.VISIBLE);
			}else{
				tvPicture.setVisibility(View.GONE);
				viewPicture.setVisibility(View.GONE);
			}
			
			// 翻译
			if(!TextUtils.isEmpty(bookDetail.getTranslator())){
				tvTranslate.setText(getResources().getString(com.fenvolin.R.string.book_detail_translate) + bookDetail.getTranslator());
				tvTranslate.setVisibility(View.VISIBLE);
				viewTranslate.setVisibility(View.VISIBLE);
			}else{
				tvTranslate.setVisibility(View.GONE);
				viewTranslate.setVisibility(View.GONE);
			}
			// The default cover is used both while loading and on failure. The three illustrations
			// below use the loader's default options.
			ImageLoaderManager.getLoader().displayNetImage(ivBookHomepage, bookDetail.getBook_cover_uri(), new ILoader.Options(R.drawable.defaultcover,R.drawable.defaultcover));
			// 设置插图
			ImageLoaderManager.getLoader().displayNetImage(ivBookPic1, bookDetail.getBook_illustration1(), ILoader.Options.defaultOptions());
			ImageLoaderManager.getLoader().displayNetImage(ivBookPic2, bookDetail.getBook_illustration2(), ILoader.Options.defaultOptions());
			ImageLoaderManager.getLoader().displayNetImage(ivBookPic3, bookDetail.getBook_illustration3(), ILoader.Options.defaultOptions());
			// A new list is built on every detail reply, always with three entries in illustration
			// order, matching the fixed indexes 0 to 2 used by showBigImage.
			urlList = new ArrayList<>();
			urlList.add(bookDetail.getBook_illustration1());
			urlList.add(bookDetail.getBook_illustration2());
			urlList.add(bookDetail.getBook_illustration3());
			// 控制分享按钮是否显示
			bookShare.setVisibility(ConfigManager.shieldForClassFunction(context)?View.GONE:View.VISIBLE);
		}
	}

    /**
     *  分享书籍
     */
    private void shareBook() {
        // 截取图片
        getShareView();
        // getShareView must run first, because it sets fileName_half. getShareContent also sets
        // textShare, which the next line reads, so these two calls must stay before the
        // ShareParams line.
        String shareContent = getShareContent();
        ShareParams shareParams = new ShareParams(bookDetail.getBook_name(), textShare, SAVE_REAL_PATH + File.separator + fileName_half, shareContent, 103, "");
        // Both image files are deleted only on success. After cancel or failure they stay until
        // onDestroy.
        ShareSDK.share(context, shareParams, new ShareCallback() {
            @Override
            public void success() {
                // 分享结束后删除图片
                try {
                    if (myCaptureFile_all.exists()) {
                        myCaptureFile_all.delete();
                    }
                    if (myCaptureFile_half.exists()) {
                        myCaptureFile_half.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
            }

            @Override
            public void failed() {
            }
        });
    }

    /** 根据参数调整界面 */
    private void setUpButtonsForRole(boolean isTeacher) {
        // Both roles get the same add text and the same text colours. They differ in the share
        // button text, the two image-button drawables and the share icon background.
        if (isTeacher) {
            // 设置文字颜色
            btnAddBook.setText(getResources().getString(com.fenvolin.R.string.btn_add_book));
            btnAddBook.setTextColor(ContextCompat.getColor(context, com.fenvolin.R.color.parent_titlebar_color));
            // 按钮展示
            btnShareBook.setText(getResources().getString(com.fenvolin.R.string.share_book));
            btnShareBook.setTextColor(ContextCompat.getColor(context, com.fenvolin.R.color.parent_titlebar_color));
            // 图片展示
            ivBookDetailAdd.setImageResource(R.drawable.teacher_add_to_basket_selector);
            ivBookDetailShare.setImageResource(R.drawable.teacher_to_push_selector);
            // 分享按钮背景
            bookShare.setBackgroundResource(R.drawable.book_detail_share);
        } else {
            // 设置文字颜色
            btnAddBook.setText(getResources().getString(com.fenvolin.R.string.btn_add_book));
            btnAddBook.setTextColor(ContextCompat.getColor(context, com.fenvolin.R.color.parent_titlebar_color));
            // 按钮展示
            btnShareBook.setText(getResources().getString(com.fenvolin.R.string.share_book_parent));
            btnShareBook.setTextColor(ContextCompat.getColor(context, com.fenvolin.R.color.parent_titlebar_color));
            // 图片展示
            ivBookDetailAdd.setImageResource(R.drawable.parent_add_to_basket_selector);
            ivBookDetailShare.setImageResource(R.drawable.parent_to_push_selector);
            // 分享按钮背景
            bookShare.setBackgroundResource(R.drawable.book_detail_share_parent);
        }
    }

    // 填充分享的孩子或者班级列表-家长
    private void parseKidList(JSONObject obj) {
        // The selection list, mKidList and tempList are all rebuilt on every reload.
        mChooseKidOrClassIdList = new ArrayList<Long>();
        // mKidList stays null unless the array has at least one element, and a null list makes the
        // share tap show the hint popup.
        mKidList = null;
        tempList.clear();
        if (obj != null && obj.has("kids")) {
            // 保存返回的数据
            TpPreferenceUtils.saveKidlist(context, UserData.getInstance(context).getUid(), obj.toString());
            JSONArray arry = obj.optJSONArray("kids");
            if (arry != null && arry.length() > 0) {
                int length = arry.length();
                JSONObject jobject;
                for (int i = 0; i < length; i++) {
                    if (mKidList == null) {
                        mKidList = new ArrayList<>();
                    }
                    jobject = arry.optJSONObject(i);
                    TpKid kidItem = new TpKid();
                    // A kid without "uid" gets 0, and one without "nickname" gets an empty string,
                    // from the opt getters.
                    kidItem.uid = jobject.optLong("uid");
                    kidItem.nikename = jobject.optString("nickname");
                    mKidList.add(kidItem);
                    // 当请求成功得时候就将数据保存再临时的列表里面
                    tempList.add(kidItem.uid);
                }
            }
        }
    }

    // 填充分享的班级列表-老师
    private void parseClassList(JSONObject obj) {
        // Works like parseKidList: the selection, mClassList and tempList are all rebuilt, and
        // mClassList stays null for an empty array.
        mChooseKidOrClassIdList = new ArrayList<Long>();
        mClassList = null;
        tempList.clear();
        if (obj != null && obj.has("classes")) {
            // 保存返回的数据
            TpPreferenceUtils.saveClasslist(context, UserData.getInstance(context).getUid(), obj.toString());
            JSONArray arry = obj.optJSONArray("classes");
            if (arry != null && arry.length() > 0) {
                int length = arry.length();
                JSONObject jobject;
                for (int i = 0; i < length; i++) {
                    if (mClassList == null) {
                        mClassList = new ArrayList<>();
                    }
                    jobject = arry.optJSONObject(i);

                    TpClass tpClass = new TpClass();
                    // A class without "id" gets 0, and a missing "type" gives 0, through optLong
                    // and optInt.
                    tpClass.id = jobject.optLong("id");
                    tpClass.name = jobject.optString("name");
                    tpClass.type = jobject.optInt("type");
                    mClassList.add(tpClass);
                    // 当请求成功得时候就将数据保存再临时的列表里面
                    tempList.add(tpClass.id);
                }
            }
        }
    }

    /**
     * Counts the basket books only; it builds no list. For example, a "books" array of four gives
     * a count of 4.
     */
    private void parsePreList(JSONObject obj) {
        mBookNumInPrelist = 0;
        if (obj != null && obj.has("books")) {
            // 保存返回的数据
            TpPreferenceUtils.savePrelist(context, UserData.getInstance(context).getUid(), obj.toString());
            JSONArray arry = obj.optJSONArray("books");
            if (arry != null && arry.length() > 0) {
                mBookNumInPrelist = arry.length();
            }
        }
    }

    /**
     * resultCode and data are not checked, so any return under the listed request codes triggers
     * the reload, even when the other screen was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断返回的页面
        switch (requestCode) {
        case REQUEST_CODE_GOASKET:
        	//弹出购物篮数量
        	ApiParentTeacher.getBasketBookList(this);
            break;
        case REQUEST_CODE_ADDCLASS:
        // The popup's request code shares this branch, so adding a class from the share popup also
        // reloads the class list.
        case TpPopupWindow.REQUEST_CODE_ADDCLASS_FROMPOPWIN:
            // 老师分享界面点击添加班级的返回或者是班级的设置里面的解散班级的返回
            ProgressDialogUtils.showProgress(BookDetailActivity.this, true);
            ApiParentTeacher.getClassList(this);
            break;
        case REQUEST_CODE_BINDKID:
        case TpPopupWindow.REQUEST_CODE_BINDKID_FROMPOPWIN:
            // 孩子分享界面点击添加后返回，和我的孩子中的删除孩子返回
            ProgressDialogUtils.showProgress(BookDetailActivity.this, true);
            ApiParentTeacher.getKidList(this);
            break;

        default:
            break;
        }
    }

	/**
	 * 加入购物篮的动画
	 */
	private TranslateAnimation mAnim;

	/**
	 * The animation is built once, from screen positions measured on the first call. For example,
	 * an icon at (40, 900) and a counter at (300, 60) give a move of (260, -840). Later calls
	 * reuse those offsets without measuring again.
	 */
	private void startAnimation() {
		if (mAnim == null) {
			int[] location = new int[2];
			mIvBasket.getLocationOnScreen(location);

			int[] toLocation = new int[2];
			tvTitleBookNumber.getLocationOnScreen(toLocation);
			mAnim = new TranslateAnimation(0, toLocation[0]-location[0],
					 0, toLocation[1]-location[1]);

			mAnim.setDuration(1000);

			mAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The icon is visible only while it moves, and turns invisible again at the
					// end.
					mIvBasket.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mIvBasket.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}

		mIvBasket.startAnimation(mAnim);
	}

	/**
	 * Called by EventBus for each TeacherParentEvent posted while the activity is registered. Only
	 * the basket kid or class choice type is handled.
	 */
	public void onEvent(TeacherParentEvent event) {
		// 选择或取消选择班级/孩子
		if (event.eventType == TeacherParentEvent.TYPE_BASKET_CHOOSE_KID_CLASS) {
            Long Id = event.Id;
            boolean addOrRemove = event.boolInfo;
			if (mChooseKidOrClassIdList == null) {
				mChooseKidOrClassIdList = new ArrayList<Long>();
			}
			int size = mChooseKidOrClassIdList.size();
			// A false flag removes the first matching id only. A true flag appends the id even if
			// it is already in the list.
			if (!addOrRemove) {
				for (int i = 0; i < size; i++) {
					// Long ids are compared with equals, not with ==, so boxed values of equal
					// number match.
					if (Id.equals(mChooseKidOrClassIdList.get(i))) {
						// The loop breaks right after the removal, so the stored size never
						// indexes past the shortened list.
						mChooseKidOrClassIdList.remove(i);
						break;
					}
				}
			} else {
				mChooseKidOrClassIdList.add(Id);
			}
		}
	}

	/**
	 * Each flag is cleared by its own reply in success, so a restart repeats only the refresh that
	 * is still pending.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
//  从其他界面回来刷新评论列表		
		if(isRUNINBASKET){
			ProgressDialogUtils.showProgress(context, true);
			ApiParentTeacher.getBasketBookList(this);
		}
		if(isRUNINCOMMNET){
			// 重新请求详情
			ProgressDialogUtils.showProgress(context, true);
			ApiParentTeacher.showBookDetail(BookDetailActivity.this, bookId);
		}
	}
// **************************************分享*****************************************
	/**
	 * 截取封面图片
	 */
	private void getShareView() {
		// The crops below read the bitmap that is currently displayed in the cover view.
		Bitmap bookOriBitmap=getImageViewBitmap(ivBookHomepage);
		// The half image is the top of the cover, as tall as it is wide but no taller than the
		// cover. A 300×420 cover gives a 300×300 crop from the top edge; the full image keeps all 300×420.
		Bitmap shareBmphalf =Bitmap.createBitmap(bookOriBitmap, 0, 0, bookOriBitmap.getWidth(),Math.min(bookOriBitmap.getWidth(), bookOriBitmap.getHeight()));
		Bitmap shareBmpall =Bitmap.createBitmap(bookOriBitmap, 0, 0, bookOriBitmap.getWidth(),bookOriBitmap.getHeight());
		// 将bitmap转换为file文件
		try {
			// Each image has its own try block, so a failure saving the half image still lets the
			// full image be written.
			getFileName(false);
			saveFile(shareBmphalf, fileName_half, false);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.d("半图保存失败");
		}
		
		// 将bitmap转换为full文件
		try {
			// The name carries a timestamp to the second plus a "bookall" or "bookhalf" suffix, so
			// both images made in the same second still get different names.
			getFileName(true);
			saveFile(shareBmpall, fileName_all, true);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.d("全图保存失败");
		}
	}

	/**
	 * 设置分享文字并返回分享链接
	 */
	private String getShareContent() {
		
		// textShare is set as a side effect here, and shareBook passes it as the share text.
		if(isZH){
			textShare="精彩故事，互动绘本，让阅读开启美好童年！";
		}else{
			textShare="Download TelvoLia JoyReader and enjoy wonderful stories!";
		}
		// The link is the share host followed by the pg, originalId, bookId and userId query
		// pairs, with the values appended as they are.
		return ApiConstans.getShareHost()+
				"pg=book"+
				"&originalId="+bookDetail.getBook_original_id()+
				"&bookId="+bookDetail.getBook_id()+
				"&userId="+UserManager.newInstance().getUserId();
	}

	/**
	 * Sets myCaptureFile_all or myCaptureFile_half to the written file, which the success callback
	 * and onDestroy later delete. Any IOException goes up to the caller's catch.
	 */
	public void saveFile(Bitmap bm, String fileName, boolean isAll) throws IOException {
		File folder = null;
		String path = null;
		path =SAVE_REAL_PATH;
		folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		BufferedOutputStream bos =null;
		if (isAll) {
			myCaptureFile_all= new File(path, fileName);
			if (!myCaptureFile_all.exists()) {
				myCaptureFile_all.createNewFile();
			}
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile_all));
		} else {
			myCaptureFile_half = new File(path, fileName);
			if (!myCaptureFile_half.exists()) {
				myCaptureFile_half.createNewFile();
			}
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile_half));
		}
		// The image is written as JPEG at quality 50. flush and close then finish the file before
		// the path is logged.
		bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
		bos.flush();
		bos.close();
		DebugLog.d("book" + path + File.separator + fileName);
	}

	/**
	 * Writes only the field chosen by isAll, stamped with the current time in "yy_MM_dd_HH_mm_ss"
	 * form.
	 */
	private void getFileName(boolean isAll) {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yy_MM_dd_HH_mm_ss");
		String datestr = format.format(date);
		if (isAll) {
			fileName_all = datestr + "bookall" + ".jpg";
		} else {
			fileName_half = datestr + "bookhalf" + ".jpg";
		}

	}

	/**
	 * Casts the view's drawable to BitmapDrawable and returns its bitmap, so it only works once
	 * the image loader has put a bitmap-backed drawable on the cover view.
	 */
	private Bitmap getImageViewBitmap(ImageView imageView) { 
		BitmapDrawable d=null;
		 d = (BitmapDrawable) imageView.getDrawable(); 
	        return d.getBitmap(); 
	}

    /**
     * Deletes any leftover share images inside a try block, then clears the kid, class, selection
     * and comment lists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FIRST_TAG=true;
        try {
            // Both files are checked here because a cancelled or failed share leaves them on
            // storage.
            if (myCaptureFile_all.exists()) {
                myCaptureFile_all.delete();
            }
            if (myCaptureFile_half.exists()) {
                myCaptureFile_half.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mKidList !=  null) {
        	mKidList.clear();
        	mKidList = null;
		}
        if (mClassList != null) {
        	mClassList.clear();
        	mClassList = null;
		}
        // The selection list is cleared without a null check, as init creates it and the parse
        // methods and onEvent only ever replace it with a new list.
        mChooseKidOrClassIdList.clear();
        mChooseKidOrClassIdList = null;
        if (commentList != null) {
        	commentList.clear();
        	commentList = null;
		}
    }
}
