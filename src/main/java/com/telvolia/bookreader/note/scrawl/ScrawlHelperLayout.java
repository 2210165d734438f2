/*
 * Provides a touch-drawing layer that records freehand scrawl strokes as NoteData entries in the
 * current page's note list and paints them over the child views. A press, moves and a lift build a
 * smoothed Path and a raw point list; on lift the points are mapped to page coordinates, packed
 * into a string and appended with a create sync tag. Each draw rebuilds mStrokes from the page's
 * scrawl notes that are not tagged deleted, renders them through PaintUtil, then draws the live
 * path on top. Pen type, width index and color index come from per-user preferences and are saved
 * back by the toolbar callbacks. init must run before any setter, because it creates mPaint.
 */
package com.telvolia.bookreader.note.scrawl;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.bookreader.note.NoteConst;
import com.telvolia.bookreader.note.NoteData;
import com.telvolia.bookreader.note.NoteHelperLayout;
import com.telvolia.bookreader.note.NoteUnitData;
import com.telvolia.bookreader.note.PageNoteData;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.PepOperationDB;
import com.telvolia.db.pepOperation.PepResource;
import com.telvolia.readUtil.PreferenceUtils;

import java.util.ArrayList;
import java.util.Map;

public class ScrawlHelperLayout extends NoteHelperLayout implements ScrawlBtnsClicked{

	/**
	 * A move shorter than this on both axes does not extend the curve, though the point is still
	 * recorded.
	 */
	private static final float TOUCH_TOLERANCE = 2;
	private static final int DEFAULT_DELETE_CHECK_DISTANCE = 64;
	
	private static final int PAINT_PEN_ALPHA = 255;
	/**
	 * Highlighter opacity out of 255, so strokes stay translucent over the page.
	 */
	private static final int PAINT_HIGHLIGHTER_ALPHA = 95;
	private static final int PAINT_WIDTH = 16;
	
	private static final boolean REGION_UPDATE = true;
	private static final boolean SUPPORT_EXT_BITMAP = false;
		
	private Paint  mPaint;//画笔
		
	private int mPaintType;//画笔类型
	private int mPaintColor;//画笔颜色
	private float mNormalPaintWidth;//用户画笔的线宽
	private float mHilightPainWidth;
	private float mEraserPainWidth;
	private boolean mEraserMode;
	/**
	 * When true, strokes use the eraser width, the live path is drawn with CLEAR, and saved notes
	 * get SCRAWLMODE_CLEAR.
	 */
	private boolean mNewEraserMode;
	private int mDelCheckDistance;//点击橡皮的距离
	
	private Path mPath;
	/**
	 * Raw screen-space points of the stroke in progress; replaced with a fresh list on lift and on
	 * cancel.
	 */
	private ArrayList<PointF> mPoints;
	private float mX, mY;

	/**
	 * Area to invalidate: the path bounds grown by BOUNDS_EXT on every side so the line's
	 * thickness is repainted.
	 */
	private Rect mUpdateRect;
	private RectF mBounds;
	
	private Matrix mMatrix;	
	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Paint mBitmapPaint;	
	private PorterDuffXfermode mClearPorterDuffXfermode;
	private PorterDuffXfermode mPorterDuffXfermode;
	
	public static class PaintType{
		public static final int PEN = 0;
		public static final int HIGHLIGHTER = 1;
	}
	
	/**
	 * Indexed by the saved color index, so an index outside 0..8 throws.
	 */
	private int[] colorlist = {-1,-16777216,-1486522,
			                   -1195520,-25321,-6073420,
			                   -13395742,-15938351,-16200924};
	/**
	 * Width steps for a 768-px-wide screen, scaled by screenwidth/768; index 1 pen on a 1536-px
	 * screen gives 4*1536/768 = 8 px.
	 */
	private int[] normal_widthlist = {2,4,8};
	private int[] hilight_widthlist = {8,16,32};
	private int[] eraser_widthlist = {14,26,52};
	
	/**
	 * Each paint setter keeps this equal to the current stroke width, truncated to int.
	 */
	private int BOUNDS_EXT = 16;
	
	/**
	 * Scratch list refilled from the page data on every draw and on lift; the page's notedatalist
	 * holds the records.
	 */
	private ArrayList<NoteData> mStrokes = new ArrayList<NoteData>();
	
	private int mWidthIndex;

	PepOperationDB pepOpeDB;
	
	public ScrawlHelperLayout(Context context) {
		super(context);
	}
	
