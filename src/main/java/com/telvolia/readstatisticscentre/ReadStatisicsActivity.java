/*
 * Shows one statistics page for a class, chosen by the showbooklist extra: true, the default,
 * requests a book-list report and false requests general statistics. initData sends the request
 * with this activity as listener; success turns the response text into a BookListReportFragment or
 * GeneralFragment, adds it to mFragments and only then sets up the pager, so the ViewPager has no
 * adapter until a response arrives. The tab strip gets its data in initView from the readreport
 * titles and tabLayoutInit links it to the pager both ways. A failed request dismisses the
 * progress dialog and shows a network-error toast.
 */
package com.telvolia.readstatisticscentre;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.readstatisticscentre.been.TabEntity;
import com.telvolia.readstatisticscentre.fragment.BookListReportFragment;
import com.telvolia.readstatisticscentre.fragment.GeneralFragment;
import com.telvolia.ui.dialog.ProgressDialogUtils;

import java.util.ArrayList;

import telvolia.kids_iread.R;

public class ReadStatisicsActivity extends BaseActivity implements ApiResponseJsonListener {

	private CommonTabLayout radstatTabLayout;
	private String[] mTitles;
	private ViewPager readstatViewPager;
	private ArrayList<Fragment> mFragments;
	private ArrayList<CustomTabEntity> mTabEntities;
	private ImageButton imgbtnCommonBack;
	private LinearLayout llCommonback;
	private TextView tvcommonTitleComment;
	private GeneralFragment generalFragment;
	private BookListReportFragment bookListReportFragment;

	/**
	 * Two entries indexed per title in initView, so the readreport array must hold at most two
	 * items; the select array is the same object, so icons do not change on selection.
	 */
	private final int[] mIconUnselectIds = { R.drawable.defaultcover,
			R.drawable.defaultcover };
	private final int[] mIconSelectIds = mIconUnselectIds;
	private Long classId;
	private String className;
	private int classNumber;
	private int type;
	private boolean showBookList = true;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_readstatistics);
		ProgressDialogUtils.showProgress(ReadStatisicsActivity.this, true);
		mTitles = getResources().getStringArray(
				com.fenvolin.R.array.readreport);
		mTabEntities = new ArrayList<>();
		mFragments = new ArrayList<>();
		// Missing extras default to 1, and showbooklist to true; classId and type go to either
		// fragment, classNumber only to the book-list one.
		classId = getIntent().getLongExtra("classid", 1);
		className = getIntent().getStringExtra("classname");
		classNumber = getIntent().getIntExtra("classnumber", 1);
		type = getIntent().getIntExtra("type", 1);
		showBookList = getIntent().getBooleanExtra("showbooklist", true);
		StatusBarUtil.setStatusBarColor(getWindow(), getResources().getColor(
				R.color.blue_727CCA));
	}

	@Override
	public void initView() {
		for (int i = 0; i < mTitles.length; i++) {
			mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i],
					mIconUnselectIds[i]));
		}
		radstatTabLayout = (CommonTabLayout) findViewById(R.id.readstat_tablayout);
		readstatViewPager = (ViewPager) findViewById(R.id.readstat_viewpager);
		imgbtnCommonBack = (ImageButton) findViewById(R.id.imgbtn_common_back);
		llCommonback = (LinearLayout) findViewById(R.id.ll_common_back);
		tvcommonTitleComment = (TextView) findViewById(R.id.tvcommon_title_comment);
		radstatTabLayout.setTabData(mTabEntities);
	}

	@Override
	public void initData() {
		tvcommonTitleComment.setText(className);
		if (showBookList) {
			ApiParentTeacher.getBookListReport(classId, -1, "", this, type);
		} else {
			ApiParentTeacher.showGeneral(classId, this, type);
		}
	}

	/**
	 * Called from success only once a fragment is in mFragments, creating a new adapter each time
	 * it runs.
	 */
	private void tabLayoutInit() {
		readstatViewPager.setAdapter(new MyPagerAdapter(
				getSupportFragmentManager()));
		radstatTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				readstatViewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {
			}
		});
		readstatViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				radstatTabLayout.setCurrentTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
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
	}

	@Override
	public void success(ApiResponseData responseData) {
		DebugLog.d("");
		// The response's request type picks which fragment to build; type is passed to newInstance
		// and set again through setType.
		switch (responseData.getRquestType()) {
		// 综合统计
		case ApiConstans.TP_GET_GENERAL:
			String generalData = responseData.getRetinfo().toString();
			generalFragment = GeneralFragment.newInstance(classId, generalData,
					type);
			generalFragment.setType(type);
			break;

		// 书单报告
		case ApiConstans.TP_GET_BOOKLISTREPORT:
			String bookListData = responseData.getRetinfo().toString();
			bookListReportFragment = BookListReportFragment.newInstance(
					classId, bookListData, classNumber, type);
			bookListReportFragment.setType(type);
			break;
		}
		ProgressDialogUtils.dismiss();
		// When both fields are set the book-list fragment wins; a response of any other request
		// type builds nothing, so no page is added and the pager stays unset, though the dialog is
		// still dismissed.
		if (null != bookListReportFragment) {
			mFragments.add(bookListReportFragment);
			tabLayoutInit();
		} else if (null != generalFragment) {
			mFragments.add(generalFragment);
			tabLayoutInit();
		}
	}

	@Override
	public void error(final ApiResponseData responseData) {
		DebugLog.d("");
		ProgressDialogUtils.dismiss();
		ToastUtils.showToast(context,
				getString(R.string.pull_to_refresh_network_error),
				ToastUtils.SHORT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < mFragments.size(); i++) {
			mFragments.get(i).onDestroyView();
		}
	}

	/**
	 * Count follows mFragments, which holds one page once a response arrives; that page takes
	 * mTitles[0] as its title whichever fragment it is.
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
