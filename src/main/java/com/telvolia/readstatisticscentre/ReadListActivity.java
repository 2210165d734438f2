/*
 * Shows a class's reading lists as four swipeable pages, each a SimpleListFragment built from the
 * class id, title name and type extras plus one range code, with a CommonTabLayout and a ViewPager
 * kept in step in both directions. init reads the extras and titles and shows a progress dialog,
 * initView builds the tab entries and fragments, and initData binds the adapter, opens the last
 * page and dismisses the dialog, so the three must run in that order. A button toggles a popup
 * bubble whose text depends on the selected page; touching the pager, changing page or clicking
 * the back controls closes it.
 */
package com.telvolia.readstatisticscentre;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.readstatisticscentre.been.TabEntity;
import com.telvolia.readstatisticscentre.fragment.SimpleListFragment;
import com.telvolia.ui.dialog.ProgressDialogUtils;

import java.util.ArrayList;

import telvolia.kids_iread.R;

public class ReadListActivity extends BaseActivity {

	private CommonTabLayout readlistTabLayout;
	private String[] mTitles;
	private ViewPager readlistViewPager;
	private ArrayList<Fragment> mFragments;
	private ArrayList<CustomTabEntity> mTabEntities;
	private Button readingListbtn;
	private PopupWindow mPopupWindow;
	private ImageButton imgbtnCommonBack;
	private LinearLayout llCommonback;
	private TextView tvcommonTitleComment;
	private Long classId;
	private int type;
	private String titlename;

	/**
	 * Four entries, one per tab: initView indexes this array and range by each title position, so
	 * the title array from resources must hold no more than four items.
	 */
	private int[] mIconUnselectIds = { R.drawable.defaultcover,
			R.drawable.defaultcover, R.drawable.defaultcover,
			R.drawable.defaultcover };

	/**
	 * Same array object, not a copy, so a tab's selected and unselected icons are identical.
	 */
	private int[] mIconSelectIds = mIconUnselectIds;

