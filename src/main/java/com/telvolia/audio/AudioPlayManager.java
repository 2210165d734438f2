/*
 * Keeps one shared play queue of audio resources, loaded from and saved to a local database, and
 * drives a MusicPlayController through it while passing the controller's events on to registered
 * PlayStatusListener objects. The queue index mCurrentPlayPosition is the shared cursor: -1 means
 * nothing is selected yet, and getCurrentAudioResource then restores the saved index and prepares
 * that track. Listening time is tracked per audio id in audioPlayMap. A start time is stamped when
 * playback starts, time is added up when playback pauses, stops, completes or is skipped, and the
 * totals are posted to the server when an update is asked for. Audio focus is requested when
 * playback starts, and losing focus pauses playback and remembers whether to resume.
 */
package com.telvolia.audio;

import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.music.common.MusicPlayController;
import com.telvolia.util.NetConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.AudioResourceDb;

/**
 * Obtained only through getInstance; close clears the static reference, so the next getInstance
 * builds a new instance that reopens the database and creates a new controller.
 */
public class AudioPlayManager {
    /**
     * Within this class the stored value is only read, by initPlayMode; setPlayMode changes the
     * mode in memory alone.
     */
    public static final String KEY_PLAY_MODE = "key_play_mode";
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before construction has finished.
     */
    private static volatile AudioPlayManager mManager;
    private PlayMode mCurrentPlayMode;
    /**
     * Holds the list returned by the database; changeAudioList and reset change it in place, and
     * getCurrentPlayList returns this same object, so callers' edits reach the queue.
     */
    private List<AudioResource> mCurrentPlayList;
    /**
     * Index into mCurrentPlayList; -1 makes getCurrentAudioResource restore the index saved under
     * "key_audio_position".
     */
    private int mCurrentPlayPosition = -1;
    /**
     * Set by changeAudioList and cleared by playAudioResource, so after a list swap, asking for
     * the same index still restarts playback.
     */
    private boolean isResetPlayList;
    private MusicPlayController mController;
    private List<PlayStatusListener> listeners;
    //音乐播放焦点管理
    private AudioManager mAudioManager;
    private boolean needContinue;
    /**
     * Registered by muteAudioFocus; every loss kind, including duckable loss, pauses playback, and
     * a later gain resumes only if playback was running at the loss.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (isPlaying()) {
                        pause();
                        // Must follow pause(), because pause() clears this flag.
                        needContinue = true;
                    } else {
                        needContinue = false;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (needContinue) {
                        // play() also re-requests focus through stopOtherAppVoice.
                        play();
                    }
                    break;
            }
        }
    };
    private SensorManager mSensorManager;
    /**
     * Null means no proximity listener is registered; stopOtherAppVoice sets it and
     * releaseProximitySensor clears it.
     */
    private SensorEventListener mSensorListener;

    /**
     * Read by autoPlayNexResource and autoPlayPreResource; PLAY_MODE_SINGLE has no branch there,
     * so the index stays put and the same track plays again.
     */
    public enum PlayMode {
        //列表循环
        PLAY_MODE_LOOP,
        //单曲循环
        PLAY_MODE_SINGLE,
        //顺序播放
        PLAY_MODE_SEQUENCE,
    }

