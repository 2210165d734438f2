/*
 * Draws saved scrawl notes onto a Canvas. For each NoteData, drawCanvas sets color, stroke width,
 * alpha and blend mode from its unidata, parses the points string into screen points with the
 * given inset and ratio, and strokes the path StrokeFunc.getPath builds from them. One Paint is
 * reused for all notes, so each of these settings is set again per note. clearCanvas wipes the
 * canvas to transparent.
 */
package com.telvolia.bookreader.note.scrawl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;

import com.telvolia.bookreader.note.NoteConst;
import com.telvolia.bookreader.note.NoteData;

import java.util.ArrayList;

/**
 * 画笔工具类
 */
class PaintUtil {

    static final float TOUCH_TOLERANCE = 2;

    /**
     * SRC_OVER paints over what is there; the CLEAR mode below erases pixels for clear-type
     * strokes.
     */
    private static PorterDuffXfermode mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    private static PorterDuffXfermode mClearPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    static void drawCanvas(Canvas canvas, ArrayList<NoteData> noteDataList, int originInset_x, int originInset_y, float ratio, int bitmap_width) {
        if (canvas != null) {
            Paint paint = createPaint();
            if (noteDataList != null && !noteDataList.isEmpty()) {
                for (NoteData data: noteDataList) {
                    // Color is '#' plus hex digits or a decimal int string; a parse failure, or a
                    // null color throwing NullPointerException, falls back to opaque black. Alpha
                    // in the color is replaced by setAlpha below, so '#FF0000', parsed as
                    // 0x00FF0000, still draws with the note's alpha.
                    String str = data.unidata.color;
                    try {
                        if (str.indexOf('#') >= 0) {
                            paint.setColor(Integer.parseInt(str.substring(1),16));
                        } else {
                            paint.setColor(Integer.valueOf(str));
                        }
                    } catch (Exception e) {
                        paint.setColor(0xFF000000);
                    }

                    // E.g. width 6 with bitmap_width 1536 gives a stroke of 6 * 1536 / 768 = 12.
                    paint.setStrokeWidth((data.unidata.width * bitmap_width) / 768.0f);

                    paint.setAlpha(data.unidata.alpha);
                    // type must be non-null; only a case-insensitive match of clear erases, any
                    // other type paints normally.
                    paint.setXfermode(data.unidata.type.equalsIgnoreCase(NoteConst.SCRAWLMODE_CLEAR) ? mClearPorterDuffXfermode : mPorterDuffXfermode);
                    if (!TextUtils.isEmpty(data.unidata.points)) {

                        String points_str = data.unidata.points;
                        // Strips a leading '(' and then a trailing ')', then one leading comma and
                        // one leading space, so '(, 1 2 3 4)' becomes '1 2 3 4'; a ')' is only
                        // removed when a '(' came first.
                        if(points_str.startsWith("("))
                        {
                            points_str = points_str.substring(1);
                            if(points_str.endsWith(")"))
                                points_str = points_str.substring(0, points_str.length() -1);
                        }

                        if(points_str.startsWith(","))
                            points_str = points_str.substring(1);

                        if (points_str.startsWith(" ")) {
                            points_str = points_str.substring(1);
                        }

                        ArrayList<PointF> pointFArrayList = new ArrayList<>();
                        String[] pointStr;
                        // Any comma makes commas the separator, else single spaces; values are
                        // read as x,y pairs and an odd one left over is ignored. E.g.
                        // '10,20,30,40,50' with inset (5,5) and ratio 2 gives points (25,45) and
                        // (65,85).
                        if(points_str.indexOf(',') >= 0)
                            pointStr = points_str.split(",");
                        else
                        {
                            pointStr = points_str.split(" ");
                        }

                        if(pointStr.length >= 2)
                        {
                            int pointCount = pointStr.length / 2;
                            for (int i = 0; i < pointCount; i++) {
                                // Each entry must parse as a float; one that does not throws
                                // NumberFormatException, which is not caught here and ends the
                                // whole draw.
                                float x = originInset_x +  Float.valueOf(pointStr[i * 2]) * ratio;
                                float y = originInset_y + Float.valueOf(pointStr[i * 2 + 1]) * ratio;
                                pointFArrayList.add(new PointF(x , y ));
                            }
                        }

                        if (pointFArrayList.size() > 0) {
                            canvas.drawPath(StrokeFunc.getPath(pointFArrayList, TOUCH_TOLERANCE), paint);
                        }

                        pointFArrayList.clear();
                    }
                }
            }
        }
    }

    /**
     * CLEAR mode sets every pixel inside the canvas clip to transparent.
     */
    static void clearCanvas(Canvas canvas) {
        if (canvas != null) {
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
        }
    }

    private static Paint createPaint() {
        Paint paint = new Paint();
        // Round caps and anti-aliasing on a stroke-only style; color, width, alpha and blend mode
        // are set per note.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }
}
