/*
 * Keeps one shared recorder and one player for Weex audio-recording widgets, with widgets grouped
 * by a string key and each group tied to one MP3 file per user. startRecord names the file from
 * the group and user id, installs the recorder callbacks and schedules a timed stop. Recorder and
 * player callbacks rebuild the group from the file name and pass it to the single
 * RecorderStatusListener. The group-to-views map is shared by registration, countdown hiding and
 * release.
 */
package com.telvolia.weex.widget;

import android.os.Handler;

import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.lib.Mp3RecorderManager;
import com.telvolia.lib.recorder.listener.SimpleRecordListener;
import com.telvolia.music.AudioPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioRecManager {

    /**
     * The instance.
     */
    private static volatile AudioRecManager mManager = null;

    /**
     * Maps each group key to its registered views; a group stays here only while its list is
     * non-empty, and release sets the map to null.
     */
    private Map<String, List<JrWeexAudioRecView>> mAudioRecGroup;

    /**
     * The only status listener; each new call to addREStatusListener replaces it, and every
     * recorder and player callback reports to it.
     */
    private RecorderStatusListener mEVListener;

    private AudioPlayer mPlayer;
    private Mp3RecorderManager mRecorder;

    /**
     * The handler and runnable of the pending timed stop, kept so that a later
     * onlyStopRecordAfterTime can cancel it.
     */
    private Handler mStopHandler;
    private Runnable mStopRunnable;

    private AudioRecManager() {
        mAudioRecGroup = new HashMap<>();
        initPlayer();
        initRecorder();
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the inner check stops two threads from both building one.
     */
    public static AudioRecManager getInstance() {
        if (mManager == null) {
            synchronized (AudioRecManager.class) {
                if (mManager == null) {
                    mManager = new AudioRecManager();
                }
            }
        }
        return mManager;
    }

    /**
     * Folder plus file name, e.g. "<external dir>/wawayayareader/weex/record/" + "q1_42.mp3" for
     * group "q1" and user id "42".
     */
    public String getRecordFilePath(String group) {
        return getAudioRecFolder() + getRecordFileName(group);
    }

    /**
     * 获取录音文件夹路径
     *
     * @return 录音文件夹路径
     */
    private String getAudioRecFolder() {
        // The folder string ends with a slash, so getRecordFilePath can append the file name
        // directly.
        return StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext())
                + "/wawayayareader/weex/record/";
    }

    /**
     * 获取录音文件名称
     *
     * @param group 需要录制的标识
     * @return 文件名称
     */
    public String getRecordFileName(String group) {
        // Group "q1" and user id "42" give "q1_42.mp3"; the callbacks below undo this format to
        // get the group back.
        return group + "_" + UserManager.newInstance().getUserId() + ".mp3";
    }


    /**
     * Deletes only the current user's file for this group; if no file exists, nothing happens.
     */
    public void clearRecordCache(String group) {
        String recordFilePath = getRecordFilePath(group);
        File file = new File(recordFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Hides the countdowns first because hideRecordPb walks the map that is nulled just after;
     * clearing mManager makes the next getInstance build a fresh manager with a new player and
     * recorder.
     */
    public void release() {
        DebugLog.d("release");

        hideRecordPb();

        if (mAudioRecGroup != null) {
            mAudioRecGroup.clear();
            mAudioRecGroup = null;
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
     * Synchronized so that concurrent registrations do not both create a list for the same group;
     * a view already in the group is not added twice.
     */
    public synchronized void addAudioRecComponent(String group, JrWeexAudioRecView audioRecView) {
        List<JrWeexAudioRecView> jrWeexAudioRecViews;
        if (mAudioRecGroup.containsKey(group)) {
            jrWeexAudioRecViews = mAudioRecGroup.get(group);
            if (!jrWeexAudioRecViews.contains(audioRecView)) {
                jrWeexAudioRecViews.add(audioRecView);
            }
        } else {
            jrWeexAudioRecViews = new ArrayList<>();
            jrWeexAudioRecViews.add(audioRecView);
            mAudioRecGroup.put(group, jrWeexAudioRecViews);
        }

        DebugLog.d("group:" + group + ",jrWeexAudioRecViews size：" + jrWeexAudioRecViews.size());
    }

    /**
     * Drops the group key once its last view is removed, so getAudioRecGroupSize counts only
     * groups that still have views.
     */
    public void removeAudioRecComponent(String group, JrWeexAudioRecView audioRecView) {
        if (mAudioRecGroup != null) {
            if (mAudioRecGroup.containsKey(group)) {
                List<JrWeexAudioRecView> jrWeexAudioRecViews = mAudioRecGroup.get(group);
                if (jrWeexAudioRecViews.contains(audioRecView)) {
                    jrWeexAudioRecViews.remove(audioRecView);
                    DebugLog.d("remove success");
                    int size = jrWeexAudioRecViews.size();
                    DebugLog.d("jrWeexAudioRecViews size：" + size);
                    if (size == 0) {
                        mAudioRecGroup.remove(group);
                    }
                }
            }
        }
    }

    public int getAudioRecGroupSize() {
        return mAudioRecGroup == null ? 0 : mAudioRecGroup.size();
    }

    /**
     * 录音状态监听
     */
    public void addREStatusListener(RecorderStatusListener recorderListener) {
        // Stops any recording in progress before swapping listeners.
        if (isRecording() && mRecorder != null) {
            mRecorder.stopRecord();
        }
        mEVListener = recorderListener;
    }

    private void initRecorder() {
        mRecorder = new Mp3RecorderManager();
    }

    private void initRecorderListener() {
        // A new listener is set on each startRecord, so the callbacks always report to the
        // mEVListener current at that time.
        mRecorder.setRecordListener(new SimpleRecordListener() {
            @Override
            public void startRecording(File file) {
                //开始录音
                String fileName = file.getName();
                String filePath = file.getAbsolutePath();
                // For "q1_42.mp3" and user id "42", removing "_42.mp3" leaves "q1".
                String group = fileName.replace("_" + UserManager.newInstance().getUserId() + ".mp3", "").trim();
                DebugLog.d("开始录音  文件名称：" + fileName + ", group：" + group + ",录音文件：" + filePath);

                mEVListener.onRecordBeginning(group, filePath);
            }

            @Override
            public void onResult(File file) {
                //录音结束
                String fileName = file.getName();
                String filePath = file.getAbsolutePath();
                String group = fileName.replace("_" + UserManager.newInstance().getUserId() + ".mp3", "").trim();
                DebugLog.d("结束录音  文件名称：" + fileName + ", group：" + group + ",录音文件：" + filePath);

                mEVListener.onRecordStopped(group, filePath);
            }
        });
    }

    private void initPlayer() {
        mPlayer = new AudioPlayer();
        // Only onPlay and onStop are forwarded; duration, pause, error and time updates are
        // ignored.
        mPlayer.setPlayStatusListener(new AudioPlayer.PlayStatusListener() {
            @Override
            public void getDuration(int duration) {

            }

            @Override
            public void onPlay(String audioFilePath) {
                String fileName = new File(audioFilePath).getName();
                String group = fileName.replace("_" + UserManager.newInstance().getUserId() + ".mp3", "").trim();
                DebugLog.d("播放开始  文件名称：" + fileName + "，group：" + group + "， src：" + audioFilePath);
                mEVListener.onStartPlaying(group);
            }

            @Override
            public void onPause(String audioFilePath) {

            }

            @Override
            public void onStop(String audioFilePath) {
                String fileName = new File(audioFilePath).getName();
                String group = fileName.replace("_" + UserManager.newInstance().getUserId() + ".mp3", "").trim();
                DebugLog.d("播放结束  文件名称：" + fileName + "，group：" + group + "， src：" + audioFilePath);
                mEVListener.onEndPlaying(group);
            }

            @Override
            public void onError(String audioFilePath) {

            }

            @Override
            public void onTimeUpdate(String audioFilePath, int currentTime, int totalTime) {

            }
        });
    }

    public void play(String group) {

        //开启播放
        if (mPlayer != null) {

            // Stops any playback first, so starting a group plays only that group's file.
            mPlayer.stop();

            //获取当前group的录音文件
            String recordFilePath = getRecordFilePath(group);
            File file = new File(recordFilePath);
            if (file.exists()) {
                DebugLog.d("录音文件存在");
                // Plays only an existing file; if the file is missing, only a warning is logged
                // and no listener is called.
                mPlayer.setSrcAsyncAndPlay(file.getAbsolutePath());
            } else {
                DebugLog.w("-------录音文件不存在------");
            }
        }
    }

    public void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        DebugLog.d("");
    }

    public boolean isPlaying() {
        boolean bPlaying = false;
        if (mPlayer != null) {
            bPlaying = mPlayer.isPlaying();
        }
        return bPlaying;
    }

    public List<JrWeexAudioRecView> getAudioRecs(String group) {
        // Returns the list stored in the map itself, so changes to it change the group; an unknown
        // group gets a new empty list that is not stored.
        if (mAudioRecGroup.containsKey(group)) {
            return mAudioRecGroup.get(group);
        }
        return new ArrayList<>();
    }

    public boolean isRecording() {
        boolean bRecording = false;
        if (mRecorder != null) {
            bRecording = mRecorder.isRecording();
        }
        return bRecording;
    }

    /**
     * 开始录音
     *
     * @param group 需要录制的标识
     * @param total 录音时长
     */
    public void startRecord(String group, long total) {
        DebugLog.d("group:" + group + ",total:" + total);
        String audioRecFolder = getAudioRecFolder();

        //获取当前录音的文件名称
        String recordFileName = getRecordFileName(group);

        // Stops the previous recording before the folder and file name are changed for the new
        // one.
        if (mRecorder.isRecording()) {

            mRecorder.stopRecord();
        }

        mRecorder.setRecorderDir(audioRecFolder);
        mRecorder.setRecorderFileName(recordFileName);

        // The listener must be in place before startRecord so that the startRecording callback
        // reaches mEVListener.
        initRecorderListener();

        //开始录音
        mRecorder.startRecord();
        // Every start schedules its own stop after total milliseconds, which cancels the stop
        // scheduled by any earlier start.
        onlyStopRecordAfterTime(group, total); //total时间后停止录音

    }

    /**
     * 结束录音
     *
     * @param group 需要录制的标识
     */
    public void stopRecord(String group) {
        DebugLog.d("group:" + group);
        // Countdowns are hidden in every group, not just this one, before the recorder is stopped.
        hideRecordPb();
        if (mRecorder != null) {
            mRecorder.stopRecord();
        }
    }

    /**
     * 隐藏倒计时
     */
    private void hideRecordPb() {
        // Any exception while walking the groups is caught and printed, so a failure in one view
        // does not stop the call.
        try {
            for (Map.Entry m : mAudioRecGroup.entrySet()) {
                // The raw Map.Entry needs a cast to get the typed list back.
                List<JrWeexAudioRecView> jrWeexAudioRecViews = (List<JrWeexAudioRecView>) m.getValue();
                if (jrWeexAudioRecViews != null) {
                    for (JrWeexAudioRecView view : jrWeexAudioRecViews) {
                        DebugLog.d("录音： view：" + view);
                        if (view != null) {
                            view.hidePb();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录制 time 后结束
     *
     * @param time
     */
    public void onlyStopRecordAfterTime(String group, long time) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The delay is in milliseconds. A stop posted by an earlier call is
        // cancelled first, so only the latest recording's stop fires.
        if (mStopHandler != null && mStopRunnable != null) {
            mStopHandler.removeCallbacks(mStopRunnable);
        }
        mStopHandler = new Handler();
        // The lambda captures this call's group, so the timed stop hides countdowns and stops the
        // recorder just as a manual stopRecord(group) would.
        mStopRunnable = () -> stopRecord(group);
        mStopHandler.postDelayed(mStopRunnable, time);
    }


    /**
     * Only resets the group's views; deleting the recorded file is done by clearRecordCache.
     */
    public void clearCache(String group) {
        //重置view的显示
        resetGroupView(group);
    }

    /**
     * 重置view的显示
     *
     * @param group
     */
    private void resetGroupView(String group) {
        if (mAudioRecGroup != null) {
            List<JrWeexAudioRecView> arrayList = mAudioRecGroup.get(group);
            if (arrayList == null) {
                return;
            }
            DebugLog.d("size:" + arrayList.size());

            for (JrWeexAudioRecView view : arrayList) {

                // The "rec" and "review" cases take no action, and any other type matches no case.
                switch (view.getArcType()) {
                    case "rec": //录音按钮
                        break;
                    case "review": //回播按钮
                        break;
                }
            }
        }
    }


    /**
     * Each callback receives the group rebuilt from the file name; the recording callbacks also
     * get the file's absolute path.
     */
    public interface RecorderStatusListener {
        /**
         * 开始录音
         *
         * @param group
         */
        void onRecordBeginning(String group, String path);

        /**
         * 录音结束
         *
         * @param group
         */
        void onRecordStopped(String group, String path);

        /**
         * 开始播放
         *
         * @param group
         */
        void onStartPlaying(String group);

        /**
         * 结束播放
         *
         * @param group
         */
        void onEndPlaying(String group);
    }
}
