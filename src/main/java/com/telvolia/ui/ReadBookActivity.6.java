package com.telvolia.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import com.fenvolin.R;
import com.beltebex.CalculateTimer;
import com.telvolia.ReaderApplication;
import com.telvolia.ai.AIRecorder;
import com.telvolia.ai.AiPlayer;
import com.telvolia.ai.AiStatus;
import com.telvolia.ai.JrWebSocketClient;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.GuideWordInfo;
import com.telvolia.bookreader.bean.PageData;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.corelib.event.RewardActionEvent;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DateUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.lib.Mp3RecorderManager;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.receiver.AlarmReceiver;
import com.telvolia.ui.widget.GuideWordTransparent;
import com.telvolia.ui.widget.MagicView;

import de.greenrobot.event.EventBus;
import java.util.concurrent.atomic.AtomicInteger;

import telvolia.kids_iread.ReadStatistics;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener
{
    /**
     * Values for powerOff, the action pause() saves for resume(). 0 means none.
     */
    private static final int POWER_OFF_CONSTANTS_ONE= 1;
    private static final int POWER_OFF_CONSTANTS_TWO= 2;
    private static final int POWER_OFF_CONSTANTS_THREE= 3;

    private CustomViewPager mViewPager;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    float m_fratio;

    private boolean m_bonbakcpressed;
    /**
     * Greater than 0 while the word dictionary is showing. Back press and pause() close it.
     */
    private final AtomicInteger m_bworddictisshow = new AtomicInteger(0);
    private int mScreenWidth;
    private int mScreenHeight;

    //点读热区
    private RelativeLayout rlHotAreaImage;
    int mCurrentHotRegionPageIndex;
    int mCurrentHotRegionIndex;

    private RelativeLayout rlHotAreaVideo;


    public static boolean active = false;


    private Mp3RecorderManager mp3Recorder;

    public int audioType;

    private MediaPlayUtil mediaPlayUtil;

    private RelativeLayout mRlReadBook;

    private int mCurSentenceAdvPageIndex;
    private int mCurSentenceAdvIndex;

    /**
     * Greater than 0 while the translation layout is showing.
     */
    private final AtomicInteger m_transShow = new AtomicInteger(0);


    //首次恢复与之后的恢复使用不同的进入动画
    private boolean firstResume;

    //视频。。。
    private RelativeLayout mVideoPlayerLayout;
    private RelativeLayout mLayoutPopupGallery;
    private RelativeLayout mLayoutCenterImg;

    public static String source = "jr";


    private boolean mAutoKok;
    private Button mBtAutoKok;
    private boolean flagRecord=false;

    private boolean mSpeedBtnShow;

    //暂停时记录恢复后需要继续的操作 默认为0
    private int powerOff;

    private boolean isPlaying;


    private boolean mBookLandscape;
    private long userId;
    private long mBookId;
    private String mBookName;


    private int mReadType;
    private AiStatus mCurrentAiStatus;
    private View rl_ai_status;
    private JrWebSocketClient jrWebSocketClient;

    private AIRecorder aiRecorder;
    private AiPlayer aiPlayer;

    private boolean m_bonWindowFocusChanged;

    private MagicView magicView;
    private boolean supportAi;

    private GuideWordTransparent guideWordView;
    private boolean hasShowGuideWord = false;
    private boolean[] mSpeedConvertState;

    private Context context;


    private ViewPager sourceGallery;
    private boolean playStopped;

        private ImageView m_bnAudioPlay;

    private boolean hasMicPermission; // 有麦克风权限

    private AlarmReceiver alarmReceiver;
    private int mCurrentPageIndex;
    private Pagesdata mCurrentPd;
    private long mLastActivityStartTime;
    private long curPageStartTime;
    private final Handler mHandler;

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
            hasMicP();
        }
        DebugLog.d( "hasMicPermission:" + hasMicPermission);
        // The socket is not rebuilt while the AI is LISTENING.
        if (supportAi && mCurrentAiStatus != AiStatus.LISTENING) {
            initWebSocket();
            loadAiStatus(AiStatus.REST);
        }
        if (supportAi) {
            if (mReadType == 2) {
                rl_ai_status.setVisibility(View.GONE);
            } else {
                rl_ai_status.setVisibility(View.VISIBLE);
            }
        }

    }

    private void hasMicP() {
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
                if (mReadType == 2) {
                    powerOff = POWER_OFF_CONSTANTS_ONE;
                    DebugLog.d("..是否....1296..powerOff:=="+powerOff);
                } else if (mReadType == 1) {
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
                    if (mReadType == 2) {
                        powerOff = POWER_OFF_CONSTANTS_ONE;
                        DebugLog.d(".是否....1323..powerOff:=="+powerOff);
                    } else if (mReadType == 1) {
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
            setautokokstatus(1);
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
        if (Build.VERSION.SDK_INT >= 27) {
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


}