    /**
     * The database must be initialised before getAudioList is called, and audioPlayMap must exist
     * before any controller callback records progress.
     */
    private AudioPlayManager() {
        //初始化本地数据库
        AudioResourceDb.getInstance().initDb(SuperApplication.newInstance());
        audioPlayMap = new HashMap<>();
        needContinue = false;//失去播放焦点之前，是否是播放状态
        mCurrentPlayList = AudioResourceDb.getInstance().getAudioList();
        initPlayMode();
        listeners = new ArrayList<>();
        initMusicPlayController();
        mAudioManager = (AudioManager) SuperApplication.newInstance().getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) SuperApplication.newInstance().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);

    }

    /**
     * Set when getCurrentAudioResource prepares a restored track and cleared in onPrepared; while
     * set, playComplete plays the current track again instead of advancing.
     */
    private boolean isFirstPlay;

    private void initPlayMode() {
        //837 列表循环，564 单曲循环，1110 顺序播放
        int playMode = SPUtils.getInstance().getInt(KEY_PLAY_MODE, 837);
        switch (playMode) {
            case 837:
                mCurrentPlayMode = PlayMode.PLAY_MODE_LOOP;
                break;
            case 564:
                mCurrentPlayMode = PlayMode.PLAY_MODE_SINGLE;
                break;
            case 1110:
                mCurrentPlayMode = PlayMode.PLAY_MODE_SEQUENCE;
                break;
        }

    }

    public void addPlayStatusListener(PlayStatusListener listener) {
        // Duplicates are rejected by equals, so each listener gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    public void removePlayStatusListener(PlayStatusListener listener) {
        // A null or unregistered listener is ignored.
        if (null == listener) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void initMusicPlayController() {
        // Built once; the null guard lets public methods call this first without creating a second
        // controller.
        if (null == mController) {
            mController = MusicPlayController.newInstance(SuperApplication.newInstance().getApplicationContext());
            mController.setOnMusicPlayStatusListener(new MusicPlayController.OnMusicPlayStatusListener() {
                @Override
                public void playPrepareToClient(int duration, String cover, String bookName) {
                    DebugLog.d("duration:" + duration + ",cover:" + cover + ",bookName:" + bookName);
                }

                @Override
                public void update(AudioResource audioRes, int currentPosition, int duration) {
                    for (PlayStatusListener listener : listeners) {
                        listener.onProgress(currentPosition, duration);
                    }
                }

                @Override
                public void playPause(AudioResource audioRes) {
                    DebugLog.d("");
                    //记录播放进度
                    recordPlayEnd(getCurrentAudioResource(), false, false);
                    for (PlayStatusListener listener : listeners) {
                        listener.onPlayPause();
                    }
                }

                @Override
                public void playStop(AudioResource audioRes) {
                    //记录播放进度
                    recordPlayEnd(getCurrentAudioResource(), false, false);
                    for (PlayStatusListener listener : listeners) {
                        listener.onPlayStop();
                    }
                }

                @Override
                public void playStart(AudioResource audioRes) {
                    // A null resource skips all bookkeeping and the focus request.
                    if (null == audioRes) {
                        DebugLog.d("resource is null");
                        return;
                    }
                    DebugLog.d("playStart");
                    long resourceId = audioRes.getAudioId();
                    //记录播放进度
                    recordPlayStart(audioRes);
                    //播放次数统计
                    recordAudioPlay(resourceId);
                    //记录播放音频id
                    AudioResourceDb.getInstance().addAudioResource(audioRes);
                    //开始播放时添加音频焦点，暂停其他音频
                    muteAudioFocus(mAudioManager, true);
                    // Saved so that the next process can restore this track through
                    // getCurrentAudioResource.
                    SPUtils.getInstance().put("key_audio_position", mCurrentPlayPosition);

                    for (PlayStatusListener listener : listeners) {
                        listener.onPlay(audioRes);
                    }
                }

                @Override
                public void playComplete() {
                    DebugLog.d("");
                    AudioResource audioResource = getCurrentAudioResource();
                    //记录播放进度
                    recordPlayEnd(getCurrentAudioResource(), true, true);
                    if (!isFirstPlay) {
                        /**
                         * 播放策略：列表循环模式 下一首
                         * 单曲循环模式  当前资源
                         * 顺序播放模式   按照顺序
                         *
                         */
                        autoPlayNexResource();
                    } else {
                        mController.playAudio(audioResource);
                    }

                }

                @Override
                public void onBufferingUpdate(int percent) {
                    for (PlayStatusListener listener : listeners) {
                        listener.onBufferingUpdate(percent);
                    }
                }

                @Override
                public void onPrepared(boolean isFirstPlay) {
                    // Qualified because the parameter of the same name hides the field; the
                    // parameter's value is not used.
                    AudioPlayManager.this.isFirstPlay = false;
                }

                @Override
                public void prepareServerComplete() {

                }
            });
        }
    }

    public static AudioPlayManager getInstance() {
        // Unsynchronized check first, so the lock is taken only while the instance is still null.
        if (null == mManager) {
            synchronized (AudioPlayManager.class) {
                if (null == mManager) {
                    mManager = new AudioPlayManager();
                }
            }
        }
        return mManager;
    }

    public void setPlayMode(PlayMode playMode) {
        mCurrentPlayMode = playMode;
    }

    public int getCurrentPlayPosition() {
        return mCurrentPlayPosition;
    }

    /**
     * On first use it restores the saved index and clamps it: a saved value of 5 with 3 items
     * gives 0. With an empty list, get(0) throws, the index goes back to -1 and null is returned.
     * Each call also marks the returned resource as playing.
     */
    public AudioResource getCurrentAudioResource() {
        try {
            //第一次播放是load数据库保存的资源
            if (mCurrentPlayPosition == -1) {
                mCurrentPlayPosition = SPUtils.getInstance().getInt("key_audio_position", 0);
                if (mCurrentPlayPosition < 0 || mCurrentPlayPosition >= mCurrentPlayList.size()) {
                    mCurrentPlayPosition = 0;
                }
                isFirstPlay = true;
                mController.prepareAudio(mCurrentPlayList.get(mCurrentPlayPosition));
            }
            AudioResource resource = mCurrentPlayList.get(mCurrentPlayPosition);
            resource.setIsPlaying(1);
            return resource;
        } catch (Exception e) {
            e.printStackTrace();
            mCurrentPlayPosition = -1;
        }
        return null;
    }

    public List<AudioResource> getCurrentPlayList() {
        // Returns the live queue, not a copy; the fresh empty list for null is not kept.
        return null == mCurrentPlayList ? new ArrayList<>() : mCurrentPlayList;
    }

    /**
     * Uploads pending progress, then keeps the index on the same track. With [A,B,C,D] playing C
     * at 2, removing B moves the index to 1 (still C). Removing C leaves the index at 2, so D
     * starts. Removing D while it plays at 3 resets the index to 0 (A). Removing an item after the
     * current one changes nothing. A resource that is not queued is only deleted from the
     * database.
     */
    public void remove(AudioResource audioRes) {
        DebugLog.d("");
        //记录播放进度
        recordPlayEnd(audioRes, false, true);
        List<AudioResource> audioList = getCurrentPlayList();
        boolean isAutoPlay = false;

        if (audioList.contains(audioRes)) {
            int position = audioList.indexOf(audioRes);
            //是当前播放列表，删除的是当前之前的音频
            if (position < mCurrentPlayPosition) {
                mCurrentPlayPosition--;
            }
            //当前播放的音频
            else if (position <= mCurrentPlayPosition) {
                //当前删除的是最后一个
                if (position == audioList.size() - 1) {
                    mCurrentPlayPosition = 0;
                }
                isAutoPlay = true;
            }

            audioList.remove(audioRes);
            //移除当前播放音频的图标
            resetPlayStatus();

            // Keeps the index inside the shortened list.
            if (mCurrentPlayPosition >= mCurrentPlayList.size()) {
                mCurrentPlayPosition = 0;
            }
            if (mCurrentPlayList.isEmpty()) {
                // An emptied queue goes back to the unselected state before returning.
                mCurrentPlayPosition = -1;
                AudioResourceDb.getInstance().deleteAudioResource(audioRes);
                return;
            }
            AudioResource resource = mCurrentPlayList.get(mCurrentPlayPosition);
            if (isAutoPlay) {
                // A removed current track is replaced by playing the next one if playback was
                // running, or only preparing it if paused.
                if (isPlaying()) {
                    mController.playAudio(resource);
                } else {
                    mController.prepareAudio(resource);
                }
            }
            resource.setIsPlaying(1);
        }
        AudioResourceDb.getInstance().deleteAudioResource(audioRes);
    }

    /**
     * Ignores null or empty input. A list of the same size holding every current item counts as
     * unchanged, so [B,A] over [A,B] does nothing. The index is not moved; isResetPlayList makes
     * the next playAudioResource restart.
     */
    public void changeAudioList(List<AudioResource> playList) {
        if (null == playList || playList.isEmpty()) {
            return;
        }
        //列表没有更新
        if (playList.containsAll(mCurrentPlayList) && playList.size() == mCurrentPlayList.size()) {
            return;
        }
        isResetPlayList = true;
        mCurrentPlayList.clear();
        mCurrentPlayList.addAll(playList);
        AudioResourceDb.getInstance().addAudioList(mCurrentPlayList);
    }

    //当前是否在播放
    public boolean isPlaying() {
        // Creates the controller if needed, so this never meets a null controller.
        initMusicPlayController();
        return mController.isPlaying();
    }

    /**
     * Three cases. If the resource is queued at another index, or the list was replaced, the index
     * moves there and the track restarts. If it is queued at the current index, listeners are told
     * directly and a paused track resumes without restarting. If it is not queued, it is appended,
     * saved to the database and played.
     */
    public void playAudioResource(AudioResource audioRes) {
        DebugLog.d(audioRes.toString());
        // Clears the flag on the previous track before the index can change.
        resetPlayStatus();
        if (mCurrentPlayList.contains(audioRes)) {
            int position = mCurrentPlayList.indexOf(audioRes);
            //位置不同或列表已重置，说明切换播放源
            if (mCurrentPlayPosition != position || isResetPlayList) {
                mCurrentPlayPosition = position;
            } else {
                mCurrentPlayList.get(position).setIsPlaying(1);
                for (PlayStatusListener listener : listeners) {
                    listener.onPlay(audioRes);
                }
                if (!isPlaying()) {
                    play();
                }
                return;
            }
        } else {
            mCurrentPlayList.add(audioRes);
            mCurrentPlayPosition = mCurrentPlayList.size() - 1;
            //记录播放音频id
            AudioResourceDb.getInstance().addAudioResource(audioRes);

        }
        isResetPlayList = false;
        mCurrentPlayList.get(mCurrentPlayPosition).setIsPlaying(1);
        mController.playAudio(audioRes);
    }

    //播放上一首
    public AudioResource playPreResource() {
        DebugLog.d("");
        //记录播放进度
        recordPlayEnd(getCurrentAudioResource(), false, true);

        //上一首  移除正在播放的图标
        resetPlayStatus();
        mCurrentPlayPosition--;
        if (mCurrentPlayPosition < 0) {
            mCurrentPlayPosition = mCurrentPlayList.size() - 1;
        }
        AudioResource audioRes = mCurrentPlayList.get(mCurrentPlayPosition);
        mController.playAudio(audioRes);
        audioRes.setIsPlaying(1);
        return audioRes;
    }

    //自动播放上一首
    public AudioResource autoPlayPreResource() {
        DebugLog.d("");
        resetPlayStatus();
        if (mCurrentPlayMode == PlayMode.PLAY_MODE_LOOP) {
            mCurrentPlayPosition--;
            if (mCurrentPlayPosition < 0) {
                mCurrentPlayPosition = mCurrentPlayList.size() - 1;
            }
        }
        AudioResource audioRes = mCurrentPlayList.get(mCurrentPlayPosition);
        mController.playAudio(audioRes);
        audioRes.setIsPlaying(1);
        return audioRes;
    }

    /**
     * Manual skip that ignores the play mode and wraps: from the last index it goes to 0.
     */
    public AudioResource playNexResource() {
        DebugLog.d("");
        //记录播放进度
        recordPlayEnd(getCurrentAudioResource(), false, true);
        //播放 移除正在播放的图标
        resetPlayStatus();
        mCurrentPlayPosition++;
        if (mCurrentPlayPosition >= mCurrentPlayList.size()) {
            mCurrentPlayPosition = 0;
        }
        AudioResource audioRes = mCurrentPlayList.get(mCurrentPlayPosition);
        mController.playAudio(audioRes);
        audioRes.setIsPlaying(1);
        return audioRes;
    }

    //自动播放下一首
    private AudioResource autoPlayNexResource() {
        DebugLog.d("");
        resetPlayStatus();

        if (mCurrentPlayMode == PlayMode.PLAY_MODE_LOOP) {
            mCurrentPlayPosition++;
            if (mCurrentPlayPosition >= mCurrentPlayList.size()) {
                mCurrentPlayPosition = 0;
            }
        }
        if (mCurrentPlayMode == PlayMode.PLAY_MODE_SEQUENCE) {
            //顺序模式，最后一首播放完  暂停
            if (mCurrentPlayPosition == mCurrentPlayList.size() - 1) {
                for (PlayStatusListener listener : listeners) {
                    pause();
                    listener.onPlayCompleted(getCurrentAudioResource());
                }
                // Returns without changing the index or starting playback.
                return mCurrentPlayList.get(mCurrentPlayPosition);
            } else {
                mCurrentPlayPosition++;
            }
        }
        AudioResource audioRes = mCurrentPlayList.get(mCurrentPlayPosition);
        mController.playAudio(audioRes);
        audioRes.setIsPlaying(1);
        return audioRes;
    }

    /**
     * Resumes the controller, then takes focus so other apps' audio stops.
     */
    public void play() {
        initMusicPlayController();
        mController.play();

        //暂停其他正在播放的音频
        stopOtherAppVoice();
    }

    /**
     * The proximity listener is registered at most once because the field is set inside the
     * registerListener call. It only logs, and focus is requested again on every call.
     */
    public void stopOtherAppVoice() {
        //获取系统的传感器管理者
        if (null != mSensorManager && null == mSensorListener) {
            //通过传感器管理者 获取接近传感器
            Sensor defaultSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            //注册接近传感器
            mSensorManager.registerListener(mSensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    DebugLog.d("");
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    DebugLog.d("");
                }
            }, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        //添加音频焦点--》暂停并释放其他音频播放
        muteAudioFocus(mAudioManager, true);
    }

    /**
     * Unregisters and clears the field, so a later stopOtherAppVoice can register again.
     */
    private void releaseProximitySensor() {
        if (null != mSensorListener) {
            mSensorManager.unregisterListener(mSensorListener);
            mSensorListener = null;
        }
    }

    /**
     * 控制是否关闭声音
     */
    private void muteAudioFocus(AudioManager audioManager, boolean on) {
        synchronized (AudioPlayManager.class) {
            if (audioManager != null) {
                if (on) {
                    audioManager.requestAudioFocus(afChangeListener,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                } else {
                    audioManager.abandonAudioFocus(afChangeListener);
                }
            }
        }
    }

    public void pause() {
        // Cleared so that a user pause is not undone by a later focus gain.
        needContinue = false;
        initMusicPlayController();
        mController.pause();
    }

    public void seekTo(int progress) {
        initMusicPlayController();
        // The progress value is passed to the controller unchanged.
        mController.seekTo(progress);
    }

    /**
     * Empties the queue and the database and unselects the index, but keeps the controller,
     * listeners and focus; afterwards getCurrentAudioResource returns null until something is
     * queued.
     */
    public void reset() {
        if (isPlaying()) {
            pause();
        }
        if (null != mCurrentPlayList) {
            mCurrentPlayList.clear();
        }
        mCurrentPlayPosition = -1;
        //取消通知
        NotificationManager notificationManager = (NotificationManager) SuperApplication.newInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The same notification id is cancelled in reset, exit and close.
        notificationManager.cancel(1012232);
        AudioResourceDb.getInstance().clear();
    }

    //退出
    public void exit() {
        if (isPlaying()) {
            pause();
        }
        //取消通知
        NotificationManager notificationManager = (NotificationManager) SuperApplication.newInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1012232);
    }

    /**
     * The controller is created first so release always has one, and playback pauses before
     * release. Clearing mManager makes the next getInstance start fresh, and clearing listeners
     * stops this instance notifying old listeners.
     */
    public void close() {
        initMusicPlayController();
        if (isPlaying()) {
            pause();
        }
        releaseProximitySensor();
        muteAudioFocus(mAudioManager, false);
        listeners.clear();
        mManager = null;
        mController.release();
        //取消通知
        NotificationManager notificationManager = (NotificationManager) SuperApplication.newInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1012232);

    }


    /**
     * 重置所有资源的播放状态
     */
    private void resetPlayStatus() {
        if (mCurrentPlayPosition < 0) {
            return;
        }
        if (mCurrentPlayList.size() > mCurrentPlayPosition) {
            mCurrentPlayList.get(mCurrentPlayPosition).setIsPlaying(0);
        }
    }

    /**
     * Updates and saves every queued entry with this id; ids that are not queued are ignored.
     */
    public void changeFavStatus(long resourceId, boolean isFav) {
        for (AudioResource resource : mCurrentPlayList) {
            if (resourceId == resource.getAudioId()) {
                resource.setIsFav(isFav ? 1 : 0);
                AudioResourceDb.getInstance().addAudioResource(resource);
            }
        }
    }

    /**
     * Posts one play-count hit per playStart, with no handling of success or failure.
     */
    private void recordAudioPlay(long resourceId) {
        ViseHttp.GET("/api/audio/play")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("audioId", resourceId)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<Object>() {
                    @Override
                    protected Class getClassType() {
                        return null;
                    }

                    @Override
                    public void onFailed(int statusCode, String errMsg) {

                    }

                    @Override
                    public void onSuccess(Object data) {

                    }
                });
    }

    /**
     * Keyed by audio id. A bean's start time is 0 while it is not running, and its played time
     * adds up across segments until an upload succeeds.
     */
    private Map<Long, AudioPlayBean> audioPlayMap;

    /**
     * Reuses any existing bean, so time from earlier segments that has not been uploaded is kept
     * while a new start time is stamped.
     */
    private void recordPlayStart(AudioResource audioRes) {
        DebugLog.d("");
        if (null == audioRes) {
            return;
        }
        long resourceId = audioRes.getAudioId();
        AudioPlayBean bean = audioPlayMap.get(resourceId);
        if (null == bean) {
            bean = new AudioPlayBean();
        }
        bean.setUserId(UserManager.newInstance().getUserId());
        bean.setAudioId(resourceId);
        bean.setStartTime(System.currentTimeMillis());
        bean.setDuration(audioRes.getDuration());
        bean.setCallOnCompleted(false);
        bean.setAudioName(audioRes.getAudioName());
        audioPlayMap.put(resourceId, bean);
    }

    /**
     * Adds the running segment to played time: start 10000, now 25000 and 3000 already played
     * gives 18000, capped at a duration of 15000. Zeroing the start time stops a second end call
     * from counting the segment twice.
     */
    private void recordPlayEnd(AudioResource audioRes, boolean isOnCompleted, boolean isUpdate) {
        DebugLog.d("");
        if (null != audioRes) {
            long resourceId = audioRes.getAudioId();
            AudioPlayBean bean = audioPlayMap.get(resourceId);
            if (null != bean && bean.getStartTime() > 0) {
                long playTime = System.currentTimeMillis() - bean.getStartTime() + bean.getPlayedTime();
                playTime = Math.min(playTime, bean.getDuration());
                bean.setPlayedTime(playTime);
                bean.setStartTime(0);
                bean.setCallOnCompleted(isOnCompleted);
                audioPlayMap.put(resourceId, bean);
            }
        }
        //更新播放进度
        if (isUpdate) {
            uploadPlayInfo();
        }
    }

    /**
     * Sends one request per pending bean; beans leave the map only later, in each request's
     * success callback.
     */
    private void uploadPlayInfo() {
        if (null == audioPlayMap) {
            return;
        }
        Set<Long> keys = audioPlayMap.keySet();
        for (Long key : keys) {
            AudioPlayBean bean = audioPlayMap.get(key);
            DebugLog.d(bean.toString());
            recordAudioPlayStatus(bean.getUserId(), bean.getAudioId(), bean.getDuration(), bean.getPlayedTime(), bean.isCallOnCompleted());
        }

    }

    /**
     * 记录播放进度
     */
    private void recordAudioPlayStatus(String userId, long audioId, long audioLen, long playTime, boolean isCallOnCompleted) {
        //播放时长大于2秒以上的才上传
        if (playTime < 2 * 1000) {
            return;
        }
        boolean isComelete = false;
        if (isCallOnCompleted && playTime > audioLen - 500) {
            isComelete = true;
        }
        DebugLog.d("是否播放完成：" + isComelete);

        ViseHttp.POST("/api/audio/play/over")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParam("userId", userId)
                .addParam("audioId", audioId)
                .addParam("audioLen", audioLen)
                .addParam("playTime", playTime)
                .addParam("completed", isComelete)
                .addParams(HttpUtils.getJrCommonParams())
                .request(new JrRequestCallback<Object>() {
                    @Override
                    protected Class getClassType() {
                        return null;
                    }

                    @Override
                    public void onSuccess(Object data) {
                        DebugLog.d("success");
                        // Success removes the bean so it is not sent again; a failed request
                        // leaves it pending for the next upload.
                        if (null != audioPlayMap && audioPlayMap.containsKey(audioId)) {
                            audioPlayMap.remove(audioId);
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String errMsg) {

                    }
                });
    }

}
