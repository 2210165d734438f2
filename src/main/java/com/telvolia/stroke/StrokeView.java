/*
 * Implements an Android View that shows a square writing box, records finger strokes with varying
 * pen width, and plays a point-by-point fill animation of reference strokes for one character.
 * Touch points go through setNewPoint into m_vSavePoints; AfterMove picks a width, draws through
 * brush into the off-screen mCanvas and logs each drawn point in m_vBrushPoint. onDraw copies the
 * cached mBitmap into the padded area. The animation runs as showStrokeAnimation, then
 * startAnimation, then FillThread ticks calling onFillTimer, which draws groups from a FillStroke
 * agent built from mChnRecord and reports finished strokes to mStrokeEvent. The UI, timer and fill
 * threads share mCanvas/mBitmap, mostly under synchronized(this), and hand off through the
 * volatile mFillStroke and mStopFill. References load only after setText and a first draw with
 * mQueryCallback set.
 */
package com.telvolia.stroke;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fennolor.BrushMetric;
import com.fennolor.ShortPoint;
import com.fennolor.StrokeRecord;
import com.fennolor.WeightPoint;
import com.fennolor.brush;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/** stroke display view
 */
public class StrokeView extends View {
	private static final String TAG = "StrokeView";
	/**
	 * Side of the square coordinate space that stroke records are requested in, since getRecord
	 * gets it as both width and height. It is also the default for mMaxWidth/mMaxHeight, and
	 * ShowMidLines and showStartPoint divide by it to scale record coordinates to pixels.
	 */
	private static final int CHN_METRICS = 267; 
	/**
	 * Float pi, used only to turn degrees into radians in showArrowAtEndPoint.
	 */
	private static final float PI = 3.1415927f;
	/**
	 * Tolerance that lets a coordinate of exactly 0 count as a valid point, so that only negative
	 * sentinels such as -1 act as stroke separators.
	 */
	private static final float EPSILON = 0.00001f;
	/**
	 * Message id registered on m_hHandler by CreateHandler and sent by the StartFastTimer task;
	 * OnTimerID ignores every other id.
	 */
	private static final int MSG_MOVE = 301;
	
	/**
	 * Range 1..5 (setSpeedParam). Each FillThread tick lasts 100/N ms and waits are counted as
	 * mFillWaitTime*N ticks, so wall time barely depends on N: with a wait of 10, N=5 gives 50
	 * ticks of 20 ms and N=1 gives 10 ticks of 100 ms, both 1000 ms.
	 */
	private int		N = 5;	//speed param

	/**
	 * view style
	 *
	 */
	public enum GRID_TYPE { 
		/**
		 * drawBackGround still fills the background colour and draws references; only the grid
		 * lines are left out.
		 */
		GRID_NONE,		// none
		/**
		 * Square border only (drawBackEmpty).
		 */
		GRID_EMPTY,
		/**
		 * Border plus horizontal and vertical midlines (drawBackTian).
		 */
		GRID_CROSS,		// cross style
		/**
		 * Border, both diagonals and both midlines (drawBackMiZi); with the dash effect on, only
		 * the midlines are dashed.
		 */
		GRID_STAR,
		/**
		 * Border plus two lines at each third of the box in both directions (drawBackNine).
		 */
		GRID_NINE,
	};

	/**
	 * Gates every contour fill and outline in showSmoothContour and showStrokeContourTill. When
	 * false, showStrokeView stops the animation. mUpdateStroke is not set here, so contours
	 * already in the cache stay until the next full redraw.
	 */
	public void setShowWord(boolean bShow) {
		mShowDrawContour = bShow;
		invalidate();
	}
	/**
	 * When true, showCanvas draws through the mBitmap cache. When false, the background, skeleton
	 * and start numbers are painted straight onto the view canvas at every draw. showSmoothContour
	 * also passes this flag as the padding switch to showStartPoint.
	 */
	public void setOnlyShowImageWord(boolean bShow) {
		m_bImageCache = bShow;
		invalidate();
	}

	/**
	 * The handler is static and shared by every instance; views get timer messages through
	 * callbacks registered on it.
	 */
	public static CustomHandler getCustomHandler() {
		return m_hHandler;
	}
	
	/**
	 * releaseAll nulls mQueryCallback and mStrokeEvent, so a view that is reattached needs its
	 * callbacks and text set again.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		close();
	}
	public void close() {
		// Holding the view lock keeps the recycling of the bitmap and canvas from interleaving
		// with onDraw and the locked drawing blocks of the fill and timer threads.
		synchronized(this) {
			releaseAll();
		}
	}
	/**
	 * The overridden padding getters return this Rect instead of View's own padding. Every bitmap
	 * destination, offset and size calculation uses it.
	 */
	private Rect mPadding = new Rect(0, 0, 0, 0);
	/**
	 * Gap between the padded area and the grid box. It is added to every contour and fill
	 * coordinate and taken off twice from the fill area size.
	 */
	private int	 m_iMargin = 5;	//5	padding
	/**
	 * Drawable size: the padded size once SafeEnableBitmapCache has run, or the raw view size set
	 * at focus gain. It clips InvalidatePoint regions and sizes the destination rect in
	 * showCanvas.
	 */
	private int  m_iWidth = 0;
	private int  m_iHeight =0;

	/**
	 * Null after releaseAll and "" after clearMe. drawBackGround draws references only when it is
	 * non-empty.
	 */
	private String m_sText = null;
	private int	m_iLineColor = Color.RED;
	private int m_iWriteColor = Color.BLUE;
	private int m_iBackColor = Color.WHITE;
    private int m_iIndexBackColor = 0xfff0f0f0;    //background of index num
	/**
	 * Colour and list of outlined rectangles that onDraw draws in view coordinates over everything
	 * else.
	 */
	private int mColorRectangle = 0;
	private ArrayList<Rect>	mRectArray = new ArrayList<Rect> ();
	private int	m_iStrokeColor = Color.DKGRAY;
	private float m_iWriteWidth = 4.0f;
	/**
	 * Integer pixel multipliers for fill and contour points. createFillAgent sets both to 1 unless
	 * mRawFillMode is on.
	 */
	private int mScaleX = 1;
	private int mScaleY = 1;
	/**
	 * Finger-down position in read-only mode. A second pointer sets it to -10 so that the tap test
	 * at ACTION_UP fails for any on-screen lift.
	 */
	private float mLastClickX = -10;
	private float mLastClickY = -10;
	/**
	 * Created once by CreateHandler and nulled by releaseAll, so the next CreateHandler registers
	 * a new callback.
	 */
	private CustomHandler.HandlerCall mStrokeViewCall = null;
	/**
	 * One-shot 100 ms timer armed by StartFastTimer after each drawn move. CancelTimer drops it at
	 * the start of every writable touch event.
	 */
	private Timer		m_mTimer = null;
	private TimerTask	m_mTimerTask = null;
	/**
	 * Size passed to getChnGuide. ShowMidLines also scales midline coordinates by
	 * mMaxWidth/CHN_METRICS, which is 1 at the default.
	 */
	public int mMaxWidth = CHN_METRICS;
	public int mMaxHeight = CHN_METRICS;

	/**
	 * Countdown shared with FillThread: 0 means idle or finished and -1 means stopped. At 1 the
	 * next tick draws a group; above 1 each tick only decrements it.
	 */
	private volatile int mFillStroke = 0;	//>0, remain timer count
	/**
	 * Ends the FillThread loop. notifyContourFilled also checks it to skip finish callbacks once a
	 * stop has been requested.
	 */
	private volatile boolean mStopFill = false;
	/**
	 * Passed to the FillStroke constructor; setFillStyle accepts only 0, 1 or 2.
	 */
	private int mFillStyle = 0; // 0, 1 or 2
	/**
	 * Largest number of points requested per tick from getNextFillGroup.
	 */
	private int mFillCount = 40;
	/**
	 * Fill and outline colour for records whose mBuShou is true; mFillBuYuColor is used otherwise.
	 */
	private int mFillBuShouColor = Color.rgb(0, 142, 225);
	private int mFillBuYuColor = Color.rgb(0, 51, 102);
	/**
	 * Pause after a contour, in units of N ticks (see N).
	 */
	private int mFillWaitTime = 10;
	
	/**
	 * Set when an animation is requested before the view has a size or records; showCanvas starts
	 * it on the next draw once mBitmap exists.
	 */
	private boolean mNeedStartAnimation = false;
	/**
	 * Built lazily from mChnRecord and holds the animation progress, such as the next contour
	 * index. clearMe, releaseAll and the end of a full playback set it to null, so the next play
	 * starts at the first contour.
	 */
	private FillStroke	mFillAgent = null;
	/**
	 * Bitmap-space bounds of what the last fill tick drew; onFillTimer shifts it by the padding
	 * before invalidating.
	 */
	private Rect		mAnimateRect = null;	//invalidate()
	
	//save and display handwriting strokes
	private Vector<ShortPoint> m_vSavePoints = new Vector<ShortPoint>();	//Point(-1,-1) as a flag
	/**
	 * Points actually handed to brush, with width, including interpolated midpoints; (-1,-1,0)
	 * ends each stroke. createMetrics and loadBinary use this list.
	 */
	private Vector<WeightPoint> m_vBrushPoint = new Vector<WeightPoint>();
	/**
	 * Set at ACTION_DOWN; at ACTION_UP the points from here on form the stroke sent to
	 * mWriteStrokeNotify.
	 */
	private int	mStrokeStartPointIndex = 0;		// start point index of current stroke

	public boolean m_bShowGrid = true;
	/**
	 * Starts true; setText clears it only after accepting a character, so writing needs a valid
	 * setText or setReadOnly(false).
	 */
	private boolean m_bReadOnly = true;		//just if enable to write
	/**
	 * When true, createFillAgent lets FillStroke look up guides itself; otherwise guides come
	 * through mQueryCallback.getChnGuide.
	 */
	private boolean mAutoFillGuide = false;	//using internal stroke order database
	public 	void enableAutoGuide(boolean bEnable) { mAutoFillGuide = bEnable; }
	public 	boolean isAutoGuide() { return mAutoFillGuide; }

	public boolean m_bShowStroke = true;
	public boolean m_bShowSkeleton = true;	//false, 不显示骨架
	private	boolean m_bShowStartPoint = true;
	/**
	 * When true, gaining window focus builds the bitmap cache.
	 */
	public	boolean m_bEnableScore = true;
	public 	boolean m_bImageCache = true;
	public boolean mShowDrawContour = true;

	private GRID_TYPE	m_eBackGrid = GRID_TYPE.GRID_CROSS;
	/**
	 * Checked by onFillTimer after each finished contour: contour-only mode outlines all contours
	 * so far, otherwise smooth mode fills the current contour, and with neither only the fill
	 * points are drawn.
	 */
	private	boolean mSmoothContour = false;
	private	boolean mStrokeContourOnly = false;
	private boolean mEnableDash = false;
	public void enableDashEffect(boolean enable) {
		// mUpdateStroke makes the next SafeEnableBitmapCache repaint the whole cache background,
		// which also wipes written ink.
		mEnableDash = enable;
		mUpdateStroke = true;
		invalidate();
	}
	public boolean isDashEffect() { return mEnableDash; }
	public boolean isShowStartPoint() { return m_bShowStartPoint; }
	/**
	 * Takes effect through a full cache repaint, like the other display switches.
	 */
	public void showStartPoint(boolean show) { m_bShowStartPoint = show; mUpdateStroke = true; invalidate();}
	
	//holding & slow writing vs. fast writing
	public boolean m_bShowStyle = true;
	//Auto Scale Stroke Width, otherwise using m_nMaxPenWidth as default
	public boolean m_bAutoScale = true;
	/**
	 * Width range used by AfterMove: strokes start at the maximum, normal speeds settle on the
	 * middle width, and the minimum is the lower clamp.
	 */
	public int m_nMaxPenWidth = 18;
	public int m_nMidPenWidth = 9;
	public int m_nMinPenWidth = 4;
	/**
	 * Distance divisor for distance-based width steps in AfterMove, used when m_bUsingTime is
	 * false.
	 */
	public int m_iWidthStep = 6;	//default
	
