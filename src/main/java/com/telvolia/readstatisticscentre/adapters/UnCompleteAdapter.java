/*
 * Lists users who have unfinished work, each with an avatar, a name and a nested four-column grid.
 * The `isBookList` flag fixed at construction chooses between unfinished books, which also show a
 * count line, and voice recordings. Each row's grid adapter is built once and cached by position
 * in `gvAdapterMap`. `cancelAllTask` destroys every cached grid adapter and drops the data.
 */
package com.telvolia.readstatisticscentre.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.telvolia.parentteacher.widget.MyGridViewForListView;
import com.telvolia.readstatisticscentre.been.UnCompleteInfo;

import java.util.HashMap;
import java.util.List;

import telvolia.kids_iread.R;

public class UnCompleteAdapter extends BaseAdapter{

	private List<UnCompleteInfo> list;
	private final Context context;
	/**
	 * Decides both whether the count text is filled and which list the child grid adapter is built
	 * from.
	 */
	private final boolean isBookList;
	private HashMap<Integer,UnCompleteGVAdapter>gvAdapterMap;

	/**
	 * Constructors
	 * @param context
	 * @param list
	 * @param isBookList
	 */
	public UnCompleteAdapter(Context context, List<UnCompleteInfo> list,
			boolean isBookList) {
		super();
		this.context = context;
		this.list = list;
		this.isBookList = isBookList;
		gvAdapterMap = new HashMap<>();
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
		ViewHolder holder = null;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.uncomplete_list_item_adapter, null);
			holder.completeAvater = (AvatarView) view.findViewById(R.id.complete_avater);
			holder.completeTvname = (TextView) view.findViewById(R.id.complete_tvname);
			holder.completeNumber = (TextView) view.findViewById(R.id.complete_number);
			holder.mygridViewSix = (MyGridViewForListView) view.findViewById(R.id.mygrid_view_six);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		final UnCompleteInfo uncompleteinfo = list.get(position);
		UnCompleteInfo.User userinfo = uncompleteinfo.getUser();
		AvatarUtils.loadAvatar(context, holder.completeAvater, userinfo.getAvatar(), userinfo.getGender());
		holder.completeTvname.setText(userinfo.getRealname());
		if (isBookList) { 
			// The label is built as prefix + number of unfinished books + suffix, for example
			// prefix + 3 + suffix. In recording mode this text is never set here.
			holder.completeNumber.setText(context.getResources().getString(com.fenvolin.R.string.uncomplete_adapter)+uncompleteinfo.getUnfinished().size()+context.getResources().getString(com.fenvolin.R.string.uncomplete_adapter_number));
		}
		UnCompleteGVAdapter UCGV = null;
		// Once a position is in the map it is never rebuilt, even if it was stored as null.
		if (gvAdapterMap.containsKey(position)) {
			UCGV = gvAdapterMap.get(position);
		} else {
			if (isBookList) {
				// 创建适配器 书籍列表
				UCGV = new UnCompleteGVAdapter(context,
						uncompleteinfo.getUnfinished(), null, true);
			} else if (uncompleteinfo.getRecorded() != null
					&& uncompleteinfo.getRecorded().size() > 0) {
				// 语音列表
				UCGV = new UnCompleteGVAdapter(context, null,
						uncompleteinfo.getRecorded(), false);
			}
			gvAdapterMap.put(position,UCGV);
		}
	
		holder.mygridViewSix.setAdapter(UCGV);
		// Fixes the grid at four columns whatever the layout declares.
		holder.mygridViewSix.setNumColumns(4);
		return view;
	}
	/**
	 * 描述:销毁.
	 */
	@SuppressWarnings("ConstantConditions")
	public void cancelAllTask() {
		if (list != null) {
			list.clear();
			list = null;
		}
		if (gvAdapterMap != null) {
			UnCompleteGVAdapter adapter = null;
			// Looks up the keys 0 through size-1 in turn. Each non-null child is destroyed and its
			// entry set to null before the map itself is dropped.
			for (int i = 0; i < gvAdapterMap.size(); i++) {
				adapter = gvAdapterMap.get(i);
				if (adapter != null) {
					adapter.cancelAllTask();
					gvAdapterMap.put(i, null);
				}
			}
			gvAdapterMap = null;
		}
	}

	public static class ViewHolder{
		// 头像
		AvatarView completeAvater;
		// 名字
		TextView  completeTvname;
		// 语音 或 书籍数量
		TextView  completeNumber;
		// 网格
		MyGridViewForListView mygridViewSix;
	}
}
