/*
 * Receives WeChat SDK callbacks for this app and turns them into notifications for the rest of the
 * library. Both onCreate and onNewIntent hand the current intent to the SDK, which then calls back
 * onReq or onResp. Authorization responses go to WeChatCodeObserver. Every other response is
 * treated as a share result and reported through ShareObservable. The activity finishes after each
 * response.
 */
package com.zalvobex.lib.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalvobex.lib.Constants;
import com.zalvobex.lib.author.observer.ShareObservable;
import com.zalvobex.lib.utils.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API handle must exist before any intent is handled; onNewIntent reuses this same
        // instance.
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("");
        // Replaces the stored intent so later getIntent calls see the newest one rather than the
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.e("ShareWeChat type:" + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e("ShareWeChat errCode:" + baseResp.errCode + ",errMsg:" + baseResp.errStr + ",type:" + baseResp.getType());
        // Authorization responses are handled first and return early, so they never reach the
        // share switch below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            String code = resp.code;
            LogUtils.d("state:" + resp.state + ",authResult:" + resp.authResult + ",url:" + resp.url + ",lang:" + resp.lang + ",country:" + resp.country);
            // Any null or empty code, whatever the error code, is treated as a failed login.
            // Observers then get onFailed without the code.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "微信授权失败", Toast.LENGTH_SHORT).show();
                WeChatCodeObserver.getInstance().notifyObservers(code,false);
            }else{
                WeChatCodeObserver.getInstance().notifyObservers(code,true);
            }
            finish();
            return;
        }

        // Only success, user cancel and auth denied map to share outcomes. For any other error
        // code nothing is notified, but the activity still finishes.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                LogUtils.e("ShareWeChat分享成功");
                ShareObservable.getInstance().notifySuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LogUtils.e("ShareWeChat分享取消");
                ShareObservable.getInstance().notifyCancel();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LogUtils.e("ShareWeChat分享被拒绝");
                ShareObservable.getInstance().notifyFailed();
                break;
            default:
                LogUtils.e("ShareWeChat分享返回");
                break;
        }
        // Closes the activity after a share response so it does not stay on screen.
        finish();
    }

}
