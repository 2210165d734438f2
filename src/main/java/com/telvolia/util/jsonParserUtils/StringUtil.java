/*
 * Static string helpers. They split on a literal separator, join ints with commas and build
 * localized reading-time labels. Others parse a custom-delimited encoded URL into a map, merge a
 * link's query into the common request params before rebuilding the link, and pick the first
 * not-yet-shown link while recording it in shared preferences. addAllParamsToLink relies on split
 * giving exactly two pieces when the URL holds a single '?'.
 */
package com.telvolia.util.jsonParserUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.util.PreferenceUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;

import telvolia.kids_iread.R;

public class StringUtil {

	//按分隔符拆分字符串，任一参数为null时返回null
	public static String[] split(String original, String separator) {
		Vector<String> nodes = new Vector<String>();
		if (original == null || separator == null)
		{
			return null;
		}
		// An empty original or separator yields a one-element array holding original, so ""
		// returns [""].
		if (original.length() == 0 || separator.length() == 0)
		{
			return new String[]{original};
		}
			
		// Parse nodes into vector
		int index = original.indexOf(separator);
		// The separator is matched literally, not as a regex, and a trailing empty piece is kept;
		// for example "a?b?" with "?" gives ["a","b",""].
		while(index >= 0) {
			nodes.addElement( original.substring(0, index) );
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
		}
		// Get the last node
		nodes.addElement( original );

		// Create splitted string array
		int size = nodes.size();
		if(size < 1)
			return null;
		String[] result = new String[size];
		for(int i=0; i<size; ++i) {
			result[i] = nodes.elementAt(i);
		}
		return result;

	}
	
	
	/**
	 * intArray 2 string
	 */
	public static String getIntArrayString(int[] array){
		// For example {1,2,3} gives "1,2,3", and an empty array gives "".
		StringBuilder sb = new StringBuilder();
    	for(int i=0; i<array.length; i++){
    		if(i < array.length-1){
    			sb.append(array[i]).append(",");
    		}else{
    			sb.append(array[i]);
    		}
    	}
    	return sb.toString();
	}
	

	/**
	 * time is in minutes. Values below 2, including 0 and negatives, use the singular minute unit,
	 * and values below 60 use the plural. From 60 on it shows whole hours by integer division: 119
	 * gives 1 with the singular hour unit, 150 gives 2 with the plural.
	 */
	public static String getReadTime(int time,Context context) {
		String readTime = "";
		if(time < 2){
			readTime = time + context.getResources().getString(R.string.minute_unit);
		}else if(time < 60){
			readTime = time + context.getResources().getString(R.string.minute_unit_pl);
		}else{
			int hour = time / 60;
			if(hour < 2){
				readTime = hour + context.getResources().getString(R.string.hour_unit);
			}else{
				readTime = hour + context.getResources().getString(R.string.hour_unit_pl);
			}
		}
		return readTime;
	}
	
	public static String getReadTimeEnd(int time,Context context) {
		// Returns only a unit label: the minutes string for anything below 60, including 0 and
		// negatives, and the hour string from 60 up.
		String readTime = context.getResources().getString(com.fenvolin.R.string.reading_mins);
		if(time < 60 && time > 0){
			readTime = context.getResources().getString(com.fenvolin.R.string.reading_mins);
		}else if(time >= 60){
			readTime = context.getResources().getString(com.fenvolin.R.string.reading_hour);
		}
		return readTime;
	}
	
	

    public static Map<String, String> urlLocalToMap(String url){
    	Map<String, String> params = new HashMap<String, String>();
    	try {
    		// Decodes the URL as UTF-8 and keeps only the text after the last '::_0_::' marker. It
    		// then splits that text into pairs on '::_1_::' and each pair into key and value on
    		// '::_2_::'.
    		String urlstring = URLDecoder.decode(url, "UTF-8");
			if (!TextUtils.isEmpty(urlstring)) {
			    	String[] parts = urlstring.split("::_0_::");
			    	String params1 = parts[parts.length-1];
			    	parts = params1.split("::_1_::");
			    	for (String params_ : parts) {
			    		String[] param = params_.split("::_2_::");
			    		// Extra parts after the value are ignored, and a bare key maps to "". For
			    		// example "x::_0_::a::_2_::1::_1_::b" gives {a=1, b=""}.
			    		if (param.length >= 2) {
			    			DebugLog.d("urlLocalToMap key = " +param[0] +" ,value = "+param[1]);
			    			params.put(param[0], param[1]);
						}else if (param.length == 1) {
			    			params.put(param[0],"");
						}
			        	
			    }
			}
    	
		} catch (Exception e) {
			// Any exception, such as malformed percent encoding, is printed, and the map as built
			// so far is returned.
			e.printStackTrace();
		}
    	return params;
    }
	
