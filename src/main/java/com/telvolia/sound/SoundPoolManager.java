/*
 * Manages sound effects in one shared SoundPool, addressed by string tag. init must run first: it
 * creates the maps, takes the pool and installs the load listener. Each load maps a tag to a bean
 * holding its sound id, play stores the returned stream id in that bean, and pause and stop act on
 * that stream. The isOpen switch blocks loading and playing but not pause or stop, and once every
 * pending load has finished the registered listener learns whether all of them succeeded.
 */
package com.telvolia.sound;

import android.content.Context;
import android.media.SoundPool;

import com.telvolia.corelib.util.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundPoolManager {

    private static SoundPoolManager mManager = null;
    private int maxStreams;
    private SoundPool mSoundPool;
    /**
     * One bean per tag; loading a tag again replaces its bean without unloading the earlier sound
     * id.
     */
    private Map<String, SoundPoolControllerBean> controllerBeanMap;

    /**
     * Sound ids, as strings, whose loads were started but not yet reported by the load listener.
     */
    private List<String> loadIds;
    /**
     * Set when any load in the current batch reports a nonzero status, and cleared once the batch
     * drains.
     */
    private boolean loadFailed = false;
    /**
     * When false, loads return -1 and play does nothing.
     */
    private boolean isOpen = true;

    /**
     * 是否已初始化，init 后为 true，release 后为 false
     */
    private boolean isIdle = false;

    private SoundPoolManager() {
    }

    /**
     * Lazily creates the single manager, and every later call returns that same object.
     */
    public static SoundPoolManager getInstance() {
        if (mManager == null) {
            synchronized (SoundPoolManager.class) {
                if (mManager == null) {
                    mManager = new SoundPoolManager();
                }
            }
        }
        return mManager;
    }

    /**
     * 初始化
     *
     * @param maxStreams 音效允许的最大同时播放的个数
     */
    public void init(int maxStreams) {
        // A second init before release is ignored, so the first call's maxStreams and maps stay in
        // place.
        if (isIdle) {
            DebugLog.e("SoundPoolManager SoundPool is already idle");
            return;
        }
        isIdle = true;
        controllerBeanMap = new HashMap<>();
        loadIds = new ArrayList<>();
        loadFailed = false;

        this.maxStreams = maxStreams;
        // SoundPoolInstance builds its pool only once, so this maxStreams takes effect only when
        // no pool exists yet.
        this.mSoundPool = SoundPoolInstance.getInstance(maxStreams).getSoundPool();
        setListener();
    }

    /**
     * 加载指定res资源下的文件到mSoundPool
     *
     * @param context 上下文
     * @param resId   音效资源id
     * @param tag     加载音效的唯一标识
     * @return soundId 返回一个soundId根据此id管理音效的播放参数 音效关闭时返回-1，未初始化时返回-2
     */
    public int loadDataByRes(Context context, int resId, String tag) {
        if (!isOpen) {
            return -1;
        }
        if (!checkIdle()) {
            return -2;
        }
        int soundId;
        // Loading is asynchronous: the id comes back at once, and the load listener installed by
        // init reports completion later.
        soundId = mSoundPool.load(context, resId, 1);
        SoundPoolControllerBean controllerBean = new SoundPoolControllerBean();
        controllerBean.setSoundId(soundId);
        controllerBean.setTag(tag);
        controllerBeanMap.put(tag, controllerBean);

        // Stored as a string so the listener can remove it by value; an Integer index would remove
        // by position instead.
        loadIds.add("" + soundId);

        DebugLog.d("SoundManager loadDataByRes  soundId " + soundId);
        return soundId;
    }

    /**
     * 加载指定本地SD卡下的文件到mSoundPool
     *
     * @param soundPath 音效文件路径
     * @param tag       加载音效的唯一标识
     * @return soundId 音效关闭时返回-1，文件不存在时返回-2，未初始化时返回-3
     */
    public int loadDataByPath(String soundPath, String tag) {
        if (!isOpen) {
            return -1;
        }
        // The file check runs before the init check, so a missing file returns -2 even when the
        // manager is not initialised.
        if (!checkFileExists(soundPath)) {
            DebugLog.e("SoundPoolManager SoundPath is error or the sound is Non-existent");
            return -2;
        }

        if (!checkIdle()) {
            return -3;
        }

        int soundId;
        soundId = mSoundPool.load(soundPath, 1);
        SoundPoolControllerBean controllerBean = new SoundPoolControllerBean();
        controllerBean.setSoundId(soundId);
        controllerBean.setTag(tag);
        controllerBeanMap.put(tag, controllerBean);
        loadIds.add("" + soundId);

        DebugLog.d("SoundManager loadDataByPath  soundId " + soundId);
        return soundId;
    }

    /**
     * 根据tag移除指定音效
     *
     * @param tag
     * @return 移除成功返回true 失败返回false
     */
    public boolean remove(String tag) {

        // Unloads the sound but leaves its bean in the map, so the tag still counts as present
        // afterwards.
        if (controllerBeanMap.containsKey(tag)) {
            return unload(controllerBeanMap.get(tag).getSoundId());
        } else {
            DebugLog.w("SoundPoolManager this sound is not in the pool");
            return false;
        }
    }

    /**
     * 循环播放
     *
     * @param tag  加载音效时设置的标签
     */
    public void playLoop(String tag) {
        // Loop -1 repeats until stopped, at full volume, priority 10 and normal rate.
        play(tag, 1F, 1F, 10, -1, 1F);
    }


   /**
     * 播放一次
     *
     * @param tag
     */
    public void  play(String tag) {
        // Loop 0 plays the sound a single time with the same volume, priority and rate as
        // playLoop.
        play(tag, 1F, 1F, 10, 0, 1F);
    }


    /**
     * 播放制定的音效
     *
     * @param tag  加载音效时设置的标签
     * @param leftVolume  左音量 范围 0.0到1.0
     * @param rightVolume 右音量 范围 0.0到1.0
     * @param priority    优先级 0为最低级
     * @param loop        循环次数 -1为无限循环
     * @param rate        播放速率 0.5~2.0，一般为1.0，改变该值会改变播放速率和音调
     */
    public void play(String tag,
                       float leftVolume,
                       float rightVolume,
                       int priority,
                       int loop,
                       float rate) {
        if (!isOpen) {
            return ;
        }

        if (!checkIdle()) {
            return ;
        }

        if (!controllerBeanMap.containsKey(tag)) {
            DebugLog.w("SoundPoolManager the sound is't in this SoundPool");
            return ;
        }
        SoundPoolControllerBean controllerBean = controllerBeanMap.get(tag);
        // SoundPool returns 0 when playback fails, otherwise the stream id that pause and stop
        // use; a later play of the same tag overwrites it.
        controllerBean.setStreamId(
                play(controllerBean.getSoundId(), leftVolume, rightVolume, priority, loop, rate));
        controllerBeanMap.remove(tag);
        controllerBeanMap.put(tag, controllerBean);
    }

    /**
     * 暂停指定音效
     *
     * @param tag 加载音效时设置的标签
     */
    public void pause(String tag) {
        // pause and stop skip the isOpen check, so sounds can still be halted after effects are
        // switched off.
        if (!checkIdle()) {
            return ;
        }
        if (!controllerBeanMap.containsKey(tag)) {
            DebugLog.w("SoundPoolManager the sound is't in this SoundPool");
            return ;
        }
        // Targets the stream of the latest play, and before any play the stored stream id is 0.
        pause(controllerBeanMap.get(tag).getStreamId());
    }

    /**
     * 停止指定音效
     *
     * @param tag
     */
    public void stop(String tag) {
        if (!checkIdle()) {
            return ;
        }
        if (!controllerBeanMap.containsKey(tag)) {
            DebugLog.w("SoundPoolManager the sound is't in this SoundPool");
            return ;
        }
        stop(controllerBeanMap.get(tag).getStreamId());
    }

    /**
     * 根据isOpen开关音效
     *
     * @param isOpen
     */
    public void openAndCloseSoundEffect(boolean isOpen) {
        // Sounds already playing keep playing; only later loads and plays are gated.
        this.isOpen = isOpen;
    }

    /**
     * 释放SoundPool
     */
    public void release() {
        // Must follow init, since loadIds and mSoundPool are used without null checks; afterwards
        // init can run again and gets a fresh pool.
        isIdle = false;
        if (controllerBeanMap != null) {
            controllerBeanMap.clear();
        }
        this.controllerBeanMap = null;
        loadIds.clear();
        loadIds = null;
        mSoundPool.release();
        // Clears the shared holder so the next init creates a new SoundPool instead of reusing the
        // released one.
        SoundPoolInstance.getInstance(maxStreams).release();
    }

    private boolean checkFileExists(String SoundPath) {
        File file = new File(SoundPath);
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Returns whether init has run without a later release, logging an error when it has not.
     */
    private boolean checkIdle() {
        if (!isIdle) {
            DebugLog.e("SoundPoolManager is not init");
        }
        return isIdle;
    }

    private boolean unload(int soundID) {
        return mSoundPool.unload(soundID);
    }

    /**
     * Returns the stream id from SoundPool, and callers tell this overload from the public one by
     * its int first argument.
     */
    private int play(int soundID,
                     float leftVolume,
                     float rightVolume,
                     int priority,
                     int loop,
                     float rate) {
        return mSoundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate);
    }

    /**
     * Callers pass the stored stream id here, as stop does too.
     */
    private void pause(int soundID) {
        mSoundPool.pause(soundID);
    }

    private void stop(int soundID) {
        mSoundPool.stop(soundID);
    }

    /**
     * The listener fires once per finished load, so the shrinking loadIds list marks when a batch
     * is done.
     */
    private void setListener() {
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                DebugLog.d("SoundManager onLoadComplete sampleId " + sampleId);
                // Status 0 means success. Every finished id leaves loadIds, and the listener
                // reports false when any pending load failed.
                if (status != 0) {
                    loadFailed = true;
                }
                loadIds.remove("" + sampleId);
                // Example: loads with ids 1 and 2 start; after 1 completes the list still holds
                // "2" and nothing is reported; after 2 completes it is empty and the listener gets
                // true unless either status was nonzero.
                if (loadIds.size() == 0) {
                    if (mListener != null) {
                        mListener.onLoadCompleted(!loadFailed);
                    }
                    // Reset so the next batch of loads starts without an earlier failure.
                    loadFailed = false;
                }
            }
        });
    }

    /**
     * Optional; when it is null, finished batches are only logged.
     */
    private LoadCompleteListener mListener;

    public void setLoadCompleteListener(LoadCompleteListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 载入完成监听器
     */
    public interface LoadCompleteListener {
        /**
         * 载入完成 并且成功则isSuccess为true，失败则为false
         *
         * @param isSuccess 是否完全加载成功
         */
        void onLoadCompleted(boolean isSuccess);
    }

}
