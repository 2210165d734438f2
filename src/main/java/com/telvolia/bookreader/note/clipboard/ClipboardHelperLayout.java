/*
 * Lays touchable clipboard rectangles over a book page and keeps them in step with the current
 * page's NoteData list. In edit mode, a drag toward the lower right over the page creates a
 * clipboard note, and later moves in the same gesture resize it; lifting the finger reveals its
 * delete button and its bottom-right drag handle. Each clipboard is keyed by its NoteData
 * createdTime, and three maps under that key hold the body view, the delete button and the drag
 * handle, so selecting, resizing and deleting look up all three together. Positions convert as
 * screen = offset + ratio_init × page coordinate. Moves and resizes write the rect string
 * "left,top,width,height" back to the data before the views are adjusted.
 */
package com.telvolia.bookreader.note.clipboard;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.bookreader.note.NoteConst;
import com.telvolia.bookreader.note.NoteData;
import com.telvolia.bookreader.note.NoteHelperLayout;
import com.telvolia.bookreader.note.NoteTouchMoveView;
import com.telvolia.bookreader.note.NoteUnitData;
import com.telvolia.bookreader.note.PageNoteData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ClipboardHelperLayout extends NoteHelperLayout implements NoteTouchMoveView.changePostionCallback {
    /**
     * Keyed by the NoteData createdTime that also serves as the clipboard id; these three maps
     * stay null until addClipboardView creates them, so every reader checks for null first.
     */
    private Map<Long, NoteTouchMoveView> mapIndexToCilpboardView;                  //所有剪贴板View列用于更新和删除时的处理
    private Map<Long, Button> mapIndexToDeleteView;                                     //所有删除按钮View列用于更新和删除时的处理
    private Map<Long, NoteTouchMoveView> mapIndexToDragView;                            //所有拖动按钮View列用于更新和删除时的处理
    private int deleteSize;                                                             //其中的删除按钮的显示尺寸
    private int dragSize;                                                               //其中的拉伸按钮的显示尺寸

    /**
     * -1 means no clipboard is selected; otherwise it holds the id whose body shows the selected
     * background and whose buttons are visible.
     */
    Long selected_clipboard_id;                                                   //当前选择的剪贴板ID
    /**
     * Written by a delete button's click just before the confirm dialog opens, and read only when
     * OK is pressed, so it must hold the id of the button that opened the dialog.
     */
    private Long clipboardIdToDelete;                                                     //当前选择等待要删除剪贴板ID

    //用于处理剪贴板创建过程的动作处理
    private float mLastDownX = 0;                                                       //拖动处理用
    private float mLastDownY = 0;                                                       //拖动处理用
    /**
     * Stays -1 until the current gesture has created a clipboard; ACTION_DOWN resets it, so one
     * gesture creates at most one clipboard.
     */
    private Long createdClipboardId = (long) -1;                                          //拖动创建中的NoteID


    /**
     * Page-coordinate top-left corner of the clipboard being created; it stays fixed while later
     * moves change only the bottom-right corner.
     */
    private float createdClipboard_X = -1;                                          //拖动创建中的X
    private float createdClipboard_Y = -1;                                          //拖动创建中的Y

    /**
     * Receives moves of a clipboard body. xPos and yPos are taken as the body's new top-left
     * screen position, and the stored width and height are added to them, so the rect moves
     * without changing size.
     */
    private NoteTouchMoveView.changePostionCallback clipboardChangePositionCallBack = new NoteTouchMoveView.changePostionCallback(){

		@Override
		public void changePosition(View view, Long noteid, float xPos, float yPos) {
			
	        // Screen to page conversion, for example x_offset 20, ratio_init 2 and xPos 120 give x
	        // = 50.
	        float x = (xPos - x_offset) / ratio_init;
	        float y = (yPos - y_offset) / ratio_init;

	        if (mapPageNoteData != null) {
	            PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
	            if (pagenotedata != null) {
	                ArrayList<NoteData> notedatalist = pagenotedata.notedatalist;
	                if (notedatalist != null && notedatalist.size() > 0) {
	                    int size = notedatalist.size();
	                    for (int i = 0; i < size; i++) {
	                        NoteData tempdata = notedatalist.get(i);
	                        // Clipboards are matched by createdTime, the same id used as the view
	                        // tag and the map key.
	                        if (tempdata.createdTime == noteid) {
	                            if (tempdata.unidata != null && !TextUtils.isEmpty(tempdata.unidata.rect)) {
	                                String[] bounds = tempdata.unidata.rect.split(",");
	                                if (bounds.length >= 4) {
	                                    // bounds[2] and bounds[3] are the stored width and height,
	                                    // so right = x + width and bottom = y + height; true also
	                                    // moves the drag handle to the new bottom-right corner.
	                                    updateClipboardPosition(noteid, x, y, x + Float.valueOf(bounds[2]), y + Float.valueOf(bounds[3]), true);
	                                }
	                            }
	                            break;
	                        }
	                    }
	                }
	            }
	        }
	    }};
    
    /**
     * Each constructor sets the same state: no selection, no pending delete, and button sizes read
     * from dimension resources, truncated to whole pixels.
     */
    public ClipboardHelperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selected_clipboard_id = (long) -1;
        clipboardIdToDelete = (long) -1;

        deleteSize = (int) context.getResources().getDimension(R.dimen.pep_clipboard_delete_icon_width);
        dragSize = (int) context.getResources().getDimension(R.dimen.pep_clipboard_drag_icon_width);

    }

    public ClipboardHelperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        selected_clipboard_id = (long) -1;
        clipboardIdToDelete = (long) -1;


        deleteSize = (int) context.getResources().getDimension(R.dimen.pep_clipboard_delete_icon_width);
        dragSize = (int) context.getResources().getDimension(R.dimen.pep_clipboard_drag_icon_width);

    }

    public ClipboardHelperLayout(Context context) {
        super(context);
        selected_clipboard_id = (long) -1;
        clipboardIdToDelete = (long) -1;

        deleteSize = (int) context.getResources().getDimension(R.dimen.pep_clipboard_delete_icon_width);
        dragSize = (int) context.getResources().getDimension(R.dimen.pep_clipboard_drag_icon_width);

    }

    /**
     * When editable, the whole gesture is consumed so that it drives creation: down records the
     * start point, the first qualifying move creates a clipboard, and later moves resize it. Up or
     * cancel applies the final size and reveals the buttons. When not editable, the event goes to
     * the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editable)
            return super.onTouchEvent(event);
        final float xPos = event.getX();
        final float yPos = event.getY();
        // 将触摸坐标换算为书页原始坐标
        final float xaddonPos = (int) ((xPos - (float) x_offset) / ratio_init);
        final float yaddonPos = (int) ((yPos - (float) y_offset) / ratio_init);
        final int action = event.getAction();
        switch (action) {
            // Only the start point is recorded here; nothing is created until the pointer has
            // moved.
            case MotionEvent.ACTION_DOWN:
                mLastDownX = (int) event.getX();
                mLastDownY = (int) event.getY();
                createdClipboardId = (long) -1;
                createdClipboard_X = -1;
                createdClipboard_Y = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Creation needs a move of more than 1 screen pixel both right and down from the
                // down point. Dragging up or to the left never creates a clipboard. Until
                // creation, mLastDownX and mLastDownY still hold the down point.
                if (createdClipboardId < (long) 0 && (xPos - mLastDownX) > 1 && (yPos - mLastDownY) > 1) {
                    final int oldleftpos = (int) ((mLastDownX - (float) x_offset) / ratio_init);
                    final int oldtoppos = (int) ((mLastDownY - (float) y_offset) / ratio_init);
                    // The rectangle must also be at least one page unit wide and tall. For
                    // example, with ratio_init 2 and zero offsets, down at (100,100) and move to
                    // (103,103) give a start of 50 and an end of 51, a difference of 1, which
                    // passes.
                    if ((xaddonPos - oldleftpos) >= 1 && (yaddonPos - oldtoppos) >= 1) {
                        // Both corners must lie strictly inside the page, between 0 and the
                        // original book width or height; a drag starting at page coordinate 0
                        // never creates anything.
                        if (oldleftpos > 0 && oldleftpos < original_book_width && xaddonPos > 0 && xaddonPos < original_book_width && oldtoppos > 0 && oldtoppos < original_book_height && yaddonPos > 0 && yaddonPos < original_book_height) {
                            Long newnoteid = createNewClipboard(oldleftpos, oldtoppos, xaddonPos, yaddonPos);
                            // createNewClipboard returns -1 when there is no page note map, and
                            // the gesture then keeps trying on later moves.
                            if (newnoteid >= 0) {
                                createdClipboardId = newnoteid;
                                createdClipboard_X = oldleftpos;
                                createdClipboard_Y = oldtoppos;
                            }
                        }
                    }
                } else if (createdClipboardId >= (long) 0) {
                    float oldleftpos = createdClipboard_X;
                    float oldtoppos = createdClipboard_Y;
                    if ((xaddonPos - oldleftpos) >= 1 && (yaddonPos - oldtoppos) >= 1) {
                        if (xaddonPos > 0 && xaddonPos < original_book_width && yaddonPos > 0 && yaddonPos < original_book_height) {
                            updateClipboardPosition(createdClipboardId, oldleftpos, oldtoppos, xaddonPos, yaddonPos, true);
                        }
                    }
                }
                // Once a clipboard exists, the last-move point replaces the down point, so the up
                // check below measures only the movement since the last move event.
                if (createdClipboardId >= (long) 0) {
                    mLastDownX = xPos;
                    mLastDownY = yPos;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final resize is applied only when the pointer has moved more than 1 pixel
                // right or down since the last move event; otherwise the size from the last move
                // stands.
                if (createdClipboardId >= (long) 0 && ((xPos - mLastDownX) > 1 || (yPos - mLastDownY) > 1)) {
                    // 起点已是书页原始坐标，直接相减
                    final int oldleftpos = (int) createdClipboard_X;
                    final int oldtoppos = (int) createdClipboard_Y;
                    // 如果尺寸合适的话，更新剪贴板的尺寸信息
                    if ((xaddonPos - oldleftpos) >= 1 && (yaddonPos - oldtoppos) >= 1) {
                        if (oldleftpos > 0 && oldleftpos < original_book_width && xaddonPos > 0 && xaddonPos < original_book_width && oldtoppos > 0 && oldtoppos < original_book_height && yaddonPos > 0 && yaddonPos < original_book_height) {
                            updateClipboardPosition(createdClipboardId, oldleftpos, oldtoppos, xaddonPos, yaddonPos, true);
                        }
                    }
                }
                // The buttons appear whenever a clipboard was created in this gesture, whether or
                // not the final resize was applied.
                if (createdClipboardId >= 0) {
                    finishCreateClipboard(createdClipboardId);
                }
                break;
        }
        return true;
    }

    /**
     * Reveals the delete button and the drag handle that addClipboardView hid while the clipboard
     * was being dragged out; it relies on entries for noteid already being in both maps.
     */
    private void finishCreateClipboard(Long noteid) {
        if (mapIndexToDeleteView != null) {
            Button deletebtn = mapIndexToDeleteView.get(noteid);
            deletebtn.setVisibility(VISIBLE);
        }
        if (mapIndexToDragView != null){
            NoteTouchMoveView dragview = mapIndexToDragView.get(noteid);
            dragview.setVisibility(VISIBLE);
        }

    }

    /**
     * true clears every body's background. false sets the unselected background on every body,
     * including a selected one, which then loses its selected look. Buttons and handles are left
     * as they are.
     */
    public void hideClipBoardForUpload(boolean hide) {
        if (hide) {
            if (mapIndexToCilpboardView != null) {
                Set mapEntries = mapIndexToCilpboardView.entrySet();
                Iterator iter = mapEntries.iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    NoteTouchMoveView value = (NoteTouchMoveView) entry.getValue();
                    if (value != null) {
                        value.setBackground(null);
                    }
                }
            }

        } else {
            if (mapIndexToCilpboardView != null) {
                Set mapEntries = mapIndexToCilpboardView.entrySet();
                Iterator iter = mapEntries.iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    NoteTouchMoveView value = (NoteTouchMoveView) entry.getValue();
                    if (value != null) {
                        value.setBackgroundResource(R.drawable.pep_clipboard_bg);
                    }
                }
            }
        }
    }

    /**
     * Turning editing on clears the selection and lets bodies take touches again, but leaves
     * backgrounds, movability and button visibility unchanged. Turning it off hides every delete
     * button and drag handle, and freezes each body with the unselected background.
     */
    @Override
    public void setEditable(boolean edit) {
        editable = edit;
        if (editable) {
            selected_clipboard_id = (long) -1;
            if (mapIndexToCilpboardView != null) {
                Set mapEntries = mapIndexToCilpboardView.entrySet();
                Iterator iter = mapEntries.iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    NoteTouchMoveView value = (NoteTouchMoveView) entry.getValue();
                    if (value != null) {
                        value.disableProcessTouchEvent(false);
                    }
                }
            }
        } else {
            if (mapIndexToDeleteView != null) {
                Set mapEntries = mapIndexToDeleteView.entrySet();
                Iterator iter = mapEntries.iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Button deletebtn = (Button) entry.getValue();
                    if (deletebtn != null) {
                        deletebtn.setVisibility(GONE);
                    }
                }
            }
            if (mapIndexToDragView != null){
                Set mapEntries = mapIndexToDragView.entrySet();
                Iterator iter = mapEntries.iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    NoteTouchMoveView dragview = (NoteTouchMoveView) entry.getValue();
                    if (dragview != null) {
                        dragview.setVisibility(GONE);
                    }
                }
            }
            if (mapIndexToCilpboardView != null) {
                Set mapEntries = mapIndexToCilpboardView.entrySet();
                Iterator iter = mapEntries.iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    NoteTouchMoveView value = (NoteTouchMoveView) entry.getValue();
                    if (value != null) {
                        value.setMovable(false);
                        value.disableProcessTouchEvent(true);
                        value.setBackgroundResource(R.drawable.pep_clipboard_bg);
                    }
                }
            }
        }
    }

    /**
     * Creates the page entry and its note list if they are missing, then appends a clipboard
     * NoteData whose createdTime (the current time in milliseconds) becomes its id, also used for
     * modyTime. It returns that id, or -1 when there is no page note map at all.
     */
    private Long createNewClipboard(float left, float top, float right, float buttom) {
        NoteData newnotedata = null;
        if (mapPageNoteData != null) {
            PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
            if (pagenotedata == null) {
                pagenotedata = new PageNoteData();
                mapPageNoteData.put(pagenumber, pagenotedata);
            }

            if (pagenotedata.notedatalist == null) {
                pagenotedata.notedatalist = new ArrayList<NoteData>();
            }
            newnotedata = new NoteData();
            newnotedata.bookId = bookid;
            newnotedata.orginalId = originalId;
            newnotedata.createdTime = System.currentTimeMillis();
            newnotedata.modyTime = newnotedata.createdTime;
            newnotedata.userType = NoteConst.NOTETYPE_CLIPBOARD;
            // The create sync tag stays in place through later resizes, because
            // updateClipboardDataPosition switches only the sync tag to modify.
            newnotedata.sync_tag = NoteConst.NOTEDBOS_CREATE;
            newnotedata.pageId = page_id;
            newnotedata.pageIndex = pagenumber;
            newnotedata.unidata = new NoteUnitData();
            // Stored as left,top,width,height; for example left 50, top 50, right 51, bottom 52
            // give "50.0,50.0,1.0,2.0".
            newnotedata.unidata.rect = left + "," + top + "," + (right - left) + "," + (buttom - top);
            pagenotedata.notedatalist.add(newnotedata);
        }
        // The new clipboard becomes the selection, and its view is added with its buttons hidden
        // until finishCreateClipboard runs.
        if (newnotedata != null) {
            if (selected_clipboard_id >= 0)
                unSelectedClipboard(selected_clipboard_id);
            selected_clipboard_id = newnotedata.createdTime;
            addClipboardView(newnotedata.createdTime, left, top, right, buttom, true);
            return newnotedata.createdTime;
        }
        return (long) -1;
    }

    // showdeletesforce为true时（创建过程中）先隐藏删除和拖动按钮，创建结束后再显示
    private void addClipboardView(final Long noteid, float left, float top, float right, float buttom,boolean showdeletesforce) {
        // Page to screen conversion, for example x_offset 20, ratio_init 2 and left 50 give a left
        // margin of 120 pixels; width and height are scaled without the offset.
        int finalleft = (int) ((float) x_offset + ratio_init * left);
        int finaltop = (int) ((float) y_offset + ratio_init * top);
        int finalwidth = (int) ((right - left) * ratio_init);
        int finalheight = (int) ((buttom - top) * ratio_init);
        final NoteTouchMoveView clipboardview = new NoteTouchMoveView(mContext);
        RelativeLayout.LayoutParams optionparams = new RelativeLayout.LayoutParams(finalwidth,
                finalheight);
        optionparams.leftMargin = finalleft;
        optionparams.topMargin = finaltop;
        addView(clipboardview, optionparams);                                                   // 添加到当前的页面上去

        // The tag carries the id back into the click listener below.
        clipboardview.setTag(noteid);
        // In edit mode the body gets the selected background and accepts touches; otherwise it is
        // drawn plain and ignores touches.
        if(editable){
        	 clipboardview.setBackgroundResource(R.drawable.pep_clipboard_bg_selected);
        	 clipboardview.disableProcessTouchEvent(false);
        	
        }else{
	        clipboardview.setBackgroundResource(R.drawable.pep_clipboard_bg);
	        clipboardview.disableProcessTouchEvent(true);

        	
        }
        
        clipboardview.setScreenSize(screenwidth, screenheight);
        clipboardview.setMargins(x_offset, y_offset, x_offset, y_offset);
        if (editable)
            clipboardview.setMovable(true);
        else {
            clipboardview.setMovable(false);
        }
        // Body moves go to the callback that keeps the size, while drag handle moves go to this
        // class's changePosition, which resizes.
        clipboardview.setChangePositionCallback(clipboardChangePositionCallBack);
        // A click on the already selected clipboard does nothing; otherwise the previous selection
        // is cleared and this clipboard is shown selected, with its buttons visible and the body
        // movable.
        clipboardview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Long noteidtag = (Long) clipboardview.getTag();
                if (selected_clipboard_id == noteidtag)
                    return;
                if (selected_clipboard_id >= 0) {
                    unSelectedClipboard(selected_clipboard_id);
                }
                selected_clipboard_id = noteidtag;
                SelectedClipboard(selected_clipboard_id);
            }
        });

        // The maps are synchronized HashMaps created on first use.
        if (mapIndexToCilpboardView == null) {
            mapIndexToCilpboardView = Collections.synchronizedMap(new HashMap<Long, NoteTouchMoveView>());    //创建一个空Map
        }

        mapIndexToCilpboardView.put(noteid, clipboardview);

        Button deletebtn = new Button(mContext);
        deletebtn.setBackgroundResource(R.drawable.pep_clipboard_delete_btn);
        RelativeLayout.LayoutParams deleteoptionparams = new RelativeLayout.LayoutParams(deleteSize,
                deleteSize);
        // Centres the delete button on the top-right corner: for example, right at screen x 220
        // with deleteSize 40 gives a left margin of 200. deleteSize / 2 is integer division.
        deleteoptionparams.leftMargin = (int) ((float) x_offset + ratio_init * right - deleteSize / 2);               // x 坐标
        deleteoptionparams.topMargin = (int) ((float) y_offset + top * ratio_init) - deleteSize / 2;                   // y 坐标
        addView(deletebtn, deleteoptionparams);                                                 // 添加到当前的页面上去
        if(showdeletesforce)
            deletebtn.setVisibility(GONE);

        if (mapIndexToDeleteView == null) {
            mapIndexToDeleteView = Collections.synchronizedMap(new HashMap<Long, Button>());    //创建一个空Map
        }
        deletebtn.setTag(noteid);
        // This covers the earlier check as well. The button is visible only when editable and not
        // being created, which is the case for views rebuilt from data in edit mode.
        if(!editable || showdeletesforce)
            deletebtn.setVisibility(GONE);
        mapIndexToDeleteView.put(noteid, deletebtn);
        // The click only records the id and asks for confirmation; the data and views change only
        // when the dialog's OK is pressed.
        deletebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Long selectid = (Long) v.getTag();
                clipboardIdToDelete = selectid;
                showDeleteDialog();
            }
        });

        // The drag handle is centred on the bottom-right corner in the same way as the delete
        // button on the top-right.
        final NoteTouchMoveView dragview = new NoteTouchMoveView(mContext);
        dragview.setBackgroundResource(R.drawable.pep_clipboard_drag_btn);

        RelativeLayout.LayoutParams dragoptionparams = new RelativeLayout.LayoutParams(dragSize,dragSize);
        dragoptionparams.leftMargin = (int) ((float) x_offset + ratio_init * right - dragSize / 2);               // x 坐标
        dragoptionparams.topMargin = (int) ((float) y_offset + buttom * ratio_init) - dragSize / 2;                   // y 坐标
        addView(dragview, dragoptionparams);
        dragview.setTag(noteid);
        dragview.setMovable(true);
        dragview.setScreenSize(screenwidth,screenheight);
        dragview.setChangePositionCallback(this);
        // Unlike the body, the handle gets the clipboard's own top-left screen corner plus one
        // pixel as its first two margins, rather than the page offsets.
        dragview.setMargins(finalleft+1, finaltop+1, x_offset, y_offset);
        if(showdeletesforce || !editable)
            dragview.setVisibility(GONE);
        if (mapIndexToDragView == null) {
            mapIndexToDragView = Collections.synchronizedMap(new HashMap<Long, NoteTouchMoveView>());    //创建一个空Map
        }

        mapIndexToDragView.put(noteid, dragview);

    }

    /**
     * Removes every child of this layout, not only the clipboard views, and clears the three maps
     * so they match. It then rebuilds from the data of the current pagenumber;
     * selected_clipboard_id is left unchanged.
     */
    public void refreshClipboardViews() {
        removeAllViews();
        // 重置所有对象列表
        if (mapIndexToCilpboardView != null)
        	mapIndexToCilpboardView.clear();
        if (mapIndexToDeleteView != null)
            mapIndexToDeleteView.clear();
        if (mapIndexToDragView != null)
            mapIndexToDragView.clear();
        
        addClipboardViews();
    }

    /**
     * Hides the buttons and shows the body plain and unmovable; an id with no views is ignored.
     */
    private void unSelectedClipboard(Long clipboardid) {
        if (mapIndexToDragView != null && mapIndexToDragView.size() > 0) {
           NoteTouchMoveView dragview = mapIndexToDragView.get(clipboardid);
            if (dragview != null)
                dragview.setVisibility(GONE);
        }
        if (mapIndexToDeleteView != null && mapIndexToDeleteView.size() > 0) {
            Button deleteview = mapIndexToDeleteView.get(clipboardid);
            if (deleteview != null)
                deleteview.setVisibility(GONE);
        }

        if (mapIndexToCilpboardView != null && mapIndexToCilpboardView.size() > 0) {
            NoteTouchMoveView clipboardview = mapIndexToCilpboardView.get(clipboardid);
            if (clipboardview != null){
                clipboardview.setBackgroundResource(R.drawable.pep_clipboard_bg);
                clipboardview.setMovable(false);
            }
        }
    }

    /**
     * The inverse of unSelectedClipboard: shows both buttons and makes the body movable with the
     * selected background.
     */
    private void SelectedClipboard(Long clipboardid) {
        if (mapIndexToDragView != null && mapIndexToDragView.size() > 0) {
            NoteTouchMoveView dragview = mapIndexToDragView.get(clipboardid);
            if (dragview != null)
                dragview.setVisibility(VISIBLE);
        }
        if (mapIndexToDeleteView != null && mapIndexToDeleteView.size() > 0) {
            Button deleteview = mapIndexToDeleteView.get(clipboardid);
            if (deleteview != null)
                deleteview.setVisibility(VISIBLE);
        }

        if (mapIndexToCilpboardView != null && mapIndexToCilpboardView.size() > 0) {
            NoteTouchMoveView clipboardview = mapIndexToCilpboardView.get(clipboardid);
            if (clipboardview != null){
                clipboardview.setBackgroundResource(R.drawable.pep_clipboard_bg_selected);
                clipboardview.setMovable(true);
            }

        }
    }

    /**
     * The NoteData stays in the list and is only tagged for deletion, which makes
     * addClipboardViews skip it on later rebuilds. The three views and their map entries are then
     * removed.
     */
    private void deleteClipboard(Long clipboardid) {
    	
        if (mapPageNoteData != null) {
            PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
            if (pagenotedata != null && pagenotedata.notedatalist != null && pagenotedata.notedatalist.size() > 0) {
                int notelistsize = pagenotedata.notedatalist.size();
                for (int i = 0; i < notelistsize; i++) {
                    NoteData tempdata = pagenotedata.notedatalist.get(i);
                    if (tempdata.createdTime == clipboardid) {
                        tempdata.sync_tag = NoteConst.NOTEDBOS_DELETE;
                        break;
                    }
                }
            }
        }
        if (mapIndexToCilpboardView != null) {
            NoteTouchMoveView clipboardview_togemove = mapIndexToCilpboardView.get(clipboardid);
            mapIndexToCilpboardView.remove(clipboardid);
            if (clipboardview_togemove != null) {
                removeView(clipboardview_togemove);
            }
        }
        if (mapIndexToDeleteView != null) {
            Button deleteview_togemove = mapIndexToDeleteView.get(clipboardid);
            mapIndexToDeleteView.remove(clipboardid);
            if (deleteview_togemove != null) {
                removeView(deleteview_togemove);
            }
        }
        if (mapIndexToDragView != null) {
        	NoteTouchMoveView dragview_togemove = mapIndexToDragView.get(clipboardid);
        	mapIndexToDragView.remove(clipboardid);
            if (dragview_togemove != null) {
                removeView(dragview_togemove);
            }
        }
    }

    /**
     * Data is written first. The views are then updated only if a note with this id is still in
     * the current page's list.
     */
    private void updateClipboardPosition(Long noteid, float left, float top, float right, float bottom,boolean updateselctedrect) {
        updateClipboardDataPosition(noteid, left, top, right, bottom);
        if (mapPageNoteData != null) {
            PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
            if (pagenotedata != null && pagenotedata.notedatalist != null && pagenotedata.notedatalist.size() > 0) {
                int size = pagenotedata.notedatalist.size();
                for (int i = 0; i < size; i++) {
                    if (pagenotedata.notedatalist.get(i).createdTime == noteid) {
                        updateClipboardViewPosition(noteid, left, top, right, bottom,updateselctedrect);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Every entry with the id is updated, since the loop does not stop at the first match.
     * modyTime is refreshed, and only a synced note is switched to modified, so create and delete
     * tags are kept. The rect is rewritten as left,top,width,height.
     */
    private void updateClipboardDataPosition(Long noteid, float left, float top, float right, float bottom) {
        if (mapPageNoteData != null) {
            PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
            if (pagenotedata != null && pagenotedata.notedatalist != null && pagenotedata.notedatalist.size() > 0) {
                int size = pagenotedata.notedatalist.size();
                for (int i = 0; i < size; i++) {
                    NoteData tempdata = pagenotedata.notedatalist.get(i);
                    if (tempdata.createdTime == noteid && tempdata.unidata != null) {
                        tempdata.modyTime = System.currentTimeMillis();
                        if (tempdata.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_SYNC)) {
                            tempdata.sync_tag = NoteConst.NOTEDBOS_MODIFY;
                        }
                        tempdata.unidata.rect = left + "," + top + "," + (right - left) + "," + (bottom - top);
                    }
                }
            }
        }
    }

    /**
     * The body's width and height change, but its margins are left as they are. The delete button
     * follows the new top-right corner.
     */
    private void updateClipboardViewPosition(Long noteid, float left, float top, float right, float bottom,boolean updateselctedrect) {
        if (mapIndexToCilpboardView != null) {
            NoteTouchMoveView clipboardview_toresize = mapIndexToCilpboardView.get(noteid);
            if (clipboardview_toresize != null) {
                RelativeLayout.LayoutParams opLp = (RelativeLayout.LayoutParams) clipboardview_toresize.getLayoutParams();
                opLp.width = (int) ((right - left) * ratio_init);
                opLp.height = (int) ((bottom - top) * ratio_init);
                clipboardview_toresize.setLayoutParams(opLp);
            }
        }
        if (mapIndexToDeleteView != null) {
            Button deleteview_toresize = mapIndexToDeleteView.get(noteid);
            if (deleteview_toresize != null) {
                RelativeLayout.LayoutParams opLpDelete = (RelativeLayout.LayoutParams) deleteview_toresize.getLayoutParams();
                opLpDelete.leftMargin = (int) ((float) x_offset + ratio_init * right - deleteSize / 2);               // x 坐标
                opLpDelete.topMargin = (int) ((float) y_offset + top * ratio_init) - deleteSize / 2;                   // y 坐标
                deleteview_toresize.setLayoutParams(opLpDelete);
            }
        }

      // false is passed when the drag handle itself is being dragged, so the handle is not
      // repositioned from here.
      if(updateselctedrect){
        if (mapIndexToDragView != null) {
        	NoteTouchMoveView dragview_toresize = mapIndexToDragView.get(noteid);
            if (dragview_toresize != null) {
                RelativeLayout.LayoutParams opLpDrag = (RelativeLayout.LayoutParams) dragview_toresize.getLayoutParams();
                opLpDrag.leftMargin = (int) ((float) x_offset + ratio_init * right - dragSize / 2);               // x 坐标
                opLpDrag.topMargin = (int) ((float) y_offset + bottom * ratio_init) - dragSize / 2;    
            }
        }
      }
    }

    /**
     * Adds views for every clipboard note on the current page that is not tagged for deletion,
     * with buttons visible only in edit mode.
     */
    public void addClipboardViews() {
        if (mapPageNoteData != null) {
            PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
            
            if (pagenotedata != null) {
                ArrayList<NoteData> notedatalist = pagenotedata.notedatalist;
                if (notedatalist != null && notedatalist.size() > 0) {
                    int size = notedatalist.size();
                    for (int i = 0; i < size; i++) {
                        NoteData tempdata = notedatalist.get(i);
                       
                        if (tempdata.userType.equalsIgnoreCase(NoteConst.NOTETYPE_CLIPBOARD) && !tempdata.sync_tag.equalsIgnoreCase(NoteConst.NOTEDBOS_DELETE)) {
                            if (tempdata.unidata != null && !TextUtils.isEmpty(tempdata.unidata.rect)) {
                                String boundsstr = tempdata.unidata.rect;
                                // Accepts the rect with or without surrounding parentheses:
                                // "(10,20,30,40)" becomes "10,20,30,40".
                                if (tempdata.unidata.rect.startsWith("(")) {
                                    boundsstr = tempdata.unidata.rect.substring(1);
                                    if (tempdata.unidata.rect.endsWith(")")) {
                                        boundsstr = boundsstr.substring(0, boundsstr.length() - 1);
                                    }
                                }
                                // Width and height are turned back into corners: 10,20,30,40 gives
                                // left 10, top 20, right 40, bottom 60. A part that is not a
                                // number makes Float.valueOf throw NumberFormatException.
                                String[] bounds = boundsstr.split(",");
                                if (bounds.length >= 4) {
                                    addClipboardView(
                                            tempdata.createdTime,
                                            Float.valueOf(bounds[0]),
                                            Float.valueOf(bounds[1]),
                                            Float.valueOf(bounds[0]) + Float.valueOf(bounds[2]),
                                            Float.valueOf(bounds[1]) + Float.valueOf(bounds[3]),false);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

	/**
	 * Receives drag handle moves. Half the handle's width and height (integer division) is added
	 * to xPos and yPos to get its centre, which becomes the new bottom-right corner in page units.
	 * For example, xPos 200, width 40, x_offset 20 and ratio_init 2 give (200 + 20 - 20) / 2 =
	 * 100.
	 */
	@Override
	public void changePosition(View view, Long noteid, float xPos, float yPos) {
		
        float x = (xPos + view.getWidth()/2 - x_offset) / ratio_init;
        float y = (yPos + view.getHeight()/2 - y_offset) / ratio_init;

        if (mapPageNoteData != null) {
            PageNoteData pagenotedata = mapPageNoteData.get(pagenumber);
            if (pagenotedata != null) {
                ArrayList<NoteData> notedatalist = pagenotedata.notedatalist;
                if (notedatalist != null && notedatalist.size() > 0) {
                    int size = notedatalist.size();
                    for (int i = 0; i < size; i++) {
                        NoteData tempdata = notedatalist.get(i);
                        if (tempdata.createdTime == noteid) {
                            if (tempdata.unidata != null && !TextUtils.isEmpty(tempdata.unidata.rect)) {
                                String[] bounds = tempdata.unidata.rect.split(",");
                                if (bounds.length >= 4) {
                                    // The stored left and top are kept, so only the size changes;
                                    // false leaves the handle where the touch put it.
                                    updateClipboardPosition(noteid, Float.valueOf(bounds[0]), Float.valueOf(bounds[1]), x, y, false);
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

	}
	   /**
	    * The custom layout is installed after show(), because showing an AlertDialog installs its
	    * own content into the window, which would otherwise replace this layout. OK dismisses the
	    * dialog and then deletes clipboardIdToDelete; cancel only dismisses it.
	    */
	   private void showDeleteDialog(){
	       final android.app.AlertDialog  dlg = new AlertDialog.Builder(mContext).create();
	                dlg.show();
	                Window window = dlg.getWindow();
	                window.setContentView(R.layout.note_delete_dlg_layout);
	                window.setBackgroundDrawableResource(R.drawable.note_delete_dlg_bg);
	                TextView deletetitleTV = (TextView)window.findViewById(R.id.deletetitle);
	                deletetitleTV.setText(R.string.delete_clipboard);
	                Button okbtn = (Button)window.findViewById(R.id.deleteok);
	                okbtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
		                    dlg.dismiss();
		                    
		                    deleteClipboard(clipboardIdToDelete);
						}
					});
	                
	                
	                Button cancelbtn = (Button)window.findViewById(R.id.deletecancel);
	                cancelbtn.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
		                    dlg.dismiss();
						}
					});
	   }
}
