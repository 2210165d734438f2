/*
 * Shows one recommended picture book at a time on a TV screen and cycles through a fixed list of
 * book ids. Each switch goes through openNextBook, which cancels the previous unfinished download,
 * clears the screen and shows a loading state; requestJrBookDetails then fetches the book and
 * showDetails fills in the cover, illustrations, tags and description. showDetails also schedules
 * the main-thread mHandler: after six seconds it opens the book, while a progress bar and a dot
 * animation run meanwhile. Download progress for the current mBook arrives through onEvent. D-pad
 * focus moves between only the menu and change-book buttons, marked by one shared FocusUtils
 * highlight.
 */
package com.telvolia.tv.fragment;

import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlerel.core.focus.FocusUtils;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.bean.BookTag;
import com.telvolia.account.manager.UserManager;
import com.telvolia.base.BaseFragment;
import com.telvolia.bean.Books;
import com.telvolia.corelib.R;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.interceptor.JRParseInterceptor;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.event.ProgressEvent;
import com.telvolia.primary.helper.BookAuthorHelper;
import com.telvolia.tv.TvHomeActivity;
import com.telvolia.util.BookUtils;
import com.telvolia.util.NetConstants;
import com.telvolia.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import me.samlss.broccoli.Broccoli;

import telvolia.kids_iread.databinding.FragmentBookRecommendBinding;

public class BookRecommendFragment extends BaseFragment {

    /**
     * Set in getRootView, which runs before initView, so every later method can use it without a
     * null check.
     */
    private FragmentBookRecommendBinding mBinding;
    private Broccoli mBroccoli;

    /**
     * Book ids shown in order and wrapped at the end; testData fills them once, from initData.
     */
    private final List<String> bookIds = new ArrayList<>();
    /**
     * Index of the id nextBookId returns next; a value equal to the list size means the next call
     * wraps to 0.
     */
    private int mCurrentBookIndex = 0;
    private FocusUtils focusUtils;

    /**
     * Last book shown by showDetails; the delayed open message and onEvent read it, and
     * openNextBook uses it to cancel that book's unfinished download.
     */
    private Book mBook;
    /**
     * Progress in percent for an already downloaded book, raised 20 per handler tick up to 100.
     */
    private int openProgress = 0;
    /**
     * Step of the dot animation; -1 means the next tick shows an empty hint.
     */
    private int statusIndex = -1;

    @Override
    protected View getRootView() {
        mBinding = FragmentBookRecommendBinding.inflate(LayoutInflater.from(context));
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Focus is set up before initData because showDetails calls focusUtils without a null
        // check.
        initFocusView(view);
        initData();
    }


