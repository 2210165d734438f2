/*
 * Shows the notepad notes of one page as small pin views over the book page and lets the user
 * create, read, edit, move and delete them. Note data lives in mapPageNoteData by page number, and
 * each note is identified by its createdTime, which also serves as the view tag and the key of
 * mapIndexToNotepadView. Positions are stored in book coordinates and converted with screen = book
 * * ratio_init + offset. A tap creates a note or closes the open box, a pin click opens a centered
 * content box, and a tap on its text opens an input panel placed above the soft keyboard. Every
 * change is written back to the in-memory NoteData along with its sync_tag and modyTime.
 */
package com.telvolia.bookreader.note.notepad;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.bookreader.TouchMoveLinearLayout;
import com.telvolia.bookreader.note.NoteConst;
import com.telvolia.bookreader.note.NoteData;
import com.telvolia.bookreader.note.NoteHelperLayout;
import com.telvolia.bookreader.note.NoteTouchMoveView;
import com.telvolia.bookreader.note.NoteUnitData;
import com.telvolia.bookreader.note.PageNoteData;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.readUtil.CoordinateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the move callback for its pins, so a drag ends in changePosition, which stores the new
 * book position of that note.
 */
public class NotepadHelperLayout extends NoteHelperLayout implements NoteTouchMoveView.changePostionCallback {
	/**
	 * Full-screen input panel, inflated once on first use and then added to or removed from
	 * parentlayout; its presence there is what isInputViewShowing reports.
	 */
	private FrameLayout wholeeditlayout = null;
	/**
	 * Inner box of the input panel holding the hint, text field and finish button; the global
	 * layout listener repositions it above the keyboard.
	 */
	private RelativeLayout edittextlayout = null;
	private EditText editview = null;
	private Button editfinishbtn = null;
	private TextView edithintview = null;
	//显示建立笔记的内容输入框;
	private TextView tv_content ;
	/**
	 * Delete button of the content box; its tag carries the createdTime of the note being shown.
	 */
	private ImageButton btn_delete;
	//显示笔记内容的框的Layout
	private TouchMoveLinearLayout contentlayout = null;
	//当前选择状态下的NotePad的坐标，用于隐藏NotepadContentLayout过程中的计算;
	private float curSelectedNotePadX=0;
	/**
	 * Book-coordinate Y of the selected pin, paired with curSelectedNotePadX as the pivot for the
	 * closing scale animation.
	 */
	private float curSelectedNotePadY=0;
	/**
	 * createdTime of the note whose content box was last shown; changePosition updates the stored
	 * pivot only when a dragged pin matches it.
	 */
	private Long curSelectedNotePadIndex=0L;
	// 为了实现双击页面上空白处可以新建笔记，同时又不影响本页面上的原有笔记的功能（如无意双击之前点击了原笔记时导致同时生成新笔记的问题），当有笔记内容layout显示时，不支持双击建立新笔记;
	private long mLastDownTime=0;
	/**
	 * X and Y of the last ACTION_DOWN in this view's coordinates, compared with ACTION_UP to tell
	 * a tap from a drag.
	 */
	private float mLastDownX=0;
	private float mLastDownY=0;
	/**
	 * Distance limit in pixels between DOWN and UP; for example, a finger that moves 30 pixels
	 * still counts, while one that moves 45 does not.
	 */
	private static final double CUR_TOUCH_EVENT_JUDGE_RANGE_AS_DOUBLE_CLICK=40;// 当前DOWN事件与以前DOWN事件相距在这么多范围内才认为是双击;
	/**
	 * Raw screen coordinates of the last DOWN on the content text, used by its touch listener to
	 * separate a tap from scrolling.
	 */
	int down_x=0;
	int down_y=0;
	/**
	 * Stays true from DOWN until the finger moves 4 pixels or more, and only then can UP open the
	 * input panel.
	 */
	boolean mMaybeClick=false;
	/**
	 * Set once the keyboard has been seen after the input panel was added, so the panel is laid
	 * out once and a later keyboard hide can close it.
	 */
	boolean shownAfterAddGlobalLayoutListener=false;
	
	/**
	 * Maximum note length, enforced by a LengthFilter and used for the remaining-characters hint.
	 */
	private static int INPUT_CHARACTOR_LIMIT=200;
	/**
	 * Pin views by note createdTime, created lazily as a synchronized map on the first
	 * addNotePadView and emptied by refreshNotePadViews.
	 */
	private Map<Long, NoteTouchMoveView> mapIndexToNotepadView ;
	
