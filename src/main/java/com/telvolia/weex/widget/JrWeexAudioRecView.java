/*
 * Provides a Weex record/playback button that either records audio ("rec") or plays the recording
 * back ("review") for a named group shared with the AudioRecManager singleton. A tap, or the
 * arcClick JS method, goes through the click listener, which applies the disabled flag and the
 * cooldown, calls doClick to drive the manager and fires events to JS. The manager reports back
 * through a status listener that is added on each doClick; each callback is filtered by group and
 * arcType, fires the matching JS event and swaps the button image. During recording, a Timer
 * advances a circular progress bar on the main looper. Other JS methods read, clear or upload the
 * group's recorded file.
 */
package com.telvolia.weex.widget;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.upyun.block.api.main.UploaderManager;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.weex.bean.AudioRecContentBean;
import com.telvolia.weex.bean.UploadPicBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;

import telvolia.kids_iread.R;

/**
 * 录音组件
 */
public class JrWeexAudioRecView extends WXComponent<ConstraintLayout> {

    //    rec  录音
//    review 播放
    private String mArcType = "rec";
    /**
     * Key shared with AudioRecManager. Callbacks for any other group are ignored, and registration
     * happens only while this and arcType are non-empty.
     */
    private String mGroup = "default";
    private Boolean mDisabled = false;
    private Boolean mHideCountCircle = false;
    /**
     * Cooldown after a click, in seconds; for example 1.5 gives a 1500 ms delay before clicks are
     * accepted again.
     */
    private Float mCooldownTime = 0.0f;
    /**
     * Recording limit in seconds. It is multiplied by 1000 both for the manager's recording limit
     * and for the progress timer.
     */
    private long mLimitTime = 60;

    private ConstraintLayout mRoot;
    private ImageView mIvRec;
    /**
     * Overlay shown over the button while a positive cooldown runs.
     */
    private View mViewUnUse;
    private Context mContext;
    /**
     * False from a click until its cooldown runnable runs. Only the click listener checks it, not
     * arcTypeFire.
     */
    private boolean canClick = true;

    /**
     * 录音进度条
     */
    private ProgressBar pbRecord;

    private UploadPicBean mUploadPic;
    /**
     * Tick counter for the progress bar. It is reset to 0 by both startPbTimer and stopPbTimer.
     */
    private int new_progress = 0;
    private AudioRecContentBean mAudioRecContentBean;
    /**
     * Raw content JSON, kept so loadImage can tell a key that is present but empty apart from a
     * key that is absent.
     */
    private String mContent;

    /**
     * Main-thread handler used to move Timer ticks and upload results onto the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());


    private Timer pbTimer;
    /**
     * The task that is current. Ticks already queued from a replaced or cancelled task compare
     * against it and do nothing.
     */
    private TimerTask pbTimerTask;

