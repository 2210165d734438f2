/*
 * Pans and pinch-zooms its first child (index 0) by setting that child's scale and translation
 * from touch events, and passes most events on to normal dispatch. Before a gesture, the host
 * calls setratio with the base ratio and the page and view sizes, and setinnerpage with the
 * initial offsets. setinnerpage also moves the child's pivot to its top-left, which the
 * translation formulas rely on. m_fratio holds the current ratio, kept between m_fratio_init and
 * maxScale times it; m_viewXOffset and m_viewYOffset are the page's top-left in view pixels,
 * clamped so the scaled page covers the view. The Imutualaction callback is told to hide bars and
 * to lock or unlock page turning as the zoom changes.
 */
package com.telvolia.bookreader.ViewPages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.fenvolin.R;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.corelib.util.DebugLog;

public class ZoomView extends RelativeLayout {

    /**
     * mCurrentStatus is read only by the zoom check in ACTION_MOVE; the other states are just
     * recorded.
     */
    private static final int STATUS_INIT = 1;           // Not in zoom state
    private static final int STATUS_ZOOM_OUT = 2;       // Zoom out
    private static final int STATUS_ZOOM_IN = 3;        // Zoom in
    private static final int STATUS_MOVE = 4;           // Move inside zoom
    private static final int STATUS_IDLE = 5;

    /**
     * Inner page index
     */
    private int m_iinnerpage = -1;
    /**
     * Current status
     */
    private int mCurrentStatus = STATUS_INIT;
    /**
     * Last single-finger move point
     */
    private float lastXMove = -1;
    /**
     * Both at -1 means there is no previous one-finger point, so the next move starts with a zero
     * delta instead of a jump.
     */
    private float lastYMove = -1;
    /**
     * 2 point last touch point's distance
     */
    private double lastFingerDis;

    /**
     * Pinch focus point; zoom() scales the offsets around it so the content under the fingers
     * stays in place.
     */
    private float centerPointX;
    private float centerPointY;

    /**
     * Inner page's offsets
     */
    private int m_viewXOffset = 0;
    private int m_viewYOffset = 0;

    /**
     * Initial ratio and offsets
     */
    private float m_fratio_init = 1.0f;
    private int m_iviewXoffset_init = 0;
    private int m_iviewYoffset_init = 0;
    /**
     * Current ratio
     */
    private float m_fratio = 1.0f;

    private int mBookOriginalW, mBookOriginalH;
    private int canvasHeight;
    private int canvasWidth;

    /**
     * Scaled page size, updated only by zoom() and clickZoomView(); panning is clamped against it.
     */
    private float currentBitmapWidth;
    private float currentBitmapHeight;
    /**
     * Max scale ratio
     */
    public float maxScale = 2.0f;

    private float movedDistanceX;
    private float movedDistanceY;

    /**
     * Factor applied in the latest pinch step, relative to the previous ratio rather than to the
     * base.
     */
    private float scaledRatio = 1.0f;

    private Imutualaction m_mutualactioncallback;

    private boolean mEnableZoom = true;

    /**
     * Last Down Time
     */
    private long mLastDownTime = 0;
    /**
     * Last Down X
     */
    private float mLastDownX = 0;
    /**
     * Last Down Y
     */
    private float mLastDownY = 0;
    /**
     * Set once per gesture when zooming starts
     */
    private boolean mHaveSendUmsEvent = false;

    boolean zoom=false;

