/*
 * Searches books by the typed text and shows the results in a four-column grid that pages in more
 * results as the user scrolls to the bottom. A search-button click checks the text, then
 * requestData sends it to ApiParentTeacher.searchBook with this fragment as the listener, and
 * success passes the response to showView. showView replaces the list on page 1, building a new
 * adapter and wiring load-more, or appends on later pages. Load-more posts message 52 to the
 * handler, which requests the next page unless on the last one or already loading. pageIndex,
 * totalPage and loadingMore are shared by the handler, success and error, and onAttach must run
 * before initView because initView reads the activity.
 */
package com.telvolia.parentteacher.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseFragment;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.library.RefreshRecyclerView;
import com.telvolia.library.manager.RecyclerMode;
import com.telvolia.library.manager.RecyclerViewManager;
import com.telvolia.parentteacher.adapter.TpBookCoverAdapter;
import com.telvolia.parentteacher.bean.Books;
import com.telvolia.util.event.ShelfEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * Search fragment that is also the callback for its own search requests, so success and error
 * arrive here.
 */
public class TpSearchFragment extends BaseFragment implements ApiResponseJsonListener {


    private EditText editText;
    private TpSearchActivity activity;
    private ImageView ivSearch;
    private TextView mTvHint;
    private ImageView clearIv;
    private RefreshRecyclerView mRecyclerView;
    private TpBookCoverAdapter bookCoverAdapter;
    private List<Books> booksList;
    private GridLayoutManager gridLayoutManager;
    /**
     * 1-based page last requested or shown; the handler raises it before a load-more, and the
     * response's pageIndex overwrites it.
     */
    private int pageIndex = 1;
    private int totalPage = 1;
    private boolean isZh;
    /**
     * True while a load-more request is in flight, so repeated bottom-scroll events do not send
     * duplicate requests.
     */
    private boolean loadingMore;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a TpSearchActivity, otherwise this cast throws ClassCastException;
        // later code uses it for loading, mParentCenter and mChoosedMap.
        activity = (TpSearchActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_search_tp, null);
        isZh = TDevice.isZh(context);
        initView(view);
        initData();
        // Routes the root view through the click switch, which only acts if the root's id matches
        // one of the two handled ids.
        onClick(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search_ok:
                // An empty query shows a toast and sends no request.
                if (TextUtils.isEmpty(editText.getText())) {
                    ToastUtils.showToast(context, R.string.search_emptytext_toast, ToastUtils.LONG);
                    return;
                }
                BaiduMtjUtils.onEvent(context, "SB_Main", "搜索图书");
                DebugLog.d("searchText==" + editText.getText().toString());
                // Page 1 makes showView replace the current results instead of appending to them.
                requestData(1);
                close(context);
                // The loading indicator stays up until success or error turns it off.
                activity.showLoading(true);
                break;
            case R.id.clear_text_iv:
                editText.getText().clear();
                break;
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void onEvent(ShelfEvent shelfEvent) {
        switch (shelfEvent.eventType) {
            case ShelfEvent.refreshShelf:
                //书架有变化后，刷新本页书架
                if (bookCoverAdapter != null) {
                    // Redraws the covers so their chosen state follows the shelf change.
                    bookCoverAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        // This list instance is handed to the adapter, so showView mutates it in place instead of
        // replacing it.
        booksList = new ArrayList<>();
        clearIv = (ImageView) view.findViewById(R.id.clear_text_iv);
        clearIv.setOnClickListener(this);
        RelativeLayout searchButtonLayout = (RelativeLayout) view.findViewById(R.id.rl_search_ok);
        // mParentCenter picks the parent or teacher styling; the same test repeats for the input
        // background below.
        if (activity.mParentCenter) {//默认家长中心，其他：老师中心
            searchButtonLayout.setBackgroundResource(R.drawable.shearch_shap_parent);
        } else {
            searchButtonLayout.setBackgroundResource(R.drawable.shearch_shap_teacher);
        }
        searchButtonLayout.setOnClickListener(this);
        ivSearch = (ImageView) view.findViewById(R.id.iv_search_img);
        // The search icon stays dimmed until the text watcher sees non-empty input.
        ivSearch.setAlpha(0.5f);
        mTvHint = (TextView) view.findViewById(R.id.search_tv_hint);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.ar_search_bookrack);
        gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        editText = (EditText) view.findViewById(R.id.search_et);
        LinearLayout inputLayout = (LinearLayout) view.findViewById(R.id.inputlayout);
        if (activity.mParentCenter) {//默认家长中心，其他：老师中心
            inputLayout.setBackgroundResource(R.drawable.shearch_bg_shap_parent);
        } else {
            inputLayout.setBackgroundResource(R.drawable.shearch_bg_shap_teacher);
        }
        if (isZh) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            editText.setInputType(16);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text dims the icon and hides the clear button; any text restores both.
                if (TextUtils.isEmpty(editText.getText())) {
                    ivSearch.setAlpha(0.5f);
                    clearIv.setVisibility(View.INVISIBLE);
                } else {
                    ivSearch.setAlpha(1.0f);
                    clearIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void success(ApiResponseData result) {
        DebugLog.d("result==" + result.getRetinfo());
        // Reset before parsing so the next bottom scroll may request another page.
        loadingMore = false;
        activity.showLoading(false);
        // With a null retinfo nothing is shown.
        if (result.getRetinfo() != null) {
            showView(result.getRetinfo());
        }
    }

    private void showView(JSONObject jsonObj) {
        if (booksList == null) {
            return;
        }
        // Page counters update only when the response carries totalPage; otherwise pageIndex keeps
        // its local value, so after a load-more raised it to 2 the books are appended.
        if (jsonObj.has("totalPage")) {
            pageIndex = jsonObj.optInt("pageIndex");
            totalPage = jsonObj.optInt("totalPage");
        }
        // The hint shows the Chinese or English brief to match the device language.
        mTvHint.setText(jsonObj.optString(isZh ? "briefZh" : "briefEn"));
        JSONArray jsonArr = jsonObj.optJSONArray("books");
        List<Books> sBooks = new ArrayList<>();
        // Array entries that are not objects are skipped; missing fields become 0 or an empty
        // string, and both names come from book_name.
        if (jsonArr != null && jsonArr.length() > 0 && jsonArr.length() > 0) {
            int size = jsonArr.length();
            for (int index = 0; index < size; index++) {
                JSONObject obj = jsonArr.optJSONObject(index);
                if (obj != null) {
                    Books books = new Books();
                    books.setBookId(obj.optLong("book_id"));
                    books.setNameEn(obj.optString("book_name"));
                    books.setNameZh(obj.optString("book_name"));
                    books.setThumb(obj.optString("book_cover_uri"));
                    books.setChoosed(false);
                    sBooks.add(books);
                }
            }
        }
        //请求的书目
        if (pageIndex == 1) {
            if (booksList != null) {
                booksList.clear();
            }
            booksList.addAll(sBooks);
            if (booksList != null) {
                bookCoverAdapter = new TpBookCoverAdapter(context, isZh, booksList, true, activity.mChoosedMap);
                bookCoverAdapter.setData(booksList);
                // Load-more at the bottom posts message 52 instead of requesting directly, so the
                // last-page and in-flight checks in the handler always apply.
                RecyclerViewManager.with(bookCoverAdapter, gridLayoutManager)
                        .setMode(RecyclerMode.BOTTOM)
                        .setOnLoadMoreListener(() -> {
                            Message msg = new Message();
                            msg.what = 52;
                            handler.sendMessage(msg);
                        })
                        .into(mRecyclerView, context);
            }

        } else {
            // The append branch relies on the adapter made by an earlier page-1 response.
            booksList.addAll(sBooks);
            bookCoverAdapter.setData(booksList);
            bookCoverAdapter.notifyDataSetChanged();
        }
        // Ends the refresh indicator in both the replace and append branches.
        mRecyclerView.onRefreshCompleted();
    }

    @Override
    public void error(ApiResponseData result) {
        activity.showLoading(false);
        // Undoes the handler's pre-increment; for example, a failed request for page 3 puts
        // pageIndex back to 2, so the next bottom scroll retries page 3.
        if (loadingMore) {
            loadingMore = false;
            pageIndex--;
            mRecyclerView.onRefreshCompleted();
        }
        DebugLog.d("error.result=");
    }

    private void requestData(int page) {
        DebugLog.d("editText.getText().toString()=" + editText.getText().toString());
        // The query is read from the field at request time, so a load-more uses whatever text is
        // in the field at that moment.
        ApiParentTeacher.searchBook(editText.getText().toString(), page, this);
    }


    @Override
    public void initData() {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With booksList set to null, showView returns early for any response that arrives after
        // destruction.
        if (booksList != null) {
            booksList.clear();
            booksList = null;
        }
    }

    private void close(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when a focused view with a window token exists.
        if (activity.getCurrentFocus() != null
                && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void refreshDisplay() {
        // An adapter exists whenever the list has books, because the list is only filled in
        // showView.
        if (booksList != null && booksList.size() > 0) {
            bookCoverAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Message codes: 52 loads the next page of results and 110 hides the soft keyboard.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 52:
                    // load more: fetch the next page, or finish if already on the last one
                    if (pageIndex >= totalPage) {
                        mRecyclerView.onRefreshCompleted();
                    } else if (!loadingMore) {
                        loadingMore = true;
                        requestData(++pageIndex);
                    }
                    break;
                case 110:
                    close(context);
                    break;
                default:
                    break;
            }
        }
    };
}
