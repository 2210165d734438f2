/*
 * Produces the points that fill each stroke contour, one contour after another, handed out in
 * batches by getNextFillGroup. The constructor scales the stroke records from a 267 by 267 grid to
 * the target size. Each contour then starts at its start point and grows breadth-first through a
 * neighbour mask, accepting points that lie inside or on the contour and are not yet marked in a
 * per-contour bit map. For style 2 and a stroke name longer than one character, the points may
 * instead come from a ChnStrokeFiller fed with guide points or the middle line, and are replayed
 * in order. Progress is kept across calls in mNextContour, mNextNeighbourIndex, mFindList,
 * mFillFlag and mPtResult, and close releases the data.
 */
package com.telvolia.stroke;

import com.fennolor.ChnStrokeFiller;
import com.fennolor.ShortPoint;
import com.fennolor.StrokeRecord;

import java.util.Vector;

public class FillStroke {
    private static final String TAG = "FillStroke";

    /**
     * Offsets of the eight neighbours around a point, stored as x,y pairs; used for style 0.
     */
    private static final int[] BLOCK9_XY = new int[] { -1, -1, 0, -1, 1, -1, //
            -1, 0, 1, 0,//
            -1, 1, 0, 1, 1, 1//
    };

    /**
     * Twenty-four offsets as x,y pairs, ordered ring by ring outward; used for styles 1 and 2.
     */
    private static final int[] CIRCLE_XY = new int[] { 0, -1, 1, 0, 0, 1, -1, 0,// level 1:(r^2<2)
            -1, -1, 1, -1, 1, 1, -1, 1,// level 2:(r^2<5)
            -1, -2, 0, -2, 1, -2, 2, -1, 2, 0, 2, 1, 1, 2, 0, 2, -1, 2, -2, 1, -2, 0, -2, -1// level 3:(r^2<9)
    };

    /**
     * Contours being filled; null when construction failed or after close, which makes
     * getNextFillGroup return -1.
     */
    private Vector<StrokeRecord> mList = null;
    private int mMaxWidth;
    private int mMaxHeight;
    private int mWidthByte; // WidthByte = (MaxWidth+7)/8

    /**
     * Values from 1 to the list size mean that contour is current; size+1 means every contour is
     * done.
     */
    private int mNextContour = 1; // start from 1
    /**
     * One bit per canvas pixel, rows of mWidthByte bytes; allocated on the first marked point and
     * dropped when a contour ends, so each contour starts unmarked.
     */
    private byte[] mFillFlag = null;
    /**
     * Breadth-first queue of accepted points whose neighbours are still to be tried; the head is
     * the point being expanded.
     */
    private Vector<ShortPoint> mFindList = new Vector<>();
    /**
     * Flat x,y pairs from ChnStrokeFiller for a complex stroke; while non-null, accepted points
     * are marked but not queued.
     */
    private short[] mPtResult = null;
    /**
     * -1 before a contour starts; afterwards the next mask entry to try around the queue head, or
     * in complex mode the next pair in mPtResult.
     */
    private int mNextNeighbourIndex = -1;
    /**
     * Status of the last point request: -1 error, 0 point returned, 1 contour finished, 2 all
     * contours done.
     */
    private int mResult = -1;
    private int mStyle;

    private boolean mEnableAutoGuide = false;
    private boolean mComplexStroke = false;
    private IQueryStrokeGuide mQueryGuide = null;

    /**
     * Styles other than 0, 1 and 2 fall back to 0; a failed saveContour leaves mList null rather
     * than throwing.
     */
    public FillStroke(Vector<StrokeRecord> list, int width, int height, int nStyle) {
        mMaxWidth = width;
        mMaxHeight = height;
        mWidthByte = (mMaxWidth + 7) / 8;
        if (nStyle == 0 || nStyle == 1 || nStyle == 2) {
            mStyle = nStyle;
        } else {
            Log.e(TAG, "unknown style:" + nStyle);
            mStyle = 0; // Box
        }
        boolean bRet = saveContour(list);
        if (!bRet) {
            Log.d(TAG, "fail in saveContour.");
        }
        return;
    }

    /**
     * Guide points are fetched from mQueryGuide only while this flag is false; see createPointSet.
     */
    public void enableAutoQueryGuide(boolean enabled) {
        mEnableAutoGuide = enabled;
    }

    //
    // 是否启用笔画生成引导功能；
    //
    public boolean isEnableAutoGuide() {
        return mEnableAutoGuide;
    }

