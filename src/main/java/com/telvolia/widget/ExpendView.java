/*
 * A floating audio widget that sits over a screen as a round, spinning cover and slides open into
 * a strip of play, favourite and close controls. Playback state comes from the shared
 * AudioPlayManager through a status listener that is registered only while the view is attached,
 * and it drives the play icon, the cover rotation and the favourite icon. Touches on the container
 * either drag it, snapping it to the nearer side edge and saving that spot in SPUtils, or count as
 * taps that expand it or open the play page. Width animations move a single status field through
 * CLOSE, ANIMATING and OPEN, and a Handler message folds the strip after a delay. Favourite taps
 * send a GET request and update the icon only when the reply reports success.
 */
package com.telvolia.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvolia.audio.AudioPlayManager;
import com.telvolia.audio.PlayStatusListener;
import com.telvolia.corelib.R;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.ViewUtils;
import com.telvolia.event.AudioFavEvent;
import com.telvolia.util.NetConstants;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import telvolia.kids_iread.AudioResource;

/**
 * Setup order in initView matters: sizes are read before the layout is inflated, views are found
 * before listeners are attached, and the player manager is fetched last, before the view can be
 * attached.
 */
public class ExpendView extends RelativeLayout {

    public static final String KEY_AUDIO_POSITION = "key_audio_position";

    /**
     * Preference key that is set to 0 when the close button is pressed.
     */
    public static final String KEY_SHOW_AUDIO_COVER = "key_show_audio_cover";
    private static final int MSG_AUTO_CLOSE = 1;
    /**
     * Preference keys for the container's left and top margins, written when a drag ends and read
     * back by resetPosition.
     */
    public static final String KEY_COVER_X = "key_cover_x";
    public static final String KEY_COVER_Y = "key_cover_y";

    /**
     * Callbacks to the host: a close tap (sent only when the strip is open), a pause or stop of
     * playback, and the start of playback.
     */
    public interface ExpendViewListener{
        void onCloseClick();
        void onPause();
        void onPlay();
    }

    enum ExpendStatus{
        STATUS_OPEN,//展开
        STATUS_ANIMATING,//动画过程中
        STATUS_CLOSE,//关闭
        /**
         * Set during a drag; the auto-close handler drops pending close messages while this holds.
         */
        STATUS_MOVING
    }

    private long animDuration = 300;//动画展开或者闭合的时间
    private long autoCloseTime = 3000;//自动关闭时间
    private boolean autoClose;//是否自动关闭

    /**
     * minWidth is half the collapsed diameter, so the round state is minWidth * 2 wide; maxWidth
     * is the full width of the control strip, and the open container is maxWidth + minWidth wide.
     */
    private int minWidth,maxWidth;
    private ImageView iv_home_audio_close;
    private ImageView iv_home_audio_cover,iv_home_play,iv_home_fav;
    private LinearLayout ll_home_control, ll_audio_close, ll_audio_play, ll_audio_fav;

    private String userId,token;
    private RotateAnimation rotateAnim;
    /**
     * preExpendStatus holds the status to restore when a drag ends, since ACTION_MOVE overwrites
     * expendStatus with STATUS_MOVING.
     */
    private ExpendStatus expendStatus,preExpendStatus;
    private AudioPlayManager mPlayManager;
    private Context mContext;
    private ExpendViewListener mListener;
    private PlayStatusListener mPlayStatusListener;

    public ExpendView(Context context) {
        super(context);
        initView(context);
    }

    public ExpendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Screen size in pixels, read once at construction; it bounds dragging and picks the edge to
     * snap to.
     */
    private int screenWidth,screenHeight;
    private ViewGroup container;

