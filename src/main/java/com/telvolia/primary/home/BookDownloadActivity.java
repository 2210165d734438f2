/*
 * Shows one book's cover, name and status marks, and lets a tap on the cover open, download or
 * gate that book. The book id and original id extras drive a GET to "/api/os/book/info". On
 * success the result is stored in mBookInfoBean and drawn, and then an author/access request runs.
 * When that request succeeds it swaps in the new access data and clicks the cover itself. Download
 * progress comes in as ProgressEvent over EventBus and is shown by showProcess. A finished
 * download clicks the cover again, which now finds the book downloaded and opens it.
 */
package com.telvolia.primary.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.telvolia.AppContext;
import com.telvolia.abroad.bean.BookAuthorInfo;
import com.telvolia.abroad.bookshelf.entity.BookInfoBean;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.bean.Books;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.event.ProgressEvent;
import com.telvolia.primary.helper.BookAuthorHelper;
import com.telvolia.util.BookUtils;
import com.telvolia.util.BusinessUtils;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.ActivityBookDownloadBinding;

/**
 * mBookInfoBean stays null until the info request succeeds; the cover click and onEvent both check
 * for that.
 */
public class BookDownloadActivity extends Activity {
    private ActivityBookDownloadBinding mBinding;
    private Context mContext;
    private BookInfoBean mBookInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering this early means events can arrive before any data is loaded; onEvent drops
        // them while mBookInfoBean is null.
        EventBus.getDefault().register(this);
        mBinding = ActivityBookDownloadBinding.inflate(getLayoutInflater());
        View contentView = mBinding.getRoot();
        setContentView(contentView);
        setFinishOnTouchOutside(true);
        mContext = this;
        initView();
        initData();
        // This overrides the true set above, so once creation finishes a touch outside the window
        // does not finish the activity.
        setFinishOnTouchOutside(false);
    }

    protected void initView() {
        mBinding.ivBookCover.setOnClickListener(v -> {
            // A null bean, or access that is not granted, falls through to BusinessUtils.showVip
            // with an empty string.
            if (mBookInfoBean != null && mBookInfoBean.getBookAccess().isAccess()) {
                Book book = mBookInfoBean.getBook();
                String cbk6 = mBookInfoBean.getBookAccess().getCbk6();
                // The flag is true only for a non-empty path ending in ".cbk6": "x/a.cbk6" gives
                // true, while "x/a.zip" or an empty string gives false.
                book.setCbk6Book(!TextUtils.isEmpty(cbk6) && cbk6.endsWith(".cbk6"));
                // The book is written to the local database on every tap, whether it is then
                // opened or downloaded.
                BookDbUtils.insertBook(book);
                AccessTestManager.getInstance().addAccessTestBook(book.getOriginalId(), book.getBookId(), mBookInfoBean.getBookAccess().isAccessTest());
                // Either source is enough: the database download status or the download manager's
                // own record.
                boolean isDownloaded = BookDbUtils.queryBookDownloadStatus(book.getBookId()) || JrBookDownloadManager.getInstance().isBookDownload(book.getBookId());
                Books targetBook = BookUtils.covertToBooks(book, mBookInfoBean.getBookAccess());
                if (isDownloaded) {
                    // On the TV build a downloaded book goes through openDownloadBook with false;
                    // elsewhere it goes through openExistBook.
                    if (CommonUtils.isTvVersion()) {
                        BookUtils.openDownloadBook(mContext, targetBook, 0, false);
                    } else {
                        BookUtils.openExistBook(mContext, targetBook, 0);
                    }
                } else {
                    BookUtils.downBook(mContext, targetBook);
                }
            } else {
                BusinessUtils.showVip(mContext, "");
            }
        });
    }

    protected void initData() {
        // Either extra may be missing; requestBookInfo leaves empty ids out of the query.
        requestBookInfo(getIntent().getStringExtra("bookId"), getIntent().getStringExtra("bookOriginalId"));
    }

    private void requestBookInfo(String bookId, String bookOriginalId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.newInstance().getUserId());
        map.put("token", UserManager.newInstance().getJrToken());
        // If both ids are empty, only the user id, token and common parameters are sent.
        if (!TextUtils.isEmpty(bookId))
            map.put("bookId", bookId);
        if (!TextUtils.isEmpty(bookOriginalId))
            map.put("bookOriginalId", bookOriginalId);
        ViseHttp.GET("/api/os/book/info")
                .addParams(map)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<BookInfoBean>() {
                    @Override
                    public void onSuccess(BookInfoBean bean) {
                        mBookInfoBean = bean;
                        // Drawing starts the chain: showBookInfo ends by calling bookAuthor.
                        showBookInfo(mBookInfoBean.getBook());
                    }

                    @Override
                    protected Class<BookInfoBean> getClassType() {
                        return BookInfoBean.class;
                    }

                    // On failure nothing is stored, so a cover tap shows the VIP prompt and
                    // progress events are ignored.
                    @Override
                    public void onFailed(int code, String errMsg) {
                    }
                });
    }

    private void bookAuthor(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        BookAuthorHelper.requestBookAuthor(bookId, new CommonCallback<BookAuthorInfo>() {
            @Override
            public void onSuccess(BookAuthorInfo data) {
                // A null result leaves the access data from the info request in place and does not
                // trigger the click.
                if (data == null) {
                    return;
                }
                mBookInfoBean.setBookAccess(data);
                // A programmatic click runs the cover listener with the new access data, so the
                // book opens, downloads or prompts without a user tap.
                mBinding.ivBookCover.callOnClick();
            }

            @Override
            public void onFailed(int code, String errMsg) {
            }
        });
    }

    private void showBookInfo(Book book) {
        if (book == null)
            return;

        // A Chinese locale prefers nameZh and falls back to nameEn when it is empty; any other
        // locale does the reverse. For example, in English with nameEn "" and nameZh "X", the text
        // is "X".
        mBinding.tvBookName.setText(TDevice.isZh(mContext) ? !TextUtils.isEmpty(book.getNameZh()) ? book.getNameZh() : book.getNameEn() :
                !TextUtils.isEmpty(book.getNameEn()) ? book.getNameEn() : book.getNameZh());
        String bookCoverRealUrl = ConfigUtils.getBookCoverRealUrl(book.getCoverUri());
        DebugLog.d("bookCoverRealUrl:" + bookCoverRealUrl + ",coverUri:" + book.getCoverUri());
        // The same drawable serves as both placeholder and error image, so a failed load still
        // shows a cover-shaped view.
        ImageLoaderManager.getLoader().displayNetImage(mBinding.ivBookCover, bookCoverRealUrl, new ILoader.Options(R.drawable.bg_book_cover_more, R.drawable.bg_book_cover_more));
        mBinding.tvBookName.setVisibility(View.VISIBLE);
        // The progress text stays hidden until a progress event shows it.
        mBinding.tvDownloadProgress.setVisibility(View.INVISIBLE);

        // 是否过期
        mBinding.ivExpired.setVisibility(book.expired() ? View.VISIBLE : View.GONE);

        // The free badge appears only when a flag object exists and reports free; a null flag
        // counts as not free.
        if (book.getBookFreeFlag() != null && book.getBookFreeFlag().isFree()) {
            mBinding.ivBookFree.setVisibility(View.VISIBLE);
        } else {
            mBinding.ivBookFree.setVisibility(View.INVISIBLE);
        }

        boolean isDownloaded = BookDbUtils.queryBookDownloadStatus(book.getBookId()) || JrBookDownloadManager.getInstance().isBookDownload(book.getBookId());
        mBinding.ivDownloaded.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
        // The author request comes last, so its automatic cover click runs after the views are
        // filled.
        bookAuthor(String.valueOf(book.getBookId()));
    }

    /**
     * Only events whose bookId matches the shown book update the view; events for other books, or
     * before the book's info has loaded, are ignored.
     */
    public void onEvent(ProgressEvent event) {
        if (mBookInfoBean == null)
            return;
        Book book = mBookInfoBean.getBook();
        try {
            // Progress events for other books are ignored; any exception raised while updating is
            // printed rather than thrown.
            if (event.bookId == book.getBookId()) {
                showProcess(event.status, event.process);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any other status leaves the views unchanged.
     */
    public void showProcess(int status, int process) {
        switch (status) {
            // downloading
            case Constants.Status_DownloadProgress:
                // At 100% the downloaded mark is shown but nothing is opened; only
                // Status_DownloadOK opens the book.
                if (process == 100) {
                    mBinding.pbDownloadProgress.setVisibility(View.GONE);
                    mBinding.tvDownloadProgress.setVisibility(View.GONE);
                    mBinding.ivDownloaded.setVisibility(View.VISIBLE);
                } else {
                    String updateStr = process + "%";
                    mBinding.tvDownloadProgress.setText(updateStr);
                    mBinding.pbDownloadProgress.setProgress(process);
                    mBinding.tvDownloadProgress.setVisibility(View.VISIBLE);
                    mBinding.pbDownloadProgress.setVisibility(View.VISIBLE);
                }
                break;
            // download finished
            case Constants.Status_DownloadOK:
                mBinding.pbDownloadProgress.setVisibility(View.GONE);
                mBinding.tvDownloadProgress.setVisibility(View.GONE);
                mBinding.ivDownloaded.setVisibility(View.VISIBLE);
                // Reusing the cover click sends the now-downloaded book down the open branch of
                // the listener.
                mBinding.ivBookCover.callOnClick();
                break;
            // download cancelled
            case Constants.Status_cancelDownload:
                DebugLog.d("取消下载");
                mBinding.pbDownloadProgress.setVisibility(View.GONE);
                mBinding.tvDownloadProgress.setVisibility(View.GONE);
                break;
            // waiting
            case Constants.Status_WaitToDownload:
                // While waiting, the bar is shown full and the text reads the waiting string
                // instead of a percentage.
                mBinding.pbDownloadProgress.setProgress(100);
                mBinding.tvDownloadProgress.setText(AppContext.getInstance().getResources().getString(com.fenvolin.R.string.waiting));
                mBinding.pbDownloadProgress.setVisibility(View.VISIBLE);
                mBinding.tvDownloadProgress.setVisibility(View.VISIBLE);
                break;
            // download removed
            case Constants.Status_delete:
                mBinding.pbDownloadProgress.setVisibility(View.GONE);
                mBinding.tvDownloadProgress.setVisibility(View.GONE);
                // Unlike a cancel, a delete also removes the downloaded mark.
                mBinding.ivDownloaded.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause finishes the activity, including opening the book in another screen, so it
        // never comes back to the foreground.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so no progress events reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
