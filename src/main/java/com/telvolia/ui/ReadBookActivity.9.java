package com.telvolia.ui;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenvolin.R;
import com.telvolia.abroadlibrary.bean.FollowReadBean;
import com.telvolia.abroadlibrary.db.FollowReadDbUtils;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.Record;
import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.RoundProgressBar;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.PageData;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.ReaderDB;
import com.telvolia.db.RecordDB;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.ui.widget.MagicView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener
{
    private CustomViewPager mViewPager;
    private RelativeLayout mRlReadBook;
    private RelativeLayout mMagicViewRoot;
    private MagicView magicView;
    private int mCurrentPageIndex;

    private ImageView iv_play_controller;

    private boolean mDuringScroll;

    /**
     * A positive value means the translation layout is showing.
     */
    private final AtomicInteger m_transShow = new AtomicInteger(0);

    public int audioType;

    private int flag;

    private boolean mBookmarkClosed;

    private boolean mAutoKok;
    private boolean mSpeedBtnShow;

    private Button mBtSettings;
    private Button mBtAutoKok;
    private View mAutoKokLayout;
    private Button mBtShowPinyin;
    private Button bn_showCn;
    private Button bn_showEn;
    private Button bn_showMy;
    private View mBtFollowRead;
    private ImageView m_bnAudioRecorder;
    private RelativeLayout rlBtAudioRecorder;
    private ImageView m_bnAudioPlay;
    private Button mBtShowTrans;
    private RoundProgressBar rpRecordTime;
    private ImageView m_bnautokok_animiv;
    private AnimationDrawable frameAnim;

    private Pagesdata mCurrentPd;
    /**
     * Hot region, sread adv and sentence adv indices use -1 for idle.
     */
    int mCurrentHotRegionPageIndex;
    int mCurrentHotRegionIndex;
    int mCurrentSreadAdvPageIndex;
    int mCurrentSreadAdvUnitIndex;
    private int mCurSentenceAdvPageIndex;
    private int mCurSentenceAdvIndex;

    private ReaderDB readerDB;
    private RecordDB recordDB;
    private long mBookId;
    private long userId;
    private MediaPlayUtil mediaPlayUtil;

    private boolean flagRecord;

    private int powerOff;

    private boolean[] mSpeedConvertState;

    private int mReadType;

    private boolean isPlaying;

    private TextView tvScore;

    private boolean mBookLandscape;

    private BookViewPagerAdapter mBookViewPagerAdapter;

    private int mShowTrans;
    private int mShowPinyin;
    private int showCn;
    private int showEn;
    private int showMy;
    private boolean isMyBook;

    private int mCurrentSpeed;
    private boolean playStopped;
    private boolean currentPageShowFollowRead;
    boolean evalJob;

    // speed: 1 = fast, 2 = slow, anything else = normal
    private void switchSpeed(int speed) {
        String suffix = "normal", value = "选择常速";
        if (speed == 2) {
            suffix = "slow";
            value = "选择慢速";
        } else if (speed == 1) {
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
                    setautokokstatus(0);
                } else if (mAutoKok) {
                    bpv.closeplaykokprocess();
                    DebugLog.d("BookPageView mAutoKok:" + mAutoKok);
                    if (bpv.setautokok(mAutoKok, hotRegionCurItemIndex)) {
                        setautokokstatus(0);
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
        // Normal speed starts selected, matching mCurrentSpeed 0, which switchSpeed treats as
        // normal.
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
            // button tag is 1 or 2; a null or any other tag makes this tap a stop.
            boolean need_save = false;
            if (!mAutoKok) {
                need_save = true;
            } else {
                Integer result = (Integer) mBtAutoKok.getTag();
                need_save = (result != null && (result == 1 || result == 2));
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

                        setautokokstatus(1);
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
                        setautokokstatus(0);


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
            if (mCurrentSpeed == 1) {
                return;
            }
            fast.setSelected(true);
            middle.setSelected(false);
            slow.setSelected(false);

            switchSpeed(1);

        });

        middle.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }
            // 0 is normal speed here, as in switchSpeed.
            if (mCurrentSpeed == 0) {
                return;
            }

            middle.setSelected(true);
            fast.setSelected(false);
            slow.setSelected(false);

            switchSpeed(0);
        });

        slow.setOnClickListener(v -> {
            if (!magicView.canAction()) {
                return;
            }

            if (mCurrentSpeed == 2) {
                return;
            }
            middle.setSelected(false);
            fast.setSelected(false);
            slow.setSelected(true);

            switchSpeed(2);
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
        // The bar becomes visible only for read type 1 on a text body page. In every other case it
        // is set invisible.
        if (show && (1 == mReadType) && textBodyIndex != -1) {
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

}
