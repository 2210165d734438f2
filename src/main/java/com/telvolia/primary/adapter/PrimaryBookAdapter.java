/*
 * Feeds a RecyclerView of books with three row kinds: a book card, a placeholder card for books
 * whose ui type is 13, and an optional trailing load-more row. getItemViewType picks the kind from
 * the position and isNeedLoadMore, and onCreateViewHolder inflates the matching holder.
 * onBindViewHolder wires book cards to open a detail page or open/download the book, and reports
 * deletes through BookDeleteListener. Flags and color are read at bind time, so changes apply only
 * to rows bound afterwards.
 */
package com.telvolia.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.util.BookUtils;
import com.telvolia.util.UIHelper;

import java.util.List;

import telvolia.kids_iread.R;

/**
 * Description: 通用绘本列表adapter 使用多holder类型解决不同UI的问题
 * 需要时列表末尾添加加载更多条目。
 */

public class PrimaryBookAdapter extends RecyclerView.Adapter<PrimaryBaseHolder> {
    private static final int UI_TYPE_BOOK_ITEM = 4;
    private static final int UI_TYPE_LOAD_MORE = 12;
    private static final int UI_TYPE_PLACEHOLDER = 13;

    /**
     * The list is kept by reference and not copied, so removeItem also changes the caller's list.
     */
    private final List<Book> bookList;
    private boolean isNeedLoadMore = false;
    private boolean showDelete;
    private BookDeleteListener mListener;
    private String color;
    private boolean isShowDetail;

    public PrimaryBookAdapter(List<Book> bookList) {
        this.bookList = bookList;
    }

    public void setBookDeleteListener(BookDeleteListener listener) {
        this.mListener = listener;
    }

    public void setShowDelete(boolean value) {
        showDelete = value;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 has no case in onCreateViewHolder, which therefore returns null for it.
        if (bookList == null || position < 0) {
            return -1;
        }
        // With load more on, the position just past the books is the load-more row; for example, 5
        // books and position 5 give type 12. Without load more, the base adapter's type is
        // returned.
        if (position < bookList.size()) {
            return bookList.get(position).getUiType() == UI_TYPE_PLACEHOLDER ? UI_TYPE_PLACEHOLDER : UI_TYPE_BOOK_ITEM;
        } else if (isNeedLoadMore) {
            return UI_TYPE_LOAD_MORE;
        } else {
            return super.getItemViewType(position);
        }
    }

    public List<Book> getBookList() {
        return bookList;
    }

    @Override
    public PrimaryBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case UI_TYPE_BOOK_ITEM:
                int bookLayoutId = R.layout.item_book_primary;
                if (CommonUtils.isYTJ()) {
                    bookLayoutId = R.layout.item_book_ytj;
                }
                return new PrimaryBookHolder(LayoutInflater.from(context).inflate(bookLayoutId, parent, false));
            case UI_TYPE_LOAD_MORE:
                return new PrimaryLoadMoreBookHolder(LayoutInflater.from(context).inflate(R.layout.item_load_more_primary, parent, false));
            case UI_TYPE_PLACEHOLDER:
                return new PrimaryPlaceholderHolder(LayoutInflater.from(context).inflate(R.layout.item_placeholder_primary, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(PrimaryBaseHolder holder, int position) {
        // The type is recomputed from the position so this branch matches the holder created for
        // it.
        int viewType = getItemViewType(position);
        if (viewType == UI_TYPE_LOAD_MORE) {
            // The load-more holder is bound with null because no book stands behind it, and
            // placeholder rows are not bound at all.
            holder.bindData(null);
            return;
        } else if (viewType == UI_TYPE_PLACEHOLDER) {
            return;
        }

        Book good = bookList.get(position);
        if (holder instanceof PrimaryBookHolder) {
            holder.bindData(good);
            PrimaryBookHolder bookHolder = (PrimaryBookHolder) holder;
            bookHolder.showDelete(showDelete);
            // Listeners are set on every bind and capture this bind's position. Later rows only
            // get fresh positions because removeItem notifies the changed range after a removal.
            bookHolder.iv_delete.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onDelete(good, position);
                }
            });
            // Low-config devices get a plain click. Other devices get a touch listener that plays
            // clickAnimation on press and opens on release.
            if (AppUtils.useLowConfig(holder.context)) {
                bookHolder.iv_book_cover.setOnClickListener((View view) -> {
                    DebugLog.d("click position:" + position);
                    //低配设备 用click代替
                    if (isShowDetail || CommonUtils.isGuanGongWei()) {
                        UIHelper.showPrimaryBookDetail(holder.context, String.valueOf(good.getBookId()), color);
                    } else {
                        BookUtils.toOpenBookOrDownload(holder.itemView.getContext(), good, color, false);
                    }
                });
            } else {
                // Returning true consumes every touch event, so no click handling on the cover
                // runs. ACTION_CANCEL and moves are ignored, so only a finished press opens
                // anything.
                bookHolder.iv_book_cover.setOnTouchListener((view, event) -> {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            ((PrimaryBookHolder) holder).clickAnimation();
                            break;
                        case MotionEvent.ACTION_UP:
                            if (isShowDetail || CommonUtils.isGuanGongWei()) {
                                UIHelper.showPrimaryBookDetail(holder.context, String.valueOf(good.getBookId()), color);
                            } else {
                                BookUtils.toOpenBookOrDownload(holder.itemView.getContext(), good, color, false);
                            }
                            break;
                    }
                    return true;
                });
            }
        }
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        isNeedLoadMore = needLoadMore;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows even with load more on. Otherwise load more adds one
        // row, so 8 books give 9.
        return bookList == null || bookList.size() == 0 ? 0 : isNeedLoadMore ? bookList.size() + 1 : bookList.size();
    }

    public void setColor(String colorTheme) {
        this.color = colorTheme;
    }

    /**
     * Removes from the shared list, then notifies the removal and a change for every following
     * row. For example, removing position 2 from 6 books leaves 5 and rebinds positions 2 to 4, so
     * their listeners capture the new positions.
     */
    public void removeItem(int position) {
        bookList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, bookList.size() - position);
    }

    public void setShowBookDetail(boolean isShowDetail) {
        this.isShowDetail = isShowDetail;
    }

    /**
     * Receives the book and the position that row had when it was last bound.
     */
    public interface BookDeleteListener {
        void onDelete(Book book, int position);
    }


}
