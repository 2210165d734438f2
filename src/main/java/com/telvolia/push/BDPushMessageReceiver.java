/*
 * Receives Baidu push callbacks and turns a few of them into app actions. onBind keeps the
 * returned channel id in a static field and also in preferences under the current user's uid.
 * onNotificationArrived later reads that id to report the push id from the custom content to
 * ApiTelvolia. onNotificationClicked opens a link page or falls back to the banner handler. Debug
 * builds also save message and arrival text to files, and the tag and unbind callbacks only log.
 */
package com.telvolia.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.fennolor.accountsdk.UserData;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.category.entity.ChannelContentBean;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileIOUtils;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.util.BusinessUtils;
import com.telvolia.util.PreferenceUtils;
import com.telvolia.util.UIHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver：onBind处理startWork返回值；
 * onMessage接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationArrived在通知到达时回调； onNotificationClicked在通知被点击时回调；
 * onUnbind是stopWork接口的返回值回调
 */

public class BDPushMessageReceiver extends PushMessageReceiver {
    /**
     * Set by onBind and shared by every instance in the process. Until a bind result has reached
     * this process, arrival reports send the id that onBind saved for the current user.
     */
    private static String channelId;

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appId="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;

        // The parameter shadows the static field, so the qualified name is needed to write the
        // field. The field is set before the preference save, so it stays set even when that save
        // throws.
        this.channelId = channelId;

        DebugLog.d(responseString);

        // The key is the uid as a decimal string, so uid 1024 gives the key "1024" and each
        // account on the device keeps its own channel id. Any failure here is only printed.
        try {
            PreferenceUtils.setPrefString(context,
                    String.valueOf(UserData.getInstance(context).getUid()), channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        // The tag and unbind callbacks only build and log a result string and change no state.
        String responseString = "onDelTags errorCode=" + errorCode
                + " successTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;

        DebugLog.d(responseString);

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;

        DebugLog.d(responseString);

    }

    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        DebugLog.d(messageString);

        // Each debug dump is named by the current time in milliseconds, as in <external
        // dir>/wawayayareader/push/<millis>.txt, so two messages in the same millisecond target
        // the same file path.
        if (TopControl.ISDEBUG) {
            FileIOUtils.writeFileFromString(StorageUtils
                            .getExternalStorageDirPath(context)
                            + "/wawayayareader/push/" + System.currentTimeMillis()
                            + ".txt",
                    messageString);
        }
    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString, int serverMessage, int successFrom) {
        // serverMessage and successFrom are accepted but never read.
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        DebugLog.d(messageString);

        if (TopControl.ISDEBUG) {
            FileIOUtils.writeFileFromString(StorageUtils
                    .getExternalStorageDirPath(context)
                    + "/wawayayareader/push/" + System.currentTimeMillis()
                    + ".txt",messageString);
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知到达 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        DebugLog.d(notifyString);

        if (TopControl.ISDEBUG) {
            FileIOUtils.writeFileFromString(StorageUtils
                            .getExternalStorageDirPath(context)
                            + "/wawayayareader/push/" + System.currentTimeMillis()
                            + ".txt",
                    notifyString);
        }

        try {
            // If parseData throws or returns null, the resulting exception is caught below and no
            // arrival is reported. The debug dump above has already run by then.
            ChannelContentBean contentValueBean = JsonUtils.parseData(customContentString, ChannelContentBean.class);
            recordPushArrived(contentValueBean.getPushId(), channelId != null ? channelId
                    : PreferenceUtils.getPrefString(context, String.valueOf(UserData.getInstance(context).getUid())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        DebugLog.d(notifyString);

        // 有 normalLink 或 transLink 时打开对应页面，否则按 banner 事件处理
        if (!TextUtils.isEmpty(customContentString)) {
            // Null or empty custom content skips all click handling, including the banner
            // fallback.
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);

                // isNull is true both for a missing key and for an explicit JSON null, and
                // normalLink is checked first. So {"normalLink":"a","transLink":"b"} opens a
                // through showActionActive, and {"normalLink":null,"transLink":"b"} opens b
                // through showNoticeActive.
                if (!customJson.isNull("normalLink")){
                    String linkUrl = customJson.getString("normalLink");

                    Bundle bundle = new Bundle();
                    bundle.putString("link", linkUrl);
                    UIHelper.showActionActive(context, bundle);
                    // Returning here stops a handled link from also reaching the banner handler
                    // below.
                    return;
                }
                if (!customJson.isNull("transLink")){
                    String linkUrl = customJson.getString("transLink");

                    Bundle bundle = new Bundle();
                    bundle.putString("link", linkUrl);
                    UIHelper.showNoticeActive(context, bundle);
                    return;
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and control falls through to the banner handler
                // with the same raw string.
                e.printStackTrace();
            }
            // This is reached when neither link key holds a value or the JSON could not be parsed.
            // The string is parsed again as a ChannelContentBean for the banner handler.
            BusinessUtils.responseBannerEvent(context, JsonUtils.parseData(customContentString, ChannelContentBean.class));
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " successTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;

        DebugLog.d(responseString);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;

        DebugLog.d(responseString);
    }

    /**
     * The server response is only logged. An exception from data.toString, such as with a null
     * response, is caught so the callback cannot fail.
     */
    private void recordPushArrived(long pushInfoId, String clientId) {
        ApiTelvolia.recordPushArrived(pushInfoId, clientId, new ApiResponseJsonListener() {

            @Override
            public void success(ApiResponseData data) {
                try {
                    DebugLog.d(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(ApiResponseData data) {
                try {
                    DebugLog.w(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
