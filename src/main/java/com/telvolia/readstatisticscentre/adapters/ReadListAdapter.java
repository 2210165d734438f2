/*
 * Backs a leaderboard list of `ReadReportUser` rows. Each row gets a rank badge or rank number, an
 * avatar, a nickname and a score. The constructor's tag picks the score format: it is compared
 * against two localized strings, one for willpower (reading time) and one for bookworm (book
 * count). Row views are recycled through a `ViewHolder` kept in the view tag.
 */
package com.telvolia.readstatisticscentre.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.util.AvatarUtils;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.readstatisticscentre.been.ReadReportUser;
import com.telvolia.util.jsonParserUtils.StringUtil;

import java.util.List;

import telvolia.kids_iread.R;

public class ReadListAdapter extends BaseAdapter {
	private final List<ReadReportUser> list;
	private final Context context;
	/**
	 * Must equal one of the two localized board-name strings compared in `getView`. Any other
	 * value leaves the score fields untouched.
	 */
	private final String TAG;

	/**
	 * Constructors
	 * @param context
	 * @param list
	 * @param tag
	 */
	public ReadListAdapter(Context context, List<ReadReportUser> list, String tag) {
		super();
		this.list = list;
		this.context = context;
		this.TAG = tag;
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
		// When a recycled view is given, its tagged holder is reused, so the `findViewById`
		// lookups run only once per inflated row.
		ViewHolder holder = null;
		View rootView = null;
		if (convertView == null) {
			holder = new ViewHolder();
			rootView = View.inflate(context, R.layout.sysn_item_adapter, null);
			holder.ivHot = (ImageView) rootView.findViewById(R.id.iv_hot);
			holder.tvLinenumber = (TextView) rootView.findViewById(R.id.tv_linenumber);
			holder.sysnTvname = (TextView) rootView.findViewById(R.id.sysn_tvname);
			holder.tvReadnumber = (TextView) rootView.findViewById(R.id.tv_readnumber);
			holder.sysnImgavater = (AvatarView) rootView.findViewById(R.id.sysn_imgavater);
			holder.tvReadend = (TextView) rootView.findViewById(R.id.tv_endnumber);
			// 绑定viewHolder
			rootView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			rootView = convertView;
		}
		// The top three rows show a medal image instead of the number: position 0 is gold, 1 is
		// silver and 2 is copper. INVISIBLE, not GONE, on later rows keeps the badge's space so
		// the columns stay aligned.
		if (position < 3) {
			holder.ivHot.setVisibility(View.VISIBLE);
			holder.tvLinenumber.setVisibility(View.GONE);
			if (position == 0) {
				holder.ivHot.setImageResource(R.drawable.gold_android_rank);
			} else if (position == 1) {
				holder.ivHot.setImageResource(R.drawable.argentum_android_rank);
			} else if (position == 2) {
				holder.ivHot.setImageResource(R.drawable.copper_android_rank);
			}
		} else {
			holder.ivHot.setVisibility(View.INVISIBLE);
			holder.tvLinenumber.setVisibility(View.VISIBLE);
		}
		// The one-based rank is always written, even when it is hidden behind the medal. Position
		// 4, for example, shows "5".
		holder.tvLinenumber.setText(String.valueOf(position + 1));
		ReadReportUser readReportUser = list.get(position);
		// Load Avatar
		String url = ConfigUtils.getAvatarUrl(readReportUser.getAvatar());
		AvatarUtils.loadAvatar(context, holder.sysnImgavater, url, readReportUser.getGender());
		holder.sysnTvname.setText(readReportUser.getNickname());
		if (TAG.equals(context.getResources().getString(com.fenvolin.R.string.general_willpower))) {
			// From 60 upwards the value is shown as whole units of 60 using integer division, so
			// 125 shows "2". Below 60 it is shown as is, so 45 shows "45". The suffix from
			// `getReadTimeEnd` labels which unit applies.
			holder.tvReadnumber.setText(readReportUser.getRank_value() >= 60
					? String.valueOf(readReportUser.getRank_value() / 60) : String.valueOf(readReportUser.getRank_value()));
			holder.tvReadend.setText(StringUtil.getReadTimeEnd(readReportUser.getRank_value(), context));

		} else if (TAG
				.equals(context.getResources().getString(com.fenvolin.R.string.general_bookworm))) {
			// The bookworm board shows the raw count with a fixed "books read" style suffix.
			holder.tvReadnumber.setText(String.valueOf(readReportUser.getRank_value()));
			holder.tvReadend.setText(
					context.getResources().getString(com.fenvolin.R.string.readbooknumber));
		}
		return rootView;
	}

	/**
	 * Static, so holders keep no reference to the adapter. One holder is created per inflated row
	 * view.
	 */
	static class ViewHolder {
		ImageView ivHot;
		TextView tvLinenumber;
		TextView sysnTvname;
		TextView tvReadnumber;
		TextView tvReadend;
		AvatarView sysnImgavater;
	}

}
