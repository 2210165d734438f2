/*
 * Weex component that plays a Lottie animation loaded from a URL inside a RelativeLayout. Props
 * that arrive before the first updateAttrs are only stored; updateAttrs then loads the animation
 * and applies the progress range, speed, loop mode and placement, and sets a flag after which each
 * prop setter also pushes its value to the view at once. The "content" prop is JSON whose
 * scaleModel picks size and alignment. Script methods play, pause and stop report whether they
 * changed anything, and the end of an animation fires onAnimationEnd.
 */
package com.telvolia.weex.widget;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.weex.R;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.json.JSONException;
import org.json.JSONObject;

public class JrWeexLottieView extends WXComponent<RelativeLayout> {

    /**
     * Charset used to percent-decode the src prop.
     */
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private String mSrc;
    /**
     * Starts as "STFill", which stretches to the parent; replaced by scaleModel from the content
     * prop.
     */
    private String mScaleModel;
    /**
     * Starts as "autoReverse"; an unknown name leaves repeat mode RESTART and the repeat count
     * unchanged.
     */
    private String mLoopMode;
    /**
     * Read by the "repeat" and "repeatBackwards" loop modes; once attributes are applied,
     * setRepeatCount also pushes it to the view directly.
     */
    private int mRepeatCount;
    private float  mSpeed;
    /**
     * Progress range defaults to 0 to 1, applied together in updateAttrs and separately by the
     * setters afterwards.
     */
    private float  mFromProgress;
    private float  mToProgress;
    private LottieAnimationView mLottieView;
    /**
     * Scale type of the view as inflated; fillMode restores it before applying each model, so
     * FIT_XY from STFill does not carry over.
     */
    private ImageView.ScaleType mDefaultScaleType;
    /**
     * False until updateAttrs finishes; setters check it to decide between only storing a value
     * and also applying it to the view.
     */
    private boolean updateAttrs;