	public ScrawlHelperLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrawlHelperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets alpha from the type, then width; eraser mode takes priority over the type when choosing
	 * width.
	 */
	public void setPaintType(int type) {
		this.mPaintType = type;
		
		if (mPaintType != PaintType.HIGHLIGHTER) {
			mPaint.setAlpha(PAINT_PEN_ALPHA);
		} else {
			mPaint.setAlpha(PAINT_HIGHLIGHTER_ALPHA);
		}

		if(mNewEraserMode){
			mPaint.setStrokeWidth(mEraserPainWidth);
			BOUNDS_EXT = (int)mEraserPainWidth;
		}else if(mPaintType == PaintType.PEN){
			mPaint.setStrokeWidth(mNormalPaintWidth);
			BOUNDS_EXT = (int)mNormalPaintWidth;
		}else{
			mPaint.setStrokeWidth(mHilightPainWidth);
			BOUNDS_EXT = (int)mHilightPainWidth;
		}
		
		this.postInvalidate();
	}

	public int getPaintType() {
		return mPaintType;
	}

	/**
	 * widthindex must be 0, 1 or 2 to index the width tables.
	 */
	public void setPaintWidth(int widthindex) {
		this.mWidthIndex = widthindex;
		
		mNormalPaintWidth = normal_widthlist[mWidthIndex]*screenwidth/768.0f;
		mHilightPainWidth = hilight_widthlist[mWidthIndex]*screenwidth/768.0f;
		mEraserPainWidth = eraser_widthlist[mWidthIndex]*screenwidth/768.0f;
		
		if(mNewEraserMode){
			mPaint.setStrokeWidth(mEraserPainWidth);
			BOUNDS_EXT = (int)mEraserPainWidth;
		}else if(mPaintType == PaintType.PEN){
			mPaint.setStrokeWidth(mNormalPaintWidth);
			BOUNDS_EXT = (int)mNormalPaintWidth;
		}else{
			mPaint.setStrokeWidth(mHilightPainWidth);
			BOUNDS_EXT = (int)mHilightPainWidth;
		}
		this.postInvalidate();
	}

	public void setPaintColor(int color) {
		this.mPaintColor = color;
		mPaint.setColor(mPaintColor);
		// Paint.setColor also replaces alpha, so the type's alpha is reapplied here.
		setPaintType(mPaintType);
		this.postInvalidate();
	}

	public void setEraserMode(boolean isEnabled) {
		mEraserMode = isEnabled;
	}
	
	
	/**
	 * Unlike the other setters this does not invalidate; the new width only affects the next
	 * stroke.
	 */
	public void setNewEraserMode(boolean isEnabled) {
		mNewEraserMode = isEnabled;
		if(mNewEraserMode){
			mPaint.setStrokeWidth(mEraserPainWidth);
			BOUNDS_EXT = (int)mEraserPainWidth;
		}else if(mPaintType == PaintType.PEN){
			mPaint.setStrokeWidth(mNormalPaintWidth);
			BOUNDS_EXT = (int)mNormalPaintWidth;
		}else{
			mPaint.setStrokeWidth(mHilightPainWidth);
			BOUNDS_EXT = (int)mHilightPainWidth;
		}
	}

	
	/**
	 * Scrawl notes stay in the list with a null point string and the delete tag; drawCanvas,
	 * touch_up and the delete button all skip tagged entries.
	 */
	public void clearPaint() {
		clearCanvas();
		
		if(mapPageNoteData != null){
			PageNoteData pageNoteData = mapPageNoteData.get(pagenumber);
			if(pageNoteData != null && pageNoteData.notedatalist != null && pageNoteData.notedatalist.size() > 0){
				int numOfData = pageNoteData.notedatalist.size();
				NoteData notedata;
				for(int i = 0; i < numOfData; ++i){
					notedata = pageNoteData.notedatalist.get(i);
					if(notedata.userType.equalsIgnoreCase(NoteConst.NOTETYPE_SCRAWL)){
						notedata.unidata.points = null;
						notedata.sync_tag=NoteConst.NOTEDBOS_DELETE;
					}
				}
			}
		}
		this.postInvalidate();
	}

	public void setDeleteCheckDistance(int distance) {
		mDelCheckDistance = distance;
	}

	public int getDeleteCheckDistance() {
		return mDelCheckDistance;
	}

	//以透明色填充全屏
	private void clearCanvas() {
		if (mCanvas != null) {
			Paint pt = new Paint();
			pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			mCanvas.drawPaint(pt);
		}
	}

