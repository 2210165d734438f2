/*
 * Routes WebView navigation for pages that talk to the app through JsToAndroid. "localcall" URLs
 * are parsed into a map and then answered, turned into a purchase or handed to ActionPresent.
 * "localjson::", "flag=1001" and e-mail-like URLs each get their own native handling. Other URLs
 * go to an external app, to the not-supported page, or back to WebView to load. Page start, finish
 * and failure are forwarded to the optional WeexCallback and OnWebEvent listeners. purchase sends
 * guests to login, pays "alipay" directly and creates a server order for other types, dispatching
 * the result by request type.
 */
package com.telvolia.web.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.pay.demo.PayResult;
import com.telvolia.AppContext;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.event.ReLoginEvent;
import com.telvolia.pay.BillingManager;
import com.telvolia.ui.action.ActionPresent;
import com.telvolia.util.LoginHelper;
import com.telvolia.util.jsonParserUtils.StringUtil;
import com.telvolia.web.interf.OnWebEvent;
import com.telvolia.web.interf.WeexCallback;
import com.telvolia.web.jsToJava.JsToAndroid;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * 功能：webview拦截js命令，进行相继解析
 *
 */
public class JrWebClient extends WebViewClient {
    private final JsToAndroid jsToAndroid;
    private final Context context;
    private final OnWebEvent onWebEvent;
    /**
     * Optional, set after construction through setWeexCallback; every use is null-checked, so
     * pages without it fall back to the built-in error page.
     */
    private WeexCallback callback;

    public JrWebClient(Context context, JsToAndroid jsToAndroid,
                       OnWebEvent onWebEvent) {
        this.context = context;
        this.jsToAndroid = jsToAndroid;
        this.onWebEvent = onWebEvent;
    }

