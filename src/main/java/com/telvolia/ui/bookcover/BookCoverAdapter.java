/*
 * Binds a grid of book covers, and a tap on a cover opens that book's detail page. setData hands
 * in the list by reference. Each bind writes the zip path and download flag back into the Books
 * object, then draws the cover, a purchase or promotion badge, a new badge and the downloaded
 * tick. Unless isMore is set, only the first 3 books show on a phone and 4 elsewhere. Every
 * created holder is kept in m_albch so cancelAllTasks can empty the list and release the holders'
 * views.
 */
package com.telvolia.ui.bookcover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.bean.Books;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.datautils.StringUtils;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.util.BookUtils;
import com.telvolia.util.UIHelper;
import com.telvolia.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 书本Adapter
 */

public class BookCoverAdapter extends RecyclerView.Adapter<BookCoverHolder> {

    /**
     * Holds every holder created, kept until cancelAllTasks, and walked by clearNetworkImage.
     */
    private final ArrayList<BookCoverHolder> m_albch = new ArrayList<>();
    private final Context context;
    private final boolean isZh;
    private final boolean isMore;
    private final boolean isPhone;
    private List<Books> books;
    /**
     * Time of the last ACTION_UP. It starts at 0, so the first tap always passes continueClick.
     */
    private long lastTimeClick;
    private int listCount = 0;

    public BookCoverAdapter(Context context, boolean isZh, boolean isMore) {
        this.context = context;
        this.isZh = isZh;
        this.isMore = isMore;
        isPhone = TDevice.isPhone(context);
    }

    public void setData(List<Books> books) {
        this.books = books;
        // The isMore count is fixed here, so later changes to the same list are not counted until
        // setData runs again.
        listCount = books == null ? 0 : books.size();
    }

    public List<Books> getBooks() {
        return books;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (books == null) {
            return 0;
        }
        if (isMore) {
            return listCount;
        } else {//手机的话，就默认只显示3个条目
            // Example: 10 books show 3 on a phone and 4 on other devices, while 2 books show 2
            // either way.
            return isPhone ? Math.min(books.size(), 3) : Math.min(books.size(), 4);
        }
    }

