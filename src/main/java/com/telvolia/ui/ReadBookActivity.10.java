package com.telvolia.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.fenvolin.R;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.Record;
import com.telvolia.bean.ShowInfo;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.EnDictData;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.bean.StringDouble;
import com.telvolia.bookreader.worddict.NewViewWordDictdesc;
import com.telvolia.bookreader.worddict.WordDictdescData;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.db.RecordDB;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readUtil.ReadModeUtils;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reading screen: a page pager with top and bottom bars, word dictionary popup, translation layer,
 * auto-read (kok) and recording; page events arrive through Imutualaction callbacks.
 */
public class ReadBookActivity extends BaseActivity implements Imutualaction,
		ApiResponseJsonListener {
	/**
	 * State read as 0 hidden and 2 fully shown; starts at 2.
	 */
	private final AtomicInteger mFloatBarShow = new AtomicInteger(2);
	private final AtomicInteger m_bottomGalleryShow = new AtomicInteger(2);

	private final Handler mFloatBarHideProcessHandler;

	/**
	 * Queues an auto-hide after 2.5 s unless the bar is already hidden.
	 */
	private void floatBarHideProcess() {
		if (0 == mFloatBarShow.get())
			return;
		mFloatBarHideProcessHandler.sendEmptyMessageDelayed(0, 2500);
	}
	private final Handler m_hReadTomeSlipPage;

	/* 0 未显示
	 * -1 进行隐藏动画
	 * 1 正在显示
	 * 2.显示成功
	 * */
	private final AtomicInteger m_bworddictisshow = new AtomicInteger(0);
	/**
	 * Above 0 means the translation layer is open.
	 */
	private final AtomicInteger m_transShow = new AtomicInteger(0);

	@Override
	public void postWordDictSound(long bookId, int page, int tagid,
								  String tts, StringDouble[] phoneset) {
		// Only a showing or shown popup (state 1 or 2) takes sounds.
		if (m_bworddictisshow.get() <= 0) {
			return;
		}
		Integer ot = (Integer) m_vwdworddictcontainer.getTag();
		if (ot == null) {
			return;
		}
		// A different tag means the sound belongs to an earlier lookup, so it is ignored.
		if (ot.intValue() != tagid) {
			return;
		}
		m_vwdworddictcontainer.informworddictsoundfileok();

	}

	@Override
	public void postCloseWordDictDescView() {
		if (null != m_hshowworddict) {
			// what=1 asks m_hshowworddict to close; the close runs later on that handler.
			Message ClosedParmMessage = new Message();
			ClosedParmMessage.what = 1;
			m_hshowworddict.sendMessage(ClosedParmMessage);
		}
	}

	private NewViewWordDictdesc m_vwdworddictcontainer;

	private void showWordDictView() {
		// Jumps from 1 straight to 2; showing has no animation.
		m_bworddictisshow.set(1);
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) m_vwdworddictcontainer
				.getLayoutParams();
		if (mLayoutParams != null) {
			int tagX = mLayoutParams.leftMargin;
			int tagY = mLayoutParams.topMargin;
		}
		m_bworddictisshow.set(2);
		initWordDictDescView();
		m_vwdworddictcontainer.setVisibility(View.VISIBLE);
	}

	private void hideWordDictView() {
		// -1 marks a hide in progress; the end listener acts only if the state is still -1, so a
		// show started during the 500 ms animation keeps the view.
		m_bworddictisshow.set(-1);
		int tagX = mWordDictShowFromX;
		int tagY = mWordDictShowFromY;
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) m_vwdworddictcontainer
				.getLayoutParams();
		if (mLayoutParams != null) {
			// An ABSOLUTE pivot is measured from the view's own top-left, so the touch point is
			// shifted by the margins; touch (400,300) with margins (100,50) gives pivot (300,250).
			tagX = tagX - mLayoutParams.leftMargin;
			tagY = tagY - mLayoutParams.topMargin;
		}
		mWordDictHideAnim = new ScaleAnimation(1, 0, 1, 0, Animation.ABSOLUTE,
				tagX, Animation.ABSOLUTE, tagY);
		mWordDictHideAnim.setDuration(500);
		mWordDictHideAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				if (m_bworddictisshow.get() == -1) {
					m_bworddictisshow.incrementAndGet();
					DebugLog.d("miss");
					m_vwdworddictcontainer.setVisibility(View.GONE);
					mWordDictHideAnim = null;
				}
				if (m_bworddictisshow.get() <= 0) {
					liquidateWorddictView();
					clearworddictdescviewid();
					if (m_wddworddictdata != null) {
						m_wddworddictdata.clear();
						m_wddworddictdata = null;
					}
				}
			}
		});
		m_vwdworddictcontainer.startAnimation(mWordDictHideAnim);
	}

	private void hideWordDictViewWithoutAnim() {
		DebugLog.d("miss hideWordDictViewWithoutAnim " + m_bworddictisshow.get());
		// Forced to 0 at once, without waiting for any animation.
		m_bworddictisshow.set(0);
		if (mWordDictShowAnim != null) {
			mWordDictShowAnim.cancel();
			mWordDictShowAnim = null;
		}

		if (m_vwdworddictcontainer != null) {
			m_vwdworddictcontainer.setAnimation(null);
			m_vwdworddictcontainer.setVisibility(View.GONE);
		}
		liquidateWorddictView();
		clearworddictdescviewid();
		if (m_wddworddictdata != null) {
			m_wddworddictdata.clear();
			m_wddworddictdata = null;
		}
	}

	@Override
	public void bookpageviewonTouch(int topageindex, int x, int y,
									boolean showBottomBar, boolean isHideBottomBar) {
		// A touch first closes the dictionary, else the translation layer, and only then may
		// toggle the bars; each close consumes the touch.
		if (m_bworddictisshow.get() > 0) {
			postCloseWordDictDescView();
			return;
		}
		if(m_transShow.get()>0){
			mBtShowTrans.setSelected(false);
			hideTransLayout();
			return;
		}
		// Bars toggle only for page index 8 with both coordinates at -9999; any other touch is
		// ignored here.
		if (8 != topageindex) {
			return;
		}
		if (-9999 != x || -9999 != y) {
			return;
		}

		if (isHideBottomBar == true) {
			if (2 == mFloatBarShow.get()) {
				hideTopFloatBar();
			}
			if (2 == m_bottomGalleryShow.get()) {
				hideBottomGallery();
			}
		} else {
			// pepstate 4 to 7 never show the bars, though they may still be hidden.
			if (0 == mFloatBarShow.get()&&showBottomBar==false&&(pepstate != 4 && pepstate != 5 &&pepstate != 6&& pepstate != 7)) {
				DebugLog.d("显示floatBar");
				showTopFloatBar();
			} else {
				if (2 == mFloatBarShow.get()) {
					hideTopFloatBar();
				}
			}

			if ((0 == m_bottomGalleryShow.get() && showBottomBar==false)&&(pepstate != 4 && pepstate != 5 &&pepstate != 6&& pepstate != 7)) {
				showBottomGallery();
			} else {
				if (2 == m_bottomGalleryShow.get()) {
					hideBottomGallery();
				}
			}
		}
	}

	private void initWordDictDescView() {
		DebugLog.d("NewViewWordDictdesc null:" + (m_vwdworddictcontainer == null));
		// Inflates only once; later calls reuse the view.
		if (m_vwdworddictcontainer != null) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.reader_worddictdesc, null);
		mRlReadBook.addView(view);
		// Looked up in the whole activity hierarchy after adding, so the id must be unique there.
		m_vwdworddictcontainer = (NewViewWordDictdesc) findViewById(R.id.vwd_worddictcontainer);
		resetWordDictViewPos();
		// Page data arrives through a callback, so the container is filled only when it is
		// delivered.
		mCurrentPd.getPageData(mCurrentPageIndex, pagedata-> {
			m_vwdworddictcontainer.setEnglishPage(pagedata.getEnglishPage());
			m_vwdworddictcontainer.setScreenSize(mScreenWidth, mScreenHeight);
			m_vwdworddictcontainer.findViews(ReadBookActivity.this, pagedata.getEnglishPage(), mBookId, showInfo);
		});

	}


	private void resetWordDictViewPos() {
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) m_vwdworddictcontainer
				.getLayoutParams();
		if (mLayoutParams != null) {
			int tvtipwidth = (int) getResources().getDimension(com.telvolia.corelib.R.dimen.dp_250);
			int tvtipheight = (int) getResources().getDimension(com.telvolia.corelib.R.dimen.dp_320);
			// Centers the popup; screen width 1080 px and popup width 750 px give leftMargin 165.
			mLayoutParams.leftMargin = (mScreenWidth - tvtipwidth) / 2;
			mLayoutParams.topMargin = (mScreenHeight - tvtipheight) / 2;
			mLayoutParams.width = tvtipwidth;
			mLayoutParams.height = tvtipheight;
			m_vwdworddictcontainer.setLayoutParams(mLayoutParams);
		}
	}

	private void setScreenOrientation(int orientation) {
		// 0 selects landscape; any other value selects portrait.
		if (orientation == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			mBookLandscape = true;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			mBookLandscape = false;
		}
	}

	// 屏幕旋转角度 true 横屏 false 竖屏
	private boolean mBookLandscape;


	private int mWordDictShowFromX;


	private int mWordDictShowFromY;


	private void autoDoReadTomeTypeBookPage(boolean autoKok) {
		DebugLog.d("mTotalCount =  " + mTotalCount + " count = "
				+ mBookViewPagerAdapter.getCount() + ",cur = "
				+ this.mCurrentPageIndex);
		// Only read type 2 turns pages by itself.
		if (2 != mReadType || !autoKok) {
			return;
		}
		// Never turns from the last page: with 10 pages only indexes 0 to 8 advance.
		if (0 <= mCurrentPageIndex
				&& mCurrentPageIndex < mBookViewPagerAdapter.getCount() - 1
				&& null != mViewPager) {
			try {
				mCurrentPd.getPageData(mCurrentPageIndex,pagedata->{
					// A page with kok turns at once; a page without it waits 2000 ms via
					// m_hReadTomeSlipPage.
					if(pagedata.hasKok()) {
						if (null != mViewPager) {
							mViewPager.setCurrentItem(mCurrentPageIndex + 1);
						}
					}else{//无需播放语音
						m_hReadTomeSlipPage.sendEmptyMessageDelayed(0,2000);
					}
				});
			} catch (Exception e) {
				DebugLog.e(e.getMessage());
				mViewPager.setCurrentItem(mCurrentPageIndex + 1);
			}
		}
	}




	/**
	 * Static, so shared by all instances; compared with "pep" ignoring case.
	 */
	public static String source = "jr";
	private long mBookId;
	private long mBookOriginalId;
	private long userId;


	private Pagesdata mCurrentPd;

	// 是否显示了速度调节,默认隐藏
	private boolean mSpeedBtnShow;
	private Button mBtAutoKok;
	private View mAutoKokLayout;

	int mCurrentHotRegionPageIndex;
	int mCurrentHotRegionIndex;

	int mCurrentSreadAdvPageIndex;
	int mCurrentSreadAdvUnitIndex;

	private boolean mAutoKok;
	private int mShowPinyin;
	private int showCn;
	private int showEn;
	private int showMy;
	private boolean playStopped;
	private boolean sentencePlayed;

	private WordDictdescData m_wddworddictdata;


	private final Handler m_hshowworddict;

	@Override
	public void autoKokCurrentPageCompleted() {
		setautokokstatus(2);
		autoDoReadTomeTypeBookPage(true);
	}

	private void setautokokstatus(int status) {
		DebugLog.d("mAutoKok: " + mAutoKok + "  data status:" + status);
		try {
			// The settings bar is built on demand so mBtAutoKok exists.
			if(mBtAutoKok==null){
				initBookEdgeSettingsBar();
			}
			mBtAutoKok.setTag(status);
			// 0 starts the speaker animation; 1 and 2 stop it, and 1 keeps its icon while
			// recording.
			switch (status) {
				case 0: // 自动朗读
					startAutoKokOn();
				break;
				case 1:
					DebugLog.e("flagRecord", "flgRecord:"+flagRecord);
					if(!flagRecord){
						mBtAutoKok
								.setBackgroundResource(R.drawable.book_icon_speaker_stop);
					}
					closeAutoKokOn();
					break;
				case 2:
					DebugLog.e("flagRecord", "flgRecord:"+flagRecord);
					mBtAutoKok
							.setBackgroundResource(R.drawable.reader_speaker_pause);
					closeAutoKokOn();
					break;
			}
		} catch (Exception e) {
			DebugLog.e(e.getMessage());
		}
	}
	private Timer mKokTimer;
	private TimerTask mKokTask;

	private final Handler mShowKokAnimHandler;

	private void startAutoKokOn() {
		mKokTimer = new Timer();
		mKokTask = new TimerTask() {
			int timerCount = 0;
			@Override
			public void run() {
				// TimerTask runs on the timer thread, so the frame is sent to a handler instead of
				// touching views here.
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = timerCount;
				// alternates between the two animation frames 0 and 1
				if (timerCount == 0) {
					timerCount++;
				} else {
					timerCount = 0;
				}
				mShowKokAnimHandler.sendMessage(msg);
			}
		};
		// Fires at once, then every 500 ms; frames alternate 0,1, so one full cycle takes 1 s.
		mKokTimer.schedule(mKokTask, 0, 500);
	}

	private void closeAutoKokOn() {
		try{
			if(mKokTimer!=null){
				// Messages already posted before cancel can still reach mShowKokAnimHandler.
				mKokTimer.cancel();
				mKokTimer=null;
			}
			if(mKokTask!=null){
				mKokTask.cancel();
				mKokTask=null;
			}
		}catch (Exception e){
			DebugLog.e(e.getMessage());
		}

	}
	private void getAutoKokStatus() {
		// Read type 1 disables auto-read; every other type enables it.
		mAutoKok = 1 != mReadType;
	}

	private ImageView m_bnAudioPlay;

	private int pepstate;

	public int getPinyinShow() {
		return mShowPinyin;
	}

	public int getShowCn() {
		return showCn;
	}

	public int getShowEn() {
		return showEn;
	}

	public int getShowMy() {
		return showMy;
	}

	@Override
	public void getDictionaryEnDescription(EnDictData note, int left, int top) {
		if ((TextUtils.isEmpty(note.mJansonPhrase)) || (note.mPhraseIndex < 0)) {
			return;
		}
		// An active recording is stopped before the dictionary opens.
		if(flagRecord){
			stopAudioRecord(mCurrentPageIndex,false);
		}
		// A negative tag aborts, but the popup may already have been created just above.
		int tagId = getexclusivetagId();
		if (m_vwdworddictcontainer == null) {
			initWordDictDescView();
		}
		if (tagId < 0) {
			return;
		}
		mWordDictShowFromX = left;
		mWordDictShowFromY = top;
		// This tag is what postWordDictSound compares against to drop sounds from older lookups.
		m_vwdworddictcontainer.setTag(tagId);
		// With no language given, "my" books use "my", others "en".
		String lang = TextUtils.isEmpty(note.lang) ? (isMyBook ? "my" : "en")
				: note.lang;
		m_vwdworddictcontainer.setShowStrokeView(false);
		m_vwdworddictcontainer.showEnWordDictionaryData(mBookOriginalId,
				(int) mBookId, mCurrentPageIndex, note, tagId,
				lang);
		// An open popup just gets new content; position and show run only when it is hidden.
		if (m_bworddictisshow.get() <= 0) {
			resetWordDictViewPos();
			showWordDictView();
		}

		mBtShowTrans.setSelected(false);
		hideTransLayout();
	}

	@Override
	public void getDictionaryDescription(String word, String dictPinyin,
										 int left, int top, String interpreter) {
		DebugLog.d("dictPinyin:" + dictPinyin);
		if (TextUtils.isEmpty(word) || TextUtils.isEmpty(dictPinyin)) {
			return;
		}
		if(flagRecord){
			stopAudioRecord(mCurrentPageIndex,false);
		}
		int tagId = getexclusivetagId();
		if (m_vwdworddictcontainer == null) {
			initWordDictDescView();
		}
		if (tagId < 0) {
			return;
		}
		mWordDictShowFromX = left;
		mWordDictShowFromY = top;
		m_vwdworddictcontainer.setTag(tagId);
		// With no interpreter given, "cn" is used.
		String lang = TextUtils.isEmpty(interpreter) ? "cn"
				: interpreter;
		m_vwdworddictcontainer.setShowStrokeView(false);
		m_vwdworddictcontainer.showworddictionarydata(mBookOriginalId,
				(int) mBookId, mCurrentPageIndex, word, dictPinyin,
				tagId, lang);
		if (m_bworddictisshow.get() <= 0) {
			resetWordDictViewPos();
			showWordDictView();
		}

		if(mBtShowTrans!=null){
			mBtShowTrans.setSelected(false);
		}
		hideTransLayout();
	}

	private boolean isMyBook;
	private int mCurrentPageIndex;

	private boolean deleteAllBook;

	private ShowInfo showInfo;

	private void toRecordAudio() {
		deleteAllBook=false;
		if(m_bnAudioPlay!=null){
			m_bnAudioPlay
					.setImageResource(R.drawable.book_icon_play_normal);
		}
		// The stored recording file for the current page is deleted before a new take.
		int position = mViewPager.getCurrentItem();
		if(position>=0){
			Record record = recordDB.getOnePageRecord(userId, mBookId, position, 4, -1);
			if (record != null && record.getRecordPath() != null) {
				FileUtils.deleteFile(record.getRecordPath());
			}
		}

		updateSettingBarStatus(false, true);


		// Recording starts only from the permission callback.
		PermissionUIUtils.requestPermission(this, "申请录音权限",
				"开启录音权限才能使用录音功能",
				"开启录音权限才能使用录音功能，请前往“设置-应用管理”，允许WaWaYay使用录音权限",
				"在设置－应用－TelvoLia－权限中开启录音权限，以正常使用WaWaYaYa录音功能", granted -> {
			recording();
		}, Manifest.permission_group.MICROPHONE);

	}
	private void recording() {
		try{
			DebugLog.d("handlerAudioPermission");
			// Playback and other recorders are stopped first so only one audio source is active.
			mediaPlayUtil.stop();
			stopAiPlayer();
			stopAiRecord();
			if(mAutoKokLayout!=null) {
				mAutoKokLayout.setVisibility(View.GONE);
			}
			ContainerView view = mBookViewPagerAdapter
					.getbookcontainerview(mCurrentPageIndex);
			if(view!=null) {
				view.showSreadIcons(false);
			}
			startRecording(false);
		} catch (Exception e) {
			DebugLog.e(e.getMessage());
		}

	}

	private int mTotalCount;

	private boolean flagRecord;

	private BookViewPagerAdapter mBookViewPagerAdapter;

	private CustomViewPager mViewPager;

	private ScaleAnimation mWordDictHideAnim;

	private ScaleAnimation mWordDictShowAnim;

	private int mReadType;

	private MediaPlayUtil mediaPlayUtil;

	private int mScreenWidth, mScreenHeight;
	private RelativeLayout mRlReadBook;

	private RecordDB recordDB;

	@Override
	public void playKokCompleted(boolean LastSentence, boolean logicNextpage) {
		// No sentence played since the last completion marks playback as stopped.
		if (!sentencePlayed) {
			playStopped = true;
		}

		// Read type 2 always forces auto-read on.
		if (2 == mReadType) {
			mAutoKok = true;
		}

		if (mAutoKok) {
			setautokokstatus(2);
			// A logical next page takes precedence over the last-sentence case.
			if (logicNextpage) {
				autoKokFromCurrentPage( mCurrentPageIndex);
			} else if (LastSentence) {
				autoDoReadTomeTypeBookPage(true);
			}
		} else {
			setautokokstatus(1);
		}

		if (mSpeedBtnShow) {
			changeSettingBarForSpeedBtn(false);
			mSpeedBtnShow = false;
		} else if(mReadType == 2) {
			DebugLog.d("");
		}

		sentencePlayed = false;
		// -1 means no current hot region or spread unit.
		mCurrentHotRegionIndex = -1;
		mCurrentHotRegionPageIndex = -1;
		mCurrentSreadAdvUnitIndex = -1;
		mCurrentSreadAdvPageIndex = -1;
	}

	/**
	 * 获取当前内部页数
	 */
	private int getLastReadInnerPage() {
		boolean enablerobot = SPUtils.getInstance().getBoolean(PreferenceUtils.SP_KEY_AUTO_READ_FOR_ME,false) ||
				CommonUtils.isTvVersion() ||
				CommonUtils.isWHJDCheZai();
		// Auto-read modes always start from inner page 0.
		if (enablerobot || ReadModeUtils.getAutoRead()) {
			return 0;
		}
		// "pep" books keep the page per book and user; others per bookPath.
		if (source.equalsIgnoreCase("pep")) {
			return PreferenceUtils.getLastReadInnerPage(context, (int) mBookId,"" + userId);
		} else {
			return getBookLastReadPage(bookPath);
		}
	}


	public void saveQuitStatus() {

		if (null == mViewPager) return;

		// Falls back to page 0 if reading the current item throws.
		int position = 0;
		try {
			position = mViewPager.getCurrentItem();
		} catch (Exception e) {
			DebugLog.e(e.getMessage());
		}

		// For non-"pep" books only read type 1 keeps its position; others save 0.
		if (source.equalsIgnoreCase("pep")) {
			PreferenceUtils.saveLastReadInnerPage(context, (int) mBookId,"" + userId,position);
		} else if (1 == mReadType) {
			saveBookLastReadPage(position);
		} else {
			saveBookLastReadPage(0);
		}

	}

	private String bookPath;

	private Context context;


	private Button mBtShowTrans;

}