    //
    // 启用笔画生成引导功能；
    // 若需要启用复杂笔画的生成引导功能，需要在每版笔画文字第一次调用getNextFillGroup()之前就启用。
    //
    public void enableQueryGuide(IQueryStrokeGuide queryGuide) {
        mQueryGuide = queryGuide;
    }

    /**
     * Appends up to maxCount points of the current contour and returns mResult; with maxCount 3
     * and a long contour it adds three points and returns 0. On 1 it moves to the next contour and
     * clears the bit map and neighbour index; with 3 contours, finishing the third makes
     * mNextContour 4 and the call returns 2 instead.
     */
    public int getNextFillGroup(Vector<ShortPoint> list, int maxCount) {
        ShortPoint point = null;
        int nCount = 0;
        if (list == null || mList == null || mList.size() <= 0 || maxCount <= 0) {
            return -1;
        }
        mResult = -1;
        list.ensureCapacity(maxCount);
        while (nCount++ < maxCount) {
            point = getNextFillPoint();
            if (mResult == 0 && point != null) {
                list.add(point);
                continue;
            } else {
                break;
            }
        }
        if (mResult == 1) {
            mNextContour++;
            mNextNeighbourIndex = -1;
            mFillFlag = null;
            int nContours = mList.size();
            if (mNextContour > nContours) {
                return 2; // overflow
            }
        }
        return mResult;
    }

    /**
     * Zero-based index of the contour being filled, or of the next one after a group returned 1.
     */
    public int getNextContourIndex() {
        return (mNextContour - 1);
    }

    /**
     * Returns the record's own array, so changes made by the caller alter the stored contour.
     */
    public final ShortPoint[] getContour(int nIndex) {
        ShortPoint[] dotList = null;
        if (mList == null) {
            return null;
        }
        if (nIndex >= 0 && nIndex < mList.size()) {
            StrokeRecord record = mList.get(nIndex);
            if (record == null) {
                return null;
            }
            dotList = record.mContourLine;
            return dotList;
        }
        return null;
    }

    /**
     * At a 267 by 267 size mList is the caller's vector, so this also clears that vector and nulls
     * its records' lines.
     */
    public void close() {
        if (mList != null) {
            int listSize = mList.size();
            for (int i = 0; i < listSize; i++) {
                StrokeRecord record = mList.get(i);
                if (record != null) {
                    record.mContourLine = null;
                    record.mMiddleLine = null;
                }
            }
            mList.clear();
            mList = null;
        }
        mFillFlag = null;
        mFindList.clear();
        mPtResult = null;
    }

    /**
     * Coordinates are taken as lying on a 267 by 267 grid and scaled to the target size with
     * rounding; for width 534 the x scale is 2.0 and a start x of 10 becomes 20.
     */
    private boolean saveContour(Vector<StrokeRecord> list) {
        if (mMaxWidth <= 0 || mMaxHeight <= 0) {
            return false;
        }
        // At exactly that size the caller's list is kept as is, without copies.
        if (mMaxWidth == 267 && mMaxHeight == 267) {
            mList = list;
            return true;
        }
        mList = new Vector<StrokeRecord>();
        int nCount = list.size();
        float fScalex = mMaxWidth / 267.f;
        float fScaley = mMaxHeight / 267.f;
        for (int i = 0; i < nCount; i++) {
            StrokeRecord old = list.get(i);
            StrokeRecord record = new StrokeRecord();
            record.mCode = old.mCode;
            record.mStrokeName = old.mStrokeName;
            record.mContourIndex = old.mContourIndex;
            record.mStartX = (int) (old.mStartX * fScalex + 0.5f);
            record.mStartY = (int) (old.mStartY * fScaley + 0.5f);
            record.mBuShou = old.mBuShou;
            record.mStrokeEnd = old.mStrokeEnd;
            record.mEndAngle = old.mEndAngle;
            record.mContourLine = clonePointList(old.mContourLine, fScalex, fScaley);
            // The middle line is copied only where createPointSet may read it: style 2 and a name
            // longer than one character.
            if (mStyle >= 2 && record.mStrokeName.length() > 1) {
                record.mMiddleLine = clonePointList(old.mMiddleLine, fScalex, fScaley);
            } else {
                record.mMiddleLine = null;
            }
            mList.add(record);
        }
        return true;
    }

