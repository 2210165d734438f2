/*
 * Full-screen overlay that guides the reader to tap one word on a page. It dims the screen and
 * cuts a clear rectangle over the word. setContent must run first: it turns the word's page
 * coordinates into screen pixels and stores the page, offsets, scale and callback. initView then
 * adds a looping arrow animation and a hint text placed relative to that rectangle. A tap on the
 * arrow or the word marks the guide as seen in preferences, hides the arrow, posts a delayed
 * dictionary lookup through a Handler and asks the activity to close the guide.
 */
package com.telvolia.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.bean.DictData;
import com.telvolia.bookreader.bean.DictRegion;
import com.telvolia.bookreader.bean.EnDictData;
import com.telvolia.bookreader.bean.GuideWordInfo;
import com.telvolia.bookreader.bean.PageData;
import com.telvolia.bookreader.bean.WordMsgObj;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.ui.ReadBookActivity;

public class GuideWordTransparent extends RelativeLayout {

	/**
	 * Semi-transparent black, used for the dim layer.
	 */
	private Paint bgPaint;
	/**
	 * Fully transparent colour combined with SRC_OUT: where it draws, the result alpha becomes 0,
	 * which erases the dim layer beneath it.
	 */
	private Paint mCirclePaint; // 绘制圆形的画笔
	/**
	 * Both stay 0 until setContent runs, and onDraw draws nothing while either is 0.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	private Context mContext;
	private ImageView ivGuideWord;
	private Drawable drawable1;
	/**
	 * Rectangle around the guide word in screen pixels. It is null until setContent finds a guide
	 * word.
	 */
	private RectF oval; //字位置
	/**
	 * leftMargin/topMargin hold the word's center, where the arrow's top-left corner is placed;
	 * leftMarginP/topMarginP hold the word's top-left corner, which is passed to showWord when the
	 * arrow is tapped.
	 */
	private int topMargin, leftMargin,topMarginP,leftMarginP;
	private ReadBookActivity mActivity;
	private GuideWordInfo guideWordInfo;

	public GuideWordTransparent(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public GuideWordTransparent(Context context) {
		this(context, null);
	}

	public GuideWordTransparent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// A ViewGroup skips onDraw by default, so without this call the dim layer would never be
		// painted.
		disableWillNotDraw();
		bgPaint = new Paint();
		bgPaint.setColor(Color.parseColor("#66000000"));

		mCirclePaint = new Paint();
		mCirclePaint.setColor(Color.parseColor("#00000000"));
		PorterDuffXfermode porterDuffXfermodeSRC_OUT = new PorterDuffXfermode(
				PorterDuff.Mode.SRC_OUT);
		// 设置图像模式
		mCirclePaint.setXfermode(porterDuffXfermodeSRC_OUT);
		// 设置抗锯齿
		mCirclePaint.setAntiAlias(true);

	}

	private void disableWillNotDraw() {
		setWillNotDraw(false);
	}

