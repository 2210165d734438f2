/*
 * Runs a read-after-me screen: the user plays each sentence of a book page, records themselves
 * repeating it, and gets a score from an on-device speech engine. onCreate builds mContentList
 * from the page data merged with rows saved in the DAO, retries uploads that were never synced,
 * and asks the server for newer results. It then shows either a RecyclerView adapter (more than
 * one sentence) or a single-item layout driven by mPlayIndex, mRecordIndex and mPlaybackIndex. A
 * recording flows from onBufferReceived into AsrPcmBuffer, through AsrTestTask to asrResultHandle,
 * into the DAO, then through UploadMp3Task and UploadResultHandle to the server, and back via
 * success(). Page and sentence ids are 0-based locally and 1-based in uploaded records.
 */
package com.telvolia.bookreader.followread;

import android.Manifest;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.AsrEngine;
import com.fennolor.AsrEngineListener;
import com.fennolor.ByteParser;
import com.ireader.common.ForegroundColorSpan;
import com.fenvolin.R;
import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.main.UploaderManager;
import com.telvolia.abroadlibrary.bean.FollowReadBean;
import com.telvolia.abroadlibrary.db.FollowReadDbUtils;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.ApiResponseDataWithUserData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.audio.Mp3RecorderFollowRead;
import com.telvolia.bean.FollowReadDbData;
import com.telvolia.bookreader.bean.FollowReadUnit;
import com.telvolia.bookreader.bean.KokRegion;
import com.telvolia.bookreader.bean.PageData;
import com.telvolia.corelib.bean.IntDouble;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.permission.PermissionUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.datautils.AccessTestManager;
import com.telvolia.music.AudioPlayer;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.StringUtils;
import com.telvolia.readerDB.FollowReadDaoManager;
import com.telvolia.readerDB.entitydao.FollowReadEntityDao;
import com.telvolia.ui.BaseActivity;
import com.telvolia.widget.TwoDirectRoundProgressBar;
import com.telvolia.widget.WaterWaveView;
import com.telvolia.widget.pinyin.KeyWordModel;
import com.telvolia.widget.pinyin.PinyinTextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowReadActivity extends BaseActivity implements FollowReadItemAdapter.FollowReadItemAdapterNotify, AsrEngineListener {
    /**
     * Null when the page has one sentence; most methods branch on it, driving either the adapter
     * or the single-item buttons through the activity's own setters.
     */
    private FollowReadItemAdapter m_adapter;//多个跟读列表适配器
    private boolean landscape;//横竖屏
    private FollowReadEntityDao followReadDao;
    /**
     * Together with mPageId these form the key for every DAO row and server record.
     */
    private long user_id, book_id;
    private int mPageId;
    /**
     * When set, getContentList stores the page's average score in FollowReadDbUtils, and onDestroy
     * reruns it so the stored score includes this session's results.
     */
    private boolean evalJob;
    private PageData m_pd;
    private Mp3RecorderFollowRead mp3Recorder;
    /**
     * Replaced by a fresh engine before each scoring run (see stopRecording); a running
     * AsrTestTask keeps its own reference.
     */
    private AsrEngine engine;   //-- Asr engine
    /**
     * The most recent scoring task; its status tells stopRecording whether the current engine can
     * be destroyed at once.
     */
    private AsrTestTask asrTask;
    /**
     * Folder of the first sentence's audio, ending in a slash; recordings, their .pcm copies and
     * downloaded recordings are written here.
     */
    private String audioPathFolder;
    /**
     * One entry per sentence; the list position is the 0-based sentence id used with the DAO and
     * the adapter.
     */
    private final ArrayList<FollowReadData> mContentList = new ArrayList<>();
    private MediaPlayer mediaplayer;
    /**
     * Plays the score sound effects; closeMediaPlayer pauses it so it does not overlap other
     * audio.
     */
    private AudioPlayer audioPlayer;

    private ImageView recordBtn;
    private ImageView playBtn;
    private ImageView playbackBtn;
    private TextView mWaitingText;
    private TextView singleWaitingView;
    private TextView contentTv;
    private PinyinTextView ptv;
    private TextView tv_eval_result;
    private TextView tv_explain;
    private Button btPinyin;
    private boolean showPinyin = true;

    private ProgressBar pbPlay, pbRecord, pbPlayBack;

    private RelativeLayout gradeLayout;
    private TwoDirectRoundProgressBar gradePb;
    private WaterWaveView gradeImg;

    private Timer pbTimer;
    private TimerTask pbTimerTask;
    /**
     * Percent shown on the active button in the single-item layout; each index setter resets it to
     * 0.
     */
    private int pbProgress = 0;
    private int mPlayIndex = -1;//-1 代表 不在播放状态
    private int mRecordIndex = -1;//-1 代表 不在录制状态
    private int mPlaybackIndex = -1;//-1 代表 不在跟读回放状态


    //---- for Asr test
    private boolean duringRecord = false;
    /**
     * Sentence being recorded, or -1. duringRecord is true from startRecording in recordAudio
     * until stopRecording finishes.
     */
    private int indexDuringTest = -1;
    private String fileName;
    /**
     * Millisecond time at record start; it names the mp3 and pcm files and becomes the result
     * timestamp compared with server records.
     */
    private long recordTimeStamp = 0;
    /**
     * Samples gathered for the current recording; onBeginningOfTest resets it to null and
     * onBufferReceived grows it.
     */
    private short[] AsrPcmBuffer = null;//-- Asr pcm buffer
    /**
     * Tick counter written by the Timer thread and sent as a percent to ProgressHandler.
     */
    private int new_progress = 0;


    /**
     * Carries one finished score from AsrTestTask to asrResultHandle.
     */
    private static class AsrResultObj {
        JSONObject evalJson;
        String mp3file;
        public int sentenceId;
        public long timestamp;
    }

    /**
     * On the main looper, installs a new score for a sentence: the old recording file is deleted,
     * the new file path and score are set, the UI is refreshed, a sound effect plays, the row is
     * saved as unsynced and the mp3 upload starts.
     */
    private final Handler asrResultHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DebugLog.d("Asr onResults success  handleMessage");
            if (isDestroyed()) {
                return;
            }
            AsrResultObj obj = (AsrResultObj) msg.obj;

            FollowReadData data = mContentList.get(obj.sentenceId);
            if (!TextUtils.isEmpty(data.userdatapath)) {
                File oldPathU = new File(data.userdatapath);
                if (oldPathU.exists()) {
                    oldPathU.delete();
                }
            }
            data.userdatapath = obj.mp3file;
            // The new file has not been uploaded yet; leaving the server path empty lets
            // StartUploadFollowReadDataToSever upload the mp3 again on a later launch if this
            // upload does not finish.
            data.userdatapath_server = null;
            data.evaljson = obj.evalJson;
            data.timestamp = obj.timestamp;
            if (m_adapter != null) {
                m_adapter.setWaitingIndex(-1);
                m_adapter.setChangeEvalIndex(obj.sentenceId);
                m_adapter.notifyItemChanged(obj.sentenceId);
            } else {
                updateEval(mContentList.get(0));
                updateBtns();
            }
            //播放音效
            PlaySoundEffect(data);
            // Sync tag 0 marks the row as not yet on the server, so
            // StartUploadFollowReadDataToSever retries it on the next launch.
            updateFollowReadDataToDb(data, obj.sentenceId, obj.timestamp, 0);

            // Access-test books are scored locally but skip every upload and download.
            if (!AccessTestManager.getInstance().isAccessTestBookId(book_id)) {
                UploadMp3Task task = new UploadMp3Task(data.userdatapath, user_id, book_id, mPageId, obj.sentenceId, obj.timestamp);
                task.execute();
            }
        }
    };

    /**
     * Applies progress on the main thread: what 0 comes from the pbTimer ticks with the percent in
     * arg1; what 1 sets the grade ring of the single-item layout.
     */
    private final Handler ProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (m_adapter != null) {
                        m_adapter.setProgress(msg.arg1);
                    } else {
                        setBtnsProgress(msg.arg1);
                    }
                    break;
                case 1:
                    gradePb.setProgress(msg.arg1);
                    break;
            }
        }
    };

    /**
     * Scores a finished recording off the main thread against the sentence's textfortest and
     * builds evalJson as {score, detail:[{mWord, mScore}]}.
     */
    private class AsrTestTask extends AsyncTask<Void, Void, Boolean> {
        private final String mp3file;
        private final int sentenceId;
        private final short[] pcmBuffer;
        private final long timestamp;
        private JSONObject evalJson;
        private final AsrEngine asrEngine;

        AsrTestTask(String mp3file, int sentenceId, short[] pcmBuffer, long timestamp) {
            super();
            this.mp3file = mp3file;
            this.sentenceId = sentenceId;
            this.pcmBuffer = pcmBuffer;
            this.timestamp = timestamp;
            // Captured at construction, because stopRecording may swap the engine field for the
            // next run while this task still works.
            this.asrEngine = engine;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (mContentList == null) {
                return false;
            }
            // The index is checked against the list as it stands now, since it may have been
            // cleared or refilled since recording began.
            if (sentenceId < 0 || sentenceId >= mContentList.size()) {
                return false;
            }
            FollowReadData data = mContentList.get(sentenceId);
            DebugLog.d("Asr onResults index:" + sentenceId + ",mp3file = " + mp3file + ",text:" + data.textfortest);
            // Grammar is loaded per run because each engine is fresh and each sentence has its own
            // text.
            asrEngine.loadGrammar(data.textfortest, 2052, false);
            boolean result = false;
            String[] words;
            // English text is split on spaces with empty tokens removed, so "I  am" (two spaces)
            // gives ["I","am"]; other text is split on commas.
            if (data.englishsentence) {
                String[] words1 = data.textfortest.split(" ");
                int len = 0;
                for (String w : words1) {
                    if (!TextUtils.isEmpty(w)) {
                        len++;
                    }
                }
                words = new String[len];
                len = 0;
                for (String w : words1) {
                    if (!TextUtils.isEmpty(w)) {
                        words[len] = w;
                        len++;
                    }
                }
            } else {
                words = data.textfortest.split(",");
            }
            DebugLog.d("words:" + Arrays.toString(words) + ",Asr text length = " + words.length);
            // If the engine does not start, result stays false and onPostExecute discards the
            // recording.
            if (asrEngine.start()) {
                asrEngine.processData(pcmBuffer);
                asrEngine.getResultCount();
                AsrEngine.WordScore[] wordScores = asrEngine.getWordScoreDetail();
                if (wordScores != null) {
                    int detailLen = wordScores.length;
                    int totalScore = 0;

                    JSONArray details = new JSONArray();
                    // The loop runs over the expected words, not the returned scores: extra scores
                    // are dropped and missing ones get 0. With 4 words and scores 80, 60, 90, the
                    // fourth word gets 0 and the average is 230 / 4 = 57.5, cut to 57.
                    for (int i = 0; i < words.length; i++) {

                        JSONObject obj = new JSONObject();
                        try {
                            if (i < detailLen) {
                                // When a score exists, the word text comes from the engine result,
                                // not from the split sentence.
                                obj.put("mWord", wordScores[i].mWord);
                                obj.put("mScore", wordScores[i].mScore);
                                details.put(obj);
                                totalScore += wordScores[i].mScore;
                                DebugLog.d("Asr onResults " + wordScores[i].mWord + ",score:" + wordScores[i].mScore);
                            } else {
                                obj.put("mWord", words[i]);
                                obj.put("mScore", 0);
                                details.put(obj);
                                DebugLog.d("Asr onResults  fake " + words[i] + ",score0");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    int avgScore = (int) (totalScore * 1.0f / words.length);
                    // An empty score array leaves result false, which deletes the recording as a
                    // failure.
                    if (detailLen > 0) {
                        evalJson = new JSONObject();
                        try {
                            evalJson.put("score", avgScore);
                            evalJson.put("detail", details);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        result = true;
                    }
                } else {
                    // No detail at all still counts as success: every word is stored with score 0
                    // and the recording is kept.
                    DebugLog.d("Asr onResults  no result ");
                    JSONArray details = new JSONArray();
                    for (String word : words) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("mWord", word);
                            obj.put("mScore", 0);
                            details.put(obj);
                            DebugLog.d("Asr onResults  fake " + word + ",score0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    evalJson = new JSONObject();
                    try {
                        evalJson.put("score", 0);
                        evalJson.put("detail", details);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    result = true;
                }
                // Stopped and reset after each run so the engine holds nothing from this sentence.
                asrEngine.stop();
                asrEngine.reset();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // An engine that a later run has replaced is no longer used by anyone.
            if (asrEngine != engine) {
                asrEngine.destroy();
            }
            mWaitingText.setVisibility(View.GONE);
            singleWaitingView.setVisibility(View.INVISIBLE);
            if (s) {
                DebugLog.d("Asr onResults  success evalJson: " + evalJson);
                AsrResultObj obj = new AsrResultObj();
                obj.evalJson = evalJson;
                obj.mp3file = mp3file;
                obj.sentenceId = sentenceId;
                obj.timestamp = timestamp;
                Message msg = asrResultHandle.obtainMessage(0, obj);
                asrResultHandle.sendMessage(msg);

            } else {
                DebugLog.d("Asr onResults  fail");
                File file = new File(mp3file);
                if (file.exists()) {
                    // deleteOnExit only schedules removal for when the VM exits; the file stays on
                    // disk until then.
                    file.deleteOnExit();
                }
            }
        }
    }

    /**
     * Ids here are the 1-based values UploadMp3Task put into its info JSON.
     */
    private static class UploadMp3ResultObj {
        String mp3_server_path;
        public long user_id;
        public long book_id;
        public int page_id;
        int sentence_id;
        public long timestamp;
    }

    /**
     * After an mp3 upload completes, stores the server path in the DAO (ids shifted back to
     * 0-based), then sends the full record to the server with 1-based ids and a 0-based flag that
     * success() gets back.
     */
    private final Handler UploadResultHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case 0:
                    UploadMp3ResultObj obj = (UploadMp3ResultObj) msg.obj;
                    // The DAO row is updated only if its timestamp matches; if that fails, no
                    // record is sent.
                    boolean ret = followReadDao.updateMp3ServerPath(obj.user_id, obj.book_id, obj.page_id - 1, obj.sentence_id - 1, obj.timestamp, obj.mp3_server_path);
                    if (ret) {
                        FollowReadData data = mContentList.get(obj.sentence_id - 1);
                        if (data != null) {
                            data.userdatapath_server = obj.mp3_server_path;
                            JSONArray fData = new JSONArray();
                            JSONObject jObj = new JSONObject();
                            try {
                                jObj.put("bookId", book_id);
                                jObj.put("pageIndex", obj.page_id);
                                jObj.put("senIndex", obj.sentence_id);
                                jObj.put("sentence", data.text);
                                jObj.put("radioSrc", data.userdatapath_server);
                                jObj.put("evalFlag", 1);
                                jObj.put("evalInfo", data.evaljson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            fData.put(jObj);

                            // The flag uses 0-based ids so success() can index mContentList and
                            // the DAO without shifting.
                            JSONObject flag = new JSONObject();
                            try {
                                flag.put("bookId", book_id);
                                flag.put("pageIndex", obj.page_id - 1);
                                flag.put("senIndex", obj.sentence_id - 1);
                                flag.put("timestamp", data.timestamp);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            UploadFollowReadDataToServer(fData.toString(), flag.toString());
                        }
                    }


                    break;
            }
        }
    };

    /**
     * Fired when playback finishes (completion listener) or when the recording time limit expires
     * (delayed message from recordAudio); clears every active index and, if still recording, stops
     * and scores it.
     */
    private final Handler mStopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed()) {
                return;
            }
            stopPbTimer();
            if (m_adapter != null) {
                m_adapter.setPlaybackIndex(-1);
                m_adapter.setPlayIndex(-1);
                m_adapter.setRecordIndex(-1);
            } else {
                setPlaybackIndex(-1);
                setPlayIndex(-1);
                setRecordIndex(-1);
            }
            if (duringRecord) {
                stopRecording(true);
            }
        }
    };

    /**
     * The DAO must be set up before getContentList, which queries it per sentence; the list must
     * exist before the unsynced upload and the server sync, whose responses index into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        landscape = bundle.getBoolean("landscape");
        super.onCreate(savedInstanceState);
        AsrEngine.initialize("");
        DebugLog.d("");

        // The user id is held as a string by UserManager and converted once here for DAO and
        // server keys.
        user_id = SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId());
        book_id = bundle.getLong("bookId");
        mPageId = bundle.getInt("pageId");
        evalJob = bundle.getBoolean("evalJob", false);
        m_pd = (PageData) bundle.getSerializable("pd");
        setContentView(R.layout.activity_follow_read);

        getNotchParams(this);
        FollowReadDaoManager.init(this);
        followReadDao = new FollowReadEntityDao();

        getContentList();

        StartUploadFollowReadDataToSever();
        SyncWithServer();

        tv_eval_result = findViewById(R.id.tv_eval_result);
        btPinyin = findViewById(R.id.bt_pinyin);
        btPinyin.setVisibility(View.VISIBLE);
        btPinyin.setSelected(showPinyin);
        // Pinyin toggle: the adapter redraws its rows, while the single layout swaps between the
        // PinyinTextView and the plain TextView.
        btPinyin.setOnClickListener(v -> {
            showPinyin = !showPinyin;
            btPinyin.setSelected(showPinyin);
            if (m_adapter != null) {
                m_adapter.setShowPinyin(showPinyin);
            } else {
                if (showPinyin) {
                    ptv.setVisibility(View.VISIBLE);
                    contentTv.setVisibility(View.GONE);
                } else {
                    contentTv.setVisibility(View.VISIBLE);
                    ptv.setVisibility(View.GONE);
                }
                ptv.setShowPinyin(showPinyin);
            }
        });
        tv_eval_result.setVisibility(View.GONE);
        RecyclerView mRecycleview = findViewById(R.id.contentlistview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleview.setLayoutManager(manager);
        mRecycleview.setHasFixedSize(false);
        TextView tv_intro = findViewById(R.id.tv_intro);
        tv_explain = findViewById(R.id.tv_explain);
        tv_intro.setVisibility(View.VISIBLE);
        // Shows the explanation text for 3000 ms, then hides it if the view still exists.
        tv_intro.setOnClickListener(v -> {
            tv_explain.setVisibility(View.VISIBLE);
            tv_explain.postDelayed(() -> {
                if (tv_explain != null) {
                    tv_explain.setVisibility(View.GONE);
                }
            }, 3000);
        });

        // Two or more sentences use the scrolling list; one sentence uses the single-item layout,
        // whose views are looked up only in this branch.
        if (mContentList.size() > 1) {
            mRecycleview.setVisibility(View.VISIBLE);
            m_adapter = new FollowReadItemAdapter(this, mContentList, this);
            mRecycleview.setAdapter(m_adapter);
        } else {
            findViewById(R.id.followread_singleitem_layout).setVisibility(View.VISIBLE);
            contentTv = findViewById(R.id.content);
            ptv = findViewById(R.id.ptv);
            contentTv.setVisibility(View.GONE);
            ptv.setVisibility(View.VISIBLE);
            gradeLayout = findViewById(R.id.grade_layout);
            gradePb = findViewById(R.id.gradepb);
            gradeImg = findViewById(R.id.grade_img);
            gradeImg.setTextColor(getResources().getColor(com.telvolia.corelib.R.color.followread_singleitem_grade_textcolor));
            gradeImg.setTextSize((int) getResources().getDimension(R.dimen.singleitem_grade_textsize));
            gradeImg.setMaxProgress(100);
            gradeImg.setWaveWidth((int) getResources().getDimension(R.dimen.grade_waterwave_width));
            gradeImg.setWaveHeight((int) getResources().getDimension(R.dimen.grade_waterwave_height));

            playBtn = findViewById(R.id.btnplay);
            recordBtn = findViewById(R.id.btnrecord);
            playbackBtn = findViewById(R.id.btnplayback);
            pbPlay = findViewById(R.id.pbplay);
            pbRecord = findViewById(R.id.pbrecord);
            pbPlayBack = findViewById(R.id.pbplayback);

            // In the single layout every button works on position 0, which is why updateBtns tests
            // each index against 0.
            FollowReadData data = mContentList.get(0);
            playBtn.setOnClickListener(v -> playAudio(0));
            recordBtn.setOnClickListener(v -> {
                try {
                    recordAudio(0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            playbackBtn.setOnClickListener(v -> playbackAudio(0));
            updateEval(data);
            updateBtns();
        }
        ImageView back = findViewById(R.id.bn_backtopage);
        back.setOnClickListener(v -> onBackPressed());

        // Keeps the folder part of the first source path: "a/b/c.mp3" becomes "a/b/".
        audioPathFolder = StringUtils.subMp3Path(mContentList.get(0).sourcepath);
        audioPathFolder = audioPathFolder.substring(0, audioPathFolder.lastIndexOf("/") + 1);
        mp3Recorder = new Mp3RecorderFollowRead(audioPathFolder);
        mp3Recorder.setRecordListener(this);
        // Without the speech model file the screen cannot score, so it closes before the waiting
        // views are looked up.
        boolean checkResult = checkAsrFile();
        if (!checkResult) {
            finish();
            return;
        }
        // The overlay consumes every touch so nothing can be tapped while a score is being
        // computed.
        mWaitingText = findViewById(R.id.waitinghint);
        mWaitingText.setOnTouchListener((v, event) -> true);
        singleWaitingView = findViewById(R.id.singlewaitinghint);
        singleWaitingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a new engine on each call and loads it from asr.dat in the stroke data folder;
     * returns false and leaves the engine uncreated when the file does not exist.
     */
    private boolean checkAsrFile() {
        engine = new AsrEngine();
        String asrFullPath;
        try {
            asrFullPath = FileUtil.getireadckclocalstrokedatafolder() + File.separator + "asr.dat";
        } catch (Exception e) {
            e.printStackTrace();
            asrFullPath = "";
        }
        File asrFile = new File(asrFullPath);
        boolean result = false;
        if (asrFile.exists()) {
            engine.create("", asrFullPath);
            engine.setParameter(3, 3000);
            result = true;
        }
        return (result);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPauseTask();
        closeMediaPlayer();
        if (m_adapter != null) {
            if (m_adapter.getPlayIndex() >= 0 || m_adapter.getPlaybackIndex() >= 0) {
                if (!duringRecord) {
                    stopPbTimer();
                }
                m_adapter.setPlaybackIndex(-1);
                m_adapter.setPlayIndex(-1);
            }
        } else {
            if (getPlayIndex() >= 0 || getPlaybackIndex() >= 0) {
                if (!duringRecord) {
                    stopPbTimer();
                }
                setPlaybackIndex(-1);
                setPlayIndex(-1);
            }
        }

    }

    /**
     * Queued results are dropped, so a score or upload result that arrives while paused is not
     * applied to the screen.
     */
    private void onPauseTask() {
        UploadResultHandle.removeMessages(0);
        asrResultHandle.removeMessages(0);
        ProgressHandler.removeMessages(0);
        mStopHandler.removeMessages(0);
        if (duringRecord) {
            stopRecording(false);
        }
        stopPbTimer();
    }

    @Override
    protected void onDestroy() {
        closeAllWork();
        //退出时，直接更新是否评分
        if (evalJob) {
            getContentList(); //重新刷新一下数据，更新成绩
        }

        super.onDestroy();
    }

    /**
     * Cancels all queued messages, stops audio and recording (discarding the file), empties the
     * list, and releases the engine and views.
     */
    private void closeAllWork() {
        UploadResultHandle.removeMessages(0);
        asrResultHandle.removeMessages(0);
        ProgressHandler.removeMessages(0);
        mStopHandler.removeMessages(0);
        closeMediaPlayer();
        if (duringRecord) {
            stopRecording(false);
        }
        if (mContentList != null) {
            mContentList.clear();
        }
        stopPbTimer();
        engine.destroy();
        if (gradeImg != null) {
            gradeImg.release();
        }
        if (m_adapter != null) {
            m_adapter.release();
        }
    }

    /**
     * Builds mContentList from either the page's FollowReadUnit list or, if that is empty, the
     * KokRegion audio files, and merges each sentence with its saved DAO row. It also tracks
     * whether every sentence has a saved row and sums their scores.
     */
    private void getContentList() {
        mContentList.clear();
        boolean isBeEvaluated = true;
        int totalScore = 0;
        ArrayList<FollowReadUnit> frList = m_pd.getFollowreadlist();
        if (frList == null || frList.isEmpty()) {
            KokRegion kr = m_pd.getKokRegion();
            if (kr == null) {
                //没有语音 没有follow read
            } else {
                String[] allAudioFileNames = kr.getallaudiofilepathes();
                if (allAudioFileNames != null && allAudioFileNames.length > 0) {
                    DebugLog.d("kr 多句...");
                    int i = 0;
                    // i grows only when a sentence is added, so it matches the sentence's position
                    // in mContentList and its DAO sentence id.
                    for (String file : allAudioFileNames) {
                        if (!TextUtils.isEmpty(file)) {
                            String showText = kr.getText(file);
                            if (TextUtils.isEmpty(showText)) {
                                continue;
                            }
                            FollowReadData data_server = followReadDao.getCurSentenceFollowReadData(user_id, book_id, mPageId, i);
                            FollowReadData newData = new FollowReadData();
                            newData.sourcepath = file;
                            newData.text = showText;

                            String soundUrl = StringUtils.subMp3Path(file);
                            newData.pyList = kr.getPyList(soundUrl);
                            DebugLog.d("kr sentence..." + showText);
                            newData.textfortest = kr.getTextForTest(soundUrl);
                            DebugLog.d(" kr.getTextForTest(file):" + kr.getTextForTest(soundUrl));
                            newData.englishsentence = m_pd.getEnglishPage();
                            if (data_server != null) {
                                newData.userdatapath = data_server.userdatapath;
                                if (!TextUtils.isEmpty(newData.userdatapath)) {
                                    File nsFile = new File(newData.userdatapath);
                                    // A recording that is missing or zero-length is forgotten,
                                    // which disables playback and lets the server sync download it
                                    // again.
                                    if (!nsFile.exists() || nsFile.length() <= 0) {
                                        newData.userdatapath = null;
                                    }
                                }
                                newData.userdatapath_server = data_server.userdatapath_server;
                                newData.evaljson = data_server.evaljson;
                                newData.timestamp = data_server.timestamp;
                                newData.sync_tag = data_server.sync_tag;
                                totalScore += data_server.evaljson.optInt("score");
                            } else {
                                isBeEvaluated = false;
                            }
                            String[] words = new String[0];
                            try {
                                DebugLog.d("newData:" + newData);
                                words = newData.englishsentence ? newData.textfortest.split(" ") : newData.textfortest.split(",");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Builds one character range per word, each ending just before the
                            // next word starts. For text "ab cd ef" with words ab, cd, ef it gives
                            // (0,2), (3,5) and, after the loop, (6,7).
                            if (words.length > 0) {
                                int lastStart = 0;
                                int spanStart = 0;
                                for (int k = 0; k < words.length; k++) {
                                    // An empty token keeps both positions unchanged, so the range
                                    // it adds repeats the previous one.
                                    if (!TextUtils.isEmpty(words[k])) {
                                        lastStart = spanStart;
                                        if (k == 0) {
                                            spanStart = newData.text.indexOf(words[k], lastStart);
                                        } else {
                                            spanStart = newData.text.indexOf(words[k], lastStart + words[k - 1].length());
                                        }
                                    }
                                    if (k > 0) {//第一个字符不要了
                                        if (newData.indexslist == null) {
                                            newData.indexslist = new ArrayList<>();
                                        }
                                        IntDouble d = new IntDouble(lastStart, spanStart - 1);
                                        newData.indexslist.add(d);
                                        if (k == words.length - 1) {//最后一个
                                            lastStart = spanStart;
                                        }
                                    }

                                }
                                if (newData.indexslist == null) {
                                    newData.indexslist = new ArrayList<>();
                                }
                                IntDouble d = new IntDouble(lastStart, newData.text.length() - 1);
                                newData.indexslist.add(d);
                            }
                            mContentList.add(newData);
                        }
                        i++;
                    }
                }
            }
        } else {
            // Here the display text, test text, word ranges and pinyin come ready-made from each
            // FollowReadUnit.
            DebugLog.e("frList:" + frList);
            int size = frList.size();
            for (int i = 0; i < size; i++) {
                FollowReadUnit frUnit = frList.get(i);
                FollowReadData data_server = followReadDao.getCurSentenceFollowReadData(user_id, book_id, mPageId, i);
                FollowReadData newData = new FollowReadData();
                newData.sourcepath = frUnit.sourcepath;
                newData.textfortest = frUnit.textforasr;
                DebugLog.d("frUnit.textForAsr:" + frUnit.textforasr);
                newData.text = frUnit.textforshow;
                newData.indexslist = frUnit.indexslist;
                newData.englishsentence = frUnit.beEnlishSentence;
                newData.pyList = frUnit.pyList;
                if (data_server != null) {
                    newData.userdatapath = data_server.userdatapath;
                    if (!TextUtils.isEmpty(newData.userdatapath)) {
                        File nsFile = new File(newData.userdatapath);
                        if (!nsFile.exists() || nsFile.length() <= 0) {
                            newData.userdatapath = null;
                        }
                    }
                    newData.userdatapath_server = data_server.userdatapath_server;
                    newData.evaljson = data_server.evaljson;
                    totalScore += data_server.evaljson.optInt("score");
                    newData.timestamp = data_server.timestamp;
                    newData.sync_tag = data_server.sync_tag;
                } else {
                    isBeEvaluated = false;
                }
                mContentList.add(newData);
            }
        }
        DebugLog.d("loadFollowReadData 跟读是否完成：" + isBeEvaluated);
        DebugLog.d("sentenceSize:" + mContentList.size());
        // The average is over all sentences but is stored only when every sentence has a saved
        // row. A value above 0 and below 1 is stored as 1, so scores 0, 0, 2 (average 0.67) count
        // as 1; otherwise it is cut, 85.6 becoming 85.
        if (evalJob) {
            float avg = totalScore * 1.0f / mContentList.size();
            DebugLog.d("loadFollowReadData totalScore:" + totalScore + ",平均分：" + avg);
            if (isBeEvaluated) {
                FollowReadBean bean = FollowReadDbUtils.query(book_id, user_id);
                DebugLog.d("bean:" + bean);
                if (bean == null) {
                    bean = new FollowReadBean();
                    bean.setBookId(book_id);
                    bean.setUserId(user_id);
                    bean.setFollowReadMap(new HashMap<>());
                }
                if (avg > 0 && avg < 1) {
                    bean.getFollowReadMap().put(mPageId, 1L);
                } else {
                    bean.getFollowReadMap().put(mPageId, (long) avg);
                }
                FollowReadDbUtils.insert(bean);
                DebugLog.d("loadFollowReadData  bean:" + bean);
            }
            DebugLog.e("mContentList:" + mContentList);
        }
    }

    /**
     * Server pages start at 1, so the request uses mPageId + 1; the response is handled by
     * success() with request type DOWNLOAD_EVAL_FOLLOW_READ.
     */
    private void SyncWithServer() {//反回的数据都是按照page 1开始
        AccessTestManager mg = AccessTestManager.getInstance();
        if (mg.isAccessTestBookId(book_id)) {
            return;
        }
        ApiReader.DownlaodFollowReadDataFromServer(book_id, mPageId + 1, new CommonCallback<ApiResponseDataWithUserData>() {
            @Override
            public void onSuccess(ApiResponseDataWithUserData response) {
                success(response);
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });
    }

    @Override
    public void playAudio(int position) {
        // Plays the sentence's source mp3; a second tap on the same sentence stops it. A recording
        // in progress is discarded, not scored.
        FollowReadData data;
        if (duringRecord) {
            mStopHandler.removeMessages(0);
            stopRecording(false);
            if (m_adapter != null) {
                m_adapter.setRecordIndex(-1);
            } else {
                setRecordIndex(-1);
            }
        }
        stopPbTimer();
        closeMediaPlayer();
        if (m_adapter != null) {
            m_adapter.setPlaybackIndex(-1);
            if (m_adapter.getPlayIndex() == position) {
                m_adapter.setPlayIndex(-1);
                return;
            } else {
                m_adapter.setPlayIndex(position);
            }
        } else {
            setPlaybackIndex(-1);
            if (getPlayIndex() == position) {
                setPlayIndex(-1);
                return;
            } else {
                setPlayIndex(position);
            }
        }
        data = mContentList.get(position);
        if (data == null) {
            return;
        }
        String fileName = StringUtils.subMp3Path(data.sourcepath);
        // Returns the duration in ms, or 0 if preparing failed; startPbTimer uses it to pace the
        // progress bar to 100.
        int totalTime = createMediaPlayer(fileName);
        mediaplayer.start();
        startPbTimer(totalTime);
    }

    //录音是否有权限
    @Override
    public void recordAudio(final int position) throws IOException {
        // Needs the microphone permission. Tapping record while recording stops and scores the
        // current take; if the tap is on the same sentence nothing new starts, so the button
        // doubles as "done".
        closeMediaPlayer();
        if (m_adapter != null) {
            m_adapter.setPlayIndex(-1);
            m_adapter.setPlaybackIndex(-1);
        } else {
            setPlayIndex(-1);
            setPlaybackIndex(-1);
        }
        stopPbTimer();
        PermissionUtils.permission(Manifest.permission_group.MICROPHONE).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                boolean ifStart = true;
                if (duringRecord) {
                    mStopHandler.removeMessages(0);
                    if (position == indexDuringTest) {
                        ifStart = false;
                    }
                    if (m_adapter != null) {
                        m_adapter.setWaitingIndex(position);
                    }
                    stopRecording(true);
                }
                if (!ifStart) {
                    return;
                }
                if (m_adapter != null) {
                    m_adapter.setRecordIndex(position);
                } else {
                    setRecordIndex(position);
                }
                FollowReadData data = mContentList.get(position);
                if (data == null) {
                    return;
                }
                String fileName = StringUtils.subMp3Path(data.sourcepath);
                // The source clip is prepared only to read its length, then closed.
                int totalTime = createMediaPlayer(fileName);
                closeMediaPlayer();
                indexDuringTest = position;
                recordTimeStamp = System.currentTimeMillis();
                // The timestamp becomes the file name; the server later returns it in radioSrc,
                // where success() and DownloadMp3Task parse it back from the name.
                FollowReadActivity.this.fileName = recordTimeStamp + ".mp3";
                duringRecord = true;
                mp3Recorder.setChangePep(FollowReadActivity.this.fileName, null);
                mp3Recorder.startRecording();
                DebugLog.d("asr start record at " + recordTimeStamp + " in " + audioPathFolder);
                // The take may last 2.5 times the source clip: a 4000 ms clip allows 10000 ms,
                // after which mStopHandler stops and scores it.
                startPbTimer((int) (totalTime * 2.5f));
                mStopHandler.sendEmptyMessageDelayed(0, (int) (totalTime * 2.5f));
            }

            @Override
            public void onDenied() {
                Toast.makeText(FollowReadActivity.this, getString(com.telvolia.corelib.R.string.permission_storage_audio), Toast.LENGTH_LONG).show();
            }
        }).request();
    }

    /**
     * With test true the take is scored in a new AsrTestTask; with false its file is deleted.
     * Either way the record state is cleared afterwards.
     */
    private void stopRecording(boolean test) {
        try {
            String recordPath = mp3Recorder.stopRecording();
            if (test) {
                if (m_adapter != null) {
                    m_adapter.setWaitingIndex(indexDuringTest);
                }
                // A fresh engine is set up before every scoring run. The old one is destroyed here
                // when no run still uses it, or else by its run when that run ends.
                if (asrTask == null || asrTask.getStatus() == AsyncTask.Status.FINISHED) {
                    engine.destroy();
                }
                // checkAsrFile assigns the new engine that the task below captures; its return
                // value is not checked here.
                checkAsrFile();
                // The task keeps this array; onBufferReceived builds a new array for each chunk
                // and onBeginningOfTest only resets the field, so the next take does not change
                // it.
                AsrTestTask task = new AsrTestTask(recordPath, indexDuringTest, AsrPcmBuffer, recordTimeStamp);
                asrTask = task;
                task.execute();
                mWaitingText.setVisibility(View.VISIBLE);
                singleWaitingView.setVisibility(View.VISIBLE);
            } else {
                File tempF = new File(recordPath);
                if (tempF.exists()) {
                    tempF.delete();
                }
            }
            duringRecord = false;
            indexDuringTest = -1;
            if (m_adapter != null) {
                m_adapter.setRecordIndex(-1);
            } else {
                setRecordIndex(-1);
            }
            recordTimeStamp = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playbackAudio(final int position) {
        if (duringRecord) {
            mStopHandler.removeMessages(0);
            stopRecording(false);
            if (m_adapter != null) {
                m_adapter.setRecordIndex(-1);
            } else {
                setRecordIndex(-1);
            }
        }
        closeMediaPlayer();
        stopPbTimer();
        FollowReadData data;
        if (m_adapter != null) {
            m_adapter.setPlayIndex(-1);
            if (m_adapter.getPlaybackIndex() == position) {
                m_adapter.setPlaybackIndex(-1);
                return;
            } else {
                m_adapter.setPlaybackIndex(position);
            }
        } else {
            setPlayIndex(-1);
            if (getPlaybackIndex() == position) {
                setPlaybackIndex(-1);
                return;
            } else {
                setPlaybackIndex(position);
            }
        }
        data = mContentList.get(position);
        if (data == null) {
            return;
        }
        // Comes from the latest score or a finished download; in the single layout updateEval
        // disables the button while it is empty.
        String fileName = data.userdatapath;
        int totalTime = createMediaPlayer(fileName);
        mediaplayer.start();
        startPbTimer(totalTime);
    }

    /**
     * Each chunk is appended raw to a .pcm file named by recordTimeStamp and decoded two bytes per
     * sample into AsrPcmBuffer. The array is copied whole each time: 3200 samples plus a 640-byte
     * chunk gives a new 3520-sample array. An odd final byte is ignored.
     */
    @Override
    public void onBufferReceived(byte[] buffer, int length) {
        //--- generate Asr pcm ---------------------------
        ByteParser bp = new ByteParser(buffer);

        try {
            File pcmFile = new File(audioPathFolder + recordTimeStamp + ".pcm");
            // A null buffer means this is the first chunk of a take; an existing file with the
            // same name is only marked for deletion at VM exit, and the append below still writes
            // to it.
            if (AsrPcmBuffer == null && pcmFile.exists()) {
                pcmFile.deleteOnExit();
            }

            try (FileOutputStream outputStream = new FileOutputStream(pcmFile, true)) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (AsrPcmBuffer == null) {
            AsrPcmBuffer = new short[length / 2];
            for (int i = 0; i < length / 2; i++) {
                AsrPcmBuffer[i] = bp.getShort(i * 2);
            }
        } else {
            short[] temp = new short[AsrPcmBuffer.length + length / 2];
            for (int i = 0; i < AsrPcmBuffer.length; i++) {
                temp[i] = AsrPcmBuffer[i];
            }
            for (int i = 0; i < length / 2; i++) {
                temp[i + AsrPcmBuffer.length] = bp.getShort(i * 2);
            }
            AsrPcmBuffer = temp;
        }
    }

    @Override
    public void onBeginningOfTest() {
        DebugLog.d("Asr onBeginningOfTest");
        AsrPcmBuffer = null;
    }

    @Override
    public boolean onResults(final String action, Integer type, short[] asrBuffer) {
        return (false);
    }

    /**
     * stop() can throw in some MediaPlayer states, so it is guarded; release and null make
     * createMediaPlayer build a fresh player. The effect player is paused, not released.
     */
    private void closeMediaPlayer() {
        if (mediaplayer != null) {
            try {
                mediaplayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaplayer.release();
            mediaplayer = null;
        }
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
        }
    }

    /**
     * Prepares synchronously and returns the duration in ms, or 0 on any exception. On completion
     * it shows 100%, stops the timer and posts to mStopHandler to clear the indexes.
     */
    private int createMediaPlayer(String audioPath) {
        closeMediaPlayer();
        mediaplayer = new MediaPlayer();
        try {
            mediaplayer.setDataSource(audioPath);
            mediaplayer.setOnCompletionListener(mp -> {
                if (m_adapter != null) {
                    m_adapter.setProgress(100);
                } else {
                    setBtnsProgress(100);
                }
                stopPbTimer();
                mStopHandler.sendEmptyMessage(0);
            });
            // Returning false from the error listener lets MediaPlayer call the completion
            // listener, so the same cleanup runs after an error.
            mediaplayer.setOnErrorListener((mp, what, extra) -> {
                DebugLog.d("create media player  on error ");
                return false;
            });
            mediaplayer.prepare();

            return mediaplayer.getDuration();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    //-- update follow read data to database
    private void updateFollowReadDataToDb(FollowReadData data, int sentenceId, long timestamp, int syncTag) {
        // Inserts or updates the row keyed by user, book, page and 0-based sentence. Local scores
        // are saved with sync tag 0, server results with 1. Access-test books are not stored.
        AccessTestManager mg = AccessTestManager.getInstance();
        if (mg.isAccessTestBookId(book_id)) {
            return;
        }
        FollowReadDbData dbData = new FollowReadDbData();
        dbData.setUser_id(user_id);
        dbData.setBook_id(book_id);
        dbData.setPage_id(mPageId);
        dbData.setSentence_id(sentenceId);
        dbData.setSentence(data.text);
        dbData.setMp3_path(data.userdatapath);
        dbData.setMp3_server_path(data.userdatapath_server);
        dbData.setEval_info(data.evaljson.toString());
        dbData.setSync_tag(syncTag);
        dbData.setTimestamp(timestamp);
        if (followReadDao.existInDb(user_id, book_id, mPageId, sentenceId)) {
            followReadDao.updateNoteData(dbData);
        } else {
            followReadDao.insertEntity(dbData);
        }
    }

    //--upload mp3 file to upyun server
    private class UploadMp3Task extends AsyncTask<Void, Void, Boolean> {

        /**
         * Uploads a recording; page and sentence ids are stored 1-based. The info JSON travels
         * with the upload, and UploadCompleteLister reads the same keys back from jsonInfo. User
         * 7, book 12, page index 0 and sentence index 2 give the key
         * "/FollowReadingRecords/7/12/1/3".
         */
        private final String mp3filepath;
        private final UploadCompleteLister completeLister;
        private final JSONObject infoJson;
        private final long user_id, book_id;
        private final int page_id, sentence_id;

        UploadMp3Task(String mp3filepath, long user_id, long book_id, int page_id, int sentence_id, long timestamp) {
            this.mp3filepath = mp3filepath;
            this.user_id = user_id;
            this.book_id = book_id;
            this.page_id = page_id + 1;
            this.sentence_id = sentence_id + 1;
            this.completeLister = new UploadCompleteLister();
            infoJson = new JSONObject();
            try {
                infoJson.put("user_id", user_id);
                infoJson.put("book_id", book_id);
                infoJson.put("page_id", this.page_id);
                infoJson.put("sentence_id", this.sentence_id);
                infoJson.put("timestamp", timestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            File f = new File(mp3filepath);
            if (f.exists()) {
                String savekey = "/FollowReadingRecords/" + user_id + "/" + book_id + "/" + page_id + "/" + sentence_id;
                try {
                    // A true result only means the upload call returned; completion is reported
                    // through completeLister.
                    UploaderManager.upload(f, savekey, f.getName(), completeLister, infoJson.toString());
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
        }

    }

    private class UploadCompleteLister implements CompleteListener {

        @Override
        public void result(boolean is_completed, String path, String jsonInfo, int code) {
            DebugLog.d("isComplete:" + is_completed + ";path:" + path + ";error:" + jsonInfo);
            if (is_completed) {
                try {
                    JSONObject obj = new JSONObject(jsonInfo);
                    UploadMp3ResultObj o = new UploadMp3ResultObj();
                    o.mp3_server_path = path;
                    o.user_id = obj.optLong("user_id");
                    o.book_id = obj.optLong("book_id");
                    o.page_id = obj.optInt("page_id");
                    o.sentence_id = obj.optInt("sentence_id");
                    o.timestamp = obj.optLong("timestamp");
                    Message msg = UploadResultHandle.obtainMessage(0, o);
                    UploadResultHandle.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Ticks about 100 times over the duration, adding 1 per tick: 3000 ms gives a 30 ms period. A
     * negative duration is treated as 10000 ms, and the Math.max keeps the period at least 1 ms
     * when the duration is below 100.
     */
    private void startPbTimer(long durationMillis) {
        if (durationMillis < 0) {
            durationMillis = 10000;
        }
        stopPbTimer();
        float delta = 10000f / durationMillis;
        DebugLog.d("duration " + durationMillis + " delta = " + (int) (delta + 0.5f));
        pbTimer = new Timer();
        pbTimerTask = new TimerTask() {
            @Override
            public void run() {
                new_progress += 1;
                Message msg = ProgressHandler.obtainMessage(0, new_progress, 0);
                ProgressHandler.sendMessage(msg);
            }
        };
        // Reset after the previous timer is cancelled and before scheduling, so the first tick,
        // run at once, sends 1.
        new_progress = 0;
        pbTimer.schedule(pbTimerTask, 0, Math.max(1, durationMillis / 100));
    }

    /**
     * Cancels the timer and drops queued progress messages so a stale percent is not applied after
     * a stop.
     */
    private void stopPbTimer() {
        if (pbTimer != null) {
            pbTimer.cancel();
            pbTimer = null;
        }
        if (pbTimerTask != null) {
            pbTimerTask.cancel();
            pbTimerTask = null;
        }
        ProgressHandler.removeMessages(0);
    }

    //-- Download Mp3 file from server Class
    private class DownloadMp3Task extends AsyncTask<Void, Void, Boolean> {
        /**
         * Downloads a server recording into destFolder. The file name is the URL's last segment
         * and its part before the last dot is the timestamp: "x/123.mp3" gives "123.mp3" and
         * "123".
         */
        private final String fileUrl;
        private final String destFolder;
        private final int sentence_id;
        private final String filename;
        private final String timestamp;

        DownloadMp3Task(int sentence_id, String destFolder, String fileUrl) {
            this.fileUrl = fileUrl;
            this.destFolder = destFolder;
            this.sentence_id = sentence_id;//down 服务器上传的文件 从0开始
            filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
            timestamp = filename.substring(0, filename.lastIndexOf('.'));
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return initDownLoad();

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The file is linked only if the sentence still has this timestamp, so a newer local
            // take made during the download keeps its own file. A one-sentence page maps any
            // sentence id to item 0.
            if (result) {
                FollowReadData data = null;
                if (mContentList.size() == 1) {
                    data = mContentList.get(0);
                } else {
                    if (sentence_id < mContentList.size()) {
                        data = mContentList.get(sentence_id);
                    }
                }
                if (data != null && data.timestamp == Long.parseLong(timestamp)) {
                    data.userdatapath = destFolder + filename;
                    followReadDao.updateMp3LocalPath(user_id, book_id, mPageId, sentence_id, Long.parseLong(timestamp), data.userdatapath);
                    if (m_adapter != null) {
                        m_adapter.notifyItemChanged(sentence_id);
                    } else {
                        updateBtns();
                        updateEval(mContentList.get(0));
                    }
                }
            } else {
                // A failed download removes any partial file.
                File f = new File(destFolder, filename);
                if (f.exists()) {
                    try {
                        f.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Deletes any existing file of that name, copies the response in 1024-byte chunks, and
         * returns false on any IOException; the connection is closed in every case.
         */
        private boolean initDownLoad() {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(fileUrl);

                urlConnection = (HttpURLConnection) url.openConnection();

                InputStream inputStream = urlConnection.getInputStream();
                File f = new File(destFolder, filename);

                if (f.exists()) {
                    try {
                        f.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final int BUFFER_SIZE = 1024;
                byte[] data = new byte[BUFFER_SIZE];
                int count;
                try (InputStream input = inputStream;
                     BufferedOutputStream outNew = new BufferedOutputStream(new FileOutputStream(f))) {
                    while ((count = input.read(data)) != -1) {
                        outNew.write(data, 0, count);
                    }
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return false;
        }


    }

    //-- request methods
    public void success(ApiResponseData response) {
        // Handles two server replies. After an eval upload it marks the row synced. After a
        // download it merges each server record for this book and page, using the timestamp from
        // the radioSrc file name to decide which side is newer.
        ApiResponseDataWithUserData touth = (ApiResponseDataWithUserData) response;
        if (response.getRquestType() == ApiConstans.EVAL_FOLLOW_READ) {
            if (response.getFlag() == 1) {
                try {
                    // For EVAL_FOLLOW_READ the user data is the flag built next to the upload, with
                    // 0-based page and sentence ids. This is why it can index mContentList and the
                    // DAO with no shift.
                    JSONObject jobj = new JSONObject(touth.getUserData());
                    long book_id = jobj.optLong("bookId");
                    int pageIndex = jobj.getInt("pageIndex");
                    int senIndex = jobj.getInt("senIndex");
                    long timestamp = jobj.getLong("timestamp");
                    boolean ret = followReadDao.updateSyncTag(user_id, book_id, pageIndex, senIndex, timestamp, 1);
                    if (ret) {
                        if (mContentList != null) {
                            FollowReadData data = mContentList.get(senIndex);
                            if (data != null) {
                                data.sync_tag = 1;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else if (response.getRquestType() == ApiConstans.DOWNLOAD_EVAL_FOLLOW_READ) {
            if (response.getFlag() == 1 && response.getRetinfo() != null) {
                JSONObject jobj = response.getRetinfo();
                DebugLog.d("getRetInfo()..." + response.getRetinfo());
                if (jobj.has("data")) {
                    JSONArray jsArr = jobj.optJSONArray("data");
                    if (jsArr != null && jsArr.length() > 0) {
                        int len = jsArr.length();
                        for (int i = 0; i < len; i++) {
                            try {
                                JSONObject tmp = jsArr.getJSONObject(i);
                                long book_id = tmp.optLong("bookId");
                                int page_id = tmp.optInt("pageIndex");
                                // Server sentence ids start at 1; this shifts them to list
                                // positions.
                                int sentence_id = tmp.optInt("senIndex") - 1;
                                String sentence = tmp.optString("sentence");
                                String radio_src = tmp.optString("radioSrc");
                                JSONObject evalInfo = null;
                                int lastDotIdx = radio_src.lastIndexOf("/");
                                // "a/b/456.mp3" gives 456; a record whose radioSrc cannot be
                                // parsed throws and is skipped by the catch below.
                                long timestamp = Long.parseLong(radio_src.substring(lastDotIdx + 1, radio_src.lastIndexOf('.')));
                                if (tmp.has("evalInfo")) {
                                    evalInfo = new JSONObject(tmp.optString("evalInfo"));
                                }
                                if (page_id != mPageId + 1 || book_id != this.book_id) {
                                    continue;
                                }
                                if (mContentList == null || mContentList.isEmpty()) {
                                    continue;
                                }
                                FollowReadData data = null;
                                // A one-sentence page uses item 0 whatever id the server gives.
                                if (mContentList.size() == 1) {
                                    data = mContentList.get(0);
                                } else {
                                    data = mContentList.get(sentence_id);
                                }
                                if (data == null) {
                                    continue;
                                }
                                // A newer server result replaces the local one: the local path is
                                // cleared until DownloadMp3Task fills it, and the row is saved
                                // with sync tag 1. An older server result is ignored, and an
                                // unsynced local one is uploaded on a later launch.
                                if (timestamp > data.timestamp) {//本地的文件更新
                                    DebugLog.d("timestamp > data.timestamp");
                                    data.timestamp = timestamp;
                                    data.userdatapath = null;
                                    data.userdatapath_server = radio_src;
                                    data.evaljson = evalInfo;
                                    data.sync_tag = 1;
                                    data.text = sentence;
                                    if (m_adapter != null) {
                                        m_adapter.notifyItemChanged(sentence_id);
                                    } else {
                                        updateEval(mContentList.get(0));
                                        updateBtns();
                                    }
                                    updateFollowReadDataToDb(data, sentence_id, timestamp, 1);
                                    DownloadMp3Task task = new DownloadMp3Task(sentence_id, audioPathFolder, ConfigUtils.getAudioRecordUrl(data.userdatapath_server));
                                    task.execute();

                                } else if (timestamp == data.timestamp) {//本地文件和服务器的文件一样
                                    //记录可能更新，所以还是更新一下 数据
                                    DebugLog.d("timestamp == data.timestamp.");
                                    data.text = sentence;
                                    if (m_adapter != null) {
                                        m_adapter.notifyItemChanged(sentence_id);
                                    }
                                    // Same result on both sides, but the local file is missing, so
                                    // it is downloaded again.
                                    if (TextUtils.isEmpty(data.userdatapath)) {//本地没有下载成功
                                        DownloadMp3Task task = new DownloadMp3Task(sentence_id, audioPathFolder, ConfigUtils.getAudioRecordUrl(data.userdatapath_server));
                                        task.execute();
                                        data.sync_tag = 1;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    //-- upload follow read data to server
    private void UploadFollowReadDataToServer(String jSonStr, String jSonStrFlag) {
        // Sends the record array and the 0-based flag; the reply goes to success(), which uses the
        // flag to mark the row synced.
        AccessTestManager mg = AccessTestManager.getInstance();
        if (mg.isAccessTestBookId(book_id)) {
            return;
        }
        DebugLog.d("asr upload " + jSonStr);
        ApiReader.uploadFollowReadDataToServer(jSonStr, jSonStrFlag, new CommonCallback<ApiResponseDataWithUserData>() {
            @Override
            public void onSuccess(ApiResponseDataWithUserData response) {
                success(response);
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });

    }

    //-- start upload follow read data to server
    private void StartUploadFollowReadDataToSever() {
        // Retries every scored sentence whose sync tag is still 0. If its mp3 was never uploaded
        // but exists locally, the mp3 is uploaded first and the record follows via
        // UploadResultHandle; otherwise the record is sent now with 1-based ids and a 0-based
        // flag.
        AccessTestManager mg = AccessTestManager.getInstance();
        if (mg.isAccessTestBookId(book_id)) {
            return;
        }
        if (mContentList == null || mContentList.isEmpty()) {
            return;
        }
        int len = mContentList.size();
        for (int i = 0; i < len; i++) {
            FollowReadData data = mContentList.get(i);
            if (data != null && data.sync_tag == 0 && data.evaljson != null) {
                if (TextUtils.isEmpty(data.userdatapath_server) && !TextUtils.isEmpty(data.userdatapath)) {
                    UploadMp3Task task = new UploadMp3Task(data.userdatapath, user_id, book_id, mPageId, i, data.timestamp);
                    task.execute();
                } else {
                    JSONArray fData = new JSONArray();
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("bookId", book_id);
                        obj.put("pageIndex", mPageId + 1);
                        obj.put("senIndex", i + 1);
                        obj.put("sentence", data.text);
                        obj.put("radioSrc", data.userdatapath_server);
                        obj.put("evalFlag", 1);
                        obj.put("evalInfo", data.evaljson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fData.put(obj);

                    JSONObject flag = new JSONObject();
                    try {
                        flag.put("bookId", book_id);
                        flag.put("pageIndex", mPageId);
                        flag.put("senIndex", i);
                        flag.put("timestamp", data.timestamp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    UploadFollowReadDataToServer(fData.toString(),flag.toString());
                }
            }
        }
    }

    /**
     * These getters and setters serve the single-item layout in place of the adapter's; each
     * setter resets the progress and redraws the buttons.
     */
    public int getPlayIndex() {
        return mPlayIndex;
    }

    public void setPlayIndex(int playIndex) {
        mPlayIndex = playIndex;
        updateBtns();
        pbProgress = 0;
    }

    public void setRecordIndex(int recordIndex) {
        mRecordIndex = recordIndex;
        updateBtns();
        pbProgress = 0;
    }

    public int getPlaybackIndex() {
        return mPlaybackIndex;
    }

    public void setPlaybackIndex(int playbackIndex) {
        mPlaybackIndex = playbackIndex;
        updateBtns();
        pbProgress = 0;
    }

    public void setBtnsProgress(int percent) {
        pbProgress = percent;
        updateBtns();
    }

    /**
     * Index 0 means the single sentence is active for that action: the button then shows its stop
     * or confirm image and a progress bar.
     */
    public void updateBtns() {
        if (mRecordIndex == 0) {
            pbRecord.setVisibility(View.VISIBLE);
            pbRecord.setProgress(pbProgress);
            recordBtn.setImageResource(com.telvolia.corelib.R.drawable.btn_fr_ok);
        } else {
            pbRecord.setVisibility(View.GONE);
            recordBtn.setImageResource(com.telvolia.corelib.R.drawable.btn_fr_speaker);
        }

        if (mPlayIndex == 0) {
            pbPlay.setVisibility(View.VISIBLE);
            pbPlay.setProgress(pbProgress);
            playBtn.setImageResource(com.telvolia.corelib.R.drawable.btn_fr_stop);
        } else {
            pbPlay.setVisibility(View.GONE);
            playBtn.setImageResource(com.telvolia.corelib.R.drawable.btn_fr_play);
        }

        if (mPlaybackIndex == 0) {
            pbPlayBack.setVisibility(View.VISIBLE);
            pbPlayBack.setProgress(pbProgress);
            playbackBtn.setImageResource(com.telvolia.corelib.R.drawable.btn_fr_stop);
        } else {
            pbPlayBack.setVisibility(View.GONE);
            playbackBtn.setImageResource(com.telvolia.corelib.R.drawable.btn_fr_follow);
        }

    }

    private void updateEval(FollowReadData data) {
        // Updates the single-item layout: playback is enabled only with a local recording; with no
        // score the plain text shows, otherwise the grade is coloured and each scored word is
        // coloured in the text.
        if (TextUtils.isEmpty(data.userdatapath)) {
            playbackBtn.setAlpha(0.5f);
            playbackBtn.setEnabled(false);
        } else {
            playbackBtn.setAlpha(1f);
            playbackBtn.setEnabled(true);
        }
        if (data.evaljson == null) {
            ptv.setTextStr(data.text, data.pyList);
            ptv.calculateWidth();
            contentTv.setText(data.text);
            gradeImg.setWaveColor(-1);
            gradeImg.setWaveColor2(-1);
        } else {
            String text = data.text;
            gradeLayout.setVisibility(View.VISIBLE);
            JSONObject evalInfo = data.evaljson;
            String jsonData = data.evaljson.toString();
            ScoreBean bean = JsonUtils.parseData(jsonData, ScoreBean.class);
            if (evalInfo.has("score")) {
                int score = evalInfo.optInt("score");
                List<ScoreBean.DetailBean> detail = bean.getDetail();
                DebugLog.e("confidence:" + score);
                DebugLog.e("detail:" + detail.toString());
                // A total of 0 is shown as 1 when any word scored above 0, so details 0, 0, 30
                // show a grade of 1.
                if (bean.getScore() == 0) {
                    for (ScoreBean.DetailBean mDetailBean : detail) {
                        if (mDetailBean.getmScore() > 0) {
                            score = 1;
                            DebugLog.e("score 总分为0，但是有某个文字/单词读对了");
                            break;
                        }
                    }
                }
                // Grades above 70 use the best colours, below 40 the bad ones, and 40 to 70 the
                // middle ones.
                if (score > 70) {
                    gradeImg.setWaveColor(getResources().getColor(com.telvolia.corelib.R.color.followread_best_color));
                    gradeImg.setWaveColor2(getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
                    gradePb.setCricleProgressColor(getResources().getColor(com.telvolia.corelib.R.color.followread_best_color));
                } else if (score < 40) {
                    gradeImg.setWaveColor2(getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
                    gradeImg.setWaveColor(getResources().getColor(com.telvolia.corelib.R.color.followread_bad_color));
                    gradePb.setCricleProgressColor(getResources().getColor(com.telvolia.corelib.R.color.followread_bad_color));
                } else {
                    gradeImg.setWaveColor2(getResources().getColor(com.telvolia.corelib.R.color.followread_bad_color));
                    gradeImg.setWaveColor(getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
                    gradePb.setCricleProgressColor(getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
                }

                gradeImg.startProgressTimerNew(score, gradePb);

                SpannableString spannableString = new SpannableString(text);
                List<KeyWordModel> keyWordList = new ArrayList<>();
                DebugLog.e("data.text:" + text);
                tv_eval_result.setText(detail.toString());
                int lastIndex = 0;
                try {
                    for (int i = 0; i < detail.size(); i++) {
                        ScoreBean.DetailBean mDetailBean = detail.get(i);
                        int mScore = mDetailBean.getmScore();
                        String trim = mDetailBean.getmWord().trim();
                        if (TextUtils.isEmpty(trim)) {
                            continue;
                        }
                        String subSting = text.substring(lastIndex);
                        String firstChar = subSting.substring(0, 1);
                        DebugLog.e("words:" + trim + ",sub:" + firstChar);
                        int spanEnd = 0;
                        // A word that is not in the rest of the text colours everything up to the next word's
                        // place, without a final punctuation mark. If it is the last word, the
                        // colour runs to the end.
                        if (!subSting.contains(trim)) {
                            if (i == detail.size() - 1) {//最后一个了
                                spanEnd = text.length();
                            } else {
                                // the word is not in the text: color everything up to the next word
                                String nextString = subSting.substring(0, subSting.indexOf(detail.get(i + 1).getmWord()));
                                trim = nextString;
                                spanEnd = nextString.length();
                                String lastChar = nextString.substring(spanEnd - 1);
                                DebugLog.e("nextStr:" + nextString + ",lastChar:" + lastChar);
                                spanEnd += lastIndex;
                                if (StringUtils.isPunctuation(lastChar)) {
                                    spanEnd--;
                                }
                            }
                        } else {
                            // A leading punctuation mark gets its own black span and is stepped
                            // over before the word is searched for.
                            if (StringUtils.isPunctuation(firstChar)) {//是特殊
                                ForegroundColorSpan span = new ForegroundColorSpan(Color.BLACK);
                                spannableString.setSpan(span, lastIndex, lastIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                subSting = text.substring(lastIndex + 1);
                                DebugLog.e("是特殊符号：" + firstChar);
                                lastIndex += 1;
                            }
                            lastIndex += subSting.indexOf(trim);
                            spanEnd = lastIndex + trim.length();
                        }
                        ForegroundColorSpan span;
                        // Word colours use different bounds from the grade: above 70 black, 41 to
                        // 70 the #FFBA1A colour, 40 or less red.
                        if (mScore > 70) {
                            keyWordList.add(new KeyWordModel(trim, Color.BLACK));
                            span = new ForegroundColorSpan(Color.BLACK);
                        } else if (mScore > 40) {
                            keyWordList.add(new KeyWordModel(trim, Color.parseColor("#FFBA1A")));
                            span = new ForegroundColorSpan(Color.parseColor("#FFBA1A"));
                        } else {
                            keyWordList.add(new KeyWordModel(trim, Color.RED));
                            span = new ForegroundColorSpan(Color.RED);
                        }

                        spannableString.setSpan(span, lastIndex, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        lastIndex = spanEnd;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                contentTv.setText(spannableString);
                ptv.setTextStr(data.text, data.pyList);
                ptv.setKeyWordList(keyWordList);
                ptv.calculateWidth();
                ptv.postInvalidate();

            }
        }
    }

    /**
     * Chooses one of five effect assets at random within the score band, using the same bounds as
     * the grade colours, after stopping other audio.
     */
    private void PlaySoundEffect(FollowReadData data) {
        closeMediaPlayer();
        JSONObject evalInfo = data.evaljson;
        if (evalInfo.has("score")) {
            int score = evalInfo.optInt("score");
            Random r = new Random();
            int num = r.nextInt(5);
            String effectAssetPath;
            if (score > 70) {
                effectAssetPath = "followread/good" + (num + 1) + ".mp3";
            } else if (score < 40) {
                effectAssetPath = "followread/fail" + (num + 1) + ".mp3";
            } else {
                effectAssetPath = "followread/pass" + (num + 1) + ".mp3";
            }
            audioPlayer = new AudioPlayer();
            audioPlayer.playAssetSrc(effectAssetPath);
        }
    }

    @Override
    protected void showSafeAreaUI() {
        DebugLog.d("showSafeAreaUI safeRect:" + safeRect + ",landscape:" + landscape);
        if (landscape) {
            ImageView ivBack = findViewById(R.id.bn_backtopage);
            int dp10 = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_10);
            int padding = dp10 + safeRect.width();
            ivBack.setPadding(padding, dp10, dp10, dp10);

            RecyclerView mRecycleview = findViewById(R.id.contentlistview);
            RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) mRecycleview.getLayoutParams();
            margin.leftMargin = safeRect.width();
            mRecycleview.setLayoutParams(margin);
        } else {
            RelativeLayout layout = findViewById(R.id.followread_topbar_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            params.height = getResources().getDimensionPixelSize(R.dimen.topbar_height) + safeRect.height();
            layout.setLayoutParams(params);
        }
    }
}
