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
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import com.fenvolin.R;
import com.telvolia.abroadlibrary.db.JobDbUtils;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvData;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvHelperData;
import com.telvolia.bookreader.speedregulation.SpeedConvertItem;
import com.telvolia.bookreader.speedregulation.WavConvertItem;
import com.telvolia.bookreader.sreadadv.SreadAdvData;
import com.telvolia.bookreader.sreadadv.SreadAdvUnitAreaData;
import com.telvolia.corelib.base.ActivityManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readUtil.ReadModeUtils;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import com.beltebex.CalculateTimer;
import com.telvolia.ReaderApplication;
import com.telvolia.abroadlibrary.bean.FollowReadBean;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.abroadlibrary.db.FollowReadDbUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.bean.JobDic;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DateUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.datautils.JobManager;
import com.telvolia.readerDB.DBManager;
import com.telvolia.sound.PAGSoundUtils;
import com.telvolia.sound.SoundConstants;
import de.greenrobot.event.EventBus;
import java.util.Objects;
import java.util.Random;
import org.libpag.PAGFile;
import telvolia.kids_iread.ShowInfoDb;
import android.content.Intent;
import com.telvolia.ai.AiHelper;
import com.telvolia.ai.AiResponseOtherData;
import com.telvolia.ai.AiSendData;
import com.telvolia.ai.AiSendOtherData;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.request.BaseRequest;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.util.FileIOUtils;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.weex.manager.WeexPageManager;
import com.telvolia.weex.utils.JrWeexUtils;
import java.util.Base64;
import org.json.JSONException;
import org.json.JSONObject;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.bookreader.bean.PageData;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.lib.recorder.RecordState;
import com.telvolia.lib.recorder.listener.RecordStateListener;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import androidx.core.content.ContextCompat;
import com.telvolia.bookreader.bean.GuideWordInfo;
import com.telvolia.corelib.event.RewardActionEvent;
import com.telvolia.corelib.util.StatusBarUtil;
import telvolia.kids_iread.ReadStatistics;
import com.telvolia.abroadlibrary.event.JobFinishEvent;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.JRResponseData;
import com.telvolia.bean.Record;
import com.telvolia.bookreader.bean.BookData;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.BookDataUtils;
import com.telvolia.corelib.util.CBK6TempFileManager;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.readerDB.FollowReadDaoManager;
import java.util.Iterator;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import com.telvolia.bookreader.bean.KokRegion;
import com.telvolia.ui.dialogs.ChangeBookDialog;
import com.telvolia.corelib.util.AppUtils;
import android.Manifest;
import com.telvolia.bookreader.bean.EnDictData;
import com.telvolia.bookreader.bean.StringDouble;
import com.telvolia.corelib.permission.PermissionUIUtils;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.text.method.ScrollingMovementMethod;
import com.telvolia.bean.ReadRecord;
import com.telvolia.service.ReadRecordUploadService;
import android.graphics.BitmapFactory;
import com.telvolia.bookreader.bean.HotAreaData;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.db.pepOperation.PepResource;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvPopupData;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaDataPopupSourceData;
import com.telvolia.bookreader.hotareaadv.photoview.PhotoViewActivity;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.readUtil.ReaderConstants;
import android.view.ViewGroup;
import com.telvolia.api.ApiResponseData;
import com.telvolia.bookreader.bean.StoryCard;
import com.telvolia.bookshelf.util.Func;
import com.telvolia.corelib.image.ImageUtils;
import org.json.JSONArray;
import android.media.MediaPlayer;
import com.telvolia.api.ApiReader;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.download.ReaderRecordTask;
import com.telvolia.readUtil.StringUtils;
import com.telvolia.ui.dialogs.AlertDialog;
import com.telvolia.upload.UploadUPTask;
import com.telvolia.utils.event.RecordEvent;
import com.zalvobex.lib.ShareAction;
import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.platform.CommonPlatform;
import com.zalvobex.lib.share.ShareParams;
import com.zalvobex.lib.share.ShareType;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.bookreader.followread.FollowReadActivity;
import com.telvolia.bookreader.followread.LandscapeFollowReadActivity;
import com.telvolia.corelib.util.WindowUtils;
import com.telvolia.ui.takephoto.TakePhotoActivity;
import com.telvolia.ui.widget.InputPopWindow;
import com.telvolia.utils.event.ReadEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.telvolia.bean.OperMap;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.download.JrDownloadManager;
import com.telvolia.utils.event.TakePhotoEvent;
import android.content.IntentFilter;
import com.telvolia.business.bean.LogoInfo;
import com.telvolia.corelib.util.ViewUtils;
import com.telvolia.event.BookPageUpdateEvent;
import android.os.SystemClock;
import android.view.KeyEvent;
import com.telvolia.manager.EinkWaveformManager;