    private void initView(Context context){
        mContext = context;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The primary build uses dimension resources and a different layout; the other build
        // converts fixed dp values.
        if (CommonUtils.isPrimaryVersion()) {
            minWidth = getResources().getDimensionPixelSize(R.dimen.dp_45) / 2;
            maxWidth = getResources().getDimensionPixelSize(R.dimen.dp_140);
        } else {
            minWidth = ViewUtils.dp2px(context, 68) / 2;
            maxWidth = ViewUtils.dp2px(context, 220);
        }
        expendStatus = ExpendStatus.STATUS_CLOSE;
        preExpendStatus = ExpendStatus.STATUS_CLOSE;
        autoClose = true;
        View v;
        if (CommonUtils.isPrimaryVersion()) {
            v = View.inflate(context, R.layout.view_expend_primary, null);
        } else {
            v = View.inflate(context, R.layout.view_expend, null);
        }
        // The inflated layout is added as the only child, so container and the control strip live
        // inside this RelativeLayout.
        addView(v);
        findViews(v);
        doAction();
        // Drag and tap handling is attached to the inner container, not to this view; touches
        // outside the container reach onTouchEvent instead.
        dealTouchEvent(container);
        init();
    }

    private void findViews(View v){
        ll_home_control = (LinearLayout) v.findViewById(R.id.ll_home_control);
        if (CommonUtils.isPrimaryVersion()) {
            ll_audio_play = (LinearLayout) v.findViewById(R.id.ll_audio_play);
            ll_audio_fav = (LinearLayout) v.findViewById(R.id.ll_audio_fav);
            ll_audio_close = (LinearLayout) v.findViewById(R.id.ll_audio_close);
        }
        iv_home_play = (ImageView) v.findViewById(R.id.iv_home_play);
        iv_home_fav = (ImageView) v.findViewById(R.id.iv_home_fav);
        iv_home_audio_close = (ImageView) v.findViewById(R.id.iv_home_audio_close);
        iv_home_audio_cover = (ImageView) v.findViewById(R.id.iv_home_audio_cover);
        container = (ViewGroup) v.findViewById(R.id.container);
    }

