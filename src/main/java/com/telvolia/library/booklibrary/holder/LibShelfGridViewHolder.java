/*
 * Renders one book cell of the library grid from a LibBookBean's Book: a rounded cover, a
 * downloaded tick, and at most one label chosen by priority. bindData resets the tick and label
 * before each bind because RecyclerView reuses holders, and showFlag only ever makes the label
 * visible. clickAnimation gives a short scale-up on tap, and showProcess later drives the progress
 * bar, percentage text and tick from download status codes without rebinding.
 */
package com.telvolia.library.booklibrary.holder;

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
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.library.booklibrary.bean.LibBookBean;
import com.telvolia.utils.Constants;

import telvolia.kids_iread.R;

public class LibShelfGridViewHolder extends BaseBookshelfLibViewHolder<LibBookBean> {

    private final ImageView iv_cover;
    private final ImageView iv_download;
    private final TextView tv_download_progress;
    private final ProgressBar pb_progress;
    private final RelativeLayout rl_content;
    private final TextView tv_book_flag;
    private final ImageView iv_expired;

    public LibShelfGridViewHolder(View view) {
        super(view);
        iv_cover = (ImageView) view.findViewById(R.id.iv_book_lib_cover);
        iv_download = (ImageView) view.findViewById(R.id.iv_book_lib_ok);
        tv_download_progress = (TextView) view.findViewById(R.id.tv_book_lib_download_progress);
        pb_progress = (ProgressBar) view.findViewById(R.id.pb_book_lib_progress);
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_book_lib_content);
        tv_book_flag = (TextView) view.findViewById(R.id.tv_book_flag);
        iv_expired = (ImageView) view.findViewById(R.id.iv_expired);

    }

    @Override
    public void bindData(LibBookBean libBookBean, int resource, int gridType) {
        // A null bean returns before any reset, so the cell keeps whatever the previous binding
        // showed.
        if (libBookBean == null) return;
        iv_download.setVisibility(View.GONE);
        tv_book_flag.setVisibility(View.GONE);

        Book book =libBookBean.bk;

        rl_content.setVisibility(View.VISIBLE);

        // Without a Book the whole content block is hidden; clickAnimation checks this same
        // visibility and then does nothing.
        if (book == null){
            rl_content.setVisibility(View.GONE);
            return;
        }
        // Downloaded state is looked up from the book id, the original id as a string and the read
        // source; true shows the tick.
        boolean isDownloaded = JrBookDownloadManager.isBookDownloaded(book.getBookId(), String.valueOf(book.getOriginalId()),book.getReadSource());

        iv_download.setVisibility(isDownloaded ?View.VISIBLE:View.GONE);

        // This binding always hides the expired marker.
        iv_expired.setVisibility(View.GONE);

        showBookCover(book.getThumb());
        showFlag(book);
    }

    private void showBookCover(String thumb) {
        // The thumb is turned into a full cover URL by ConfigUtils and loaded with the shared
        // cover options and corner radius.
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_cover, ConfigUtils.getBookCoverRealUrl(thumb), BitmapUtils.getBookCoverOptions(), CommonUtils.getCoverCorner());
    }

    public void clickAnimation(){
        if( rl_content.getVisibility() == View.GONE) return ;
        // Scales the content from 95% to 100% about its centre over 600 ms; no repeat count is
        // set, so it plays once, and fillAfter false returns the view to its own scale afterward.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(600);
        animationSet.setRepeatMode(Animation.RESTART);
        animationSet.setFillAfter(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.95f, 1.0f, 0.95f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        rl_content.startAnimation(animationSet);
    }
    /**
     * Labels are checked in the order limited-free, original, free, new, and the first match wins.
     * When CommonUtils.hideFree() is true the free branches return instead of falling through, so
     * a limited-free original book shows no label at all.
     */
    private void showFlag(Book book ){
        if(book.getBookFreeFlag() != null && book.getBookFreeFlag().isLimitFree()){
            if(CommonUtils.hideFree()) return;
            tv_book_flag.setText("限免");
            tv_book_flag.setVisibility(View.VISIBLE);
        }else if  (TextUtils.equals(book.getIsOriginal(),"1")) {
            tv_book_flag.setText("原创");
            tv_book_flag.setVisibility(View.VISIBLE);
        }else if( book.getBookFreeFlag() != null && book.getBookFreeFlag().isFree()){
            if(CommonUtils.hideFree()) return;
            tv_book_flag.setText("免费");
            tv_book_flag.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(book.getIsNew(),"1")) {
            tv_book_flag.setText("最新");
            tv_book_flag.setVisibility(View.VISIBLE);
        }
    }

    // status values are the download manager's progress codes
    public void showProcess(int status, int process) {
        DebugLog.d("status:"+status+",process:"+process);
        // Each status sets only the views it names: cancel hides the bar and text but leaves the
        // tick as it was, and unknown statuses change nothing.
        switch (status) {
            case Constants.Status_delete:
                pb_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                iv_download.setVisibility(View.GONE);
                break;
            case Constants.Status_WaitToDownload:
                // Waiting shows a full bar with the waiting text instead of a percentage.
                pb_progress.setProgress(100);
                tv_download_progress.setText(AppContext.getInstance().getResources().getString(com.fenvolin.R.string.waiting));
                pb_progress.setVisibility(View.VISIBLE);
                tv_download_progress.setVisibility(View.VISIBLE);
                break;
            case Constants.Status_cancelDownload:
                pb_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                break;
            case Constants.Status_DownloadProgress:
                // A process of 42 shows "42%" and sets the bar to 42.
                String percent = process + "%";
                tv_download_progress.setText(percent);
                pb_progress.setProgress(process);
                tv_download_progress.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.VISIBLE);
                break;
            case Constants.Status_DownloadOK:
                pb_progress.setVisibility(View.GONE);
                tv_download_progress.setVisibility(View.GONE);
                iv_download.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
