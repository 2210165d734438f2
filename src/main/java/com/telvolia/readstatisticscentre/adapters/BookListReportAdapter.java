/*
 * Lists reading-report book lists, one row per BookListReport, each showing its date, a grid of
 * its books and actions that depend on isEffective. Rows that are not effective show only a cancel
 * label, which reports the row's bltime and position through BookListCancellistener. Effective
 * rows show two icons that, like a tap on the row, open the book-completion screen through
 * UIHelper with the class id, bltime, unfinished uids and type. A map keyed by row position holds
 * grid adapters created during binding, and cancelAllTask empties the list and calls
 * cancelAllTasks on the mapped grid adapters.
 */
package com.telvolia.readstatisticscentre.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.parentteacher.widget.MyGridViewForListView;
import com.telvolia.readstatisticscentre.been.BookListReport;
import com.telvolia.util.UIHelper;

import java.util.HashMap;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * 读书情况报告书单适配器
 */
public class BookListReportAdapter extends BaseAdapter {
    /**
     * Replaced by setBookListData; getCount, getItem and getView all read it directly.
     */
    private List<BookListReport> list;
    private Context context;
    private BookListReportGVAdapter bookListReportGVAdapter;
    /**
     * Grid adapters keyed by row position, filled lazily on the first bind of each position.
     */
    private HashMap<Integer, BookListReportGVAdapter> gvAdapterMap;
    /**
     * Passed unchanged to the completion screen on every row action.
     */
    private int type;
    //班级id
    private Long classId;
    private BookListCancellistener cancellistener;
    /**
     * Class size, passed to each grid adapter as the denominator for its shadow and as the
     * full-completion mark.
     */
    private Integer classNumber;

    public BookListReportAdapter(Context context, List<BookListReport> list, long client_id,int class_num, BookListCancellistener cancellistener, int type) {
        this.context = context;
        this.list = list;
        this.classId = client_id;
        this.cancellistener = cancellistener;
        this.classNumber = class_num;
        gvAdapterMap = new HashMap<>();
        this.type = type;
    }

    /**
     * The view does not refresh until notifyDataSetChanged is called after this.
     */
    public void setBookListData(List<BookListReport> list) {
        this.list = list;
    }

    public HashMap<Integer, BookListReportGVAdapter> getGvAdapterMap() {
        return gvAdapterMap;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(context, R.layout.booklistreport_item_adapter, null);
        }
        // The holder is cached in the view's tag, so recycled rows skip the view lookups.
        ViewHolder holder = ViewHolder.getViewHolder(view);
        final BookListReport bookListReport = list.get(position);
        final String bltime = bookListReport.getBltime();
        // 设置时间格式 2017.12.10
        holder.tvReadlistreportTime.setText(bltime.replaceAll("-", "."));

        // The first bind of a position creates and records a grid adapter; later binds of that
        // position reuse the recorded one.
        if (gvAdapterMap.containsKey(position)) {
            bookListReportGVAdapter = gvAdapterMap.get(position);
        } else {
            bookListReportGVAdapter = new BookListReportGVAdapter(context, bookListReport.getBooks(), classNumber);
            gvAdapterMap.put(position, bookListReportGVAdapter);
        }
        if (!bookListReport.isEffective()) {
            holder.ivSoundRecord.setVisibility(View.GONE);
            holder.ivBookList.setVisibility(View.GONE);
            holder.tvCancel.setVisibility(View.VISIBLE);
            // Listeners are set again on every bind so recycled views capture this row's bltime
            // and position.
            holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancellistener.returnBack(bltime,position);
                }
            });
        } else {
            holder.ivSoundRecord.setVisibility(View.VISIBLE);
            // The tag holds the number of books in this row.
            holder.ivSoundRecord.setTag(bookListReport.getBooks().size());
            holder.ivSoundRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.getTag();
                    // The sound icon opens the completion screen with isViewBook false; the
                    // book-list icon and a tap on the row pass true.
                    jumpToUnCompleteBookList(position,false);
                }
            });
            holder.ivBookList.setVisibility(View.VISIBLE);
            holder.ivBookList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToUnCompleteBookList(position,true);
                }
            });
            holder.tvCancel.setVisibility(View.GONE);
        }
        // The grid is bound to a new adapter over this row's books on every bind, and the
        // transparent selector removes the press highlight.
        holder.mygridViewFour.setAdapter(new BookListReportGVAdapter(context, bookListReport.getBooks(), classNumber));
        holder.mygridViewFour.setSelector(new ColorDrawable(Color.TRANSPARENT));
        holder.rlBooklistReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToUnCompleteBookList(position,true);
            }

        });

        return view;
    }

    /**
     * 跳转到书籍未读完成状态界面
     *
     * @param position 点击事件位置
     */
    private void jumpToUnCompleteBookList(final int position,boolean isViewBook) {
        // The row is read from the list when the tap happens, not when the view was bound.
        BookListReport bookListReport = list.get(position);
        final String bltime = bookListReport.getBltime();
        final int[] uuids = bookListReport.getUnfinishedUids();
        UIHelper.showBookReadCompleteActivity(context, classId,bltime,
                uuids,isViewBook, type);

    }


    /**
     * cancel all task
     */
    public void cancelAllTask() {
        // getCount dereferences list, so the adapter must not be asked for rows after this call.
        if (null != list) {
            list.clear();
            list = null;
        }
        DebugLog.d("");
        if (null != gvAdapterMap) {
            // Looks up keys 0 through size-1; a key with no adapter returns null and is skipped.
            for (int i = 0; i < gvAdapterMap.size(); i++) {
                BookListReportGVAdapter adapter = gvAdapterMap.get(i);
                bookListReportGVAdapter = adapter;
                if (null != bookListReportGVAdapter) {
                    bookListReportGVAdapter.cancelAllTasks();
                    bookListReportGVAdapter = null;
                    gvAdapterMap.put(i, bookListReportGVAdapter);
                }
            }
            gvAdapterMap = null;
        }

    }

    /**
     * Called by the cancel label with the tapped row's bltime and position.
     */
    public interface BookListCancellistener{
        void returnBack(String bltime,int position);
    }

    public static class ViewHolder {
        private TextView tvReadlistreportTime;
        private MyGridViewForListView mygridViewFour;
        private RelativeLayout rlBooklistReport;
        ImageView ivSoundRecord;
        ImageView ivBookList;
        TextView tvCancel;

        public ViewHolder(View v) {
            tvReadlistreportTime = v.findViewById(R.id.tv_readlistreport_time);
            mygridViewFour = v.findViewById(R.id.mygrid_view_four);
            rlBooklistReport = v.findViewById(R.id.rl_booklist_report);
            ivSoundRecord = v.findViewById(R.id.iv_sound_recorder);
            ivBookList = v.findViewById(R.id.iv_book_list);
            tvCancel = v.findViewById(R.id.tv_cancel_booklist);
        }

        /**
         * Returns the holder stored in the view's tag, creating and storing one on first use.
         */
        static ViewHolder getViewHolder(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (null == holder) {
                holder = new ViewHolder(v);
                v.setTag(holder);
            }
            return holder;
        }
    }
}
