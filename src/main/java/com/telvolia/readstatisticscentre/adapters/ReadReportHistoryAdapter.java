/*
 * Lists the users in a reading report. Each row shows the user's avatar, real name, books read,
 * reading time and preferred topic. Rows are expected to be sorted by their pinyin key:
 * `showTitle` shows a section header only on the first row of each run of equal keys. View
 * recycling goes through a `ViewHolder` kept in the view tag.
 */
package com.telvolia.readstatisticscentre.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.telvolia.readstatisticscentre.been.ReadHistoryUserInfo;
import com.telvolia.util.jsonParserUtils.StringUtil;

import java.util.List;

import telvolia.kids_iread.R;

/**
 *
 * 阅读报告
 *
 */
public class ReadReportHistoryAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * This field is reassigned on every `getView` call, so it only ever refers to the row
	 * currently being bound.
	 */
	ViewHolder holder = null;
	private final List<ReadHistoryUserInfo> list;

	/**
	 * Constructors
	 * @param context
	 * @param list
	 */
	public ReadReportHistoryAdapter(Context context, List<ReadHistoryUserInfo> list) {
		super();
		this.context = context;
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.reporthistory_item_adapter, null);
			holder.tvReporthistiryTitle = (TextView) convertView
					.findViewById(R.id.tv_reporthistiry_title);
			holder.imgReporthistoryavater = (AvatarView) convertView
					.findViewById(R.id.img_reporthistoryavater);
			holder.tvReporthistoryname = (TextView) convertView
					.findViewById(R.id.tv_reporthistoryname);
			holder.tvReporthistorynumber = (TextView) convertView
					.findViewById(R.id.tv_reporthistorynumber);
			holder.tvReporthistorytime = (TextView) convertView
					.findViewById(R.id.tv_reporthistorytime);
			holder.tvReporthistoryReadtend = (TextView) convertView
					.findViewById(R.id.tv_reporthistory_readtend);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReadHistoryUserInfo userinfo = list.get(position);
		// Section headers rely on the list being grouped by pinyin. If the keys are unsorted, the
		// same letter's header appears more than once.
		showTitle(position, holder.tvReporthistiryTitle);
		AvatarUtils.loadAvatar(context, holder.imgReporthistoryavater,
				userinfo.getAvatar(), userinfo.gender.intValue());
		holder.tvReporthistoryname.setText(userinfo.getRealname());
		// The count is joined straight onto the localized "books" suffix with no space between
		// them.
		holder.tvReporthistorynumber.setText(userinfo.getBk_nums() + context.getResources()
				.getString(com.fenvolin.R.string.readbooknumber));
		int readtime = userinfo.getRead_minute();
		holder.tvReporthistorytime.setText(StringUtil.getReadTime(readtime, context));
		// An empty or null interest falls back to a fixed "no preference" string. This keeps a
		// recycled row from showing the previous user's preference.
		if (!TextUtils.isEmpty(userinfo.getInterest())) {
			holder.tvReporthistoryReadtend
					.setText(context.getResources()
							.getString(R.string.readbook_preference) + userinfo.getInterest());
		}else {
			holder.tvReporthistoryReadtend
					.setText(context.getResources()
							.getString(R.string.readbook_preferencenothing));
		}
		return convertView;
	}

	/**
	 * Compares this row's pinyin key with the previous row's. For keys A, A, B, headers show at
	 * positions 0 and 2 and are hidden at 1. Position 0 always shows its key, unless that key
	 * itself is null.
	 */
	private void showTitle(int position, TextView tvTitle) {
		String curKey = list.get(position).getPinyin();
		if (position != 0) {
			String prevKey = list.get(position - 1).getPinyin();
			if (TextUtils.equals(curKey, prevKey)) {
				curKey = null;
			}
		}

		// A null key both hides the header and clears its text.
		tvTitle.setVisibility(curKey == null ? View.GONE : View.VISIBLE);
		tvTitle.setText(curKey);
	}

	public static class ViewHolder {
		public TextView tvReporthistiryTitle;
		public AvatarView imgReporthistoryavater;
		public TextView tvReporthistoryname;
		public TextView tvReporthistorynumber;
		public TextView tvReporthistorytime;
		public TextView tvReporthistoryReadtend;
	}

}
