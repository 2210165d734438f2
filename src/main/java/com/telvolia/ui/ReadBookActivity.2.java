package com.telvolia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.fenvolin.R;
import com.telvolia.abroadlibrary.bean.JobCompletedStatusBean;
import com.telvolia.abroadlibrary.db.JobDbUtils;
import com.telvolia.ai.AiStatus;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.ShowInfo;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.RoundProgressBar;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.BookPageInfo;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.bean.PracticeInfoBean;
import com.telvolia.bookreader.bean.StoryCardInfo;
import com.telvolia.bookreader.ghostanimation.GhostController;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvData;
import com.telvolia.bookreader.speedregulation.AdwavToPcnWavConvertThread;
import com.telvolia.bookreader.speedregulation.SpeedConvertItem;
import com.telvolia.bookreader.speedregulation.SpeedRegulationThread;
import com.telvolia.bookreader.speedregulation.WavConvertItem;
import com.telvolia.bookreader.sreadadv.SreadAdvData;
import com.telvolia.bookreader.sreadadv.SreadAdvUnitAreaData;
import com.telvolia.bookreader.thumbnail.BottomGallery;
import com.telvolia.bookreader.thumbnail.ThumbnailAdapter;
import com.telvolia.bookreader.worddict.NewViewWordDictdesc;
import com.telvolia.bookreader.worddict.WordDictdescData;
import com.telvolia.corelib.base.ActivityManager;
import com.telvolia.corelib.util.AudioMngHelper;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.db.BookReadOverDB;
import com.telvolia.db.ReaderDB;
import com.telvolia.db.RecordDB;
import com.telvolia.lib.Mp3RecorderManager;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readUtil.ReadModeUtils;
import com.telvolia.ui.widget.MagicView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {
    public static boolean active;
    public static String source = "jr";
    public boolean SUPPORT_GHOST;
    private AudioMngHelper audioMngHelper;
    private List<BookPageInfo> bookPageInfoList;
    private Context context;
    private boolean formRecommend;
    private int freePageNum;
    private boolean isThisRecord;
    private ImageView ivReaderLeft;
    private ImageView iv_jr_logo_left;
    private ImageView iv_mode_switch;
    private ImageView iv_play_controller;
    private ImageView iv_tv_switch_mode;
    private String jobType;
    private LinearLayout ll_tv_controller;
    private long mBookId;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private BottomGallery mBottomGallery;
    private AiStatus mCurrentAiStatus;
    private int mCurrentPageIndex;
    private Pagesdata mCurrentPd;
    private ThumbnailAdapter mGalleryAdapter;
    private JobCompletedStatusBean mJobCompletedStatusBean;
    private PracticeInfoBean mPracticeInfoBean;
    /**
     * One speed conversion flag per page, indexed by page position.
     */
    private boolean[] mSpeedConvertState;
    private TextView mTranView;
    private CustomViewPager mViewPager;
    private ImageView m_bnAudioPlay;
    private MagicView magicView;
    private MediaPlayUtil mediaPlayUtil;
    private Mp3RecorderManager mp3Recorder;
    private BookReadOverDB readbookoverDB;
    private ReaderDB readerDB;
    private RecordDB recordDB;
    private View rl_ai_status;
    private RoundProgressBar rpRecordTime;
    private TextView tv_ai_status;
    private TextView tv_volume_left;
    private TextView tv_volume_right;
    /**
     * A value above 0 means the word dictionary is shown.
     */
    private final AtomicInteger m_bworddictisshow = new AtomicInteger(0);
    private final int MSG_READ_FOR_MODE;
    private final int MSG_SUBMIT_JOB;
    private long readDelay;
    public int audioType;
    public AdwavToPcnWavConvertThread mWavConvertThread;
    public boolean fromJoyreader;
    int REQUEST_FAVORITE;
    float m_fratio;
    int translayout_show_x;
    int translayout_show_y;
    boolean m_frompopuptext;
    int mCurrentHotRegionPageIndex;
    int mCurrentHotRegionIndex;
    int mCurrentSreadAdvPageIndex;
    int mCurrentSreadAdvUnitIndex;
    // 段或者章 判断
    boolean mCurrentSreadAdvPara;
    boolean flipPageForSreadAdvParaUnit;
    boolean flipPageForSreadAdvArticleUnit;
    boolean flipPageForSreadAdvSentence;
    int flipPageForSreadAdvSentence_target_index;
    private boolean isJRFun;
    private long mLastActivityStartTime;
    private boolean hasShowGuideWord;
    private final Handler m_hReadTomeSlipPage;
    private boolean mBookLandscape;
    // 顶部浮动view
    private RelativeLayout mRlBookTopMenuBar;
    private RelativeLayout mMagicViewRoot;
    private Button mBtSettings;
    // kok
    private Button mBtAutoKok;
    private View mAutoKokLayout;
    private ImageView m_bnautokok_animiv;
    private boolean mAutoKok;
    // 拼音
    private Button mBtShowPinyin;
    private int mShowPinyin;
    private Button bn_showCn;
    private Button bn_showEn;
    private Button bn_showMy;
    private int showCn;
    private int showEn;
    private int showMy;
    // 翻译
    private Button mBtShowTrans;
    // 当前是否显示翻译
    private int mShowTrans;
    private Timer mKokTimer;
    private boolean playStopped;
    // 动画
    private final Handler mShowKokAnimHandler;
    private TimerTask mKokTask;
    private boolean m_bonbakcpressed;
    private boolean m_bonWindowFocusChanged;
    private NewViewWordDictdesc m_vwdworddictcontainer;
    private WordDictdescData m_wddworddictdata;
    private int mWordDictShowFromX;
    private int mWordDictShowFromY;
    private final Handler m_hshowworddict;
    private long mLastScrollTime;
    private int mTotalCount;
    private String mBookName;
    private int mReadType;
    private int powerOff;
    private boolean mSpeedBtnShow;
    private int mCurrentSpeed;
    private String h5webVersion;
    private int pepstate;
    private long curPageStartTime;
    private String pepUrlString;
    private String pepSession;
    private String pepRole;
    private int pageNo;
    private boolean currentPageShowFollowRead;
    private GhostController mGhostController;
    private StoryCardInfo storyCardInfo;
    private Bitmap storyCardBitmap;
    private int storyCardWidth;
    private int storyCardHeight;
    private int showRangeLeft;
    private int showRangeTop;
    private int showRangeW;
    private int showRangeH;
    private ImageView storyCardIv;
    private RelativeLayout storyCardLayout;
    private boolean haveFunView;
    boolean readJob;
    boolean retellJob;
    boolean evalJob;
    private boolean practiceJob;
    private boolean changeReadMode;
    private boolean hasBookMark;
    private boolean isFirstIn;
    // 音量控制
    private final Handler voiceHandler;
    private int hurdleNo;
    private int activityId;
    private ShowInfo showInfo;
    private long userId;
    private String token;
    private final Handler mHandler;

    public ReadBookActivity() {
        MSG_READ_FOR_MODE = 201;
        MSG_SUBMIT_JOB = 202;
        readDelay = 5000L;
        audioType = 0;
        mWavConvertThread = null;
        fromJoyreader = false;
        REQUEST_FAVORITE = 101;
        m_fratio = 1.0F;
        translayout_show_x = -1;
        translayout_show_y = -1;
        m_frompopuptext = false;
        // -1 means no current hotspot or Sread unit, the same value the page listener resets to.
        mCurrentHotRegionPageIndex = -1;
        mCurrentHotRegionIndex = -1;
        mCurrentSreadAdvPageIndex = -1;
        mCurrentSreadAdvUnitIndex = -1;
        mCurrentSreadAdvPara = false;
        flipPageForSreadAdvParaUnit = false;
        flipPageForSreadAdvArticleUnit = false;
        flipPageForSreadAdvSentence = false;
        flipPageForSreadAdvSentence_target_index = -1;
        isJRFun = false;
        mLastActivityStartTime = 0L;
        hasShowGuideWord = false;
        // Message 0 flips to the next page. It retries every 2000 ms while the pager does not
        // exist yet. Message 1 also flips, but first sets which Sread unit kind the idle branch of
        // the page listener should continue: paragraph for true, article for false.
        m_hReadTomeSlipPage = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        DebugLog.d("autoDoReadTomeTypeBookPage  000");
                        if (mViewPager == null)
                            m_hReadTomeSlipPage.sendEmptyMessageDelayed(0, 2000L);
                        else
                            mViewPager.setCurrentItem(mCurrentPageIndex + 1);
                        break;
                    case 1:
                        DebugLog.d("autoDoReadTomeTypeBookPage  111");
                        // obj must be a Boolean. A null obj would throw when unboxed.
                        if ((Boolean) msg.obj) {
                            flipPageForSreadAdvParaUnit = true;
                            flipPageForSreadAdvArticleUnit = false;
                        } else {
                            flipPageForSreadAdvParaUnit = false;
                            flipPageForSreadAdvArticleUnit = true;
                        }
                        mViewPager.setCurrentItem(mCurrentPageIndex + 1);
                        break;
                    default:
                        break;
                }
            }
        };
        mBookLandscape = false;
        mRlBookTopMenuBar = null;
        mMagicViewRoot = null;
        mBtSettings = null;
        mBtAutoKok = null;
        mAutoKokLayout = null;
        m_bnautokok_animiv = null;
        mAutoKok = false;
        mBtShowPinyin = null;
        mShowPinyin = 1;
        bn_showCn = null;
        bn_showEn = null;
        bn_showMy = null;
        showCn = 2;
        showEn = 2;
        showMy = 2;
        mBtShowTrans = null;
        mShowTrans = 0;
        mKokTimer = null;
        playStopped = true;
        // Message 0 switches the speaker icon only while auto kok and its timer are active. arg1
        // equal to 0 shows the low icon, and arg1 not 0 with arg2 equal to 0 shows the full icon.
        // Other messages blink the animation image between alpha 0.3 and 0.6.
        mShowKokAnimHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (!mAutoKok || mKokTimer == null) {
                        return;
                    } else {
                        DebugLog.e("flagRecord", "flgRecord:" + flagRecord);
                        if (msg.arg1 == 0)
                            mBtAutoKok.setBackgroundResource(R.drawable.book_icon_speaker_play_low);
                        else if (msg.arg2 == 0)
                            mBtAutoKok.setBackgroundResource(R.drawable.book_icon_speaker_play);
                    }
                } else {
                    if (mAutoKokLayout.getVisibility() == View.VISIBLE) {
                        if (msg.arg1 == 0)
                            m_bnautokok_animiv.setAlpha(0.3f);
                        else
                            m_bnautokok_animiv.setAlpha(0.6f);
                    }
                }
            }
        };
        mKokTask = null;
        m_bonbakcpressed = false;
        m_bonWindowFocusChanged = false;
        m_vwdworddictcontainer = null;
        m_wddworddictdata = null;
        mWordDictShowFromX = 0;
        mWordDictShowFromY = 0;
        m_hshowworddict = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The dictionary is closed only while the show counter is above 0.
                if (1 == msg.what && m_bworddictisshow.get() > 0) {
                    backpressclosedictionary(true);
                }
            }
        };
        mLastScrollTime = 0L;
        mTotalCount = 0;
        mBookName = "";
        // 1 is normal read and 2 is read-for-me, as the mode switch below uses them.
        mReadType = 1;
        powerOff = 0;
        mSpeedBtnShow = false;
        mCurrentSpeed = 0;
        h5webVersion = "";
        pepstate = 0;
        curPageStartTime = 0L;
        pepUrlString = null;
        pepSession = "PEP_SESSION_PLACEHOLDER";
        pepRole = "学生";
        pageNo = 0;
        currentPageShowFollowRead = false;
        mGhostController = null;
        storyCardInfo = null;
        storyCardBitmap = null;
        storyCardWidth = 0;
        storyCardHeight = 0;
        showRangeLeft = 0;
        showRangeTop = 0;
        showRangeW = 0;
        showRangeH = 0;
        storyCardIv = null;
        storyCardLayout = null;
        haveFunView = false;
        readJob = false;
        retellJob = false;
        evalJob = false;
        practiceJob = false;
        changeReadMode = false;
        hasBookMark = false;
        isFirstIn = false;
        // Messages 1 and 2 lower or raise the volume every 300 ms until they are removed. Removing
        // before posting keeps only one repeat pending. Message 3 only hides the labels and does
        // not stop the loop.
        voiceHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        DebugLog.d("减音量");
                        voiceHandler.removeMessages(1);
                        audioMngHelper.subVoice100();
                        tv_volume_left.setVisibility(View.VISIBLE);
                        int sub = audioMngHelper.get100CurrentVolume();
                        tv_volume_left.setText(sub + "%");
                        tv_volume_right.setVisibility(View.GONE);
                        voiceHandler.sendEmptyMessageDelayed(1, 300);
                        break;

                    case 2:
                        DebugLog.d("加音量");
                        voiceHandler.removeMessages(2);
                        audioMngHelper.addVoiceSystem();
                        tv_volume_right.setVisibility(View.VISIBLE);
                        int add = audioMngHelper.get100CurrentVolume();
                        tv_volume_right.setText(add + "%");
                        tv_volume_left.setVisibility(View.GONE);
                        voiceHandler.sendEmptyMessageDelayed(2, 300);
                        break;

                    case 3:
                        tv_volume_left.setVisibility(View.GONE);
                        tv_volume_right.setVisibility(View.GONE);
                        break;

                }
            }
        };
        hurdleNo = 0;
        activityId = 0;
        showInfo = null;
        userId = 0L;
        token = "";
        storyCardHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0 && null != storyCardInfo) {
                    storyCardInfo.available = true;
                    displayStoryCard();
                }
            }
        };
        // MSG_READ_FOR_MODE (201) may start read-for-me, MSG_SUBMIT_JOB (202) submits the job, and
        // what 1 (MSG_AI_THINKING) is the AI thinking timeout.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_READ_FOR_MODE) {
                    // Removing pending copies makes repeated posts of this message start
                    // read-for-me only once.
                    mHandler.removeMessages(MSG_READ_FOR_MODE);
                    if (ReadModeUtils.getAutoRead() && !supportAi) {
                        DebugLog.e("开启为我读 mCurrentAiStatus:" + mCurrentAiStatus);
                        toMeReader(true);
                    } else {
                        // The auto-read preference defaults to false, but to true on car and TV
                        // builds. It only starts read-for-me on the cover (index 0) with the
                        // bookmark shown and no manual mode change.
                        boolean autoRead = SPUtils.getInstance().getBoolean(PreferenceUtils.SP_KEY_AUTO_READ_FOR_ME, false);
                        if ((CommonUtils.isWHJDCheZai() || CommonUtils.isTvVersion()))
                            autoRead = SPUtils.getInstance().getBoolean(PreferenceUtils.SP_KEY_AUTO_READ_FOR_ME, true);
                        if (autoRead && !changeReadMode && hasBookMark && mCurrentPageIndex == 0) {
                            toMeReader(true);
                        }
                    }
                } else if (msg.what == MSG_SUBMIT_JOB) {
                    // 本次有录音时，等录音全部上传后再提交作业
                    List recordList = recordDB.getRecordPageinfo(userId, mBookId, 0, 1, null);
                    // A null or empty list of records is treated as all records uploaded.
                    boolean isUpload = recordList == null || recordList.isEmpty();
                    DebugLog.d("本次是否有录音 isThisRecord：" + isThisRecord + ",所有的录音是否上传成功 isRecordUpload：" + isUpload);
                    if (!isUpload) {
                        DebugLog.d("录音 recordList:" + recordList);
                    }
                    // While this session recorded and records remain, the job submit is polled
                    // again every 1000 ms. The job is submitted as soon as the list is empty or
                    // nothing was recorded.
                    if (isThisRecord && !isUpload) {
                        mHandler.sendEmptyMessageDelayed(MSG_SUBMIT_JOB, 1000);
                    } else {
                        submitJob();
                    }
                } else if (msg.what == 1) {
                    //超时后,不用强制退出,但是需要文案提示
                    if (mCurrentAiStatus == AiStatus.THINKING) {
                        loadAiStatus(AiStatus.REST);
                        tv_ai_status.setText("思考超时... 请重试");
                        mHandler.postDelayed(() -> tv_ai_status.setVisibility(View.GONE), 2000L);
                    }
                }
            }
        };
        isMyBook = false;
        mStartScroll = false;
        mDuringScroll = false;
        jobSubmitSuccess = false;
        ifOnClick = false;
        flagRecord = false;
        handlerAudioPermission = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 123) {
                    if (CommonUtils.isMangoTop()) {
                        FloatingBtnsController.getInstance().setHasPlayRecord(true);
                        FloatingBtnsController.getInstance().setPlayRecordBtnSelected(true);
                    } else {
                        if (!flagRecord) {
                            magicView.showView(m_bnAudioPlay, true, true);
                        }
                        m_bnAudioPlay.setImageResource(R.drawable.book_icon_stop_pressed);
                        DebugLog.d("RecordDB MagicView");
                    }
                }
            }
        };
        // Any message hides both the top float bar and the bottom gallery, and what is ignored.
        mFloatBarHideProcessHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                hideTopFloatBar();
                hideBottomGallery();
            }
        };
        mBottomGalleryClicked = false;
        mCurSentenceAdvPageIndex = -1;
        mCurSentenceAdvIndex = -1;
        tempDecryptFilePath = null;
        hotareaadv_entertime = 0L;
        hotareaadv_src_id = null;
        hotareaadv_uri = null;
        hotareaadv_page_index = -1;
        sourceGallery = null;
        shareBtnList = new ArrayList<>();
        recLen = 0;
        // The recording countdown starts at 10 and is also the value shown on the progress ring.
        rTime = 10;
        timeTimer = null;
        mTimerTask = null;
        // Message 101 is one countdown tick of the recording limit and is ignored when not
        // recording. Message 102 uploads a record later, with the path in obj and the page in
        // arg1.
        timeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 101 && flagRecord) {
                    if (CommonUtils.isMangoTop()) {
                        FloatingBtnsController.getInstance().showLastRecordTime(true, rTime);
                    } else {
                        rpRecordTime.setVisibility(View.VISIBLE);
                        DebugLog.d("当前 时间 ..........." + rTime);
                        rpRecordTime.setProgress(rTime);
                    }
                    // 录音倒计时结束，停止录音
                    if (rTime == 0) {
                        if (timeTimer != null) {
                            timeTimer.cancel();
                        }
                        if (CommonUtils.isMangoTop()) {
                            FloatingBtnsController.getInstance().showLastRecordTime(false, 0);
                        } else {
                            rpRecordTime.setVisibility(View.GONE);
                        }
                        flagRecord = false;
                        stopAudioRecord(mCurrentPageIndex, false);
                    }
                } else if (msg.what == 102 && msg.obj != null) {
                    DebugLog.d("--------延时上传录音----");
                    uploadRecord((String) msg.obj, msg.arg1);
                }
            }
        };
        deleteAllBook = false;
        userHasRecord = false;
        isZh = true;
        flag = 0;
        // arg1 carries the page index at the time the message was posted, so a message that
        // arrives after the user changed page is ignored.
        m_hscrollwaitautokok = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 5:
                        if (msg.arg1 == mCurrentPageIndex) {
                            BookPageView pageView = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                            if (pageView != null) {
                                if (mAutoKok) {
                                    DebugLog.d("BookPageView");
                                    // Message 5 sets the speaker status from whether auto kok
                                    // started. Message 4 below only reports a failure.
                                    if (pageView.setautokok(true, mCurrentPageIndex)) {
                                        setautokokstatus(0);
                                    } else {
                                        setautokokstatus(1);
                                    }
                                }
                            }
                        }
                        break;
                    case 4:
                        if (msg.arg1 == mCurrentPageIndex) {
                            BookPageView pageView = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                            DebugLog.d("BookPageView");
                            if (pageView != null) {
                                if (mAutoKok) {
                                    if (!pageView.setautokok(true, msg.arg1)) {
                                        setautokokstatus(1);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        m_kokwaitwav = null;
        m_kokwaitwavTask = null;
        // 翻页监听：处理翻页时的朗读、录音、阅读记录等状态
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (CommonUtils.isYTJ() && mCurrentPageIndex == 0) {
                    ivReaderLeft.setVisibility(View.GONE);
                }

                if (magicView != null) {
                    // The magic view cannot be dragged while a finger is dragging the pager.
                    magicView.setCanDrag(state != ViewPager.SCROLL_STATE_DRAGGING);
                }
                if (state == ViewPager.SCROLL_STATE_DRAGGING && (source.equalsIgnoreCase("pep"))) {
                    ContainerView containerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                    if (null != containerView) {
                        containerView.onBackPressedInNoteEditMode(false);
                    }
                }

                // mStartScroll marks a scroll in progress. When the pager returns to idle on the
                // cover, read type goes back to normal (1) and the bookmark is shown again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                    mStartScroll = true;
                } else {
                    if (mStartScroll) {
                        DebugLog.d("onPageScrollStateChanged " + state + " mAutoKok  " + mAutoKok);
                        if (mCurrentPageIndex == 0) {
                            showBookMark();
                            mReadType = 1;
                            setScreenOnState(false);
                            mBookViewPagerAdapter.setReadType(mReadType);

                        }
                        mStartScroll = false;
                    }
                }

                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                    mDuringScroll = true;
                } else {
                    if (mDuringScroll) {
                        mDuringScroll = false;
                    }
                }

                closeAutoKokOn();

                // When a scroll starts from the cover in normal read mode, the saved auto kok
                // state is loaded and the speaker button is set to match.
                if ((state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) && mCurrentPageIndex == 0 && 1 == mReadType) {
                    getAutoKokStatus();
                    if (mAutoKok)
                        setautokokstatus(0);
                    else
                        setautokokstatus(1);
                }

                // Settling closes the translation layout and the speed bar before the new page
                // appears.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    hideTransLayoutWithoutAnimation();
                    if (mSpeedBtnShow) {
                        changeSettingBarForSpeedBtn(false);
                        mSpeedBtnShow = false;
                    }
                }

                // Dragging and settling are handled the same way. Pending automatic flips are
                // cancelled so a queued read-to-me flip cannot fire after the user moved the page.
                // Kok playback is kept only when a sentence flip is in progress.
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    m_hReadTomeSlipPage.removeMessages(0);
                    m_hReadTomeSlipPage.removeMessages(1);
                    BookPageView view0 = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                    if (view0 != null) {
                        if (!flipPageForSreadAdvSentence) {
                            view0.closeplaykokprocessimmediately();
                        }
                        view0.resetKokViews();
                        view0.cancelSentenceFlipPage();
                    }
                    ContainerView containerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                    if (containerView != null) {
                        containerView.stopAllAdvAudio();
                        containerView.shrinkToInitStatus();
                    }
                } else if (ViewPager.SCROLL_STATE_SETTLING == state) {
                    m_hReadTomeSlipPage.removeMessages(0);
                    m_hReadTomeSlipPage.removeMessages(1);
                    BookPageView view0 = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                    if (view0 != null) {
                        if (!flipPageForSreadAdvSentence) {
                            view0.closeplaykokprocessimmediately();
                        }
                        view0.resetKokViews();
                        view0.cancelSentenceFlipPage();
                    }
                    ContainerView containerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                    if (containerView != null) {
                        containerView.stopAllAdvAudio();
                        containerView.shrinkToInitStatus();
                    }
                } else if (ViewPager.SCROLL_STATE_IDLE == state) {
                    // The Sread unit indices reset on every idle state. The branch below only
                    // continues a paragraph, article or sentence reading on the new page when one
                    // of the flip flags was set before the flip.
                    mCurrentSreadAdvUnitIndex = -1;
                    mCurrentSreadAdvPageIndex = -1;
                    if (mCurrentPageIndex > 0) {
                        BookPageView view1 = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                        DebugLog.d("BookPageView");
                        if (view1 != null && (flipPageForSreadAdvArticleUnit || flipPageForSreadAdvParaUnit || flipPageForSreadAdvSentence)) {
                            // The flip flags are cleared in resetFlipPageStatus only after this
                            // page-data callback has run, so the branches inside still see the
                            // values set before the flip.
                            mCurrentPd.getPageData(mCurrentPageIndex, info -> {
                                if (info != null) {
                                    SreadAdvData sreadAdvData = info.getSreadAdvData();
                                    if (sreadAdvData != null) {
                                        if (flipPageForSreadAdvParaUnit) {
                                            if (sreadAdvData.paradatalist != null && !sreadAdvData.paradatalist.isEmpty()) {
                                                // A single paragraph unit with no sentence indexes
                                                // and a suffix has nothing to play on this page. The
                                                // next page flip is then queued after 1000 ms,
                                                // keeping paragraph mode (obj true).
                                                if (sreadAdvData.paradatalist.size() == 1 && null == sreadAdvData.paradatalist.get(0).senteneindexs && sreadAdvData.paragraph_suffix) {
                                                    Message msg = m_hReadTomeSlipPage.obtainMessage(1, 0, 0, true);
                                                    m_hReadTomeSlipPage.sendMessageDelayed(msg, 1000);
                                                } else {
                                                    SreadAdvUnitAreaData sreadAdvUnitAreaData = sreadAdvData.paradatalist.get(0);
                                                    if (flipPageForSreadAdvSentence) {
                                                        if (!sreadAdvUnitAreaData.prefix) {
                                                            // Without a prefix the reading starts from unit -1,
                                                            // and the current unit index is then recorded as
                                                            // 1000. With a prefix it starts at unit 0.
                                                            if (view1.startSreadAdvkok(-1, true, true)) {
                                                                DebugLog.d("翻页加载");
                                                                mCurrentSreadAdvPageIndex = mCurrentPageIndex;
                                                                mCurrentSreadAdvUnitIndex = 1000;
                                                                mCurrentSreadAdvPara = true;
                                                            }
                                                        } else {
                                                            if (view1.startSreadAdvkok(0, true, true)) {
                                                                DebugLog.d("翻页加载");
                                                                mCurrentSreadAdvPageIndex = mCurrentPageIndex;
                                                                mCurrentSreadAdvUnitIndex = 0;
                                                                mCurrentSreadAdvPara = true;
                                                            }
                                                        }
                                                    } else {
                                                        // Without a sentence flip, reading only continues
                                                        // when the first unit has at least one sentence
                                                        // index. The Sread indices are only set when
                                                        // startSreadAdvkok reports success.
                                                        if (null != sreadAdvUnitAreaData.senteneindexs && sreadAdvUnitAreaData.senteneindexs.length > 0) {
                                                            if (view1.startSreadAdvkok(0, true, false)) {
                                                                mCurrentSreadAdvPageIndex = mCurrentPageIndex;
                                                                mCurrentSreadAdvUnitIndex = 0;
                                                                mCurrentSreadAdvPara = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (sreadAdvData.paragraph_suffix) {
                                                    Message msg = m_hReadTomeSlipPage.obtainMessage(1, 0, 0, true);
                                                    m_hReadTomeSlipPage.sendMessageDelayed(msg, 1000);
                                                }
                                            }
                                        } else if (flipPageForSreadAdvArticleUnit) {
                                            if (sreadAdvData.articledatalist != null && !sreadAdvData.articledatalist.isEmpty()) {
                                                // This mirrors the paragraph case for articles, and
                                                // the queued flip carries obj false to stay in
                                                // article mode.
                                                if (sreadAdvData.articledatalist.size() == 1 && null == sreadAdvData.articledatalist.get(0).senteneindexs && sreadAdvData.article_suffix) {
                                                    Message msg = m_hReadTomeSlipPage.obtainMessage(1, 0, 0, false);
                                                    m_hReadTomeSlipPage.sendMessageDelayed(msg, 1000);
                                                } else {
                                                    SreadAdvUnitAreaData sreadAdvUnitAreaData = sreadAdvData.articledatalist.get(0);
                                                    if (flipPageForSreadAdvSentence) {
                                                        // Only the pep source, with no prefix, starts the
                                                        // article from sentence indexes. Every other case
                                                        // uses the prefix rule shown in the else branch.
                                                        if ((!sreadAdvUnitAreaData.prefix) && source.equalsIgnoreCase("pep")) {
                                                            DebugLog.d("sentenceIndexes.length:" + (sreadAdvUnitAreaData.senteneindexs != null ? sreadAdvUnitAreaData.senteneindexs.length : 0));
                                                            if (null != sreadAdvUnitAreaData.senteneindexs && sreadAdvUnitAreaData.senteneindexs.length > 0) {
                                                                if (view1.startSreadAdvkok(0, false, false)) {
                                                                    mCurrentSreadAdvPageIndex = mCurrentPageIndex;
                                                                    mCurrentSreadAdvUnitIndex = 0;
                                                                    mCurrentSreadAdvPara = false;
                                                                }
                                                            }
                                                        } else {
                                                            if (!sreadAdvUnitAreaData.prefix) {
                                                                if (view1.startSreadAdvkok(-1, false, true)) {
                                                                    DebugLog.d("翻页加载");
                                                                    mCurrentSreadAdvPageIndex = mCurrentPageIndex;
                                                                    mCurrentSreadAdvUnitIndex = 1000;
                                                                    mCurrentSreadAdvPara = false;
                                                                }
                                                            } else {
                                                                if (view1.startSreadAdvkok(0, false, true)) {
                                                                    DebugLog.d("翻页加载.");
                                                                    mCurrentSreadAdvPageIndex = mCurrentPageIndex;
                                                                    mCurrentSreadAdvUnitIndex = 0;
                                                                    mCurrentSreadAdvPara = false;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (null != sreadAdvUnitAreaData.senteneindexs && sreadAdvUnitAreaData.senteneindexs.length > 0) {
                                                            if (view1.startSreadAdvkok(0, false, false)) {
                                                                mCurrentSreadAdvPageIndex = mCurrentPageIndex;
                                                                mCurrentSreadAdvUnitIndex = 0;
                                                                mCurrentSreadAdvPara = false;
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                if (sreadAdvData.article_suffix) {
                                                    Message msg = m_hReadTomeSlipPage.obtainMessage(1, 0, 0, false);
                                                    m_hReadTomeSlipPage.sendMessageDelayed(msg, 1000);
                                                }
                                            }
                                        } else if (flipPageForSreadAdvSentence) {
                                            DebugLog.d("sentenceAdvClicked 1");
                                            // A pending sentence flip jumps to the stored target
                                            // sentence. The target index goes back to -1 after
                                            // use, so a later flip does not reuse it.
                                            sentenceAdvClicked(mCurrentPageIndex, flipPageForSreadAdvSentence_target_index, true);
                                            flipPageForSreadAdvSentence_target_index = -1;
                                        }
                                    } else {
                                        if (flipPageForSreadAdvSentence) {
                                            DebugLog.d("sentenceAdvClicked 2");
                                            sentenceAdvClicked(mCurrentPageIndex, flipPageForSreadAdvSentence_target_index, true);
                                            flipPageForSreadAdvSentence_target_index = -1;
                                        }
                                    }
                                }
                                resetFlipPageStatus();
                            });
                        } else {
                            DebugLog.d("BookPageView");
                            autoKokFromCurrentPage(mCurrentPageIndex);
                            resetFlipPageStatus();
                        }
                    }
                }

                // Hotspot and sentence indices are cleared on every scroll state change, so no
                // highlight from the previous page carries over.
                mCurrentHotRegionIndex = -1;
                mCurrentHotRegionPageIndex = -1;
                mCurSentenceAdvPageIndex = -1;
                mCurSentenceAdvIndex = -1;
                // Any page scroll state change closes an open dictionary.
                if (m_bworddictisshow.get() > 0) {
                    DebugLog.d("arg0 " + state + " dict are " + m_bworddictisshow.get());
                    backpressclosedictionary(false);
                }

            }

            @Override
            public void onPageSelected(int selectedPosition) {
                if (selectedPosition == 0) {
                    mReadType = 1;
                    mBookViewPagerAdapter.setReadType(mReadType);
                    sendFirstPageMsg(selectedPosition);
                    if (supportAi) {
                        rl_ai_status.setVisibility(View.VISIBLE);
                    }
                }
                DebugLog.e("开启为我读 mCurrentAiStatus:" + mCurrentAiStatus + ",mReadType:" + mReadType);
                DebugLog.d("ipos:" + selectedPosition + "----freePageNum:::" + freePageNum);
                tv_volume_left.setVisibility(View.GONE);
                tv_volume_right.setVisibility(View.GONE);
                currentPageShowFollowRead = false;
                final int preBodyIndex = getContentPageNum(selectedPosition);
                final int lastPageIndex = mBookViewPagerAdapter.getCount() - 1;

                // A freePageNum of 0 means no page limit. Otherwise a content page past the free
                // count shows the buy dialog and snaps the pager back to the current page.
                // Non-content pages return -1, which never passes a positive limit.
                if (freePageNum != 0 && preBodyIndex > freePageNum && bookPageInfoList != null) {
                    showBuyHintDialog(true);
                    mViewPager.setCurrentItem(mCurrentPageIndex);
                    // The gallery selection can run beyond the list size, so only its remainder is
                    // the page. For example, with 10 pages, a selection of 23 and current page 5:
                    // select_index is 3, offcut is -2, and the new selection is 25, which again
                    // maps to page 5 without jumping the gallery to another cycle.
                    int selection = mGalleryAdapter.getSelection();
                    int select_index = selection % bookPageInfoList.size();

                    int offcut = select_index - mCurrentPageIndex;
                    mBottomGallery.setSelection(selection - offcut);
                    mGalleryAdapter.setSelection(selection - offcut);
                    return;
                }
                // Auto kok and recording are not allowed together in normal read mode, so auto kok
                // is turned off and its button is reset.
                if (mAutoKok && mReadType == 1 && flagRecord) {
                    closeKokPlaying();
                    mAutoKok = false;
                    setautokokstatus(1);
                }
                mStartScroll = false;
                if (preBodyIndex == -1) {
                    if (mBtAutoKok != null) {
                        DebugLog.d("setBackgroundResource");
                        playStopped = true;
                        if (!flagRecord)
                            mBtAutoKok.setBackgroundResource(R.drawable.book_icon_speaker_stop);
                    }
                }
                sentencePlayed = false;
                if (!(source.equalsIgnoreCase("pep")) && active) {
                    exitRecord();
                }
                ContainerView containerView = mBookViewPagerAdapter.getbookcontainerview(selectedPosition);
                // Playback from the previous page is stopped before the new page is set up.
                if (mediaPlayUtil.isPlaying()) {
                    mediaPlayUtil.stop();
                }
                DebugLog.e("showSreadIcons ipos:" + selectedPosition);
                if (containerView != null) {
                    containerView.setReadType(mReadType);
                    // Sread icons are shown in every read type except read-for-me (2).
                    containerView.showSreadIcons(2 != mReadType);
                }
                // A page change during recording stops and saves the recording for the page being
                // left when the new page is a content page. Otherwise recordBtnClicked handles it.
                // The Sread icons stay hidden while recording.
                if (mp3Recorder != null && mp3Recorder.isRecording()) {
                    if (containerView != null) {
                        containerView.showSreadIcons(false);
                    }
                    if (preBodyIndex != -1) {
                        DebugLog.d("录音状态  翻页过程中停止录音");
                        stopAudioRecord(mCurrentPageIndex, true);
                    } else {
                        recordBtnClicked();
                    }
                }
                // The time is captured once so that the leave record of the old page and the enter
                // record of the new page share the same instant.
                long timeMillis = System.currentTimeMillis();

                if (source.equalsIgnoreCase("pep")) {
                    FloatingBtnsController.getInstance().hideFloatingBtns();
                    // For pep, an "spg" record with the duration is written for the page left and
                    // a "curpg" record for the page entered. The page index string is used when a
                    // page has no id.
                    if (curPageStartTime != 0 && mCurrentPageIndex != selectedPosition) {
                        mCurrentPd.getPageData(mCurrentPageIndex, info -> {
                            addReadOpeBook(userId, mBookId, info != null && !TextUtils.isEmpty(info.getPageId()) ? info.getPageId() : String.valueOf(mCurrentPageIndex),
                                    "spg", timeMillis - curPageStartTime, "", "", curPageStartTime, timeMillis);
                        });
                        mCurrentPd.getPageData(selectedPosition, info -> {
                            addReadOpeBook(userId, mBookId, info != null && !TextUtils.isEmpty(info.getPageId()) ? info.getPageId() : String.valueOf(selectedPosition),
                                    "curpg", 0L, "", "", timeMillis, 0L);
                        });
                    }
                }
                // This is the content index of the page being left, because mCurrentPageIndex has
                // not yet been updated. A value of -1 means the page left was not a content page,
                // so no reading time is recorded for it.
                int preBodyIndex1 = getContentPageNum(mCurrentPageIndex);
                DebugLog.d("readMap mCurrentPageIndex:" + mCurrentPageIndex + " ,selectedPosition:" + selectedPosition + ",preBodyIndex:" + preBodyIndex1);
                mViewPager.setScrollable(true);
                // The magic view root is hidden on pages that are not content pages.
                if (null != mMagicViewRoot && preBodyIndex == -1) {
                    mMagicViewRoot.setVisibility(View.INVISIBLE);
                }
                //记录页面阅读完成情况
                if (preBodyIndex1 > -1 && null != mJobCompletedStatusBean) {
                    DebugLog.d("isFirstIn:" + isFirstIn);
                    // isFirstIn lets one record be written even when the selected position equals
                    // the current one, for example on the first entry. It is cleared right after
                    // use.
                    if (curPageStartTime != 0
                            && (mCurrentPageIndex != selectedPosition || isFirstIn)) {
                        isFirstIn = false;
                        long readTime = timeMillis - curPageStartTime;
                        Map<Integer, Long> readMap = mJobCompletedStatusBean.getReadMap();
                        if (null == readMap)
                            readMap = new HashMap<>();
                        if (readMap.containsKey(preBodyIndex1)) {
                            Long time = readMap.get(preBodyIndex1);
                            if (time != null && time < readTime) {
                                readMap.put(preBodyIndex1, readTime);
                            }
                        } else {
                            readMap.put(preBodyIndex1, readTime);
                        }

                        DebugLog.d("readMap:" + readMap);
                        mJobCompletedStatusBean.setReadMap(readMap);
                        JobDbUtils.insertJobStatus(mJobCompletedStatusBean);
                        //通知底部图库，任务页面已完成阅读

                        if (mGalleryAdapter != null)
                            mGalleryAdapter.notifyDataSetChanged();

                    }
                }

                // The submit view appears on the last page only when a job type is set.
                if (selectedPosition == lastPageIndex && !TextUtils.isEmpty(jobType)) {
                    showSubmitJobView();
                }
                // mCurrentPageIndex changes only here. Everything above it still refers to the
                // page being left, and everything below it refers to the newly selected page.
                // Moving this line would credit reading time and records to the wrong page.
                mCurrentPageIndex = selectedPosition;
                if (mCurrentPageIndex == lastPageIndex) {   //最后一页
                    if (CommonUtils.isTvVersion() && formRecommend) {
                        //更新阅读完成情况
                        boolean isFinish = readbookoverDB.readFinish(userId, mBookId, mTotalCount - ((!haveFunView) ? 1 : 0));
                        DebugLog.e("readFinish:" + isFinish);
                        if (isFinish) {
                            showReadFinishUI();
                        }
                    }
                    if (CommonUtils.isTvVersion() && haveFunView) {
                        ll_tv_controller.setVisibility(View.GONE);
                    }
                    DebugLog.d("功能页");
                    iv_jr_logo_left.clearAnimation();
                    iv_jr_logo_left.setVisibility(View.GONE);
                    if (SUPPORT_GHOST)
                        mGhostController.showCoverPumpkin();
                    mReadType = 1;

                    iv_play_controller.setImageResource(R.drawable.icon_read_myself);

                    iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_selected);

                    if (mBookViewPagerAdapter != null && mPracticeInfoBean != null) {
                        mBookViewPagerAdapter.updatePracticeStatus(mPracticeInfoBean);
                    }
                    mAutoKok = false;

                    //设置ai阅读status可见
                    if (supportAi) {
                        rl_ai_status.setVisibility(View.VISIBLE);
                        //功能页发送消息
                        sendFuncPageMsg();
                    }
                } else {                                    //非功能页
                    DebugLog.d("非功能页");
                    showLogoView();

                    if (!ReadModeUtils.getAutoRead() && mReadType == 2) {
                        rl_ai_status.setVisibility(View.GONE);
                    }
                }
                DebugLog.d("mCurrentPageIndex:" + mCurrentPageIndex);
                showActionButton();

                if (mWavConvertThread != null) {
                    mWavConvertThread.setCurPageIndex(mCurrentPageIndex);
                }
                if ((!source.equals("pep"))) {
                    //更新阅读时间 超过0.9s
                    if (readbookoverDB != null && (timeMillis - curPageStartTime) > 900) {
                        readbookoverDB.readPage(userId, mBookId, mCurrentPageIndex);
                    }
                }

                // This must run after the reading-time checks above, because they measure time on
                // the previous page from the old curPageStartTime. On the very first selection
                // curPageStartTime is 0, so those checks are skipped or see a very large
                // difference.
                curPageStartTime = timeMillis;
                if (SUPPORT_GHOST && !(source.equalsIgnoreCase("pep"))) {
                    mGhostController.setCurPage(mCurrentPageIndex);
                    mGhostController.showOrHideGhost();
                }

                if (!(source.equalsIgnoreCase("pep"))) {
                    DebugLog.d("story card.........start........");
                    displayStoryCard();
                }

                mCurrentPd.getPageData(mCurrentPageIndex, info -> {

                    if (mCurrentPageIndex == 0) {
                        powerOff = 2;
                        flagRecord = false;
                        showBookMark();
                        mReadType = 1;
                        setScreenOnState(false);
                        stopAudioRecord(mCurrentPageIndex, false);
                        if (SUPPORT_GHOST)
                            mGhostController.showCoverPumpkin();
                        mBookViewPagerAdapter.setReadType(1);
                    } else {
                        hideBookMark();
                        // The cover guide is marked as seen the first time a non-cover page is
                        // shown.
                        if (!PreferenceUtils.getPrefBoolean(context, "GUIDE_COVER", false)) {
                            PreferenceUtils.setPrefBoolean(context, "GUIDE_COVER", true);
                        }
                        // 书籍添加点读功能
                        if (!source.equalsIgnoreCase("pep") && containerView != null && mReadType != 2 && info != null) {
                            addGuideWord(info, containerView.m_iviewXoffset, containerView.m_iviewYoffset);
                        }
                        // 如果不是封面
                        if (SUPPORT_GHOST) {
                            mGhostController.hideCoverPumpkin();
                        }
                    }
                    // 功能页处理
                    if (selectedPosition == lastPageIndex) {
                        DebugLog.d("功能页");
                        if (SUPPORT_GHOST) {
                            if (mGhostController != null) {
                                mGhostController.showCoverPumpkin();
                            }
                        }

                    }
                    boolean setShow = false;
                    if (info != null) {
                        if (source.equalsIgnoreCase("pep")) {
                            FloatingBtnsController.getInstance().setPageIndex(!TextUtils.isEmpty(info.getPageId()) ? info.getPageId() : String.valueOf(mCurrentPageIndex));
                        }
                        checkPageHasRecord(info);
                        boolean hasKok = false;
                        if (info.hasKok() || info.hasSreadAudio())
                            hasKok = true;

                        boolean isFollowRead = false;
                        if (info.hasFollowRead()) {
                            if (FileUtil.checkSupportDownload("freval_data", false))
                                isFollowRead = true;
                        }

                        // This default is replaced by the result of setBookEdgeSettingsBar for
                        // every source except pep.
                        setShow = !mCurrentPd.getBookMarkClosed();
                        boolean audioPlayer = info.mHasAudioPlayer;
                        // While recording, the audio player and follow-read buttons are hidden.
                        if (flagRecord) {
                            audioPlayer = false;
                            isFollowRead = false;
                        }
                        DebugLog.d("当前页 " + mCurrentPageIndex + " audioPlayer ：" + audioPlayer);
                        if (mTranView == null) {
                            initTransLayout();
                        }
                        // 显示转译
                        mTranView.setText(info.getTrans());

                        if (!source.equalsIgnoreCase("pep")) {
                            setShow = setBookEdgeSettingsBar(info, audioPlayer, false, isFollowRead);
                            if (!flagRecord) {
                                mAutoKokLayout.setVisibility(hasKok ? View.VISIBLE : View.INVISIBLE);
                            } else {
                                mAutoKokLayout.setVisibility(View.GONE);
                            }

                            loadFollowReadData();
                        } else {
                            FloatingBtnsController.getInstance().showFloatingBtns(false, false, false, PreferenceUtils.getShowNotepad(context), PreferenceUtils.getShowClipboard(context), PreferenceUtils.getShowScrawl(context), setShow, audioPlayer);
                        }

                        // 是否有热区相关的手势提示
                        if (!(source.equalsIgnoreCase("pep"))) {
                            ArrayList<HotAreaAdvData> hotAreaAdvDataList = info.getmHotAreaAdvDataList();
                            if (hotAreaAdvDataList != null && !hotAreaAdvDataList.isEmpty()) {
                                if (needShowGestureGuide(hotAreaAdvDataList)) {
                                    initGestureLayout();
                                    showGestureGuide(hotAreaAdvDataList);
                                }
                            }
                        }
                    }

                    DebugLog.d("停止 录音......开始录音.........setShow:" + setShow);

                    if (null != mGalleryAdapter && !mBottomGalleryClicked && bookPageInfoList != null) {
                        DebugLog.d("返回相关数据........mBottomGallery同步更新........");
                        // This uses the same modulo alignment as the paywall branch, so the
                        // gallery follows page changes that came from swiping. It is skipped when
                        // the gallery click itself caused the change, and that flag is cleared
                        // right after.
                        int selection = mGalleryAdapter.getSelection();
                        int select_index = selection % bookPageInfoList.size();
                        int offcut = select_index - mCurrentPageIndex;
                        mBottomGallery.setSelection(selection - offcut);
                        mGalleryAdapter.setSelection(selection - offcut);
                    }
                    mBottomGalleryClicked = false;

                    if (!(source.equalsIgnoreCase("pep")) || CommonUtils.isMangoTop()) {
                        if (flagRecord && mCurrentPageIndex > 0) {
                            DebugLog.d("flagRecord......ing.....");
                            DebugLog.d("录音状态");
                            //记录状态为录音 则不先让显示toolbar
                            if (!(CommonUtils.isMangoTop())) {
                                changeSettingBarForSpeedBtn(false);
                            }
                            if (mAutoKokLayout != null) {
                                mAutoKokLayout.setVisibility(View.GONE);
                            }
                        }

                        // 是否是功能页
                        if (mBookViewPagerAdapter.getIsFunctionPage(mCurrentPageIndex)) {
                            DebugLog.d("录音状态");
                            hideBookMark();
                            // 停止播放
                            if (mediaPlayUtil.isPlaying()) {
                                mediaPlayUtil.stop();
                            }

                            // 停止录音
                            if ((!(source.equalsIgnoreCase("pep")) || CommonUtils.isMangoTop()) && mp3Recorder != null && flagRecord) {
                                stopAudioRecord(mCurrentPageIndex, false);
                                flagRecord = false;
                            }
                            return;
                        } else {
                            // While recording is on, moving to another content page starts a new
                            // recording instead of ending the session. An IOException from
                            // startRecording is only logged, and the page change goes on.
                            if (flagRecord && mCurrentPageIndex > 0 && setShow) {
                                DebugLog.d("录音状态：翻页录音");
                                {
                                    if (!(source.equalsIgnoreCase("pep")) || CommonUtils.isMangoTop()) {
                                        try {
                                            if (containerView != null) {
                                                containerView.showSreadIcons(false);
                                            }
                                            startRecording(true);
                                        } catch (IOException e) {
                                            DebugLog.e(e.getMessage());
                                        }
                                    }

                                }
                            }
                        }
                    }
                    BookPageView view1 = mBookViewPagerAdapter.getbookpageview(selectedPosition);
                    if (view1 != null) {

                        if (!(source.equalsIgnoreCase("pep"))) {

                            stopKokBtnWaitWavAnim();
                            if (mAutoKokLayout != null && mAutoKokLayout.getVisibility() == View.VISIBLE) {
                                boolean hasKok = false;
                                if (info != null && (info.hasKok() || info.hasSreadAudio()))
                                    hasKok = true;
                                boolean supportSpeed = false;
                                // The per-page speed flags are read under the
                                // ReadBookActivity.class monitor. mCurrentPageIndex must be a
                                // valid index into mSpeedConvertState.
                                synchronized (ReadBookActivity.class) {
                                    supportSpeed = mSpeedConvertState[mCurrentPageIndex];
                                }
                                // The waiting animation runs only while the page has kok or Sread
                                // audio whose speed conversion is not ready yet.
                                // mSpeedConvertHandler or mWavConvertHandler stops it when the
                                // conversion arrives.
                                if (hasKok && !supportSpeed) {
                                    startKokBtnWaitWavAnim();
                                }
                            }
                        }

                        if (mBookViewPagerAdapter != null) {
                            DebugLog.d("recordSelectedPage:" + mCurrentPageIndex);
                            mBookViewPagerAdapter.recordSelectedPage(mCurrentPageIndex);
                        }

                        // Read-for-me (2) only applies to pages that have kok or Sread audio. Any
                        // other page is set to normal read (1) even while the activity is in
                        // read-for-me mode.
                        if (2 == mReadType) {
                            if (info != null && (info.hasKok() || info.hasSreadAudio()))
                                view1.setReadType(2);
                            else {
                                view1.setReadType(1);
                            }
                        } else
                            view1.setReadType(1);
                        view1.changePinYinStatus(mShowPinyin);
                        view1.changeCnStatus(showCn);
                        view1.changeEnStatus(showEn);
                        view1.changeMyStatus(showMy);
                        view1.setSpeed(mCurrentSpeed);
                        view1.setkokplayable(true);
                        view1.setKokCompleted(false);
                        if (!mBottomGalleryClicked) {
                            hideTopFloatBar();
                            hideBottomGallery();
                        }
                    }

                    if (source.equalsIgnoreCase("pep")) {
                        FloatingBtnsController.getInstance().showorHideFloatingBtns(info == null ? false : true);
                    }

                    // 判断当前页是否为内容页
                    if (mCurrentPd != null) {
                        // A text page index above 0 logs a page entry. A value of 0 marks a
                        // non-content page, where the pep floating buttons are hidden for page
                        // types 3 and 4.
                        int contentPageNum = mCurrentPd.getTextPageIndex(selectedPosition);
                        if (!(source.equalsIgnoreCase("pep"))
                                && contentPageNum > 0) {
                            DebugLog.d("update flag  " + contentPageNum);
                            if (readerDB != null) {
                                readerDB.pageOperation(userId, "enter", mBookId, contentPageNum, "");
                            }
                        }

                        if (contentPageNum == 0) {
                            if (null != mMagicViewRoot) {
                                mMagicViewRoot.setVisibility(View.INVISIBLE);
                            }

                            String audioPath = mCurrentPd.getPageThumbName(mCurrentPageIndex);
                            int pageType = mCurrentPd.getPageType(mCurrentPageIndex);
                            if (!TextUtils.isEmpty(audioPath)) {
                                if ((source.equalsIgnoreCase("pep")) && (pageType == 4 || pageType == 3)) {
                                    FloatingBtnsController.getInstance().showorHideFloatingBtns(false);
                                }
                            } else {
                                if (pageType == 4) {
                                    if ((source.equalsIgnoreCase("pep")))
                                        FloatingBtnsController.getInstance().showorHideFloatingBtns(false);
                                } else if (pageType == 3) {
                                    if ((source.equalsIgnoreCase("pep")))
                                        FloatingBtnsController.getInstance().showorHideFloatingBtns(false);
                                }
                            }
                        }
                    }
                    if ((source.equalsIgnoreCase("pep")) && 2 == mReadType) {
                        FloatingBtnsController.getInstance().showorHideFloatingBtns(false);
                    }
                });

                if (preBodyIndex == -1) {

                    iv_mode_switch.setVisibility(View.GONE);
                } else {
                    switch (mReadType) {
                        case 1://普通读
                            iv_mode_switch.setVisibility(View.GONE);
                            break;
                        case 2: //为我读
                            if (!CommonUtils.isTvVersion())
                                iv_mode_switch.setVisibility(View.VISIBLE);

                            changeSwitchModeUI();
                            checkPosition();
                            break;
                        default:
                            break;
                    }
                }

                // 最后一页
                if (selectedPosition == lastPageIndex) {

                    DebugLog.d("功能页：autoExitBook:" + ReadModeUtils.getAutoExitBook() + ",autoExitApp:" + ReadModeUtils.getAutoExitApp());
                    // Auto exit fires 3000 ms after reaching the last page and is skipped once the
                    // activity is destroyed. Exiting the app takes precedence over closing the
                    // book.
                    if (ReadModeUtils.getAutoExitApp()) {
                        mHandler.postDelayed(() -> {
                            if (selectedPosition == lastPageIndex && !isDestroyed()) {
                                ActivityManager.getInstance().finishActivityList();
                                finishAll();
                            }
                        }, 3000L);
                    } else if (ReadModeUtils.getAutoExitBook()) {
                        mHandler.postDelayed(() -> {
                            if (selectedPosition == lastPageIndex && !isDestroyed()) {
                                finish();
                            }
                        }, 3000L);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        };
        firstReadToMe = false;
        pagPop = false;
        // Converted speed files are kept only for the current page and its two neighbours. Files
        // for any other page are deleted when they arrive, and a ready file for the current page
        // stops the waiting animation.
        mWavConvertHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                WavConvertItem item = (WavConvertItem) msg.obj;
                DebugLog.d(" get  " + item.mSoundFilePath + " fast = " + item.mFast);
                // 只保留当前页及相邻页的转换文件
                if (item.mPageIndex != mCurrentPageIndex
                        && item.mPageIndex != mCurrentPageIndex - 1
                        && item.mPageIndex != mCurrentPageIndex + 1) {
                    DebugLog.d("get  " + item.mSoundFilePath + " fast = " + item.mFast + " toDelete");
                    FileUtils.deleteFile(getFile(item));
                } else if (item.mPageIndex == mCurrentPageIndex) {
                    BookPageView pageView = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                    if (pageView != null && mAutoKokLayout.getVisibility() == View.VISIBLE) {
                        DebugLog.d("speedConvert " + item.mSoundFilePath + " fast = " + item.mFast);
                        if (pageView.IsSpeedFileAvailable()) {
                            DebugLog.d("speedConvert " + item.mSoundFilePath + " fast = " + item.mFast + "  page =  "
                                    + mCurrentPageIndex);
                            stopKokBtnWaitWavAnim();
                        }
                    }
                }
            }

            private File getFile(WavConvertItem item) {
                String soundFilePath = item.mSoundFilePath;
                // The path must contain a dot, or substring throws. For example, "a/p3.wav"
                // becomes "a/p3_fast" or "a/p3_slow" plus the PCM wav suffix.
                String basePath = soundFilePath.substring(0, soundFilePath.lastIndexOf('.'));
                File file;
                if (item.mFast) {
                    file = new File(basePath + "_fast" + SpeedRegulationThread.PCM_WAV_FILE_SUFFIX_FROM_PCMWAV);
                } else {
                    file = new File(basePath + "_slow" + SpeedRegulationThread.PCM_WAV_FILE_SUFFIX_FROM_PCMWAV);
                }
                return file;
            }
        };
        // The flag for the page is set first, so the check right after sees the new value.
        mSpeedConvertHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                SpeedConvertItem item = (SpeedConvertItem) msg.obj;
                int pageIndex = item.mPageIndex;
                setSupportSpeedConvert(pageIndex, item.mBookId);
                if (pageIndex == mCurrentPageIndex && mSpeedConvertState[pageIndex]) {
                    stopKokBtnWaitWavAnim();
                }
            }
        };
        supportAi = false;
        isOpened = false;
        firstPageMsg = false;
        funcPageMsg = false;
        sendOpenBookMsg = false;
        supportOpts = new String[]{"gotToPageIndex", "openBook", "showWordStroke"};
        userStoppedAi = false;
        showText = new StringBuilder();
        // This equals the what value handled as the AI thinking timeout in mHandler.
        MSG_AI_THINKING = 1;
        firstResume = true;
        isPlaying = false;
        sentencePlayed = false;
        canDrag = true;
        aiDrag = false;
    }
}
