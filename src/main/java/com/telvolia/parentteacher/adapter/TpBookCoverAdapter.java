/*
 * Shows a list of books as cover cells, each with a name, a cover image and a choose checkbox. The
 * chosen state comes from a map of book ids that the caller passes in and shares, so it survives
 * scrolling and recycling. Ticking or unticking a checkbox changes that map and posts a
 * TeacherParentEvent on EventBus. The user role is read once when the adapter is built and decides
 * which cell layout is used. Outside grid mode, at most four books are shown.
 */
package com.telvolia.parentteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.parentteacher.TeacherParentEvent;
import com.telvolia.parentteacher.bean.Books;
import com.telvolia.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 老师/家长/App 书库	图书姓名 适配器
 */

public class TpBookCoverAdapter extends RecyclerView.Adapter<TpBookCoverHolder> {
    private final Context context;
    private final boolean isZh;
    private List<Books> books;
    private final Boolean mGridMode;
    /**
     * Keys are book ids and values are empty strings; only the presence of a key means "chosen".
     * The map is the caller's own instance, so changes made here are visible to the caller and to
     * every other adapter given the same map.
     */
    private final HashMap mChooseMap;
    private final boolean isParent;//是否是家长角色

    public TpBookCoverAdapter(Context context, boolean zh, List<Books> mBooks, boolean mode, HashMap hm) {
        this.context = context;
        this.isZh = zh;
        this.books = mBooks;
        this.mGridMode = mode;
        this.mChooseMap = hm;
        // The role is read once here, so a role change after construction does not change the
        // layout of this adapter's cells.
        this.isParent = UserManager.newInstance().getUserRole() == 1;// 1家长角色
    }

    /**
     * Only swaps the reference and does not notify RecyclerView, so the caller must request a
     * refresh itself.
     */
    public void setData(List<Books> mBooks) {
        this.books = mBooks;
    }

    @Override
    public int getItemCount() {
        // Outside grid mode the count is capped at 4: 7 books give 4 in list mode and 7 in grid
        // mode. A null list gives 0.
        return books != null ? (books.size() > 4 && !mGridMode ? 4 : books.size()) : 0;
    }

    @NonNull
    @Override
    public TpBookCoverHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //区分家长与教师主页
        View view = isParent ? LayoutInflater.from(context).inflate(R.layout.tp_bookcover_layout, viewGroup, false) :
                LayoutInflater.from(context).inflate(R.layout.tp_teacher_bookcover_layout, viewGroup, false);
        return new TpBookCoverHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TpBookCoverHolder viewHolder, int position) {
        Books book = books.get(position);
        viewHolder.mTvName.setText(isZh ? book.getNameZh() : book.getNameEn());
        /* 重置状态 避免数据错位 */
        book.setChoosed(false);
        viewHolder.mChkChoose.setChecked(false);
        /* 刷新checkbox状态 */
        if (null != mChooseMap && mChooseMap.size() > 0 && mChooseMap.containsKey(book.getBookId())) {
            book.setChoosed(true);
        }
        viewHolder.mChkChoose.setChecked(book.getChoosed());
        // Keeps the cover URL bound to this holder.
        viewHolder.ImgUri = book.getThumb();
        ImageLoaderManager.getLoader().displayNetImage(viewHolder.mIvCover,
                book.getThumb(), new ILoader.Options(R.drawable.defaultcover,
                        R.drawable.defaultcover));

        // Opens the book detail screen with the id as a string and a fixed 0.
        viewHolder.itemView.setOnClickListener(v -> UIHelper.showBookDetailActivity(context,
                Long.toString(book.getBookId()), 0));
        viewHolder.mChkChoose.setOnClickListener(v -> {
            if (null != mChooseMap) {
                // isChoosed is the state after the click: true when the id was not yet in the map,
                // so the click adds it, and false when it was, so the click removes it.
                boolean isChoosed = !mChooseMap.containsKey(book.getBookId());
                if (isChoosed) {
                    if (!mChooseMap.containsKey(book.getBookId())) {
                        mChooseMap.put(book.getBookId(), "");
                        viewHolder.mChkChoose.setChecked(true);
                    }
                } else {
                    if (mChooseMap.containsKey(book.getBookId())) {
                        mChooseMap.remove(book.getBookId());
                        viewHolder.mChkChoose.setChecked(false);
                    }
                }
                // The event carries the book id and the new state, so listeners can follow
                // selections without reading the map.
                TeacherParentEvent event = new TeacherParentEvent(TeacherParentEvent.TYPE_BOOK_CHECKED_CHANGED, book.getBookId(),
                        isChoosed);
                EventBus.getDefault().post(event);
            }

        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Clears the list it was given, which is the caller's own list, then drops it so getItemCount
     * returns 0.
     */
    public void cancelAllTask() {
        if (books != null) {
            books.clear();
            books = null;
        }
    }
}
