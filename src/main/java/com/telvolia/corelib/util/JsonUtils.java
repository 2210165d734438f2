/*
 * Converts between JSON text and typed Java objects using Gson-style parsers, with org.json used
 * only to pre-check that the text is an object or array. The keyed parseData and parseArrayData
 * first validate the text, then optionally pick a member by key, and finally deserialize it with
 * the configured instance from getInstance. Invalid input gives null for single values and an
 * empty list for arrays. The remaining helpers are thin wrappers over a default Gson instance
 * without the custom date format or Object adapter.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

import com.google.jr.Gson;
import com.google.jr.GsonBuilder;
import com.google.jr.JsonArray;
import com.google.jr.JsonElement;
import com.google.jr.JsonObject;
import com.google.jr.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static <T> List<T> getBeanList(String response, String key, Class<T> tClass) {
        // Delegates to the keyed parseArrayData, so it returns an empty list, never null, when the
        // text is invalid or the key is missing.
        return parseArrayData(response, key, tClass);
    }

    public static Gson getInstance() {
        //特殊处理number
        com.google.jr.GsonBuilder gsonBuilder = new com.google.jr.GsonBuilder();
        // Dates in this exact pattern parse, for example "2020-01-31 08:05:00"; other formats fail
        // in the keyed parsers, which print the error and drop the value.
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fields declared as Object are handed to NaturalDeserializer instead of the default
        // handling.
        gsonBuilder.registerTypeAdapter(Object.class, new NaturalDeserializer());
        return gsonBuilder.create();
    }

    /**
     * 解析json
     *
     * @param json
     * @param classOfT
     */
    public static <T> T parseData(String json, Class<T> classOfT) {
        // An empty or null string yields null without invoking Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }

    /**
     * 解析json数组
     *
     * @param json
     * @param classOfT
     */
    public static <T> List<T> parseArrayData(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        // Building the parameterized List type lets each element deserialize as T rather than as a
        // generic map.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, classOfT).getType());
    }

    /**
     * 解析json 包含_data
     *
     * @param json json
     * @param key  _data json
     */
    public static <T> T parseData(String json, String key, Class<T> classOfT) {
        T result = null;
        JsonParser parser = new JsonParser();
        JsonElement jsonResponse = null;
        Gson gson = getInstance();
        try {
            // The constructor is only a validity check: text that is not a JSON object, such as an
            // array, returns null here.
            new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
        // An empty key deserializes the whole object; otherwise only the named member is used, and
        // a missing member gives null.
        if (TextUtils.isEmpty(key)) {
            jsonResponse = parser.parse(json).getAsJsonObject();
        } else {
            jsonResponse = parser.parse(json).getAsJsonObject().get(key);
        }
        if (isBlank(jsonResponse)) {
            return null;
        }

        // Primitives are converted only for String, Integer and Number; any other target class
        // leaves the result null.
        if (jsonResponse.isJsonPrimitive()) {
            if (classOfT == String.class) {
                result = (T) jsonResponse.getAsString();
            } else if (classOfT == Integer.class) {
                // parseInt goes through the string form, so both 12 and "12" give 12, but a value
                // like 12.5 throws NumberFormatException to the caller.
                result = (T) (Integer) Integer.parseInt(jsonResponse.getAsString());
            } else if (classOfT == Number.class) {
                result = (T) jsonResponse.getAsNumber();
            }
        } else if (jsonResponse.isJsonObject()) {
            JsonObject jsonObjectA = jsonResponse.getAsJsonObject();
            try {
                result = gson.fromJson(jsonObjectA, classOfT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 解析json 包含_data
     *
     * @param json     json
     * @param key      _data json
     * @param classOfT
     */
    public static <T> List<T> parseArrayData(String json, String key, Class<T> classOfT) {
        List<T> result = new ArrayList<>();
        JsonParser parser = new JsonParser();
        JsonElement jsonResponse = null;
        Gson gson = getInstance();
        try {
            // An empty key means the text itself must be an array; with a key, it must be an
            // object that holds the array.
            if (TextUtils.isEmpty(key)) {
                new JSONArray(json);
            } else {
                new JSONObject(json);
            }
        } catch (JSONException e) {
            return result;
        }

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(json)) {
            jsonResponse = parser.parse(json).getAsJsonObject().get(key);
        } else {
            jsonResponse = parser.parse(json).getAsJsonArray();
        }
        if (isBlank(jsonResponse)) {
            return result;
        }
        // A keyed member that is not an array gives an empty list. For example,
        // {"data":[{...},{...}]} with key "data" yields two beans.
        if (jsonResponse.isJsonArray()) {
            JsonArray jsonObjectA = jsonResponse.getAsJsonArray();
            try {
                for (int i = 0; i < jsonObjectA.size(); i++) {
                    result.add(gson.fromJson(jsonObjectA.get(i), classOfT));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Null, or an empty org.json array or object, List or Map, counts as blank.
     */
    private static boolean isBlank(Object obj) {
        if (isNull(obj)) {
            return true;
        }
        if (obj instanceof JSONArray && ((JSONArray) obj).length() == 0) {
            return true;
        }
        if (obj instanceof JSONObject && ((JSONObject) obj).length() == 0) {
            return true;
        }
        if (obj instanceof List && ((List) obj).size() == 0) {
            return true;
        }
        if (obj instanceof Map) {
            if (((Map) obj).size() == 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * 对象转化为json数据
     *
     * @param obj obj
     * @return json
     */
    public static <T> String obj2String(T obj) {
        Gson gson = new Gson();
        if (obj == null) {
            // A null object is serialized as an empty string value rather than as JSON null.
            return gson.toJson("");
        }
        return gson.toJson(obj);
    }


    /*json字符串转化为List<T> tList
     *@methodName jsonToBeanList
     *@param json json字符串
     *@param clz 泛型实例
     *@return java.util.List<T>
     **/
    public static <T> List<T> jsonToBeanList(String json, Class<T> clz) {
        List<T> tList = new ArrayList<>();
        Gson gson = new Gson();
        JsonParser parser = new com.google.jr.JsonParser();

        // The top level must be an array; any other text throws from the parser, because nothing
        // here catches it.
        for (JsonElement element : parser.parse(json).getAsJsonArray()) {
            tList.add(gson.fromJson(element, clz));
        }
        return tList;
    }

    /*list转化为json字符串
     *@methodName listToJsonString
     *@param list <T>
     *@return java.lang.String
     **/
    public static <T> String listToJsonString(List<T> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }


    private static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        } else {
            return false;
        }
    }
}