	@Override
	protected void init(Bundle savedInstanceState) {
		ProgressDialogUtils.showProgress(ReadListActivity.this, true);
		setContentView(R.layout.activity_readlist);
		mTabEntities = new ArrayList<>();
		mFragments = new ArrayList<>();
		// Besides labelling the header, titlename decides in popContent which statistic the bubble
		// names; getStringExtra yields null when the extra is absent.
		titlename = getIntent().getStringExtra("titlename");
		mTitles = getResources().getStringArray(
				com.fenvolin.R.array.readreport_titlefour);
		// Both extras default to 1 when absent and are passed unchanged to every page's fragment.
		classId = getIntent().getLongExtra("classid", 1);
		type = getIntent().getIntExtra("type", 1);
		StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(
				R.color.blue_727CCA));
	}

	@Override
	public void initView() {
		readlistTabLayout = (CommonTabLayout) findViewById(R.id.readlist_tablayout);
		readingListbtn = (Button) findViewById(R.id.reading_list_btn_i);
		readingListbtn.setVisibility(View.VISIBLE);
		// Builds tab i and page i in the same pass so the tab strip and the adapter line up by
		// index; page i gets range[i], e.g. page 0 gets "w" and page 3 gets "a".
		for (int i = 0; i < mTitles.length; i++) {
			mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i],
					mIconUnselectIds[i]));
			readlistTabLayout.setIndicatorColor(ContextCompat.getColor(context, com.fenvolin.R.color.tl_indicator_color));
			mFragments.add(SimpleListFragment.newInstance(classId, titlename,
					range[i], type));
		}
		readlistViewPager = (ViewPager) findViewById(R.id.readlist_viewpager);
		// Returning false leaves the touch unconsumed, so the pager still swipes; the listener
		// only closes any open bubble first.
		readlistViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismissThePopupWindow();
				return false;
			}
		});
		imgbtnCommonBack = (ImageButton) findViewById(R.id.imgbtn_common_back);
		llCommonback = (LinearLayout) findViewById(R.id.ll_common_back);
		tvcommonTitleComment = (TextView) findViewById(R.id.tvcommon_title_comment);
		// Repeated presses toggle: getPopupWindow closes a showing bubble or builds a new one.
		readingListbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getPopupWindow();
			}
		});
	}

	/**
	 * Range codes handed to the fragments by page index; as a field initializer it is filled at
	 * construction, before initView reads it, even though it is declared below it.
	 */
	String[] range = { "w", "m", "hy", "a" };
	/**
	 * Index of the selected page, read by popContent; it starts at 3 to match setCurrentItem(3) in
	 * tabLayoutInit, and onPageSelected keeps it current.
	 */
	private int CURRENTPOSITION = 3;

	/**
	 * Builds a new PopupWindow from the bubble layout on every call, since each dismissal nulls
	 * mPopupWindow, and anchors it below readingListbtn shifted down by the reading_bubble_up
	 * dimension. Tapping the bubble itself closes it through dismissThePopupWindow, which also
	 * clears the field.
	 */
	public void showPopupWindow() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.reading_synthesize_bubble, null);
		TextView tvPopContent = (TextView) view.findViewById(R.id.general_reading_stat);
		LinearLayout llPopBubble = (LinearLayout) view.findViewById(R.id.ll_pop_bubble);
		tvPopContent.setText(popContent(TDevice.isZh(ReadListActivity.this)));
		mPopupWindow = new PopupWindow(view);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置允许在外点击消失
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.showAsDropDown(readingListbtn, 0,
				(int) getResources().getDimension(R.dimen.reading_bubble_up));
		mPopupWindow.setAnimationStyle(2130772045);
		llPopBubble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissThePopupWindow();
			}
		});
	}

	/**
	 * Uses the reading-number string when titlename equals the general_bookworm string and the
	 * reading-time string otherwise; TextUtils.equals treats a null titlename as unequal here.
	 * Pages 0 to 2 add their title: Chinese puts it first, other locales append the during string
	 * and the lowercased title, and page 3 shows the bare string. E.g. page 1, non-Chinese, other
	 * title gives general_reading_time + during + mTitles[1] in lower case.
	 */
	private String popContent(boolean isZh){
		if (TextUtils.equals(titlename, getResources().getString(com.fenvolin.R.string.general_bookworm))){
			if (isZh){
				if (CURRENTPOSITION < 3){
					return mTitles[CURRENTPOSITION] + getResources().getString(com.fenvolin.R.string.general_reading_number);
				}else {
					return getResources().getString(com.fenvolin.R.string.general_reading_number);
				}
			}else {
				if (CURRENTPOSITION < 3){
					return getResources().getString(com.fenvolin.R.string.general_reading_number)
							+ getResources().getString(com.fenvolin.R.string.during) + mTitles[CURRENTPOSITION].toLowerCase();
				}else {
					return getResources().getString(com.fenvolin.R.string.general_reading_number);
				}
			}
		}else {
			if (isZh){
				if (CURRENTPOSITION < 3){
					return mTitles[CURRENTPOSITION] + getResources().getString(com.fenvolin.R.string.general_reading_time);
				}else {
					return getResources().getString(com.fenvolin.R.string.general_reading_time);
				}
			}else {
				if (CURRENTPOSITION < 3){
					return getResources().getString(com.fenvolin.R.string.general_reading_time)
							+ getResources().getString(com.fenvolin.R.string.during) + mTitles[CURRENTPOSITION].toLowerCase();
				}else {
					return getResources().getString(com.fenvolin.R.string.general_reading_time);
				}
			}
		}
	}

	@Override
	public void initData() {
		// Relies on initView having found the views and filled mTabEntities and mFragments.
		tvcommonTitleComment.setText(titlename);
		tabLayoutInit();
	}

	/**
	 * Binds tab data and adapter, then links the two listeners so a tab tap moves the pager and a
	 * page change selects the tab; it opens on page 3 and only then dismisses the progress dialog
	 * shown in init.
	 */
	private void tabLayoutInit() {
		readlistTabLayout.setTabData(mTabEntities);
		readlistViewPager.setAdapter(new MyPagerAdapter(
				getSupportFragmentManager()));
		readlistTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				readlistViewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
		readlistViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				// The page is recorded first so a bubble opened later describes the page now
				// shown, and any open bubble is closed because its text belongs to the old page.
				CURRENTPOSITION = position;
				dismissThePopupWindow();
				readlistTabLayout.setCurrentTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		readlistViewPager.setCurrentItem(3);
		ProgressDialogUtils.dismiss();
	}

	@Override
	public void setListener() {
		imgbtnCommonBack.setOnClickListener(this);
		llCommonback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_common_back:
		case R.id.ll_common_back:
			finish();
			break;
		}
		// Runs after the switch for every click, including the back controls once finish() has
		// been requested.
		dismissThePopupWindow();
	}

	/**
	 * Toggle: a showing bubble is closed and forgotten; otherwise, whether the field is null or
	 * holds a window no longer showing, a new bubble is built.
	 */
	private void getPopupWindow() {
		if (null != mPopupWindow && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
			return;
		} else {
			showPopupWindow();
		}
	}

	/**
	 * Nulling the field after dismissing means the next toggle builds a fresh bubble; with no
	 * bubble showing it does nothing.
	 */
	public void dismissThePopupWindow() {
		if (null != mPopupWindow && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != readlistViewPager) {
			readlistViewPager = null;
		}
	}

	/**
	 * Pages come from mFragments and titles from mTitles by the same index, so both must keep the
	 * lengths initView gave them.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}
	}
}
