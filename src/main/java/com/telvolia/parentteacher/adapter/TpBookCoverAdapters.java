/*
 * Shows a list of bookshelves, where each row has a header bar (icon, name, "more" arrow) and a
 * four-column grid of that shelf's books. Each grid is driven by a TpBookCoverAdapter that is
 * created the first time a row position is bound and cached by that position. Every child adapter
 * gets the same chosen-books map, taken from the SelectBookActivity that must be the context. A
 * tap on a header posts a TYPE_SHOW_MORE_BOOKS event, except for the two special shelves in
 * library class 1. cancelAllTask empties the shelf list and every cached child adapter.
 */
package com.telvolia.parentteacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.parentteacher.TeacherParentEvent;
import com.telvolia.parentteacher.bean.BookShelf;
import com.telvolia.parentteacher.ui.SelectBookActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import telvolia.kids_iread.R;

/**
 * 老师/家长/App 书库	图书邦 适配器
 */

public class TpBookCoverAdapters extends BaseAdapter {
    private final Context mContext;
    private ArrayList<BookShelf> bookShelfList;
    /**
     * Scratch reference to the child adapter of the row being bound or cleared; it has no lasting
     * meaning between calls.
     */
    private TpBookCoverAdapter bookCoverAdapter;
    /**
     * Keyed by row position. An entry is never replaced while this adapter lives, so a position
     * keeps the books list it first got.
     */
    private final HashMap<Integer, TpBookCoverAdapter> adapterMap;
    /**
     * Owned by SelectBookActivity and handed unchanged to every child adapter, so choices in any
     * shelf land in one map.
     */
    private final HashMap<Long, String> mChooseMap;
    private final String moreUri;
    private final int mLibClass;
    /**
     * Header icons cycled by row position when mLibClass is not 1.
     */
    private final int[] icon_table = new int[]{
            R.drawable.icon_64a2ec,
            R.drawable.icon_f9ce0a,
            R.drawable.icon_7ed321,
            R.drawable.icon_868ec6,
            R.drawable.icon_ff5656,
            R.drawable.icon_ff9c01
    };

    public TpBookCoverAdapters(Context context, ArrayList<BookShelf> bookShelf, int libClass, String uri) {
        this.mContext = context;
        // The cast throws ClassCastException unless the context is a SelectBookActivity.
        SelectBookActivity s = (SelectBookActivity) context;
        this.mLibClass = libClass;
        this.moreUri = uri;
        this.mChooseMap = s.getChooseMap();
        this.bookShelfList = bookShelf;
        this.adapterMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        // Needs bookShelfList to be non-null; cancelAllTask sets it to null.
        return bookShelfList.size();
    }

    @Override
    public Object getItem(int position) {
        return bookShelfList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookShelf book = (BookShelf) getItem(position);
        ViewHolder viewHolder = null;
        // A new row gets its views looked up once and stored in the tag; recycled rows read them
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.tp_bookrack_layout, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_bookshelf_name);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_bookshelf_icon);
            viewHolder.ll_bookshelf_bar = (LinearLayout) convertView.findViewById(R.id.ll_bookshelf_bar);
            viewHolder.mRecycleView = (RecyclerView) convertView.findViewById(R.id.rv_bookrack);
            viewHolder.imgBtnArrow = (ImageButton) convertView.findViewById(R.id.imgbtn_bookshelf_more);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(book.getBsNameZh());
        /*  更多箭头 */
        viewHolder.imgBtnArrow.setVisibility(View.VISIBLE);// 显示
        // Set on every bind; the special-shelf branches below remove it again.
        viewHolder.ll_bookshelf_bar.setOnClickListener(v -> {
            // TYPE_SHOW_MORE_BOOKS carries the shelf id, its English name and the "more" URI.
            TeacherParentEvent event = new TeacherParentEvent(TeacherParentEvent.TYPE_SHOW_MORE_BOOKS, book.getBsId(), book.getBsNameEn(), moreUri);
            EventBus.getDefault().post(event);
        });

        /* icon图标 */
        if (mLibClass != 1) {
            viewHolder.imageView.setImageResource(icon_table[position % icon_table.length]);
        } else {
            /* 喜欢图标 */
            if (book.getBsId() == 0) {
                viewHolder.imageView.setImageResource(R.drawable.stack_icon_like);
                viewHolder.imgBtnArrow.setVisibility(View.GONE);
                viewHolder.ll_bookshelf_bar.setOnClickListener(null);
            }
            /* 成长图标 */
            else if (book.getBsId() == -1) {
                viewHolder.imageView.setImageResource(R.drawable.stack_icon_grow);
                viewHolder.imgBtnArrow.setVisibility(View.GONE);
                viewHolder.ll_bookshelf_bar.setOnClickListener(null);
            } else {
                // An empty URL uses the star drawable directly; otherwise the same drawable is the
                // placeholder and error image.
                if (!TextUtils.isEmpty(book.getBsIconUri())) {
                    ImageLoaderManager.getLoader().displayNetImage(viewHolder.imageView,
                            book.getBsIconUri(), new ILoader.Options(R.drawable.home_icon_star,
                                    R.drawable.home_icon_star));
                } else {
                    viewHolder.imageView.setImageResource(R.drawable.home_icon_star);
                }
            }
        }
        DebugLog.d("mLibClass:" + mLibClass);
        DebugLog.d("url:" + book.getBsIconUri() + " ,iconId:" + book.getBsId());

        /* 分类书籍列表 */
        if (book.getBooksList() != null) {
            if (adapterMap.containsKey(position)) {
                bookCoverAdapter = adapterMap.get(position);
            } else {
                // Built with false for both language and grid mode, so names are English and at
                // most four books are shown, which fills one row of the four-column grid.
                bookCoverAdapter = new TpBookCoverAdapter(mContext, false, book.getBooksList(),
                        false, mChooseMap);
                adapterMap.put(position, bookCoverAdapter);
            }
        } else {
            bookCoverAdapter = null;
        }
        // A new layout manager is made on every bind, because a RecyclerView cannot share one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        viewHolder.mRecycleView.setLayoutManager(gridLayoutManager);
        /* 绑定数据 */
        viewHolder.mRecycleView.setAdapter(bookCoverAdapter);
        return convertView;
    }

    public static class ViewHolder {
        private TextView tv_title;
        private ImageView imageView;
        private RecyclerView mRecycleView;
        private ImageButton imgBtnArrow;
        private LinearLayout ll_bookshelf_bar;
    }

    /**
     * The shelf list is cleared first, then each cached child adapter clears the books list it
     * holds, which is the shelf's own list, and finally the cache is emptied.
     */
    public void cancelAllTask() {
        if (null != bookShelfList) {
            bookShelfList.clear();
            DebugLog.d("BookListInfoAdapter--->list.clear()--->ok");
            bookShelfList = null;
        }
        if (adapterMap != null) {
            // Keys are positions and may have gaps, so every stored key is visited.
            for (Integer i : adapterMap.keySet()) {
                bookCoverAdapter = adapterMap.get(i);
                if (bookCoverAdapter != null) {
                    bookCoverAdapter.cancelAllTask();
                    bookCoverAdapter = null;
                    DebugLog.d("BookListInfoAdapter.cancelAllTask()--->ok-->" + i);
                }
            }
            adapterMap.clear();
        }
    }

}
