/*
 * Binds a single book tile: rounded cover, expired mark, downloaded mark, and at most one badge,
 * using the same precedence as the category book cell. On a bound tile, the caller uses
 * showProgress to update download state, clickAnimation for tap feedback, and showDelete to toggle
 * the delete icon. iv_book_cover, iv_delete and iv_expired are public fields.
 */
package com.telvolia.primary.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.AppContext;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.utils.Constants;

import telvolia.kids_iread.R;

public class PrimaryBookHolder extends PrimaryBaseHolder<Book> {
    /**
     * Container that clickAnimation scales; the animation is skipped while it is GONE.
     */
    private RelativeLayout rl_book;
    public ImageView iv_book_cover;
    private TextView tv_download_progress;
    private ProgressBar pb_progress;
    private ImageView iv_download;
    private TextView tv_book_flag;
    public ImageView iv_delete;
    public ImageView iv_expired;

    public PrimaryBookHolder(View itemView) {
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

    @Override
    public void bindData(Book book) {
        // A null book hides the tile and marks the holder non-recyclable. A non-null book does not
        // set itemView back to visible in this method.
        if (book == null) {
            setIsRecyclable(false);
            itemView.setVisibility(View.GONE);
            return;
        }
        iv_expired.setVisibility(ConfigManager.showBookExpired(book) ? View.VISIBLE : View.GONE);

        // The mark and the badge are reset before the checks below, so a reused holder does not
        // keep the previous book's state.
        iv_download.setVisibility(View.GONE);
        tv_book_flag.setVisibility(View.GONE);
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_book_cover, book.getThumb(),
                new ILoader.Options(R.drawable.bg_gray_f2, R.drawable.bg_gray_f2), CommonUtils.getCoverCorner());

        // The downloaded check uses book id, original id as a string, and read source. The
        // progress widgets start hidden until showProgress reports activity.
        boolean isBookDownloaded = JrBookDownloadManager.isBookDownloaded(book.getBookId(), String.valueOf(book.getOriginalId()), book.getReadSource());
        iv_download.setVisibility(isBookDownloaded ? View.VISIBLE : View.GONE);
        pb_progress.setVisibility(View.GONE);
        tv_download_progress.setVisibility(View.GONE);

        // Badge precedence: limit-free, then original ("1"), then free, then new ("1"). For
        // example, an original book that is also new shows only the original badge.
        if (book.getBookFreeFlag() != null && book.getBookFreeFlag().isLimitFree()) {
            // Returning here leaves the badge hidden while hideFree is on, even if a later branch
            // would match. All other views are already bound.
            if (CommonUtils.hideFree()) return;
            tv_book_flag.setText("限免");
            tv_book_flag.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(book.getIsOriginal(), "1")) {
            tv_book_flag.setText("原创");
            tv_book_flag.setVisibility(View.VISIBLE);
        } else if (book.getBookFreeFlag() != null && book.getBookFreeFlag().isFree()) {
            if (CommonUtils.hideFree()) return;
            tv_book_flag.setText("免费");
            tv_book_flag.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(book.getIsNew(), "1")) {
            tv_book_flag.setText("最新");
            tv_book_flag.setVisibility(View.VISIBLE);
        }
    }


    public void clickAnimation() {
        if (rl_book.getVisibility() == View.GONE) {
            return;
        }
        // The set shares its interpolator (true), and its duration of 600 ms applies to the one
        // scale it contains.
        AnimationSet smallAnimationSet = new AnimationSet(true);
        int duration = 600;
        smallAnimationSet.setDuration(duration);
        smallAnimationSet.setRepeatMode(Animation.RESTART);
        // With fill-after off, the tile returns to its normal size once the animation ends.
        smallAnimationSet.setFillAfter(false);
        // Scales both axes from 95% to 100% around the tile's center, so a tap shows as a brief
        // grow back to full size.
        ScaleAnimation smallID = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        smallAnimationSet.addAnimation(smallID);
        rl_book.startAnimation(smallAnimationSet);
    }


    /**
     * Same transaction handling as the category cell. Unlisted types change nothing, and progress
     * 100 under Status_DownloadProgress counts as finished.
     */
    public void showProgress(int transcationType, int progress) {
        switch (transcationType) {
            case Constants.Status_DownloadOK:
                pb_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                iv_download.setVisibility(View.VISIBLE);
                break;
            case Constants.Status_cancelDownload:
                pb_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                break;
            case Constants.Status_WaitToDownload:
                pb_progress.setProgress(100);
                tv_download_progress.setText(AppContext.getInstance().getResources().getString(com.fenvolin.R.string.waiting));
                pb_progress.setVisibility(View.VISIBLE);
                tv_download_progress.setVisibility(View.VISIBLE);
                break;
            case Constants.Status_DownloadProgress:
                // At 100 the tile switches to the downloaded mark instead of showing "100%". Lower
                // values, such as 30, show "30%" and a bar at 30.
                if (progress == 100) {
                    pb_progress.setVisibility(View.GONE);
                    tv_download_progress.setVisibility(View.GONE);
                    iv_download.setVisibility(View.VISIBLE);
                } else {
                    String downloadProgress = progress + "%";
                    tv_download_progress.setText(downloadProgress);
                    pb_progress.setProgress(progress);
                    tv_download_progress.setVisibility(View.VISIBLE);
                    pb_progress.setVisibility(View.VISIBLE);
                }
                break;
            case Constants.Status_delete:
                pb_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                iv_download.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reloads the red delete drawable with corner radius 12 every time the icon is shown; hiding
     * only changes visibility.
     */
    public void showDelete(boolean isShowDelete) {
        if (isShowDelete) {
            ImageLoaderManager.getLoader().displayImageWithRound(iv_delete,
                    R.drawable.icon_jr_delete_red, ILoader.Options.defaultOptions(), 12);
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
    }
}
