/*
 * Holds the helper overlay of a hot area: its bounds, an image path under the book directory, a
 * default icon kind and whether it hides while a popup shows. HotAreaAdvData fills it through
 * setHotAreaAdvHelperData, which stops at the first missing required key, and fields read before
 * that point keep their values.
 */
package com.telvolia.bookreader.hotareaadv.bean;

import android.text.TextUtils;

import com.telvolia.corelib.util.CBK6TempFileManager;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public class HotAreaAdvHelperData implements Serializable {
	/**
	 * 无
	 */
	public static final int HELPER_IMG_TYPE_NONE = 0;
	/**
	 * 视频
	 */
	public static final int HELPER_IMG_TYPE_VIDEO = 1;
	/**
	 * 放大
	 */
	public static final int HELPER_IMG_TYPE_ZOOM = 2;
	/**
	 * Info
	 */
	public static final int HELPER_IMG_TYPE_INFO = 3;
	/**
	 * 音频
	 */
	public static final int HELPER_IMG_TYPE_AUDIO = 4;
	/**
	 * 图集
	 */
	public static final int HELPER_IMG_TYPE_GALLERY = 5;
	/**
	 * H5
	 */
	public static final int HELPER_IMG_TYPE_H5 = 6;
	
	/**
	 * 角色扮演(泡泡)
	 */
	public static final int HELPER_IMG_TYPE_ROLEPLAY = 7;

	public boolean isValid = false;
	public int left;
	public int top;
	public int right;
	public int bottom;
	public String img;
	/**
	 * Uses this class's own HELPER_IMG_TYPE codes, which differ from the HotAreaAdvData type
	 * numbers: 2 means zoom here but H5 there.
	 */
	public int defaultImgType = HELPER_IMG_TYPE_NONE;
	public boolean hideWhenPopup = false;

	void setHotAreaAdvHelperData(JSONObject data, String bookpath) {
		try {
			String status = data.getString("status");

			// isValid is set before the other keys are read, so a later failure still leaves a
			// valid object with only some fields filled.
			isValid = status.equalsIgnoreCase("valid");
			if (!isValid)
				return;

			String rect = data.getString("rect");
			if (!TextUtils.isEmpty(rect)) {
				String[] Str = rect.split(",");
				// Each part is trimmed and an empty part is skipped, so "10,,30,40" leaves top at
				// 0; fewer than four parts throws and ends parsing here.
				if (!TextUtils.isEmpty(Str[0]))
					left = Integer.parseInt(Str[0].trim());
				if (!TextUtils.isEmpty(Str[1]))
					top = Integer.parseInt(Str[1].trim());
				if (!TextUtils.isEmpty(Str[2]))
					right = Integer.parseInt(Str[2].trim());
				if (!TextUtils.isEmpty(Str[3]))
					bottom = Integer.parseInt(Str[3].trim());
			}

			img = data.getString("img");
			if (!TextUtils.isEmpty(img)) {
				img = bookpath + File.separator + img;
				File file = new File(img);
				// Only a path with no file on disk is handed to CBK6TempFileManager.
				if (!file.exists()) {
					CBK6TempFileManager.getInstance().saveCBK6TempFile(img);
				}
			}

			if (data.has("default_img")) {
				String defaultimg = data.getString("default_img");
				// Matching ignores case, and an unlisted name keeps HELPER_IMG_TYPE_NONE.
				if (defaultimg.equalsIgnoreCase("Video")) {
					defaultImgType = HELPER_IMG_TYPE_VIDEO;
				} else if (defaultimg.equalsIgnoreCase("Info")) {
					defaultImgType = HELPER_IMG_TYPE_INFO;
				} else if (defaultimg.equalsIgnoreCase("Zoom")) {
					defaultImgType = HELPER_IMG_TYPE_ZOOM;
				} else if (defaultimg.equalsIgnoreCase("Audio")) {
					defaultImgType = HELPER_IMG_TYPE_AUDIO;
				} else if (defaultimg.equalsIgnoreCase("Gallery")) {
					defaultImgType = HELPER_IMG_TYPE_GALLERY;
				} else if (defaultimg.equalsIgnoreCase("H5")) {
					defaultImgType = HELPER_IMG_TYPE_H5;
				}else if (defaultimg.equalsIgnoreCase("roleplay")) {
					defaultImgType = HELPER_IMG_TYPE_ROLEPLAY;
				}
			}

			// "hide_when_popup" is required; if it is absent, the exception leaves hideWhenPopup
			// false.
			hideWhenPopup = data.getString("hide_when_popup").equalsIgnoreCase("valid");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
