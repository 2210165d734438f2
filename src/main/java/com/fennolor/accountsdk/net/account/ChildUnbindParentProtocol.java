/*
 * Posts an unbind request for the current child and its stored parent. On success it drops the
 * parent link from the locally stored account, then reports the raw response string to the
 * optional callback. The server error code and description go to the same callback on failure.
 */
package com.fennolor.accountsdk.net.account;

import com.fennolor.accountsdk.net.Protocol;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.util.DebugLog;

/**
 * 儿童解绑家长
 */
public class ChildUnbindParentProtocol {
    public static void unbindParent(final CommonCallback<String> callback){
        // puid is read from the stored account's parent, so this call expects an account with a
        // parent already loaded in the user manager.
        ViseHttp.POST(Protocol.getUrlPrefix()+"ui/unbind/parent")
                .addParam("puid",UserManager.newInstance().getAccountInfo().getParent().getUid())
                .addParam("uid", UserManager.newInstance().getUserId())
                .addParam("token", UserManager.newInstance().getAccountToken())
                .addParams(HttpUtils.getAccountCommonParams())
                .request(new ACallback<String>() {

                    @Override
                    public void onSuccess(String data) {
                        DebugLog.d("data:"+data);
                        AccountInfo accountInfo = UserManager.newInstance().getAccountInfo();
                        // Only the parent link is cleared, and the rest of the account is kept. If
                        // no account is stored, only the callback runs.
                        if(accountInfo != null){
                            accountInfo.setParent(null);
                            UserManager.newInstance().updateAccountInfo(accountInfo);
                        }
                        if(callback != null){
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errDesc) {
                        if(callback != null){
                            callback.onFailed(errCode,errDesc);
                        }
                    }
                });
    }

}