	/**
	 * 替换url中的文字
	 */
	public static String changeFristChar(String url,String oldstr){
		// Replaces every occurrence of oldstr with the URL's first character; for example
		// ("abcab","b") gives "aacaa".
		return url.replace(oldstr, String.valueOf(url.charAt(0)));
	}
	
	/**
	 * 在链接后增加通用参数
	 */
	public static String addAllParamsToLink(String url, Context context){
    	
    	//生成参数列表
    	if (!TextUtils.isEmpty(url)) {
			// The link's own pairs are put into this map, so a link key matching a common key
			// overrides the common value.
			Map<String, Object> commonParams = HttpUtils.getJrCommonParams();
			if (url.contains("?")) {
				//拆分地址与参数
				String[] parts = StringUtil.split(url, "?");
				// A URL with more than one '?' gives more than two parts and goes to pingUrl
				// unsplit. For "p?" the parts are "p" and "", so the query adds nothing and
				// pingUrl gets "p".
				if (parts != null && parts.length == 2) {
					url = parts[0]; //分离出来的地址
					//添加参数翻入到参数列表
		            String[] params=StringUtil.split(parts[1], "&");        
		            String[] keyValue;
		            for (String param : params) {
						keyValue = split(param, "=");
						// "a=" is kept with an empty value, while "a" and "a=b=c" are dropped. The
						// value is decoded, since pingUrl encodes it again.
						if (keyValue != null && keyValue.length == 2) {
							commonParams.put(keyValue[0], Uri.decode(keyValue[1]));
						}
					}
				}
			}
			
			
			url = HttpUtils.pingUrl(url, commonParams);
			
		}
		// A null or empty url skips pingUrl and is returned unchanged.
		return url;
    }

	/**
	 * 返回第一个未显示过的链接，并将其记录为已显示
	 * @param context
	 * @param shJJSONArray 链接数组
	 * @return 未显示过的链接，没有则为空串
	 */
	public static String checkHasShowLink(Context context, JSONArray shJJSONArray){
		String retString = "";
		try{
			SharedPreferences sp = context.getSharedPreferences("wawayayareader", Context.MODE_PRIVATE);
            // Shown links are stored as a JSON array string under one key, starting from "[]" when
            // nothing is stored.
            String im_hassharr = PreferenceUtils.getString(sp, "home_notice_link_json_hasshow", "[]");
            JSONArray hasSharrrr = new JSONArray(im_hassharr);

            //已经显示过的链接
            Map<String, String> showRecord = new HashMap<String, String>();
            // The map serves as a set of shown links so that each lookup below is a key check.
            for (int i = 0; i < hasSharrrr.length(); i++) {
                showRecord.put(hasSharrrr.getString(i), "");
            }

            //找到一个未显示链接
            JSONArray arrayNoshow = new JSONArray();
			// For example, links [a,b,c] with [a] stored make arrayNoshow [b,c]; b is returned and
			// the stored array becomes [a,b].
			for (int i = 0; i < shJJSONArray.length(); i++) {
				String iso = shJJSONArray.getString(i);
				if (!showRecord.containsKey(iso)) {
					arrayNoshow.put(iso);
				}
			}
			if (arrayNoshow.length() > 0) {
				retString = arrayNoshow.getString(0);
				hasSharrrr.put(retString);
				//重新保存
				PreferenceUtils.saveString(sp, "home_notice_link_json_hasshow", hasSharrrr.toString());
			}
		}catch (Exception e){
			// A null array, bad JSON or a preference error is printed. The result is then ""
			// unless a link was already picked before the failure.
			e.printStackTrace();
		}

		return retString;
	}
}