    /**
     * Scales each point, drops repeats of the previous point and merges horizontal runs:
     * (0,5),(3,5),(7,5) becomes (0,5),(7,5) because the third point moves the second one's x
     * instead of being added.
     */
    private static ShortPoint[] clonePointList(ShortPoint[] src, float fScalex, float fScaley) {
        if (src == null) {
            return null;
        }
        final int n = src.length;
        float dx, dy;
        ShortPoint point;
        Vector<ShortPoint> dsts = new Vector<ShortPoint>();
        ShortPoint prev = null;
        for (int i = 0; i < n; i++) {
            point = src[i];
            ShortPoint pt = new ShortPoint();
            dx = point.x * fScalex;
            dy = point.y * fScaley;
            pt.x = (short) (dx + 0.5f);
            pt.y = (short) (dy + 0.5f);
            if (prev != null && prev.y == pt.y) {
                if (prev.x == pt.x) {
                    continue;
                }
                int size = dsts.size();
                if ((size >= 2) && (dsts.get(size - 2).y == pt.y)) {
                    // prev is the object already stored in dsts, so this edits the kept point in
                    // place.
                    prev.x = pt.x;
                    continue;
                }
            }
            dsts.add(pt);
            prev = pt;
        }
        ShortPoint[] aPoints = new ShortPoint[dsts.size()];
        dsts.copyInto(aPoints);
        return aPoints;
    }

    /**
     * Returns one point per call and sets mResult; the first call for a contour returns its start
     * point as the seed, and later calls continue either the flood or the precomputed list.
     */
    private ShortPoint getNextFillPoint() {
        ShortPoint point = null;
        ShortPoint inPoint = null;

        int nContours = mList.size();
        if (mNextContour <= 0 || mNextContour > nContours + 1) {
            mResult = -1;
            return null;
        }
        if (mNextContour == nContours + 1) {
            mResult = 2;
            return null;
        }

        if (mNextNeighbourIndex >= 0) {
            if (mComplexStroke && mStyle == 2) {
                return queryComplexStrokePoint();
            } else {
                point = findNeighborPoint();
                if (point != null) {
                    return point;
                }
                mResult = 1;
                return null;
            }
        }
        mFindList.clear();
        mComplexStroke = false;
        StrokeRecord record = mList.get(mNextContour - 1);
        if (mStyle == 2) {
            // Runs before the seed is recorded so that, once mPtResult is set, onInnerPointFound
            // marks the seed without queuing it.
            checkCreateStrokePointList(record);
        }
        inPoint = new ShortPoint();
        inPoint.x = (short) (record.mStartX);
        inPoint.y = (short) (record.mStartY);

        onInnerPointFound(inPoint);

        // Marks the contour as started so the next call expands around the seed from mask entry 0.
        mNextNeighbourIndex = 0;

        mResult = 0;
        point = inPoint;
        return point;
    }

    /**
     * Tries mask offsets around the queue head from mNextNeighbourIndex on; the first in-canvas,
     * unmarked point inside the contour is marked, queued and returned, and the index is kept so
     * the next call resumes after it. Returns null once the queue empties.
     */
    private ShortPoint findNeighborPoint() {
        ShortPoint before = null;
        ShortPoint point = null;
        int nCount;
        int[] pMask = null;

        if (mStyle > 0) {
            pMask = CIRCLE_XY;
        } else {
            pMask = BLOCK9_XY;
        }
        nCount = pMask.length / 2;
        point = new ShortPoint();
        StrokeRecord record = mList.get(mNextContour - 1);
        ShortPoint[] contour = record.mContourLine;
        while (mFindList.size() > 0) {
            before = mFindList.get(0);
            for (int i = mNextNeighbourIndex; i < nCount; i++) {
                point.x = (short) (before.x + pMask[i * 2]);
                point.y = (short) (before.y + pMask[i * 2 + 1]);
                boolean flag = checkFlag(point);
                if (flag == false && IsPtInContour(point, contour)) {
                    onInnerPointFound(point);

                    mNextNeighbourIndex = i + 1;
                    mResult = 0;
                    return point;
                }
            }
            mFindList.remove(0); // back to begin neighbor
            // After the first head, the circle mask restarts at entry 4, so later heads skip the
            // four axis offsets; the block mask restarts at 0.
            mNextNeighbourIndex = (mStyle > 0) ? 4 : 0;
        }
        return null;
    }

