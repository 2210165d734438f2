/*
 * Binds one cell of a category list: either a book cover with a badge and download indicators, or
 * a "more" tile that opens a list screen. bindData hides the cell first and shows it again only
 * after it knows which kind of cell it is. The more path runs through showMoreView, and a tap on
 * that tile goes to jumpPage, which picks the target screen from the subtitle's module code or
 * class id. The color string set on the holder before binding is passed to every screen this cell
 * opens. showProgress updates the download state of a cell that is already bound.
 */
package com.telvolia.primary.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvolia.AppContext;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.business.ConfigManager;
import com.telvolia.category.entity.BookCategoryEntity;
import com.telvolia.category.entity.SubTitleEntity;
import com.telvolia.category.holder.BaseCategoryHolder;
import com.telvolia.category.ui.AlbumListActivity;
import com.telvolia.category.ui.AudioListActivity;
import com.telvolia.category.ui.BookMoreActivity;
import com.telvolia.category.ui.ChoiceSeriesActivity;
import com.telvolia.category.ui.RewardListActivity;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.primary.audio.PrimaryAudioListActivity;
import com.telvolia.primary.bookshelf.PrimaryBookMoreActivity;
import com.telvolia.util.BookUtils;
import com.telvolia.util.UIHelper;
import com.telvolia.utils.Constants;

import telvolia.kids_iread.R;

public class PrimaryBookCategoryHolder extends BaseCategoryHolder<BookCategoryEntity> {
    private final ImageView iv_book_cover;
    private final TextView tv_download_progress;
    private final ProgressBar pb_progress;
    private final ImageView iv_download;
    private final TextView tv_book_flag;
    private final View rl_book_more;
    private final ImageView iv_expired;

    public PrimaryBookCategoryHolder(View itemView) {
        super(itemView);
        iv_book_cover = itemView.findViewById(R.id.iv_book_cover);
        tv_download_progress = itemView.findViewById(R.id.tv_book_lib_download_progress);
        pb_progress = itemView.findViewById(R.id.pb_book_lib_progress);
        iv_download = itemView.findViewById(R.id.iv_book_lib_ok);
        tv_book_flag = itemView.findViewById(R.id.tv_book_flag);
        rl_book_more = itemView.findViewById(R.id.rl_book_more);
        iv_expired = itemView.findViewById(R.id.iv_expired);
    }

