/*
 * Places this layout inside a parent at a rectangle given in original page units, scaled by an
 * integer ratio and shifted by screen offsets; init sizes it and adds it to the parent in one
 * step.
 */
package com.telvolia.bookreader.note.clipboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ClipboardLayout extends RelativeLayout {

    private View contentView;
    private Context mContext;
    private float ratio;
    private int x_offset;
    private int y_offset;

    private ImageView originalView;
    private ImageView deleteView;
    private ImageView dragView;

    private ViewGroup parentView;

    public ClipboardLayout(Context context) {
        super(context);
        mContext = context;
    }

    public ClipboardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public ClipboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }



    /**
     * Adding a view that already has a parent throws IllegalStateException, so init can succeed
     * once per view.
     */
    public void init(boolean editable, int rect_left, int rect_top, int rect_right, int rect_bottom, int offset_x, int offset_y, int ratio_init, ViewGroup parent) {
        x_offset = offset_x;
        y_offset = offset_y;
        // The float field gets the int ratio, so any scale here is a whole number.
        ratio = ratio_init;

        parentView = parent;

        // E.g. rect 10,20 to 60,80 with ratio 2 and offsets 5,7 gives a 100 by 120 box with left
        // margin 5 + 20 = 25 and top margin 7 + 40 = 47.
        int width = (rect_right - rect_left) * ratio_init;
        int height = (rect_bottom - rect_top) * ratio_init;

        LayoutParams contentlayout = new LayoutParams(width, height);
        contentlayout.leftMargin = offset_x + rect_left * ratio_init;
        contentlayout.topMargin = offset_y + rect_top * ratio_init;

        parent.addView(this, contentlayout);
    }

    public void drag(int x, int y) {
    }
}