    public JrWeexLottieView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        updateAttrs=false;
        mScaleModel="STFill";
        mLoopMode="autoReverse";
        mRepeatCount=0;
        mSpeed=1f;
        mFromProgress=0f;
        mToProgress=1f;
    }

    @Override
    protected RelativeLayout initComponentHostView(Context context) {
        View view =
                LayoutInflater.from(context).inflate(R.layout.view_weex_lottie,null);
        mLottieView = view.findViewById(R.id.lottieView);
        mDefaultScaleType = mLottieView.getScaleType();
        return (RelativeLayout) view;
    }

    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);
        DebugLog.d("");
        // The decoded src also serves as the cache key.
        mLottieView.setAnimationFromUrl(mSrc,mSrc);
        // Only the end of an animation is reported to Weex, as onAnimationEnd.
        mLottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fireEvent("onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mLottieView.setMinAndMaxProgress(mFromProgress,mToProgress);
        mLottieView.setSpeed(mSpeed);
        setLoopMode();
        fillMode();
        // Set last, so props arriving from now on apply to the view directly.
        updateAttrs=true;
    }

    private void setLoopMode() {
        // Reset to RESTART first, so moving from a reversing mode to loop, playOnce or repeat
        // stops the reversing. E.g. "repeatBackwards" with mRepeatCount 2 ends with REVERSE and
        // count 2.
        mLottieView.setRepeatMode(LottieDrawable.RESTART);
        switch (mLoopMode){
            case "loop":
                mLottieView.setRepeatCount(LottieDrawable.INFINITE);
                break;
            case "autoReverse":
                mLottieView.setRepeatMode(LottieDrawable.REVERSE);
                mLottieView.setRepeatCount(LottieDrawable.INFINITE);
                break;
            case "playOnce":
                mLottieView.setRepeatCount(0);
                break;
            case "repeat":
                mLottieView.setRepeatCount(mRepeatCount);
                break;
            case "repeatBackwards":
                mLottieView.setRepeatMode(LottieDrawable.REVERSE);
                mLottieView.setRepeatCount(mRepeatCount);
                break;

        }
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src){
        DebugLog.d("src:"+src+",updateAttrs:"+updateAttrs);
        try {
            // The src may arrive percent-encoded; if decoding throws, the raw string is kept.
            mSrc=URLDecoder.decode(src,UTF8.name());

        } catch (Exception e) {
            e.printStackTrace();
            mSrc=src;
        }
        if(updateAttrs){
            mLottieView.setAnimationFromUrl(mSrc,mSrc);

        }
    }

    @WXComponentProp(name = "loopMode")
    public void setLoopMode(String loopMode){
        DebugLog.d("loopMode:"+loopMode);
        mLoopMode=loopMode;
        if(updateAttrs){
            setLoopMode();
        }
    }

    @WXComponentProp(name = "repeatCount")
    public void setRepeatCount(int repeatCount){
        DebugLog.d("repeatCount:"+repeatCount+",updateAttrs:"+updateAttrs);
        mRepeatCount=repeatCount;
        if(updateAttrs){
            mLottieView.setRepeatCount(mRepeatCount);
        }
    }

    @WXComponentProp(name = "speed")
    public void setSpeed(float speed){
        DebugLog.d("speed:"+speed+",updateAttrs:"+updateAttrs);
        mSpeed=speed;
        if(updateAttrs){
            mLottieView.setSpeed(speed);
        }
    }

    @WXComponentProp(name = "fromProgress")
    public void setFromProgress(float fromProgress){
        DebugLog.d("fromProgress:"+fromProgress+",updateAttrs:"+updateAttrs);
        mFromProgress=fromProgress;
        if(updateAttrs){
            // After setup only the lower bound moves; e.g. fromProgress 0.2 with toProgress 1
            // plays from 20% to the end.
            mLottieView.setMinProgress(mFromProgress);
        }
    }

    @WXComponentProp(name = "toProgress")
    public void setToProgress(float toProgress){
        DebugLog.d("toProgress:"+toProgress+",updateAttrs:"+updateAttrs);
        mToProgress=toProgress;
        if(updateAttrs){
            mLottieView.setMaxProgress(mToProgress);
        }
    }

    /**
     * A missing scaleModel key gives "", which fillMode treats as Center; invalid JSON is printed
     * and the previous model is kept.
     */
    @WXComponentProp(name = "content")
    public void setContent(String content){
        DebugLog.d("content:"+content+",updateAttrs:"+updateAttrs);
        try {
            JSONObject jsonObject = new JSONObject(content);
            mScaleModel=jsonObject.optString("scaleModel");
            DebugLog.d("mScaleModel:"+mScaleModel);
            if(updateAttrs) {
                fillMode();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the view to wrap content, clears each listed alignment rule (addRule with 0) and
     * restores the inflated scale type before applying the model, so rules from an earlier model
     * do not combine with the new one.
     */
    private void fillMode(){
        DebugLog.d("hostWidth:"+getHostView().getWidth()+",width:"+mLottieView.getWidth()+",height:"+mLottieView.getHeight());
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) mLottieView.getLayoutParams();
        layoutParams.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
        int[] verbs = {RelativeLayout.CENTER_IN_PARENT, RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_TOP,
                RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.ALIGN_PARENT_RIGHT};
        for (int verb : verbs) {
            layoutParams.addRule(verb, 0);
        }
        mLottieView.setScaleType(mDefaultScaleType);


        // Only STFill resizes the view, to fill the parent with FIT_XY; the other models keep its
        // natural size and only place it, e.g. "TopRight" aligns the top and right edges.
        switch (mScaleModel){
            case "STFill":
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.width=RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height=RelativeLayout.LayoutParams.MATCH_PARENT;
                mLottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case "Top":
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case "TopLeft":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "TopRight":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "Left":
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "Right":
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case "BottomLeft":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case "BottomRight":
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            // Any name not listed, including "", lands here and centers the view.
            case "Center":
            default:
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case "Bottom":
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }


        // Assigning the params again is what makes the view pick up the new size and rules.
        mLottieView.setLayoutParams(layoutParams);



    }

    /**
     * Starts only when not already playing and reports flag 1; if already playing, nothing changes
     * and flag 0 is reported. invoke delivers the result to a one-time callback.
     */
    @JSMethod
    public void play(JSCallback callback){
        Map<String,Object> result = new HashMap<>();
        if(!mLottieView.isAnimating()){
            mLottieView.playAnimation();
            result.put("flag",1);
        }else{
            result.put("flag",0);
        }

        callback.invoke(result);
    }

    /**
     * Flag 1 means a running animation was paused; 0 means nothing was playing.
     */
    @JSMethod
    public void pause(JSCallback callback){
        Map<String,Object> result = new HashMap<>();
        if(mLottieView.isAnimating()){
            mLottieView.pauseAnimation();
            result.put("flag",1);
        }else{
            result.put("flag",0);
        }
        callback.invoke(result);
    }

    /**
     * Stops a running animation with cancelAnimation and reports 1; reports 0 when nothing was
     * playing.
     */
    @JSMethod
    public void stop(JSCallback callback){
        Map<String,Object> result = new HashMap<>();
        if(mLottieView.isAnimating()){
            mLottieView.cancelAnimation();
            result.put("flag",1);
        }else{
            result.put("flag",0);
        }
        callback.invoke(result);
    }
}
