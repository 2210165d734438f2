/*
 * Collects the signed-in user's account data, VIP lists, and app and device details into request
 * parameters. getJrUserJson returns them as a map with a fixed country code and a shortened
 * version. getUserJson returns a JSON string that carries timestamp, region, IMEI, MAC and a
 * unique id instead of most profile fields. Both read the account through
 * UserManager.newInstance() and sign the current time with TDevice.generateSig.
 */
package com.fennolor.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.AuthorInfo;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.AppIdUtils;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.LanguageUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.TopControl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description ：  拼接json数据
 */

public class UserInfoUtils {
    /**
     * 获取json参数用户及设备等信息
     *
     * @return 参数map
     */
    public static Map<String, Object> getJrUserJson(Context context) {
        Map<String, Object> map = new HashMap<>();
        // Only an exact "zh_CN" counts as Chinese; every other language, including other Chinese
        // variants, is sent as "en".
        boolean isZh = TextUtils.equals(LanguageUtils.getCurrentLanguage(context), "zh_CN");
        String lang = "zh";
        if (!isZh) {
            lang = "en";
        }
        String deviceId = TDevice.getDeviceId(context);
        long timestamp = System.currentTimeMillis();
        String appVer = TDevice.getVersionName(context);
        // Keeps everything before the last dot, e.g. "2.3.1" becomes "2.3". The version name must
        // contain a dot, because otherwise lastIndexOf gives -1 and substring throws outside the
        // try below.
        appVer = appVer.substring(0,appVer.lastIndexOf("."));
        // Any exception here stops filling, and the map is still returned with whatever keys were
        // added before the failure.
        try {
            UserManager userManager = UserManager.newInstance();
            AccountUser user = userManager.getAccountUser();
            UInfo info = user.getUinfo();
            map.put("userId", userManager.getUserId());
            map.put("token", userManager.getJrToken());
            map.put("caToken",userManager.getAccountToken());
            map.put("nick", info.getNickname());
            map.put("avatar", info.getAvatar());
            map.put("gender", info.getGender());
            map.put("qrcode", info.getQrcode());
            map.put("realname", info.getRealname());
            map.put("role", info.getRole());
            map.put("birthday", info.getBirthday());
            map.put("sFlag", userManager.getJrUser().getsFlag());
            String telCode = user.getTelCode();
            map.put("telCode", user.getTelCode());
            //去除开头电话号码
            String mobile = info.getMobile();
            // Strips the dialling code from the front, e.g. telCode "86" and mobile "86123" give
            // "123"; replaceFirst reads telCode as a regular expression.
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(telCode) && mobile.startsWith(telCode)) {
                mobile = mobile.replaceFirst(telCode, "");
            }
            map.put("mobile", mobile);
            map.put("email", info.getLoginame());
            // Read from the private preference file named after KEY_LOGIN_USERNAME.
            map.put("account", PreferenceUtils.getPrefString(context, PreferenceUtils.KEY_LOGIN_USERNAME));
            map.put("isGuest", UserManager.newInstance().getUserGuestStatus());
            map.put("platform", "android");
            map.put("osVer", "" + Build.VERSION.SDK_INT);
            map.put("appVer", appVer);
            map.put("app_ver", appVer);
            map.put("uuid", deviceId);
            map.put("appId", AppIdUtils.getAppId());
            map.put("client_lang", lang);
            // The signature covers only the current time in milliseconds, which this map does not
            // carry itself, unlike getUserJson.
            map.put("sig", TDevice.generateSig("" + timestamp));
            map.put("countryCode", "CN");
            map.put("channel", AppUtils.getAppMetaData(context, "BaiduMobAd_CHANNEL"));
            map.put("deviceType", TDevice.isPad(context));
            map.put("deviceName", Build.MODEL);
            //发送vip信息
            AuthorInfo authorInfo = UserManager.newInstance().getAuthorInfo();
            Map<String, Object> vipMap = new HashMap<>();
            vipMap.put("selfVip", authorInfo.getSelfVipList());
            vipMap.put("schoolVip", authorInfo.getSchoolVipList());
            vipMap.put("familyVip", authorInfo.getFamilyVipList());
            // VIP lists are nested as a map under one key rather than flattened.
            map.put("vipinfo",vipMap);
            //发送当前服务器信息
            if(TopControl.CURRENT_SERVER==0){
                map.put("netsigin","lan");
            }else if(TopControl.CURRENT_SERVER==1){
                map.put("netsigin","wlan_test");
            }else {
                map.put("netsigin","");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        //拼接end
        DebugLog.d("userInfo:" + map);
        return map;
    }

    /**
     * 获取json参数用户及设备等信息
     *
     * @return json字符串
     */
    public static String getUserJson(Context context) {
        boolean isZh = TDevice.isZh(context);
        // Account and profile are read before the try, and only JSONException is caught, so other
        // exceptions from these calls reach the caller.
        AccountUser user = UserManager.newInstance().getAccountUser();
        UInfo info = user.getUinfo();
        String isGuest = UserManager.newInstance().getUserGuestStatus();
        String deviceId = TDevice.getDeviceId(context);
        long timestamp = System.currentTimeMillis();
        // Unlike getJrUserJson, the full version name is sent without trimming.
        String appVer = TDevice.getVersionName(context);
        String userArea = UserManager.newInstance().getUserArea();
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", UserManager.newInstance().getUserId());
            obj.put("token", UserManager.newInstance().getJrToken());
            obj.put("nick", info.getNickname());
            obj.put("avatar", info.getAvatar());
            obj.put("isGuest", isGuest);
            obj.put("platform", "android");
            obj.put("osVer", "" + Build.VERSION.SDK_INT);
            obj.put("appVer", appVer);
            obj.put("app_ver", appVer);
            obj.put("uuid", deviceId);
            obj.put("appId", AppIdUtils.getAppId());
            obj.put("client_lang", isZh ? "zh" : "en");
            obj.put("sig", TDevice.generateSig("" + timestamp));
            // Sent as a string, and it is the same value that was signed for "sig", so the two
            // match.
            obj.put("timestamp", "" + timestamp);
            // Region comes from the stored user area rather than the fixed "CN" used in
            // getJrUserJson.
            obj.put("countryCode", userArea);
            obj.put("channel", AppUtils.getAppMetaData(context, "BaiduMobAd_CHANNEL"));
            obj.put("deviceType", TDevice.isPad(context));
            obj.put("device_2", TDevice.getUniqueId(context));
            obj.put("imei", TDevice.getDeviceIMEI(context));
            obj.put("mac", TDevice.getMAC(context));
            if(TopControl.CURRENT_SERVER==0){
                obj.put("netsigin","lan");
            }else if(TopControl.CURRENT_SERVER==1){
                obj.put("netsigin","wlan_test");
            }else {
                obj.put("netsigin","");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return obj.toString();
    }


}
