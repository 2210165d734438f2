/*
 * Parses one hot-area entry of a book's JSON into an optional local, helper and popup part, plus a
 * mutex flag and a source id. setHotAreaData reads the shared "rect" first and passes the
 * resulting Rect only to the local part; the helper and popup parts read their own rects. Each
 * part is built only when its key is present, so any of the three fields can stay null. File names
 * inside the parts are resolved against bookpath.
 */
package com.telvolia.bookreader.hotareaadv.bean;

import android.graphics.Rect;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class HotAreaAdvData implements Serializable {
    /**
     * 图片
     */
    public static final int HOT_AREA_ADV_TYPE_IMG = 0;
    /**
     * 视频
     */
    public static final int HOT_AREA_ADV_TYPE_VIDEO = 1;
    /**
     * h5页面
     */
    public static final int HOT_AREA_ADV_TYPE_H5 = 2;
    /**
     * 图集
     */
    public static final int HOT_AREA_ADV_TYPE_GALLERY = 3;
    /**
     * http请求
     */
    public static final int HOT_AREA_ADV_TYPE_HTTP = 4;
    /**
     * 单个音频
     */
    public static final int HOT_AREA_ADV_TYPE_AUDIO = 5;
    /**
     * 角色扮演(泡泡)
     */
    public static final int HOT_AREA_ADV_TYPE_ROLEPLAY = 6;
    /**
     * 自适应大小图片
     */
    public static final int HOT_AREA_ADV_TYPE_AUTOSCALE = 7;
    
    
    /**
     * 泡泡样式
     */
    public static final int HOT_AREA_ADV_TYPE_POPUPTEXT = 8;

    /**
     * Each of these stays null when its key is absent or parsing stops before reaching it.
     */
    public HotAreaAdvLocalData localdata = null;
    public HotAreaAdvHelperData helerdata = null;
    public HotAreaAdvPopupData popupdata = null;

    public boolean mutex = false;

    private String src_id = "";

    public void setHotAreaData(JSONObject data, String bookpath) {
        try {
            // getString throws if "rect" is missing, and the catch below then skips every
            // remaining key, leaving all parts null.
            String rect = data.getString("rect");

            Rect r = null;
            if (!TextUtils.isEmpty(rect)) {
                // Parts are not trimmed, so "10,20,110,220" gives Rect(10,20,110,220), while "10,
                // 20,110,220" or fewer than four parts throws and ends parsing.
                String[] Str = rect.split(",");
                r = new Rect(Integer.parseInt(Str[0]), Integer.parseInt(Str[1]), Integer.parseInt(Str[2]),
                        Integer.parseInt(Str[3]));
            }

            if (data.has("mutex")) {
                // Only the value 1 turns mutex on; any other number leaves it false.
                mutex = data.getInt("mutex") == 1;
            }
            
            if(data.has("src_id")) {
            	src_id = data.optString("src_id");
            }

            // Local goes first because it is the only part that uses r; a non-object "local"
            // throws here and skips the helper and popup parts.
            if (data.has("local")) {
                JSONObject local = data.getJSONObject("local");
                localdata = new HotAreaAdvLocalData();
                localdata.setHotAreaAdvLoocalData(local, r, bookpath);
            }

            if (data.has("helper")) {
                JSONObject helper = data.getJSONObject("helper");
                helerdata = new HotAreaAdvHelperData();
                helerdata.setHotAreaAdvHelperData(helper, bookpath);
            }

            if (data.has("popup")) {
                JSONObject popup = data.getJSONObject("popup");
                popupdata = new HotAreaAdvPopupData();
                popupdata.setHotAreaAdvPopupData(popup, bookpath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public String getSrcId() {
		return src_id;
	}

}
