/*
 * Feeds a RecyclerView of book covers shown inside the reader activity. Each bind loads the cover
 * image, picks one label by priority and may show a downloaded badge, then installs a touch
 * listener. A press plays a short scale animation; a release, unless it comes within 500 ms of the
 * previous one, records an analytics event and leaves for the book's page. The page opened depends
 * on the build variant, and every branch finishes the activity. The list and the last release time
 * are shared by all items.
 */
package com.telvolia.bookreader.bookcover;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.R;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.ui.ReadBookActivity;
import com.telvolia.weex.manager.WeexPageManager;
import com.telvolia.weex.utils.JrWeexUtils;

import java.util.List;

public class BookAdapter extends RecyclerView.Adapter<BookHolder> {
    /**
     * Set only through setBooks and may be null, in which case the adapter reports zero items.
     */
    private List<Book> dataList;
    private final Context context;
    private final ReadBookActivity activity;

    public BookAdapter(ReadBookActivity activity) {
        this.context = activity;
        this.activity = activity;
    }

    /**
     * Only stores the reference; nothing here notifies the RecyclerView, so the shown items change
     * when the adapter is next notified.
     */
    public void setBooks(List<Book> books) {
        this.dataList = books;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public BookHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layout choice is checked in order: the YTJ layout wins over the landscape check, which
        // wins over the default cover layout; viewType is not used.
        if (CommonUtils.isYTJ()) {
            return new BookHolder(LayoutInflater.from(context).inflate(R.layout.reader_book_cover_ytj, parent, false));
        } else {
            // 横屏封面页面
            if (CommonUtils.isShowLandspace()) {
                return new BookHolder(LayoutInflater.from(context).inflate(R.layout.reader_book_cover_primary, parent, false));
            }
            return new BookHolder(LayoutInflater.from(context).inflate(R.layout.reader_book_cover, parent, false));
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BookHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any animation still running on the item's root view once it leaves the window.
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(@NonNull BookHolder holder, int position) {
        Book book = dataList.get(position);
        setView(book, holder);
        setListener(book, holder);
    }

    private void setView(Book b, BookHolder holder) {
        String url = ConfigUtils.getBookCoverRealUrl(b.getThumb());
        // Only the placeholder and error drawables differ between the variants; both use a corner
        // radius of 15.
        if (CommonUtils.isPrimaryVersion()) {
            ImageLoaderManager.getLoader().displayNetImageWithRound(context, holder.m_iv, url, new ILoader.Options(com.telvolia.corelib.R.drawable.bg_gray_f2, com.telvolia.corelib.R.drawable.bg_gray_f2), 15);
        } else {
            ImageLoaderManager.getLoader().displayNetImageWithRound(context, holder.m_iv, url, new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover), 15);
        }
        showFlag(b, holder);
    }

    private void showFlag(Book b, BookHolder holder) {
        // Hides the flag and the downloaded badge first so a recycled holder never keeps the
        // previous book's label or badge.
        holder.tv_book_flag.setVisibility(View.GONE);
        holder.m_llbookok.setVisibility(View.GONE);
        // Priority is limited-free, then original, then free, then newest: a book that is both
        // original and free shows "原创". When hideFree() is true a free or limited-free book shows
        // no label at all.
        if (b.getBookFreeFlag() != null && b.getBookFreeFlag().isLimitFree()) {
            if (CommonUtils.hideFree()) {
                return;
            }
            holder.tv_book_flag.setText("限免");
            holder.tv_book_flag.setVisibility(View.VISIBLE);
            return;
        } else if (TextUtils.equals(b.getIsOriginal(), "1")) {
            holder.tv_book_flag.setText("原创");
            holder.tv_book_flag.setVisibility(View.VISIBLE);
            return;
        } else if (b.getBookFreeFlag() != null && b.getBookFreeFlag().isFree()) {
            if (CommonUtils.hideFree()) {
                return;
            }
            holder.tv_book_flag.setText("免费");
            holder.tv_book_flag.setVisibility(View.VISIBLE);
            return;
        } else {
            if (TextUtils.equals(b.getIsNew(), "1")) {
                holder.tv_book_flag.setText("最新");
                holder.tv_book_flag.setVisibility(View.VISIBLE);
            }
        }
        // Only reached by books that are neither limited-free, original nor free, because those
        // branches return early; so the downloaded badge never appears next to such a label.
        if (JrBookDownloadManager.isBookDownloaded(b.getBookId(), String.valueOf(b.getOriginalId()), b.getReadSource())) {
            holder.m_llbookok.setVisibility(View.VISIBLE);
        } else {
            holder.m_llbookok.setVisibility(View.GONE);
        }
    }

    private void setListener(Book b, BookHolder holder) {
        // Returns true for every event, consuming the whole gesture, so the release is handled
        // here rather than by a click listener.
        holder.itemView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clickAnimation(holder);
                    break;
                case MotionEvent.ACTION_UP:
                    // The throttle is checked on release, not on press, so each press still plays
                    // its animation.
                    if (!continueClick()) {
                        baiduMtjEvent();
                        toShowBook(b);
                    }
                    break;
            }
            return true;
        });
    }

    private void clickAnimation(BookHolder holder) {
        AnimationSet animationSet = new AnimationSet(true);
        // Grows from 95% to full size about the view's centre over 600 ms; with fillAfter false
        // the view ends at its normal scale.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.setDuration(600);
        animationSet.setRepeatMode(Animation.RESTART);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(scaleAnimation);
        holder.layout.startAnimation(animationSet);
    }

    /**
     * Shared by all items, so the throttle spans the whole list rather than one cover. Starts at
     * 0, so the first release always passes.
     */
    private long lastTimeClick;
    private boolean continueClick() {
        boolean continueClick = false;
        long nowTime = System.currentTimeMillis();
        // Releases at 0, 300 and 900 ms: the second is rejected (300 < 500) and the third accepted
        // (900 - 300 = 600).
        if (nowTime - lastTimeClick < 500) {
            continueClick = true;
        }

        // Updated even when the release is rejected, so taps kept under 500 ms apart keep being
        // rejected.
        lastTimeClick = nowTime;
        return continueClick;
    }

    /**
     * Each branch ends by finishing the activity; the first two do so straight after starting the
     * next screen.
     */
    private void toShowBook(Book item) {
        String bookId = String.valueOf(item.getBookId());
        // The TV and primary download actions are built from the package name, so the matching
        // activities must declare those exact actions.
        if (CommonUtils.isTvVersion()) {
            Intent singleBook = new Intent();
            singleBook.setAction(context.getPackageName() + ".action.book.single.download");
            singleBook.putExtra("bookId", bookId);
            activity.startActivity(singleBook);
            activity.finish();
        } else if (CommonUtils.isPrimaryVersion()) {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            // The details action takes the id as "jrBookId" plus "inner" = true, while the
            // download action takes it as "bookId"; the two targets expect different extra names.
            boolean showDetail = SPUtils.getInstance().getBoolean("SHOW_PRIMARY_DETAIL", false);
            DebugLog.d("show_primary_detail:" + showDetail);
            if (showDetail) {
                intent.setAction(packageName + ".action.primary.bookDetails");
                intent.putExtra("jrBookId", bookId);
                intent.putExtra("inner", true);
            } else {
                intent.setAction(packageName + ".action.book.single.download");
                intent.putExtra("bookId", bookId);
            }
            activity.startActivity(intent);
            activity.finish();
        } else {
            // The top Weex page is finished first; the details page is then opened 100 ms later on
            // the looper of the thread that created the Handler, and the activity finishes after
            // it.
            WeexPageManager.getInstance().finishTopPage();
            new Handler().postDelayed(() -> {
                DebugLog.d("MyLifecycleHandler openBookDetails");
                JrWeexUtils.openBookDetailsNew(context, bookId);
                activity.finish();
            }, 100);
        }
    }

    /**
     * Sent before navigation so the event is logged even though the activity finishes right after.
     */
    private void baiduMtjEvent() {
        BaiduMtjUtils.onEvent(context, "RE_extendreading", "用户点击功能页上的其他书目");
    }

}
