/*
 * Builds the reader's function page: a cover image, buttons to re-read, take a photo, open a
 * linked quiz book or a test, a star score, and a grid of recommended books fetched one page at a
 * time. findView stores the book id, activity and orientation, then initView binds the widgets and
 * starts three asynchronous requests (recommendations, quiz info, book read info), and loadData
 * shows any cached read info. The read-info result comes back through success, which caches it and
 * updates the cover and quiz button. Touches are split into single taps, forwarded late to
 * m_callback through a handler, and double taps, which cancel that forward.
 * setMutualActionCallback has to run before findView, because initView reads the cover URL it
 * stores.
 */
package com.telvolia.bookreader.ViewPages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.R;
import com.telvolia.abroadlibrary.bean.AbroadBookBean;
import com.telvolia.abroadlibrary.bean.AbroadBookshelfBookBean;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.QuizInfo;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.adapter.AbroadRecommendAdapter;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.ui.ReadBookActivity;
import com.telvolia.weex.utils.JrWeexUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FunctionViewAbroad extends FunctionPageView implements ApiResponseJsonListener {
    /**
     * Set only by setMutualActionCallback; the handler calls it for each single tap that is not
     * cancelled by a second tap.
     */
    private Imutualaction m_callback;
    private ImageView iv_book_cover;
    /**
     * Reset to "" by findView; showViewUserOrAudio overwrites it, and "" means the read info had
     * no photo.
     */
    String bookPhoto = "";
    private String bookCover;
    boolean isLandscape;
    private ReadBookActivity activity;
    /**
     * Static, so the two-second photo throttle is shared by every instance of this view.
     */
    private static long lastTimeClick;
    /**
     * Catalog id from findView, used as the bookId parameter of every request and inside the cache
     * keys.
     */
    private long m_bookId;

    private TextView tv_switch;
    private RecyclerView rv_recommend_by_teacher;
    private LinearLayout ll_re_read, ll_photo, ll_quiz, ll_test, ll_test_score;
    private ImageView iv_start1, iv_start2, iv_start3;
    private List<AbroadBookBean> dataList;
    private AbroadRecommendAdapter mAdapter;
    /**
     * Starts at 1 and goes up only after a successful network page, so each tap on tv_switch asks
     * for the next page; findView does not reset it.
     */
    private int mCurrentPage = 1;
    /**
     * Used both as the grid's column count and as pageSize, so one page fills exactly one row: 6
     * in landscape, 3 in portrait.
     */
    private int itemCount = 3;


    /**
     * True only when more than 2000 ms passed since the previous call, and every call records its
     * time even when refused. Calls at 0, 1500 and 3000 ms give true, false, false, because 3000 −
     * 1500 is only 1500. synchronized keeps the check and the update together across threads.
     */
    public static synchronized boolean continueClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - FunctionViewAbroad.lastTimeClick) > 2000) {
            flag = true;
        }
        lastTimeClick = currentTime;
        return flag;
    }

    public FunctionViewAbroad(Context context) {
        super(context);
        mContext = context;
    }

    public FunctionViewAbroad(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }


    public FunctionViewAbroad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Page index, loop type and position rect are ignored; only orientation and catalog id matter
     * here.
     */
    @Override
    public void findView(ReadBookActivity activity, boolean m_bOrientationLandscape,
                         long lCatalogId, long lPageIndex, int looptype, Rect currentCfi) {
        findView(activity, m_bOrientationLandscape, lCatalogId);
    }

    /**
     * Fields are set before initView because the grid and requests read itemCount and m_bookId,
     * and loadData runs last because showViewUserOrAudio writes to the widgets initView binds.
     */
    public void findView(ReadBookActivity activity, boolean m_bOrientationLandscape, long lCatalogId) {
        m_bookId = lCatalogId;
        this.activity = activity;
        isLandscape = m_bOrientationLandscape;
        localDataCache = LocalDataCache.get(FileUtil.getCacheFile());
        itemCount = isLandscape ? 6 : 3;
        bookPhoto = "";
        initView();
        loadData();
    }

    private void initView() {
        iv_book_cover = findViewById(R.id.iv_book_cover);
        ll_re_read = findViewById(R.id.ll_re_read);
        ll_photo = findViewById(R.id.ll_photo);
        ll_quiz = findViewById(R.id.ll_quiz);
        ll_test = findViewById(R.id.ll_test);
        ll_test_score = findViewById(R.id.ll_test_score);
        tv_switch = findViewById(R.id.tv_switch);
        rv_recommend_by_teacher = findViewById(R.id.rv_recommend_by_teacher);
        iv_start1 = findViewById(R.id.iv_start1);
        iv_start2 = findViewById(R.id.iv_start2);
        iv_start3 = findViewById(R.id.iv_start3);

        // Shows the URL stored by setMutualActionCallback with rounded corners;
        // showViewUserOrAudio may later replace it with bookPhoto.
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_book_cover,
                bookCover, new ILoader.Options(R.drawable.defaultcover,
                        R.drawable.defaultcover), 10);

        DebugLog.d("bookCover:"+bookCover);

        initRecyclerView();
        initListener();
        // mQuizInfo holds only what an earlier response stored; while it is null the test row
        // stays hidden until getQuizInfo's callback calls this again.
        showTestView();
    }

    /**
     * The star count picks how many star icons show. 0 makes the score row INVISIBLE, which keeps
     * its space, and leaves the icons as they were. Any other value changes nothing beyond showing
     * the test row.
     */
    private void showTestView() {
        if (mQuizInfo == null || TextUtils.isEmpty(mQuizInfo.getQuizUrl())) {
            ll_test.setVisibility(GONE);
            return;
        }
        ll_test.setVisibility(VISIBLE);
        switch (mQuizInfo.getStars()) {
            case 3:
                ll_test_score.setVisibility(VISIBLE);
                iv_start1.setVisibility(VISIBLE);
                iv_start2.setVisibility(VISIBLE);
                iv_start3.setVisibility(VISIBLE);
                break;
            case 2:
                ll_test_score.setVisibility(VISIBLE);
                iv_start1.setVisibility(VISIBLE);
                iv_start2.setVisibility(VISIBLE);
                iv_start3.setVisibility(GONE);
                break;
            case 1:
                ll_test_score.setVisibility(VISIBLE);
                iv_start1.setVisibility(VISIBLE);
                iv_start2.setVisibility(GONE);
                iv_start3.setVisibility(GONE);
                break;
            case 0:
                ll_test_score.setVisibility(INVISIBLE);
                break;
        }
    }

    private void initRecyclerView() {
        // Columns equal itemCount, matching the page size sent in requestData.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, itemCount);
        rv_recommend_by_teacher.setLayoutManager(layoutManager);
        rv_recommend_by_teacher.setHasFixedSize(true);
        dataList = new ArrayList<>();
        mAdapter = new AbroadRecommendAdapter(dataList);
        rv_recommend_by_teacher.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(position -> {
            // The position is checked against the current list because dealData can replace the
            // contents between the layout and the click.
            if (dataList != null && dataList.size() > position) {
                String bId = String.valueOf(dataList.get(position).getBook().getBookId());
                toOpenBook(bId);
            }
        });
        rv_recommend_by_teacher.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, the first one included, gets a 15dp left inset.
                outRect.left = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_15);
            }
        });
        // The three requests run in parallel and their callbacks can arrive in any order.
        requestData();

        getQuizInfo();
        // The answer returns through success or error on this listener, tagged FUNCTION_READER.
        ApiReader.getBookReadInfo(m_bookId, this);
    }

    private void initListener() {
        ll_re_read.setOnClickListener(view -> {
            // Sends the reader back to its first page and records an analytics event.
            activity.gotoPageFirst();
            BaiduMtjUtils.onEvent(mContext, "RE_retry", "用户点击功能页的重读按钮");
        });

        ll_photo.setOnClickListener(view -> {
            goToTakePhoto();
        });

        tv_switch.setOnClickListener(view -> {
            // Loads the next page, since mCurrentPage went up after the last network success.
            requestData();
        });

        ll_test.setOnClickListener(view -> {
            if (mQuizInfo != null && !TextUtils.isEmpty(mQuizInfo.getQuizUrl())) {
                JrWeexUtils.openWeexPage(getContext(), mQuizInfo.getQuizUrl(), true);
            }
        });

        ll_quiz.setOnClickListener(view -> {
            // The button is visible only when linkQuizBookId is non-empty, so a tap normally
            // passes a real id.
            toOpenBook(linkQuizBookId);
        });
    }

    /**
     * Uses a local cache keyed by URL, book id and page, for example "<url>_123_2", so each page
     * is cached separately and onCache can show a stored page before the network answers.
     */
    private void requestData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.newInstance().getUserId());
        map.put("token", UserManager.newInstance().getJrToken());
        map.put("bookId", String.valueOf(m_bookId));
        map.put("page", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(itemCount));

        String url = ApiConstans.recommendBooks;
        ViseHttp.GET(url).addParams(map)
                .addParams(HttpUtils.getJrCommonParams())
                .setLocalCache(true)
                .cacheKey(url + "_" + m_bookId + "_" + mCurrentPage)
                .request(new JrRequestCallback<AbroadBookshelfBookBean>() {
                    @Override
                    public void onSuccess(AbroadBookshelfBookBean bookBean) {
                        if (bookBean != null) {
                            dealData(bookBean);
                            // Only a non-null network result advances the page; a cache hit or a
                            // failure keeps it, so the next switch retries the same page.
                            mCurrentPage++;
                        }

                    }

                    @Override
                    protected void onCache(AbroadBookshelfBookBean bookBean) {
                        dealData(bookBean);
                    }

                    @Override
                    protected Class<AbroadBookshelfBookBean> getClassType() {
                        return AbroadBookshelfBookBean.class;
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }

    /**
     * Replaces rather than appends, so the grid shows one page at a time; a null list leaves the
     * previous page on screen.
     */
    private void dealData(AbroadBookshelfBookBean bookBean) {
        if (bookBean != null && bookBean.getList() != null) {
            dataList.clear();
            dataList.addAll(bookBean.getList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the last cached read info at once, without waiting for the request from
     * initRecyclerView; a parse failure is only printed.
     */
    private void loadData() {
        String resultString = localDataCache.getAsString(m_bookId + "_readuser_story");
        if (!TextUtils.isEmpty(resultString)) {
            try {
                showViewUserOrAudio(new JSONObject(resultString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setMutualActionCallback(Imutualaction cb, String bookCoverUrl) {
        // Stored only; the next findView passes it to initView for display.
        m_callback = cb;
        bookCover = bookCoverUrl;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onTouchEvent1(event);
    }

    // 跟踪触摸坐标
    private long mLastDownTime = 0;
    /**
     * Position of the last down event that did not end a double tap; it is zeroed after a double
     * tap.
     */
    private float mLastDownX = 0.0f;
    private float mLastDownY = 0.0f;

    /**
     * Detects double taps. A down within 300 ms and 40 px of the previous down cancels the pending
     * single-tap message. Every up or cancel, except the one ending a double tap, schedules that
     * message 310 ms later. Because the
     * second down always follows the first up, a down-to-down gap under 300 ms arrives before the
     * 310 ms delay runs out, so a double tap suppresses the single-tap action. The method always
     * returns true, so this view consumes every touch event.
     */
    public boolean onTouchEvent1(MotionEvent event) {
        final int maxStillDistance = 40;
        final int doubleclickTime = 300;
        long curTime = 0;
        final float x = event.getX();
        final float y = event.getY();

        DebugLog.d(" before " + event.getAction() + " x = " + x + " y = " + y);
        // 双击时取消延迟消息，抬起或取消时延迟发送消息
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                curTime = System.currentTimeMillis();
                long f = curTime - mLastDownTime;
                DebugLog.d(" curtime " + curTime + " mLastDownTime = "
                        + mLastDownTime + " f:" + f);

                // Down at 0 ms, up at 100 ms schedules the tap message for 410 ms; a second down
                // at 250 ms within 40 px removes it. Zeroing the time means the following up
                // schedules nothing and a third tap cannot pair with the second.
                if (((curTime - mLastDownTime) < doubleclickTime)
                        && (distanceBetweenDownEvent(x, y, mLastDownX,
                        mLastDownY) < maxStillDistance)) {
                    // 取消显示图标消息处理
                    m_showDictTopbarHandler.removeMessages(2);
                    mLastDownX = 0;
                    mLastDownY = 0;
                    mLastDownTime = 0;

                    return true;
                }

                mLastDownX = x;
                mLastDownY = y;
                mLastDownTime = curTime;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // mLastDownTime is 0 only before any down or right after a double tap.
                if (mLastDownTime != 0) {
                    m_showDictTopbarHandler
                            .sendEmptyMessageDelayed(
                                    2, 310);
                }
                break;
        }

        return true;

    }

    /**
     * Straight-line distance: downs at (0,0) and (30,40) are 50 px apart, over the 40 px limit, so
     * they count as two single taps.
     */
    private double distanceBetweenDownEvent(float x1, float y1, float x2,
                                            float y2) {
        float mx = java.lang.Math.abs(x1 - x2);
        float my = java.lang.Math.abs(y1 - y2);

        return java.lang.Math.sqrt(mx * mx + my * my);
    }

    /**
     * Message 2 is the delayed single tap; handling it calls m_callback with fixed arguments.
     */
    private Handler m_showDictTopbarHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    m_callback.bookpageviewonTouch(8, -9999, -9999, false, false);
                default:
                    break;
            }
        }
    };
    /**
     * Assigned in findView and read by loadData.
     */
    LocalDataCache localDataCache;
    /**
     * Read from the read-info JSON; it keeps its earlier value when the key is missing.
     */
    private String linkQuizBookId;
    /**
     * Set by getQuizInfo's callback; null hides the test row.
     */
    private QuizInfo mQuizInfo;

    /**
     * 返回请求结果
     */
    @Override
    public void success(ApiResponseData data) {
        // Only FUNCTION_READER is handled. Its result is cached under the same key loadData reads,
        // then displayed.
        if (data.getRquestType() == ApiConstans.FUNCTION_READER) {
            DebugLog.d("result:" + data.getRetinfo().toString());
            // The key has to match the one loadData reads, or the cached info is never shown on
            // the next open.
            LocalDataCache.get(FileUtil.getCacheFile()).put(m_bookId + "_readuser_story", data.getRetinfo().toString());
            showViewUserOrAudio(data.getRetinfo());
        }
    }

    private void showViewUserOrAudio(JSONObject object) {
        // optString gives "" for a missing key, so no photo leaves the current cover in place.
        bookPhoto = object.optString("bookPhoto");
        if (!"".equals(bookPhoto)) {
            ImageLoaderManager.getLoader().displayNetImage(iv_book_cover,
                    bookPhoto,
                    new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
        }
        if (object.has("linkedQuizBookId")) {
            // The isNull check stores null for a JSON null instead of the text optString would
            // give, so the button hides.
            linkQuizBookId = object.isNull("linkedQuizBookId") ? null : object.optString("linkedQuizBookId");
        }

        if (!TextUtils.isEmpty(linkQuizBookId)) {
            ll_quiz.setVisibility(VISIBLE);
        } else {
            ll_quiz.setVisibility(GONE);
        }
    }

    @Override
    public void error(ApiResponseData data) {
        // Every failed read-info request shows the same network-error toast.
        ToastUtils.showToast(mContext, mContext.getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
    }

    /**
     * Sends an implicit intent whose action starts with the app's package name, carrying the id as
     * "bookId", and then finishes the reader so the new book replaces it.
     */
    private void toOpenBook(String bId) {
        String downloadAction = mContext.getPackageName() + ".action.book.single.download";
        Intent l_cintent = new Intent();
        l_cintent.setAction(downloadAction);
        l_cintent.putExtra("bookId", bId);
        activity.startActivity(l_cintent);
        activity.finish();
    }

    private void goToTakePhoto() {
        // Ignored unless more than two seconds passed since the last call on any instance.
        if (continueClick()) {
            activity.takePhotoSave();
        }
    }

    @Override
    public void setBookCoverUrl(String bookCoverUrl) {
        // Shows the image without rounding and does not update bookCover, so a later findView
        // shows the old URL again.
        ImageLoaderManager.getLoader().displayNetImage(iv_book_cover,
                bookCoverUrl,
                new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
    }

    @Override
    public void recycle() {

    }

    /**
     * No local cache here, and failures are ignored, so the test row keeps whatever state it
     * already had.
     */
    private void getQuizInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.newInstance().getUserId());
        map.put("token", UserManager.newInstance().getJrToken());
        map.put("bookId", String.valueOf(m_bookId));
        ViseHttp.GET(ApiConstans.getQuizInfo)
                .addParams(map)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<QuizInfo>() {
                    @Override
                    public void onSuccess(QuizInfo quizInfo) {
                        // Stored before showTestView so that the row and stars reflect the new
                        // result.
                        mQuizInfo = quizInfo;
                        showTestView();
                    }

                    @Override
                    protected Class<QuizInfo> getClassType() {
                        return QuizInfo.class;
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
    }

}
