package com.telvolia.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenvolin.R;
import com.telvolia.abroadlibrary.bean.JobCompletedStatusBean;
import com.telvolia.abroadlibrary.db.FollowReadDbUtils;
import com.telvolia.abroadlibrary.db.JobDbUtils;
import com.telvolia.abroadlibrary.event.JobFinishEvent;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.Record;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.BookData;
import com.telvolia.bookreader.bean.BookPageInfo;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.bean.PracticeInfoBean;
import com.telvolia.bookreader.ghostanimation.GhostController;
import com.telvolia.bookreader.speedregulation.AdwavToPcnWavConvertThread;
import com.telvolia.bookreader.speedregulation.SpeedRegulationThread;
import com.telvolia.bookreader.thumbnail.BottomGallery;
import com.telvolia.bookreader.thumbnail.ThumbnailAdapter;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.BookDataUtils;
import com.telvolia.corelib.util.CBK6TempFileManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.BuyHintDialog;
import com.telvolia.corelib.view.JrProgressDialog;
import com.telvolia.datautils.JobManager;
import com.telvolia.db.BookReadOverDB;
import com.telvolia.db.ReaderDB;
import com.telvolia.db.RecordDB;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readerDB.FollowReadDaoManager;
import com.telvolia.ui.widget.MagicView;
import com.telvolia.ui.widget.ViewCommitJob;

