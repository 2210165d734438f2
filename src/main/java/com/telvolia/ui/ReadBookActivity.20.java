package com.telvolia.ui;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fenvolin.R;
import com.telvolia.ai.AIRecorder;
import com.telvolia.ai.AiPlayer;
import com.telvolia.ai.AiStatus;
import com.telvolia.ai.JrWebSocketClient;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.PracticeInfoBean;
import com.telvolia.bookreader.worddict.NewViewWordDictdesc;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.util.ViewUtils;
import com.telvolia.lib.Mp3RecorderManager;
import com.telvolia.manager.EinkWaveformManager;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.readUtil.ReadModeUtils;
import com.telvolia.weex.utils.JrWeexUtils;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ReadBookActivity extends BaseActivity implements
        Imutualaction, ApiResponseJsonListener {
    private AiPlayer aiPlayer;
    private AIRecorder aiRecorder;
    private Context context;
    private boolean hasMicPermission;
    private ImageView iv_mode_switch;
    private ImageView iv_tv_change_book;
    private ImageView iv_tv_switch_mode;
    private JrWebSocketClient jrWebSocketClient;
    private LinearLayout ll_tv_controller;
    private long mBookId;
    private long mBookOriginalId;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private String mCurrentActionId;
    private AiStatus mCurrentAiStatus;
    private int mCurrentPageIndex;
    private PracticeInfoBean mPracticeInfoBean;
    private int mScreenHeight;
    private MediaPlayUtil mediaPlayUtil;
    private Mp3RecorderManager mp3Recorder;
    private TextView tv_ai_status;
    private boolean mBookLandscape;
    private boolean mAutoKok;
    private int mTotalCount;
    private int mReadType;
    private boolean flagRecord;

    private Button mBtAutoKok;
    private Button mBtShowTrans;


    private final AtomicInteger m_bworddictisshow = new AtomicInteger(0);

    int mCurrentSreadAdvPageIndex;
    boolean mCurrentSreadAdvPara = false;

    private NewViewWordDictdesc m_vwdworddictcontainer;
    private String jobId;
    private String mBookName;
    private String jobType;
    private long userId;
    private String token;


    private CustomViewPager mViewPager;


    private boolean userStoppedAi;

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
                }, "android.permission-group.MICROPHONE");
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
        // mReadType 2 selects the read-self icon; every other value shows the auto-read icon.
        if (mReadType == 2) {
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