	/**
	 * True: width follows speed from event times. False: width follows step distance, and
	 * setNewPoint drops the middle of three collinear points.
	 */
	public boolean	m_bUsingTime = true;
	
	/**
	 * Off-screen cache that all ink, references and fill frames are drawn into through mCanvas;
	 * showCanvas scales it into the padded area.
	 */
	private Bitmap	mBitmap = null;
	private Canvas	mCanvas = null;
	private Paint	mBitmapPaint = null;
	private Paint	mLinePaint = null;
	private Paint mPaint = new Paint();	
	/**
	 * Width of the last drawn point; 0 means unset, and AfterMove replaces it with m_nMaxPenWidth.
	 */
	private int mLastW = 0;				//Last Point Width for drawing
	/**
	 * Also the pending control point of the quadratic smoothing: after a curve is drawn to a
	 * midpoint, this holds the raw point the next curve bends around.
	 */
	private float mX = -1, mY = -1;		//valid range >0(>1?), because they are used for saving and calculating
	/**
	 * Union of the regions passed to InvalidatePoint; each call invalidates it grown by 50 px on
	 * every side.
	 */
	private Rect mUpdateRect = null;
	/**
	 * When true, the next SafeEnableBitmapCache repaints the background, grid and references into
	 * the cache, painting over any ink.
	 */
	private boolean mUpdateStroke = true;
	/**
	 * Bitmap size kept when the cache grows; 0 means the padded view size is used instead.
	 */
	private int mImageWidth = 0;
	private int mImageHeight = 0;
	//caculate speed
	public double m_fSlowSpeed = 0.15;	// 速度v 像素/毫秒
	public double m_fNormalSpeed = 0.30;	//正常写
	public double m_fFastSpeed = 0.8;		//太快
    /**
     * Divisor turning step distance into the allowed width change per step, rounded up; values of
     * 1 or less leave the distance unchanged.
     */
    public int mSmooth = 3;			//0,无, 3-满写, 4, 默认3, 取1/n
//mCurveWidth: smallest pen with just connect to SquareWidth 
    public int mCurveWidth = 6;	

	/**
	 * Counts consecutive very short steps that wanted a wider pen; the width grows by one only on
	 * every fourth such step.
	 */
	private int	mSlowCount = 0;			//less than 3 points reduce 1 width
	/**
	 * AfterMove sets 2 after drawing to a midpoint and 3 when the new point nearly coincides with
	 * the control point. DoCompleteLine acts only on 2 or 3, OnTimerID sets 4, and every writable
	 * touch event resets it to 0 first.
	 */
	private	int mStatus = 0;			//0, normal, 2, mid point( as temp point), 3, actual point
	/**
	 * Speed returned when two events share a timestamp.
	 */
	private double mLastSpeed = 0f;		// velocity ms
	private long mLastTick = 0;			// update time;

	/**
	 * Compared with m_sText in setText to decide whether records must be reloaded.
	 */
	private String	mWordID = ""; 		// current word id
	/**
	 * Reference stroke records. drawBackGround loads them from mQueryCallback.getRecord when the
	 * list is empty; setText clears them when the word changes.
	 */
	private Vector<StrokeRecord> mChnRecord = new Vector<StrokeRecord> (); //current stroke metrics
	/**
	 * Volatile because FillThread reads it from its own thread when it exits.
	 */
	private volatile FillThread	mFillThread = null;
	
	/** handler callback */
	public interface QueryStroke {
		/**get or insert chinese word information
		 * 
		 * @param chn		Chinese word
		 * @param width		image width
		 * @param height	image height
		 *  
		 * @return	chinese record
		 */
		public Vector<StrokeRecord> getRecord(String chn, int width, int height);
		/** get chinese stroke order information
		 * 
		 * @param chn			Chinese word
		 * @param stroke_index	stroke order index
		 * @param width			image width
		 * @param height		image height
		 * @return	guide points of the stroke
		 */
		public ShortPoint[] getChnGuide(String chn, int stroke_index, int width, int height);
	}
	
	/**
	 * Must be set before the view draws; otherwise no records load and the skeleton, strokes and
	 * animation are skipped.
	 */
	public QueryStroke		mQueryCallback = null;
	
	/**
	 * Gets the finished stroke as x,y pairs; the returned value is only logged, when it is 0 or
	 * less.
	 */
	public interface WriteStrokeNotify {
		public int onWriteStrokeEnd(short[] points);
	}
	public WriteStrokeNotify	mWriteStrokeNotify = null;

	/**
	 * Chooses between showStrokeOutline (true) and showStroke (false) in showStrokeView.
	 */
	private boolean m_bShowOutline = false;		// show full stroke
	
	/**
	 * Gets taps in read-only mode and the stroke and character finish events of the animation.
	 */
	public StrokeEventInterface mStrokeEvent = null;
	