    private void initFocusView(View contentView) {
        DebugLog.e("initFocusView");

        // The invisible dummy view takes the first focus, so neither button starts out focused.
        View dummyView = new View(context);
        dummyView.setTag("viewFlag");
        dummyView.setFocusable(true);
        dummyView.requestFocus();
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(dummyView);
        }
        // Once it loses focus it is made unfocusable, so D-pad moves can never land on it again.
        dummyView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                v.setFocusable(false);
            }
        });
        // The highlight stays hidden until a book loads or the request fails.
        focusUtils = new FocusUtils(context, contentView, R.drawable.function_back_focus,
                R.drawable.function_back_focus, true);
        focusUtils.getFocusView().setTag("FocusViewTag");
        focusUtils.hideFocus();
        // Only logs and returns false, so every key still reaches normal handling.
        focusUtils.getFocusView().setOnKeyListener((v, keyCode, event) -> {
            DebugLog.e("keyCode:" + keyCode);
            return false;
        });
    }

    @Override
    public void initData() {
        // Order matters: ids must exist before nextBookId runs, and placeholders must be shown
        // before the request, because showDetails clears them.
        testData();
        initListener();
        showPlaceholders();
        openNextBook(nextBookId());
    }

    private void showPlaceholders() {
        mBroccoli = new Broccoli();
        // Broccoli draws placeholder blocks over the cover and text areas until showDetails clears
        // them.
        mBroccoli.addPlaceholders(mBinding.getRoot(), new int[]{
                telvolia.kids_iread.R.id.iv_book_cover,
                telvolia.kids_iread.R.id.ll_des,
                telvolia.kids_iread.R.id.ll_1,
                telvolia.kids_iread.R.id.ll_2,
                telvolia.kids_iread.R.id.ll_3
        });
        mBroccoli.show();
    }


    private String nextBookId() {
        DebugLog.e("openNextBook mCurrentBookIndex:" + mCurrentBookIndex + ",size:" + bookIds.size());
        // An empty list yields "", which openNextBook treats as nothing to open.
        if (mCurrentBookIndex > bookIds.size() || bookIds.size() == 0) {
            return "";
        }
        // Wraps around: with 20 ids, index 19 returns the last id and sets index 20; the next call
        // resets it to 0 and returns the first id.
        if (mCurrentBookIndex == bookIds.size()) {
            mCurrentBookIndex = 0;
        }
        String bookId = bookIds.get(mCurrentBookIndex);
        mCurrentBookIndex++;
        return bookId;
    }

    private void testData() {
        bookIds.add("415");
        bookIds.add("417");
        bookIds.add("1102");
        bookIds.add("1105");
        bookIds.add("1106");
        bookIds.add("3260");
        bookIds.add("2357");
        bookIds.add("3313");
        bookIds.add("2361");
        bookIds.add("2213");
        bookIds.add("50");
        bookIds.add("53");
        bookIds.add("3263");
        bookIds.add("55");
        bookIds.add("4225");
        bookIds.add("4227");
        bookIds.add("1340");
        bookIds.add("1341");
        bookIds.add("2090");
        bookIds.add("3199");
    }

    private void initListener() {
        DebugLog.e("");

        mBinding.ivMenu.setOnClickListener(v -> {
            DebugLog.e("showMenu");
            if (getActivity() instanceof TvHomeActivity) {
                ((TvHomeActivity) getActivity()).showMenu();
            }
        });

        mBinding.ivChangeBook.setOnClickListener(v -> {
            mBinding.pbProgressBar.setProgress(0);
            openNextBook(nextBookId());
        });

        // D-pad left or up moves to the menu button; center or enter loads the next book. Handled
        // keys return true so the system does not move focus as well.
        mBinding.ivChangeBook.setOnKeyListener((v, keyCode, event) -> {
            DebugLog.e("keyCode:" + keyCode);
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    mBinding.ivMenu.requestFocus();
                    // The highlight drawable is switched before the move, so the menu button gets
                    // its own focus image.
                    focusUtils.setFocusBitmap(R.drawable.function_back_focus);
                    focusUtils.startMoveFocus(mBinding.ivMenu, false, 1);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    openNextBook(nextBookId());
                    return true;
                }
            }
            return false;
        });


        mBinding.ivChangeBook.setOnFocusChangeListener((v, hasFocus) -> {
            DebugLog.e("hasFocus:" + hasFocus);
        });

        // Mirror of the change-book handling: right or down moves to change-book, and center or
        // enter opens the activity menu.
        mBinding.ivMenu.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    mBinding.ivChangeBook.requestFocus();
                    focusUtils.setFocusBitmap(R.drawable.tv_ic_change_book_selected);
                    focusUtils.startMoveFocus(mBinding.ivChangeBook, false, 1);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                    DebugLog.e("showMenu");
                    if (getActivity() instanceof TvHomeActivity) {
                        ((TvHomeActivity) getActivity()).showMenu();
                    }
                    return true;
                }
            }
            return false;
        });

        mBinding.ivMenu.setOnFocusChangeListener((v, hasFocus) -> {
            DebugLog.e("hasFocus:" + hasFocus);
        });
    }

    private void openNextBook(String bookId) {
        // An empty id leaves the current screen untouched.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        hideFocus();
        // Drops a pending delayed open so the previous book is not opened after the switch.
        mHandler.removeMessages(1);
        // 取消上一本未下载完成的图书下载
        if (mBook != null) {
            // Only unfinished downloads are cancelled; a finished download stays on disk.
            if (!JrBookDownloadManager.isBookDownloaded(mBook.getBookId(), String.valueOf(mBook.getOriginalId()), mBook.getReadSource())) {
                JrBookDownloadManager.getInstance().cancelBookDownload(BookUtils.covertToBooks(mBook, null));
            }
        }

        // All content is hidden until the new details arrive, and resetting statusIndex restarts
        // the dot cycle from the empty hint.
        mBinding.ivLogo.setVisibility(View.GONE);
        mBinding.llMainHasnothing.setVisibility(View.GONE);

        mBinding.llDes.setVisibility(View.GONE);
        mBinding.ll1.setVisibility(View.GONE);
        mBinding.ll2.setVisibility(View.GONE);
        mBinding.ll3.setVisibility(View.GONE);
        mBinding.ivChangeBook.setVisibility(View.GONE);
        mBinding.ivIllustration1.setImageDrawable(null);
        mBinding.ivIllustration2.setImageDrawable(null);
        mBinding.ivIllustration3.setImageDrawable(null);
        mBinding.pbProgressBar.setProgress(0);
        statusIndex = -1;
        mBinding.tvPbStatus.setText("");
        mBinding.tvPbHint.setText("");
        mBinding.tvPbHint.setVisibility(View.GONE);

        showLoadingView();
        requestJrBookDetails(bookId);
    }

    private void requestJrBookDetails(String bookId) {
        String baseUrl = NetConstants.getJrBaseUrl();
        String api = "/api/server/book/getBookDetail";
        // The cache key combines the user id and the book id, so each user keeps a separate local
        // copy of each book.
        String cacheKey = UserManager.newInstance().getUserId() + "_/api/partner/book/info_668_pa_book" + bookId;

        ViseHttp.POST(api)
                .baseUrl(baseUrl)
                .addParam("bookId", bookId)
                .addParams(HttpUtils.getJrCommonParams())
                .cacheKey(cacheKey)
                .setLocalCache(true)
                .request(new JrRequestCallback<Book>(new JRParseInterceptor<Book>() {
                    @Override
                    public boolean isIntercept() {
                        return true;
                    }

                    @Override
                    public Book parseData(String serverData) {
                        if (TextUtils.isEmpty(serverData)) {
                            return null;
                        }
                        return JsonUtils.parseData(serverData, Book.class);
                    }
                }) {

                    @Override
                    public void onSuccess(Book book) {
                        // A null book is ignored, so the loading state stays on screen.
                        if (book != null) {
                            DebugLog.d("book:" + book);
                            showDetails(book);
                        }
                    }

                    @Override
                    protected void onCache(Book book) {
                        // A cached copy is shown only when offline; when online the code waits for
                        // onSuccess, so the details are not filled in twice.
                        if (!TDevice.isNetworkConnected(context)) {
                            showDetails(book);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        DebugLog.e("errCode:" + errCode + ",errMsg:" + errMsg);
                        // On failure the loading view is closed and only the change-book button is
                        // shown and focused, so the user can move to another book.
                        showLoadingSuccess();
                        mBinding.ivChangeBook.setVisibility(View.VISIBLE);
                        showFocus();
                    }

                    @Override
                    protected Class<Book> getClassType() {
                        return Book.class;
                    }
                });
    }

    private void showDetails(Book book) {
        if (book == null) {
            return;
        }
        // Stored first because the open message and onEvent read mBook.
        mBook = book;
        mBinding.ivLogo.setVisibility(View.VISIBLE);
        mBinding.llMainHasnothing.setVisibility(View.GONE);
        mBinding.llDes.setVisibility(View.VISIBLE);
        mBinding.ll1.setVisibility(View.VISIBLE);
        mBinding.ll2.setVisibility(View.VISIBLE);
        mBinding.ll3.setVisibility(View.VISIBLE);
        mBinding.ivChangeBook.setVisibility(View.VISIBLE);
        showLoadingSuccess();
        showTags(book.getTags());
        mBinding.tvDesBookName.setText(book.getName_zh());
        // When CommonUtils.isGuanGongWei() is true and TopControl.CURRENT_SERVER is 1, the title
        // also shows the user id.
        if (CommonUtils.isGuanGongWei() && TopControl.CURRENT_SERVER == 1) {
            mBinding.tvDesBookName.setText(book.getName_zh() + ",userId:" + UserManager.newInstance().getUserId());
        }
        String des = book.getDescriptionZh();
        if (!TextUtils.isEmpty(des)) {
            mBinding.tvDes.setText(des);
            mBinding.tvDes.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvDes.setVisibility(View.GONE);
        }
        int radius = getResources().getDimensionPixelSize(R.dimen.dp_5);
        // Staggered posts: placeholders clear at 5 ms, the cover loads at 10 ms and the three
        // illustrations at 20, 40 and 60 ms, so the image loads start one after another.
        mBinding.ivBookCover.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBroccoli.clearAllPlaceholders();
            }
        }, 5);
        mBinding.ivBookCover.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.ivBookCover.loadImageByUrl(context, book.getThumb(), radius, R.drawable.bg_gray_f2);
            }
        }, 10);
        mBinding.ivIllustration1.postDelayed(new Runnable() {

            @Override
            public void run() {
                mBinding.ivIllustration1
                        .loadImageByUrl(context, book.getIllustration1(), radius, R.drawable.bg_gray_f2);
            }
        }, 20);
        mBinding.ivIllustration2.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.ivIllustration2
                        .loadImageByUrl(context, book.getIllustration2(), radius, R.drawable.bg_gray_f2);
            }
        }, 40);
        mBinding.ivIllustration3.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.ivIllustration3
                        .loadImageByUrl(context, book.getIllustration3(), radius, R.drawable.bg_gray_f2);
            }
        }, 60);
        DebugLog.d("showBookCover");
        // Timers from the previous book are cleared before new ones are set, so the chains never
        // stack up.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        // The book is opened automatically 6000 ms after its details appear.
        mHandler.sendEmptyMessageDelayed(1, 6000);
        // An already downloaded book gets a timed progress that starts at 0 and gains 20 each
        // second, so it reaches 100 after five ticks, just before the six-second open; otherwise
        // progress comes from onEvent.
        if (JrBookDownloadManager.isBookDownloaded(book.getBookId(), String.valueOf(book.getOriginalId()),
                book.getReadSource())) {
            mBinding.tvPbStatus.setText("正在打开图书");
            mBinding.tvPbHint.setVisibility(View.VISIBLE);
            openProgress = 0;
            mHandler.sendEmptyMessageDelayed(2, 1000);
        } else {
            mBinding.tvPbStatus.setText("下载中");
            mBinding.tvPbHint.setVisibility(View.VISIBLE);
        }
        DebugLog.e("sendEmptyMessageDelayed3");
        // The dot animation starts 300 ms later and then repeats on its own.
        mHandler.sendEmptyMessageDelayed(3, 300);
        mBinding.ivChangeBook.requestFocus();
        focusUtils.showFocus();
        focusUtils.setFocusBitmap(R.drawable.tv_ic_change_book_selected);
        focusUtils.startMoveFocus(mBinding.ivChangeBook, false, 1);
    }


    private void showTags(List<BookTag> tagList) {
        // A null or empty tag list hides the whole tag row.
        if (tagList != null && !tagList.isEmpty()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // One layout params object is shared by all tags, with 20 px right and bottom margins.
            params.setMargins(0, 0, 20, 20);
            // Old tag views are removed first, so tags from the previous book do not pile up.
            mBinding.flTag.removeAllViews();
            mBinding.llAlbumTag.setVisibility(View.VISIBLE);
            boolean isPhone = TDevice.isPhone(context);
            for (int j = 0; j < tagList.size(); j++) {
                TextView tv = new TextView(context);
                // Padding is in pixels; text is 10sp on phones and 11sp elsewhere.
                tv.setPadding(28, 10, 28, 10);
                tv.setText(tagList.get(j).getName_zh());
                if (isPhone) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                } else {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                }
                tv.setTextColor(getResources().getColor(R.color.black_666));
                tv.setSingleLine(true);
                tv.setBackgroundResource(telvolia.kids_iread.R.drawable.bg_shape_white_circle);
                tv.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(com.fenvolin.R.color.lightest_gray)));
                tv.setLayoutParams(params);
                mBinding.flTag.addView(tv, params);
            }
        } else {
            mBinding.llAlbumTag.setVisibility(View.GONE);
        }
    }


    /**
     * The parameter hides the field of the same name; both callers pass the field mBook.
     */
    private void downloadOrOpenBook(Book mBook) {
        Books books = BookUtils.covertToBooks(mBook, null);
        boolean book_downloaded = JrBookDownloadManager.isBookDownloaded(mBook.getBookId(), String.valueOf(mBook.getOriginalId()), mBook.getReadSource());
        DebugLog.e("图书是否下载成功：" + book_downloaded);
        // A downloaded book opens only while realVisible is true; a book that is not downloaded
        // goes to BookAuthorHelper either way.
        if (book_downloaded) {
            if (realVisible) {
                BookUtils.openDownloadBook(context, books, 1, true);
            }
        } else {
            BookAuthorHelper.requestBookAuthorAndOpen(context, mBook, false);
        }
    }

    // 1：打开图书，2：打开进度，3：提示省略号动画
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 fires six seconds after showDetails, unless openNextBook or cancelOpenBook
            // removes it first.
            if (msg.what == 1) {
                downloadOrOpenBook(mBook);
            }
            if (msg.what == 2) {
                // Pending copies are removed before rescheduling, so only one progress chain runs.
                mHandler.removeMessages(2);
                // From 0 the values are 20, 40, 60, 80, 100; at 100 no further tick is scheduled.
                openProgress += 20;
                if (openProgress >= 100) {
                    openProgress = 100;
                }
                mBinding.pbProgressBar.setProgress(openProgress);
                if (openProgress < 100) {
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }
            if (msg.what == 3) {
                mHandler.removeMessages(3);
                // statusIndex runs 0, 1, 2, 3, giving "", ".", "..", "..."; at 3 it resets to -1,
                // so the next tick starts over at 0.
                ++statusIndex;
                switch (statusIndex % 4) {
                    case 0:
                        mBinding.tvPbHint.setText("");
                        break;
                    case 1:
                        mBinding.tvPbHint.setText(".");
                        break;
                    case 2:
                        mBinding.tvPbHint.setText("..");
                        break;
                    case 3:
                        statusIndex = -1;
                        mBinding.tvPbHint.setText("...");
                        break;
                }
                // Rescheduled only while realVisible is true; once it is false the dots stop until
                // showDetails sends message 3 again.
                if (realVisible) {
                    mHandler.sendEmptyMessageDelayed(3, 300);
                }
            }
        }
    };

    public void onEvent(ProgressEvent event) {
        // Events that arrive before any book is shown are ignored.
        if (mBook == null) {
            return;
        }
        // Only events for the book now on screen update the UI.
        if (event.bookId == mBook.getBookId()) {
            switch (event.status) {

                case Constants.Status_WaitToDownload:
                    DebugLog.e("等待下载");
                    break;
                case Constants.Status_DownloadProgress:
                    // At 100 the book opens at once instead of waiting for message 1.
                    if (event.process == 100) {
                        DebugLog.e("下载完成 进度100");
                        downloadOrOpenBook(mBook);
                    }
                    mBinding.pbProgressBar.setProgress(event.process);
                    break;
                case Constants.Status_DownloadOK:
                    DebugLog.e("下载完成");
                    // The status switches to opening, and the dot hint is cleared and shown again.
                    mBinding.tvPbStatus.setText("正在打开图书");
                    mBinding.tvPbHint.setText("");
                    mBinding.tvPbHint.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void showFocus() {
        // Does nothing until initFocusView has created focusUtils.
        if (focusUtils != null) {
            mBinding.ivChangeBook.requestFocus();
            focusUtils.showFocus();
            focusUtils.setFocusBitmap(R.drawable.tv_ic_change_book_selected);
            focusUtils.startMoveFocus(mBinding.ivChangeBook, false, 1);
        }
    }

    @Override
    public void hideFocus() {
        if (focusUtils != null) {
            focusUtils.hideFocus();
        }
    }

    @Override
    public boolean isFocusShow() {
        // The highlight counts as shown only while its focus view is VISIBLE.
        return focusUtils != null && focusUtils.getFocusView().getVisibility() == View.VISIBLE;
    }

    /**
     * Public entry that switches to the next book, the same way the change-book button does.
     */
    public void recommendNextBook() {
        DebugLog.e("openNextBook");
        openNextBook(nextBookId());
    }

    public void cancelOpenBook() {
        // Removes only the pending open; the progress and dot messages keep their own schedules.
        mHandler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the progress bar and hides the hint whenever the fragment resumes, for example
        // after returning from an opened book.
        mBinding.pbProgressBar.setProgress(0);
        mBinding.tvPbHint.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A book whose timer is still pending is not opened while the fragment is paused.
        cancelOpenBook();
    }
}
