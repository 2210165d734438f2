/*
 * Holds shared constants for the reader (page types, playback speeds, orientations, source tags,
 * bundle keys, read modes, tool states, guide keys) plus two static helpers. One computes the
 * scale that fits an image of a known aspect ratio on a screen; the other decides from device
 * model and API level whether the speed player is used.
 */
package com.telvolia.bookreader;

import android.os.Build;

public class DefaultSettings
{
	public static final int	ms_Json_BookPageType_unknown	= 0;
	public static final int	ms_Json_BookPageType_page		= 1;
	public static final int	ms_Json_BookPageType_catalog	= 2;
	public static final int	ms_Json_BookPageType_cover		= 3;
	public static final int	ms_Json_BookPageType_backover	= 4;
	public static final int	ms_Json_BookPageType_supplement	= 5;
	public static final int	ms_Json_BookPageType_bookquiz	= 6;
	public static final int	ms_Json_BookPageType_funcation	= 7;

	public static final int	SPEED_NORMAL					= 0;
	public static final int	SPEED_FAST						= 1;
	public static final int	SPEED_SLOW						= 2;

	/**
	 * 阅读器的屏幕方向.。
	 */
	public static final int	BOOK_ORIENTATION_LANDSCAPE		= 0;
	public static final int	BOOK_ORIENTATION_PORTRAIT		= 1;

	public static final String SOURCE_MANGOBANG = "mangobang";
	public static final String SOURCE_LAKHWHY = "lakhWhy";
	public static final String SOURCE_PEP = "pep";
	public static final String SOURCE_JOYREADER = "jr";

	public static final String BUNDLE_BOOKID = "bookId";
	public static final String BUNDLE_BOOKNAME = "bookname";
	public static final String BUNDLE_ORIGINALID = "originalId";

	public static final int BOOKREADTYPE_READMYSELF = 1;
	public static final int BOOKREADTYPE_READTOME = 2;

	public static final int PEP_STATE_STUDY = 0;  //学习
	public static final int PEP_STATE_WORD = 1;  //查词
	public static final int PEP_STATE_TRANSLATE = 2;  //翻译
	public static final int PEP_STATE_GRAMMER = 3;  //语法
	public static final int PEP_STATE_NOTEPADE = 4;  //笔记板
	public static final int PEP_STATE_CLIPBOARD = 5;  //摘录
	public static final int PEP_STATE_SCRAWL = 6;  //涂鸦
	public static final int PEP_STATE_NOTE = 7;  //笔记


	public static final String GUIDE_WORD = "GUIDE_WORD";
	public static final String GUIDE_COVER = "GUIDE_COVER";

	private DefaultSettings()
	{
	}

	/**
	 * Returns the scale factor that fits the whole image on screen; any non-positive argument, or
	 * an image whose width:height is not exactly ratio2:ratio1, throws.
	 */
	public static float getToScreenRatio(int screenWidth, int screenHeight, int imageWidth, int imageHeight, int ratio2,
										 int ratio1) throws Exception
	{
		if ((screenWidth <= 0) || (screenHeight <= 0) || (imageWidth <= 0) || (imageHeight <= 0) || (ratio2 <= 0) || (ratio1 <= 0)) {
			throw new Exception("Parameters Error!");
		}

		if ((imageHeight * ratio2) != (imageWidth * ratio1)) {
			throw new Exception("Parameters Error!");
		}

		// True when the screen is at least as tall, relative to its width, as the image, so width
		// limits the fit. Image 800x600 with ratio2 4 and ratio1 3 on a 1080x1920 screen gives
		// 7680 >= 3240, so the result is 1080/800 = 1.35.
		if ((ratio2 * screenHeight) >= (ratio1 * screenWidth)) {
			return ((float) screenWidth) / ((float) imageWidth);
		}
		else {
			// Height limits the fit; since imageHeight equals imageWidth*ratio1/ratio2, this is
			// screenHeight/imageHeight. The same image on 1920x1080 gives 4320 < 5760, so
			// 4320/2400 = 1.8, which is 1080/600.
			return ((float) (screenHeight * ratio2)) / ((float) (imageWidth * ratio1));
		}
	}

	/**
	 * 需要考虑不支持fftBuffer的机型适配, 此类型直接返回false
	 */
	public static boolean useSpeedPlayer() {
		// The model check runs first, so a matching model returns false at any API level; contains
		// is case-sensitive.
		if (Build.MODEL.contains("MI")) return false; //小米机暂不适配

		// Otherwise API level 23 or higher enables the speed player and anything lower disables
		// it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) //6.0
		{
			return true;
		} else {return false;}
	}
}
