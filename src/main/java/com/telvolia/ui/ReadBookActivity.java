package com.telvolia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.viewpager.widget.ViewPager;
import com.fennolor.videoplayer.CKBVideoPlayer;
import com.telvolia.abroadlibrary.bean.JobCompletedStatusBean;
import com.telvolia.ai.AIRecorder;
import com.telvolia.ai.AiPlayer;
import com.telvolia.ai.AiResponseData;
import com.telvolia.ai.AiStatus;
import com.telvolia.ai.JrWebSocketClient;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.ShareBtns;
import com.telvolia.bean.ShowInfo;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.RoundProgressBar;
import com.telvolia.bookreader.TouchMoveLinearLayout;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.ViewPages.HotAreaVideoView;
import com.telvolia.bookreader.bean.BookPageInfo;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.bean.PracticeInfoBean;
import com.telvolia.bookreader.bean.StoryCardInfo;
import com.telvolia.bookreader.gestureguide.GestureGuideLayout;
import com.telvolia.bookreader.ghostanimation.GhostController;
import com.telvolia.bookreader.hotareaadv.widget.AdvPopupGalleryAdapter;
import com.telvolia.bookreader.speedregulation.AdwavToPcnWavConvertThread;
import com.telvolia.bookreader.speedregulation.SpeedRegulationThread;
import com.telvolia.bookreader.thumbnail.BottomGallery;
import com.telvolia.bookreader.thumbnail.ThumbnailAdapter;
import com.telvolia.bookreader.worddict.NewViewWordDictdesc;
import com.telvolia.bookreader.worddict.WordDictdescData;
import com.telvolia.corelib.util.AudioMngHelper;
import com.telvolia.corelib.view.BuyHintDialog;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.corelib.view.JrProgressDialog;
import com.telvolia.db.BookReadOverDB;
import com.telvolia.db.PepOperationDB;
import com.telvolia.db.ReaderDB;
import com.telvolia.db.RecordDB;
import com.telvolia.lib.Mp3RecorderManager;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.receiver.AlarmReceiver;
import com.telvolia.ui.widget.GuideWordTransparent;
import com.telvolia.ui.widget.MagicView;
import com.telvolia.ui.widget.ViewCommitJob;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;
import org.libpag.PAGView;

/**
 * Book reading screen: page and book data, audio and recording components, popups and
 * galleries, hot-area videos, AI interaction and timers.
 */
