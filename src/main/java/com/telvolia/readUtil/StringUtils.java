/*
 * Builds request strings for recording and photo uploads, as JSON arrays or comma-joined path
 * lists, from Record lists and plain values. Paths are built as pathHead + pageIndex + "/" +
 * recordName. It also holds small text helpers: date formatting, substring position, cutting a
 * path after its last "m", and punctuation lookup.
 */
package com.telvolia.readUtil;

import android.text.TextUtils;

import com.telvolia.bean.Record;
import com.telvolia.corelib.bean.IntDouble;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtils {
    /**
     * 单条录音上传，获取json格式的参数
     *
     * @param path
     * @param pageno
     */
    public static String getSaveListRecord(String pageno, String path) {
        JSONArray jsonArray = null;

        jsonArray = new JSONArray();

        JSONObject jsonObject = new JSONObject();
        try {
            try {
                // Integer.valueOf throws on non-numeric text; the inner catch then leaves the
                // object without "page" or "url", giving "[{}]".
                jsonObject.put("page", Integer.valueOf(pageno));
                jsonObject.put("url", path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            return "[]";
        }
        return jsonArray.toString();
    }

    /**
     * 单条录音删除，获取json格式参数
     *
     * @param recordListDatas
     */
    public static String getDeleteListRecord(List<Record> recordListDatas, String pathHead) {
        if (recordListDatas != null && recordListDatas.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < recordListDatas.size(); i++) {
                Record record = recordListDatas.get(i);
                // E.g. pathHead "rec/", page 3, name "a.amr" gives "rec/3/a.amr". Each entry is
                // followed by a comma.
                sb.append(pathHead + record.pageIndex + "/" + record.recordName);
                sb.append(",");
            }
            // Drops the trailing comma, so two records give "p1,p2". An empty or null list returns
            // "" instead.
            return sb.replace(sb.length() - 1, sb.length(), "").toString();
        } else {
            return "";
        }
    }

    /**
     * 上传录音，获取json格式参数
     *
     * @param recordListDatas
     * @param pathHead
     */
    public static String[] getUploadParms(List<Record> recordListDatas, String pathHead) {
        // Returns two strings: [0] is a JSON array of {page, url} for records with status 1, and
        // [1] is a comma-joined path list for status 4. Records with any other status are skipped.
        JSONArray jsonArray = null;
        String[] result = new String[2];
        StringBuilder deleteList = null;

        if (recordListDatas != null && recordListDatas.size() > 0) {
            jsonArray = new JSONArray();
            deleteList = new StringBuilder();
            for (int i = 0; i < recordListDatas.size(); i++) {
                Record record = recordListDatas.get(i);
                if (record.status == 1) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("page", record.pageIndex);
                        jsonObject.put("url", pathHead + record.pageIndex + "/" + record.recordName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                } else if (record.status == 4) {
                    deleteList.append(pathHead + record.pageIndex + "/" + record.recordName);
                    deleteList.append(",");
                }
            }

            result[0] = jsonArray.toString();

            // If no record has status 4 the builder is empty and result[1] is "". Otherwise its
            // trailing comma is cut off.
            if (!TextUtils.isEmpty(deleteList.toString())) {
                result[1] = deleteList.replace(deleteList.length() - 1, deleteList.length(), "").toString();
            } else {
                result[1] = "";
            }

            return result;
        } else {
            // A null or empty list still gives both slots, as "[]" and "", so callers can index
            // the result without checks.
            result[0] = "[]";
            result[1] = "";
            return result;
        }
    }

    public static String getPhotoList(String photoId, int hurdleNo, long sessionId){
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", photoId);
            jsonObject.put("hurdleNo", hurdleNo);
            // The sessionId is sent under the "bookId" field.
            jsonObject.put("bookId", sessionId);
            jsonArray.put(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * long值转换为指定格式的时间
     * @param type
     * @param times
     */
    public static String transferLongToDate(String type, Long times) {
        // type is a SimpleDateFormat pattern, in the default locale and time zone; times is
        // unboxed, so it must not be null.
        SimpleDateFormat format = new SimpleDateFormat(type);
        return format.format(new Date(times));
    }

    /**
     * 获取子串在父串中的位置 index 到长度（end)
     *
     * @param strp
     * @param strc
     */
    public static IntDouble getFollowStrInt(String strp, String strc) {
        IntDouble pos = new IntDouble();

        // E.g. strp "hello world", strc "world" gives index 6 and end 11, the index just past the
        // match. If strc is absent, index is -1 and end is strc.length() - 1.
        int index = strp.indexOf(strc);
        int end = strc.length() + index;

        pos.m_ival1 = index;
        pos.m_ival2 = end;

        return pos;
    }

    public static String subMp3Path(String mp3) {
        // Keeps text up to and including the last "m", e.g. "dir/a.mp3" becomes "dir/a.m". With no
        // "m", lastIndexOf gives -1 and the result is "".
        return mp3.substring(0, mp3.lastIndexOf("m") + 1);
    }

    /**
     * 判断文字是否是标点符号
     * @param str
     */
    public static boolean isPunctuation(String str){
        String st = "@#$%^&*()_+-=[]{}|;:'\"<>,.?/~`，。！：……";
        // contains() tests for a substring, so multi-character input such as "()" also returns
        // true, and so does an empty string.
        return st.contains(str);
    }
}