    @Override
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);
		DebugLog.d("guideWord:screenWidth:" + screenWidth + ",screenHeight:" + screenHeight);
		// Bitmap.createBitmap throws on a zero size, so drawing waits until setContent has
		// supplied the screen size.
		if (screenWidth > 0 && screenHeight > 0) {

			// Drawing into a separate bitmap lets the SRC_OUT clear act only on the dim layer
			// before the result is composited onto the view.
			Bitmap bmp = Bitmap.createBitmap(screenWidth, screenHeight,
					android.graphics.Bitmap.Config.ARGB_8888);
			android.graphics.Canvas bgCanvas = new android.graphics.Canvas(bmp);
			bgCanvas.drawRect(0, 0, screenWidth, screenHeight, bgPaint);

			// The dim layer is drawn once, after the hole is cut, so the word's area stays clear.
			try {
				bgCanvas.drawRect(oval, mCirclePaint);
			} catch (Exception e) {
				e.printStackTrace();
			}
			canvas.drawBitmap(bmp, 0, 0, bgPaint);
			// 用完需要清理释放内存
			bmp.recycle();
		}
	}

	/**
	 * Requires pd and its dict region to be non-null. Page coordinates are scaled by mRatio and
	 * then shifted by the offsets: for xOffset 40, a guide left of 100 and a ratio of 1.5,
	 * oval.left is 40 + 150 = 190. If there is no guide word, oval and the margins keep their
	 * previous values.
	 */
	public void setContent(ReadBookActivity readBookActivity,Imutualaction callback, PageData pd, int xOffset, int yOffset, int screenWidth, int screenHeight, float mRatio) {

		DebugLog.d("guideWord:,mScreenWidth:"+ screenWidth);
		guideWordInfo = pd.getDictWordRegion().getGuideWordInfo();
		if (guideWordInfo != null) {
			oval = new RectF();
			oval.left = xOffset + guideWordInfo.getLeft() * mRatio;
			oval.top = yOffset + guideWordInfo.getTop() * mRatio;
			oval.right = xOffset + guideWordInfo.getRight() * mRatio;
			oval.bottom = yOffset + guideWordInfo.getBottom() * mRatio;
			// With left 190 and width 60, the center leftMargin is 190 + 30 = 220.
			leftMargin = (int) (oval.left + oval.width() / 2);
			topMargin = (int) (oval.top + oval.height() / 2);
			leftMarginP = (int) oval.left;
			topMarginP = (int) oval.top;
		}
		mActivity = readBookActivity;
		m_callback = callback;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.mRatio = mRatio;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
		this.pd = pd;
	}

	/**
	 * True only after setContent has found a guide word whose scaled width is positive.
	 */
	public boolean initialed() {
		return oval != null && oval.width() > 0;
	}

	/**
	 * Must follow setContent, because the arrow and text positions come from the margins computed
	 * there.
	 */
	public void initView() {
		ivGuideWord = new ImageView(mContext);
		ivGuideWord.setId(102);
		RelativeLayout.LayoutParams imageParms = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// 建立动画
        AnimationDrawable drawable1 = new AnimationDrawable();
		// The field keeps only the first frame. Its size drives both the text placement and the
		// arrow hit box in onTouchEvent, which ignores touches while this field is still null.
		this.drawable1 =  mContext.getResources().getDrawable(R.drawable.new_icon_guidance_up);
		Drawable drawable2 =  mContext.getResources().getDrawable(R.drawable.new_icon_guidance_down);

		drawable1.addFrame(this.drawable1, 400);// 第一张图片和持续时间
		drawable1.addFrame(drawable2, 400);// 第二张图片和持续时间
		drawable1.setOneShot(false);// 循环播放
		ivGuideWord.setImageDrawable(drawable1);// 设置图片
		drawable1.start();

		imageParms.leftMargin = leftMargin;
		imageParms.topMargin = topMargin;
		addView(ivGuideWord, imageParms);

		ivGuideWord.setOnClickListener(v -> {
			// 保存标志位到本地
			PreferenceUtils.setPrefBoolean(mContext, "GUIDE_WORD", true);
			ivGuideWord.setVisibility(GONE);
			// 触发点击事件，显示查词结果
			showWord(pd, leftMarginP, topMarginP);
			// 关闭引导功能
			mActivity.closeGuideView();
		});

		// 添加文字
		TextView tv = new TextView(mContext);
		String text = mContext.getString(R.string.reader_guide_word);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);// 白色
		tv.getPaint().setFakeBoldText(true);
		int guideTextSize;
		if(TDevice.isPhone(mContext)){
			// On a phone the text is 15sp converted to pixels; with a scaledDensity of 3 that
			// gives 45 px.
			guideTextSize = (int) (15 * getResources().getDisplayMetrics().scaledDensity);
		}else {
			guideTextSize = getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.sp_13);
		}
		// 以像素为单位设置字号
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, guideTextSize);
		DebugLog.d("width:" + tv.getWidth());
		RelativeLayout.LayoutParams textParms = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The text sits below the arrow with a 10 px gap: word center 500 plus arrow height 80
		// plus 10 puts its top at 590.
		textParms.topMargin = topMargin + this.drawable1.getMinimumHeight() + 10;
		int textWidth = getTextWidth(tv, text, guideTextSize);
		// This is halved again below, so the text shifts left by a quarter of its measured width:
		// a measured width of 400 gives textWidth 200 and a left margin of leftMargin - 100.
		textWidth = textWidth / 2;
		DebugLog.d("textWidth:" + textWidth);

		// 把文字放到箭头下方
		int marginLTmp = leftMargin - textWidth / 2;
		if (marginLTmp >= 0) {
			textParms.leftMargin = marginLTmp;
		} else {
			// When the shift would go negative, the text starts at the word's center instead.
			textParms.leftMargin = leftMargin;
		}

		if (textParms.leftMargin > screenWidth - textWidth / 2) {
			// With screenWidth 1080 and textWidth 200, any left margin above 980 becomes 1080 -
			// 300 = 780.
			textParms.leftMargin = (int) (screenWidth - textWidth * 1.5 );
		}

		// Uses the device screen height from TDevice, not the screenHeight passed to setContent.
		int h =TDevice.getScreenHeight(mContext);
		//“遇到”两个汉字的高度
		int textHeight = getTextWidth(tv,"遇到",guideTextSize);
		// If the text would run past the bottom it moves above the word. For example, topMargin
		// 1800, arrow height 80 and textHeight 90 give a bottom of 1980 > 1920, so the new top is
		// 1800 - 180 = 1620.
		if (textParms.topMargin + textHeight > h) {
			//往上移动距离为空隙（10）+ 图片高度 + 两个汉字的高度
			textParms.topMargin = topMargin  - (this.drawable1.getMinimumHeight() + 10 + textHeight);
		}
		addView(tv, textParms);
	}

	/**
	 * Measures with a copy of the TextView's paint sized to textSize, in pixels as the TextView
	 * shows it; the result is in pixels.
	 */
	public int getTextWidth(TextView textView, String msg,int textSize) {
		// 计算字体的宽度高度像素
		TextPaint paint = new TextPaint(textView.getPaint());
		paint.setTextSize(textSize);
		return (int) paint.measureText(msg);
	}

	/**
	 * Time of the last posted lookup. Lookups found within 500 ms of it are dropped, and the time
	 * is updated only when a message is actually sent.
	 */
	private long lastWordShowTime = 0;
	/**
	 * English pages look up the word at the tap point and post what=3; other pages take the guide
	 * word's Chinese entry, override its word and pinyin with guideWordInfo, and post what=1. Both
	 * are delayed 310 ms. Nothing is sent when the lookup returns null.
	 */
	private void showWord(PageData pd, int x, int y) {
		DictRegion dictRegion = pd.getDictWordRegion();
		if (pd.getEnglishPage()) {
			// x and y are screen positions that include the offsets, so the offsets are removed
			// before the region lookup, which takes mRatio separately.
			Point location = new Point(x - xOffset, y - yOffset);
			EnDictData dd = dictRegion.getEnDictData(location, mRatio);
			if (dd != null) {
				if (System.currentTimeMillis() - lastWordShowTime <= 500) // 防止短时间内重复触发
					return;
				DebugLog.d("NewViewWordDictdesc:" + dd);
				lastWordShowTime = System.currentTimeMillis();
				WordMsgObj wordMsgObj = new WordMsgObj();
				wordMsgObj.x = x;
				wordMsgObj.y = y;
				wordMsgObj.enDD = dd;
				Message msg = m_showDictTopBarHandler
						.obtainMessage(3, wordMsgObj);
				m_showDictTopBarHandler.sendMessageDelayed(msg,
						310);
			}
		} else {
			DictData dd = dictRegion.getCnGuideWordDictdata();
			if (dd != null) {
				if (System.currentTimeMillis() - lastWordShowTime <= 500) // 防止短时间内重复触发
					return;
				lastWordShowTime = System.currentTimeMillis();
				WordMsgObj wordMsgObj = new WordMsgObj();
				wordMsgObj.x = x;
				wordMsgObj.y = y;
				if (guideWordInfo != null) {
					dd.setdictword(guideWordInfo.getWord());
					dd.setdictpinyin(guideWordInfo.getPinyin());
				}
				wordMsgObj.cnDD = dd;
				Message msg = m_showDictTopBarHandler
						.obtainMessage(1, wordMsgObj);
				m_showDictTopBarHandler.sendMessageDelayed(msg,
						310);
			}
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this view.
	 * m_callback must already be set by setContent when a message arrives, and any what other than
	 * 1 or 3 is ignored.
	 */
	private final Handler m_showDictTopBarHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				WordMsgObj cnWM = (WordMsgObj) msg.obj;
				DictData cndd = cnWM.cnDD;
				m_callback.getDictionaryDescription(cndd.m_sdictword,
						cndd.m_sdictpinyin, cnWM.x, cnWM.y, cndd.lang);
				break;
			case 3:
				WordMsgObj enWM = (WordMsgObj) msg.obj;
				EnDictData endd = enWM.enDD;
				DebugLog.d("en");
				m_callback.getDictionaryEnDescription(endd, enWM.x, enWM.y);
				break;
			}
		};
	};

	private Imutualaction m_callback;
	private PageData pd;
	private int xOffset;
	private int yOffset;
	/**
	 * Defaults to no scaling until setContent supplies the page's ratio.
	 */
	private float mRatio = 1.0f;
	/**
	 * Only ACTION_DOWN triggers anything. Every event is consumed, except while drawable1 is null
	 * before initView. The arrow box is checked first, so a tap where the arrow overlaps the
	 * word's right half counts as an arrow tap and reports the word's top-left corner; a tap on
	 * the word alone reports the raw touch point.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			float x = event.getX();
			float y = event.getY();
			DebugLog.d("x:"+x+"  y:"+y);

			if (drawable1 == null) {
                return false;
            }

			// 箭头接收点击
			if (x >= leftMargin && x < (leftMargin + drawable1.getIntrinsicWidth())) {
				if (y > topMargin && y < (topMargin + drawable1.getIntrinsicHeight())) {
					onClickListen(leftMarginP, topMarginP);
					return true;
				}
			}

			// 字本身也可以点击
			if(oval != null) {
				if (x >= oval.left && x < oval.right) {
					if (y > oval.top && y < oval.bottom) {
						onClickListen(x, y);

					}
				}
			}
		}

		return true;
	}


	/**
	 * Needs both initView (for ivGuideWord) and setContent (for mActivity and pd) to have run,
	 * otherwise it throws on a null field.
	 */
	private void onClickListen(float x, float y) {
		// 保存标志位到本地
		PreferenceUtils.setPrefBoolean(mContext, "GUIDE_WORD", true);
		ivGuideWord.setVisibility(GONE);
		// 触发点击事件，显示查词结果
		showWord(pd, (int) x, (int) y);
		// 关闭引导功能
		mActivity.closeGuideView();
	}

	/**
	 * Intercepting every touch sends all events to onTouchEvent, so the arrow and text children
	 * never receive them.
	 */
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

}
