/*
 * Serializable, fully public record of an int array, the four int edges of an icon rectangle, and
 * two boolean flags.
 */
package com.telvolia.bookreader.sreadadv;

import java.io.Serializable;

public class SreadAdvUnitAreaData implements Serializable {
	public int[] senteneindexs = null;
	public int icon_rect_top = 0;
	public int icon_rect_left = 0;
	public int icon_rect_right = 0;
	public int icon_rect_bottom = 0;
	public boolean prefix = false;
	public boolean sentenceIsOrder = true;
}
