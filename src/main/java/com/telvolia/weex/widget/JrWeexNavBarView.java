/*
 * Renders a Weex navigation bar from an inflated layout: a centre title, plus left and right slots
 * that each hold an image and a text label. Weex props are stored in fields and applied to the
 * views at once. onFinishLayout then reapplies them all through showView, after sizing the host to
 * full screen width and to the status bar height (on phones) plus a fixed dimension. Taps fire
 * titleClick, leftClick or rightClick to the page, and a button whose acType is "close" also
 * finishes the top page after a short delay. Hiding and showing animate the host height between
 * zero and the stored height, reporting each frame through didSizeChanged.
 */
package com.telvolia.weex.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.weex.R;
import com.telvolia.weex.bean.NavBarButtonBean;
import com.telvolia.weex.bean.NavBarColorBean;
import com.telvolia.weex.manager.WeexPageManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;

/**
 * 自定义导航栏
 */
public class JrWeexNavBarView extends WXComponent<RelativeLayout> {
    /**
     * Found by findViews, so these stay null until initComponentHostView has run.
     */
    private TextView tvTitle;
    private TextView tvLeft;
    private TextView tvRight;
    private ImageView ivLeft;
    private ImageView ivRight;
    /**
     * Inner container for title and buttons; on phones layoutView pushes it down by the status bar
     * height while the host background still covers that area.
     */
    private RelativeLayout rl_nav_bar_container;

    /**
     * Kept so showView can reapply the title after each layout pass.
     */
    private String title;
    /**
     * initProp gives this a default, so the colour methods have values before any colors prop
     * arrives.
     */
    private NavBarColorBean colorBean;
    /**
     * Null means the button is not configured; the click handlers and showLeftView/showRightView
     * both check for that.
     */
    private NavBarButtonBean leftBtnBean;
    private NavBarButtonBean rightBtnBean;

    /**
     * Only 1 means hidden; setHiddenAction treats any other value as shown. Because it starts at
     * 0, a first ishidden of 0 counts as unchanged and is dropped.
     */
    private int isHidden=0;
    /**
     * Stays true until the first change of ishidden, whose animation is then delayed by 300 ms.
     */
    private boolean isFirst=true;
    /**
     * Full bar height in pixels, set by layoutView; both animations run to or from this value, so
     * it is 0 until layoutView has run.
     */
    private int height;

