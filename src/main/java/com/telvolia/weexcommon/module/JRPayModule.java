/*
 * Weex-callable payment and subscription entry points that start Alipay or WeChat flows and report
 * results back to the page. pay parses the order JSON into the shared static payBean. It then
 * opens the native channel chooser, creates an Alipay order, or creates an order through
 * BillingManager and dispatches on the response type. Alipay outcomes go through dealAliPayResult,
 * which fires the global "jrpay.payBack" event with the getBuyInfo fields plus a string flag. The
 * has_, sub_ and buy_order methods are separate one-shot calls that reply through
 * invokeAndKeepAlive or start another app.
 */
package com.telvolia.weexcommon.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayResult;
import com.fenvolin.R;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.util.AppUtils;
import com.telvolia.corelib.util.ChannelCheckUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.pay.BillingManager;
import com.telvolia.pay.PayChooseActivity;
import com.telvolia.weex.bean.PayDetailBean;
import com.telvolia.weex.bean.PayOtherBean;
import com.telvolia.weex.module.JrModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class JRPayModule extends JrModule {

    public static final int REQUEST_CODE_BUY = 105;
    public static final int REQUEST_CODE_SUB_WX = 106;
    public static final int REQUEST_CODE_SUB_ZFB = 107;
    // Holds the order from the latest pay call. getBuyInfo, and so every payBack event, reads it,
    // including Alipay results from buy_order, which parses its own local copy instead.
    private static PayDetailBean payBean;

    /**
     * 支付接口
     *
     * @param payInfo     需要购买的书籍信息，json字符串
     * @param mWebCompact webview容器
     */
    public static <T> void pay(Context context, String payInfo, T mWebCompact) {
        payBean = JsonUtils.parseData(payInfo, PayDetailBean.class);
        DebugLog.d("payInfo:" + payInfo);
        // The pid is used below both as the order number and as the product id passed to
        // BillingManager.
        String pid = payBean.getPid();

        // The "auto" channel hands off to PayChooseActivity, with pCode as both the book name and
        // the pid, and returns before any callback to the page.
        if (TextUtils.equals("auto", payBean.getPayChannel())) {
            Intent intent = new Intent(context, PayChooseActivity.class);
            intent.putExtra("payStyle", payBean.getPayType());
            intent.putExtra("bookName", payBean.getpCode());
            intent.putExtra("url", pingPayChooseUrl(context, payBean.getpCode()));
            intent.putExtra("pid", payBean.getpCode());
            context.startActivity(intent);
            //不会触发回调，只能在原生页面处理
            return;
        }

        // An exact "alipay" channel returns here, so the case-insensitive check further down is
        // reached only by other spellings such as "AliPay".
        if (TextUtils.equals(payBean.getPayChannel(), "alipay")) {
            aliPay(context, payBean, mWebCompact);
            return;
        }

        PayOtherBean other = payBean.getOther();
        String sepact = "";
        boolean isSepChannel = false; //是否渠道指定支付
        if (null != other) {
            sepact = other.getSepact();//config.sepact=2的支付方式
            String sepchl = other.getSepchl();//指定的渠道号，config.sepact=2的支付方式
            String currentChannel = ChannelCheckUtils.getConfigChannelInfo();
            // Channel-specific payment applies only when sepact and sepchl are both non-empty and
            // sepchl equals the configured channel. Without other, it stays false with an empty
            // sepact.
            isSepChannel = !TextUtils.isEmpty(sepact) && !TextUtils.isEmpty(sepchl) && TextUtils.equals(sepchl, currentChannel);
        }

        //付款，创建订单请求
        final String orderNo = pid;
        final boolean isVip = TextUtils.equals("vip", payBean.getPayType());

        if ("alipay".equalsIgnoreCase(payBean.getPayChannel())) {//支付宝支付方式
            BillingManager.payByAlipay(MyLifecycleHandler.getCurrentActivity(), pid, isVip, (result) ->
                    dealAliPayResult(context, result, mWebCompact));
        } else {
            BillingManager.createOrder(orderNo, payBean.getPayChannel(), isVip, pid, isSepChannel, sepact, new ApiResponseJsonListener() {
                @Override
                public void success(ApiResponseData data) {
                    // Only ORDER and WEIXIN_ORDER responses are handled; any other request type
                    // passes through the switch with no reply to the page.
                    switch (data.getRquestType()) {
                        case ApiConstans.ORDER: {//创建订单，返回订单信息
                            final String orderStr = data.getRetinfo().optString("orderno");
                            DebugLog.d("order success orderStr:" + orderStr);
                            if (context instanceof Activity) {
                                // The order number read above is only logged. Payment is started
                                // again from the pid, and only when context is an Activity.
                                BillingManager.payByAlipay((Activity) context, payBean.getPid(), "vip".equalsIgnoreCase(payBean.getPayType()), (result) -> dealAliPayResult(context, result, mWebCompact));
                            }
                        }
                        break;
                        case ApiConstans.WEIXIN_ORDER:

                            JSONObject wxOrderJson = data.getRetinfo();

                            DebugLog.d("wx order success ...wxOrderJson>>>" + wxOrderJson.toString());
                            // Primary builds show a QR code for the order instead of opening
                            // WeChat, adding the description and discounted price when other is
                            // present.
                            if (CommonUtils.isPrimaryVersion()) {
                                //预发布版本，跳出二维码扫描界面
                                String orderNo = wxOrderJson.optString("order_no");
                                String codeUrl = wxOrderJson.optString("code_url");
                                if (null != other) {
                                    BillingManager.payByQRCode(context, orderNo, codeUrl, other.getDescr(), other.getDisprice());
                                } else {
                                    BillingManager.payByQRCode(context, orderNo, codeUrl);
                                }

                            } else {
                                //其他版本都是调用客户端支付
                                if (BillingManager.isWXAppInstalledAndSupported(context)) {
                                    String prepayId = wxOrderJson.optString("prepay_id");
                                    BillingManager.payByWeiXin(context, prepayId, payBean.getWxMchId());
                                } else {
                                    String prepayId = wxOrderJson.optString("prepay_id");
                                    boolean res = BillingManager.payByWeiXin(context, prepayId, payBean.getWxMchId());
                                    if (!res) {
                                        Map<String, Object> map = new HashMap<>(getBuyInfo());
                                        map.put("flag", "0");  //1:支付成功  0：支付失败
                                        fireGlobalEventCallback("jrpay.payBack", map, mWebCompact);
                                    }
                                }
                            }
                            break;
                    }
                }

                @Override
                public void error(ApiResponseData data) {

                }
            });
        }
    }

    //创建支付宝订单，返回支付宝所需参数
    private static <T> void aliPay(Context context, PayDetailBean payBean, T mWebCompact) {
        String pid = payBean.getPid();
        // The pid is passed both as the order number and as the product id, and the VIP flag is
        // true only when payType is exactly "vip".
        BillingManager.createZhiFuBaoOrder(pid, TextUtils.equals("vip", payBean.getPayType()), pid, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                DebugLog.d(data.toString());
                if (data.getRquestType() == ApiConstans.ORDER) {
                    JSONObject orderJson = data.getRetinfo();
                    // responseInfo holds the string that startAliPay consumes. An empty value or a
                    // non-Activity context ends the flow with no reply to the page.
                    String s = orderJson.optString("responseInfo");
                    if (!TextUtils.isEmpty(s)) {
                        if (context instanceof Activity) {
                            BillingManager.startAliPay((Activity) context, s, (result) -> dealAliPayResult(context, result, mWebCompact));
                        }
                    }
                }
            }

            @Override
            public void error(ApiResponseData data) {
                // A failed order request only shows a toast; no payBack event is fired.
                Toast.makeText(context, "获取订单失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private static <T> void dealAliPayResult(Context context, String result, T mWebCompact) {
        DebugLog.d("onPayResult result>>> " + result);
        PayResult payResult = new PayResult(result);
        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        DebugLog.d("resultInfo....." + resultInfo + " resultStatus......" + resultStatus);

        Map<String, Object> map = new HashMap<>(getBuyInfo());
        // Status "9000" sends flag "1" with a success toast. "8000" only logs and sends nothing.
        // Any other status, including null, sends flag "0" with a failure toast.
        if (TextUtils.equals(resultStatus, "9000")) {
            //支付成功
            map.put("flag", "1");  //1:支付成功  0：支付失败
            fireGlobalEventCallback("jrpay.payBack", map, mWebCompact);
            ToastUtils.showToast(context, context.getResources().getString(R.string.pay_sus), ToastUtils.SHORT);

        } else if (TextUtils.equals(resultStatus, "8000")) {
            //8000--正在处理中
            DebugLog.d("pay_ing");
        } else {
            //支付失败
            // 判断resultStatus 为非"9000"则代表可能支付失败
            ToastUtils.showToast(context, context.getResources().getString(R.string.pay_fail), ToastUtils.SHORT);
            map.put("flag", "0");  //1:支付成功  0：支付失败

            fireGlobalEventCallback("jrpay.payBack", map, mWebCompact);
        }
    }


    // Returns an empty map until a pay call has parsed an order, so payBack events then carry only
    // the flag.
    public static Map<String, Object> getBuyInfo() {
        Map<String, Object> buyMap = new HashMap<>();
        if (null != payBean) {
            buyMap.put("num", payBean.getNum());
            buyMap.put("other", payBean.getOther());
            buyMap.put("pCode", payBean.getpCode());
            buyMap.put("payChannel", payBean.getPayChannel());
            buyMap.put("payType", payBean.getPayType());
            buyMap.put("pid", payBean.getPid());
            buyMap.put("payOrder", payBean.getPayOrder());
        }

        return buyMap;
    }

    private static String pingPayChooseUrl(Context context, String bookCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", bookCode);
        map.put("payType", "vip");
        //订阅屏蔽新增
        boolean isForClass = ConfigManager.shieldForClassFunction(context);
        map.put("isForclass", isForClass ? "1" : "0");
        // The common parameters are merged last, so any shared key overwrites productId, payType
        // or isForclass set above.
        map.putAll(HttpUtils.getJrCommonParams());
        return HttpUtils.pingUrl(ApiConstans.getPayPageChoose(), map);
    }


    /**
     * 是否存在微信应用
     *
     * @param myInstance 回调载体
     */
    public static <T> void has_wx(Context context, T myInstance) {
        // 指的是微信是否安装
        boolean result = AppUtils.isWxInstalled(context);
        Map<String, Object> map = new HashMap<>();
        map.put("flag", result ? 1 : 0);
        invokeAndKeepAlive(map, myInstance);
    }


    /**
     * 微信订阅
     *
     * @param preEntrustwebId 预委托ID
     * @param myInstance      回调载体
     * @return 接口是否调用成功  false:取消或失败  true:成功
     */
    public static <T> boolean sub_wx(Context context, String preEntrustwebId, T myInstance) {
        boolean result;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;
        HashMap<String, String> webParams = new HashMap<>();
        webParams.put("pre_entrustweb_id", preEntrustwebId);
        req.queryInfo = webParams;
        // sendReq only reports whether the request was handed to WeChat. That result becomes flag
        // 1001 or 0 and is also returned to the caller.
        result = api.sendReq(req);

        Map<String, Object> map = new HashMap<>();
        map.put("flag", result ? 1001 : 0);
        DebugLog.d("map:" + map);
        invokeAndKeepAlive(map, myInstance);
        return result;
    }

    /**
     * 按已有订单支付
     *
     * @param jsonData 订单信息
     */
    public static <T> void buy_order(Context context, String jsonData, T mWXSDKInstance) {
        DebugLog.d("payInfo:" + jsonData);
        PayDetailBean payBean = JsonUtils.parseData(jsonData, PayDetailBean.class);
        // An unparsable payload returns with no callback, and so does any channel other than
        // alipay and weixin.
        if (null == payBean) return;
        String payOrder = payBean.getPayOrder();
        switch (payBean.getPayChannel()) {
            case "alipay": {
                if (!(context instanceof Activity)) return;
                BillingManager.startAliPay((Activity) context, payOrder, (result) -> dealAliPayResult(context, result, mWXSDKInstance));
                break;
            }
            case "weixin": {
                // For WeChat, the payOrder field is used as the prepay id, and no result is
                // reported to the page here.
                BillingManager.payByWeiXin(context, payOrder, payBean.getWxMchId());
                break;
            }
        }
    }

    /**
     * 是否存在支付宝应用
     *
     * @param myInstance 回调载体
     */
    public static <T> void has_zfb(Context context, T myInstance) {
        boolean result = AppUtils.checkAliPayInstalled(context);
        Map<String, Object> map = new HashMap<>();
        map.put("flag", result ? 1 : 0);
        invokeAndKeepAlive(map, myInstance);
    }

    /**
     * 支付宝订阅
     *
     * @param jsonData 订阅参数
     */
    public static <T> void sub_zfb(Context context, String jsonData, T myInstance) {
        // Each JSON field is appended to the Alipay launch URL as an extra query parameter.
        String params = subParams(jsonData);
        final String url = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES" + params;
        boolean result = AppUtils.checkAliPayInstalled(context);//是否已经安装了支付宝

        // 调起支付宝
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is started whether or not Alipay is installed. The flag below reflects only
        // that installation check, 1001 or 0, not the result of signing.
        context.startActivity(intent);

        Map<String, Object> map = new HashMap<>();
        //1001：支付宝签约-免密
        map.put("flag", result ? 1001 : 0);
        DebugLog.d("map:" + map);
        invokeAndKeepAlive(map, myInstance);
    }

    private static String subParams(String jsonData) {
        try {
            JSONObject orderJson = new JSONObject(jsonData);
            Iterator<String> iterator = orderJson.keys();
            StringBuilder stringBuilder = new StringBuilder();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = orderJson.optString(key);
                // Keys and values are appended without URL encoding: {"a":"1","b":"x"} gives
                // "&a=1&b=x", in the order that keys() returns.
                stringBuilder.append("&").append(key).append("=").append(value);
            }
            DebugLog.d("json:" + jsonData);
            DebugLog.d("params:" + stringBuilder);
            return stringBuilder.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On invalid JSON the raw input is returned and appended to the URL unchanged.
            return jsonData;
        }
    }

}