/**
 * Book reading screen: page and book data, audio and recording components, popups and
 * galleries, hot-area videos, AI interaction and timers.
 *
 * Reading screen: a page pager with top and bottom bars, word dictionary popup, translation layer,
 * auto-read (kok) and recording; page events arrive through Imutualaction callbacks.
 *
 * Reader screen that records, plays, uploads, downloads, deletes and shares per-page MP3
 * recordings for one book and one user. It passes itself as the listener to ApiReader and to the
 * upload and download tasks.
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
     * Static, so the value is shared by every instance. "pep" switches several branches, mostly
     * compared case-sensitively, but case-insensitively in some places.
     */
	/**
	 * Static, so shared by all instances; compared with "pep" ignoring case.
	 */
    /**
     * When this equals "pep" (any case), closing a hot area ad video or image logs a resource
     * operation.
     */
    /**
     * Static, so the value is shared by every instance of this activity.
     */
    /**
     * Compared case-insensitively with "pep". A match selects the floating-bar buttons, and
     * anything else selects the animated image buttons. It is static, so the value is shared by
     * every instance.
     */
    /**
     * This is static, so its value is shared by every instance; "pep" selects the floating buttons
     * instead of m_bnAudioPlay.
     */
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
     * 当前选中的页Index
     */
    /**
     * 当前页
     */
    /**
     * page index of a book
     */
    private int mCurrentPageIndex;
    //album core content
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
    //视频。。。
    private RelativeLayout mVideoPlayerLayout;
    //广告
    private CKBVideoPlayer mHotAreaAdvVideoPlayer;
    private ImageView mIvCloseVideo;
    private RelativeLayout mLayoutCenterImg;
    private ImageView mIvCenterImgExitIv;
    private Bitmap mCenterBitmap;
    private ImageView ivHotAreaImage;
    private RelativeLayout rlHotAreaVideo;
    //点读热区
    private RelativeLayout rlHotAreaImage;

    //store book info
    /**
     * path of the book
     */
    private String bookPath;
    private RelativeLayout mBottomGalleryLayout;
    //bottom Gallery
    private BottomGallery mBottomGallery;
    private ThumbnailAdapter mGalleryAdapter;
    // 录音阅读按钮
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
    // 开始计时
    private long beginTime;
    /**
     * This has the same value, 102, as UPLOAD_WHAT_FLAG. A bare comparison against 102 matches
     * either one, so the two only stay apart while they are checked in different places.
     */
    public final static int TAKE_PHOTO = 102;


    // 阅读表
    // date base class
    private ReaderDB readerDB;
    // 录音表
    private RecordDB recordDB;
    // 书本阅读完成相关数据
    private BookReadOverDB readbookoverDB;
    private PepOperationDB pepOpeDB;
    private ConfirmDialog operMapDialog;
    /**
     * This field is static, so one conversion thread serves every instance. Each new task points
     * the thread's handler at the current activity's handler.
     */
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
    //魔法书
    private MagicView magicView;
    // 当前书本的id
    // bookId
    //大ID
    private long mBookId;
    // org book id
    //小ID
    private long mBookOriginalId;

    // 有麦克风权限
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


    /**
     * Hot region, sread adv and sentence adv indices use -1 for idle.
     */
    int mCurrentHotRegionPageIndex;
    int mCurrentHotRegionIndex;

    // for adv

    int mCurrentSreadAdvPageIndex;
    int mCurrentSreadAdvUnitIndex;
    // 段或者章 判断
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

	/**
	 * 异步转码代码
	 */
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

	// 屏幕旋转角度 true 横屏 false 竖屏
    //横竖屏相关变量
    private boolean mBookLandscape = false;
    // 顶部浮动view
    //顶部悬浮控制栏
    private RelativeLayout mRlBookTopMenuBar;
    // magicview 的根布局
    private RelativeLayout mMagicViewRoot;
    private Button mBtSettings;


    // 自动播放状态
    private static final int ms_iautokokon = 0;
    private static final int ms_iautokokoff = 1;
    private static final int ms_iautokokwait = 2;
    // kok
    private Button mBtAutoKok;
    private View mAutoKokLayout;
    //kok提示
    private ImageView m_bnautokok_animiv;
    //强制开始
    private boolean mAutoKok = false;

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
    private int mShowTrans = 0;

    private TimerTask mKokTask;
    private Timer mKokTimer;

    //handler常量
    private static final int MSG_HIDEDICTVIEW = 1;
    private static final int MSG_DELAYSTARTAUTOKOK = 4;
    private static final int MSG_PAGEOPENSTARTAUTOKOK = 5;
    // 动画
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
     * A value above 0 means the word dictionary is shown.
     */
    /**
     * Greater than 0 while the word dictionary is showing. Back press and pause() close it.
     */
	/* 0 未显示
	 * -1 进行隐藏动画
	 * 1 正在显示
	 * 2.显示成功
	 * */
    /**
     * A value above zero means the word dictionary is showing.
     */
    /**
     * 0 at start, so the word dictionary counts as hidden when the screen opens.
     */
    private final AtomicInteger m_bworddictisshow = new AtomicInteger(0);
	/**
	 * State read as 0 hidden and 2 fully shown; starts at 2.
	 */
    /**
     * 控制上栏显示与否标志
     */
    // 1 show up; 2 show ready ; <=0 hide
    //for popup gallery
    /**
     * These display flags are ints, not booleans, and start differently: the float bar and bottom
     * gallery at 2, the word dictionary, bookmark and translation flags at 0. AtomicInteger lets a
     * flag be tested and changed in one atomic step.
     */
    private final AtomicInteger mFloatBarShow = new AtomicInteger(2);
    /**
     * 下面的gallery显示与否标志
     */
    /**
     * Starts at 2, the value hideTopBottomBar treats as shown.
     */
    private final AtomicInteger m_bottomGalleryShow = new AtomicInteger(2);
    /**
     * 右边的书签显示与否程序变量
     */
    private final AtomicInteger m_bookmarkShow = new AtomicInteger(0);
    /**
     * Greater than 0 while the translation layout is showing.
     */
    /**
     * A positive value means the translation layout is showing.
     */
	/**
	 * Above 0 means the translation layer is open.
	 */
    /**
     * The trans layout moves through these states: show() sets 1, and the end of the show
     * animation raises it to 2. hide() sets -1, and the end of the hide animation raises it to 0.
     * hideTransLayoutWithoutAnimation() jumps straight to 0.
     */
    // 1 show up; 0 hide ready ; <=-1 hide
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
    //当前页是否显示跟读动态图标
    private boolean currentPageShowFollowRead;
    private GhostController mGhostController;
	/**
	 * 播放进关使用到的参数
	 */
    /**
     * 是否支持鬼灵游戏
     */
    public boolean SUPPORT_GHOST = false;
    private RelativeLayout storyCardLayout;
    private ImageView storyCardIv;
    private Bitmap storyCardBitmap;
    private StoryCardInfo storyCardInfo;
    //首次恢复与之后的恢复使用不同的进入动画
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
    //是否从推荐页面过来
    private boolean formRecommend;

    private AiPlayer aiPlayer;
    private AIRecorder aiRecorder;
    private AlarmReceiver alarmReceiver;
    private AnimationDrawable frameAnim;
    // 书的免费页码
    private int freePageNum;
    private ImageView iv_ai_action;
    private ImageView iv_jr_logo_left;
    private ImageView iv_mode_switch;
    // tv播放按钮
    private ImageView iv_play_controller;
    private ImageView iv_tv_change_book;
    //电视切换模式按钮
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
    /**
     * One speed conversion flag per page, indexed by page position.
     */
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
    //阅读模式
    /**
     * 1. 自己读 2. 为我读
     */
    //阅读方式
    private int mReadType;
    //暂停时记录恢复后需要继续的操作 默认为0
    /**
     * 屏幕休眠标记  1 不休眠 2休眠
     */
    private int powerOff;
	// 是否显示了速度调节,默认隐藏
    private boolean mSpeedBtnShow;
    private int mCurrentSpeed;
    private boolean isFirstIn;
    // 音量控制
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
    //播放录音
    //录音标志
    // 是否正在录音
    // 麦芒上课录音状态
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
    //是否支持AI
    private boolean supportAi;
    //用户主动停止了AI录音
    private boolean userStoppedAi;
    private final int MSG_AI_THINKING;
    private boolean isPlaying;
    private boolean sentencePlayed;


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
                if (MSG_HIDEDICTVIEW == msg.what && m_bworddictisshow.get() > 0) {
                    backpressclosedictionary(true);
                }
            }
        };
        mLastScrollTime = 0L;
        mTotalCount = 0;
        mBookName = "";
        mReadType = DefaultSettings.BOOKREADTYPE_READMYSELF;
        powerOff = 0;
        mSpeedBtnShow = false;
        mCurrentSpeed = SPEED_NORMAL;
        h5webVersion = "";
        pepstate = DefaultSettings.PEP_STATE_STUDY;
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
        // RECORD_PAGE_INDEX is one countdown tick of the recording limit and is ignored when not
        // recording. UPLOADL_IMMEDIATELY uploads a record later, with the path in obj and the page
        // in arg1.
        timeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == RECORD_PAGE_INDEX && flagRecord) {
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
                } else if (msg.what == UPLOADL_IMMEDIATELY && msg.obj != null) {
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
                    case MSG_PAGEOPENSTARTAUTOKOK:
                        if (msg.arg1 == mCurrentPageIndex) {
                            BookPageView pageView = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                            if (pageView != null) {
                                if (mAutoKok) {
                                    DebugLog.d("BookPageView");
                                    // MSG_PAGEOPENSTARTAUTOKOK sets the speaker status from
                                    // whether auto kok started. MSG_DELAYSTARTAUTOKOK below only
                                    // reports a failure.
                                    if (pageView.setautokok(true, mCurrentPageIndex)) {
                                        setautokokstatus(ms_iautokokon);
                                    } else {
                                        setautokokstatus(ms_iautokokoff);
                                    }
                                }
                            }
                        }
                        break;
                    case MSG_DELAYSTARTAUTOKOK:
                        if (msg.arg1 == mCurrentPageIndex) {
                            BookPageView pageView = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                            DebugLog.d("BookPageView");
                            if (pageView != null) {
                                if (mAutoKok) {
                                    if (!pageView.setautokok(true, msg.arg1)) {
                                        setautokokstatus(ms_iautokokoff);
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
                            mReadType = DefaultSettings.BOOKREADTYPE_READMYSELF;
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
                if ((state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) && mCurrentPageIndex == 0 && DefaultSettings.BOOKREADTYPE_READMYSELF == mReadType) {
                    getAutoKokStatus();
                    if (mAutoKok)
                        setautokokstatus(ms_iautokokon);
                    else
                        setautokokstatus(ms_iautokokoff);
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
                    BookPageView pageView = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                    if (pageView != null) {
                        if (!flipPageForSreadAdvSentence) {
                            pageView.closeplaykokprocessimmediately();
                        }
                        pageView.resetKokViews();
                        pageView.cancelSentenceFlipPage();
                    }
                    ContainerView containerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                    if (containerView != null) {
                        containerView.stopAllAdvAudio();
                        containerView.shrinkToInitStatus();
                    }
                } else if (ViewPager.SCROLL_STATE_SETTLING == state) {
                    m_hReadTomeSlipPage.removeMessages(0);
                    m_hReadTomeSlipPage.removeMessages(1);
                    BookPageView pageView = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                    if (pageView != null) {
                        if (!flipPageForSreadAdvSentence) {
                            pageView.closeplaykokprocessimmediately();
                        }
                        pageView.resetKokViews();
                        pageView.cancelSentenceFlipPage();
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
                        BookPageView pageView = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                        DebugLog.d("BookPageView");
                        if (pageView != null && (flipPageForSreadAdvArticleUnit || flipPageForSreadAdvParaUnit || flipPageForSreadAdvSentence)) {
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
                                                            if (pageView.startSreadAdvkok(-1, true, true)) {
                                                                DebugLog.d("翻页加载");
                                                                mCurrentSreadAdvPageIndex = mCurrentPageIndex;
                                                                mCurrentSreadAdvUnitIndex = 1000;
                                                                mCurrentSreadAdvPara = true;
                                                            }
                                                        } else {
                                                            if (pageView.startSreadAdvkok(0, true, true)) {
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
                                                            if (pageView.startSreadAdvkok(0, true, false)) {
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
                                                                if (pageView.startSreadAdvkok(0, false, false)) {
                                                                    mCurrentSreadAdvPageIndex = mCurrentPageIndex;
                                                                    mCurrentSreadAdvUnitIndex = 0;
                                                                    mCurrentSreadAdvPara = false;
                                                                }
                                                            }
                                                        } else {
                                                            if (!sreadAdvUnitAreaData.prefix) {
                                                                if (pageView.startSreadAdvkok(-1, false, true)) {
                                                                    DebugLog.d("翻页加载");
                                                                    mCurrentSreadAdvPageIndex = mCurrentPageIndex;
                                                                    mCurrentSreadAdvUnitIndex = 1000;
                                                                    mCurrentSreadAdvPara = false;
                                                                }
                                                            } else {
                                                                if (pageView.startSreadAdvkok(0, false, true)) {
                                                                    DebugLog.d("翻页加载.");
                                                                    mCurrentSreadAdvPageIndex = mCurrentPageIndex;
                                                                    mCurrentSreadAdvUnitIndex = 0;
                                                                    mCurrentSreadAdvPara = false;
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (null != sreadAdvUnitAreaData.senteneindexs && sreadAdvUnitAreaData.senteneindexs.length > 0) {
                                                            if (pageView.startSreadAdvkok(0, false, false)) {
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
                    mReadType = DefaultSettings.BOOKREADTYPE_READMYSELF;
                    mBookViewPagerAdapter.setReadType(mReadType);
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
                if (mAutoKok && mReadType == DefaultSettings.BOOKREADTYPE_READMYSELF && flagRecord) {
                    closeKokPlaying();
                    mAutoKok = false;
                    setautokokstatus(ms_iautokokoff);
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
                    containerView.showSreadIcons(DefaultSettings.BOOKREADTYPE_READTOME != mReadType);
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
                // The cover's chatFlow tells the AI about the page now selected.
                sendFirstPageMsg(selectedPosition);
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
                    mReadType = DefaultSettings.BOOKREADTYPE_READMYSELF;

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

                    if (!ReadModeUtils.getAutoRead() && mReadType == DefaultSettings.BOOKREADTYPE_READTOME) {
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
                        mReadType = DefaultSettings.BOOKREADTYPE_READMYSELF;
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
                        if (!source.equalsIgnoreCase("pep") && containerView != null && mReadType != DefaultSettings.BOOKREADTYPE_READTOME && info != null) {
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
                    BookPageView pageView = mBookViewPagerAdapter.getbookpageview(selectedPosition);
                    if (pageView != null) {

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
                        if (DefaultSettings.BOOKREADTYPE_READTOME == mReadType) {
                            if (info != null && (info.hasKok() || info.hasSreadAudio()))
                                pageView.setReadType(2);
                            else {
                                pageView.setReadType(1);
                            }
                        } else
                            pageView.setReadType(1);
                        pageView.changePinYinStatus(mShowPinyin);
                        pageView.changeCnStatus(showCn);
                        pageView.changeEnStatus(showEn);
                        pageView.changeMyStatus(showMy);
                        pageView.setSpeed(mCurrentSpeed);
                        pageView.setkokplayable(true);
                        pageView.setKokCompleted(false);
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
                                if ((source.equalsIgnoreCase("pep")) && (pageType == DefaultSettings.ms_Json_BookPageType_backover || pageType == DefaultSettings.ms_Json_BookPageType_cover)) {
                                    FloatingBtnsController.getInstance().showorHideFloatingBtns(false);
                                }
                            } else {
                                if (pageType == DefaultSettings.ms_Json_BookPageType_backover) {
                                    if ((source.equalsIgnoreCase("pep")))
                                        FloatingBtnsController.getInstance().showorHideFloatingBtns(false);
                                } else if (pageType == DefaultSettings.ms_Json_BookPageType_cover) {
                                    if ((source.equalsIgnoreCase("pep")))
                                        FloatingBtnsController.getInstance().showorHideFloatingBtns(false);
                                }
                            }
                        }
                    }
                    if ((source.equalsIgnoreCase("pep")) && DefaultSettings.BOOKREADTYPE_READTOME == mReadType) {
                        FloatingBtnsController.getInstance().showorHideFloatingBtns(false);
                    }
                });

                if (preBodyIndex == -1) {

                    iv_mode_switch.setVisibility(View.GONE);
                } else {
                    switch (mReadType) {
                        case DefaultSettings.BOOKREADTYPE_READMYSELF://普通读
                            iv_mode_switch.setVisibility(View.GONE);
                            break;
                        case DefaultSettings.BOOKREADTYPE_READTOME: //为我读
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


    private void stopAiPlayer() {
        if (aiPlayer != null && aiPlayer.isPlaying()) {
            DebugLog.d("WebSocket");
            aiPlayer.stop();
        }
        loadAiStatus(AiStatus.REST);
    }

    private void stopAiRecord() {
        DebugLog.d("WebSocket");
        if (aiRecorder != null && aiRecorder.isRecording()) {
            aiRecorder.stopRecord();
        }
        // The flag is set even when nothing was recording, so it marks the user's intent rather
        // than a recorder state.
        userStoppedAi = true;
    }

    /**
     * 根据AI状态切换动画和提示界面
     */
    private void loadAiStatus(AiStatus aiStatus) {

        DebugLog.e(
                "开启为我读 mCurrentAiStatus:" + mCurrentAiStatus + ",aiStatus:" + aiStatus + ",mReadType:" + mReadType);

        // A repeated status returns at once, so the running animation is not reloaded. This check
        // also makes the stopAiPlayer call in the REST branch harmless: its own loadAiStatus(REST)
        // sees REST already set and returns.
        if (mCurrentAiStatus == aiStatus) {
            return;
        }
        // When AI is not supported, mCurrentAiStatus is never updated and no AI UI is shown.
        if (!supportAi) {
            return;
        }
        mCurrentAiStatus = aiStatus;
        DebugLog.d("WebSocket mCurrentAiStatus:" + mCurrentAiStatus);
        pagView_ai_thinking.setVisibility(View.INVISIBLE);
        // Resetting pagPop lets the next thinking pop switch to its looping animation again once
        // the pop ends.
        pagPop = false;
        // The page view is taken before posting to the UI thread, so the runnable works on the
        // page that was current at call time.
        BookPageView mCurBookPageView = mBookViewPagerAdapter.getbookpageview(mViewPager.getCurrentItem());
        runOnUiThread(() -> {
            PAGFile pagFile;
            switch (aiStatus) {
                case WAITING:
                    pagFile = PAGFile.Load(getAssets(), "pag/ai_waiting.pag");
                    ll_ai_action.setVisibility(View.GONE);
                    tv_ai_status.setVisibility(View.GONE);
                    break;
                case LISTENING:
                    pagFile = PAGFile.Load(getAssets(), "pag/ai_listening.pag");
                    tv_ai_status.setText("");
                    tv_ai_status.setVisibility(View.GONE);
                    ll_ai_action.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getLoader().displayWebpImage(iv_ai_action, R.drawable.ai_iv_listening, ILoader.Options.defaultOptions());
                    tv_ai_action.setText("我在听...");
                    break;
                case SPEAKING:
                    pagFile = PAGFile.Load(getAssets(), "pag/ai_speaking.pag");
                    loadSpeakUI();
                    break;
                case THINKING:
                    pagFile = PAGFile.Load(getAssets(), "pag/ai_think.pag");
                    ll_ai_action.setVisibility(View.GONE);
                    tv_ai_status.setVisibility(View.GONE);

                    if (mCurBookPageView != null) {
                        DebugLog.d("11");
                        if (mCurBookPageView.isPlaying()) {
                            // This returns from the runnable, not just the switch. While the page
                            // is playing, the status stays THINKING, but the thinking bubble,
                            // rl_ai_status and the main AI animation are all left unchanged.
                            return;
                        }
                    }
                    loadAiThinking(View.VISIBLE);
                    break;
                case REST:
                    pagFile = PAGFile.Load(getAssets(), "pag/ai_rest.pag");
                    tv_ai_status.setText("");
                    tv_ai_status.setVisibility(View.GONE);
                    ll_ai_action.setVisibility(View.GONE);

                    closeAiAction(mCurrentActionId);
                    boolean autoReadEnabled = ReadModeUtils.getAutoRead();
                    if (autoReadEnabled) {
                        // Auto-read resumes differently per page. On the first page it starts
                        // read-to-me only if firstReadToMe is set. On later pages it resumes auto
                        // play only in read-to-me mode, and only when the page is not already
                        // playing.
                        if (mCurrentPageIndex == 0) {
                            if (firstReadToMe) {
                                //第一页为你我读
                                toMeReader(true);
                            }
                        } else if (mReadType == DefaultSettings.BOOKREADTYPE_READTOME) {
                            if (!(mCurBookPageView == null)) {
                                DebugLog.d("BookPageView mAutoKok:" + mAutoKok);
                                if (!mCurBookPageView.isPlaying()) {
                                    DebugLog.d("11");
                                    mCurBookPageView.continuePlayingAutoKok(true);
                                    iv_mode_switch.setImageResource(R.drawable.ic_jr_status_pause);

                                    //跳页需要关闭录音
                                    if (supportAi && ReadModeUtils.getAutoRead()) {
                                        stopAiRecord();
                                        stopAiPlayer();
                                    }
                                }
                            }
                        }
                    }

                    break;
                default:
                    pagFile = PAGFile.Load(getAssets(), "pag/ai_waiting.pag");
                    ll_ai_action.setVisibility(View.GONE);
                    tv_ai_status.setVisibility(View.GONE);
                    break;
            }
            rl_ai_status.setVisibility(View.VISIBLE);
            // Integer.MAX_VALUE keeps the status animation looping until another status replaces
            // it.
            pagView_ai.setRepeatCount(Integer.MAX_VALUE);
            pagView_ai.setComposition(pagFile);
            pagView_ai.play();
        });
    }

    private void loadSpeakUI() {
        if (SPUtils.getInstance().getBoolean("SHOW_AI_RESULT", false)) {
            ll_ai_action.setVisibility(View.GONE);
            tv_ai_status.setVisibility(View.VISIBLE);
        } else {
            ll_ai_action.setVisibility(View.VISIBLE);
            ImageLoaderManager.getLoader().displayWebpImage(iv_ai_action, R.drawable.ai_iv_speaking, ILoader.Options.defaultOptions());
            tv_ai_action.setText("点击显示文字");
            tv_ai_status.setVisibility(View.GONE);
        }
    }

    private void loadAiThinking(int visibility) {
        pagView_ai_thinking.setVisibility(visibility);
        PAGFile pagFile = PAGFile.Load(getAssets(), "pag/ai_think_pop.pag");
        // The pop animation plays once. Its end event is what switches to the looping animation.
        pagView_ai_thinking.setRepeatCount(1);
        pagView_ai_thinking.setComposition(pagFile);
        pagView_ai_thinking.play();

        if (mPAGViewListener == null) {
            mPAGViewListener = new PAGView.PAGViewListener() {

                @Override
                public void onAnimationStart(PAGView pagView) {

                }

                @Override
                public void onAnimationEnd(PAGView pagView) {
                    // pagPop makes the switch to the looping animation happen only once per pop,
                    // even if more end events arrive.
                    if (!pagPop) {
                        DebugLog.e("PagView pagPop:false");
                        PAGFile pagFile1 = PAGFile.Load(getAssets(), "pag/ai_think_ing.pag");
                        pagView_ai_thinking.setRepeatCount(Integer.MAX_VALUE);
                        pagView_ai_thinking.setComposition(pagFile1);
                        pagView_ai_thinking.play();
                        pagPop = true;
                        DebugLog.e("PagView pagPop:true");
                    }
                }

                @Override
                public void onAnimationCancel(PAGView pagView) {

                }

                @Override
                public void onAnimationRepeat(PAGView pagView) {
                }

                @Override
                public void onAnimationUpdate(PAGView pagView) {
                }

            };
        }
        pagView_ai_thinking.addListener(mPAGViewListener);

    }

    private void showReadFinishUI() {
        DebugLog.e("");
        RelativeLayout view = findViewById(R.id.pag_bg);
        TextView tvText = findViewById(R.id.tv_pag_text);
        view.setVisibility(View.VISIBLE);
        PAGView pagView = findViewById(R.id.pagView);
        PAGFile pagFile = PAGFile.Load(getAssets(), "pag/elfin.pag");
        Random random = new Random();
        // index is 0 or 1 and picks both the message and the matching sound in onAnimationStart.
        // The two must stay paired.
        int index = random.nextInt(2);
        if (index == 0) {
            tvText.setText("恭喜你读完了一本书，咱们继续下一本吧");
        } else {
            tvText.setText("恭喜你读完了一本书，下一本更精彩");
        }
        pagView.setComposition(pagFile);
        pagView.setRepeatCount(1);
        pagView.addListener(new PAGView.PAGViewListener() {

            @Override
            public void onAnimationStart(PAGView pagView) {
                DebugLog.e("start");
                if (index == 0) {
                    PAGSoundUtils.playTag(SoundConstants.SFX1);
                } else {
                    PAGSoundUtils.playTag(SoundConstants.SFX2);
                }
            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                DebugLog.e("end");
                // The activity closes 4000 ms after the animation ends. The isDestroyed check
                // skips finish if the activity is already gone by then.
                handlerAudioPermission.postDelayed(() -> {
                    if (!ReadBookActivity.this.isDestroyed()) {
                        finish();
                    }
                }, 4000);
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {
            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {
            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {
            }
        });
        pagView.play();
    }

    private void loadFollowReadData() {
        if (this.tvScore == null) {
            return;
        }
        // The score is hidden first, so a page with no stored score, or a non-eval job, shows
        // nothing left over from the previous page.
        this.tvScore.setVisibility(View.GONE);
        DebugLog.e("evalJob:" + evalJob + ",currentPageShowFollowRead:" + currentPageShowFollowRead);
        if (!evalJob || !currentPageShowFollowRead) {
            return;
        }

        FollowReadBean followReadBean = FollowReadDbUtils.query(mBookId, userId);
        DebugLog.d("followReadBean:" + followReadBean + ",mCurrentPageIndex:" + mCurrentPageIndex);
        if (followReadBean != null) {
            Map<Integer, Long> followReadMap = followReadBean.getFollowReadMap();
            // Scores are keyed by page index. A page with no entry shows no score.
            Long score = followReadMap.get(mCurrentPageIndex);
            DebugLog.d("score:" + score);
            if (score != null) {
                this.tvScore.setVisibility(View.VISIBLE);
                this.tvScore.setText(String.valueOf(score) + "'");
            }
        }
    }

    // 创建 exclusive tag id
    public static int getexclusivetagId() {
        initexclusivetagIds();
        if (!m_lliids.isEmpty()) {
            return m_lliids.removeFirst();
        }
        //原始tag id不够用了，数量扩大为两倍
        m_iidscount *= 2;
        // The pool is empty here, so every id up to the old count is taken; doubling adds only the
        // new upper half. For example, 16 becomes 32 and ids 17 to 32 are added, then 17 is
        // returned.
        for (int i = m_iidscount / 2 + 1; i <= m_iidscount; ++i) {
            m_lliids.add(i);
        }
        return m_lliids.removeFirst();
    }

    public static void freeexclusivetagId(int id) {
        initexclusivetagIds();
        // Freed ids go to the front, so the most recently freed id is handed out next, before any
        // never-used id.
        m_lliids.addFirst(id);
    }

    private static void initexclusivetagIds() {
        if (null == m_lliids) {
            // The pool is static and shared by all instances. The first call seeds ids 1 to 16, so
            // 0 is never handed out.
            m_iidscount = 16;  //预创建16个
            m_lliids = new LinkedList<>();
            for (int i = 1; i <= m_iidscount; ++i) {
                m_lliids.add(i);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // curPageStartTime is reset on every start, so time spent in the background is not counted
        // for the current page.
        isFirstIn = true;
        curPageStartTime = System.currentTimeMillis();
        if (source.equalsIgnoreCase("pep")) {
            mCurrentPd.getPageData(mCurrentPageIndex, pagedata -> {
                String pageId = "";
                if (pagedata != null && !TextUtils.isEmpty(pagedata.getPageId())) {
                    pageId = pagedata.getPageId();
                } else {
                    // When the page data has no id, the page index is logged as the page id
                    // instead.
                    pageId = String.valueOf(mCurrentPageIndex);
                }
                addReadOpeBook(userId, mBookId, pageId, "curpg", 0, "", "", curPageStartTime, 0);
            });

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer stops only when the whole app has left the foreground, not when this activity
        // alone is hidden.
        if (!MyLifecycleHandler.isApplicationInForeground()) {
            ReaderApplication.isActive = false;
            CalculateTimer.getInstance().stop();
        }
        // The quit status is saved before pause runs.
        saveQuitStatus();
        pause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reader_book);

        if (CommonUtils.showDialogStyle()) {
            this.setTheme(com.telvolia.corelib.R.style.AlertDialogStyle);
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            // In dialog style the window shrinks to 1 by 1 pixel at the center, and it does not
            // close on an outside touch.
            params.width = 1;
            params.height = 1;
            params.gravity = Gravity.CENTER;
            this.getWindow().setAttributes(params);
            this.setFinishOnTouchOutside(false);
        }


        EventBus.getDefault().register(this);
        context = this;
        audioMngHelper = new AudioMngHelper(context);
        //注册启动应用的监听
        add(this);

        readerDB = new ReaderDB();
        recordDB = new RecordDB(context);
        uploadRecordToUPai();
        // Removing any pending 201 first leaves only one of them queued.
        mHandler.removeMessages(201);
        mHandler.sendEmptyMessageDelayed(201, readDelay);

        getNotchParams(this.getApplicationContext());
    }

    private void initLoad() {
        beginTime = System.currentTimeMillis();
        isZh = TDevice.isZh(context);
        DBManager.init(context.getApplicationContext());
        //初始化播放器
        mediaPlayUtil = new MediaPlayUtil();
        mediaPlayUtil.setPlayOnCompleteListener(mediaPlayer -> {
            DebugLog.d("播放完成............");
            flagRecord = false;
            // On Mango top builds the play state belongs to the floating buttons. Otherwise it is
            // this activity's own play button, which may not exist.
            if (CommonUtils.isMangoTop()) {
                FloatingBtnsController.getInstance().setPlayRecordBtnSelected(false);
            } else {
                if (m_bnAudioPlay != null) {
                    m_bnAudioPlay.setImageResource(R.drawable.book_icon_play_normal);
                }
            }
            ContainerView containerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
            if (containerView != null) {
                // The read icons come back once playback of a recording has finished.
                containerView.showSreadIcons(true);
            }

        });
        // This must run before the source checks below, because it rewrites the static source
        // field from the intent.
        getIntentPar();//获取从上一个页面传来的参数
        // A non-pep source gets a BookReadOverDB. A pep source gets a PepOperationDB only outside
        // Mango top, so either field can stay null.
        if (!source.equals("pep")) {
            requestStoryCardApi();
        }
        if (!source.equals("pep")) {
            readbookoverDB = new BookReadOverDB();
        } else if (!CommonUtils.isMangoTop()) {
            pepOpeDB = new PepOperationDB(context);
        }

        DebugLog.d("时间：" + DateUtils.transferLongToDate(DateUtils.FORMAT_FULL, System.currentTimeMillis()));
        prepareData();
    }

    private void getIntentPar() {

        initAnim();

        //获取传过来的参数
        Bundle bundle = getIntent().getExtras();
        source = bundle.getString("source", "jr");
        fromJoyreader = bundle.getBoolean("fromjoyreader", true);
        if (fromJoyreader) {
            // haveFunView is decided from the incoming source before source is forced to "jr", so
            // a pep request from Joyreader still turns the fun view off.
            haveFunView = !source.equalsIgnoreCase("pep");
            source = "jr";
        }

        // This only matches when fromjoyreader was false, since otherwise source is already "jr".
        if (source.equalsIgnoreCase("mangobang")) {
            source = "pep";
        }

        userId = SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId());
        token = UserManager.newInstance().getJrToken();
        if (source.equalsIgnoreCase("pep")) {
            h5webVersion = bundle.getString("peph5webVersion");
        }
        isJRFun = bundle.getBoolean("isJRFun", false);
        hurdleNo = bundle.getInt("hurdleNo", 0);
        activityId = bundle.getInt("activityId", 0);
        bookCover = bundle.getString("coverUrl");
        pepUrlString = bundle.getString("pepurl");
        pepSession = bundle.getString("pepSession");
        pepRole = bundle.getString("pepRole");
        pageNo = bundle.getInt("pageNo");
        DebugLog.d("pep url......" + pepUrlString + " pepSession:" + pepSession + " pepRole:  " + pepRole + "  pageNo:" + pageNo);
        mBookId = bundle.getLong("bookId");
        mBookOriginalId = bundle.getInt("originalId");
        if (!source.equalsIgnoreCase("pep")) {
            addRecord();
        }
        showInfo = ShowInfoDb.getInstance().query(mBookId);
        bookPath = bundle.getString("bookPath");
        formRecommend = bundle.getBoolean("formRecommend", false);
        freePageNum = bundle.getInt("freePageNum");
        mBookName = bundle.getString("bookname");
        if (TextUtils.isEmpty(mBookName)) {
            try {
                // requireNonNull turns a missing book into an exception. It is only logged, and
                // the book name stays empty.
                mBookName = Objects.requireNonNull(BookDbUtils.queryBookById(mBookId)).getName_zh();
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            }
        }
        // landscape is 1 for landscape. Any other value, including a missing extra, means
        // portrait.
        mBookLandscape = bundle.getInt("landscape", 0) == 1;//1表示横向
        //AccessTest
        if (AccessTestManager.getInstance().isAccessTestBook(mBookOriginalId)) {
            haveFunView = false;
        }
        // A TV build opened from recommendations has no fun view and uses a 2000 ms read delay.
        if (CommonUtils.isTvVersion() && formRecommend) {
            haveFunView = false;
            readDelay = 2000;
            PAGSoundUtils.init(mContext);
        }
        // This is created only after source has its final value, so the page data sees the mapped
        // source.
        mCurrentPd = new Pagesdata(context, String.valueOf(mBookOriginalId), userId, mBookId, source);

        if (CommonUtils.isShowLandspace()) {
            setScreenOrientation(DefaultSettings.BOOK_ORIENTATION_LANDSCAPE);
        }

        if (!CommonUtils.showDialogStyle()) getScreenSize();

        DebugLog.d("mScreenWidth:" + mScreenWidth + " mScreenHeight:" + mScreenHeight);
        // For example, user 12 and book 34 give "/recording/12/34/".
        defaultUpload = "/recording/" + userId + "/" + mBookId + "/";
        audioPath = FileUtil.getBookRecordDownloadFolder(String.valueOf(userId), String.valueOf(mBookId));

        jobId = bundle.getString("jobId", "");
        jobType = bundle.getString("jobType", "");
        DebugLog.d("jobId:" + jobId + ",jobType:" + jobType);
        // With no jobId in the extras, the job stored for this book in JobManager is used instead,
        // if there is one.
        if (TextUtils.isEmpty(jobId)) {
            JobDic jobDic = JobManager.getInstance().getJobDic(mBookId);
            if (jobDic != null) {
                jobId = jobDic.getJob_id();
                jobType = jobDic.getJob_type();
                DebugLog.d("jobId:" + jobId + ",jobType:" + jobType);
            }
        }
        if (!TextUtils.isEmpty(jobType)) {
            // Each position of jobType is a flag for one task: index 0 for read, 1 for retell, 2
            // for eval, 3 for practice. For example, "1010" sets readJob and evalJob only.
            readJob = jobType.startsWith("1");
            try {
                // A shorter jobType makes charAt throw, and the missing positions count as off.
                // For example, "11" gives read and retell but not eval or practice. When jobType
                // is empty, none of the four flags is touched, so they keep their defaults.
                retellJob = TextUtils.equals(String.valueOf(jobType.charAt(1)), "1");
            } catch (Exception e) {
                retellJob = false;
            }
            try {
                evalJob = TextUtils.equals(String.valueOf(jobType.charAt(2)), "1");
            } catch (Exception e) {
                evalJob = false;
            }

            try {
                practiceJob = TextUtils.equals(String.valueOf(jobType.charAt(3)), "1");
            } catch (Exception e) {
                practiceJob = false;
            }
        }

        mJobCompletedStatusBean = JobDbUtils.queryJobCompletedStatus(mBookId, userId);
        if (mJobCompletedStatusBean == null) {
            // With no stored status, a fresh bean with an empty read map is used. It belongs to
            // this book and user and has not been saved yet.
            mJobCompletedStatusBean = new JobCompletedStatusBean();
            mJobCompletedStatusBean.setBookId(mBookId);
            mJobCompletedStatusBean.setUserId(userId);
            mJobCompletedStatusBean.setReadMap(new HashMap<>());
        }
        DebugLog.d("readTime:" + mJobCompletedStatusBean.toString());
    }


    /**
     * 展示 view
     */
    private void showView() {
        mRlReadBook = findViewById(R.id.fl_readbook);
        // gestureDetector
        initGestureDetector();
        // onHoverListener
        initOnHoverListener(mRlReadBook);
        // initialize widget view
        initView();
        DebugLog.d("source:::" + source);
        // Non-pep sources fetch the book's operation info. The pep source only logs the open-book
        // event below.
        if (!source.equalsIgnoreCase("pep")) {
            // 获取本书的原文操作
            requestOperationInfo();
        }
        // 初始化语音识别sdk
        initRecord();
        if (source.equals("pep")) {
            // 打开书籍日志
            addReadOpeBook(userId, mBookId, "",
                    "opb", 0, "", "", System.currentTimeMillis(), 0);
        }
        // 判断录音权限
        updateMicPermission();
        DebugLog.d("WebSocket showView");
        checkAiSupport();
    }

    /**
     * 查询是否支持ai
     */
    private void checkAiSupport() {
        // On LeShengHuo builds, the AI path is skipped entirely. Every AI method below returns
        // early on the same check.
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        DebugLog.d("WebSocket checkAiSupport");

        ViseHttp.GET("/jr_ai/check?"
                + AiHelper.wsParams(String.valueOf(userId), String.valueOf(mBookOriginalId)))
                .baseUrl(AiHelper.checkAiSupportHostUrl())
                .setSignType(BaseRequest.SignType.TYPE_SIGN)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            supportAi = false;
                            return;
                        }
                        // This work runs on the UI thread because it changes view visibility and
                        // starts the socket from there.
                        runOnUiThread(() -> {
                            try {
                                DebugLog.d("WebSocket ai权限接口返回结果：" + result);
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                String msg = jsonObject.optString("msg");
                                // Support requires both code 200 and msg "ok". Any other reply, or
                                // a parse error, leaves supportAi false and opens no socket.
                                if (code == 200 && TextUtils.equals("ok", msg)) {
                                    DebugLog.d("WebSocket 支持ai");
                                    supportAi = true;
                                    rl_ai_status.setVisibility(View.VISIBLE);
                                    loadAiStatus(AiStatus.REST);
                                    loadAiThinking(4);
                                    firstReadToMe = true;
                                    initWebSocket();
                                } else {
                                    supportAi = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DebugLog.e("supportAi:" + supportAi);
                        });
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        DebugLog.d("WebSocket errCode:" + errCode + ",errMsg:" + errMsg);
                    }
                });
    }

    /**
     * 初始化websocket
     */
    private void initWebSocket() {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        final String params = AiHelper.wsParams(String.valueOf(userId), String.valueOf(mBookOriginalId));
        final String url = AiHelper.getAiHostUrl() + params;
        jrWebSocketClient = new JrWebSocketClient();
        jrWebSocketClient.setOnStateListener(new JrWebSocketClient.OnStateListener() {
            @Override
            public void onOpen() {
                // The order here matters. Any action left over from the previous connection is
                // closed first. isOpened must be true before the first-page and last-page helpers
                // run, because both return early while it is false.
                closeAiAction(mCurrentActionId);
                // 发openBook消息
                sendOpenBookMsg();
                isOpened = true;
                sendFirstPageMsg(mCurrentPageIndex);
                sendFuncPageMsg();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // After the activity becomes inactive, no retry is scheduled. Otherwise the old
                // client is closed and a new one is started after 3 s.
                if (!active) {
                    return;
                }
                // 错误处理
                mHandler.postDelayed(() -> {
                    closeWebSocket();
                    initWebSocket();
                }, 3000);
            }

            @Override
            public void onClosed() {
                // 关闭处理
                isOpened = false;
                if (active) {
                    // A closed connection is retried after 10 s (1000 * 10 ms) while the activity
                    // is active.
                    mHandler.postDelayed(() -> initWebSocket(), 1000 * 10);
                }
            }

            @Override
            public void onMessage(String text) {
                dealAiResult(text);
            }

        });
        jrWebSocketClient.start(url);


    }

    /**
     * 第一页，发chatFlow消息
     *
     * @param currentPageIndex
     */
    private void sendFirstPageMsg(int currentPageIndex) {
        // Automatic greetings are sent only when the auto-AI preference is on (default off). The
        // flag is set only after a send, so the cover message goes out at most once while the flag
        // is true.
        boolean autoAsk = SPUtils.getInstance().getBoolean("KEY_JR_AUTO_AI", false);
        if (!autoAsk) {
            return;
        }
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (firstPageMsg) {
            return;
        }
        // 发送auto消息
        if (isOpened) {
            if (currentPageIndex == 0) {
                sendChatMsg("");
                firstPageMsg = true;
            }
        }
    }

    /**
     * 最后一页，发chatFlow消息
     */
    private void sendFuncPageMsg() {
        boolean autoAsk = SPUtils.getInstance().getBoolean("KEY_JR_AUTO_AI", false);
        if (!autoAsk) {
            return;
        }
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (funcPageMsg) {
            return;
        }
        // 发送auto消息
        if (isOpened) {
            // 当是最后一页
            if (mCurrentPageIndex == Objects.requireNonNull(mViewPager.getAdapter()).getCount() - 1) {
                sendChatMsg("");
                funcPageMsg = true;
            }
        }
    }

    private void closeAiAction(String actionId) {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (aiPlayer != null) {
            aiPlayer.clearPlay();
        }
        if (TextUtils.isEmpty(actionId)) {
            return;
        }
        // The page index is bounds-checked before the list lookup. An out-of-range index skips the
        // closeAction but still clears playback.
        if (mCurrentPageIndex < 0 || mCurrentPageIndex >= bookPageInfoList.size()) {
            return;
        }
        // The id is cleared before the closeAction is sent, so any "saying" chunk still arriving
        // for the old action fails the id check in dealAiResult and is dropped.
        mCurrentActionId = "";
        if (jrWebSocketClient != null) {
            BookPageInfo pageInfo = bookPageInfoList.get(mCurrentPageIndex);
            int size = mBookViewPagerAdapter.getCount();
            String pageType;
            // Page type rule: index 0 is "cover", the last adapter index is "endFuncPage", and
            // everything else is "content". In a one-page book, index 0 counts as cover.
            if (mCurrentPageIndex == 0) {
                pageType = "cover";
            } else if (mCurrentPageIndex == size - 1) {
                pageType = "endFuncPage";
            } else {
                pageType = "content";
            }
            AiSendData data = new AiSendData("closeAction", actionId, "", "",
                    "mp3", String.valueOf(mBookOriginalId), "", mCurrentPageIndex,
                    pageInfo.getName(), pageType, "", String.valueOf(userId));
            jrWebSocketClient.sendMessage(data.toJson());
            DebugLog.d("WebSocket send closeAiAction");
        } else {
            DebugLog.d("WebSocket send chat msg closeAiAction");
        }
    }

    /**
     * 发送打开书籍消息
     */
    private void sendOpenBookMsg() {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (jrWebSocketClient != null) {
            if (!jrWebSocketClient.isConnected()) {
                return;
            }
        } else {
            return;
        }
        // Without a chat id, openBook is sent at most once per activity. Once a chat id is known,
        // every new connection sends resumeChatId instead, so the server continues the same chat.
        if (TextUtils.isEmpty(mChatId)) {
            if (sendOpenBookMsg) {
                return;
            }
            sendOpenBookMsg = true;
        }
        BookPageInfo pageInfo = bookPageInfoList.get(mCurrentPageIndex);
        int size = mBookViewPagerAdapter.getCount();
        String pageType;
        if (mCurrentPageIndex == 0) {
            pageType = "cover";
        } else if (mCurrentPageIndex == size - 1) {
            pageType = "endFuncPage";
        } else {
            pageType = "content";
        }
        // The action id is the send time in milliseconds. Replies are matched against it.
        mCurrentActionId = String.valueOf(System.currentTimeMillis());
        String action = TextUtils.isEmpty(mChatId) ? "openBook" : "resumeChatId";
        DebugLog.d("WebSocket send openBook msg action:" + action + ",chatId:" + mChatId);
        AiSendData data = new AiSendData(action, mCurrentActionId, "", null,
                null, String.valueOf(mBookOriginalId), mChatId, mCurrentPageIndex,
                pageInfo.getName(), pageType, "", String.valueOf(userId));
        data.setOtherData(new AiSendOtherData(supportOpts));
        jrWebSocketClient.sendMessage(data.toJson());
        DebugLog.d("WebSocket data:" + data);
    }

    private void sendChatMsg(String message) {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (aiPlayer != null) {
            aiPlayer.clearPlay();
        }
        // 延迟发closeAction消息
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 2 * 10000);
        if (jrWebSocketClient != null) {
            BookPageInfo pageInfo = bookPageInfoList.get(mCurrentPageIndex);
            int size = mBookViewPagerAdapter.getCount();
            String pageType;
            if (mCurrentPageIndex == 0) {
                pageType = "cover";
            } else if (mCurrentPageIndex == size - 1) {
                pageType = "endFuncPage";
            } else {
                pageType = "content";
            }
            // The text buffer is reset for every request, so the bubble shows only the chunks of
            // this action.
            showText = new StringBuilder();
            mCurrentActionId = String.valueOf(System.currentTimeMillis());
            AiSendData data = new AiSendData("chatFlow", mCurrentActionId, "", message,
                    "mp3", String.valueOf(mBookOriginalId), "", mCurrentPageIndex,
                    pageInfo.getName(), pageType, "", String.valueOf(userId));
            data.setOtherData(new AiSendOtherData(supportOpts));
            jrWebSocketClient.sendMessage(data.toJson());
            DebugLog.d("WebSocket send");
        } else {
            DebugLog.d("WebSocket send chat msg ");
        }

    }

    private void dealAiResult(final String text) {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        DebugLog.e("WebSocket active:" + active + ",mCurrentAiStatus:" + mCurrentAiStatus
                + ",mCurrentPageIndex:" + mCurrentPageIndex);
        DebugLog.e("showWordStroke WebSocket text:" + text);
        // 当是最后一页时，放开识别提示语拦截
        if (mCurrentPageIndex != Objects.requireNonNull(mViewPager.getAdapter()).getCount() - 1) {
            DebugLog.d("WebSocket 不是功能页");
            if (!active
                    || (mCurrentAiStatus == AiStatus.REST && mCurrentPageIndex != 0)) {
                stopAiPlayer();
                loadAiStatus(AiStatus.REST);
                return;
            }
        } else {
            DebugLog.e("WebSocket 功能页");
        }
        DebugLog.d("WebSocket mCurrentActionId:" + mCurrentActionId);
        mHandler.removeMessages(1);
        // When not in auto-read mode, replies are ignored in read-to-me mode or while page media is
        // playing. A playing page view blocks replies in every mode.
        if (!ReadModeUtils.getAutoRead()) {
            if ((mReadType == DefaultSettings.BOOKREADTYPE_READTOME) || mediaPlayUtil.isPlaying()) {
                loadAiStatus(AiStatus.REST);
                return;
            }
        }
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem >= 0) {
            BookPageView bookPageView = mBookViewPagerAdapter.getbookpageview(currentItem);
            if (bookPageView != null && bookPageView.isPlaying()) {
                loadAiStatus(AiStatus.REST);
                return;
            }
        }

        // The player is created on the first reply that passes the checks and is reused
        // afterwards.
        if (aiPlayer == null) {
            aiPlayer = new AiPlayer();
        }
        final AiResponseData data = JsonUtils.parseData(text, AiResponseData.class);
        if (data != null) {
            final String sendText = data.getText();
            if (TextUtils.equals("say", data.getAction())) {
                mAiResponseData = data;
                mChatId = data.getChatId();
                boolean hasAudioData = !TextUtils.isEmpty(data.getAudio());
                String aiPath = StorageUtils.getExternalStorageDirPath(mContext)
                        + "/temp/" + System.currentTimeMillis() + ".mp3";
                // Audio is decoded and written to a file named by the current time before the UI
                // step, which queues it only when audio was present.
                byte[] audio = Base64.getDecoder().decode(data.getAudio());
                FileIOUtils.writeFileFromBytesByStream(aiPath, audio);
                runOnUiThread(() -> {
                    if (TextUtils.isEmpty(text)) {
                        loadAiStatus(AiStatus.REST);
                        return;
                    }
                    // When the queue finishes, recording starts only if the last reply text does
                    // not end with a comma of either width.
                    aiPlayer.setOnQueueCompletedListener(() -> runOnUiThread(() -> {
                        loadAiStatus(AiStatus.REST);
                        tv_ai_status.setVisibility(View.GONE);
                        if (!isDestroyed() && this.mAiResponseData != null
                                && !this.mAiResponseData.getText().endsWith(",")
                                && !this.mAiResponseData.getText().endsWith("，")) {
                            startAiRecord();
                        }
                    }));
                    // 播下一个
                    if (hasAudioData) {
                        aiPlayer.addToQueue(aiPath);
                    }
                    tv_ai_status.setText(sendText);
                    loadAiStatus(AiStatus.SPEAKING);
                });
            } else if (TextUtils.equals("saying", data.getAction())) {
                // Streamed chunks are accepted only for the action this client last started. A
                // reply to an earlier or closed action is ignored without touching status or text.
                if (!TextUtils.equals(mCurrentActionId, data.getActionId())) {
                    DebugLog.d("WebSocket actionId不一致");
                    return;
                }
                mAiResponseData = data;
                mChatId = data.getChatId();
                // 生成 ai.mp3
                String aiPath = StorageUtils.getExternalStorageDirPath(mContext)
                        + "/temp/" + System.currentTimeMillis() + ".mp3";
                byte[] audio = Base64.getDecoder().decode(data.getAudio());
                FileIOUtils.writeFileFromBytesByStream(aiPath, audio);
                String processing = data.getProcessing();
                // 展示数据和自动抬起麦克风
                runOnUiThread(() -> {
                    if (userStoppedAi) {
                        stopAiPlayer();
                        loadAiStatus(AiStatus.REST);
                        return;
                    }
                    aiPlayer.setOnQueueCompletedListener(() -> runOnUiThread(() -> {
                        // Finishing playback of a mid-stream "ing" chunk never starts recording;
                        // only a final chunk can.
                        if (TextUtils.equals("ing", processing)) {
                            return;
                        }
                        if (!isDestroyed() && autoAiRecord()) {
                            // 自动抬起麦克风
                            tv_ai_status.setVisibility(View.GONE);
                            startAiRecord();
                        }
                    }));
                    // The "end" chunk carries nothing to queue or show. If no text was accumulated
                    // for this request, the status goes back to REST. Otherwise the status is left
                    // alone, and the completion listener set above decides whether to raise the
                    // mic.
                    if (TextUtils.equals("end", processing)) {
                        // 一问一答的情况
                        if (TextUtils.isEmpty(showText.toString())) {
                            loadAiStatus(AiStatus.REST);
                            return;
                        }
                        return;
                    }
                    // 播下一个
                    if (!TextUtils.isEmpty(data.getAudio())) {
                        aiPlayer.addToQueue(aiPath);
                    }
                    // Only "ing" chunks add text. Any other processing value redisplays what has
                    // been collected so far.
                    if (TextUtils.equals("ing", processing)) {
                        // ai回来的数据拼接在一起
                        showText.append(data.getText());
                    }

                    tv_ai_status.setText(showText.toString());
                    loadAiStatus(AiStatus.SPEAKING);
                });
            } else if (TextUtils.equals("ping", data.getAction())) {
                // A ping only refreshes the chat id, so a later reconnect can resume that chat.
                mChatId = data.getChatId();
            } else if (TextUtils.equals("operation", data.getAction())) {
                dealAiOperation(data.getOtherData());
            }
        }
    }

    /**
     * 处理ai操作
     */
    private void dealAiOperation(AiResponseOtherData otherData) {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        switch (otherData.getOpt()) {
            case "showWordStroke":
                DebugLog.d("showWordStroke hansWord:" + otherData.getHansWord());
                showStokeView(otherData.getHansWord());
                loadAiStatus(AiStatus.REST);
                sendOperationReturnMsg("操作成功");
                break;
            case "openBook":
                sendOperationReturnMsg("操作成功");
                // The reply is sent first. The book switch waits 1 s, since it finishes this
                // activity.
                mHandler.postDelayed(() -> {
                    toShowBook(otherData.getBookOId());
                }, 1000);
                break;
            case "gotToPageIndex":
                int targetPageIndex = otherData.getPageIndex();
                DebugLog.e("targetPageIndex:" + targetPageIndex + ",mTotalCount:" + mTotalCount);
                // Indexes 0 to mTotalCount - 1 are accepted. The reply reports a 1-based page, so
                // index 4 is reported as "第5页".
                if (targetPageIndex >= 0 && targetPageIndex < mTotalCount) {
                    aiGotoPage(targetPageIndex);
                    StringBuilder sb = new StringBuilder();
                    sb.append("操作成功");
                    sb.append("，当前是第");
                    sb.append(targetPageIndex + 1);
                    sb.append("页");
                    DebugLog.e("sb:" + sb);
                    sendOperationReturnMsg(sb.toString());
                } else {
                    sendOperationReturnMsg("pageIndex超出了范围");
                }
                break;
            default:
                sendOperationReturnMsg("客户端没有支持此操作!");
                break;
        }
        // Every operation, handled or not, ends with the status back at REST.
        loadAiStatus(AiStatus.REST);
    }

    private void aiGotoPage(int pageIndex) {
        runOnUiThread(() -> {
            // Moving to the current page does nothing. Moving to the cover also switches to read
            // type 1 and restores the matching icons.
            if (pageIndex == mCurrentPageIndex) {
                return;
            }
            mBookViewPagerAdapter.notifyDataSetChanged();
            if (pageIndex == 0) {
                mReadType = DefaultSettings.BOOKREADTYPE_READMYSELF;
                mBookViewPagerAdapter.setReadType(mReadType);
                iv_play_controller.setImageResource(R.drawable.icon_read_myself);
                iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_selected);
                if (supportAi) {
                    rl_ai_status.setVisibility(View.VISIBLE);
                }
            }
            mViewPager.setCurrentItem(pageIndex, true);
            // If the auto-play button is showing, it is clicked 1 s after the page change so
            // playback starts on the new page.
            if (mBtAutoKok.getVisibility() == View.VISIBLE) {
                //  自动播放
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.d("ai to play onClick");
                        mBtAutoKok.callOnClick();
                    }
                }, 1000);
            }
        });
    }

    private void sendOperationReturnMsg(String sendData) {
        AiSendOtherData otherData = new AiSendOtherData(sendData);
        AiSendData returnMsg = new AiSendData("operationReturn", mCurrentActionId, "", null,
                null, String.valueOf(mBookOriginalId), mChatId, mCurrentPageIndex,
                "", "", "", String.valueOf(userId));
        returnMsg.setOtherData(otherData);
        // This is reached only through socket messages, so the client has already been created.
        jrWebSocketClient.sendMessage(returnMsg.toJson());
        DebugLog.d("WebSocket data:" + returnMsg);
    }

    /**
     * 跳到书籍
     *
     * @param bookOriginalId bookOriginalId
     */
    private void toShowBook(String bookOriginalId) {
        // TV and primary builds open the target page through a package-prefixed intent action,
        // then close this reader.
        if (CommonUtils.isTvVersion()) {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            String action = packageName + ".action.book.single.download";

            intent.setAction(action);
            intent.putExtra("bookId", bookOriginalId);
            startActivity(intent);
            // 关闭之前的 页面
            finish();
        } else if (CommonUtils.isPrimaryVersion()) {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            // primary 版本增加详情页：SHOW_PRIMARY_DETAIL
            String action;
            boolean show_primary_detail = SPUtils.getInstance().getBoolean("SHOW_PRIMARY_DETAIL", false);
            DebugLog.d("show_primary_detail:" + show_primary_detail);
            if (show_primary_detail) {
                action = packageName + ".action.primary.bookDetails";
                intent.setAction(action);
                intent.putExtra("jrBookId", bookOriginalId);
                intent.putExtra("inner", true);
            } else {
                action = packageName + ".action.book.single.download";
                intent.setAction(action);
                intent.putExtra("bookId", bookOriginalId);
            }
            startActivity(intent);
            // 关闭之前的 页面
            finish();
        } else {
            // Other builds pop the top Weex page first, then open the details page and finish
            // after 100 ms.
            WeexPageManager.getInstance().finishTopPage();
            new Handler().postDelayed(() -> {
                DebugLog.d("MyLifecycleHandler openBookDetails");
                JrWeexUtils.openBookDetailsNew(context, bookOriginalId);
                // 关闭之前的 页面
                finish();
            }, 100);
        }
    }

    /**
     * A trailing ASCII or full-width comma means the AI's turn is not over. For example, "好的，"
     * gives false, so the mic stays down.
     */
    private boolean autoAiRecord() {
        return !showText.toString().endsWith(",") && !showText.toString().endsWith("，");
    }

    /**
     * closeAction is sent before the socket is closed, so it goes out while the connection still
     * exists.
     */
    private void closeWebSocket() {
        // 发 closeAction
        closeAiAction(mCurrentActionId);
        // 关闭websockt
        if (jrWebSocketClient != null) {
            jrWebSocketClient.close();
        }
    }


    private void prepareData() {
        mCurrentPd.parseBookData(data -> {
                if(!source.equals("pep")){
                    mTotalCount = data.getPages().size();
                    //useSpeedPlayer false 不开启
                    mSpeedConvertState = new boolean[mTotalCount];
                    if(DefaultSettings.useSpeedPlayer()){
                        for(int j=0;j<mTotalCount;j++){
                            mSpeedConvertState[j] = true;
                        }
                    }
                }
                mBookmarkClosed=mCurrentPd.getBookMarkClosed();
                DebugLog.d("mTotalCount:"+mTotalCount);
                if(CommonUtils.showDialogStyle()){
                    setWindow(data.getW(),data.getH());
                }
                try{
                    // The book width and height are passed for both size pairs. On failure
                    // m_fratio keeps its previous value, and the error is only logged.
                    m_fratio = DefaultSettings.getToScreenRatio(mScreenWidth, mScreenHeight,data.getW(), data.getH(), data.getW(), data.getH());

                }catch (Exception e){
                    DebugLog.e(e.getMessage());
                }
                DebugLog.d("WebSocket prepareData showView");
                showView();
        });
        DebugLog.d("WebSocket prepareData mTotalCount");
        DebugLog.d("mTotalCount:"+mTotalCount);
        int lastReadInnerPage = getLastReadInnerPage();
        // The last-read page is restored only when freePageNum is 0. Otherwise mCurrentPageIndex
        // is left as it was.
        if(freePageNum == 0){
            mCurrentPageIndex = lastReadInnerPage;
        }
        // The pep source overrides the restored page. A positive pageNo is mapped through
        // getPepCurrentNo, and anything else starts at page 0.
        if(source.equalsIgnoreCase("pep")){
            if(pageNo > 0 )
            {
                mCurrentPageIndex =  mCurrentPd.getPepCurrentNo(pageNo);
            }
            else{
                mCurrentPageIndex = 0;
            }
        }
        DebugLog.d("mCurrentPageIndex= "+mCurrentPageIndex);
        int flag = mCurrentPd.getTextPageIndex(mCurrentPageIndex);
        // An "enter" operation is recorded only for a positive text page index.
        if(flag > 0 ){
            DebugLog.d("update flag  "+flag);
            if(readerDB!=null){
                readerDB.pageOperation(userId,"enter",mBookId,flag,"");
            }
        }
        if(!source.equals("pep")){
            if(readbookoverDB!=null){
                readbookoverDB.readPage(userId,mBookId,mCurrentPageIndex);
            }
        }
    }
    private void setWindow(int w, int h) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The height is the smaller of the screen width and the scaled screen height, and the
        // width follows the book's aspect. With 1920x1080, rat 0.9 and a 1024x768 book, temp =
        // min(1920, 972) = 972 and the width is 972*1024/768 = 1296. h must not be zero, or the
        // division throws.
        int temp = (int)Math.min(dm.widthPixels, dm.heightPixels*CommonUtils.rat);
        mScreenHeight = temp;
        mScreenWidth = temp*w/h;
        lp.width = mScreenWidth;
        lp.height = mScreenHeight;
        DebugLog.d("mScreenWidth:"+mScreenWidth+",mScreenHeight:"+mScreenHeight+",bookWidth:"+w+",bookHeight:"+h+",s1:"+mScreenWidth/mScreenHeight+",s2:"+w/h);
        getWindow().setAttributes(lp);
    }

    private void getScreenSize(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // The checks run in priority order. Primary version wins, then dialog style, then forced
        // landscape, then the book's own orientation.
        if(CommonUtils.isPrimaryVersion()){
            mScreenWidth = CommonConstants.fullScreenWidth;
            mScreenHeight = CommonConstants.fullScreenHeight;
        }
        else if(CommonUtils.showDialogStyle()){
            mScreenWidth = (int)(mScreenWidth*CommonUtils.rat);
            mScreenHeight = (int)(mScreenHeight*CommonUtils.rat);
        }else if(CommonUtils.isShowLandspace()){
            mScreenWidth = Math.max(dm.widthPixels, dm.heightPixels);
            mScreenHeight = Math.min(dm.widthPixels, dm.heightPixels);
            // Integer math: b is 3 or more when height/width is at least 0.75. For 1920x1080,
            // 4*1080/1920 = 2 and the height is kept; for 1024x768, b = 3 and the height becomes
            // 800.
            int b=4*mScreenHeight/ mScreenWidth;
            if(b>=3){
                mScreenHeight =800;
            }
        }
        else{
            if(mBookLandscape){
                // Phones in landscape use the full-window constants, taking the larger as width,
                // instead of the display metrics.
                if(TDevice.isPhone(mContext)){
                    mScreenWidth = Math.max(CommonConstants.fullWindowHeight, CommonConstants.fullWindowWidth);
                    mScreenHeight = Math.min(CommonConstants.fullWindowHeight, CommonConstants.fullWindowWidth);
                    DebugLog.d("isAllScreenDevice mScreenWidth:"+mScreenWidth+",mScreenHeight:"+mScreenHeight);
                }
                else{
                    mScreenWidth = Math.max(dm.widthPixels, dm.heightPixels);
                    mScreenHeight = Math.min(dm.widthPixels, dm.heightPixels);
                }

            }else{
                mScreenWidth = Math.min(dm.widthPixels, dm.heightPixels);
                mScreenHeight = Math.max(dm.widthPixels, dm.heightPixels);
            }
        }


    }

    /**
     * 检查{@link File mp3File}是否有效，如果小于 1kb直接判断无效
     * 否则通过{@link MediaMetadataRetriever} 获取音频的 duration 从而判断音频文件是否损坏
     * @param mp3File mp3文件
     * @return 时长大于800毫秒时为true
     */
    public static boolean isValidMp3File(File mp3File) {
        // Files under 1024 bytes are rejected before any decoding. After that, only a readable
        // duration strictly over 800 ms counts as valid. A duration of exactly 800, a missing
        // duration or any exception gives false.
        if (mp3File == null || !mp3File.exists() || mp3File.length() < 1024) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mp3File.getAbsolutePath());
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(durationStr)) {
                return false;
            }
            long duration = Long.parseLong(durationStr);
            DebugLog.e("说话 duration:"+duration);
            if (duration > 800) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                // release() is declared to throw IOException, so it needs its own catch inside
                // finally.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void initAiRecorder() {
        // In this case no recorder is created or wired.
        if(CommonUtils.isLeShengHuo()){
            return;
        }
        aiRecorder = new AIRecorder();
        aiRecorder.setRecordResultListener((File file) -> {

            DebugLog.d("录音结果");
            // Outside auto-read, a result that arrives while the current page is playing is
            // dropped, and the status returns to REST. Nothing is sent.
            if(!ReadModeUtils.getAutoRead()){
                BookPageView currentPageView = mBookViewPagerAdapter.getbookpageview(mViewPager.getCurrentItem());
                if(currentPageView!=null && currentPageView.isPlaying()){
                        loadAiStatus(AiStatus.REST);
                    return;
                }
            }
            // A result is also dropped while mp3Recorder is recording, so the two recorders never
            // feed the chat together.
            if(mp3Recorder!=null && mp3Recorder.isRecording()){
                loadAiStatus(AiStatus.REST);
                return;
            }

            boolean validMp3File = isValidMp3File(file);
            DebugLog.d("说话 WebSocket 11validMp3File:"+validMp3File);
            DebugLog.d("说话 WebSocket invalid:"+aiRecorder.isInvalid());
            // A recorder-flagged invalid take or a file that fails isValidMp3File resets the
            // status, and nothing is sent.
            if(aiRecorder.isInvalid()||!validMp3File){
                DebugLog.d("说话 WebSocket 录音无效");
                loadAiStatus(AiStatus.REST);
                return;
            }
            // The whole file is read into memory and encoded with java.util.Base64, which Android
            // provides from API level 26.
            byte[] bytes = FileIOUtils.readFile2BytesByStream(file);
            String base64Audio = Base64.getEncoder().encodeToString(bytes);
            sendChatMsg(base64Audio);
        });
        aiRecorder.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordState state) {

                switch (state) {
                    case STOP:
                        DebugLog.d("停止");
                        loadAiStatus(AiStatus.WAITING);
                        break;
                    case RECORDING:
                        DebugLog.d("录音中");
                        loadAiStatus(AiStatus.LISTENING);
                        break;
                    case FINISH:
                        DebugLog.d("录音结束");
                        loadAiStatus(AiStatus.THINKING);
                        break;
                    case PAUSE:
                        DebugLog.d("暂停中");
                        loadAiStatus(AiStatus.WAITING);
                        break;
                    case IDLE:
                        DebugLog.d("空闲中");
                        // In auto-read mode IDLE leaves the status at whatever the last state set.
                        if(!ReadModeUtils.getAutoRead()){
                            loadAiStatus(AiStatus.REST);
                        }

                        break;
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }
    private void initView(){
        initAiRecorder();

        DebugLog.d("时间："+ DateUtils.transferLongToDate(DateUtils.FORMAT_FULL,System.currentTimeMillis()));
        iv_jr_logo_left = findViewById(R.id.iv_jr_logo_left);
        // initBottomGallery and initHotAreaView are posted 10 ms later instead of running inline.
        mHandler.postDelayed(()->{
            initBottomGallery();
            initHotAreaView();
        },10);

        rl_ai_status = findViewById(R.id.rl_ai_status);
        tv_ai_status = findViewById(R.id.tv_ai_status);
        ll_ai_action = findViewById(R.id.ll_ai_action);
        iv_ai_action = findViewById(R.id.iv_ai_action);
        tv_ai_action = findViewById(R.id.tv_ai_action);
        iv_mode_switch = findViewById(R.id.iv_mode_switch);
        iv_play_controller = findViewById(R.id.iv_play_controller);
        ll_tv_controller = findViewById(R.id.ll_tv_controller);
        iv_tv_switch_mode = findViewById(R.id.iv_tv_switch_mode);
        iv_tv_change_book = findViewById(R.id.iv_tv_change_book);
        pagView_ai = findViewById(R.id.pagView_ai);
        pagView_ai_thinking = findViewById(R.id.pagView_ai_thinking);
        mViewPager = findViewById(R.id.vp_bookpage);
        tv_volume_left = findViewById(R.id.tv_volume_left);
        tv_volume_right = findViewById(R.id.tv_volume_right);
        ivReaderLeft = findViewById(R.id.iv_tv_reader_left);
        ivReaderRight= findViewById(R.id.iv_tv_reader_right);
        setBookTopFloatBar(mBookName);
        if(mCurrentPageIndex==0){
            showBookMark();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int maxWidth = mBookLandscape?Math.max(dm.widthPixels, dm.heightPixels):Math.min(dm.widthPixels, dm.heightPixels);
        // The status text is limited to the screen's book-oriented width minus dp_200.
        tv_ai_status.setMaxWidth(maxWidth - (int)getResources().getDimension(com.telvolia.corelib.R.dimen.dp_200));
        // Returning true consumes the touch, so the pager does not swipe. In read-to-me mode
        // touches always pass through. Otherwise they are blocked while magicView cannot be
        // touched, or while it is not kept to the side or is rotating.
        mViewPager.setOnTouchListener((v, event) -> {
            if(mReadType==DefaultSettings.BOOKREADTYPE_READTOME){
                return false;
            }
            if(magicView!=null){
                if(!magicView.canTouch()){
                    return true;
                }else if(magicView.canTouch() && !magicView.isKeepSide()){
                    magicView.checkPosition();
                }
                if(!magicView.isKeepSide() || magicView.isRotating()){
                    DebugLog.d("");
                    magicView.setCanDrag(true);
                    mDuringScroll = false;
                    return true;
                }
            }
            return false;
        });
        // With saving disabled, the pager does not restore its own position, so the start page
        // always comes from mCurrentPageIndex.
        mViewPager.setSaveEnabled(false);
        // The adapter takes the screen size and start page as they stand at this point.
        mBookViewPagerAdapter = new BookViewPagerAdapter(mCurrentPd,this, (int) mBookId,mBookOriginalId,mReadType,this,pepUrlString,mBookLandscape,bookCover,mRlReadBook,mScreenWidth,mScreenHeight,haveFunView,mCurrentPageIndex,safeRect);
        mViewPager.setAdapter(mBookViewPagerAdapter);
        DebugLog.d("时间："+ DateUtils.transferLongToDate(DateUtils.FORMAT_FULL,System.currentTimeMillis()));
        DebugLog.d("mCurrentPageIndex :"+mCurrentPageIndex);
        // Page 0 is the pager's default, so only later pages need an explicit jump.
        if(mCurrentPageIndex>0){
            mViewPager.setCurrentItem(mCurrentPageIndex);
            if(mCurrentPageIndex == mBookViewPagerAdapter.getCount()-1 && !TextUtils.isEmpty(jobType)){
                showSubmitJobView();
            }
        }
        // The listener is added after the initial setCurrentItem, so jumping to the restored page
        // does not reach pageChangeListener.
        mViewPager.addOnPageChangeListener(pageChangeListener);
        mLastActivityStartTime = System.currentTimeMillis();

        //自动强制开始
        if(mCurrentPageIndex>0){
            // MSG_PAGEOPENSTARTAUTOKOK carries the page index in arg1 and is delayed 600 ms. If
            // mAutoKok is set but the handler is null, nothing is sent.
            if(mAutoKok&&m_hscrollwaitautokok!=null)//强制开始
            {
                Message m_automsg=new Message();
                m_automsg.what=MSG_PAGEOPENSTARTAUTOKOK;
                m_automsg.arg1=mCurrentPageIndex;
                m_hscrollwaitautokok.sendMessageDelayed(m_automsg, 600);
            }else if(!mAutoKok){
                setautokokstatus(ms_iautokokoff);
            }
        }
        if (source.equalsIgnoreCase("pep")) {
           int topheight = (int)getResources().getDimension(R.dimen.topbar_height);
           // The bottom space is the thumbnail height plus the gallery margin on both sides.
           int bottomheight = (int)getResources().getDimension(R.dimen.thumbnail_height)+ (int)getResources().getDimension(R.dimen.bottomgallery_margin)*2;
            int margin = (int) getResources().getDimension(R.dimen.booksetting_btn_margin);
            FloatingBtnsController.getInstance().init(context, mRlReadBook, margin, topheight, bottomheight, mScreenWidth, mScreenHeight, this, userId, String.valueOf(mBookId), pepRole);
            mCurrentPd.getPageData(mCurrentPageIndex, pagedata -> {
                    String  pageid ="";
                    if(pagedata != null && !TextUtils.isEmpty(pagedata.getPageId())){
                        pageid = pagedata.getPageId();
                    }
                    else{
                        // Falls back to the page index as text when the page has no id.
                        pageid = String.valueOf(mCurrentPageIndex);
                    }
                    FloatingBtnsController.getInstance().setPageIndex(pageid);
            });
            // On the first page the buttons are configured and then hidden.
            if(mCurrentPageIndex == 0)
            {
                FloatingBtnsController.getInstance().showFloatingBtns(false, false,
                        false, PreferenceUtils.getShowNotepad(context),
                        PreferenceUtils.getShowClipboard(context), PreferenceUtils.getShowScrawl(context),
                        false, false);
                FloatingBtnsController.getInstance().showorHideFloatingBtns(false);
            }
        }
        // The logo is shown on every page except the last.
        if (mBookViewPagerAdapter != null  && mCurrentPageIndex != mBookViewPagerAdapter.getCount()-1) {
            showLogoView();
        }
        ivReaderLeft.setOnClickListener(v -> {
            if (mCurrentPageIndex > 0) {
                mViewPager.setCurrentItem(mCurrentPageIndex - 1);
            }
        });
        ivReaderLeft.setOnLongClickListener((v) -> {
            DebugLog.d("v:" + v);
            voiceHandler.removeMessages(3);
            // A long press cancels any pending message 3 and posts message 1 after 300 ms.
            // Releasing removes 1 and sends 3 at once.
            voiceHandler.sendEmptyMessageDelayed(1, 300);
            return true;
        });
        ivReaderLeft.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                DebugLog.d("手松开");
                voiceHandler.removeMessages(1);
                voiceHandler.sendEmptyMessage(3);
            }
            // Returning false lets click and long-click handling still run on this view.
            return false;
        });

        ivReaderRight.setOnClickListener(v -> {
            // There is no upper bound check here. ViewPager clamps an index past the last page.
            mViewPager.setCurrentItem(mCurrentPageIndex + 1);
        });
        ivReaderRight.setOnLongClickListener((v) -> {
            DebugLog.d("v:" + v);
            voiceHandler.removeMessages(3);
            voiceHandler.sendEmptyMessageDelayed(2, 300);
            return true;
        });
        ivReaderRight.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                DebugLog.d("手松开");
                // On the right button, release removes message 2 and delays message 3 by 2000 ms.
                voiceHandler.removeMessages(2);
                voiceHandler.sendEmptyMessageDelayed(3, 2000);
            }
            return false;
        });

        showActionButton();
    }

    /**
     * Only YTJ devices change the arrows. The first page hides the left one, and the last page
     * hides both.
     */
    private void showActionButton() {
        if(CommonUtils.isYTJ()){
            if (mCurrentPageIndex == 0){
                ivReaderLeft.setVisibility(View.GONE);
                ivReaderRight.setVisibility(View.VISIBLE);
            }else if(mCurrentPageIndex == mBookViewPagerAdapter.getCount()-1){
                ivReaderLeft.setVisibility(View.GONE);
                ivReaderRight.setVisibility(View.GONE);
            }else{
                ivReaderLeft.setVisibility(View.VISIBLE);
                ivReaderRight.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showGuideView(){
        try {
            boolean hasShowGuide = PreferenceUtils.getPrefBoolean(context,"GUIDE_WORD", false);
            if(mCurrentPd==null || hasShowGuide){
                return;
            }
            // No guide is shown in read-to-me mode, or once the GUIDE_WORD preference is set.
            // Errors are only logged.
            if(mReadType==DefaultSettings.BOOKREADTYPE_READTOME){
                return;
            }
            mCurrentPd.getPageData(mCurrentPageIndex, pageData -> {
                if (pageData != null && mBookViewPagerAdapter!=null) {
                    addGuideWord(pageData,mBookViewPagerAdapter.m_iviewXoffset,mBookViewPagerAdapter.m_iviewYoffset);
                }
            });
        }catch (Exception e){
            DebugLog.e(e.getMessage());
        }
    }

    public void addGuideWord(PageData pageData,int xoffset,int yoffset){
       boolean hasShowGuide = PreferenceUtils.getPrefBoolean(context,"GUIDE_WORD", false);
        // The preference is checked again because this method is public. The page must have more
        // than one dictionary word and guide info.
        if(pageData!=null
                && pageData.getDictWordRegion()!=null
                && !hasShowGuide
                && pageData.getDictWordRegion().getDictSize()>1
                && pageData.getDictWordRegion().getGuideWordInfo()!=null){
           // hasShowGuideWord blocks a repeat within this activity even before the preference is
           // saved.
           if(hasShowGuideWord){
               return;
           }
            initGuideWord(true,pageData,xoffset,yoffset);
        }
    }

    /**
     * Values for powerOff, the action pause() saves for resume(). 0 means none.
     */
    private static final int POWER_OFF_CONSTANTS_ONE= 1;
    private static final int POWER_OFF_CONSTANTS_TWO= 2;
    private static final int POWER_OFF_CONSTANTS_THREE= 3;

    // 画动态气泡
    public void initGuideWord(boolean isAutoPlaying, PageData pageData, int currentPageIndex, int rectF) {
        if (guideWordView == null) {
            guideWordView = addGuideWordView();
        }
        GuideWordInfo guideWordInfo = pageData.getDictWordRegion().getGuideWordInfo();
        if (guideWordInfo == null){
            return;
        }
        // Empty guide words and the full-width "１" produce no guide bubble.
        if (!guideWordView.initialed() && !TextUtils.isEmpty(guideWordInfo.getWord())
                && !TextUtils.equals("１", guideWordInfo.getWord())) {
            guideWordView.setContent(this, ReadBookActivity.this, pageData,
                    currentPageIndex, rectF, mRlReadBook.getWidth(), mScreenHeight, m_fratio);
            // Content is prepared even when not auto-playing, but the view is shown and
            // hasShowGuideWord set only during auto-play.
            if (isAutoPlaying) {
                guideWordView.removeAllViews();
                guideWordView.setVisibility(View.VISIBLE);
                guideWordView.initView();
                hasShowGuideWord = true;
            }
        }
    }

    private GuideWordTransparent addGuideWordView() {
        GuideWordTransparent guideWordView = new GuideWordTransparent(context);
        // -1, -1 is MATCH_PARENT for width and height, so the guide covers the whole reading
        // layout.
        mRlReadBook.addView(guideWordView, -1, -1);
        return guideWordView;
    }


    // 关闭引导界面
    public void closeGuideView() {
        if (guideWordView != null) {
            guideWordView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        // After a pause, show the stop icon again unless a recording was running.
        if(playStopped && mBtAutoKok != null){
            DebugLog.e("flagRecord","flgRecord:"+flagRecord);
            if(!flagRecord){
                mBtAutoKok.setBackgroundResource(R.drawable.book_icon_speaker_stop);
            }
        }
        resume();
        if (CommonUtils.isPrimaryVersion()) {
            StatusBarUtil.hideBottomUIMenu(this);
            // The first resume slides in from the right; later resumes slide back from the left.
            if (firstResume) {
                this.overridePendingTransition(com.telvolia.corelib.R.anim.activity_right_in, com.telvolia.corelib.R.anim.activity_left_out);
                firstResume = false;
            } else {
                this.overridePendingTransition(com.telvolia.corelib.R.anim.activity_left_in, com.telvolia.corelib.R.anim.activity_right_out);
            }
        }

        if (magicView != null) {
            // 位置超出屏幕时重新初始化
            int randomX = magicView.getFirstLeftMargin();
            // A left margin outside 0 up to mScreenWidth means the view would be off screen, so
            // its position is rebuilt.
            if (randomX < 0 || randomX >= mScreenWidth) {
                magicView.initData();
            }
        }

        DebugLog.d( "hasMicPermission:" + hasMicPermission);
        // Checked on every resume until granted, since permission can change while paused.
        if (!hasMicPermission) {
            updateMicPermission();
        }
        DebugLog.d( "hasMicPermission:" + hasMicPermission);
        // The socket is not rebuilt while the AI is LISTENING.
        if (supportAi && mCurrentAiStatus != AiStatus.LISTENING) {
            initWebSocket();
            loadAiStatus(AiStatus.REST);
        }
        if (supportAi) {
            if (mReadType == DefaultSettings.BOOKREADTYPE_READTOME) {
                rl_ai_status.setVisibility(View.GONE);
            } else {
                rl_ai_status.setVisibility(View.VISIBLE);
            }
        }

    }

    private void updateMicPermission() {
        hasMicPermission = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }


    private void resume() {
        registerAlarm();
        DebugLog.d("时间："+ DateUtils.transferLongToDate(DateUtils.FORMAT_FULL, System.currentTimeMillis()));
        try{
            // The eye-protection timer is registered once per application activation. A
            // SET_TIRED_ENABLE of 0 or 400 leaves it off.
            if (!ReaderApplication.isActive) {
                ReaderApplication.isActive = true;
                int tiredEnable = SPUtils.getInstance().getInt("SET_TIRED_ENABLE", 0);
                if (tiredEnable > 0 && tiredEnable != 400) {
                    
                    CalculateTimer.getInstance().register(getApplicationContext());
                }
            }
            // 阅读界面统计
            if(!source.equalsIgnoreCase("pep")){
                addRecord();
            }
            DebugLog.d(".是否......powerOff:"+powerOff);
            // powerOff is written in pause(). 1 resumes playback if it was playing, else restarts
            // toMeReader. 2 resumes only if it was playing. 3 replays audio. 0 does nothing.
            if (powerOff > 0) {
                if (powerOff == POWER_OFF_CONSTANTS_ONE) {
                    DebugLog.d("是否toMe isPlaying:"+isPlaying);
                    if (isPlaying) {
                        BookPageView ppv = mBookViewPagerAdapter
                                .getbookpageview(mViewPager.getCurrentItem());
                        if (ppv != null) {
                            ppv.continuePlaying();
                        }
                    } else {
                        toMeReader(true);
                    }
                } else if (powerOff == POWER_OFF_CONSTANTS_TWO) {
                    DebugLog.d("是否toMySelf........");
                    if (isPlaying) {
                        BookPageView ppv = mBookViewPagerAdapter
                                .getbookpageview(mViewPager.getCurrentItem());
                        if (ppv != null) {
                            ppv.continuePlaying();
                        }
                    }
                }else if(powerOff==POWER_OFF_CONSTANTS_THREE){
                    playAudio();
                }
            }
        }catch(Exception e){
            DebugLog.e(e.getMessage());
        }

        // Runs 600 ms later. Follow-read data is skipped when no page is current (-1) or the
        // activity is destroyed, but practice info is always requested.
        mHandler.postDelayed(() -> {
            if (mCurrentPageIndex != -1 && !isDestroyed()) {
                loadFollowReadData();
            }
            requestPracticeInfo();
        }, 600);
    }


    @Override
    public void onPause() {
        super.onPause();
        active = false;
        playStopped = true;
        if (alarmReceiver != null) {
            // Nulled after unregistering so a repeated onPause does not unregister twice. resume()
            // registers it again.
            unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }

        if (mViewPager != null) {
            final BookPageView ppv = mBookViewPagerAdapter
                    .getbookpageview(mViewPager.getCurrentItem());
            if (ppv != null) {
                // Saved before pausing so resume() knows whether to call continuePlaying.
                isPlaying = ppv.isPlaying();
                ppv.pausePlaying();
            }
        }

            if(!source.equalsIgnoreCase("pep")){
                exitRecord();
            }
        //停止推流
        if (aiRecorder != null) {
            aiRecorder.stopRecord();
        }

        if(aiPlayer!=null){
            aiPlayer.stop();
        }

            DebugLog.d("hasMicPermission:" + hasMicPermission);
        // Without mic permission, or on the LeShengHuo build, the AI status view and WebSocket are
        // left as they are.
        if (!hasMicPermission) {
            return;
        }
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        rl_ai_status.setVisibility(View.GONE);
        if (jrWebSocketClient != null) {
            closeWebSocket();
        }
    }

    private void pause() {
        if (mBookViewPagerAdapter != null) {
            final ContainerView cv = mBookViewPagerAdapter
                    .getbookcontainerview(mCurrentPageIndex);
            if (cv != null) {
                cv.pauseAllAdvAudio();
            }
        }

        if(!source.equalsIgnoreCase("pep")){
            //停止播放
            if (mediaPlayUtil != null && mediaPlayUtil.isPlaying()) {
                mediaPlayUtil.stop();
                if(m_bnAudioPlay!=null)
                    m_bnAudioPlay.setImageResource(R.drawable.book_icon_play_normal);
            }
            //判断是否录音需要停止
            try{
                if(flagRecord && mp3Recorder!=null){ //停止录音
                    stopAudioRecord(mCurrentPageIndex,false);
                }
            }catch(Exception e){
                DebugLog.e(e.getMessage());
            }

            // powerOff changes only under these conditions; otherwise the value from an earlier
            // pause is kept.
            if (mAutoKok && (audioType == 0)) {
                if (mReadType == DefaultSettings.BOOKREADTYPE_READTOME) {
                    powerOff = POWER_OFF_CONSTANTS_ONE;
                    DebugLog.d("..是否....1296..powerOff:=="+powerOff);
                } else if (mReadType == DefaultSettings.BOOKREADTYPE_READMYSELF) {
                    powerOff = POWER_OFF_CONSTANTS_TWO;
                }
            } else if (audioType == 1) {
                powerOff = POWER_OFF_CONSTANTS_THREE;
            }
            flagRecord =false;
        }else{
            // For the "pep" source, playback and recording are stopped here only on the build
            // CommonUtils.isMangoTop() selects.
            if(CommonUtils.isMangoTop()){
                //停止播放
                if (mediaPlayUtil != null && mediaPlayUtil.isPlaying()) {
                    mediaPlayUtil.stop();
                    FloatingBtnsController.getInstance().setPlayRecordBtnSelected(false);
                }

                //判断是否录音需要停止
                try{
                    if(flagRecord && mp3Recorder!=null){ //停止录音
                        stopAudioRecord(mCurrentPageIndex,false);
                    }
                }catch(Exception e){
                    DebugLog.e(e.getMessage());
                }

                if (mAutoKok && (audioType == 0)) {
                    if (mReadType == DefaultSettings.BOOKREADTYPE_READTOME) {
                        powerOff = POWER_OFF_CONSTANTS_ONE;
                        DebugLog.d(".是否....1323..powerOff:=="+powerOff);
                    } else if (mReadType == DefaultSettings.BOOKREADTYPE_READMYSELF) {
                        powerOff = POWER_OFF_CONSTANTS_TWO;
                    }
                } else if (audioType == 1) {
                    powerOff = POWER_OFF_CONSTANTS_THREE;
                }
                flagRecord =false;
            }
        }

        // -1 marks that no hot region or sentence advert is current.
        mCurrentHotRegionIndex = -1;
        mCurrentHotRegionPageIndex = -1;
        mCurSentenceAdvPageIndex = -1;
        mCurSentenceAdvIndex = -1;

        if (m_bworddictisshow.get() > 0) {
            backpressclosedictionary(false);
        }

        // The auto-read status is reset only after the window has had focus once and when not
        // leaving via back press.
        if (m_bonWindowFocusChanged && !m_bonbakcpressed && mAutoKok) {
            setautokokstatus(ms_iautokokoff);
            int currentItem = mViewPager.getCurrentItem();
            boolean b = false;
            // The index is checked because the current item can be past the end of
            // mSpeedConvertState.
            if (currentItem < mSpeedConvertState.length) {
                synchronized (ReadBookActivity.class) {
                    b = mSpeedConvertState[currentItem];
                }
            }
            if (b) {
                changeSettingBarForSpeedBtn(false);
                mSpeedBtnShow = false;
            }
        }

        stopAiPlayer();
    }

    @Override
    public void onBackPressed() {
        mAutoKok = false;

        // Presses within 1000 ms of mLastActivityStartTime are swallowed, but mAutoKok has already
        // been cleared above, so even an ignored press turns auto-reading off.
        if (System.currentTimeMillis() - mLastActivityStartTime <= 1000) {
            return;
        }

        try {
            // Each open overlay takes one back press and closes only itself, in this order: popup
            // gallery, hot-area image, hot-area video, advert video, centre image, dictionary,
            // translation. The activity closes only when none is showing.
            if (mLayoutPopupGallery != null
                    && mLayoutPopupGallery.getVisibility() == View.VISIBLE) {
                hidePopupGallery(sourceGallery);
                return;
            }

            if (rlHotAreaImage != null
                    && rlHotAreaImage.getVisibility() == View.VISIBLE) {
                hideHotAreaImage();
                return;
            }

            if (rlHotAreaVideo.getVisibility() == View.VISIBLE) {
                hideHotAreaVideo();
                return;
            }

            if (mVideoPlayerLayout != null
                    && mVideoPlayerLayout.getVisibility() == View.VISIBLE) {
                hideHotAreaAdvVideo();
                return;
            }

            if (mLayoutCenterImg != null
                    && mLayoutCenterImg.getVisibility() == View.VISIBLE) {
                hideHotAreaAdvCenterImage();
                return;
            }
            if (m_bworddictisshow.get() > 0) {
                backpressclosedictionary(true);
                return;
            }

            if (m_transShow.get() > 0) {
                hideTransLayoutWithoutAnimation();
                return;
            }
        } catch (final Exception e) {
            DebugLog.e(e.getMessage());
        }
        // Set before super.onBackPressed() so pause() skips the auto-read status reset during the
        // exit.
        m_bonbakcpressed = true;

        if(source.equalsIgnoreCase("pep")){
            // For the "pep" source, first report time spent on the current page ("spg"), then a
            // close-book event ("clsb"). The page id falls back to the page index when data or id
            // is missing. Example: start 10000, now 25000 gives duration 15000 ms.
            if(curPageStartTime != 0){
                mCurrentPd.getPageData(mCurrentPageIndex, pageData -> {
                    long curTime = System.currentTimeMillis();
                    addReadOpeBook(userId, mBookId, (pageData == null || TextUtils.isEmpty(pageData.getPageId())) ?
                            String.valueOf(mCurrentPageIndex) : pageData.getPageId(), "spg", curTime - curPageStartTime, "", "",curPageStartTime,curTime);
                });
            }
            addReadOpeBook(userId, mBookId, "", "clsb", 0, "", "",System.currentTimeMillis(),0L);
        }

        super.onBackPressed();
        // On API 27 and above, landscape books request landscape again after finishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (mBookLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // The reward event (260) is posted only while the per-user "has_request_wawa_coins" flag
        // is unset and the build is not a third-channel package.
        if (PreferenceUtils.getPrefBoolean(this, "has_request_wawa_coins" + userId, false)) {
            return;
        }
        if (CommonUtils.isThirdChannelPackage()){
            return;
        }
        RewardActionEvent event = new RewardActionEvent(260);
        event.setUserId(userId);
        EventBus.getDefault().post(event);
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (source.equalsIgnoreCase("jr")) {
            DebugLog.d("onWindowFocusChanged");
            // The guide view is shown only on the first focus gain, and only for the "jr" source.
            if (!m_bonWindowFocusChanged) {
                showGuideView();
            }
        }
        m_bonWindowFocusChanged = true;

    }

    /**
     * for Guan Gong Wei app
     */
    private void reportReadingData(long reading_duration, boolean readFinish) {
        if(CommonUtils.isGuanGongWei()){
            ReadStatistics mReadStatistics = new ReadStatistics();
            mReadStatistics.setBookId(mBookId);
            mReadStatistics.setBookName(mBookName);
            mReadStatistics.setReadingDuration(reading_duration);
            mReadStatistics.setReadFinish(readFinish);
            mReadStatistics.setDate(DateUtils.transferLongToDate(DateUtils.FORMAT_SHORT, System.currentTimeMillis()));
            Intent RD = new Intent();
            RD.setAction("com.telvolia.reader.jr_reading_data");
            String report = JsonUtils.obj2String(mReadStatistics);
            RD.putExtra("JrReadingData", report);
            Log.e("阅读数据", "ReadingData:" + report);
            sendBroadcast(RD);
        }

    }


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

	private void resetFlipPageStatus() {
		flipPageForSreadAdvArticleUnit = false;
		flipPageForSreadAdvParaUnit = false;
		flipPageForSreadAdvSentence = false;
	}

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
			BookPageInfo bookPageInfo = book.getPages().get(currentPage);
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
		if (mAutoKok && mReadType == DefaultSettings.BOOKREADTYPE_READTOME && isTure) {
			DebugLog.d("onPageSelected");
			closeKokPlaying();
			mAutoKok = false;
			setautokokstatus(ms_iautokokoff);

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
                    // For cover, back cover and supplement pages, or read-to-me mode, the floating
                    // buttons are hidden.
                    if (currentType == DefaultSettings.ms_Json_BookPageType_backover || currentType == DefaultSettings.ms_Json_BookPageType_cover || currentType == DefaultSettings.ms_Json_BookPageType_supplement || DefaultSettings.BOOKREADTYPE_READTOME == mReadType) {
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


    /**
     * Defers while the pager is still settling: if the last scroll was under 600 ms ago, it
     * re-posts itself (MSG_DELAYSTARTAUTOKOK, index in arg1) for 600 ms later instead of starting.
     * mLastScrollTime is stamped at the end of every pass that reaches the page-view check,
     * deferred ones included, so the retry measures from that pass. Exceptions are only logged.
     */
    private void autoKokFromCurrentPage(int index) {
        try {
            if (mBookViewPagerAdapter != null && mCurrentPageIndex >= 0) {
                // The page view is looked up by mCurrentPageIndex, while setautokok receives the
                // index argument.
                BookPageView cb = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
                if (cb != null && mAutoKok) {
                    if (System.currentTimeMillis() - mLastScrollTime < 600) {
                        // 仍在滑动中，延后再尝试
                        if (m_hscrollwaitautokok != null) {
                            Message msg = new Message();
                            msg.what = MSG_DELAYSTARTAUTOKOK;
                            msg.arg1 = index;
                            m_hscrollwaitautokok.sendMessageDelayed(msg, 600);
                        }
                    } else {
                        DebugLog.d("BookPageView mAutoKok:" + mAutoKok);
                        // A true result means auto-kok started on this page, so the status is reset
                        // to on. Otherwise, in read-to-me mode, a page with nothing to play gets
                        // message 0 on m_hReadTomeSlipPage after 2.5 s.
                        if (cb.setautokok(mAutoKok, index)) {
                            setautokokstatus(ms_iautokokon);
                        } else {
                            if (DefaultSettings.BOOKREADTYPE_READTOME == mReadType) {
                                try {
                                    if (mCurrentPd != null) {
                                        // Page data arrives through a callback, so the check below
                                        // may run after this method has returned.
                                        mCurrentPd.getPageData(mCurrentPageIndex, pageData -> {
                                            if (pageData != null) {
                                                // Pages of type other than 1 count as empty when
                                                // they have no title mp3. Type 1 pages count as
                                                // empty when they have no kok region or when the
                                                // region has no audio files.
                                                if (DefaultSettings.ms_Json_BookPageType_page != pageData.getpageType()) {
                                                    if (TextUtils.isEmpty(pageData.getTitleMp3())){
                                                        m_hReadTomeSlipPage.
                                                                sendEmptyMessageDelayed(0, 2500L);
                                                    }
                                                } else {
                                                    KokRegion kokregion = pageData.getKokRegion();
                                                    if (kokregion == null) {
                                                        m_hReadTomeSlipPage.sendEmptyMessageDelayed(0,
                                                                2500L);
                                                    } else {
                                                        //判断口袋点是否有信息
                                                        String[] strOne = kokregion.getallaudiofilepathes();
                                                        if (strOne == null || strOne.length <= 0) {
                                                            m_hReadTomeSlipPage.sendEmptyMessageDelayed(0,
                                                                    2500L);
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    DebugLog.e(e.getMessage());
                                }
                            }

                        }
                    }
                    mLastScrollTime = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }

    /**
     * Builds the top bar and wires its buttons. The pep source changes the background, the height,
     * the text color and which buttons are shown. In landscape, margins move buttons clear of the
     * safe-area inset.
     */
    private void setBookTopFloatBar(String bookname) {
        mRlBookTopMenuBar = findViewById(R.id.rl_booktopmenubar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlBookTopMenuBar.getLayoutParams();
        // Consumes every touch on the bar so it never reaches the page underneath.
        mRlBookTopMenuBar.setOnTouchListener((v, event) -> true);
        if (source.equalsIgnoreCase("pep")) {
            if (CommonUtils.isMangoTop()) {
                mRlBookTopMenuBar.setBackgroundResource(R.drawable.home_nvbar_bg);
            } else {
                mRlBookTopMenuBar.setBackgroundResource(R.drawable.bookshelf_purple_bar_pep);
            }
            // This is the same params object as layoutParams above, so in portrait the height set
            // here is overwritten further down by topbar_height plus the safe-area height.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlBookTopMenuBar.getLayoutParams();
            float top = getResources().getDimension(R.dimen.topbar_height_pep);
            params.height = (int) top;
            mRlBookTopMenuBar.setLayoutParams(params);

        }
        mRlBookTopMenuBar.setVisibility(View.VISIBLE);
        mRlBookTopMenuBar.bringToFront();
        floatBarHideProcess();
        View btn_close = findViewById(R.id.btn_close);
        // onBackPressed runs before the audio, AI player and AI recording are stopped.
        btn_close.setOnClickListener(v -> {
            backpressclosedictionary(false);
            onBackPressed();
            stopAudioRecord(mCurrentPageIndex, false);
            stopAiPlayer();
            // ai语音评测录音
            stopAiRecord();
        });
        iv_play_controller.setOnClickListener(v ->{
            // Does nothing on the last page of bookPageInfoList.
            if (mCurrentPageIndex == bookPageInfoList.size()-1) return;
            int contentPageNum = getContentPageNum(mCurrentPageIndex);
            hideBookMark();
            switch (mReadType) {
                case DefaultSettings.BOOKREADTYPE_READMYSELF:
                    toMeReader(false);
                    if (magicView != null) {
                        mMagicViewRoot.setVisibility(View.INVISIBLE);
                        magicView.setVisibility(View.INVISIBLE);
                    }
                    // Page number -1 hides the mode switch. Otherwise the switch is shown only on
                    // non-TV builds.
                    if (contentPageNum == -1) {
                        iv_mode_switch.setVisibility(View.GONE);
                    } else {
                        if (!CommonUtils.isTvVersion()) {
                            iv_mode_switch.setVisibility(View.VISIBLE);
                        }
                        checkPosition();
                    }
                    break;
                case DefaultSettings.BOOKREADTYPE_READTOME:
                    changeToReadMyself();
                    this.iv_mode_switch.setVisibility(View.GONE);
                    // Switching to read-to-me mode turns auto-kok back on.
                    mAutoKok = true;
                    break;
            }
        });
        if(formRecommend)
            iv_tv_change_book.setVisibility(View.VISIBLE);
        if (CommonUtils.isTvVersion()) {
            ll_tv_controller.setVisibility(View.VISIBLE);
            iv_tv_switch_mode.requestFocus();
            checkPosition();
        } else {
            ll_tv_controller.setVisibility(View.GONE);
        }
        // The TV button drops any pending message 201, then reuses the play controller's click
        // logic.
        iv_tv_switch_mode.setOnClickListener(v -> {
            mHandler.removeMessages(201);
            iv_play_controller.callOnClick();
        });
        iv_tv_change_book.setOnClickListener(v-> showChangeBookDialog());
        // The icon follows mReadType at the moment focus changes. It is not refreshed when the
        // mode later changes while the button keeps focus.
        iv_tv_switch_mode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (mReadType == DefaultSettings.BOOKREADTYPE_READTOME) {
                    iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_self_selected);
                } else {
                    iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_selected);
                }
            } else {
                if (mReadType == DefaultSettings.BOOKREADTYPE_READTOME) {
                    iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_self_normal);
                } else {
                    iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_normal);
                }
            }
        });
        //查找换书功能按钮
        iv_tv_change_book.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                iv_tv_change_book.setImageResource(R.drawable.tv_ic_change_book_selected);
            } else {
                iv_tv_change_book.setImageResource(R.drawable.tv_ic_change_book_normal);
            }
        });
        TextView txt = findViewById(R.id.tv_bookname);
        // Caps the title at 200dp when the screen is not in landscape.
        if (!CommonUtils.isShowLandspace()) {
            int dimension = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_200);
            txt.setMaxWidth(dimension);
        }
        txt.setText(bookname);
        TextView booksliplist = (TextView) findViewById(R.id.tvbooklist);
        View bookslipllist = findViewById(R.id.ll_bookList);
        // A content inner page number of 0 or less labels the button "cover", otherwise "catalog".
        // The pep non-Mango bar shows no text at all.
        if (mCurrentPd.getContentInnerPageNumber() <= 0) {
            booksliplist.setText(R.string.cover);
        } else {
            booksliplist.setText(R.string.catalog);
        }
        if (source.equalsIgnoreCase("pep") && !CommonUtils.isMangoTop()) {
            booksliplist.setText(null);
            booksliplist.setCompoundDrawablePadding(0);
        }
        bookslipllist.setOnClickListener(v -> {
            // 清除编辑状态
            if (source.equalsIgnoreCase("pep")) {
                ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                if (pcv != null) {
                    if (pcv.onBackPressedInNoteEditMode(false)) {
                        DebugLog.d("");
                    }
                }
            }
            // This null check comes only after the pep branch has already used the adapter.
            if (mCurrentPd == null)
                return;

            int contentInnerPageNumber = mCurrentPd.getContentInnerPageNumber();
            int pos = mBottomGallery.getSelectedItemPosition();
            int size = bookPageInfoList.size();
            // Gallery positions can run past the page count. Keeping the same multiple of the page
            // count keeps the gallery on the same lap. For example, with size 20, position 47 and
            // inner page 3, uu is 2 and the target is 43.
            int uu = pos / size;
            pos = uu * (size) + contentInnerPageNumber;
            mBottomGallery.setSelection(pos);
            gotoPage(pos);
            baiduMtjEvent("RE_main", "跳到封面");
        });

        ImageButton ibbulbtnsetting = findViewById(R.id.ivbtnsetting);
        ImageButton ibbulbcollect = (ImageButton) findViewById(R.id.ivbtncollect);
        // Leaves note edit mode and stops page audio first, so nothing keeps playing behind the
        // favorites screen.
        ibbulbcollect.setOnClickListener(v -> {
            if (source.equalsIgnoreCase("pep")) {
                //跳转到收藏的时候 停止所有的播放音频
                ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                if (pcv != null) {
                    if (pcv.onBackPressedInNoteEditMode(false)) {
                        DebugLog.d("");
                    }

                }
                if (pcv != null) {
                    pcv.stopAllAdvAudio();
                }
            }

            mGalleryAdapter.setPageNameList();
            Intent intent = new Intent(context, MyFavoriteOffineActivity.class);
            // Boxed as Long so the extra is stored as a long value.
            intent.putExtra("bookId", Long.valueOf(mBookOriginalId));
            intent.putExtra("userId", userId);
            intent.putExtra("pepUrl", pepUrlString);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pageIndexData", mGalleryAdapter.getPepPageHashMap());
            intent.putExtra("bundleData", bundle);
            startActivityForResult(intent, REQUEST_FAVORITE);
        });
        if (source.equalsIgnoreCase("pep")) {
            int color = context.getResources().getColor(R.color.topbar_text_color_pep);
            if (CommonUtils.isMangoTop()) {
                txt.setTextColor(0xFFFFFFFF);
                booksliplist.setVisibility(View.VISIBLE);
            } else {
                txt.setTextColor(color);
            }

            // Settings and collect buttons, and the settings popup, exist only for pep without
            // Mango. showMenuPopWindow relies on initMenuPopWindow having run here.
            if (!CommonUtils.isMangoTop()) {
                ibbulbtnsetting.setVisibility(View.VISIBLE);
                ibbulbcollect.setVisibility(View.VISIBLE);
                ibbulbcollect.setImageResource(R.drawable.pep_top_collect_btn_bg);
                ibbulbtnsetting.setImageResource(R.drawable.pep_top_setting_btn_bg);
                ibbulbtnsetting.setOnClickListener(view -> {
                    //显示设置菜单前先退出笔记编辑状态
                    if (source.equalsIgnoreCase("pep")) {
                        ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                        if (pcv != null) {
                            if (pcv.onBackPressedInNoteEditMode(true)) {
                                DebugLog.d("");
                            }
                        }
                    }
                    showMenuPopWindow();
                });
                initMenuPopWindow();
            }
        }
        if (!mBookLandscape) {
            // In portrait the bar grows by the safe-area height so its content sits below the
            // inset.
            layoutParams.height =
                    getResources().getDimensionPixelSize(R.dimen.topbar_height) + safeRect.height();
            mRlBookTopMenuBar.setLayoutParams(layoutParams);
        } else {
            DebugLog.e("bottom:" + getResources().getDimensionPixelSize(R.dimen.topbar_height) + ",safeRect:" + safeRect);
            // Landscape: with safeRect.left 0 the close button is pushed right by the inset width.
            // Otherwise the catalog button is pushed left by it.
            if (safeRect.left == 0) {//左边有一个缺口的屏幕，关闭按钮避开缺口
                if (safeRect.width() > 0) {
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) btn_close.getLayoutParams();
                    layoutParams1.leftMargin = safeRect.width();
                    btn_close.setLayoutParams(layoutParams1);
                }
            } else {//右边有一个缺口的屏幕，目录按钮避开缺口
                if (safeRect.width() > 0) {
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) bookslipllist.getLayoutParams();
                    layoutParams1.rightMargin = safeRect.width();
                    bookslipllist.setLayoutParams(layoutParams1);
                }
            }
        }
    }

    /**
     * Remembers whether the page was playing so continueRead resumes only in that case. On page 0,
     * message 201 is removed here and sent again by continueRead.
     */
    private void showChangeBookDialog() {
        BookPageView cp = mBookViewPagerAdapter.getbookpageview(mViewPager.getCurrentItem());
        if (cp != null) {
            isPlaying = cp.isPlaying();
            cp.pausePlaying();//停止播放口袋点
        }
        ChangeBookDialog changeBookDialog = getChangeBookDialog(cp);
        changeBookDialog.show();
        if (mCurrentPageIndex == 0)
            mHandler.removeMessages(201);
    }

    private ChangeBookDialog getChangeBookDialog(BookPageView bpv) {
        ChangeBookDialog changeBookDialog = new ChangeBookDialog(this);
        changeBookDialog.setFunctionListener(new ChangeBookDialog.FunctionListener() {
            @Override
            public void changeBook() {//换一本
                // Changing book ends this activity.
                finish();
            }

            @Override
            public void continueRead() {//继续阅读
                if (isPlaying && bpv != null) {
                    bpv.continuePlaying();
                }
                if (mCurrentPageIndex == 0)
                    mHandler.sendEmptyMessage(201);
            }
        });
        return changeBookDialog;
    }

    private void initMenuPopWindow() {
        View menuView = LayoutInflater.from(context).inflate(R.layout.reader_pep_setting, null);
        menuWindow = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        menuWindow.setTouchable(true);
        // A PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android versions.
        menuWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        menuWindow.setOutsideTouchable(true);
        // Resets the open flag when the popup closes by any route, so the next settings tap opens
        // the popup instead of trying to close it.
        menuWindow.setOnDismissListener(() -> ifOnClick = false);
        toggleNotepad = menuView.findViewById(R.id.tb_pep_marker);
        // Each toggle saves its preference first. The layout is then reapplied to the current page
        // and both neighbours, since adjacent pages are already built; each neighbour is
        // null-checked. The floating buttons are finally rebuilt from the saved preferences.
        toggleNotepad.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceUtils.saveShowNotepad(context, isChecked);
            ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
            if (pcv != null) {
                pcv.showNoteLayout(isChecked, PreferenceUtils.getShowClipboard(context), PreferenceUtils
                                .getShowScrawl(context));
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex - 1);
            if (pcv != null) {
                pcv.showNoteLayout(isChecked, PreferenceUtils.getShowClipboard(context), PreferenceUtils
                                .getShowScrawl(context));
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex + 1);
            if (pcv != null) {
                pcv.showNoteLayout(isChecked, PreferenceUtils.getShowClipboard(context), PreferenceUtils
                                .getShowScrawl(context));
            }
            FloatingBtnsController.getInstance().showNoteBtn(
                    PreferenceUtils.getShowNotepad(context),
                    PreferenceUtils.getShowClipboard(context),
                    PreferenceUtils.getShowScrawl(context));
        });
        toggleClipboard = menuView.findViewById(R.id.tb_pep_scrap);
        toggleClipboard.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceUtils.saveShowClipboard(context, isChecked);
            ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), isChecked,
                        PreferenceUtils.getShowScrawl(context));
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex - 1);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), isChecked, PreferenceUtils
                        .getShowScrawl(context));
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex + 1);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), isChecked, PreferenceUtils
                        .getShowScrawl(context));
            }
            FloatingBtnsController.getInstance().showNoteBtn(
                    PreferenceUtils.getShowNotepad(context),
                    PreferenceUtils.getShowClipboard(context),
                    PreferenceUtils.getShowScrawl(context));
        });
        toggleScrawl = menuView.findViewById(R.id.tb_pep_scrawl);
        toggleScrawl.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceUtils.saveShowScrawl(context, isChecked);
            ContainerView pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), PreferenceUtils
                                .getShowClipboard(context),
                        isChecked);
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex - 1);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), PreferenceUtils
                                .getShowClipboard(context),
                        isChecked);
            }
            pcv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex + 1);
            if (pcv != null) {
                pcv.showNoteLayout(PreferenceUtils.getShowNotepad(context), PreferenceUtils
                                .getShowClipboard(context),
                        isChecked);
            }
            FloatingBtnsController.getInstance().showNoteBtn(
                    PreferenceUtils.getShowNotepad(context),
                    PreferenceUtils.getShowClipboard(context),
                    PreferenceUtils.getShowScrawl(context));
        });
        menuWindow.update();
    }

    /**
     * Toggles the popup, using ifOnClick as the open flag.
     */
    private void showMenuPopWindow() {
        if (ifOnClick) {
            menuWindow.dismiss();
            ifOnClick = false;
        } else {
            // Syncs the toggles from preferences before showing. setChecked fires the listeners
            // only when a state actually differs, and they then save the same value back.
            toggleNotepad.setChecked(PreferenceUtils.getShowNotepad(context));
            toggleClipboard.setChecked(PreferenceUtils.getShowClipboard(context));
            toggleScrawl.setChecked(PreferenceUtils.getShowScrawl(context));
            menuWindow.showAtLocation((View) findViewById(R.id.tv_bookname), Gravity.TOP | Gravity.RIGHT, context
                            .getResources().getDimensionPixelSize(R.dimen.titlebar_menu_x),
                    context.getResources().getDimensionPixelSize(R.dimen.titlebar_menu_y));
            ifOnClick = true;
        }
    }

    /**
     * Runs only for non-pep sources or Mango, and never for page 0. Lookup errors are only logged.
     */
    private void checkPageHasRecord(PageData page) {
        if (!source.equalsIgnoreCase("pep") || CommonUtils.isMangoTop()) {
            try {
                if (mCurrentPageIndex > 0) {//检查下是否有录音数据
                    Record record = recordDB.getOnePageRecord(userId, mBookId, mCurrentPageIndex, 4, -1);
                    if (record != null && record.getRecordPath() != null) {
                        DebugLog.d("RecordDB 当前页 " + mCurrentPageIndex + " record data...." + record);
                        // The page is marked as having a recording whenever the record has a path,
                        // even if the file is missing or empty. The audio path itself is set only
                        // for an existing, non-empty file.
                        page.mHasAudioPlayer = true;
                        File recordFile = new File(record.getRecordPath());
                        if (recordFile.exists() && recordFile.length() > 0) {
                            DebugLog.d("recordPath:" + record.getRecordPath());
                            page.setAudioPath(record.getRecordPath());
                        }
                        if (CommonUtils.isMangoTop()) {
                            FloatingBtnsController.getInstance().setPlayRecordBtnSelected(false);
                        } else {
                            // flagRecord suppresses showing the play button, but its icon is still
                            // reset.
                            if (!flagRecord) {
                                magicView.showView(m_bnAudioPlay, true, true);
                            }
                            m_bnAudioPlay.setImageResource(R.drawable.book_icon_play_normal);
                        }
                    } else {
                        DebugLog.d("RecordDB 当前页 " + mCurrentPageIndex + " 是否有录音 false");
                        page.mHasAudioPlayer = false;
                    }

                }
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            }
        }
    }


    // speed: 1 = fast, 2 = slow, anything else = normal
    private void switchSpeed(int speed) {
        String suffix = "normal", value = "选择常速";
        if (speed == SPEED_SLOW) {
            suffix = "slow";
            value = "选择慢速";
        } else if (speed == SPEED_FAST) {
            suffix = "fast";
            value = "选择快速";
        }
        // The speed change is logged only when readerDB exists. The analytics event is sent
        // regardless.
        if (readerDB != null) {
            readerDB.pageOperation(userId, "speed", mBookId, mCurrentPageIndex, suffix);
        }
        baiduMtjEvent("RE_main", value);

        mCurrentSpeed = speed;

        closeAutoKokOn();

        final int hotRegionCurItemIndex = mViewPager.getCurrentItem();
        if (hotRegionCurItemIndex >= 0) {
            BookPageView bpv = mBookViewPagerAdapter.getbookpageview(hotRegionCurItemIndex);
            if (bpv != null) {
                bpv.setSpeed(mCurrentSpeed);
                // With the speed player, only the button status is reset. Otherwise running
                // auto-read is closed and restarted so the new speed applies.
                if (DefaultSettings.useSpeedPlayer()) {
                    setautokokstatus(ms_iautokokon);
                } else if (mAutoKok) {
                    bpv.closeplaykokprocess();
                    DebugLog.d("BookPageView mAutoKok:" + mAutoKok);
                    if (bpv.setautokok(mAutoKok, hotRegionCurItemIndex)) {
                        setautokokstatus(ms_iautokokon);
                    }
                }
            }
        }
    }

    /**
     * Binds the bar once: the early return on mMagicViewRoot keeps listeners from being registered
     * twice on later page changes.
     */
    private void initBookEdgeSettingsBar() {
        if (mMagicViewRoot != null) return;
        if (magicView == null) {
            magicView = new MagicView(this);
            magicView.setLandscape(mBookLandscape);
            magicView.initData();
            mRlReadBook.addView(magicView);
        }

        mMagicViewRoot = (RelativeLayout) magicView.findViewById(R.id.ll_lsettingsregion);
        mBtSettings = (Button) magicView.findViewById(R.id.bn_lbooksettings);
        mBtSettings.setSelected(true);
        mBtAutoKok = (Button) magicView.findViewById(R.id.bn_lautokok);
        mAutoKokLayout = magicView.findViewById(R.id.bn_lautokok_layout);
        m_bnautokok_animiv = (ImageView) magicView.findViewById(R.id.bn_lautokok_anim_iv);
        mBtShowPinyin = (Button) magicView.findViewById(R.id.bn_lshowpinyin);
        bn_showCn = (Button) magicView.findViewById(R.id.bn_showCn);
        bn_showEn = (Button) magicView.findViewById(R.id.bn_showEn);
        bn_showMy = (Button) magicView.findViewById(R.id.bn_showMy);
        mBtShowTrans = (Button) magicView.findViewById(R.id.bn_ltrans);
        m_bnAudioRecorder = (ImageView) magicView.findViewById(R.id.bn_audio_recorder);
        rlBtAudioRecorder = (RelativeLayout) magicView.findViewById(R.id.rl_audio_recorder);
        // These two are looked up through the activity's view tree rather than magicView.
        rpRecordTime = findViewById(R.id.rp_recorder_time);
        m_bnAudioPlay = (ImageView) findViewById(R.id.bn_audio_player);
        if (mBookmarkClosed) {
            rlBtAudioRecorder.setVisibility(View.GONE);
            m_bnAudioPlay.setVisibility(View.GONE);
        }
        // Returning false leaves the long press unconsumed, so the play click listener set below
        // can also run after it.
        m_bnAudioPlay.setOnLongClickListener(v -> {
            if(magicView.canAction()){
                showDeleteDialog(2);
            }
            return false;
        });
        rlBtAudioRecorder.setOnClickListener(v -> {

            if (!magicView.canAction()) {
                return;
            }


            int curItem = mViewPager.getCurrentItem();
            if (curItem >= 0) {
                Record record = recordDB.getOnePageRecord(userId, mBookId, curItem, 4, -1);
                DebugLog.d("userHasRecord record:" + record);
                // Only records with a path are handled. A missing file is downloaded with flag =
                // 1. Otherwise any recording in progress is stopped first so recorder and player
                // never run together.
                if(record.getRecordPath()!=null){
                    File file = new File(record.getRecordPath());
                    if (!file.exists()) {
                        flag = 1;
                        downloadTask(record);
                    } else {
                        if (flagRecord) {
                            stopAudioRecord(mCurrentPageIndex, false);
                        }
                        DebugLog.d("开始播放录音" );
                        mediaPlayUtil.play(record.getRecordPath());
                    }
                }


            }
        });


        m_bnAudioRecorder.setOnClickListener(v -> {

            if (!magicView.canAction()) {
                return;
            }

            stopAiPlayer();
            stopAiRecord();
            recordBtnClicked();
        });


        m_bnAudioPlay.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }

            stopAiPlayer();
            stopAiRecord();
            PlayRecordBtnClicked();


        });

        // MARK:Speed Buttons
        final Button fast = (Button) findViewById(R.id.btnfast);
        final Button middle = (Button) findViewById(R.id.btnmiddle);
        final Button slow = (Button) findViewById(R.id.btnslow);
        // Normal speed starts selected, matching mCurrentSpeed's initial SPEED_NORMAL.
        middle.setSelected(true);


        // Returning true consumes the long press, so the auto-read click handler does not also
        // run.
        mBtAutoKok.setOnLongClickListener(v -> {
            iv_play_controller.callOnClick();
            return true;
        });

        mBtAutoKok.setOnClickListener(v -> {

            DebugLog.d("ai to play onClick");
            if (!magicView.canAction()) {
                return;
            }

            stopAiPlayer();
            stopAiRecord();

            // Taps for which continueClick() returns true are ignored before any state changes.
            if (continueClick()) {
                return;
            }
            playStopped = false;
            DebugLog.d("ai to play onClick");
            audioType = 0;

            if (mediaPlayUtil.isPlaying()) {
                mediaPlayUtil.stop();
                if (m_bnAudioPlay != null) {
                    m_bnAudioPlay.setImageResource(R.drawable.book_icon_play_normal);
                }

            }

            DebugLog.d("ai to play onClick");
            if (flagRecord) {
                stopAudioRecord(mCurrentPageIndex, false);
            }
            DebugLog.d("ai to play onClick");
            // This check comes after media playback and any recording have been stopped, so a tap
            // during a page scroll still stops both but never starts auto-read.
            if (mDuringScroll) {
                DebugLog.d("onClick return");
                return;
            }
            DebugLog.d("ai to play onClick");

            baiduMtjEvent("RE_playaudio", "用户点击播放按钮");
            // With auto-read off, a tap always starts it. With it on, a tap restarts only when the
            // button tag is off or wait; a null or any other tag makes this tap a stop.
            boolean need_save = false;
            if (!mAutoKok) {
                need_save = true;
            } else {
                Integer result = (Integer) mBtAutoKok.getTag();
                need_save = (result != null && (result == ms_iautokokoff || result == ms_iautokokwait));
            }

            DebugLog.d("ai to play onClick");
            final int il = mViewPager.getCurrentItem();

            DebugLog.d("ai to play onClick");
            if (il >= 0) {
                BookPageView bpv = mBookViewPagerAdapter.getbookpageview(il);
                if (bpv != null) {
                    boolean support_speed = false;
                    // The speed flag is read under the ReadBookActivity.class lock, so any writer
                    // of mSpeedConvertState needs the same lock. il must also be below the array
                    // length.
                    synchronized (ReadBookActivity.class) {
                        support_speed = mSpeedConvertState[il];
                    }
                    mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex).stopAllAdvAudio();
                    // Stop branch: auto-read is turned off, powerOff drops to 0, and speed buttons
                    // are hidden if this page supports speed.
                    if (!need_save) {
                        playStopped = true;
                        DebugLog.d("support_speed：" + support_speed + " mSpeedBtnShow:" + !mSpeedBtnShow + ",mAutoKok:" + mAutoKok);
                        powerOff = 0;
                        mAutoKok = false;
                        bpv.requestClosePlaykokProcess();

                        setautokokstatus(ms_iautokokoff);
                        if (support_speed) {
                            changeSettingBarForSpeedBtn(false);
                            mSpeedBtnShow = false;
                        }
                        return;
                    }

                    // Each index pair is -1 when idle. Any non-negative value means that playback
                    // is still running, so it is cut off immediately before auto-read starts.
                    if (mCurrentHotRegionPageIndex >= 0 || mCurrentHotRegionIndex >= 0) {
                        bpv.closeplaykokprocessimmediately();
                    }

                    if (mCurrentSreadAdvUnitIndex >= 0 || mCurrentSreadAdvPageIndex >= 0) {
                        bpv.closeplaykokprocessimmediately();
                    }
                    if (mCurSentenceAdvPageIndex >= 0 || mCurSentenceAdvIndex >= 0) {
                        bpv.closeplaykokprocessimmediately();
                    }
                    DebugLog.d("BookPageView");
                    // The audio operation is logged and mAutoKok set only when the page view
                    // accepts auto-read.
                    if (bpv.setautokok(true, il)) {
                        if (readerDB != null) {
                            DebugLog.d("播放录音.......operation....");
                            readerDB.pageOperation(userId, "audio", mBookId, mCurrentPageIndex, "");
                        }
                        mAutoKok = true;
                        setautokokstatus(ms_iautokokon);


                    }

                    // All six indices are reset to -1 whether or not setautokok succeeded.
                    // powerOff is likewise set to 2 in both cases.
                    mCurrentHotRegionPageIndex = -1;
                    mCurrentHotRegionIndex = -1;
                    mCurrentSreadAdvUnitIndex = -1;
                    mCurrentSreadAdvPageIndex = -1;
                    mCurSentenceAdvPageIndex = -1;
                    mCurSentenceAdvIndex = -1;
                    DebugLog.d("support_speed：" + support_speed + " mSpeedBtnShow:" + !mSpeedBtnShow + ",mAutoKok:" + mAutoKok);
                    // mSpeedBtnShow keeps the speed buttons from being shown again while they are
                    // already up.
                    if (support_speed && !mSpeedBtnShow) {
                        changeSettingBarForSpeedBtn(true);
                        mSpeedBtnShow = true;
                    }
                    powerOff = 2;
                }
            }
        });

        fast.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }
            // Tapping the speed already in use does nothing, so it is not logged again and
            // playback is not restarted.
            if (mCurrentSpeed == SPEED_FAST) {
                return;
            }
            fast.setSelected(true);
            middle.setSelected(false);
            slow.setSelected(false);

            switchSpeed(SPEED_FAST);

        });

        middle.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }
            if (mCurrentSpeed == SPEED_NORMAL) {
                return;
            }

            middle.setSelected(true);
            fast.setSelected(false);
            slow.setSelected(false);

            switchSpeed(SPEED_NORMAL);
        });

        slow.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }

            if (mCurrentSpeed == SPEED_SLOW) {
                return;
            }
            middle.setSelected(false);
            fast.setSelected(false);
            slow.setSelected(true);

            switchSpeed(SPEED_SLOW);
        });

        // MARK:ShowHidePinYin
        mBtShowPinyin.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }

            // mShowPinyin toggles between 0 and 1. The analytics event is sent only when switching
            // to 1.
            if (mShowPinyin > 0) {
                mShowPinyin = 0;
                if (readerDB != null) {
                    readerDB.pageOperation(userId, "pinyin", mBookId, mCurrentPageIndex, "off");
                }
            } else {
                mShowPinyin = 1;
                baiduMtjEvent("RE_main", "拼音隐藏");
                if (readerDB != null) {
                    readerDB.pageOperation(userId, "pinyin", mBookId, mCurrentPageIndex, "on");
                }
            }

            mBtShowPinyin.setSelected(mShowPinyin > 0);
            int il = mViewPager.getCurrentItem();
            if (il >= 0) {
                BookPageView bpv = mBookViewPagerAdapter.getbookpageview(il);
                if (bpv != null) {
                    bpv.changePinYinStatus(mShowPinyin);
                }
            }
        });

        //Chinese
        bn_showCn.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }

            baiduMtjEvent("RE_main", "中文隐藏");
            // showCn toggles between 0 and 2. The button is selected whenever it is above 0.
            if (showCn > 0) {
                showCn = 0;
            } else {
                showCn = 0 + 2;
            }
            bn_showCn.setSelected(showCn > 0);

            int il = mViewPager.getCurrentItem();
            if (il >= 0) {
                mBookViewPagerAdapter.getbookpageview(il).changeCnStatus(showCn);
            }
        });

        bn_showEn.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }

            baiduMtjEvent("RE_main", "中文隐藏");
            // showEn toggles between 0 and 2, like showCn.
            if (showEn > 0) {
                showEn = 0;
            } else {
                showEn = 0 + 2;
            }
            bn_showEn.setSelected(showEn > 0);

            int il = mViewPager.getCurrentItem();
            if (il >= 0) {
                mBookViewPagerAdapter.getbookpageview(il).changeEnStatus(showEn);
            }
        });

        bn_showMy.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }

            baiduMtjEvent("RE_main", "中文隐藏");
            // showMy toggles between 0 and 2, like showCn.
            if (showMy > 0) {
                showMy = 0;
            } else {
                showMy = 0 + 2;
            }
            bn_showMy.setSelected(showMy > 0);

            int il = mViewPager.getCurrentItem();
            if (il >= 0) {
                mBookViewPagerAdapter.getbookpageview(il).changeMyStatus(showMy);
            }
        });
        mBtShowTrans.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }

            // A positive m_transShow means the translation is showing. Otherwise the page data is
            // fetched through a callback and its translation shown with -1 positions.
            if (m_transShow.get() > 0) {
                hideTransLayout();
            } else {
                mCurrentPd.getPageData(mCurrentPageIndex, data -> transOrPopupTextClicked(data.getTrans(), -1, -1, false));
            }
        });

        // MARK:FollowRead
        mBtFollowRead = findViewById(R.id.bn_audio_followread);
        tvScore = findViewById(R.id.tv_score);
        tvScore.setVisibility(View.GONE);

        mBtFollowRead.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }
            showFollowReadWindow();
            baiduMtjEvent("RE_followread", "用户点击跟读按钮");
        });
    }

    /**
     * Returns true only when the bar is actually shown. Otherwise it returns show, so the result
     * means the page has something for the bar, not that the bar is visible.
     */
    private boolean setBookEdgeSettingsBar(PageData pd, boolean hasAutoKokVideo, boolean recording, boolean hasFollowRead) {

        int textBodyIndex = getContentPageNum(mCurrentPageIndex);
        // The recorder is hidden when the bookmark is closed, on low-config devices, and in YTJ
        // mode below.
        boolean show_recorder =  (!mCurrentPd.getBookMarkClosed());
        if (AppUtils.useLowConfig(mContext)) {
            show_recorder = false;
        }
        boolean hasAutoKok = pd.hasKok() || pd.hasSreadAudio();

        boolean hasPingYin = pd.hasPinyin();
        boolean hasTrans = !TextUtils.isEmpty(pd.getTrans());
        boolean hasCn = pd.hasCn();
        boolean hasEn = pd.hasEn();
        boolean hasMy = pd.hasMy();
        // isMyBook is sticky: once any page has hasMy, it stays true for the rest of the session.
        isMyBook = isMyBook || hasMy;
        // show is computed before the YTJ override below, so a recorder allowed here still counts
        // toward show even if that override hides it.
        boolean show = show_recorder || hasAutoKok || hasPingYin || hasCn || hasEn || hasMy || hasTrans || recording;
        // If the book has follow-read JSON, the ASR engine check for this page decides. Otherwise
        // the button needs both auto-read audio and hasFollowRead. Recording or a page with hasMy
        // then clears it.
        boolean showFollowRead = mCurrentPd.isHasFollowReadJson() ? mCurrentPd.hasFollowReadWithAsrEngine(mCurrentPageIndex) : hasAutoKok ? hasFollowRead : false;
        if (recording) {
            showFollowRead = false;
        }
        if (hasMy) {
            showFollowRead = false;
        }

        DebugLog.d("show:" + show + " ,hasFollowRead:" + hasFollowRead + " ,showFollowRead:" + showFollowRead+",recording:"+recording);

        // Must run before the showView calls below, because the bar's views are null until it has
        // been bound.
        initBookEdgeSettingsBar();

        magicView.showView(mBtShowPinyin, hasPingYin);
        magicView.showView(bn_showCn, hasCn);
        magicView.showView(bn_showEn, hasEn);
        magicView.showView(bn_showMy, hasMy);
        magicView.showView(mBtShowTrans, hasTrans);
        mBtSettings.setVisibility(View.VISIBLE);
        if(CommonUtils.isYTJ()){
            show_recorder = false;
            showFollowRead = false;
        }
        currentPageShowFollowRead = showFollowRead;
        // While recording, the follow-read and play buttons keep their current visibility.
        if (!flagRecord) {
            magicView.showView(mBtFollowRead, showFollowRead);
        }
        DebugLog.d("currentPageShowFollowRead:" + currentPageShowFollowRead + ",textBodyIndex:" + textBodyIndex + ",flagRecord:" + flagRecord);
        // Pages that are text body pages but show no follow-read button are written into the
        // user's follow-read map with value 1 (key mCurrentPageIndex). A new bean with an empty
        // map is created if none is stored yet.
        if (!currentPageShowFollowRead && evalJob && textBodyIndex != -1 && !flagRecord) {
            FollowReadBean bean = FollowReadDbUtils.query(mBookId, userId);
            if (bean == null) {
                bean = new FollowReadBean();
                bean.setBookId(mBookId);
                bean.setUserId(userId);
                bean.setFollowReadMap(new HashMap<Integer, Long>());
            }
            Map<Integer, Long> followReadMap = bean.getFollowReadMap();
            followReadMap.put(mCurrentPageIndex, 1l);
            bean.setFollowReadMap(followReadMap);
            DebugLog.d("currentPageShowFollowRead bean:" + bean);
            FollowReadDbUtils.insert(bean);
        }

        magicView.showView(rlBtAudioRecorder, show_recorder);
        m_bnAudioRecorder.setVisibility(show_recorder ? View.VISIBLE : View.GONE);
        if (!flagRecord) {
            magicView.showView(m_bnAudioPlay, hasAutoKokVideo, true);
        }

        if (hasTrans) {
            mBtShowTrans.setSelected(mShowTrans > 0);
        }


        if (hasCn) {
            bn_showCn.setSelected(showCn > 0);
        }
        if (hasEn) {
            bn_showEn.setSelected(showEn > 0);
        }
        if (hasMy) {
            bn_showMy.setSelected(showMy > 0);
        }

        if (hasPingYin) {
            mBtShowPinyin.setSelected(mShowPinyin > 0);
        }

        // The stopped icon takes precedence over the mAutoKok state.
        if (hasAutoKok && !flagRecord) {
            if (playStopped) {
                mBtAutoKok.setBackgroundResource(R.drawable.book_icon_speaker_stop);
            } else {
                mBtAutoKok.setBackgroundResource(mAutoKok ? R.drawable.book_icon_speaker_play_low : R.drawable.reader_speaker_stop);
            }
        }

        if (magicView.isHasShowInAnim()) {
            magicView.showItemChangeAnim(magicView.getViewCount() - 2, 0L);
        } else {
            magicView.showInAnim();
        }
        if (flagRecord) {
            mAutoKokLayout.setVisibility(View.GONE);
        }
        // The bar becomes visible only for read-myself mode on a text body page. In every other
        // case it is set invisible.
        if (show && (DefaultSettings.BOOKREADTYPE_READMYSELF == mReadType) && textBodyIndex != -1) {
            mMagicViewRoot.setVisibility(View.VISIBLE);
            magicView.setVisibility(View.VISIBLE);
            return true;
        }
        mMagicViewRoot.setVisibility(View.INVISIBLE);
        magicView.setVisibility(View.INVISIBLE);
        return show;
    }

    private void changeSettingBarForSpeedBtn(boolean isshow) {
        if (isshow) {
            magicView.showSpeedView();
        } else {
            magicView.hideSpeedView();
        }

    }

    private void initAnim() {
        frameAnim = new AnimationDrawable();
        // Two 200 ms frames looping give a 400 ms cycle. requireNonNull throws if either drawable
        // cannot be loaded.
        frameAnim.addFrame(Objects.requireNonNull(getDrawable(R.drawable.book_icon_record_one)), 200);
        frameAnim.addFrame(Objects.requireNonNull(getDrawable(R.drawable.book_icon_record_two)), 200);
        frameAnim.setOneShot(false);

    }


	/**
	 * Queues an auto-hide after 2.5 s unless the bar is already hidden.
	 */
	private void floatBarHideProcess() {
		if (0 == mFloatBarShow.get())
			return;
		mFloatBarHideProcessHandler.sendEmptyMessageDelayed(0, 2500);
	}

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
			// MSG_HIDEDICTVIEW asks m_hshowworddict to close; the close runs later on that handler.
			Message ClosedParmMessage = new Message();
			ClosedParmMessage.what = MSG_HIDEDICTVIEW;
			m_hshowworddict.sendMessage(ClosedParmMessage);
		}
	}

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
			// The notepad, clipboard, scrawl and note states never show the bars, though they may
			// still be hidden.
			if (0 == mFloatBarShow.get()&&showBottomBar==false&&(pepstate != DefaultSettings.PEP_STATE_NOTEPADE && pepstate != DefaultSettings.PEP_STATE_CLIPBOARD &&pepstate != DefaultSettings.PEP_STATE_SCRAWL&& pepstate != DefaultSettings.PEP_STATE_NOTE)) {
				DebugLog.d("显示floatBar");
				showTopFloatBar();
			} else {
				if (2 == mFloatBarShow.get()) {
					hideTopFloatBar();
				}
			}

			if ((0 == m_bottomGalleryShow.get() && showBottomBar==false)&&(pepstate != DefaultSettings.PEP_STATE_NOTEPADE && pepstate != DefaultSettings.PEP_STATE_CLIPBOARD &&pepstate != DefaultSettings.PEP_STATE_SCRAWL&& pepstate != DefaultSettings.PEP_STATE_NOTE)) {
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
		// Any value other than BOOK_ORIENTATION_LANDSCAPE selects portrait.
		if (orientation == DefaultSettings.BOOK_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			mBookLandscape = true;
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			mBookLandscape = false;
		}
	}


	private void autoDoReadTomeTypeBookPage(boolean autoKok) {
		DebugLog.d("mTotalCount =  " + mTotalCount + " count = "
				+ mBookViewPagerAdapter.getCount() + ",cur = "
				+ this.mCurrentPageIndex);
		// Only read-to-me mode turns pages by itself.
		if (DefaultSettings.BOOKREADTYPE_READTOME != mReadType || !autoKok) {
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

	@Override
	public void autoKokCurrentPageCompleted() {
		setautokokstatus(ms_iautokokwait);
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
			// On starts the speaker animation; off and wait stop it, and off keeps its icon while
			// recording.
			switch (status) {
				case ms_iautokokon: // 自动朗读
					startAutoKokOn();
				break;
				case ms_iautokokoff:
					DebugLog.e("flagRecord", "flgRecord:"+flagRecord);
					if(!flagRecord){
						mBtAutoKok
								.setBackgroundResource(R.drawable.book_icon_speaker_stop);
					}
					closeAutoKokOn();
					break;
				case ms_iautokokwait:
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
		// Read-myself mode disables auto-read; every other type enables it.
		mAutoKok = DefaultSettings.BOOKREADTYPE_READMYSELF != mReadType;
	}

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

	@Override
	public void playKokCompleted(boolean LastSentence, boolean logicNextpage) {
		// No sentence played since the last completion marks playback as stopped.
		if (!sentencePlayed) {
			playStopped = true;
		}

		// Read-to-me mode always forces auto-read on.
		if (DefaultSettings.BOOKREADTYPE_READTOME == mReadType) {
			mAutoKok = true;
		}

		if (mAutoKok) {
			setautokokstatus(ms_iautokokwait);
			// A logical next page takes precedence over the last-sentence case.
			if (logicNextpage) {
				autoKokFromCurrentPage( mCurrentPageIndex);
			} else if (LastSentence) {
				autoDoReadTomeTypeBookPage(true);
			}
		} else {
			setautokokstatus(ms_iautokokoff);
		}

		if (mSpeedBtnShow) {
			changeSettingBarForSpeedBtn(false);
			mSpeedBtnShow = false;
		} else if(mReadType == DefaultSettings.BOOKREADTYPE_READTOME) {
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

		// For non-"pep" books only read-myself mode keeps its position; others save 0.
		if (source.equalsIgnoreCase("pep")) {
			PreferenceUtils.saveLastReadInnerPage(context, (int) mBookId,"" + userId,position);
		} else if (DefaultSettings.BOOKREADTYPE_READMYSELF == mReadType) {
			saveBookLastReadPage(position);
		} else {
			saveBookLastReadPage(0);
		}

	}


    /**
     * 显示顶部栏
     */
    private void showTopFloatBar() {
        if (0 != mFloatBarShow.get()) {
            return;
        }
        // In read-to-me mode (2) the floating view is not checked. In other modes the bar is left
        // alone while that view is away from its side, rotating or not touchable.
        if (null != magicView && mReadType != DefaultSettings.BOOKREADTYPE_READTOME) {
            if (!magicView.isKeepSide()) {
                return;
            }
            if (magicView.isRotating()) {
                return;
            }
            if (!magicView.isCanTouch())
                return;

            // The floating view moves 200 ms after the bar starts to show. On hide the delay is
            // 300 ms.
            magicView.postDelayed(() -> magicView.changePosition(true), 200);
        }
        // Mark the bar as sliding in (1). The increment on the animation end, or at once on low
        // config, moves it to 2. Both show and hide refuse to start unless the flag is at rest (0
        // or 2).
        mFloatBarShow.set(1);

        if (AppUtils.useLowConfig(mContext)) {
            mRlBookTopMenuBar.setVisibility(View.VISIBLE);
            mRlBookTopMenuBar.bringToFront();
            mFloatBarShow.incrementAndGet();
        } else {
            Animation animation;
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setRepeatCount(0);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                    mRlBookTopMenuBar.setVisibility(View.VISIBLE);
                    mRlBookTopMenuBar.bringToFront();
                    // With ifOnClick set, the popup menu is dismissed at both the start and the
                    // end of the show animation.
                    if(ifOnClick){
                        menuWindow.dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    mFloatBarShow.incrementAndGet();
                    if(ifOnClick){
                        menuWindow.dismiss();
                    }
                }
            });
            mRlBookTopMenuBar.startAnimation(animation);
        }
        moveLogoDown();
    }

    /**
     * 关闭上栏
     */
    private void hideTopFloatBar() {
        DebugLog.d("  hideTopFloatBar");
        if (mBookViewPagerAdapter == null) {
            return;
        }

        if (2 != mFloatBarShow.get()) {
            return;
        }
        if (null != magicView && mReadType != DefaultSettings.BOOKREADTYPE_READTOME) {
            if (!magicView.isKeepSide()) {
                return;
            }
            if (magicView.isRotating()) {
                return;
            }
            if (!magicView.isCanTouch())
                return;

            // 恢复在悬浮的位置
            magicView.postDelayed(() -> magicView.changePosition(false), 300);
        }
        // Mark the bar as sliding out (-1). The later increment brings it to 0, the hidden state.
        mFloatBarShow.set(-1);

        if (AppUtils.useLowConfig(mContext)) {
            mRlBookTopMenuBar.setVisibility(View.GONE);
            mFloatBarShow.incrementAndGet();
        } else {
            Animation animation;
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    -1.0f);
            animation.setRepeatCount(0);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The bar is hidden only if nothing has changed the flag since this hide
                    // started.
                    if (-1 == mFloatBarShow.get()) {
                        if(ifOnClick){
                            menuWindow.dismiss();
                        }
                        mRlBookTopMenuBar.setVisibility(View.GONE);
                    }
                    // Runs even when the flag was changed elsewhere, so the flag always advances
                    // one step per finished animation.
                    mFloatBarShow.incrementAndGet();
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) iv_jr_logo_left.getLayoutParams();
                    // Resets the left logo's top margin after every hide animation, in addition to
                    // moveLogoUp below.
                    params1.topMargin = 0;
                    iv_jr_logo_left.setLayoutParams(params1);
                }
            });
            mRlBookTopMenuBar.startAnimation(animation);
        }
        moveLogoUp();
    }

    /**
     * 自己阅读且翻译关闭时点击屏幕关闭翻译框（没有动画效果）
     */
    private void backpressclosedictionary(boolean is_clicked) {
        if (is_clicked) {
            hideWordDictViewWithoutAnim();
        } else {
            hideWordDictViewWithoutAnim();
        }
    }

    /**
     * 释放字典视图占用的tag id
     */
    private void clearworddictdescviewid() {
        if (m_vwdworddictcontainer != null) {
            try {
                // 解绑定一下view id
                int tagId;
                // Reads the tag under the class lock. A tag that is null or not an Integer throws
                // here and only gets logged.
                synchronized (ReadBookActivity.class) {
                    tagId = (int) m_vwdworddictcontainer.getTag();
                }
                if (tagId >= 0) {
                    freeexclusivetagId(tagId);
                }
            } catch (Exception exception) {
                // 此处出现异常则不考虑之
                DebugLog.e(exception.getMessage());
            }
            // Reset to INVALIDVIEWID whether or not the release succeeded, so a later call skips
            // freeing (the check needs a tag of 0 or more).
            m_vwdworddictcontainer.setTag(NewViewWordDictdesc.INVALIDVIEWID);
        }
    }

    /**
     * 清理字典缓存
     */
    private void liquidateWorddictView() {
        DebugLog.d("StrokeView close");
        if (m_vwdworddictcontainer != null) {
            m_vwdworddictcontainer.stopgetworddictionarydata();
            DebugLog.d("StrokeView close");
            m_vwdworddictcontainer.clearviews();
        }
    }

    @Override
    public void setViewPagerCanTurning(boolean canTurning) {
        if (mViewPager != null) {
            if (canTurning) {
                int curstate = pepstate;
                // In the notepad, clipboard and scrawl states, requests to allow page turning are
                // ignored. Requests to block turning always apply.
                if (curstate == DefaultSettings.PEP_STATE_NOTEPADE || curstate == DefaultSettings.PEP_STATE_CLIPBOARD || curstate == DefaultSettings.PEP_STATE_SCRAWL) {
                    DebugLog.d("");
                    return;
                }
            }
            mViewPager.setScrollable(canTurning);
        }
    }

    /**
     * 初始化底部滚动条
     */
    private void initBottomGallery() {
        if (null == mCurrentPd)
            return;
        BookData bookData = mCurrentPd.getBookData();
        if (bookData == null)
            return;
        mBottomGalleryLayout = findViewById(R.id.bottomgallerylayout);
        if (source.equalsIgnoreCase("pep")) {
            if (CommonUtils.isMangoTop())
                mBottomGalleryLayout.setBackgroundColor(context.getResources().getColor(R.color.bottomgallary_color_mangobang));
            else
                mBottomGalleryLayout.setBackgroundResource(R.drawable.bottomgallery_bg_pep);
        }
        mBottomGallery = findViewById(R.id.bottomgallery);
        mBottomGallery.setSaveEnabled(false);
        bookPageInfoList = bookData.getPages();
        if (bookPageInfoList != null && !bookPageInfoList.isEmpty()) {

            if (haveFunView) {
                // Appends a book-end entry at the end of the list returned by getPages, with its
                // index equal to the old size (for example 10 for a 10 page list). The modulo
                // arithmetic above then counts this extra entry too.
                BookPageInfo info = new BookPageInfo();
                info.setIndex(bookPageInfoList.size());
                info.setType(DefaultSettings.ms_Json_BookPageType_funcation);
                bookPageInfoList.add(info);
            }
            mGalleryAdapter = new ThumbnailAdapter(this, bookPageInfoList, source,
                    FileUtil.getBookZipsDownloadedFolder(String.valueOf(mBookOriginalId)),
                    mBookLandscape);
            mGalleryAdapter.setUserId(userId);
            mGalleryAdapter.setBookId(mBookId);
            mBottomGallery.setAdapter(mGalleryAdapter);
            //设置开始展示的位置
            setBottomGalleryPosition();
            mBottomGallery.setSpacing((int) getResources().getDimension(R.dimen.thumbnail_inveval));
            // Gallery taps are enabled at init only after the word guide has been seen.
            // showBottomGallery enables them unconditionally.
            if (PreferenceUtils.getPrefBoolean(context, "GUIDE_WORD", false)) {
                mBottomGallery.setClickable(true);
                mBottomGallery.setFocusable(true);
                bottomGalleryClick();
            } else {
                mBottomGallery.setClickable(false);
                mBottomGallery.setFocusable(false);
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomGalleryLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mBottomGalleryLayout.setLayoutParams(layoutParams);
        if (TDevice.isPhone(context)) {
            if (!mBookLandscape) {
                //为底部导航栏留出padding
                int b = CommonConstants.fullWindowHeight - CommonConstants.fullScreenHeight;
                int dp5 = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_5);
                DebugLog.d("dp5:" + dp5 + ",navigationBarHeight:" + b);
                mBottomGalleryLayout.setPadding(0, dp5, 0, Math.max(dp5, b));
            }
        }
    }

    /**
     * 底部滚动条点击的事件
     */
    private void bottomGalleryClick() {
        mBottomGallery.setOnItemClickListener((parent, view, position, id) -> {
            // The gallery position is a large virtual index, so it is reduced modulo the list size
            // for lookups. gotoPage still receives the raw position.
            int pageIndex = position % bookPageInfoList.size();
            DebugLog.d("时间：" + DateUtils.transferLongToDate(DateUtils.FORMAT_FULL, System.currentTimeMillis()) + "," +
                    "pageIndex:" + pageIndex);
            DebugLog.d("onItemClick position:::" + pageIndex);
            // A free page count of 0 means there is no paywall. Otherwise pages past the limit
            // open the purchase hint instead of navigating.
            if (freePageNum == 0) {
                gotoPage(position);
            } else {
                if (getBottomGalleryNum(pageIndex) <= freePageNum) {
                    gotoPage(position);
                } else {
                    showBuyHintDialog(false);
                }
            }

            baiduMtjEvent("RE_main", "缩略图点击");
        });
    }

    /**
     * 底部列表中的页数
     */
    private int getBottomGalleryNum(int index) {
        // Types 2 and 3 return -1, so they pass any positive free page limit. Types 4 and 7 use
        // their list position, and every other type uses its stored page index.
        BookPageInfo info = bookPageInfoList.get(index);
        if (info != null) {
            int type = info.getType();
            if (type == 2 || type == 3) {
                return -1;
            } else if (type == 4 || type == 7) {
                return index;
            } else {
                return info.getIndex();
            }
        }
        return -1;
    }

    /**
     * 底部滚动条滚动到某一页
     */
    private void setBottomGalleryPosition() {
        // 从一个很大的位置开始，以便底部栏可以向两边循环滚动
        int selected = 0;
        int offset = 0;
        if (freePageNum == 0) {
            // Example with 10 entries: 1073741823 % 10 = 3, so with current page 4 the offset is
            // -1 and selected is 1073741824, and 1073741824 % 10 = 4 lands on the current page.
            // Starting this far from 0 lets the gallery scroll either way.
            offset = 1073741823 % bookPageInfoList.size() - mCurrentPageIndex;
        } else {
            // With free pages set, the offset is 3 for 10 entries, so selected is 1073741820,
            // which is 0 modulo 10 and always opens on the first entry rather than the current
            // page.
            offset = 1073741823 % bookPageInfoList.size();
        }
        selected = 1073741823 - offset;
        DebugLog.d("selected:1073741823 offset:" + offset + "mCurrentPageIndex:" + mCurrentPageIndex);
        mBottomGallery.setSelection(selected);
        mGalleryAdapter.setSelection(selected);
    }

    /**
     * 控制底部栏滚动条
     */
    private void showBottomGallery() {
        if (null != magicView) {
            if (!magicView.isKeepSide()) {
                return;
            }
            if (magicView.isRotating()) {
                return;
            }
            if (!magicView.isCanTouch())
                return;
        }
        if (null == mBottomGalleryLayout) {
            initBottomGallery();
        }
        // The click listener is installed again on every call. This is harmless because setting a
        // listener replaces the previous one.
        bottomGalleryClick();
        if (null != mBottomGallery) {
            mBottomGallery.setClickable(true);
            mBottomGallery.setFocusable(true);
        }
        if (null == mGalleryAdapter) {
            return;
        }
        // Starts only from the hidden state (0). The initial value 2 means the gallery counts as
        // shown.
        if (m_bottomGalleryShow.get() != 0) {
            return;
        }
        m_bottomGalleryShow.set(1);

        if (AppUtils.useLowConfig(mContext)) {
            mBottomGalleryLayout.setVisibility(View.VISIBLE);
            m_bottomGalleryShow.incrementAndGet();
        } else {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.0f);
            animation.setRepeatCount(0);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mBottomGalleryLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    m_bottomGalleryShow.incrementAndGet();
                }
            });
            mBottomGalleryLayout.startAnimation(animation);
        }
    }

    private void hideBottomGallery() {
        if (null != magicView) {
            if (!magicView.isKeepSide()) {
                return;
            }
            if (magicView.isRotating()) {
                return;
            }
            if (!magicView.isCanTouch())
                return;
        }
        if (null == mBottomGalleryLayout) {
            initBottomGallery();
        }
        if (null == mGalleryAdapter) {
            return;
        }
        if (null == mBookViewPagerAdapter) {
            return;
        }
        if (2 != m_bottomGalleryShow.get()) {
            return;
        }
        m_bottomGalleryShow.set(-1);

        if (AppUtils.useLowConfig(mContext)) {
            // This is always true here, because the flag was set to -1 just above.
            if (-1 == m_bottomGalleryShow.get()) {
                mBottomGalleryLayout.setVisibility(View.GONE);
            }
            m_bottomGalleryShow.incrementAndGet();
        } else {
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    1.0f);
            animation.setRepeatCount(0);
            animation.setDuration(250);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (-1 == m_bottomGalleryShow.get()) {
                        mBottomGalleryLayout.setVisibility(View.GONE);
                    }
                    m_bottomGalleryShow.incrementAndGet();
                }
            });
            mBottomGalleryLayout.startAnimation(animation);
        }
    }

    // 切换到自己读模式
    private void changeToReadMyself() {
        iv_play_controller.setImageResource(R.drawable.icon_read_myself);
        iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_selected);
        changeReadMode = true;
        audioType = 0;
        // 2 means the screen may sleep again, matching setScreenOnState(false).
        powerOff = 2;

        // Drops any pending message 201 so it cannot fire after leaving read-to-me mode.
        mHandler.removeMessages(201);
        mReadType = DefaultSettings.BOOKREADTYPE_READMYSELF;
        setScreenOnState(false);
        getAutoKokStatus();
        mBookViewPagerAdapter.setReadType(mReadType);
        // The floating view stays hidden on page 0.
        if (mCurrentPageIndex > 0 && null != magicView) {
            mMagicViewRoot.setVisibility(View.VISIBLE);
            magicView.setVisibility(View.VISIBLE);
        }
        if (supportAi) {
            rl_ai_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 为你读和自己读
     */
    private void initBookMark(boolean isToMe) {
        final View bookMark = LayoutInflater.from(context).inflate(R.layout.reader_mark, null);
        // The view is inflated on every call. Only the first call adds it and wires the listeners,
        // because later calls return once mBookMarkLayout is set.
        bookMark.setVisibility(isToMe ? View.VISIBLE : View.INVISIBLE);
        if (null != mBookMarkLayout) {
            return;
        }
        mRlReadBook.addView(bookMark);
        mBookMarkLayout = findViewById(R.id.bookmarklayout);
        ImageButton mReadToMeBtn = findViewById(R.id.readtome);
        ImageButton mReadByMySelfBtn = findViewById(R.id.readbymyself);
        btnReadByAudio = findViewById(R.id.ibtn_readbyAudio);
        btnReadByAudio.setOnClickListener(v -> {
                    initRecordPopWindow(context);
                    downLoadRecord();
                    flag = 2;
                    baiduMtjEvent("RE_mode_diy", "用户点击阅读器首页上的DIY");
                }
        );
        mHandView = findViewById(R.id.iv_hand);
        //为你读监听事件
        mReadToMeBtn.setOnClickListener(v -> {
            loadAiStatus(AiStatus.REST);
            toMeReader(true);
            baiduMtjEvent("RE_mode_readerforme", "用户点击阅读器首页上的为我读");
            if (readerDB != null)
                readerDB.bookReadMode(userId, "forme", mBookId);
        });
        //自己读
        mReadByMySelfBtn.setOnClickListener(v -> {
            changeToReadMyself();
            baiduMtjEvent("RE_mode_readermyself", "用户点击阅读器首页上的自己读");
            mHandView.startAnimation(mHandAnim);
        });
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBookMarkLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.bookmark_margin);
        layoutParams.topMargin = -(int) getResources().getDimension(R.dimen.bookmark_topmargin);
        mBookMarkLayout.setLayoutParams(layoutParams);
        //书签收起
        mBookmarkOut = AnimationUtils.loadAnimation(this, R.anim.bookmark_left_out);
        mBookmarkOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Both mode buttons stay disabled while the bookmark slides. Only the end of the
                // slide-in enables them again, so after a slide-out they remain disabled.
                mReadToMeBtn.setEnabled(false);
                mReadByMySelfBtn.setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBookMarkLayout.setVisibility(View.INVISIBLE);
                m_bookmarkShow.incrementAndGet();
            }
        });
        //书签展开
        mBookmarkIn = AnimationUtils.loadAnimation(this, R.anim.bookmark_right_in);
        mBookmarkIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mReadToMeBtn.setEnabled(false);
                mReadByMySelfBtn.setEnabled(false);
                mBookMarkLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mReadToMeBtn.setEnabled(true);
                mReadByMySelfBtn.setEnabled(true);
                m_bookmarkShow.incrementAndGet();
                //未看过封面引导时播放手指动画
                if (!PreferenceUtils.getPrefBoolean(context, "GUIDE_COVER", false))
                    mHandView.startAnimation(mHandAnim);
            }
        });
        //手指动画
        mHandAnim = AnimationUtils.loadAnimation(this, R.anim.reader_hand_anim);
        mHandAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mHandView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 为我读
     */
    private void toMeReader(boolean isAutoKok) {
        // In auto-read mode, a playing AI player blocks switching to read-to-me entirely.
        if(ReadModeUtils.getAutoRead() && aiPlayer != null && aiPlayer.isPlaying()){
            return;
        }
        if (aiPlayer != null) {
            // The AI player is paused before the mode checks below, so it pauses even when the
            // method then returns without switching.
            aiPlayer.pause();
            loadAiStatus(AiStatus.WAITING);
        }
        firstReadToMe = false;
        // On non-TV builds, an already active read-to-me mode is not restarted. TV builds restart
        // from the current page.
        if (!CommonUtils.isTvVersion() && mReadType == DefaultSettings.BOOKREADTYPE_READTOME)
            return;
        if (isPlaying) return;
        iv_play_controller.setImageResource(R.drawable.icon_readforme);
        iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_self_selected);
        mReadType = DefaultSettings.BOOKREADTYPE_READTOME;
        mAutoKok = true;
        audioType = 0;
        // Keeps the screen awake while reading aloud. changeToReadMyself releases it again.
        setScreenOnState(true);
        if (isAutoKok) {
            hideBookMark();
        }
        autoKokFromCurrentPage(mCurrentPageIndex);
        mBookViewPagerAdapter.setReadType(mReadType);
        if (!ReadModeUtils.getAutoRead())
            rl_ai_status.setVisibility(View.GONE);
        DebugLog.d("BookPageView mAutoKok:" + mAutoKok);
    }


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
                            setautokokstatus(ms_iautokokwait);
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
                            setautokokstatus(ms_iautokokwait);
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
        setautokokstatus(ms_iautokokoff);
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


    @Override
    public void flipPageForSreadAdv(int pageIndex, int target_adv_unit_index, boolean target_adv_para,
                                    boolean isFlipPageForSreadAdv) {
        // Requests that arrive while the pager is scrolling are dropped.
        if (mDuringScroll) return;

        // Both unit flags are cleared before the checks, so a rejected request leaves no stale
        // flag behind.
        flipPageForSreadAdvParaUnit = false;
        flipPageForSreadAdvArticleUnit = false;

        // Only a request for the unit that is currently playing is honoured: same page, same unit,
        // and same para/article kind. An index below zero means no unit is active, because
        // sentenceAdvClicked resets them to -1.
        if (!(mCurrentSreadAdvPageIndex >= 0 && pageIndex >= 0 && mCurrentSreadAdvPageIndex == pageIndex)) {
            return;
        }
        if (!(mCurrentSreadAdvUnitIndex >= 0 && target_adv_unit_index >= 0 && mCurrentSreadAdvUnitIndex == target_adv_unit_index)) {
            return;
        }
        if (!(target_adv_para == mCurrentSreadAdvPara)) {
            return;
        }

        if (target_adv_para) {
            flipPageForSreadAdvParaUnit = true;
        } else {
            flipPageForSreadAdvArticleUnit = true;
        }
        // This flip is driven by a unit, not by a sentence, so the sentence flag must not stay set
        // from an earlier call.
        flipPageForSreadAdvSentence = false;

        mCurrentPd.getPageData(mCurrentPageIndex, pdata -> {
            // By default the flip goes to the next page. If the unit's last sentence is the page's
            // gotopageNext sentence, the flip uses that entry's offset instead. For example, page
            // 3 with offset 2 lands on item 5.
            int num = 1;
            if (pdata != null) {
                SreadAdvData sreadAdvData = pdata.getSreadAdvData();
                if (sreadAdvData != null) {
                    if (target_adv_para && sreadAdvData.paradatalist != null) {
                        // target_adv_unit_index must be a valid index into paradatalist.
                        SreadAdvUnitAreaData unitAreaData = sreadAdvData.paradatalist.get(target_adv_unit_index);
                        if (unitAreaData != null && unitAreaData.senteneindexs != null && unitAreaData.senteneindexs.length > 0) {
                            if (pdata.gotopageNext != null && unitAreaData.senteneindexs[unitAreaData.senteneindexs.length - 1] == pdata.gotopageNext.sentenceindex) {
                                num = pdata.gotopageNext.offset;
                            }
                        }
                    } else if (!target_adv_para && sreadAdvData.articledatalist != null) {
                        // target_adv_unit_index must be a valid index into articledatalist.
                        SreadAdvUnitAreaData unitAreaData = sreadAdvData.articledatalist.get(target_adv_unit_index);
                        if (unitAreaData != null && unitAreaData.senteneindexs != null && unitAreaData.senteneindexs.length > 0) {
                            if (pdata.gotopageNext != null && unitAreaData.senteneindexs[unitAreaData.senteneindexs.length - 1] == pdata.gotopageNext.sentenceindex) {
                                num = pdata.gotopageNext.offset;
                            }
                        }
                    }
                }
            }

            mViewPager.setCurrentItem(pageIndex + num);
        });
    }

    @Override
    public void flipPageForSreadAdvSentence(int page_index, int offset, int target_adv_sentence_index, boolean forward,
                                            boolean articleEndOfSentence, boolean postloadFlag) {
        if (mDuringScroll) return;

        DebugLog.d("gotopage flipPageForSreadAdvSentence");

        flipPageForSreadAdvParaUnit = false;
        flipPageForSreadAdvArticleUnit = false;
        flipPageForSreadAdvSentence = true;
        flipPageForSreadAdvSentence_target_index = target_adv_sentence_index;

        // At the end of an article, postloadFlag decides whether the flip counts as a para unit or
        // an article unit.
        if (articleEndOfSentence) {
            if (postloadFlag) {
                flipPageForSreadAdvParaUnit = true;
            } else {
                flipPageForSreadAdvArticleUnit = true;
            }
        }

        // Moves by offset pages forward or back from page_index.
        if (forward) {
            mViewPager.setCurrentItem(page_index + offset);
        } else {
            mViewPager.setCurrentItem(page_index - offset);
        }
    }

    @Override
    public void sentenceAdvClicked(int page_index, int sentencesIndex, boolean loaded) {
        // The AI player and recorder are stopped before the scroll and page checks, so even an
        // ignored click stops them.
        stopAiPlayer();
        stopAiRecord();

        if (mDuringScroll) return;
        if (page_index != mCurrentPageIndex) return;

        sentencePlayed = true;

        boolean startKok = true;

        // A sentence click while a unit is active clears that unit's icon (-1) and forgets the
        // unit. startKok then becomes false, so the running kok process is closed first.
        if (mCurrentSreadAdvPageIndex >= 0 && mCurrentSreadAdvUnitIndex >= 0) {
            ContainerView containerview = mBookViewPagerAdapter.getbookcontainerview(mCurrentSreadAdvPageIndex);
            if (containerview != null) {
                containerview.updateSreadAdvIcon(mCurrentSreadAdvPageIndex, -1, mCurrentSreadAdvPara, false);
            }

            mCurrentSreadAdvPageIndex = -1;
            mCurrentSreadAdvUnitIndex = -1;
            startKok = false;
        } else if (mCurSentenceAdvPageIndex >= 0 && mCurSentenceAdvIndex >= 0) {
            startKok = false;
        }

        // The sentence indexes are cleared here and set again only when startSentenceAdvKok
        // succeeds.
        mCurSentenceAdvPageIndex = -1;
        mCurSentenceAdvIndex = -1;

        int curViewPageIndex = mViewPager.getCurrentItem();
        if (curViewPageIndex >= 0) {
            BookPageView currentPageView = mBookViewPagerAdapter.getbookpageview(curViewPageIndex);
            if (currentPageView != null) {
                if (!startKok) {
                    DebugLog.d("sentenceAdvClicked");
                    currentPageView.requestClosePlaykokProcess();
                }

                if (page_index == mCurrentPageIndex) {
                    if (currentPageView.startSentenceAdvKok(sentencesIndex)) {
                        mCurSentenceAdvPageIndex = page_index;
                        mCurSentenceAdvIndex = sentencesIndex;

                        if (mAutoKok) {
                            setautokokstatus(ms_iautokokwait);

                            boolean needspeed = false;
                            // mSpeedConvertState is read under the class lock. It is indexed by
                            // the pager's item, not by page_index.
                            synchronized (ReadBookActivity.class) {
                                needspeed = mSpeedConvertState[curViewPageIndex];
                            }

                            if (needspeed) {
                                changeSettingBarForSpeedBtn(false);
                                mSpeedBtnShow = false;
                            }
                        }
                    }
                }
            }
        }

        // Playback and recording of the user's audio are stopped on every click that gets this
        // far, whether or not a kok started.
        stopPlayRecordAudio();
        if (flagRecord) {
            stopAudioRecord(mCurrentPageIndex, false);
            flagRecord = false;
        }
    }

    private void initHotAreaView() {
        rlHotAreaImage = findViewById(R.id.rl_hotarea_image);
        // Returning true consumes every touch, so the page under the overlay does not react while
        // it is shown.
        rlHotAreaImage.setOnTouchListener((view, motionEvent) -> true);

        ivHotAreaImage = findViewById(R.id.iv_hotarea_image);

        ImageButton imgbtnHotAreaImageExit = findViewById(R.id.imgbtn_hotarea_image_exit);
        imgbtnHotAreaImageExit.setOnClickListener(view -> hideHotAreaImage());

        rlHotAreaVideo = findViewById(R.id.rl_hotarea_video);
        // Consumes touches so the page under the video overlay stays inert.
        rlHotAreaVideo.setOnTouchListener((view, motionEvent) -> true);

        videoViewHorArea = findViewById(R.id.videoview_hotarea);

        videoViewHorArea.setScreenWidth(mScreenWidth, mScreenHeight);
        ImageButton imgbtnHotAreaVideoExit = findViewById(R.id.imgbtn_hotarea_video_exit);
        imgbtnHotAreaVideoExit.setOnClickListener(view -> hideHotAreaVideo());
    }

    private void hideHotAreaImage() {
        if (rlHotAreaImage != null) {
            rlHotAreaImage.setVisibility(View.GONE);
        }
        if (ivHotAreaImage != null) {
            ivHotAreaImage.setImageBitmap(null);
        }
        // Removes the file whose path was kept by the crypt branches of hotAreaClicked.
        FileUtils.deleteFile(tempDecryptFilePath);
    }

    private void hideHotAreaVideo() {
        videoViewHorArea.stopPlayback();
        videoViewHorArea.setVisibility(View.GONE);
        rlHotAreaVideo.setVisibility(View.GONE);
        FileUtils.deleteFile(tempDecryptFilePath);
    }

    private void hideHotAreaAdvVideo() {
        // The player is released only while its layout is visible.
        if (mVideoPlayerLayout != null && (mVideoPlayerLayout.getVisibility() == View.VISIBLE)) {
            if (mHotAreaAdvVideoPlayer != null) {
                mHotAreaAdvVideoPlayer.releaseAllVideos();
            }

            mVideoPlayerLayout.setVisibility(View.GONE);
        }

        // The bitmap is recycled and the field nulled, so a later call does not touch a recycled
        // bitmap.
        if (mFirstFrameBitmap != null && !mFirstFrameBitmap.isRecycled()) {
            mFirstFrameBitmap.recycle();
            mFirstFrameBitmap = null;
        }

        // add res tool operation
        if (source.equalsIgnoreCase("pep")) {
            mCurrentPd.getPageData(hotareaadv_page_index, pdata -> {
                // The file name is taken after the last '/', and the extension after the last '.'.
                // For example, "a/b/clip.mp4" gives "clip.mp4" and "mp4". A name without '.' gives
                // the whole name as the extension.
                String filename = hotareaadv_uri.substring(hotareaadv_uri.lastIndexOf("/") + 1);

                PepResource res = new PepResource();
                res.resid = hotareaadv_src_id;
                res.ext = filename.substring(filename.lastIndexOf(".") + 1);

                res.fnm = filename;
                res.opc = "1";
                // opt is the time shown, in milliseconds since hotareaadv_entertime.
                res.opt = String.valueOf((System.currentTimeMillis() - hotareaadv_entertime));

                // When the page has no id, the current page index is sent as text instead, even
                // though the lookup used hotareaadv_page_index.
                addResToolOperation(userId, mBookOriginalId, (pdata != null && !TextUtils.isEmpty(pdata.getPageId())) ? pdata.getPageId() : String.valueOf(mCurrentPageIndex), "mov", res, hotareaadv_entertime);
            });
        }
    }

    private void hideHotAreaAdvCenterImage() {
        if (mLayoutCenterImg != null && (mLayoutCenterImg.getVisibility() == View.VISIBLE)) {
            mLayoutCenterImg.setVisibility(View.GONE);
        }

        if (mCenterBitmap != null && !mCenterBitmap.isRecycled()) {
            mCenterBitmap.recycle();
            mCenterBitmap = null;
        }

        // add res tool operation
        if (source.equalsIgnoreCase("pep")) {
            mCurrentPd.getPageData(hotareaadv_page_index, pdata -> {
                // Same file name and extension split as for the video case, e.g. "x/y/pic.png"
                // gives "pic.png" and "png".
                String filename = hotareaadv_uri.substring(hotareaadv_uri.lastIndexOf("/") + 1);

                PepResource res = new PepResource();
                res.resid = hotareaadv_src_id;
                res.ext = filename.substring(filename.lastIndexOf(".") + 1);

                res.fnm = filename;
                res.opc = "1";
                res.opt = String.valueOf((System.currentTimeMillis() - hotareaadv_entertime));

                addResToolOperation(userId, mBookOriginalId, (pdata != null && !TextUtils.isEmpty(pdata.getPageId())) ? pdata.getPageId() : String.valueOf(mCurrentPageIndex), "img", res, hotareaadv_entertime);
            });
        }
    }

    @Override
    public void hotAreaClicked(int page_index, int hotarea_index) {
        DebugLog.d("");

        // Hot area taps are ignored while the pager is scrolling.
        if (mDuringScroll) return;

        mCurrentPd.getPageData(page_index, pdata -> {
            if (pdata != null) {
                ArrayList<HotAreaData> hotAreaList = pdata.getHotAreaData();
                if (hotAreaList != null && !hotAreaList.isEmpty()) {
                    // hotarea_index must be a valid index into this page's hot area list.
                    HotAreaData hotArea = hotAreaList.get(hotarea_index);
                    if (hotArea != null && !TextUtils.isEmpty(hotArea.source)) {
                        if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_AUDIO)) {
                            DebugLog.d("");
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_VIDEO)) {
                            rlHotAreaVideo.setVisibility(View.VISIBLE);
                            videoViewHorArea.setVisibility(View.VISIBLE);
                            videoViewHorArea.setVideoPath(hotArea.source);
                            videoViewHorArea.start();
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_VIDEO_CRYPT)) {
                            // Encrypted sources are played from the path FileUtil returns. That
                            // path is kept so that closing the overlay deletes the file.
                            tempDecryptFilePath = FileUtil.getEncodeFilePath(hotArea.source);

                            rlHotAreaVideo.setVisibility(View.VISIBLE);
                            videoViewHorArea.setVisibility(View.VISIBLE);
                            videoViewHorArea.setVideoPath(tempDecryptFilePath);
                            videoViewHorArea.start();
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_IMAGE_CRYPT)) {
                            tempDecryptFilePath = FileUtil.getEncodeFilePath(hotArea.source);

                            // The overlay is shown only if the file decodes. Otherwise nothing
                            // becomes visible.
                            Bitmap bitmap = BitmapFactory.decodeFile(tempDecryptFilePath);
                            if (bitmap != null) {
                                ivHotAreaImage.setImageBitmap(bitmap);
                                rlHotAreaImage.setVisibility(View.VISIBLE);
                            }
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_IMAGE)) {
                            Bitmap bitmap = BitmapFactory.decodeFile(hotArea.source);
                            if (bitmap != null) {
                                ivHotAreaImage.setImageBitmap(bitmap);
                                rlHotAreaImage.setVisibility(View.VISIBLE);
                            }
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_URL)) {
                            WebViewUtils.openSystemWebView(context, hotArea.source);
                        } else if (hotArea.action.equalsIgnoreCase(HotAreaData.HOTAREA_ACTION_GOTOPAGE)) {
                            // For a goto-page hot area, source holds the page number as decimal
                            // text. parseInt throws if it does not.
                            int page = Integer.parseInt(hotArea.source);
                            int old = mBottomGallery.getSelectedItemPosition();
                            // Integer division keeps the gallery's current multiple of the page
                            // count and adds the target page. For example, with 10 pages, a
                            // selected position of 23 and page 4, the result is 20 + 4 = 24. The
                            // gallery and the pager are both moved to that position.
                            int select = old / bookPageInfoList.size() * bookPageInfoList.size() + page;
                            mBottomGallery.setSelection(select);
                            gotoPage(select);
                        }
                    }
                }
            }
        });
    }

    // Handles hot-area advertisement clicks: decides from the popup data whether to show a photo,
    // a centre image, a video, a web page, a gallery, audio or a text popup, and closes the gallery.

	@Override
	public void hotAreaAdvClicked(int pageIndex, int advUnitIndex) {
		DebugLog.d("......hotAreaAdvClicked.........");
		// A tap that arrives while the pager is still scrolling is ignored, so no popup opens over
		// a page that is moving.
		if (mDuringScroll)  return;//screen is scrolling
		hotareaadv_page_index = pageIndex;
		hotareaadv_entertime = System.currentTimeMillis();
		// Cleared before the asynchronous page lookup, so a lookup that finds no usable data
		// leaves no uri or source id from an earlier click for hidePopupGallery to log.
		hotareaadv_uri = null;
		hotareaadv_src_id = null;
		mCurrentPd.getPageData(pageIndex, data -> {
			if (data != null) {
				ArrayList<HotAreaAdvData> advDatas = data.getmHotAreaAdvDataList();
				if (advDatas != null && !advDatas.isEmpty()) {
					// advUnitIndex must be a valid index into this page's list; get throws
					// otherwise.
					HotAreaAdvData advData = advDatas.get(advUnitIndex);
					HotAreaAdvPopupData popupData = advData.popupdata;
					hotareaadv_src_id = advData.getSrcId();
					if (popupData != null && popupData.isValid) {
						if (popupData.sourceArray != null && !popupData.sourceArray.isEmpty()) {
							boolean isEnCode;
							HotAreaDataPopupSourceData sourceData = popupData.sourceArray.get(0);
							if (sourceData != null && sourceData.uri != null && !sourceData.uri.isEmpty()) {
								hotareaadv_uri = sourceData.uri.get(0);
								if (TextUtils.isEmpty(hotareaadv_uri)) return;
								//link and popuptext: no need to check file exist.
								if (sourceData.type != HotAreaAdvData.HOT_AREA_ADV_TYPE_HTTP && sourceData.type != HotAreaAdvData.HOT_AREA_ADV_TYPE_POPUPTEXT) {
									DebugLog.d("hotareaadv_uri:" + hotareaadv_uri);
									if (!FileUtil.isResourceExist(hotareaadv_uri)) {
										ToastUtils.showToast(context, R.string.resource_not_found, ToastUtils.SHORT);
										return;
									}
								}
								DebugLog.d("advData:" + popupData);
								DebugLog.d("type:" + sourceData.type);
								switch (sourceData.type) {
									case HotAreaAdvData.HOT_AREA_ADV_TYPE_IMG:
										//image
										ContainerView child_0 = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
										if (child_0 == null) return;
										if (child_0.hasPopup(advUnitIndex)) return;
										// mode 0 opens the image full screen, other modes show it on the page
										if (popupData.mode != 0) {
											boolean isCenter = popupData.isCenter;
											// 图片位置是居中的
											if (isCenter) {
												// A positive encodeType marks an encoded file; the
												// path returned is then a decoded copy, which is
												// registered with the page container.
												isEnCode = popupData.encodeType > 0;
												final String path = FileUtil.getEncodeFilePath(hotareaadv_uri, isEnCode);
												if (isEnCode) {
													child_0.addDecodeTempFilePath(path);
												}
												if (source.equalsIgnoreCase("pep") && !CommonUtils.isMangoTop()) {
													Intent it = new Intent(context, PepResActivity.class);
													Bundle b = new Bundle();
													b.putString("path", path);
													b.putString("res_class", "img");
													// The page id is used when present; otherwise the
													// current page index is sent as text.
													b.putString("pg", !TextUtils.isEmpty(data.getPageId()) ? data.getPageId() : String.valueOf(mCurrentPageIndex));
													b.putString("res_id", hotareaadv_src_id);
													b.putLong("uid", userId);
													b.putLong("bid", mBookOriginalId);
													it.putExtras(b);
													ReadBookActivity.this.startActivity(it);
												} else {
													mCenterBitmap = safeGenerateHotAreaAdvBitmap(path);
													// The centre layout is inflated once; the touch
													// listener returns true so taps on it never reach
													// the book beneath.
													if (mLayoutCenterImg == null) {
														addCenterImgLayout();
														mLayoutCenterImg = findViewById(R.id.advpopupcenterimagelayout);
														mLayoutCenterImg.setOnTouchListener((v, event) -> true);
													}
													if (mIvCenterImgExitIv == null) {
														mIvCenterImgExitIv = findViewById(R.id.center_img_exit_video);
														mIvCenterImgExitIv.setOnClickListener(view -> hideHotAreaAdvCenterImage());
													}
													ImageView childview = findViewById(R.id.center_iv);
													if (BitmapUtils.isBitmapAnim(path)) {
														BitmapUtils.showLocalImageFile(childview, path);
														mLayoutCenterImg.setVisibility(View.VISIBLE);
														mLayoutCenterImg.bringToFront();
													} else {
														Bitmap bitmap = safeGenerateHotAreaAdvBitmap(path);
														mCenterBitmap = bitmap;
														if (bitmap == null) return;
														childview.setImageBitmap(bitmap);
														mLayoutCenterImg.setVisibility(View.VISIBLE);
														mLayoutCenterImg.bringToFront();
													}
												}
											} else {
												Bitmap daimaibitmap = null;
												boolean needDaimai = false;
												// The background bitmap is built only when bgStatus
												// is set and bgSource is non-empty; otherwise null
												// is passed on.
												if (sourceData.bgStatus && !TextUtils.isEmpty(sourceData.bgSource)) {
													needDaimai = true;
												}
												if (needDaimai) {
													if (popupData.encodeType > 0) {
														String decodefile = FileUtil.getEncodeFilePath(sourceData.bgSource);
														daimaibitmap = safeGenerateHotAreaAdvBitmap(decodefile);
														child_0.addDecodeTempFilePath(decodefile);
													} else {
														daimaibitmap = safeGenerateHotAreaAdvBitmap(sourceData.bgSource);
													}
												}
												Bitmap bitmap = null;
												if (popupData.encodeType > 0) {
													bitmap = safeGenerateHotAreaAdvBitmap(FileUtil.getEncodeFilePath(hotareaadv_uri));
													if (bitmap == null) return;
													// Scrolling is possible when the popup box is
													// smaller than the bitmap: with left 100 and right
													// 400 the box is 300 wide, so a 500-pixel-wide
													// bitmap gives true.
													final boolean h_scroll_enable = popupData.right - popupData.left < bitmap.getWidth();
													final boolean v_scroll_enable = popupData.bottom - popupData.top < bitmap.getHeight();
													DebugLog.d("h_scroll_enable:" + h_scroll_enable + ",v_scroll_enable:" + v_scroll_enable);
												} else {
													bitmap = safeGenerateHotAreaAdvBitmap(hotareaadv_uri);
												}
												if (bitmap == null) return;
												// 设置图片热区是不是隐藏
												final int hideAreaIndex = advData.helerdata.hideWhenPopup ? advUnitIndex : -1;
												child_0.addHotAreaAdvPopupImgView(bitmap, popupData.left, popupData.top, popupData.right, popupData.bottom, hideAreaIndex, daimaibitmap, sourceData.bg_left, sourceData.bg_top, sourceData.bg_right, sourceData.bg_bottom, advUnitIndex, hotareaadv_uri, hotareaadv_src_id
														, pepOpeDB);
											}
										} else {
											final Intent intent = new Intent(context, PhotoViewActivity.class);
											Bundle b = new Bundle();
											b.putString("path", hotareaadv_uri);
											b.putBoolean("encrypt", popupData.encodeType > 0);
											b.putBoolean("islandscape", mCurrentPd.isLandScapeBook());
											if (popupData.encodeType > 0)
												child_0.addDecodeTempFilePath(hotareaadv_uri + "_decryt");
											intent.putExtras(b);
											context.startActivity(intent);
										}
										break;
									case HotAreaAdvData.HOT_AREA_ADV_TYPE_VIDEO:
										//video
										ContainerView child_1 = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
										if (source.equalsIgnoreCase("pep") && !CommonUtils.isMangoTop()) {
											// Does nothing while PepResActivity is already active,
											// so a second tap does not stack another copy.
											if (PepResActivity.active) return;
											Intent it = new Intent(context, PepResActivity.class);
											Bundle b = new Bundle();
											b.putString("path", sourceData.uri.get(0));
											b.putString("res_class", "mov");
											b.putBoolean("encode", popupData.encodeType > 0);
											b.putString("pg", !TextUtils.isEmpty(data.getPageId()) ? data.getPageId() : String.valueOf(mCurrentPageIndex));
											b.putString("res_id", hotareaadv_src_id);
											b.putLong("uid", userId);
											b.putLong("bid", mBookOriginalId);
											it.putExtras(b);
											context.startActivity(it);
										} else {
											// The previous first frame is recycled before a new
											// one replaces it.
											if (mFirstFrameBitmap != null && !mFirstFrameBitmap.isRecycled()) {
												mFirstFrameBitmap.recycle();
												mFirstFrameBitmap = null;
											}
											final android.media.MediaMetadataRetriever media = new android.media.MediaMetadataRetriever();
											isEnCode = popupData.encodeType > 0;
											final String localFile = FileUtil.getEncodeFilePath(hotareaadv_uri, isEnCode);
											if (isEnCode && child_1 != null) {
												child_1.addDecodeTempFilePath(localFile);
											}
											media.setDataSource(localFile);
											// The frame at time 0 becomes the player's poster and
											// gives the video size; a null frame leaves the size
											// at 0 x 0.
											mFirstFrameBitmap = media.getFrameAtTime(0);
											try {
												media.release();
											} catch (IOException e) {
												e.printStackTrace();
											}
											int video_width, video_height;
											if (mFirstFrameBitmap != null) {
												video_width = mFirstFrameBitmap.getWidth();
												video_height = mFirstFrameBitmap.getHeight();
											} else {
												video_width = 0;
												video_height = 0;
											}
											addVideoView();
											if (mHotAreaAdvVideoPlayer == null) {
												mHotAreaAdvVideoPlayer = findViewById(R.id.videocontroller);
											}
											if (mVideoPlayerLayout == null) {
												mVideoPlayerLayout = findViewById(R.id.videocontrollerlayout);
												mVideoPlayerLayout.setOnTouchListener((v, event) -> true);
											}
											if (mIvCloseVideo == null) {
												mIvCloseVideo = findViewById(R.id.close_video);
												mIvCloseVideo.setOnClickListener(view -> hideHotAreaAdvVideo());
											}
											// -2 is LayoutParams.WRAP_CONTENT, kept when the video
											// size is unknown.
											int width = -2;
											int height = -2;
											//有视频尺寸 修改弹出窗口大小
											if (video_width > 0 && video_height > 0) {
												//适应宽高
												if ((float) mScreenWidth / mScreenHeight > (float) video_width / video_height) {
													width = video_width * mScreenHeight / video_height;
													height = mScreenHeight;
												} else {
													height = video_height * mScreenWidth / video_width;
													width = mScreenWidth;
												}
											}
											RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHotAreaAdvVideoPlayer.getLayoutParams();
											params.width = width;
											params.height = height;
											mHotAreaAdvVideoPlayer.setLayoutParams(params);
											// The player is sized even when mode 0 hands the file
											// to VideoPlayActivity instead.
											if (popupData.mode == 0) {
												Intent intent = new Intent(context, com.telvolia.ui.VideoPlayActivity.class);
												intent.putExtra("videoPath", localFile);
												startActivity(intent);
											} else {
												mHotAreaAdvVideoPlayer.setUpLocal(localFile, mFirstFrameBitmap, "", false);
												mVideoPlayerLayout.setVisibility(View.VISIBLE);
												mVideoPlayerLayout.bringToFront();
											}
										}
										break;
									case HotAreaAdvData.HOT_AREA_ADV_TYPE_H5:
										if (!ReaderConstants.SUPPORT_H5) {
											return;
										}
										ContainerView child_2 = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
										if (child_2 == null) return;
										if (child_2.hasPopup(advUnitIndex)) return;
										final boolean isEnCode_2 = popupData.encodeType > 0;
										toWebView(hotareaadv_uri, isEnCode_2, pageIndex, hotareaadv_src_id);
										break;
									case HotAreaAdvData.HOT_AREA_ADV_TYPE_GALLERY:  //gallery
										showPopupHotAreaAdvGallery(pageIndex, popupData, 0, null);
										break;
									case HotAreaAdvData.HOT_AREA_ADV_TYPE_HTTP:  //link
										ContainerView child_4 = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
										if (child_4 == null) return;
										if (child_4.hasPopup(advUnitIndex)) return;
										toHttpView(hotareaadv_uri);
										break;
									case HotAreaAdvData.HOT_AREA_ADV_TYPE_AUDIO:  //audio
										// 播放动拍声音先关闭
										if (mCurrentSreadAdvPageIndex >= 0 && mCurrentSreadAdvUnitIndex >= 0) {
											int currentPageIndex = mViewPager.getCurrentItem();
											if (currentPageIndex >= 0) {
												mBookViewPagerAdapter.getbookpageview(currentPageIndex).closeplaykokprocessimmediately();
											}
											mCurrentSreadAdvPageIndex = -1;
											mCurrentSreadAdvUnitIndex = -1;
										}
										ContainerView child_5 = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
										if (child_5 == null) return;
										if (child_5.hasPopup(advUnitIndex)) return;
										// A mutex unit stops every other hot-area audio on the
										// page before playing.
										if (advData.mutex) {
											child_5.stopAllAdvAudio();
										}
										isEnCode = popupData.encodeType > 0;
										String audio_path = FileUtil.getEncodeFilePath(hotareaadv_uri, isEnCode);
										if (isEnCode) {
											child_5.addDecodeTempFilePath(audio_path);
										}
										int hideAreaIndex = advData.helerdata.hideWhenPopup ? advUnitIndex : -1;
										if (!source.equalsIgnoreCase("pep")) {
											Integer kok_status = (Integer) mBtAutoKok.getTag();
											DebugLog.d("mBtAutoKok status:" + kok_status);
											// When the auto kok button's tag is on, its click
											// handler runs before the audio starts.
											if (kok_status == ms_iautokokon) mBtAutoKok.callOnClick();
										}
										child_5.playHotAreaAdvAudio(audio_path, sourceData.showAudioLaba, sourceData.showAudioProgress, sourceData.audio_laba_left, sourceData.audio_laba_top, sourceData.audio_laba_right, sourceData.audio_laba_bottom, sourceData.audio_pg_left, sourceData.audio_pg_top, sourceData.audio_pg_right, sourceData.audio_pg_bottom, hideAreaIndex, advUnitIndex, sourceData.audio_style, hotareaadv_src_id, hotareaadv_uri);
										break;
									case HotAreaAdvData.HOT_AREA_ADV_TYPE_ROLEPLAY:
										if (sourceData.roleplaydata != null) {
											if (!ReaderConstants.SUPPORT_ROLEPLAY) return;
											// Role play works on the current page, not on the page
											// that was clicked.
											ContainerView child_6 = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
											if (child_6 == null) return;
											child_6.stopAllAdvAudio();
										}
										break;
									case HotAreaAdvData.HOT_AREA_ADV_TYPE_POPUPTEXT:
										ContainerView child_8 = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
										final int width = (int) ((advData.localdata.right - advData.localdata.left) * child_8.getfratio());
										// x is the centre of the unit on screen: with left 100,
										// right 300, ratio 0.5 and x offset 20, width is 100 and x
										// is 20 + 50 + 50 = 120.
										int x = (int) (child_8.getXoffset() + advData.localdata.left * child_8.getfratio()) + width / 2;
										int y = (int) (child_8.getYoffset() + advData.localdata.top * child_8.getfratio()) + width / 2;
										transOrPopupTextClicked(hotareaadv_uri, x, y, true);
										break;
									default:
										break;
								}
							}
						}
					}
				}
			}
		});
	}
	/**
	 * Inflates and adds the centre image layout on every call; the caller calls it only while
	 * mLayoutCenterImg is null.
	 */
	private void addCenterImgLayout() {
	    LayoutInflater inflater = LayoutInflater.from(context);
		View resources = inflater.inflate(R.layout.reader_book_popup_center_image, null);
		mRlReadBook.addView(resources);
	}

	private void addVideoView() {
		// The video layout is added to the page at most once.
		if (!isAddedVideoView) {
            LayoutInflater inflater = LayoutInflater.from(context);
			View resources = inflater.inflate(R.layout.reader_book_video, null);
			mRlReadBook.addView(resources);
			isAddedVideoView = true;
		}
	}
	/**
	 * Closes the popup gallery if it is showing, moves contentViewPager to the gallery's current
	 * item, frees the gallery bitmaps, and for the pep source records how long the gallery was
	 * open.
	 */
	public void hidePopupGallery(final ViewPager contentViewPager) {
		if (mLayoutPopupGallery != null && mLayoutPopupGallery.getVisibility() == View.VISIBLE) {
			if (contentViewPager != null) {
				// The gallery position must be read here, before its adapter is removed below.
				contentViewPager.setCurrentItem(mViewPagerPopupGallery.getCurrentItem());
			}
			mLlDot.removeAllViews();
			mViewPagerPopupGallery.setAdapter(null);
			//释放bitmap对象
			if (mPopGalleryAdapter != null) {
				// Recycled only after the adapter is detached, so the pager holds no view that
				// draws these bitmaps.
				mPopGalleryAdapter.recycle();
			}
			mPopGalleryAdapter = null;
			mLayoutPopupGallery.setVisibility(View.GONE);

			if (source.equalsIgnoreCase("pep")) {
				mCurrentPd.getPageData(hotareaadv_page_index, data -> {
					// For "a/b/c.png" fnm is "c.png" and ext is "png"; a name without a dot gives
					// the whole name as ext.
					String fnm = hotareaadv_uri.substring(hotareaadv_uri.lastIndexOf("/") + 1);
					PepResource resource = new PepResource();
					resource.resid = hotareaadv_src_id;
					resource.ext = fnm.substring(fnm.lastIndexOf(".") + 1);
					resource.fnm = fnm;
					resource.opc = "1";
					// Time spent in the gallery in milliseconds, measured from the click that
					// opened it.
					resource.opt = String.valueOf(System.currentTimeMillis() - hotareaadv_entertime);
					addResToolOperation(userId, mBookOriginalId, (data != null && !TextUtils.isEmpty(data.getPageId())) ? data.getPageId() : String.valueOf(mCurrentPageIndex), "gallery", resource, hotareaadv_entertime);
				});
			}
		}

	}

	/**
	 * Inflates and adds a new gallery layout on every call.
	 */
	private void addPopupGalleryView() {
		LayoutInflater inFlater = LayoutInflater.from(context);
		View resources = inFlater.inflate(R.layout.hotareaadv_popup_gallery_layout, null);
		mRlReadBook.addView(resources);
	}


    private void stopAnim(){
        if (frameAnim != null && frameAnim.isRunning()) {
            frameAnim.stop();
        }
    }

    @Override
    public void showPopupHotAreaAdvGallery(final int page, final HotAreaAdvPopupData advData,
                                           final int currentIndex, final ViewPager sourceGallery) {
        DebugLog.d("");
        final ArrayList<HotAreaDataPopupSourceData> dataPopupSourceArray = advData.sourceArray;
        // Only the first source entry is used, so advData.sourceArray must hold at least one item.
        final HotAreaDataPopupSourceData source_res = dataPopupSourceArray.get(0);
        final ContainerView containerView = mBookViewPagerAdapter.getbookcontainerview(page);
        // The static source flag is compared case-insensitively. The pep branch always returns, so
        // the in-page popup below is never built for it.
        if (source.equalsIgnoreCase("pep") && !CommonUtils.isMangoTop()) {
            //如果是人音的本且非麦芒加载的本,点击相应的preview区域去打开影音视图
            if (advData.encodeType > 0 && containerView != null) {
                // Encoded paths are registered with the page's container so it knows about the
                // decoded temp files.
                for (String path : source_res.uri) {
                    if (!TextUtils.isEmpty(path)) {
                        String filepath = FileUtil.getEncodeFilePath(path);
                        containerView.addDecodeTempFilePath(filepath);
                    }
                }

            }
            // Page data arrives through a callback, so the activity is started from there. "pg"
            // falls back to the current page index when the page has no id.
            mCurrentPd.getPageData(page, currentPageData -> {
                Intent intent = new Intent(context, PepResActivity.class);
                Bundle extras = new Bundle();
                extras.putStringArrayList("paths", source_res.uri);
                extras.putString("res_class", "gallery");
                extras.putBoolean("encode", advData.encodeType > 0);
                extras.putString("pg", (currentPageData == null || TextUtils.isEmpty(currentPageData.getPageId()))
                        ? String.valueOf(mCurrentPageIndex) : currentPageData.getPageId());
                extras.putString("res_id", hotareaadv_src_id);
                extras.putLong("uid", userId);
                extras.putLong("bid", mBookOriginalId);
                intent.putExtras(extras);
                context.startActivity(intent);
            });
            return;
        }
        String path = source_res.uri.get(0);
        // The popup views are looked up once and cached in fields; later calls reuse them.
        if (mLayoutPopupGallery == null) {
            addPopupGalleryView();
            mLayoutPopupGallery = (RelativeLayout) findViewById(R.id.advpopgallerylayout);
            //消费弹出视图的Touch事件，防止在隐藏Bar的时候穿透
            mLayoutPopupGallery.setOnTouchListener((v, event) -> true);

        }
        if (mViewPagerPopupGallery == null) {
            mViewPagerPopupGallery = (CustomViewPager) findViewById(R.id.gallery_pager);
        }
        if (mIvCloseGallery == null) {
            mIvCloseGallery = (ImageView) findViewById(R.id.gallery_close_iv);
            // Reads the field at click time, so closing hides the gallery passed by the latest
            // call, not the first one.
            mIvCloseGallery.setOnClickListener(v -> hidePopupGallery(this.sourceGallery));
        }
        if (mTvInfoPopupGallery == null) {
            mTvInfoPopupGallery = (TextView) findViewById(R.id.popup_gallery_info);
        }
        if (mLlDot == null) {
            mLlDot = (LinearLayout) findViewById(R.id.dotlayout);
        }
        // Dots are rebuilt on every call: one per uri, with the one at currentIndex preselected.
        mLlDot.removeAllViews();
        this.sourceGallery=sourceGallery;
        int itemcount = source_res.uri.size();
        ImageView view;
        ImageView[] iv_points = new ImageView[itemcount];
        for (int i = 0; i < itemcount; i++) {
            view = new ImageView(this);
            iv_points[i] = view;
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(R.drawable.hotareaadv_gallery_dot);
            if (i == currentIndex) {
                view.setSelected(true);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a left margin, so the row has no leading gap.
            if (i != 0) {
                params.leftMargin = (int) getResources().getDimension(R.dimen.gallery_dot_inteval);
            }
            mLlDot.addView(view, params);
        }
        dotarray = iv_points;
        mViewPagerPopupGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Paging the popup also moves the source gallery on the book page to the same
                // index.
                if (sourceGallery != null) {
                    sourceGallery.setCurrentItem(i);
                }
                mTvInfoPopupGallery.setText((i + 1) + "/" + mPopGalleryAdapter.getCount());
                for (ImageView item : dotarray) {
                    item.setSelected(false);
                }
                // dotarray must have one entry per adapter page, or this index goes out of range.
                dotarray[i].setSelected(true);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Bounds-only decode: fills outWidth/outHeight without allocating pixels, just to size the
        // pager.
        options.inJustDecodeBounds = true;
        DebugLog.d("AdvData:" + advData);
        String galleryPath = FileUtil.getEncodeFilePath(path, advData.encodeType > 0);
        if (advData.encodeType > 0) {
            containerView.addDecodeTempFilePath(galleryPath);
        }
        ImageUtils.safedecodebitmapfile(galleryPath, options);
        // Starts at "1/n". setCurrentItem below fires onPageSelected, which corrects it when
        // currentIndex is not 0.
        mTvInfoPopupGallery.setText("1" + "/" + source_res.uri.size());

// mode : 0 属于充满父容器显示, 1,属于按照原始分辨率显示
        if (options.outWidth > 0 && options.outHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPagerPopupGallery.getLayoutParams();
            // Defaults to full screen. A non-zero advData.mode uses native size, but only when the
            // image is smaller than the screen on both axes. With a 1920x1080 screen, an 800x600
            // image gets an 800x600 pager.
            layoutParams.width = mScreenWidth;
            layoutParams.height = mScreenHeight;
            boolean mode;
            if (advData.mode != 0) {
                if (options.outWidth < mScreenWidth && options.outHeight < mScreenHeight) {
                    layoutParams.width = options.outWidth;
                    layoutParams.height = options.outHeight;
                    mode = true;
                } else {
                    mode = false;
                }
            } else {
                mode = false;
                DebugLog.d("");
            }
            DebugLog.d("gallery  size " + options.outWidth + options.outHeight);
            mViewPagerPopupGallery.setLayoutParams(layoutParams);
            mPopGalleryAdapter = new AdvPopupGalleryAdapter(this, source_res.uri, advData.encodeType > 0, containerView, mode);
            mViewPagerPopupGallery.setAdapter(mPopGalleryAdapter);
            mLayoutPopupGallery.setVisibility(View.VISIBLE);
            // Raised above the book views so it covers the page.
            mLayoutPopupGallery.bringToFront();
            mViewPagerPopupGallery.setCurrentItem(currentIndex);
        }

    }

    /**
     * Returns null for an empty path or any decode failure. OutOfMemoryError is caught so a large
     * image does not end the activity.
     */
    private Bitmap safeGenerateHotAreaAdvBitmap(String path){
        if (!TextUtils.isEmpty(path)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inJustDecodeBounds = false;
                return ImageUtils.safedecodebitmapfile(path, options);
            }catch (Exception | OutOfMemoryError e){
                DebugLog.e(e.getMessage());
            }
        }
        return null;
    }

    @Override
    public void success(ApiResponseData result) {
        // Every branch runs inside one try, so a malformed response is logged instead of thrown.
        try {
            DebugLog.d("success result.type:::"+result.getRquestType());
            if (result.getRquestType() == ApiConstans.READRECORD) {
                readerDB.deleteReadRecord(20);
            } else if (result.getRquestType() == ApiConstans.UPDATE_BOOKRECORD_PAGE) {
                if(null != result.getRetinfo()){
                    DebugLog.d("userHasRecord 删除录音："+result.getRetinfo().toString());
                    // Order matters: listed records are inserted first, then deleteFromDataBase
                    // runs, then checkHasRecord reads the resulting state.
                    insertDataBase(result.getRetinfo());
                }
                deleteFromDataBase();

                checkHasRecord();
            }else if (result.getRquestType() == ApiConstans.STORYCARD_AVAIBLE) {
                // Acts only when flag is 1, retinfo is present and "success" is true; otherwise
                // the response is ignored.
                if (result.getFlag() == 1 && result.getRetinfo() != null) {
                    JSONObject object = result.getRetinfo();
                    if (object.has("success") && object.optBoolean("success")) {
                        storyCardInfo = new StoryCardInfo();
                        storyCardInfo.cardPieceNums = object.optInt("cardPieceNums");
                        storyCardInfo.showPageIndex = object.optInt("page");
                        // The server page is offset by the first content page. With a begin index
                        // of 3 and server page 2, the card shows at index 4.
                        storyCardInfo.showPageIndex += mCurrentPd.getBeginContentPageIndex() - 1;
                        storyCardInfo.card = JsonUtils.parseData(object.toString(), "storyCard", StoryCard.class);
                        downloadStoryCard();
                    }
                }
            } else if (result.getRquestType() == ApiConstans.GET_STORYCARD) {
                if (result.getFlag() == 1 && result.getRetinfo() != null) {
                    JSONObject object = result.getRetinfo();
                    if (object.has("success") && object.optBoolean("success")) {
                        if (storyCardIv != null) {
                            storyCardIv.setVisibility(View.GONE);
                        }
                        if (storyCardLayout != null) {
                            storyCardLayout.bringToFront();
                            storyCardLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }

    private void insertDataBase(JSONObject result) {

        if (result == null) {
            return;
        }
        JSONArray recordinglist = result.optJSONArray("recordinglist");
        if (recordinglist == null) {
            return;
        }
        JSONObject object;
        String recordUrl,recordName;
        int pageIndex;
        for (int i = 0; i < recordinglist.length(); i++) {
            try {
                // Each entry has its own try, so one bad entry does not stop the rest.
                object = (JSONObject) recordinglist.get(i);
                pageIndex = object.optInt("page");
                recordUrl = object.optString("url");
                // The file name is the text after the last '/'. A local copy in audioPath is
                // stored with status 3; otherwise it is stored with status 2.
                recordName = recordUrl.substring(recordUrl.lastIndexOf("/") + 1);
                File recordFile = new File(audioPath, recordName);
                if (recordFile.exists() && recordFile.isFile()) {
                    DebugLog.d("userHasRecord pageIndex:" + pageIndex + ",recordName:" + recordName + ",recordUrl:" + recordUrl);
                    insertIntoDataBase(recordName, pageIndex, 3, recordUrl);
                }else{
                    DebugLog.d("userHasRecord pageIndex:" + pageIndex + ",recordName:" + recordName + ",recordUrl:" + recordUrl);
                    insertIntoDataBase(recordName, pageIndex, 2, recordUrl);
                }
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            }
        }
    }


    @Override
    public void error(ApiResponseData result) {
        DebugLog.d("result.type:::"+result.getRquestType());
        // Only CATCH_GHOST tells the user; the other failures are just logged.
        if (result.getRquestType() == ApiConstans.CATCH_GHOST) {
            ToastUtils.showToast(context, R.string.need_net, ToastUtils.SHORT);
        } else if (result.getRquestType() == ApiConstans.STORYCARD_AVAIBLE) {
            DebugLog.d("");
        } else if (result.getRquestType() == ApiConstans.GET_STORYCARD) {
            DebugLog.d("");
        }
    }


    /************************************************************************************************
     ************************************************************************************************
     ******************                   start  底部栏和顶部栏                  *************************
     ************************************************************************************************
     ***********************************************************************************************/
    private void gotoPage(final int position) {
        if (mBottomGallery == null) {
            return;
        }

        // Bottom gallery positions wrap around the book, so the page is the position modulo the
        // page count; with 10 pages, position 23 opens page 3. bookPageInfoList must be non-empty
        // here.
        int pageIndex = position % bookPageInfoList.size();
        // On TV builds, reaching position 0 re-arms message 201 for 3000 ms. Removing it first
        // keeps only one pending. This runs before the same-page check, so it fires even when the
        // page does not change.
        if (position == 0 && CommonUtils.isTvVersion()) {
            mHandler.removeMessages(201);
            mHandler.sendEmptyMessageDelayed(201,3000);
        }

        // Reselecting the current page does nothing more, so the read-type reset and pager move
        // below only happen on a real page change.
        if (pageIndex == mCurrentPageIndex) {
            return;
        }
        // 大人问小孩答 跳转页面 初始化状态
        if (pageIndex == 0) {
            mReadType = DefaultSettings.BOOKREADTYPE_READMYSELF;
            mBookViewPagerAdapter.setReadType(mReadType);
            iv_play_controller.setImageResource(R.drawable.icon_read_myself);
            iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_selected);
            if(supportAi){
                rl_ai_status.setVisibility(View.VISIBLE);
            }
        }
        // The gallery gets the raw wrapped position and the pager gets the reduced page index; the
        // two must not be swapped.
        mGalleryAdapter.setSelection(position);
        // Set before setCurrentItem, so the flag is already true when the pager's page-change
        // callbacks run during that call.
        mBottomGalleryClicked = true;
        mViewPager.setCurrentItem(pageIndex);
    }

    public void pepGotoPage(final int pepPageIndex) {
        if (mBottomGallery == null) {
            return;
        }
        // Keeps the wrapped gallery in its current cycle: selected / size * size is the start of
        // that cycle. With 10 pages, selected 23 and target 4, the result is 20 + 4 = 24.
        int bottomSelectPosition = mBottomGallery.getSelectedItemPosition() / bookPageInfoList.size() * bookPageInfoList.size() + pepPageIndex;
        mBottomGallery.setSelection(bottomSelectPosition);
        gotoPage(bottomSelectPosition);
    }

    public void gotoPageFirst() {
        if (mBottomGallery == null) {
            return;
        }
        // Same cycle arithmetic as pepGotoPage with a target page of 0.
        int bottomSelectPosition = mBottomGallery.getSelectedItemPosition() / bookPageInfoList.size() * bookPageInfoList.size() + 0;
        mBottomGallery.setSelection(bottomSelectPosition);
        gotoPage(bottomSelectPosition);
        if (mJobCompletedStatusBean != null) {
            // After the jump to the first page, a finished read deletes the stored job status and
            // starts a fresh read map.
            if (JobDbUtils.isReadFinish(mBookId, userId, mCurrentPd.getBookData().getContentCount())) {
                DebugLog.d("读完，删除");
                JobDbUtils.deleteJobStatus(mJobCompletedStatusBean);
                mJobCompletedStatusBean.setReadMap(new HashMap<>());
            }
        }
    }


    /**
     * 保存书籍最后阅读的页码
     */
    private void saveBookLastReadPage(int lastPageIndex){
        // Per-user hidden file in the book folder; user 7 gets ".7_status.json" holding
        // {"last_read_page": n}.
        String savePath=bookPath+ File.separator+"."+userId+"_status.json";
        DebugLog.d("savePath:"+savePath);
        JSONObject obj=new JSONObject();
        try {
            obj.put("last_read_page",lastPageIndex);
        } catch (JSONException e) {
            DebugLog.e(e.getMessage());
        }
        FileUtil.saveFile(obj.toString(),savePath);
    }
    /**
     * 取书籍最后阅读的页码
     */
    private int getBookLastReadPage(String bookPathString){
        // Returns 0 when the file is missing or empty, the key is absent, or parsing fails.
        int lastPageIndex=0;
        String savePath=bookPathString+File.separator+"."+userId+"_status.json";
        String jsonString= FileUtil.readjasonfile(savePath);
        if(!TextUtils.isEmpty(jsonString)){
            try {
                JSONObject obj=new JSONObject(jsonString);
                if(obj.has("last_read_page")){
                    lastPageIndex=obj.getInt("last_read_page");
                }
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            }
        }
        return lastPageIndex;

    }

    @Override
    public void floatingBtnClicked(int id) {
        ContainerView cv = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
        BookPageView pv = mBookViewPagerAdapter.getbookpageview(mCurrentPageIndex);
        switch (id) {
            case FloatingBtnsController.BTN_TOOL:
                // Leaving applies only in the notepad, clipboard, scrawl and note states. Any other
                // state ignores this button.
                if (pepstate != DefaultSettings.PEP_STATE_NOTEPADE && pepstate != DefaultSettings.PEP_STATE_CLIPBOARD && pepstate != DefaultSettings.PEP_STATE_NOTE && pepstate != DefaultSettings.PEP_STATE_SCRAWL) {
                    break;
                }
                if(cv!=null){
                    //书写编辑状态退出
                    cv.leaveNoteEditState(pepstate==DefaultSettings.PEP_STATE_NOTEPADE || pepstate==DefaultSettings.PEP_STATE_CLIPBOARD || pepstate==DefaultSettings.PEP_STATE_SCRAWL);
                    cv.enableZoom(true);
                }
                pepstate=DefaultSettings.PEP_STATE_STUDY;
                // Re-enables page turning that the edit states below disabled.
                setViewPagerCanTurning(true);
                break;
            case FloatingBtnsController.BTN_STUDY:
                pepstate=DefaultSettings.PEP_STATE_STUDY;
                break;
            case FloatingBtnsController.BTN_NOTE:
                // On Mango, playback and any running recording are stopped before the note state is
                // entered.
                if (CommonUtils.isMangoTop()) {
                    stopPlayRecordAudio();
                    if(flagRecord){
                        stopAudioRecord(mCurrentPageIndex,false);
                        flagRecord = false;
                    }
                }
                pepstate = DefaultSettings.PEP_STATE_NOTE;
                hideTopBottomBar();
                break;
            case FloatingBtnsController.BTN_WORD:
                pepstate=DefaultSettings.PEP_STATE_WORD;
                break;
            case FloatingBtnsController.BTN_GRAMMER:
                pepstate=DefaultSettings.PEP_STATE_GRAMMER;
                break;
            case FloatingBtnsController.BTN_TRANSLATE:
                pepstate=DefaultSettings.PEP_STATE_TRANSLATE;
                break;
            case FloatingBtnsController.BTN_NOTEPAD:
                // Stops KOK playback and sentence auto-flip first, so the page cannot turn while a
                // note is open.
                if (pv != null) {
                    pv.closeplaykokprocessimmediately();
                    pv.resetKokViews();
                    pv.cancelSentenceFlipPage();
                }
                if(cv!=null) {
                    cv.enterNoteEditState(DefaultSettings.PEP_STATE_NOTEPADE, false);
                    cv.shrinkToInitStatus();
                    cv.enableZoom(false);
                }
                pepstate = DefaultSettings.PEP_STATE_NOTEPADE;
                // Edit states disable zoom and page turning and hide both bars. Each one logs its
                // operation under the page id, or the page index when the page has none.
                setViewPagerCanTurning(false);
                hideTopBottomBar();
                mCurrentPd.getPageData(mCurrentPageIndex, cpd ->
                        addReadOpeBook(userId, mBookId, (cpd == null || TextUtils.isEmpty(cpd.getPageId()))
                                ? String.valueOf(mCurrentPageIndex) : cpd.getPageId(), "note", 0, "1", "", System.currentTimeMillis(), 0));
                break;
            case FloatingBtnsController.BTN_CLIPBOARD:
                setViewPagerCanTurning(false);
                if (cv != null) {
                    cv.enterNoteEditState(DefaultSettings.PEP_STATE_CLIPBOARD,false);
                    cv.shrinkToInitStatus();
                    cv.enableZoom(false);
                }
                pepstate = DefaultSettings.PEP_STATE_CLIPBOARD;
                hideTopBottomBar();
                mCurrentPd.getPageData(mCurrentPageIndex, cpd ->
                        addReadOpeBook(userId, mBookId, (cpd == null || TextUtils.isEmpty(cpd.getPageId()))
                                ? String.valueOf(mCurrentPageIndex) : cpd.getPageId(), "cp", 0, "1", "", System.currentTimeMillis(), 0));
                break;
            case FloatingBtnsController.BTN_SCRAWL:
                if(cv!=null){
                    cv.enterNoteEditState(DefaultSettings.PEP_STATE_SCRAWL,false);
                    cv.shrinkToInitStatus();
                    cv.enableZoom(false);
                }
                pepstate = DefaultSettings.PEP_STATE_SCRAWL;
                if (source.equalsIgnoreCase("pep")) {
                    DebugLog.d("");
                }
                setViewPagerCanTurning(false);
                hideTopBottomBar();
                mCurrentPd.getPageData(mCurrentPageIndex, cpd ->
                        addReadOpeBook(userId, mBookId, (cpd == null || TextUtils.isEmpty(cpd.getPageId()))
                                ? String.valueOf(mCurrentPageIndex) : cpd.getPageId(), "draw", 0, "1", "", System.currentTimeMillis(), 0));
                break;
            case FloatingBtnsController.BTN_RECORD:
                recordBtnClicked();
                break;
            case FloatingBtnsController.BTN_PLAYRECORD:
                PlayRecordBtnClicked();
                break;
            case FloatingBtnsController.BTN_COUNT_CLASS:
                Func.forwardCountView(context, "all", pepSession, mBookId, mBookLandscape);
                break;
            case FloatingBtnsController.BTN_COUNT_PERSON:
                Func.forwardCountView(context, "personal", pepSession, mBookId, mBookLandscape);
                break;
            case FloatingBtnsController.BTN_COUNT_HISTORY:
                Func.forwardCountView(context, "history", pepSession, mBookId, mBookLandscape);
                break;
            case FloatingBtnsController.BTN_COUNT_TODAY:
                Func.forwardCountView(context, "today", pepSession, mBookId, mBookLandscape);
                break;
            default:
                break;
        }
    }


    @Override
    public void floatingBtnLongClicked(int id) {
        // Only id 12 has a long-press action.
        if(id==12){
            showDeleteDialog(2);
        }
    }


    public void hideTopBottomBar(){
        // Only hides a bar whose state counter holds 2, the value both counters start with.
        if (2 == mFloatBarShow.get()){
            hideTopFloatBar();
        }
        if (2 == m_bottomGalleryShow.get()){
            hideBottomGallery();
        }
    }

    /**
     * 停止录音
     */
    private void stopRecording() throws IOException {
        DebugLog.d("录音状态 : 停止录音");
        if(magicView != null){
            // Lets the magic view contract again once recording stops.
            magicView.setCanContract(true);
        }

        if(mBtAutoKok != null) {
            // Visibility is set in a callback, so flagRecord is read when page data arrives. It
            // stays hidden while flagRecord is set; otherwise it shows only if the page has KOK or
            // read-aloud audio.
            mCurrentPd.getPageData(mCurrentPageIndex, pageData -> {
                if (pageData != null && mAutoKokLayout != null) {
                    DebugLog.e("flagRecord", "flagRecord:" + flagRecord);
                    if (!flagRecord) {
                        mAutoKokLayout.setVisibility(pageData.hasKok() || pageData.hasSreadAudio() ?
                                View.VISIBLE : View.GONE);
                    } else {
                        mAutoKokLayout.setVisibility(View.GONE);
                    }
                }
            });
        }



        if (mp3Recorder != null) {
            mp3Recorder.stopRecord();

            // The non-pep build resets its own recorder icon. On pep, only Mango clears the
            // floating record button.
            if (!source.equalsIgnoreCase("pep")) {
                if (m_bnAudioRecorder != null) {
                    m_bnAudioRecorder.setImageResource(R.drawable.reader_audio_recorder_bg);
                }
            } else if (CommonUtils.isMangoTop()) {
                FloatingBtnsController.getInstance().setRecordBtnSelected(false);
            }
        }
    }

    /**
     * What values for timeHandler: countdown tick during recording, and deferred upload of a
     * finished file.
     */
    private static final int RECORD_PAGE_INDEX = 101;
    private static final int UPLOADL_IMMEDIATELY = 102;


    private void insertIntoDataBase(String filename, int pageIndex, int pageStatue, String pageConfig) {
        recordDB.insertRecordPage(userId, mBookId, pageIndex, filename, audioPath + "/" + filename, pageStatue, pageConfig);
    }

    private void deleteFromDataBase() {
        recordDB.deleteBookRecord(userId, mBookId, 4);
    }

    /**
     * Returns the length in milliseconds, or 0 if the file cannot be opened or prepared.
     */
    private long getDuration(String file) {
        try {
            MediaPlayer player = new MediaPlayer();
            player.reset();
            player.setDataSource(file);
            player.prepare();
            return player.getDuration(); //播放时长 单位毫秒
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
            return 0;
        }
    }

    private void uploadRecord(String filename, int currentPagerPosition) {
        DebugLog.d("录音 " + "audioPath：" + audioPath + " position = " + currentPagerPosition);
        File file = new File(audioPath, filename);
        if (file.isFile() && file.exists()) {
            long time = getDuration(file.getAbsolutePath());
            DebugLog.d("录音文件时长：" + time);
            // getDuration returns 0 on any failure, so an unreadable file is treated as too short
            // and deleted along with genuine clips under 900 ms.
            if (time < 900) {
                FileUtils.deleteFile(file); //删除录音片断
                DebugLog.d("录音少于1s，删除文件");
                return;
            }
            //有录音上传，标识我就录了音
            DebugLog.d("userHasRecord");
            // The row is written with status 0 before the network check, so an offline recording
            // stays in the database as status 0. The share button treats any status-0 row as an
            // upload still pending.
            insertIntoDataBase(filename, currentPagerPosition, 0, null);
            if (TDevice.isNetworkConnected(context)) {
                Record record = new Record();
                record.userId = userId;
                record.bookId = mBookId;
                record.pageIndex = currentPagerPosition;
                record.recordName = filename;
                record.status = 0;
                record.recordPath = audioPath + "/" + filename;
                DebugLog.d(record.toString());
                DebugLog.d("录音：" + audioPath + " position = " + currentPagerPosition);
                UploadUPTask uploadTask = new UploadUPTask(recordDB, record, file, true, this);
                uploadTask.execute();
            }
        }

    }


    //只进行录音操作
    private void startRecording(boolean fromViewPagerClick) throws IOException {
        stopAiPlayer();
        stopAiRecord();
        playStopped = true;
        recordFromViewPager = fromViewPagerClick;
        DebugLog.d("录音状态： " + "recordFromViewPager：" + recordFromViewPager);
        if (mp3Recorder == null) {
            mp3Recorder = new Mp3RecorderManager();
            mp3Recorder.setRecorderDir(audioPath);
            // The listener is registered only when the recorder is first created. It reads
            // recordFromViewPager when the callback runs, so the value from the latest
            // startRecording call decides whether toRecordAudio follows.
            mp3Recorder.setRecordResultListener(new Mp3RecorderManager.RecordResultListener() {
                @Override
                public void recordResult(File file) {
                    uploadRecordToUPai();
                    DebugLog.d("录音状态：" + "上一个录音结束 recordFromViewPager：" + recordFromViewPager);
                    if (recordFromViewPager) {
                        toRecordAudio();
                    }
                }
            });
        }
        flagRecord = true; //标识在录音
        // When the call comes from a page click, recording is not started here. It starts from the
        // result listener once the previous recording has finished.
        if (!recordFromViewPager) {
            startAudioRecord();
        }
    }

    private void startAudioRecord() {
        DebugLog.d("录音状态：" + "开始录音");

        isThisRecord = true;
        recLen = 0;
        rTime = 10;
        // The file name comes from the start time in milliseconds. Two recordings started in the
        // same millisecond would share a name.
        fileName = System.currentTimeMillis() + ".mp3";
        mp3Recorder.setRecorderFileName(fileName);
        DebugLog.d("startRecording filename:" + fileName);
        mp3Recorder.startRecord();

        timeTimer = new Timer();

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                recLen++;
                // The first run fires immediately (delay 0) and then every second, so recLen
                // counts elapsed seconds plus one. From recLen 110 to 119, while rTime is still
                // above 0, one RECORD_PAGE_INDEX message is posted per tick and rTime drops from
                // 10 to 0, giving ten countdown updates.
                if (recLen > 109) { //110开始显示timer
                    if (rTime > 0) {
                        if (recLen < 120) {
                            timeHandler.sendEmptyMessage(RECORD_PAGE_INDEX);
                        } else { //到了0，自动停止

                            flagRecord = false;
                            if (CommonUtils.isMangoTop()) {
                                FloatingBtnsController.getInstance().showLastRecordTime(false, 0);

                            } else {
                                rpRecordTime.setVisibility(View.GONE);
                            }
                            stopAudioRecord(mCurrentPageIndex, false);
                        }
                        rTime--;
                    }
                }
            }
        };
        timeTimer.schedule(mTimerTask, 0, 1000);
        if (!source.equalsIgnoreCase("pep")) {

            if (m_bnAudioRecorder != null) {
                m_bnAudioRecorder.setImageDrawable(frameAnim);
            }
            if (frameAnim != null && !frameAnim.isRunning()) {
                frameAnim.start();
            }
        } else {
            if (CommonUtils.isMangoTop()) {
                FloatingBtnsController.getInstance().setRecordBtnSelected(true);
            }
        }

        setScreenOnState(true);
    }

    /**
     * 停止录音
     */
    private void stopAudioRecord(int currentPagerPosition, boolean isClickFloatingBar) {
        DebugLog.d("录音状态： " + "停止录音 currentPagerPosition...." + currentPagerPosition);
        if (!CommonUtils.isMangoTop()) {
            stopAnim();
        }
        // The timer and its task are cancelled before the recorder stops, so no further tick can
        // reach the countdown code.
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        try {
            stopRecording();
            if (CommonUtils.isMangoTop()) {
                FloatingBtnsController.getInstance().showLastRecordTime(false, 0);
            } else {
                if (rpRecordTime != null) {
                    rpRecordTime.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
        DebugLog.d("停止 时长.." + recLen);
        // 录音时长过短时不上传，改用本页已有的录音
        if (recLen >= 2) {
            if (!TextUtils.isEmpty(fileName)) {
                if (!isClickFloatingBar) {
                    uploadRecord(fileName, currentPagerPosition);
                } else {
                    // From the floating bar, the upload is deferred one second through
                    // timeHandler. The message carries the file name in obj and the page in arg1.
                    Message messageUpload = new Message();
                    messageUpload.what = UPLOADL_IMMEDIATELY;
                    messageUpload.obj = fileName;
                    messageUpload.arg1 = currentPagerPosition;
                    timeHandler.sendMessageDelayed(messageUpload, 1000);
                }
                File recordAudioFile = new File(audioPath, fileName);
                updateSettingBarStatus(recordAudioFile.exists(), false);
            } else {
                updateSettingBarStatus(true, false);
            }

            // Only page indices above 0 get their audio path updated to the new file.
            if (mCurrentPd != null && mCurrentPageIndex > 0) {
                mCurrentPd.getPageData(mCurrentPageIndex, data -> {
                    if (data != null) {
                        String recordPath = audioPath + File.separator + fileName;
                        DebugLog.d("recordPath:" + recordPath);
                        data.setAudioPath(recordPath);
                    }
                });
            }
        } else {
            Record onePageRecord = recordDB.getOnePageRecord(userId, mBookId, currentPagerPosition, 4, -1);
            updateSettingBarStatus(!(onePageRecord == null || onePageRecord.getRecordPath() == null), false);
            if (mCurrentPd != null && mCurrentPageIndex > 0) {
                mCurrentPd.getPageData(mCurrentPageIndex, data -> {
                    if (data != null && onePageRecord != null) {
                        DebugLog.d("设置播放录音文件路径 recordPath:" + onePageRecord.getRecordPath());
                        data.setAudioPath(onePageRecord.getRecordPath());
                    }
                });
            }
        }
        // Both counters are reset here, so the next startAudioRecord begins from the same state
        // even when the stop came from outside the timer.
        recLen = 0;
        rTime = 10;
    }

    private void downLoadRecord() {
        DebugLog.d("userHasRecord:");
        List<Record> recordList = recordDB.getRecordPageinfo(userId, mBookId, 2, 1, null);
        int size = recordList.size();
        if (!recordList.isEmpty()) {
            for (int i = 0; i < size; i++) {
                // deleteAllBook is read on every iteration, so setting it stops further downloads
                // from being started.
                if (!deleteAllBook) {
                    downloadTask(recordList.get(i));
                }
            }
        }
    }

    private void downloadTask(Record record) {
        ReaderRecordTask task = new ReaderRecordTask(mBookId, userId);
        // A task created after deleteAllBook was set is cancelled without ever being executed.
        if (deleteAllBook) {
            task.cancel(true);
        } else {
            DebugLog.d("recordFolder:" + audioPath);
            task.initTaskInfo(ConfigUtils.getAudioRecordUrl(record.recordUrl), audioPath, record.pageIndex, this);
            task.execute();
        }
    }

    public void onEvent(RecordEvent recordEvent) {
        DebugLog.d("录音 type: " + recordEvent.eventType);
        if (recordEvent.eventType == RecordEvent.UPLOADUPAI) {
            List<Record> limit = recordDB.getRecordPageinfo(userId, mBookId, 4, 1, null);
            String deleteList = StringUtils.getDeleteListRecord(limit, defaultUpload);
            recordToServer(recordEvent.saveList, deleteList);
            DebugLog.d("录音 saveList = " + recordEvent.saveList);

        } else if (recordEvent.eventType == RecordEvent.STOPPLAY) {
            // The current page's playing state is saved in isPlaying before pausing, so it can be
            // read back later.
            BookPageView bookPageView = mBookViewPagerAdapter.getbookpageview(mViewPager.getCurrentItem());
            if (bookPageView != null) {
                isPlaying = bookPageView.isPlaying();
                bookPageView.pausePlaying();

            }

            pause();
            // The ad player is released only while its layout is visible.
            if (mVideoPlayerLayout != null && mVideoPlayerLayout.getVisibility() == View.VISIBLE) {
                if (mHotAreaAdvVideoPlayer != null) {
                    mHotAreaAdvVideoPlayer.release();
                }
            }
        } else if (recordEvent.eventType == RecordEvent.CONTINUE_PLAY) {
            // onResume is called directly only when the application is in the foreground.
            if (MyLifecycleHandler.isApplicationInForeground()) {
                onResume();
            }
        }
    }


    private void initRecord() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // This runs on its own thread. If recordDB is not set yet, nothing is synced.
                if (recordDB == null) {
                    return;
                }
                List<Record> recordList = recordDB.getRecordPageinfo(userId, mBookId, -1, 2,
                        new int[]{4, 1});
                // Index 0 holds the save list and index 1 the delete list, built from status-4 and
                // status-1 rows.
                String[] strings = StringUtils.getUploadParms(recordList, defaultUpload);
                recordToServer(strings[0], strings[1]);
            }
        }).start();
    }

    private void recordToServer(String savelist, String deleteList) {
        DebugLog.d("userHasRecord saveList:" + savelist + ",deleteList:" + deleteList);
        // The API call is chosen by device variant. This activity receives the response as the
        // ApiResponseJsonListener.
        if (CommonUtils.isMangoTop()) {
            ApiReader.saveAndDeleteForManguoBang(mBookId, savelist, deleteList, this);
        } else {
            ApiReader.saveAndDeleteRecordingByPage(mBookId, savelist, deleteList, this);
        }
    }

    private void setDatabaseStatus(int position) {
        Record onePageRecord = recordDB.getOnePageRecord(userId, mBookId, position, 4, -1);
        // The local file is removed, and its deletion sent to the server, only when the page's
        // status-4 record has a path.
        if (onePageRecord != null && !TextUtils.isEmpty(onePageRecord.recordPath)) {
            DebugLog.d("------delete one file ------" + onePageRecord.recordPath);
            FileUtils.deleteFile(onePageRecord.recordPath);
            recordToServer("[]", StringUtils.getDeleteListRecord(java.util.Collections.singletonList(onePageRecord), defaultUpload));
        }
        // This runs even when no file was deleted. The argument order here is book id, then user
        // id, the reverse of getOnePageRecord above.
        recordDB.updateBookPageRecord(mBookId, userId, position, 4, null);
    }


    private void initRecordPopWindow(Context context) {
        // 利用layoutInflater获得View
        View popView = LayoutInflater.from(context).inflate(R.layout.reader_record_pop, null);
        ImageButton btnPlayRecord = (ImageButton) popView.findViewById(R.id.ibtn_play_record);
        ImageButton btnDeleteRecord = (ImageButton) popView.findViewById(R.id.ibtn_delete_record);
        mBtnShareRecord = (ImageButton) popView.findViewById(R.id.ibtn_share_record);

        // The share button is hidden for third-channel, class-shielded and LenovoJR builds. It is
        // greyed out and disabled for YTJ and access-test books.
        if (CommonUtils.isThirdChannelPackage() || ConfigManager.shieldForClassFunction(context)) {
            mBtnShareRecord.setVisibility(View.GONE);
        }
        if (CommonUtils.isYTJ() || AccessTestManager.getInstance().isAccessTestBook(mBookOriginalId)) {
            mBtnShareRecord.setEnabled(false);
            mBtnShareRecord.setClickable(false);
            mBtnShareRecord.setAlpha(0.5f);
        }
        if (CommonUtils.isLenovoJR()) {
            mBtnShareRecord.setVisibility(View.GONE);
        }
        btnPlayRecord.setOnClickListener(view -> {
            baiduMtjEvent("RE_main", "DIY_播放");
            resetPriceWindow();
            setScreenOnState(true);
            playAudio();   //播放录音
            powerOff = 1;
            DebugLog.d(".是否....7806..powerOff:==1");
            if (readerDB != null) {
                readerDB.bookReadMode(userId, "diyradio", mBookOriginalId);
            }
            stopAiPlayer();
            stopAiRecord();

        });
        btnDeleteRecord.setOnClickListener(view -> {
            baiduMtjEvent("RE_main", "DIY_删除");
            resetPriceWindow();
            deleteAllBook = false;
            showDeleteDialog(1);
        });
        mBtnShareRecord.setOnClickListener(view -> {
            // callOnClick runs this listener even while the button is disabled, so the same
            // conditions that disable or hide it are checked again here.
            if (CommonUtils.isYTJ() || AccessTestManager.getInstance().isAccessTestBook(mBookOriginalId) || (CommonUtils.isLenovoJR())) {
                return;
            }
            baiduMtjEvent("RE_main", "DIY_分享");
            if (TDevice.isNetworkConnected(context)) {

                List<Record> recordList = recordDB.getRecordPageinfo(userId, mBookId, 0, 1, null);
                // True when the status-0 query returns null or an empty list.
                boolean isRecordUpload = (recordList == null || recordList.isEmpty()) ? true : false;
                DebugLog.d("本次是否有录音 isThisRecord：" + isThisRecord + ",所有的录音是否上传成功 isRecordUpload：" + isRecordUpload);
                if (!isRecordUpload) {
                    DebugLog.d("录音 recordList:" + recordList);
                }
                // While this session recorded and status-0 rows remain, the click is re-posted
                // every second until they are gone. The early return skips the popup and state
                // reset below until sharing actually happens.
                if (isThisRecord && isRecordUpload == false) {
                    ToastUtils.showToast(context, "录音正在上传，请稍后进行分享", ToastUtils.LONG);
                    if (mFloatBarHideProcessHandler != null) {
                        mFloatBarHideProcessHandler.postDelayed(() -> {
                            if (mBtnShareRecord != null) {
                                mBtnShareRecord.callOnClick();
                            }
                        }, 1000);
                    }
                    return;

                } else {
                    ToastUtils.cancel();
                    shareRecordToThird();
                    isThisRecord = false;
                }
            } else {
                ToastUtils.showToast(context, context.getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
            }
            resetPriceWindow();
            audioType = 0;
            powerOff = 0;
            mAutoKok = false;
        });
        recordPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recordPopWindow.setTouchable(true);
        // 设置点击窗口外边窗口消失
        recordPopWindow.setOutsideTouchable(true);
        recordPopWindow.setFocusable(true);
        recordPopWindow.setBackgroundDrawable(getDrawable(R.drawable.reader_record_btn_bg));

        recordPopWindow.setAnimationStyle(R.anim.popwin_enter_anim);

        int locations[] = getPopWindowsLocation(); //获取新的坐标
        recordPopWindow.showAtLocation(btnReadByAudio, Gravity.NO_GRAVITY, locations[0], locations[1]);

    }

    private int[] getPopWindowsLocation() {
        int[] location = new int[2];
        btnReadByAudio.getLocationOnScreen(location);
        screen = TDevice.getRealScreenSize(this);
        DebugLog.d("screen-----" + screen[0] + "--------------" + screen[1]);
        // getDimension returns pixels as a float, and the cast truncates. The shift uses the
        // shorter screen side in both orientations. For example, a shorter side of 1080 with pro
        // 200 moves x left by 1080*200/1000 = 216 px. The y value stays at the button's top.
        int pro = (int) getResources().getDimension(R.dimen.pop_proportion);
        int sw;
        if (screen[0] < screen[1]) {
            sw = screen[0];
            location[0] = location[0] - (sw * pro) / 1000;
        } else {
            sw = screen[1];
            location[0] = location[0] - (sw * pro) / 1000;
        }
        return location;
    }

    private void resetPriceWindow() {
        if (recordPopWindow != null && recordPopWindow.isShowing()) {
            recordPopWindow.dismiss();
        }
    }

    private void checkHasRecord() {
        DebugLog.d("success userHasRecord:" + userHasRecord);
        //原来状态可能有录音也可能没录音，重新从数据库读取记录
        if (userHasRecord) {
            if (btnReadByAudio != null) {
                btnReadByAudio.setVisibility(View.VISIBLE);
            }
            userHasRecord = true;
        } else {
            if (recordDB != null) {
                userHasRecord = recordDB.getBookRecord(userId, mBookId, 4, -1);
                if (userHasRecord) {
                    if (btnReadByAudio != null) {
                        btnReadByAudio.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (btnReadByAudio != null) {
                        btnReadByAudio.setVisibility(View.GONE);
                    }
                }
            }
            DebugLog.d("success userHasRecord:" + userHasRecord);
        }
    }

    private void showDeleteDialog(final int type) {

        new AlertDialog(context).builder()
                .setMsg(type == 1 ? R.string.delete_your_record_all : R.string.delete_your_record).setCancelable(true)
                .setPositiveButton(context.getString(R.string.delete_record_ok), view -> {
                    // Playback is stopped before the records are removed, and the play button is
                    // reset according to source.
                    if (mediaPlayUtil != null && mediaPlayUtil.isPlaying()) {
                        mediaPlayUtil.stop();
                    }
                    if (source.equalsIgnoreCase("pep")) {
                        if (CommonUtils.isMangoTop()) {
                            FloatingBtnsController.getInstance().setPlayRecordBtnSelected(false);
                        }
                    } else {
                        if (m_bnAudioPlay != null) {
                            m_bnAudioPlay.setImageResource(R.drawable.book_icon_play_normal);
                        }
                    }
                    // This is cleared before either branch runs, so the next checkHasRecord reads
                    // the database again.
                    userHasRecord = false;
                    if (type == 1) {
                        DebugLog.d("userHasRecord 整本删除");
                        recordDB.updateOneBookRecord(mBookId, userId, 4);
                        btnReadByAudio.setVisibility(View.GONE);
                        setBookRecordFormMemory();
                    } else {
                        DebugLog.d("userHasRecord 单页删除");
                        int pos = mViewPager.getCurrentItem();
                        // getCurrentItem below 0 means no page, so nothing is deleted.
                        if (pos < 0) {
                            return;
                        }
                        setDatabaseStatus(pos);
                        updateSettingBarStatus(false, false);
                        setRecordFromMemory(pos);
                        baiduMtjEvent("RE_main", "录音删除");

                    }

                }).setNegativeButton(context.getString(R.string.delete_record_cancel), view -> {
        }).show();
    }


    private void showShareDialog(final String currentAction, final String gotoUrl) {
        new AlertDialog(context).builder().setMsg(getShareTitle(currentAction))
                .setCancelable(true)
                .setPositiveButton(context.getString(R.string.audio_share_ok), v -> {
                    gotoActivity(gotoUrl, mBookId);// 点击发现
                }).setNegativeButton(context.getString(R.string.audio_share_cancel), v -> {

        })
                .show();
    }

    private void showInputWindow() {
        new InputPopWindow(context)
                .setTitle("请输入您\"诵读\"作品的名称")
                .setOKListener(input -> {
                    shareRecordPlatformClick(true, "chant", input, null);
                })
                .setErrorMessage("请输入分享的标题")
                .show(screen);
    }

    /**
     * Any action other than "chant" or "audioBottle" yields an empty dialog message.
     */
    private String getShareTitle(final String currentAction) {
        String title = "";
        switch (currentAction) {
            case "chant":
                title = context.getString(R.string.chant_share_content);
                break;
            case "audioBottle":
                title = context.getString(R.string.audio_share_content);
                break;
            default:
                break;
        }
        return title;
    }

    private void shareRecordToThird() {
        // Must run before getShareView, because it fills titleShare and textShare, which the
        // callback below reads.
        String gotoUrl = getShareContent();
        // The callback is invoked on both success and failure of the cover save. So the share
        // sheet still opens when saving throws, with myCaptureFile_all naming a file that may not
        // have been written.
        getShareView(o -> {
            ShareParams shareParams = new ShareParams();
            shareParams.setTitle(titleShare);
            shareParams.setText(textShare);
            shareParams.setImageUrl(myCaptureFile_all);
            shareParams.setWebUrl(gotoUrl);
            shareParams.setShareType(ShareType.TYPE_WEB);
            shareParams.setHandleSelf(true);

            ArrayList<CommonPlatform> shareList = new ArrayList<>();
            DebugLog.d("shareBtnList:" + shareBtnList.toString());
            // Only codes "audioBottle" and "chant" add entries. Unknown codes are skipped, so an
            // empty or unmatched list leaves only the platforms the share library adds itself.
            for (ShareBtns shareBtns : shareBtnList) {
                switch (shareBtns.getCode()) {
                    case "audioBottle":
                        Bitmap audioBottle = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_icon_bottle);
                        String audioTitle;
                        if (isZh) {
                            audioTitle = "魔瓶";
                        } else {
                            audioTitle = "AudioBottle";
                        }

                        CommonPlatform audioEntity = new CommonPlatform("audioBottle", audioBottle, audioTitle);
                        shareList.add(audioEntity);
                        break;
                    case "chant":
                        Bitmap chant = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_icon_read);
                        String chantTitle;
                        if (isZh) {
                            chantTitle = "诵读";
                        } else {
                            chantTitle = "Chant";
                        }

                        CommonPlatform chantEntity = new CommonPlatform("chant", chant, chantTitle);
                        shareList.add(chantEntity);
                        break;
                    default:
                        break;
                }
            }
            // The two in-app entries are handled here instead of by an external platform.
            // "audioBottle" registers the share directly. "chant" first asks for a title. Any
            // other platform is reported as "third_" + name, and its result entity is passed back
            // so it can be shared after the server supplies a URL.
            ShareSDK.share(context, shareParams, null, shareList, shareResultEntity1 -> {
                String platformName = shareResultEntity1.getSharePlatform();
                DebugLog.d("platformName" + platformName);
                if (TextUtils.equals(platformName, "audioBottle")) {
                    shareRecordPlatformClick(true, "audioBottle", "", null);
                } else if (TextUtils.equals(platformName, "chant")) {
                    showInputWindow();
                } else {
                    shareRecordPlatformClick(false, "third_" + platformName, "", shareResultEntity1);
                }
            });
        });
    }

    /**
     * Registers the share with the server, then opens the result. When isChant is true, a success
     * only shows a dialog, and shareParamsMulti may be null. When isChant is false,
     * shareParamsMulti must be non-null, because a status-0 reply writes the returned gotoUrl into
     * it and shares it.
     */
    private void shareRecordPlatformClick(boolean isChant, String gotoClass, String chantName, ShareParams shareParamsMulti) {
        ApiReader.shareRecording(mBookId, isChant, gotoClass, chantName, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData response) {
                if (response.getRetinfo() != null) {
                    DebugLog.d("--发现--" + response.getRetinfo().toString());
                    JSONObject info = response.getRetinfo();
                    int status = info.optInt("status");//0代表成功
                    String gotoUrl;
                    if (status == 0) {
                        gotoUrl = info.optString("gotoUrl");
                        if (isChant) {
                            showShareDialog(gotoClass, gotoUrl);
                        } else {//第三方分享。
                            shareParamsMulti.setWebUrl(gotoUrl);
                            ShareAction.share(context, shareParamsMulti, new ShareCallback() {
                                @Override
                                public void success() {
                                    DebugLog.d("分享结果");
                                }

                                @Override
                                public void failed() {
                                    DebugLog.d("分享结果");
                                }

                                @Override
                                public void cancel() {
                                    DebugLog.d("分享结果");
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void error(ApiResponseData error) {

            }
        });
        //奖励
        com.telvolia.dataApi.ApiReader.getRewardAction("reading_104", gotoClass, this);
    }

    /**
     * An implicit intent whose action is derived from the package name, for example "com.x"
     * becomes "com.x.action.jr.web". flag is always 0, source is always "fun", and title is always
     * empty.
     */
    private void gotoActivity(String link, long bookId) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".action.jr.web");

        final Bundle bundle = new Bundle();
        bundle.putString("link", link);
        bundle.putInt("flag", 0);
        bundle.putString("source", "fun");
        bundle.putLong("bookId", bookId);
        bundle.putString("title", "");
        intent.putExtras(bundle);

        startActivity(intent);
    }

    private String getShareContent() {
        String url;

        String userName = "";
        // The display name falls back in order: nickname, then user id as text. With no signed-in
        // user, a fixed name is chosen by app flavour.
        AccountUser user = UserManager.newInstance().getAccountUser();
        if (user != null) {
            userName = user.getNickname();
            if (TextUtils.isEmpty(userName)) {
                userName = String.valueOf(UserManager.newInstance().getUserId());
            }
        } else {
            if (CommonUtils.isMangoTop()) { //芒果App
                userName = "芒果帮";
            } else {//瓦瓦
                userName = "TelvoLia";
            }
        }

        // For example, user "Tom" and book "Cat" give title "<Tom>讲的故事" and text
        // "<Tom>给大家讲\n<Cat>,快来听听吧!".
        titleShare = "<" + userName + ">讲的故事";
        textShare = "<" + userName + ">给大家讲\n<" + mBookName + ">,快来听听吧!";
        if (CommonUtils.isMangoTop()) {
            url = ApiConstans.getShareUrlForRecordForMangoBang(userId, mBookId, UserManager.newInstance().getUserArea());
        } else {
            url = ApiConstans.getShareUrlForRecord(userId, mBookId, UserManager.newInstance().getUserArea());
        }
        return url;
    }

    /**
     * The share image is always built from page 0's cover. An empty cover string falls back to the
     * bundled share icon.
     */
    private void getShareView(com.telvolia.api.interf.Callback<Object> callback) {
        //直接使用封面,即第一页图片
        mCurrentPd.getPageData(0, pageData -> {
            String coverUrl = pageData.getCoverStr();
            DebugLog.d("---bitmap url ---" + coverUrl);
            Bitmap bitmap;
            if (!TextUtils.isEmpty(coverUrl)) {
                bitmap = ImageUtils.decodeBitmapFromFile(coverUrl);
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(), com.fennolor.accountsdk.R.drawable.icon_share);
            }
            try {
                getFileName();
                myCaptureFile_all = ReaderConstants.SAVE_REAL_PATH + "/" + fileName_all;
                BitmapUtils.save(bitmap, myCaptureFile_all, Bitmap.CompressFormat.JPEG);
                callback.onSuccess(null);
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
                callback.onSuccess(null);
            }
        });
    }

    private void getFileName() {
        // The timestamp makes each share write a new file. For example, millis 12345 gives
        // "joyReader12345share.jpg".
        fileName_all = "joyReader" + System.currentTimeMillis() + "share.jpg";
    }

    /**
     * 音频上传成功
     */
    @Override
    public void uploadAudioSuccess() {
        DebugLog.d("录音上传成功");
    }

    @Override
    public void downloadAudioSuccess(int pageIndex, final String recordFilePath) {
        ContainerView bookcontainerview = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
        if (flag == 1) {
            DebugLog.d("userHasRecord 本地文件 不存在，去下载，下载成功 立即.....recordPath:" + recordFilePath);
            runOnUiThread(() -> {
                if (bookcontainerview != null) {
                    bookcontainerview.showSreadIcons(false);
                }
            });
            DebugLog.d("播放录音");
            mediaPlayUtil.play(recordFilePath);
        }
        // The downloaded path is stored only when the page had an empty audio path, so an existing
        // path is never replaced. The handler is notified only when the downloaded page is still
        // the current one.
        mCurrentPd.getPageData(pageIndex, pageData -> {
            if (pageData != null) {
                if ("".equals(pageData.getAudioPath())) {
                    DebugLog.d("recordPath:" + pageData.getAudioPath());
                    pageData.setAudioPath(recordFilePath);
                    if (pageIndex == mCurrentPageIndex) {
                        handlerAudioPermission.sendEmptyMessage(0x7b);
                    }
                }
            }
        });
    }

    /**
     * Deletes the local file and empties the page's audio path. Exceptions are logged and
     * swallowed so that one bad page does not stop the loop over the book.
     */
    private void setRecordFromMemory(int index) {
        try {
            mCurrentPd.getPageData(index, pageData -> {
                if (pageData != null) {
                    String recordFilePath = pageData.getAudioPath();
                    File file = new File(recordFilePath);
                    DebugLog.d("userHasRecord recordFilePath:" + recordFilePath);
                    FileUtils.deleteFile(file);
                    pageData.setAudioPath("");
                }
            });
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }

    /**
     * Local recordings are cleared for every page before the server delete is requested. The
     * database row is removed only when the server reports success, yet userHasRecord is reset
     * immediately, without waiting for the reply.
     */
    private void setBookRecordFormMemory() {
        BookData bd = mCurrentPd.getBookData();
        if (bd != null) {
            for (int i = 0; i < bd.getPages().size(); i++) {
                setRecordFromMemory(i);
            }
        }
        ApiReader.deleteRecordingByBook(mBookId, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData response) {
                DebugLog.d("userHasRecord delete success");
                deleteFromDataBase();

            }

            @Override
            public void error(ApiResponseData error) {

            }
        });
        userHasRecord = false;
    }

    /**
     * The read type and auto-kok flag are set before auto playback starts, and the adapter is
     * updated last.
     */
    private void playAudio() {
        audioType = 1;
        mReadType = DefaultSettings.BOOKREADTYPE_READTOME;
        mAutoKok = true;
        hideBookMark();
        autoKokFromCurrentPage(mCurrentPageIndex);
        mBookViewPagerAdapter.setReadType(mReadType);
    }

    //更新底下按钮的显示状态
    private void updateSettingBarStatus(boolean isPlaying, boolean isRecording) {
        if (mTranView == null) {
            initTransLayout();
        }
        if (mCurrentPd != null) {
            mCurrentPd.getPageData(mCurrentPageIndex, pageData -> {
                if (pageData == null) {
                    return;
                }
                boolean showRecordFunc = false;
                boolean showFollowReadFunc = false;

                if (isRecording) {//录音状态
                    DebugLog.d("recording");
                    showFollowReadFunc = false;
                    showRecordFunc = false;
                } else {
                    if (isPlaying) {
                        //播放状态，可以切换到录音和跟随读
                        showRecordFunc = true;
                        //如果当前页面是没有跟随读的页面，不显示跟随读按钮
                        showFollowReadFunc = pageData.hasFollowRead() && FileUtil.checkSupportDownload("freval_data", false);
                    } else {
                        if (pageData.hasFollowRead()
                                && FileUtil.checkSupportDownload("freval_data", false)) {
                            showFollowReadFunc = true;
                        } else {
                            showFollowReadFunc = false;
                        }
                        showRecordFunc = false;
                    }
                }
                boolean isDragClosed = mCurrentPd.getBookMarkClosed();
                // The floating bar takes the inverse of the bookmark-closed state.
                isDragClosed = !isDragClosed;
                mTranView.setText(pageData.getTrans());
                // source is static with a default of "jr", so every instance shares it. Only
                // "pep", compared case-insensitively, uses the floating buttons; any other value
                // uses the edge settings bar.
                if (!source.equalsIgnoreCase("pep")) {
                    setBookEdgeSettingsBar(pageData, showRecordFunc, isRecording, showFollowReadFunc);
                } else {
                    FloatingBtnsController.getInstance().showFloatingBtns(
                            false,
                            false,
                            false,
                            PreferenceUtils.getShowNotepad(context),
                            PreferenceUtils.getShowClipboard(context),
                            PreferenceUtils.getShowScrawl(context),
                            isDragClosed,
                            showRecordFunc);
                    // Only ever set to selected here. Nothing in this method clears the selection
                    // when recording ends.
                    if (isRecording) {
                        FloatingBtnsController.getInstance().setRecordBtnSelected(true);
                    }
                }

            });
        }
    }

    /**
     * 阅读事件
     */
    public void onEvent(final ReadEvent event) {
        // Other event types are ignored.
        if (event.eventType == ReadEvent.SUCCESS_PAGEID) {//跳转页面
            DebugLog.d("----ReadEvent------" + event.pageIndex);
            pepGotoPage(event.pageIndex);
        }
    }

    /**
     * 百度统计
     */
    private void baiduMtjEvent(String eventId, String label) {
        BaiduMtjUtils.onEvent(context, eventId, label);
    }

    /**
     * 设置屏幕常亮状态
     */
    private void setScreenOnState(boolean flag) {
        WindowUtils.setKeepScreenOn(mRlReadBook, flag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //作品收藏
        if (requestCode == REQUEST_FAVORITE) {
            ContainerView curContainerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
            if (curContainerView != null) {
                curContainerView.refreshNoteLayouts();
            }
            if (mCurrentPageIndex - 1 >= 0) {
                ContainerView prevContainerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex - 1);
                if (prevContainerView != null) {
                    prevContainerView.refreshNoteLayouts();
                }
            }

            if (mCurrentPageIndex + 1 < mTotalCount) {
                ContainerView nextContainerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex + 1);
                if (nextContainerView != null) {
                    nextContainerView.refreshNoteLayouts();
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {
            DebugLog.d("-----ReadBook-----toExplore");
            if (data != null) {
                boolean toExplore = data.getBooleanExtra("toExplore", false);
                if (toExplore) {
                    onBackPressed();
                } else {
                    String photoUrl = data.getStringExtra("photoUrl");
                    if (!TextUtils.isEmpty(photoUrl)) {
                        DebugLog.d("-------photoUrl------" + photoUrl);
                        if (mBookViewPagerAdapter != null) {
                            DebugLog.d("-------photoUrl-得到url.....-----" + photoUrl);
                            mBookViewPagerAdapter.setBookCoverPhoto(photoUrl);
                        }
                    }
                }
            }
        }
    }

    /**
     * tokePhoto runs only from the permission-granted callback.
     */
    public void takePhotoSave() {
        PermissionUIUtils.requestPermission(this,
                "开启摄像头权限",
                "开启摄像头权限才能使用拍照功能",
                "开启摄像头权限才能使用拍照功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限",
                "在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用拍照功能",
                object -> tokePhoto(),
                Manifest.permission_group.CAMERA);
    }

    private void tokePhoto() {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putBoolean("isJRFun", isJRFun);
        bundle.putString("coverUrl", bookCover);
        bundle.putLong("userId", userId);
        bundle.putLong("bookId", mBookId);
        bundle.putString("bookName", mBookName);
        bundle.putString("token", token);
        bundle.putInt("hurdleNo", hurdleNo);
        bundle.putInt("activityId", activityId);
        bundle.putBoolean("orientation", mBookLandscape);
        intent.putExtras(bundle);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Before follow-read opens, every audio source is stopped: page audio, the media player, kok
     * playback and auto-kok. This keeps the follow-read screen from starting while book audio
     * still plays.
     */
    private void showFollowReadWindow() {
        if (mCurrentPd != null) {
            mCurrentPd.getPageData(mCurrentPageIndex, pd -> {
                if (pd != null) {
                    DebugLog.d("当前pageData.." + pd);
                    ContainerView container = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
                    if (container != null) {//暂停音频
                        container.pauseAllAdvAudio();
                    }
                    //判断是否正在播放
                    if (mediaPlayUtil != null) {
                        if (mediaPlayUtil.isPlaying()) {
                            mediaPlayUtil.stop();
                            if (m_bnAudioPlay != null) {
                                m_bnAudioPlay.setImageResource(R.drawable.book_icon_play_normal);
                            }
                        }
                    }
                    closeKokPlaying();
                    if (mAutoKok) {
                        mAutoKok = false;
                        setautokokstatus(ms_iautokokoff);
                        int curIndex = mViewPager.getCurrentItem();
                        boolean state;
                        // mSpeedConvertState is read under the class lock. curIndex comes from the
                        // pager and must be inside the array.
                        synchronized (ReadBookActivity.class) {
                            state = mSpeedConvertState[curIndex];
                        }
                        if (state) {
                            changeSettingBarForSpeedBtn(false);
                            mSpeedBtnShow = false;
                        }
                    }
                    mReadType = DefaultSettings.BOOKREADTYPE_READMYSELF;
                    powerOff = 2;
                    Intent intent;
                    if (mBookLandscape) {
                        intent = new Intent(context, LandscapeFollowReadActivity.class);
                    } else {
                        intent = new Intent(context, FollowReadActivity.class);
                    }
                    intent.putExtra("bookId", mBookId);
                    intent.putExtra("originalId", mBookOriginalId);
                    intent.putExtra("pageId", mCurrentPageIndex);
                    intent.putExtra("pd", pd);
                    intent.putExtra("landscape", mBookLandscape);
                    intent.putExtra("evalJob", evalJob);
                    context.startActivity(intent);
                    // The recorder reference is dropped here, before the follow-read screen runs.
                    mp3Recorder = null;
                    if (readerDB != null) {
                        readerDB.pageOperation(userId, "followread", mBookId, mCurrentPageIndex, "");
                    }
                    baiduMtjEvent("RE_followread", "跟读");
                }
            });
        }
    }

    /**
     * showInfo must be set before this is called. isZh picks the Chinese or English name.
     */
    public void transLatInfo() {
        ToastUtils.showToast(context, isZh ? showInfo.getTransNameZh() : showInfo.getTransNameEn(), ToastUtils.SHORT);
    }

    @Override
    public void descViewInfo() {
        ToastUtils.showToast(context, isZh ? showInfo.getDictNameZh() : showInfo.getDictNameEn(), ToastUtils.SHORT);
    }

    /**
     * Created only once. It reads offsets and ratio from the adapter at creation time, so the
     * adapter must already be laid out. It starts hidden.
     */
    private void initGestureLayout() {
        if (guideLayout == null) {
            guideLayout = new GestureGuideLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mRlReadBook.addView(guideLayout, params);
            guideLayout.setScreenSize(mScreenWidth, mScreenHeight);
            guideLayout.setRatioInfo(mBookViewPagerAdapter.getXoffset(), mBookViewPagerAdapter.getYoffset(), mBookViewPagerAdapter.getRatio());
            guideLayout.setVisibility(View.GONE);
            guideLayout.setCallback(this);
            guideLayout.setOnClickListener(v -> guideLayout.onClicked());
        }
    }

    /**
     * guideLayout stays non-null after release, so a later initGestureLayout call does not create
     * a new one.
     */
    private void releaseGestureLayout() {
        if (guideLayout != null) {
            mRlReadBook.removeView(guideLayout);
            guideLayout.releaseRes();
        }
    }

    @Override
    public void hideGestureGuide() {
        if (guideLayout != null) {
            guideLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void showSentenceTrans(String content, int xpos, int ypos, int pageIndex) {
        // Sentence translations that arrive for a page other than the current one are ignored.
        if (pageIndex == mCurrentPageIndex)
            showTransLayout(content, xpos, ypos, true);
    }
    /**
     * 显示手势引导
     * @param hotAreaAdvData
     */
    public void showGestureGuide(ArrayList<HotAreaAdvData> hotAreaAdvData) {
        if (guideLayout != null) {
            guideLayout.setHotAreaAdvList(hotAreaAdvData);
            guideLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 解析hotareadv，判断是否需要显示手势引导
     * @param hotAreaAdvList
     * @return 有尚未显示过的手势引导时返回true
     */
    public boolean needShowGestureGuide(ArrayList<HotAreaAdvData> hotAreaAdvList) {
        // Returns true at the first valid hot area whose guide has not yet been marked as shown in
        // preferences. The other entries are not checked after that.
        int listSize = hotAreaAdvList.size();
        for (int i = 0; i < listSize; i++) {
            HotAreaAdvData hotData = hotAreaAdvList.get(i);
            // helerdata takes priority. localdata is looked at only when helerdata is missing,
            // invalid or has type 0.
            if (hotData.helerdata != null && hotData.helerdata.isValid && hotData.helerdata.defaultImgType != HotAreaAdvHelperData.HELPER_IMG_TYPE_NONE) {
                switch (hotData.helerdata.defaultImgType) {
                    case HotAreaAdvHelperData.HELPER_IMG_TYPE_VIDEO:
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideVideo")) return true;
                        break;
                    case HotAreaAdvHelperData.HELPER_IMG_TYPE_ZOOM:
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideZoom")) return true;
                        break;
                    case HotAreaAdvHelperData.HELPER_IMG_TYPE_INFO:
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideInfo")) return true;
                        break;
                    case HotAreaAdvHelperData.HELPER_IMG_TYPE_AUDIO:
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideAudio")) return true;
                        break;
                    case HotAreaAdvHelperData.HELPER_IMG_TYPE_GALLERY:
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideGalleryInfo")) return true;
                        break;
                    case HotAreaAdvHelperData.HELPER_IMG_TYPE_H5:
                        // The H5 guide counts only when H5 support is on, even if it has never
                        // been shown.
                        if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideH5Info") && ReaderConstants.SUPPORT_H5) return true;
                        break;
                }

            } else if (hotData.localdata != null && hotData.localdata.isValid) {
                switch (hotData.localdata.type) {
                    case HotAreaAdvData.HOT_AREA_ADV_TYPE_IMG:
                        if (hotData.localdata.source != null && !hotData.localdata.source.isEmpty()
                                && !TextUtils.isEmpty(hotData.localdata.source.get(0))) {
                            // The image is decoded only to compare its size with the hot area, and
                            // is recycled straight after measuring.
                            Bitmap hotAreaAdv = safeGenerateHotAreaAdvBitmap(FileUtil.getEncodeFilePath(hotData.localdata.source.get(0), hotData.localdata.encodeType > 0));
                            if (hotAreaAdv != null) {
                                int hotAreaWidth = hotData.localdata.right - hotData.localdata.left;
                                int imageWidth = hotAreaAdv.getWidth();
                                int hotAreaHeight = hotData.localdata.bottom - hotData.localdata.top;
                                int imageHeight = hotAreaAdv.getHeight();
                                // The image scrolls in a direction where it is larger than the hot
                                // area. For example, a 300x200 area with a 500x150 image needs
                                // only the horizontal scroll guide.
                                boolean fristHScroll = hotAreaWidth < imageWidth;
                                boolean fristVScroll = hotAreaHeight < imageHeight;
                                hotAreaAdv.recycle();
                                if (fristHScroll && fristVScroll) {
                                    if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideAllScroll")) return true;
                                } else if (fristHScroll) {
                                    if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideHScroll")) return true;
                                } else if (fristVScroll) {
                                    if(!PreferenceUtils.getGestureGuideSpValue(context, "GuideVScroll")) return true;
                                }
                            }
                        }
                        break;
                    case HotAreaAdvData.HOT_AREA_ADV_TYPE_GALLERY:
                        if (hotData.localdata.source != null && !hotData.localdata.source.isEmpty()
                                && !PreferenceUtils.getGestureGuideSpValue(context, "GuideGallery")) {
                            return true;
                        }
                        break;
                }
            }
        }
        return false;
    }

    /**
     * 下载贴卡
     */
    private void downloadStoryCard() {
        if (storyCardInfo == null || storyCardInfo.card == null || TextUtils.isEmpty(storyCardInfo.card.card_img_url))
            return;
        String url = storyCardInfo.card.card_img_url;
        // The file name is everything after the last '/'. If the URL has no slash, lastIndexOf
        // returns -1 and the whole URL is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(bookPath, fileName);
        // An existing file counts as already downloaded, so a partial file left on disk is never
        // fetched again.
        if (file.exists())//已经下载过，不重复下载
            return;

        JrDownloadManager.createDownloadTask(url, file.getAbsolutePath(), new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                DebugLog.d("targetFilePath:" + task.getTargetFilePath());
                // The download callback is not guaranteed to run on the UI thread, so completion
                // is passed on through the handler as message 0.
                storyCardHandler.sendEmptyMessage(0);
            }
        })
                .start();
    }

    /**
     * 初始化贴卡效果
     */
    private void initStoryCard() {
        if (storyCardInfo == null || !storyCardInfo.available) return;
        //以2048为基准计算贴卡的缩放比例
        float scale = Math.max(mScreenWidth, mScreenHeight) / 2048f;
        String url = storyCardInfo.card.card_img_url;
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(bookPath, fileName);
        if (file.exists()) {
            storyCardBitmap = BitmapFactory.decodeFile(bookPath + File.separator + fileName);
            // The size is computed only while it is still zero, so a size set earlier is kept. For
            // example, on a 1280x800 screen the scale is 0.625, so a 400 px wide card image
            // becomes 250 px.
            if (storyCardWidth == 0) {
                storyCardWidth = (int) (storyCardBitmap.getWidth() * scale);
            }
            if (storyCardHeight == 0) {
                storyCardHeight = (int) (storyCardBitmap.getHeight() * scale);
            }
        }

        // If the card file is not on disk yet, the view is still added, using whatever size and
        // bitmap were set before.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(storyCardWidth, storyCardHeight);
        storyCardIv = new ImageView(context);
        storyCardIv.setBackground(new BitmapDrawable(storyCardBitmap));
        mRlReadBook.addView(storyCardIv, layoutParams);
        storyCardIv.setVisibility(View.GONE);
        storyCardIv.setOnClickListener(view -> {
            ApiReader.getStoryCard(storyCardInfo.card.card_code, storyCardInfo.cardPieceNums, ReadBookActivity.this);
        });

        //掉落范围：避开作品偏移量、顶部工具栏和底部栏，并留出贴卡自身的宽高
        int bottomBarHeight = mBottomGalleryLayout.getHeight();
        int topBarHeight = mRlBookTopMenuBar.getHeight();
        int xOff = mBookViewPagerAdapter.getXoffset();
        int rightOffset = mScreenWidth - mBookViewPagerAdapter.getXoffset() - storyCardWidth;
        int yOff = mBookViewPagerAdapter.getYoffset();
        // The bottom limit uses the larger of the page's y offset and the bottom bar height, so
        // the card never drops onto the bar.
        int bottomOffset = mScreenHeight - Math.max(mBookViewPagerAdapter.getYoffset(), bottomBarHeight) - storyCardHeight;

        showRangeLeft = xOff;
        // The top limit is the lower of the page's top edge and the bottom of the toolbar.
        showRangeTop = Math.max(yOff, topBarHeight);

        // The width left for the card's left edge. For example, with a 1920 px screen, an x offset
        // of 100 and a 200 px card, rightOffset is 1620, so showRangeW is 1520 and the left margin
        // falls in 100..1619.
        showRangeW = rightOffset - showRangeLeft;
        showRangeH = bottomOffset - showRangeTop;

        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        storyCardLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.storycard_inpage_layout, null);
        mRlReadBook.addView(storyCardLayout, infoLayoutParams);
        storyCardLayout.setVisibility(View.GONE);
        // This layer consumes every touch, so the pages underneath get no touches while the card
        // info is showing.
        storyCardLayout.setOnTouchListener((v, event) -> true);
        ImageView storyCardInfoIv = storyCardLayout.findViewById(R.id.storycard_iv);
        storyCardInfoIv.setImageBitmap(storyCardBitmap);

        TextView storyCardInfoTv = storyCardLayout.findViewById(R.id.storycard_info_tv);
        storyCardInfoTv.setText(getResources().getString(R.string.storycard_title1) + "\"" + storyCardInfo.card.card_name + "\"" + getResources().getString(R.string.storycard_title2) + "X" + storyCardInfo.cardPieceNums);
        Button storyCardInfoBtn = storyCardLayout.findViewById(R.id.storycard_btn);
        storyCardInfoBtn.setOnClickListener(view -> {
            // Marking the card unavailable makes initStoryCard return early from now on, so the
            // card is not dropped again.
            storyCardInfo.available = false;
            storyCardLayout.setVisibility(View.GONE);
        });
    }

    /**
     * 释放贴卡显示的图片
     */
    private void releaseStoryCard() {
        //释放回收内存
        if (storyCardIv != null)
            storyCardIv.setBackgroundDrawable(null);
        // The bitmap is recycled only once and then nulled, so calling this again is harmless. The
        // background is cleared first so the view no longer draws the recycled bitmap.
        if (storyCardBitmap != null && !storyCardBitmap.isRecycled()) {
            storyCardBitmap.recycle();
            storyCardBitmap = null;
        }
    }

    private void displayStoryCard() {
        if (storyCardInfo == null || !storyCardInfo.available) return;
        mCurrentPd.getPageData(mCurrentPageIndex, pagedata -> {
            if (storyCardInfo == null) return;
            if (storyCardIv == null) initStoryCard();
            // The card appears only on its own page, and only after that page's data has been
            // downloaded. On every other page it is hidden.
            if (storyCardInfo.showPageIndex == mCurrentPageIndex) {
                if (pagedata != null && pagedata.downloaded) {
                    showStoryCard();
                }
            } else {
                storyCardIv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 展示贴卡效果
     */
    private void showStoryCard() {
        if (storyCardIv == null) return;
        Random rand = new Random();
        // Random.nextInt needs a positive bound and throws for zero or a negative one. A range
        // that collapsed because the card is larger than the free area therefore just skips
        // showing the card.
        if (showRangeW <= 0 || showRangeH <= 0) return;
        int leftMargin = showRangeLeft + rand.nextInt(showRangeW);
        int topMargin = showRangeTop + rand.nextInt(showRangeH);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) storyCardIv.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.leftMargin = leftMargin;
        storyCardIv.setLayoutParams(layoutParams);
        // The pivot is the card's centre (width >> 1, height >> 1), so the random rotation turns
        // the card in place instead of around its corner.
        storyCardIv.setPivotX(storyCardWidth >> 1);
        storyCardIv.setPivotY(storyCardHeight >> 1);
        storyCardIv.setRotation(rand.nextInt(360));//随机角度
        storyCardIv.setVisibility(View.VISIBLE);
        // The card fades in while scaling from 20% to full size about its centre, over 800 ms.
        // Since fillAfter is false, the view's own rotation and margins stay in effect afterwards.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation aAnimation = new AlphaAnimation(0, 1);
        //设置从无到有的过程
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        set.addAnimation(aAnimation);
        set.addAnimation(scaleAnimation);
        set.setInterpolator(new LinearInterpolator());   //为动画设置插值器
        set.setDuration(800);    //动画的执行时间
        set.setFillAfter(false);                   //动画执行完后是否停留在执行完的状态
        set.setFillBefore(false);              //是否在动画之前停留到第一帧
        set.setRepeatMode(Animation.REVERSE);   //设置重复模式
        set.setRepeatCount(0);   //设置动画重复次数，-1表示无限循环
        storyCardIv.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void onEvent(TakePhotoEvent event) {
        // A photo reading record is written only when the event's eventType is true.
        if (event != null && event.eventType) {
            DebugLog.d("-------TakePhotoEvent----------点击拍照按钮");
            readerDB.bookReadMode(userId, "photo", mBookId);//记录阅读
        }
    }

    private void addReadOpeBook(final long userId, final long mBookId, String type, String value,  long score,  String keyword, String subType,  long teacherId,  long currentPage) {
        if (pepOpeDB != null){
            pepOpeDB.addReaderOperation(userId,mBookId, type, value, score, keyword, subType, teacherId, currentPage, null);
        }
    }

    private void addResToolOperation(final long userId, final long mBookOriginalId,
                                  final String subType,final String skill, final PepResource pepResource,final long currentPage){
        if (pepOpeDB != null){
            pepOpeDB.addResToolOperation(userId,String.valueOf(mBookOriginalId),subType, skill,pepResource,currentPage, null);
        }
    }

    /**
     * 跳转到H5页面
     *
     * @param bookPath
     * @param isNeedUnZip
     * @param pageindex
     * @param pantsBookCode
     */
    private void toWebView(final String bookPath, final boolean isNeedUnZip, final int pageindex, final String pantsBookCode) {
        final ContainerView webViewLayout = mBookViewPagerAdapter.getbookcontainerview(pageindex);
        final String finalPath = FileUtil.getEncodeFilePath(bookPath, isNeedUnZip);
        // Only a path that needs decoding is registered with the page's container view. A plain
        // path is passed through as it is.
        if (isNeedUnZip) {
            webViewLayout.addDecodeTempFilePath(finalPath);
        }
        mCurrentPd.getPageData(mCurrentPageIndex, pagedata -> {
            Intent webIntent = new Intent();
            webIntent.putExtra("uid", userId);
            webIntent.putExtra("bid", mBookOriginalId);
            // Falls back to the page index when the page has no id of its own.
            String pg = "";
            if (pagedata != null && !TextUtils.isEmpty(pagedata.getPageId()))
                pg = pagedata.getPageId();
            else
                pg = String.valueOf(mCurrentPageIndex);
            webIntent.putExtra("pg", pg);
            webIntent.putExtra("pepUrl", pepUrlString);
            webIntent.putExtra("res_id", pantsBookCode);
            webIntent.putExtra("h5webVersion", h5webVersion);
            webIntent.setClass(context, WebViewActivity.class);
            webIntent.putExtra("url", "file://" + finalPath);
            context.startActivity(webIntent);
        });
    }

    private void toHttpView(String url) {

        DebugLog.d("path:" + url);
        WebViewUtils.openSystemWebView(context, url);
    }


    /**
     * 单词翻译
     *
     * @param xpos
     * @param ypos
     * @param frompopuptext
     */
    private void transOrPopupTextClicked(String url, int xpos, int ypos, boolean frompopuptext) {
        DebugLog.d("翻译");
        initTransLayout();
        // The button works as a toggle. A second click hides the translation, and the button's
        // selected state always follows mShowTrans.
        if (mShowTrans > 0) {//已经显示，关闭翻译，并且取消翻译状态
            hideTransLayout();
        } else {
            mShowTrans = 1;
            baiduMtjEvent("RE_main", "翻译");
            // A value above zero means the dictionary is showing, and it is closed before the
            // translation appears.
            if (m_bworddictisshow.get() > 0)//隐藏字典
                backpressclosedictionary(true);
            if (readerDB != null)
                readerDB.pageOperation( userId, "trans", mBookId, mCurrentPageIndex, "");
            //显示翻译
            showTransLayout(url, xpos, ypos, frompopuptext);
        }
        mBtShowTrans.setSelected(mShowTrans > 0);
    }

    /**
     * 获取书本运营信息
     */
    private void requestOperationInfo() {
        // The operation info request starts 2000 ms after this call. A failed request is ignored,
        // so the ghost feature stays off.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PostRequest request = ViseHttp.POST(ApiConstans.getOperInfo())
                        .addParam("bookId", mBookId)
                        .addParams(HttpUtils.getJrCommonParams());
                request.request(new JrRequestCallback<OperMap>() {
                    @Override
                    public void onSuccess(OperMap response) {
                        if (response != null) {
                            DebugLog.d(response.toString());
                            shareBtnList = response.getShareBtns();
                            // Ghost support depends only on whether the response carries hwInfo.
                            SUPPORT_GHOST = response.getHwInfo() != null;
                            mGhostController = new GhostController();
                            // The bookmark layout must exist before init, because the ghost
                            // controller is given it.
                            if (mBookMarkLayout == null)
                                initBookMark(false);
                            mGhostController.init(context, response, bookPath, mScreenWidth, mScreenHeight, mRlReadBook, userId, token, ReadBookActivity.this, mRlReadBook, mBookMarkLayout, mBookViewPagerAdapter);
                            mGhostController.setCurPage(mCurrentPageIndex);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }

                    @Override
                    protected Class<OperMap> getClassType() {
                        return OperMap.class;
                    }
                });
            }
        }, 2000);
    }
    /**
     * 已抓住幽灵时显示运营信息弹窗
     * @param hwInfo
     */
    public void showOperMapDialog(final OperMap.HwInfo hwInfo) {
        if (hwInfo == null) return;
        // The dialog appears only for a user who has already caught this ghost. The record is kept
        // per user id and ghost id.
        boolean isOldUser = PreferenceUtils.getGhostCatched(context, String.valueOf(userId), hwInfo.getgId());
        if (!isOldUser) return;
        try {
            if (operMapDialog == null) {
                operMapDialog = new ConfirmDialog(this);
            }
            operMapDialog.setTitleText(hwInfo.getgClue() + "\r\n\r\n" + hwInfo.getFunBottomInfo());
            operMapDialog.setCancelText("确定");
            operMapDialog.setOkText("记录");
            operMapDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void cancel() {
                    operMapDialog.dismiss();
                }

                @Override
                public void ok() {
                    Intent intent = new Intent();
                    // The action name is built from this app's package name.
                    intent.setAction(context.getPackageName() + ".action.jr.web");
                    Bundle bundle = new Bundle();
                    bundle.putString("link", hwInfo.getGhostHistory());
                    bundle.putInt("flag", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            });
            // The dialog is reused, so showing it again while it is already visible is avoided.
            if (!operMapDialog.isShowing())
                operMapDialog.show();
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }


    /**
     * 开始 kok等待动画
     */
    private void startKokBtnWaitWavAnim() {
        // Any running timer is stopped first, so repeated calls never leave two timers sending
        // frames.
        stopKokBtnWaitWavAnim();
        m_bnautokok_animiv.setVisibility(View.VISIBLE );
        m_bnautokok_animiv.setAlpha(0.6f);
        m_kokwaitwav = new Timer();
        m_kokwaitwavTask = new TimerTask() {
            // arg1 alternates 0, 1, 0, 1 every 500 ms. The timer runs on its own thread, so frames
            // go through the handler to reach the UI.
            int itimercount=0;
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                message.arg1=itimercount;
                if(itimercount==0)
                {
                    itimercount++;
                }
                else
                    itimercount=0;
                mShowKokAnimHandler.sendMessage(message);
            }
        };
        // The first frame is sent at once, then one every 500 ms until stopKokBtnWaitWavAnim
        // cancels the timer.
        m_kokwaitwav.schedule(m_kokwaitwavTask,0,500);
    }

    private void stopKokBtnWaitWavAnim() {
        m_bnautokok_animiv.setVisibility(View.GONE );
        try {
            if (m_kokwaitwav != null) {
                m_kokwaitwav.cancel();
                m_kokwaitwav = null;
            }
            if (m_kokwaitwavTask != null) {
                m_kokwaitwavTask.cancel();
                m_kokwaitwavTask = null;
            }
        } catch (Exception exception) {
            DebugLog.e(exception.getMessage());
        }
    }

    private void recordBtnClicked() {
        DebugLog.d("onclick............recorder.........");
        // When continueClick() returns true, the click is ignored and nothing is stopped.
        if (continueClick()) return;

        if(magicView!=null)
        {
            magicView.hideSpeedView();
            magicView.setCanContract(false);
        }
        ContainerView webViewLayout = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
        //中断kok 语音识别
        closeKokPlaying();
        //关闭播放
        stopPlayRecordAudio();

        if(!CommonUtils.isMangoTop()) {
            //停止动画
            stopAnim();
        }
        // flagRecord decides between stopping the current recording and starting a new one. Any
        // kok recognition and audio playback are stopped first.
        if (flagRecord) {
            DebugLog.d("停止 录音。。。。。。。。");
            if(webViewLayout!=null)
                webViewLayout.showSreadIcons(true);
            stopAudioRecord(mCurrentPageIndex, false);
            flagRecord = false;
        } else {
            baiduMtjEvent("RE_record", "用户点击录音按钮");
            toRecordAudio();
        }
        // Every record click turns auto kok off.
        mAutoKok=false;
        if(!CommonUtils.isMangoTop()) {
            setautokokstatus(ms_iautokokoff);
            this.magicView.hideSpeedView();
        }
    }



    private void PlayRecordBtnClicked() {
        // Repeated taps inside the continueClick window are dropped.
        if (continueClick()) {
            return;
        }
        playStopped = true;
        ContainerView containerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
        // Kok playback and any running recording are stopped first, so only one audio source
        // plays.
        closeKokPlaying();

        if (flagRecord) {
            //当前正在录音中
            stopAudioRecord(mCurrentPageIndex, false);
        }
        flagRecord = false;

        int index = mViewPager.getCurrentItem();
        // The button toggles: a second press while the recording plays stops it and restores the
        // read icons.
        if (mediaPlayUtil != null && mediaPlayUtil.isPlaying()) {


            /* 正在播放则停止 */
            mediaPlayUtil.stop();
            if (containerView != null) {
                containerView.showSreadIcons(true);
            }
            if (!source.equalsIgnoreCase("pep")) {
                if (m_bnAudioPlay != null)
                    m_bnAudioPlay.setImageResource(R.drawable.book_icon_play_normal);
            } else {
                if (CommonUtils.isMangoTop()) {
                    FloatingBtnsController.getInstance().setPlayRecordBtnSelected(false);
                }
            }

        } else {
            // index comes from the pager's current item, while containerView and stopAudioRecord
            // use mCurrentPageIndex.
            Record record = recordDB.getOnePageRecord(userId, mBookId, index, 4, -1);

            if (record.getRecordPath() != null) {
                stopAudioRecord(mCurrentPageIndex, false);
                //判断文件是否存在
                File file = new File(record.getRecordPath());
                // A missing local file is downloaded instead of played; flag is set to 1 on this
                // path only.
                if (!file.exists()) {
                    flag = 1;
                    DebugLog.d("userHasRecord 播放录音 不存在，去下载:" + record.getRecordPath());
                    downloadTask(record);
                } else {
                    DebugLog.d("userHasRecord 播放录音 存在：" + record.getRecordPath());
                    if (containerView != null) {
                        containerView.showSreadIcons(false);
                    }
                    mediaPlayUtil.play(record.getRecordPath());
                }
                baiduMtjEvent("RE_main", "录音播放");
                // The button switches to its stop image on both paths, including while the
                // download runs.
                if (!source.equalsIgnoreCase("pep")) {
                    if (m_bnAudioPlay != null)
                        m_bnAudioPlay.setImageResource(R.drawable.book_icon_stop_pressed);
                } else {
                    if (CommonUtils.isMangoTop()) {
                        FloatingBtnsController.getInstance().setPlayRecordBtnSelected(true);
                    }
                }
                setScreenOnState(true);
            }
        }
        // Auto-kok is switched off on every press that passes the click check, whichever branch
        // ran.
        mAutoKok = false;
        if (!CommonUtils.isMangoTop()) {
            setautokokstatus(ms_iautokokoff);
            magicView.hideSpeedView();
        }
    }

    private void stopPlayRecordAudio() {
        ContainerView containerView = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
        if (mediaPlayUtil != null && mediaPlayUtil.isPlaying()) {


            /* 正在播放则停止 */
            mediaPlayUtil.stop();
            if (containerView != null) {
                containerView.showSreadIcons(true);
            }
            if (!source.equalsIgnoreCase("pep")) {
                if (m_bnAudioPlay != null)
                    m_bnAudioPlay.setImageResource(R.drawable.book_icon_play_normal);
            } else {

                if (CommonUtils.isMangoTop()) {
                    FloatingBtnsController.getInstance().setPlayRecordBtnSelected(false);
                }
            }
        }
    }

    private void registerAlarm() {
        if (CommonUtils.isLeShengHuo()) return;
        // The null check keeps the receiver from being registered twice.
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.android.deskclock.ALARM_ALERT");
            intentFilter.addAction("com.android.deskclock.ALARM_DONE");
            // From API 33 the export flag can be passed; it is exported because the alarm
            // broadcasts come from the clock app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(alarmReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(alarmReceiver, intentFilter);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.e("MyLifecycleHandler");
        // Without setIntent, getIntent() keeps returning the intent that first started the
        // activity, so initLoad would read stale extras.
        setIntent(intent);
        initLoad();
    }

    /**
     * 当前图书的页数据有更新时刷新当前页
     */
    public void onEvent(BookPageUpdateEvent event) {
        try {
            // Updates are matched against the original book id, not mBookId.
            if (event.getBookId() == mBookOriginalId) {
                if (mBookViewPagerAdapter != null) {
                    mBookViewPagerAdapter.updatePageData(mCurrentPageIndex);
                }
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }

    private void requestStoryCardApi() {
        // The story card request runs 2 s later and its result comes back to this activity as the
        // listener.
        mHandler.postDelayed(() -> {
            ApiReader.NeedShowStoryCard(mBookId, ReadBookActivity.this);
        }, 2000);

    }

    //延迟上传录音记录，延迟执行时可能出现异常，所以加了异常捕获
    private void uploadRecordToUPai() {
        // The upload runs 3 s later and is skipped when there is no user or no matching records.
        mHandler.postDelayed(() -> {
            try {
                if (UserManager.newInstance().getJrUser() == null) {
                    return;
                }
                List<Record> records = recordDB.getRecordPageinfo(SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId()), -1L, 0, 3, null);
                if (records == null || records.isEmpty()) {
                    return;
                }
                for (Record record : records) {
                    File file = new File(record.recordPath);
                    new UploadUPTask(recordDB, record, file, true).execute();
                }
            } catch (Exception e) {
                DebugLog.e(e.getMessage());
            }
        }, 3000);

    }

    private void showLogoView() {
        if (CommonUtils.isGuanGongWei() || CommonUtils.isXZYYD()) {
            iv_jr_logo_left.setVisibility(View.GONE);
            return;
        }
        DebugLog.d("功能页  logo");
        // A logo that is already visible is not loaded again.
        if (iv_jr_logo_left.getVisibility() == View.VISIBLE) return;
        if (CommonUtils.isThirdChannelPackage() || CommonUtils.isCallByThird()) {
            iv_jr_logo_left.setVisibility(View.VISIBLE);
            LogoInfo logoInfo = new LogoInfo();
            // The size is 226 by 86, used as raw pixels by loadLogo.
            logoInfo.setH((float) 86.0);
            logoInfo.setW((float) 226.0);
            loadLogo(logoInfo);
        }
    }

    private void loadLogo(LogoInfo logoInfo) {
        // The logo's parent has to be a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_jr_logo_left.getLayoutParams();
        // The float size is truncated to whole pixels.
        layoutParams.width = (int) logoInfo.getW();
        layoutParams.height = (int) logoInfo.getH();
        ImageLoaderManager.getLoader().displayImage(iv_jr_logo_left, R.drawable.wyjr, ILoader.Options.defaultOptions());
        iv_jr_logo_left.setLayoutParams(layoutParams);
    }

    private void moveLogoDown() {
        if (iv_jr_logo_left.getVisibility() == View.VISIBLE) {
            final int topbarHeight = getResources().getDimensionPixelSize(R.dimen.topbar_height);
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, topbarHeight);
            // fillAfter keeps the logo drawn at the shifted position after the 250 ms animation;
            // the view's real bounds do not move.
            animation.setFillAfter(true);
            animation.setDuration(250);
            iv_jr_logo_left.startAnimation(animation);
        }
    }

    private void moveLogoUp() {
        if (iv_jr_logo_left.getVisibility() == View.VISIBLE) {
            final int topbarHeight = getResources().getDimensionPixelSize(R.dimen.topbar_height);
            // This reverses moveLogoDown, from topbarHeight back to 0.
            TranslateAnimation animation = new TranslateAnimation(0, 0, topbarHeight, 0);
            animation.setDuration(250);
            animation.setFillAfter(true);
            iv_jr_logo_left.startAnimation(animation);
        }
    }

    /**
     * 乐生活渠道下按 Home 键时关闭页面
     */
    @Override
    protected void onHomeKeyPressed() {
        finishByThirdCall();
    }

    @Override
    protected void onHomeKeyLongPressed() {
        finishByThirdCall();
    }

    private void finishByThirdCall() {
        // Home only closes the page on the LeShengHuo channel; elsewhere the key is ignored here.
        if (CommonUtils.isLeShengHuo()) {
            finish();
        }
    }

    @Override
    protected void showSafeAreaUI() {
        DebugLog.e("safeRect:" + safeRect.toString());
        initLoad();
    }

    @Override
    public void onStartPlaying() {
        iv_mode_switch.setImageResource(R.drawable.ic_jr_status_pause);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGesture != null && mGesture.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hideFocusUI();
        // The detector sees every event before any child view, so a gesture it consumes never
        // reaches the pager or the buttons underneath; hideFocusUI runs on every touch, even
        // consumed ones.
        if (mGesture != null && mGesture.onTouchEvent(ev)) {
            return true;
        }
        // Releasing a dragged control calls checkPosition, which only happens when the last down
        // landed on the mode switch or the TV controller.
        if (ev.getAction() == MotionEvent.ACTION_UP && canDrag) {
            checkPosition();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initGestureDetector() {
        mGesture = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // On the first page the down is not consumed and canDrag and aiDrag keep their
                // previous values.
                if (mCurrentPageIndex == 0) {
                    return false;
                }
                final float x = e.getX();
                final float y = e.getY();
                canDrag = ViewUtils.viewTouched(x, y, iv_mode_switch) || ViewUtils.viewTouched(x, y, ll_tv_controller);
                aiDrag = ViewUtils.viewTouched(x, y, rl_ai_status);
                DebugLog.e("GestureDetector " + "canDrag:" + canDrag + ",aiDrag:" + aiDrag);
                // Returning true consumes the down in dispatchTouchEvent, so a press on a
                // draggable control never starts a page swipe.
                if (canDrag) return true;
                if (aiDrag) return true;
                return super.onDown(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The mode switch wins over the TV controller when both are visible; the AI bubble
                // moves only if the down landed on it.
                if (canDrag) {
                    if (iv_mode_switch.getVisibility() == View.VISIBLE) {
                        // distanceX is the previous position minus the current one, so subtracting
                        // it follows the finger: moving 10 px right gives distanceX -10 and adds
                        // 10 to the translation.
                        iv_mode_switch.setTranslationX(iv_mode_switch.getTranslationX() - distanceX);
                        iv_mode_switch.setTranslationY(iv_mode_switch.getTranslationY() - distanceY);
                        return true;
                    } else if (ll_tv_controller.getVisibility() == View.VISIBLE) {
                        ll_tv_controller.setTranslationX(ll_tv_controller.getTranslationX() - distanceX);
                        ll_tv_controller.setTranslationY(ll_tv_controller.getTranslationY() - distanceY);
                    }
                }
                if (rl_ai_status.getVisibility() == View.VISIBLE && aiDrag) {
                    rl_ai_status.setTranslationX(rl_ai_status.getTranslationX() - distanceX);
                    rl_ai_status.setTranslationY(rl_ai_status.getTranslationY() - distanceY);
                    return true;
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                final float x = e.getX();
                final float y = e.getY();
                // The action panel and the status text both reload the speaking UI, with
                // SHOW_AI_RESULT true from the panel and false from the text.
                if (ll_ai_action.getVisibility() == View.VISIBLE && ViewUtils.viewTouched(x, y, ll_ai_action)) {
                    DebugLog.e("action mCurrentAiStatus:" + mCurrentAiStatus);
                    if (mCurrentAiStatus == AiStatus.SPEAKING) {
                        SPUtils.getInstance().put("SHOW_AI_RESULT", true);
                        loadSpeakUI();
                        return true;
                    }
                }
                if (tv_ai_status.getVisibility() == View.VISIBLE && ViewUtils.viewTouched(x, y, tv_ai_status)) {
                    DebugLog.e("action mCurrentAiStatus:" + mCurrentAiStatus);
                    if (mCurrentAiStatus == AiStatus.SPEAKING) {
                        SPUtils.getInstance().put("SHOW_AI_RESULT", false);
                        loadSpeakUI();
                        return true;
                    }
                }
                if (ViewUtils.viewTouched(x, y, pagView_ai)) {
                    // Taps on the AI animation are ignored if another came within the last 1000
                    // ms, which keeps one tap from starting and stopping a recording.
                    if (isCanClick(1000)) {
                        // A tap while the AI is thinking or speaking cancels the current action,
                        // one while it listens stops the recorder, and otherwise auto-read is
                        // paused before recording starts.
                        if (mCurrentAiStatus == AiStatus.THINKING || mCurrentAiStatus == AiStatus.SPEAKING) {
                            closeAiAction(mCurrentActionId);
                            loadAiStatus(AiStatus.REST);
                        } else if ((aiRecorder != null && aiRecorder.isRecording()) || mCurrentAiStatus == AiStatus.LISTENING) {
                            aiRecorder.stopRecord();
                        } else {
                            BookPageView bookPageView = mBookViewPagerAdapter.getbookpageview(mViewPager.getCurrentItem());
                            if (bookPageView != null) {
                                if (ReadModeUtils.getAutoRead() && bookPageView.isPlaying()) {
                                    bookPageView.pausePlaying();
                                    DebugLog.d("11");
                                    iv_mode_switch.setImageResource(R.drawable.ic_jr_status_play);
                                }
                            }
                            startAiRecord();
                        }
                    }
                    return true;
                }
                if (ViewUtils.viewTouched(x, y, iv_mode_switch) && iv_mode_switch.getVisibility() == View.VISIBLE) {
                    DebugLog.e("GestureDetector " + "单击事件 response click");
                    changeSwitchMode();
                    // The tap is consumed only if the down also set canDrag; otherwise it goes on
                    // to the TV controller checks and the default handling.
                    if (canDrag) {
                        return true;
                    }
                }
                if (ll_tv_controller.getVisibility() == View.VISIBLE) {
                    DebugLog.e("GestureDetector " + "单击事件 response click");
                    if (ViewUtils.viewTouched(x, y, iv_tv_change_book)) {
                        iv_tv_change_book.callOnClick();
                        return true;
                    } else if (ViewUtils.viewTouched(x, y, iv_tv_switch_mode)) {
                        iv_tv_switch_mode.callOnClick();
                        return true;
                    }
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                if (canDrag) {
                    if (iv_mode_switch.getVisibility() == View.VISIBLE) {
                        // The fling adds an offset of 1% of the velocity, so 2000 px/s shifts the
                        // control by 20 px.
                        iv_mode_switch.setTranslationX(iv_mode_switch.getTranslationX() - velocityX * 0.01f);
                        iv_mode_switch.setTranslationY(iv_mode_switch.getTranslationY() - velocityY * 0.01f);
                    }
                    if (ll_tv_controller.getVisibility() == View.VISIBLE) {
                        ll_tv_controller.setTranslationX(ll_tv_controller.getTranslationX() - velocityX * 0.01f);
                        ll_tv_controller.setTranslationY(ll_tv_controller.getTranslationY() - velocityY * 0.01f);
                    }
                }
                if (rl_ai_status.getVisibility() == View.VISIBLE && aiDrag) {
                    rl_ai_status.setTranslationX(rl_ai_status.getTranslationX() - velocityX * 0.01f);
                    rl_ai_status.setTranslationY(rl_ai_status.getTranslationY() - velocityY * 0.01f);
                    return true;
                }

                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                DebugLog.e("GestureDetector  长按事件");
                final float x = e.getX();
                final float y = e.getY();
                // A long press on the mode switch hides it and passes control to the play
                // controller.
                if (ViewUtils.viewTouched(x, y, iv_mode_switch)) {
                    iv_mode_switch.setVisibility(View.GONE);
                    iv_play_controller.callOnClick();
                }
            }
        });
    }


    /**
     * Acts as a toggle: if the AI recorder is recording or listening, it is stopped and nothing
     * starts. Otherwise all other audio is stopped and listening starts once the microphone
     * permission is granted.
     */
    private void startAiRecord() {
        hideWordDictViewWithoutAnim();
        // With auto read off, mAutoKok is cleared so later resumes do not auto-play.
        if (!ReadModeUtils.getAutoRead()) {
            this.mAutoKok = false;
        }
        // When not connected it reconnects and returns, so the user has to trigger recording
        // again.
        if (!this.jrWebSocketClient.isConnected()) {
            ToastUtils.showToastLong(mContext, "ai连接失败，请稍后！");
            initWebSocket();
            return;
        }
        // The pending action is closed before its id is cleared below.
        closeAiAction(this.mCurrentActionId);
        stopAudioRecord(mCurrentPageIndex, false);
        int index = mViewPager.getCurrentItem();
        if (index >= 0) {
            BookPageView bookPageV = mBookViewPagerAdapter.getbookpageview(index);
            if (bookPageV != null) {
                if (bookPageV.isPlaying()) {
                    // Clicking the button instead of pausing directly keeps the button state in
                    // step with playback.
                    this.mBtAutoKok.callOnClick();
                    closeKokPlaying();
                }
                // Uses the stored mCurrentSreadAdvPageIndex, not the current item; -1 clears the
                // highlighted item.
                ContainerView pageview = mBookViewPagerAdapter.getbookcontainerview(mCurrentSreadAdvPageIndex);
                if (pageview != null) {
                    pageview.stopAllAdvAudio();
                    pageview.updateSreadAdvIcon(mCurrentSreadAdvPageIndex, -1, mCurrentSreadAdvPara, false);
                    pageview.updateSreadIcon(mCurrentSreadAdvPageIndex, -1, false);
                }
            }
        }
        mCurrentActionId = "";
        if (mCurrentAiStatus == AiStatus.SPEAKING) {
            if (aiPlayer != null) {
                aiPlayer.stop();
            }
            tv_ai_status.setVisibility(View.GONE);
        }
        if (mp3Recorder != null && mp3Recorder.isRecording()) {
            mp3Recorder.stopRecord();
        }
        if (aiRecorder.isRecording() || mCurrentAiStatus == AiStatus.LISTENING) {
            aiRecorder.stopRecord();
            return;
        }
        // Reset so a new session is not treated as stopped by the user.
        this.userStoppedAi = false;
        // Without permission the status shows REST until the callback sets LISTENING.
        if (!this.hasMicPermission) {
            loadAiStatus(AiStatus.REST);
        }
        PermissionUIUtils.requestPermission(this, "申请录音权限", "开启录音权限才能使用录音功能",
                "开启录音权限才能使用录音功能，请前往“设置-应用管理”，允许SampleApp使用录音权限",
                "在设置－应用－SampleApp－权限中开启录音权限，以正常使用SampleApp录音功能", result -> {
                    try {
                        // Any other recording is stopped before the AI recorder starts.
                        stopRecording();
                    } catch (IOException e) {
                        DebugLog.e(e.getMessage());
                    }
                    loadAiStatus(AiStatus.LISTENING);
                    aiRecorder.startRecord();
                    setScreenOnState(true);
                    if (mediaPlayUtil != null && mediaPlayUtil.isPlaying()) {
                        mediaPlayUtil.stop();
                        setScreenOnState(false);
                    }
                }, Manifest.permission_group.MICROPHONE);
    }

    /**
     * Toggles page playback. The icon shows the next action: play while paused, pause while
     * playing. The AI is stopped in both cases.
     */
    private void changeSwitchMode() {
        BookPageView pageview = this.mBookViewPagerAdapter.getbookpageview(this.mViewPager.getCurrentItem());
        if (pageview != null) {
            DebugLog.d("BookPageView mAutoKok:" + mAutoKok);
            if (pageview.isPlaying()) {
                pageview.pausePlaying();
                DebugLog.d("11");
                iv_mode_switch.setImageResource(R.drawable.ic_jr_status_play);
            } else {
                DebugLog.d("11");
                pageview.continuePlayingAutoKok(mAutoKok);
                iv_mode_switch.setImageResource(R.drawable.ic_jr_status_pause);
            }
        }
        stopAiRecord();
        stopAiPlayer();
    }

    private void changeSwitchModeUI() {
        BookPageView pageview = this.mBookViewPagerAdapter.getbookpageview(this.mViewPager.getCurrentItem());
        if (pageview != null) {
            if (pageview.isPlaying()) {
                iv_mode_switch.setImageResource(R.drawable.ic_jr_status_play);
            } else {
                iv_mode_switch.setImageResource(R.drawable.ic_jr_status_pause);
            }
        }
    }

    /**
     * 保证icon在屏幕内
     */
    private void checkPosition() {
        // Margins derive from dp_36: with a 36 px value, top is topbar height + 9 and bottom is
        // dp_70 + 18.
        int maginH = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_36);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.topbar_height) + maginH / 4;
        int bottomMargin = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_70) + maginH / 2;

        if (iv_mode_switch.getVisibility() == View.VISIBLE) {
            // Posted on the view itself with a 100 ms delay.
            iv_mode_switch.postDelayed(() -> {
                ViewUtils.moveToScreenEdge(context, iv_mode_switch, maginH, topMargin, maginH, bottomMargin);
            }, 100);
        }
        if (ll_tv_controller.getVisibility() == View.VISIBLE) {
            ll_tv_controller.postDelayed(() -> {
                // The controller uses half the side and top margins and a third of the bottom
                // margin, e.g. 18 px sides for a 36 px maginH.
                ViewUtils.moveToScreenEdge(context, ll_tv_controller, maginH / 2, topMargin / 2, maginH / 2, bottomMargin / 3);
            }, 100);
        }
    }


    /**
     * 鼠标不作为焦点
     */
    private void initOnHoverListener(View view) {
        // Returns false so hover events still get default handling; entering only resets the icons
        // to their unfocused look.
        view.setOnHoverListener((view1, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    DebugLog.e("鼠标进入");
                    hideFocusUI();
                    break;
                case MotionEvent.ACTION_HOVER_MOVE:
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    DebugLog.e("鼠标离开");
                    break;
            }
            return false;
        });
    }

    private void hideFocusUI() {
        if (iv_tv_change_book == null) {
            return;
        }
        iv_tv_change_book.setImageResource(R.drawable.tv_ic_change_book_normal);
        // Read-to-me mode selects the read-self icon; every other value shows the auto-read icon.
        if (mReadType == DefaultSettings.BOOKREADTYPE_READTOME) {
            iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_self_normal);
        } else {
            iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_normal);
        }
    }

    /**
     * 遥控器长按处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.e("keyCode:" + keyCode);
        // Long press means the key has been held more than 500 ms since its first down event;
        // repeats of a held key keep the same down time.
        boolean LongPress = SystemClock.elapsedRealtime() - event.getDownTime() > 500L;
        // Back is consumed here and never reaches the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        // Without the controller bar no key is handled, not even page turns, and false is
        // returned.
        if (ll_tv_controller == null) {
            return false;
        }

        float uiY = ll_tv_controller.getY();
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Page moves from the D-pad stay within 0 to mTotalCount - 1.
                if (mCurrentPageIndex + 1 < mTotalCount) {
                    gotoPage(mCurrentPageIndex + 1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mCurrentPageIndex - 1 >= 0) {
                    gotoPage(mCurrentPageIndex - 1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                //长按时上移控制栏，否则切换焦点
                if (LongPress && uiY >= 50) {
                    // Each repeat moves the bar up 10 px and stops once its Y is below 50.
                    ll_tv_controller.setTranslationY(ll_tv_controller.getTranslationY() - 10);
                } else {
                    if (iv_tv_change_book.isFocused()) {
                        iv_tv_switch_mode.requestFocus();
                    } else {
                        iv_tv_change_book.requestFocus();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Mirror bound: the bar stops moving down once its bottom is within 50 px of
                // mScreenHeight.
                if (LongPress && uiY < (mScreenHeight - 50 - ll_tv_controller.getHeight())) {
                    ll_tv_controller.setTranslationY(ll_tv_controller.getTranslationY() + 10);
                } else {
                    if (iv_tv_switch_mode.isFocused()) {
                        iv_tv_change_book.requestFocus();
                    } else {
                        iv_tv_switch_mode.requestFocus();
                    }

                }
                break;
            case KeyEvent.KEYCODE_MENU:
                DebugLog.e("MENU");
                break;
            // Both checks run, but only one view can hold focus, so at most one click fires.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (iv_tv_switch_mode.isFocused()) {
                    iv_tv_switch_mode.callOnClick();
                }
                if (iv_tv_change_book.isFocused()) {
                    iv_tv_change_book.callOnClick();
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:
                // Volume keys turn pages only on e-ink devices; elsewhere they keep their default
                // behaviour through the superclass.
                if (EinkWaveformManager.isOnEinkDevice()) {
                    int newPIndx = mCurrentPageIndex - 1;
                    if (newPIndx >= 0) {
                        gotoPage(newPIndx);
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (EinkWaveformManager.isOnEinkDevice()) {
                    int newPIndx = mCurrentPageIndex + 1;
                    if (newPIndx <= mTotalCount) {
                        gotoPage(newPIndx);
                    }
                }
                break;
        }
        // Handled keys other than Back still fall through to the superclass, so default handling
        // runs as well.
        return super.onKeyDown(keyCode, event);
    }

    private void requestPracticeInfo() {
        // No request for isLeShengHuo, or without a user id and token.
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (userId == 0 || TextUtils.isEmpty(token)) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("token", token);
        param.put("bookId", mBookId);

        GetRequest getRequest = ViseHttp.GET(ApiConstans.getPracticeInfo()).addParams(param);
        getRequest = getRequest.addParams(HttpUtils.getJrCommonParams());
        getRequest.request(new JrRequestCallback<PracticeInfoBean>() {
            @Override
            public void onSuccess(PracticeInfoBean practiceInfoBean) {
                DebugLog.d("practiceInfoBean:" + practiceInfoBean);
                mPracticeInfoBean = practiceInfoBean;
                mBookViewPagerAdapter.updatePracticeStatus(mPracticeInfoBean);
                // The submit view appears only if the reader is already on the last page when the
                // response arrives and jobType is set.
                if (mCurrentPageIndex == mBookViewPagerAdapter.getCount() - 1 && !TextUtils.isEmpty(jobType)) {
                    showSubmitJobView();
                }
            }

            @Override
            protected Class<PracticeInfoBean> getClassType() {
                return PracticeInfoBean.class;
            }

            @Override
            public void onFailed(int code, String errorMsg) {
            }
        });

    }


    public void openPracticePage() {
        // "h" for a landscape book, "v" otherwise.
        String v = mBookLandscape ? "h" : "v";
        DebugLog.d("vh:" + v);
        JrWeexUtils.openPracticePage(this, mBookId, jobId, mBookName, v, "reading");
    }


    private void showStokeView(String word) {
        // Only a single character is accepted.
        if (TextUtils.isEmpty(word) || word.length() != 1) {
            DebugLog.e("showWordStroke word 错误");
            return;
        }

        // View work runs on the UI thread, since callers may be on another thread.
        runOnUiThread(() -> {
            if (m_vwdworddictcontainer == null) {
                initWordDictDescView();
            }
            boolean isSupport = m_vwdworddictcontainer.supportStokeView();
            if (!isSupport) {
                DebugLog.d("showWordStroke 笔顺库不支持");
                return;
            }
            if (flagRecord) {
                stopAudioRecord(mCurrentPageIndex, false);
            }
            int worddictexclusivetagId = getexclusivetagId();
            if (m_vwdworddictcontainer == null) {
                initWordDictDescView();
            }
            m_vwdworddictcontainer.setShowStrokeView(true);
            // A negative tag skips showing anything.
            if (worddictexclusivetagId >= 0) {
                m_vwdworddictcontainer.setTag(worddictexclusivetagId);
                m_vwdworddictcontainer.showworddictionarydata(mBookOriginalId, (int) mBookId, mCurrentPageIndex, word, "", worddictexclusivetagId, "cn");
                // A value of 0 or less means the panel is hidden; it is repositioned and shown
                // only then, so a visible panel keeps its place.
                if (m_bworddictisshow.get() <= 0) {
                    resetWordDictViewPos();
                    showWordDictView();
                }

                // The translation layout is closed so the stroke view is shown on its own.
                if (mBtShowTrans != null) {
                    mBtShowTrans.setSelected(false);
                }
                hideTransLayout();
                m_vwdworddictcontainer.showStrokeView(word);
            }
        });
    }
}
