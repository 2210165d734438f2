/*
 * Draws a filled, animated wave whose level follows a progress value, with the progress number
 * centred on top. It can also ramp that value up in steps and keep a round progress bar in line
 * with the water height. A Handler on the thread that creates the view drives all of it. Message 0
 * moves the shared horizontal offset and reposts itself. Messages 1 and 2 set the progress, and
 * they come from a Timer ramp. onLayout stores the size, wave count, offset and step, and each
 * onDraw renders both wave layers and the text from those values. setWaveWidth and setMaxProgress
 * need positive values before layout and before any progress is set, because both are used as
 * divisors.
 */
package com.telvolia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.telvolia.corelib.R;
import com.telvolia.corelib.util.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

public class WaterWaveView extends View {
    private Context mContext;
    //宽度
    private int mViewWidth;
    //高度
    private int mViewHeight;
    //当前进度
    private int mCurrentProgress;
    //最大进度
    private int mMaxProgress;
    //当前波纹所在位置高度
    private float mCurrentWaveY;
    //波纹起伏速度(毫秒)，默认600毫秒
    private int mFluctuationSpeed = 600;
    //波纹起伏方向，0 从左到右 1 从右到左
    private int mFluctuationDirection = 0;
    //波纹宽度
    private int mWaveWidth;
    //波纹高度
    private int mWaveHeight;
    //波纹个数
    private int mWaveNumber;
    //波纹x偏移量
    private int offset;
    //步幅
    private float steps;
    //波浪画笔
    private Paint mWavePaint;
    /**
     * Paint for the back wave layer, which is drawn first and sits half a wavelength out of phase
     * with the front layer.
     */
    private Paint mWavePaint2;
    //波浪颜色
    private int waveColor = Color.BLUE;
    /**
     * Default fill colour for the back wave layer.
     */
    private int waveColor2 = Color.GREEN;
    private int textColor = Color.BLACK;
    /**
     * Passed to Paint.setTextSize, so the value is in pixels, not scaled units.
     */
    private int textSize = 36;


    //文字画笔
    private Paint mTextPaint;
    private Paint ringPaint;
    /**
     * Fill paint for drawArc; setWaveColor gives it the front wave's colour.
     */
    private Paint arcPaint;

    /**
     * All three constructors call init, so every paint exists before any setter that dereferences
     * one can run.
     */
    public WaterWaveView(Context context) {
        super(context);
        mContext = context;
        init(mContext);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(mContext);
    }

