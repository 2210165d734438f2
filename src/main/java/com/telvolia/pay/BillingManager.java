package com.telvolia.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiHelper;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.bean.PaypalVerify;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.db.entitydao.PaypalVerfyEntityDao;
import com.zalvobex.lib.Constants;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 支付分发：creates orders on the server and hands the payment to WeChat Pay, Alipay or PayPal.
 * Whether a payment went through is only ever the payment partner's answer (WXPayEntryActivity,
 * the PayPal confirmation checked by the server, the Alipay result string); nothing here reports a
 * payment as paid by itself.
 */
public class BillingManager {

    /** Request code of the PayPal screen; the web screens read its result in onActivityResult. */
    public static final int REQUEST_CODE_PAYPAL = 1;

    private static final String PAYPAL_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";

    /**
     * Alipay result when no payment could be made: resultStatus 4000 is Alipay's "order payment
     * failed".
     */
    private static final String ALIPAY_RESULT_UNAVAILABLE = "resultStatus={4000};memo={Alipay is not available};result={}";

    /**
     * 支付宝支付结果：the raw result string (resultStatus={..};memo={..};result={..}), delivered on
     * the main thread.
     */
    public interface OnAliPayResultListener {
        void onPayResult(String result);
    }

    private BillingManager() {
    }

    // ------------------------------------------------------------------ orders

    /**
     * 创建订单. WeChat orders (payType "weixin") go to the WeChat order request and answer with
     * request type 58 (prepay_id, order_no, code_url); all others answer with request type 20
     * (orderno).
     */
    public static void createOrder(String productId, String payType, boolean isVip, String bookOriginalIds,
                                   ApiResponseJsonListener listener) {
        createOrder(productId, payType, isVip, bookOriginalIds, false, null, listener);
    }

    /**
     * 创建订单，渠道指定支付时带上 sepact.
     */
    public static void createOrder(String productId, String payType, boolean isVip, String bookOriginalIds,
                                   boolean isSepChannel, String sepact, ApiResponseJsonListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("payType", isVip ? "vip" : "book");
        if (!isVip && !TextUtils.isEmpty(bookOriginalIds)) {
            map.put("bookOriginalIds", bookOriginalIds);
        }
        if (isSepChannel && !TextUtils.isEmpty(sepact)) {
            map.put("sepact", sepact);
        }
        if (ApiConstans.WECHATE_STR.equalsIgnoreCase(payType)) {
            map.put("plat", ApiConstans.WEIXIN);
            ApiHelper.postHandler(ApiConstans.getWXOrderInfor(), map, ApiConstans.WEIXIN_ORDER, listener);
        } else {
            if (ApiConstans.PAYPAL_STR.equalsIgnoreCase(payType)) {
                map.put("plat", ApiConstans.PAYPAL);
            }
            map.put("payChannel", payType);
            ApiHelper.postHandler(ApiConstans.getOrderInfor(), map, ApiConstans.ORDER, listener);
        }
    }

    /**
     * 创建支付宝订单；answers with request type 20, whose "responseInfo" is the order string for
     * startAliPay.
     */
    public static void createZhiFuBaoOrder(String productId, boolean isVip, String bookOriginalIds,
                                           ApiResponseJsonListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("payType", isVip ? "vip" : "book");
        if (!isVip && !TextUtils.isEmpty(bookOriginalIds)) {
            map.put("bookOriginalIds", bookOriginalIds);
        }
        ApiHelper.postHandler(ApiConstans.getAliPayOrderInfo(), map, ApiConstans.ORDER, listener);
    }

    // ------------------------------------------------------------------ Alipay