public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {
    private Context context;
    /**
     * The values do not follow speed order: SLOW is 2, above FAST. Compare against the named
     * constants, never by size. As public static final ints they are compiled into any class that
     * reads them, so a changed value needs those classes rebuilt.
     */
    public final static int SPEED_NORMAL = 0, SPEED_FAST = 1, SPEED_SLOW = 2;
    private static final String PLATFORM_CHANT=  "chant";//听力模式
    private static final String PLATFORM_AB=  "audioBottle";//自由读
    private static final String BOOK_STATUS_FILE = "_status.json";
    private static final String PARSE_JASON_LASTREADPAGE = "last_read_page";
    private static String defaultUpload;
    /**
     * Static and public, so every instance of this screen and any other class read and write one
     * shared flag.
     */
    public static boolean active = false;
    /**
     * A public static mutable default, so a change made anywhere stays for every later instance in
     * the process.
     */
    public static String source = "jr";
    /**
     * Static, so the count and the id list outlive any one activity instance and are shared by all
     * of them. Reset them explicitly if a fresh book must start empty.
     */
    private static int m_iidscount;
    private static LinkedList<Integer> m_lliids;
    /**
     * What codes for messages. UI_WHAT_FLAG is 101 and UPLOAD_WHAT_FLAG is 102.
     */
    private static final int UI_WHAT_FLAG = 101;
    private static final int UPLOAD_WHAT_FLAG = 102;
    /**
     * the audio file's path
     */
    private String audioPath;

    /**
     * 当前要播放的story卡图片的宽度
     */
    private int storyCardWidth;

    /**
     * 播放的story卡图片的高度
     */
    private int storyCardHeight;

    /**
     * book pager info of a book
     */
    private List<BookPageInfo> bookPageInfoList;

    /**
     * page index of a book
     */
    private int mCurrentPageIndex;
    private Pagesdata mCurrentPd;
    private TextView mTvInfoPopupGallery;
    private CustomViewPager mViewPagerPopupGallery;
    private AdvPopupGalleryAdapter mPopGalleryAdapter;
    private RelativeLayout mLayoutPopupGallery;
    private ImageView mIvCloseGallery;

    /**
     * 当前要保存的音频的路径
     */
    private String fileName_all;
    private String fileName;

    /**
     * 上次录音的路径
     */
    private String myCaptureFile_all;
    private RelativeLayout mRlReadBook;
    //选中热区的路径
    private String tempDecryptFilePath;
    private HotAreaVideoView videoViewHorArea;
    private RelativeLayout mVideoPlayerLayout;
    private CKBVideoPlayer mHotAreaAdvVideoPlayer;
    private ImageView mIvCloseVideo;
    private RelativeLayout mLayoutCenterImg;
    private ImageView mIvCenterImgExitIv;
    private Bitmap mCenterBitmap;
    private ImageView ivHotAreaImage;
    private RelativeLayout rlHotAreaVideo;
    private RelativeLayout rlHotAreaImage;

    /**
     * path of the book
     */
    private String bookPath;
    private RelativeLayout mBottomGalleryLayout;
    private BottomGallery mBottomGallery;
    private ThumbnailAdapter mGalleryAdapter;
    private ImageButton btnReadByAudio;
    private LinearLayout mLlDot;
    private RelativeLayout mBookMarkLayout;
    private Animation mBookmarkIn;
    private Animation mBookmarkOut;
    private Animation mHandAnim;

    /**
     * 内置操作指南手型框
     */
    private ImageView mHandView;

    /**
     * measure of screen
     */
    private int mScreenHeight;
    private int mScreenWidth;
    private ImageView ivReaderLeft;
    private ImageView ivReaderRight;

    /**
     * Bimap of first frame image
     */
    private Bitmap mFirstFrameBitmap;
    private TouchMoveLinearLayout mTransLayout;
    private ScaleAnimation mWordDictShowAnim;
    private ScaleAnimation mWordDictHideAnim;
    private Animation mTransShowScaleAnimation;
    private Animation mTransHideScaleAnimation;
    /**
     * Static, so the screen array is shared across instances and survives activity recreation.
     */
    static private int[] screen;

    /**
     * 用来存放横屏模式下子页数值
     */
    private ImageView[] dotarray;
    private TextView tvScore;
    private ImageView m_bnAudioPlay;
    private ImageView m_bnAudioRecorder;

    /**
     * the bar of writing, copy and so on
     */
    private PopupWindow menuWindow;

    /**
     * the layout of record. It will appear when record
     */
    private PopupWindow recordPopWindow;
    private RelativeLayout rlBtAudioRecorder;
    private RoundProgressBar rpRecordTime;
    private long beginTime;
    /**
     * This has the same value, 102, as UPLOAD_WHAT_FLAG. A bare comparison against 102 matches
     * either one, so the two only stay apart while they are checked in different places.
     */
    public final static int TAKE_PHOTO = 102;


    // date base class
    private ReaderDB readerDB;
    private RecordDB recordDB;
    private BookReadOverDB readbookoverDB;
    private PepOperationDB pepOpeDB;
    private ConfirmDialog operMapDialog;
    /**
     * Static, so the conversion thread reference outlives the activity that set it and is shared
     * by all instances. Clear it explicitly when no longer wanted.
     */
    public static SpeedRegulationThread mSpeedConvertThread;
    public int audioType;


    private TextView mTranView;
    private GestureDetector mGesture;
    private GestureGuideLayout guideLayout;
    private GuideWordTransparent guideWordView;

    private TextView tv_volume_left, tv_volume_right;
    private MagicView magicView;
    private long mBookId;
    private long mBookOriginalId;

    // 是否获取到录音权限
    private boolean hasMicPermission;

    /**
     * 用于判断是否来自教孜APP
     */
    public boolean fromJoyreader;

    private String bookCover;
    private BuyHintDialog mDialog;
    /**
     * Not final and never initialized here, so it stays 0 until assigned.
     */
    int REQUEST_FAVORITE;

    /**
     * Starts at 0. Float division by it yields Infinity or NaN rather than throwing, so a ratio
     * used before it is set spreads silently.
     */
    float m_fratio = 0;

    //新单词翻译弹窗显示的坐标和动画播放完毕后的坐标
    int translayout_show_x = 0;
    int translayout_show_y = 0;
    boolean m_frompopuptext = false;


    int mCurrentHotRegionPageIndex;
    int mCurrentHotRegionIndex;

    // for adv

    int mCurrentSreadAdvPageIndex;
    int mCurrentSreadAdvUnitIndex;
    boolean mCurrentSreadAdvPara = false;

    boolean flipPageForSreadAdvParaUnit;
    boolean flipPageForSreadAdvArticleUnit;
    boolean flipPageForSreadAdvSentence;
    int flipPageForSreadAdvSentence_target_index;
    private boolean isJRFun = false;


    // 文本共享分享页面相关
    private String titleShare, textShare;
    private List<ShareBtns> shareBtnList;

    // 上次单击按钮的时间
    private long mLastActivityStartTime = 0;

    public AdwavToPcnWavConvertThread mWavConvertThread;
    private ViewPager sourceGallery;


    //是否显示引导语,只有第一次进入阅读界面才会显示
    private boolean hasShowGuideWord = false;

    private boolean isThisRecord;
    private boolean recordFromViewPager;
    /**
     * Final but not initialized here, so this Handler must be assigned once in every constructor.
     * The same applies to the other final Handlers, supportOpts and pageChangeListener below.
     */
    private final Handler m_hReadTomeSlipPage;

    /**
     * 背景音管理类
     */
    private AudioMngHelper audioMngHelper;

    //横竖屏相关变量
    private boolean mBookLandscape = false;
    private RelativeLayout mRlBookTopMenuBar;
    private RelativeLayout mMagicViewRoot;
    private Button mBtSettings;


    // 自动播放状态
    private static final int ms_iautokokon = 0;
    private static final int ms_iautokokoff = 1;
    private static final int ms_iautokokwait = 2;
    private Button mBtAutoKok;
    private View mAutoKokLayout;
    private ImageView m_bnautokok_animiv;
    private boolean mAutoKok = false;

    private Button mBtShowPinyin;
    private int mShowPinyin;
    private Button bn_showCn;
    private Button bn_showEn;
    private Button bn_showMy;

    private int showCn;
    private int showEn;
    private int showMy;

    private Button mBtShowTrans;
    private int mShowTrans = 0;

    private TimerTask mKokTask;
    private Timer mKokTimer;

    //handler常量
    private static final int MSG_HIDEDICTVIEW = 1;
    private static final int MSG_DELAYSTARTAUTOKOK = 4;
    private static final int MSG_PAGEOPENSTARTAUTOKOK = 5;
    private final Handler mShowKokAnimHandler;
    private PAGView.PAGViewListener mPAGViewListener;

    private boolean playStopped;
    private boolean m_bonbakcpressed;
    private boolean m_bonWindowFocusChanged;
    private NewViewWordDictdesc m_vwdworddictcontainer;
    private WordDictdescData m_wddworddictdata;
    private int mWordDictShowFromX;
    private int mWordDictShowFromY;
    /**
     * 0 at start, so the word dictionary counts as hidden when the screen opens.
     */
    private final AtomicInteger m_bworddictisshow = new AtomicInteger(0);
    /**
     * These display flags are ints, not booleans, and start differently: the float bar and bottom
     * gallery at 2, the word dictionary, bookmark and translation flags at 0. AtomicInteger lets a
     * flag be tested and changed in one atomic step.
     */
    private final AtomicInteger mFloatBarShow = new AtomicInteger(2);
    private final AtomicInteger m_bottomGalleryShow = new AtomicInteger(2);
    private final AtomicInteger m_bookmarkShow = new AtomicInteger(0);
    private final AtomicInteger m_transShow = new AtomicInteger(0);
    private long mLastScrollTime;

    private final Handler m_hshowworddict;
    private String mBookName;
    private ToggleButton toggleNotepad;
    private ToggleButton toggleClipboard;
    private ToggleButton toggleScrawl;


    private String h5webVersion;
    private int pepstate;
    private long curPageStartTime;
    private String pepUrlString;
    private String pepSession;
    private String pepRole;
    private int pageNo;
    private boolean currentPageShowFollowRead;
    private GhostController mGhostController;
    public boolean SUPPORT_GHOST = false;
    private RelativeLayout storyCardLayout;
    private ImageView storyCardIv;
    private Bitmap storyCardBitmap;
    private StoryCardInfo storyCardInfo;
    private boolean firstResume;




    private int showRangeLeft;
    private int showRangeTop;
    private int showRangeW;
    private int showRangeH;


    private boolean haveFunView;//是学习卡就为true
    private boolean changeReadMode;//是否是练习卡，是练习卡就为true


    private boolean hasBookMark;

    private boolean firstPageMsg;
    private boolean sendOpenBookMsg;
    private boolean isOpened;
    private final String[] supportOpts;



    private boolean funcPageMsg;
    private boolean userHasRecord;

    private StringBuilder showText;
    private boolean firstReadToMe;


    private boolean mBookmarkClosed = false;

    private boolean mDuringScroll = false;
    private boolean pagPop = false;//是否在pag播放的状态
    private boolean isAddedVideoView;

    private boolean canDrag;
    private boolean aiDrag;

    boolean readJob;
    boolean retellJob;
    boolean evalJob;
    private boolean practiceJob;
    private boolean deleteAllBook;
    private boolean formRecommend;

    private AiPlayer aiPlayer;
    private AIRecorder aiRecorder;
    private AlarmReceiver alarmReceiver;
    private AnimationDrawable frameAnim;
    private int freePageNum;
    private ImageView iv_ai_action;
    private ImageView iv_jr_logo_left;
    private ImageView iv_mode_switch;
    private ImageView iv_play_controller;
    private ImageView iv_tv_change_book;
    private ImageView iv_tv_switch_mode;
    private String jobId;
    private String jobType;
    private JrWebSocketClient jrWebSocketClient;
    private LinearLayout ll_ai_action;
    private LinearLayout ll_tv_controller;
    private AiResponseData mAiResponseData;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private View mBtFollowRead;
    private ImageButton mBtnShareRecord;
    private String mChatId;
    private String mCurrentActionId;
    private AiStatus mCurrentAiStatus;
    private JobCompletedStatusBean mJobCompletedStatusBean;
    private PracticeInfoBean mPracticeInfoBean;
    private boolean[] mSpeedConvertState;
    private CustomViewPager mViewPager;
    private MediaPlayUtil mediaPlayUtil;
    private Mp3RecorderManager mp3Recorder;
    private PAGView pagView_ai;
    private PAGView pagView_ai_thinking;
    private JrProgressDialog progressDialog;
    private View rl_ai_status;
    private TextView tv_ai_action;
    private TextView tv_ai_status;
    private ViewCommitJob viewCommitJob;
    /**
     * This is a blank final instance field, not a compile-time constant, so it cannot be used as a
     * switch case label. It has to be assigned exactly once in every constructor path. The same
     * holds for MSG_SUBMIT_JOB and MSG_AI_THINKING.
     */
    private final int MSG_READ_FOR_MODE;
    private final int MSG_SUBMIT_JOB;
    private long readDelay;
    private int mTotalCount;
    private int mReadType;
    private int powerOff;
    private boolean mSpeedBtnShow;
    private int mCurrentSpeed;
    private boolean isFirstIn;
    private final Handler voiceHandler;
    private int hurdleNo;
    private int activityId;
    private ShowInfo showInfo;
    private long userId;
    private String token;
    private final Handler storyCardHandler;
    private final Handler mHandler;
    private boolean isMyBook;
    private boolean mStartScroll;
    private boolean jobSubmitSuccess;
    private boolean ifOnClick;
    private boolean flagRecord;
    private final Handler handlerAudioPermission;
    private final Handler mFloatBarHideProcessHandler;
    private boolean mBottomGalleryClicked;
    private int mCurSentenceAdvPageIndex;
    private int mCurSentenceAdvIndex;
    private long hotareaadv_entertime;
    private String hotareaadv_src_id;
    private String hotareaadv_uri;
    private int hotareaadv_page_index;
    private int recLen;
    private int rTime;
    private Timer timeTimer;
    private TimerTask mTimerTask;
    private final Handler timeHandler;
    private boolean isZh;
    private int flag;
    private final Handler m_hscrollwaitautokok;
    private Timer m_kokwaitwav;
    private TimerTask m_kokwaitwavTask;
    private final ViewPager.OnPageChangeListener pageChangeListener;
    private final Handler mWavConvertHandler;
    private Handler mSpeedConvertHandler;
    private boolean supportAi;
    private boolean userStoppedAi;
    private final int MSG_AI_THINKING;
    private boolean isPlaying;
    private boolean sentencePlayed;
}
