package com.telvolia.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.fennolor.videoplayer.CKBVideoPlayer;
import com.fenvolin.R;
import com.telvolia.api.ApiReader;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.Record;
import com.telvolia.bookreader.FloatingBtnsController;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.RoundProgressBar;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.db.ReaderDB;
import com.telvolia.db.RecordDB;
import com.telvolia.download.ReaderRecordTask;
import com.telvolia.lib.Mp3RecorderManager;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.readUtil.StringUtils;
import com.telvolia.ui.dialogs.AlertDialog;
import com.telvolia.upload.UploadUPTask;
import com.telvolia.utils.event.RecordEvent;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reader screen that records, plays, uploads, downloads, deletes and shares per-page MP3
 * recordings for one book and one user. It passes itself as the listener to ApiReader and to the
 * upload and download tasks.
 */
public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {
    /**
     * Compared case-insensitively with "pep". A match selects the floating-bar buttons, and
     * anything else selects the animated image buttons. It is static, so the value is shared by
     * every instance.
     */
    public static String source = "jr";
    private static int[] screen;
    public int audioType;


    private Timer timeTimer;
    private TimerTask mTimerTask;
    private final Handler timeHandler;
    private final Handler mFloatBarHideProcessHandler;


    private CustomViewPager mViewPager;
    private BookViewPagerAdapter mBookViewPagerAdapter;

    private RelativeLayout mVideoPlayerLayout;
    private CKBVideoPlayer mHotAreaAdvVideoPlayer; //广告

    private Pagesdata mCurrentPd;

    private Mp3RecorderManager mp3Recorder;
    private boolean flagRecord;

    private String fileName;
    private String audioPath;

    private Context context;
    private RoundProgressBar rpRecordTime;
    private int recLen;
    private int rTime;
    /**
     * What values for timeHandler: countdown tick during recording, and deferred upload of a
     * finished file.
     */
    private static final int RECORD_PAGE_INDEX = 101;
    private static final int UPLOADL_IMMEDIATELY = 102;

    private int mCurrentPageIndex;

    private boolean recordFromViewPager;

    private ImageButton btnReadByAudio;

    private AnimationDrawable frameAnim;

    private static String defaultUpload;

    private ImageView m_bnAudioRecorder;
    private ImageView m_bnAudioPlay;
    private boolean userHasRecord;

    private RecordDB recordDB;
    private MediaPlayUtil mediaPlayUtil;

    private PopupWindow recordPopWindow;
    private boolean mAutoKok;
    private long mBookId;
    private long mBookOriginalId;
    private long userId;
    private int powerOff;
    private boolean playStopped;
    private ImageButton mBtnShareRecord;
    private boolean isThisRecord;
    private ReaderDB readerDB;
    private boolean deleteAllBook;


    private boolean isPlaying;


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
        if (recordEvent.eventType == 1) {
            List<Record> limit = recordDB.getRecordPageinfo(userId, mBookId, 4, 1, null);
            String deleteList = StringUtils.getDeleteListRecord(limit, defaultUpload);
            recordToServer(recordEvent.saveList, deleteList);
            DebugLog.d("录音 saveList = " + recordEvent.saveList);

        } else if (recordEvent.eventType == 4) {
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
        } else if (recordEvent.eventType == 5) {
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
        // The local file is removed, and the server resynced, only when the page's status-4 record
        // has a path.
        if (onePageRecord != null && !TextUtils.isEmpty(onePageRecord.recordPath)) {
            DebugLog.d("------delete one file ------" + onePageRecord.recordPath);
            FileUtils.deleteFile(onePageRecord.recordPath);
            initRecord();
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

}
