/*
 * Keeps one highlight View on the root ViewGroup's overlay and lays it out, in root pixels, around
 * the view last passed to startMoveFocus. Each move reads the target's window position, optionally
 * scales it about its centre and grows it by the four margins. It then either jumps there or runs
 * a 200 ms decelerating ValueAnimator from mCurrentRect, which layoutFocus updates on every step.
 * The last target and its scale are stored so resume can re-place the frame after layout changes.
 */
package com.zenlerel.core.focus;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.zenlerel.core.utils.DebugLog;

/**
 * 焦点框工具类：在根布局的浮层（ViewGroupOverlay）上画一个焦点框View，随焦点在各控件间移动。
 * 浮层不参与布局，所以加入焦点框不影响根布局里的其它控件。
 * 焦点框的显示与隐藏只由 showFocus/hideFocus（及 hideFocusForStartMove）决定，移动不改变它。
 */
public class FocusUtils {

    private static final long MOVE_DURATION = 200;

    private Context mContext;
    private View mRootView;
    private View mFocusView;

    private int mFocusDrawableId;
    private int mTopDrawableId;

    /**
     * 焦点框相对目标控件向外扩出的距离（像素），未调用setFocusLayout时取焦点图的padding（.9图的阴影边）
     */
    private float mLeft, mTop, mRight, mBottom;
    /**
     * Set once setFocusLayout runs; after that applyDrawable no longer overwrites the four margins
     * with the drawable padding, whatever drawable is applied later.
     */
    private boolean isCustomLayout;

    /**
     * true时第一次移动直接跳到目标，不从根布局左上角滑过去
     */
    private boolean isNeedInitMoveHideFocus;
    /**
     * Becomes true after the first successful startMoveFocus. It limits the first-move jump to one
     * call and keeps resume idle until a target has been placed.
     */
    private boolean isMoved;

    /**
     * hideFocusForStartMove 设置的延时，>=0 表示下一次移动跳到目标并在延时后显示焦点框
     */
    private long mShowDelayForMove = -1;

    /**
     * 焦点框当前位置（根布局坐标）
     */
    private final Rect mCurrentRect = new Rect();

    /**
     * Last target and its scale arguments, kept so resume can recompute the frame from the same
     * inputs.
     */
    private View mTargetView;
    private Rect mTargetHideRect;
    private boolean isTargetPercent;
    private float mTargetPercent = 1f, mTargetPercentW = 1f, mTargetPercentH = 1f;

