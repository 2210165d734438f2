/*
 * Binds one book into a cover cell. The cell shows the cover, a downloaded mark and at most one
 * corner label, picked in a fixed priority order. A tap opens the book or starts its download. A
 * null book hides the cell and marks the holder not recyclable. The caller pushes download status
 * codes to showProgress, which switches the progress bar, percentage text and downloaded mark to
 * match.
 */
package com.telvolia.category.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvolia.AppContext;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.category.entity.BookCategoryEntity;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.util.BookUtils;
import com.telvolia.utils.Constants;

import telvolia.kids_iread.R;

/**
 * 分类 - 单本书 (限免 原创 免费)
 */
public class BookCategoryHolder extends BaseCategoryHolder<BookCategoryEntity> {

    /**
     * These views are all looked up once in the constructor and are reset on each bind.
     */
    private final ImageView iv_book_cover;
    private final TextView tv_download_progress;
    private final ProgressBar pb_progress;
    private final ImageView iv_download;
    private final TextView tv_book_flag;

    private final ImageView iv_expired;

    public BookCategoryHolder(@NonNull View itemView) {
        super(itemView);
        iv_book_cover = itemView.findViewById(R.id.iv_book_cover);
        tv_download_progress = itemView.findViewById(R.id.tv_book_lib_download_progress);
        pb_progress = itemView.findViewById(R.id.pb_book_lib_progress);
        iv_download = itemView.findViewById(R.id.iv_book_lib_ok);
        tv_book_flag = itemView.findViewById(R.id.tv_book_flag);
        iv_expired = itemView.findViewById(R.id.iv_expired);
    }

    @Override
    public void bindData(BookCategoryEntity entity) {
        // A null entity or book hides the item and returns early. setIsRecyclable(false) stops
        // RecyclerView from handing this hidden holder to another position.
        if (entity == null || entity.getBook() == null) {
            setIsRecyclable(false);
            itemView.setVisibility(View.GONE);
            return;
        }

        // The mark and label are reset first because the holder is reused. Otherwise the previous
        // book's mark or label would stay visible.
        iv_download.setVisibility(View.GONE); // 默认隐藏下载完成标志

        final Book book = entity.getBook();
        iv_expired.setVisibility(View.GONE);
        // The listener captures this bind's book. The last argument is the negation of
        // CommonUtils.isPrimaryVersion().
        itemView.setOnClickListener(v -> BookUtils.toOpenBookOrDownload(context, book, color, !CommonUtils.isPrimaryVersion()));
        tv_book_flag.setVisibility(View.GONE);
        // 加载封面图
        displayNetImageWithRound(iv_book_cover, book.getThumb(), BitmapUtils.getBookCoverOptions(), CommonUtils.getCoverCorner());
        // The original id becomes a String by concatenation: an id of 42 is passed as "42".
        boolean bookDownloaded = JrBookDownloadManager.isBookDownloaded(book.getBookId(), book.getOriginalId() + "", book.getReadSource());
        iv_download.setVisibility(bookDownloaded ? View.VISIBLE : View.GONE); // 已下载

        // Progress views start hidden on every bind and only reappear through showProgress.
        pb_progress.setVisibility(View.GONE);
        tv_download_progress.setVisibility(View.GONE);

        // Label priority: limited-free, then original, then free, then new. Example: a
        // limited-free book whose isNew is "1" shows "限免". If hideFree() is true, the same book
        // returns with no label, because the later branches are not tried.
        if (book.getBookFreeFlag() != null && book.getBookFreeFlag().isLimitFree()) {
            // 限免
            if (CommonUtils.hideFree()) {
                // Returns with the label still hidden, so an original or new book that is also
                // limited-free shows no label.
                return;
            }
            tv_book_flag.setText("限免");
            tv_book_flag.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(book.getIsOriginal(), "1")) {
            // 原创
            tv_book_flag.setText("原创");
            tv_book_flag.setVisibility(View.VISIBLE);
        } else if (book.getBookFreeFlag() != null && book.getBookFreeFlag().isFree()) {
            // 免费
            if (CommonUtils.hideFree()) {
                // Same early return for free books. Only a book that is neither limited-free nor
                // original reaches this branch.
                return;
            }
            tv_book_flag.setText("免费");
            tv_book_flag.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(book.getIsNew(), "1")) {
            // 最新
            tv_book_flag.setText("最新");
            tv_book_flag.setVisibility(View.VISIBLE);
        }


    }

    //根据状态 显示下载进度
    public void showProgress(int state, int progress) {
        // Any other state changes nothing.
        switch (state) {
            // Waiting shows a full bar with the waiting text instead of a percentage.
            case Constants.Status_WaitToDownload:
                //等待中,显示文字等待
                pb_progress.setProgress(100);
                tv_download_progress.setText(AppContext.getInstance().getResources().getString(com.fenvolin.R.string.waiting));
                pb_progress.setVisibility(View.VISIBLE);
                tv_download_progress.setVisibility(View.VISIBLE);
                break;
            // Completion hides both progress views and shows the downloaded mark.
            case Constants.Status_DownloadOK:
                //显示下载完成标志
                pb_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                iv_download.setVisibility(View.VISIBLE);
                break;
            // After a delete, the downloaded mark is hidden too, unlike on cancel.
            case Constants.Status_delete:
                //隐藏所有的进度控件
                pb_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                iv_download.setVisibility(View.GONE);
                break;
            // A progress of 100 is treated exactly like Status_DownloadOK. Otherwise, for example
            // at 37, the text reads "37%" and the bar is set to 37.
            case Constants.Status_DownloadProgress:
                //下载中,更新进度-进度条，进度文字
                if (progress == 100) {
                    //下载完成
                    pb_progress.setVisibility(View.GONE);
                    tv_download_progress.setVisibility(View.GONE);
                    iv_download.setVisibility(View.VISIBLE);
                } else {
                    String progressStr = progress + "%";
                    tv_download_progress.setText(progressStr);
                    pb_progress.setProgress(progress);
                    tv_download_progress.setVisibility(View.VISIBLE);
                    pb_progress.setVisibility(View.VISIBLE);
                }
                break;
            // Cancel hides only the progress views. The downloaded mark keeps whatever state it
            // had.
            case Constants.Status_cancelDownload:
                //隐藏进度控件
                pb_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                break;
        }

    }
}