	/**
	 * Each constructor turns on antialiasing for mPaint, which draws the cache bitmap and the
	 * rectangles.
	 */
	public StrokeView(Context context) {
		super(context);
		mPaint.setAntiAlias(true);
	}
	public StrokeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setAntiAlias(true);
	}
	public StrokeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		mPaint.setAntiAlias(true);
	}
	
	/** set rectangle color, optionally removing the rectangles shown before */
	public void enableShowRectangle(int color, boolean bClear) {
		// The colour applies to every listed rectangle at the next draw. Nothing is invalidated
		// here.
		mColorRectangle = color;
		if (bClear)
			mRectArray.clear();
	}
	public void addShowRectangle(Rect rect) {
		// The coordinates are copied so later changes to the caller's Rect do not move the
		// outline.
		Rect copy = new Rect();
		copy.left = rect.left;
		copy.top = rect.top;
		copy.right = rect.right;
		copy.bottom = rect.bottom;
		mRectArray.add(copy);
	}
	
	public StrokeRecord[] getRecord() {
		// Snapshot of the loaded records, or null when none are loaded yet, e.g. after setText and
		// before the first draw.
		int size = mChnRecord.size();
		if (size <= 0)
			return null;
		StrokeRecord[] records = new StrokeRecord[size];
		mChnRecord.toArray(records);
		return records;
	}
	
	/**clean */
	protected void releaseAll() {
		// Callbacks are dropped and the timer and animation stopped before the bitmap is recycled,
		// so neither thread keeps drawing into it.
		mQueryCallback = null;
		mStrokeEvent = null;
		CancelTimer();
		mStrokeViewCall = null;
		m_sText = null;
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		mCanvas = null;
		mBitmapPaint = null;
		mLinePaint = null;
		m_vSavePoints.clear();
		m_vBrushPoint.clear();
		int size = mChnRecord.size();
		for (int i = 0; i < size; ++i) {
			StrokeRecord record = mChnRecord.get(i);
			if (record != null) {
				// Clears the point arrays on the record objects themselves, so any other holder of
				// these records also loses them.
				record.mContourLine = null;
				record.mMiddleLine = null;
			}
		}
		mChnRecord.clear();
		if (mFillAgent != null) {
			mFillAgent.close();
			mFillAgent = null;
		}
		// Also removes the background drawable that onDraw draws.
		setBackgroundDrawable(null);
	}
	
	/** set read only
	 * */
	public boolean getReadOnly() {
		// True until setText accepts a character or setReadOnly(false) is called.
		return m_bReadOnly; 
	}
	public void setReadOnly(boolean bReadOnly) {
		// Changes only the flag; no text or records are loaded.
		m_bReadOnly = bReadOnly;	
	}
	/**
	 * set the view style
	 * 
	 * @param type view style
	 * @return true if apply this opperation
	 * @see	{@link GRID_TYPE}
	 */
	public boolean setGridType(GRID_TYPE type) {
		// Forces a full cache repaint, so written ink is erased along with the old grid.
		m_eBackGrid = type;
		mUpdateStroke = true;
		invalidate();
		return true;
	}
	/**
	 * get current grid type
	 * @return view style
	 * @see	{@link GRID_TYPE}
	 */
	public GRID_TYPE getGridType() {
		return m_eBackGrid;
	}
	/**
	 * enable smooth contour stroke? if not smooth, 
	 * otherwise simulate vivid stroke
	 * 
	 * @param enable	
	 */
	public void enableSmoothContour(boolean enable) {
		// Read by onFillTimer at the next finished contour.
		mSmoothContour = enable;
	}
	/**
	 * @return if enable smooth contour stroke
	 */
	public boolean isSmoothContour() {
		return mSmoothContour;
	}
	/**
	 * enable stroke contour?
	 * 
	 * @param enable true if enable stroke contour
	 */
	public void setStrokeContourOnly(boolean enable) {
		mStrokeContourOnly = enable;
	}
	public boolean isStrokeContourOnly() {
		return mStrokeContourOnly;
	}
	
	public int getFillStyle() {
		return mFillStyle;
	}
	public boolean setFillStyle(int style) {
		boolean bSet = false;
		// Stops a running animation without redrawing. The new style reaches only a FillStroke
		// built after this, because mFillAgent is not replaced here.
		if (style == 0 || style == 1 || style == 2) {
			stopStrokeAnimation(false);
			mFillStyle = style;
			bSet = true;
		}
		return bSet;
	}
	public int getMaximumFillCount() {
		return mFillCount;
	}
	public void setMaximumFillCount(int count) {
		// Values below 1 become 1.
		mFillCount = Math.max(count, 1);
	}
	public boolean setMaximumFillCount(int count, int base) {
		if (count <= 0)
			return false;
		// Example: count 400, N 5, base 300 gives 400/5=80, then 80*300/300 = 80. With base below
		// 300 the result can be 0, and FillMorePoint then returns -1 without drawing.
		mFillCount = (int)(Math.max(count / N, 1) * base / 300.0f);
		return true;
	}
	public int getSpeedParam() {
		return N;
	}
	public boolean setSpeedParam(int value) {
		// A running FillThread keeps the tick length it computed at start, but waits set after
		// this use the new N.
		if (value >= 1 && value <= 5) {
			N = value;
			return true;
		}
		return false;
	}
	public int getFillBuShouColor() {
		return mFillBuShouColor;
	}
	public void setFillBuShouColor(int color) {
		mFillBuShouColor = color;
	}
	public int getFillBuYuColor() {
		return mFillBuYuColor;
	}
	public void setFillBuYuColor(int color) {
		mFillBuYuColor = color;
	}
	public int getFillWaitTime() {
		return mFillWaitTime;
	}
	public boolean setFillWaitTime(int value) {
		// Zero and negative waits are rejected.
		if (value <= 0)
			return false;
		mFillWaitTime = value;
		return true;
	}

	/**
	 * When true, createFillAgent gives FillStroke a CHN_METRICS grid and integer scale factors.
	 * Example: a 534 px area becomes 801, so the scale is 800/267 = 2.
	 */
	private static boolean mRawFillMode = false;
	
	/**
	 * Created once per class load and shared by all views.
	 */
	public static CustomHandler m_hHandler = new CustomHandler();
	
	/**
	 * clear the written strokes
	 */
	public void reSet() {
		// clearMe keeps mChnRecord and mWordID but sets m_sText to "", so the next setText reloads
		// the records even for the same word.
		CancelTimer();
		clearMe();
		invalidate();
	}
	/** get current text
	 * 
	 * @return current text
	 */
	public String getText() {
		return m_sText;
	}
	
	@Override
	public int getPaddingLeft() {
		return mPadding.left;
	}
	@Override
	public int getPaddingTop() {
		return mPadding.top;
	}
	@Override
	public int getPaddingRight() {
		return mPadding.right;
	}
	@Override
	public int getPaddingBottom() {
		return mPadding.bottom;
	}
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// View's own padding is left untouched. The cache reacts only at the next
		// SafeEnableBitmapCache, and only by growing.
		mPadding = new Rect(left, top, right, bottom);
	}
	
	/**
	 * input or set text
	 * @param id word id
	 * @param st text input: a single Chinese character
	 */
	public void setText(String id, String st) {
		// Ink and animation are cleared even when the input below is rejected; a rejected call
		// leaves m_sText "" and the read-only flag unchanged.
		CancelTimer();
		clearMe();
		
		//filter text: if only input 1 Chinese character at a time
		if (TextUtils.isEmpty(id) || st == null || st.length() != 1)
			return;
		// Rejects any character with a code point of 0x80 or lower.
		if (st.codePointAt(0) <= 0x80)
			return;
		
		//reload records when the word changes
		if (TextUtils.isEmpty(m_sText) || !mWordID.contentEquals(id) || !m_sText.contentEquals(st)) {
			// Records are kept only when both id and text match the previous call; the same
			// character under a new id reloads them.
			mChnRecord.clear();	// needs re-load records
			mWordID = id;
			m_sText = st;
		}
		
		// Enables writing, drops any grown cache size and forces a full repaint with the new
		// reference.
		m_bReadOnly = false;
		mImageWidth = 0;
		mImageHeight = 0;
		mUpdateStroke = true;
		mLastW = 0;		//init width
		
		invalidate();
	}
	
	/** 获取线条颜色
	 * 
	 * @return stroke color
	 */

	public int getStrokeColor() {
		return m_iStrokeColor;
	}
	/** set stroke color
	 * 
	 * @param color ARGB color
	 */
	public void setStrokeColor(int color) {
		// No invalidate here; the change shows at the next draw.
		m_iStrokeColor = color;
		mUpdateStroke = true;
	}
	public int getMargin() {
		return m_iMargin;
	}
	/**
	 * No redraw; the new margin applies to later drawing.
	 */
	public void setMargin(int value) {
		m_iMargin = value;
	}
	/** background color
	 */
	public int getBackColor() {
		return m_iBackColor;
	}
	public void setBackColor(int color) {
		// Used the next time the background is repainted.
		m_iBackColor = color;
	}
	/** background line color
	 */
	public int getLineColor() {
		return m_iLineColor;
	}
	public void setLineColor(int color) {
		m_iLineColor = color;	
	}
	public int getWritingColor() {
		return m_iWriteColor;
	}
	public void setWritingColor(int color) {
		// Updates the live paints so the next ink uses the colour; showBackGrid also resets
		// mBitmapPaint to it after each repaint.
		m_iWriteColor = color;
		if (mLinePaint != null)
			mLinePaint.setColor(color);
		if (mBitmapPaint != null)
			mBitmapPaint.setColor(color);
	}
	public int getWritingWidth() {
		// Rounds half up, e.g. 4.5 gives 5 and 4.4 gives 4.
		return (int)(0.5f + m_iWriteWidth);		//round
	}
	public void setWritingWidth(int value) {	//int to float
		// Stored as a float. mLinePaint gets the width too, even though enableLinePaint first
		// gives it m_nMinPenWidth when m_bShowStyle is set.
		m_iWriteWidth = value;
		if (mBitmapPaint != null)
			mBitmapPaint.setStrokeWidth(m_iWriteWidth);
		if (mLinePaint != null)
			mLinePaint.setStrokeWidth(m_iWriteWidth);
	}
	
	public void setIndexBackColor(int color) {
		m_iIndexBackColor = color;
	}
	public int getIndexBackColor() {
		return m_iIndexBackColor;
	}
	
	/**
	 * show chinese stroke animation 
	 * redraw again
	 */
	public boolean showStrokeAnimation() {
		// Returns true whenever text is set, even when the start is deferred. The deferred start
		// happens in showCanvas, and only when m_bImageCache is true.
		if (TextUtils.isEmpty(m_sText))
			return false;
		// Needs a laid-out view and loaded records; records load during the first drawBackGround.
		if (getWidth() > 0 && getHeight() > 0 && mChnRecord.size() > 0)
				startAnimation();
		else {
			// Same lock that onDraw holds while showCanvas reads and clears the flag.
			synchronized(this) {
				mNeedStartAnimation = true;
			}
		}
		return true;
	}
	/** stop playing animation stroke
	 * 
	 * @return 
	 * 		return true: if success
	 */
	public boolean stopStrokeAnimation(boolean redraw) {
	    // The flag and -1 count end the fill loop and make a pending onFillTimer call skip, before
	    // the thread is joined. redraw also turns the reference strokes back on and repaints the
	    // cache.
	    mStopFill = true;   //stop threadRun()
		mFillStroke = -1;
		stopAnimationThread();
		if (redraw) {
			mUpdateStroke = true;
			m_bShowStroke = true;
			invalidate();
		}
		return true;
	}

	
	/**  return if it is playing animation?
	 * 
	 * @return
	 * 		true: playing
	 */
	public boolean isPlaying() {
		// The end of a full playback nulls mFillAgent while the thread may still be alive, so both
		// are checked.
		if (mFillThread == null)
			return false;
		return (mFillAgent != null);
	}
	
	private void stopAnimationThread() {
		// close() waits up to one second for the thread, then the field is cleared so the exiting
		// thread no longer sees itself as current.
		if (mFillThread != null) {
			mFillThread.close();
			mFillThread = null;
		}
	}
	
	private void startAnimation() {
		// Stopping first keeps a single FillThread. mFillStroke = N delays the first group by
		// about 100 ms at any N: 5 ticks of 20 ms or 1 tick of 100 ms.
		stopStrokeAnimation(false);
		CreateHandler();
	    mFillStroke = N;
		if (mFillThread == null) {
			// Must be cleared before start, or the new loop would exit at once.
			mStopFill = false;
			mFillThread = new FillThread();
			mFillThread.start();
		}
	}
	
	private boolean CreateHandler() {
		// Registers at most once per view and always returns true.
		if (mStrokeViewCall != null)
			return true;
		mStrokeViewCall = new CustomHandler.HandlerCall() {
			@Override
			public void msgProcCall(Message msg) {
				if (msg.what == MSG_MOVE) {
					OnTimerID(msg.what);
				}
			}
		};
		m_hHandler.setCallback(MSG_MOVE, mStrokeViewCall);
		return true;
	}
	private void OnTimerID(int id) {
		// Runs on the handler's thread after 100 ms without a move; it finishes the pending
		// segment under the view lock, and status 4 makes a repeated firing do nothing.
		if (id == MSG_MOVE) {
			CancelTimer();
			synchronized(this) {
				DoCompleteLine();
				mStatus = 4;
			}
		}
	}
	private void clearBrushPoint() {
		m_vBrushPoint.clear();
	}
	/**
	 * Stores the point with its width exactly as handed to brush, so the list can be replayed
	 * later.
	 */
	private void SaveBrushPoint(float x, float y, float w) {
		WeightPoint point = new WeightPoint(x, y, w);
		m_vBrushPoint.add(point);
	}
	
	/**
	 * Example with N 5 and wait 10: after a contour the count is 50, 49 ticks bring it to 1, and
	 * the 50th tick draws, 1000 ms later.
	 */
	private void onFillTimer() {	//called from FillThread
		if (mFillStroke == 0)
			return;
		if (mFillStroke > 1) {
			--mFillStroke;
			return;
		}
		
		// Cleared so only what this tick draws is invalidated.
		mAnimateRect = null;
		
		// A positive result is treated as a finished contour, which is drawn before a full wait is
		// set. Zero or negative leaves the count at 1, so the next tick draws again.
		int iRet = FillMorePoint(mFillCount);
		if (iRet > 0) {
			if (mStrokeContourOnly) {
				// The finished contour is the one before the agent's next index.
				showStrokeContourTill(mFillAgent.getNextContourIndex() - 1);
			}
			else if (mSmoothContour) {
				showSmoothContour(mFillAgent.getNextContourIndex() - 1);
			}
			mFillStroke = mFillWaitTime * N;
		}
		if (mAnimateRect != null) {
			// Shifted by the padding because the bitmap is drawn at the padding offset.
			postInvalidate(mAnimateRect.left+mPadding.left, mAnimateRect.top+mPadding.top, 
					mAnimateRect.right+mPadding.left, mAnimateRect.bottom+mPadding.top);
		}
		// Runs last because it may extend the wait, sleep, or end the whole playback.
		if (iRet > 0)
			notifyContourFilled(iRet);
	}
	
	private void showSmoothContour(int index) {
		// Contours with two points or fewer have no area and are skipped.
		ShortPoint[] point_set = mFillAgent.getContour(index);
		if (point_set == null)
			return;
		int size = point_set.length;
		if (size <= 2)	//2 means no fill
			return;
		Path pat = createPathFromPoint(point_set);
		
		if (mCanvas != null) {
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(2);
			paint.setAntiAlias(true);
			// The index is clamped so that -1 (next index 0) still picks the first record.
			paint.setColor(mChnRecord.get(Math.max(index, 0)).mBuShou? mFillBuShouColor : mFillBuYuColor);

			synchronized(this) {
				if (mShowDrawContour) {		//if contour
					mCanvas.drawPath(pat, paint);
				}
				int iLastIndex = mChnRecord.size() - 1;
				// Start numbers are drawn only after the last contour so they sit above every
				// fill; the whole view is invalidated because they cover the full box.
				if (m_bShowStartPoint && index == iLastIndex) {		//start point show
					showStartPoint(mCanvas, paint, -1, m_bImageCache);
					mAnimateRect = null;
					postInvalidate();
				}
			}

			updateAnimateRect(point_set, size);
		}
	}
	private void showStrokeContourTill(int iNext) {
		// First paints the interior of contour iNext white over its fill points, then outlines
		// every contour from 0 to iNext in its record's colour.
		ShortPoint[] point_set = mFillAgent.getContour(iNext);
		if (point_set != null && mCanvas != null) {	//show last stroke
			Path pat = createPathFromPoint(point_set);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(2);
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);

			synchronized(this) {
				if (mShowDrawContour) {		//if contour
					mCanvas.drawPath(pat, paint);
				}
			}
		}
		for (int i = 0; i <= iNext; ++i) {
			point_set = mFillAgent.getContour(i);
			if (point_set == null)
				continue;
			int size = point_set.length;

			Path pat = createPathFromPoint(point_set);
			if (mCanvas != null) {
				Paint paint = new Paint();
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2);
				paint.setAntiAlias(true);
				// Assumes contour i and record i belong together.
				paint.setColor(mChnRecord.get(i).mBuShou? mFillBuShouColor : mFillBuYuColor);

				synchronized(this) {
					if (mShowDrawContour) {		//if contour
						mCanvas.drawPath(pat, paint);
					}
					int iLastIndex = mChnRecord.size() - 1;
					if (m_bShowStartPoint && i == iLastIndex) {		//i is just of this time
						showStartPoint(mCanvas, paint, -1, m_bImageCache);
						mAnimateRect = null;
						postInvalidate();
					}
				}
				updateAnimateRect(point_set, size);
			}
		}

	}
	/**
	 * Needs at least one point. Builds a closed polygon in bitmap coordinates: margin plus point
	 * times scale.
	 */
	private Path createPathFromPoint(ShortPoint[] point_set) {
		Path pat = new Path();
		int size = point_set.length;
		pat.moveTo(m_iMargin+point_set[0].x*mScaleX, m_iMargin+point_set[0].y*mScaleY);
		for(int i = 1; i < size; ++i) {
			pat.lineTo(m_iMargin+point_set[i].x*mScaleX, m_iMargin+point_set[i].y*mScaleY);
		}
		pat.close();
		return pat;
	}
	private void updateAnimateRect(ShortPoint[] point_set, int add_last) {
		// Starts as an inverted rect (left=width, right=0) so the first point sets both edges.
		// Example: x from 10 to 20 with margin 5 gives left 12 and right 29.
		mAnimateRect = new Rect(m_iWidth, m_iHeight, 0, 0);
		
		int nLastPoint = add_last;
		for(int i = 0; i < nLastPoint; ++i) {
			int x = point_set[i].x*mScaleX;
			int y = point_set[i].y*mScaleY;
			
			mAnimateRect.left = Math.min(mAnimateRect.left, x);
			mAnimateRect.right = Math.max(mAnimateRect.right, x+1);
			mAnimateRect.top = Math.min(mAnimateRect.top, y);
			mAnimateRect.bottom = Math.max(mAnimateRect.bottom, y+1);
		}
		mAnimateRect.left += m_iMargin-3;
		mAnimateRect.top += m_iMargin-3;
		mAnimateRect.right += m_iMargin+3;
		mAnimateRect.bottom += m_iMargin+3;
	}
	private void notifyContourFilled(int iRet) {
		// Uses the record of the contour just finished; a listener is needed for the per-stroke
		// path, and without one a result above 1 ends the animation.
		if (mStrokeEvent != null && mFillAgent != null) {
			int iNext = mFillAgent.getNextContourIndex();
			StrokeRecord record = mChnRecord.get(Math.max(iNext-1, 0));//当前笔
			if (record.mStrokeEnd) {	//end of stroke
				if (mStopFill)
					return;		//if any user behavior before end call
				int iWait = mStrokeEvent.OnFinishedListener(StrokeView.this, record.mStrokeName, null);
				// A positive wait, or reaching the last contour, continues. With result 1 the wait
				// is lengthened by iWait*N ticks, about iWait*100 ms. Otherwise the full strokes
				// are redrawn and the playback ends.
				if (iWait > 0 || iNext >= mChnRecord.size()-1) {
					if (iRet == 1) {
						mFillStroke += iWait * N;
					}
					else {
						Log.e(TAG, "onFinished ShowAllStrokes threadName:" + Thread.currentThread().getName());
						ShowAllStrokes();
						// Sleeps on the fill thread, e.g. a wait of 5 gives 400 ms.
						long duration = iWait * 80;
						try {
							Thread.sleep(duration);
						} catch (Exception e) {
	            			Log.d(TAG, "sleep:" + e.getMessage());
	            		}
						// Zero count and the stop flag end the loop. The null agent makes the next
						// play restart, and the second callback, with no stroke name, passes the
						// whole text.
						mFillStroke = 0;
						mStopFill = true;
						mFillAgent = null;
						mStrokeEvent.OnFinishedListener(StrokeView.this, null, m_sText);
					}
				}
			}
		}
		else if (iRet > 1) {
			// Without a listener, a result above 1 ends the animation and drops the progress.
			stopStrokeAnimation(false);
			mFillAgent = null;
			mFillStroke = 0;
		}
	}


	/**
	 * Returns -1 for a non-positive count or no records; otherwise returns getNextFillGroup's
	 * result after drawing the group into the cache.
	 */
	private int FillMorePoint(int filled_count) {
		if (filled_count <= 0)
			return -1;
		if (mChnRecord.size() <= 0) {
			return -1;
		}

		// Makes sure mCanvas exists before drawing.
		SafeEnableBitmapCache();
		
		if (mFillAgent == null)
			createFillAgent();
		Vector<ShortPoint> vBufferPoint = new Vector<ShortPoint> ();
		int iRet = mFillAgent.getNextFillGroup(vBufferPoint, filled_count);
		if (iRet >= 0) {
			int size = vBufferPoint.size();
			if (size > 0) {
				float[] pts = getPaintFloats(vBufferPoint, size);
				
				Paint paint = new Paint();
				int iNum = mFillAgent.getNextContourIndex();
				// After a finished contour the agent has already moved on, so the colour comes
				// from the previous record.
				if (iRet > 0) --iNum;	//last stroke
				paint.setColor(mChnRecord.get(Math.max(iNum, 0)).mBuShou? mFillBuShouColor : mFillBuYuColor);
				
				synchronized(this) {
					mCanvas.drawPoints(pts, paint);
				}
			}
		}
		return iRet;	//remain fill stroke segmentation
	}
	
	private void createFillAgent() {
		Log.e(TAG, "createFillAgent");
		// Fill area is the padded view minus both margins, e.g. 300 px with no padding and margin
		// 5 gives 290.
		int w = getWidth() - mPadding.left - mPadding.right - m_iMargin * 2;
		int h = getHeight() - mPadding.top - mPadding.bottom - m_iMargin * 2;
		if (mRawFillMode) {
			w += CHN_METRICS;
			mScaleX = (w-1) / CHN_METRICS;
			h += CHN_METRICS;
			mScaleY = (h-1) / CHN_METRICS;
			w = CHN_METRICS;
			h = CHN_METRICS;
		}
		else {
			mScaleX = 1;
			mScaleY = 1;
		}
		mFillAgent = new FillStroke(mChnRecord, w, h, 
				mFillStyle);
		if (mAutoFillGuide) {
			mFillAgent.enableAutoQueryGuide(true);
		}
		else {
			// Each guide request goes through mQueryCallback at call time, so once the callback is
			// null it returns null.
			mFillAgent.enableQueryGuide(new FillStroke.IQueryStrokeGuide() {
				@Override
				public ShortPoint[] getStrokeGuide(String chn, int index) {
					if (mQueryCallback == null)
						return null;
					return mQueryCallback.getChnGuide(chn, index, mMaxWidth, mMaxHeight);
				}
			});
		}
	
	}
	private float[] getPaintFloats(Vector<ShortPoint> vBufferPoint, int size) {
		// Each point becomes mScaleX*mScaleY pixels at two floats each. Scale 2x2 gives 8 floats:
		// (x,y), (x+1,y), (x,y+1), (x+1,y+1).
		int total = 2 * mScaleX * mScaleY;	//scale mScaleX * mScaleY	//at least 2
		float pts[] = new float[size * total];
		// Inverted start so the first point sets the bounds.
		mAnimateRect = new Rect(getWidth(), getHeight(), 0, 0);
		for (int i = 0; i < size; ++i) {
			ShortPoint point = vBufferPoint.get(i);
			int x = m_iMargin+point.x*mScaleX;
			int y = m_iMargin+point.y*mScaleY;
			int k = total * i;	//(2 * mScaleX * mScaleY)
			
			for (int h = 0; h < mScaleY; ++h)
				for (int w = 0; w < mScaleX; ++w) {
					pts[k++] = x+w;
					pts[k++] = y+h;
				}
			mAnimateRect.left = Math.min(x, mAnimateRect.left);
			mAnimateRect.top = Math.min(y, mAnimateRect.top);
			mAnimateRect.right = Math.max(x+1, mAnimateRect.right);
			mAnimateRect.bottom = Math.max(y+1, mAnimateRect.bottom);
		}
		return pts;
	}
	
	
	/**
	 * Draws a straight segment from the current control point to the last saved point, so the ink
	 * reaches where the finger rested instead of stopping at the last midpoint. Separator points
	 * are not drawn.
	 */
	private void DoCompleteLine() {
		if (mStatus == 3 || mStatus == 2) {	//if there is a "valid point"
			int iLast = m_vSavePoints.size() - 1;
			if (iLast >= 0) {
				ShortPoint lastPoint = m_vSavePoints.elementAt(iLast);
				
				if (mCanvas != null && mLinePaint != null && lastPoint.x >= 0 && lastPoint.y >= 0) {
					WeightPoint point = new WeightPoint(lastPoint.x, lastPoint.y, mLastW);
					brush.lineTo(mCanvas, mBitmapPaint, point);
					SaveBrushPoint(point.mX, point.mY, point.mW);
				}
				ShortPoint pointM = new ShortPoint();
				pointM.x = (short)mX;
				pointM.y = (short)mY;
				InvalidatePoint(pointM, lastPoint);
			}
		}
	}
	/**
	 * Plain Euclidean distance, e.g. (0,0) to (3,4) gives 5.
	 */
	private static float GetDist2(ShortPoint p1, ShortPoint p2) {
		float dx = p1.x - p2.x;
		float dy = p1.y - p2.y;
		return (float)Math.sqrt(dx*dx+dy*dy);
	}
	
	/**
	 * Also stops any animation, so setText, reSet and every writable touch event end a playback.
	 */
	private void CancelTimer() {
		if (m_mTimer != null) {
			m_mTimer.cancel();
			m_mTimer = null;
		}
		if (m_mTimerTask != null) {
			m_mTimerTask.cancel();
			m_mTimerTask = null;
		}
		stopStrokeAnimation(false);
	}
	
	//holding & slow writing vs. fast writing
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Masking with 0xff drops the pointer index bits, leaving only the action code.
		int iAction = event.getAction()&0xff;	// & MotionEvent.ACTION_MASK;
		
		// Read-only mode only detects taps and always consumes the event.
		if (m_bReadOnly) {
			switch (iAction) {
				case MotionEvent.ACTION_DOWN:
					mLastClickX = x;
					mLastClickY = y;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					mLastClickX = -10;
					mLastClickY = -10;
					break;
				case MotionEvent.ACTION_UP:
			        // A tap means lifting within 3 px of the down point on both axes, e.g. down
			        // (100,100) and up (102,99).
			        if (Math.abs(mLastClickX - x) < 3 && Math.abs(mLastClickY - y) < 3) {
			        	boolean bHandled = false;
			        	// A true result from OnClickView suppresses performClick.
			        	if (mStrokeEvent != null)
			        		bHandled = mStrokeEvent.OnClickView(this);
			        	if (!bHandled)
			        		performClick();
			        }
			        break;
			}
			return true;
		}
		
		// Cancelled at every event, so DoCompleteLine fires only after a 100 ms pause following
		// the last drawn move.
		CancelTimer();
		mStatus = 0;	//init
		long tickTime = event.getEventTime();
		switch (iAction) {
		case MotionEvent.ACTION_DOWN:
			// The start index is recorded before the first point is added, and coordinates are
			// rounded to the nearest pixel.
			mStrokeStartPointIndex = m_vSavePoints.size();
			setNewPoint((int)(x+0.5f), (int)(y+0.5f));
			mLastTick = tickTime;
			mX = x;
			mY = y;
			mSlowCount = 0;
			// adjust with speed
			mLastW = m_nMaxPenWidth;
			// Each stroke starts at the widest pen.
			brush.moveTo(mCanvas, mBitmapPaint, new WeightPoint(mX, mY, mLastW));
			SaveBrushPoint(mX, mY, mLastW);
			break;
		case MotionEvent.ACTION_MOVE:
			synchronized(this) {
				// setNewPoint returns false for a repeated pixel, so AfterMove is skipped; the
				// lock is shared with onDraw.
				if (setNewPoint((int)(x+0.5f), (int)(y+0.5f))) {
					AfterMove(tickTime);
				}
			}
			// Updated even when the point was dropped, so the next speed uses the time since this
			// event.
			mLastTick = tickTime;
			break;
		case MotionEvent.ACTION_UP:
			// Counted before the separator is added. A 3-point stroke gives a 6-entry array
			// x0,y0,x1,y1,x2,y2.
			int iPoints = m_vSavePoints.size() - mStrokeStartPointIndex;
			setNewPoint(-1, -1);	// new invalid symbolic key
			SaveBrushPoint(-1, -1, 0);
			DoMoveUp(x, y);
			if (mWriteStrokeNotify != null && iPoints > 0) {
				ShortPoint shortPoint = null;
				short[] ptClip = new short[iPoints*2];
				for (int i = 0; i < iPoints; ++i) {
					shortPoint = m_vSavePoints.get(mStrokeStartPointIndex+i);
					ptClip[2*i+0] = shortPoint.x;
					ptClip[2*i+1] = shortPoint.y;
				}
				int writeIndex = mWriteStrokeNotify.onWriteStrokeEnd(ptClip);
				if (writeIndex <= 0) {
					Log.d(TAG, "onWriteStrokeEnd="+writeIndex);
				}
			}
			break;
		}
		return true;
	}

	/**
	 * @param x
	 * @param y
	 */
	private void DoMoveUp(float x, float y) {
		// Ends the stroke at the raw lift position with the last width. Resetting mX, mY and
		// mLastW to 0 makes the next move start from the maximum width.
		WeightPoint point = new WeightPoint(x, y, mLastW);
		brush.lineTo(mCanvas, mBitmapPaint, point);
		
		ShortPoint pointS = new ShortPoint();
		pointS.x = (short)mX;
		pointS.y = (short)mY;
		ShortPoint pointE = new ShortPoint();
		pointE.x = (short)x;
		pointE.y = (short)y;
		InvalidatePoint(pointS, pointE);
			
		mX = 0;
		mY = 0;
		mLastW = 0;
	}
	
	
	/**
	 * Needs two valid latest points. Width comes from speed or distance, is clamped by how much it
	 * may change per step, then a quadratic goes from the control point to the midpoint toward the
	 * new point.
	 */
	private boolean AfterMove(long tick) {
		int iSize2 = m_vSavePoints.size();
		if (iSize2 < 2)
			return false;	//if only 1 point saved(1st), return
		
		ShortPoint lastPoint1 = m_vSavePoints.get(iSize2-2);
		ShortPoint lastPoint = m_vSavePoints.get(iSize2-1);
		if (lastPoint1.x < 0 || lastPoint1.y < 0 || lastPoint.x < 0 || lastPoint.y < 0)
			return false;
		
		if (mLastW == 0)
			mLastW = m_nMaxPenWidth;
		
		int iWidth = mLastW;
		if (m_bAutoScale) {
			//according to Speed
			int iDist = (int)GetDist2(lastPoint1, lastPoint);
			// A negative speed (separator) or zero keeps the previous width.
			if (m_bUsingTime) {
				double dSpeed = CalculateSpeed(iSize2-1, tick);
				if (dSpeed > 0f) {
					iWidth = (int)(CalculateWidthBySpeed(dSpeed)+0.5);
				}
				mLastSpeed = dSpeed;
			}
			else {
				// Example with step 6: 11 px or less gives iTemp ≤1 and one more pixel of width;
				// 20 px gives 3, growing by 3 below the middle width or shrinking by 3 above it.
				int iTemp = Math.max(iDist, 1) / m_iWidthStep;	//平均width差值默认6,m_iWidthStep
				if (iTemp <= 1) {	//else mLastW not change
					iWidth = mLastW+1;
				}
				else if (iTemp <= 3) {
					if (mLastW <= m_nMidPenWidth) {
						if (mLastW < m_nMidPenWidth)
							iWidth = mLastW + iTemp;
					}
					else
						iWidth = mLastW - iTemp;
				}
				else if (mLastW >= m_nMidPenWidth) {
					iWidth = mLastW - iTemp;
				}
			}
			
			//according to Mass
			int iDest = iDist;
			// Rounds up: distance 10 with mSmooth 3 gives (10+2)/3 = 4.
			if (mSmooth > 1)
				iDest = (iDist + mSmooth - 1)/ mSmooth;
		
			// Example: last width 18 and iDest 4 allow 14 to 18, so a speed width of 9 becomes 14.
			int iLimit = Math.min(mLastW+iDest, m_nMaxPenWidth);	//range adjust. Upper Limit  
			if (iWidth <= iLimit) {
				iLimit = Math.max(mLastW-iDest, m_nMinPenWidth);	//range adjust. Lower Limit
				if (iWidth < iLimit)
					iWidth = iLimit;
			}
			else
				iWidth = iLimit;
			// Growth is at most one pixel per step; steps of iDest ≤1 grow only every fourth time.
			if (iWidth > mLastW) {
				if (iDest <= 1) {
					if (mSlowCount < 3) {
						++mSlowCount;
						iWidth = mLastW;
					}
					else {
						iWidth = mLastW + 1;	//one time quick
						mSlowCount = 0;	//new round
					}
				}
				else {
					iWidth = mLastW + 1;	//one time quick
					mSlowCount = 0;	//new round
				}
			}
			else {
				mSlowCount = 0;
				// Tapering into the curve width: with last width 12, curve 6 and smooth 3, the
				// taper needs 18 px. A 36 px step is split at half, drawn there at width 6, and
				// the control point moves there.
				if (iWidth <= mCurveWidth && mLastW > mCurveWidth) {	//start curve
					//return to min
					int deltaW = Math.max(mSmooth, 3);
					deltaW *= (mLastW-mCurveWidth);	//total delta
					if (deltaW < iDist) {	//valid dis
						float dstToNext = (float)deltaW / iDist;
						float midX = lastPoint1.x + (lastPoint.x-lastPoint1.x)*dstToNext;
						float midY = lastPoint1.y + dstToNext*(lastPoint.y-lastPoint1.y);
						
						WeightPoint pointS = new WeightPoint(lastPoint1.x, lastPoint1.y, mLastW);
						WeightPoint pointMid = new WeightPoint(midX, midY, mCurveWidth);
						if (mStatus == 3) {	//last is point
							WeightPoint pointC = new WeightPoint(mX, mY, mLastW);
							brush.quadTo(mCanvas, mBitmapPaint, pointC, pointS);
							SaveBrushPoint(pointS.mX, pointS.mY, pointS.mW);
							mStatus = 0;
						}
						brush.quadTo(mCanvas, mBitmapPaint, pointS, pointMid);
						
						SaveBrushPoint(pointMid.mX, pointMid.mY, pointMid.mW);
							
						mX = midX;
						mY = midY;
						mLastW = mCurveWidth;
					}
					iWidth = mCurveWidth;
				}
				
			}
			// At or below the curve width, the pen shrinks by at most one per step and never below
			// the minimum.
			if (iWidth < mLastW && mLastW <= mCurveWidth) {
				iWidth = Math.max(mLastW -1, m_nMinPenWidth);
			}
			mLastW = iWidth;
		}
		else {
			// Without auto scaling every point uses the maximum width.
			iWidth = m_nMaxPenWidth;
		}
		
		// Within 2 px of the control point nothing is drawn; status 3 leaves the segment to the
		// timer.
		if (Math.abs(mX-lastPoint.x) < 2 && Math.abs(mY-lastPoint.y) < 2) {
			mStatus = 3;	//actual point
			mLastW = iWidth;
			StartFastTimer();
		}
		else {
			// Example: control (10,10) width 18 and new point (20,30) width 14 give an end of
			// (15,20) width 16.
			float centerX = (mX+lastPoint.x)/2;
			float centerY = (mY+lastPoint.y)/2;
			float center_w = (mLastW+iWidth)/2f;
			WeightPoint point2 = new WeightPoint(centerX, centerY, center_w);
			WeightPoint point3 = new WeightPoint(mX, mY, mLastW);
			brush.quadTo(mCanvas, mBitmapPaint, point3, point2);
			SaveBrushPoint(point2.mX, point2.mY, point2.mW);	//saved
			mX = lastPoint.x;
			mY = lastPoint.y;
			mLastW = iWidth;
			mStatus = 2;	//mid point
			// If no move follows within 100 ms, DoCompleteLine draws the remaining half segment.
			StartFastTimer();
		}
		// Invalidates around the two latest saved points.
		InvalidatePoint(lastPoint1, lastPoint);
		return true;
	}
	/**
	 * The task posts to the static handler so DoCompleteLine runs on the handler's thread rather
	 * than the timer thread.
	 */
	private void StartFastTimer() {
		CreateHandler();
		m_mTimer = new Timer();
		m_mTimerTask = new TimerTask() {
			@Override
			public void run() {
				m_hHandler.sendEmptyMessage(MSG_MOVE);
			}
		};
		m_mTimer.schedule(m_mTimerTask, 100);
	}
	
	private void InvalidatePoint(ShortPoint p1, ShortPoint p2) {
		Rect region = new Rect();
		{
			// Grown by the maximum pen width on every side so wide ink is repainted, then clipped
			// to the drawable size.
			region.left = Math.min(p1.x, p2.x)-m_nMaxPenWidth;
			region.right = Math.max(p1.x, p2.x)+m_nMaxPenWidth+1;
			region.top = Math.min(p1.y, p2.y)-m_nMaxPenWidth;
			region.bottom = Math.max(p1.y, p2.y)+m_nMaxPenWidth+1;
			region.left = Math.max(region.left, 0);
			region.right = Math.min(region.right, m_iWidth);
			region.top = Math.max(region.top, 0);
			region.bottom = Math.min(region.bottom, m_iHeight);
		}
		
		if (mUpdateRect == null) {
			mUpdateRect = new Rect(); 
		}
		// Empty regions, e.g. before the view has a size, are not merged.
		if (!region.isEmpty())
			mUpdateRect.union(region);
		postInvalidate(mUpdateRect.left-50, mUpdateRect.top-50, mUpdateRect.right+50, mUpdateRect.bottom+50);
	}
	
	/**
	 * bChn is stored as the metric's punct flag.
	 */
	public BrushMetric createBinary(boolean bChn, boolean bCopy) {
		return createMetrics(bChn, bCopy);
	}

	/**
	 * Draws the metric scaled to the current height into the cache and replaces both point lists
	 * with the metric's points. brush.mMinSize must not be 0.
	 */
	public boolean loadBinary(BrushMetric brush) {
		SafeEnableBitmapCache();
		
		int h = getHeight();
		// Example: a metric from a 300 px box shown at 600 px doubles coordinates and pen widths.
		float scale = (float)h / brush.mMinSize;
		Bitmap bmp = createScaleImage(h, h, scale, brush, -1, Color.BLUE, m_eBackGrid, m_iLineColor);
		if (bmp == null)
			return false;
		// Drawn over whatever the cache already holds.
		mCanvas.drawBitmap(bmp, 0, 0, mPaint);
		bmp.recycle();
		
		//reset the save points and list
		m_vSavePoints.clear();
		m_vBrushPoint.clear();
		// The metric's WeightPoint objects themselves are put into m_vBrushPoint.
		for(WeightPoint pt: brush.mList) {
			m_vBrushPoint.add(pt);
			ShortPoint sp = new ShortPoint();
			// Rounds away from zero, so -1 stays -1 and separators survive; 2.6 becomes 3.
			if (0 <= pt.mX)
				sp.x = (short)(0.5f+pt.mX);
			else
				sp.x = (short)(-0.5f+pt.mX);
			if (0 <= pt.mY)
				sp.y = (short)(0.5f+pt.mY);
			else
				sp.y = (short)(-0.5f+pt.mY);
			m_vSavePoints.add(sp);
		}
		invalidate();
		
		return true;
	}
	
	/////////////////////////////////////////// Metric Image
	private static Bitmap createScaleImage(int w, int h, float scale, BrushMetric brush,
			int iBackColor, int iWriteColor, GRID_TYPE eBackGrid, int iLineColor) {
		// Punct metrics are rendered at w×h directly. Others are cropped around the ink's bounding
		// box so the writing fills the image.
		Bitmap result = null;
		if (brush.mPunct) {
			Bitmap full =  createScaleImage(w, h, brush.mXScale, brush.mYScale, 
					brush.mMaxPenWidth, scale, brush.mList, iBackColor, iWriteColor, 
					0, 0, eBackGrid, iLineColor, 10);
			if (full != null) {
				result = Bitmap.createBitmap(full, 0, 0, w, h);
			}
		}
		else {
			Rect outRect = StrokeView.getPointOutRect(brush.mList, brush.mXScale, brush.mYScale);
			// Square of the larger box side, centred on the box.
			float fW = Math.max(outRect.right-outRect.left, outRect.bottom-outRect.top);
			float fCenterX = (outRect.left+outRect.right)/2f;
			float fCenterY = (outRect.top+outRect.bottom)/2f;
			float fLeft = fCenterX-fW/2;
			float fTop = fCenterY-fW/2;
			float fScaleX = fW/brush.mXScale;
			float fScaleY = fW/brush.mYScale;
			// Size the full image needs for the box to map onto w×h. A box half the base size
			// gives 2w, so ink is drawn at double scale.
			int iExtendX = (int)(w/fScaleX + 0.5f);
			int iExtendY = (int)(h/fScaleY + 0.5f);
			// At least w×h; a smaller rendering is centred by offsetX/offsetY.
			int iFullW = Math.max(iExtendX, w);	//enable extend width 
			int iFullH = Math.max(iExtendY, h);	//enable extend height 
			int offsetX = (iFullW-iExtendX)/2;
			int offsetY = (iFullH-iExtendY)/2;
			Bitmap full =  createScaleImage(iFullW, iFullH, brush.mXScale, brush.mYScale, 
					brush.mMaxPenWidth, scale, brush.mList, iBackColor, iWriteColor, 
					offsetX, offsetY, eBackGrid, iLineColor, 10);
			if (full != null) {
				float fOffsetX = Math.max(fLeft+EPSILON, 0);
				float fOffsetY = Math.max(fTop+EPSILON, 0);
				int xOffset = (int)fOffsetX * iFullW/brush.mXScale;
				int yOffset = (int)fOffsetY * iFullH/brush.mYScale;
				xOffset += offsetX;
				yOffset += offsetY;
				// Keeps the crop inside the full image.
				int x = xOffset+w>iFullW? iFullW-w: xOffset;
				int y = yOffset+h>iFullH? iFullH-h: yOffset;
				result = Bitmap.createBitmap(full, x, y, w, h);
			}
		}
		
		return result;
	}
	
	/////////////////////////////////////////// static method
	private static Bitmap createScaleImage(int w, int h, int baseXLength, int baseYLength, int maxPenWidth, 
			float scale, Vector<WeightPoint> points, int iBackColor, int iWriteColor, int offsetX, int offsetY,
			GRID_TYPE backGrid, int iLineColor, int square) {
		// Returns null for sizes of 1 or less, or when anything throws while rendering.
		Bitmap bmp = null;
		if (w <= 1 || h <= 1 || baseXLength <= 1 || baseYLength <= 1)
			return bmp;
		
		try {
			bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			if (bmp == null)
				return bmp;
			Canvas canvas = new Canvas();
			canvas.setBitmap(bmp);	
			int count = points.size();
			Paint paint = new Paint(Paint.DITHER_FLAG);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(iWriteColor);
			paint.setStrokeWidth(Math.max(maxPenWidth*scale,1));
			paint.setPathEffect(null);
			paint.setAntiAlias(true);
			WeightPoint point = null;
			boolean bMove = true;
			boolean bDraw = false;
			canvas.drawColor(iBackColor);
			//background
			if (backGrid != GRID_TYPE.GRID_NONE)
				drawBackgroundGrid(canvas, baseXLength, baseYLength, backGrid, iLineColor, square);
			// Per-axis factors from base coordinates to this bitmap.
			float xOffset = (float)w/baseXLength;
			float yOffset = (float)h/baseYLength;
			for (int i = 0; i < count; ++i) {
				WeightPoint p2 = points.get(i);
				// First point after a separator begins a new path; later valid points add
				// quadratic segments.
				if (bMove) {
				    point = new WeightPoint(offsetX+p2.mX*xOffset, offsetY+p2.mY*yOffset, Math.max(p2.mW*scale,1));
				    brush.moveTo(canvas, paint, point);
				    bMove = false;
				}
				else if (p2.mX > -EPSILON && p2.mY > -EPSILON) {
					WeightPoint p1 = points.get(i);
					WeightPoint p0 = new WeightPoint(offsetX+p1.mX*xOffset, offsetY+p1.mY*yOffset, Math.max(p1.mW*scale,1));
					WeightPoint pEnd = new WeightPoint(offsetX+p2.mX*xOffset, offsetY+p2.mY*yOffset, Math.max(p2.mW*scale,1));
				    brush.quadTo(canvas, paint, p0, pEnd);
				    bDraw = true;
				    point = null;
				}
				else if (p2.mX < 0 &&  p2.mY < 0){
				    if (!bDraw) {
				    	brush.lineTo(canvas, paint, point);	//single point stroke
				    }
					bDraw = false;
					bMove = true;
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "1:"+e.getMessage());
			bmp = null;
		}
		
		return bmp;
	}

	private static Rect getPointOutRect(Vector<WeightPoint> points, int xLength, int yLength) {
		// Only non-separator points count; the box is padded by 20 and clamped to the base size.
		// With no valid points it stays inverted, left xLength-20 and right 20.
		float left = xLength, top = yLength, right = 0, bottom = 0;
		int count = points.size();
		for (int i = 0; i < count; ++i) {
			WeightPoint point = points.get(i);
			if (point.mX < -EPSILON && point.mY < -EPSILON)
				continue;
			left = Math.min(left, point.mX);
			right = Math.max(right, point.mX);
			top = Math.min(top, point.mY);
			bottom = Math.max(bottom, point.mY);
		}
		left = Math.max(left-20, 0);
		right = Math.min(right+20, xLength);
		top = Math.max(top-20, 0);
		bottom = Math.min(bottom+20, yLength);
		return new Rect((int)left, (int)top, (int)right, (int)bottom);
	}
	
	private BrushMetric createMetrics(boolean punct, boolean bCopy) {
		Vector<WeightPoint> vec = m_vBrushPoint;
		if (vec == null || vec.size() <= 0)
			return null;
		final int w = getWidth();
		final int h = getHeight();
		// Largest centred square inside the padding, e.g. 400×300 gives length 300 with offsets 50
		// and 0.
		int length = Math.min(w - mPadding.left - mPadding.right, h - mPadding.top - mPadding.bottom);
		int xOffset = (w-length)/2;
		int yOffset = (h-length)/2;
		
		BrushMetric mBrush = new BrushMetric();
		// Without a copy the metric shares the live list, so later writing changes it.
		if (bCopy) {
			mBrush.mList = new Vector<WeightPoint> ();
			mBrush.mList.addAll(vec);
		}
		else
			mBrush.mList = vec;
		mBrush.mMaxPenWidth = m_nMaxPenWidth;
		mBrush.mMinSize = length;
		mBrush.mPunct = punct;
		mBrush.mXOffset = xOffset;
		mBrush.mYOffset = yOffset;
		// The scales hold the full view size, padding included.
		mBrush.mXScale = w;
		mBrush.mYScale = h;
		return mBrush;
	}

	/**
	 * Separators become (-1,0), except the last entry, which becomes (-1,-1) to end the list; a
	 * point with only one coordinate of -1 is also treated as a separator.
	 */
	public short[] GetRecognitionPoints() {
		int size = m_vSavePoints.size();
		if (size == 0)
			return null;
		short pts[] = new short[2 * size];
		for (int i = 0; i < size; ++i) {
			ShortPoint point = m_vSavePoints.elementAt(i);
			if (point.x == -1 || point.y == -1) {
				pts[2*i] = -1;
				pts[2*i+1] = (short)(i+1==size? -1:0);
			}
			else {
				pts[2*i] = point.x;
				pts[2*i+1] = point.y;
			}
		}
		return pts;
	}
	
	/**
	 * Stores the full view size on focus gain; SafeEnableBitmapCache replaces it with padded
	 * values when it repaints.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus)	return;

		m_iWidth = getWidth();
		m_iHeight = getHeight();
		if (m_bEnableScore) {
			SafeEnableBitmapCache();
		}
	}
	/**
	 * Keeps the records and the cache bitmap; mUpdateStroke makes the next draw paint over the
	 * ink. The old agent's guide callback is detached.
	 */
	private void clearMe() {
		m_vSavePoints.clear();
		mLastW = 0;
		clearBrushPoint();

		synchronized(this) {
			mUpdateStroke = true;
		}
		m_sText = "";
		if (mFillAgent != null)
			mFillAgent.enableQueryGuide(null);
		mFillAgent = null;
		invalidate();
	}
	
	/**
	 * Returns false in read-only mode or for a repeated pixel; separators are always appended.
	 */
	private boolean setNewPoint(int x, int y) {
		if (m_bReadOnly) return false;
		int size = m_vSavePoints.size();
		if (x!=-1 && y!=-1 && size > 0) {
			ShortPoint lastPoint1 = m_vSavePoints.elementAt(size-1);
			if (lastPoint1.x == x && lastPoint1.y == y)
				return false;
			if (size > 1 && !m_bUsingTime) {
				ShortPoint lastPoint2 = m_vSavePoints.elementAt(size-2);	//move
				if (lastPoint1.x >= 0 && lastPoint2.x >= 0) {
					//drop the middle point of three collinear points
					if ((lastPoint1.y - lastPoint2.y)*(x-lastPoint1.x) == (y-lastPoint1.y)*(lastPoint1.x-lastPoint2.x))
						m_vSavePoints.remove(size-1);
				}
			}
		}
		ShortPoint point = new ShortPoint();
		point.x = (short)x;
		point.y = (short)y;
		m_vSavePoints.add(point);
		return true;
	}
	
	static void enablePaintDashEffect(Paint paint, int iBoxWidth) {
		// Dash and gap are 1/30 of the box, at least 1 px, e.g. 9 px each for a 270 px box.
		float dash = Math.max(iBoxWidth/30f, 1f);
		float intervals[] = {dash, dash, dash, dash};
		PathEffect effect = new DashPathEffect(intervals, 1f);
		paint.setPathEffect(effect);
	}
	static void drawBackEmpty(Canvas canvas, int w, int h, int lineColor, int iMargin, boolean bEnableDash) {
		// Centred square with side min(w,h) minus both margins, e.g. 300×200 with margin 5 gives
		// 190 starting at (55,5).
		int boxWidth = Math.min(w, h) - iMargin * 2;
		int from_x = (w - boxWidth) / 2;
		int from_y = (h - boxWidth) / 2;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(lineColor);
		paint.setStrokeWidth(1);
		
		int end_x = from_x + boxWidth;
		int end_y = from_y + boxWidth;
		
		if (bEnableDash)
			enablePaintDashEffect(paint, boxWidth);

		//draw line
		{
			canvas.drawLine(from_x, from_y, end_x, from_y, paint);
			canvas.drawLine(from_x, end_y, end_x, end_y, paint);
			canvas.drawLine(from_x, from_y, from_x, end_y, paint);
			canvas.drawLine(end_x, from_y, end_x, end_y, paint);
		}
	}
	static void drawBackTian(Canvas canvas, int w, int h, int lineColor, int iMargin, boolean bEnableDash) {
		int boxWidth = Math.min(w, h) - iMargin * 2;
		int from_x = (w - boxWidth) / 2;
		int from_y = (h - boxWidth) / 2;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(lineColor);
		paint.setStrokeWidth(1);
		
		int end_x = from_x + boxWidth;
		int end_y = from_y + boxWidth;
		
		if (bEnableDash)
			enablePaintDashEffect(paint, boxWidth);
		//draw line
		{
			canvas.drawLine(from_x, from_y, end_x, from_y, paint);
			canvas.drawLine(from_x, end_y, end_x, end_y, paint);
			canvas.drawLine(from_x, from_y, from_x, end_y, paint);
			canvas.drawLine(end_x, from_y, end_x, end_y, paint);
			//横
			float mid_y = h / 2.0f;
			// The view centre is also the box centre because the box is centred.
			canvas.drawLine(from_x, mid_y, end_x, mid_y, paint);
			//竖
			float mid_x = w / 2.0f;
			canvas.drawLine(mid_x, from_y, mid_x, end_y, paint);
		}
	}
	static void drawBackMiZi(Canvas canvas, int w, int h, int lineColor, int iMargin, boolean bEnableDash) {
		int boxWidth = Math.min(w, h) - iMargin*2;
		int from_x = (w-boxWidth)/2;
		int from_y = (h-boxWidth)/2;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(lineColor);
		paint.setStrokeWidth(1);
		
		//draw line
		{
			int end_x = from_x+boxWidth;
			int end_y = from_y+boxWidth;
			canvas.drawLine(from_x, from_y, end_x, from_y, paint);
			canvas.drawLine(from_x, end_y, end_x, end_y, paint);
			canvas.drawLine(from_x, from_y, from_x, end_y, paint);
			canvas.drawLine(end_x, from_y, end_x, end_y, paint);
			//x
			canvas.drawLine(from_x, from_y, end_x, end_y, paint);
			canvas.drawLine(end_x, from_y, from_x, end_y, paint);
			//横
			if (bEnableDash)
				enablePaintDashEffect(paint, boxWidth);
			float mid_y = h/2.0f;
			canvas.drawLine(from_x, mid_y, end_x, mid_y, paint);
			//竖
			float mid_x = w/2.0f;
			canvas.drawLine(mid_x, from_y, mid_x, end_y, paint);
		}
	}
	static void drawBackNine(Canvas canvas, int w, int h, int lineColor, int iMargin, boolean bEnableDash) {
		int boxWidth = Math.min(w, h) - iMargin*2;
		int from_x = (w - boxWidth)/2;
		int from_y = (h - boxWidth)/2;
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(lineColor);
		paint.setStrokeWidth(1);
		
		int end_x = from_x + boxWidth;
		int end_y = from_y + boxWidth;
		
		if (bEnableDash)
			enablePaintDashEffect(paint, boxWidth);
		//draw line
		{
			canvas.drawLine(from_x, from_y, end_x, from_y, paint);
			canvas.drawLine(from_x, end_y, end_x, end_y, paint);
			canvas.drawLine(from_x, from_y, from_x, end_y, paint);
			canvas.drawLine(end_x, from_y, end_x, end_y, paint);
			//横
			canvas.drawLine(from_x, from_y + boxWidth / 3.0f, end_x, from_y + boxWidth / 3.0f, paint);
			canvas.drawLine(from_x, from_y + boxWidth * 2 / 3.0f, end_x, from_y + boxWidth * 2 / 3.0f, paint);
			//竖
			canvas.drawLine(from_x + boxWidth / 3.0f, from_y, from_x + boxWidth / 3.0f, end_y, paint);
			canvas.drawLine(from_x + boxWidth * 2 / 3.0f, from_y, from_x + boxWidth * 2 / 3.0f, end_y, paint);
		}
	}
	private void drawBackGround(Paint paint, Canvas canvas, int w, int h, boolean bShowStroke) {
		// Does nothing when the grid is hidden, not even the background fill.
		if (paint == null || canvas == null || w <= 0 || h <= 0)
			return;
		if (!m_bShowGrid)
			return;
		
		// Paints over the whole target, so ink already in the cache is erased.
		canvas.drawColor(m_iBackColor);
        // background
        drawBackGrid(canvas, w, h);

        // show strokes and skeleton for reference
        if (!TextUtils.isEmpty(m_sText) && mQueryCallback != null) {	// as CopyBook word
        	Log.e(TAG, "mChnRecord.size():"+mChnRecord.size());
        	if (mChnRecord.size() <= 0) {
        		// A null or empty result leaves the records empty, and the later steps only log
        		// failures.
        		Vector<StrokeRecord> cacheStroke = mQueryCallback.getRecord(m_sText, CHN_METRICS, CHN_METRICS);
        		if (cacheStroke != null && cacheStroke.size() > 0)
        			mChnRecord.addAll(cacheStroke);
        	}
        	// ShowAllStrokes draws into mCanvas, not into the canvas passed here.
        	if (m_bShowStroke) {
        		if (!ShowAllStrokes()) {
        			Log.d(TAG, "fail to show all strokes.");
        		}
        	}
        	if (m_bShowSkeleton) {
	        	if (!ShowMidLines(canvas, paint, true, bShowStroke)) {
	        		Log.d(TAG, "fail to show middle line.");
	        	}
        	}
        	if (m_bShowStroke) {
        		if (m_bShowStartPoint && !showStartPoint(canvas, paint, -1, bShowStroke)) {
        			Log.d(TAG, "fail to show start point.");
        		}
        	}
        	// Callers reuse this paint for ink, so its colour and style are put back.
        	paint.setColor(m_iWriteColor);
        	paint.setStyle(Paint.Style.FILL);
        }
	}
	/** draw grid: draw primary line from corrsponding method
	 * 
	 * @param canvas
	 * @param width
	 * @param height
	 */
	private void drawBackGrid(Canvas canvas, int width, int height) {
        // Uses the instance's grid, line colour, margin and dash settings; drawBackgroundGrid is
        // the static version without dash.
        switch (m_eBackGrid){
        case GRID_EMPTY:
        	drawBackEmpty(canvas, width, height, m_iLineColor, m_iMargin, mEnableDash);
        	break;
        case GRID_CROSS:
        	drawBackTian(canvas, width, height, m_iLineColor, m_iMargin, mEnableDash);
        	break;
        case GRID_STAR:
        	drawBackMiZi(canvas, width, height, m_iLineColor, m_iMargin, mEnableDash);
        	break;
        case GRID_NINE:
        	drawBackNine(canvas, width, height, m_iLineColor, m_iMargin, mEnableDash);
        	break;
        default:
        	break;
        }
	}
	private static void drawBackgroundGrid(Canvas canvas, int width, int height, GRID_TYPE eBackGrid, int lineColor, int iMargin) {
        switch (eBackGrid){
        case GRID_EMPTY:
        	drawBackEmpty(canvas, width, height, lineColor, iMargin, false);
        	break;
        case GRID_CROSS:
        	drawBackTian(canvas, width, height, lineColor, iMargin, false);
        	break;
        case GRID_STAR:
        	drawBackMiZi(canvas, width, height, lineColor, iMargin, false);
        	break;
        case GRID_NINE:
        	drawBackNine(canvas, width, height, lineColor, iMargin, false);
        	break;
        default:
        	break;
        }
	}
	
	/**
	 * postInvalidate allows calls from any thread; the full repaint also erases ink.
	 */
	public void showSkeleton(boolean bShow) {
		m_bShowSkeleton = bShow;
		mUpdateStroke = true;
		postInvalidate();
	}
	public void showStroke(boolean bShow) {
		m_bShowStroke = bShow;
		mUpdateStroke = true;
		postInvalidate();
	}
	public void showOutline(boolean bShow) {
		m_bShowOutline = bShow;
		mUpdateStroke = true;
		postInvalidate();
	}
	private void showStrokeOutline() {
		// Each pass fills contour i white and outlines 0..i again, so every outline is redrawn
		// over later white fills.
		if (mChnRecord == null || mChnRecord.size() <= 0)
			return;
		for (int i = 0; i < mChnRecord.size(); ++i) {
			showStrokeContourTill(i);
		}
	}
	
	public void showStroke() {
		// showSmoothContour reads mFillAgent, so showStrokeView builds the agent before calling
		// this.
		if (mChnRecord == null || mChnRecord.size() <= 0)
			return;
		for (int i = 0; i < mChnRecord.size(); ++i) {
			showSmoothContour(i);
		}
	}
	
	/**
	 * Drawing must run on the thread named "main"; from any other thread the work is posted there
	 * and true is returned before it runs.
	 */
	private boolean ShowAllStrokes() {
		if (mChnRecord.size() <= 0)
			return false;
		String tn = Thread.currentThread().getName();
		final String threadName = tn;
		Log.e(TAG, "Thread:" + threadName);
		boolean isMainThread =  TextUtils.equals("main", tn);
		if (isMainThread) {
			showStrokeView();
		}
		else {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				@Override
			    public void run() {
			        Log.e(TAG, "ThreadName:" + Thread.currentThread().getName());
					showStrokeView();  
			    }
			});
		}
		
		return true;
	}
	private void showStrokeView() {
		Log.e(TAG, "mOutline:" + m_bShowOutline + ",mShowDrawContour:" + mShowDrawContour);
		
		// With contours hidden, any animation is stopped and the cache repainted.
		if (!mShowDrawContour) {
			stopStrokeAnimation(true);
		}
		if (mFillAgent == null)
			createFillAgent();
		if (m_bShowOutline) {
			showStrokeOutline(); //for true strokes
		}
		else {
			showStroke(); //simulate strokes
		}
	}
	/**
	 * Red 2 px polylines scaled by mMaxWidth/CHN_METRICS. Padding is added only when drawing
	 * straight to the view, because the cache is placed at the padding later. A null record stops
	 * the loop with false.
	 */
	private boolean ShowMidLines(Canvas canvas, Paint paint, boolean bEnd, boolean bShowStroke) {
		if (mChnRecord.size() <= 0)
			return false;
		paint.setColor(Color.RED);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		int size = mChnRecord.size();
		StrokeRecord record = null;
		Path path = null;
		int xOffset = m_iMargin, yOffset = m_iMargin;
		if (!bShowStroke) {
			xOffset += mPadding.left;
			yOffset += mPadding.top;
		}
		float fHGain = (float)mMaxWidth / CHN_METRICS;
		float fVGain = (float)mMaxHeight / CHN_METRICS;
		for(int i = 0; i < size; ++i) {
			record = mChnRecord.get(i);
			if (record == null)
				return false;
			ShortPoint[] ary = record.mMiddleLine;
			if (ary == null || ary.length < 2)
				continue;
			path = new Path();
			path.moveTo(xOffset+ary[0].x*fHGain, yOffset+ary[0].y*fVGain);
			for (int k = 1; k < ary.length; ++k) {
				path.lineTo(xOffset+ary[k].x*fHGain, yOffset+ary[k].y*fVGain);
			}
			canvas.drawPath(path, paint);
			if (bEnd && record.mStrokeEnd) {
				// Arrows only on records flagged as a stroke end.
				showArrowAtEndPoint(canvas, paint, xOffset+ary[ary.length-1].x*fHGain, yOffset+ary[ary.length-1].y*fVGain, record.mEndAngle);
			}
		}
		return true;
	}
	/**
	 * The angle is in degrees with y up, so sine is subtracted. At angle 0 the two 10 px lines end
	 * near (+9,+5) and (+9,-5) from the point, after rounding.
	 */
	private static void showArrowAtEndPoint(Canvas canvas, Paint paint, float x, float y, float angle) {
		int from_x = (int)(x+0.5f);
		int from_y = (int)(y+0.5f);
		int to_x = (int)(from_x + Math.cos((angle-30)*PI/180)*10+0.5);
		int to_y = (int)(from_y - Math.sin((angle-30)*PI/180)*10+0.5);
		int to_x1 = (int)(from_x + Math.cos((angle+30)*PI/180)*10+0.5);
		int to_y1 = (int)(from_y - Math.sin((angle+30)*PI/180)*10+0.5);
		canvas.drawLine(from_x, from_y, to_x, to_y, paint);
		canvas.drawLine(from_x, from_y, to_x1, to_y1, paint);
	}
	
	/**
	 * Numbers each stroke at its first record, skipping records that continue the previous one.
	 * End flags [false,true,true] give 1 at record 0 and 2 at record 2. index -1 draws all.
	 */
	protected boolean showStartPoint(Canvas canvas, Paint paint, int index, boolean bShowStroke) {
		int xOffset = m_iMargin, yOffset = m_iMargin;
		if (!bShowStroke) {
			xOffset += mPadding.left;
			yOffset += mPadding.top;
		}
		// Scale comes from the view size minus margins, not padding, unlike ShowMidLines.
		float fHGain = (float)(getWidth() - 2*m_iMargin)/CHN_METRICS;
		float fVGain = (float)(getHeight() - 2*m_iMargin)/CHN_METRICS;
		float fScale = Math.min(fHGain, fVGain);
		paint.setStyle(Paint.Style.FILL);
		float fRadius = (8*fScale);
		paint.setTextSize(fRadius);
		
		int size = mChnRecord.size();
		StrokeRecord record = null;
		int iBuShou = 1;
		boolean bWorkOn = false;
		for (int i = 0; i < size; ++i) {
			record = mChnRecord.get(i);
			if (i > 0) {
				if (bWorkOn && iBuShou > 0) {
					bWorkOn = !record.mStrokeEnd;
					continue;
				}
			}
			bWorkOn = !record.mStrokeEnd;
			if (index < 0 || i == index) {
				float x = record.mStartX*fHGain+xOffset;
				float y = record.mStartY*fVGain+yOffset;
				//center
				paint.setColor(m_iIndexBackColor);
				canvas.drawCircle(x, y, fRadius, paint);
				paint.setColor(m_iWriteColor);
				String sIndex = ""+iBuShou;
				Rect rect = new Rect();
				paint.getTextBounds(sIndex, 0, sIndex.length(), rect);
				// Half the text height centres the digits vertically on the circle.
				float offset = rect.height()/2f;
				paint.setTextAlign(Paint.Align.CENTER);
				float fXOffset = x;
				float fYOffset = y;
				canvas.drawText(sIndex, fXOffset, fYOffset+offset, paint);	//num string
			}
			++iBuShou;
		}
		return true;
	}

	
	protected boolean EnableImageCache(int w, int h) {
		// An existing bitmap is reused without a size check. The order matters: canvas, then
		// paint, then background (which needs both), then line paint.
		Log.e(TAG, "EnableImageCache");
		if (w <= 0 || h <= 0)
			return false;
		if (mBitmap == null)
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		enableLibBrush();
		enableBitmapPaint();
		showBackGrid(w, h);
		enableLinePaint();
		return true;
	}
	private void enableLibBrush() {
		// A new canvas is made only when none exists, e.g. after SafeEnableBitmapCache dropped the
		// old bitmap.
		if (mCanvas == null) {
			mCanvas = new Canvas(mBitmap);
			try {
				// Library set-up failures are logged or printed and drawing continues.
				brush.initialize("");
			} catch (Exception e) {
    			Log.d(TAG, "2:"+e.getMessage());
    		} catch (UnsatisfiedLinkError e) {
				e.printStackTrace();
			}
			if (mCanvas != null)
				mCanvas.drawColor(m_iBackColor);
		}
	}
	private void enableBitmapPaint() {
		if (mBitmapPaint == null) {
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);
			mBitmapPaint.setStyle(Paint.Style.FILL);
			mBitmapPaint.setColor(m_iWriteColor);
			mBitmapPaint.setStrokeWidth(m_iWriteWidth);
			mBitmapPaint.setPathEffect(null);
			mBitmapPaint.setAntiAlias(true);
		}
	}
	private void showBackGrid(int w, int h) {
		Log.e(TAG, "showBackGrid mUpdateStroke:"+mUpdateStroke);
		// drawBackGround changes the paint's colour, style and width, so they are restored for
		// ink.
		if (mUpdateStroke) {
			drawBackGround(mBitmapPaint, mCanvas, w, h, true);
			mUpdateStroke = false;
			mBitmapPaint.setStyle(Paint.Style.FILL);
			mBitmapPaint.setColor(m_iWriteColor);
			mBitmapPaint.setStrokeWidth(m_iWriteWidth);
		}
	}
	private void enableLinePaint() {
		if (mLinePaint == null) {
			mLinePaint = new Paint(Paint.DITHER_FLAG);
			mLinePaint.setStyle(Paint.Style.STROKE);
			mLinePaint.setColor(m_iWriteColor);
			// With m_bShowStyle set the line paint starts at the minimum pen width.
			if (m_bShowStyle)
				mLinePaint.setStrokeWidth(m_nMinPenWidth);
			else
				mLinePaint.setStrokeWidth(m_iWriteWidth);
			mLinePaint.setStrokeJoin(Paint.Join.ROUND);
			mLinePaint.setStrokeCap(Paint.Cap.ROUND);
			mLinePaint.setAntiAlias(true);
		}
	}
	/**
	 * The cache only grows: the new size is the larger of the old bitmap and the padded view minus
	 * margins. Example: a 290 px bitmap in a 400 px view with margin 5 is rebuilt at 390, while
	 * shrinking keeps it.
	 */
	protected void SafeEnableBitmapCache() {
		
		//New Rect
		if (mBitmap != null) {
			int w2 = mBitmap.getWidth();
			int h2 = mBitmap.getHeight();
			int w = getWidth();
			int h = getHeight();
			w = w - mPadding.left - mPadding.right;
			h = h - mPadding.top - mPadding.bottom;
			w = Math.max(w2, w - m_iMargin*2);
			h = Math.max(h2, h - m_iMargin*2);
			if (h != h2 || w != w2) {
				mCanvas = null;
				mBitmap.recycle();
				mBitmap = null;
				mLastW = 0;
				mImageWidth = w;
				mImageHeight = h;
				mUpdateStroke = true;
			}
		}
		
		if (mUpdateStroke) {
			synchronized(this) {
				m_iWidth = getWidth() - mPadding.left - mPadding.right;
				m_iHeight = getHeight() - mPadding.top - mPadding.bottom;
				// A non-square area is only logged.
				if (this.m_iWidth != m_iHeight) {
					Log.d(TAG, "w="+this.m_iWidth+",h="+m_iHeight);
				}
				
				if (mImageWidth > 0 && mImageHeight > 0) {
					Log.e(TAG, "EnableImageCache 000");
					EnableImageCache(mImageWidth, mImageHeight);
				}
				else {
					Log.e(TAG, "EnableImageCache 111");
					EnableImageCache(m_iWidth, m_iHeight);
				}
			}
		}
		
	}
	/**
	 * Pixels per millisecond between saved points index-1 and index, timed against mLastTick.
	 * Index 0 returns the slow speed, separators return -1 and equal timestamps return the last
	 * speed. Example: 10 px in 20 ms gives 0.5.
	 */
	protected double CalculateSpeed(int index, long tick) {
		if (index == 0)
			return m_fSlowSpeed;
		if (m_vSavePoints.get(index).x < 0 && m_vSavePoints.get(index).y < 0)
			return -1;	//invalid speed
		if (m_vSavePoints.get(index-1).x < 0 && m_vSavePoints.get(index-1).y < 0)
			return -1;	//invalid speed
		//use tick - mLastTick
		int delta_tick = (int)(tick-mLastTick);
		if (delta_tick == 0f) {
			return mLastSpeed;
		}
		int delta_x = m_vSavePoints.get(index).x - m_vSavePoints.get(index-1).x;
		int delta_y = m_vSavePoints.get(index).y - m_vSavePoints.get(index-1).y;
		double distance = Math.sqrt(delta_x*delta_x+delta_y*delta_y);
		//pixel/ms
		return distance/delta_tick;
	}
	/**
	 * Defaults: up to 0.15 gives 18; 0.225 gives 18-60*0.075 = 13.5; up to 0.8 gives 9; 1.2 gives
	 * 9-5*0.5 = 6.5; 1.6 or more gives 4.
	 */
	protected double CalculateWidthBySpeed(double speed) {
		if (speed <= m_fSlowSpeed) {	//slow
			return m_nMaxPenWidth;
		}
		if (speed <= m_fNormalSpeed) {	//normal most
			double dStep = (double)(m_nMaxPenWidth-m_nMidPenWidth)/ Math.max(m_fNormalSpeed-m_fSlowSpeed, 1E-4f);
			dStep = m_nMaxPenWidth - dStep*(speed-m_fSlowSpeed);
			return dStep;
		}
		if (speed <= m_fFastSpeed) {
			return m_nMidPenWidth;
		}
		//speed maybe bigger than the m_fFastSpeed
		double dScale = Math.min(speed/m_fFastSpeed, 2);
		return m_nMidPenWidth - (m_nMidPenWidth-m_nMinPenWidth)*(dScale-1);

	}
	/**
	 * The background drawable is drawn first, then the cache under the view lock, then the
	 * rectangles.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canvas == null) {
			return;
		}
		{
			Drawable drawable = getBackground();
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
		{
			synchronized(this) {
				showCanvas(canvas, mPaint);
				int count = mRectArray.size();
				if (count > 0)
					showRectArray(canvas, count);
			}
		}
	}
	private void showRectArray(Canvas canvas, int count) {
		// mPaint also draws the cache, so its colour is restored.
		int iColor = mPaint.getColor();
		mPaint.setColor(mColorRectangle);
		for (int i = 0; i < count; ++i) {
			Rect rect = mRectArray.get(i);
			canvas.drawLine(rect.left, rect.top, rect.right, rect.top, mPaint);
			canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, mPaint);
			canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, mPaint);
			canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, mPaint);
		}
		mPaint.setColor(iColor);
	}
	/** draw the cached image, or the background directly without cache
	 * 
	 * @param canvas
	 * @param paint
	 */
	protected void showCanvas(Canvas canvas, Paint paint) {
		// Exceptions are logged and ignored. The cache is stretched from its full size onto the
		// padded area, so a grown bitmap is scaled down to fit.
		try {
			if (m_bImageCache) {
				SafeEnableBitmapCache();
				if (mBitmap == null)
					return;	//no Bitmap Data
				if (mNeedStartAnimation) {
					mNeedStartAnimation = false;
					// The deferred animation starts here because it needs mBitmap.
					startAnimation();	//need mBitmap...
				}
				{
					Rect src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
					Rect dst = new Rect(mPadding.left, mPadding.top,
							m_iWidth+mPadding.left, m_iHeight+mPadding.top);
					canvas.drawBitmap(mBitmap, src, dst, paint);
				}
			}
			else {
				drawBackGround(paint, canvas, getWidth(), getHeight(), false);
			}
		} catch (Exception e1) {
			Log.d(TAG, "onDraw:"+e1.getMessage());
		}
	}
	
	/**
	 * 
	 * @param src absolute rect
	 * @param dst relative rect for canvas
	 * @return
	 * 		return true if success
	 */
	protected boolean SaveSmallImage(Rect src, Rect dst) {
		// Replaces the cache with a bitmap of dst's size holding the src region. Clearing
		// mImageWidth/Height makes the next growth use the view size.
		if (mBitmap != null && mCanvas != null) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Bitmap smallBitmap = Bitmap.createBitmap(dst.right-dst.left, dst.bottom-dst.top, Bitmap.Config.ARGB_8888);
			if (smallBitmap == null)
				return false;
			Canvas smallCanvas = new Canvas(smallBitmap);
			smallCanvas.drawBitmap(mBitmap, src, dst, paint);
			mBitmap = smallBitmap;
			mCanvas = smallCanvas;
			mImageWidth = 0;		//disable re-cut image
			mImageHeight = 0;
			return true;
		}
		return false;
	}
	
	/**
	 * Ticks every max(100/N, 1) ms: 20 ms at N=5, 100 ms at N=1. It runs while mStopFill is false
	 * and mFillStroke is positive, and on exit clears mStopFill if it is still mFillThread, so the next start is not blocked.
	 */
	class FillThread extends Thread {
		/**
		 * True only while run() executes; close() does nothing when it is false.
		 */
		private volatile boolean mRunning = false;
		
		@Override
		public void run() {
			mRunning = true;
			int time_long = Math.max(100/N, 1);
			while (mStopFill == false && mFillStroke > 0) {
				try {
					sleep(time_long);
					// Checked again after the sleep, because a stop may have come meanwhile.
					// Exceptions are logged and the loop goes on.
					if (mFillStroke > 0)
						onFillTimer();	//fill next group
				} catch (Exception e) {
        			Log.d(TAG, "3:"+e.getMessage());
        		}
			}
			if (mFillThread == this)
				mStopFill = false;
			mRunning = false;
		}
		/**
		 * join(1000) returns after the timeout even if the thread is still running; the loop
		 * repeats only when join throws. mStopFill is then cleared so later starts are not
		 * blocked.
		 */
		void close() {
			if (mRunning == false)
				return;
			mStopFill = true;
			boolean bFlag = true;
			while (bFlag) {
				try {
					join(1000);
					bFlag = false;
				} catch (Exception e) {
            		Log.d(TAG, ""+e.getMessage());
            	}
			}
			mStopFill = false;
		}
	}
}