    public ZoomView(Context context) {
        super(context);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float eventCurrentX = event.getX();
        float eventCurrentY = event.getY();
        int eventAction = event.getActionMasked();

        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                // 记录当前手指位置
                long downTime = System.currentTimeMillis();
                // Per-gesture state is reset on the first finger down.
                mHaveSendUmsEvent = false;
                mLastDownX = eventCurrentX;
                mLastDownY = eventCurrentY;
                mLastDownTime = downTime;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Baseline distance for the pinch; each zoom step compares against it and then
                    // moves it forward.
                    lastFingerDis = distanceBetweenFingers(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    if (lastXMove == -1 && lastYMove == -1) {
                        lastXMove = eventCurrentX;
                        lastYMove = eventCurrentY;
                    }
                    movedDistanceX = eventCurrentX - lastXMove;
                    movedDistanceY = eventCurrentY - lastYMove;
                    // A positive offset means the page is centered because it is narrower than the
                    // view, so horizontal panning is blocked. Otherwise the delta is trimmed so
                    // the left edge stops at 0, for example offset -30 and delta +50 becomes delta
                    // +30. The delta is also dropped if the right edge would move inside the view.
                    if (m_viewXOffset > 0) {
                        movedDistanceX = 0.0f;
                    } else if (m_viewXOffset + movedDistanceX > 0) {
                        movedDistanceX = -m_viewXOffset;
                    } else if (canvasWidth - (m_viewXOffset + movedDistanceX) > currentBitmapWidth) {
                        movedDistanceX = 0.0f;
                    }

                    if (m_viewYOffset > 0) {
                        movedDistanceY = 0.0f;
                    } else if (m_viewYOffset + movedDistanceY > 0) {
                        movedDistanceY = -m_viewYOffset;
                    } else if (canvasHeight - (m_viewYOffset + movedDistanceY) > currentBitmapHeight) {
                        movedDistanceY = 0.0f;
                    }
                    lastXMove = eventCurrentX;
                    lastYMove = eventCurrentY;
                    // When no pan is possible or the page is not zoomed in, the event goes to the
                    // children unchanged, so a one-finger swipe can still reach them.
                    if ((movedDistanceX == 0.0f && movedDistanceY == 0.0f) || m_fratio <= m_fratio_init) {
                        mCurrentStatus = STATUS_IDLE;
                        super.dispatchTouchEvent(event);
                        return true;
                    }
                    mCurrentStatus = STATUS_MOVE;
                    move();
                } else if (event.getPointerCount() == 2 && mEnableZoom) {
                    zoom=true;
                    centerPointBetweenFingers(event);
                    double fingerDis = distanceBetweenFingers(event);
                    // Fingers spreading enlarge the page (recorded as STATUS_ZOOM_OUT); fingers
                    // closing shrink it.
                    if (fingerDis > lastFingerDis) {
                        if (m_fratio < maxScale * m_fratio_init) {

                            mCurrentStatus = STATUS_ZOOM_OUT;

                            if (!mHaveSendUmsEvent) {
                                mHaveSendUmsEvent = true;
                            }
                            m_mutualactioncallback.hideTopBottomBarForScale();
                            m_mutualactioncallback.setViewPagerCanTurning(false);
                        } else {
                            // At a limit the baseline is updated and the event is consumed without
                            // reaching the children.
                            mCurrentStatus = STATUS_IDLE;
                            lastFingerDis = fingerDis;
                            return true;
                        }
                    } else {
                        if (m_fratio > m_fratio_init) {

                            mCurrentStatus = STATUS_ZOOM_IN;

                            if (!mHaveSendUmsEvent) {
                                mHaveSendUmsEvent = true;
                            }
                            m_mutualactioncallback.hideTopBottomBarForScale();
                            m_mutualactioncallback.setViewPagerCanTurning(false);
                        } else {
                            mCurrentStatus = STATUS_IDLE;
                            lastFingerDis = fingerDis;
                            return true;
                        }
                    }
                    if ((mCurrentStatus == STATUS_ZOOM_OUT && m_fratio < maxScale * m_fratio_init) || (mCurrentStatus == STATUS_ZOOM_IN && m_fratio > m_fratio_init)) {
                        // Example with base 1.0 and maxScale 2: at ratio 1.0, fingers going from
                        // 200 to 300 px give a factor of 1.5 and a ratio of 1.5. At ratio 1.8 the
                        // same factor would give 2.7, so the factor becomes 2 / 1.8 ≈ 1.11 and the
                        // ratio is set to exactly 2.
                        scaledRatio = (float) (fingerDis / lastFingerDis);

                        float tempFratio = m_fratio * scaledRatio;
                        if (tempFratio > maxScale * m_fratio_init) {
                            scaledRatio = maxScale * m_fratio_init / m_fratio;
                            m_fratio = m_fratio_init * maxScale;
                        } else if (tempFratio < m_fratio_init) {
                            // Going below the base snaps the ratio back to the base, and a factor
                            // of 1 leaves the offsets unscaled in zoom().
                            scaledRatio = 1.0f;
                            m_fratio = m_fratio_init;
                        } else {
                            m_fratio = tempFratio;
                        }
                        zoom();
                        lastFingerDis = fingerDis;
                    }
                    // Clearing the pan point stops the first one-finger move after a pinch from
                    // jumping by the fingers' gap.
                    lastXMove = -1;
                    lastYMove = -1;
                } else {
                    lastXMove = -1;
                    lastYMove = -1;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    lastXMove = -1;
                    lastYMove = -1;
                    mCurrentStatus = STATUS_IDLE;
                }
                break;
            case MotionEvent.ACTION_UP:
                lastXMove = -1;
                lastYMove = -1;
                mCurrentStatus = STATUS_IDLE;

                // Page turning stays locked while zoomed and is unlocked only once the ratio is
                // back at the base.
                if (m_fratio > m_fratio_init) {
                    if (m_mutualactioncallback != null) {
                        m_mutualactioncallback.setViewPagerCanTurning(false);
                    }
                } else {
                    if (m_mutualactioncallback != null) {
                        m_mutualactioncallback.setViewPagerCanTurning(true);
                    }
                }

                long upTime = System.currentTimeMillis();
                // A release within 500 ms and within 40 px of the down point counts as a tap,
                // which is only logged here.
                if (upTime - mLastDownTime < 500) {
                    double distance = distanceBetweenDownEvent(eventCurrentX, eventCurrentY, mLastDownX, mLastDownY);
                    if (distance < 40) {
                        //Click
                        DebugLog.d("ACTION_UP");
                    }
                }
                break;
            default:
                break;
        }

