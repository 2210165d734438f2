/*
 * Base activity for TV screens that draws a movable focus frame over the content and keeps it in
 * step with D-pad focus and mouse hover. setContentView wires everything. It builds the FocusUtils
 * frame when isNeedFocusView is set, calls the initListener hook, and attaches hover listeners to
 * every leaf view. Entering a view with the mouse hides the frame. The public focus methods
 * forward to focusUtils and do nothing while it is null. getResources rescales the configuration
 * whenever CommonUtils reports dialog style.
 */
package com.telvolia.tv;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenlerel.core.focus.FocusUtils;
import com.telvolia.corelib.R;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.base.BaseIView;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.DefaultConfiguration;
import com.telvolia.primary.base.PrimaryBaseActivity;

public abstract class TvBaseActivity<V extends BaseIView, T extends BasePresenter<V>> extends PrimaryBaseActivity<V, T> {

    /**
     * Stays null until setContentView runs, and for good when isNeedFocusView is false.
     */
    protected FocusUtils focusUtils;
    /**
     * Read in setContentView, so a subclass must change it before that call for it to take effect.
     */
    public boolean isNeedFocusView = true;//是否需要焦点框
    /**
     * Passed once to the FocusUtils constructor in initFocusView; changing it later has no effect.
     */
    public boolean isNeedInitMoveHideFocus = true;
    public static final String FOCUS_VIEW_TAG = "FocusViewTag";
    /**
     * A hidden focusable placeholder that initFocusView adds to the root.
     */
    protected View viewFlag;

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (isNeedFocusView) {
            initFocusView(view);
        }
        // Runs after initFocusView, so an override can already use focusUtils when the frame is
        // enabled.
        initListener();
        setOnHoveListener(view);
    }

    /**
     * Hook for subclasses; the default only logs.
     */
    protected void initListener(){
        DebugLog.e("11 initFocusView");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (focusUtils != null) {
            focusUtils.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (focusUtils != null) {
            focusUtils.pause();
        }
    }

    //以默认配置为基准，对话框样式下按比例缩放
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every call starts from a fresh default Configuration, so scaling never compounds across
        // calls. Each value is the DefaultConfiguration value times CommonUtils.rat, truncated for
        // the int fields. For example, a rat of 0.5 turns densityDpi 320 into 160 and
        // screenWidthDp 961 into 480.
        Configuration config = DefaultConfiguration.getInstance(this.getApplicationContext()).getConfig();
        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();
        if (CommonUtils.showDialogStyle()) {
            newConfig.fontScale = (float) (config.fontScale * CommonUtils.rat);
            newConfig.densityDpi = (int) (config.densityDpi * CommonUtils.rat);
            newConfig.smallestScreenWidthDp = (int) (config.smallestScreenWidthDp * CommonUtils.rat);
            newConfig.screenWidthDp = (int) (config.screenWidthDp * CommonUtils.rat);
            newConfig.screenHeightDp = (int) (config.screenHeightDp * CommonUtils.rat);
        }
        // Outside dialog style, the values from setToDefaults are applied unscaled.
        res.updateConfiguration(newConfig, res.getDisplayMetrics());
        return res;
    }


    /**
     * Recurses through the view tree. Only non-ViewGroup views get a hover listener; the
     * containers themselves do not.
     */
    protected void setOnHoveListener(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup layout = (ViewGroup) view;
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                setOnHoveListener(layout.getChildAt(i));
            }
        } else {
            initOnHoverListener(view);
        }
    }

    protected void initOnHoverListener(View view){
        // Returns false for every event, so hover is never consumed and the view's own hover
        // handling still runs.
        view.setOnHoverListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    DebugLog.e("鼠标进入");
                    // Mouse entry hides this activity's frame and, through the hideOtherFocus
                    // hook, any focus held by subclasses.
                    hideFocus();
                    hideOtherFocus();
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    DebugLog.e("鼠标离开");
                    break;
            }
            return false;
        });
    }

    /**
     * Empty hook called on hover entry; TvHomeActivity overrides it to hide the current fragment's
     * focus.
     */
    protected void hideOtherFocus(){

    }

    /**
     * Not called by setContentView. When a subclass applies it to a view, gaining focus moves the
     * frame onto that view at scale 1.0.
     */
    protected void onFocusListener(View view){

        view.setOnFocusChangeListener((v, hasFocus) -> {
            DebugLog.e("focusChange");
            if(hasFocus){
                startMoveFocus(view,false,1.0f);
            }
        });
    }

    /**
     * 初始化焦点View
     */
    private void initFocusView(View mRootView) {
        DebugLog.e("initFocusView");
        // Built with the application context, not the activity.
        viewFlag = new View(SuperApplication.newInstance().getApplicationContext());
        viewFlag.setTag("viewFlag");
        viewFlag.setFocusable(true);
        viewFlag.requestFocus();
        // If the root is not a ViewGroup, the placeholder is never attached.
        if (mRootView instanceof ViewGroup) {
            ((ViewGroup)mRootView).addView(viewFlag);
        }
        // Once the placeholder loses focus it becomes unfocusable, so D-pad navigation can never
        // land on it again.
        viewFlag.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                v.setFocusable(false);
            }
        });
        // The same drawable is passed for both frame images.
        focusUtils = new FocusUtils(this, mRootView, R.drawable.function_back_focus, R.drawable.function_back_focus, isNeedInitMoveHideFocus);
        // Tagged so the frame view can be recognised by FOCUS_VIEW_TAG.
        focusUtils.getFocusView().setTag(FOCUS_VIEW_TAG);
    }

    public void setFocusLayout(float left, float top, float right, float bottom) {
        if (focusUtils != null) {
            focusUtils.setFocusLayout(left, top, right, bottom);
        }
    }

    /**
     * 跟随焦点
     */
    public void startMoveFocus(View view, boolean isPercent, float percent) {
        if (focusUtils != null) {
            focusUtils.startMoveFocus(view, isPercent, percent);
        }
    }

    public void startMoveFocus(View view, Rect hideRect, boolean isPercent, float percent) {
        if (focusUtils != null) {
            focusUtils.startMoveFocus(view, hideRect, isPercent, percent);
        }
    }

    /**
     * 跟随焦点
     */
    public void startMoveFocus(View view, boolean isPercent, float percent, float percentW, float percentH) {
        if (focusUtils != null) {
            focusUtils.startMoveFocus(view, isPercent, percent, percentW, percentH);
        }
    }

    public void startMoveFocus(View view, Rect hideRect, boolean isPercent, float percent, float percentW, float percentH) {
        if (focusUtils != null) {
            focusUtils.startMoveFocus(view, hideRect, isPercent, percent, percentW, percentH);
        }
    }

    public void startMoveFocus(float toScale, float toTranX, float toTranY, float translateZ) {
        if (focusUtils != null) {
            focusUtils.startMoveFocus(toScale, toTranX, toTranY, translateZ);
        }
    }

    public void scrollerFocusX(float scrollerX) {
        if (focusUtils != null) {
            focusUtils.scrollerFocusX(scrollerX);
        }
    }

    public void scrollerFocusY(float scrollerY) {
        if (focusUtils != null) {
            focusUtils.scrollerFocusY(scrollerY);
        }
    }

    /**
     * 隐藏焦点框
     */
    public void hideFocus() {
        if (focusUtils != null) {
            focusUtils.hideFocus();
        }
    }

    public void showFocus() {
        if (focusUtils != null) {
            focusUtils.showFocus();
        }
    }

    public void hideFocusForStartMove(long delayTime) {
        if (focusUtils != null) {
            focusUtils.hideFocusForStartMove(delayTime);
        }
    }

    /*************** 焦点框样式更换 **************/
    public void changeBitmapForTopView() {
        if (focusUtils != null) {
            focusUtils.changeBitmapForTopView();
        }
    }

    public void clearBitmapForTopView() {
        if (focusUtils != null) {
            focusUtils.clearBitMapForTopView();
        }
    }

    public void setFocusBitmap(int drawableResId) {
        if (focusUtils != null) {
            focusUtils.setFocusBitmap(drawableResId);
        }
    }

    public FocusUtils getFocusUtils() {
        return focusUtils;
    }

    @Override
    protected T createPresenter() {
        return null;
    }

}