    public JrWeexNavBarView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        initProp();
    }

    private void initProp() {
        colorBean=new NavBarColorBean("#ffffff","#363636",0);
    }

    @Override
    protected RelativeLayout initComponentHostView(Context context) {
        // Inflated with no root, so the layout's own root is returned; it is cast to
        // RelativeLayout, so that root must be one.
        View contentView = View.inflate(context, R.layout.view_weex_nav_bar,null);
        findViews(contentView);
        initListeners();
        return (RelativeLayout)contentView;
    }

    private void findViews(View contentView) {
        tvTitle=contentView.findViewById(R.id.tv_nav_bar_title);
        tvLeft=contentView.findViewById(R.id.tv_nav_bar_left);
        tvRight=contentView.findViewById(R.id.tv_nav_bar_right);
        ivLeft=contentView.findViewById(R.id.iv_nav_bar_left);
        ivRight=contentView.findViewById(R.id.iv_nav_bar_right);
        rl_nav_bar_container=contentView.findViewById(R.id.rl_nav_bar_container);
    }

    private void initListeners() {
        // On each side both the text and the image go to the same handler, so a tap on either
        // fires one event.
        tvTitle.setOnClickListener(v -> titleClick());
        tvLeft.setOnClickListener(v -> leftClick());
        ivLeft.setOnClickListener(v -> leftClick());
        tvRight.setOnClickListener(v -> rightClick());
        ivRight.setOnClickListener(v -> rightClick());
    }

    private void titleClick() {
        fireEvent("titleClick");
    }

    private void leftClick() {
        // The event is fired before the close check, so the page still gets leftClick when the tap
        // also closes it.
        fireEvent("leftClick");
        if(leftBtnBean!=null && TextUtils.equals("close",leftBtnBean.getAcType())){
            close();
        }
    }

    private void rightClick() {
        fireEvent("rightClick");
        if(rightBtnBean!=null && TextUtils.equals("close",rightBtnBean.getAcType())){
            close();
        }
    }

    private void close(){
        // Waits 200 ms on the host view's queue before WeexPageManager finishes the top page.
        getHostView().postDelayed(() -> WeexPageManager.getInstance().finishTop(),200);
    }

    @WXComponentProp(name = "ishidden")
    public void setHidden(final int ishidden) {
        // A repeated value returns here, so setting the same ishidden twice never restarts an
        // animation.
        if(this.isHidden==ishidden){
            return;
        }
        this.isHidden=ishidden;
        if(isFirst){
            isFirst=false;
            // The delayed runnable reads the field, not the parameter, so it applies whatever
            // value is current when it runs.
            getHostView().postDelayed(() -> setHiddenAction(isHidden),300);
        }else{
            setHiddenAction(ishidden);
        }
    }

    private void setHiddenAction(final int isHidden) {
        if(isHidden==1){
            doHideAnimation();
        }else{
            doShowAnimation();
        }
    }

    private void doHideAnimation() {
        RelativeLayout view = getHostView();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Converts pixels to a 750-unit design width; on a 1080 px screen scale is 750/1080 ≈
        // 0.694, so a 120 px bar reports height750 as 83.
        float scale= 750f / metrics.widthPixels;

        Map<String,Object> params=new HashMap<>();
        params.put("width",metrics.widthPixels);
        params.put("scale",scale);
        // The start height is captured here, so later changes to the field do not alter this run's
        // frames.
        int height=this.height;

        ValueAnimator leftMarginAnimator = ValueAnimator.ofInt(height, 0);
        leftMarginAnimator.setDuration(500);
        leftMarginAnimator.setInterpolator(new LinearInterpolator());
        leftMarginAnimator.addUpdateListener(animation -> {
            int newViewHeight = (Integer) animation.getAnimatedValue();
            // The top edge moves above the parent as the height shrinks: with height 120 and a
            // frame value of 40, the view spans -80 to 40, so it slides up instead of squashing.
            view.layout(0, -(height-newViewHeight), metrics.widthPixels, newViewHeight);
            // One map is reused, and each frame overwrites its height keys before firing
            // didSizeChanged.
            params.put("height",newViewHeight);
            params.put("height750",(int)(newViewHeight*scale));
            fireEvent("didSizeChanged",params);
        });
        leftMarginAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Setting the layout height to 0 keeps the bar collapsed on later layout passes;
                // the cast expects FrameLayout.LayoutParams from the parent.
                layoutParams.height=0;
                view.setLayoutParams(layoutParams);
            }
        });
        leftMarginAnimator.start();
    }

    private void doShowAnimation() {
        RelativeLayout view = getHostView();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        float scale= 750f / metrics.widthPixels;
        Map<String,Object> params=new HashMap<>();
        params.put("width",metrics.widthPixels);
        params.put("scale",scale);

        int height=this.height;
        // Mirror of doHideAnimation, running from 0 up to the captured height over 500 ms.
        ValueAnimator leftMarginAnimator = ValueAnimator.ofInt(0, height);
        leftMarginAnimator.setDuration(500);
        leftMarginAnimator.setInterpolator(new LinearInterpolator());
        leftMarginAnimator.addUpdateListener(animation -> {
            int newViewHeight = (Integer) animation.getAnimatedValue();
            view.layout(0, -(height-newViewHeight), metrics.widthPixels, newViewHeight);
            params.put("height",newViewHeight);
            params.put("height750",(int)(newViewHeight*scale));
            fireEvent("didSizeChanged",params);
        });
        leftMarginAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Reads the field rather than the captured local, so a height recomputed by
                // layoutView meanwhile is the one kept.
                layoutParams.height=JrWeexNavBarView.this.height;
                view.setLayoutParams(layoutParams);
            }
        });
        leftMarginAnimator.start();
    }

    @WXComponentProp(name = "title")
    public void setTitleData(String title) {
        this.title=title;
        setNavBarTitle(title);
    }

    /**
     * {
        "bgColor":"#ffffff",
        "titleColor":"#000000",
        "bgalpha":1.0
     * }
     */
    @WXComponentProp(name = "colors")
    public void setColors(String data) {
        // An empty string keeps the previous colours; otherwise the parsed bean replaces them and
        // the title colour and background are redrawn at once.
        if(!TextUtils.isEmpty(data)){
            colorBean= JsonUtils.parseData(data, NavBarColorBean.class);
            setNavBarTitleColor();
            showBackground();
        }
    }

    /**
     *  {
        "acType":"close内置方法",
        "src":"图片地址",
        "title":"标题",
        "titleRate":1
     *}
     */
    @WXComponentProp(name = "leftbtn")
    public void setLeftbtn(String data) {
        if(!TextUtils.isEmpty(data)){
            leftBtnBean=JsonUtils.parseData(data,NavBarButtonBean.class);
            showLeftView();
        }else{
            // INVISIBLE keeps the space reserved. leftBtnBean is cleared so a later layout keeps it hidden.
            leftBtnBean=null;
            tvLeft.setVisibility(View.INVISIBLE);
            ivLeft.setVisibility(View.INVISIBLE);
        }
    }

    @WXComponentProp(name = "rightbtn")
    public void setRightbtn(String data) {
        // Logs every rightbtn value, empty ones included.
        DebugLog.e("rightbtn:"+data);
        if(!TextUtils.isEmpty(data)){
            rightBtnBean=JsonUtils.parseData(data,NavBarButtonBean.class);
            showRightView();
        }else{
            // INVISIBLE keeps the space reserved. rightBtnBean is cleared so a later layout keeps it hidden.
            rightBtnBean=null;
            tvRight.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
        }
    }

    private void showView() {
        // layoutView runs first because it sets height, which the later steps and any animation
        // rely on.
        layoutView();
        setNavBarTitle(title);
        setNavBarTitleColor();
        showBackground();
        showLeftView();
        showRightView();
    }

    /**
     * 处理刘海屏
     */
    private void layoutView() {
        RelativeLayout view = getHostView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // With no layout params yet, nothing is resized, no size event fires and height keeps its
        // previous value.
        if(layoutParams!=null){
            Context ctx = getContext();
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();

            layoutParams.leftMargin=0;
            layoutParams.rightMargin=0;
            layoutParams.width=metrics.widthPixels;
            boolean isPhone = TDevice.isPhone(ctx);
            // Phones add the status bar height to dp_30, while other devices get dp_30 alone; for
            // example 72 px plus 90 px gives 162.
            height=(isPhone? NotchUtils.getStatusBarHeight(ctx):0)+
                    ctx.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_30);
            // While hidden, the field keeps the full height but the view is laid out at 0, so a
            // later show has a target to grow to.
            layoutParams.height=isHidden==1?0:height;
            view.setLayoutParams(layoutParams);

            float scale=750f/metrics.widthPixels;
            Map<String,Object> params=new HashMap<>();
            params.put("width",layoutParams.width);
            params.put("height", layoutParams.height);
            // For example, 162 px on a 1080 px screen gives 162 × 750 / 1080 = 112.5, truncated to
            // 112.
            params.put("height750", (int) (layoutParams.height * scale));
            params.put("scale", scale);
            fireEvent("didSizeChanged",params);


            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rl_nav_bar_container.getLayoutParams();
            // The status bar offset matches the one added to height, so on phones the content sits
            // just under the status bar area.
            if(isPhone){
                params1.topMargin=NotchUtils.getStatusBarHeight(ctx);
            }else{
                params1.topMargin=0;
            }
            rl_nav_bar_container.setLayoutParams(params1);
        }
    }

    private void setNavBarTitle(String str) {
        tvTitle.setText(str);
    }

    private void setNavBarTitleColor() {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
        tvTitle.setTextColor(Color.parseColor(colorBean.getTitleColor()));
    }

    private void showBackground() {
        RelativeLayout view = getHostView();
        view.setBackgroundColor(Color.parseColor(colorBean.getBgColor()));
        int maxAlpha=255;
        // bgalpha is a fraction scaled to 0–255, so 0.5 gives 127. It is set on the background
        // drawable, so the child views keep their own opacity.
        view.getBackground().setAlpha((int) (colorBean.getBgalpha()*maxAlpha));
    }

    private void showLeftView() {
        if(leftBtnBean!=null){
            String src = leftBtnBean.getSrc();
            String title = leftBtnBean.getTitle();
            // The image and the label are shown or hidden independently; INVISIBLE keeps each
            // slot's space.
            if(TextUtils.isEmpty(src)){
                ivLeft.setVisibility(View.INVISIBLE);
            }else{
                ivLeft.setVisibility(View.VISIBLE);
                ImageLoaderManager.getLoader().displayNetImage(ivLeft,src,ILoader.Options.defaultOptions());
            }
            if(TextUtils.isEmpty(title)){
                tvLeft.setVisibility(View.INVISIBLE);
            }else{
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(title);
                float titleRate = leftBtnBean.getTitleRate();
                // Label size is the sp_17 dimension times titleRate; for example 51 px at a rate
                // of 1.2 gives 61.2 px.
                float baseSize = tvLeft.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.sp_17);
                float newSize=baseSize*titleRate;
                tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,newSize);
            }
            // A close button with no image still gets the built-in back arrow, overriding the
            // INVISIBLE set above.
            if( TextUtils.equals(leftBtnBean.getAcType(),"close") && TextUtils.isEmpty(leftBtnBean.getSrc())){
                ivLeft.setVisibility(View.VISIBLE);
                ivLeft.setImageResource(com.fennolor.accountsdk.R.drawable.back);
            }
        }
    }

    private void showRightView() {
        if(rightBtnBean!=null){
            String src = rightBtnBean.getSrc();
            String title = rightBtnBean.getTitle();
            if(TextUtils.isEmpty(src)){
                ivRight.setVisibility(View.INVISIBLE);
            }else{
                ivRight.setVisibility(View.VISIBLE);
                ImageLoaderManager.getLoader().displayNetImage(ivRight,src,ILoader.Options.defaultOptions());
            }
            if(TextUtils.isEmpty(title)){
                tvRight.setVisibility(View.INVISIBLE);
            }else{
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(title);
                float titleRate = rightBtnBean.getTitleRate();
                float baseSize = tvLeft.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.sp_17);
                float newSize=baseSize*titleRate;
                tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,newSize);

                // Only the right label takes the title colour; the left label keeps its layout
                // colour.
                if(colorBean!=null){
                    tvRight.setTextColor(Color.parseColor(colorBean.getTitleColor()));
                }
            }
            // A close button with no image gets the built-in close icon instead of staying blank.
            if( TextUtils.equals(rightBtnBean.getAcType(),"close") && TextUtils.isEmpty(rightBtnBean.getSrc())){
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(com.telvolia.corelib.R.drawable.popups_btn_close);
            }
        }
    }

    @WXComponentProp(name = "titleRate")
    public void setTitleRate(float titleRate) {
        // The title uses sp_18 as its base, unlike the buttons' sp_17. The rate is not stored, so
        // showView never resets the size.
        float baseSize = getContext().getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.sp_18);
        float newSize=baseSize*titleRate;
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,newSize);
    }

    @Override
    protected void onFinishLayout() {
        super.onFinishLayout();
        // Each finished layout reruns showView, which reapplies every stored prop and fires
        // didSizeChanged again.
        showView();
    }
}
