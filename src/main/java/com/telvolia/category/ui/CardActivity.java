/*
 * Shows a user's profile card, with nickname, avatar, school, level, coins, story cards, follower
 * counts, reading statistics and two tabs of books, plus a follow button on other users' cards.
 * initData reads the target user id from the intent, starts a network fetch and then renders any
 * cached copy. Both paths end in showUserInfo, which fills the views and rebuilds the ViewPager of
 * CardFragment pages. Follow state lives in three booleans that come from the server's relation
 * string; they are updated after each follow request and drawn by showFollowStatusUI. Returning
 * from the viewer's own fans or followed list triggers a refetch in onResume.
 */
package com.telvolia.category.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennolor.accountsdk.UserData;
import com.fennolor.util.AvatarUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.TabTitleEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.business.ConfigManager;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.mine.bean.FollowStatusBean;
import com.telvolia.mine.bean.MineBean;
import com.telvolia.mine.bean.MineUserInfo;
import com.telvolia.mine.bean.MyBooks;
import com.telvolia.mine.bean.MyFavors;
import com.telvolia.mine.bean.ReadingTree;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.ui.dialog.AlertDialog;
import com.telvolia.util.FileUtil;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.AttentionEvent;
import com.telvolia.util.jsonParserUtils.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

public class CardActivity extends BaseActivity {

	private ImageView iv_back;
	private ImageView iv_vip_icon;
	private ImageView iv_user_head;
	private TextView tv_user_nickname;
	private TextView tv_school_info;
	private TextView tv_level;
	private TextView tv_attention;

	private LinearLayout ll_fans;
	private LinearLayout ll_attention;
	private TextView tv_fans_num;
	private TextView tv_attention_num;

	private TextView tv_coin_num;
	private TextView tv_story_card_num;

	private TextView tv_reading_num;
	private TextView tv_reading_count;
	private TextView tv_reading_time;
	private TextView tv_reading_interest;

	private SlidingTabLayout slidingTabLayout;
	private ViewPager mViewPager;
	/**
	 * Refilled on every showUserInfo call, and MyAdapter reads it directly. After initViewPager it
	 * holds two pages: the recent-books page at index 0 and the favourites page at index 1.
	 */
	private List<CardFragment> fragments;
	/**
	 * Selected tab index. It survives ViewPager rebuilds, so a refetch or a cached render keeps
	 * the same tab instead of jumping back to the first one.
	 */
	private int mCurrentPosition = 0;
	/**
	 * Id of the user whose card is shown; it is 0 when the intent carries no targetUserId extra.
	 */
	private long targetUserId;
	/**
	 * True when the viewer follows the target. It is set from the relation string in showUserInfo
	 * and from the server's follow value after each follow request.
	 */
	private boolean followStatus;//关注状态
	/**
	 * True when relation is "follower". Follow requests never change it, so showFollowStatusUI can
	 * show the mutual label once the viewer follows back.
	 */
	private boolean mineFollower;//我的粉丝
	private boolean bothFollow;//相互关注
	private LinearLayout ll_container;

	/**
	 * Set only when the viewer opens their own fans or followed list, so that onResume refetches
	 * the card once on return.
	 */
	private boolean isNeedRefresh;
	/**
	 * Taken from the intent's orientation extra; checked when leaving, to request landscape again.
	 */
	private boolean isLandscape;

	@Override
	protected boolean  needAutoImmersive(){
		return false;
	}

	@Override
	protected boolean needFitNotch() {
		return false;
	}

	@Override
	protected boolean showAudioControl() {
		return true;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Phones and other devices use different layouts, and initView looks up the same ids in
		// whichever one is set.
		if (TDevice.isPhone(context)) {
			setContentView(R.layout.activity_card_phone);
		} else {
			setContentView(R.layout.activity_card);
		}
	}

