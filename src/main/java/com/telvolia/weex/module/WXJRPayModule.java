/*
 * Exposes purchase actions to Weex pages. A parent check comes first for one-off purchases and for
 * WeChat and Alipay subscriptions. buy, sub_wx and sub_zfb only store their arguments in fields
 * and start the parent check with request codes 105, 106 and 107. onActivityResult then reads the
 * returned "flag" extra and either continues the payment or fires a global "jrpay.payBack" event
 * with flag "0". The stored fields must therefore be set before the result arrives.
 */
package com.telvolia.weex.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.weexcommon.module.JRPayModule;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

/**
 * weex 购买模块
 */
public class WXJRPayModule extends WXModule {

    /**
     * Package string shared by sub_wx and sub_zfb, so the most recent call overwrites the other's
     * value.
     */
    private String pStr ;
    /**
     * Callback stored with pStr and later handed to the subscription helpers.
     */
    private JSCallback callback ;
    /**
     * Purchase info kept from buy until the result for request code 105 arrives.
     */
    private String payInfo ;

    @JSMethod
    //应用购买
    public void buy(String info) {
        payInfo = info ;
        // The payment itself starts only in onActivityResult, once the check returns flag "1".
        JRPayModule.startParentVerification(105, mWXSDKInstance.getContext(), "") ;
    }

    @JSMethod
    //是否安装微信
    public void has_wx(JSCallback cb) {
        JRPayModule.has_wx(mWXSDKInstance.getContext(), cb);
    }

    @JSMethod
    //微信连续计费
    public void sub_wx(String packageStr, JSCallback cb) {
        pStr = packageStr ;
        callback = cb ;
        DebugLog.d("pStr:"+pStr);
        // The stored pStr and callback are used when request code 106 comes back.
        JRPayModule.startParentVerification(106, mWXSDKInstance.getContext(), "") ;

    }

    @JSMethod
    //订单购买
    public void buy_order(String payInfo) {
        DebugLog.d("payInfo:" + payInfo);
        // Order purchases skip the parent check and go straight to the helper.
        JRPayModule.buy_order(mWXSDKInstance.getContext(), payInfo, mWXSDKInstance);
    }

    @JSMethod
    //是否安装支付宝
    public void has_zfb(JSCallback cb) {
        JRPayModule.has_zfb(mWXSDKInstance.getContext(), cb);
    }

    @JSMethod
    //支付宝连续付费
    public void sub_zfb(String packageStr,  JSCallback cb) {
        pStr = packageStr ;
        callback = cb ;
        DebugLog.d("pStr:"+pStr);
        JRPayModule.startParentVerification(107, mWXSDKInstance.getContext(), "") ;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result whose code is not RESULT_OK, or which has no Intent, matches no branch, so no
        // payBack event is fired.
        super.onActivityResult(requestCode, resultCode, data);

        //应用购买
        if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null) {
            String flag = data.getStringExtra("flag") ;
            DebugLog.d("flag:"+flag);
            if (TextUtils.equals(flag, "1")) {
                JRPayModule.pay(mWXSDKInstance.getContext(), payInfo, mWXSDKInstance) ;

            } else {
                DebugLog.d("支付失败");
                // Starts from a new map holding the entries of the stored buy info, so adding flag
                // "0" leaves the original map unchanged.
                HashMap<String, Object> data1 = new HashMap<>(JRPayModule.getBuyInfo()) ;
                data1.put("flag", "0");
                JrModule.fireGlobalEventCallback("jrpay.payBack", data1, mWXSDKInstance);
            }
            // Returning here skips the subscription checks below.
            return;
        }

        //连续付费
        if (requestCode == 106 && resultCode == Activity.RESULT_OK && data != null) {
            String flag = data.getStringExtra("flag") ;
            DebugLog.d("pStr:"+pStr+" ,flag:"+flag);
            if (TextUtils.equals(flag, "1")) {
                //可以连续付费
                boolean is = JRPayModule.sub_wx(mWXSDKInstance.getContext(), pStr, callback) ;
                if (!is) {
                    //不能连续付费
                    DebugLog.d("微信连续付费失败");
                    Map<String, Object> data1 = new HashMap<>() ;
                    data1.put("flag", "0") ;
                    JrModule.fireGlobalEventCallback("jrpay.payBack", data1, mWXSDKInstance);
                }
            } else {
                //不能连续付费
                DebugLog.d("微信连续付费失败");
                Map<String, Object> data1 = new HashMap<>() ;
                data1.put("flag", "0") ;
                JrModule.fireGlobalEventCallback("jrpay.payBack", data1, mWXSDKInstance);
            }
        }

        if (requestCode == 107 && resultCode == Activity.RESULT_OK && data != null) {
            String flag = data.getStringExtra("flag") ;
            DebugLog.d("pStr:"+pStr+" ,flag:"+flag);
            if (TextUtils.equals(flag, "1")) {
                //可以连续付费
                JRPayModule.sub_zfb(mWXSDKInstance.getContext(), pStr, callback) ;
            } else {
                //不能连续付费
                DebugLog.d("支付宝连续付费失败");
                Map<String, Object> data1 = new HashMap<>() ;
                data1.put("flag", "0") ;
                JrModule.fireGlobalEventCallback("jrpay.payBack", data1, mWXSDKInstance);
            }
        }

    }
}
