/*
 * Base RelativeLayout that holds what a note overlay works with: screen size, book and page
 * identity, page number, user id, whether editing is on, a map of notes per page, the parent view
 * group, and the offsets, scale and original size of the book page. Each setter only stores its
 * value and nothing here reads, draws or lays out, so callers must fill in what they need before
 * use. The fields are protected so that extending classes can read them directly.
 */
package com.telvolia.bookreader.note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Map;

public class NoteHelperLayout extends RelativeLayout {
    protected int screenwidth;
    protected int screenheight;
    protected boolean editable = false;
    protected Context mContext;

    protected String originalId;
    protected long bookid;
    protected String page_id;
    protected int pagenumber;

    protected long userId = 0;

    protected int x_offset;
    protected int y_offset;
    protected float ratio_init;
    protected int original_book_width;
    protected int original_book_height;

    /**
     * The setter stores the caller's map itself, so later changes the caller makes to it show up
     * here.
     */
    protected Map<Integer, PageNoteData> mapPageNoteData;

    protected ViewGroup parentlayout;

    public NoteHelperLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public NoteHelperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public NoteHelperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }


    /**
     * Stores the offsets, scale and original page size together; none are checked, so a zero ratio
     * or size is kept as given.
     */
    public void setRetios(int x_offset,  int y_offset,  float ratio_init, int original_book_width, int original_book_height) {
        this.x_offset = x_offset;
        this.y_offset = y_offset;
        this.ratio_init = ratio_init;

        this.original_book_width = original_book_width;
        this.original_book_height = original_book_height;
    }

    /**
     * The int id is widened into the long bookid field.
     */
    public void setBookInfo(String orginalId, int id) {
        this.originalId = orginalId;
        this.bookid = id;
    }
    public void setUid(long id){this.userId=id;}

    public void setCurPageNumber(int num)
    {
        this.pagenumber = num;
    }

    public void setEditable(boolean _edit){
        editable = _edit;
    }

    public void setNoteDataMap(Map<Integer, PageNoteData> map){
        mapPageNoteData = map;
    }

    /**
     * 设置屏幕大小
     * @param width 宽
     * @param height 高
     */
    public void setSceenSize(int width, int height) {
        this.screenwidth = width;
        this.screenheight = height;
    }

    public void setPageId(String id){
        this.page_id = id;
    }


    public void setParentLayout(ViewGroup parent) {
        parentlayout = parent;
    }
}
