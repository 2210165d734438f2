/*
 * Builds a floating group of buttons from one inflated layout and keeps them in the ordered list
 * showViews, whose last entry, bn_lbooksettings, acts as the anchor: tapping it folds the other
 * items onto it or spreads them out again, and dragging it moves the whole group. Folding,
 * unfolding and the first entrance are cascades. Each Handler message animates one item and then
 * schedules the next lower index, and hidden items are counted as skips so no gaps open. When
 * showLandscape is set the items line up along the x axis at a shared top margin; otherwise they
 * line up along the y axis at a shared left margin. Releasing a drag snaps the group to the
 * nearest edge, and once the last queued move has run the items are re-spaced from the anchor.
 * Callers should run setLandscape, then initData, then showInAnim, since each reads state the one
 * before it sets.
 */
package com.telvolia.ui.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvolin.R;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonConstants;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;

import java.util.ArrayList;
import java.util.List;

public class MagicView extends RelativeLayout {

    /**
     * Filled by initData. When either value would be zero, width falls back to the longer display
     * side and height to the shorter.
     */
    private int screenWidth, screenHeight;
    /**
     * Ordered list that drives every cascade, drag and alignment check. init appends
     * bn_lautokok_layout first and the anchor last, and the three speed buttons are only ever
     * inserted at index 0.
     */
    private List<View> showViews;
    private Button bn_lbooksettings, btnslow, btnmiddle, btnfast;
    private View bn_lautokok_layout;
    private RelativeLayout rl_audio_recorder;

    /**
     * DURATION is both the length of one item's animation and the delay between cascade steps;
     * FIRST_IN_DURATION is the delay between entrance steps. init sets both to 0 when
     * AppUtils.useLowConfig returns true, so the steps then run back to back.
     */
    private long DURATION = 80, FIRST_IN_DURATION = 20;

    /**
     * In the column layout this is the top margin the anchor settles at, both at the entrance and
     * when toLREdge pulls it off the bottom edge. calMaxDistance makes it the bottom of a centred
     * stack: screenHeight 1000 and totalLength 280 give 360 + 280 = 640.
     */
    private int maxDistance = 10;
    /**
     * spacePadding is the step between neighbouring items, edgePadding is the gap kept from the
     * left or right screen edge (it includes CommonConstants.safeWidth), and itemWidth is the
     * square size of a regular item. All of them stay 0 until initData runs.
     */
    private int edgeMargin, itemWidth, edgePadding, spacePadding = 0;
    /**
     * lastX/lastY hold the raw pointer position from the previous touch event, so each ACTION_MOVE
     * applies only the change since then. minTopMargin is the top that a row snaps to and is
     * shifted by changePosition; minFirstTopMargin is its fixed lower bound.
     */
    private int firstLeftMargin, minTopMargin, minFirstTopMargin, lastX, lastY;
    // last操作就是全部展开
    private boolean isExpanded = true;
    // 是否正在动画中
    private boolean isAnimating = false;

    // 手指按下的时间
    private long fingerDownTime = 0;

    /**
     * Pointer position relative to the anchor at ACTION_DOWN. ACTION_UP compares against it to
     * tell a tap from a drag.
     */
    private float downX, downY;

    // 是否有排除slow,middle,fast view的操作
    private boolean canContract = true;
    // 用于处理点击和移动事件
    private boolean canTouch = true;
    /**
     * canTouch is written throughout this class but only read through isCanTouch. When canDrag is
     * false, the anchor's touch listener swallows every event.
     */
    private boolean canDrag = true;

    /**
     * landscape only changes how initData measures the screen; showLandscape is the flag that
     * switches layout, snapping and animation to the x axis.
     */
    private boolean landscape = false;

    /**
     * 是否显示横屏模式，现在只有在手机判断不是横屏的情况下才显示
     */
    private boolean showLandscape = false;

    /**
     * Kept as one instance so showView can cancel a pending snap before posting again, which
     * leaves a single snap for a burst of visibility changes.
     */
    private final Runnable edgeTask = this::toEdge;
    /**
     * 检测位置任务
     */
    private boolean needCheck = false;
    /**
     * Runs after the final drag or snap move has been applied. It clears needCheck so later moves
     * skip this path, re-enables touch when the group is folded, and re-spaces the items below the
     * anchor (count - 2 is the index just below it) 50 ms later.
     */
    private final Runnable checkPositionTask = () -> {
        needCheck = false;
        if (!isExpanded) {
            canTouch = true;
        }
        showItemChangeAnim(getViewCount() - 2, 50);
    };
    /**
     * 切换，1表示不需要，边界条件
     */
    private int inSkip, expandSkip = 1;
    /**
     * Set by startRotateAnimation and cleared when a fold or unfold cascade goes below index 0;
     * while it is true, taps on the anchor do not toggle.
     */
    private boolean isRotating = false;
    /**
     * itemWidth times the number of visible items, set by calMaxDistance; the edge-snapping code
     * uses it as the length of the group measured from the anchor.
     */
    private int totalLength;
    private int minBottomMargin;
    /**
     * Size of each speed button. It is used to arrange the three buttons around bn_lautokok_layout
     * and to derive their right and bottom margins.
     */
    private int speedViewWidth;

    /**
     * For the first three messages, arg1 is an index into showViews and arg2 the running skip
     * count. For MSG_MOVE_VIEW they carry dx and dy, and obj carries the view.
     */
    private static final int MSG_FIRST_IN = 1001;
    private static final int MSG_EXPAND = 1002;
    private static final int MSG_CONTRACT = 1003;
    private static final int MSG_MOVE_VIEW = 1004;

