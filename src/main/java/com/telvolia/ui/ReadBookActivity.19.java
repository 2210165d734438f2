package com.telvolia.ui;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenvolin.R;
import com.telvolia.account.manager.UserManager;
import com.telvolia.ai.AIRecorder;
import com.telvolia.ai.AiStatus;
import com.telvolia.api.ApiReader;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.Record;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.business.bean.LogoInfo;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.ViewUtils;
import com.telvolia.db.RecordDB;
import com.telvolia.event.BookPageUpdateEvent;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.readUtil.ReadModeUtils;
import com.telvolia.receiver.AlarmReceiver;
import com.telvolia.ui.widget.MagicView;
import com.telvolia.upload.UploadUPTask;

import java.io.File;
import java.util.List;
import org.libpag.PAGView;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {

    /**
     * This is static, so its value is shared by every instance; "pep" selects the floating buttons
     * instead of m_bnAudioPlay.
     */
    public static String source = "jr";

    private GestureDetector mGesture;

    private AIRecorder aiRecorder;
    private AiStatus mCurrentAiStatus;
    private String mCurrentActionId;
    private final Handler mHandler;

    private boolean flagRecord, aiDrag, canDrag;
    private int flag;

     private ImageView m_bnAudioPlay;

    private long userId;

    private RecordDB recordDB;

    private boolean isPlaying;

    private AlarmReceiver alarmReceiver;

    private boolean playStopped;

    private ImageView iv_play_controller;
    private ImageView iv_mode_switch;

    private TextView tv_ai_status;

    private LinearLayout ll_ai_action;
    private View rl_ai_status;
    private PAGView pagView_ai;

    private LinearLayout ll_tv_controller;
    private ImageView iv_tv_change_book;
    private ImageView iv_tv_switch_mode;

    private MediaPlayUtil mediaPlayUtil;

    private ImageView iv_jr_logo_left;

    private MagicView magicView;
    private boolean mAutoKok;

    private long mBookId;
    private long mBookOriginalId;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private int mCurrentPageIndex;
    private CustomViewPager mViewPager;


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
            setautokokstatus(1);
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
            if (Build.VERSION.SDK_INT >= 33) {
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


}
