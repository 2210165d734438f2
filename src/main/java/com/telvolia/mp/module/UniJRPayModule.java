/*
 * Gates three payment actions behind parent verification: buy, sub_wx and sub_zfb save their
 * arguments in fields and ask JRPayModule to start verification with request code 105, 106 or 107.
 * onActivityResult reads the returned "flag". A value of "1" resumes the matching payment using
 * the saved fields, and any other value fires a "jrpay.payBack" global event with flag "0". The
 * fields are written at the call and read only when the result arrives, so a newer call overwrites
 * data a pending one still needs. has_wx, has_zfb and buy_order forward directly, without
 * verification.
 */
package com.telvolia.mp.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.weex.module.JrModule;
import com.telvolia.weexcommon.module.JRPayModule;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.Map;

public class UniJRPayModule extends UniModule {

    /**
     * Set by buy and read only when request code 105 returns.
     */
    private String payInfo;
    /**
     * Shared by sub_wx and sub_zfb; whichever ran last supplies the string that gets paid.
     */
    private String pStr;
    private UniJSCallback callback;

    /**
     * 购买，先进行家长验证
     */
    @UniJSMethod
    public void buy(String payInfo) {
        this.payInfo = payInfo;
        JRPayModule.startParentVerification(105, mWXSDKInstance.getContext(), "");
    }

    /**
     * 是否安装微信
     */
    @UniJSMethod
    public void has_wx(UniJSCallback callback) {
        JRPayModule.has_wx(mWXSDKInstance.getContext(), callback);
    }

    /**
     * 使用微信支付，先进行家长验证
     */
    @UniJSMethod
    public void sub_wx(String pStr, UniJSCallback callback) {
        this.pStr = pStr;
        this.callback = callback;
        JRPayModule.startParentVerification(106, mWXSDKInstance.getContext(), "");
    }

    /**
     * 调用原生页面购买接口。
     */
    @UniJSMethod
    public void buy_order(String payInfo) {
        DebugLog.d("payInfo:" + payInfo);
        JRPayModule.buy_order(mWXSDKInstance.getContext(), payInfo, mWXSDKInstance);
    }

    /**
     * 是否安装支付宝
     */
    @UniJSMethod
    public void has_zfb(UniJSCallback callback) {
        JRPayModule.has_zfb(mWXSDKInstance.getContext(), callback);
    }

    /**
     * 使用支付宝支付，先进行家长验证
     */
    @UniJSMethod
    public void sub_zfb(String pStr, UniJSCallback callback) {
        this.pStr = pStr;
        this.callback = callback;
        DebugLog.d("pStr:" + pStr);
        JRPayModule.startParentVerification(107, mWXSDKInstance.getContext(), "");
    }

    /**
     * 家长验证页面的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns after handling 105, so the later checks are skipped; the 106 and 107 branches do
        // not return, but only one code can match.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null) {
            if (TextUtils.equals(data.getStringExtra("flag"), "1")) {  //1：表示成功
                JRPayModule.pay(mWXSDKInstance.getContext(), payInfo, mWXSDKInstance);
            } else {
                Map<String, Object> result = new HashMap<>();
                // The failure event for buy also carries the entries from getBuyInfo(), and "flag"
                // is put afterwards so "0" overrides any flag already in that map.
                result.putAll(JRPayModule.getBuyInfo());
                result.put("flag", "0");
                JrModule.fireGlobalEventCallback("jrpay.payBack", result, mWXSDKInstance);
            }
            return;
        }

        if (requestCode == 106 && resultCode == Activity.RESULT_OK && data != null) {
            if (TextUtils.equals(data.getStringExtra("flag"), "1")) {   //1：表示成功
                JRPayModule.sub_wx(mWXSDKInstance.getContext(), pStr, callback);
            } else {
                Map<String, Object> result = new HashMap<>();
                // On failure the stored callback is not invoked; the only signal is the global
                // event.
                result.put("flag", "0");
                JrModule.fireGlobalEventCallback("jrpay.payBack", result, mWXSDKInstance);
            }
        }

        if (requestCode == 107 && resultCode == Activity.RESULT_OK && data != null) {
            String flag = data.getStringExtra("flag");  // 1: 验证通过, 0: 验证未通过
            DebugLog.d("pStr:" + pStr + " ,flag:" + flag);
            if (TextUtils.equals(flag, "1")) {  //1：表示成功
                JRPayModule.sub_zfb(mWXSDKInstance.getContext(), pStr, callback);
            } else {
                DebugLog.d("支付宝连续付费失败");
                Map<String, Object> result = new HashMap<>();
                result.put("flag", "0");
                JrModule.fireGlobalEventCallback("jrpay.payBack", result, mWXSDKInstance);
            }
        }
    }
}
