/*
 * Parses one content item of a hot-area popup: its kind, its URIs, audio display settings, an
 * optional background and, for role play, a script loaded from disk. setHotAreaDataPopupSourceData
 * maps "type" first because the URI handling, the audio_style choices and the role-play load all
 * branch on it. Audio items return after their audio settings, so their "bg" is never read.
 * getRolePlayData reads a JSON script whose path is the first resolved URI and turns its options
 * into RolePlayData, returning null when the text is empty or cannot be parsed.
 */
package com.telvolia.bookreader.hotareaadv.bean;

import android.text.TextUtils;

import com.telvolia.bookreader.roleplay.RoleData;
import com.telvolia.bookreader.roleplay.RolePlayData;
import com.telvolia.bookreader.roleplay.SentenceData;
import com.telvolia.corelib.util.CBK6TempFileManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.readUtil.FileUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotAreaDataPopupSourceData implements Serializable {
	/**
	 * 普通的音频播放
	 */
	public static final int AUDIO_STYLE_NORMAL = 0;

	/**
	 * 人教音频播放
	 */
	public static final int AUDIO_STYLE_PEP = 1;
	
	/**
	 * 腾讯音频播放
	 */
	private static final int AUDIO_STYLE_TENCENTX5 = 2;
	
	/**
	 * Holds a HotAreaAdvData type code; an unrecognised type string leaves it at 0, the image
	 * code.
	 */
	public int type;
	public ArrayList<String> uri;

	public boolean bgStatus = false;
	public int bg_left;
	public int bg_top;
	public int bg_right;
	public int bg_bottom;
	public String bgSource;

	/**
	 * Stays at the PEP style when no recognised audio_style is given.
	 */
	public int audio_style = AUDIO_STYLE_PEP;

	/**
	 * Stays null unless the item is role play and its script yields an "options" object.
	 */
	public RolePlayData roleplaydata;

	/**
	 * Each flag turns on only when its rect string splits into exactly four parts.
	 */
	public boolean showAudioLaba = false;
	public boolean showAudioProgress = false;
	public int audio_laba_left = 0;
	public int audio_laba_top = 0;
	public int audio_laba_right = 0;
	public int audio_laba_bottom = 0;

	public int audio_pg_left = 0;
	public int audio_pg_top = 0;
	public int audio_pg_right = 0;
	public int audio_pg_bottom = 0;

	void setHotAreaDataPopupSourceData(JSONObject data, String bookpath) {
		try {

			String typestr = data.getString("type");
			// Unlike the local data mapping, audio, roleplay and popuptext are accepted here, but
			// autoscale is not.
			if (typestr.equalsIgnoreCase("img")) {
				this.type = HotAreaAdvData.HOT_AREA_ADV_TYPE_IMG;
			} else if (typestr.equalsIgnoreCase("video")) {
				this.type = HotAreaAdvData.HOT_AREA_ADV_TYPE_VIDEO;
			} else if (typestr.equalsIgnoreCase("h5")) {
				this.type = HotAreaAdvData.HOT_AREA_ADV_TYPE_H5;
			} else if (typestr.equalsIgnoreCase("gallery")) {
				this.type = HotAreaAdvData.HOT_AREA_ADV_TYPE_GALLERY;
			} else if (typestr.equalsIgnoreCase("http")) {
				this.type = HotAreaAdvData.HOT_AREA_ADV_TYPE_HTTP;
			} else if (typestr.equalsIgnoreCase("audio")) {
				this.type = HotAreaAdvData.HOT_AREA_ADV_TYPE_AUDIO;
			} else if (typestr.equalsIgnoreCase("roleplay")) {
				this.type = HotAreaAdvData.HOT_AREA_ADV_TYPE_ROLEPLAY;
			}else if (typestr.equalsIgnoreCase("popuptext")) {
				this.type = HotAreaAdvData.HOT_AREA_ADV_TYPE_POPUPTEXT;
			}
			// "uri" is required; if it is absent, the JSONException ends parsing with every later
			// field at its default.
			JSONArray uriarry = data.getJSONArray("uri");

			int length = uriarry.length();
			for (int i = 0; i < length; ++i) {
				if (uri == null) {
					uri = new ArrayList<>();
				}

				// HTTP and popup-text entries are kept verbatim, and every other entry becomes a
				// bookpath-relative path that, unlike in the other bean classes, is passed to
				// CBK6TempFileManager without checking whether the file exists.
				if (type == HotAreaAdvData.HOT_AREA_ADV_TYPE_HTTP || type == HotAreaAdvData.HOT_AREA_ADV_TYPE_POPUPTEXT) {
					uri.add(uriarry.getString(i));
				} else {
					String tmpuri = bookpath + File.separator + uriarry.getString(i);

					CBK6TempFileManager.getInstance().saveCBK6TempFile(tmpuri);
					uri.add(tmpuri);
				}
			}

			// h5语音播放样式
			if (type == HotAreaAdvData.HOT_AREA_ADV_TYPE_H5 && data.has("audio_style")) {
				// For H5 items three styles are recognised: pep, normal and x5.
				String audio_style_stringValue = data.getString("audio_style");
				DebugLog.d("style:" + audio_style_stringValue + "  json:" + data.toString());
				if (!TextUtils.isEmpty(audio_style_stringValue)) {
					if (audio_style_stringValue.equalsIgnoreCase("pep")) {
						audio_style = AUDIO_STYLE_PEP;
					} else if (audio_style_stringValue.equalsIgnoreCase("normal")) {
						audio_style = AUDIO_STYLE_NORMAL;
					}else if (audio_style_stringValue.equalsIgnoreCase("x5")) {
						audio_style = AUDIO_STYLE_TENCENTX5;
					}
				}
			}
			
			if (type == HotAreaAdvData.HOT_AREA_ADV_TYPE_AUDIO) { // Audio

				// Audio items recognise only pep and normal, so "x5" keeps the PEP default.
				if (data.has("audio_style")) {
					String audio_style_stringValue = data.getString("audio_style");
					if (!TextUtils.isEmpty(audio_style_stringValue)) {
						if (audio_style_stringValue.equalsIgnoreCase("pep")) {
							audio_style = AUDIO_STYLE_PEP;
						} else if (audio_style_stringValue.equalsIgnoreCase("normal")) {
							audio_style = AUDIO_STYLE_NORMAL;
						}
					}
				}

				if (data.has("audio_rect_laba")) {
					String audio_rect_laba = data.getString("audio_rect_laba");
					if (!TextUtils.isEmpty(audio_rect_laba)) {
						String[] audio_rect = audio_rect_laba.split(",");
						// Parts are not trimmed, so "10,20,60,70" fills the rect, while "10,
						// 20,60,70" throws NumberFormatException, which escapes this method's
						// JSONException catch.
						if (audio_rect.length == 4) {
							showAudioLaba = true;
							audio_laba_left = Integer.parseInt(audio_rect[0]);
							audio_laba_top = Integer.parseInt(audio_rect[1]);
							audio_laba_right = Integer.parseInt(audio_rect[2]);
							audio_laba_bottom = Integer.parseInt(audio_rect[3]);
						}
					}
				}

				if (data.has("audio_rect_progress")) {
					String audio_rect_progress = data.getString("audio_rect_progress");
					if (!TextUtils.isEmpty(audio_rect_progress)) {
						String[] audio_rect = audio_rect_progress.split(",");
						if (audio_rect.length == 4) {
							showAudioProgress = true;
							audio_pg_left = Integer.parseInt(audio_rect[0]);
							audio_pg_top = Integer.parseInt(audio_rect[1]);
							audio_pg_right = Integer.parseInt(audio_rect[2]);
							audio_pg_bottom = Integer.parseInt(audio_rect[3]);
						}
					}
				}

				// Returning here skips the background block below for audio items.
				return;
			} else if (type == HotAreaAdvData.HOT_AREA_ADV_TYPE_ROLEPLAY) { // 角色扮演
				// uri.get(0) is already prefixed with bookpath, so getRolePlayData reads the
				// script from the book directory.
				if(!TextUtils.isEmpty(uri.get(0))){
					roleplaydata = getRolePlayData(uri.get(0),bookpath);
				}
				
			}
			
			if (data.has("bg")) {
				JSONObject bg = data.getJSONObject("bg");
				bgStatus = bg.getString("status").equalsIgnoreCase("valid");
				if (bgStatus) {
					// 不是valid，代表不可用，就不做解析
					String rect = bg.getString("rect");
					String[] realRect = null;
					
					if(!TextUtils.isEmpty(rect)){
						// The bg rect needs at least four numeric parts with no spaces, and the
						// background source is only joined to bookpath, not passed to
						// CBK6TempFileManager.
						realRect = rect.split(",");
						bg_left = Integer.parseInt(realRect[0]);
						bg_top = Integer.parseInt(realRect[1]);
						bg_right = Integer.parseInt(realRect[2]);
						bg_bottom = Integer.parseInt(realRect[3]);
					}
					
					
					String bgValue = bg.getString("source");
					bgSource = bookpath + File.separator + bgValue;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private RolePlayData getRolePlayData(String path,String bookpath) {
		// Empty or null text from FileUtil.readjasonfile gives null, and so does JSON without an
		// "options" key.
		String roleJsontext = FileUtil.readjasonfile(path);
		if (TextUtils.isEmpty(roleJsontext)) {
			return null;
		}

		try {
			JSONObject datajason = new JSONObject(roleJsontext);
			if (datajason.has("options")) {
				RolePlayData roleplaydata = new RolePlayData();
				// If "options" is not an object, optJSONObject returns null, the has call throws
				// and the catch returns null.
				JSONObject optionsjson = datajason.optJSONObject("options");
				if (optionsjson.has("title")) {
					roleplaydata.title = optionsjson.optString("title");
				}

				if (optionsjson.has("background")) {
					roleplaydata.background = optionsjson.optString("background");
				}
				roleplaydata.bookpath = bookpath;
				
				
				if (optionsjson.has("roles")) {
					JSONArray rolearray = optionsjson.optJSONArray("roles");
					// rolelist stays null for a missing or empty "roles" array, and a non-object
					// element makes getJSONObject throw, so the whole result becomes null.
					if (rolearray != null && rolearray.length() > 0) {
						roleplaydata.rolelist = new ArrayList<RoleData>();
						int length = rolearray.length();
						for (int i = 0; i < length; ++i) {
							JSONObject rolejsonObject = rolearray.getJSONObject(i);
							RoleData data = new RoleData();
							if (rolejsonObject.has("name")) {
								data.name = rolejsonObject.optString("name");
							}
							if (rolejsonObject.has("text")) {
								data.text = rolejsonObject.optString("text");
							}

							if (rolejsonObject.has("thumbnail")) {
								data.thumbnail = rolejsonObject.optString("thumbnail");
							}
							roleplaydata.rolelist.add(data);
						}
					}
				}

				if (optionsjson.has("sentences")) {
					JSONArray sentencearry = optionsjson.optJSONArray("sentences");
					if (sentencearry != null && sentencearry.length() > 0) {
						roleplaydata.sentencelist = new ArrayList<SentenceData>();
						int length = sentencearry.length();
						for (int i = 0; i < length; ++i) {
							// optJSONObject yields null for a non-object element, and the has call
							// on it throws, so one malformed sentence also turns the result into
							// null.
							JSONObject sentencejsonObject = sentencearry.optJSONObject(i);
							SentenceData data = new SentenceData();
							// Each sentence field is copied as a raw string, and a missing key
							// leaves that field unset.
							if (sentencejsonObject.has("audio")) {
								data.audio = sentencejsonObject.optString("audio");
							}
							if (sentencejsonObject.has("role")) {
								data.role = sentencejsonObject.optString("role");
							}
							if (sentencejsonObject.has("text")) {
								data.text = sentencejsonObject.optString("text");
							}

							if (sentencejsonObject.has("paper")) {
								data.paper = sentencejsonObject.optString("paper");
							}

							if (sentencejsonObject.has("fg")) {
								data.fg = sentencejsonObject.optString("fg");
							}
							roleplaydata.sentencelist.add(data);
						}
					}
				}

				return roleplaydata;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
