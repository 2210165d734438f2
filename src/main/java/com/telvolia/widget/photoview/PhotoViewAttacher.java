/*
 * Adds pinch zoom, drag, double-tap zoom and tap and long-press callbacks to an image view by
 * taking over its touch listener and switching it to matrix scaling. The shown matrix is the
 * fit-centre base matrix followed by the user's supplementary matrix; gestures change only the
 * latter, and each change runs checkAndDisplayMatrix, which corrects the translation and pushes
 * the product to the view. Layout changes and new images call update, which rebuilds the base and
 * resets user zoom. After cleanup the view reference is null and setScale, update and onTouch
 * return early.
 */
package com.telvolia.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给 ImageView 加上手势缩放：双指缩放、拖动、双击放大/还原，单击、长按回调。
 * <p>
 * 图片先按 fitCenter 放进控件（基础矩阵），用户的缩放和平移记在另一个矩阵里，二者相乘后设给 ImageView。
 * 放大后拖到图片边缘时把事件交还给父控件（如 ViewPager），以便继续翻页。
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Scales are relative to the fitted size: 1 is the fitted image, so zooming out below it is
     * not allowed.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    public interface OnMatrixChangedListener {
        /** @param rect 图片当前显示的区域 */
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        /** x、y 为点击位置在图片中的相对坐标（0-1） */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnPhotoLongClickListener {
        void onPhotoLongClick(View view, float x, float y);
    }

    private ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private OnMatrixChangedListener mMatrixChangeListener;
    private OnPhotoTapListener mPhotoTapListener;
    private OnPhotoLongClickListener mLongClickListener;
    private View.OnClickListener mOnClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Scaling happens only when it moves away from a limit or the limit is not yet
                // reached: at the maximum only shrinking passes, at the minimum only growing.
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    // 缩放结果限制在 MIN_SCALE-MAX_SCALE 之间
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    // The ratio target / scale lands exactly on the clamp: at 2.8 with factor 1.2
                    // the target is min(3, 3.36) = 3, so the step is 3 / 2.8 about the fingers'
                    // focus.
                    mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });

        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging is ignored while a pinch is in progress so both gestures do not move
                // the image at once.
                if (mScaleDetector.isInProgress()) {
                    return false;
                }
                // Scroll distances are the finger's movement reversed, so they are negated to make
                // the image follow the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                // 图片已到左右边缘时让父控件接手滑动
                RectF rect = getDisplayRect();
                ViewParent parent = mImageView.getParent();
                if (parent != null && rect != null) {
                    // A non-negative left means the image's left edge is already in view, and a
                    // negative distanceX means the finger moves right; together the image cannot
                    // move further that way.
                    boolean atLeft = rect.left >= 0 && distanceX < 0;
                    boolean atRight = rect.right <= viewWidth() && distanceX > 0;
                    // Passing false at an edge releases the hold taken on touch down so the parent
                    // may intercept.
                    parent.requestDisallowInterceptTouchEvent(!(atLeft || atRight));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: below 2 it zooms to 2 about the tap point, otherwise it goes
                // back to 1.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Coordinates are fractions of the shown image, so a tap at its centre reports
                // 0.5, 0.5; taps outside the image, or with no tap listener, fall through to the
                // click listener.
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(mImageView);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RectF rect = getDisplayRect();
                // The size check avoids dividing by zero for an empty image.
                if (mLongClickListener != null && rect != null && rect.width() > 0 && rect.height() > 0) {
                    mLongClickListener.onPhotoLongClick(mImageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
            }
        });
        update();
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        mMatrixChangeListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnPhotoLongClickListener(OnPhotoLongClickListener listener) {
        mLongClickListener = listener;
    }

    /** 手势消费了触摸事件，控件自身的点击改由单击手势回调 */
    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    /** 以控件中心为中心缩放到 scale（相对 fitCenter 的倍数） */
    public void setScale(float scale) {
        if (mImageView == null) {
            return;
        }
        setScale(scale, viewWidth() / 2f, viewHeight() / 2f);
    }

    private void setScale(float scale, float focalX, float focalY) {
        // Clamps to 1..3, then scales by the ratio to the current scale, so setScale(5) from 1.5
        // multiplies by 2 to reach 3.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float current = getScale();
        mSuppMatrix.postScale(target / current, target / current, focalX, focalY);
        checkAndDisplayMatrix();
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // Scale from the first column's length, which equals the x scale when no rotation or skew
        // is applied; only the supplementary matrix is read, so the value is relative to the fit.
        return (float) Math.sqrt(mValues[Matrix.MSCALE_X] * mValues[Matrix.MSCALE_X] + mValues[Matrix.MSKEW_Y] * mValues[Matrix.MSKEW_Y]);
    }

    /** 图片换了或控件尺寸变了之后重新计算基础矩阵，并还原用户缩放 */
    public void update() {
        if (mImageView == null) {
            return;
        }
        // Set again in case it was changed since construction, since the image matrix only takes
        // effect in matrix mode.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        updateBaseMatrix(mImageView.getDrawable());
    }

    /** 解除与 ImageView 的关联 */
    public void cleanup() {
        if (mImageView == null) {
            return;
        }
        mImageView.setOnTouchListener(null);
        mImageView.removeOnLayoutChangeListener(this);
        mMatrixChangeListener = null;
        mPhotoTapListener = null;
        mLongClickListener = null;
        mOnClickListener = null;
        mImageView = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no image the touch is not consumed, so the view's own handling runs.
        if (mImageView == null || mImageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = v.getParent();
            if (parent != null) {
                // Claims the gesture from the parent at its start; onScroll gives it back at image
                // edges.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // The scale detector is fed first so isInProgress is already current when onScroll runs
        // for the same event.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds rebuilds, because update also discards the user's zoom.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    private int viewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int viewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    private void updateBaseMatrix(Drawable drawable) {
        mBaseMatrix.reset();
        // Both are reset, so any zoom or pan is lost on update.
        mSuppMatrix.reset();
        // Without a laid-out view or an image of known size the base stays identity.
        if (drawable != null && viewWidth() > 0 && viewHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth(), viewHeight());
            // CENTER scales uniformly to fit and centres: a 2000 by 1000 image in a 1000 by 1000
            // view becomes 1000 by 500 with its top at 250.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        checkAndDisplayMatrix();
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the user matrix after the base, so user scaling and panning act in
        // view coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * Returns the shared mDisplayRect, overwritten on each call, so callers must read it before
     * calling again.
     */
    private RectF getDisplayRect() {
        Drawable d = mImageView == null ? null : mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /** 平移限制在图片范围内：图片比控件小时居中，比控件大时不露出空白 */
    private void checkAndDisplayMatrix() {
        if (mImageView == null) {
            return;
        }
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0, dy = 0;
            int w = viewWidth();
            int h = viewHeight();
            // Per axis, an image no larger than the view is centred, e.g. height 600 in 1000 with
            // top 100 gives dy = 200 - 100 = 100; a larger one is moved only if it leaves a gap,
            // e.g. top 50 gives dy = -50.
            if (rect.height() <= h) {
                dy = (h - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < h) {
                dy = h - rect.bottom;
            }
            if (rect.width() <= w) {
                dx = (w - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < w) {
                dx = w - rect.right;
            }
            // The correction goes into the user matrix, so later gestures start from the corrected
            // position.
            mSuppMatrix.postTranslate(dx, dy);
        }
        mImageView.setImageMatrix(getDrawMatrix());
        if (mMatrixChangeListener != null) {
            // Recomputed after the correction so the listener gets the final position.
            RectF display = getDisplayRect();
            if (display != null) {
                mMatrixChangeListener.onMatrixChanged(display);
            }
        }
    }
}
