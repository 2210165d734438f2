package com.telvolia.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenvolin.R;
import com.beltebex.CalculateTimer;
import com.telvolia.ReaderApplication;
import com.telvolia.abroadlibrary.bean.FollowReadBean;
import com.telvolia.abroadlibrary.bean.JobCompletedStatusBean;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.abroadlibrary.db.FollowReadDbUtils;
import com.telvolia.abroadlibrary.db.JobDbUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.ai.AIRecorder;
import com.telvolia.ai.AiPlayer;
import com.telvolia.ai.AiStatus;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.JobDic;
import com.telvolia.bean.ShowInfo;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.AudioMngHelper;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DateUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.datautils.JobManager;
import com.telvolia.db.BookReadOverDB;
import com.telvolia.db.PepOperationDB;
import com.telvolia.db.ReaderDB;
import com.telvolia.db.RecordDB;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.readUtil.ReadModeUtils;
import com.telvolia.readerDB.DBManager;
import com.telvolia.sound.PAGSoundUtils;
import com.telvolia.sound.SoundConstants;

import de.greenrobot.event.EventBus;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import org.libpag.PAGFile;
import org.libpag.PAGView;
import telvolia.kids_iread.ShowInfoDb;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {
    public static String source = "jr";
    private final Handler mHandler;
    private CustomViewPager mViewPager;
    private ReaderDB readerDB;
    private String bookPath;
    private String bookCover;
    private String h5webVersion;
    private String pepUrlString;
    private String pepSession;
    private String pepRole;
    private int pageNo;
    private RecordDB recordDB;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private PAGView.PAGViewListener mPAGViewListener;
    /**
     * 当前选中的页Index
     */
    private int mCurrentPageIndex = 0;
    private int mReadType;
    private boolean isZh;
    private BookReadOverDB readbookoverDB;// 书本阅读完成相关数据
    private PepOperationDB pepOpeDB;
    private AudioMngHelper audioMngHelper;

    private Context context;
    private long userId;
    private String token;
    private long mBookId;// 当前书本的id
    private String mBookName;
    private int activityId = 0;
    private int hurdleNo = 0;
    private boolean flagRecord;//播放录音
    private boolean mAutoKok = false;
    private boolean isJRFun;
    private boolean formRecommend;//是否从推荐页面过来
    private boolean mBookLandscape;
    private ShowInfo showInfo;

    private Pagesdata mCurrentPd;

    private long beginTime;

    private MediaPlayUtil mediaPlayUtil;
    private ImageView m_bnAudioPlay;
    private long curPageStartTime;
    private static String defaultUpload;
    private String mCurrentActionId;
    private long readDelay;

    private JobCompletedStatusBean mJobCompletedStatusBean;

    private String jobId;
    private String jobType;

    public boolean fromJoyreader;
    private LinearLayout ll_ai_action;
    private TextView tv_ai_action;
    private TextView tv_ai_status;
    private PAGView pagView_ai;
    private PAGView pagView_ai_thinking;
    private TextView tvScore;
    private ImageView iv_mode_switch;
    private ImageView iv_ai_action;

    private AiStatus mCurrentAiStatus;
    private String audioPath;
    private int freePageNum;
    private AIRecorder aiRecorder;

    boolean readJob;
    boolean retellJob;
    boolean evalJob;
    private boolean practiceJob;

    private boolean isFirstIn;
    private long mBookOriginalId;
    private int mScreenWidth;
    private int mScreenHeight;
    private View rl_ai_status;
    private AiPlayer aiPlayer;
    private boolean userStoppedAi;//用户主动停止了AI录音
    private boolean currentPageShowFollowRead;//当前页是否显示跟读动态图标
    private boolean pagPop;
    private boolean haveFunView;

    private final Handler handlerAudioPermission;
    private boolean firstReadToMe;
    private boolean supportAi;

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
                        // play only in read type 2, and only when the page is not already playing.
                        if (mCurrentPageIndex == 0) {
                            if (firstReadToMe) {
                                //第一页为你我读
                                toMeReader(true);
                            }
                        } else if (mReadType == 2) {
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

    private static int m_iidscount;
    private static LinkedList<Integer> m_lliids;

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
            setScreenOrientation(0);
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

}
