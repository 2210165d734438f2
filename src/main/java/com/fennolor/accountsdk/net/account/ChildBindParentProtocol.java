/*
 * Sends a scanned QR code, with the current user's uid and token, to the bind-parent endpoint. It
 * then merges the returned account into the one held by the user manager before passing the
 * response on. Later account lookups therefore see the new parent link as soon as the callback
 * fires. A failure only reaches the caller's callback and leaves local state untouched.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;

/**
 * 儿童通过二维码绑定家长
 */
public class ChildBindParentProtocol {
    /**
     * callback may be null; on success the local account is still updated, and on failure nothing
     * happens.
     */
    public static void bindParent(String qrCode, final CommonCallback<AccountInfo> callback){
        ViseHttp.POST(Protocol.getUrlPrefix()+"ui/bind/parent")
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParam("qrcode",qrCode)
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new JrRequestCallback<AccountInfo>() {
                    @Override
                    public void onSuccess(AccountInfo obj) {
                        // With no stored account, the response is stored whole. Otherwise uinfo,
                        // user and ustatus are copied only when the response has them, so parts
                        // the server omits keep their local values.
                        AccountInfo accountInfo = UserManager.newInstance().getAccountInfo();
                        if(accountInfo == null){
                            UserManager.newInstance().updateAccountInfo(obj);
                        }else{
                            if(obj.getUinfo()!=null)
                                accountInfo.setUinfo(obj.getUinfo());
                            if(obj.getUser()!=null)
                                accountInfo.setUser(obj.getUser());
                            if(obj.getUstatus()!=null)
                                accountInfo.setUstatus(obj.getUstatus());
                            // parent and kid are copied even when null, so a response without them
                            // clears those links locally.
                            accountInfo.setParent(obj.getParent());
                            accountInfo.setKid(obj.getKid());
                            // The merged object is written back so the stored account reflects the
                            // binding before the caller hears of it.
                            UserManager.newInstance().updateAccountInfo(accountInfo);
                        }
                        if(callback != null){
                            callback.onSuccess(obj);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errDesc) {
                        if(callback != null){
                            callback.onFailed(errCode,errDesc);
                        }
                    }

                    // Names AccountInfo as the response type this callback handles.
                    @Override
                    protected Class getClassType() {
                        return AccountInfo.class;
                    }
                });
    }
}
