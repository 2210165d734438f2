/*
 * View holder for one book cell outside the category base class. It binds a Book with a context
 * passed on each call. It shares BookCategoryHolder's cover, downloaded-mark and label logic, and
 * adds a press scale animation and a delete-mode icon. Unlike that holder, it undoes its null-book
 * hiding: mHiddenByNullBook records that the holder was made non-recyclable, so the next real book
 * restores recycling exactly once. showProcess reflects download status codes pushed by the
 * caller.
 */
package com.telvolia.category.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.AppContext;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.utils.Constants;

import telvolia.kids_iread.R;

public class BookMoreHolder extends RecyclerView.ViewHolder {

    /**
     * The container that clickAnimation scales.
     */
    private final RelativeLayout rl_book;
    private final ImageView iv_book_cover;
    private final TextView tv_download_progress;
    private final ProgressBar pb_progress;
    private final ImageView iv_download;
    private final TextView tv_book_flag;
    /**
     * Public so code outside the holder can reach the delete icon and expired badge directly.
     */
    public ImageView iv_delete;
    public ImageView iv_expired;
    /**
     * True while the holder is hidden for a null book and marked non-recyclable. It keeps the
     * setIsRecyclable(false) and setIsRecyclable(true) calls paired.
     */
    private boolean mHiddenByNullBook;

    public BookMoreHolder(@NonNull View itemView) {
        super(itemView);
        rl_book = itemView.findViewById(R.id.rl_book);
        iv_book_cover = itemView.findViewById(R.id.iv_book_cover);
        tv_download_progress = itemView.findViewById(R.id.tv_book_lib_download_progress);
        pb_progress = itemView.findViewById(R.id.pb_book_lib_progress);
        iv_download = itemView.findViewById(R.id.iv_book_lib_ok);
        tv_book_flag = itemView.findViewById(R.id.tv_book_flag);
        iv_delete = itemView.findViewById(R.id.iv_delete);
        iv_expired = itemView.findViewById(R.id.iv_expired);
    }

    public void bindData(final Book book, Context context) {
        if (book == null) {
            // RecyclerView counts setIsRecyclable(false) calls and needs a matching true call for
            // each. Example: two null binds and then a book give one false and one true call, so
            // the count returns to zero.
            if (!mHiddenByNullBook) {
                setIsRecyclable(false);
                mHiddenByNullBook = true;
            }
            itemView.setVisibility(View.GONE);
            return;
        }
        // Restores recycling only if this holder was the one that disabled it.
        if (mHiddenByNullBook) {
            setIsRecyclable(true);
            mHiddenByNullBook = false;
        }
        // Visibility must be restored, because an earlier null bind set the item to GONE.
        itemView.setVisibility(View.VISIBLE);
        iv_expired.setVisibility(View.GONE);
        iv_download.setVisibility(View.GONE); // 默认隐藏下载完成标志
        tv_book_flag.setVisibility(View.GONE);

        // 加载封面图
        ImageLoaderManager.getLoader().displayNetImageWithRound(context, iv_book_cover, book.getThumb(),
                BitmapUtils.getBookCoverOptions(), CommonUtils.getCoverCorner());
        // The cover load above uses the passed-in context rather than a stored owner, so it
        // follows that context's lifecycle.
        boolean bookDownloaded = JrBookDownloadManager.isBookDownloaded(book.getBookId(), book.getOriginalId() + "", book.getReadSource());
        iv_download.setVisibility(bookDownloaded ? View.VISIBLE : View.GONE); // 已下载

        // Progress views start hidden on every bind and only reappear through showProcess.
        pb_progress.setVisibility(View.GONE);
        tv_download_progress.setVisibility(View.GONE);

        // Label priority: limited-free, then original, then free, then new. With hideFree() true,
        // a limited-free or free book returns early and shows no label, even if it is also
        // original or new.
        if (book.getBookFreeFlag() != null && book.getBookFreeFlag().isLimitFree()) {
            // 限免
            if (CommonUtils.hideFree()) {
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


    public void clickAnimation() {
        // Nothing is animated while the book container is gone.
        if (rl_book.getVisibility() == View.GONE) {
            return;
        }
        // The 600 ms duration applies to the child scale. It grows the view from 95% to full size
        // about its center. With fillAfter false, the view is left at normal size afterwards.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(600);
        animationSet.setRepeatMode(Animation.RESTART);
        animationSet.setFillAfter(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation
                .RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        rl_book.startAnimation(animationSet);
    }

    /**
     * 处理绘制下载状态
     */
    public void showProcess(int mScanState, int progress) {
        // Any other state changes nothing.
        switch (mScanState) {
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
            // Delete hides the downloaded mark as well as the progress views.
            case Constants.Status_delete:
                //隐藏所有的进度控件
                pb_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                iv_download.setVisibility(View.GONE);
                break;
            // A progress of 100 is handled like Status_DownloadOK. A progress of 60 shows "60%"
            // and sets the bar to 60.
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
            // Status_cancelDownload leaves the downloaded mark as it was.
            case Constants.Status_cancelDownload:
                //隐藏进度控件
                pb_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 显示删除状态
     */
    public void showDelete(boolean isDelete) {
        // Only toggles the delete icon. Handling the tap on it is left to whoever holds iv_delete.
        if (isDelete) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
    }


}
