/*
 * Holds the local content of a hot area: its bounds, content kind, source list and playback
 * settings. HotAreaAdvData passes in the Rect it parsed, and the bounds are copied even when the
 * status is not valid. setHotAreaAdvLoocalData then maps the type string to a HotAreaAdvData type
 * code and builds the source list, whose entries depend on that code, so the type must be read
 * first. Every key after "status" is required, and the catch keeps whatever was parsed before a
 * missing one.
 */
package com.telvolia.bookreader.hotareaadv.bean;

import android.graphics.Rect;

import com.telvolia.corelib.util.CBK6TempFileManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotAreaAdvLocalData implements Serializable {

	public boolean isValid = false;
	public int left;
	public int top;
	public int right;
	public int bottom;

	/**
	 * 1 for any encode_type other than "none", with case ignored.
	 */
	public int encodeType = 0;

	// 热区广告类型
	public int type = HotAreaAdvData.HOT_AREA_ADV_TYPE_IMG;
	// 热区广告源
	public ArrayList<String> source;

	// 播放模式
	public int mode = 0;

	// 图集播放间隔时间(毫秒)
	public int galleryInteval = 2000;
	// 图集播放模式 (0:手动 1:自动)
	public int galleryPlayMode = 0;

	void setHotAreaAdvLoocalData(JSONObject data, Rect rect, String bookpath) {

		try {
			// A null rect, from a missing or empty "rect" in the entry, leaves all four bounds at
			// 0.
			if (rect != null) {
				left = rect.left;
				top = rect.top;
				right = rect.right;
				bottom = rect.bottom;
			}

			String status = data.getString("status");

			isValid = status.equalsIgnoreCase("valid");
			if (!isValid)
				return;

			encodeType = data.getString("encode_type").equalsIgnoreCase("none") ? 0 : 1;

			// An unknown string keeps type 0 (image).
			String typestr = data.getString("type");
			if (typestr.equalsIgnoreCase("img")) {
				type = HotAreaAdvData.HOT_AREA_ADV_TYPE_IMG;
			} else if (typestr.equalsIgnoreCase("video")) {
				type = HotAreaAdvData.HOT_AREA_ADV_TYPE_VIDEO;
			} else if (typestr.equalsIgnoreCase("h5")) {
				type = HotAreaAdvData.HOT_AREA_ADV_TYPE_H5;
			} else if (typestr.equalsIgnoreCase("gallery")) {
				type = HotAreaAdvData.HOT_AREA_ADV_TYPE_GALLERY;
			} else if (typestr.equalsIgnoreCase("http")) {
				type = HotAreaAdvData.HOT_AREA_ADV_TYPE_HTTP;
			} else if (typestr.equalsIgnoreCase("autoscale")) {
				type = HotAreaAdvData.HOT_AREA_ADV_TYPE_AUTOSCALE;
			}else if (typestr.equalsIgnoreCase("popuptext")) {
				type = HotAreaAdvData.HOT_AREA_ADV_TYPE_POPUPTEXT;
			}

			JSONArray sourcearry = data.getJSONArray("source");
			if (null != sourcearry) {
				int length = sourcearry.length();
				for (int i = 0; i < length; ++i) {
					// The list is created lazily, so an empty "source" array leaves source null.
					if (null == source) {
						source = new ArrayList<>();
					}
					// HTTP entries are kept verbatim; all others become paths under bookpath, for
					// example "/books/a" and "img/p1.png" give "/books/a/img/p1.png".
					if (type == HotAreaAdvData.HOT_AREA_ADV_TYPE_HTTP) {
						source.add(sourcearry.getString(i));
					} else {
						String img = bookpath + File.separator + sourcearry.getString(i);

						File file = new File(img);
						// Only a path with no file on disk is handed to CBK6TempFileManager.
						if (!file.exists()) {
							CBK6TempFileManager.getInstance().saveCBK6TempFile(img);
						}

						source.add(img);
					}
				}
			}

			// Only "fullscreen", case ignored, gives 0; any other value gives 1.
			mode = data.getString("mode").equalsIgnoreCase("fullscreen") ? 0 : 1;

			// Gallery keys are required only for the gallery type. If one is missing, parsing ends
			// with the defaults of 2000 ms and manual play.
			if (type == HotAreaAdvData.HOT_AREA_ADV_TYPE_GALLERY) {
				galleryInteval = data.getInt("gallery_interval_ms");
				galleryPlayMode = data.getString("gallery_play_mode").equalsIgnoreCase("auto_scroll") ? 1 : 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "HotAreaAdvLocalData{" + "isValid=" + isValid + ", left=" + left + ", top=" + top + ", right=" + right
				+ ", bottom=" + bottom + ", encodeType=" + encodeType + ", type=" + type + ", source=" + source
				+ ", mode=" + mode + ", galleryInteval=" + galleryInteval + ", galleryPlayMode=" + galleryPlayMode
				+ '}';
	}
}
