/*
 * Implements the function page shown inside the reader, with the book cover, a horizontal list of
 * similar books, a like toggle, share and back buttons, and a double-tap detector. findView wires
 * the views and restores state at once, first from the local favorites table and then from the
 * file cache, where the similar list is stored under bookId+"_similar" and the like status under
 * bookId+"_readuser_story". getBookSimilar fetches a fresh list, writes it to that cache and shows
 * it. Like taps call the server, and on success showLikeView updates the label and icon and
 * mirrors the state into FavBookDb, keyed by book id and user id. setMutualActionCallback and
 * setUserInfo should run before findView, because findView reads the cover URL and loadFavorite
 * reads userId, which is 0 until set.
 */
package com.telvolia.bookreader.ViewPages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.R;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.bean.SimilarResultBean;
import com.telvolia.bookreader.bookcover.BookAdapter;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.event.FavEvent;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.ui.ReadBookActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.FavBook;
import telvolia.kids_iread.FavBookDb;

public class FunctionViewPrimary extends FunctionPageView implements ApiResponseJsonListener {
    /**
     * Holds the last retinfo object from getBookSimilar; it is assigned only in that request's
     * success callback.
     */
    JSONObject bookSimilerJson = null;//保存推荐的到缓存处

    private Imutualaction m_callback;     // 调用接口
    private ReadBookActivity activity;
    private String bookCover;
    private long m_bookId;
    private long originalId;

    private LocalDataCache localDataCache;//本地缓存

    private RecyclerView rvBookList;
    private BookAdapter bookCoverAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView tv_like;
    private ImageView iv_like;
    private ImageView iv_logo;
    private long userId;

    private ConfirmDialog mDialog;
    private PrimaryShareDialog shareDialog;

    public FunctionViewPrimary(Context context) {
        super(context);
        this.mContext = context;
    }

    public FunctionViewPrimary(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public FunctionViewPrimary(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    /**
     * Shared by all instances and guarded by the class lock; each call stores its own time, so
     * clicks at 1000 ms and 2500 ms give false for the second one (1500 is not over 2000), and the
     * next click must be 2 s after 2500 ms, not after 1000 ms.
     */
    private static long lastTimeClick = 0;
    //距上次点击是否已超过2秒
    public static synchronized boolean continueClick() {
        long time = System.currentTimeMillis();
        boolean isContinue = (time - lastTimeClick) > 2000;
        lastTimeClick = time;
        return isContinue;
    }

    /**
     * The ten-year flag, page and rect are ignored; only the book ids and activity are used.
     */
    @Override
    public void findView(ReadBookActivity activity, boolean isTenYear, long bookid, long originalId, int page, Rect rect) {
        findView(activity, bookid, originalId);
    }

    /**
     * Order matters: the cache must be assigned and the adapter attached before loadData, because
     * showViewBookSimilar writes into bookCoverAdapter.
     */
    public void findView(final ReadBookActivity activity, long bookId, long originalId) {
        this.m_bookId = bookId;
        this.originalId = originalId;
        this.activity = activity;
        localDataCache = LocalDataCache.get(FileUtil.getCacheFile());
        tv_like = findViewById(R.id.tv_like);
        iv_like = findViewById(R.id.iv_like);
        iv_logo = findViewById(R.id.iv_logo);
        // Looked up with the same id as iv_like, so this is the icon view, while the label gets
        // its own listener below.
        ImageView ll_Like = findViewById(R.id.iv_like);
        ImageView iv_cover = findViewById(R.id.iv_reader_fun_cover);
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_cover,
                bookCover, new ILoader.Options(com.telvolia.corelib.R.drawable.bg_gray_f2, com.telvolia.corelib.R.drawable.bg_gray_f2), 10);
        ImageView back = findViewById(R.id.ibtn_fun_back);
        rvBookList = (RecyclerView) findViewById(R.id.rv_reader_guess_book);
        bookCoverAdapter = new BookAdapter(activity);
        rvBookList.setAdapter(bookCoverAdapter);

        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rvBookList.setLayoutManager(mLayoutManager);
        rvBookList.setHasFixedSize(true);
        int padding = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_16);
        // The gap is 16dp, or 20dp on YTJ, and is reused for the title margins below; with 20dp
        // these become 40dp left, 20dp top and 10dp bottom.
        if (CommonUtils.isYTJ()) {
            padding = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_20);
        }
        rvBookList.addItemDecoration(new SpacesItemDecoration(padding, 0));
        TextView tvGuessLike = findViewById(R.id.tv_guess_like);
        if (CommonUtils.isYTJ()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvGuessLike.getLayoutParams();
            layoutParams.leftMargin = padding * 2;
            layoutParams.topMargin = padding;
            layoutParams.bottomMargin = padding / 2;
            tvGuessLike.setLayoutParams(layoutParams);
        }
        back.setOnClickListener(view -> {
            activity.gotoPageFirst();
            baiduMtjEvent();
        });
        // loadFavorite sets the state from the local table first; if a cached like status exists,
        // loadData then overrides it, because the later call wins.
        loadFavorite();
        loadData();
        ll_Like.setOnClickListener(v -> {
            // The label text is the only like state this page keeps: "加入喜欢" means not liked, so a
            // tap adds the book (status 1); any other text opens a confirmation dialog before
            // removal.
            if (TextUtils.equals("加入喜欢", tv_like.getText().toString().trim())) {
                favBook(1);
            } else {
                showUnFavDialog();
            }
        });
        tv_like.setOnClickListener(view -> {
            if (TextUtils.equals("加入喜欢", tv_like.getText().toString().trim())) {
                favBook(1);
            } else {
                showUnFavDialog();
            }
        });
        View shareView = findViewById(R.id.ll_share);
        // Share is hidden for third-channel and XZYYD builds; TV builds also hide the whole like
        // block.
        if (CommonUtils.isThirdChannelPackage() || CommonUtils.isXZYYD()) {
            shareView.setVisibility(View.GONE);
        }
        if (CommonUtils.isTvVersion()) {
            shareView.setVisibility(View.GONE);
            findViewById(R.id.ll_like).setVisibility(GONE);
        }
        shareView.setOnClickListener(view -> {
            showShareDialog();
        });