    @Override
    public BookCoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.book_cover, parent, false);
        BookCoverHolder holder = new BookCoverHolder(view);
        m_albch.add(holder);
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(BookCoverHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    @Override
    public void onBindViewHolder(BookCoverHolder holder, int position) {
        if (books != null && books.size() > 0) {
            final Books b = books.get(position);
            String bookZipPath = BookUtils.getBookZipPath(b);
            // The download state is recomputed on every bind and stored in the shared Books
            // object, so a rebind replaces any isDownload set earlier, including one set by
            // updateShowProcess.
            b.setBookPath(bookZipPath);
            b.setIsDownload(JrBookDownloadManager.isBookDownloaded(b.getBookId(), b.getOriginalId(), b.getReadSource()) ? 1 : 0);
            setView(b, holder);
            setListener(b, holder);
        }
    }

    private void setView(final Books book, BookCoverHolder holder) {
        String coverUrl = book.getThumb();
        ImageLoaderManager.getLoader().displayNetImageWithRound(holder.m_iv, ConfigUtils.getBookCoverRealUrl(coverUrl), BitmapUtils.getBookCoverOptions(), 10);
        showFlag(book, holder);
        // Bought books skip the new badge. INVISIBLE keeps the badge's layout space, where GONE
        // would not.
        if (!StringUtils.getIsBought(book.getBookId())) {
            showNew(book, holder);
        } else {
            holder.m_llbookNew.setVisibility(View.INVISIBLE);
        }
        boolean flag = JrBookDownloadManager.isBookDownloaded(book.getBookId(), book.getOriginalId(), book.getReadSource());
        holder.m_llbookok.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    private void showFlag(final Books book, BookCoverHolder holder) {
        // A purchase wins over every promotion flag: the paid badge is set and the rest is
        // skipped. Without a bookSub or a flag, the badge view is left untouched.
        if (StringUtils.getIsBought(book.getBookId())) {
            int drawableId = isZh ? R.drawable.free_icon_paid_cn : R.drawable.free_icon_paid_en;
            holder.m_llbooktryfree.setVisibility(View.VISIBLE);
            holder.m_llbooktryfree.setImageResource(drawableId);
            return;
        }
        if (book.getBookSub() == null) return;
        int drawableId = R.drawable.free_en;
        int drawableId2 = R.drawable.limitedtime_en;
        if (book.getBookSub().getFlag() != null) {
            int iconType = book.getBookSub().getFlag().getSuffix();
            if (isZh) {
                drawableId = R.drawable.free_cn;
                drawableId2 = R.drawable.limitedtime_cn;
            }
            // The suffix picks the badge: 0 hides it, 1 shows free, 2 shows limited time and 3
            // shows a cup icon. Any other value leaves the badge unchanged. Example: isZh with
            // suffix 2 shows limitedtime_cn.
            switch (iconType) {
                case 0:
                    holder.m_llbooktryfree.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.m_llbooktryfree.setVisibility(View.VISIBLE);
                    holder.m_llbooktryfree.setImageResource(drawableId);
                    break;
                case 2:
                    holder.m_llbooktryfree.setVisibility(View.VISIBLE);
                    holder.m_llbooktryfree.setImageResource(drawableId2);
                    break;
                case 3:
                    holder.m_llbooktryfree.setVisibility(View.VISIBLE);
                    holder.m_llbooktryfree.setImageResource(R.drawable.icon_cup);
                    break;
            }
        }
    }

    private void showNew(final Books book, BookCoverHolder holder) {
        // Only isNew equal to 1 shows the badge, and a missing bookSub counts as not new.
        if (book.getBookSub() != null && book.getBookSub().getIsNew() == 1) {
            holder.m_llbookNew.setVisibility(View.VISIBLE);
            holder.m_llbookNew.setImageResource(com.fenvolin.R.drawable.icon_new);
        } else {
            holder.m_llbookNew.setVisibility(View.INVISIBLE);
        }

    }

    private void setListener(final Books book, final BookCoverHolder holder) {
        // Returning true consumes the whole gesture, so the item view's own click handling never
        // runs. Any ACTION_UP, including one after the finger has moved, opens the details.
        holder.itemView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    clickAnimation(holder);
                    break;
                case MotionEvent.ACTION_UP:
                    //防止出现两次点击事件
                    if (!continueClick()) {
                        UIHelper.showBookDetails(context, String.valueOf(book.getBookId()));
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * Example: ups at 1000 and 1300 ms differ by 300, which is under 500, so the second is
     * dropped. lastTimeClick still moves to 1300, so an up at 1700 is dropped too, and one at 2300
     * passes.
     */
    private boolean continueClick() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean flag = currentTimeMillis - lastTimeClick < 500;
        lastTimeClick = currentTimeMillis;
        return flag;
    }

    private void clickAnimation(BookCoverHolder holder) {
        // Scales the cell from 95% back to 100% around its centre over 600 ms. With fill-after
        // off, the view ends at its normal size.
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(600);
        animationSet.setRepeatMode(Animation.RESTART);
        animationSet.setFillAfter(false);
        Animation scale = new ScaleAnimation(0.95f, 1f, 0.95f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scale);
        holder.layout.startAnimation(animationSet);
    }

    public void updateShowProcess(int status, int spencent, Books b, int tag) {
        switch (status) {
            case Constants.Status_DownloadProgress://更新进度
                DebugLog.d("progress=" + spencent);
                break;
            case Constants.Status_DownloadOK://下载完成刷新
                // Only the last zip marks the book downloaded. With zipCount 3, zipIndex 2 leaves
                // the flag and zipIndex 3 sets it. Progress is only logged.
                if (b.getZipIndex() == b.getZipCount()) {
                    b.setIsDownload(1);
                }
                break;
            default:
                break;
        }
        // tag is used as the adapter position. The item is rebound for every status, and the
        // rebind recomputes the download flag from JrBookDownloadManager.
        notifyItemChanged(tag);
    }

    public void cancelAllTasks() {
        if (books != null) {
            // This also empties the caller's list, since setData kept the reference. With books
            // null, getItemCount then returns 0.
            books.clear();
            books = null;
        }
        clearNetworkImage();
        m_albch.clear();
    }

    private void clearNetworkImage() {
        if (m_albch.size() <= 0) {
            return;
        }
        for (BookCoverHolder bch : m_albch) {
            if (bch != null) {
                DebugLog.d("clear...." + bch);
                // Resets the cover background and drops the view references. m_iv and
                // m_finishedicon are kept.
                bch.clearbookcover();
                bch.layout = null;
                bch.m_tvdownloadstatus = null;
                bch.m_llbookok = null;
                bch.m_llbookinprocess = null;
                bch.m_llbooktryfree = null;
                bch.m_llbookNew = null;
            }
        }
    }
}
