/*
 * Lets the user pan an image larger than the view, horizontally, vertically or both, as set by
 * setScrollState. Each drag step moves the image matrix by the finger's change since the last
 * event. The step is clamped so the left or top edge never moves inward past the view's edge, and
 * it is dropped if it would pull the right or bottom edge inside the view. While panning is
 * possible, a touch tells the callback to stop page turning, and lifting re-enables it when the
 * parent BookPageView is not zoomed. Call setBitmapSize before setRatio, since setRatio derives
 * the scaled size used for the clamp.
 */
package com.telvolia.bookreader.hotareaadv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.corelib.util.DebugLog;

/**
 * seems ImageView is to fit for scene that height and width are more than screen's...
 */
public class ImageTouchView extends AppCompatImageView {
    // These matrices will be used to move and zoom image
    private PointF startPoint = new PointF();

    /**
     * Working copy: each drag step is applied to this matrix and then set back on the view.
     */
    private Matrix matrix = new Matrix();

    /**
     * Snapshot of the image matrix taken at down, when a second finger lands (if the spread is
     * over 10 px) and at the end of the gesture.
     */
    private Matrix currentMaritx = new Matrix();

    // We can be in one of these 2 states
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * 0 means idle, DRAG follows the first finger down and ZOOM follows a second finger down.
     */
    private int mode = 0;

    private Imutualaction m_callback = null;

    /**
     * Both start false, so until setScrollState enables an axis the view declines touches.
     */
    private boolean h_scroll_enable = false;
    private boolean v_scroll_enable = false;

    private float[] matrixarray = new float[9];
    /**
     * Scaled image size from setRatio, used as the limit for drags toward the right and bottom.
     */
    private float width, height;

    private int bitmap_width, bitmap_height;

    public ImageTouchView(Context context) {
        super(context);
    }

    public ImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Determine the space between the first two fingers
     */
    private static float distance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private static PointF mid(MotionEvent event) {
        float x = event.getX(1) + event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return new PointF(x / 2, y / 2);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        DebugLog.d("action:" + event.getAction() + ",x:" + event.getX() + ",y:" + event.getY());
        boolean result = true;
        // If neither axis can scroll, result is false and ACTION_DOWN is not consumed, so Android
        // sends the rest of the gesture to the parent instead of this view.
        if (h_scroll_enable || v_scroll_enable) {
            result = true;
        } else {
            result = false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                currentMaritx.set(this.getImageMatrix());
                startPoint.set(event.getX(), event.getY());

                currentMaritx.getValues(matrixarray);
                DebugLog.d(" imagetouchview " + matrixarray[0] + " " + matrixarray[1] + " " + matrixarray[2] + " " +
                        matrixarray[3] + " " + matrixarray[4] + " " + matrixarray[5] + " " +
                        matrixarray[6] + " " + matrixarray[7] + " " + matrixarray[8]);

                // Page turning is blocked only when this view actually takes the gesture.
                if (m_callback != null && result) {
                    m_callback.setViewPagerCanTurning(false);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                // If the two fingers are 10 px apart or less, the snapshot is left as it was.
                if (distance(event) > 10f) {
                    currentMaritx.set(this.getImageMatrix());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // In ZOOM mode, moves change nothing, because this method has no scaling code.
                if (mode == DRAG) {
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    matrix.set(this.getImageMatrix());
                    matrix.getValues(matrixarray);
                    if (h_scroll_enable || v_scroll_enable) {
                        if (h_scroll_enable) {
                            if (dx > 0) {
                                // When dragging right, nothing moves if the left edge is already
                                // inside the view (translate X above 0). Otherwise dx is clamped
                                // so translate X stops at 0. For example, translate X -30 with dx
                                // 50 would give 20, so dx becomes 30 and the image lands flush at
                                // 0.
                                if (matrixarray[Matrix.MTRANS_X] > 0) {
                                    dx = 0;
                                } else {
                                    //图片从左向右
                                    if (matrixarray[Matrix.MTRANS_X] + dx > 0) {
                                        dx = -matrixarray[Matrix.MTRANS_X];
                                    }
                                }
                            } else {
                                // When dragging left, the whole step is dropped, not clamped, if
                                // the right edge would come inside the view. For example, a view
                                // 1000 wide, a width of 1500, translate X -480 and dx -30 give
                                // 1000 - (-510) = 1510 > 1500, so dx becomes 0.
                                if (getWidth() - (matrixarray[Matrix.MTRANS_X] + dx) > width) {
                                    dx = 0;
                                }
                            }
                        } else {
                            dx = 0;
                        }
                        if (v_scroll_enable) {
                            // Vertical drags follow the same rules, using translate Y, getHeight
                            // and height.
                            if (dy > 0) {
                                if (matrixarray[Matrix.MTRANS_Y] > 0) {
                                    dy = 0;
                                } else {
                                    if (matrixarray[Matrix.MTRANS_Y] + dy > 0) {
                                        dy = -matrixarray[Matrix.MTRANS_Y];
                                    }
                                }
                            } else {
                                if (getHeight() - (matrixarray[Matrix.MTRANS_Y] + dy) > height) {
                                    dy = 0;
                                }
                            }
                        } else {
                            dy = 0;
                        }

                        // setImageMatrix is skipped when both steps were clamped to zero.
                        if (dx != 0 || dy != 0) {
                            matrix.postTranslate(dx, dy);
                            this.setImageMatrix(matrix);
                        }
                    }
                }
                // Resetting the start point on every move makes dx and dy per-event steps, not
                // totals since the down event.
                startPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentMaritx.set(this.getImageMatrix());
                startPoint.set(event.getX(), event.getY());
                currentMaritx.getValues(matrixarray);

                DebugLog.d(" parent scale " + getParentScale());
                DebugLog.d("scale " + this.getScaleX());

                // When the parent is not zoomed in, this ends the page-turning block set at
                // ACTION_DOWN.
                if (getParentScale() <= 1) {
                    DebugLog.d("enable turning");
                    if (m_callback != null) {
                        m_callback.setViewPagerCanTurning(true);
                    }
                }
                mode = 0;
                break;

            // Lifting one of two fingers ends ZOOM without going back to DRAG, so the remaining
            // finger does not pan until a new down.
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
        }
        return result;
    }

    public void setBitmapSize(int w, int h) {
        bitmap_width = w;
        bitmap_height = h;
    }

    public void setScrollState(boolean h, boolean v) {
        h_scroll_enable = h;
        v_scroll_enable = v;
    }

    public void setCallBack(Imutualaction callback) {
        m_callback = callback;
    }

    /**
     * Multiplies the size from setBitmapSize by scaleRatio; for example, 800x600 at 1.5 gives
     * 1200x900.
     */
    public void setRatio(float scaleRatio) {
        width = bitmap_width * scaleRatio;
        height = bitmap_height * scaleRatio;
    }

    /**
     * The parent must be a BookPageView, or the cast throws ClassCastException.
     */
    private float getParentScale(){
        ViewParent bookPage = getParent();
        return ((BookPageView)bookPage).getScaleX();
    }
}
