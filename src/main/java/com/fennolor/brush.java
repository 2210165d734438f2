/*
 * Drives a native stroke-brush library from Android drawing code. Callers start each stroke with
 * moveTo, then feed it lineTo and quadTo calls. These either forward each segment to the native
 * move2, line2 and quad2 calls under an id obtained from enable, or, when the brush channel is
 * switched off, draw it straight onto the given Canvas. Filled outlines come back from the native
 * side through BrushFillAgent, which turns packed float triples into Paths and paints them. Two
 * independent sets of static state (plain names and names ending in 2) let two strokes run under
 * separate ids, and release disables both.
 */
package com.fennolor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import java.io.File;

public class brush {
    private static final String TAG = "brush";
    private static final String s_strName = "cklrd_soft_brush_all";
    /**
     * Load state: -1 means no load has been tried, 1 means loaded and 0 means the load failed;
     * initialize reads it to choose between rebinding, returning early and loading.
     */
    private static int s_nLoad = -1;

    public interface BrushMsg {
        int OnBrushMsg(float[] data);
    }

    /**
     * Callback handed to enable; it holds the canvas and paint that outlines are filled onto until
     * close clears them, after which OnBrushMsg returns -1.
     */
    protected static class BrushFillAgent implements BrushMsg {
        protected Canvas mCanvas;
        protected Paint mPaint;

        public BrushFillAgent(Canvas canvas, Paint paint) {
            mCanvas = canvas;
            mPaint = paint;
        }
        /**
         * Clearing both references makes later callbacks return -1 instead of drawing.
         */
        public void close() {
            mCanvas = null;
            mPaint = null;
        }

        //data [[x,y,flag[move=0,line=1,qcrv=2,end=other]],...]
        //qcrv: control point, then target point in the next entry
        //returns the number of entries used for this path
        protected int createFillPathPoint(Path path, float[] data, int start, int size)
        {
            // Reads entries from index start up to size, each three floats wide, so entry i sits
            // at data[i*3]. For example, with start 0 and entries move, line, line, end, the end
            // entry at index 3 stops the loop and 4 is returned, the end entry included; with no
            // end entry the rest of the array, size-start, is used.
            path.reset();
            float x,y;
            int flag,end=0;
            int len,len2=-1;
            for(int i=start; i<size; i++) {
                len = i * 3;
                x = data[len + 0];
                y = data[len + 1];
                // Adding 1.001 before truncating absorbs float error and sends negative flags to
                // the end case: 2.0 gives (int)3.001-1 = 2, 0.9995 gives 1, and -1.0 gives
                // (int)0.001-1 = -1, which falls to default.
                flag = (int)(data[len + 2]+1.001f) -1;
                switch (flag){
                    case 0://moveto
                        path.moveTo(x, y);
                        break;
                    case 1://line
                        path.lineTo(x, y);
                        break;
                    case 2://qcrv
                        len2 = (i+1)*3;
                        // The quad is drawn only when a next entry exists and its flag is not
                        // negative; that entry is then consumed as the target, so i skips it.
                        // Otherwise the control point is dropped.
                        if((i+1 < size)&&(data[len2+2]>-0.5f)) {
                            path.quadTo(x,y,data[len2],data[len2+1]);
                            i++;
                        }
                        break;
                    default://end
                        end = i+1-start;
                        break;
                }
                if(end>0)
                {
                    break;
                }
            }
            // Each sub-path is closed for filling, even if it holds only lines.
            path.close();
            if(end == 0)
            {
                end = size-start;
            }
            return end;
        }

        @Override
        public int OnBrushMsg(float[] data) {//rets = 0 or -1
            // Returns -1 when the agent is closed or the array holds fewer than three entries
            // (size counts whole triples, so a trailing partial triple is ignored); otherwise it
            // draws the sub-paths and returns 0.
            int rets=-1;
            if((mCanvas == null)||(mPaint == null))
                return rets;

            int size = 0;//num
            if(data != null)
            {
                size=data.length/3;
            }
            if(size <= 2)
            {//end | cancel
                return rets;
            }

            mPaint.setAntiAlias(true);
            Path path;
            Paint paint = mPaint;
            int start=0,use;
            // Each pass builds a fresh winding-fill Path from the entries after the previous end
            // marker and draws it at once, so each end marker closes off a separate fill. Example:
            // 10 entries with one end at index 3 draws entries 0 to 3, then a second path from 4
            // to 9, after which start reaches 10 and the loop stops.
            while(true){
                path = new Path();
                path.setFillType(Path.FillType.WINDING);

                use = createFillPathPoint(path, data, start, size);
                if(use <= 0)
                {
                    rets =0;
                    break;
                }
                mCanvas.drawPath(path, paint);
                start+=use ;
                if(start >= size)
                {
                    rets = 0;
                    break;
                }
            }
            return rets;
        }
    }

