/*
 * Supplies the book tiles (cover image and name) for the nested grid inside one reading-detail
 * row, reading from a shared list of `ReadingDetial.Books`. `getView` fills recycled cells through
 * a holder stored as the view tag. `cancelAllTask` empties and drops the list, so the owning
 * adapter calls it when the screen is torn down.
 */
package com.telvolia.readstatisticscentre.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.readstatisticscentre.been.ReadingDetial;

import java.util.List;

import telvolia.kids_iread.R;

public class DetialBookInfoAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ReadingDetial.Books> list;
	/**
	 * Holds whichever holder `getView` last used. It is shared across calls and is not tied to any
	 * single cell.
	 */
	ViewHolder vh;

	public DetialBookInfoAdapter(List<ReadingDetial.Books> list, Context context) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	class ViewHolder {
		ImageView img;
		TextView tv;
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
		if (convertView == null) {
			// Inflates with no parent, so the cell is not attached here. The grid attaches the
			// returned view itself.
			convertView = mInflater.inflate(R.layout.tp_select_item, null);
			vh = new ViewHolder();
			vh.img = (ImageView) convertView.findViewById(R.id.pt_select_item_img);
			vh.tv = (TextView) convertView.findViewById(R.id.pt_select_item_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		ReadingDetial.Books books = list.get(position);
		vh.tv.setText(books.getBook_name());
		// The default cover serves as both the placeholder and the error image while the network
		// cover loads.
		ImageLoaderManager.getLoader().displayNetImage(vh.img, books.getBook_cover_uri(),
				new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));

		return convertView;
	}

	/**
	 * Destroy
	 */
	public void cancelAllTask() {
		// This clears the caller's list object itself, not a copy. A list handed in from a
		// `ReadingDetial` is emptied there too. Afterwards `getCount` returns 0 because the list
		// is null.
		if (list != null) {
			list.clear();
			list = null;
		}
		if (vh != null) {
			vh = null;
		}
	}
}
