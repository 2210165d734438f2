/*
 * Wraps the core library's JSON parsing for single beans and lists. It also builds a JSON body
 * with "update" and "delete" arrays from a comma-separated id list and an optional added book.
 * Parsing is passed straight to parseData and parseArrayData, so their handling of bad input
 * applies unchanged.
 */
package com.telvolia.util.jsonParserUtils;

import android.text.TextUtils;

import com.telvolia.bean.Books;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static <T> List<T> getBeanList(String json,String dataname, Class<T> clazz) {
        return com.telvolia.corelib.util.JsonUtils.parseArrayData(json,dataname,clazz);
    }

    public static <T> T getBean(String json,Class<T> clazz)
    {
        return getBean(json,null,clazz);
    }

    public static <T> T getBean(String json,String dataname,Class<T> clazz)
    {
        return com.telvolia.corelib.util.JsonUtils.parseData(json,dataname,clazz);
    }

    public static String getMineJson(String bookIds, Books addBook) {
        JSONObject object = new JSONObject();
        JSONArray arrayDelte = new JSONArray();
        JSONArray arrayUpdate = new JSONArray();
        try {
            // Null or empty bookIds gives an empty delete array. Otherwise each comma-separated
            // piece becomes one item; for example "3,7" gives {bookId:"3"} and {bookId:"7"}, with
            // the ids kept as strings.
            if (!TextUtils.isEmpty(bookIds)) {
                String[] split = bookIds.split(",");
                for (int i = 0; i < split.length; i++) {
                    JSONObject deleteItem = new JSONObject();
                    deleteItem.put("bookId", split[i]);
                    arrayDelte.put(deleteItem);
                }
            }
            if (addBook != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("bookId", addBook.getBookId());
                // The two timestamps come from separate currentTimeMillis calls, so they can
                // differ by a millisecond.
                jsonObject.put("createDate", System.currentTimeMillis());
                jsonObject.put("lastModifyDate", System.currentTimeMillis());
                arrayUpdate.put(jsonObject);
            }
            object.put("update", arrayUpdate);
            object.put("delete", arrayDelte);
        } catch (JSONException e) {
            // The return in finally always yields the object's current text, even after a
            // JSONException, so a partly filled object can be returned.
            e.printStackTrace();
        } finally {
            return object.toString();
        }
    }
}