    /**
     * The primary layout wraps each icon in a larger LinearLayout, and its click just forwards to
     * the icon's click, so both areas behave the same.
     */
    private void doAction() {
        if (CommonUtils.isPrimaryVersion()) {
            ll_audio_close.setOnClickListener(v -> iv_home_audio_close.callOnClick());
            ll_audio_play.setOnClickListener(v -> iv_home_play.callOnClick());
            ll_audio_fav.setOnClickListener(v -> iv_home_fav.callOnClick());
        }

        // Close pauses playback and stops the spin, tells the host only if the strip was fully
        // open, then folds; fold itself does nothing when the strip is closed or animating.
        iv_home_audio_close.setOnClickListener((v) -> {
            DebugLog.d("onCloseClick");
            stopRotateAnim();
            mPlayManager.pause();
            if (mListener != null) {
                if (expendStatus == ExpendStatus.STATUS_OPEN) {
                    mListener.onCloseClick();
                }
            }
            fold();
            SPUtils.getInstance().put(KEY_SHOW_AUDIO_COVER, 0);
        });

        iv_home_play.setOnClickListener((v) -> {
            // Taps during an expand or fold animation are ignored, so the status set by the
            // animation listeners is never overridden halfway.
            if (expendStatus == ExpendStatus.STATUS_ANIMATING) {
                DebugLog.d("移动中,不响应点击时间");
                return;
            }
            if (mPlayManager.isPlaying()) {
                mPlayManager.pause();
                showPlayStatus(false);
            } else {
                mPlayManager.play();
                showPlayStatus(true);
            }
            // Any control tap restarts the auto-close countdown: the pending message is removed
            // first, so only one is ever queued from here.
            mHandler.removeMessages(MSG_AUTO_CLOSE);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_CLOSE, autoCloseTime);
        });
        iv_home_fav.setOnClickListener((v) -> {
            if (expendStatus == ExpendStatus.STATUS_ANIMATING) {
                DebugLog.d("移动中,不响应点击时间");
                return;
            }
            addFav();
            mHandler.removeMessages(MSG_AUTO_CLOSE);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_CLOSE, autoCloseTime);
        });
    }

    /**
     * Builds the listener that keeps the icons in step with the shared player; it is registered
     * and removed in the attach and detach callbacks.
     */
    private void init() {
        mPlayManager = AudioPlayManager.getInstance();
        mPlayStatusListener = new PlayStatusListener() {
            @Override
            public void onPlay(AudioResource resource) {
                // A new track refreshes cover, spin, play icon and favourite icon from the
                // manager's current resource.
                updateExpendView();
                if (mListener != null) {
                    mListener.onPlay();
                }
            }

            @Override
            public void onProgress(int currPosition, int duration) {

            }

            @Override
            public void onPlayPause() {
                stopRotateAnim();
                showPlayStatus(false);
                if (mListener != null) {
                    mListener.onPause();
                }
            }

            @Override
            public void onPlayStop() {
                stopRotateAnim();
                showPlayStatus(false);
                if (mListener != null) {
                    mListener.onPause();
                }
            }

            // Completion only resets the icons and does not call the host listener, unlike pause
            // and stop.
            @Override
            public void onPlayCompleted(AudioResource resource) {
                stopRotateAnim();
                showPlayStatus(false);
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }
        };
    }

    /**
     * The manager is a shared instance, so the view listens while it is on its window: it stops when
     * it leaves (its host screen takes it off or is destroyed) and listens again if it comes back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPlayManager.addPlayStatusListener(mPlayStatusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so no player callback reaches a view that is being torn down.
        mPlayManager.removePlayStatusListener(mPlayStatusListener);
        super.onDetachedFromWindow();
    }

    /**
     * Reads the current resource from the manager; with no resource nothing in the view changes.
     */
    public void updateExpendView() {
        AudioResource resource = mPlayManager.getCurrentAudioResource();
        updateExpendView(resource);
    }

    private void updateExpendView(AudioResource resource) {
        if (resource != null) {
            // The spin and the play icon follow isPlaying at the moment of the call, not the
            // callback that triggered it.
            if (mPlayManager.isPlaying()) {
                //开始旋转
                startRotateAnim();
                showPlayStatus(true);
            } else {
                stopRotateAnim();
                showPlayStatus(false);
            }
            ILoader.Options options = new ILoader.Options(R.drawable.placeholder_series, R.drawable.placeholder_series);
            ImageLoaderManager.getLoader().displayNetImageWithOval(getContext(), getCoverView(), resource.getAudioCoverUrl(), options);
            DebugLog.d("fav：" + resource.getIsFav());
            // Only a value of exactly 1 shows the item as a favourite; any other value shows it as
            // not.
            showFavStatus(resource.getIsFav() == 1);
        }
    }

    private float downX,downY;

    private void dealTouchEvent(View view) {
        view.setOnTouchListener((v, event) -> onMyTouch(event));
    }

    /**
     * Touches that reach the outer layout fold an open strip and then go on to the default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (expendStatus == ExpendStatus.STATUS_OPEN) {
            fold();
        }
        return super.onTouchEvent(event);
    }
    /**
     * lastX and lastY are the raw screen position of the previous event, so each move applies only
     * the delta since then; left and top track the container's latest position.
     */
    private int lastX,lastY;
    private int top = 0 ;
    private int left = 0 ;
    private long fingerDownTime = 0;
    /**
     * Returns true to consume the event: always on down and move, on up only for a tap or a
     * completed drag.
     */
    private boolean onMyTouch(MotionEvent event) {
        boolean result = false;
        // With an unknown screen size nothing can be bounded, so all touches are passed on.
        if (screenWidth != 0 && screenHeight != 0) {
            View view = container;
            DebugLog.d("width:" + view.getWidth() + " ,height:" + view.getHeight());
            // Built fresh from the container's current size; the margins set below are what place
            // it.
            LayoutParams layoutParams = new LayoutParams(view.getWidth(), view.getHeight());
            // No drag or tap is handled while the width is animating.
            if (expendStatus == ExpendStatus.STATUS_ANIMATING) {
                return result;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //手指坐标位置记录
                    downX = event.getX();
                    downY = event.getY();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    fingerDownTime = System.currentTimeMillis();
                    left = view.getLeft();
                    top = view.getTop();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    DebugLog.d("move");
                    expendStatus = ExpendStatus.STATUS_MOVING;
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    top = view.getTop() + dy;
                    left = view.getLeft() + dx;
                    // Clamps the position so the whole container stays on screen, for example with
                    // screenHeight 1920 and height 100 the top stays within 0..1820.
                    if (top <= 0) {
                        top = 0;
                    }
                    if (top >= screenHeight - view.getHeight()) {
                        top = screenHeight - view.getHeight();
                    }
                    if (left >= screenWidth - view.getWidth()) {
                        left = screenWidth - view.getWidth();
                    }
                    if (left <= 0) {
                        left = 0;
                    }
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    DebugLog.d("left:" + left + " ,top:" + top);
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    view.setLayoutParams(layoutParams);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Ends the MOVING state by restoring the status held before the drag, so an
                    // open strip stays open after being moved.
                    expendStatus = preExpendStatus;
                    // A tap means the finger moved under 2 pixels on both axes and was lifted
                    // within 150 ms; anything else is a drag release.
                    boolean needClick = Math.abs(event.getX() - downX) < 2 &&
                            Math.abs(event.getY() - downY) < 2;
                    if (System.currentTimeMillis() - fingerDownTime < 150 && needClick) {
                        DebugLog.d("do onClick:" + expendStatus);
                        // A tap on the round view expands it; a tap on the open strip starts the
                        // play activity.
                        if (expendStatus == ExpendStatus.STATUS_CLOSE) {
                            show();
                        } else if (expendStatus == ExpendStatus.STATUS_OPEN) {
                            toPlayAlbumPage();
                        }
                        result = true;
                    } else {
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        if (lastX < 1.5 || lastY < 1.5) {
                            return result;
                        }
                        DebugLog.d("onTouch width=" + view.getWidth() + " ,height=" + view.getHeight()
                                + " ,left=" + left + " ,top=" + top);
                        int leftY = left;
                        int topX = top;
                        // Snaps to whichever side edge is closer: with screenWidth 1080 and width
                        // 100, left 300 gives 300 < 680 and goes to 0, while left 600 gives 600 <
                        // 380 false and goes to 980.
                        if (leftY < screenWidth - leftY - view.getWidth()) {
                            //靠左
                            leftY = 0;
                            layoutParams.addRule(ALIGN_PARENT_LEFT);
                        } else {
                            leftY = screenWidth - view.getWidth();
                            layoutParams.addRule(ALIGN_PARENT_RIGHT);
                        }
                        layoutParams.leftMargin = leftY;
                        layoutParams.topMargin = topX;

                        // The snapped position is saved so resetPosition can put the widget back
                        // in the same place later.
                        SPUtils.getInstance().put(KEY_COVER_X, leftY);
                        SPUtils.getInstance().put(KEY_COVER_Y, topX);

                        view.setLayoutParams(layoutParams);
                        // Schedules a fold after the delay; the handler folds only if the status
                        // is OPEN by then.
                        mHandler.sendEmptyMessageDelayed(MSG_AUTO_CLOSE, autoCloseTime);
                        result = true;
                    }
                    break;
                default:break;
            }
        }
        return result;
    }

    /**
     * True only after an expand animation has finished, not while it runs.
     */
    public boolean isOpen() {
        return expendStatus == ExpendStatus.STATUS_OPEN;
    }

    /**
     * Collapses the container to the round size and places it from the saved margins; the defaults
     * are the right edge and 200 pixels above the bottom-most position.
     */
    public void resetPosition(){
        LayoutParams layoutParams = new LayoutParams(minWidth * 2, minWidth * 2);

        int left = SPUtils.getInstance().getInt(KEY_COVER_X, screenWidth - minWidth * 2);
        int top = SPUtils.getInstance().getInt(KEY_COVER_Y, screenHeight - minWidth*2 - 200);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        // A saved left that sits exactly on either edge is kept; any other value is snapped by
        // comparing the container's current x with half the screen width.
        if (left == 0 || left + minWidth * 2 == screenWidth) {
        } else if (container.getX() > (screenWidth >> 1)) {
            layoutParams.leftMargin = screenWidth - minWidth * 2;
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.addRule(ALIGN_PARENT_LEFT);
        }
        DebugLog.d("");
        container.setLayoutParams(layoutParams);
    }

    /**
     * Folds only from OPEN or MOVING; from CLOSE or ANIMATING it just logs.
     */
    public void fold(){
        if (expendStatus != ExpendStatus.STATUS_ANIMATING && expendStatus != ExpendStatus.STATUS_CLOSE) {
            foldAnimation(maxWidth - minWidth);
        } else {
            DebugLog.d("移动中,不响应点击时间");
        }
    }

    /**
     * Animates a value from 0 to distance over animDuration; with minWidth 50 and maxWidth 200 the
     * distance is 150, and at 75 the strip is 200-75=125 wide and the container 250-75=175,
     * floored at 50 and 100.
     */
    private void foldAnimation(float distance) {
        //收回动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, distance);
        valueAnimator.setDuration(animDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            float evaluateY = (Float) animation.getAnimatedValue();
            LayoutParams contentLpMove = (LayoutParams) ll_home_control.getLayoutParams();
            contentLpMove.width = (int) (maxWidth - evaluateY);
            if (contentLpMove.width < minWidth) {
                contentLpMove.width = minWidth;
            }
            ll_home_control.setLayoutParams(contentLpMove);
            //外部布局动画效果
            LayoutParams viewLpMove = (LayoutParams) container.getLayoutParams();
            viewLpMove.width = (int) (minWidth + maxWidth - evaluateY);
            if (viewLpMove.width < minWidth * 2) {
                viewLpMove.width = minWidth * 2;
            }
            //判断展开的移动的位置
            if (container.getX() == 0) {
                viewLpMove.addRule(ALIGN_PARENT_LEFT);
            } else {
                if (container.getX() + container.getWidth() > (screenWidth >> 1)) {
                    viewLpMove.addRule(ALIGN_PARENT_RIGHT);
                } else {
                    viewLpMove.addRule(ALIGN_PARENT_LEFT);
                }
            }
            container.setLayoutParams(viewLpMove);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // ANIMATING blocks clicks, touches and further fold or show calls until the end
                // callback.
                expendStatus = ExpendStatus.STATUS_ANIMATING;
                preExpendStatus = expendStatus;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the strip is hidden, the status becomes CLOSE, any pending auto-close
                // is dropped, and the width is forced to the exact round size in case the last
                // frame fell short.
                ll_home_control.setVisibility(INVISIBLE);
                expendStatus = ExpendStatus.STATUS_CLOSE;
                preExpendStatus = expendStatus;
                mHandler.removeMessages(MSG_AUTO_CLOSE);
                LayoutParams viewLpMove = (LayoutParams) container.getLayoutParams();
                viewLpMove.width = minWidth * 2;
                container.setLayoutParams(viewLpMove);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Refreshes cover and icons from the player before the status check, so this happens even when
     * the call is ignored.
     */
    public void show(){
        DebugLog.d("show");
        updateExpendView();
        if (expendStatus == ExpendStatus.STATUS_ANIMATING) {
            DebugLog.d("移动中,不响应点击时间");
            return;
        }
        if (expendStatus == ExpendStatus.STATUS_OPEN) {
            DebugLog.d("当前已经是展开状态");
            //跳转到播放页面
            toPlayAlbumPage();
        } else {
            //展开动画
            showAnimation(maxWidth - minWidth);
        }
    }

    /**
     * Grows the container from minWidth * 2 by the animated value, capped at maxWidth + minWidth;
     * with minWidth 50 and maxWidth 200 it goes from 100 to 250 while the strip goes from 50 to
     * 200.
     */
    private void showAnimation(float distance) {
        //展开动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, distance);
        valueAnimator.setDuration(animDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            DebugLog.d("anim x:" + container.getX());
            float evaluateY = (Float) animation.getAnimatedValue();
            //外部布局动画效果
            LayoutParams viewLpMove = (LayoutParams) container.getLayoutParams();
            viewLpMove.width = (int) (minWidth * 2 + evaluateY);
            if (viewLpMove.width > maxWidth + minWidth) {
                viewLpMove.width = maxWidth + minWidth;
            }
            // A container docked at x 0 keeps leftMargin 0 and grows rightward; any other one gets
            // a margin that keeps its right edge on the screen edge, e.g. width 175 on a 1080
            // screen gives 905.
            int left = screenWidth - viewLpMove.width;
            DebugLog.d("left:" + left);
            if (container.getX() == 0) {
                viewLpMove.leftMargin = 0;
            } else {
                viewLpMove.leftMargin = left;
            }
            container.setLayoutParams(viewLpMove);

            LayoutParams contentLpMove = (LayoutParams) ll_home_control.getLayoutParams();
            contentLpMove.width = (int) (minWidth +  evaluateY);
            if (contentLpMove.width > maxWidth ) {
                contentLpMove.width = maxWidth ;
            }
            ll_home_control.setLayoutParams(contentLpMove);

        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The strip is made visible before the first frame so it widens in view.
                ll_home_control.setVisibility(VISIBLE);
                //记录展开状态
                expendStatus = ExpendStatus.STATUS_ANIMATING;
                preExpendStatus = expendStatus;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //改变展开标志位
                expendStatus = ExpendStatus.STATUS_OPEN;
                preExpendStatus = expendStatus;
                LayoutParams viewLpMove = (LayoutParams) container.getLayoutParams();
                viewLpMove.width = maxWidth + minWidth;
                container.setLayoutParams(viewLpMove);
                //自动关闭
                if (autoClose) {
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_CLOSE, autoCloseTime);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Applies to animations started after the call.
     */
    public void setAnimDuration(long duration) {
        animDuration = duration;
    }

    /**
     * Used for the next auto-close message, not one already queued.
     */
    public void setAutoCloseTime(long time) {
        this.autoCloseTime = time;
    }

    public void setAutoClose(boolean auto) {
        this.autoClose = auto;
    }

    /**
     * userId and token are sent with favourite requests.
     */
    public void setUserId(String mUserId) {
        this.userId = mUserId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setClickListener(ExpendViewListener listener) {
        mListener = listener;
    }

    /**
     * The rotation is created once and reused: one turn every six seconds around the image centre,
     * repeated; clearing first restarts it from 0 degrees.
     */
    public void startRotateAnim() {
        if (rotateAnim == null) {
            rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setRepeatCount(Integer.MAX_VALUE);
            rotateAnim.setDuration(1000 * 6);
            rotateAnim.setInterpolator(new LinearInterpolator());
            rotateAnim.setFillAfter(true);
        }
        iv_home_audio_cover.clearAnimation();
        iv_home_audio_cover.startAnimation(rotateAnim);
    }

    /**
     * Does nothing when called off the main thread, so player callbacks from another thread leave
     * the spin as it is.
     */
    public void stopRotateAnim() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (rotateAnim != null) {
                rotateAnim.cancel();
            }
            iv_home_audio_cover.clearAnimation();
        }
    }

    /**
     * Shows the pause or stop icon while playing and the play icon otherwise, with a different
     * icon set for the primary build.
     */
    public void showPlayStatus(boolean play) {
        if (CommonUtils.isPrimaryVersion()) {
            if (play) {
                iv_home_play.setImageResource(R.drawable.icon_audio_stop_primary);
            } else {
                iv_home_play.setImageResource(R.drawable.icon_audio_play_primary);
            }
        } else {
            if (play) {
                iv_home_play.setImageResource(R.drawable.icon_home_audio_pause);
            } else {
                iv_home_play.setImageResource(R.drawable.icon_home_audio_play);
            }
        }
    }

    /**
     * In the primary build a favourite shows a larger heart with no background, and a
     * non-favourite a smaller icon on a yellow circle, so both the image and its size change.
     */
    public void showFavStatus(boolean fav) {
        if (CommonUtils.isPrimaryVersion()) {
            if (fav) {
                ll_audio_fav.setBackgroundColor(Color.TRANSPARENT);//remove background
                iv_home_fav.setImageResource(R.drawable.icon_audio_like_primary);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_home_fav.getLayoutParams();
                params.width = getResources().getDimensionPixelSize(R.dimen.dp_16);
                params.height = getResources().getDimensionPixelSize(R.dimen.dp_15);
                iv_home_fav.setLayoutParams(params);
            } else {
                ll_audio_fav.setBackgroundResource(R.drawable.bg_circle_yellow);
                iv_home_fav.setImageResource(R.drawable.icon_audio_unlike_primary);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_home_fav.getLayoutParams();
                params.width = getResources().getDimensionPixelSize(R.dimen.dp_10);
                params.height = getResources().getDimensionPixelSize(R.dimen.dp_10);
                iv_home_fav.setLayoutParams(params);
            }
        } else {
            if (fav) {
                iv_home_fav.setImageResource(R.drawable.icon_home_audio_fav);
            } else {
                iv_home_fav.setImageResource(R.drawable.icon_home_audio_un_fav);
            }
        }
    }

    /**
     * Tints the three primary-build button backgrounds; in the other build those layouts were
     * never found, so the call has no effect.
     */
    public void setIconBgColor(int color) {
        DebugLog.d("color:" + color);
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        if (ll_audio_play != null && ll_audio_fav != null && ll_audio_close != null) {
            ll_audio_play.setBackgroundTintList(colorStateList);
            ll_audio_fav.setBackgroundTintList(colorStateList);
            ll_audio_close.setBackgroundTintList(colorStateList);
        }
    }

    public ImageView getCoverView() {
        return iv_home_audio_cover;
    }

    /**
     * 喜欢或者取消喜欢
     */
    private void addFav() {
        // Nothing is sent when no track is loaded.
        final AudioResource resource = mPlayManager.getCurrentAudioResource();
        if (resource == null) {
            return;
        }
        final int isFav;
        // Requests the opposite of the current flag: 0 becomes 1, and any other value becomes 0.
        if (resource.getIsFav() == 0) {
            isFav = 1;
        } else {
            isFav = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("audioId",String.valueOf(resource.getAudioId()));
        params.put("like", String.valueOf(isFav));
        params.put("userId", userId);
        params.put("token", token);
        // The like endpoint is called on the base URL from NetConstants, with the shared common
        // parameters added after the call's own.
        GetRequest getRequest = ViseHttp.GET("/api/audio/like");
        getRequest.baseUrl(NetConstants.getJrBaseUrl()).addParams(params);
        getRequest.addParams(HttpUtils.getJrCommonParams()).request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                DebugLog.d("response:" + data);
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    // The resource and icon change, and an AudioFavEvent is posted, only when the
                    // reply's flag is 1; an empty body, another flag or a failed request leaves
                    // them unchanged.
                    if (jsonObj.has("flag")) {
                        int flag = jsonObj.optInt("flag");
                        if (flag == 1) {
                            resource.setIsFav(isFav);
                            showFavStatus(isFav == 1);
                            EventBus.getDefault().post(new AudioFavEvent(true));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Handles the delayed auto-close: an open strip is folded, a pending close during a drag is
     * removed, and in any other state the message is ignored.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            DebugLog.d("status:" + expendStatus);
            if (msg.what == MSG_AUTO_CLOSE) {
                switch (expendStatus){
                    case STATUS_OPEN:
                        fold();
                        break;
                    case STATUS_MOVING:
                        mHandler.removeMessages(MSG_AUTO_CLOSE);
                        break;
                    default:break;
                }
            }
        }
    };

    /**
     * Opens the play screen through an implicit action built from the app's package name;
     * FLAG_ACTIVITY_NEW_TASK lets the start work when mContext is not an Activity.
     */
    private void toPlayAlbumPage() {
        Intent intent = new Intent();
        if (CommonUtils.isPrimaryVersion()) {
            intent.setAction(mContext.getPackageName() + ".action.jr.primary.audio.play");
        } else {
            intent.setAction(mContext.getPackageName() + ".action.jr.audio.play");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
