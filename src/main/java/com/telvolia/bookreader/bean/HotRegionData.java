/*
 * Serializable holder of an index array, a center point and an icon size.
 */
package com.telvolia.bookreader.bean;

import java.io.Serializable;

public class HotRegionData implements Serializable{
	public int[] mIndexes;
	public int mCenterX;
	public int mCenterY;
	public int mIconSize;
}