    /**
     * Serves mPtResult pairs in order, using mNextNeighbourIndex as the pair index and clearing
     * mPtResult at the end; without a list it drains mFindList instead.
     */
    private ShortPoint queryComplexStrokePoint() {
        ShortPoint point;
        if (mPtResult != null) {
            int nCount = mPtResult.length / 2;
            if (mNextNeighbourIndex >= nCount) {
                mResult = 1;
                mPtResult = null;
                return null;
            } else {
                point = new ShortPoint();
                point.x = mPtResult[mNextNeighbourIndex * 2];
                point.y = mPtResult[mNextNeighbourIndex * 2 + 1];
                mNextNeighbourIndex++;
            }
        } else {
            if (mFindList.size() <= 0) {
                mResult = 1;
                return null;
            }
            point = mFindList.get(0);
            mFindList.remove(0);
        }
        mResult = 0;
        return point;
    }

    //
    // 检查笔顺文字，建立点位列表；
    //
    private void checkCreateStrokePointList(StrokeRecord record) {
        String strStroke = record.mStrokeName;
        if (strStroke.length() <= 1) {
            return;
        }
        try {
            boolean bRet = createPointSet(record, mNextContour);
            if (bRet) {
                mComplexStroke = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * Builds a ChnStrokeFiller from the contour plus either guide points or the middle line and
     * stores its getPoints result in mPtResult; returns false, leaving mPtResult untouched, when
     * the guide is empty or enableFill fails.
     */
    private boolean createPointSet(StrokeRecord record, int index) {
        short[] xydata = null;
        short[] pData = null;
        ShortPoint[] pinData = null;
        final String code = record.mCode;
        // The guide query runs only with auto guide off and a guide source set; otherwise the
        // middle line is used.
        if (!isEnableAutoGuide() && mQueryGuide != null) {
            pinData = mQueryGuide.getStrokeGuide(code, index);
            if (pinData == null || pinData.length <= 0) {
                return false; // 不能获取复杂笔画的引导点位列表，则当成基本笔画处理。
            }
        }
        final ChnStrokeFiller theFiller = new ChnStrokeFiller();
        boolean bRet = theFiller.enableFill();
        if (!bRet) {
            return false;
        }
        theFiller.setSize(mMaxWidth, mMaxHeight);
        xydata = getContourShorts(record.mContourLine);
        pData = null;
        if (pinData != null) {
            theFiller.setStrokeData(xydata, null);
            pData = getGuideData(pinData);
            theFiller.setCacheData(pData);
        } else {
            pData = getContourShorts(record.mMiddleLine);
            theFiller.setStrokeData(xydata, pData);
        }
        mPtResult = null;
        mPtResult = theFiller.getPoints(-1);
        theFiller.close();
        return true;
    }

    private short[] getContourShorts(ShortPoint[] dotList) {
        short[] xydata = new short[dotList.length * 2];
        int nIndex = 0;
        for (ShortPoint apoint : dotList) {
            xydata[nIndex++] = apoint.x;
            xydata[nIndex++] = apoint.y;
        }
        return xydata;
    }

    /**
     * Guide points are on the 267 grid, so they get the same scaling that saveContour applies to
     * contours.
     */
    private short[] getGuideData(ShortPoint[] dotList) {
        final int nLength = dotList.length;
        final short shortPoints[] = new short[2 * nLength];
        float fScalex = mMaxWidth / 267f;
        float fScaley = mMaxHeight / 267f;
        for (int i = 0; i < nLength; ++i) {
            ShortPoint point = dotList[i];
            int x = (int) (point.x * fScalex + 0.5f);
            int y = (int) (point.y * fScaley + 0.5f);
            shortPoints[2 * i] = (short) x;
            shortPoints[2 * i + 1] = (short) y;
        }
        return shortPoints;
    }

    /**
     * Every accepted point is marked, which keeps the flood from returning to it.
     */
    private void onInnerPointFound(ShortPoint point) {
        saveFlag(point);
        if (mPtResult != null) {
            return; // 快速模式，先计算笔画内点，但不保存点位
        }

        ShortPoint dot = new ShortPoint();
        dot.x = point.x;
        dot.y = point.y;
        mFindList.add(dot);
        return;
    }

    /**
     * For width 20, mWidthByte is 3 and point (10,2) sets bit 2 of byte 7. Points outside the
     * canvas are not marked, though the bit map is still allocated.
     */
    private void saveFlag(ShortPoint point) {
        if (mFillFlag == null || mFillFlag.length <= 0) {
            int nLength = (mWidthByte * mMaxHeight);
            mFillFlag = new byte[nLength];
            for (int i = 0; i < nLength; i++) {
                mFillFlag[i] = 0;
            }
        }
        if (point.x < 0 || point.y < 0 || point.x >= mMaxWidth || point.y >= mMaxHeight) {
            // ignore
            Log.d(TAG, "out of index");
            return;
        }
        mFillFlag[mWidthByte * point.y + point.x / 8] |= (1 << (point.x % 8));
        return;
    }

    /**
     * Points off the canvas count as marked, so the flood never leaves it; with no bit map yet,
     * nothing is marked.
     */
    private boolean checkFlag(ShortPoint point) {
        if (point.x < 0 || point.y < 0 || point.x >= mMaxWidth || point.y >= mMaxHeight) {
            return true;
        }
        if (mFillFlag == null) {
            return false;
        }
        int value = mFillFlag[mWidthByte * point.y + point.x / 8];
        boolean bFill = ((value & (1 << (point.x % 8))) != 0);
        return bFill;
    }

    private static boolean IsEqualPoint(ShortPoint p1, ShortPoint p2) {
        if (p1 == null || p2 == null)
            return false;
        if (p1.x == p2.x && p1.y == p2.y) {
            return true;
        }
        return false;
    }

    /**
     * Even-odd ray test: counts contour edges that cross the horizontal line through pt strictly
     * to its right, and returns true at once for a point on an edge. For square
     * (0,0),(10,0),(10,10),(0,10) and pt (5,5), only the edge at x=10 lies right of pt, so one
     * crossing means inside.
     */
    public static boolean IsPtInContour(ShortPoint pt, ShortPoint[] pCntrArray) {
        if (pCntrArray == null) {
            return false;
        }
        int nSpots = pCntrArray.length;

        // 如果轮廓带最后闭合点，则去除最后闭合点。
        if (nSpots >= 2) {
            ShortPoint pts0 = pCntrArray[0];
            ShortPoint ptsN = pCntrArray[nSpots - 1];
            if (IsEqualPoint(pts0, ptsN)) {
                nSpots--;
            }
        }
        if (nSpots == 1) {
            // 如果经过去重后只有一个点，此处高效计算，减少非必要循环。
            return IsEqualPoint(pt, pCntrArray[0]);
        }

        int i;
        int nCrossings = 0;
        ShortPoint point1 = pCntrArray[nSpots - 1];
        for (i = 0; i < nSpots; i++) {
            ShortPoint point2 = pCntrArray[i];
            // here we discard the horizontal line segment
            if (point1.y == point2.y) {
                point1 = point2;
                continue;
            }

            int minY = Math.min(point1.y, point2.y);
            int maxY = Math.max(point1.y, point2.y);
            // Skipping pt.y equal to point2.y leaves each vertex to be judged once, as point1 of
            // the following edge.
            if ((pt.y < minY || pt.y > maxY) || (pt.y == point2.y)) {
                point1 = point2;
                continue;
            }

            if (pt.y == point1.y) {
                if (pt.x == point1.x) {
                    return true; // boundary case
                }
                if (pt.x <= point1.x) {
                    // the ray passes through a vertex: skip back over horizontal
                    // segments and count a crossing only if the neighbours lie on
                    // opposite sides of the ray
                    int iJ = (i - 2 + nSpots) % nSpots;
                    ShortPoint pts1 = pCntrArray[iJ];
                    while (pts1.y == point1.y) {
                        iJ = (iJ - 1 + nSpots) % nSpots;
                        pts1 = pCntrArray[iJ];
                    }
                    if ((pt.y > Math.min(point2.y, pts1.y)) && (pt.y < Math.max(point2.y, pts1.y))) {
                        nCrossings++;
                    }
                }
            } else if (point1.x == point2.x) { // vertical line
                if (pt.x == point1.x) {
                    return true; // boundary case
                }
                if (pt.x < point1.x) {
                    nCrossings++;
                }

            } else {
                // x of the edge at height pt.y, rounded half away from zero; for (0,0) to (4,4) at
                // y 2 it gives (-8)/(-4) = 2.
                float fx = (float) ((point1.x - point2.x) * pt.y - (point1.x * point2.y - point2.x * point1.y))
                        / (point1.y - point2.y);
                if (fx > 0) {
                    fx += 0.5f;
                } else {
                    fx -= 0.5f;
                }
                int ix = (int) fx;
                if (pt.x == ix) {
                    return true; // boundary case
                }
                if (pt.x < ix) {
                    nCrossings++;
                } // count up the crossings that are to the right of pt
            }

            point1 = point2;
        }
        return ((nCrossings & 1) != 0);
    }

    /**
     * Supplies guide points for a stroke by code and one-based contour index; a null or empty
     * array makes that stroke use the basic flood.
     */
    public interface IQueryStrokeGuide {
        ShortPoint[] getStrokeGuide(String strSingle, int nIndex);
    }

}
