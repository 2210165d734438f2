/*
 * Stand-in for com.flyco.tablayout.SegmentTabLayout (FlycoTabLayout, not served by Maven Central):
 * a segmented control, one equally wide segment per title, inside a rounded outline, the selected
 * segment filled under its title. A tap selects the segment and tells the OnTabSelectListener; setCurrentTab
 * selects without telling it. setTabData keeps the current index while it is still a segment.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SegmentTabLayout extends TabStrip {

    private String[] titles = new String[0];
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outline = new RectF();

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, true);
        textSelectColor = Color.WHITE;
        textUnselectColor = 0xFF4B6A87;
        textSizeSp = 13;
        indicatorPaint.setColor(0xFF4B6A87);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dp(1));
        outlinePaint.setColor(0xFF4B6A87);
    }

    public void setTabData(String[] titles) {
        this.titles = titles == null ? new String[0] : titles.clone();
        rebuildTabs();
    }

    @Override
    int getTabCount() {
        return titles.length;
    }

    @Override
    View createTabView(int index) {
        return newTitleView(titles[index]);
    }

    @Override
    void drawIndicator(Canvas canvas, RectF tabBounds) {
        float radius = dp(4);
        float half = outlinePaint.getStrokeWidth() / 2f;
        canvas.drawRoundRect(tabBounds, radius, radius, indicatorPaint);
        outline.set(getScrollX() + half, half, getScrollX() + getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(outline, radius, radius, outlinePaint);
        // the titles again, over the filled segment
        View tabs = getChildAt(0);
        canvas.save();
        canvas.translate(tabs.getLeft(), tabs.getTop());
        tabs.draw(canvas);
        canvas.restore();
    }
}