    // 是否测量过了，不能够每次都被重测
    private boolean hasShowInAnim;

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * this view and handles steps in order. Each fold, unfold or entrance message animates one
     * item and then schedules the next lower index, so a cascade has one pending step at a time.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int index, skip;
            View view;
            switch (msg.what) {
                case MSG_FIRST_IN:
                    index = msg.arg1;
                    skip = msg.arg2;
                    // remove and hideSpeedView can shrink showViews between scheduling and
                    // delivery, so a stale index ends the entrance quietly.
                    if (index < 0 || index >= showViews.size()) {
                        break;
                    }
                    view = showViews.get(index);
                    if (showLandscape) {
                        int x = (int) view.getX();
                        // The offset counts the visible items between this one and the anchor.
                        // With size 10, index 8 and skip 1 it is 10 - 8 - 1 = 1 step of
                        // spacePadding, and a hidden item in between raises skip so the gap stays
                        // closed.
                        firstInAnim(view, x, x - spacePadding * (showViews.size() - index - skip));
                    } else {
                        // In the column layout the targets are measured up from maxDistance, which
                        // is where the anchor (offset 0) lands.
                        firstInAnim(view, (int) view.getY(), maxDistance - spacePadding * (showViews.size() - index - skip));
                    }
                    // Chains to the next lower visible item after FIRST_IN_DURATION.
                    showSettingsFirst(index - 1, FIRST_IN_DURATION);
                    break;
                case MSG_EXPAND:
                    index = msg.arg1;

                    // 表示skip了几个
                    skip = msg.arg2;
                    if (index >= showViews.size() || index < 0) {
                        break;
                    }
                    if (showLandscape) {
                        // Targets are measured from the anchor's current laid-out position, so the
                        // group spreads from wherever the anchor sits; arg2 (expandSkip) takes
                        // hidden items out of the count.
                        expandAnim(showViews.get(index), bn_lbooksettings.getLeft(), bn_lbooksettings.getLeft() - spacePadding * (showViews.size() - skip - index));
                    } else {
                        expandAnim(showViews.get(index), bn_lbooksettings.getTop(), bn_lbooksettings.getTop() - spacePadding * (showViews.size() - skip - index));
                    }

                    // Index 0 ends the unfold: the group is marked expanded, the anchor's spin
                    // stops and touches are accepted again.
                    if (index - 1 >= 0) {
                        expandAnim(index - 1, DURATION);
                    } else {
                        isExpanded = true;
                        bn_lbooksettings.clearAnimation();
                        isRotating = false;
                        canTouch = true;
                    }
                    break;
                case MSG_CONTRACT:
                    index = msg.arg1;
                    if (index >= showViews.size() || index < 0) {
                        break;
                    }

                    if (showLandscape) {
                        // Each item slides onto the anchor's position. No spread distance is
                        // needed because contractAnim starts from the view's current top or left.
                        contractAnim(showViews.get(index), bn_lbooksettings.getLeft());
                    } else {
                        contractAnim(showViews.get(index), bn_lbooksettings.getTop());
                    }
                    // Index 0 ends the fold, and the flags are reset the same way as for unfolding
                    // but with isExpanded false.
                    if (index - 1 >= 0) {
                        contractAnim(index - 1, DURATION);
                    } else {
                        isExpanded = false;
                        bn_lbooksettings.clearAnimation();
                        isRotating = false;
                        canTouch = true;
                    }
                    break;
                case MSG_MOVE_VIEW:
                    viewMove((View) msg.obj, msg.arg1, msg.arg2);
                    break;
            }
        }
    };

    public MagicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MagicView(Context context) {
        this(context, null);
    }

    public MagicView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void init(Context context) {
        // Inflated without a parent and then added, so the inflated root becomes a child of this
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.reader_right_settings_bar, null);
        addView(view);
        showViews = new ArrayList<>();

        btnslow = view.findViewById(R.id.btnslow);
        btnmiddle = view.findViewById(R.id.btnmiddle);
        btnfast = view.findViewById(R.id.btnfast);
        bn_lautokok_layout = view.findViewById(R.id.bn_lautokok_layout);
        rl_audio_recorder = view.findViewById(R.id.rl_audio_recorder);
        ImageView bn_lshowaudio = view.findViewById(R.id.bn_audio_player);
        View bn_audio_followread = view.findViewById(R.id.bn_audio_followread);
        Button bn_lshowpinyin = view.findViewById(R.id.bn_lshowpinyin);
        Button bn_showCn = view.findViewById(R.id.bn_showCn);
        Button bn_showEn = view.findViewById(R.id.bn_showEn);
        Button bn_showMy = view.findViewById(R.id.bn_showMy);
        Button bn_ltrans = view.findViewById(R.id.bn_ltrans);
        bn_lbooksettings = view.findViewById(R.id.bn_lbooksettings);

        // Every cascade walks from the last index down, so this order decides which items move
        // first and which one finishes last.
        showViews.add(bn_lautokok_layout);
        if (AppUtils.useLowConfig(context)) {
            DURATION = 0;
            FIRST_IN_DURATION = 0;
        }
        showViews.add(rl_audio_recorder);
        showViews.add(bn_lshowaudio);
        showViews.add(bn_audio_followread);
        showViews.add(bn_lshowpinyin);
        showViews.add(bn_showCn);
        showViews.add(bn_showEn);
        showViews.add(bn_showMy);
        showViews.add(bn_ltrans);
        showViews.add(bn_lbooksettings);
    }

    /**
     * Measures the screen, derives every margin that the layout and snapping code use, and
     * installs the anchor's touch listener. It has to run before showInAnim or any drag, since
     * both read these values.
     */
    public void initData() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Portrait: width is the shorter display side and height is the larger of the two
        // full-window values. Landscape: width is the full-window height and height is the shorter
        // display side.
        if (!landscape) {
            screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
            screenHeight = Math.max(CommonConstants.fullWindowWidth, CommonConstants.fullWindowHeight);
        } else {
            screenWidth = CommonConstants.fullWindowHeight;
            screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
        }
        // Setting screenWidth to 0 sends builds where CommonUtils.isPrimaryVersion is true into
        // the fallback below.
        if (CommonUtils.isPrimaryVersion()) {
            screenWidth = 0;
        }
        // The fallback treats the screen as landscape: a 2340 x 1080 display gives screenWidth
        // 2340 and screenHeight 1080.
        if (screenWidth == 0 || screenHeight == 0) {
            screenWidth = Math.max(dm.widthPixels, dm.heightPixels);
            screenHeight = Math.min(dm.widthPixels, dm.heightPixels);
        }
        DebugLog.e("screenWidth:" + screenWidth + ",screenHeight:" + screenHeight);
        // Starting value only; calMaxDistance replaces it before the entrance.
        maxDistance = screenHeight * 4 / 5;
        spacePadding = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_30);
        // 右边边缘距离
        edgePadding = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_20) + CommonConstants.safeWidth;
        itemWidth = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_28);
        speedViewWidth = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_20);
        // Left margin that right-aligns the column: screenWidth 1080, edgePadding 60 and itemWidth
        // 84 give 936.
        firstLeftMargin = screenWidth - edgePadding - itemWidth;
        edgeMargin = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_20);
        // minTopMargin starts here and changePosition can move it up or down, but it refuses to
        // move the row above this value.
        minFirstTopMargin = edgeMargin + CommonConstants.safeWidth;
        minTopMargin = minFirstTopMargin;
        minBottomMargin = edgeMargin;

        initListener();
    }

    /**
     * 根据是横屏还是竖屏重新初始化view
     */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        // Only a phone in portrait turns on the x-axis row, and nothing in this class switches
        // showLandscape back off.
        if (TDevice.isPhone(getContext())) {
            if (!landscape) {
                showLandscape = true;
            }
        }
    }

    /**
     * 用于第一次显示时候初始化位置
     */
    private void initFirstPosition() {
        // Computes totalLength and maxDistance from the items that are visible now, before
        // anything is placed.
        calMaxDistance();
        DebugLog.d("minTopMargin:" + minTopMargin + ",landscape:" + landscape + ",screenWidth:" + screenWidth + ",totalLength:" + totalLength + ",showLandscape:" + showLandscape);
        // Stacks every item on one spot in the right-hand column (and at minTopMargin in the row),
        // which is where the entrance animation starts them from.
        for (View view : showViews) {
            RelativeLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
            if (showLandscape) {
                params.topMargin = minTopMargin;
            }
            params.leftMargin = firstLeftMargin;
            view.setLayoutParams(params);
        }
    }

    /**
     * 修改speedview位置显示出来
     */
    public void showSpeedView() {
        // Passing true also makes the three buttons visible, unlike the repositioning done during
        // re-spacing and unfolding.
        correctSpeedView(true);
    }

    /**
     * 修改速度的位置
     */
    private void correctSpeedView(boolean changeVisibility) {
        correctSlowView(changeVisibility);
        correctMiddleView(changeVisibility);
        correctFastView(changeVisibility);
    }

    /**
     * 隐藏速度按钮
     */
    public void hideSpeedView() {
        // Taking them out of showViews keeps them out of cascades, drags and alignment checks
        // until correctSlowView, correctMiddleView or correctFastView adds them back.
        remove(btnslow);
        remove(btnmiddle);
        remove(btnfast);
    }

    /**
     * Places the slow button half an item above bn_lautokok_layout and one speed-button width left
     * of the centred spot. Each button is inserted at index 0, so after correctSpeedView the list
     * starts fast, middle, slow.
     */
    private void correctSlowView(boolean changeVisibility) {
        LayoutParams slowParams = (LayoutParams) btnslow.getLayoutParams();
        slowParams.topMargin = bn_lautokok_layout.getTop() - itemWidth / 2;
        slowParams.leftMargin = bn_lautokok_layout.getLeft() + (itemWidth - speedViewWidth) / 2 - speedViewWidth;
        btnslow.setLayoutParams(slowParams);
        if (changeVisibility) {
            btnslow.setVisibility(View.VISIBLE);
        }
        // The contains check stops repeated calls from adding duplicates.
        if (!showViews.contains(btnslow)) {
            showViews.add(0, btnslow);
        }
    }

    /**
     * Centred over bn_lautokok_layout and raised two thirds of an item, higher than the other two:
     * itemWidth 84 and speedViewWidth 60 give a left offset of 12 and a lift of 56.
     */
    private void correctMiddleView(boolean changeVisibility) {
        LayoutParams paramsMiddle = (LayoutParams) btnmiddle.getLayoutParams();
        paramsMiddle.topMargin = bn_lautokok_layout.getTop() - itemWidth * 2 / 3;
        paramsMiddle.leftMargin = bn_lautokok_layout.getLeft() + (itemWidth - speedViewWidth) / 2;
        btnmiddle.setLayoutParams(paramsMiddle);
        if (changeVisibility) {
            btnmiddle.setVisibility(View.VISIBLE);
        }
        if (!showViews.contains(btnmiddle)) {
            showViews.add(0, btnmiddle);
        }
    }

    /**
     * Mirror of the slow button, placed one speed-button width to the right of the centred spot.
     */
    private void correctFastView(boolean changeVisibility) {
        LayoutParams paramsFast = (LayoutParams) btnfast.getLayoutParams();
        paramsFast.topMargin = bn_lautokok_layout.getTop() - itemWidth / 2;
        paramsFast.leftMargin = bn_lautokok_layout.getLeft() + (itemWidth - speedViewWidth) / 2 + speedViewWidth;
        btnfast.setLayoutParams(paramsFast);
        if (changeVisibility) {
            btnfast.setVisibility(View.VISIBLE);
        }
        if (!showViews.contains(btnfast)) {
            showViews.add(0, btnfast);
        }
    }

    private void initListener() {
        // Handles touch for the anchor alone. Every path returns true, so each event is consumed
        // and the anchor's own touch handling does not run.
        bn_lbooksettings.setOnTouchListener((View view, MotionEvent event) -> {
            int pointerCount = event.getPointerCount();
            DebugLog.d("pointerCount:" + pointerCount);
            // Extra fingers are swallowed so that a second pointer cannot make the group jump.
            if (pointerCount > 1) {
                return true;
            }
            DebugLog.d("isAnimating:" + isAnimating + ",canDrag:" + canDrag);
            // Drags are refused while a cascade step animates or while dragging is turned off.
            if (isAnimating || !canDrag) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();

                    // Raw screen coordinates are used because the anchor itself moves during the
                    // drag, and its local coordinates would shift with it.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    fingerDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 手指移动的距离
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    // Clearing canContract stops a toggle while the drag is in progress. It is set
                    // back at ACTION_UP and whenever bn_lautokok_layout finishes a move step.
                    canContract = false;
                    // 主要为了处理移动的时候，点击状态导致出现了展开的动画
                    canTouch = false;
                    // 相对移动
                    moveViews(dx, dy);

                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    canContract = true;
                    boolean move = false;
                    // move is true when the finger stayed within 2 px on both axes; together with
                    // a press shorter than 150 ms, it counts as a tap.
                    if (Math.abs(event.getX() - downX) < 2 && Math.abs(event.getY() - downY) < 2) {
                        move = true;
                    }
                    DebugLog.d("ACTION_UP move:" + move);
                    if ((System.currentTimeMillis() - fingerDownTime) < 150 && move) {
                        // Drops any move steps still queued from small jitters before folding or
                        // unfolding.
                        mHandler.removeMessages(MSG_MOVE_VIEW);
                        expandOrContractAnim();
                    } else {
                        lastY = (int) event.getRawY();
                        lastX = (int) event.getRawX();
                        // After a drag, waits 150 ms, then sets needCheck so that the final move
                        // step triggers re-spacing, and snaps to the nearest edge.
                        postDelayed(() -> {
                            needCheck = true;
                            toEdge();
                        }, 150);
                    }
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * 边界移动，同时保证原有的数值动画继续
     */
    private void toEdge() {
        // Snaps along the axis the group does not run along: a row goes to the top or bottom, and
        // a column goes to the left or right.
        LayoutParams params = (LayoutParams) bn_lbooksettings.getLayoutParams();
        int leftMargin = params.leftMargin;
        int topMargin = params.topMargin;
        if (showLandscape) {
            toTBEdge(topMargin);
        } else {
            toLREdge(leftMargin);
        }
    }

    /**
     * to top/bottom edge
     *
     * @param topMargin
     */
    private void toTBEdge(int topMargin) {
        DebugLog.d("edgeMargin:" + edgeMargin + ",minTopMargin:" + minTopMargin + ",minBottomMargin:" + minBottomMargin + ",topMargin:" + topMargin);
        int moveX = 0;
        // 靠左
        if (bn_lbooksettings.getRight() - totalLength < edgeMargin) {
            moveX = totalLength + edgeMargin - bn_lbooksettings.getRight();
        } else if (screenWidth - bn_lbooksettings.getRight() < edgeMargin) {
            moveX = -(bn_lbooksettings.getRight() - (screenWidth - edgeMargin));
        }
        // Upper-half rows snap to minTopMargin. Lower-half rows put their top at screenHeight -
        // minBottomMargin - itemWidth, for example 1080 - 60 - 84 = 936.
        if (topMargin < screenHeight / 2) {
            // 向上移动
            moveViews(moveX, minTopMargin - topMargin);
        } else {
            // 正常是向下移动
            moveViews(moveX, screenHeight - minBottomMargin - itemWidth - topMargin);
        }
    }

    /**
     * to left/right edge
     *
     * @param leftMargin
     */
    private void toLREdge(int leftMargin) {
        DebugLog.d("leftMargin:" + leftMargin);

        int moveY = 0;
        // If the anchor is near the bottom, its top returns to maxDistance.
        if (screenHeight - bn_lbooksettings.getBottom() < edgeMargin) {
            moveY = maxDistance - bn_lbooksettings.getTop();
            DebugLog.d("moveY:" + moveY);
        } else if (bn_lbooksettings.getBottom() - totalLength - itemWidth <
                edgeMargin) {
            moveY = totalLength + edgeMargin * 2 + itemWidth - bn_lbooksettings.getBottom();
            DebugLog.d("moveY:" + moveY);
        } else {
            DebugLog.d("moveY:" + moveY);
        }
        // Left-half columns dock at edgePadding, and right-half columns at screenWidth - itemWidth
        // - edgePadding.
        if (leftMargin < screenWidth / 2) {
            moveViews(edgePadding - leftMargin, moveY);
        } else {
            moveViews(screenWidth - leftMargin - itemWidth - edgePadding, moveY);
        }
    }

    /**
     * 是否由展开或者缩回动画，用于处理边界移动
     */
    private void moveViews(int dx, int dy) {
        // Queues one MSG_MOVE_VIEW per item, starting from the anchor and going down. When
        // unfolded, each visible item waits one DURATION longer than the one before (80, 160, 240
        // ms), so the group trails the anchor. Hidden items, and every item when folded, move at
        // once.
        for (int i = showViews.size() - 1, skip = 0; i >= 0; i--) {
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_MOVE_VIEW;
            View view = showViews.get(i);
            msg.obj = view;
            msg.arg1 = dx;
            msg.arg2 = dy;

            if (isExpanded) {
                if (view.getVisibility() == View.VISIBLE) {
                    skip++;
                    mHandler.sendMessageDelayed(msg, DURATION * skip);
                } else {
                    mHandler.sendMessageDelayed(msg, 0);
                }
            } else {
                mHandler.sendMessageDelayed(msg, 0);
            }
        }
    }

    /**
     * 边界移动主动画、不需要带上view visibility的改变
     *
     * @param dx 移动的x距离
     * @param dy 移动的y距离
     */
    private void viewMove(View view, int dx, int dy) {
        // Adds the offset to the margins directly, so successive steps accumulate even before a
        // layout pass.
        LayoutParams params = (LayoutParams) view.getLayoutParams();

        int x = params.leftMargin;
        int y = params.topMargin;
        x = x + dx;
        y = y + dy;
        params.leftMargin = x;
        params.topMargin = y;

        int viewId = view.getId();
        // Speed buttons keep their own size: their right and bottom margins are set so that left
        // margin, speedViewWidth and right margin add up to screenWidth, and the same holds
        // vertically with screenHeight.
        if (viewId == btnslow.getId() || viewId == btnmiddle.getId() || viewId == btnfast.getId()) {
            params.rightMargin = screenWidth - x - speedViewWidth;
            params.bottomMargin = screenHeight - y - speedViewWidth;
        } else {
            if (showLandscape) {
                // In the row, a regular item pushed above the top of the screen is held at the
                // anchor's top.
                if (viewId != bn_lbooksettings.getId() && y < 0 && y < bn_lbooksettings.getTop()) {
                    params.topMargin = bn_lbooksettings.getTop();
                }
            }
            // Other items are forced back to itemWidth squares.
            params.width = itemWidth;
            params.height = itemWidth;
        }
        view.setLayoutParams(params);

        // Toggling is allowed again once bn_lautokok_layout has moved.
        if (viewId == bn_lautokok_layout.getId()) {
            canContract = true;
        }

        // When no move step remains queued, this was the last one: touches are blocked and
        // re-spacing is (re)scheduled 200 ms out, replacing any earlier pending check.
        if (needCheck) {
            if (!mHandler.hasMessages(MSG_MOVE_VIEW)) {
                canTouch = false;
                mHandler.removeCallbacks(checkPositionTask);
                mHandler.postDelayed(checkPositionTask, 200);
            }
        } else if (viewId == bn_lautokok_layout.getId()) {
            mHandler.postDelayed(() -> {
                canTouch = true;
            }, 200);
        }
    }

    public boolean isHasShowInAnim() {
        return hasShowInAnim;
    }

    /**
     * 第一次显示时的进入动画
     */
    public void showInAnim() {
        DebugLog.d("hasShowInAnim:" + hasShowInAnim + ",isAnimating:" + isAnimating);
        // Ignored once hasShowInAnim is set or while an animation runs. isAnimating is set first,
        // so drags stay blocked until the entrance ends.
        if (!hasShowInAnim && !isAnimating) {
            isAnimating = true;
            initFirstPosition();
            // 延时是为了等待布局结束而已
            bn_lbooksettings.postDelayed(this::inAnim, 300);
        }
    }

    /**
     * Starts the entrance at the anchor with a skip of 1, which gives the anchor an offset of size
     * - (size - 1) - 1 = 0.
     */
    private void inAnim() {
        inSkip = 1;
        int index = showViews.size();
        calMaxDistance();
        showSettingsFirst(index - 1, 0);
    }

    /**
     * 用于计算自己在哪个位置
     */
    private void calMaxDistance() {
        // totalLength is itemWidth times the visible count. With 10 items, 3 of them hidden, and
        // itemWidth 40 it is 280, and screenHeight 1000 then gives maxDistance (1000 - 280) / 2 +
        // 280 = 640.
        int index = showViews.size() - 1;
        int goneViews = 0;
        for (View view : showViews) {
            if (view.getVisibility() != View.VISIBLE) {
                goneViews++;
            }
        }
        totalLength = itemWidth * (1 + index - goneViews);
        maxDistance = (screenHeight - totalLength) / 2 + totalLength;
    }

    /**
     * Walks down past hidden items, adding one to inSkip for each, so the next visible item's
     * offset ignores them. It returns without scheduling anything when no item is left, which ends
     * the entrance.
     */
    private void showSettingsFirst(int index, long time) {
        DebugLog.d("index:" + index);

        while (index >= 0 && showViews.get(index).getVisibility() != View.VISIBLE) {
            index--;
            inSkip++;
            DebugLog.d("inSkip:" + inSkip);
        }

        if (index < 0) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.arg1 = index;
        msg.arg2 = inSkip;
        msg.what = MSG_FIRST_IN;
        mHandler.sendMessageDelayed(msg, time);
    }

    /**
     * 第一次显示的动画
     *
     * @param view     需要改变显示的view
     * @param distance 动画结束的位置
     */
    private void firstInAnim(View view, int from, int distance) {
        DebugLog.d("from:" + from + ",distance:" + distance);
        DebugLog.d("minTopMargin:" + minTopMargin + ",top:" + bn_lbooksettings.getTop() + ",y:" + bn_lbooksettings.getY());
        LayoutParams params = (LayoutParams) view.getLayoutParams();

        // The moving coordinate follows the animator while the other one is pinned: to
        // minTopMargin in the row, and to firstLeftMargin in the column.
        ValueAnimator animator = ValueAnimator.ofInt(from, distance);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener((ValueAnimator valueAnimator) -> {
            int i = (int) valueAnimator.getAnimatedValue();
            if (showLandscape) {
                params.leftMargin = i;
                params.topMargin = minTopMargin;
            } else {
                params.leftMargin = firstLeftMargin;
                params.topMargin = i;
            }
            view.setLayoutParams(params);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The item is shown as its animation starts, so it appears already sliding out
                // from the stacked spot.
                view.setVisibility(View.VISIBLE);
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.VISIBLE);
                animationEnd(view);
                DebugLog.d("minTopMargin top:" + bn_lautokok_layout.getTop());
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    /**
     * 收缩与展开的控制
     */
    private void expandOrContractAnim() {
        // canContract is false during a drag, and the isAnimating and isRotating checks stop a
        // second toggle while a cascade runs.
        if (!canContract) {
            return;
        }
        if (!isAnimating && !isRotating) {
            // The selected state flips before the cascade, to the value isExpanded will hold when
            // the cascade ends.
            bn_lbooksettings.setSelected(!isExpanded);
            startRotateAnimation(bn_lbooksettings);
            if (isExpanded) {
                // Reset before folding so that the unfold that follows counts hidden items from 1
                // again.
                expandSkip = 1;
                DebugLog.d("");
                // Speed buttons leave the list before folding, so the cascade does not reach them.
                hideSpeedView();
                contractAnim(showViews.size() - 1, 0);
            } else {
                expandAnim(showViews.size() - 1, 0);
            }
        }
    }

    private void expandAnim(int index, long duration) {
        // Skips hidden items the same way the entrance does; going below 0 here ends the unfold
        // directly without sending a message.
        while (index >= 0 && showViews.get(index).getVisibility() != View.VISIBLE) {
            index--;
            expandSkip++;
        }
        DebugLog.d("nextIndex:" + index);
        if (index < 0) {
            isExpanded = true;
            bn_lbooksettings.clearAnimation();
            isRotating = false;
            return;
        }

        Message msg = mHandler.obtainMessage();
        msg.what = MSG_EXPAND;
        msg.arg1 = index;
        msg.arg2 = expandSkip;

        mHandler.sendMessageDelayed(msg, duration);
    }

    private void expandAnim(final View view, int from, int dist) {
        // Speed buttons are not animated; after DURATION they are placed around bn_lautokok_layout
        // again, and their visibility is left unchanged.
        if (view.getId() == btnslow.getId()) {
            postDelayed(() -> correctSlowView(false), DURATION);
            return;
        }
        if (view.getId() == btnmiddle.getId()) {
            postDelayed(() -> correctMiddleView(false), DURATION);
            return;
        }
        if (view.getId() == btnfast.getId()) {
            postDelayed(() -> correctFastView(false), DURATION);
            return;
        }

        LayoutParams params = (LayoutParams) view.getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofInt(from, dist);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // In the row, the anchor's current top is reapplied on each frame; in the column, its
        // current left is reapplied, so an item follows the anchor if it moves mid-animation.
        animator.addUpdateListener((ValueAnimator valueAnimator) -> {
            int i = (int) valueAnimator.getAnimatedValue();
            if (showLandscape) {
                params.leftMargin = i;
                params.topMargin = bn_lbooksettings.getTop();
            } else {
                params.leftMargin = bn_lbooksettings.getLeft();
                params.topMargin = i;
            }
            view.setLayoutParams(params);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    private void contractAnim(int index, long time) {
        if (index < 0) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_CONTRACT;
        msg.arg1 = index;

        // 当前view已经隐藏，不需要动画了，直接skip
        if (showViews.get(index).getVisibility() != View.VISIBLE) {
            // Hidden items are folded with no delay, so they do not stretch the cascade.
            time = 0;
        }

        mHandler.sendMessageDelayed(msg, time);
    }

    private void contractAnim(View view, int dist) {
        DebugLog.d("distance:" + dist);
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // Starts from the view's laid-out top (or its left in the row), so the item folds from
        // wherever it currently is.
        int from = view.getTop();
        if (showLandscape) {
            from = view.getLeft();
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, dist);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener((ValueAnimator valueAnimator) -> {
            int i = (int) valueAnimator.getAnimatedValue();
            if (showLandscape) {
                params.leftMargin = i;
                params.topMargin = bn_lbooksettings.getTop();
            } else {
                params.leftMargin = bn_lbooksettings.getLeft();
                params.topMargin = i;
            }

            view.setLayoutParams(params);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Each finished fold step shows the anchor and hides the speed buttons again.
                bn_lbooksettings.setVisibility(View.VISIBLE);
                animationEnd(view);
                hideSpeedView();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    private void animationEnd(View view) {
        // Clears isAnimating when the finished view is a visible member of showViews, so drags are
        // accepted between steps; the next step's onAnimationStart sets it again.
        for (int i = showViews.size() - 1; i >= 0; i--) {
            View v = showViews.get(i);
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (v.getId() != view.getId()) {
                continue;
            }
            if (view.getVisibility() == View.VISIBLE) {
                isAnimating = false;
                break;
            }
        }

        // As the lowest regular item, it is the last one the entrance animates, so the end of its
        // animation marks the entrance as finished.
        if (view.getId() == bn_lautokok_layout.getId()
                || (view.getId() == rl_audio_recorder.getId() && bn_lautokok_layout.getVisibility() != View.VISIBLE)) {
            hasShowInAnim = true;
            isAnimating = false;
        }
    }

    /**
     * Taking a view out of showViews also hides it; views not in the list are left untouched.
     */
    public void remove(View view) {
        if (showViews.contains(view)) {
            showViews.remove(view);
            view.setVisibility(View.GONE);
        }
    }

    public int getViewCount() {
        return showViews == null ? 0 : showViews.size();
    }

    public void showItemChangeAnim(int position, long delay) {
        DebugLog.d("");
        checkPosition(position, delay);
    }

    /**
     * 以index+1处的view为基准，重新排列其前面可见view的位置
     */
    private void checkPosition(int index, long delay) {
        if (index < 0 || !isExpanded) {
            return;
        }

        postDelayed(() -> {
            try {
                // Refreshes firstLeftMargin from the anchor's current position; getFirstLeftMargin
                // returns this value.
                firstLeftMargin = bn_lbooksettings.getLeft();
                DebugLog.d("firstLeftMargin:" + firstLeftMargin);
                int count = showViews.size();
                int next = index + 1;
                if (next >= count) {
                    return;
                }

                LayoutParams params = (LayoutParams) showViews.get(next).getLayoutParams();

                int top = params.topMargin;
                int left = params.leftMargin;

                for (int i = index, skip = 1; i >= 0; i--) {
                    View view = showViews.get(i);
                    if (view.getVisibility() != View.VISIBLE) {
                        skip--;
                        continue;
                    }

                    int viewId = view.getId();
                    boolean rightViews = viewId == btnslow.getId() || viewId == btnmiddle.getId() || viewId == btnfast.getId();
                    LayoutParams viewParams = (LayoutParams) view.getLayoutParams();
                    if (showLandscape) {
                        if (rightViews) {
                            // Speed buttons are not spaced along the line; all three are placed
                            // around bn_lautokok_layout again instead.
                            correctSpeedView(false);
                        } else {
                            viewParams.leftMargin = left - spacePadding * (index - i + skip);
                            // Upper-half rows snap to minTopMargin. Lower-half rows get
                            // minBottomMargin as their bottom margin, and their top margin stays
                            // as it was.
                            if (viewParams.topMargin < screenHeight / 2) {
                                viewParams.topMargin = minTopMargin;
                            } else {
                                viewParams.bottomMargin = minBottomMargin;
                            }
                            viewParams.width = viewParams.height = itemWidth;
                        }
                    } else {
                        if (rightViews) {
                            correctSpeedView(false);
                        } else {
                            viewParams.topMargin = top - spacePadding * (index - i + skip);
                            viewParams.width = viewParams.height = itemWidth;
                        }
                    }
                    view.setLayoutParams(viewParams);
                    canTouch = true;
                }
            } catch (Exception e) {
                DebugLog.d("");
            }

        }, delay);
    }

    private void startRotateAnimation(View rotateView) {
        // Spins about its centre, one turn per DURATION times the item count, and keeps repeating
        // until a cascade ends and calls clearAnimation.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION * showViews.size());
        animation.setRepeatCount(Integer.MAX_VALUE);
        animation.setFillAfter(true);
        rotateView.startAnimation(animation);
        isRotating = true;
    }

    public boolean isRotating() {
        return isRotating;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLog.d("");
    }

    public boolean getCanContract() {
        return canContract;
    }

    public void setCanContract(boolean canContract) {
        this.canContract = canContract;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public int getFirstLeftMargin() {
        return firstLeftMargin;
    }

    /**
     * True only when the group lies on one line, the anchor is not spinning and no step is
     * animating.
     */
    public boolean canAction() {
        DebugLog.d("isAnimating:" + isAnimating);
        return isKeepSide() && !isRotating() && !isAnimating;
    }

    public boolean isKeepSide() {
        // Before the entrance finishes it returns true. After that, every visible regular item has
        // to share the anchor's laid-out top in the row, or its left in the column; speed buttons
        // are ignored.
        if (!hasShowInAnim) {
            return true;
        }
        for (View view : showViews) {
            int viewId = view.getId();
            if (viewId == btnslow.getId() || viewId == btnmiddle.getId() || viewId == btnfast.getId()) {
                continue;
            }
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            if (showLandscape) {
                if (params.topMargin != bn_lbooksettings.getTop() && view.getVisibility() == View.VISIBLE) {
                    DebugLog.d("");
                    return false;
                }
            } else {
                if (params.leftMargin != bn_lbooksettings.getLeft() && view.getVisibility() == View.VISIBLE) {
                    DebugLog.d("");
                    return false;
                }

            }
        }
        return true;
    }

    /**
     * 改变位置
     *
     * @param up 为true时增加上下边距，否则减少
     */
    public void changePosition(boolean up) {
        // Only applies to the row, and only after the entrance. Growing the reserved margins by
        // the top bar or thumbnail height moves the row away from the edge it is near; shrinking
        // them moves it back.
        if (!showLandscape) {
            return;
        }

        if (!hasShowInAnim) {
            return;
        }

        int top = bn_lbooksettings.getTop();
        // 屏幕在上半部分
        boolean topHalf;
        if (top < screenHeight / 2) {
            topHalf = true;
        } else {
            topHalf = false;
        }
        int moveYTop = getResources().getDimensionPixelSize(R.dimen.topbar_height);
        int moveY = getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
        if (up) {
            minTopMargin += moveYTop;
            minBottomMargin += moveY;
            if (topHalf) {
                moveViews(0, moveYTop);
            } else {
                moveViews(0, -moveY);
            }
        } else {
            DebugLog.d("top:" + top + ",moveYTop:" + moveYTop + " ,moveY:" + moveY);
            // Refuses to shrink if the row would pass minFirstTopMargin (for example, top 100 with
            // a bar of 150 gives -50) or the bottom of the screen.
            if (top - moveYTop < minFirstTopMargin) {
                DebugLog.d("超出屏幕上方");
                return;
            }
            if (top + moveY > screenHeight) {
                DebugLog.d("超出屏幕下方");
                return;
            }
            minTopMargin -= moveYTop;
            minBottomMargin -= moveY;
            DebugLog.d("top:" + top + ",moveYTop:" + moveYTop + ",minTopMargin:" + minTopMargin + ",minBottomMargin:" + minBottomMargin);
            if (topHalf) {
                moveViews(0, -moveYTop);
            } else {
                moveViews(0, moveY);
            }
        }
    }

    /**
     * 显示或者隐藏view
     *
     * @param view    要改变的view
     * @param visible 是否显示
     */
    public void showView(final View view, boolean visible) {
        showView(view, visible, false);
    }

    /**
     * 显示或者隐藏view
     *
     * @param view    要改变的view
     * @param visible 是否显示
     * @param edge    内部是否要移动到边界
     */
    public void showView(final View view, boolean visible, boolean edge) {
        // Nothing happens when the view is already in the requested state.
        if ((view.getVisibility() == View.VISIBLE) == visible) {
            return;
        }
        DebugLog.d("");
        LayoutParams parent = (LayoutParams) bn_lbooksettings.getLayoutParams();
        LayoutParams subParams = (LayoutParams) view.getLayoutParams();
        // Before toggling, the view is put on the anchor's line (top margin in the row, left
        // margin in the column) so that it joins the group there.
        if (showLandscape) {
            subParams.topMargin = parent.topMargin;
        } else {
            subParams.leftMargin = parent.leftMargin;
        }
        view.setLayoutParams(subParams);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Only after the entrance and when asked: recomputes totalLength and snaps once, 200 ms
        // after the last of several quick calls.
        if (hasShowInAnim && edge) {
            calMaxDistance();
            mHandler.removeCallbacks(edgeTask);
            mHandler.postDelayed(edgeTask, 200);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Forwards only real changes, so repeated calls with the same value do nothing.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
        }
    }

    public boolean canTouch() {
        // In the column layout, or when folded, it returns true. In an unfolded row it collects
        // the visible regular items in list order. Two or fewer pass; otherwise each item must sit
        // exactly spacePadding left or right of the previous one, so a row that is still settling
        // returns false.
        if (!showLandscape) {
            return true;
        }
        if (!isExpanded) {
            return true;
        }

        List<View> realViewList = new ArrayList<>();

        for (int i = 0; i < showViews.size(); i++) {
            View view = showViews.get(i);
            if (view.getId() == btnfast.getId() || view.getId() == btnmiddle.getId() || view.getId() == btnslow.getId()) {
                continue;
            }
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            realViewList.add(view);
        }

        if (realViewList.size() == 2) {
            return true;
        }
        for (int i = 0; i < realViewList.size(); i++) {
            if (i + 1 >= realViewList.size()) {
                break;
            }
            View last = realViewList.get(i);
            View next = realViewList.get(i + 1);

            int result = next.getLeft() - last.getLeft();
            DebugLog.d("result:" + result + ",spacePadding:" + spacePadding + ",isExpanded:" + isExpanded);
            if (Math.abs(result) != spacePadding) {
                return false;
            }
        }

        return true;
    }

    /**
     * Row only: gives every visible regular item the anchor's top margin, without animation, while
     * the speed buttons keep their own place.
     */
    public void checkPosition() {
        if (!showLandscape) {
            return;
        }
        int count = showViews.size();
        LayoutParams parentParam = (LayoutParams) bn_lbooksettings.getLayoutParams();
        for (int i = count - 1; i >= 0; i--) {
            View view = showViews.get(i);
            if (view.getId() == btnfast.getId() || view.getId() == btnmiddle.getId() || view.getId() == btnslow.getId()) {
                continue;
            }
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.topMargin = parentParam.topMargin;
            view.setLayoutParams(params);
        }
    }
}
