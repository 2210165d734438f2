/*
 * RecyclerView adapter for book history rows. Each BookInfo gets a time, a sender name when there
 * is a sender, and a nested four-column grid of its books. onBindViewHolder gives the row a new
 * FullyGridLayoutManager, adds spacing once per holder, and reuses a BookDetialAdapter cached by
 * position. cancelAllTask empties the list, cancels the cached child adapters and clears the
 * cache.
 */
package com.telvolia.parentteacher.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.parentteacher.widget.FullyGridLayoutManager;
import com.telvolia.parentteacher.widget.SpaceItemDecorations;
import com.telvolia.readstatisticscentre.been.BookInfo;

import java.util.HashMap;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 历史图书列表适配器
 */

public class BookListInfoAdapter01 extends RecyclerView.Adapter<BookHistoryHolder> {

    private final Context context;
    private List<BookInfo> list;

    private BookDetialAdapter bookDetialAdapter;
    /**
     * Keyed by adapter position. A cached adapter keeps the book list it was built with, so a
     * position shows the same books even if its BookInfo is replaced.
     */
    private final HashMap<Integer, BookDetialAdapter> adapterMap;


    public BookListInfoAdapter01(Context context, List<BookInfo> list) {
        this.context = context;
        this.list = list;

        adapterMap = new HashMap<>();

    }

    @Override
    public int getItemCount() {
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public BookHistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.tp_historybook_list_item, parent, false);

        return new BookHistoryHolder(v);
    }

    @Override
    public void onBindViewHolder(BookHistoryHolder holder, int position) {

        BookInfo bookInfo = list.get(position);
        holder.tv_time.setText(bookInfo.getBltime());
        // With a sender the name view is shown. With no sender, its text is cleared and it is
        // hidden.
        if (bookInfo.getSender() != null) {
            holder.tv_name.setText(bookInfo.getSender().getRealname());
            holder.tv_name.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setText("");
            holder.tv_name.setVisibility(View.GONE);
        }


        // A new grid layout manager with four spans is set on every bind.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(context, 4);

        holder.mRecycleView.setLayoutManager(fullyGridLayoutManager);
        // Without this flag, every rebind of a recycled holder would add another 10-unit
        // decoration and the spacing would grow.
        if (holder.isAddSpa) {
            holder.mRecycleView.addItemDecoration(new SpaceItemDecorations(10));
            holder.isAddSpa = false;
        }

        holder.mRecycleView.setHasFixedSize(true);

        if (adapterMap.containsKey(position)) {
            // Reusing the cached adapter for a position avoids creating a new child adapter each
            // time the row scrolls back into view.
            bookDetialAdapter = adapterMap.get(position);
        } else {
            bookDetialAdapter = new BookDetialAdapter(context, bookInfo.getBooks());
            adapterMap.put(position, bookDetialAdapter);
        }

        holder.mRecycleView.setAdapter(bookDetialAdapter);


    }

    public void cancelAllTask() {

        if (null != list) {
            list.clear();
            DebugLog.d("BookListInfoAdapter--->list.clear()--->ok");
            list = null;
        }

        // Looks up the keys 0 through size minus one, and get returns null for any absent key,
        // which the check below skips.
        for (int i = 0; i < adapterMap.size(); i++) {
            bookDetialAdapter = adapterMap.get(i);
            if (bookDetialAdapter != null) {
                // This empties the BookInfo's own book list, because the child adapter shares that
                // list object.
                bookDetialAdapter.cancelAllTask();
                bookDetialAdapter = null;
                DebugLog.d("BookListInfoAdapter.cancelAllTask()--->ok-->" + i);
            }
        }
        adapterMap.clear();

    }


    @Override
    public long getItemId(int position) {
        return position;
    }


}