	/**
	 * The software layer gives the view its own buffer, so CLEAR-mode eraser paths remove pixels
	 * of the drawn strokes.
	 */
	public void init() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				
		mMatrix = new Matrix();
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);

		mPath = new Path();		
		mPoints = new ArrayList<PointF>();
			
		editable = false;
		// A saved pen type of 0 means pen; any other value means highlighter.
		mPaintType = PreferenceUtils.getScrawlPenType(getContext(),userId+"") == 0 ? PaintType.PEN : PaintType.HIGHLIGHTER;
		mWidthIndex = PreferenceUtils.getScrawlLineWidth(getContext(),userId+"");
		mNormalPaintWidth = normal_widthlist[mWidthIndex]*screenwidth/768.0f;
		mHilightPainWidth = hilight_widthlist[mWidthIndex]*screenwidth/768.0f;
		mEraserPainWidth = eraser_widthlist[mWidthIndex]*screenwidth/768.0f;
		
		mPaintColor = colorlist[PreferenceUtils.getScrawlPenColor(getContext(),userId+"")];
		mEraserMode = false;
		mDelCheckDistance = DEFAULT_DELETE_CHECK_DISTANCE;

		// createPaint reads type, widths and color, so it must follow the lines above.
		mPaint = createPaint();
		mUpdateRect = new Rect();
		mBounds = new RectF();
		mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
		mClearPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
	}
	
	/**
	 * setPaintType first applies widths from the old index; setPaintWidth then recomputes them for
	 * the saved index and reapplies.
	 */
	public void loadUserSettings(){
		mWidthIndex = PreferenceUtils.getScrawlLineWidth(getContext(),userId+"");
		
		setPaintType(PreferenceUtils.getScrawlPenType(getContext(),userId+"") == 0 ? PaintType.PEN : PaintType.HIGHLIGHTER);
		setPaintWidth(mWidthIndex);
		setPaintColor(colorlist[PreferenceUtils.getScrawlPenColor(getContext(),userId+"")]);
		mEraserMode = false;
	}
	
	private Paint createPaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);

		paint.setAlpha(mPaintType == PaintType.PEN ? PAINT_PEN_ALPHA	: PAINT_HIGHLIGHTER_ALPHA);
		if(mPaintType == PaintType.PEN){
			paint.setStrokeWidth(mNormalPaintWidth);
			BOUNDS_EXT = (int)mNormalPaintWidth;
		}else{
			paint.setStrokeWidth(mHilightPainWidth);
			BOUNDS_EXT = (int)mHilightPainWidth;
		}
		paint.setColor(mPaintColor);
		return paint;
	}

	private Paint createReaserPaint() {
		Paint paint = createPaint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		return paint;
		
	}

	/**
	 * Strokes are drawn after the children so they appear on top of them.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		synchronized (this) {
			canvas.save();
			drawCanvas(canvas, false);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the event unconsumed while editing is off.
		if(!editable)
			return false;

		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touch_move(x, y);
			// Only the path's grown bounding box is redrawn, not the whole view.
			update(mUpdateRect.left, mUpdateRect.top, mUpdateRect.right, mUpdateRect.bottom);
			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			update(mUpdateRect.left, mUpdateRect.top, mUpdateRect.right, mUpdateRect.bottom);
			break;
		// A cancelled gesture is dropped without saving a note.
		case MotionEvent.ACTION_CANCEL:
			mPath.reset();
			mPoints = new ArrayList<PointF>();
			invalidate();
			break;
		}
		return true;
	}
	
	private void touch_start(float x, float y) {
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
		
		mPoints.add(new PointF(x,y));
	}
	
	/**
	 * Smooths with a quadratic curve using the last point as control and the midpoint as end; from
	 * (10,10) to (14,10), dx=4 passes the tolerance and quadTo ends at (12,10).
	 */
	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}
		mPoints.add(new PointF(x,y));

		mPath.computeBounds(mBounds, false);
		mUpdateRect.set((int) mBounds.left - BOUNDS_EXT, (int) mBounds.top - BOUNDS_EXT,
				(int) mBounds.right + BOUNDS_EXT, (int) mBounds.bottom + BOUNDS_EXT);
	}
	
	/**
	 * Saves even a single-point tap; without mapPageNoteData the record goes only into mStrokes,
	 * which the next drawCanvas clears.
	 */
	private void touch_up() {
		mPath.computeBounds(mBounds, false);
		mUpdateRect.set((int) mBounds.left - BOUNDS_EXT, (int) mBounds.top - BOUNDS_EXT,
				(int) mBounds.right + BOUNDS_EXT, (int) mBounds.bottom + BOUNDS_EXT);
		ArrayList<NoteData> listNoteData = null;
		if(mapPageNoteData!=null){
			PageNoteData pageNoteData = mapPageNoteData.get(pagenumber);
			if(pageNoteData == null){
				pageNoteData = new PageNoteData();
				mapPageNoteData.put(pagenumber, pageNoteData);
			}
			if(pageNoteData.notedatalist==null){
				pageNoteData.notedatalist= new ArrayList<NoteData>();
			}
			listNoteData = pageNoteData.notedatalist;
			int numOfData = pageNoteData.notedatalist.size();
			mStrokes.clear();
			NoteData notedata;
			for(int i = 0; i < numOfData; ++i){
				notedata = pageNoteData.notedatalist.get(i);
				if(notedata.userType.equalsIgnoreCase(NoteConst.NOTETYPE_SCRAWL) && !notedata.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_DELETE)){
					mStrokes.add(notedata);
				}
			}
		}
		
		NoteData noteData = new NoteData();
		noteData.bookId = bookid;
		noteData.orginalId = originalId;
		noteData.userType = NoteConst.NOTETYPE_SCRAWL;
		noteData.createdTime = System.currentTimeMillis();
		noteData.modyTime = noteData.createdTime;
		noteData.pageId = page_id;
		noteData.pageIndex = pagenumber;
		noteData.sync_tag = NoteConst.NOTEDBOS_CREATE;
		
		noteData.unidata = new NoteUnitData();
		
		// Keeps the last six hex digits, dropping the alpha byte: 0xFF1A2B3C becomes "#1A2B3C";
		// the hex string is not zero-padded.
		String colorstr = Integer.toHexString(mPaint.getColor());
		if(colorstr.length()>6)
			colorstr = colorstr.substring(colorstr.length()-6,colorstr.length());
		colorstr = "#"+colorstr.toUpperCase();
		noteData.unidata.color = colorstr;
		// Alpha is stored apart because the color string carries none.
		noteData.unidata.alpha = mPaint.getAlpha();
		// Stores the unscaled table value, not the screen-scaled pixel width.
		if(mNewEraserMode)
			noteData.unidata.width = eraser_widthlist[mWidthIndex];
		else if(mPaintType == PaintType.PEN){
			noteData.unidata.width = normal_widthlist[mWidthIndex];
		}else{
			noteData.unidata.width = hilight_widthlist[mWidthIndex];
		}
		if(mNewEraserMode)
			noteData.unidata.type = NoteConst.SCRAWLMODE_CLEAR;
		else
			noteData.unidata.type = NoteConst.SCRAWLMODE_LINE;
		if(mPoints!=null && mPoints.size()>0){
			int size = mPoints.size();
			for(int i=0;i<size;i++){
				// Maps screen to page coordinates; with x=300, x_offset=100 and ratio_init=2 the
				// stored x is 100.
				float xDraw = (mPoints.get(i).x-x_offset)/(ratio_init);
				float yDraw = (mPoints.get(i).y-y_offset)/(ratio_init);
				// Builds "x0 y0 x1 y1 ..." with single spaces.
				if(i==0)
				   noteData.unidata.points = String.valueOf(xDraw)+" "+String.valueOf(yDraw);
				else
				   noteData.unidata.points += (" "+String.valueOf(xDraw)+" "+String.valueOf(yDraw));
			}
		}
		mStrokes.add(noteData);
		if(listNoteData!=null)
		   listNoteData.add(noteData);
		
		// Clearing the path stops drawCanvas from painting it as a live stroke after it has been
		// saved.
		mPath.reset();
		mPoints = new ArrayList<PointF>();
	}

	/**
	 * The clear flag is false from dispatchDraw, so the canvas is not wiped before drawing.
	 */
	private void drawCanvas(Canvas canvas, boolean clear) {
		if (clear) {
			PaintUtil.clearCanvas(canvas);
		}
		if(mapPageNoteData!=null){
			PageNoteData pageNoteData = mapPageNoteData.get(pagenumber);
			mStrokes.clear();
			if(pageNoteData!=null && pageNoteData.notedatalist!=null && pageNoteData.notedatalist.size()>0){
				int numOfData = pageNoteData.notedatalist.size();
				NoteData notedata;
				for(int i = 0; i < numOfData; ++i){
					notedata = pageNoteData.notedatalist.get(i);
					if(notedata.userType.equalsIgnoreCase(NoteConst.NOTETYPE_SCRAWL) && !notedata.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_DELETE)){
						mStrokes.add(notedata);
					}
				}
			}
		}
		
		if (mStrokes != null && mStrokes.size() > 0) {
			DebugLog.d("scrawl mStrokes  "+mStrokes.size());
			PaintUtil.drawCanvas(canvas, mStrokes, x_offset, y_offset, ratio_init,screenwidth);
		}
		// In eraser mode the live path is drawn with CLEAR, previewing the erase over the rendered
		// strokes.
		mPaint.setXfermode(mNewEraserMode ? mClearPorterDuffXfermode : mPorterDuffXfermode);
		canvas.drawPath(mPath, mPaint);
	}

	
	private void update(int l, int t, int r, int b) {
		invalidate(l, t, r, b);
	}

	private void setMatrix(Matrix matrix) {
		mMatrix.set(matrix);
		postInvalidate();
	}

	private void resetMatrix() {
		mMatrix.reset();
		postInvalidate();
	}
	
	private class StrokeDistance {
		public int mIdx;
		public double mDistance;

		public StrokeDistance(int idx, double distance) {
			mIdx = idx;
			mDistance = distance;
		}
	}

	@Override
	public void ScrawlColorSelected(int color) {
		setPaintColor(colorlist[color]);
		PreferenceUtils.saveScrawlPenColor(getContext(),userId+"",color);  
        DebugLog.d("pencolor setcolorindex  = "+color);  
	}

	@Override
	public void ScrawlPenTypeSelected(int pentype) {
		if(pentype == 0){
			setPaintType(PaintType.PEN);
		}else{
			// Choosing highlighter also logs a "mark" tool operation for the current book and
			// page.
			setPaintType(PaintType.HIGHLIGHTER);
			
			PepResource resource=new PepResource();
	        resource.opc="1";
	        addResToolOperation(userId,String.valueOf(bookid),page_id,"mark",resource);
		}
		PreferenceUtils.saveScrawlPenType(getContext(),userId+"",pentype);  
	}

	@Override
	public void ScrawlPenWidth(int widthIndex) {
		setPaintWidth(widthIndex);
		PreferenceUtils.saveScrawlLineWidth(getContext(),userId+"",widthIndex);  
	}

	@Override
	public void ScrawlEraseModeSelected(boolean isonErase) {
		setNewEraserMode(isonErase);
	}


	/**
	 * The confirmation dialog opens only when the page has at least one scrawl note not tagged
	 * deleted.
	 */
	@Override
	public void ScrawlDeleteBtnClicked() {
		boolean candel = false;
		if(mapPageNoteData!=null){
			PageNoteData pageNoteData = mapPageNoteData.get(pagenumber);
			if(pageNoteData!=null && pageNoteData.notedatalist!=null && pageNoteData.notedatalist.size()>0){
				int numOfData = pageNoteData.notedatalist.size();
				for(int i = 0; i < numOfData; ++i){
					NoteData notedata = pageNoteData.notedatalist.get(i);
					if(notedata.userType.equalsIgnoreCase(NoteConst.NOTETYPE_SCRAWL) && !notedata.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_DELETE)){
						candel = true;
						break;
					}
				}
			}
		}
		if(candel)
		  showDeleteDialog();
	}

	@Override
	public void setEditable(boolean editable){
		this.editable = editable;
	}
	
	private void showDeleteDialog(){
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.note_delete_dlg_layout);
		window.setBackgroundDrawableResource(R.drawable.note_delete_dlg_bg);
		TextView tvtitle = (TextView) window.findViewById(R.id.deletetitle);
		tvtitle.setText(R.string.delete_scrawl);
	    Button btn = (Button) window.findViewById(R.id.deleteok);
	    btn.setOnClickListener(new OnClickListener() {
	    
	       @Override
	       public void onClick(View v) {
	    	   // Confirming dismisses the dialog and then tags every scrawl note on the page as
	    	   // deleted.
	    	   dlg.dismiss();
	    	   clearPaint();
	       }
	      });
	    btn = (Button) window.findViewById(R.id.deletecancel);
	    btn.setOnClickListener(new OnClickListener() {
	   
	       @Override
	       public void onClick(View v) {
	    	   dlg.dismiss();
	       }
	  });
	}

	/**
	 * The database helper is created on first use and reused afterwards.
	 */
	private void addResToolOperation(long userId,String bookId,String pageId,String resType,PepResource pepResource){
    	if(pepOpeDB ==null){
    		pepOpeDB =new PepOperationDB(mContext);
         }
    	pepOpeDB.addResToolOperation(userId, bookId, pageId, resType,pepResource,0L,null);
    }
}