    public WaterWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(mContext);
    }

    /**
     * 设置最大值
     *
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    /**
     * 设置当前进度
     *
     * @param currentProgress
     */
    public float setCurrentProgress(int currentProgress) {
        mCurrentProgress = currentProgress;
        // If this runs before layout, the height comes from a dimension resource so the level can
        // still be computed. onLayout later replaces mViewHeight, but mCurrentWaveY keeps this
        // value until the next call.
        if (mViewHeight == 0) {
            mViewHeight = (int) getResources().getDimension(R.dimen.grade_image_width);
        }
        // Converts progress to a y coordinate measured from the top. For example, with height 200,
        // max 100 and progress 30, the result is 200 - 0.3*200 = 140.
        mCurrentWaveY = mViewHeight - (float) mCurrentProgress / mMaxProgress * mViewHeight;
        DebugLog.d("currentProgress:" + currentProgress + ",mMaxProgress:" + mMaxProgress
                + ",mViewHeight:" + mViewHeight + ",mCurrentWaveY:" + mCurrentWaveY);
        // Each progress update also advances the wave phase, so the ramp ticks keep the waves
        // moving while the timer has paused the message 0 loop. The wrap keeps offset within
        // [-mWaveWidth, 0].
        offset += steps;
        if (offset < -mWaveWidth) {
            offset += mWaveWidth;
        } else if (offset > 0) {
            offset -= mWaveWidth;
        }
        invalidate();
        // Returns the filled height measured from the bottom (60 in the example above). The
        // handler uses it to work out the ring bar percentage.
        return (float) mCurrentProgress / mMaxProgress * mViewHeight;
    }

    /**
     * 设置波纹起伏速度
     *
     * @param fluctuationSpeed 毫秒
     */
    public void setFluctuationSpeed(int fluctuationSpeed) {
        mFluctuationSpeed = fluctuationSpeed;
    }

    /**
     * 设置波纹起伏方向
     * 0 从左到右
     * 1 从右到左
     *
     * @param fluctuationDirection
     */
    public void setFluctuationDirection(int fluctuationDirection) {
        mFluctuationDirection = fluctuationDirection;
    }

    /**
     * 设置波长
     *
     * @param waveWidth
     */
    public void setWaveWidth(int waveWidth) {
        mWaveWidth = waveWidth;
    }

    /**
     * 设置波幅
     *
     * @param waveHeight
     */
    public void setWaveHeight(int waveHeight) {
        mWaveHeight = waveHeight;
    }

    /**
     * 设置波浪颜色
     *
     * @param color
     */
    public void setWaveColor(int color) {
        waveColor = color;
        mWavePaint.setColor(waveColor);
        arcPaint.setColor(waveColor);
    }

    public void setWaveColor2(int color){
        waveColor2 = color;
        mWavePaint2.setColor(waveColor2);
    }

    /**
     * 设置字体大小
     *
     * @param size
     */
    public void setTextSize(int size) {
        textSize = size;
        mTextPaint.setTextSize(textSize);
    }

    /**
     * 设置字体颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        textColor = color;
        mTextPaint.setColor(textColor);
    }

    private void init(Context context) {
        mTextPaint = new Paint();
        mTextPaint.setColor(textColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(textSize);

        mWavePaint = new Paint();
        mWavePaint.setStrokeWidth(1);
        mWavePaint.setColor(waveColor);

        mWavePaint2 = new Paint();
        mWavePaint2.setStrokeWidth(1);
        mWavePaint2.setColor(waveColor2);

        ringPaint = new Paint();
        ringPaint.setColor(Color.RED);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setAntiAlias(true);

        // Renders this view in a software layer, so onDraw gets a canvas without hardware
        // acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        DebugLog.d("WaterWaveView onLayout  ");
        // Size, wave count, offset and step are recomputed only when the bounds change. Each such
        // change resets the wave phase.
        if (changed) {
            mViewWidth = getWidth();
            mViewHeight = getHeight();
            DebugLog.d("w:" + mViewWidth + ",h:" + mViewHeight);
            // The two extra waves keep the curve reaching the right edge even when it is shifted a
            // full wavelength to the left. For example, width 300 and wave width 100 give 5 waves,
            // which cover 500 px starting at offset -100.
            mWaveNumber = mViewWidth / mWaveWidth + 2;
            // Direction 0 starts at -mWaveWidth and moves right. Direction 1 starts at 0 and moves
            // left. Any other value leaves steps at 0, so the waves stay still. The step is 20 dp
            // in pixels, which is 40 px at density 2.
            if (mFluctuationDirection == 0) {
                offset = -mWaveWidth;
                steps = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20,
                        getResources().getDisplayMetrics());
            } else if (mFluctuationDirection == 1) {
                offset = 0;
                steps = -TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20,
                        getResources().getDisplayMetrics());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until both sizes are known. A height set from the resource fallback alone
        // is not enough, because the width is still 0.
        if (mViewWidth > 0 && mViewHeight > 0) {
            canvas.drawBitmap(createImage(), 0, 0, null);
        }
    }

    private void drawRing(Canvas canvas) {
    }

    /**
     * Builds a new full-size ARGB bitmap on every frame, draws the back wave, the front wave and
     * the text into it, and returns it for onDraw to blit.
     */
    private Bitmap createImage() {
        Bitmap image = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        float angle = getSweepAngle();

        Path path = new Path();
        float ro = 90 - angle / 2;
        Math.sin(Math.abs(ro));
        Math.cos(Math.abs(ro));
        // The back path starts half a wavelength to the right of the front path, so its crests
        // line up with the front path's troughs.
        path.moveTo(offset + mWaveWidth / 2, mCurrentWaveY);
        for (int i = 0; i < mWaveNumber; i++) {
            // Each wavelength is two quadratic segments, one bending up and one bending down. The
            // control points sit mWaveHeight from the baseline, so each curve peaks at half that
            // distance. The integer divisions truncate odd wave widths.
            path.quadTo(offset + i * mWaveWidth + mWaveWidth / 2 + mWaveWidth / 4, mCurrentWaveY - mWaveHeight,
                    offset + i * mWaveWidth + mWaveWidth / 2 + mWaveWidth / 2, mCurrentWaveY);
            path.quadTo(offset + i * mWaveWidth + mWaveWidth / 2 + mWaveWidth * 3 / 4, mCurrentWaveY + mWaveHeight,
                    offset + i * mWaveWidth + mWaveWidth / 2 + mWaveWidth, mCurrentWaveY);
        }
        // Closing through the bottom-right and bottom-left corners fills everything below the wave
        // line, using the paint's default FILL style.
        path.lineTo(mViewWidth, mViewHeight);//右下角
        path.lineTo(0, mViewHeight);
        path.close();
        canvas.drawPath(path, mWavePaint2);

        Path path2 = new Path();
        path2.moveTo(offset, mCurrentWaveY);
        for (int i = 0; i < mWaveNumber; i++) {
            path2.quadTo(offset + i * mWaveWidth + mWaveWidth / 4, mCurrentWaveY - mWaveHeight,
                    offset + i * mWaveWidth + mWaveWidth / 2, mCurrentWaveY);
            path2.quadTo(offset + i * mWaveWidth + mWaveWidth * 3 / 4, mCurrentWaveY + mWaveHeight,
                    offset + i * mWaveWidth + mWaveWidth, mCurrentWaveY);
        }
        path2.lineTo(mViewWidth, mViewHeight);//右下角
        path2.lineTo(0, mViewHeight);
        path2.close();
        // The front layer is drawn last, so it covers the back layer wherever they overlap.
        canvas.drawPath(path2, mWavePaint);

        float textLength = mTextPaint.measureText(String.valueOf(mCurrentProgress));
        // Centres the number horizontally by its measured width. For the vertical position, ascent
        // is negative, so ascent -30 and descent 8 put the baseline 11 px below the centre.
        canvas.drawText(String.valueOf(mCurrentProgress), mViewWidth / 2 - textLength / 2, mViewHeight / 2 - (mTextPaint.getFontMetricsInt().ascent + mTextPaint.getFontMetricsInt().descent) / 2, mTextPaint);
        return image;
    }

    private float getSweepAngle() {
        // Assumes a 0-100 scale whatever mMaxProgress is. For example, 25 gives 90 degrees.
        float sweepAngle = (mCurrentProgress * 360) / 100.0f;
        return sweepAngle;
    }

    private void drawArc(Canvas canvas) {
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = mWaveWidth;
        rectF.bottom = mViewHeight;

        float sweepAngle = getSweepAngle();
        // The canvas measures angles clockwise from 3 o'clock, so 90 points down. Starting at 90 -
        // sweep/2 centres the arc on the bottom; with progress 50 it runs from 0 to 180 degrees.
        float sa = 90 - sweepAngle / 2;
        canvas.drawArc(rectF, sa, sweepAngle, false, arcPaint);
    }

    /**
     * Cancels a running progress timer and removes pending messages, which stops the wave loop.
     */
    public void release() {
        stopProgressTimer();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The no-argument Handler binds to the creating thread's Looper. Timer threads post here, so
     * progress changes and invalidate run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Moves the waves one step, redraws and reposts itself, so it loops until release
                // removes it. Each call to startWave starts its own chain.
                case 0:
                    waveMoveToNext();
                    invalidate();
                    mHandler.sendEmptyMessageDelayed(0, mFluctuationSpeed);
                    break;
                // An intermediate ramp value. When the message carries a
                // TwoDirectRoundProgressBar, that bar is set from the resulting water height.
                case 1:
                    float height1 = setCurrentProgress(msg.arg1);
                    if (msg.obj != null) {
                        TwoDirectRoundProgressBar roundProgressBar = (TwoDirectRoundProgressBar) msg.obj;
                        roundProgressBar.setProgress(getPbProgress(height1, roundProgressBar));
                    }
                    DebugLog.d("handler 1");
                    break;
                case 2:
                    float height2 = setCurrentProgress(msg.arg1);
                    if (msg.obj != null) {
                        TwoDirectRoundProgressBar roundProgressBar = (TwoDirectRoundProgressBar) msg.obj;
                        roundProgressBar.setProgress(getPbProgress(height2, roundProgressBar));
                    }
                    // The final ramp value. Stopping here also ends the Timer thread that the
                    // task's own cancel leaves running.
                    stopProgressTimer();
                    DebugLog.d("handler 2");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 根据水波高度获取扇形百分比
     *
     * @param height
     * @return
     */
    private int getPbProgress(float height, TwoDirectRoundProgressBar roundProgressBar) {
        // Treats the bar as a circle of radius h/2. It finds the angle from the bottom centre to
        // where the water line crosses the circle, after adding the layout padding to the height.
        int viewHeight = roundProgressBar.getHeight();
        int radius = viewHeight / 2;
        double percentAngle = 0d;
        height += getResources().getDimension(R.dimen.grade_layout_padding);

        // Below the centre, the angle is atan(chord half-width / distance to centre). For example,
        // r=100 and h=50 give atan(86.6/50) = 60 degrees, which returns 33.
        if (height < radius) {
            float opposite = radius - height;
            double adjacent = Math.sqrt(radius * radius - opposite * opposite);
            percentAngle = Math.atan(adjacent / opposite);
        } else {
            float opposite = height - radius;
            double adjacent = Math.sqrt(radius * radius - opposite * opposite);
            // At or above the centre, the angle is measured from the top side. At h=r the opposite
            // side is 0, so atan(Infinity) gives 90 degrees and the result is 50. Heights beyond
            // the diameter give NaN, which the int cast turns into 0.
            percentAngle = Math.PI - Math.atan(adjacent / opposite);
        }
        return (int) (percentAngle / Math.PI * 100);
    }


    /**
     * Uses the same advance-and-wrap as setCurrentProgress, keeping offset within one wavelength
     * left of 0. With width 100 and step 20 the offset goes -100, -80, …, 0, then 20 wraps to -80.
     * The compound assignment truncates the float step to int.
     */
    private void waveMoveToNext() {
        offset += steps;
        if (offset < -mWaveWidth) {
            offset += mWaveWidth;
        } else if (offset > 0) {
            offset -= mWaveWidth;
        }
    }

    public void startWave() {
        mHandler.sendEmptyMessage(0);
    }

    private Timer progressTimer;
    private TimerTask progressTimerTask;
    /**
     * The ramp tick counter, shared with the timer thread and reset on each start.
     */
    private int index = 0;

    public void startProgressTimer(final int curProgress, final Handler progresshander) {
        stopProgressTimer();
        // The ramp always sends five intermediate values, index*step for index 0-4, then the exact
        // target. For 23, step 4 and remainder 3 give 0, 4, 8, 12, 16, then 23 on the sixth tick,
        // 100 ms apart.
        final int progress_step = curProgress / 5;
        final int progress_offset = curProgress % 5;
        DebugLog.d("curProgress:" + curProgress + ",progress_step:" + progress_step + ",progress_offset:" + progress_offset);
        index = 0;
        if (progress_step >= 1) {
            // Pauses the self-reposting wave loop during the ramp. The final tick restarts it
            // after mFluctuationSpeed ms.
            mHandler.removeMessages(0);
            progressTimer = new Timer();
            progressTimerTask = new TimerTask() {

                @Override
                public void run() {
                    Message msg, msg2;
                    if ((index * progress_step + progress_offset) < curProgress) {
                        msg = mHandler.obtainMessage(1, index * progress_step, 0);
                        msg2 = progresshander.obtainMessage(1, index * progress_step, 0);
                    } else {
                        // The last tick sends message 2 to this view and what=1 carrying the exact
                        // target to the caller's handler.
                        msg = mHandler.obtainMessage(2, curProgress, 0);
                        cancel();
                        mHandler.sendEmptyMessageDelayed(0, mFluctuationSpeed);
                        msg2 = progresshander.obtainMessage(1, curProgress, 0);
                    }
                    mHandler.sendMessage(msg);
                    progresshander.sendMessage(msg2);
                    index++;
                }
            };
            progressTimer.schedule(progressTimerTask, 0, 100);
        } else {
            // Targets below 5 are applied in a single message without a timer.
            Message msg = mHandler.obtainMessage(1, curProgress, 0);
            mHandler.sendMessage(msg);
            progresshander.sendMessage(progresshander.obtainMessage(1, curProgress, 0));
        }
    }

    /**
     * 开始进度计时器
     *
     * @param curProgress
     */
    public void startProgressTimerNew(final int curProgress, final TwoDirectRoundProgressBar progressbar) {
        stopProgressTimer();
        // Sets the final value straight away, before any tick arrives. Intermediate messages then
        // overwrite it until the last tick restores it.
        mCurrentProgress = curProgress;
        final int progress_step = curProgress / 5;
        final int progress_offset = curProgress % 5;
        DebugLog.d("curProgress:" + curProgress + ",progress_step:" + progress_step + ",progress_offset:" + progress_offset);
        index = 0;
        if (progress_step >= 1) {
            mHandler.removeMessages(0);
            progressTimer = new Timer();
            progressTimerTask = new TimerTask() {

                @Override
                public void run() {
                    Message msg;
                    if ((index * progress_step + progress_offset) < curProgress) {
                        // Attaches the progress bar as msg.obj, so the handler can update it from
                        // the computed water height.
                        msg = mHandler.obtainMessage(1, index * progress_step, 0, progressbar);
                    } else {
                        msg = mHandler.obtainMessage(2, curProgress, 0, progressbar);
                        cancel();
                        mHandler.sendEmptyMessageDelayed(0, mFluctuationSpeed);
                    }
                    mHandler.sendMessage(msg);
                    index++;
                }
            };
            progressTimer.schedule(progressTimerTask, 0, 100);
        } else {
            Message msg = mHandler.obtainMessage(1, curProgress, 0, progressbar);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Can be called with nothing running. Cancelling the Timer also ends its background thread,
     * and both references are cleared so a new ramp starts fresh.
     */
    public void stopProgressTimer() {
        try {
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            if (progressTimerTask != null) {
                progressTimerTask.cancel();
                progressTimerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
