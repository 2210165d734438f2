/*
 * Serializable description of a tappable area: an action string, the parameter that action uses,
 * and a rectangle.
 */
package com.telvolia.bookreader.bean;

import java.io.Serializable;

public class HotAreaData implements Serializable{
	/**
	 * These action values are static but not final; code should compare action against them.
	 */
	public static String HOTAREA_ACTION_AUDIO = "playaudio";	
	public static String HOTAREA_ACTION_VIDEO_CRYPT = "playvideo_crypt";
	public static String HOTAREA_ACTION_VIDEO = "playvideo";
	public static String HOTAREA_ACTION_IMAGE_CRYPT = "viewimg_crypt"; 
	public static String HOTAREA_ACTION_IMAGE = "viewimg";
	public static String HOTAREA_ACTION_URL = "openurl";
	public static String HOTAREA_ACTION_GOTOPAGE = "gotopage";
	
	public String action;	// 参考 HOTAREA_ACTION_XXX
	public String source;	// action 的参数, 参数不同: 媒体类型使用文件名称  openurl 使用 url
	/**
	 * rc starts null, so readers must check it before using the area's bounds.
	 */
	public RectSerial rc = null;
}