    /**
     * One slide at a time: animateTo replaces it, and animateTo, jumpTo and pause cancel the old
     * one so it stops driving layoutFocus.
     */
    private ValueAnimator mMoveAnimator;
    /**
     * Main-looper handler for the delayed show set up by hideFocusForStartMove; showFocus and
     * hideFocus remove a pending post so an explicit call wins.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mShowRunnable = new Runnable() {
        @Override
        public void run() {
            mFocusView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * @param context
     * @param rootView 焦点框所在的根布局，需为ViewGroup
     * @param focusDrawableId 焦点框图片
     * @param topDrawableId 顶部控件使用的焦点框图片，见changeBitmapForTopView
     * @param isNeedInitMoveHideFocus 第一次移动是否直接跳到目标
     */
    public FocusUtils(Context context, View rootView, int focusDrawableId, int topDrawableId, boolean isNeedInitMoveHideFocus) {
        this.mContext = context;
        this.mRootView = rootView;
        this.mFocusDrawableId = focusDrawableId;
        this.mTopDrawableId = topDrawableId;
        this.isNeedInitMoveHideFocus = isNeedInitMoveHideFocus;

        mFocusView = new View(context);
        // Seeds the margins from the drawable padding. A later setFocusLayout overrides them, and
        // they only matter from the next move onward.
        applyDrawable(focusDrawableId);
        // Only a ViewGroup has an overlay to host the frame; otherwise the frame view stays
        // unattached while the root still defines the coordinates.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).getOverlay().add(mFocusView);
        } else {
            DebugLog.e("error ! focus root view is not ViewGroup, focus view is not attached :" + rootView);
        }
    }

    public View getFocusView() {
        return mFocusView;
    }

    /**
     * 设置焦点框相对目标控件向外扩出的距离（像素）
     */
    public void setFocusLayout(float left, float top, float right, float bottom) {
        // The new margins take effect on the next move or resume, not immediately, because only
        // frame building reads them.
        isCustomLayout = true;
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    /**
     * 跟随焦点
     * @param view 目标控件
     * @param isPercent 为true时焦点框按percent缩放（目标控件放大时使用）
     * @param percent 缩放比例
     */
    public void startMoveFocus(View view, boolean isPercent, float percent) {
        startMoveFocus(view, null, isPercent, percent, 1f, 1f);
    }

    /**
     * @param hideRect 根布局坐标中的区域，目标与它相交时隐藏焦点框
     */
    public void startMoveFocus(View view, Rect hideRect, boolean isPercent, float percent) {
        startMoveFocus(view, hideRect, isPercent, percent, 1f, 1f);
    }

    /**
     * @param percentW 宽度上另乘的比例
     * @param percentH 高度上另乘的比例
     */
    public void startMoveFocus(View view, boolean isPercent, float percent, float percentW, float percentH) {
        startMoveFocus(view, null, isPercent, percent, percentW, percentH);
    }

    public void startMoveFocus(View view, Rect hideRect, boolean isPercent, float percent, float percentW, float percentH) {
        if (view == null) {
            DebugLog.e("error ! startMoveFocus view is null");
            return;
        }
        mTargetView = view;
        mTargetHideRect = hideRect;
        isTargetPercent = isPercent;
        mTargetPercent = percent;
        mTargetPercentW = percentW;
        mTargetPercentH = percentH;

        Rect targetRect = getTargetRect(view, isPercent, percent, percentW, percentH);
        // Tested against the scaled target without margins, and the frame still moves while
        // hidden. E.g. target (0,0,100,100) and hideRect (100,0,200,100) do not intersect, because
        // Rect.intersects needs an overlap of positive size.
        if (hideRect != null && Rect.intersects(hideRect, targetRect)) {
            hideFocus();
        }
        // 位移动画之后的缩放、平移由新目标的位置代替
        mFocusView.animate().cancel();
        mFocusView.setScaleX(1f);
        mFocusView.setScaleY(1f);
        mFocusView.setTranslationX(0);
        mFocusView.setTranslationY(0);
        mFocusView.setTranslationZ(0);

        // Grows the target by the margins; e.g. target (100,50,300,150) with padding 10 on every
        // side gives frame (90,40,310,160).
        Rect frameRect = new Rect(
                Math.round(targetRect.left - mLeft),
                Math.round(targetRect.top - mTop),
                Math.round(targetRect.right + mRight),
                Math.round(targetRect.bottom + mBottom));

        // A pending delayed show is consumed here. It is reset to -1 first so only this move
        // jumps, and any earlier post is removed before the new one is queued.
        if (mShowDelayForMove >= 0) {
            long delay = mShowDelayForMove;
            mShowDelayForMove = -1;
            jumpTo(frameRect);
            mHandler.removeCallbacks(mShowRunnable);
            mHandler.postDelayed(mShowRunnable, delay);
        } else if (!isMoved && isNeedInitMoveHideFocus) {
            jumpTo(frameRect);
        } else {
            animateTo(frameRect);
        }
        isMoved = true;
    }

    /**
     * 焦点框从当前位置做缩放、平移动画（目标控件自身做动画时跟随）
     */
    public void startMoveFocus(float toScale, float toTranX, float toTranY, float translateZ) {
        // Animates view properties on top of the laid-out frame, so mCurrentRect is unchanged; the
        // next target move cancels this and resets the values to identity.
        mFocusView.animate().cancel();
        mFocusView.animate()
                .scaleX(toScale)
                .scaleY(toScale)
                .translationX(toTranX)
                .translationY(toTranY)
                .translationZ(translateZ)
                .setDuration(MOVE_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    /**
     * 焦点框在X方向移动scrollerX像素（内容滚动时跟随）
     */
    public void scrollerFocusX(float scrollerX) {
        // Offsets the last laid-out rect, which mid-slide is an intermediate step, and jumps,
        // which cancels the slide; mTargetView is not updated. E.g. scrollerX -40.6 rounds to -41.
        Rect rect = new Rect(mCurrentRect);
        rect.offset(Math.round(scrollerX), 0);
        jumpTo(rect);
    }

    /**
     * 焦点框在Y方向移动scrollerY像素（内容滚动时跟随）
     */
    public void scrollerFocusY(float scrollerY) {
        Rect rect = new Rect(mCurrentRect);
        rect.offset(0, Math.round(scrollerY));
        jumpTo(rect);
    }

    public void hideFocus() {
        mHandler.removeCallbacks(mShowRunnable);
        mFocusView.setVisibility(View.INVISIBLE);
    }

    public void showFocus() {
        mHandler.removeCallbacks(mShowRunnable);
        mFocusView.setVisibility(View.VISIBLE);
    }

    /**
     * 立即隐藏焦点框，下一次移动时直接跳到目标，并在delayTime毫秒后显示
     */
    public void hideFocusForStartMove(long delayTime) {
        hideFocus();
        // Negative delays become 0, so the next move jumps and shows the frame through a
        // zero-delay post.
        mShowDelayForMove = Math.max(0, delayTime);
    }

    /**
     * 换成顶部控件的焦点框图片
     */
    public void changeBitmapForTopView() {
        // mFocusDrawableId is kept, unlike in setFocusBitmap, so clearBitMapForTopView can restore
        // it. Without custom margins the new padding replaces them from the next move.
        applyDrawable(mTopDrawableId);
    }

    /**
     * 恢复普通焦点框图片
     */
    public void clearBitMapForTopView() {
        applyDrawable(mFocusDrawableId);
    }

    /**
     * 设置并使用新的焦点框图片
     */
    public void setFocusBitmap(int drawableResId) {
        mFocusDrawableId = drawableResId;
        applyDrawable(drawableResId);
    }

    /**
     * 重新按最后的目标摆放焦点框（暂停期间布局可能已改变）
     */
    public void resume() {
        // Jumps rather than slides, and can only hide. A frame hidden earlier stays hidden, and a
        // visible one stays visible unless the target now meets the hide area.
        if (mTargetView != null && isMoved) {
            Rect targetRect = getTargetRect(mTargetView, isTargetPercent, mTargetPercent, mTargetPercentW, mTargetPercentH);
            jumpTo(new Rect(
                    Math.round(targetRect.left - mLeft),
                    Math.round(targetRect.top - mTop),
                    Math.round(targetRect.right + mRight),
                    Math.round(targetRect.bottom + mBottom)));
            if (mTargetHideRect != null && Rect.intersects(mTargetHideRect, targetRect)) {
                hideFocus();
            }
        }
    }

    /**
     * 停止移动动画，焦点框停在当前位置，resume时重新摆放
     */
    public void pause() {
        // ValueAnimator.cancel stops at the last update, so mCurrentRect matches where the frame
        // stopped; a pending delayed show is left posted.
        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
        }
        mFocusView.animate().cancel();
    }

    private void applyDrawable(int drawableResId) {
        // getDrawable throws Resources.NotFoundException for an unknown id, so a bad id fails in
        // the constructor or setter that passed it.
        Drawable drawable = mContext.getResources().getDrawable(drawableResId, mContext.getTheme());
        mFocusView.setBackground(drawable);
        if (!isCustomLayout) {
            Rect padding = new Rect();
            if (drawable != null && drawable.getPadding(padding)) {
                mLeft = padding.left;
                mTop = padding.top;
                mRight = padding.right;
                mBottom = padding.bottom;
            } else {
                mLeft = mTop = mRight = mBottom = 0;
            }
        }
    }

    /**
     * 目标控件在根布局坐标中的区域，isPercent时以中心为基准缩放
     */
    private Rect getTargetRect(View view, boolean isPercent, float percent, float percentW, float percentH) {
        int[] rootLocation = new int[2];
        int[] viewLocation = new int[2];
        mRootView.getLocationInWindow(rootLocation);
        view.getLocationInWindow(viewLocation);
        float left = viewLocation[0] - rootLocation[0] + mRootView.getScrollX();
        float top = viewLocation[1] - rootLocation[1] + mRootView.getScrollY();
        float width = view.getWidth();
        float height = view.getHeight();
        // Scales about the centre; e.g. width 200 with percent 1.1 and percentW 1 gives 220,
        // moving the left edge 10 px outward.
        if (isPercent) {
            float newWidth = width * percent * percentW;
            float newHeight = height * percent * percentH;
            left -= (newWidth - width) / 2;
            top -= (newHeight - height) / 2;
            width = newWidth;
            height = newHeight;
        }
        return new Rect(Math.round(left), Math.round(top), Math.round(left + width), Math.round(top + height));
    }

    private void jumpTo(Rect rect) {
        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
        }
        layoutFocus(rect.left, rect.top, rect.right, rect.bottom);
    }

    private void animateTo(final Rect rect) {
        if (mMoveAnimator != null) {
            mMoveAnimator.cancel();
        }
        // Copies the start rect because mCurrentRect changes on every update. Each edge moves
        // linearly in the eased fraction, e.g. left 0 to 100 at f 0.5 gives 50.
        final Rect from = new Rect(mCurrentRect);
        mMoveAnimator = ValueAnimator.ofFloat(0f, 1f);
        mMoveAnimator.setDuration(MOVE_DURATION);
        mMoveAnimator.setInterpolator(new DecelerateInterpolator());
        mMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                layoutFocus(
                        Math.round(from.left + (rect.left - from.left) * f),
                        Math.round(from.top + (rect.top - from.top) * f),
                        Math.round(from.right + (rect.right - from.right) * f),
                        Math.round(from.bottom + (rect.bottom - from.bottom) * f));
            }
        });
        mMoveAnimator.start();
    }

    private void layoutFocus(int left, int top, int right, int bottom) {
        // The only writer of mCurrentRect, so it holds the last rect passed to layout, which
        // scrolling and the next slide start from.
        mCurrentRect.set(left, top, right, bottom);
        mFocusView.layout(left, top, right, bottom);
        mFocusView.invalidate();
    }
}
