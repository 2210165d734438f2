/*
 * Fills a grid of book covers for one reading day as a BaseAdapter, reusing cell views through a
 * ViewHolder kept in the view tag. Each cell shows the book name, its cover and a finished badge.
 * cancelAllTask empties the data, after which the grid reports zero items.
 */
package com.telvolia.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.bean.ReadList;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;

import java.util.List;

import telvolia.kids_iread.R;

public class DetialTreeBookInfoAdapter extends BaseAdapter {

	private List<ReadList.Books> list;
	/**
	 * Holds only the holder of the most recently bound cell.
	 */
	private ViewHolder vh;
	private final LayoutInflater mInflater;

	/**
	 * Keeps the given list itself, so clearing it in cancelAllTask also empties that same list
	 * object for the caller.
	 */
	DetialTreeBookInfoAdapter(List<ReadList.Books> list,Context context) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tp_select_item, null);
			vh = new ViewHolder();
			vh.img = convertView.findViewById(R.id.pt_select_item_img);
			vh.tv = convertView.findViewById(R.id.pt_select_item_tv);
			vh.finishimg = convertView.findViewById(R.id.iv_reading_finished);
			convertView.setTag(vh);
		} else
			vh = (ViewHolder) convertView.getTag();
		ReadList.Books books = list.get(position);
		vh.tv.setText(books.getBook_name());
		DebugLog.d("bookName:" + books.getBook_name() +",readFinish:"+books.getReadingFinished());
		// Only a value of 1 shows the badge; any other value hides it, which also resets reused
		// cells.
		if (books.getReadingFinished() == 1){
			vh.finishimg.setVisibility(View.VISIBLE);
		}else{
			vh.finishimg.setVisibility(View.GONE);
		}
		ImageLoaderManager.getLoader().displayNetImage(vh.img, books.getBook_cover_uri(),
				new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
		return convertView;
	}

	/**
	 * After this, getCount returns 0, and getItem must not be called because list is null.
	 */
	public void cancelAllTask(){
		if(list != null){
			list.clear();
			list = null;
		}
		
		if(vh != null)
			vh = null;
	}
	
	static class ViewHolder {
		ImageView img;
		TextView tv;
		ImageView finishimg;
	}

}
