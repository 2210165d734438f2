/*
 * Loads JSON data from app assets or from a stored string and returns it as org.json objects.
 * json() prefers the string stored under "area_json" and falls back to the asset area1.json,
 * parsing again on every call. htmlPath() and getCountryJson() parse their asset once into a
 * static field and reuse it afterwards. Failures are printed and swallowed, so callers get null or
 * an empty string rather than an exception.
 */
package com.fennolor.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFileUtils {


    /**
     * read Area Json
     * @param context
     * @return
     */
    public static JSONArray json(Context context){
        // Stays null if reading or parsing fails, and that null is what the caller receives.
        JSONArray object = null;
        try {
            String data = DataUtil.readString(context,"area_json");
            if(TextUtils.isEmpty(data)) {
                //从资源文件夹中读取json数据
                try (InputStream open = context.getResources().getAssets().open("area1.json")) {
                //获取字节流数据，然后解析成string
                int size = open.available();
                byte[] buffer = new byte[size];
                open.read(buffer);
                // Decoded with the platform default charset.
                String json = new String(buffer);
                object = new JSONArray(json);
                }
            }else{
                object = new JSONArray(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * Parsed word.json, kept for the life of the process; it stays null after a failed load, so
     * the next call tries again.
     */
    private static JSONObject objectWord = null;

    /**
     * get Html json path
     * @param htmlkey
     * @return
     */
    public static String htmlPath(Context context,String htmlkey){
        if(objectWord == null){
            try {
                //从资源文件夹中读取json数据
                try (InputStream open = context.getResources().getAssets().open("word.json")) {
                //获取字节流数据，然后解析成string
                int size = open.available();
                byte[] buffer = new byte[size];
                open.read(buffer);
                String json = new String(buffer);
                //解析为JSONObject
                objectWord = new JSONObject(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(objectWord != null &&  objectWord.has(htmlkey)){
            return objectWord.optString(htmlkey);
        }
        // Returned both for a missing key and when word.json could not be loaded.
        return "";
    }


    private static JSONObject objectCountry = null;
    public static JSONObject getCountryJson(Context context,String path){
        // Cached after the first success, so later calls get that same object even if they pass a
        // different path.
        if(objectCountry == null){
            StringBuilder builder = new StringBuilder();
            try {
                AssetManager assetManager = context.getAssets();
                try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(path)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    builder.append(line);
                }
                }
                objectCountry = new JSONObject(builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return objectCountry;
    }

}