import de.greenrobot.event.EventBus;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ReadBookActivity extends BaseActivity
		implements Imutualaction, ApiResponseJsonListener {
	public static String source = "jr";
	private CustomViewPager mViewPager;

	private BookViewPagerAdapter mBookViewPagerAdapter;
	private Context context;

	private static LinkedList<Integer> m_lliids = null;
	private static int m_iidscount = 0;
	private long mBookId;// bookId
	private long mBookOriginalId;// org book id
	private int mCurrentPageIndex;
	private Pagesdata mCurrentPd;
	private String myCaptureFile_all;

	private ReaderDB readerDB;// 阅读表
	private RecordDB recordDB;// 录音表
	private BookReadOverDB readbookoverDB;
	private BuyHintDialog mDialog;
	/**
	 * 异步转码代码
	 */
	public AdwavToPcnWavConvertThread mWavConvertThread;
	public static SpeedRegulationThread mSpeedConvertThread;
	private Handler mSpeedConvertHandler;
	private long beginTime;// 开始计时

	/**
	 * 播放进关使用到的参数
	 */
	public boolean SUPPORT_GHOST = false;

	private GhostController mGhostController;

	private long userId;

	private ViewCommitJob viewCommitJob;

	private String jobId;
	private String jobType;
	private RelativeLayout mRlReadBook;
	private TextView mTranView;
	private int mTotalCount;
	private boolean haveFunView;
	private boolean hasShowGuideWord;
	private boolean isThisRecord, flagRecord;
	private MediaPlayUtil mediaPlayUtil;
	private final Handler mHandler;
	private boolean jobSubmitSuccess;
	boolean readJob;
	boolean retellJob;
	boolean evalJob;

	@Override
	public void onDestroy() {
		DebugLog.d("ExitRead");
		super.onDestroy();

		// Reading time in milliseconds from beginTime until exit, sent to analytics.
		long readDurationTime = System.currentTimeMillis() - beginTime;
		BaiduMtjUtils.onEventDuration(context, "RE_new_main", "用户退出阅读器", readDurationTime);

		// -10 is never a valid page index, so any page-load callback still in flight after
		// teardown fails the index check in inwatingloadpagestatus and returns early.
		mCurrentPageIndex = -10;
		if (mWavConvertThread != null) {
			mWavConvertThread.setCurPageIndex(-10);
		}

		// 判断读完，写入数据库
		boolean rightstatus = false;
		boolean readfinish = false;
		if (readbookoverDB != null) {
			// One page is left out of the count unless haveFunView is set; for example,
			// mTotalCount 12 without a fun view checks 11 pages.
			rightstatus = readbookoverDB.readFinish(userId, mBookId, mTotalCount - (haveFunView ? 0 : 1));
			if (rightstatus && readerDB != null) {
				readerDB.bookReadMode(userId, "over", mBookId);
			}
		}
		int contentCount = mCurrentPd.getBookData().getContentCount();
		readfinish = JobDbUtils.isReadFinish(mBookId, userId, contentCount);
		reportReadingData(readDurationTime, rightstatus);
		// 读完，删除表中数据
		if (mJobCompletedStatusBean != null) {
			if (readfinish) {
				DebugLog.d("读完，删除");
				JobDbUtils.deleteJobStatus(mJobCompletedStatusBean);
			}
		}
		JobManager.getInstance().removeJobDic(mBookId);// 把读过的书从dic中删除
		if (!source.equalsIgnoreCase("pep")) {
			uploadRecord();
		}
		releaseGestureLayout();
		FileUtils.deleteFile(myCaptureFile_all);

		if (source.equalsIgnoreCase("pep"))
			FloatingBtnsController.getInstance().clearView();

		EventBus.getDefault().unregister(this);
		hideTransLayoutWithoutAnimation();
		ToastUtils.cancel();
		// These fields are static and outlive this instance, so they are emptied here to let the
		// next reader start clean.
		if (m_lliids != null)
			m_lliids.clear();

		m_lliids = null;
		m_iidscount = 0;
		flagRecord = false;
		hasShowGuideWord = false;

		DebugLog.d("ExitRead");

		if (mRlReadBook != null) {
			mRlReadBook.removeAllViews();
		}
		// A recycle failure is only logged, so the cleanup after it still runs.
		try {
			if (mBookViewPagerAdapter != null) {
				mBookViewPagerAdapter.recycle();
			}
		} catch (Exception e) {
			DebugLog.e(e.getMessage());
		}
		m_bonWindowFocusChanged = false;

		if (mGalleryAdapter != null) {
			mBottomGallery.setAdapter(null);
			mGalleryAdapter = null;
		}
		// The speed thread's handler is detached before it is stopped so it posts nothing more,
		// and the static field is nulled so a later instance never reuses a stopped thread. A
		// failure here is logged and does not block the rest of the teardown.
		try {
			// 异步转码线程的资源释放
			if (mSpeedConvertThread != null) {
				mSpeedConvertThread.interrupt();
				mSpeedConvertThread.setHandler(null);
				mSpeedConvertThread.stopThread();
				mSpeedConvertThread.clearList();
				mSpeedConvertThread = null;
			}

			mSpeedConvertHandler.removeMessages(0);
			mSpeedConvertHandler = null;
		} catch (Exception e) {
			DebugLog.e(e.getMessage());
		}

		// 释放进关控制器相关资源
		if (SUPPORT_GHOST)
			mGhostController.releaseGhost();

		//释放talking card的pager
		releaseStoryCard();
		FollowReadDaoManager.destroy ();
		remove(this);

		DebugLog.d("ExitRead");

		if (!CommonUtils.isLeShengHuo()) {
			BookDataUtils.release(FileUtil.getBookZipsDownloadedFolder(String.valueOf(mBookOriginalId)), String.valueOf(mBookOriginalId));
		}

		CBK6TempFileManager.getInstance().deleteByOriginalId(String.valueOf(mBookOriginalId));
		mediaPlayUtil.recycle();
	}

	private void closeKokPlaying() {
		DebugLog.d("..111111111");
		if (mViewPager == null) {
			return;
		}
		if (mBookViewPagerAdapter == null) {
			return;
		}

		try {
			int pos = mViewPager.getCurrentItem();
			BookPageView bookpageview = mBookViewPagerAdapter.getbookpageview(pos);
			// Neighbouring pages may also be live, so playback is closed on pos-1 and pos+1 too.
			// Each neighbour has its own try, so a bad index on the first or last page does not
			// skip the other one.
			if (bookpageview != null) {
				bookpageview.requestClosePlaykokProcess();
			}

			try {
				bookpageview = mBookViewPagerAdapter
						.getbookpageview(pos - 1);
				if (bookpageview != null) {
					bookpageview.requestClosePlaykokProcess();
				}
			} catch (Exception e) {
				DebugLog.e(e.getMessage());
			}

			try {
				bookpageview = mBookViewPagerAdapter
						.getbookpageview(pos + 1);
				if (bookpageview != null) {
					bookpageview.requestClosePlaykokProcess();
				}
			} catch (Exception e) {
				DebugLog.e(e.getMessage());
			}

		} catch (Exception e) {
			DebugLog.e(e.getMessage());
		}
	}

	boolean flipPageForSreadAdvParaUnit;
	boolean flipPageForSreadAdvArticleUnit;
	boolean flipPageForSreadAdvSentence;

	private void resetFlipPageStatus() {
		flipPageForSreadAdvArticleUnit = false;
		flipPageForSreadAdvParaUnit = false;
		flipPageForSreadAdvSentence = false;
	}

	private View mAutoKokLayout;
	private boolean mAutoKok;
	private boolean m_bonWindowFocusChanged;
	private int mReadType;

	private MagicView magicView;
	private BottomGallery mBottomGallery;
	private ThumbnailAdapter mGalleryAdapter;
	private JrProgressDialog progressDialog;
	private JobCompletedStatusBean mJobCompletedStatusBean;
	private PracticeInfoBean mPracticeInfoBean;
	private boolean practiceJob;

	/**
	 * 显示提交作业对话框
	 */
	private void showSubmitJobView() {
		if (jobSubmitSuccess) {
			return;
		}
		DebugLog.d("jobId:" + jobId + ",jobType:" + jobType);
		if (mJobCompletedStatusBean == null) {
			return;
		}
		// 初始化阅读，录音，跟读完成状态
		 boolean isReadComplete = false, isRetellComplete = false, isEvalComplete = false;
		 Map<Integer, Long> readTimeMap = mJobCompletedStatusBean.getReadMap();
		 int pageCount = mBookViewPagerAdapter.getCount ();
		 int contentCount = getBodyCount ();
		DebugLog.d("正文页码数：" + contentCount);
		DebugLog.d("是否有阅读作业：" + readJob + ", 是否有朗读作业：" + retellJob + ",是否有跟读测评作业：" + evalJob);
		isEvalComplete = FollowReadDbUtils.isCompleted(mBookId, userId, contentCount);
		// 跟读作业完整状态
		if (evalJob) {
			DebugLog.d("跟读作业是否完成：" + isEvalComplete);
		}
		// 阅读完成判断
		if (readJob && readTimeMap != null) {
			// Reading counts as complete only when there is exactly one entry per body page and
			// every value is at least 1. For example, 10 body pages with one entry of 0 is
			// incomplete. An empty map leaves it false.
			if (readTimeMap.size() == contentCount) {
				Iterator<Map.Entry<Integer, Long>> iterator = readTimeMap.entrySet().iterator();
				while (iterator.hasNext()) {
					if (iterator.next().getValue() < 1) {
						isReadComplete = false;
						break;
					} else {
						isReadComplete = true;
					}
				}
			}
		}
		// 朗读完成判断
		int qureySize = 0;
		if (retellJob) {
			for (int i = 0; i < pageCount; i++) {
				if (queryRecordStatus(i)) {
					qureySize += 1;
				}
			}
		}
		if (qureySize == contentCount) {
			isRetellComplete = true;
		}
		// 四个作业状态
		if (viewCommitJob == null) {
			viewCommitJob = new ViewCommitJob(findViewById(R.id.view_commit_job));
		}
		// Final copies let the click listener capture the states computed above.
		final boolean readComplete = isReadComplete;
		final boolean retellComplete = isRetellComplete;
		final boolean evalComplete = isEvalComplete;
		viewCommitJob.setOnSubmitClickListener(() -> {

            // 判断作业完成的状态，然后toast提示
            if (readJob && !readComplete) {
                ToastUtils.showToast(context, R.string.readJobUnFinish, ToastUtils.LONG);
                viewCommitJob.dismiss();
                return;
            }
            if (retellJob && !retellComplete) {
                ToastUtils.showToast(context, R.string.talkJobUnFinish, ToastUtils.LONG);
                viewCommitJob.dismiss();
                return;
            }
            if (evalJob && !evalComplete) {
                ToastUtils.showToast(context, R.string.evalJobUnFinish, ToastUtils.LONG);
                viewCommitJob.dismiss();
                return;
            }

            if(practiceJob && mPracticeInfoBean != null){
                if(!mPracticeInfoBean.isIfAnswer ()){
                    ToastUtils.showToast(context, R.string.prJobUnFinish, ToastUtils.LONG);
                    viewCommitJob.dismiss();
                    return;
                }
            }

            // 如果有说的作业
            if (retellJob) {
                // 是否有录音
                List records = recordDB.getRecordPageinfo( userId, mBookId, 0, 1, null);
                // True only when the query returns null or no rows.
                boolean isRecordUpload = records == null || records.isEmpty();
                DebugLog.d("本次是否有录音 isThisRecord：" + isThisRecord + ",所有的录音是否上传成功 isRecordUpload：" + isRecordUpload);
                if (!isRecordUpload) {
                    DebugLog.d("录音 recordList:" + records);
                }
                // 录音上传提示框，录音未上传，且本次有录音的情况，才显示上传提示框
                // 加载提示框
                if (isThisRecord && !isRecordUpload) {
                    progressDialog = new JrProgressDialog(this);
                    progressDialog.show();
                    mHandler.sendEmptyMessageDelayed(202, 1200L);
                } else {
                    submitJob();
                }
            } else {
                submitJob();
            }

        });
		// 显示作业完成状态
		viewCommitJob.showJobCompletedStatus(jobType, isReadComplete, isRetellComplete, isEvalComplete, mPracticeInfoBean);
		if (!viewCommitJob.isShowing()) {
			viewCommitJob.show();
		}
	}

	/**
	 * Counts pages whose type is 1; other page types are not counted.
	 */
	private int getBodyCount () {

		int count = mBookViewPagerAdapter.getCount();
		int bodyCount = 0;
		for (int i = 0; i < count; i++) {
			int pageNum = getContentPageNum(i);
			if (pageNum > -1) {
				bodyCount += 1;
			}
		}
		return bodyCount;
	}

	/**
	 * 提交作业
	 */
	private void submitJob() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", UserManager.newInstance().getUserId());
		params.put("token", UserManager.newInstance().getJrToken());
		params.put("bookId", String.valueOf(mBookId));
		params.put("jobId", jobId);
		ViseHttp.POST(ApiConstans.submitReadJob).addParams(params).addParams(HttpUtils.getJrCommonParams())
				.request((JrRequestCallback<JRResponseData>) new JrRequestCallback<JRResponseData>() {
					@Override
					public void onSuccess(JRResponseData response) {
						DebugLog.d("jobCommitDialog");
						if (response != null) {
							// Only flag 1 marks the job as submitted, which makes later calls to
							// showSubmitJobView return at once. The event is sticky, so
							// subscribers that register later still receive it. The success toast
							// is shown whatever the flag.
							if (response.getFlag() == 1) {// 提交作业成功
								EventBus.getDefault().postSticky(new JobFinishEvent());
								jobSubmitSuccess = true;
							}
						}
						viewCommitJob.dismiss();
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
						ToastUtils.showToast(context, R.string.submit_success, ToastUtils.LONG);
					}

					@Override
					public void onFailed(int errorCode, String errorMsg) {
						DebugLog.d("jobCommitDialog");
						ToastUtils.showToast(context, R.string.submit_failed, ToastUtils.LONG);
						viewCommitJob.dismiss();
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}

					@Override
					protected Class<JRResponseData> getClassType() {
						return JRResponseData.class;
					}
				});

	}

	private boolean queryRecordStatus(int pageIndex) {
		// True only when a record exists and it has a path.
		Record record = recordDB.getOnePageRecord(userId, mBookId, pageIndex, 4, -1);
		return record != null && record.getRecordPath() != null;
	}

	/**
	 * Returns the page's own index for a body page. It returns -1 for any other type, for missing
	 * book data, and when the lookup or cast throws.
	 */
	private int getContentPageNum(int currentPage) {
		BookData book = mCurrentPd.getBookData();
		if (book == null) {
			return -1;
		}
		int pageIndex = -1;
		try {
			BookPageInfo bookPageInfo = (BookPageInfo) book.getPages().get(currentPage);
			// 1表示正文页
			if (1 == bookPageInfo.getType()) {
				pageIndex = bookPageInfo.getIndex();
			}
		} catch (Exception e) {
			DebugLog.e(e.getMessage());
		}
		return pageIndex;
	}

	private void showBuyHintDialog(boolean isTure) {
		// 假如自动滚屏，退出播放课文，恢复按钮为播放状态
		if (mAutoKok && mReadType == 2 && isTure) {
			DebugLog.d("onPageSelected");
			closeKokPlaying();
			mAutoKok = false;
			setautokokstatus(1);

		}
		try {
			stopRecording(); // 停止录音
		} catch (IOException e) {
			DebugLog.e(e.getMessage());
		}
		// The dialog is created once and reused. Its listener is set again on every call, and OK
		// closes the reader.
		if (mDialog == null) {
			mDialog = new BuyHintDialog(context);
		}
		mDialog.setOnButtonClickListener(new BuyHintDialog.ButtonClickListener() {
			@Override
			public void cancel() {
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}

			@Override
			public void ok() {
				finish();
			}
		});
		if (!mDialog.isShowing()) {
			DebugLog.d("dialog is not showing....");
			mDialog.show();
		}
	}

	@Override
	public void inwatingloadpagestatus(boolean isDone, int index) {
		// Only the unfinished load of the current page goes on. Any other call returns here, after
		// hiding, not destroying, magicView if the current page is the last one.
		if (isDone || index != mCurrentPageIndex) {
			DebugLog.d("totalPage:" + mBookViewPagerAdapter.getCount());
			if (mCurrentPageIndex == mBookViewPagerAdapter.getCount() - 1) {

				if (magicView != null) {
					// 只隐藏不销毁
					magicView.setVisibility(View.INVISIBLE);
				}
			}
			return;
		}
		if (mCurrentPd == null) {
			return;
		}
        // Page data arrives through a callback, so a null result is dropped.
        mCurrentPd.getPageData(mCurrentPageIndex, pageData -> {
            if (pageData == null) {
                return;
            }

            checkPageHasRecord(pageData);

            boolean isAutokokCanused = false;

            if (pageData.hasKok() || pageData.hasSreadAudio()) {
                isAutokokCanused = true;
            } else {
                isAutokokCanused = false;
            }

            boolean showBookmark = false;
            if (!mCurrentPd.getBookMarkClosed()) {
                showBookmark = true;
            }
            boolean showPlayer = pageData.mHasAudioPlayer;
            boolean playerMutual = false;

            // While recording, the player is hidden and the auto-scroll layout is left as it is.
            if (flagRecord) {
                showPlayer = false;
            } else {
                playerMutual = pageData.hasFollowRead() && FileUtil.checkSupportDownload("freval_data", false);

                if (mAutoKokLayout != null) {
                    if (!flagRecord) {
                        mAutoKokLayout.setVisibility(isAutokokCanused ? View.VISIBLE : View.GONE);
                    } else {
                        mAutoKokLayout.setVisibility(View.GONE);
                    }
                }
            }

            if (mTranView == null) {
                initTransLayout();
            }
            mTranView.setText(pageData.getTrans());

            if (!source.equalsIgnoreCase("pep")) {
            	setBookEdgeSettingsBar(pageData, showPlayer, false, playerMutual);
            } else {
                if (CommonUtils.isMangoTop()) {
                	DebugLog.d("");
                    int currentType = mCurrentPd.getPageType(mCurrentPageIndex);
                    // For page types 3, 4 and 5, or read type 2, the floating buttons are hidden.
                    if (currentType == 4 || currentType == 3 || currentType == 5 || 2 == mReadType) {
                        FloatingBtnsController.getInstance().showorHideFloatingBtns(false);
                    }else {
                        FloatingBtnsController.getInstance().showorHideFloatingBtns(true);
                        FloatingBtnsController.getInstance().showFloatingBtns(false, false, false,
                                PreferenceUtils.getShowNotepad(context),
                                PreferenceUtils.getShowClipboard(context),PreferenceUtils.getShowScrawl(context), showBookmark, showPlayer);
                    }
                }
            }
        });

	}

}
