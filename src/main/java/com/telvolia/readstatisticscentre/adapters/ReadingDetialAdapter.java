/*
 * Shows one row per reading day. Each row has a rotating calendar icon, the date, the number of
 * books and the minutes read, plus a nested grid of that day's book covers. Each nested grid gets
 * a `DetialBookInfoAdapter`, cached by row position in `adapterMap` so a recycled row reuses it
 * instead of building a new one. Tapping a cover opens that book's detail page. `cancelAllTask`
 * tears down the list, the holder and every cached child adapter.
 */
package com.telvolia.readstatisticscentre.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.parentteacher.widget.MyGridViewForListView;
import com.telvolia.readstatisticscentre.been.ReadingDetial;
import com.telvolia.util.UIHelper;
import com.telvolia.util.jsonParserUtils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class ReadingDetialAdapter extends BaseAdapter {
    /**
     * Reassigned on every `getView` call and only nulled by `cancelAllTask`. It does not belong to
     * any specific row.
     */
    private ViewHolder holder = null;
    private List<ReadingDetial> list;
    private Context context;
    /**
     * Scratch reference to the child adapter most recently bound or torn down. It is not a per-row
     * value.
     */
    private DetialBookInfoAdapter bookInfoAdapter;
    /**
     * Calendar icons cycle by position: position 4 gives 4 % 3 = 1, the purple icon. iconCount must equal
     * the length of imgarr.
     */
    private int[] imgarr = {R.drawable.reading_detail_icon_calendar_yellow, R.drawable.reading_detail_icon_calendar_purple, R.drawable.reading_detail_icon_calendar_green};
    private int iconCount = 3;
    /**
     * Keyed by row position, so each day keeps the same child adapter however its row view is
     * recycled.
     */
    private HashMap<Integer,DetialBookInfoAdapter> adapterMap;

    public ReadingDetialAdapter(Context context, List<ReadingDetial> list) {
        super();
        this.list = list;
        this.context = context;
        adapterMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ReadingDetial detialinfo = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, telvolia.kids_iread.R.layout.readdetail_item_adapter, null);
            holder.tv_detail_time = (TextView) convertView.findViewById(telvolia.kids_iread.R.id.tv_readdetail_time);
            holder.tv_detail_number = (TextView) convertView.findViewById(telvolia.kids_iread.R.id.tv_readdetail_number);
            holder.tv_detail_readingtime = (TextView) convertView.findViewById(telvolia.kids_iread.R.id.tv_readdetail_readingtime);
            holder.iv_readdetail_canlender = (ImageView) convertView.findViewById(telvolia.kids_iread.R.id.iv_readdetail_canlender);
            holder.mygridViewFour = (MyGridViewForListView) convertView.findViewById(telvolia.kids_iread.R.id.reading_detial_gridview_forlistview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReadingDetial.Stat stat = detialinfo.getStat();
        holder.iv_readdetail_canlender.setImageResource(imgarr[position % iconCount]);
        // The date arrives hyphen-separated and is shown dot-separated, for example yyyy-MM-dd
        // becomes yyyy.MM.dd.
        holder.tv_detail_time.setText(stat.getReading_date().replaceAll("-", "."));
        holder.tv_detail_number.setText(stat.getBknums() + context.getString(R.string.reading_current));
        // Minutes arrive as text and may carry a fraction. The cast truncates, so "12.7" is shown
        // as 12 minutes.
        float parseFloat = Float.parseFloat(stat.getRdmins());
        holder.tv_detail_readingtime.setText(StringUtil.getReadTime((int) parseFloat, context));
        // A cached adapter is reused only by position. If the list content at that position
        // changes, the old books stay until the map is rebuilt.
        if (adapterMap.containsKey(position)) {
            bookInfoAdapter = adapterMap.get(position);
        }else {
            bookInfoAdapter = new DetialBookInfoAdapter(detialinfo.getBooks(), context);
            adapterMap.put(position,bookInfoAdapter);
        }
        holder.mygridViewFour.setAdapter(bookInfoAdapter);
        // A new listener is set on every bind so the click uses this row's `detialinfo`. The inner
        // `position` is the cover's index within the grid, not the row's.
        holder.mygridViewFour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReadingDetial.Books books = detialinfo.getBooks().get(position);
                // 跳转至书籍详情页面
                UIHelper.showBookDetailActivity(context, books.getBook_id(), 0);
            }
        });
        return convertView;
    }

    /**
     * 销毁
     */
    @SuppressWarnings("ConstantConditions")
    public void cancelAllTask() {
        if (list != null) {
            list.clear();
            list = null;
        }
        if (holder != null) {
            holder = null;
        }
        if (adapterMap != null) {
            // Looks up the keys 0 through size-1 in turn. Each child found is destroyed, which
            // also empties that day's books list, and its entry is replaced with null before the
            // whole map is dropped.
            for (int i = 0; i < adapterMap.size(); i++) {
                DetialBookInfoAdapter adapter = adapterMap.get(i);
                bookInfoAdapter = adapter;
                if (bookInfoAdapter != null) {
                    bookInfoAdapter.cancelAllTask();
                    bookInfoAdapter = null;
                    adapterMap.put(i,bookInfoAdapter);
                    DebugLog.d("bookInfoAdapter.cancelAllTask()--->ok-->"+i);
                }
            }
            adapterMap = null;
        }
    }

    /**
     * Its fields are private, yet the outer adapter can still reach them because it encloses the
     * nested class.
     */
    public static class ViewHolder {
        private TextView tv_detail_time;
        private TextView tv_detail_number;
        private TextView tv_detail_readingtime;
        private ImageView iv_readdetail_canlender;
        private MyGridViewForListView mygridViewFour;
    }

}