	/**
	 * createdTime captured from the delete button before the confirmation dialog opens, so the
	 * dialog acts on that note even if the box is retargeted meanwhile.
	 */
	private Long notepadindexToDelete=-1L;
	/**
	 * Closing animation currently running on the content box, or null, which lets
	 * showNotepadContentView detect and cancel a close in progress.
	 */
	private Animation contentCloseAnim = null;
	public NotepadHelperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NotepadHelperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotepadHelperLayout(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DebugLog.d("notpadhelper onTouchEvent "+event.getAction());
		// When editing is off and no content box is open, touches go to the default handling;
		// otherwise this view consumes every event (returns true).
		if(!editable && !isContentViewShowing()){
			return super.onTouchEvent(event);
		}
		final float x = event.getX();
		final float y = event.getY();
		switch (event.getActionMasked() ) {
		case MotionEvent.ACTION_DOWN:{
			long curdowntime = System.currentTimeMillis();
			mLastDownX=x;
			mLastDownY=y;
			mLastDownTime=curdowntime;
			break;
		}
		case MotionEvent.ACTION_UP:{// 只有在没处于显示笔记内容的时候，在收到ACTION_UP事件且与ACTION_DOWN事件时间间隔足够短，才作为可以触发生成新笔记的操作;
			// A tap is accepted only when UP comes less than 500 ms after the last DOWN; with the
			// 40-pixel check below, a press held longer or dragged farther is ignored.
			boolean isdoubleclick=(System.currentTimeMillis()-mLastDownTime <500)?true:false; 
			boolean isdoubleclickrangerightly=CoordinateUtils.distanceBetweenDownEvent(x, y, mLastDownX, mLastDownY)<CUR_TOUCH_EVENT_JUDGE_RANGE_AS_DOUBLE_CLICK;
			if(isdoubleclick &&  isdoubleclickrangerightly){
				// Converts the touch point to book coordinates; for example, x=420 with
				// x_offset=20 and ratio_init=0.5 gives 800.
				final int noterealx = (int) ((x-x_offset)/ratio_init);
				final int noterealy=(int) ((y-y_offset)/ratio_init);
				// Taps outside the book area do nothing, including the zero row and column.
				if(noterealx>0 && noterealy>0 && noterealx<original_book_width && noterealy<original_book_height){
					// With no box open in edit mode a tap creates a note; with a box open a tap
					// anywhere on the book closes it, so a tap meant to dismiss a note never
					// creates another.
					if(!isContentViewShowing() && editable){
						createNewNotePad(pagenumber, noterealx,noterealy);
					}else{
						hideNotepadContentView(true);
					}
				}
			}
			break;
		}
		}
		return true;
	}
	/**
	 * 将当前Page所有未被标记删除的笔记添加到NotePad层;
	 */
	public void addNotepadViews(){
		if(mapPageNoteData==null){
			return ;
		}
		PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
		if(pagenotedata==null){
			return ;
		}
		ArrayList<NoteData> notedatalist = pagenotedata.notedatalist;
		if(notedatalist==null || notedatalist.size()<=0){
			return ;
		}
		for(int i=0, count = notedatalist.size(); i<count;i++){
			NoteData notedata = notedatalist.get(i);
			// Skips null entries and entries of other note types that share the page list.
			if(notedata==null || !notedata.userType.equalsIgnoreCase(NoteConst.NOTETYPE_NOTEPAD) )
				continue;
			// 只要标记为删除的都不显示，同时当前删除对于系统中已存在的笔记，还是保留在数据结构中，便于后期向服务器端回写删除状态;
			if(notedata.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_DELETE)){
				continue;
			}
			// rect is "x,y" or "x,y,width,height" in book coordinates, optionally wrapped in
			// parentheses.
			String rect = notedata.unidata.rect;
			if(TextUtils.isEmpty(rect)){// top和left都是必须的;
				continue;
			}
			if(rect.contains("(")){// 有的时候保存的数据中会带有"("或者")"符号;
				// Drops the first character whenever "(" appears anywhere, and the last one
				// whenever ")" appears.
				rect = rect.substring(1);
			}
			if(rect.contains(")")){
				rect = rect.substring(0,rect.length()-1);
			}
			String[] topandleft = rect.split(",");
			// An entry needs at least x and y to be placed; shorter strings are skipped.
			if(topandleft.length<2){
				continue;
			}
			float top = 0;
			float left = Float.valueOf(topandleft[0]);
			// Default icon size is the shorter book side scaled from 50 units per 768; a 1536 by
			// 2048 book gives 1536/768*50 = 100, used for both width and height.
			float width = (original_book_width<original_book_height)?original_book_width:original_book_height;
			width = width/768*50;// 按照768的屏幕尺寸而言，缺省的笔记图标宽度为50;
			float height = width;
			// Exactly four values give an explicit size; three or more than four values keep the
			// default size and read only x and y.
			if(topandleft.length==4){// rect字符串可能不带有top和left之外的数据;
				top = Float.valueOf(topandleft[1]);
				width = Float.valueOf(topandleft[2]);
				height = Float.valueOf(topandleft[3]);
			}else{
				top = Float.valueOf(topandleft[1]);
			}
			// The createdTime becomes the pin's tag and its map key, which ties the view back to
			// this NoteData.
			addNotePadView(notedata.createdTime,left,top,width,height,false);
		}
	}
	public void refreshNotePadViews(){
		// Removes every child of this layout before rebuilding, so pins of the previous page or
		// state do not remain alongside the new ones.
		removeAllViews();
		if(mapIndexToNotepadView!=null){
			mapIndexToNotepadView.clear();
		}
		// 将本页面所属的所有笔记都显示出来;
		addNotepadViews();
	}
	/**
	 * 动态添加NoteTouchMoveView;
	 * @param x_init_res
	 * @param y_init_res
	 * @param width_init_res
	 * @param height_init_res
	 */
	public void addNotePadView(Long idx,float x_init_res,float y_init_res, float width_init_res , float height_init_res, boolean isselected){
		// Converts book coordinates to screen pixels; width and height are only scaled, while
		// position also gets the page offset.
		int notepadwidthscene = (int) (ratio_init*width_init_res);
		int notepadheightscene = (int) (ratio_init*height_init_res);
		int notepad_x = (int) (ratio_init*x_init_res)+x_offset;
		int notepad_y = (int) (ratio_init*y_init_res)+y_offset;
		int notepad_max_x = (int) (ratio_init*original_book_width)+x_offset;
		int notepad_max_y = (int) (ratio_init*original_book_height)+y_offset;
		// 一定要处理越过书的边界问题;
		if(notepad_x+notepadwidthscene>notepad_max_x){// 如果笔记x当如显示超越了书的右部边界，就保证其显示在离书右部边界为笔记宽度的距离处;
			notepad_x = notepad_max_x-notepadwidthscene;
		}
		if(notepad_y+notepadheightscene>notepad_max_y){// 如果笔记y坐标显示超越了书的底部边界，就保证其显示在离书底部边界为笔记高度的距离处;
			notepad_y = notepad_max_y-notepadheightscene;
		}
		NoteTouchMoveView wholenote = new NoteTouchMoveView(getContext());
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(notepadwidthscene, notepadheightscene);
		wholenote.setBackgroundResource(R.drawable.pep_pin_btn_bg);
		if(isselected){
			wholenote.setSelected(true);
		}
		p.leftMargin=notepad_x;
		p.topMargin=notepad_y;
		this.addView(wholenote,p);
		// The pin receives the screen size and the page offsets as margins so its own dragging can
		// respect them.
		wholenote.setScreenSize(screenwidth, screenheight);
		wholenote.setMargins(x_offset, y_offset, x_offset, y_offset);
		if(editable){
			wholenote.setMovable(true);
		}else{
			wholenote.setMovable(false);
		}
		wholenote.setTag(idx);
		wholenote.setChangePositionCallback(this);
		// Clicking a pin clears the selected state of every mapped pin, selects this one and opens
		// its content box with the scale animation.
		wholenote.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Long notepadindex = (Long) v.getTag();
				if(mapIndexToNotepadView!=null && mapIndexToNotepadView.size()>0){
					for(Map.Entry<Long, NoteTouchMoveView> entry:mapIndexToNotepadView.entrySet()){
						Long idx = entry.getKey();
						NoteTouchMoveView notepadtouchmoveview = mapIndexToNotepadView.get(idx);
						if(notepadtouchmoveview!=null){
							notepadtouchmoveview.setSelected(false);
						}
					}
				}
				v.setSelected(true);
				showNotePadContentView(pagenumber, notepadindex);
			}
		});
		if(mapIndexToNotepadView==null){
			mapIndexToNotepadView = Collections.synchronizedMap(new HashMap<Long, NoteTouchMoveView>());
		}
		// A repeated createdTime replaces the map entry, but the older view stays a child of this
		// layout.
		mapIndexToNotepadView.put(idx, wholenote);
	}
	
	/**
	 * 更新NotepadView在当前可编辑状态下可否移动;
	 */
	@Override
	public void setEditable(boolean editable) {
		this.editable=editable;
		// Leaving edit mode closes both the input panel and the content box, the box with its
		// closing animation.
		if(!editable){// 当不可编辑时，即由编辑切换到非编辑状态;
			hideNotepadInputView();
			hideNotepadContentView(true);
		}
		// Only NoteTouchMoveView children have their movability switched; other children are left
		// as they are.
		int childcount = getChildCount();
		if(childcount>0){
			for(int i=0;i<childcount;i++){
				View view = getChildAt(i);
				if(view instanceof NoteTouchMoveView){
					NoteTouchMoveView wholenote = (NoteTouchMoveView)view;
					if(editable){
						wholenote.setMovable(true);
					}else{
						wholenote.setMovable(false);
					}
				}
			}
		}
	}
	
	/**
	 * Does nothing when mapPageNoteData is null; otherwise it creates the page entry and its list
	 * when missing.
	 */
	public void createNewNotePad(int pagenumber, float notex,float notey){
		NoteData notedata = null ;
		float noteiconwidth = ((original_book_width<original_book_height)?original_book_width:original_book_height);
		noteiconwidth = noteiconwidth/768*50;
		if(mapPageNoteData!=null){
			PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
			if(pagenotedata==null){
				pagenotedata = new PageNoteData();
				mapPageNoteData.put(pagenumber, pagenotedata);
			}
			if(pagenotedata.notedatalist==null){
				pagenotedata.notedatalist = new ArrayList<NoteData>();
			}
			notedata = new NoteData();
			notedata.bookId=bookid;
			notedata.orginalId=originalId;
			notedata.userType=NoteConst.NOTETYPE_NOTEPAD;
			// The creation time in milliseconds is the note's identity everywhere in this class,
			// and modyTime starts equal to it.
			notedata.createdTime=System.currentTimeMillis();
			notedata.modyTime=notedata.createdTime;
			notedata.pageId = page_id;
			notedata.pageIndex=pagenumber;
			// New notes are tagged CREATE; later edits and moves keep CREATE because only SYNC is
			// turned into MODIFY.
			notedata.sync_tag = NoteConst.NOTEDBOS_CREATE;
			notedata.unidata = new NoteUnitData();
			// Stored as x, y and the default icon size twice, which addNotepadViews reads back
			// through its four-value branch.
			notedata.unidata.rect = notex+","+notey+","+noteiconwidth+", "+noteiconwidth;
			pagenotedata.notedatalist.add(notedata);
		}
		if(notedata!=null){
			// Adds the pin as selected, opens the content box without animation, then opens the
			// input panel so typing can start at once.
			addNotePadView(notedata.createdTime,notex, notey,noteiconwidth,noteiconwidth, true);
			showNotepadContentView(false, notex, notey, notedata.createdTime,null);
			showNotepadInputView(notedata.createdTime, null);
		}
	}
	
	public void showNotepadContentView(boolean animateon,final float notepadx,final float notepady,final Long noteindex,final String content){
		// The content box is inflated and wired only once; later calls just retarget it through
		// tags, text and the stored selection.
		if(contentlayout==null){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			contentlayout = (TouchMoveLinearLayout) inflater.inflate(R.layout.notepad_layout, null);
			contentlayout.setScreenSize(screenwidth, screenheight);
			tv_content=(TextView) contentlayout.findViewById(R.id.tv_notepad_content);
			tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
			// Tracks tap versus move on the text in raw screen coordinates and always returns
			// false, so ScrollingMovementMethod still scrolls long text.
			tv_content.setOnTouchListener( new View.OnTouchListener() {
				//按照这种监听方式，主要是为了让textview里的textview如果出现滚动条的情况，能让它滚动。
				public boolean onTouch(View v, MotionEvent event) {
					int x=(int)event.getRawX();
					int y=(int)event.getRawY();
					switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:{
							down_x=x;
							down_y=y;
							mMaybeClick=true;
							break;
						}
						case MotionEvent.ACTION_MOVE:{
							//至少4个点以上的距离，让用户知道他是想移动而不是想点击;
							if(mMaybeClick && (CoordinateUtils.distanceBetweenDownEvent(x, y, down_x, down_y)<4)){
								break;
							}		
							mMaybeClick=false;
							break;
						}
						case MotionEvent.ACTION_UP:{
							//10个点以上的距离，让用户知道他是想移动而不是想点击;
							if(mMaybeClick && (CoordinateUtils.distanceBetweenDownEvent(x, y, down_x, down_y)<10)){
								final Long notepadindex = (Long) v.getTag();
								if(editable){
									// The input panel opens only in edit mode, prefilled with the
									// text currently shown.
									showNotepadInputView(notepadindex,tv_content.getText().toString());
								}
							}
							break;
						}
					}
					return false;
				}
			});
			btn_delete = (ImageButton) contentlayout.findViewById(R.id.btndelete);
			
			btn_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the note id at click time from the button tag, which each call to this
					// method updates.
					notepadindexToDelete=(Long) btn_delete.getTag();
					showDeleteDialog();
				}
			});
		}
		final Long thenoteidx = noteindex;
		// Tags the box, text and delete button with the same createdTime so their listeners and
		// hideNotepadContentView know which note they belong to.
		contentlayout.setTag(thenoteidx);
		tv_content.setText(content);
		tv_content.setTag(thenoteidx);
		btn_delete.setTag(thenoteidx);
		this.curSelectedNotePadX=notepadx;
		this.curSelectedNotePadY=notepady;
		this.curSelectedNotePadIndex = thenoteidx;
		// The delete button is visible only in edit mode.
		if(editable){
			btn_delete.setVisibility(View.VISIBLE);
		}else{
			btn_delete.setVisibility(View.GONE);
		}
		// A box that is still closing is dropped at once so it can be shown again.
		if(contentCloseAnim!=null && contentlayout.getAnimation()==contentCloseAnim){
			// The listener is detached before clearing, so the old close cannot remove the box
			// again when it ends.
			contentCloseAnim.setAnimationListener(null);
			contentlayout.clearAnimation();
			parentlayout.removeView(contentlayout);
		}
		contentCloseAnim=null;
		// If the box is already attached, only its content and target change and it is not
		// re-added or animated.
		if(parentlayout.indexOfChild(contentlayout)>=0){
			return ;
		}
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.pep_notepad_contentlayout_width), RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centers the box horizontally and vertically, subtracting the top and bottom height
		// dimensions from the screen height.
		p.leftMargin=(int) (screenwidth-mContext.getResources().getDimension(R.dimen.pep_notepad_contentlayout_width))/2;
		p.topMargin=(int) (screenheight-mContext.getResources().getDimension(R.dimen.pep_notepad_content_top_height)-mContext.getResources().getDimension(R.dimen.pep_notepad_content_bottom_height))/2;
		parentlayout.addView(contentlayout, p);
		if(animateon){
			// Converts the note's book position to screen pixels to use as the scale pivot, so the
			// box grows out of the pin.
			float realrefx = CoordinateUtils.getSceenOffsetFromOriginalBookOffset(notepadx, x_offset, ratio_init);
			float realrefy = CoordinateUtils.getSceenOffsetFromOriginalBookOffset(notepady, y_offset, ratio_init);
			// ABSOLUTE pivots are relative to the box's own origin, hence the margins are
			// subtracted.
			ScaleAnimation scaleanim = new ScaleAnimation(0, 1, 0, 1, Animation.ABSOLUTE, realrefx-p.leftMargin, Animation.ABSOLUTE, realrefy-p.topMargin);
			scaleanim.setDuration(500);
			scaleanim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					contentlayout.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			contentlayout.startAnimation(scaleanim);
		}
	}
	
	
	public void showNotepadInputView(final Long noteindex,final String content){	
		// The input panel is built once; later calls only refill the text and retag the finish
		// button.
		if(wholeeditlayout == null){
			LayoutInflater inflater = LayoutInflater.from(mContext);
			wholeeditlayout = (FrameLayout) inflater.inflate(R.layout.notepad_edit_layout, null);
			edittextlayout = (RelativeLayout) wholeeditlayout.findViewById(R.id.editlayout);
			wholeeditlayout.setOnTouchListener( new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					//主要是为了防止因为页面的一部分还是可以点的而给引起的误导.
					return true;
				}
			});
			edithintview = (TextView) edittextlayout.findViewById(R.id.edithint);
			editview = (EditText) edittextlayout.findViewById(R.id.notepad_edittext);
			// The length filter cuts input at INPUT_CHARACTOR_LIMIT characters.
			editview.setFilters(new InputFilter[]{new InputFilter.LengthFilter(INPUT_CHARACTOR_LIMIT)});
			editview.addTextChangedListener(new TextWatcher(){

				@Override
				public void afterTextChanged(Editable s) {
					
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Shows the remaining count between two string resources; for example, 35
					// typed characters leave 165.
					edithintview.setText(getResources().getString(R.string.notepad_edit_hint1)+String.valueOf(INPUT_CHARACTOR_LIMIT-s.length()+mContext.getResources().getString(R.string.notepad_edit_hint2)));
				}
			} );
			editfinishbtn = (Button)edittextlayout.findViewById(R.id.notepad_edit_ok);
			editfinishbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The finish button's tag holds the createdTime of the note being edited, set
					// on every call to this method.
					Long idx = (Long) v.getTag();
					updateNotepadContent(idx, editview.getText().toString());
					if(tv_content!=null){
						// The panel is closed only when the content box text view exists, which it
						// does after any content box has been shown.
						tv_content.setText(editview.getText());
						hideNotepadInputView();
					}
				}
			});
		}
		// The caret is placed after any existing text, so editing continues at the end.
		this.editview.setText(content);
		if(!TextUtils.isEmpty(content)){
			this.editview.setSelection(content.length());
		}
		editfinishbtn.setTag(noteindex);
		
		// When the panel is already attached, only its text and target change.
		if(parentlayout.indexOfChild(wholeeditlayout)>=0){
			return ;
		}
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		parentlayout.addView(wholeeditlayout, p);
		// Added invisible; the global layout listener shows it once the keyboard is up, so the box
		// appears above the keyboard rather than behind it.
		wholeeditlayout.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) editview.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
		editview.setFocusable(true);
		editview.setFocusableInTouchMode(true);
		editview.requestFocus();
		imm.showSoftInput(editview, InputMethodManager.SHOW_FORCED);  
		// Resets the flag before a fresh listener is registered, so the first layout with the
		// keyboard visible positions the panel.
		shownAfterAddGlobalLayoutListener=false;
		addOnGlobalLayoutListener();
		
	}
	
	/**
	 * Updates the first note on the current page with this createdTime; if none matches, nothing
	 * changes.
	 */
	private void updateNotepadContent(Long idx, String str){
		if(mapPageNoteData==null)
			return ;
		PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
		if(pagenotedata==null)
			return ;
		ArrayList<NoteData> notedatalist = pagenotedata.notedatalist;
		if(notedatalist==null || notedatalist.size()<=0)
			return ;
		int count = notedatalist.size();
		for(int i=0;i<count;i++){
			NoteData notedata = notedatalist.get(i);
			if(notedata.createdTime==idx){
				notedata.unidata.text = str;
				// A note already in sync with the server becomes MODIFY; CREATE and DELETE tags
				// are kept.
				if(notedata.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_SYNC)){
					notedata.sync_tag=NoteConst.NOTEDBOS_MODIFY;//当前操作只要是原有的NOTEDBOS_SYNC被修改了，就更新为NOTEDBOS_MODIFY;
				}
				// time stamp
				notedata.modyTime = System.currentTimeMillis();
				break;
			}
		}
	}
	
	/**
	 * Stores the position in book coordinates for the first matching note on the current page.
	 */
	private void updateNotepadPosition(Long idx,float x,float y){
		if(mapPageNoteData==null)
			return ;
		PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
		if(pagenotedata==null)
			return ;
		ArrayList<NoteData> notedatalist = pagenotedata.notedatalist;
		if(notedatalist==null || notedatalist.size()<=0)
			return ;
		int count = notedatalist.size();
		for(int i=0;i<count;i++){
			NoteData notedata = notedatalist.get(i);
			if(notedata.createdTime==idx){
				// Writes only x and y, so after a reload the pin gets the default size from
				// addNotepadViews.
				notedata.unidata.rect = x+","+y;
				// sync tag
				if(notedata.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_SYNC)){
					notedata.sync_tag=NoteConst.NOTEDBOS_MODIFY;//当前操作只要是原有的NOTEDBOS_SYNC被修改了，就更新为NOTEDBOS_MODIFY;
				}
				// time stamp
				notedata.modyTime = System.currentTimeMillis();
				break;
			}
		}
	}
	
	public void hideNotepadInputView(){
		if(wholeeditlayout==null)
			return ;
		InputMethodManager imm = (InputMethodManager) editview.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard first, then clears the text so the next opening starts empty.
		imm.hideSoftInputFromWindow(editview.getWindowToken(), 0); //强制隐藏键盘
		editview.setText(null);//清空输入内容，避免再次弹出编辑页面时显示旧的内容;
		if(parentlayout.indexOfChild(wholeeditlayout)>=0){
			parentlayout.removeView(wholeeditlayout);
		}
	}
	
	/**
	 * Does nothing if the box was never created or is not attached.
	 */
	public void hideNotepadContentView(boolean animateoff){
		if(contentlayout==null)
			return ;
		if(parentlayout.indexOfChild(contentlayout)<0)
			return ;
		if(animateoff){
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) contentlayout.getLayoutParams();
			float realrefx = CoordinateUtils.getSceenOffsetFromOriginalBookOffset(curSelectedNotePadX, x_offset, ratio_init);
			float realrefy = CoordinateUtils.getSceenOffsetFromOriginalBookOffset(curSelectedNotePadY, y_offset, ratio_init);
			// Shrinks from full size toward the pin's current position, which changePosition keeps
			// current when that pin is dragged.
			ScaleAnimation scaleanim = new ScaleAnimation(1, 0, 1, 0, Animation.ABSOLUTE, realrefx-p.leftMargin, Animation.ABSOLUTE, realrefy-p.topMargin);
			scaleanim.setDuration(500);
			scaleanim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					contentlayout.setVisibility(View.VISIBLE);
					// 当恢复到页面状态时，将放大的图标恢复到原有缩小的状态;
					Long idx = (Long) contentlayout.getTag();
					if(idx!=null && mapIndexToNotepadView!=null && mapIndexToNotepadView.size()>0){
						NoteTouchMoveView notepadtouchmoveview = mapIndexToNotepadView.get(idx);
						if(notepadtouchmoveview!=null){
							notepadtouchmoveview.setSelected(false);
						}
					}
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// The box leaves parentlayout only when the animation ends, so
					// isContentViewShowing stays true while it closes.
					parentlayout.removeView(contentlayout);
				}
			});
			// Remembered so that a show during the close can cancel it.
			contentCloseAnim=scaleanim;
			contentlayout.startAnimation(scaleanim);
		}else{
			parentlayout.removeView(contentlayout);
		}
	}
	
	public void showNotePadContentView(int pagenumber,final Long idx){
		// Looks up the note with this createdTime on the given page and opens its content box with
		// the scale animation.
		PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
		if(pagenotedata==null || pagenotedata.notedatalist==null || pagenotedata.notedatalist.size()<=0)
			return ;
		int size = pagenotedata.notedatalist.size();
		for(int i=0;i<size;i++){
			NoteData notedata = pagenotedata.notedatalist.get(i);
			if(notedata.createdTime==idx){
				// A matching note without a position is skipped, and the search continues.
				if(notedata.unidata==null || TextUtils.isEmpty(notedata.unidata.rect))
					continue;
				String toparr = notedata.unidata.rect;
				// Parentheses are stripped only when the string starts with "(", and the trailing
				// ")" only in that case.
				if(notedata.unidata.rect.startsWith("(")){
					toparr = notedata.unidata.rect.substring(1);
					if(notedata.unidata.rect.endsWith(")")){
						toparr = toparr.substring(0, toparr.length()-1);
					}
				}
				String[] topandleft = toparr.split(",");
				if(topandleft.length<2){
					return;
				}
				float top = Float.valueOf(topandleft[0]);
				float left = Float.valueOf(topandleft[1]);
				// Passes the first value as x and the second as y, in book coordinates, with the
				// stored text.
				showNotepadContentView(true, top,left, idx,notedata.unidata.text);
				break;
			}
		}
	}
	
	/**
	 * True while the box is attached to parentlayout, including during its closing animation.
	 */
	public boolean isContentViewShowing(){
		if(contentlayout==null)
			return false;
		if(parentlayout.indexOfChild(contentlayout)>=0){
			return true;
		}else
			return false;
	}
	
	public boolean isInputViewShowing(){
		if(wholeeditlayout==null){
			return false;
		}
		if(parentlayout.indexOfChild(wholeeditlayout)>=0){
			return true;
		}else
			return false;
	}

	
	@Override
	public void changePosition(View v, Long noteindex, float x,float y) {
		// Converts the pin's new screen position back to book coordinates, the reverse of
		// addNotePadView.
		float changeinrealx = (x-x_offset)/ratio_init;
		float changeinrealy = (y-y_offset)/ratio_init;
		
		// Checks reference equality and then equals, since the ids are boxed Longs.
		if(noteindex==curSelectedNotePadIndex || (noteindex!=null && noteindex.equals(curSelectedNotePadIndex))){
			curSelectedNotePadX=changeinrealx;
			curSelectedNotePadY=changeinrealy;
		}
		updateNotepadPosition(noteindex, changeinrealx, changeinrealy);
	}
	
	private void addOnGlobalLayoutListener(){
		// Runs on every layout pass until it removes itself; the visible frame height drives the
		// panel's position.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			Rect r;
			int screenHeight;

		    @Override
		    public void onGlobalLayout() {
		        r = new Rect();
		        wholeeditlayout.getWindowVisibleDisplayFrame(r);
		        screenHeight = r.height();// 此值为键盘弹起后的可见区域高度;
		        if(isKeyboardShown(getRootView())){
		        	if(!shownAfterAddGlobalLayoutListener){
		        		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 
		        				FrameLayout.LayoutParams.WRAP_CONTENT);
		        		params.gravity=Gravity.BOTTOM;
		        		// The bottom margin equals the height hidden by the keyboard; for example,
		        		// a 1200-pixel screen with 700 visible gives 500.
		        		params.bottomMargin = screenheight-screenHeight;
		        		edittextlayout.setLayoutParams(params);
		        		wholeeditlayout.setVisibility(View.VISIBLE);
		        	}
		        	// Set after the first layout with the keyboard up, so later passes do not move
		        	// the panel again.
		        	shownAfterAddGlobalLayoutListener=true;
		            // Keyboard is shown
		        }else {
		        	// Only after the keyboard has been shown does a keyboard-down layout
		        	// unregister this listener and close the panel; layouts before the keyboard
		        	// appears are ignored.
		        	if (shownAfterAddGlobalLayoutListener) {
		        		getViewTreeObserver().removeOnGlobalLayoutListener(this);
		        		shownAfterAddGlobalLayoutListener = false;
		        		
		        		hideNotepadInputView();
		            }
		        }
		    }
		});
	}
	
    private boolean isKeyboardShown(View rootView) {
        // Threshold in dp; converted below with the display density, so at density 2 the keyboard
        // counts as shown when more than 400 pixels are covered.
        final int SOFT_KEYBOARD_MIN_HEIGHT = 200;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // Height of the root view below the visible window frame, which is the space the keyboard
        // takes.
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        return heightDiff > SOFT_KEYBOARD_MIN_HEIGHT * dm.density;
    } 
    private void showDeleteDialog(){
		final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		// The window content is replaced after show(), once the dialog has built its own layout.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.note_delete_dlg_layout);
		window.setBackgroundDrawableResource(R.drawable.note_delete_dlg_bg);
		((TextView)window.findViewById(R.id.deletetitle)).setText(R.string.delete_notepad);
		((Button)window.findViewById(R.id.deleteok)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// The dialog closes before the delete runs, and the delete uses the id captured
				// when the delete button was pressed.
				deleteNotepad(notepadindexToDelete);
			}
		});
	
		((Button)window.findViewById(R.id.deletecancel)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	
	
	
}
    /**
     * Removes the pin and its map entry, closes the content box with its animation, then marks the
     * note deleted.
     */
    private void deleteNotepad(Long idx){
    	if(mapIndexToNotepadView!=null && mapIndexToNotepadView.size()>0){
    		NoteTouchMoveView notepad = mapIndexToNotepadView.get(idx);
    		if(notepad!=null && indexOfChild(notepad)>=0)
    			removeView(notepad);
    		mapIndexToNotepadView.remove(idx);
    	}
    	hideNotepadContentView(true);
		// 只在内存中将笔记数据标记为删除;
		if(mapPageNoteData==null)
			return ;
		PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
		if(pagenotedata==null || pagenotedata.notedatalist==null || pagenotedata.notedatalist.size()<=0)
			return ;
		int count = pagenotedata.notedatalist.size();
		for(int i=0;i<count;i++){
			NoteData notedata = pagenotedata.notedatalist.get(i);
			// The note stays in the list as DELETE, so addNotepadViews no longer shows it while
			// the entry remains for later syncing.
			if(notedata.createdTime==idx){
				notedata.sync_tag=NoteConst.NOTEDBOS_DELETE;
				break;
			}
		}
	}

}