    public native static int disable(int deviceid);

    /**
     * Its result is stored as the id later passed to move2, line2, quad2 and disable.
     */
    public native static int enable(BrushMsg msg,int color);

    public native static int move2(int deviceID,float x,float y,float sidePressure);

    public native static int line2(int deviceID,float x,float y,float sidePressure);

    public native static int quad2(int deviceID, float ctr_x, float ctr_y, float ctr_sidePressure, float x, float y, float sidePressure);


    public interface BrushMsg2 {
        int OnBrushMsg(float[] data);
    }

    private static BrushFillAgent mbfa;
    private static Path m_path;
    /**
     * Id returned by enable; -1 before any enable has run.
     */
    private static int m_brushid = -1;
    /**
     * Last point of the current stroke; segments start here, and lineTo and quadTo move it to
     * their end point.
     */
    private static WeightPoint mPt;
    /**
     * Set by quadTo in canvas mode; while false, lineTo also draws a point at each end point.
     */
    private static boolean m_Moved = false;
    /**
     * True sends segments to the native brush, false draws them directly on the canvas; set by
     * useBrush.
     */
    private static boolean m_InputChn = true;
    public static boolean initialize(String libDir, Canvas canvas, Paint paint, int color)
    {
        // If the library was already loaded, only the fill agent is rebound to the new canvas and
        // paint. The old native id is disabled first.
        if(s_nLoad > 0)
        {//already loaded: replace the fill agent
            if(mbfa != null){
                brush.disable(m_brushid);
                mbfa.close();
            }
            mbfa = new BrushFillAgent(canvas, paint);
            m_brushid = enable(mbfa,color);
        }
        if(s_nLoad >= 0)
        {
            return s_nLoad!=0;
        }
        // First load: a library file inside libDir is used when it exists, otherwise the library
        // is found by name on the system search path; an empty or null libDir goes straight to
        // loadLibrary.
        boolean file = false;
        try {
            String libPath = "";
            if (!TextUtils.isEmpty(libDir)) {
                libPath = libDir + "/lib" + s_strName + ".so";
                file = (new File(libPath)).exists();
            }
            if (file)
                System.load(libPath);
            else
                System.loadLibrary(s_strName);

            s_nLoad = 1;

            // The canvas-mode path and the first agent are created only after a load; a later call
            // with the state at 1 takes the rebind branch above instead.
            m_path = new Path();
            m_path.reset();
            mbfa = new BrushFillAgent(canvas, paint);
            m_brushid = enable(mbfa,color);
        } catch (Exception | UnsatisfiedLinkError e) {
            // Any load or enable failure leaves the state at 0, so later calls return false
            // without retrying until moveTo resets it.
            s_nLoad = 0;
        }
        return s_nLoad!=0;
    }

    /**
     * Loads the library without creating an agent or id; it returns at once if a load was tried
     * before, and records 0 when linking fails.
     */
    public static boolean initialize(String libDir)
    {
        if(s_nLoad >= 0)
        {
            return s_nLoad!=0;
        }
        boolean file = false;
        try {
            String libPath = "";
            if (!TextUtils.isEmpty(libDir)) {
                libPath = libDir + "/lib" + s_strName + ".so";
                file = (new File(libPath)).exists();
            }
            if (file)
                System.load(libPath);
            else
                System.loadLibrary(s_strName);
        } catch (UnsatisfiedLinkError e) {
            s_nLoad = 0;
        }
        return s_nLoad!=0;
    }

    public static void moveTo(Canvas canvas, Paint paint, WeightPoint pt) {
        // The point is copied because lineTo and quadTo overwrite mPt's fields in place, which
        // would otherwise change the caller's object.
        mPt = new WeightPoint(pt.mX, pt.mY, pt.mW);
        if(!m_InputChn){
            if(m_path == null) m_path = new Path();
            m_path.reset();
            m_path.moveTo(mPt.mX, mPt.mY);
            // A new stroke turns the extra end-point drawing in lineTo back on until a quad is
            // drawn.
            m_Moved = false;
        }
        // A failed load is retried through the full load path; otherwise initialize rebinds to
        // this canvas and paint with color 18.
        if(s_nLoad == 0) s_nLoad = -1;
        initialize("", canvas, paint, 18);
    }

