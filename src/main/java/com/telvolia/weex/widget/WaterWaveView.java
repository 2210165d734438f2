/*
 * Animated water-fill gauge: draws two phase-shifted filled waves whose level reflects
 * mCurrentProgress out of mMaxProgress, with the number printed in the middle. A Handler bound to
 * the creating thread's looper drives everything. Message 0 shifts the waves one step and
 * reschedules itself every mFluctuationSpeed ms. Messages 1 and 2 apply a new level and can update
 * a TwoDirectRoundProgressBar. startProgressTimer and startProgressTimerNew raise the level in
 * five steps from a background Timer that only posts messages, pausing the wave loop until the
 * last step. onLayout must run before drawing, since it sets the wave count and step; release
 * stops the timer and clears pending messages.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.telvolia.corelib.R;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.widget.TwoDirectRoundProgressBar;

import java.util.Timer;
import java.util.TimerTask;

public class WaterWaveView extends View {
    
    private int mViewWidth;  
    private int mViewHeight;  
      
    /**
     * Delay in milliseconds between wave frames, also used before the loop restarts after a
     * stepped progress run.
     */
    private int mFluctuationSpeed = 600;  
    private float mCurrentWaveY;     //当前波地Y坐标  
    /**
     * Read only in onLayout, so set it before layout; any value other than 0 or 1 leaves the step
     * at zero and the waves still.
     */
    private int mFluctuationDirection = 0;  //浮动方向 0向右 1向左 
      
    private Paint mTextPaint;               //绘制文本地画笔  
    private int mCurrentProgress;        //当前进度  
    /**
     * Divisor in setCurrentProgress; it needs a positive value before any progress is applied.
     */
    private int mMaxProgress;            //最大进度  
      
    private int waveColor = Color.BLUE;        //水波1的颜色  
    private int waveColor2 = Color.GREEN;      //水波2的颜色  
    // 绘制圆
    private Paint ringPaint;

    private int textSize = 36;  
    private int textColor = Color.BLACK;
      
    private Paint arcPaint;
    private Paint mWavePaint;  
      
    // 与绘制后面那个水波有颜色差异  
    private Paint mWavePaint2;  

    // 水波移动的长度 
    private int offset;  
      
    // 水波的宽度 
    private int mWaveWidth;
    // 水波的高度
    private int mWaveHeight;
    // 设置的波的个数（要显示的） 
    private int mWaveNumber;
    
    /**
     * Signed horizontal shift in pixels per frame: 20dp converted in onLayout, positive for
     * direction 0 and negative for direction 1.
     */
    private float steps;
    private Context mContext;
    /**
     * Created anew for each stepped run and cancelled by stopProgressTimer; its thread only posts
     * messages, so level changes and redraws happen on the handler's thread.
     */
    private Timer progressTimer;
    private TimerTask progressTimerTask;
    
    /**
     * what 0 is the self-rescheduling wave frame; what 1 applies an intermediate level from arg1,
     * with an optional progress bar in obj; what 2 applies the final level and also tears down the
     * timer.
     */
    private Handler mHandler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            switch (msg.what) {
            case 0:  
                waveMoveToNext();  
                invalidate();  
                mHandler.sendEmptyMessageDelayed(0, mFluctuationSpeed);  
                break;  
            case 1:  
            	// setCurrentProgress returns the filled height in pixels, which getPbProgress maps
            	// onto the bar's circle.
            	float waveY1 = setCurrentProgress(msg.arg1);
            	if (msg.obj != null) {
            		TwoDirectRoundProgressBar progressbar = (TwoDirectRoundProgressBar) msg.obj;
            		progressbar.setProgress(getPbProgress(waveY1, progressbar));
            	}
            	DebugLog.d("handler 1");
            	break;  
            case 2:  
            	float waveY2 = setCurrentProgress(msg.arg1);
            	if (msg.obj != null) {
            		TwoDirectRoundProgressBar progressbar = (TwoDirectRoundProgressBar) msg.obj;
            		progressbar.setProgress(getPbProgress(waveY2, progressbar));
            	}
            	// This is the last step of a stepped run; the task has already rescheduled the
            	// wave loop.
            	stopProgressTimer();
            	DebugLog.d("handler 2");
            	break;
            default:
            	break;
            }  
              
        }  
    };  
      
    public WaterWaveView(Context context) {  
        super(context);  
        this.mContext = context;
        init(context);  
    }  
  
    public WaterWaveView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.mContext = context;
        init(context); 
    }  
  
    public WaterWaveView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        this.mContext = context;
        init(context); 
    }  
      
    public void setMaxProgress(int maxProgress) {  
        this.mMaxProgress = maxProgress;  
    }  
    
    /**
     * Stores the progress, turns it into the wave's top y (0 is the top of the view) and returns
     * the filled height. Before the first layout mViewHeight is 0, so the grade_image_width
     * dimension is used instead. Example: height 200 and progress 30 of 100 give mCurrentWaveY 140
     * and a return value of 60.
     */
    public float setCurrentProgress(int currentProgress) {  
        this.mCurrentProgress = currentProgress; 
        if (mViewHeight==0) {
        	mViewHeight = (int)getResources().getDimension(R.dimen.grade_image_width);
        }
        this.mCurrentWaveY = mViewHeight-((float)mCurrentProgress/mMaxProgress)*mViewHeight;
        DebugLog.d("currentProgress:" + currentProgress + ",mMaxProgress:" + mMaxProgress + ",mViewHeight:"+mViewHeight+",mCurrentWaveY:"+mCurrentWaveY);
        // Advances the phase as a wave frame does, then wraps offset back into [-mWaveWidth, 0]
        // exactly as waveMoveToNext does.
        offset += steps;
		// 水波平移
		if (offset<-mWaveWidth) {
			offset += mWaveWidth;
		} else if (offset>0) {
			offset -= mWaveWidth;
		}
		// 重绘  
        invalidate();
        // Filled height measured from the bottom, not the y coordinate stored above.
        return ((float)mCurrentProgress/mMaxProgress)*mViewHeight;
    }  
    
    public void setFluctuationSpeed(int fluctuationSpeed) {  
        this.mFluctuationSpeed = fluctuationSpeed;  
    }  
    
    public void setFluctuationDirection(int fluctuationDirection) {  
        this.mFluctuationDirection = fluctuationDirection;  
    }  
    
    public void setWaveWidth(int waveWidth) {  
        this.mWaveWidth = waveWidth;  
    }  
    
    public void setWaveHeight(int waveHeight) {  
        this.mWaveHeight = waveHeight;  
    }  
    
    /**
     * Paints are built once in init and keep their own colour, so the setter must update them as
     * well as the field.
     */
    public void setWaveColor(int waveColor) {  
        this.waveColor = waveColor;  
        mWavePaint.setColor(waveColor);  
        arcPaint.setColor(waveColor);  
    }  
    public void setWaveColor2(int waveColor2) {  
        this.waveColor2 = waveColor2;  
        mWavePaint2.setColor(waveColor2);  
    }
    
    public void setTextSize(int textSize) {  
        this.textSize = textSize;  
        mTextPaint.setTextSize(textSize);  
    }  
      
    public void setTextColor(int textColor) {  
        this.textColor = textColor;  
        mTextPaint.setColor(textColor);  
    }  
      
    /**
     * Builds every paint once; the colour and size setters adjust them later. The wave paints keep
     * the default FILL style, so the closed wave paths are drawn as solid areas.
     */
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
        arcPaint.setStyle(Paint.Style.FILL);    //设置画笔为实心
        arcPaint.setAntiAlias(true);
        
        //使用软件图层绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }  
      
    @Override  
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {  
        super.onLayout(changed, left, top, right, bottom);  
        DebugLog.d("WaterWaveView onLayout  ");
        // Runs only on a size change. It records the size, wave count, start offset and step.
        // mWaveWidth must already be positive, or the integer division throws ArithmeticException.
        // Two extra waves cover the slack from offset and the back wave's half-wave shift: width
        // 300 and wave width 100 give 5 waves spanning 500 px from an offset of at least -100.
        if (changed) {  
            mViewWidth = getWidth();  
            mViewHeight = getHeight();
            DebugLog.d("w:"+mViewWidth+",h:"+mViewHeight);
            
            // 波的个数多两个，保证铺满整个界面  
            mWaveNumber = (mViewWidth / mWaveWidth) + 2;  
            switch (mFluctuationDirection) {
            case 0:
            	// Rightward motion starts a full wave to the left, so the positive step walks
            	// offset up to 0 before it wraps.
            	offset = -mWaveWidth;  
                steps = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.f,  
                        getResources().getDisplayMetrics());  
                break;
            case 1:
            	// Leftward motion starts at 0, and the negative step walks offset down to
            	// -mWaveWidth before it wraps.
            	offset = 0;  
                steps = -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.f, 
                		getResources().getDisplayMetrics());  
                break;
            default:
            	break;
            }
              
        }  
          
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {  
        // Draws nothing until a size is known; a fresh bitmap is rendered on every frame.
        if (mViewWidth > 0 && mViewHeight > 0) {  
            final Bitmap bitmap = createImage();  
            canvas.drawBitmap(bitmap, 0, 0, null);  
        }  
    }  
      
    /**
     * Each loop pass adds one wavelength: a quadratic arc whose control point sits mWaveHeight
     * above mCurrentWaveY, then one with its control point below it. Ending through the
     * bottom-right and bottom-left corners fills everything under the wave.
     */
    private Bitmap createImage() {  
        Bitmap bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);  
        Canvas canvasTemp = new Canvas(bitmap);  
        Path wavePath = new Path();  
          
		// The back wave starts half a wavelength later than the front one, so their crests
		// alternate. It is drawn first so the front wave covers it.
		wavePath.moveTo(mWaveWidth/2 + offset, mCurrentWaveY);
        for (int i = 0; i < mWaveNumber; i++) {
			wavePath.quadTo(mWaveWidth * i + offset + mWaveWidth/2 +mWaveWidth / 4, mCurrentWaveY - mWaveHeight, mWaveWidth * i
					+ offset + mWaveWidth/2 + mWaveWidth / 2, mCurrentWaveY);
			wavePath.quadTo(mWaveWidth * i + offset + mWaveWidth/2 + mWaveWidth * 3 / 4,  
                    mCurrentWaveY + mWaveHeight, mWaveWidth * i + offset  
                    + mWaveWidth/2 + mWaveWidth, mCurrentWaveY);  
        }
        wavePath.lineTo(mViewWidth, mViewHeight);  
        wavePath.lineTo(0, mViewHeight);  
        wavePath.close();  
        canvasTemp.drawPath(wavePath, mWavePaint2);  
          
          
        wavePath = new Path();  
        wavePath.moveTo(offset, mCurrentWaveY);
        for (int i = 0; i < mWaveNumber; i++) {
			wavePath.quadTo(mWaveWidth * i + offset + mWaveWidth / 4, mCurrentWaveY - mWaveHeight, mWaveWidth * i
					+ offset + mWaveWidth / 2, mCurrentWaveY);
			wavePath.quadTo(mWaveWidth * i + offset + mWaveWidth * 3 / 4,  
                    mCurrentWaveY + mWaveHeight, mWaveWidth * i + offset  
                    + mWaveWidth, mCurrentWaveY);  
        }
        wavePath.lineTo(mViewWidth, mViewHeight);  
        wavePath.lineTo(0, mViewHeight);  
        wavePath.close();  
        // The number drawn next is centred. Its baseline sits half of (ascent + descent) below the
        // middle: ascent -30 and descent 8 give a baseline 11 px below centre.
        canvasTemp.drawPath(wavePath, mWavePaint);  
        
        //画笔文字宽度
        float textWidth = mTextPaint.measureText(String.valueOf(mCurrentProgress));
        //居中显示
        canvasTemp.drawText(String.valueOf(mCurrentProgress),
                mViewWidth/2 - textWidth / 2,
                mViewHeight/2 - (mTextPaint.getFontMetricsInt().ascent + mTextPaint.getFontMetricsInt().descent)/2,
                mTextPaint);   
        
        return bitmap;  
    }  
      
    /**
     * Stops any stepped run and drops every pending message, the self-rescheduling wave frame
     * included, so the animation stops completely.
     */
    public void release() {  
        stopProgressTimer();
        mHandler.removeCallbacksAndMessages(null);  
    }  
    
    /**
     * Treats the filled height h, plus the layout padding, as a height on a circle of radius r
     * (half the bar's height). It returns arccos((r-h)/r) as a percentage of pi, with the two
     * branches covering h below and above r. Example: r 100 and h 50 give atan(86.6/50) = pi/3, so
     * 33; h 100 divides by zero in double arithmetic, atan gives pi/2, and the result is 50.
     */
    private int getPbProgress(float waveY, TwoDirectRoundProgressBar progressbar) {
    	double progress = 0;
    	int yRadius = progressbar.getHeight()/2;
    	waveY += getResources().getDimension(R.dimen.grade_layout_padding);
    	if (waveY<yRadius) {
    		progress = Math.atan(Math.sqrt(yRadius*yRadius-(yRadius-waveY)*(yRadius-waveY))/(yRadius-waveY));
    	} else {
    		progress = Math.PI-Math.atan(Math.sqrt(yRadius*yRadius-(waveY-yRadius)*(waveY-yRadius))
    				/(waveY-yRadius));
    	}
    	progress = (progress/Math.PI)*100;
    	return (int)progress;
    }
    
    /**
     * Example: wave width 100, offset -10 and step 20 give 10, which wraps to -90.
     */
    private void waveMoveToNext() {  
        offset += steps;  
        if (offset<-mWaveWidth) {
			offset += mWaveWidth;
		} else if (offset>0) {
			offset -= mWaveWidth;
		}
    }  
    
    /**
     * Starts the frame loop; each handled frame posts the next one until release or a stepped run
     * removes it.
     */
    public void startWave() {
    	mHandler.sendEmptyMessage(0);
    }
    
    /**
     * Tick counter shared with the running task; it is reset at each start and advanced on the
     * timer's thread.
     */
    private int index = 0;
    /**
     * Climbs to curProgress in steps of curProgress/5, one tick every 100 ms, sending each value
     * to this view and to progresshander. Example: 23 gives step 4 and remainder 3; ticks 0 to 4
     * send 0, 4, 8, 12 and 16, and tick 5 sends 23 as the final message.
     */
    public void startProgressTimer(final int curProgress, final Handler progresshander) {
    	stopProgressTimer();
    	final int progress_step = curProgress/5;
        final int progress_offset = curProgress%5;
        DebugLog.d("curProgress:"+curProgress+",progress_step:"+progress_step+",progress_offset:"+progress_offset);
        index = 0;
        if (progress_step >= 1) {
        	// Pauses the wave loop while the level climbs; the final tick reschedules it.
        	mHandler.removeMessages(0);
            progressTimer = new Timer();
            progressTimerTask = new TimerTask() {
                @Override
                public void run() {
                	Message curMsg;
                	Message syncMsg;
                	if (index*progress_step+progress_offset < curProgress) {
                		syncMsg = progresshander.obtainMessage(1, index*progress_step, 0);
                		curMsg = mHandler.obtainMessage(1, index*progress_step, 0);
                	} else {
                		curMsg = mHandler.obtainMessage(2, curProgress, 0);
                		// Cancels only this task; the Timer itself is cancelled when the what 2
                		// message is handled.
                		cancel();
                		mHandler.sendEmptyMessageDelayed(0, mFluctuationSpeed);
                		// The caller's handler always gets what 1, including for the final value.
                		syncMsg = progresshander.obtainMessage(1, curProgress, 0);
                	}
                	mHandler.sendMessage(curMsg);
                	progresshander.sendMessage(syncMsg);
                	index++;
                }
            };
            progressTimer.schedule(progressTimerTask, 0, 100);
        } else {
        	// Below 5 there is a single immediate update, and the wave loop keeps running.
        	Message msg = mHandler.obtainMessage(1, curProgress, 0);
            mHandler.sendMessage(msg);
            Message msg1 = progresshander.obtainMessage(1, curProgress, 0);
            progresshander.sendMessage(msg1);
        }
    }
    
    /**
     * Same five-step climb as startProgressTimer, but the progress bar travels in each message's
     * obj so the handler updates it together with the wave. No second handler is involved.
     */
    public void startProgressTimerNew(final int curProgress, final TwoDirectRoundProgressBar progressbar) {
    	stopProgressTimer();
    	mCurrentProgress = curProgress;
    	final int progress_step = curProgress/5;
        final int progress_offset = curProgress%5;
        DebugLog.d("curProgress:"+curProgress+",progress_step:"+progress_step+",progress_offset:"+progress_offset);
        index = 0;
        if (progress_step >= 1) {
        	mHandler.removeMessages(0);
            progressTimer = new Timer();
            progressTimerTask = new TimerTask() {
                @Override
                public void run() {
                	Message curMsg;
                	if (index*progress_step+progress_offset < curProgress) {
                		curMsg = mHandler.obtainMessage(1, index*progress_step, 0, progressbar);
                	} else {
                		curMsg = mHandler.obtainMessage(2, curProgress, 0, progressbar);
                		cancel();
                		mHandler.sendEmptyMessageDelayed(0, mFluctuationSpeed);
                	}
                	mHandler.sendMessage(curMsg);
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
     * Does nothing when no run is active. Nulling both fields makes the next start build new ones,
     * since a cancelled Timer cannot schedule again.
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
