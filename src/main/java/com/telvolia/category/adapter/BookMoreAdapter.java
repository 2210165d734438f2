/*
 * Shows Book entries, using a long row layout on wide phone screens and a regular one elsewhere.
 * Each row has a delete button and its own touch handling: pressing plays the holder's click
 * animation, and lifting opens or downloads the book through BookUtils with the adapter's color.
 * Delete taps go to BookDeleteListener. removeItem drops an entry after bounds checks and
 * refreshes every row.
 */
package com.telvolia.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.category.holder.BookMoreHolder;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.util.BookUtils;

import java.util.List;

import telvolia.kids_iread.R;

public class BookMoreAdapter extends RecyclerView.Adapter<BookMoreHolder> {

    private final List<Book> bookList;
    private final Context mContext;
    private BookDeleteListener mListener;
    /**
     * Applied to rows only as they are bound. Changing it later needs a refresh to reach rows
     * already on screen.
     */
    private boolean showDelete;

    public BookMoreAdapter(Context context, List<Book> bookList) {
        this.mContext = context;
        this.bookList = bookList;
    }

    public void setBookDeleteListener(BookDeleteListener listener) {
        mListener = listener;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public List<Book> getBookList() {
        return bookList;
    }

    @NonNull
    @Override
    public BookMoreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        int resId;
        // Both conditions must hold, so tablets and narrow phones always get the regular row.
        boolean phone_wide = TDevice.isPhone(parent.getContext()) && ScreenUtils.isWideScreen(parent.getContext());
        if (phone_wide) {
            resId = R.layout.item_book_more_long;
        } else {
            resId = R.layout.item_book_more;
        }
        return new BookMoreHolder(layoutInflater.inflate(resId, parent, false));
    }

    @Override
    public void onBindViewHolder(BookMoreHolder holder, int position) {
        Book book = bookList.get(position);
        holder.bindData(book, mContext);
        holder.showDelete(showDelete);
        holder.iv_delete.setOnClickListener(v -> {
            if (mListener != null) {
                // The delete handler receives the book and the position captured when the row was
                // bound.
                mListener.onDelete(book, position);
            }
        });
        // Returning true consumes every touch event, so the row's own click handling never runs.
        // Any ACTION_UP opens the book, wherever the finger has moved, while ACTION_CANCEL does
        // nothing.
        holder.itemView.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    holder.clickAnimation();
                    break;
                case MotionEvent.ACTION_UP:
                    // color is read at touch time, so a setColor call made after binding still
                    // applies.
                    BookUtils.toOpenBookOrDownload(holder.itemView.getContext(), book, color, true);
                    break;
            }
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return bookList == null ? 0 : bookList.size();
    }

    private String color;

    public void setColor(String color) {
        this.color = color;
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored. For example, with three books, position 3 or -1
        // returns without a change.
        if (bookList == null || position < 0 || bookList.size() == 0 || position >= bookList.size()) {
            return;
        }
        bookList.remove(position);
        // A full refresh rebinds every row, which updates the positions captured in the handlers.
        notifyDataSetChanged();
    }


    public interface BookDeleteListener {
        void onDelete(Book book, int position);
    }

}
