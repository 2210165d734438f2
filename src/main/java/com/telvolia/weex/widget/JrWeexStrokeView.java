/*
 * Renders one character in a StrokeView inside a RelativeLayout host, either drawn complete or
 * animated stroke by stroke. The "word", "acType" and "content" props only store values, and
 * "content" is parsed into a StrokeBean that supplies colours, padding and display flags. The
 * component-level updateAttrs waits 300 ms and then calls init, which rebuilds the StrokeView and
 * its StrokeViewHelper and shows the word complete. Later displays from the map updateAttrs,
 * displayWord, showDrawWord and taps all go through showStrokeWord, which reads mStrokeView and
 * mStrokeBean as init left them. When the animation finishes or the view is tapped, the host page
 * is told through the "drawEnd" and "strokeClick" events, but only if it has registered them.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.stroke.StrokeStatusInterface;
import com.telvolia.stroke.StrokeView;
import com.telvolia.stroke.StrokeViewHelper;
import com.telvolia.weex.bean.StrokeBean;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;

public class JrWeexStrokeView extends WXComponent<RelativeLayout> {
    /**
     * Character to render. Every display path skips it while it is null or empty, and it is
     * returned in the "drawEnd" payload.
     */
    private String mWord;
    /**
     * When this equals "reDraw", a tap replays the animation. It is always sent back in the
     * "strokeClick" payload.
     */
    private String mAcType;
    /**
     * Stays null until init runs, and each init replaces it with a new instance.
     */
    private StrokeView mStrokeView;
    private StrokeViewHelper mHelper;
    /**
     * Stays null until "content" arrives or init substitutes a default. showStrokeWord reads its
     * padding and colour getters on every display.
     */
    private StrokeBean mStrokeBean;

    public JrWeexStrokeView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected RelativeLayout initComponentHostView(Context context) {
        DebugLog.d("initComponentHostView");
        return new RelativeLayout(context);
    }

    @WXComponentProp(name = "word")
    public void setWord(String word) {
        DebugLog.d("");
        mWord = word;
    }

    @WXComponentProp(name = "acType")
    public void setAcType(String acType) {
        mAcType = acType;
        DebugLog.d("acType:" + acType);
    }

    @WXComponentProp(name = "content")
    public void setContent(String content) {
        DebugLog.d(content);
        // A parse failure still leaves a usable default bean, so later getter calls have an object
        // to read.
        try {
            mStrokeBean = JsonUtils.parseData(content, StrokeBean.class);
        } catch (Exception e) {
            mStrokeBean = new StrokeBean();
        }
    }

    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);
        DebugLog.d("");
        // init and showStrokeWord size the stroke view from getWidth()/getHeight(), which are 0
        // until the host is laid out. The 300 ms delay gives layout a chance to run first. init
        // reads mStrokeBean, which falls back to a default StrokeBean if "content" was never set.
        getHostView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStrokeBean == null) {
                    mStrokeBean = new StrokeBean();
                }
                init(mStrokeBean);
            }
        }, 300);
    }

    /**
     * Re-renders the word complete only after init has created the view and only when the bean's
     * autoShow flag is true. Before init, attribute updates change nothing on screen.
     */
    @Override
    public void updateAttrs(Map<String, Object> attrs) {
        super.updateAttrs(attrs);
        DebugLog.d("");
        if (mStrokeView != null && mStrokeBean != null && mStrokeBean.isAutoShow()) {
            showStrokeWord(mWord, false);
        }
    }

    /**
     * Shows the current word complete with no animation. It does nothing until init has run.
     */
    @JSMethod
    public void displayWord() {
        DebugLog.d("");
        if (mStrokeView != null) {
            showStrokeWord(mWord, false);
        }
    }

    /**
     * Stops any animation, hides the start markers and leaves image-only mode. The StrokeView
     * stays attached, so displayWord or showDrawWord can draw it again.
     */
    @JSMethod
    public void clearShow() {
        DebugLog.d("");
        if (mStrokeView != null) {
            mStrokeView.stopStrokeAnimation(true);
            mStrokeView.showStartPoint(false);
            mStrokeView.setOnlyShowImageWord(false);
        }
    }

    /**
     * Plays the stroke animation after the same 300 ms delay that updateAttrs uses before init.
     */
    @JSMethod
    public void showDrawWord() {
        DebugLog.d("");
        getHostView().postDelayed(new Runnable() {
            @Override
            public void run() {
                showWord();
            }
        }, 300);
    }

    private void showWord() {
        if (!TextUtils.isEmpty(mWord)) {
            showStrokeWord(mWord, true);
        }
    }

    /**
     * Clears the host's children first, so repeated calls leave exactly one StrokeView attached.
     * The width and height read here are only logged; sizing happens in showStrokeWord.
     */
    private void init(StrokeBean strokeBean) {
        RelativeLayout rlView = getHostView();
        rlView.removeAllViews();
        int width = rlView.getWidth();
        int height = rlView.getHeight();
        DebugLog.d("width：" + width + ",height:" + height);

        mStrokeView = new StrokeView(getContext());
        rlView.addView(mStrokeView);
        // Resets the new view before any style is applied.
        clear();
        mStrokeView.setFillStyle(2);
        mStrokeView.setGridType(StrokeView.GRID_TYPE.GRID_STAR);
        mStrokeView.setLineColor(getColor(strokeBean.getTianClr()));
        mStrokeView.setFillBuShouColor(getColor(strokeBean.getBushouClr()));
        mStrokeView.setFillBuYuColor(getColor(strokeBean.getBuyuClr()));
        mStrokeView.setBackColor(getColor(strokeBean.getBackClr()));
        mStrokeView.setReadOnly(true);
        mStrokeView.showStroke(false);
        mStrokeView.showOutline(!strokeBean.isShowFillContour());
        mStrokeView.enableSmoothContour(true);
        mStrokeView.showSkeleton(false);

        // One helper serves as both the query callback and the stroke-event receiver, and status
        // callbacks reach this component through it.
        mHelper = new StrokeViewHelper(getContext());
        mStrokeView.mQueryCallback = mHelper;
        mStrokeView.mStrokeEvent = mHelper;
        mHelper.setPlayStrokeSound(strokeBean.isDrawPlaySound());
        mHelper.setStatusInterface(new StrokeStatusInterface() {
            @Override
            public void onFinished() {
                DebugLog.d("onFinished");
                if (!containsEvent("drawEnd")) {
                    DebugLog.w("drawEnd is not register");
                    return;
                }
                // Posting to the main looper means fireEvent runs on the UI thread, whichever
                // thread reports completion.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> params = new HashMap<>();
                        params.put("word", mWord);
                        fireEvent("drawEnd", params);
                        DebugLog.d("fireEvent drawEnd:" + params.toString());
                    }
                });
            }

            @Override
            public void onClickView(Object view) {
                DebugLog.d("onClickView");
                // Replays only when no animation is running, so taps during playback do not
                // restart it. The click event below is still sent either way.
                if (TextUtils.equals(mAcType, "reDraw") && !mStrokeView.isPlaying()) {
                    showStrokeWord(mWord, true);
                }

                if (!containsEvent("strokeClick")) {
                    DebugLog.w("strokeClick is not register");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("acType", mAcType);
                fireEvent("strokeClick", params);
            }
        });

        // The first display after init is always complete and never animated.
        showStrokeWord(mWord, false);
    }

    /**
     * Sizes the StrokeView as a square, centred, whose side is the smaller host dimension, and
     * re-applies every bean colour and flag on each call. autoShow true plays the animation; false
     * shows all strokes at once.
     */
    private void showStrokeWord(String word, boolean autoShow) {
        if (TextUtils.isEmpty(word)) {
            return;
        }

        clear();
        RelativeLayout rlView = getHostView();
        int width = rlView.getWidth();
        int height = rlView.getHeight();
        // For example, a 600×400 host gives min = 400 and a 400×400 stroke area.
        int min = width > height ? height : width;
        DebugLog.d("width:" + width + ",height:" + height);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(min, min);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mStrokeView.setLayoutParams(params);
        mStrokeView.setText("1", word);
        // min / 2 is integer division before the float multiply. For min = 401 and padding 0.1,
        // the margin is 200 × 0.1 = 20.
        mStrokeView.setMargin((int) ((min / 2) * mStrokeBean.getPadding()));
        mStrokeView.setReadOnly(true);
        mStrokeView.setOnlyShowImageWord(true);
        mStrokeView.enableSmoothContour(true);

        mStrokeView.setLineColor(getColor(mStrokeBean.getTianClr()));
        mStrokeView.setFillBuShouColor(getColor(mStrokeBean.getBushouClr()));
        mStrokeView.setFillBuYuColor(getColor(mStrokeBean.getBuyuClr()));
        mStrokeView.setBackColor(getColor(mStrokeBean.getBackClr()));
        mStrokeView.showOutline(!mStrokeBean.isShowFillContour());
        mStrokeView.setShowWord(mStrokeBean.isShowDrawContour());
        mStrokeView.showStartPoint(mStrokeBean.isShowDrawIndex());
        mStrokeView.setSpeedParam(4);
        int max = 400;
        mStrokeView.setMaximumFillCount(max, min);

        if (autoShow) {
            mStrokeView.showStroke(false);
            mStrokeView.showStrokeAnimation();
        } else {
            mStrokeView.showStroke(true);
            mStrokeView.stopStrokeAnimation(true);
        }
    }

    /**
     * Stops any animation and resets the view. It needs mStrokeView to be non-null.
     */
    private void clear() {
        mStrokeView.stopStrokeAnimation(false);
        mStrokeView.reSet();
    }

    /**
     * Reorders the input's character pairs before parsing. "11223344" becomes "#11443322": the
     * first pair, then the rest after index 6, then the third pair, then the second. Null input,
     * input shorter than 6 characters or a result that parseColor rejects all yield black.
     */
    private int getColor(String clr) {
        try {
            String a = clr.substring(0, 2);
            String b = clr.substring(2, 4);
            String c = clr.substring(4, 6);
            String d = clr.substring(6);
            return Color.parseColor("#" + a + d + c + b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.BLACK;
    }
}
