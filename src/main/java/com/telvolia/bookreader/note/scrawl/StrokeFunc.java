/*
 * Static helpers for handwritten strokes: getPath smooths a point list into a drawable Path,
 * isInRect and getDistance support hit testing, and the two convert methods move stroke lists to
 * and from JSON with Gson through the StrokeList wrapper. Both convert directions pass every
 * stroke through convertStrokeData, which scales coordinates in place, so the same StrokeData
 * objects are changed rather than copied.
 */
package com.telvolia.bookreader.note.scrawl;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.jr.Gson;

import java.util.ArrayList;

public class StrokeFunc {
	
	/**
	 * Each accepted point adds a quadratic curve whose control point is the last accepted point
	 * and whose end is the midpoint between the two; points closer than tolerance on both axes are
	 * skipped. Example with tolerance 4: from (0,0), point (2,1) is skipped, then (10,0) adds
	 * quadTo(0,0,5,0) and becomes the next control point. The path ends at the last midpoint, not
	 * at the final point.
	 */
	public static Path getPath(ArrayList<PointF> points, float tolerance){
		float mX = 0, mY = 0;
		
		Path path = new Path();
		path.reset();
		
		// A null or empty list still yields an empty Path, never null.
		if (points == null || points.isEmpty()) {
			return path;
		}
		mX = points.get(0).x;
		mY = points.get(0).y;
		
		path.moveTo(mX, mY);
		int size = points.size();
		for (int i = 1; i < size; i++) {
			float x2 = points.get(i).x;
			float y2 = points.get(i).y;


			float dx = Math.abs(x2 - mX);
			float dy = Math.abs(y2 - mY);
			if (dx >= tolerance || dy >= tolerance) {
				float x = (x2 + mX) / 2;
				float y = (y2 + mY) / 2;
				path.quadTo(mX, mY, x, y);

				mX = x2;
				mY = y2;
			}
		}
		
		return path;
	}
	
	public static boolean isInRect(RectF rect, float x, float y){
		// A null rectangle counts as not containing the point.
		if (rect != null) {
			return rect.contains(x, y);
		}
		else {
			return false;
		}
	}
	
	/**
	 * Returns the smallest MathUtil.pointToLine value for (x,y) over each pair of consecutive
	 * points; Double.MAX_VALUE means there was no pair, as with a null, empty or one-point list.
	 */
	public static double getDistance(ArrayList<PointF> points, float x, float y){
		if (points == null || points.isEmpty()) {
			return Double.MAX_VALUE;
		}
		else {
			double result = Double.MAX_VALUE;
			// size holds the last index, so points.get(i + 1) stays in range.
			for (int i = 0, size = points.size() - 1; i < size; i++) {
				double distance = MathUtil.pointToLine(points.get(i).x, points.get(i).y
						, points.get(i + 1).x, points.get(i + 1).y, x, y);
				if (distance < result) {
					result = distance;
				}
			}
			return result;
		}
	}

	/**
	 * StrokeData对象的列表对象，用于Gson进行json序列化和反序列化，
	 * 代替直接使用ArrayList<StrokeData>
	 */
	public static class StrokeList {
		private ArrayList<StrokeData> strokeList;

		public void setStrokeList(ArrayList<StrokeData> strokeList){
			this.strokeList = strokeList;
		}

		public ArrayList<StrokeData> getStrokeList(){
			return strokeList;
		}
	}

	/**
	 * 从String类型的笔记数据构建与转换出笔记数据数组
	 * @param data 笔记数据，Json序列化的字串数据
	 * @param scaleValue 笔记数据的缩放值
	 * @return 笔记数据数组
	 */
	public static ArrayList<StrokeData> convertData2StrokeList(String data, float scaleValue){
		// Stays null when data is empty, parsing throws, or the parsed list is missing or empty,
		// so callers get null rather than an empty list in each of these cases. Example: with
		// scaleValue 2, a parsed point (10,5) comes back as (20,10).
		ArrayList<StrokeData> list = null;
		if (!TextUtils.isEmpty(data)) {
			try {
				StrokeList strokeList = new Gson().fromJson(data, StrokeList.class);
				if (strokeList != null && strokeList.getStrokeList() != null && !strokeList.getStrokeList().isEmpty()) {
					list = strokeList.getStrokeList();
					for (StrokeData item: list) {
						convertStrokeData(item, scaleValue);
					}
				}
			} catch (Exception e) {
				// A parse error is only printed; the method then returns null.
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 将笔迹数据对象的列表对象转换成String，以方便磁盘文件存储
	 * @param strokeList 笔记数据数组
	 * @param scaleValue 笔记数据的缩放值
	 * @return Json序列化的字串数据
	 */
	public static String convertStrokeList2Data(ArrayList<StrokeData> strokeList, float scaleValue){
		// The caller's StrokeData objects are scaled in place before serializing, so afterwards
		// the passed list holds scaled values and a second call scales them again. Null or empty
		// input returns an empty string.
		if(strokeList != null && !strokeList.isEmpty()){
			for(StrokeData item :strokeList){
				convertStrokeData(item, scaleValue);
			}
			try {
				StrokeList list = new StrokeList();
				list.setStrokeList(strokeList);
				return new Gson().toJson(list);
			} catch (Exception e) {
				// On a serialization failure "" is returned, but the items have already been
				// scaled.
				e.printStackTrace();
			}
		}
		return "";
	}

	private static void convertStrokeData(StrokeData sd, float scaleValue){
		// Strokes with null or empty points are left wholly unscaled, bounds and width included.
		// Example with 0.5: bounds (0,0,200,100) become (0,0,100,50), width 6 becomes 3.
		if (sd != null && sd.getPoints() != null && !sd.getPoints().isEmpty()) {
			sd.mBounds.left *= scaleValue;
			sd.mBounds.top *= scaleValue;
			sd.mBounds.right *= scaleValue;
			sd.mBounds.bottom *= scaleValue;
			sd.mWidth *= scaleValue;
			for (PointF point : sd.getPoints()) {
				point.x *= scaleValue;
				point.y *= scaleValue;
			}
		}
	}
}
