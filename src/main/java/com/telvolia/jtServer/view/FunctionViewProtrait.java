/*
 * A native panel shown over the reader that offers re-read, exit, a favorite toggle and a grid of
 * similar books. findView wires the child views and the grid, shows any cached similar list and
 * applies the favorite state held in the activity's isFavorite field. getBookSimiler then requests
 * a fresh list for the same book. The replies come back through success and error, because the
 * panel is its own ApiResponseJsonListener. setmutualaction must run before findView, because
 * findView loads the cover. findView must run before getBookSimiler, because it sets m_bookId and
 * the RecyclerView that showView fills.
 */
package com.telvolia.jtServer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.Books;
import com.telvolia.bookreader.ViewPages.bean.SimilarResultBean;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.ui.bookcover.BookCoverAdapter;
import com.telvolia.util.BookUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class FunctionViewProtrait extends RelativeLayout implements ApiResponseJsonListener {
    /**
     * Holds "add" or "del" for the favorite request and is rewritten on every checkbox click.
     */
    String action = "";
    ImageButton iBtnBack;
    ImageView ivBack;
    CheckBox iBtnLike;
    RecyclerView rvBookList;
    GridLayoutManager gridLayoutManager;
    BookCoverAdapter bookCoverAdapter;
    ImageView ivcover;
    TextView tvExchange;
    /**
     * Static, so one debounce timestamp is shared by every panel instance.
     */
    private static long lastTimeClick;
    private String bookCover;
    private long m_bookId;
    private final Context mContext;
    private String countryCode;
    private String token;
    public BookCoverAdapter getBookCoverAdapter() {
        return bookCoverAdapter;
    }
    /**
     * Span count of the cover grid: 4 by default and 3 on phones; with horizontal orientation this
     * is the number of rows.
     */
    int padSize = 4;

    private long userId;
    private WebViewJettyActivity activity;

    /**
     * Returns true only when more than 2000 ms have passed since the previous call, and updates
     * the timestamp even when it returns false. Taps at 0, 1500 and 3000 ms give true, false,
     * false, because each gap is measured from the last tap; a tap at 5100 ms gives true again.
     */
    public static synchronized boolean continueClick() {
        boolean done = false;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTimeClick) > 2000) {
            done = true;
        }
        lastTimeClick = currentTime;
        return done;
    }

    /**
     * All three constructors keep the context for image loading, toasts, analytics and the
     * adapter.
     */
    public FunctionViewProtrait(Context context) {
        super(context);
        mContext = context;
    }

    public FunctionViewProtrait(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public FunctionViewProtrait(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }


    /**
     * Stores the book id and the hosting activity, which the request, favorite and exit handlers
     * below rely on. It ends by applying the stored favorite state and showing any cached similar
     * list.
     */
    public void findView(WebViewJettyActivity activity, WebView webView, RelativeLayout rlreadingRl, long bookId) {
        this.m_bookId = bookId;
        this.activity = activity;
        ivcover = findViewById(R.id.iv_reader_funcover);
        iBtnBack = findViewById(R.id.ibtn_fun_back);
        ivBack = findViewById(R.id.iv_function_back);
        iBtnLike = findViewById(R.id.ibtn_fun_like);
        tvExchange = findViewById(R.id.tv_fun_exchange);
        boolean isPhone = TDevice.isPhone(mContext);
        // The cover URL comes from setmutualaction; the default cover is used as both placeholder
        // and error image.
        ImageLoaderManager.getLoader().displayNetImage(ivcover, bookCover, new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
        rvBookList = findViewById(R.id.rv_reader_guessbook);
        if (isPhone) {
            padSize = 3;
        }
        gridLayoutManager = new GridLayoutManager(mContext, padSize);
        // Horizontal orientation makes padSize the row count, so the list scrolls sideways.
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        rvBookList.setLayoutManager(gridLayoutManager);
        rvBookList.setHasFixedSize(true);
        // Reuses the user id, country code and token stored by the last getBookSimiler call.
        tvExchange.setOnClickListener(view -> {
            getBookSimiler(userId, countryCode, token);
            baiduMtjEvent("RE_main", "功能页_换一换");
        });
        iBtnBack.setOnClickListener(view -> {
            // Debounced so that repeated taps within two seconds do not re-run the page script.
            if (continueClick()) {
                // Tells the page to restart through its setRereading function, then shows the web
                // view and hides the container passed as rlreadingRl.
                webView.loadUrl("javascript:setRereading()");
                webView.setVisibility(VISIBLE);
                rlreadingRl.setVisibility(GONE);
                baiduMtjEvent("RE_main", "功能页_重读");
            }

        });
        ivBack.setOnClickListener(view -> {
            // finish() only schedules the close, so exitRecord still runs and writes the read
            // record.
            activity.finish();
            activity.exitRecord();
        });

        iBtnLike.setOnClickListener(view -> {
            // The checkbox has already toggled when the click listener runs, so isChecked is the
            // requested new state; the icon and the toast change only once the request reports
            // back.
            if (((CheckBox) view).isChecked()) {
                action = "add";
                baiduMtjEvent("RE_main", "功能页_添加收藏");
            } else {
                action = "del";
                baiduMtjEvent("RE_main", "功能页_取消收藏");
            }
            ApiReader.updateFavorte(m_bookId, action, this);

        });
        // Both calls need the views looked up above, and loadFavorite also needs activity to be
        // set.
        loadFavorite();
        loadData();

    }

    /**
     * Reads the list cached by success under "<bookId>_similar", for example "42_similar" for book
     * 42. With no entry the grid stays empty until the network reply arrives; malformed JSON is
     * only printed.
     */
    private void loadData() {
        //初始化缓存功能
        LocalDataCache localDataCache = LocalDataCache.get(FileUtil.getCacheFile());
        //获取本地缓存数据存在情况下
        final String cacheResult = localDataCache.getAsString(m_bookId + "_similar");
        if (cacheResult != null) {
            try {
                JSONObject jsonObject = new JSONObject(cacheResult);
                showView(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must be called before findView, which loads this URL into the cover image.
     */
    public void setmutualaction(String bookCover) {
        this.bookCover = bookCover;
    }

    /**
     * Only clears these field references; the views, their listeners and the adapter stay
     * attached.
     */
    public void recycle() {
        if (iBtnLike != null) {
            iBtnLike = null;
        }
        if (gridLayoutManager != null) {
            gridLayoutManager = null;
        }
        if (rvBookList != null) {
            rvBookList = null;
        }
        if (ivcover != null) {
            ivcover = null;
        }
        if (tvExchange != null) {
            tvExchange = null;
        }
    }

    /**
     * The three credentials are stored for the refresh button; the request itself sends only
     * m_bookId, and its reply arrives in success or error.
     */
    public void getBookSimiler(long userId, String countryCode, String token) {
        this.userId = userId;
        this.countryCode = countryCode;
        this.token = token;
        ApiReader.getBookSimilar(m_bookId, this);
    }

    @Override
    public void success(ApiResponseData apiResponseData) {
        // BOOKSIMILER is handled as the similar-books reply (shown, then cached) and UPDATEFAVORITE
        // as the favorite reply. Any other type is ignored.
        if (apiResponseData.getRquestType() == ApiConstans.BOOKSIMILER) {
            DebugLog.d("result..success...." + apiResponseData.getRetinfo().toString());
            showView(apiResponseData.getRetinfo());
            // The raw reply is cached after it is shown, so the next findView for this book can
            // show it at once through loadData.
            LocalDataCache.get(FileUtil.getCacheFile()).put(m_bookId + "_similar", apiResponseData.getRetinfo().toString());
        } else if (apiResponseData.getRquestType() == ApiConstans.UPDATEFAVORITE) {
            DebugLog.d( " update favorite.."+apiResponseData.getRetinfo().toString());
            // The checkbox already holds the new state; copying it into activity.isFavorite lets
            // loadFavorite and error restore it later.
            if (iBtnLike.isChecked()) {
                iBtnLike.setButtonDrawable(com.fenvolin.R.drawable.btn_reader_like_pressed);
                ToastUtils.showToast(mContext, com.fenvolin.R.string.favorite_success, ToastUtils.SHORT);
                activity.isFavorite = true;
            } else {
                iBtnLike.setButtonDrawable(com.fenvolin.R.drawable.btn_reader_like_normal);
                ToastUtils.showToast(mContext, com.fenvolin.R.string.favorite_cancel, ToastUtils.SHORT);
                activity.isFavorite = false;
            }

        }

    }

    private void showView(JSONObject retinfo) {
        List<Books> books = itemDataBookList(retinfo);
        // A new adapter is built on every reply and replaces the old one, so getBookCoverAdapter
        // always returns the latest, which the activity uses for download progress.
        bookCoverAdapter = new BookCoverAdapter(mContext, TDevice.isZh(mContext), false);
        bookCoverAdapter.setData(books);
        rvBookList.setAdapter(bookCoverAdapter);
    }

    @Override
    public void error(ApiResponseData apiResponseData) {
        if (apiResponseData.getRquestType() == ApiConstans.UPDATEFAVORITE) {
            // The request did not change anything, so the checkbox returns to the stored state.
            iBtnLike.setChecked(activity.isFavorite);
        }
    }

    /**
     * 转成Books相关信息
     *
     * @param jsonObject
     * @return
     */

    public List<Books> itemDataBookList(JSONObject jsonObject) {
        // A null object gives an empty list. Otherwise the whole JSON is parsed into a
        // SimilarResultBean, and each Book is converted in order with a null second argument to
        // BookUtils.covertToBooks.
        List<Books> list = new ArrayList<>();
        Books books = null;
        if (jsonObject != null) {
            String jsonStr = jsonObject.toString();
            SimilarResultBean similarResultBean = JsonUtils.parseData(jsonStr, SimilarResultBean.class);
            List<Book> bookList = similarResultBean.getList();
            for (Book book : bookList) {
                books = BookUtils.covertToBooks(book, null);
                list.add(books);
            }

        }
        return list;
    }

    /**
     * 百度统计打点
     *
     * @param event
     * @param label
     */
    private void baiduMtjEvent(String event, String label) {
        // Sends an analytics event with the given label.
        BaiduMtjUtils.onEvent(mContext, event, label);

    }
    public void loadFavorite() {
        // When the book is not a favorite, only the icon is set and the checkbox keeps whatever
        // checked state it already has.
        if (activity.isFavorite) {
            iBtnLike.setChecked(true);
            iBtnLike.setButtonDrawable(com.fenvolin.R.drawable.btn_reader_like_pressed);
        } else {
            iBtnLike.setButtonDrawable(com.fenvolin.R.drawable.btn_reader_like_normal);
        }
    }

}
