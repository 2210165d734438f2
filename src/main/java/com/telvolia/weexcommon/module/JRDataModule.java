/*
 * Weex-callable accessors for user, config and account data, each answering the given instance
 * through invokeAndKeepAlive. getUinfo and getConfig answer at once from local utilities.
 * updateVinfo answers only when the remote author-info request completes. passWordEncode replies
 * with a bare encoded string instead of a map.
 */
package com.telvolia.weexcommon.module;

import com.fennolor.util.EncodeUtil;
import com.fennolor.util.UserInfoUtils;
import com.telvolia.account.bean.AuthorInfo;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.weex.module.JrModule;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue"})
public class JRDataModule extends JrModule {
    public static <T> void getUinfo(T mWXSDKInstance) {
        DebugLog.d("");
        try {
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> uinfo = UserInfoUtils.getJrUserJson(SuperApplication.newInstance().getApplicationContext());
            map.put("uinfo", uinfo);
            invokeAndKeepAlive(map, mWXSDKInstance);
        } catch (Exception e) {
            e.printStackTrace();
            invokeAndKeepAlive(new HashMap<String, Object>(), mWXSDKInstance);
        }
    }

    public static <T> void getConfig(T mWXSDKInstance) {
        Map<String, Object> map = new HashMap<>();
        map.put("bkcover", ConfigUtils.getBookCoverImg());
        map.put("audio", ConfigUtils.getAudioHost());
        map.put("shelf", ConfigUtils.getBookshelfIcon());
        invokeAndKeepAlive(map, mWXSDKInstance);
    }

    public static <T> void updateVinfo(final T mWXSDKInstance) {
        DebugLog.d("");
        //更新身份信息
        ApiTelvolia.authorInfo(new CommonCallback<AuthorInfo>() {
            @Override
            public void onSuccess(AuthorInfo data) {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("flag", 1);
                invokeAndKeepAlive(map1, mWXSDKInstance);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("flag", 0);
                invokeAndKeepAlive(map1, mWXSDKInstance);
            }
        });
    }

    public static <T> void passWordEncode(String pwd, T mWXSDKInstance) {
        //base64加密用的
        String result = EncodeUtil.encryptByBase64(pwd);
        invokeAndKeepAlive(result, mWXSDKInstance);
    }

}
