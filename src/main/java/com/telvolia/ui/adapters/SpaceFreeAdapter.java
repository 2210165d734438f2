/*
 * Shows downloaded books as selectable covers and deletes the chosen ones from disk. The selection
 * lives in the static map SpaceFreeDetialActivity.selecedMap, keyed by book id. A tap adds or
 * removes a book and posts a SpaceFreeEvent, and binding reads the map to draw the tick badge.
 * delBooks starts one worker per selected book. Each worker queues the list removal on handler,
 * deletes the book's folders, drops the book from the map and sends message 111. The handler
 * refreshes the grid and reports deleteOk once the map is empty.
 */
package com.telvolia.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.bean.Books;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.download.JrBookDownloadManager;
import com.telvolia.event.ProgressEvent;
import com.telvolia.ui.userinfor.SpaceFreeDetialActivity;
import com.telvolia.util.FileUtil;
import com.telvolia.util.event.SpaceFreeEvent;
import com.telvolia.utils.Constants;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import telvolia.kids_iread.R;

public class SpaceFreeAdapter extends RecyclerView.Adapter<SpaceFreeAdapter.BookCoverHolder> {

    private final Context context;
    private final List<Books> list;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter. Both the list removals from updateBookShelfBook and message 111 go through it,
     * in the order they were posted.
     */
    private final Handler handler = new Handler() {//更新删除布局的适配器

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A worker sends 111 only after it has queued its list removal and then removed its
            // book from the map. So when the map reads empty, every removal has already run and
            // notifyDataSetChanged sees the final list. More than one message can find the map
            // empty, so deleteOk may be posted more than once.
            if (msg.what == 111) {
                if (SpaceFreeDetialActivity.selecedMap != null) {
                    if (SpaceFreeDetialActivity.selecedMap.size() <= 0) {
                        notifyDataSetChanged();
                        SpaceFreeEvent mSpaceFreeEvent = new SpaceFreeEvent();
                        mSpaceFreeEvent.eventType = mSpaceFreeEvent.deleteOk;
                        EventBus.getDefault().post(mSpaceFreeEvent);
                    }
                }
            }
        }

    };
    private int listCount = 0;

    public SpaceFreeAdapter(Context context, List<Books> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BookCoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.book_cover_spacefree, parent, false);
        return new BookCoverHolder(view);
    }

    @Override
    public void onBindViewHolder(BookCoverHolder holder, int position) {
        Books b = list.get(position);
        if (b != null) {
            setView(b, holder);
            setListener(b, holder);
        }
    }

    private void setListener(final Books b, final BookCoverHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            // When the map is null, taps do nothing. Otherwise a tap toggles the book: a selected
            // one is removed, its badge is set to normal and hasUnChecked is posted. An unselected
            // one is stored with its Books object, its badge is set to pressed and hasChecked is
            // posted.
            if (SpaceFreeDetialActivity.selecedMap != null) {
                if (SpaceFreeDetialActivity.selecedMap.containsKey(b.getBookId())) {
                    SpaceFreeDetialActivity.selecedMap.remove(b.getBookId());
                    holder.m_llbookok.setBackgroundResource(R.drawable.bookcase_downloadok_normal);
                    SpaceFreeEvent mSpaceFreeEvent = new SpaceFreeEvent();
                    mSpaceFreeEvent.eventType = mSpaceFreeEvent.hasUnChecked;
                    EventBus.getDefault().post(mSpaceFreeEvent);
                } else {
                    SpaceFreeDetialActivity.selecedMap.put(b.getBookId(), b);
                    holder.m_llbookok.setBackgroundResource(R.drawable.bookcase_downloadok_pressed);
                    SpaceFreeEvent mSpaceFreeEvent = new SpaceFreeEvent();
                    mSpaceFreeEvent.eventType = mSpaceFreeEvent.hasChecked;
                    EventBus.getDefault().post(mSpaceFreeEvent);
                }
            }

        });
    }

    private void setView(Books book, BookCoverHolder holder) {
        String coverurl = book.getThumb();
        // The cover loads from the real URL derived from the thumb, with corner radius 10. The
        // badge then mirrors map membership, and a null map counts as nothing selected.
        ImageLoaderManager.getLoader().displayNetImageWithRound(holder.m_iv, ConfigUtils.getBookCoverRealUrl(coverurl), ILoader.Options.defaultOptions(), 10);
        if (SpaceFreeDetialActivity.selecedMap != null) {
            if (SpaceFreeDetialActivity.selecedMap.containsKey(book.getBookId())) {
                holder.m_llbookok.setBackgroundResource(R.drawable.bookcase_downloadok_pressed);
            } else {
                holder.m_llbookok.setBackgroundResource(R.drawable.bookcase_downloadok_normal);
            }
        } else {
            holder.m_llbookok.setBackgroundResource(R.drawable.bookcase_downloadok_normal);
        }
    }

    @Override
    public int getItemCount() {
        // The count is refreshed only while the list has items. Example: 5 books return 5. After
        // all are deleted, updateBookShelfBook has already set listCount to 0, so 0 is returned
        // even though this branch is skipped.
        if (list.size() > 0) {
            listCount = list.size();
        }
        return listCount;
    }

    //删除书本
    public void delBooks() {
        // One thread starts per selected book. Null map values are skipped. Each thread removes
        // the book from the adapter list on the UI thread, deletes its folders, then drops it from the map.
        for (Map.Entry<Long, Books> entry : SpaceFreeDetialActivity.selecedMap.entrySet()) {
            final Books book = entry.getValue();
            if (null != book) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Called first, so the removal queued on handler comes before the message
                        // 111 sent at the end of this runnable.
                        updateBookShelfBook(book);
                        // Flow books have an extra folder, removed only when it exists. The zip
                        // folder below is tried for every book.
                        final boolean flowbookfolder = FileUtil.isFlowBookFolderExist(book.getOriginalId());
                        if (flowbookfolder) {//流式书本
                            String flowbookPath = FileUtil.getFlowBookZipsDownloadedFolder(book.getOriginalId());
                            deleteFolder(flowbookPath);
                            DebugLog.d("bookPathbookPath...." + "删除的流式书本路径..." + flowbookPath);
                        }
                        final String bookPath = FileUtil.getBookZipsDownloadedFolder(book.getOriginalId());
                        DebugLog.d("bookPathbookPath=" + bookPath);
                        deleteFolder(bookPath);
                        // The book leaves the map only after both folders are handled, which is
                        // what lets the handler treat an empty map as all deletions finished.
                        SpaceFreeDetialActivity.selecedMap.remove(book.getBookId());
                        handler.sendEmptyMessage(111);
                    }
                }).start();
            }
        }
    }

    /**
     * This drops every list entry with the same book id, compared as long values. It then clears
     * the download record and posts a sticky ProgressEvent(3) with status -101, so subscribers
     * registering later still receive it. The list removal runs on the UI thread; any exception is
     * printed and skips the remaining steps of its part.
     */
    private void updateBookShelfBook(Books book) {
        try {
            handler.post(() -> {
                try {
                    if (list != null) {
                        if (list.size() > 0) {
                            Iterator<Books> iter = list.iterator();
                            while (iter.hasNext()) {
                                Books b = iter.next(); // must be called before you can call iter.remove()
                                if (b != null) {
                                    if (b.getBookId().longValue() == book.getBookId().longValue()) {
                                        iter.remove();
                                    }
                                }
                            }
                        }
                    }
                    // Set here because getItemCount keeps the old count once the list is empty.
                    listCount = list.size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            DebugLog.d("成功删除书本 bookId:" + book.getBookId() + ",bookName=" + book.getNameZh());
            JrBookDownloadManager.getInstance().clearDownloadedBook(book.getBookId());
            ProgressEvent event = new ProgressEvent(ProgressEvent.refreshProcess);
            event.bookId = book.getBookId();
            event.bookOriginalId = SafelyValueConvertUtil.string2Long(book.getOriginalId());
            event.status = Constants.Status_delete;
            event.book = book;
            EventBus.getDefault().postSticky(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteFolder(String bookPath) {
        DebugLog.d("成功删除书本 bookPath:" + bookPath);

        // A null path is only logged. Delete errors are printed and swallowed, so the worker still
        // clears the map entry and sends message 111. Without the catch, an exception would end
        // the thread and the map would never empty.
        if (bookPath != null) {
            try {
                FileUtils.deleteAllInDir(bookPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * m_llbookok is the selection badge that taps toggle. If a lookup throws, the field after it
     * stays null.
     */
    static class BookCoverHolder extends RecyclerView.ViewHolder {
        ImageView m_iv = null;
        ImageView m_llbookok = null;

        BookCoverHolder(View v) {
            super(v);
            try {
                m_iv = v.findViewById(R.id.iv_bookcover);
                m_llbookok = v.findViewById(R.id.iv_bookok);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
