/*
 * Runs recording, speech evaluation and playback for evaluation widgets, which register under a
 * group key. Player status changes and evaluation results go out to every registered widget. While
 * a take records, each raw buffer is appended to a PCM file named by the start timestamp and is
 * also gathered into a growing array of 16-bit samples. stopRecord then gives the record file
 * path, those samples and the timestamp to a new ASR manager and caches the JSON result per epType
 * and user. startRecord must run before stopRecord, because evaluation reads the samples and
 * timestamp that recording fills in.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.fennolor.ByteParser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.asr.AsrManager;
import com.telvolia.asr.AsrResultListener;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileIOUtils;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.music.AudioPlayer;
import com.telvolia.recorder.Mp3RecorderFollowRead;
import com.telvolia.recorder.RecordListener;
import com.telvolia.weex.bean.EvalContentBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

public class EvalPnceManager {
    /**
     * Maps a group key to its widgets; a list is created on the first add and its key is removed
     * once the list empties. release sets the map to null, which is why most readers check for
     * null first.
     */
    private Map<String, List<JrWeexEvalPnce>> evalPnceGroup = new HashMap<>();

    private Mp3RecorderFollowRead mRecorder;//录音实体类

    private AudioPlayer mPlayer;

    private RecorderAndEvalStatusListener mEVListener;

    /**
     * Holds the samples of the current take, grown with each buffer; startRecord sets it to null
     * so the first buffer of a new take starts a fresh array.
     */
    private short[] asrPcmBuffer;
    /**
     * Set when recording begins; it names the PCM file and is passed to ASR along with the
     * samples.
     */
    private long recordTimestamp;

    private EvalPnceManager() {
        initPlayer();
        initRecorder();
    }

    private static EvalPnceManager mManager;

    /**
     * Creates the shared instance on first use under a class lock; because release() sets mManager
     * to null, a later call builds a new manager with a new player and recorder.
     */
    public static EvalPnceManager getInstance() {
        if (mManager == null) {
            synchronized (EvalPnceManager.class) {
                if (mManager == null) {
                    mManager = new EvalPnceManager();
                }
            }
        }

        return mManager;

    }

    /**
     * Combines the eval folder with the per-user file name, e.g. epType "a" and user id 7 give
     * ".../a_7.mp3.eval".
     */
    static String getRecordFilePath(String epType) {
        return getEvalFolder() + getRecordFileName(epType);
    }

    static private String getEvalFolder() {
        String folder = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext()) + "/wawayayareader/weex/ep/eval/";
        return folder;
    }

    static private String getRecordFileName(String epType) {
        return epType + "_" + UserManager.newInstance().getUserId() + ".mp3.eval";
    }

    /**
     * Unlike getRecordFileName, this returns a full path; it is where the cached ASR JSON for this
     * epType and the current user is stored.
     */
    static private String getArsFileName(String epType) {
        return getEvalFolder() + epType + "_" + UserManager.newInstance().getUserId() + ".t";
    }

    /**
     * Playback is allowed once an evaluation result is cached, not when the record file exists.
     */
    static boolean canPlayRecord(String epType) {
        String result = getArsResultFromCache(epType);
        return !TextUtils.isEmpty(result);
    }

    static void clearRecordCache(String epType) {
        String recordFilePath = getRecordFilePath(epType);
        File file = new File(recordFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    static void clearArsCache(String epType) {
        String arsFileName = getArsFileName(epType);
        File file = new File(arsFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Reads back the JSON text that the ASR listener in startEval wrote for this epType and the
     * current user.
     */
    public static String getArsResultFromCache(String epType) {
        return FileIOUtils.readFile2String(getArsFileName(epType));
    }


    public void release() {
        DebugLog.d("release");
        // The player's listener is detached before release so that no late status callbacks reach
        // widgets; the recorder only loses its listener.
        if (evalPnceGroup != null) {
            evalPnceGroup.clear();
            evalPnceGroup = null;
        }
        if (mPlayer != null) {
            mPlayer.setPlayStatusListener(null);
            mPlayer.release();
            mPlayer = null;
        }
        if (mRecorder != null) {
            mRecorder.setRecordListener(null);
        }
        mManager = null;

    }

    /**
     * Duplicates are skipped through List.contains, which uses equals; a group's list is created
     * together with its first member.
     */
    public synchronized void addEvalComponent(String group, JrWeexEvalPnce jrWeexEvalPnce) {
        if (evalPnceGroup.containsKey(group)) {
            List<JrWeexEvalPnce> jrWeexEvalPnces = evalPnceGroup.get(group);
            if (!jrWeexEvalPnces.contains(jrWeexEvalPnce)) {
                jrWeexEvalPnces.add(jrWeexEvalPnce);
            }
            DebugLog.d("group:" + group + ",jrWeexEvalPnces size：" + jrWeexEvalPnces.size());
        } else {
            List<JrWeexEvalPnce> jrWeexEvalPnces = new ArrayList<>();
            jrWeexEvalPnces.add(jrWeexEvalPnce);
            evalPnceGroup.put(group, jrWeexEvalPnces);
            DebugLog.d("group:" + group + ",jrWeexEvalPnces size：" + jrWeexEvalPnces.size());
        }

    }

    /**
     * When the last widget of a group is removed, its key is removed as well, so getEvalGroupSize
     * counts only groups that still have members.
     */
    public void removeEvalComponent(String group, JrWeexEvalPnce jrWeexEvalPnce) {
        if (evalPnceGroup != null) {
            if (evalPnceGroup.containsKey(group)) {
                List<JrWeexEvalPnce> jrWeexEvalPnces = evalPnceGroup.get(group);
                if (jrWeexEvalPnces.contains(jrWeexEvalPnce)) {
                    jrWeexEvalPnces.remove(jrWeexEvalPnce);
                    DebugLog.d("remove success");
                    int size = jrWeexEvalPnces.size();
                    DebugLog.d("jrWeexEvalPnces size：" + size);
                    if (size == 0) {
                        evalPnceGroup.remove(group);
                    }
                }

            }
        }

    }

    public int getEvalGroupSize() {
        if (evalPnceGroup == null) return 0;
        return evalPnceGroup.size();
    }

    /**
     * Only one listener is kept; setting a new one replaces the old one.
     */
    public void setREStatusListener(RecorderAndEvalStatusListener listener) {
        this.mEVListener = listener;
    }

    private void initRecorder() {
        mRecorder = new Mp3RecorderFollowRead();
    }

    private void initPlayer() {
        mPlayer = new AudioPlayer();
        // Play maps to true and pause, stop and error map to false, and each is sent to every
        // registered widget; position and duration updates are ignored.
        mPlayer.setPlayStatusListener(new AudioPlayer.PlayStatusListener() {
            @Override
            public void onPlay(String src) {
                refreshPlayStatus(src, true);
            }

            @Override
            public void onPause(String src) {
                refreshPlayStatus(src, false);
            }

            @Override
            public void onStop(String src) {
                refreshPlayStatus(src, false);
            }

            @Override
            public void onError(String src) {
                refreshPlayStatus(src, false);
            }

            @Override
            public void onTimeUpdate(String src, int currentPosition, int duration) {

            }

            @Override
            public void getDuration(int duration) {

            }
        });
    }

    /**
     * The current sound is stopped before the new source starts, so the shared player plays one
     * source at a time.
     */
    public void play(String src) {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.playSrc(src);
        }
    }

    public void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        DebugLog.d("");
    }

    /**
     * Uses the same player as play() but does not stop it first.
     */
    public void playSoundEffect(String path) {
        if (mPlayer != null) {
            mPlayer.playAssetSrc(path);
        }
    }

    /**
     * 获取录音时长ms
     *
     * @return 默认最长30sec
     */
    public long getRecordDuration(EvalContentBean evalContentBean) {
        // With no content bean, the limit defaults to 30 000 ms.
        if (evalContentBean == null) {
            return 30 * 1000L;
        } else {
            int mEvalLimitTime = evalContentBean.getEvalLimitTime();
            // A limit of 0 means the length comes from the source audio; otherwise seconds become
            // ms, e.g. 15 gives 15 000.
            if (mEvalLimitTime == 0) {
                //按原文声音的实际长度计算
                String soundSrc = evalContentBean.getSoundSrc();
                if (TextUtils.isEmpty(soundSrc)) {
                    return 30 * 1000L;
                } else {
                    // Loads the source into the shared player to read its length and allows 2.5
                    // times that, e.g. 4 000 ms gives 10 000 ms; this replaces the player's
                    // current source.
                    mPlayer.setSrc(soundSrc);
                    int duration = mPlayer.getDuration();
                    return (long) (duration * 2.5);
                }
            } else {
                return mEvalLimitTime * 1000L;
            }
        }
    }


    /**
     * Every widget in every group gets its own epType, the flag and the source, so showStatusUI
     * decides whether the source concerns it.
     */
    private void refreshPlayStatus(String src, boolean isPlaying) {
        if (evalPnceGroup == null) return;
        Set<String> strings = evalPnceGroup.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String group = iterator.next();
            List<JrWeexEvalPnce> jrWeexEvalPnces = evalPnceGroup.get(group);
            for (JrWeexEvalPnce jrWeexEvalPnce : jrWeexEvalPnces) {
                DebugLog.d("group:" + jrWeexEvalPnce.getGroup() + ",etType:" + jrWeexEvalPnce.getEpType());
                jrWeexEvalPnce.showStatusUI(jrWeexEvalPnce.getEpType(), isPlaying, src);
            }
        }
    }


    /**
     * A known group returns its live list; an unknown group gets a new empty list that is not
     * stored.
     */
    public List<JrWeexEvalPnce> getEvalPnces(String group) {
        if (evalPnceGroup.containsKey(group)) {
            return evalPnceGroup.get(group);
        } else {
            return new ArrayList<>();
        }
    }

    public void startRecord(final String epType, long recordLimit) {

        String eFolder = getEvalFolder();
        String eFileName = getRecordFileName(epType);
        mRecorder.setAudioPath(eFolder);
        mRecorder.setChangePep(eFileName);

        // The listener captures epType, so each callback of this take clears and reports under
        // that type.
        mRecorder.setRecordListener(new RecordListener() {
            @Override
            public void onBeginning() {
                DebugLog.d("录音开始 group:" + epType);
                // Deleting the cached result makes canPlayRecord false until the new evaluation is
                // written.
                clearArsCache(epType);
                // Set here because onBufferReceived uses it to name the PCM file.
                recordTimestamp = System.currentTimeMillis();
                stopPlaying();
                if (mEVListener != null) {
                    mEVListener.onRecordBeginning(epType);
                }
            }

            @Override
            public void onBufferReceived(byte[] buffer, int readsize) {
                ByteParser parser = new ByteParser(buffer);
                try {
                    // Each take writes to its own file, named by the timestamp taken when that
                    // take began.
                    File tmpFile = new File(getEvalFolder() + recordTimestamp + ".pcm");
                    // A null sample array marks the first buffer of the take, so a leftover file
                    // with this name is deleted before appending.
                    if (asrPcmBuffer == null && tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    // Opened in append mode and closed after each write, so later buffers are
                    // added to the same file.
                    FileOutputStream fos = new FileOutputStream(tmpFile, true);
                    try {
                        fos.write(buffer, 0, readsize);
                    } finally {
                        fos.close();
                    }

                } catch (IOException e) {
                    // A failed write is only printed; the samples below are still gathered.
                    e.printStackTrace();
                }

                // Each pair of bytes is read as one short at offset index*2; integer division
                // drops an odd trailing byte, e.g. 640 bytes give 320 samples.
                if (asrPcmBuffer == null) {
                    asrPcmBuffer = new short[readsize / 2];
                    for (int index = 0; index < asrPcmBuffer.length; index++) {
                        asrPcmBuffer[index] = parser.getShort(index * 2);
                    }
                } else {
                    // Grows by copying into a larger array, e.g. 320 held samples plus a 640-byte
                    // buffer give 640 shorts.
                    short[] tempBuffer = new short[readsize / 2 + asrPcmBuffer.length];
                    for (int i = 0; i < asrPcmBuffer.length; i++) {
                        tempBuffer[i] = asrPcmBuffer[i];
                    }
                    for (int index = 0; index < readsize / 2; index++) {
                        tempBuffer[index + asrPcmBuffer.length] = parser.getShort(index * 2);
                    }
                    asrPcmBuffer = tempBuffer;

                }
            }

            @Override
            public boolean onResults(String audioPath, Integer duration, short[] asrPcmBuffer) {
                // Nothing is done with the recorder's own result; evaluation starts from
                // stopRecord instead.
                return false;
            }
        });
        // The listener is told that any earlier take has stopped before the new one starts.
        notifyRecordStopped();
        // Reset before recording starts, so the first buffer of this take is recognised.
        asrPcmBuffer = null;
        mRecorder.startRecording();
    }

    private void notifyRecordStopped() {
        if (mEVListener != null) {
            mEVListener.onRecordStopped();
        }
    }

    /**
     * 停止录音并开启ASR
     */
    public void stopRecord(Context context, String epType, EvalContentBean evalContentBean) {

        DebugLog.d("group:" + epType + ",evalContentBean:" + evalContentBean);
        // The listener is notified before the recorder stops; with no recorder, no evaluation
        // starts.
        notifyRecordStopped();
        if (mRecorder != null) {
            mRecorder.stopRecording();

            startEval(context, epType, evalContentBean);
        }
    }

    public void onlyStopRecord() {
        if (mRecorder != null) {
            mRecorder.stopRecording();
        }
    }

    public void onlyStopRecordAfterTime(long time) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the stop then runs there after time ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onlyStopRecord();
            }
        }, time);
    }

    private void startEval(Context context, final String epType, EvalContentBean evalContentBean) {
        // An empty epType or a null bean returns without starting ASR or notifying the listener.
        boolean illegal = TextUtils.isEmpty(epType) || evalContentBean == null;
        if (illegal) {
            return;
        }
        AsrManager asrManager = new AsrManager();
        asrManager.initAsr(context);
        asrManager.setAsrResultListener(new AsrResultListener() {
            @Override
            public void asrResult(boolean isSuccess, JSONObject content, String resultEpType, String evalStr, long lengthOfTime) {
                // A failed or empty result is only logged: nothing is cached, widgets are not
                // refreshed and the listener is not called.
                if (!isSuccess || content == null) {
                    DebugLog.d("asr result unsuccessful");
                    return;
                }
                DebugLog.d(content.toString());
                // The cache is written before the listener is called, so canPlayRecord is already
                // true inside onEvalFinished.
                FileIOUtils.writeFileFromString(getArsFileName(epType), content.toString());

                // Widgets receive the resultEpType reported by ASR, while the cache and the
                // listener use the epType passed to startEval.
                refreshEvalResult(resultEpType, content);
                if (mEVListener != null) {
                    mEVListener.onEvalFinished(epType, evalStr, content, lengthOfTime);
                }
            }
        });
        // Hands ASR the record file path, the text to evaluate, the samples gathered during
        // recording and the timestamp that names the PCM file.
        asrManager.startAsr(getRecordFilePath(epType), evalContentBean.getEvalStr(), asrPcmBuffer, recordTimestamp);
    }

    private void refreshEvalResult(String epType, JSONObject content) {
        if (evalPnceGroup == null) return;
        Set<String> strings = evalPnceGroup.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            String group = iterator.next();
            List<JrWeexEvalPnce> jrWeexEvalPnces = evalPnceGroup.get(group);
            for (JrWeexEvalPnce jrWeexEvalPnce : jrWeexEvalPnces) {
                String widgetType = jrWeexEvalPnce.getEpType();
                // Only "label" and "score" widgets receive the result; "review" widgets redraw
                // their review status and other types are left alone.
                if (TextUtils.equals(widgetType, "label") ||
                        TextUtils.equals(widgetType, "score")) {
                    jrWeexEvalPnce.showEval(content, epType);
                }
                if (TextUtils.equals(widgetType, "review")) {
                    jrWeexEvalPnce.showReviewStatus(widgetType, jrWeexEvalPnce.getGroup());
                }
            }
        }
    }

    /**
     * Deletes the record file and the cached result, then resets the widgets of the group whose
     * key equals epType.
     */
    public void clearCache(String epType) {
        clearRecordCache(epType);
        clearArsCache(epType);
        resetGroupView(epType);
    }

    private void resetGroupView(String epType) {
        if (evalPnceGroup == null) return;

        // Here epType is used as the group key, not as a widget type.
        List<JrWeexEvalPnce> jrWeexEvalPnces = evalPnceGroup.get(epType);
        if (jrWeexEvalPnces == null) return;
        DebugLog.d("size:" + jrWeexEvalPnces.size());
        for (JrWeexEvalPnce jrWeexEvalPnce : jrWeexEvalPnces) {
            String widgetType = jrWeexEvalPnce.getEpType();
            // Label and score widgets are blanked by passing null; review widgets redraw their
            // status.
            switch (widgetType) {
                case "label":
                    jrWeexEvalPnce.showEvalText(null);
                    break;
                case "score":
                    jrWeexEvalPnce.showEvalScore(null);
                    break;
                case "review":
                    jrWeexEvalPnce.showReviewStatus(widgetType, jrWeexEvalPnce.getGroup());
                    break;
                default:
                    break;
            }
        }
    }

    public void playSoundEffect(JSONObject content) {

        // Nothing plays when the result has no "score" key.
        if (content.has("score")) {
            int score = content.optInt("score");
            Random random = new Random();
            int index = random.nextInt(5);
            String path = "";
            // Above 70 plays "good", below 40 plays "fail", and 40 to 70 plays "pass"; nextInt(5)
            // picks file 1 to 5, e.g. a score of 55 and a draw of 2 give "followread/pass3.mp3".
            if (score > 70) {
                path = "followread/good" + (index + 1) + ".mp3";
            } else if (score < 40) {
                path = "followread/fail" + (index + 1) + ".mp3";
            } else {
                path = "followread/pass" + (index + 1) + ".mp3";

            }
            playSoundEffect(path);
        }
    }

    /**
     * onRecordStopped also fires at the start of every startRecord, before the new take begins.
     */
    public interface RecorderAndEvalStatusListener {

        void onRecordBeginning(String epType);

        void onRecordStopped();

        void onEvalFinished(String epType, String evalStr, JSONObject content, long lengthOfTime);
    }
}