        showLogoView();

        // Runs after showLogoView, so on YTJ the logo stays hidden even when that method made it
        // visible.
        if (CommonUtils.isYTJ()){
            iv_logo.setVisibility(GONE);
        }
    }

    /**
     * The dialog is created once and reused; the ids are set on every call so a reused dialog
     * always refers to the current book.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new PrimaryShareDialog(activity);
        }
        shareDialog.setBookId(m_bookId);
        shareDialog.setOriginalId(originalId);
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    private void showLogoView() {
        if (CommonUtils.isThirdChannelPackage() || CommonUtils.isCallByThird()) {
            iv_logo.setVisibility(VISIBLE);
        }
    }

    /**
     * Built once; cancel dismisses it directly, while ok only starts favBook(0), whose callbacks
     * dismiss it after the request ends.
     */
    private void showUnFavDialog() {
        if (mDialog == null) {
            mDialog = new ConfirmDialog(activity);
            mDialog.setTitleText("确定从我喜欢中删除这本书吗");
            mDialog.setCancelText("取消");
            mDialog.setConfirmText("确定删除");
            mDialog.setConfirmTextColor(activity.getResources().getColor(R.color.orange_F16A17));
            mDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void cancel() {
                    mDialog.dismiss();
                }

                @Override
                public void ok() {
                    favBook(0);
                }
            });
        }
        mDialog.show();
    }

    /**
     * Uses userId as a string, so it is "0" when setUserInfo has not been called.
     */
    private void addMineFavor() {
        long userIdLong = userId;
        FavBook favBook = new FavBook(m_bookId, String.valueOf(userIdLong));
        FavBookDb.getInstance().insert(favBook);
    }

    //收藏或者取消收藏某本书
    private void favBook(int status) {
        // The label and local table change only when the response flag is 1; a null response or
        // any other flag leaves them as they were. The dialog is dismissed on both success and
        // error, and FavEvent(true) is posted for removals as well as additions.
        ApiReader.favBook(m_bookId, status, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                if (apiResponseData != null && apiResponseData.getFlag() == 1) {
                    DebugLog.d("result:" + apiResponseData);
                    showLikeView(status == 1);
                    EventBus.getDefault().post(new FavEvent(true));
                }
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void error(ApiResponseData apiResponseData) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }


    /**
     * Deletes the row matching this book and the current userId string.
     */
    private void cancelFavor() {
        long userIdLong = userId;
        FavBook favBook = new FavBook(m_bookId, String.valueOf(userIdLong));
        FavBookDb.getInstance().delete(favBook);
    }

    private void loadData() {
        //推荐
        String jsonString = localDataCache.getAsString(m_bookId + "_similar");
        // A missing cache entry leaves the list untouched; a parse error is only logged.
        if (jsonString != null) {
            try {
                JSONObject retJson = new JSONObject(jsonString);
                showViewBookSimilar(retJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //喜欢状态
        String dataString = localDataCache.getAsString(m_bookId + "_readuser_story");
        // The cached status overrides what loadFavorite showed, and through showLikeView it also
        // rewrites the local favorites row.
        if (dataString != null) {
            try {
                JSONObject retJson = new JSONObject(dataString);
                showViewUserOrAudio(retJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setMutualActionCallback(Imutualaction callback, String bookCover) {
        this.m_callback = callback;
        this.bookCover = bookCover;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onTouchEvent1(event);
    }


    /**
     * Drops the layout manager, list and cache references; the adapter and dialogs are kept.
     */
    @Override
    public void recycle() {
        if (mLayoutManager != null) {
            mLayoutManager = null;
        }
        if (rvBookList != null) {
            rvBookList = null;
        }
        if (localDataCache != null) {
            localDataCache = null;
        }
    }

    // 单击延迟回调，双击时取消
    private final Handler m_showDictTopBarHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                m_callback.bookpageviewonTouch(8, -9999, -9999, false, false);
            }
        }
    };
    private long mLastDownTime = 0;
    private float mLastDownX = 0;
    private float mLastDownY = 0;
    private boolean mIsDoubleTap = false;

    //双击检测
    public boolean onTouchEvent1(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        DebugLog.d("advtouch   NewBookPageView  before " + event.getAction() + " x = " + x + " y = " + y);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                long curtime = System.currentTimeMillis();
                long f = curtime - mLastDownTime;
                DebugLog.d("advtouch   NewBookPageView  curtime " + curtime + " mLastDownTime = " + mLastDownTime
                        + " f:" + f);
                if (curtime - mLastDownTime < 300 && distanceBetweenDownEvent(x, y, mLastDownX, mLastDownY) < 40) {
                    m_showDictTopBarHandler.removeMessages(2);
                    // Clearing the last down means a third tap starts a new pair rather than
                    // pairing with the second.
                    mLastDownX = mLastDownY = 0;
                    mLastDownTime = 0;
                    mIsDoubleTap = true;
                    return true;
                } else {
                    // A down outside the window becomes the new first tap; a single-tap message
                    // from earlier may already have fired.
                    mLastDownX = x;
                    mLastDownY = y;
                    mLastDownTime = curtime;
                    mIsDoubleTap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsDoubleTap) {
                    m_showDictTopBarHandler.sendEmptyMessageDelayed(2, 310);
                }
                break;
        }
        return true;
    }

    /**
     * Plain Euclidean distance in pixels between the two down points.
     */
    private double distanceBetweenDownEvent(float x1, float y1, float x2, float y2) {

        float x = Math.abs(x1 - x2);
        float y = Math.abs(y1 - y2);

        return Math.sqrt(x * x + y * y);
    }

    @Override
    //设置用户信息
    public void setUserInfo(long jrUserId, String nickName, String iconPath) {
        this.userId = jrUserId;
    }

    @Override
    //获取推荐图书
    public void getBookSimilar() {
        // Asks for similar books with 40 passed as the second argument. A null retinfo returns
        // before caching, so the old cached list stays; errors are ignored.
        ApiReader.getBookSimilar(m_bookId, 40, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData apiResponseData) {
                bookSimilerJson = apiResponseData.getRetinfo();
                if (bookSimilerJson == null) {
                    return;
                }
                //保存推荐图书
                LocalDataCache.get(FileUtil.getCacheFile()).put(m_bookId + "_similar", bookSimilerJson.toString());
                showViewBookSimilar(bookSimilerJson);
            }

            @Override
            public void error(ApiResponseData apiResponseData) {

            }
        });
    }

    @Override
    //请求成功后跳转到返回的图书
    public void success(ApiResponseData retjo) {
        // Only TEST_QUERY_BOOKONE is handled. optLong gives 0 when "bookIds" is missing.
        if (retjo.getRquestType() == ApiConstans.TEST_QUERY_BOOKONE) {
            if (retjo.getRetinfo() != null) {
                DebugLog.d("result..success...." + retjo.getRetinfo().toString());
                JSONObject jsonObject = retjo.getRetinfo();
                long bookId = jsonObject.optLong("bookIds");
                // A missing key still opens a book, with id 0.
                toShowBook(bookId);
            }
        }
    }

    //推荐图书
    private void showViewBookSimilar(JSONObject bookSimilerJson) {
        // The whole adapter list is replaced and fully redrawn, not merged.
        List<Book> bookList = JsonUtils.parseData(bookSimilerJson.toString(), SimilarResultBean.class).getList();
        bookCoverAdapter.setBooks(bookList);
        bookCoverAdapter.notifyDataSetChanged();
    }

    //根据缓存数据显示喜欢状态
    private void showViewUserOrAudio(JSONObject retJson) {
        DebugLog.d("retJson:" + retJson.toString());
        if (retJson.has("likeBook")) {
            // Only the value 1 counts as liked; a missing key also shows not liked.
            boolean isLike = retJson.optInt("likeBook") == 1;
            showLikeView(isLike);
        } else {
            showLikeView(false);
        }
    }

    @Override
    public void error(ApiResponseData retjo) {
        // Any error reported to this listener shows the same network-error toast.
        ToastUtils.showToast(mContext, mContext.getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
    }

    /**
     * click button  back event.
     */
    private void baiduMtjEvent() {
        BaiduMtjUtils.onEvent(mContext, "RE_retry", "用户点击功能页的重读按钮");
    }

    /**
     * Because showLikeView writes back to the table, this lookup also re-inserts a row that
     * already exists.
     */
    public void loadFavorite() {
        //查询本地表是否有喜欢当前书籍
        long userIdLong = userId;
        boolean b = FavBookDb.getInstance().isFav(m_bookId, String.valueOf(userIdLong));
        DebugLog.d("favBook isLike:" + b + ",userId:" + userId);

        showLikeView(b);
    }

    /**
     * Showing a state also stores it: true inserts the row and false deletes it. So a cached
     * likeBook of 0 removes a locally saved favorite when loadData runs.
     */
    private void showLikeView(boolean isLike) {
        DebugLog.d("favBook isLike:" + isLike + ",userId:" + userId);
        if (isLike) {
            iv_like.setImageResource(R.drawable.icon_like_book_primary);
            tv_like.setText("不再喜欢");
            addMineFavor();
        } else {
            iv_like.setImageResource(R.drawable.icon_unlike_book_primary);
            tv_like.setText("加入喜欢");
            cancelFavor();
        }
    }


    private void toShowBook(long bookId) {
        //跳转到图书详情页或下载页
        Intent intent = new Intent();
        String packageName = mContext.getPackageName();
        // The preference chooses between the details action, which sends jrBookId and inner, and
        // the download action, which sends bookId; both action names start with the package name.
        boolean show_primary_detail = SPUtils.getInstance().getBoolean("SHOW_PRIMARY_DETAIL", false);
        DebugLog.d("show_primary_detail:" + show_primary_detail);
        if (show_primary_detail) {
            intent.setAction(packageName + ".action.primary.bookDetails");
            intent.putExtra("jrBookId", String.valueOf(bookId));
            intent.putExtra("inner", true);
        } else {
            intent.setAction(packageName + ".action.book.single.download");
            intent.putExtra("bookId", String.valueOf(bookId));
        }
        activity.startActivity(intent);
        // The reader activity finishes after the new screen starts, so back does not return to
        // this book.
        activity.finish();
    }
}
