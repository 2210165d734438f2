/*
 * Lists reading days in a ListView, where each row shows the date, the book count, the reading
 * time and a grid of that day's books. One DetialTreeBookInfoAdapter per position is created the
 * first time that row is shown and cached in adapterMap, so scrolling back reuses it instead of
 * rebuilding it. A tap in a grid either opens the book or reports that it was removed.
 * cancelAllTask tears down the day list, every cached grid adapter and the cache.
 */
package com.telvolia.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.bean.ReadList;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.parentteacher.widget.MyGridViewForListView;
import com.telvolia.util.jsonParserUtils.StringUtil;
import com.telvolia.weex.utils.JrWeexUtils;

import java.util.HashMap;
import java.util.List;

public class ReadingTreeAdapter extends BaseAdapter {
	
	/**图片索引*/
	private final int[] imgarr = { R.drawable.reading_detail_icon_calendar_yellow,
			R.drawable.reading_detail_icon_calendar_purple,
			R.drawable.reading_detail_icon_calendar_green, };
	private List<ReadList> list;
	private final Context context;
	/**
	 * Scratch fields reassigned in each getView call; they hold only the last row's values.
	 */
	private DetialTreeBookInfoAdapter bookInfoAdapter;
	ViewHolder holder = null;
	//默认三你分组
	int imgCount = 3;
	/**
	 * Keyed by position, so an entry stays matched to its day only while the list order is
	 * unchanged.
	 */
	private final HashMap<Integer,DetialTreeBookInfoAdapter> adapterMap;

	public ReadingTreeAdapter(Context context, List<ReadList> list) {
		this.context = context;
		this.list = list;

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ReadList item = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// com.fenvolin.R is imported, so this app's resources need the fully qualified
			// telvolia.kids_iread.R.
			convertView = View.inflate(context, telvolia.kids_iread.R.layout.readdetail_item_adapter, null);
			holder.tv_detail_time = convertView.findViewById(telvolia.kids_iread.R.id.tv_readdetail_time);
			holder.tv_detail_number = convertView.findViewById(telvolia.kids_iread.R.id.tv_readdetail_number);
			holder.tv_detail_readingtime = convertView.findViewById(telvolia.kids_iread.R.id.tv_readdetail_readingtime);
			holder.iv_readdetail_canlender = convertView.findViewById(telvolia.kids_iread.R.id.iv_readdetail_canlender);
			holder.mygridViewFour = convertView.findViewById(telvolia.kids_iread.R.id.reading_detial_gridview_forlistview);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iv_readdetail_canlender.setImageResource(imgarr[position%imgCount]);
		// Dashes in the date string become dots; for example, "a-b-c" is shown as "a.b.c".
		holder.tv_detail_time.setText(item.getReading_date().replaceAll("-", "."));
		// The plural unit is used only above one book, so counts of 0 and 1 use the singular unit.
		if (item.getBknums() > 1) {
			holder.tv_detail_number.setText(item.getBknums() +context.getString(telvolia.kids_iread.R.string.book_unit_pl));
		} else{
			holder.tv_detail_number.setText(item.getBknums() +context.getString(telvolia.kids_iread.R.string.book_unit));
		}
		holder.tv_detail_readingtime.setText(StringUtil.getReadTime(item.getRdmins(),context));

		if(adapterMap.containsKey(position)){
			bookInfoAdapter = adapterMap.get(position);
		}else{
			bookInfoAdapter = new DetialTreeBookInfoAdapter(item.getBooks(),context);
			adapterMap.put(position, bookInfoAdapter);
		}

		holder.mygridViewFour.setAdapter(bookInfoAdapter);
		// The listener is set again on every bind so that it captures the current row's item.
		// Status 1 opens book details by id, status 0 shows the removed-from-shelves toast, and
		// any other status does nothing.
		holder.mygridViewFour.setOnItemClickListener((parent1, view, pos, id) -> {
			if (item.getBooks().get(pos).getBook_status() == 1) {
				ReadList.Books books = item.getBooks().get(pos);
				JrWeexUtils.openBookDetails(context, String.valueOf(books.getBookId()));
			} else if (item.getBooks().get(pos).getBook_status() == 0) {
				ToastUtils.showToast(context, telvolia.kids_iread.R.string.removed_from_shelves, ToastUtils.SHORT);
			}
		});
		return convertView;
	}


	/**
	 * Empties and drops the day list, then calls cancelAllTask on each cached grid adapter found
	 * under keys 0 to size-1, and finally clears the whole cache.
	 */
	public void cancelAllTask(){
		if(list != null){
			list.clear();
			list = null;
		}
		
		if(holder != null)
			holder = null;
		
		for(int i=0; i<adapterMap.size(); i++){
			bookInfoAdapter = adapterMap.get(i);
			if(bookInfoAdapter != null){
				bookInfoAdapter.cancelAllTask();
				bookInfoAdapter = null;
				
				DebugLog.d("bookInfoAdapter.cancelAllTask()--->ok-->"+i);
			}
		}
		
		adapterMap.clear();
		
	}

	public static class ViewHolder {
		private TextView tv_detail_time;
		private TextView tv_detail_number;
		private TextView tv_detail_readingtime;
		private ImageView iv_readdetail_canlender;
		private MyGridViewForListView mygridViewFour;
	}

}
