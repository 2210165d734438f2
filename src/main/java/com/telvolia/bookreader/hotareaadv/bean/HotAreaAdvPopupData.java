/*
 * Holds a hot area's popup: its bounds, encode and display mode, whether it is centred, and a list
 * of content items that HotAreaDataPopupSourceData parses. Keys are read in order and the catch
 * stops at the first missing one, so earlier fields keep their values.
 */
package com.telvolia.bookreader.hotareaadv.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotAreaAdvPopupData implements Serializable {

	public boolean isValid = false;
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int encodeType = 0;
	public int mode = 0;

	public ArrayList<HotAreaDataPopupSourceData> sourceArray;

	public String encodeTypeStr;
	public String modeStr;

	/**
	 * 是否居中显示
	 */
	public boolean isCenter;

	public void setHotAreaAdvPopupData(JSONObject data, String bookpath) {

		try {


			String status = data.getString("status");

			isValid = status.equalsIgnoreCase("valid");
			if (!isValid)
				return;

			String rect = data.getString("rect");
			if (!TextUtils.isEmpty(rect)) {
				String[] Str = rect.split(",");
				// Bounds are set only for exactly four trimmed parts and otherwise stay 0, but a
				// non-numeric part throws NumberFormatException, which this JSONException catch
				// does not take.
				if (null != Str && Str.length == 4) {
					left = Integer.parseInt(Str[0].trim());
					top = Integer.parseInt(Str[1].trim());
					right = Integer.parseInt(Str[2].trim());
					bottom = Integer.parseInt(Str[3].trim());
				}
			}

			encodeType = data.getString("encode_type").equalsIgnoreCase("none") ? 0 : 1;
			mode = data.getString("mode").equalsIgnoreCase("fullscreen") ? 0 : 1;
			// The raw strings are kept next to their 0/1 mappings.
			encodeTypeStr = data.getString("encode_type");
			modeStr = data.getString("mode");

			JSONArray sourcearry = data.getJSONArray("source");
			if (null != sourcearry) {
				int length = sourcearry.length();
				for (int i = 0; i < length; ++i) {
					if (null == sourceArray) {
						sourceArray = new ArrayList<HotAreaDataPopupSourceData>();
					}

					HotAreaDataPopupSourceData popupdata = new HotAreaDataPopupSourceData();
					// getJSONObject throws for a non-object element, which ends the loop with the
					// earlier items kept.
					popupdata.setHotAreaDataPopupSourceData(sourcearry.getJSONObject(i), bookpath);
					sourceArray.add(popupdata);
				}
			}
			
			
			
			isCenter = data.getInt("is_center") == 1;

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