    public static void lineTo(Canvas canvas, Paint paint, WeightPoint pt) {
        try {
            if(mPt != null) {
                if (m_InputChn) {
                    // Each segment is sent as its own move2 from the last point, with its stored
                    // weight, followed by line2 to the new point.
                    move2(m_brushid, mPt.mX, mPt.mY, mPt.mW);
                    line2(m_brushid, pt.mX, pt.mY, pt.mW);
                } else {
                    m_path.reset();
                    m_path.moveTo(mPt.mX, mPt.mY);
                    m_path.lineTo(pt.mX, pt.mY);
                    canvas.drawPath(m_path, paint);
                    if(!m_Moved){
                        // Until a quad is drawn in this stroke, the end point is also drawn as a
                        // single point.
                        canvas.drawPoint(pt.mX,pt.mY,paint);
                    }
                }
            }
            // Advances the stroke so the next segment starts at this end point.
            mPt.mX = pt.mX;
            mPt.mY = pt.mY;
            mPt.mW = pt.mW;
        }
        catch (UnsatisfiedLinkError | Exception e) {
        }
    }

    public static void quadTo(Canvas canvas, Paint paint, WeightPoint ctr_pt, WeightPoint pt){
        try {
            // Without a preceding moveTo the stroke starts from a default WeightPoint, and the
            // library is loaded only if no load has been tried yet.
            if(mPt == null) {
                mPt = new WeightPoint();
                if (s_nLoad < 0) {
                    initialize("", canvas, paint, 18);
                }
            }
            if(m_InputChn) {
                move2(m_brushid, mPt.mX, mPt.mY, mPt.mW);
                quad2(m_brushid, ctr_pt.mX, ctr_pt.mY, ctr_pt.mW, pt.mX, pt.mY, pt.mW);
            }
            else {
                m_path.reset();
                m_path.moveTo(mPt.mX, mPt.mY);
                m_path.quadTo(ctr_pt.mX, ctr_pt.mY, pt.mX, pt.mY);
                canvas.drawPath(m_path, paint);
                // Marks the stroke as holding a curve, which stops lineTo's extra points until the
                // next moveTo.
                m_Moved = true;
            }

            mPt.mX = pt.mX;
            mPt.mY = pt.mY;
            mPt.mW = pt.mW;
        }
        catch (UnsatisfiedLinkError | Exception e) {
        }
    }
    
    public static void useBrush(boolean useBrush){
        // Read on every moveTo, lineTo and quadTo call, so a change applies from the next call.
        m_InputChn = useBrush;
    }
    
    /**
     * Convenience overloads that unpack a WeightPoint into the native x, y and weight arguments;
     * move4, line4 and quad4 below do the same.
     */
    public static int move2(int deviceID, WeightPoint pt) {
        return move2(deviceID, pt.mX, pt.mY, pt.mW);
    }

    public static int line2(int deviceID, WeightPoint pt) {
        return line2(deviceID, pt.mX, pt.mY, pt.mW);
    }

    public static int quad2(int deviceID, WeightPoint ctr_pt, WeightPoint pt) {
        return quad2(deviceID, ctr_pt.mX, ctr_pt.mY, ctr_pt.mW, pt.mX, pt.mY, pt.mW);
    }


    /**
     * Second, independent stroke state mirroring the fields above; it shares the library and
     * native functions but holds its own agent, id and load flag.
     */
    private static BrushFillAgent mbfa2;
    private static Path m_path2;
    private static int m_brushid2 = -1;
    private static WeightPoint mPt2;
    private static boolean m_Moved2 = false;
    private static boolean m_InputChn2 = true;

    /**
     * A separate load flag, so initialize2 makes its own load attempt even when the first set has
     * already loaded the same library.
     */
    private static int s_nLoad2 = -1;

    public static boolean initialize2(String libDir, Canvas canvas, Paint paint, int color)
    {
        // Same rebind-or-load logic as initialize, applied to the second set's fields.
        if(s_nLoad2 > 0)
        {
            if(mbfa2 != null){
                brush.disable(m_brushid2);
                mbfa2.close();
            }
            mbfa2 = new BrushFillAgent(canvas, paint);
            m_brushid2 = enable(mbfa2,color);
        }
        if(s_nLoad2 >= 0)
        {
            return s_nLoad2!=0;
        }
        boolean file = false;
        try {
            String libPath = "";
            if (!TextUtils.isEmpty(libDir)) {
                libPath = libDir + "/lib" + s_strName + ".so";
                file = (new File(libPath)).exists();
            }
            if (file)
                System.load(libPath);
            else
                System.loadLibrary(s_strName);

            s_nLoad2 = 1;

            m_path2 = new Path();
            m_path2.reset();
            mbfa2 = new BrushFillAgent(canvas, paint);
            m_brushid2 = enable(mbfa2,color);
        } catch (Exception | UnsatisfiedLinkError e) {
            s_nLoad2 = 0;
        }
        return s_nLoad2!=0;
    }