    public JrWeexAudioRecView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }


    @Override
    protected ConstraintLayout initComponentHostView(@NonNull Context context) {
        DebugLog.d("initComponentHostView");

        mContext = context;

        mRoot = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.view_weex_audio_rec, null);
        mIvRec = mRoot.findViewById(R.id.iv_rec);
        mViewUnUse = mRoot.findViewById(R.id.view_un_use);
        pbRecord = mRoot.findViewById(R.id.pb_record);
        //初始化进度条为消失状态
        pbRecord.setVisibility(View.GONE);


        // The disabled check comes before the cooldown check, so a disabled button neither acts
        // nor starts a cooldown.
        mIvRec.setOnClickListener(v -> {
            DebugLog.d("mArcType:" + mArcType + ",mDisabled:" + mDisabled + ",canClick:" + canClick);
            if (mDisabled) return;

            if (!canClick) return;

            // The manager is driven before any event fires, so JS receives arcDidClick after
            // recording or playback has already been asked to toggle.
            doClick();

            Map<String, Object> map = new HashMap<>();
            map.put("disabled", true);
            fireEvent("cooldowntimeStatusChanged", map);

            canClick = false;
            // Even with a cooldown of 0, the re-enable runnable is still posted with a delay of 0,
            // so canClick only returns to true on a later pass of the main loop.
            final long millis = (long) (mCooldownTime * 1000f);
            if (mCooldownTime > 0) {
                mViewUnUse.setVisibility(View.VISIBLE);
            }
            mIvRec.postDelayed(() -> {
                // The cooldown always ends; if the component became disabled during it, the
                // re-enable event is not fired.
                canClick = true;
                mViewUnUse.setVisibility(View.GONE);
                if (mDisabled) return;

                Map<String, Object> map1 = new HashMap<>();
                map1.put("disabled", false);
                fireEvent("cooldowntimeStatusChanged", map1);
            }, millis);


            Map<String, Object> map2 = new HashMap<>();
            map2.put("arcType", mArcType);
            map2.put("group", mGroup);
            fireEvent("arcDidClick", map2);


        });

        return mRoot;
    }


    /**
     * Stops the timer before hiding the bar, so no tick can make it visible again.
     */
    public void hidePb() {
        DebugLog.w("录音");

        stopPbTimer();
        pbRecord.setVisibility(View.GONE);
    }


    private void setAudioRecListener() {
        // A listener is added on each call; whether the manager drops duplicates depends on
        // AudioRecManager.
        AudioRecManager.getInstance().addREStatusListener(new AudioRecManager.RecorderStatusListener() {

            @Override
            public void onRecordBeginning(String group, String mp3Path) {
                DebugLog.d("mGroup:" + mGroup + ",group:" + group);
                if (!TextUtils.equals(mGroup, group)) return;
                if (TextUtils.equals("review", mArcType)) {
                    DebugLog.d("不是录音类型");
                    return;
                }

                Map<String, Object> map1 = new HashMap<>();
                map1.put("mp3", mp3Path);
                map1.put("group", mGroup);
                fireEvent("didStartRec", map1);

                // Shows the working image, from the content's imageWorking or from the rec
                // default.
                loadImage(true);

                // With the circle hidden, the method returns before the bar is sized and before
                // the timer starts, so no progress ticks run.
                if (mHideCountCircle) {
                    return;
                }
                //以录音按钮为中心，直径比按钮高度大70像素的圆形进度条
                int width = mIvRec.getWidth();
                int height = mIvRec.getHeight();
                DebugLog.d("JrWeexAudioRecView11111 width:" + width + ",height:" + height);

                ConstraintLayout.LayoutParams params_pd = (ConstraintLayout.LayoutParams) pbRecord.getLayoutParams();
                // The ring is square with a side 70 px larger than the button height; a 100 px
                // button gives a 170 px ring.
                params_pd.width = params_pd.height = height + 70;
                pbRecord.setLayoutParams(params_pd);

                // For example, the default 60 s limit gives 60000 ms, so a full bar takes 100
                // ticks of 600 ms.
                startPbTimer(mLimitTime * 1000);


                // The cooldown overlay is resized to a square the height of the button.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewUnUse.getLayoutParams();
                params.width = height;
                params.height = height;
                mViewUnUse.setLayoutParams(params);

            }

            @Override
            public void onRecordStopped(String group, String mp3Path) {
                DebugLog.d("mGroup:" + mGroup + ",group:" + group);

                //隐藏控件
                pbRecord.setVisibility(View.GONE);
                stopPbTimer();

                if (!TextUtils.equals(mGroup, group)) return;
                if (TextUtils.equals("review", mArcType)) {
                    DebugLog.d("不是录音类型");
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("mp3", mp3Path);
                map.put("group", mGroup);
                fireEvent("didEndRec", map);

                loadImage(false);


            }

            @Override
            public void onStartPlaying(String group) {
                DebugLog.d("mGroup:" + mGroup + ",group:" + group);
                if (!TextUtils.equals(mGroup, group)) return;
                // Playback callbacks only matter to review-type components; rec components in the
                // same group skip them.
                if (TextUtils.equals("rec", mArcType)) {
                    DebugLog.d("不是录音回放类型");
                    return;
                }


                Map<String, Object> map = new HashMap<>();
                map.put("arcType", mArcType);
                map.put("group", mGroup);
                fireEvent("reviewPlayStart", map);

                loadImage(true);

            }

            @Override
            public void onEndPlaying(String group) {
                DebugLog.d("mGroup:" + mGroup + ",group:" + group);

                if (!TextUtils.equals(mGroup, group)) return;
                if (TextUtils.equals("rec", mArcType)) {
                    DebugLog.d("不是录音回放类型");
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("arcType", mArcType);
                map.put("group", mGroup);
                fireEvent("reviewPlayEnd", map);

                loadImage(false);

            }
        });
    }


    /**
     * Restarts the progress animation: the previous timer is cancelled, the counter is reset and a
     * fresh task is scheduled at a fixed rate.
     */
    private void startPbTimer(long timelimit) {
        if (timelimit <= 0) {
            // 时长无效时使用默认的10秒
            timelimit = 10 * 1000;
        }

        // Cancelling first also clears pbTimerTask, so ticks still queued from an earlier run drop
        // out before the new task is set.
        stopPbTimer();

        pbTimer = new Timer();
        pbTimerTask = new TimerTask() {
            @Override
            public void run() {
                final TimerTask self = this;

                // Timer tasks run on a background thread; the counter, progress and visibility are
                // only changed on the main looper, and only while this task is still current.
                uiHandler.post(() -> {
                    if (pbTimerTask != self) return;
                    new_progress += 1;
                    pbRecord.setProgress(new_progress);
                    if (pbRecord.getVisibility() != View.VISIBLE) {
                        if (!mHideCountCircle) {
                            pbRecord.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };


        new_progress = 0;


        // The bar gets 100 ticks over the limit, e.g. 60 s gives 60000 / 100 = 600 ms per tick.
        // The delay is 0, so the first tick shows progress 1 at once. A limit of 0 or less falls
        // back to 10 s.
        pbTimer.schedule(pbTimerTask, 0, timelimit / 100);
    }

    /**
     * Both the Timer and the task are cancelled and nulled. With pbTimerTask null, any tick
     * already posted to uiHandler sees itself as stale and returns.
     */
    private void stopPbTimer() {
        new_progress = 0;
        if (pbTimer != null) {
            pbTimer.cancel();
            pbTimer = null;
        }

        if (pbTimerTask != null) {
            pbTimerTask.cancel();
            pbTimerTask = null;
        }
    }


    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);

        DebugLog.d("");


        loadImage(false);

        addToManager();

    }


    /**
     * Chooses the image from content JSON. A missing or literal "null" URL whose key is present in
     * the JSON leaves the current image untouched, while an absent key falls back to the built-in
     * drawables.
     */
    private void loadImage(boolean isWorking) {
        DebugLog.d("isWorking:" + isWorking + ",mAudioRecContentBean:" + mAudioRecContentBean);
        if (mAudioRecContentBean == null) {
            loadDefaultImage(isWorking);
            return;
        }
        String imageUrl;
        if (isWorking) {
            imageUrl = mAudioRecContentBean.getImageWorking();
            if (TextUtils.isEmpty(imageUrl) || TextUtils.equals("null", imageUrl)) {
                if (mContent.contains("imageWorking")) {
                    return;
                }

                loadDefaultImage(true);
            }
        } else {
            imageUrl = mAudioRecContentBean.getImageNormal();
            if (TextUtils.isEmpty(imageUrl) || TextUtils.equals("null", imageUrl)) {
                if (mContent.contains("imageNormal")) {
                    return;
                }

                loadDefaultImage(false);


                return;
            }
        }


        // The application context keeps the request from being tied to an activity's lifecycle,
        // and RGB_565 uses 2 bytes per pixel instead of 4.
        Glide
                .with(mContext.getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        float width = resource.getWidth();
                        float height = resource.getHeight();
                        // Near-square images are fitted, others stretched: 120x100 has a ratio of
                        // 1.2 and gets FIT_CENTER, while 200x100 has a ratio of 2.0 and gets
                        // FIT_XY.
                        if (width / height < 1.3 && height / width < 1.3) {
                            mIvRec.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            mIvRec.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        mIvRec.setImageBitmap(resource);


                    }
                });
    }

    /**
     * Built-in images for each mode; any arcType other than review or rec leaves the image as it
     * is.
     */
    private void loadDefaultImage(boolean isWorking) {
        mIvRec.setScaleType(ImageView.ScaleType.FIT_CENTER);
        switch (mArcType) {
            case "review":
                if (isWorking) {
                    mIvRec.setImageResource(R.drawable.btn_fr_stop);
                } else {
                    mIvRec.setImageResource(R.drawable.btn_fr_follow);
                }
                break;
            case "rec":
                if (isWorking) {
                    mIvRec.setImageResource(R.drawable.btn_fr_ok);
                } else {
                    mIvRec.setImageResource(R.drawable.btn_fr_speaker);
                }
                break;
        }
    }

    @Override
    public void updateAttrs(Map<String, Object> attrs) {
        super.updateAttrs(attrs);
        DebugLog.d("attrs:" + attrs);


        if (attrs.containsKey("disabled")) {
            Object disabled = attrs.get("disabled");
            DebugLog.d("disabled:" + disabled);
            if (disabled != null) {
                mDisabled = Boolean.parseBoolean(disabled.toString());
            }
        }
        if (attrs.containsKey("hiddenCountCircle")) {
            Object hiddenCountCircle = attrs.get("hiddenCountCircle");
            DebugLog.d("hiddenCountCircle:" + hiddenCountCircle);
            if (hiddenCountCircle != null) {
                mHideCountCircle = Boolean.parseBoolean(hiddenCountCircle.toString());
            }
        }

        // Registration runs on every attribute update, using the group and arcType as they are at
        // that moment.
        addToManager();

        ConstraintLayout hostView = getHostView();
        DebugLog.d("JrWeexAudioRecView11111 width:" + hostView.getWidth() + ",height:" + hostView.getHeight());

    }

    private void addToManager() {
        // An empty group or arcType skips registration, so manager callbacks meant for the
        // component never reach it.
        if (!TextUtils.isEmpty(mGroup) && !TextUtils.isEmpty(mArcType)) {
            AudioRecManager.getInstance().addAudioRecComponent(mGroup, this);
        }
    }


    @WXComponentProp(name = "arcType")
    public void setArcType(String arcType) {
        DebugLog.d("arcType:" + arcType);
        mArcType = arcType;
    }

    public String getArcType() {
        return mArcType;
    }

    @WXComponentProp(name = "group")
    public void setGroup(String group) {
        DebugLog.d("group:" + group);
        mGroup = group;
    }

    public String getGroup() {
        return mGroup;
    }


    @WXComponentProp(name = "disabled")
    public void setDisabled(Boolean disabled) {
        DebugLog.d("disabled:" + disabled);
        mDisabled = disabled;
    }

    @WXComponentProp(name = "cooldowntime")
    public void setCooldownTime(float cooldowntime) {
        DebugLog.d("cooldowntime:" + cooldowntime);
        mCooldownTime = cooldowntime;
    }

    @WXComponentProp(name = "limitTime")
    public void setLimitTime(String limitTime) {
        try {
            mLimitTime = Long.parseLong(limitTime);
        } catch (Exception e) {
            mLimitTime = 60;
        }
        DebugLog.d("limitTime:" + limitTime + ",mLimitTime:" + mLimitTime);
    }

    @WXComponentProp(name = "content")
    public void setContent(String content) {
        DebugLog.d("content:" + content);

        mContent = content;
        // When the JSON parses, its hiddenCountCircle value replaces whatever the
        // hiddenCountCircle attribute set earlier.
        mAudioRecContentBean = JsonUtils.parseData(content, AudioRecContentBean.class);
        if (mAudioRecContentBean != null) {
            mHideCountCircle = mAudioRecContentBean.getHiddenCountCircle();
        }
    }


    @JSMethod
    public void arcClick() {
        DebugLog.d("arcClick mArcType：" + mArcType + ",mHideCountCircle:" + mHideCountCircle);
        // Goes through the click listener, so the disabled flag, cooldown and JS events all apply,
        // exactly as for a tap.
        mIvRec.callOnClick();
    }

    private void doClick() {
        // The status listener is only added here, so no manager callbacks reach this component
        // before its first click or arcTypeFire.
        setAudioRecListener();

        if (TextUtils.equals("rec", mArcType)) {
            // isRecording and isPlaying take no group, while stopRecord and play pass this
            // component's group.
            if (AudioRecManager.getInstance().isRecording()) {
                AudioRecManager.getInstance().stopRecord(mGroup);
            } else {
                //判断权限

                startRecord();

            }
        } else if (TextUtils.equals("review", mArcType)) {
            if (AudioRecManager.getInstance().isPlaying()) {
                AudioRecManager.getInstance().stopPlaying();
            } else {
                AudioRecManager.getInstance().play(mGroup);
            }
        }
    }


    @JSMethod
    public void arcTypeFire() {
        DebugLog.d("arcTypeFire");
        doClick();
    }


    @JSMethod
    public void arcGetLocalSrc(JSCallback callback) {
        DebugLog.d("callback:" + callback);

        final String recFilePath = AudioRecManager.getInstance().getRecordFilePath(mGroup);
        final File f = new File(recFilePath);
        if (f.exists()) {
            Map<String, Object> map = new HashMap<>();
            map.put("group", mGroup);
            map.put("mp3", recFilePath);
            map.put("tid", System.currentTimeMillis());
            map.put("uid", UserManager.newInstance().getUserId());
            DebugLog.d("map:" + map);

            if (callback != null) {
                callback.invoke(map);
            }
        } else {
            DebugLog.d("录音文件不存在：" + recFilePath);
        }
    }

    @JSMethod
    public void arcClearLocalSrc() {
        DebugLog.d("arcClearLocalSrc");
        AudioRecManager.getInstance().clearRecordCache(mGroup);

    }

    @JSMethod
    public void arcStopAllEvent() {
        DebugLog.d("arcStopAllEvent");
        AudioRecManager.getInstance().stopRecord(mGroup);
        AudioRecManager.getInstance().stopPlaying();

        AudioRecManager.getInstance().release();

    }

    /**
     * 上传录音文件
     */
    @JSMethod
    public void uploadaud(String refs) {
        DebugLog.d("refs:" + refs);
        mUploadPic = JsonUtils.parseData(refs, UploadPicBean.class);

        startUpload();
    }

    private void startUpload() {
        if (mUploadPic == null) return;
        String recFilePath = mUploadPic.getLocalPath();

        // An empty localPath means the group's own recording file is used.
        if (TextUtils.isEmpty(mUploadPic.getLocalPath())) {
            recFilePath = AudioRecManager.getInstance().getRecordFilePath(mGroup);
        }

        final File f = new File(recFilePath);
        // Only an existing file inside the recording directory is uploaded; everything else
        // reports errCode 1.
        if (f.exists() && isInRecordDir(f)) {
            DebugLog.d("录音文件存在");
            // cloudPath is split into directory and file name; "/rec/a.mp3" gives "/rec" and
            // "a.mp3".
            final File cloudFile = new File(mUploadPic.getCloudPath());
            String fileName = cloudFile.getName();
            String fileDir = cloudFile.getParent();
            final String recordPath = recFilePath;
            UploaderManager.upload(f, fileDir, fileName, (isComplete, path, info, progress) -> {
                DebugLog.d("isComplete:" + isComplete + ",path:" + path + ",info:" + info + ",progress:" + progress);

                final Map<String, Object> map = new HashMap<String, Object>();
                map.put("url", path);
                map.put("localPath", recordPath);
                boolean isCallFire = false;

                // Completion or progress 100 map to errCode 0, -1 to errCode 2 and -2 to errCode
                // 1; any other progress value is an intermediate report and fires nothing.
                if (isComplete) {
                    map.put("errCode", 0);
                    isCallFire = true;
                } else

                {

                    if (progress == 100) {
                        map.put("errCode", 0);
                        isCallFire = true;
                    } else if (progress == -1) {
                        map.put("errCode", 2);
                        map.put("errMsg", "上传失败");
                        isCallFire = true;
                    } else if (progress == -2) {
                        map.put("errCode", 1);
                        map.put("errMsg", "上传取消");
                        isCallFire = true;
                    }

                }


                if (isCallFire) {
                    // Posted to the main looper so fireEvent runs there, whatever thread the
                    // uploader calls back on.
                    uiHandler.post(() -> fireEvent("didupload", map));
                }
            }, "");

        } else {
            DebugLog.d("录音文件不存在");

            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("url", "");
            map.put("localPath", recFilePath);
            map.put("errCode", 1);
            map.put("errMsg", "没有录音文件");

            uiHandler.post(() -> fireEvent("didupload", map));
        }
    }

    /**
     * Compares canonical paths, which resolves ".." and symlinks. A trailing separator is added so
     * that a directory "/data/rec" does not match "/data/recother/x.mp3". An empty record path or
     * an IOException gives false.
     */
    private boolean isInRecordDir(File file) {
        String recordFilePath = AudioRecManager.getInstance().getRecordFilePath(mGroup);
        if (TextUtils.isEmpty(recordFilePath)) return false;
        try {
            File recordDir = new File(recordFilePath).getCanonicalFile().getParentFile();
            if (recordDir == null) return false;
            String dirPath = recordDir.getPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    private void startRecord() {
        // Asks for the microphone permission group from the current activity; the callback starts
        // recording this group with the limit in milliseconds, for example 60 s gives 60000.
        PermissionUIUtils.requestPermission(
                MyLifecycleHandler.getCurrentActivity(),
                "申请录音权限",
                "开启录音权限才能使用录音功能",
                "开启录音权限才能使用录音功能，请前往“设置-应用管理”，允许ExampleApp使用录音权限",
                "在设置－应用－ExampleApp－权限中开启录音权限，以正常使用ExampleApp录音功能",
                result -> AudioRecManager.getInstance().startRecord(mGroup, mLimitTime * 1000), Manifest.permission_group.MICROPHONE);
    }

    @Override
    public void onActivityDestroy() {
        DebugLog.d("onActivityDestroy");
        // Unregisters from the manager before the base class tears the component down.
        AudioRecManager.getInstance().removeAudioRecComponent(mGroup, this);
        super.onActivityDestroy();
    }
}