    public void setWeexCallback(WeexCallback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        DebugLog.d("url:" + url);

        if (url.contains("localcall")) {
            //解析前套外交
            Map<String, String> map = StringUtil.urlLocalToMap(url);
          // Checked separately from the payment tests below, so a URL can get this JavaScript
          // reply and still trigger another action.
          if (url.contains("getVinfo")) {
            view.loadUrl("javascript:setVinfoCallback('"+jsToAndroid.getSelfVipInfo()+"')");
          }
            // The tests run in order, so a URL containing both "alipay" and "weixin" is treated as
            // "alipay".
            if (url.contains("alipay")) {
                purchase("alipay", map);
            } else if (url.contains("paypal")) {
                purchase("paypal", map);
            } else if (url.contains("weixin")) {
                purchase("weixin", map);
            } else {
                ActionPresent.getInstance().todoAction(map, url, view);
            }
            // The listener gets the parsed map for every "localcall" URL, after the purchase or
            // action has been started.
            if (onWebEvent != null) {
                onWebEvent.sendLocalParams(map);
            }


            // 转JSONObject，然后调用URL里面的本地方法和Callback（接口
        } else if (url.startsWith("localjson::")) {
            ActionPresent.getInstance().dealLocalJSONCallback(url);
            //默认拦截单点登陆
        } else if (url.contains("flag=1001")) {
            EventBus.getDefault().post(new ReLoginEvent(ReLoginEvent.TYPE_RE_LOGIN));
        } else if (url.contains("@") && !url.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(url.startsWith("mailto:") ? url : "mailto:" + url));
            // NEW_TASK is needed because the stored context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (onWebEvent != null) {
                // The listener is told about the request before routing, even when the page is
                // then replaced by the not-supported page.
                onWebEvent.executeUrlRequest(url, view);
            }
            if (ConfigManager.shieldForClassFunction(context) && !url.contains("telvolia.com") && !url.contains("upaiyun.com")) {
                view.loadUrl("file:///android_asset/404/not_support.html");
            } else {
                // Non-web schemes open in an installed app that can handle them; if none resolves,
                // false lets WebView try the URL itself.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (isInstall(intent)) {
                        context.startActivity(intent);
                    } else {
                        return false;
                    }
                } else {
                    // Returning false lets WebView load http and https pages natively, so this
                    // client does not call loadUrl for them.
                    return false;
                }
            }
            // True here covers the not-supported page and an external app launch, since both have
            // already been handled.
            return true;
        }

        return true;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (callback != null) {
            callback.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DebugLog.d(" url:" + url);

        view.setVisibility(View.VISIBLE);
        // Runs after every finished page, including the local 404 page.
        jsToAndroid.setUinfoCallback();
        if (onWebEvent != null) {
            // True marks a normal finish; the error path passes false.
            onWebEvent.onHideProgress(view.getTitle(), true);
        }
        if (callback != null) {
            callback.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        DebugLog.d("getErrorCode-----" + error.getErrorCode() + "--description---"
                                                    + error.getDescription());
        // This overload also fires for subresource failures; errors while offline or with
        // "net::ERR_FAILED" are ignored, so no 404 page is shown and the progress indicator is not
        // hidden here.
        if (!TDevice.isNetworkConnected(context) || TextUtils.equals(error.getDescription(),
                                                                     "net::ERR_FAILED")) {
            return;
        }
        // With a callback, only the error text is reported and the page is left as it is; without
        // one, the view is blanked, the progress indicator is hidden and the 404 page is loaded
        // for the device language.
        if (callback != null) {
            callback.onPageFailed((String) error.getDescription());
        } else {
            view.stopLoading();
            view.loadUrl("about:blank");
            if (onWebEvent != null) {
                onWebEvent.onHideProgress(view.getTitle(), false);
            }
            String url =
                    "file:///android_asset/404/" + (TDevice.isZh(context) ? "404_zh.html" : "404_en.html");
            view.loadUrl(url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY; it queries
     * through the application's PackageManager, not the stored context.
     */
    private boolean isInstall(Intent intent) {
        final PackageManager packageManager =
                AppContext.getInstance().getPackageManager();// 获取packagemanager
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


    /**
     * 支付订单+调用sdk支付
     *
     * @param payType 支付类型
     */
    public void purchase(String payType, Map<String, String>
            map) {
        // Guests get a toast and the login screen, and no order is created.
        if (UserManager.newInstance().isGuest()) {
            ToastUtils.showToast(context, context.getResources().getString(R.string.please_login),
                                 ToastUtils.SHORT);
            LoginHelper.accountLogin(1, context);
            return;
        }
        // Values come from the "localcall" map; a missing key yields null. "pid" is used for
        // direct payment and "id" is the product code sent when creating an order.
        final String pid = map.get("pid");
        final String msg = map.get("msg");
        String price = map.get("price");
        String desc = map.get("desc");
        String currency = map.get("currency");
        String pCode = map.get("id");
        DebugLog.d("request order...payType>>>" + payType + " ...pid>>>" + pid + " ...payMsg>>>" + msg
                           + " ...price>>>" + price + " ...payDesc>>>" + desc
                           + " ...currency>>>" + currency);
        // "alipay" pays straight away with pid and the current activity, with no server order; the
        // lambda handles the raw result string.
        if ("alipay".equalsIgnoreCase(payType)) {
            BillingManager.payByAlipay(MyLifecycleHandler.getCurrentActivity(), pid, true,
                                       (String resultInfo) -> dealAlipayResult(context, msg, resultInfo));
        } else {
            // Every other pay type creates a server order first; success dispatches on the request
            // type of the response.
            BillingManager.createOrder(pCode, payType, true, "",
                                       new ApiResponseJsonListener() {
                                           @Override
                                           public void success(ApiResponseData resultData) {
                                               int requestType = resultData.getRquestType();
                                               JSONObject orderRet;
                                               switch (requestType) {
                                                   case ApiConstans.ORDER:
                                                       JSONObject retInfo = resultData.getRetinfo();
                                                       String orderStr = retInfo.optString("orderno");
                                                       DebugLog.d("order success orderStr:" + orderStr);
                                                       if (payType.equals("alipay")) {
                                                           BillingManager.payByAlipay(MyLifecycleHandler.getCurrentActivity(), pid, true,
                                                                                      (String result) -> dealAlipayResult(context, msg, result));
                                                       }

                                                       break;
                                                   case ApiConstans.WEIXIN_ORDER:
                                                       orderRet = resultData.getRetinfo();
                                                       DebugLog.d("wx order success ...wxOrderJson>>>" + orderRet.toString());
                                                       // With a supported client installed, prepay_id
                                                       // starts in-app payment; otherwise the order number
                                                       // and code_url are used to pay by QR code.
                                                       if (BillingManager.isWXAppInstalledAndSupported(context)) {
                                                           String prepayId = orderRet.optString("prepay_id");
                                                           BillingManager.payByWeiXin(context, prepayId);
                                                       } else {
                                                           String orderId = orderRet.optString("order_no");
                                                           String qrLinkUrl = orderRet.optString("code_url");
                                                           BillingManager.payByQRCode(context,orderId,qrLinkUrl);
                                                       }
                                                       break;
                                               }
                                           }

                                           @Override
                                           public void error(ApiResponseData resultData) {
                                               // Only a failed WEIXIN_ORDER is reported: the page's
                                               // payment button is re-enabled and a failure toast
                                               // is shown; other failures produce no feedback.
                                               if (resultData.getRquestType() == ApiConstans.WEIXIN_ORDER) {
                                                   jsToAndroid.openPaymentButton();
                                                   ToastUtils.showToast(context, com.fenvolin.R.string.pay_order_fail,
                                                                        ToastUtils.SHORT);
                                               }
                                           }
                                       });
        }
    }

    private void dealAlipayResult(Context context, String msg, String result) {
        DebugLog.d("onPayResult result>>> " + result);
        // PayResult splits the raw result string into a result text and a status code, and the
        // toast shown is chosen by the status alone.
        PayResult payResult = new PayResult(result);
        String resultInfo = payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        DebugLog.d("resultInfo....." + resultInfo + " resultStatus......" + resultStatus);
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
            ToastUtils.showToast(context, TextUtils.isEmpty(msg) ?
                                         context.getString(com.fenvolin.R.string.pay_sus) : msg,
                                 ToastUtils.LONG);
            // On success the account info is refreshed; the toast uses the page's own msg when one
            // was given, otherwise the default success text.
            LoginHelper.getAuthorInfo(true);
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtils.showToast(context, com.fenvolin.R.string.pay_ing,
                                 ToastUtils.SHORT);
        } else {
            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
            ToastUtils.showToast(context, com.fenvolin.R.string.pay_fail,
                                 ToastUtils.SHORT);
        }
    }


}
