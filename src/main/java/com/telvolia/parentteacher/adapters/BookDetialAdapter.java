/*
 * RecyclerView adapter that shows every book of a list as a cover-and-name tile and opens the book
 * detail screen when a tile is tapped. onCreateViewHolder builds a BookDetialHolder, and
 * onBindViewHolder fills it, also storing the cover URI so onViewRecycled can log which image left
 * the screen. cancelAllTask empties and drops the list, after which getItemCount reports zero.
 */
package com.telvolia.parentteacher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.readstatisticscentre.been.BookInfo;
import com.telvolia.util.UIHelper;

import java.util.List;

import telvolia.kids_iread.R;

public class BookDetialAdapter extends RecyclerView.Adapter<BookDetialHolder> {

    private final Context context;
    private List<BookInfo.Books> list;

    /**
     * Package-private, so only classes in this package, such as BookListInfoAdapter01, can create
     * it.
     */
    BookDetialAdapter(Context context, List<BookInfo.Books> books) {
        this.context = context;
        this.list = books;
    }


    @Override
    public void onViewRecycled(BookDetialHolder holder) {
        super.onViewRecycled(holder);
        DebugLog.d("回收图片imgUri＝" + holder.imgUri);

    }

    @Override
    public BookDetialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself, while the
        // parent still supplies the layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.tp_select_item, parent, false);
        return new BookDetialHolder(inflate);
    }

    @Override
    public void onBindViewHolder(BookDetialHolder holder, int position) {
        BookInfo.Books book = list.get(position);
        holder.tv_name.setText(book.getBook_name());
        // Kept on the holder only so onViewRecycled has the URI to log.
        holder.imgUri = book.getBook_cover_uri();

        ImageLoaderManager.getLoader().displayNetImage(holder.iv, book.getBook_cover_uri(), new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));

        setListener(book, holder);
    }

    private void setListener(BookInfo.Books book, BookDetialHolder holder) {
        // Replaced on every bind, so a recycled tile opens the book it shows now, not the one it
        // showed before.
        holder.itemView.setOnClickListener(v -> UIHelper.showBookDetailActivity(context, book.getBook_id(), 0));
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void cancelAllTask() {

        if (null != list) {
            // Clears the list passed to the constructor, which is the book list of a BookInfo row.
            list.clear();
            list = null;

        }

    }
}
