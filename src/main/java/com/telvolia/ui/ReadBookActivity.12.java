package com.telvolia.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenvolin.R;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.ReadRecord;
import com.telvolia.bean.ShowInfo;
import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.TouchMoveLinearLayout;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.BookPageInfo;
import com.telvolia.bookreader.speedregulation.AdwavToPcnWavConvertThread;
import com.telvolia.bookreader.speedregulation.SpeedConvertItem;
import com.telvolia.bookreader.speedregulation.SpeedRegulationThread;
import com.telvolia.bookreader.speedregulation.WavConvertItem;
import com.telvolia.bookreader.thumbnail.BottomGallery;
import com.telvolia.bookreader.thumbnail.ThumbnailAdapter;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.ReaderDB;
import com.telvolia.service.ReadRecordUploadService;
import com.telvolia.ui.widget.MagicView;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {
    private Button mBtSettings;
    private BottomGallery mBottomGallery;
    private boolean mAutoKok;

    private ThumbnailAdapter mGalleryAdapter;
    private TextView mTranView;
    private Button mBtShowTrans;
    private ImageView iv_play_controller;
    private ImageView iv_tv_switch_mode;
    //阅读方式
    private int mReadType;
    //录音标志
    private boolean flagRecord;
    private int mShowTrans;
    private Animation mTransShowScaleAnimation;
    private Animation mTransHideScaleAnimation;
    private TouchMoveLinearLayout mTransLayout;
    private RelativeLayout mRlReadBook;
    private RelativeLayout mBookMarkLayout;

    private boolean mBookmarkClosed;
    private List<BookPageInfo> bookPageInfoList;
    private Context context;
    int mCurrentHotRegionPageIndex;
    int mCurrentHotRegionIndex;
    int mCurrentSreadAdvPageIndex;
    int mCurrentSreadAdvUnitIndex;
    boolean mCurrentSreadAdvPara;

    private MagicView magicView;
    private boolean playStopped;
    private boolean mSpeedBtnShow;

    /**
     * This field is static, so one conversion thread serves every instance. Each new task points
     * the thread's handler at the current activity's handler.
     */
    public static SpeedRegulationThread mSpeedConvertThread = null;

    private boolean mDuringScroll;
    private boolean[] mSpeedConvertState;


    private long mBookId;//大ID
    private long mBookOriginalId;//小ID
    public AdwavToPcnWavConvertThread mWavConvertThread;
    int translayout_show_x = 0;
    int translayout_show_y = 0;
    boolean m_frompopuptext = false;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mCurrentPageIndex;

    private final AtomicInteger mFloatBarShow = new AtomicInteger(2); // 1 show up; 2 show ready ; <=0 hide
    private final AtomicInteger m_bottomGalleryShow = new AtomicInteger(2);
    private final AtomicInteger m_bookmarkShow = new AtomicInteger(0);
    private Animation mBookmarkIn;
    private Animation mBookmarkOut;
    /**
     * The trans layout moves through these states: show() sets 1, and the end of the show
     * animation raises it to 2. hide() sets -1, and the end of the hide animation raises it to 0.
     * hideTransLayoutWithoutAnimation() jumps straight to 0.
     */
    private final AtomicInteger m_transShow = new AtomicInteger(0); // 1 show up; 0 hide ready ; <=-1 hide

    private CustomViewPager mViewPager;
    public int audioType;
    private boolean hasBookMark;
    private ShowInfo showInfo;
    private final Handler mWavConvertHandler;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private Handler mSpeedConvertHandler;
    private long userId;
    private ReaderDB readerDB;

    private void showBookMark() {
        if (mBookmarkClosed)
            return;
        // A value above 0 means the bookmark is already showing or animating in, so a repeated
        // call does nothing.
        if (m_bookmarkShow.get() > 0)
            return;
        if (mBookViewPagerAdapter != null) {
            mBookViewPagerAdapter.setReadType(mReadType);
        }
        iv_play_controller.setImageResource(R.drawable.icon_read_myself);
        iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_selected);
        hasBookMark = true;
        initBookMark(true);
        checkHasRecord();
        m_bookmarkShow.set(1);
        // On low-config devices there is no animation. The state moves straight to its final value
        // (2 when shown, 0 when hidden) and visibility changes immediately.
        if (AppUtils.useLowConfig(mContext)) {
            m_bookmarkShow.incrementAndGet();
            mBookMarkLayout.setVisibility(View.VISIBLE);
        } else
            mBookMarkLayout.startAnimation(mBookmarkIn);
    }

    private void hideBookMark() {
        if (m_bookmarkShow.get() <= 0)
            return;
        // -1 marks the bookmark as hiding. It reaches 0 at once on low-config devices; otherwise
        // the out animation runs.
        m_bookmarkShow.set(-1);
        if (AppUtils.useLowConfig(mContext)) {
            m_bookmarkShow.incrementAndGet();
            mBookMarkLayout.setVisibility(View.INVISIBLE);
        } else
            mBookMarkLayout.startAnimation(mBookmarkOut);
    }

    private void initTransLayout() {
        // The translation layout is inflated only once and then reused.
        if (mTransLayout != null)
            return;
        LayoutInflater inflater = LayoutInflater.from(context);
        View transLayout = inflater.inflate(R.layout.reader_translayout, null);
        mRlReadBook.addView(transLayout);
        mTransLayout = (TouchMoveLinearLayout) findViewById(R.id.translayout);
        TextView mTransInformation = (TextView) findViewById(R.id.tv_trans_info);
        // Translation info is offered only when both the English and the Chinese names are
        // present. Touches then pass through to the info view instead of being intercepted for
        // dragging.
        if (checkShowInformation()) {
            mTransInformation.setVisibility(View.VISIBLE);
            mTransLayout.setInterceptTouch(false);
        } else {
            mTransInformation.setVisibility(View.GONE);
            mTransLayout.setInterceptTouch(true);
        }
        mTransInformation.setOnClickListener(view -> transLatInfo());
        mTransLayout.setScreenSize(mScreenWidth, mScreenHeight);
        mTranView = (TextView) findViewById(R.id.transview);
        mTranView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTransLayout.setVisibility(View.INVISIBLE);
    }

    private boolean checkShowInformation() {
        return showInfo != null && !TextUtils.isEmpty(showInfo.getTransNameEn()) && !TextUtils.isEmpty(showInfo.getTransNameZh());
    }


    private void showTransLayout(String text, int x, int y, boolean frompopuptext) {
        if (m_transShow.get() > 0)
            return;
        mBtShowTrans.setSelected(true);
        resetTransLayoutPosition();
        m_transShow.set(1);
        mTranView.setText(text);
        mTranView.scrollTo(0, 0);

        int[] viLoction = new int[2];

        // Both coordinates below 0 mean no touch point was given. The layout then grows out of the
        // centre of the translate button.
        if (x < 0 && y < 0) {
            mBtShowTrans.getLocationOnScreen(viLoction);
            int width = (int) getResources().getDimension(R.dimen.booksetting_btn_width);
            int height = (int) getResources().getDimension(R.dimen.booksetting_btn_width);
            viLoction[0] += width / 2;
            viLoction[1] += height / 2;
        } else {
            viLoction[0] = x;
            viLoction[1] = y;
        }

        // The anchor is kept so hideTransLayout() can shrink a popup-text layout back to the same
        // point it grew from.
        translayout_show_x = viLoction[0];
        translayout_show_y = viLoction[1];
        m_frompopuptext = frompopuptext;

        int[] transLayoutLocation = new int[2];

        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mTransLayout
                .getLayoutParams();
        if (null != lParams) {
            transLayoutLocation[0] = lParams.leftMargin;
            transLayoutLocation[1] = lParams.topMargin;
        }

        // ABSOLUTE pivots are measured from the view's own left/top. The pivot is the anchor point
        // minus the layout's margins. For example, anchor (300,200) with margins (100,50) scales
        // from (200,150).
        float x_offset = viLoction[0] - transLayoutLocation[0];
        float y_offset = viLoction[1] - transLayoutLocation[1];
        mTransShowScaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                Animation.ABSOLUTE, x_offset, Animation.ABSOLUTE, y_offset);
        mTransShowScaleAnimation.setDuration(500);
        mTransShowScaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                initTransLayout();
                mTransLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the layout was hidden without animation while this ran, the state is already
                // 0. Incrementing it would wrongly mark the layout as shown.
                if (m_transShow.get() != 0) {
                    m_transShow.incrementAndGet();
                    mTransShowScaleAnimation = null;
                }
            }
        });
        mTransLayout.setAnimation(mTransShowScaleAnimation);
        mTransShowScaleAnimation.startNow();
    }

    private void resetTransLayoutPosition() {
        int mLayoutWidth = mTransLayout.getWidth();
        int mLayoutHeigth = mTransLayout.getHeight();
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mTransLayout
                .getLayoutParams();
        if (null != lParams) {
            // Centres the layout on screen. For example, a screen width of 1080 and a layout width
            // of 600 give a leftMargin of 240. Before the first layout pass the width is 0, so the
            // margin becomes half the screen.
            lParams.leftMargin = (mScreenWidth - mLayoutWidth) / 2;
            lParams.topMargin = (mScreenHeight - mLayoutHeigth) / 2;
            mTransLayout.setLayoutParams(lParams);
        }
    }

    private void hideTransLayout() {
        if (m_transShow.get() <= 0)
            return;
        mShowTrans = 0;
        m_transShow.set(-1);
        mBtShowTrans.setSelected(false);
        int[] viLoction = new int[2];

        if (mBtShowTrans.getVisibility() == View.VISIBLE) {
            if (m_frompopuptext) {
                viLoction[0] = translayout_show_x;
                viLoction[1] = translayout_show_y;
            } else
                mBtShowTrans.getLocationOnScreen(viLoction);
        } else if (mBtSettings.getVisibility() == View.VISIBLE) {
            if (m_frompopuptext) {
                viLoction[0] = translayout_show_x;
                viLoction[1] = translayout_show_y;
            } else
                mBtSettings.getLocationOnScreen(viLoction);
        } else {
            hideTransLayoutWithoutAnimation();
            return;
        }
        int width = (int) getResources().getDimension(R.dimen.booksetting_btn_width);
        int height = (int) getResources().getDimension(R.dimen.booksetting_btn_width);
        viLoction[0] += width / 2;
        viLoction[1] += height / 2;

        int[] transLayoutLocation = new int[2];
        mTransLayout.getLocationOnScreen(transLayoutLocation);
        float x_offset = viLoction[0] - transLayoutLocation[0];
        float y_offset = viLoction[1] - transLayoutLocation[1];

        // An existing hide animation is reused as is, so its pivot keeps the offsets from when it
        // was built. It is set back to null only when it ends.
        if (mTransHideScaleAnimation == null) {
            mTransHideScaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0,
                    Animation.ABSOLUTE, x_offset, Animation.ABSOLUTE, y_offset);
            mTransHideScaleAnimation.setDuration(500);
            mTransHideScaleAnimation
                    .setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Only finish the hide if no show started in the meantime. A new show
                            // sets the state to 1, and that show must not be turned invisible
                            // here.
                            if (m_transShow.get() == -1) {
                                m_transShow.incrementAndGet();
                                mTransLayout.setVisibility(View.INVISIBLE);
                            }
                            mTransHideScaleAnimation = null;
                        }
                    });
        }
        mTransLayout.startAnimation(mTransHideScaleAnimation);

    }

    private void hideTransLayoutWithoutAnimation() {
        // A null button means the views are not set up yet. The button selection is cleared even
        // when the layout is already hidden.
        if (mBtShowTrans == null)
            return;
        mShowTrans = 0;
        mBtShowTrans.setSelected(false);
        if (m_transShow.get() == 0)
            return;
        m_transShow.set(0);
        mTransLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void addSpeedConvertTask(int pageIndex, String file, int speed, long bookId, String oldFileName) {
        // Speed conversion is skipped entirely on YTJ devices and when the speed player is in use.
        if (CommonUtils.isYTJ()) {
            return;
        }
        if (DefaultSettings.useSpeedPlayer()) {
            return;
        }
        if (mSpeedConvertThread == null) {
            mSpeedConvertThread = new SpeedRegulationThread();
            mSpeedConvertThread.setHandler(mSpeedConvertHandler);
            mSpeedConvertThread.setPriority(Thread.NORM_PRIORITY);
            mSpeedConvertThread.start();
        } else {
            mSpeedConvertThread.setHandler(mSpeedConvertHandler);
        }

        SpeedConvertItem item = new SpeedConvertItem();
        item.mPageIndex = pageIndex;
        item.mSpeed = speed;
        item.mSoundFilePath = file;
        item.mBookId = bookId;
        item.mAllFilesCurPage = oldFileName;
        mSpeedConvertThread.addSpeedConvertItem(item);
    }


    @Override
    public void addADwavToPcmConvertTask(int pageIndex, String sourceFile, boolean delsource, boolean background) {
        // The thread is created once per activity. Its current page index is set only at creation,
        // so later page changes do not reach it through this method.
        if (mWavConvertThread == null) {
            mWavConvertThread = new AdwavToPcnWavConvertThread(mWavConvertHandler);
            mWavConvertThread.setCurPageIndex(mCurrentPageIndex);
            mWavConvertThread.start();
        }

        DebugLog.d("speedConvert" + sourceFile + " delete = " + delsource + " fast = " + background);
        WavConvertItem item = new WavConvertItem();
        item.mPageIndex = pageIndex;
        item.mFast = background;
        item.mDelete = delsource;
        item.mSoundFilePath = sourceFile;
        mWavConvertThread.addWavConvertItem(item);
    }

    @Override
    public void setSupportSpeedConvert(int pageIndex, long bookId) {
        // Results for any other book are dropped. The conversion thread is static and can still
        // report work queued for an earlier book.
        if (bookId == mBookOriginalId) {
            // The conversion thread reports here from its own thread. Reads in the click handlers
            // take the same class lock. pageIndex must lie inside mSpeedConvertState.
            synchronized (ReadBookActivity.class) {
                mSpeedConvertState[pageIndex] = true;
            }
        }
    }

    @Override
    public void getToCover() {
        int selection = mGalleryAdapter.getSelection();
        // Worked example: selection 25 with 10 pages gives 25 - (10 - 5) = 20, and selection 23
        // gives 23 - (10 - 3) = 16. The list must not be empty, because a size of 0 makes the %
        // throw ArithmeticException.
        int mIndex = selection
                - (bookPageInfoList.size() - selection % bookPageInfoList.size());
        mBottomGallery.setSelection(mIndex);
        mGalleryAdapter.setSelection(mIndex);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void hideTopBottomBarForScale() {
        // Each bar is hidden only if its state says it is showing.
        if (mFloatBarShow.get() > 0)
            hideTopFloatBar();
        if (m_bottomGalleryShow.get() > 0)
            hideBottomGallery();
    }

    private void addRecord() {
        if (readerDB == null)
            return;
        // Records are written only for a logged-in user id above 0. Enter and out times start out
        // equal.
        if (userId <= 0)
            return;
        DebugLog.d("uploadReadRecord.......... addRecord .........");
        ReadRecord readRecord = new ReadRecord();
        readRecord.setUserId(userId);
        readRecord.setBookId(mBookId);
        readRecord.setEnterTime(System.currentTimeMillis());
        readRecord.setOutTime(System.currentTimeMillis());
        readerDB.insertReadRecord(readRecord);
    }

    private void exitRecord() {
        // Unlike addRecord(), this does not check userId.
        if (readerDB == null)
            return;
        DebugLog.d("uploadReadRecord.......... exitRecord .........");
        ReadRecord readRecord = new ReadRecord();
        readRecord.setUserId(userId);
        readRecord.setBookId(mBookId);
        readRecord.setOutTime(System.currentTimeMillis());
        readerDB.updateOutTimeNull(readRecord);
    }

    private void uploadRecord() {
        DebugLog.d("readerDb uploadRecord ");
        ReadRecordUploadService.startAction(this);
    }

    @Override
    public void hotRegionBtnClicked(int pageIndex, int hotRegionIndex) {
        // Clicks that arrive while the pager is scrolling are ignored.
        if (mDuringScroll)
            return;
        boolean requestStop = false;
        // a second click on the region that is playing stops it
        if (mCurrentHotRegionPageIndex >= 0 && pageIndex >= 0
                && mCurrentHotRegionPageIndex == pageIndex
                && mCurrentHotRegionIndex >= 0 && hotRegionIndex >= 0
                && mCurrentHotRegionIndex == hotRegionIndex) {
            requestStop = true;
            ContainerView cv = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
            cv.updateSreadIcon(pageIndex, -1, false);
        }

        // The current region is cleared before starting. If startHotKok() fails, no region is
        // marked as playing.
        mCurrentHotRegionPageIndex = -1;
        mCurrentHotRegionIndex = -1;
        int index = mViewPager.getCurrentItem();
        if (index >= 0) {
            BookPageView bpv = mBookViewPagerAdapter.getbookpageview(index);
            if (null != bpv) {
                if (requestStop) {
                    bpv.requestClosePlaykokProcess();
                } else {
                    if (bpv.startHotKok(hotRegionIndex)) {
                        mCurrentHotRegionPageIndex = pageIndex;
                        mCurrentHotRegionIndex = hotRegionIndex;
                        if (mAutoKok) {
                            setautokokstatus(2);
                            boolean speedlyConverted;
                            synchronized (ReadBookActivity.class) {
                                // The speed state is looked up by the pager's current item, not by
                                // the pageIndex argument.
                                speedlyConverted = mSpeedConvertState[index];
                            }
                            if (speedlyConverted) {
                                changeSettingBarForSpeedBtn(false);
                                mSpeedBtnShow = false;
                                magicView.hideSpeedView();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void hotRegionBtnSpark(int pageIndex, int hotRegionIndex, boolean show) {
        if (mCurrentHotRegionPageIndex >= 0 && pageIndex >= 0
                && mCurrentHotRegionPageIndex == pageIndex
                && mCurrentHotRegionIndex >= 0 && hotRegionIndex >= 0
                && mCurrentHotRegionIndex == hotRegionIndex) {
            ContainerView cv = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
            if (null != cv)
                cv.updateSreadIcon(pageIndex, hotRegionIndex, show);
        } else if (mCurrentHotRegionPageIndex == pageIndex
                && hotRegionIndex == -1) {
            ContainerView cv = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
            if (null != cv)
                cv.updateSreadIcon(pageIndex, -1, false);
        }

    }

    @Override
    public void sreadAdvBtnClicked(int pageIndex2, int sreadAdvIndex, boolean top) {
        DebugLog.d("热区  小喇叭：innerpage：" + pageIndex2 + ",sreadadvindex:" + sreadAdvIndex);
        // The AI player and recorder are stopped before the scroll check, so they stop even when
        // the click is otherwise ignored.
        playStopped = true;
        stopAiPlayer();
        stopAiRecord();

        if (mDuringScroll)
            return;

        boolean requestStop = false;
        //热区已经进入过这个区域
        if (mCurrentSreadAdvPageIndex >= 0 && pageIndex2 >= 0
                && mCurrentSreadAdvPageIndex == pageIndex2
                && mCurrentSreadAdvUnitIndex >= 0 && sreadAdvIndex >= 0
                && mCurrentSreadAdvUnitIndex == sreadAdvIndex) {
            requestStop = true;

            ContainerView cv = mBookViewPagerAdapter.getbookcontainerview(pageIndex2);
            //更新icon
            cv.updateSreadAdvIcon(pageIndex2, -1, mCurrentSreadAdvPara, false);
        }
        mCurrentSreadAdvPageIndex = -1;
        mCurrentSreadAdvUnitIndex = -1;
        int index = mViewPager.getCurrentItem();
        if (index >= 0) {
            BookPageView bpv = mBookViewPagerAdapter.getbookpageview(index);
            if (null != bpv) {
                if (requestStop) {
                    bpv.requestClosePlaykokProcess();
                } else {
                    DebugLog.d("点击执区进行播放.....startSReadAdvKok..");
                    if (bpv.startSreadAdvkok(sreadAdvIndex, top, false)) {
                        mCurrentSreadAdvPageIndex = pageIndex2;
                        mCurrentSreadAdvUnitIndex = sreadAdvIndex;
                        mCurrentSreadAdvPara = top;
                        if (mAutoKok) {
                            setautokokstatus(2);
                            boolean speedlyConverted;
                            synchronized (ReadBookActivity.class) {
                                speedlyConverted = mSpeedConvertState[index];
                            }
                            if (speedlyConverted) {
                                changeSettingBarForSpeedBtn(false);
                                mSpeedBtnShow = false;
                            }
                        }
                    }
                }
            }
        }

        audioType = 0;
        stopPlayRecordAudio();
        if (flagRecord) {
            stopAudioRecord(mCurrentPageIndex, false);
            flagRecord = false;
        }

        // Whichever branch ran above, the method ends with auto-play off and all adv audio on the
        // current page stopped.
        mAutoKok = false;
        setautokokstatus(1);
        ContainerView containerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
        containerView.stopAllAdvAudio();
    }

    @Override
    public void sreadAdvBtnSpark(int pageIndex2, int sreadAdvIndex,
                                 boolean top, boolean show) {
        // Unlike hot regions, an adv unit also has to match on the top flag, because the same
        // index can appear in both the top and bottom parts.
        if (mCurrentSreadAdvPageIndex >= 0 && pageIndex2 >= 0
                && mCurrentSreadAdvPageIndex == pageIndex2
                && mCurrentSreadAdvUnitIndex >= 0 && sreadAdvIndex >= 0
                && mCurrentSreadAdvUnitIndex == sreadAdvIndex
                && top == mCurrentSreadAdvPara) {

            ContainerView cv = mBookViewPagerAdapter.getbookcontainerview(pageIndex2);
            if (null != cv)
                cv.updateSreadAdvIcon(pageIndex2, sreadAdvIndex, top, show);
        } else if (mCurrentSreadAdvPageIndex == pageIndex2
                && sreadAdvIndex == -1) {
            ContainerView cv = mBookViewPagerAdapter.getbookcontainerview(pageIndex2);
            if (null != cv)
                cv.updateSreadAdvIcon(pageIndex2, -1, top, false);
        }
    }

}
