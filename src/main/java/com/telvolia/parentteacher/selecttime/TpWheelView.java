/*
 * Draws a vertical wheel picker that takes its items from a NumericWheelAdapter and keeps
 * currentItem plus a pixel scrollingOffset as its whole position. A touch drag feeds doScroll,
 * which turns each full item height of offset into a change of currentItem and notifies the
 * listeners. On release, a fast drag becomes a Scroller fling that computeScroll replays through
 * doScroll, and a slow one goes straight to justify. When the fling ends, justify snaps to the
 * nearest item and clears isScrollingPerformed. TEXT_SIZE drives the item height, the measured
 * size and the paints, so it must be set before the first layout.
 */
package com.telvolia.parentteacher.selecttime;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.widget.time.NumericWheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：shows the adapter's items in a vertical wheel, the current one in the middle
 * between two lines, with an optional label after it. Dragging moves the wheel; on release it
 * flings and settles on the nearest item. Changing the current item tells the changing listeners
 * (old and new index).
 */
public class TpWheelView extends View {

    /** 可见条目数 */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Colour of the rows above and below the centre; the centre row uses VALUE_TEXT_COLOR.
     */
    private static final int ITEMS_TEXT_COLOR = 0xFF999999;
    private static final int VALUE_TEXT_COLOR = 0xFF333333;

    /** 文字大小（px），set by NewTpWheelMain before the wheel is shown */
    public int TEXT_SIZE;

    /**
     * Null until setAdapter; getItemsCount then reports 0, so drawing and touch do nothing.
     */
    private NumericWheelAdapter adapter;
    private int currentItem = 0;
    /**
     * When true, indexes outside the item range wrap around both in setCurrentItem and in the rows
     * that are drawn.
     */
    private boolean isCyclic = false;
    private String label;

    private final Paint itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    /** scroll offset of the wheel from the current item, in pixels */
    private int scrollingOffset;
    /**
     * True from the first non-zero drag move until finishScrolling; computeScroll runs a fling
     * only while it is set.
     */
    private boolean isScrollingPerformed;
    private float lastTouchY;
    private final Scroller scroller;
    /**
     * Last Scroller Y that was read; a fling starts at 0, so each step scrolls by the difference
     * from this value.
     */
    private int lastScrollY;
    /**
     * Non-null only while a finger is down, which is how computeScroll knows not to run a fling
     * during a drag.
     */
    private android.view.VelocityTracker velocityTracker;

    private final List<OnTpWheelChangedListener> changingListeners = new LinkedList<>();

    public TpWheelView(Context context) {
        this(context, null);
    }

