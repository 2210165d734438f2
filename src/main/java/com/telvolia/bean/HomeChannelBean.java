/*
 * Holds a user id and an ordered list of HomeChannel objects. parseData fills the list from a JSON
 * string with a top-level "list" array. It builds each channel from only the keys present in its
 * element, and turns a nested chOtherStyle into an object through JsonUtils. equals compares two
 * beans by user id and then channel by channel in list order.
 */
package com.telvolia.bean;

import android.text.TextUtils;

import com.telvolia.corelib.net.SuperBean;
import com.telvolia.corelib.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeChannelBean extends SuperBean {


    /**
     * Null until setList or a successful parseData assigns it.
     */
    private ArrayList<HomeChannel> list;
    private String userId;

    public ArrayList<HomeChannel> getList() {
        return list;
    }

    public void setList(ArrayList<HomeChannel> list) {
        this.list = list;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * A non-HomeChannelBean argument gives false. Differing user ids (compared null-safely) also
     * give false. After that, both lists must be present and of equal size before any channel is
     * compared.
     */
    @Override
    public boolean equals(Object obj) {
        boolean bRe = false;
        if (obj instanceof HomeChannelBean) {
            HomeChannelBean tmpBean = (HomeChannelBean) obj;

            if (!TextUtils.equals(userId, tmpBean.userId)) {
                return bRe;
            }


            if (list == null || tmpBean.list == null || list.size() != tmpBean.list.size()) {
                return bRe;
            }


            // Channels are matched by position, so the same channels in a different order do not
            // compare equal. For example, [A, B] against [B, A] returns false at index 0.
            for (int i = 0; i < list.size(); i++) {
                HomeChannel one = list.get(i);
                HomeChannel two = tmpBean.list.get(i);
                if (one != null && two != null) {
                    boolean bRe1 = one.equals(two);
                    if (!bRe1) {
                        return bRe;
                    }
                }
            }

            bRe = true;
        }

        return bRe;

    }


    @Override
    public String toString() {
        return "HomeChannelBean{" +
                "list=" + list +
                ", userId='" + userId + '\'' +
                '}';
    }

    /**
     * Only a successful parse replaces the list. If any exception is thrown, such as on malformed
     * JSON, the stack trace is printed and the previous list stays. A missing or non-array "list"
     * still yields an empty list. For example, {"list":[{"channelId":"7"}]} produces one channel
     * with channelId "7", isDefault false and every other field null.
     */
    public void parseData(String strData) {
        try {
            JSONObject jobj = new JSONObject(strData);
            ArrayList<HomeChannel> tmpList = new ArrayList<>();
            if (jobj.has("list")) {
                JSONArray jarr = jobj.optJSONArray("list");
                if (jarr != null) {
                    for (int i = 0; i < jarr.length(); i++) {
                        // optJSONObject returns null for an element that is not an object. The
                        // has() call just below then throws, which aborts the whole parse.
                        JSONObject jobjChannel = jarr.optJSONObject(i);
                        HomeChannel tmpChannel = new HomeChannel();
                        // Each has() guard leaves an absent key at its default of null or false,
                        // instead of the empty string that optString returns for a missing key.
                        if (jobjChannel.has("isDefault")) {
                            tmpChannel.setDefault(jobjChannel.optBoolean("isDefault"));
                        }
                        if (jobjChannel.has("showValue")) {
                            tmpChannel.setShowValue(jobjChannel.optString("showValue"));
                        }
                        if (jobjChannel.has("chNameEn")) {
                            tmpChannel.setChNameEn(jobjChannel.optString("chNameEn"));
                        }
                        if (jobjChannel.has("showType")) {
                            tmpChannel.setShowType(jobjChannel.optString("showType"));
                        }
                        if (jobjChannel.has("chColor")) {
                            tmpChannel.setChColor(jobjChannel.optString("chColor"));
                        }
                        if (jobjChannel.has("channelId")) {
                            tmpChannel.setChannelId(jobjChannel.optString("channelId"));
                        }
                        if (jobjChannel.has("chNameZh")) {
                            tmpChannel.setChNameZh(jobjChannel.optString("chNameZh"));
                        }
                        if (jobjChannel.has("channelCode")) {
                            tmpChannel.setChannelCode(jobjChannel.optString("channelCode"));
                        }
                        if (jobjChannel.has("chImgUrl")) {
                            tmpChannel.setChImgUrl(jobjChannel.optString("chImgUrl"));
                        }
                        if (jobjChannel.has("chTitlePic")) {
                            tmpChannel.setChTitlePic(jobjChannel.optString("chTitlePic"));
                        }

                        if (jobjChannel.has("chOtherStyle")) {
                            // optString on a nested JSON object returns that object's JSON text.
                            // That text is handed to JsonUtils.parseData, and an empty value is
                            // skipped so chOtherStyle stays null.
                            String strChOtherStyle = jobjChannel.optString("chOtherStyle");
                            if (!TextUtils.isEmpty(strChOtherStyle)) {
                                ChOtherStyle tmpChOtherStyle = JsonUtils.parseData(strChOtherStyle, ChOtherStyle.class);
                                tmpChannel.setChOtherStyle(tmpChOtherStyle);
                            }
                        }
                        tmpList.add(tmpChannel);
                    }
                }
            }
            // Runs only after every element has been read, so a partly parsed list is never
            // stored.
            setList(tmpList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