    public static boolean initialize2(String libDir)
    {
        if(s_nLoad2 >= 0)
        {
            return s_nLoad2!=0;
        }
        boolean file = false;
        try {
            String libPath = "";
            if (!TextUtils.isEmpty(libDir)) {
                libPath = libDir + "/lib" + s_strName + ".so";
                file = (new File(libPath)).exists();
            }
            if (file)
                System.load(libPath);
            else
                System.loadLibrary(s_strName);
        } catch (UnsatisfiedLinkError e) {
            s_nLoad2 = 0;
        }
        return s_nLoad2!=0;
    }

    /**
     * Same stroke flow as moveTo, lineTo and quadTo, using the second set's point, path and id.
     */
    public static void moveTo2(Canvas canvas, Paint paint, WeightPoint pt) {
        mPt2 = new WeightPoint(pt.mX, pt.mY, pt.mW);
        if(!m_InputChn2){
            if(m_path2 == null) m_path2 = new Path();
            m_path2.reset();
            m_path2.moveTo(mPt2.mX, mPt2.mY);
            m_Moved2 = false;
        }
        if(s_nLoad2 == 0) s_nLoad2 = -1;
        initialize2("", canvas, paint, 18);
    }

    public static void lineTo2(Canvas canvas, Paint paint, WeightPoint pt) {
        try {
            if(mPt2 != null) {
                if (m_InputChn2) {
                    move4(m_brushid2, mPt2);
                    line4(m_brushid2, pt);
                } else {
                    m_path2.reset();
                    m_path2.moveTo(mPt2.mX, mPt2.mY);
                    m_path2.lineTo(pt.mX, pt.mY);
                    canvas.drawPath(m_path2, paint);
                    if(!m_Moved2){
                        canvas.drawPoint(pt.mX,pt.mY,paint);
                    }
                }
            }
            mPt2.mX = pt.mX;
            mPt2.mY = pt.mY;
            mPt2.mW = pt.mW;
        }
        catch (UnsatisfiedLinkError | Exception e) {
        }
    }

    public static void quadTo2(Canvas canvas, Paint paint, WeightPoint ctr_pt, WeightPoint pt){
        try {
            if(mPt2 == null) {
                mPt2 = new WeightPoint();
                if (s_nLoad2 < 0) {
                    initialize2("", canvas, paint, 18);
                }
            }
            if(m_InputChn2) {
                move4(m_brushid2, mPt2);
                quad4(m_brushid2, ctr_pt, pt);
            }
            else {
                m_path2.reset();
                m_path2.moveTo(mPt2.mX, mPt2.mY);
                m_path2.quadTo(ctr_pt.mX, ctr_pt.mY, pt.mX, pt.mY);
                canvas.drawPath(m_path2, paint);
                m_Moved2 = true;
            }

            mPt2.mX = pt.mX;
            mPt2.mY = pt.mY;
            mPt2.mW = pt.mW;
        }
        catch (UnsatisfiedLinkError | Exception e) {
        }
    }

    public static void useBrush2(boolean useBrush){
        m_InputChn2 = useBrush;
    }
    
    public static int move4(int deviceID,WeightPoint pt) {
        return move2(deviceID, pt.mX, pt.mY, pt.mW);
    }

    public static int line4(int deviceID, WeightPoint pt) {
        return line2(deviceID, pt.mX, pt.mY, pt.mW);
    }

    public static int quad4(int deviceID, WeightPoint ctr_pt, WeightPoint pt) {
        return quad2(deviceID, ctr_pt.mX, ctr_pt.mY, ctr_pt.mW, pt.mX, pt.mY, pt.mW);
    }


    /**
     * Disables each id that still has an agent and drops the agents, but keeps the load flags. A
     * later initialize or moveTo with a loaded library then takes the rebind branch, skips disable
     * because the agent is null, and enables a new agent.
     */
    public static void release(){
        if(mbfa != null){
            brush.disable(m_brushid);
            mbfa.close();
        }

        mbfa = null;

        if(mbfa2 != null){
            brush.disable(m_brushid2);
            mbfa2.close();
        }

        mbfa2 = null;
    }
}