    /**
     * 支付宝支付: creates the Alipay order for productId, then pays it with startAliPay. A failed
     * order request is reported as a failed payment.
     */
    public static void payByAlipay(Activity activity, String productId, boolean isVip, OnAliPayResultListener listener) {
        createZhiFuBaoOrder(productId, isVip, null, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                String orderInfo = data.getRetinfo() == null ? null : data.getRetinfo().optString("responseInfo");
                if (TextUtils.isEmpty(orderInfo)) {
                    deliverAliPayResult(listener, ALIPAY_RESULT_UNAVAILABLE);
                    return;
                }
                startAliPay(activity, orderInfo, listener);
            }

            @Override
            public void error(ApiResponseData data) {
                deliverAliPayResult(listener, ALIPAY_RESULT_UNAVAILABLE);
            }
        });
    }

    /**
     * 调起支付宝支付 with a server-signed order string. The Alipay SDK is not part of this build, so
     * no payment can be made: the result is a failed payment, as when Alipay is not available.
     */
    public static void startAliPay(Activity activity, String orderInfo, OnAliPayResultListener listener) {
        DebugLog.d("startAliPay: Alipay SDK not available, orderInfo:" + orderInfo);
        deliverAliPayResult(listener, ALIPAY_RESULT_UNAVAILABLE);
    }

    private static void deliverAliPayResult(OnAliPayResultListener listener, String result) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPayResult(result));
    }

    // ------------------------------------------------------------------ WeChat

    /**
     * 微信已安装且支持支付
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * 微信支付 of the server's prepay order; the answer comes to WXPayEntryActivity.
     *
     * @return whether the request was handed to WeChat
     */
    public static boolean payByWeiXin(Context context, String prepayId) {
        return payByWeiXin(context, prepayId, null);
    }

    /**
     * 微信支付 of the server's prepay order with the merchant id; the answer comes to
     * WXPayEntryActivity.
     *
     * @return whether the request was handed to WeChat (false e.g. when WeChat is not installed)
     */
    public static boolean payByWeiXin(Context context, String prepayId, String wxMchId) {
        if (TextUtils.isEmpty(prepayId)) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
        api.registerApp(Constants.WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = Constants.WX_APP_ID;
        req.partnerId = wxMchId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        boolean sent = api.sendReq(req);
        DebugLog.d("payByWeiXin prepayId:" + prepayId + " sent:" + sent);
        return sent;
    }

    /**
     * 微信扫码支付 (QRCodePayActivity polls the order's state).
     */
    public static void payByQRCode(Context context, String orderNo, String codeUrl) {
        payByQRCode(context, orderNo, codeUrl, null, null);
    }

    public static void payByQRCode(Context context, String orderNo, String codeUrl, String desc, String price) {
        Intent intent = new Intent(context, QRCodePayActivity.class);
        intent.putExtra("order_no", orderNo);
        intent.putExtra("code_url", codeUrl);
        intent.putExtra("desc", desc);
        intent.putExtra("price", price);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------ PayPal

    /**
     * PayPal 支付: opens PayPal's payment screen; its confirmation comes back to the activity's
     * onActivityResult with request code 1 and is then checked by the server (valPayPalOrder).
     */
    public static void payByPayPal(Activity activity, String price, String currency) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(price);
        } catch (Exception e) {
            DebugLog.e("payByPayPal bad price:" + price);
            return;
        }
        PayPalConfiguration config = new PayPalConfiguration()
                .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
                .clientId(PAYPAL_CLIENT_ID);
        PayPalPayment payment = new PayPalPayment(amount, currency, activity.getString(telvolia.kids_iread.R.string.set_account_buy),
                PayPalPayment.PAYMENT_INTENT_SALE);
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(PaymentActivity.EXTRA_PAYMENT, payment);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYPAL);
    }

    /**
     * 向服务端验证 PayPal 支付 (request type 27). The confirmation is kept until the server has
     * accepted it (deletePayPalOrder), so it can be sent again.
     */
    public static void valPayPalOrder(String clientResponse, String orderNo, boolean isVip, String bookOriginalIds,
                                      ApiResponseJsonListener listener) {
        UserManager user = UserManager.newInstance();
        Long userId = null;
        try {
            userId = Long.valueOf(user.getUserId());
        } catch (Exception e) {
            DebugLog.e("valPayPalOrder no user id");
        }
        String ids = isVip ? null : bookOriginalIds;
        try {
            new PaypalVerfyEntityDao().queryExistInsert(new PaypalVerify(orderNo, clientResponse, userId,
                    user.getAccountToken(), 0L, ids));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("clientResponse", clientResponse);
        map.put("payType", isVip ? "vip" : "book");
        if (!TextUtils.isEmpty(ids)) {
            map.put("bookOriginalIds", ids);
        }
        ApiHelper.postHandler(ApiConstans.getAuthorVal(), map, ApiConstans.PAYPAYVAL, listener);
    }

    /**
     * 删除已验证的 PayPal 订单
     */
    public static void deletePayPalOrder(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        try {
            new PaypalVerfyEntityDao().deleteEntityByKey(orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
