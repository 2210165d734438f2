/*
 * Runs the book search screen: each search posts the keyword and a page number to the server and
 * shows the returned books in a grid that loads more pages on pull-up. mCurrentPageIndex is the
 * shared paging cursor: a new search resets it to 1, each successful page that is not the last
 * advances it, and the load-more listener requests whatever page it points at. The same dataList
 * backs the grid adapter and the download-progress handler, which finds visible rows for a book id
 * and updates their holders. The activity registers with EventBus in init, unregisters in
 * onDestroy, and sends users who are not logged in to the login entry screen.
 */
package com.telvolia.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.account.manager.UserManager;
import com.telvolia.base.BaseActivity;
import com.telvolia.category.adapter.BookMoreAdapter;
import com.telvolia.category.holder.BookMoreHolder;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.decoration.SpacesItemDecoration;
import com.telvolia.event.ProgressEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.ui.search.been.SearchResultBean;
import com.telvolia.ui.signIn.LoginEntryActivity;
import com.telvolia.util.FileUtil;
import com.telvolia.util.NetConstants;
import com.telvolia.widget.utils.EditorActionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import telvolia.kids_iread.R;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private SmartRefreshLayout srl_bookshelf;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private BookMoreAdapter mAdapter;
    private List<Book> dataList;
    /**
     * Grid column count: 3 on phones, raised to 4 on other devices in initRecyclerView.
     */
    private int mItemCount = 3;
    /**
     * 1-based page to request next; showView compares it with the server's total page count.
     */
    private int mCurrentPageIndex = 1;

    private TextView search_tv_hint;

    private ProgressBar pb_progress;

    private EditText editText;
    private ImageView clearIv;
    private ImageView ivSearch;

    @Override
    protected void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void initView() {
        if (isPhone) {
            initWindows(getResources().getColor(R.color.blue_727CCA));
        }
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("搜索");
        pb_progress = findViewById(R.id.pb_progress);

        clearIv = findViewById(R.id.clear_text_iv);
        clearIv.setOnClickListener(this);
        RelativeLayout rl_search = findViewById(R.id.rl_search_ok);
        rl_search.setOnClickListener(this);
        ivSearch = findViewById(R.id.iv_search_img);
        ivSearch.setAlpha(0.5f);
        editText = findViewById(R.id.search_et);
        // Chinese locales get plain text input; other locales also add the URI variation to the
        // text class.
        if (TDevice.isZh(context)){
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s; an empty field dims the search icon to
                // half opacity and hides the clear button, with INVISIBLE keeping its space in the
                // layout.
                if (TextUtils.isEmpty(editText.getText())){
                    ivSearch.setAlpha(0.5f);
                    clearIv.setVisibility(View.INVISIBLE);
                }else {
                    ivSearch.setAlpha(1f);
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Replaces any filters already on the field, so this is the only input filter.
        editText.setFilters(new InputFilter[]{new EmojiInputFilter()});
        // The keyboard search action restarts from page 1 but, unlike the search button in
        // onClick, skips the empty check, the loading indicator and hiding the keyboard.
        EditorActionUtils.performSearchListener(editText, () -> {
            mCurrentPageIndex = 1;
            requestData();
        });
        // Must be looked up before initRecyclerView runs, because that method sets this view's
        // left margin from the computed spacing.
        search_tv_hint = findViewById(R.id.search_tv_hint);

        srl_bookshelf = findViewById(R.id.srl_bookshelf);
        mRecyclerView = findViewById(R.id.rv_bookshelf);
        initRecyclerView();
    }

    /**
     * Rejects a whole inserted chunk rather than stripping characters: if any part of source
     * matches, the insertion is replaced by an empty string and a toast is shown, so pasting text
     * with one matching character inserts nothing.
     */
    public class EmojiInputFilter implements InputFilter {

        /**
         * Java reads each surrogate pair in a character class as one code point, so the pattern
         * matches U+1F000 to U+1F7FF plus U+2600 to U+27FF; the case flags do not change these
         * ranges.
         */
        private final Pattern emoji = Pattern.compile(
                "[\uD83C\uDC00-\uD83C\uDFFF]|"
                        + "[\uD83D\uDC00-\uD83D\uDFFF]|"
                        + "[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The matcher scans the whole source sequence and ignores start and end.
            Matcher emojiMatcher = emoji.matcher(source);

            if (emojiMatcher.find()) {
                ToastUtils.showToast(context, "不能包含表情或者特殊字符", ToastUtils.LONG);
                return "";
            }

            // Returning the source unchanged accepts the insertion as typed.
            return source;
        }
    }

    /**
     * Builds the grid and computes one spacing value that is used both for the gaps between items
     * and for the hint's left margin, so the hint lines up with the first column.
     */
    private void initRecyclerView() {
        if (!TDevice.isPhone(context)) {
            mItemCount = 4;
        }
        mLayoutManager = new GridLayoutManager(context, mItemCount);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        dataList = new ArrayList();
        mAdapter = new BookMoreAdapter(context, dataList);
        mRecyclerView.setAdapter(mAdapter);
        int spacing;
        // The width left after the covers is split into one more gap than there are columns: a
        // 1080 px screen with 300 px covers on a phone gives (1080 - 900) / 4 = 45 px, while
        // tablets use 4 covers and 5 gaps, and wide phone screens use a narrower cover width.
        if (TDevice.isPhone(context)) {
            int bookWithd = getResources().getDimensionPixelSize(R.dimen.cover_rl_width);
            if (ScreenUtils.isWideScreen(context)) {
                bookWithd = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_105);
            }
            spacing = (ScreenUtils.getScreenWidth(context) - (bookWithd * 3)) / 4;
        } else {
            int bookWithd = getResources().getDimensionPixelSize(R.dimen.cover_rl_width);
            spacing = (ScreenUtils.getScreenWidth(context) - (bookWithd * 4)) / 5;
        }

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacing, spacing));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) search_tv_hint.getLayoutParams();
        params.leftMargin = spacing;
        search_tv_hint.setLayoutParams(params);
        // Load-more requests the page mCurrentPageIndex already points at, since showView advanced
        // it after the previous page arrived.
        srl_bookshelf.setOnLoadMoreListener(refreshLayout -> {
            requestData();
        });
    }


    /**
     * Posts the trimmed keyword, the current page and the shared common params with local caching
     * off. Both callbacks hide the loading indicator; a failure also ends the load-more footer as
     * failed and leaves the page index unchanged, so the next pull asks for the same page.
     */
    private void requestData() {
        String keyword = editText.getText().toString().trim();
        ViseHttp.POST("/api/server/book/search315").baseUrl(NetConstants.getJrBaseUrl()).setRequestEncoding(true)
                .addParam("word", keyword)
                .addParam("pageIndex", mCurrentPageIndex)
                .addParam("bookSub", false)
                .addParams(HttpUtils.getJrCommonParams()).setLocalCache(false).request(new JrRequestCallback<SearchResultBean>() {
            @Override
            public void onSuccess(SearchResultBean response) {
                showLoading(false);
                showView(response);
            }

            @Override
            public void onFailed(int errCode, String msg) {
                showLoading(false);
                srl_bookshelf.finishLoadMore(false);
            }

            @Override
            protected Class<SearchResultBean> getClassType() {
                return SearchResultBean.class;
            }
        });

    }

    /**
     * Merges one page into dataList: page 1 replaces the list and redraws everything, while later
     * pages are appended and only the new range is announced. For example, with 12 books shown and
     * 12 more on page 2, position is 12 and the insert covers 12 items.
     */
    private void showView(SearchResultBean response) {
        if (response != null) {
            // The hint is taken from the Chinese title field whatever the device locale.
            search_tv_hint.setText(response.getSearchTitleZh());
            if (mCurrentPageIndex == 1) {
                dataList.clear();
            }
            int position = dataList.size();
            dataList.addAll(response.getData());
            // An empty list after merging redraws the now-empty grid and returns before the paging
            // step, so the page index stays where it was.
            if (dataList.isEmpty()) {
                mAdapter.notifyDataSetChanged();
                return;
            }
            if (mCurrentPageIndex == 1) {
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemRangeInserted(position, dataList.size() - position);
            }

            // Paging with totalPage 3: page 1 moves the index to 2, page 2 finishes the footer and
            // moves it to 3, and page 3 equals the total, so no-more-data is set and the index
            // stays at 3.
            if (mCurrentPageIndex == response.getTotalPage()) {
                srl_bookshelf.setNoMoreData(true);
            } else {
                // Clearing the no-more-data flag lets a new search reopen paging after an earlier
                // search reached its last page.
                srl_bookshelf.setNoMoreData(false);
                if (mCurrentPageIndex != 1) {
                    srl_bookshelf.finishLoadMore();
                }
                mCurrentPageIndex++;
            }

        }
    }

    @Override
    public void initData() {
        // A user who is not logged in sees a toast, is sent to the login entry screen, and this
        // activity is finished.
        if (!UserManager.newInstance().isJrLoginSuccess()) {
            ToastUtils.showToast(context, "请您先登录", ToastUtils.LONG);
            toLoginEntry();
            finish();
        }
        showLoading(true);
        requestData();
    }

    @Override
    public void setListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_text_iv:
                editText.getText().clear();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_search_ok:
                DebugLog.d("searchText:" + editText.getText().toString());
                // The empty check looks at the untrimmed text, while requestData trims the text
                // before sending it.
                if (TextUtils.isEmpty(editText.getText())){
                    ToastUtils.showToast(context, R.string.search_emptytext_toast, ToastUtils.LONG);
                    return;
                }
                BaiduMtjUtils.onEvent(context, "SB_Main", "搜索图书");
                // A new search restarts at page 1 so that showView replaces the current list
                // instead of appending to it.
                mCurrentPageIndex = 1;
                requestData();
                close(context);
                showLoading(true);
             break;
            default:
                break;
        }
    }

    public void showLoading(boolean b) {
        if (b) {
            pb_progress.setVisibility(View.VISIBLE);
        } else {
            pb_progress.setVisibility(View.GONE);
        }
    }

    /**
     * Only eventType refreshProcess is handled. EventBus calls onEvent on the posting thread, which
     * is why the progress refresh is posted to the UI thread.
     */
    public void onEvent(ProgressEvent progressEvent) {
        if (progressEvent.eventType == ProgressEvent.refreshProcess) {
            runOnUiThread(() -> refreshProgress(progressEvent.bookId, progressEvent.status, progressEvent.process));
        }
    }

    /**
     * Scans only the rows now on screen, because updateProgress needs an attached view. It returns
     * early when no item is visible (position -1) or when the visible range reaches past dataList.
     * Every visible row whose book id matches is updated, so duplicate entries all get the new
     * progress.
     */
    private void refreshProgress(long bookId, int status, int process) {
        if (mLayoutManager == null || dataList == null) {
            return;
        }
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        DebugLog.d("refreshProgress firstVisibleItemPosition:" + firstVisibleItemPosition + " ,lastVisibleItemPosition:" + lastVisibleItemPosition);
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition >= dataList.size()) {
            return;
        }
        for(int index = firstVisibleItemPosition ; index <= lastVisibleItemPosition; index++) {
            Book book = dataList.get(index);
            if (book != null && book.getBookId() == bookId) {
                updateProgress(index, status, process);
            }
        }
    }

    private void updateProgress(int index, int status, int process) {
        // A position with no attached view returns null and is skipped.
        View view = mLayoutManager.findViewByPosition(index);
        if (view != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(view);
            if (viewHolder instanceof BookMoreHolder) {
                ((BookMoreHolder) viewHolder).showProcess(status, process);
            }
        }
    }

    /**
     * Hides the soft keyboard from the focused view's window; if no view has focus or its window
     * token is null, nothing happens.
     */
    private void close(Context context) {
        InputMethodManager inm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
            inm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Calls FileUtil.checkCacheFolder, then opens the login entry screen with isFirst set;
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing login entry in the task.
     */
    private void toLoginEntry() {
        FileUtil.checkCacheFolder();
        Intent intent = new Intent(context, LoginEntryActivity.class);
        intent.putExtra("isFirst", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in init, so EventBus stops delivering progress events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean showAudioControl() {
        return true;
    }
}
