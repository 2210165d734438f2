/*
 * Paints a decorative background of filled circles in one color, with fresh random radii,
 * positions and opacity on every draw. onDraw hands the canvas to drawCircles, which places two
 * circles along the top edge, two along the bottom, one on each side and two in the interior. All
 * of them go through one shared Paint whose alpha is reset before each circle. Positions come from
 * the screen size captured in init rather than from the view's measured size, and getRandom
 * supplies every radius, coordinate and alpha.
 */
package com.telvolia.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.telvolia.corelib.R;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class CircleBgView extends View {
    /**
     * Fill color for every circle; only its RGB part survives, since each draw overwrites the
     * paint's alpha.
     */
    private final int mCircleColor;

    /**
     * Radius bounds in pixels, already multiplied by the scale chosen in the constructor.
     */
    private final int minCircleRadius;
    private final int maxCircleRadius;

    /**
     * Inclusive bounds for the per-circle paint alpha, on Paint's 0 to 255 scale.
     */
    private final int alphaMin;
    private final int alphaMax;
    private Paint mCirclePaint;

    /**
     * Screen dimensions in pixels, assigned by orientation in init and used in place of the view's
     * own size for all placement.
     */
    private int mScreenWidth;

    private int mScreenHeight;

    public CircleBgView(Context context) {
        this(context, null);
    }

    public CircleBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleBgView);
        mCircleColor = ta.getColor(R.styleable.CircleBgView_circleColor, Color.WHITE);
        // Radii grow by half when CommonUtils.isYTJ() is true, truncated to int, so the default 10
        // px becomes 15 and 30 px becomes 45.
        float radiusScale = CommonUtils.isYTJ() ? 1.5f : 1f;
        // The fallback sizes are raw pixel counts, not dp.
        minCircleRadius = (int) (ta.getDimensionPixelSize(R.styleable.CircleBgView_circleRadiusMin, 10) * radiusScale);
        maxCircleRadius = (int) (ta.getDimensionPixelSize(R.styleable.CircleBgView_circleRadiusMax, 30) * radiusScale);
        alphaMin = ta.getInteger(R.styleable.CircleBgView_alphaMin, 10);
        alphaMax = ta.getInteger(R.styleable.CircleBgView_alphaMax, 220);
        ta.recycle();
        init();
    }

    private void init() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCirclePaint.setColor(mCircleColor);
        // The larger display side is taken as width in landscape and as height otherwise; a 1080
        // by 2340 display in portrait gives width 1080 and height 2340.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (isLandscape) {
            mScreenWidth = Math.max(dm.widthPixels, dm.heightPixels);
            mScreenHeight = Math.min(dm.widthPixels, dm.heightPixels);
        } else {
            mScreenWidth = Math.min(dm.widthPixels, dm.heightPixels);
            mScreenHeight = Math.max(dm.widthPixels, dm.heightPixels);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCircles(canvas);
    }

    /**
     * Every call draws new random values, so each redraw moves all circles.
     */
    private void drawCircles(Canvas canvas) {
        drawTopCircles(canvas);
        drawBottomCircles(canvas);
        // true puts the upper side circle on the left and the lower one on the right; false
        // mirrors that.
        Random random = new Random();
        drawLRCircles(canvas, random.nextBoolean());
        drawMidCircles(canvas);
    }

    private void drawTopCircles(Canvas canvas) {
        //左上角的点
        int x1 = getRandom(0, mScreenWidth / 2);
        int circle = getRandom(minCircleRadius, maxCircleRadius);
        // Nudges the centre by one radius to keep the circle inside the left half: with width 1080
        // and radius 30, x1 = 20 becomes 50 and x1 = 525 becomes 495.
        if (x1 < circle) {
            x1 = x1 + circle;
        } else if (x1 + circle > mScreenWidth / 2) {
            x1 = x1 - circle;
        }
        // The centre sits at most a quarter radius below the top edge, so most of the circle lies
        // above the canvas and only a cap shows.
        int y1 = getRandom(0, circle / 4);
        mCirclePaint.setAlpha(getRandom(alphaMin, alphaMax));
        canvas.drawCircle(x1, y1, circle, mCirclePaint);
        //右上角的点
        int x2 = getRandom(mScreenWidth / 2, mScreenWidth);
        int circle2 = getRandom(minCircleRadius, maxCircleRadius);
        // Same rule for the right half: a centre within one radius of the midline moves right, one
        // crossing the right edge moves left.
        if (x2 < circle2 + mScreenWidth / 2) {
            x2 = x2 + circle2;
        } else if (x2 + circle2 > mScreenWidth) {
            x2 = x2 - circle2;
        }
        int y2 = getRandom(0, circle2 / 4);
        mCirclePaint.setAlpha(getRandom(alphaMin, alphaMax));
        canvas.drawCircle(x2, y2, circle2, mCirclePaint);
    }

    private void drawBottomCircles(Canvas canvas) {
        int circle1 = getRandom(minCircleRadius, maxCircleRadius);
        // x keeps two radii from the left edge and one from the midline; y sits up to a third of a
        // radius above the bottom edge, so only the upper part shows.
        int x1 = getRandom(2 * circle1, mScreenWidth / 2 - circle1);
        int y1 = mScreenHeight - getRandom(0, circle1 / 3);
        mCirclePaint.setAlpha(getRandom(alphaMin, alphaMax));
        canvas.drawCircle(x1, y1, circle1, mCirclePaint);

        int circle2 = getRandom(minCircleRadius, maxCircleRadius);
        int x2 = getRandom(mScreenWidth / 2 + circle2, mScreenWidth - 2 * circle2);
        int y2 = mScreenHeight - getRandom(0, circle2 / 3);
        mCirclePaint.setAlpha(getRandom(alphaMin, alphaMax));
        canvas.drawCircle(x2, y2, circle2, mCirclePaint);
    }

    /**
     * Here x1 and x2 hold vertical positions and y1 and y2 horizontal ones, which is why
     * drawCircle receives them swapped. Each centre lies within a third of a radius of a side
     * edge, the first in the upper half of the screen and the second in the lower half, on
     * opposite sides chosen by lastRight.
     */
    private void drawLRCircles(Canvas canvas, boolean lastRight) {
        int circle1 = getRandom(minCircleRadius, maxCircleRadius);
        int x1 = getRandom(2 * circle1, mScreenHeight / 2 - circle1);
        int y1 = getRandom(0, circle1 / 3);
        if (!lastRight) {
            //右边的点
            y1 = mScreenWidth - y1;
        }
        mCirclePaint.setAlpha(getRandom(alphaMin, alphaMax));
        canvas.drawCircle(y1, x1, circle1, mCirclePaint);

        int circle2 = getRandom(minCircleRadius, maxCircleRadius);
        int x2 = getRandom(mScreenHeight / 2 + circle2, mScreenHeight - 2 * circle2);
        int y2 = getRandom(0, circle2 / 3);
        if (lastRight) {
            //右边的点
            y2 = mScreenWidth - y2;
        }
        mCirclePaint.setAlpha(getRandom(alphaMin, alphaMax));
        canvas.drawCircle(y2, x2, circle2, mCirclePaint);
    }

    private void drawMidCircles(Canvas canvas) {
        //中间靠左上角的点
        int circle = getRandom(minCircleRadius, maxCircleRadius);
        // Interior circles keep twice the largest radius from the outer edges and their own radius
        // from the centre lines, one in the upper-left quadrant and one in the lower-right.
        int x1 = getRandom(2 * maxCircleRadius, mScreenWidth / 2 - circle);
        int y1 = getRandom(2 * maxCircleRadius, mScreenHeight / 2 - circle);
        mCirclePaint.setAlpha(getRandom(alphaMin, alphaMax));
        canvas.drawCircle(x1, y1, circle, mCirclePaint);
        //中间靠右下角的点
        int circle2 = getRandom(minCircleRadius, maxCircleRadius);
        int x2 = getRandom(mScreenWidth / 2 + circle2, mScreenWidth - 2 * maxCircleRadius);
        int y2 = getRandom(mScreenHeight / 2 + circle2, mScreenHeight - 2 * maxCircleRadius);
        mCirclePaint.setAlpha(getRandom(alphaMin, alphaMax));
        canvas.drawCircle(x2, y2, circle2, mCirclePaint);
    }

    private int[] getRandoms(int range, int n) {
        Random rand = new Random();
        int[] temp = new int[n];
        List<Integer> res = new ArrayList<>();
        for (int i = 0; i < range; i++) {
            res.add(i);
        }
        for (int i = 0; i < n; i++) {
            int number = rand.nextInt(range - i);
            temp[i] = res.get(number);
            res.remove(number);
        }
        Arrays.sort(temp);
        return temp;
    }

    /**
     * Draws 0 to max-1, folds it with % into a span of max-min+1 and adds min: with min 10 and max
     * 30 that is nextInt(30) % 21 + 10, giving 10 to 30. Any exception, such as nextInt rejecting
     * a max of zero or below or a zero span, falls back to min, so getRandom(0, r / 4) returns 0
     * whenever r is under 4.
     */
    private int getRandom(int min, int max) {
        Random random = new Random();

        try {
            return (random.nextInt(max) % (max - min + 1) + min);
        } catch (Exception e) {
            return min;
        }
    }

    @Override
    public void postInvalidate() {
        // In low-config mode postInvalidate calls are dropped, so callers refreshing the view this
        // way get no new circles; this override intercepts only postInvalidate().
        if (AppUtils.useLowConfig(getContext())) {
            return;
        }
        super.postInvalidate();
    }
}