	@Override
	protected void initView() {
		iv_back = findViewById(R.id.iv_back);
		iv_vip_icon = findViewById(R.id.iv_vip_icon);
		iv_user_head = findViewById(R.id.iv_user_head);
		tv_user_nickname = findViewById(R.id.tv_user_nickname);
		tv_school_info = findViewById(R.id.tv_school_info);
		tv_level = findViewById(R.id.tv_level);
		tv_attention = findViewById(R.id.tv_attention);

		ll_fans = findViewById(R.id.ll_fans);
		ll_attention = findViewById(R.id.ll_attention);
		tv_fans_num = findViewById(R.id.tv_fans_num);
		tv_attention_num = findViewById(R.id.tv_attention_num);

		tv_coin_num = findViewById(R.id.tv_coin_num);
		tv_story_card_num = findViewById(R.id.tv_story_card_num);

		tv_reading_num = findViewById(R.id.tv_reading_num);
		tv_reading_count = findViewById(R.id.tv_reading_count);
		tv_reading_time = findViewById(R.id.tv_reading_time);
		tv_reading_interest = findViewById(R.id.tv_reading_interest);

		ll_container = findViewById(R.id.ll_container);
		slidingTabLayout = findViewById(R.id.slidingTabLayout);
		mViewPager = findViewById(R.id.viewPager);

		// On wide screens the header container gets a fixed 240dp height and the back button a
		// 25dp top margin. The casts require ll_container's parent to be a LinearLayout and
		// iv_back's parent to be a ConstraintLayout.
		if(ScreenUtils.isWideScreen(context)){
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ll_container.getLayoutParams();
			layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_240);
			ll_container.setLayoutParams(layoutParams);

			ConstraintLayout.LayoutParams backLayoutParams = (ConstraintLayout.LayoutParams)iv_back.getLayoutParams();
			backLayoutParams.topMargin = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_25);
			iv_back.setLayoutParams(backLayoutParams);
		}
		dealNavigation();
	}

	private void dealNavigation(){
		// Wide screens keep the navigation spacer as laid out. Otherwise its height is set to the
		// virtual navigation bar height, which needs a RelativeLayout parent.
		if(ScreenUtils.isWideScreen(context)){
			return;
		}
		final View v = findViewById(R.id.view_navigation);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)v.getLayoutParams();
		layoutParams.height = StatusBarUtil.getVirtualBarHeight(context);
		v.setLayoutParams(layoutParams);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		targetUserId = intent.getLongExtra("targetUserId", 0);
		isLandscape = intent.getBooleanExtra("orientation",false);

		fragments = new ArrayList<>();

		// The fetch is started before the cache is read. Both results go through showUserInfo, so
		// whichever arrives there last is what stays on screen.
		requestInfoData();

		loadCache(targetUserId);
	}

	private void loadCache(Long userId){
		try {
			// The cache key is the user id, an underscore and this path; for example, user 42
			// gives "42_" followed by the path. A missing entry, or any failure while reading or
			// parsing, leaves the screen unchanged.
			String url ="/api/server/user/namecard_577_mine_info";
			String key =  userId+"_" + url;
			String s = LocalDataCache.get(FileUtil.getCacheFile()).getAsString(key);
			if (!TextUtils.isEmpty(s)) {
				MineBean resp = JsonUtils.parseData(s, MineBean.class);
				showUserInfo(resp);
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void requestInfoData() {
		ApiTelvolia.getUserCardInfo(targetUserId, new ApiResponseJsonListener() {

			@Override
			public void success(ApiResponseData result) {
				DebugLog.e("result:" + result.toString());
				// Only flag 1 is rendered. Other flags and the error callback leave the current
				// display, possibly the cached one, as it is.
				if (result.getFlag() == 1) {
					MineBean mineBean = JsonUtils.parseData(result.getRetinfo().toString(), MineBean.class);
					DebugLog.e(mineBean.toString());
					showUserInfo(mineBean);
				}
			}

			@Override
			public void error(ApiResponseData result) {
			}
		});
	}

	private void showUserInfo(MineBean mineBean) {
		if (mineBean == null) {
			return;
		}
		MineUserInfo mUserInfo = mineBean.getUserInfo();
		if (mUserInfo != null) {
			tv_user_nickname.setText(mUserInfo.getNickname());
			iv_vip_icon.setVisibility(mUserInfo.isSvip() ? View.VISIBLE : View.INVISIBLE);

			AvatarUtils.loadAvatar(context, iv_user_head, mUserInfo.getAvatar(), SafelyValueConvertUtil.string2Int(mUserInfo.getGender()));
			String schoolName = mUserInfo.getSchoolName();
			// With no school name the line names the user's country instead. Otherwise it shows
			// the school name and class name, separated by a space.
			if (TextUtils.isEmpty(schoolName)) {
				tv_school_info.setText("来自" + mUserInfo.getCountryNameZh() + " WaWaYaYa火星学院");
			} else {
				String string = schoolName + " " + mUserInfo.getClassName();
				tv_school_info.setText(string);
			}
			tv_level.setText("LV." + mUserInfo.getReadingLevel());

			tv_coin_num.setText(mUserInfo.getWawaCoin());
			String cardNum = mUserInfo.getStoryCards() + "|" + mUserInfo.getStoryCardPieces();
			tv_story_card_num.setText(cardNum);

			tv_fans_num.setText(mUserInfo.getFollowerCount());
			tv_attention_num.setText(mUserInfo.getFollowedCount());

			// The follow button appears only on other users' cards, and only when
			// ConfigManager.showSocial allows it.
			if (!mUserInfo.isSelf() && ConfigManager.showSocial(context)) {
				tv_attention.setVisibility(View.VISIBLE);
				String relation = mUserInfo.getRelation();
				// "both" sets bothFollow and followStatus; "followed" sets only followStatus;
				// "follower" sets only mineFollower. Any other value, including null, clears all
				// three.
				bothFollow = TextUtils.equals(relation, "both");
				mineFollower = TextUtils.equals(relation, "follower");
				followStatus = bothFollow || TextUtils.equals(relation, "followed");
				showFollowStatusUI();
			} else {
				tv_attention.setVisibility(View.INVISIBLE);
			}
		}
		ReadingTree readingTree = mineBean.getReadingTree();
		if (readingTree != null) {
			String readingNum = "阅读量：" + readingTree.getReadingWordsZh()+"字";
			tv_reading_num.setText(readingNum);
			String readingCount = "完成阅读：" + readingTree.getBk_nums()+"本";
			tv_reading_count.setText(readingCount);
			String readingTime = "阅读时长：" + StringUtil.getReadTime(readingTree.getRead_minute(), context);
			tv_reading_time.setText(readingTime);
			String readingInterest = "阅读倾向：" + readingTree.getInterest();
			tv_reading_interest.setText(readingInterest);
		}
		// The pager is rebuilt on every render, including the cached one, so the tabs reflect the
		// latest MineBean.
		initViewPager(mineBean);
	}

	private void showFollowStatusUI() {
		// For example, relation "follower" first shows "+ 关注". After a successful follow,
		// followStatus is true and mineFollower is still true, so the label becomes the mutual
		// one.
		if (followStatus) {
			if (bothFollow || mineFollower) {
				tv_attention.setText("相互关注");
			} else {
				tv_attention.setText("已关注");
			}
		} else {
			tv_attention.setText("+ 关注");
		}
	}

	private void changeFansNum() {
		// Expects tv_fans_num to hold the plain integer set by showUserInfo, and adjusts that
		// count locally instead of refetching. For example, "5" becomes "6" after following, while
		// unfollowing at "0" gives -1, which is clamped to 0.
		String fansNumText = tv_fans_num.getText().toString().trim();
		int fansNum = Integer.parseInt(fansNumText);
		if (followStatus) {
			fansNum++;
		} else {
			fansNum--;
			fansNum = Math.max(fansNum, 0);
		}
		tv_fans_num.setText(String.valueOf(fansNum));
	}

	private void initViewPager(MineBean mineBean) {
		// Clearing first keeps exactly two pages however often the card is rendered. A new adapter
		// is set below, so the pager picks up the new fragment instances.
		fragments.clear();

		MyBooks myBooks = mineBean.getMyBooks();
		CardFragment myBooksFragment = new CardFragment();
		// Flag 1 marks the recent-books page and flag 2 the favourites page. CardFragment uses the
		// flag to choose what its see-all link opens.
		myBooksFragment.setData(targetUserId, myBooks.isPrivacyConfig(), myBooks.getMyBooks(), 1);

		MyFavors myFavors = mineBean.getMyFavors();
		CardFragment myFavorsFragment = new CardFragment();
		myFavorsFragment.setData(targetUserId, myFavors.isPrivacyConfig(), myFavors.getMyFavors(), 2);

		fragments.add(myBooksFragment);
		fragments.add(myFavorsFragment);

		List<TabTitleEntity> list = new ArrayList<>();
		list.add(new TabTitleEntity("最近在读"));
		// The second tab's title depends on whether the card belongs to the logged-in user.
		if (targetUserId == UserData.getInstance(context).getUid()) {
			list.add(new TabTitleEntity("我喜欢"));
		} else {
			list.add(new TabTitleEntity("Ta的喜欢"));
		}
		MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		slidingTabLayout.setViewPager(mViewPager, list);

		slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int index) {
				// Tab taps and page swipes both write mCurrentPosition, so it always matches the
				// visible page.
				mCurrentPosition = index;
				mViewPager.setCurrentItem(index);
			}

			@Override
			public void onTabReselect(int position) {
			}
		});

		// Restores the tab that was selected before this rebuild.
		slidingTabLayout.setCurrentTab(mCurrentPosition);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				mCurrentPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Serves pages straight from the activity's fragments list, so its count is whatever that list
	 * holds. initViewPager creates a new instance each time it refills the list.
	 */
	class MyAdapter extends FragmentStatePagerAdapter {

		MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@Override
	protected void setListener() {
		// All four views are routed to this activity's onClick.
		iv_back.setOnClickListener(this);
		tv_attention.setOnClickListener(this);
		ll_fans.setOnClickListener(this);
		ll_attention.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.tv_attention://关注或相互关注
				doFollowAction();
				break;
			case R.id.ll_fans:
				toAttentionOrFansPage(true);
				break;
			case R.id.ll_attention:
				toAttentionOrFansPage(false);
				break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared after the check, so one visit to the own fans or followed list
		// causes exactly one refetch.
		if(isNeedRefresh){
			requestInfoData();
		}
		isNeedRefresh = false;
	}

	private void toAttentionOrFansPage(boolean isFans) {
		// Only the viewer's own card is marked for refresh.
		if(targetUserId == UserData.getInstance(context).getUid()){
			isNeedRefresh = true;
		}

		Bundle bundle = new Bundle();
		bundle.putBoolean("isFans", isFans);
		bundle.putLong("targetId", targetUserId);
		UIHelper.showAttentionAndFansPage(context, bundle);
	}

	private void doFollowAction() {
		// Following goes straight to request type 1. Unfollowing asks for confirmation first, and
		// only the dialog's positive button sends type 2.
		if (followStatus) {
			showCancelFollowDialog();
		} else {
			requestFollowAction(1);
		}
	}

	/**
	 * 取消关注提醒
	 */
	public void showCancelFollowDialog() {

		new AlertDialog(context).builder().setMsg("您不想再关注这位小伙伴了吗？").setCancelable(false)
				.setPositiveButton("不再关注", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestFollowAction(2);
					}
				}).setNegativeButton("保持关注", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		}).show();
	}

	private void requestFollowAction(int type) {
		// On flag 1 the response decides the new state: an even follow value means followed and an
		// odd one means not followed, so 2 gives true and 1 gives false. The label and fan count
		// are then updated locally and an AttentionEvent is posted.
		ApiTelvolia.notifyFans(targetUserId, type, 523, new ApiResponseJsonListener() {
			@Override
			public void success(ApiResponseData result) {
				if (result != null) {
					int flag = result.getFlag();
					if (flag == 1) {
						FollowStatusBean followStatusBean = JsonUtils.parseData(result.getRetinfo().toString(), FollowStatusBean.class);
						followStatus = (followStatusBean.getFollow() % 2) == 0;
						showFollowStatusUI();
						changeFansNum();

						postEvent(followStatusBean);
					}
				}
			}

			@Override
			public void error(ApiResponseData result) {
			}
		});
	}

	private void postEvent(FollowStatusBean followStatusBean) {
		try {
			// Subscribers on the default EventBus receive the followed user id and the raw follow
			// value. Any exception is printed and swallowed, so the UI update already made stands.
			AttentionEvent event = new AttentionEvent(AttentionEvent.SUCCESS);
			event.userId = followStatusBean.getFollowUserId();
			event.follow = followStatusBean.getFollow();
			EventBus.getDefault().post(event);
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// On API 27 (O_MR1) and later, a card opened with orientation set to true requests
		// landscape when it closes. This happens only while getReadBookActivitySize reports at
		// least one open reading activity.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1){
			int activitySize = com.telvolia.ui.BaseActivity.getReadBookActivitySize();
			DebugLog.d("isLandscape:"+isLandscape+",readBookActivitySize:"+activitySize);
			if(isLandscape && activitySize>0){//横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Same check as in onDestroy, run when the user leaves with back or the back icon.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1){
			int activitySize = com.telvolia.ui.BaseActivity.getReadBookActivitySize();
			DebugLog.d("isLandscape:"+isLandscape+",readBookActivitySize:"+activitySize);
			if(isLandscape && activitySize>0) {//横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}
}