    public TpWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TpWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default of 18sp in pixels; a caller may overwrite TEXT_SIZE after construction.
        TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(1);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Keeps currentItem inside the new range. For example, item 11 with a 10-item adapter
        // becomes 9, and an empty adapter gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(count - 1, 0);
        }
        // Any offset left from the old adapter would put the new items out of line with the centre
        // lines.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setLabel(String newLabel) {
        label = newLabel;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps a negative index as well. For example, -1 with count 12 gives ((-1 % 12) + 12)
            // % 12 = 11.
            index = ((index % count) + count) % count;
        }
        // Listeners are called only when the index actually changes, with the old and new values.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnTpWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnTpWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // Each row is twice the text size. For example, TEXT_SIZE 36 gives rows of 72px and a
        // preferred height of 360px for the 5 visible rows.
        return (int) (TEXT_SIZE * 2f);
    }

    /** The text of the item index steps away from the current one, or null where there is none. */
    private String getTextItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return null;
            }
            index = ((index % count) + count) % count;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemsPaint.setTextSize(TEXT_SIZE);
        valuePaint.setTextSize(TEXT_SIZE);
        // With no adapter, the width is sized for 2 digits.
        int maxLength = adapter == null ? 2 : Math.max(adapter.getMaximumLength(), 1);
        float textWidth = itemsPaint.measureText("0") * maxLength;
        float labelWidth = label == null ? 0 : valuePaint.measureText(label) + TEXT_SIZE / 3f;
        // The extra TEXT_SIZE adds horizontal breathing room around the digits and the label.
        int wantWidth = (int) Math.ceil(textWidth + labelWidth) + getPaddingLeft() + getPaddingRight() + TEXT_SIZE;
        int wantHeight = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        itemsPaint.setTextSize(TEXT_SIZE);
        itemsPaint.setColor(ITEMS_TEXT_COLOR);
        valuePaint.setTextSize(TEXT_SIZE);
        valuePaint.setColor(VALUE_TEXT_COLOR);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float labelWidth = label == null ? 0 : valuePaint.measureText(label) + TEXT_SIZE / 3f;
        // The item text is centred in the width that is left after the label's space, so the
        // number and the label together sit centred.
        float centerX = (getWidth() - labelWidth) / 2f;
        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        // Moves the baseline so that the glyphs are centred on y rather than resting on it.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // half is 3, so 7 rows are drawn: one more than the visible rows on each side, so that a
        // row sliding in during a scroll is already painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getTextItem(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // The centre row uses the dark value paint only while it is less than half a row away
            // from the middle.
            Paint paint = (i == 0 && Math.abs(scrollingOffset) < itemHeight / 2) ? valuePaint : itemsPaint;
            float w = paint.measureText(text);
            canvas.drawText(text, centerX - w / 2f, y + baselineShift, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (label != null) {
            String text = getTextItem(currentItem);
            float w = text == null ? 0 : valuePaint.measureText(text);
            canvas.drawText(label, centerX + w / 2f + TEXT_SIZE / 3f, centerY + baselineShift, valuePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = android.view.VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                // Keeps scrolling parents from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                if (!isScrollingPerformed && dy != 0) {
                    startScrolling();
                }
                doScroll((int) dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives the velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Only a drag faster than 300 px/s flings. A tap or a slow release snaps at once.
                if (isScrollingPerformed && Math.abs(velocityY) > 300) {
                    lastScrollY = 0;
                    // The fling is given effectively unbounded limits; at the ends of a non-cyclic
                    // list, doScroll stops the Scroller instead.
                    int maxY = 0x7FFFFFFF;
                    scroller.fling(0, 0, 0, velocityY, 0, 0, -maxY, maxY);
                    postInvalidateOnAnimation();
                } else {
                    justify();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Returns while the finger is still down, or when no scroll is running.
        if (!isScrollingPerformed || velocityTracker != null) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller positions are absolute from 0, so only the change since the last frame is
            // scrolled.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        // Once the fling is over, a leftover partial offset is snapped to an item; otherwise
        // scrolling simply ends.
        if (scrollingOffset != 0) {
            justify();
        } else {
            finishScrolling();
        }
    }

    private void startScrolling() {
        isScrollingPerformed = true;
    }

    private void finishScrolling() {
        isScrollingPerformed = false;
        invalidate();
    }

    /** Moves the wheel by delta pixels; whole items passed change the current item. */
    private void doScroll(int delta) {
        // Worked example with 72px rows: an offset of 0 plus a delta of 150 gives count 2.
        // Dragging down moves to the item two before the current one, and 150 - 144 = 6px remain
        // as offset.
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemsCount = getItemsCount();
        if (isCyclic && itemsCount > 0) {
            pos = ((pos % itemsCount) + itemsCount) % itemsCount;
        } else if (pos < 0) {
            count = currentItem;
            pos = 0;
            scroller.forceFinished(true);
        } else if (pos >= itemsCount) {
            // Same at the last item. Here count is negative, because the move went towards higher
            // indexes.
            count = currentItem - itemsCount + 1;
            pos = itemsCount - 1;
            scroller.forceFinished(true);
        }
        // setCurrentItem runs the listeners in between, so the offset is held in a local across
        // that call.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        // Removes exactly the rows that were passed, so the remainder stays below one row height.
        scrollingOffset = offset - count * itemHeight;
        // A non-cyclic wheel does not show space past its first or last item.
        if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == itemsCount - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /** Settles the wheel on the nearest item. */
    private void justify() {
        // Stops any fling, so that computeScroll does not move the wheel again after the snap.
        scroller.forceFinished(true);
        int itemHeight = getItemHeight();
        // With 72px rows, an offset of 40 is past the half of 36, so doScroll(32) completes the
        // step to the previous item. An offset of 20 is simply dropped, staying on the current
        // item.
        if (scrollingOffset > itemHeight / 2) {
            doScroll(itemHeight - scrollingOffset);
        } else if (scrollingOffset < -itemHeight / 2) {
            doScroll(-itemHeight - scrollingOffset);
        }
        scrollingOffset = 0;
        finishScrolling();
    }
}