        // Every case that reaches this point dispatches to the children and reports the event as
        // handled.
        super.dispatchTouchEvent(event);
        return true;
    }

    /**
     * Reads pointers 0 and 1, so it is called only when two pointers are down.
     */
    private double distanceBetweenFingers(MotionEvent event) {
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    private double distanceBetweenDownEvent(float currentX, float currentY, float lastX, float lastY) {
        float disX = Math.abs(currentX - lastX);
        float disY = Math.abs(currentY - lastY);
        return Math.sqrt(disX * disX + disY * disY);
    }

    private void centerPointBetweenFingers(MotionEvent event) {
        float xPoint0 = event.getX(0);
        float yPoint0 = event.getY(0);
        float xPoint1 = event.getX(1);
        float yPoint1 = event.getY(1);
        centerPointX = (xPoint0 + xPoint1) / 2;
        centerPointY = (yPoint0 + yPoint1) / 2;
    }


    /**
     * Back to init status
     */
    public void backToInitStatus() {
        // Does nothing unless the page is zoomed in beyond the base ratio.
        if (m_fratio <= m_fratio_init) {
            return;
        }
        m_fratio = m_fratio_init;
        m_viewXOffset = m_iviewXoffset_init;
        m_viewYOffset = m_iviewYoffset_init;
        mCurrentStatus = STATUS_INIT;

        // With the pivot at the top-left, scale 1 and translation 0 show the child untransformed.
        getChildAt(0).setTranslationX(0.0f);
        getChildAt(0).setTranslationY(0.0f);
        getChildAt(0).setScaleX(1.0f);
        getChildAt(0).setScaleY(1.0f);

        scaledRatio = 1.0f;
    }

    private void move() {
        // Offsets are truncated to whole pixels after each move.
        float xOffset = m_viewXOffset + movedDistanceX;
        float yOffset = m_viewYOffset + movedDistanceY;
        m_viewXOffset = (int) xOffset;
        m_viewYOffset = (int) yOffset;

        getChildAt(0).setScaleX(m_fratio / m_fratio_init);
        getChildAt(0).setScaleY(m_fratio / m_fratio_init);
        // The child is scaled by k = m_fratio / m_fratio_init and its initial offset is scaled by
        // the same k, so init · k is subtracted: for offset -100, init 40 and k 2 the translation
        // is -100 - 80 = -180.
        getChildAt(0).setTranslationX(m_viewXOffset - m_iviewXoffset_init * (m_fratio / m_fratio_init));
        getChildAt(0).setTranslationY(m_viewYOffset - m_iviewYoffset_init * (m_fratio / m_fratio_init));
    }

    private void zoom() {
        currentBitmapWidth = mBookOriginalW * m_fratio;
        currentBitmapHeight = mBookOriginalH * m_fratio;

        float xOffset;
        float yOffset = 0;

        // A page narrower than the view is centered, for example canvas 1080 and page 900 gives an
        // offset of 90.
        if (currentBitmapWidth < canvasWidth) {
            xOffset = (canvasWidth - currentBitmapWidth) / 2;
        } else {
            // Scale the offset around the center point between the fingers
            xOffset = m_viewXOffset * scaledRatio + centerPointX * (1 - scaledRatio);
            if (xOffset > 0) {
                xOffset = 0;
            } else if (canvasWidth - xOffset > currentBitmapWidth) {
                xOffset = canvasWidth - currentBitmapWidth;
            }
        }
        if (currentBitmapHeight < canvasHeight) {
            yOffset = (canvasHeight - currentBitmapHeight) / 2;
        } else {
            float scaledYOffset = m_viewYOffset * scaledRatio + centerPointY * (1 - scaledRatio);
            // A positive scaled offset leaves yOffset at its initial 0, which clamps the top edge.
            if (!(scaledYOffset > 0)) {
                if (canvasHeight - scaledYOffset > currentBitmapHeight) {
                    yOffset = canvasHeight - currentBitmapHeight;
                } else {
                    yOffset = scaledYOffset;
                }
            }
        }
        m_viewXOffset = (int) xOffset;
        m_viewYOffset = (int) yOffset;

        getChildAt(0).setScaleX(m_fratio / m_fratio_init);
        getChildAt(0).setScaleY(m_fratio / m_fratio_init);
        getChildAt(0).setTranslationX(m_viewXOffset - m_iviewXoffset_init * (m_fratio / m_fratio_init));
        getChildAt(0).setTranslationY(m_viewYOffset - m_iviewYoffset_init * (m_fratio / m_fratio_init));
    }

    /**
     * Zooms to numberOfTimes times the base ratio and centers the rectangle given in unscaled page
     * pixels. The ratio is capped so the rectangle fits the view width minus both margins: canvas
     * 1080, margin 20, width 400 and ×3 gives 1200 > 1040, so the ratio becomes 2.6.
     */
    public void clickZoomView(int numberOfTimes, int left, int top, int right, int bottom) {
        zoom=true;
        m_fratio = m_fratio_init * numberOfTimes;
        int margin = (int) getResources().getDimension(R.dimen.zoom_margin);
        float highLevelFetureW = (right - left) * m_fratio;
        if (highLevelFetureW > canvasWidth - 2 * margin) {
            m_fratio = (canvasWidth - 2 * margin) * 1.0f / (right - left);
        }

        currentBitmapWidth = mBookOriginalW * m_fratio;
        currentBitmapHeight = mBookOriginalH * m_fratio;
        // The rectangle's scaled center, (left + right) / 2 · ratio, is placed at the view's
        // center.
        int offsetX = (int) (canvasWidth / 2 - left * m_fratio - (right * m_fratio - left * m_fratio) / 2);
        m_viewXOffset = offsetX;

        int offsetY = (int) (canvasHeight / 2 - top * m_fratio - (bottom * m_fratio - top * m_fratio) / 2);
        m_viewYOffset = offsetY;

        // Uses the same edge clamping as panning, so the page never leaves a gap at the left or
        // top, or past the right or bottom.
        if (offsetX > 0) {
            m_viewXOffset = 0;
        } else if (canvasWidth - offsetX > currentBitmapWidth) {
            m_viewXOffset = (int) (canvasWidth - currentBitmapWidth);
        }

        if (offsetY > 0) {
            m_viewYOffset = 0;
        } else if (canvasHeight - offsetY > currentBitmapHeight) {
            m_viewYOffset = (int) (canvasHeight - currentBitmapHeight);
        }

        getChildAt(0).setScaleX(m_fratio / m_fratio_init);
        getChildAt(0).setScaleY(m_fratio / m_fratio_init);
        getChildAt(0).setTranslationX(m_viewXOffset - m_iviewXoffset_init * (m_fratio / m_fratio_init));
        getChildAt(0).setTranslationY(m_viewYOffset - m_iviewYoffset_init * (m_fratio / m_fratio_init));
    }

    /**
     * Resets both the current and the base ratio, but leaves the offsets and the child's transform
     * as they are.
     */
    public void setratio(float ratio, int iBltmapWidth, int iBltmapHeight, int iViewWidth, int iViewHeight) {

        m_fratio = ratio;
        m_fratio_init = ratio;

        mBookOriginalW = iBltmapWidth;
        mBookOriginalH = iBltmapHeight;
        canvasWidth = iViewWidth;
        canvasHeight = iViewHeight;
    }

    /**
     * maxScale is relative: the ratio may reach maxScale times the base ratio.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setmutualactioncallback(Imutualaction mu) {
        m_mutualactioncallback = mu;
    }

    public void setinnerpage(int iinner, int xoffset, int yoffset) {
        // Only a new, non-negative page index resets the offsets, so repeated calls for the same
        // page keep the current pan.
        if (m_iinnerpage != iinner && iinner >= 0) {
            this.m_iinnerpage = iinner;
            m_viewXOffset = xoffset;
            m_viewYOffset = yoffset;
            m_iviewXoffset_init = xoffset;
            m_iviewYoffset_init = yoffset;
            // A top-left pivot is needed by the translation formulas in move(), zoom() and
            // clickZoomView().
            getChildAt(0).setPivotX(0);
            getChildAt(0).setPivotY(0);
        }
    }

    public void setZoomable(boolean enableZoom) {
        mEnableZoom = enableZoom;
    }

    /**
     * Returns the absolute ratio, not the ratio relative to the base.
     */
    public float getScaleRatio() {
        return m_fratio;
    }

}