    @Override
    public void bindData(BookCategoryEntity entity) {
        // The cell stays hidden for a null entity and for an entity without a book; it becomes
        // visible only on the more path or once a book is present.
        itemView.setVisibility(View.GONE);
        if (entity == null) {
            // Null, more and bookless entities all mark the holder non-recyclable, so RecyclerView
            // does not return it to its pool for reuse at other positions.
            setIsRecyclable(false);
            return;
        }
        // The more flag is checked before the book, so a more entity never shows a book even if it
        // carries one.
        if (entity.isMore()) {
            showMoreView(entity);
            setIsRecyclable(false);
            return;
        }
        if (entity.getBook() == null) {
            setIsRecyclable(false);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        // Both views are reset here because a reused holder may still show the previous entity's
        // download mark or more area.
        iv_download.setVisibility(View.GONE);
        rl_book_more.setVisibility(View.GONE);

        Book book = entity.getBook();
        iv_expired.setVisibility(ConfigManager.showBookExpired(book) ? View.VISIBLE : View.GONE);
        // The lambda captures this entity and book, so each bind replaces the listener. With
        // isToBookDetail set, the detail screen gets the book id as a string plus the holder's
        // color; otherwise the book is opened or downloaded directly.
        iv_book_cover.setOnClickListener(v -> {
            if (entity.isToBookDetail()) {
                UIHelper.showPrimaryBookDetail(context, String.valueOf(entity.getBook().getBookId()), color);
            } else {
                BookUtils.toOpenBookOrDownload(context, book, "", false);
            }
        });
        // The badge is hidden before the checks below, so a book that matches none of them shows
        // no stale badge.
        tv_book_flag.setVisibility(View.GONE);
        ImageLoaderManager.getLoader().displayNetImageWithRound(iv_book_cover, book.getThumb(),
                new ILoader.Options(R.drawable.bg_gray_f2, R.drawable.bg_gray_f2), CommonUtils.getCoverCorner());

        // The downloaded state is looked up by book id, original id as a string, and read source.
        // The progress widgets start hidden and are filled in later by showProgress.
        boolean isBookDownloaded = JrBookDownloadManager.isBookDownloaded(book.getBookId(), String.valueOf(book.getOriginalId()), book.getReadSource());
        iv_download.setVisibility(isBookDownloaded ? View.VISIBLE : View.GONE);
        pb_progress.setVisibility(View.GONE);
        tv_download_progress.setVisibility(View.GONE);

        // At most one badge is shown, chosen in this order: limit-free, original ("1"), free, new
        // ("1"). For example, a book that is both free and new gets only the free badge.
        if (book.getBookFreeFlag() != null && book.getBookFreeFlag().isLimitFree()) {
            // When hideFree is true the method returns with the badge hidden, even for a book that
            // is also original or new. Nothing else remains to bind at this point.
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

    /**
     * Hides the cover and all download widgets and shows only the more area. Taps go to
     * rl_book_more, not to the cover.
     */
    private void showMoreView(BookCategoryEntity entity) {
        tv_book_flag.setVisibility(View.GONE);
        iv_download.setVisibility(View.GONE);
        pb_progress.setVisibility(View.GONE);
        tv_download_progress.setVisibility(View.GONE);
        iv_book_cover.setVisibility(View.GONE);

        itemView.setVisibility(View.VISIBLE);
        rl_book_more.setVisibility(View.VISIBLE);
        rl_book_more.setOnClickListener(v -> jumpPage(entity.getSubTitleEntity(), entity.isToBookDetail()));
    }


    /**
     * A non-empty module id takes priority. In that case the module code alone picks the screen,
     * and the method returns even when the code matches no case. Only when the module id is empty
     * is the class id used. If both are empty, nothing is launched.
     */
    private void jumpPage(SubTitleEntity subTitleEntity, boolean isShowDetail) {
        if (subTitleEntity == null) return;
        String moduleId = subTitleEntity.getModuleId();
        if (!TextUtils.isEmpty(moduleId)) {
            String moduleCode = subTitleEntity.getModuleCode();
            // Only ALBUM, BOOK, BOOK_GROUP and AUDIO launch a screen. Any other code falls through
            // to default and does nothing.
            switch (moduleCode) {
                //专辑
                case "ALBUM": {
                    Intent intent = new Intent(context, AlbumListActivity.class);
                    intent.putExtra("moduleId", moduleId);
                    intent.putExtra("title", subTitleEntity.getTitle());
                    intent.putExtra("color", color);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                }
                //电子书
                case "BOOK": {
                    Intent intent = new Intent(context, RewardListActivity.class);
                    intent.putExtra("moduleId", moduleId);
                    // BOOK is the only case that passes the subtitle's bgId.
                    intent.putExtra("bgId", subTitleEntity.getBgId());
                    intent.putExtra("title", subTitleEntity.getTitle());
                    intent.putExtra("color", color);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                }
                //系列课
                case "BOOK_GROUP": {
                    Intent intent = new Intent(context, ChoiceSeriesActivity.class);
                    intent.putExtra("moduleId", moduleId);
                    intent.putExtra("title", subTitleEntity.getTitle());
                    intent.putExtra("color", color);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                }
                case "AUDIO": {
                    Intent intent = new Intent(context, AudioListActivity.class);
                    // The plain audio list is replaced by the primary variant when running as the
                    // primary version.
                    if (CommonUtils.isPrimaryVersion()) {
                        intent.setClass(context, PrimaryAudioListActivity.class);
                    }
                    intent.putExtra("moduleId", moduleId);
                    intent.putExtra("title", subTitleEntity.getTitle());
                    // Unlike the other cases, the audio screen gets the color as an int from
                    // Color.parseColor, so the holder's color string must be in a form that method
                    // accepts, such as "#RRGGBB".
                    intent.putExtra("color", Color.parseColor(color));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    break;
                }
                default:
                    break;
            }
            return;
        }
        String classId = subTitleEntity.getClassId();

        if (!TextUtils.isEmpty(classId)) {
            Intent intent = new Intent();
            // Primary and TV versions open the primary more screen; all others open the general
            // one. Both get the class id and the isShowDetail flag from the entity.
            if (CommonUtils.isPrimaryVersion() || CommonUtils.isTvVersion()) {
                intent.setClass(context, PrimaryBookMoreActivity.class);
            } else {
                intent.setClass(context, BookMoreActivity.class);
            }
            intent.putExtra("title", subTitleEntity.getTitle());
            intent.putExtra("classId", classId);
            intent.putExtra("color", color);
            intent.putExtra("isShowDetail", isShowDetail);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * Updates the download indicators for a transaction type. Unlisted types change nothing.
     * Status_DownloadOK shows the downloaded mark. Status_cancelDownload hides progress but leaves
     * the mark as it is. Status_WaitToDownload shows a full bar with the waiting text.
     * Status_delete hides everything, including the mark.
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
                // The waiting state fills the bar completely and shows the waiting text from the
                // com.fenvolin resources through the application context.
                pb_progress.setProgress(100);
                tv_download_progress.setText(AppContext.getInstance().getResources().getString(com.fenvolin.R.string.waiting));
                pb_progress.setVisibility(View.VISIBLE);
                tv_download_progress.setVisibility(View.VISIBLE);
                break;
            case Constants.Status_DownloadProgress:
                // Progress 100 is handled like Status_DownloadOK. Any other value, such as 42,
                // sets the text to "42%" and the bar to 42, then shows both.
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

}
