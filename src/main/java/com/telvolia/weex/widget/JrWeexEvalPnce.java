/*
 * Weex component that shows one evaluation widget inside a RelativeLayout host, picked by the
 * epType attribute: a text label, a score gauge, a record button with a timed progress ring, or an
 * image button that plays back a recording or a sound. Attributes arrive through the
 * WXComponentProp setters. Once epType and parsed content exist, showView builds the child views
 * and addToManager registers the component with EvalPnceManager under its group. Taps from the
 * view or from JS go through doOnClick, which applies the cooldown, fires epDidClick and then
 * starts or stops recording or playback through EvalPnceManager. Results come back through the
 * status listener and the package-private showStatusUI and showEval methods, which update icons,
 * label colors and score gauges and fire events to JS.
 */
package com.telvolia.weex.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.weex.R;
import com.telvolia.weex.bean.EvalBean;
import com.telvolia.weex.bean.EvalContentBean;
import com.telvolia.weex.bean.EvalLocalSrc;
import com.telvolia.weex.bean.EvalWordBean;
import com.telvolia.widget.TwoDirectRoundProgressBar;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.json.JSONObject;

/**
 * 录音组件
 */
public class JrWeexEvalPnce extends WXComponent<RelativeLayout> {

    /**
     * Selects what showView builds and what doOnClick does: "label", "score", "eval", "review" or
     * "sound"; while empty, clicks are dropped and nothing is shown.
     */
    private String epType;

    /**
     * Key passed to every EvalPnceManager call for registration, cached results and the record
     * file path; stays "default" until the group attribute sets it.
     */
    private String group = "default";

    /**
     * Passed to postDelayed in coolDownCallback, so it is read as milliseconds and truncated; zero
     * or negative turns the cooldown check off.
     */
    private float cooldowntime;
    /**
     * When true, doOnClick returns at once and coolDownCallback schedules nothing.
     */
    private boolean disabled;

    /**
     * Record duration in milliseconds for the eval widget, taken from EvalPnceManager in showView;
     * it is the denominator of the progress ring, the length passed to startRecord and the base of
     * the remaining time on destroy.
     */
    private long total;

    /**
     * Child that receives clicks and status images; addViewAndShowCenter and showRecordView
     * overwrite it, so it holds a TextView for labels, the score layout root, the record button or
     * an ImageView.
     */
    private View view;

    /**
     * Set only by showStatusUI(type, playing, mp3) when the played path is this group's record
     * file; doOnClick reads it to toggle review between play and stop.
     */
    private boolean isPlayingRecord;

    /**
     * Milliseconds counted by recordHandler in 1000 ms steps since recording began; reset to 0 in
     * onRecordBeginning.
     */
    private long afterTime;
    /**
     * Created on the first startRecord and reused afterwards, then handed to EvalPnceManager
     * before each recording.
     */
    private EvalPnceManager.RecorderAndEvalStatusListener mREStatusListener;

    //cooldown 0:默认状态; 1-:正在cooldown过程中; 2-:冷却过程结束等待下次点击
    private int coolDownStatus = 0;

    /**
     * Progress ring of the eval widget; null until the delayed layout in showRecordView runs, so
     * each use checks it.
     */
    private ProgressBar pb_record;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the component. Each message 0 adds 1000 ms to afterTime, reposts itself and turns afterTime
     * into a percent of total: with total 5000 the third tick gives 3000 and 60, and the fifth
     * reaches 100 and calls stopRecord with eval true. Pending ticks are removed by
     * removeMessages(0) in startRecord and showStatusUITask.
     */
    private Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Without a progress ring nothing is counted and no further tick is posted.
                if (pb_record == null) {
                    return;
                }
                afterTime += 1000;
                // The field is nulled in onActivityDestroy, which stops the chain of reposts at
                // the next tick.
                if (recordHandler != null) {
                    recordHandler.sendEmptyMessageDelayed(0, 1000);
                }
                // Multiplying before dividing keeps the fraction; if total is 0 the quotient is
                // infinite, is clamped to 100 below and ends the recording on the first tick.
                float progress_record = (float) afterTime * 100 / (float) total;
                DebugLog.d("afterTime:" + afterTime + ",progress:" + progress_record + ",total:" + total);
                if (progress_record > 100) {
                    progress_record = 100;
                }
                pb_record.setVisibility(View.VISIBLE);
                pb_record.setProgress((int) progress_record);
                // Reaching the full duration hands the group and content to EvalPnceManager for
                // evaluation, just as tapping the button during recording does.
                if (progress_record == 100) {
                    stopRecord(mContext, true);
                }
            }
        }
    };

    //eState	Number		评测状态，0：初始化默认状态；1：正在录音；2：没有录音权限；3：评测完成；4：其他情况结束录音
    private int eState;

    /**
     * Parsed from the content attribute; while it is null, showView and addToManager do nothing.
     */
    private EvalContentBean evalContentBean;

    /**
     * Captured once in the constructor; checkRecordPermission casts it to Activity to ask for the
     * permission.
     */
    private Context mContext;

    public JrWeexEvalPnce(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        mContext = getContext();
        DebugLog.d("");
    }

    @Override
    protected RelativeLayout initComponentHostView(Context context) {
        DebugLog.d("");
        return new RelativeLayout(context);
    }

    @Override
    @WXComponentProp(name = "disabled")
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        DebugLog.d("disabled:" + disabled);
    }

    @WXComponentProp(name = "cooldowntime")
    public void setCooldowntime(float cooldowntime) {
        this.cooldowntime = cooldowntime;
        DebugLog.d("cooldowntime:" + cooldowntime);
    }

    /**
     * Whether the latest content equalled the one before it; updateAttrs(Map) skips
     * re-registration when it did.
     */
    private boolean isContentSame = false;
    private String mContent = "";

    @WXComponentProp(name = "content")
    public void setContent(String content) {
        // Compared before mContent is replaced, so the first non-empty content never counts as the
        // same as the initial empty string.
        isContentSame = TextUtils.equals(mContent,content);
        this.mContent = content;
        evalContentBean = JsonUtils.parseData(content, EvalContentBean.class);
        DebugLog.d("content:" + content);
        // Until updateAttrs(WXComponent) has run once, isUpdate is false and building is left to
        // that call; afterwards any changed content rebuilds the view at once.
        if (isUpdate && !isContentSame) {
            showView();
        }
    }

    private boolean isUpdate;

    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);
        DebugLog.d("updateAttrs");
        showView();
        isUpdate = true;
        addToManager();
    }

    @Override
    public void updateAttrs(Map<String, Object> attrs) {
        super.updateAttrs(attrs);
        DebugLog.d("");
        if (!isContentSame) {
            addToManager();
        }
    }

    /**
     * Registration needs a non-empty group and epType and parsed content; otherwise
     * EvalPnceManager never sees this component.
     */
    private void addToManager() {
        if (!TextUtils.isEmpty(group) && !TextUtils.isEmpty(epType) && evalContentBean != null) {
            EvalPnceManager.getInstance().addEvalComponent(group, this);
        }
    }

    public String getEpType() {
        return epType;
    }

    @WXComponentProp(name = "epType")
    public void setEpType(String epType) {
        this.epType = epType;
        DebugLog.d("epType:" + epType);
    }

    public String getGroup() {
        return group;
    }

    @WXComponentProp(name = "group")
    public void setGroup(String group) {
        this.group = group;
        DebugLog.d("group:" + group);
    }

    public EvalContentBean getEvalContentBean() {
        return evalContentBean;
    }

    /**
     * Removes all earlier children first, so a rebuild after a content change does not stack
     * views; an unknown epType leaves the host empty.
     */
    private void showView() {
        if (TextUtils.isEmpty(epType) || evalContentBean == null) {
            return;
        }
        getHostView().removeAllViews();
        switch (epType) {
            case "label":
                showTextView();
                break;
            case "score":
                showScoreView();
                break;
            case "eval":
                showRecordView();
                // total is set right away even though the record button itself is built 300 ms
                // later.
                total = EvalPnceManager.getInstance().getRecordDuration(evalContentBean);
                break;
            case "review":
            case "sound":
                showImageView();
                break;
        }
    }

    /**
     * Font size comes from calculateTextSize; alignment strings other than left and right center
     * the text, and nothing is added when the label is empty.
     */
    private void showTextView() {
        String labelStr = evalContentBean.getLabelStr();
        if (TextUtils.isEmpty(labelStr)) {
            return;
        }
        TextView textView = new TextView(mContext);
        textView.setText(labelStr);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, calculateTextSize());
        String labelStrAlignment = evalContentBean.getLabelStrAlignment();
        switch (labelStrAlignment) {
            case "left":
                textView.setGravity(Gravity.LEFT);
                break;
            case "right":
                textView.setGravity(Gravity.RIGHT);
                break;
            default:
                textView.setGravity(Gravity.CENTER);
                break;
        }
        addViewAndShowCenter(textView);
        // The 300 ms delay lets the host be laid out, because calculateHeight reads its measured
        // width; a cached result for the group then recolors the label.
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callbackHeight();
                showCacheEvalText();
            }
        }, 300);
    }


    /**
     * Reads the group's cached result string and, if present, parses it; a malformed string throws
     * JSONException, which is caught so the label keeps its plain text.
     */
    private void showCacheEvalText() {
        String arsCache = EvalPnceManager.getArsResultFromCache(group);
        try {
            if (!TextUtils.isEmpty(arsCache)) {
                showEvalText(new JSONObject(arsCache));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires epLabelStrHeight750 only when JS listens and the computed height is positive; the
     * height is in the same 750-unit scale as the font size.
     */
    private void callbackHeight() {
        if (containsEvent("epLabelStrHeight750")) {
            Map<String, Object> map = new HashMap<>();
            double height = calculateHeight();
            if (height <= 0) {
                return;
            }
            map.put("strHeight", height);
            map.put("epType", epType);
            fireEvent("epLabelStrHeight750", map);
        }
    }

    /**
     * Converts a size in 750-wide design units to pixels with integer math, e.g. 30 units on a
     * 1080 px screen gives 30 * 1080 / 750 = 43 px; 30 is used only when there is no content.
     */
    private int calculateTextSize() {
        int textSize750 = 30;
        if (evalContentBean != null) {
            textSize750 = evalContentBean.getLabelFontsize750();
        }
        DebugLog.d("size750:" + textSize750);
        int realSize = textSize750 * getScreenWidth() / 750;
        DebugLog.d("realSize:" + realSize);
        return realSize;
    }

    /**
     * Keeps references to the ring gauge and the two wave views so showEvalScore can update them;
     * those fields stay null until this runs, and showEvalScore checks for that.
     */
    private void showScoreView() {
        View gradeContent = LayoutInflater.from(mContext).inflate(R.layout.view_eval_score, null);
        grade_layout = (RelativeLayout) gradeContent.findViewById(R.id.grade_layout);
        gradePb = (TwoDirectRoundProgressBar) gradeContent.findViewById(R.id.gradepb);
        waveView1 = (WaveViewBySinCos) gradeContent.findViewById(R.id.waveView1);
        waveView2 = (WaveViewBySinCos) gradeContent.findViewById(R.id.waveView2);
        waveView1.setTextColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_singleitem_grade_textcolor));
        waveView1.setTextSize(mContext.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.sp_22));
        gradePb.setStyle(3);
        addViewAndShowCenter(gradeContent);
        gradeContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the delay the host has its size, so the grade layout can be made square,
                // e.g. a 300 by 200 host gives a 200 by 200 square.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) grade_layout.getLayoutParams();
                int width = getHostView().getWidth();
                int height = getHostView().getHeight();
                //方形边长取宿主宽高的较小值
                params.width = width > height ? height : width;
                params.height = width > height ? height : width;
                grade_layout.setLayoutParams(params);
                // Restores the group's cached score after sizing.
                showCacheScoreView();
            }
        }, 300);
    }

    /**
     * Same as showCacheEvalText, but the cached result feeds the score gauge.
     */
    private void showCacheScoreView() {
        String arsCache = EvalPnceManager.getArsResultFromCache(group);
        try {
            if (!TextUtils.isEmpty(arsCache)) {
                showEvalScore(new JSONObject(arsCache));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The inflate and sizing all run 300 ms later so hostView.getWidth and getHeight return
     * laid-out sizes; until then view and pb_record keep their earlier values.
     */
    private void showRecordView() {
        RelativeLayout hostView = getHostView();
        hostView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View eval = inflater.inflate(R.layout.view_weex_eval_record, null);
                // addView gives the child default RelativeLayout params, which are then resized to
                // fill the host and centered.
                hostView.addView(eval);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) eval.getLayoutParams();
                int width = hostView.getWidth();
                int height = hostView.getHeight();
                params.width = width;
                params.height = height;
                DebugLog.d("width:" + width + ",height:" + height);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                eval.setLayoutParams(params);
                view = eval.findViewById(R.id.iv_record);
                pb_record = (ProgressBar) eval.findViewById(R.id.pb_record);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pb_record.getLayoutParams();
                // The progress ring is square with the host's shorter side, e.g. 200 px for a 300
                // by 200 host.
                layoutParams.width = width < height ? width : height;
                layoutParams.height = width < height ? width : height;
                pb_record.setLayoutParams(layoutParams);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doOnClick(true);
                    }
                });
                // Shows the idle icon once the button exists.
                showStatusUI(epType, false);
            }
        }, 300);
    }

    /**
     * review and sound use a bare ImageView whose picture comes entirely from showStatusUI.
     */
    private void showImageView() {
        addViewAndShowCenter(new ImageView(mContext));
        showStatusUI(epType, false);
    }


    /**
     * Stores the child as view, centers it in the host and routes its taps through doOnClick with
     * fireEvent true.
     */
    private void addViewAndShowCenter(View v) {
        view = v;
        getHostView().addView(view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doOnClick(true);
            }
        });
    }

    /**
     * JS entry that acts like a tap, so epDidClick is fired even when no listener is registered.
     */
    @JSMethod
    public void epClick() {
        DebugLog.d("");
        doOnClick(true);
    }

    /**
     * 手动事件触发
     */
    @JSMethod
    public void epTypeFire() {
        // Passes fireEvent false, so epDidClick is fired only when JS has a listener for it.
        DebugLog.d("");
        doOnClick(false);
    }

    /**
     * Order of checks: an empty epType or disabled drops the tap; with a positive cooldown a tap
     * during cooling is dropped, otherwise cooling starts and the tap goes on. epDidClick is fired
     * next, then epType picks the action; label and score do nothing further.
     */
    private void doOnClick(boolean fireEvent) {
        if (TextUtils.isEmpty(epType) || disabled) {
            return;
        }
        // coolDownStatus moves from 0 or 2 to 1 here and from 1 to 2 in the delayed callback, so
        // one tap passes per window: with cooldowntime 500, a tap at 0 ms passes, taps before 500
        // ms are dropped, and the next tap after that opens a new window.
        if (cooldowntime > 0) {
            if (coolDownStatus == 1) {
                // 正在冷却中
                return;
            }
            if (coolDownStatus == 0 || coolDownStatus == 2) {
                //开始冷却
                coolDownStatus = 1;
                coolDownCallback();
            }
        }
        // fireEvent true sends the event even when no listener is registered.
        if (containsEvent("epDidClick") || fireEvent) {
            Map<String, Object> map = new HashMap<>();
            map.put("epType", epType);
            map.put("group", group);
            fireEvent("epDidClick", map);
        }
        switch (epType) {
            case "review":
                if (isPlayingRecord) {
                    stopPlaying();
                } else {
                    playRecord();
                }
                break;
            case "eval":
                DebugLog.d("eSate:" + eState);
                if (eState == 1) {
                    stopRecord(mContext, true);
                } else {
                    // Any playback is stopped before the permission check and the start of a new
                    // recording.
                    stopPlaying();
                    checkRecordPermission();
                }
                break;
            case "sound":
                if (isPlayingSound) {
                    stopPlaying();
                } else {
                    playSound();
                }
                break;
        }
    }

    /**
     * Set by showStatusUI(type, playing, mp3) when the played path equals the content's sound
     * source; doOnClick toggles sound by it.
     */
    private boolean isPlayingSound;

    private void playSound() {
        play(evalContentBean.getSoundSrc());
    }

    /**
     * Hook for progress set from outside: 100 hides the ring, any other value shows it with the
     * integer part, e.g. 42.7 shows 42; does nothing before the record view exists.
     */
    public void setRecordProgress(float progress) {
        if (pb_record != null) {
            if (progress == 100) {
                pb_record.setVisibility(View.GONE);
            } else {
                pb_record.setVisibility(View.VISIBLE);
                pb_record.setProgress((int) progress);
            }
        }
    }

    /**
     * Clears pending ticks, installs the listener on EvalPnceManager, then asks it to record this
     * group for total milliseconds; the listener callbacks then drive eState, the icon and the
     * ticks.
     */
    private void startRecord() {
        DebugLog.d("startRecord epType:" + epType);
        if (mREStatusListener == null) {
            mREStatusListener = new EvalPnceManager.RecorderAndEvalStatusListener() {
                @Override
                public void onRecordBeginning(String groupName) {
                    DebugLog.d("group:" + groupName);
                    // A begin notice for another group is ignored.
                    if (!TextUtils.equals(groupName, group)) {
                        return;
                    }

                    eState = 1;
                    showStatusUI(epType, true);
                    if (containsEvent("evalStateChange")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("eState", 1);
                        map.put("epType", epType);
                        map.put("group", groupName);
                        fireEvent("evalStateChange", map);
                    }
                    //进度条开始转起
                    if (pb_record != null) {
                        pb_record.setVisibility(View.VISIBLE);
                        pb_record.setProgress(0);
                        afterTime = 0;
                        if (recordHandler != null) {
                            // The first tick is posted with no delay and adds 1000 at once, so
                            // with total 5000 the ring shows 20 at start and reaches 100 on the
                            // fifth tick, about four seconds later.
                            recordHandler.sendEmptyMessageDelayed(0, afterTime);
                        }
                    }
                }

                @Override
                public void onRecordStopped() {
                    DebugLog.d("onRecordStopped:");
                    // The group is not checked here; eState becomes 4 and showStatusUI restores
                    // the idle eval icon, which also stops the ticks and hides the ring.
                    eState = 4;
                    showStatusUI(epType, false);
                }

                @Override
                public void onEvalFinished(String eGroup, String localPath, JSONObject response, long tid) {
                    // Results for other groups are ignored.
                    if (!TextUtils.equals(eGroup, group)) {
                        return;
                    }
                    DebugLog.d(response.toString());
                    eState = 3;
                    // Plays a feedback sound for the response unless the content turns it off.
                    if (!evalContentBean.isEvalSoundOff()) {
                        EvalPnceManager.getInstance().playSoundEffect(response);
                    }
                    showStatusUI(epType, false);
                    // When JS listens, the event carries a localSrc that bundles the group, the
                    // recorded file path, tid, the current user id, and the score and word detail
                    // parsed from the response.
                    if (containsEvent("evalStateChange")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("epType", epType);
                        map.put("group", eGroup);
                        map.put("eState", 3);
                        EvalLocalSrc localSrc = new EvalLocalSrc();
                        localSrc.setGroup(eGroup);
                        localSrc.setMp3(localPath);
                        localSrc.setTid(tid);
                        localSrc.setUid(UserManager.newInstance().getUserId());
                        EvalBean evalBean = JsonUtils.parseData(response.toString(), EvalBean.class);
                        localSrc.setScore(evalBean.getScore());
                        localSrc.setDetail(evalBean.getDetail());
                        map.put("localSrc", localSrc);
                        fireEvent("evalStateChange", map);
                    }
                }
            };
        }
        // Removes any tick left from an earlier recording before a new one starts.
        recordHandler.removeMessages(0);
        EvalPnceManager.getInstance().setREStatusListener(mREStatusListener);
        EvalPnceManager.getInstance().startRecord(group, total);
    }

    private void playRecord() {
        // Plays only when the group's record file exists on disk and EvalPnceManager allows
        // playback for the group; otherwise the tap does nothing.
        String recordPath = EvalPnceManager.getRecordFilePath(group);
        File file = new File(recordPath);
        if (file.exists() && EvalPnceManager.canPlayRecord(group)) {
            play(recordPath);
        }
    }

    private void play(String path) {
        // Every playback also stops recording without evaluation, which sets eState 4 and fires
        // evalStateChange if JS listens.
        EvalPnceManager.getInstance().play(path);
        stopRecord(mContext, false);
    }

    private void stopPlaying() {
        EvalPnceManager.getInstance().stopPlaying();
    }

    private void showStatusUI(String type, boolean recording) {
        // Status updates touch views, so calls from other threads are posted to the main looper;
        // on the main thread they run at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showStatusUITask(type, recording);
                }
            });
        } else {
            showStatusUITask(type, recording);
        }
    }

    /**
     * Picks the content's normal and running image URLs and fallback drawables by type. For eval
     * it also stops the ticks and hides the ring when idle, or shows an empty ring when recording;
     * review also dims the button when no recording can be played. label and score change nothing.
     */
    private void showStatusUITask(String type, boolean recording) {
        String normalImg;
        String runningImg;
        switch (type) {
            case "review":
                DebugLog.d("epType:" + type + ",mEpType:" + epType + ",isWorking:" + recording);
                normalImg = evalContentBean.getReviewNormalImg();
                runningImg = evalContentBean.getReviewRuningImg();
                updateStatusUI(recording, com.telvolia.corelib.R.drawable.btn_fr_follow, com.telvolia.corelib.R.drawable.btn_fr_stop, normalImg, runningImg);
                showReviewStatus(type, group);
                break;
            case "eval":
                DebugLog.d("epType:" + type + ",mEpType:" + epType + ",isWorking:" + recording);
                normalImg = evalContentBean.getEvalNormalImg();
                runningImg = evalContentBean.getEvalRuningImg();
                updateStatusUI(recording, com.telvolia.corelib.R.drawable.btn_fr_speaker, com.telvolia.corelib.R.drawable.btn_fr_ok, normalImg, runningImg);
                if (!recording) {
                    if (recordHandler != null) {
                        recordHandler.removeMessages(0);
                    }
                    if (pb_record != null) {
                        pb_record.setVisibility(View.GONE);
                    }
                } else {
                    //eval开始录制后进度条
                    if (pb_record != null) {
                        pb_record.setVisibility(View.VISIBLE);
                        pb_record.setProgress(0);
                    }
                }
                break;
            case "sound":
                DebugLog.d("epType:" + type + ",mEpType:" + epType + ",isWorking:" + recording);
                normalImg = evalContentBean.getSoundNormalImg();
                runningImg = evalContentBean.getSoundRuningImg();
                updateStatusUI(recording, com.telvolia.corelib.R.drawable.btn_fr_play, com.telvolia.corelib.R.drawable.btn_fr_stop, normalImg, runningImg);
                break;
        }

    }

    /**
     * Sets the button half transparent when EvalPnceManager reports no playable recording for the
     * group, fully opaque otherwise; types other than review are ignored.
     */
    public void showReviewStatus(String type, String group) {
        if (!TextUtils.equals(type, "review")) {
            return;
        }
        if (!EvalPnceManager.canPlayRecord(group)) {
            view.setAlpha(0.5f);
        } else {
            view.setAlpha(1.0f);
        }
    }

    /**
     * 根据播放结束状态显示UI
     *
     * @param type           复读点类型
     * @param isPlayingSound 是否正在播放
     * @param mp3            播放资源
     */
    void showStatusUI(String type, boolean isPlayingSound, String mp3) {
        // Playback notices carry the played path; an empty path is ignored, and each branch acts
        // only when the path belongs to this component: the group's record file for review, the
        // content's sound source for sound.
        if (TextUtils.isEmpty(mp3)) {
            return;
        }

        String normalImg;
        String runningImg;
        switch (type) {
            case "review":
                if (TextUtils.equals(mp3, EvalPnceManager.getRecordFilePath(group))) {
                    DebugLog.d("epType:" + type + ",mEpType:" + epType + ",isWorking:" + isPlayingSound);
                    this.isPlayingRecord = isPlayingSound;
                    if (!isPlayingSound) {
                        // reviewPlayEnd is fired only when JS listens, while soundPlayEnd below is
                        // fired with no such check.
                        if (containsEvent("reviewPlayEnd")) {
                            fireEvent("reviewPlayEnd");
                        }
                    }
                    normalImg = evalContentBean.getReviewNormalImg();
                    runningImg = evalContentBean.getReviewRuningImg();
                    updateStatusUI(isPlayingSound, com.telvolia.corelib.R.drawable.btn_fr_follow, com.telvolia.corelib.R.drawable.btn_fr_stop, normalImg, runningImg);
                }
                break;
            case "sound":
                if (TextUtils.equals(mp3, evalContentBean.getSoundSrc())) {
                    DebugLog.d("epType:" + type + ",mEpType:" + epType + ",isWorking:" + isPlayingSound);
                    this.isPlayingSound = isPlayingSound;
                    //sound播放完毕后单独做个回调
                    if (!isPlayingSound) {
                        fireEvent("soundPlayEnd");
                    }
                    normalImg = evalContentBean.getSoundNormalImg();
                    runningImg = evalContentBean.getSoundRuningImg();
                    updateStatusUI(isPlayingSound, com.telvolia.corelib.R.drawable.btn_fr_play, com.telvolia.corelib.R.drawable.btn_fr_stop, normalImg, runningImg);
                }
                break;
        }

    }

    /**
     * Only an ImageView is updated; a non-empty URL is loaded from the network, otherwise the
     * given drawable resource is shown, for either the running or the normal state.
     */
    private void updateStatusUI(boolean isWorking, int normal, int running, String normalImg, String runningImg) {
        if (view instanceof ImageView) {
            if (isWorking) {
                // 更新为播放时候的网络图或本地图
                if (!TextUtils.isEmpty(runningImg)) {
                    ImageLoaderManager.getLoader().displayNetImage((ImageView) view, runningImg, ILoader.Options.defaultOptions());
                } else {
                    ImageLoaderManager.getLoader().displayImage((ImageView) view, running, ILoader.Options.defaultOptions());
                }
            } else {
                // 更新为播放结束显示的网络图或本地图
                if (!TextUtils.isEmpty(normalImg)) {
                    ImageLoaderManager.getLoader().displayNetImage((ImageView) view, normalImg, ILoader.Options.defaultOptions());
                } else {
                    ImageLoaderManager.getLoader().displayImage((ImageView) view, normal, ILoader.Options.defaultOptions());
                }
            }
        }
    }


    /**
     * Ends the cooldown after cooldowntime milliseconds by setting coolDownStatus to 2 and firing
     * cooldowntimeStatusChanged with the disabled flag at that moment; e.g. 1500.9 gives a delay
     * of 1500 ms.
     */
    private void coolDownCallback() {
        if (disabled) {
            return;
        }
        getHostView().postDelayed(() -> {
            coolDownStatus = 2;
            Map<String, Object> map = new HashMap<>();
            map.put("disabled", disabled);
            fireEvent("cooldowntimeStatusChanged", map);
        }, (long) cooldowntime);
    }

    @JSMethod
    public void epGetLocalSrc(JSCallback callback) {
        DebugLog.d("callback:" + callback);
        Map<String, Object> map = new HashMap<>();
        map.put("group", group);
        map.put("uid", UserManager.newInstance().getUserId());
        map.put("mp3", EvalPnceManager.getRecordFilePath(group));
        EvalBean evalBean = JsonUtils.parseData(EvalPnceManager.getArsResultFromCache(group), EvalBean.class);
        if (evalBean != null) {
            map.put("tid", evalBean.getTid());
            map.put("score", evalBean.getScore());
            map.put("detail", evalBean.getDetail());
        }
        if (callback != null) {
            callback.invoke(map);
        }
    }

    @JSMethod
    public void epClearLocalSrc() {
        DebugLog.d("");
        // Asks EvalPnceManager to clear this group's cached data.
        EvalPnceManager.getInstance().clearCache(group);
    }

    @JSMethod
    public void epStopAllEpEvent() {
        // Stops playback and any recording without evaluation, reporting eState 4 when JS listens.
        DebugLog.d("");
        stopPlaying();
        stopRecord(mContext, false);
    }

    @Override
    public void onActivityDestroy() {
        DebugLog.d("onActivityDestroy");
        // Unregisters first, so the group size check below sees whether this was the last
        // component; if so the manager is told to stop after the remaining time, e.g. total 10000
        // and afterTime 4000 gives 6000, and is then released.
        EvalPnceManager.getInstance().removeEvalComponent(group, this);
        super.onActivityDestroy();
        if (EvalPnceManager.getInstance().getEvalGroupSize() == 0) {
            EvalPnceManager.getInstance().onlyStopRecordAfterTime(total - afterTime);
            EvalPnceManager.getInstance().release();
        }
        recordHandler = null;
    }

    private TwoDirectRoundProgressBar gradePb;
    private WaveViewBySinCos waveView1;
    private WaveViewBySinCos waveView2;
    private RelativeLayout grade_layout;

    /**
     * Matched in onRequestPermissionsResult to pick out the reply to the audio request from this
     * component.
     */
    private static final int REQUEST_CODE_AUDIO = 1003;
    /**
     * Estimates the label height in 750-unit space: measures the one-line bounds of the text at
     * display size, divides the width by the host's measured width and rounds up for a line count,
     * then adds a dp_5 gap above, between and below lines. E.g. text 900 px wide and 40 px high in
     * a 400 px host gives 3 lines; with a 10 px gap that is 40 * 3 + 4 * 10 = 160 px, and on a
     * 1080 px screen 160 * 750 / 1080 ≈ 111.1.
     */
    private double calculateHeight() {
        int textSize = calculateTextSize();
        TextView textView = new TextView(mContext);
        String labelStr = evalContentBean.getLabelStr();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        Rect textBound = new Rect();
        textView.getPaint().getTextBounds(labelStr, 0, labelStr.length(), textBound);
        //标签控件的宽最大就是父控件的宽
        int availableWidth = getHostView().getMeasuredWidth();
        int realTextWidth = textBound.width();
        int realTextHeight = textBound.height();
        double scale = realTextWidth * 1.0 / availableWidth;
        DebugLog.d("scale:" + scale);
        int realLineCount = (int) Math.ceil(scale);
        double realSuggestedHeight = realTextHeight * realLineCount + (realLineCount + 1) * mContext.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_5);
        double realHeight = realSuggestedHeight * 750.0 / getScreenWidth();
        DebugLog.d("showHeight:" + realSuggestedHeight + ",realHeight:" + realHeight);
        //多行显示不全，需要算上正真的行高
        return realHeight;
    }

    private int getScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    //检查权限
    private void checkRecordPermission() {
        // Starts recording at once when RECORD_AUDIO is already granted; otherwise asks through
        // the Activity and leaves the start to onRequestPermissionsResult.
        int result = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_AUDIO);
        } else {
            startRecord();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugLog.d("");
        // Acts only on this component's request code and only for eval; a single granted
        // RECORD_AUDIO result starts recording, any other result, including an empty one, is
        // treated as denied.
        if (requestCode != REQUEST_CODE_AUDIO) {
            return;
        }
        if (!TextUtils.equals(epType, "eval")) {
            return;
        }
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
            startRecord();
        } else {
            //无录音权限，回调eState
            eState = 2;
            if (containsEvent("evalStateChange")) {
                Map<String, Object> map = new HashMap<>();
                map.put("eState", 2);
                map.put("epType", epType);
                map.put("group", group);
                fireEvent("evalStateChange", map);
            }
            ToastUtils.showToast(mContext, mContext.getString(com.telvolia.corelib.R.string.permission_storage_audio), ToastUtils.LONG);
        }
    }

    private void stopRecord(Context context, boolean eval) {
        DebugLog.d("");
        // With eval true the manager gets the group and content for evaluation, and eState is left
        // to the listener callbacks; with eval false it gets an empty group and null content, and
        // eState 4 is reported here directly.
        if (eval) {
            EvalPnceManager.getInstance().stopRecord(context, group, evalContentBean);
        } else {
            EvalPnceManager.getInstance().stopRecord(context, "", null);
            eState = 4;
            if (containsEvent("evalStateChange")) {
                Map<String, Object> map = new HashMap<>();
                map.put("eState", 4);
                map.put("epType", epType);
                map.put("group", group);
                fireEvent("evalStateChange", map);
            }
        }
    }

    void showEval(JSONObject response, String text) {
        // Applies a result only when the content's eval string equals the evaluated text; both
        // renderers are tried, and each returns without change unless its own view or widgets
        // exist.
        if (evalContentBean != null && TextUtils.equals(evalContentBean.getEvalStr(), text)) {
            showEvalText(response);
            showEvalScore(response);
        }
    }

    /**
     * Does nothing unless the child is a TextView; a null response restores the plain label,
     * otherwise the label is colored word by word from the detail list.
     */
    public void showEvalText(JSONObject response) {
        if (view instanceof TextView) {
            String sourceText = evalContentBean.getLabelStr();
            if (response != null) {
                EvalBean evalBean = JsonUtils.parseData(response.toString(), EvalBean.class);
                SpannableString spannableString = new SpannableString(sourceText);
                List<EvalWordBean> detailList = evalBean.getDetail();
                if (detailList != null) {
                    try {
                        if (detailList.size() > 0) {
                            int score;
                            String word;
                            int startPos = 0;
                            for (EvalWordBean wordBean : detailList) {
                                score = wordBean.getmScore();
                                word = wordBean.getmWord();
                                if (!TextUtils.isEmpty(word)) {
                                    int found = sourceText.indexOf(word.trim(), startPos);
                                    if (found < 0) {
                                        // A word missing from the label is skipped without moving
                                        // startPos.
                                        continue;
                                    }
                                    startPos = found;
                                    ForegroundColorSpan colorSpan;
                                    if (score > 70) {
                                        colorSpan = new ForegroundColorSpan(Color.parseColor(evalContentBean.getLabelNormalColor()));
                                    } else if (score > 40) {
                                        colorSpan = new ForegroundColorSpan(Color.parseColor(evalContentBean.getLabelMiddleColor()));
                                    } else {
                                        colorSpan = new ForegroundColorSpan(Color.parseColor(evalContentBean.getLabelWrongColor()));
                                    }
                                    startPos = startPos + word.trim().length();
                                    spannableString.setSpan(colorSpan, startPos
                                            - word.trim().length(), startPos,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    // An empty word colors the single character at startPos and
                                    // moves on by one.
                                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(evalContentBean.getLabelNormalColor()));
                                    spannableString.setSpan(colorSpan, startPos,
                                            startPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    startPos++;
                                }
                            }
                            // Text after the last colored word gets the normal color; when
                            // startPos is already at the end, as in the example above, no span is
                            // added.
                            if (startPos > 0 && startPos < sourceText.length()) {
                                ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor(evalContentBean.getLabelNormalColor()));
                                spannableString.setSpan(color, startPos, sourceText.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((TextView) view).setText(spannableString);
            } else {
                ((TextView) view).setText(sourceText);
            }
        }
    }

    public void showEvalScore(JSONObject response) {
        // Needs the widgets built by showScoreView. A null response resets the gauge to 0 with
        // good and bad wave colors, and a response without a score changes nothing.
        if (waveView1 == null || waveView2 == null || gradePb == null) {
            return;
        }
        if (response == null) {
            waveView1.setWaveColor(Color.WHITE);
            waveView2.setWaveColor(Color.WHITE);
            waveView1.setWaveColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
            waveView2.setWaveColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_bad_color));
            gradePb.setCricleProgressColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
            waveView1.setProgress(0);
            waveView2.setProgress(0);
            gradePb.setProgress(0);
            return;
        }
        if (response.has("score")) {
            int score = response.optInt("score");
            // Colors by score: over 70 best, under 40 bad, and 40 to 70 inclusive good; the same
            // score then goes to both waves and the ring.
            if (score > 70) {
                waveView1.setWaveColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_best_color));
                waveView2.setWaveColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
                gradePb.setCricleProgressColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_best_color));
            } else if (score < 40) {
                waveView1.setWaveColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_bad_color));
                waveView2.setWaveColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
                gradePb.setCricleProgressColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_bad_color));
            } else {
                waveView1.setWaveColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
                waveView2.setWaveColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_bad_color));
                gradePb.setCricleProgressColor(mContext.getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
            }
            waveView1.setProgress(score);
            waveView2.setProgress(score);
            gradePb.setProgress(score);
        }
    }
}
