/*
 * Singleton entry point for the account flow. It holds the last OnLoginListener passed to login or
 * snslogin, then either answers that listener at once from stored UserData or opens
 * AccountActivity so the user can log in. getLoginListener exposes the held listener and
 * resetListener clears it. init should run first because it sets the locale that DataCenter keeps.
 * getUserInfo fetches user info over the network and reports to the listener passed to it, not to
 * the held one.
 */
package com.fennolor.accountsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fennolor.accountsdk.net.account.GetUserInfoProtocol;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;

import org.json.JSONObject;

public class AccountSdk {

    private OnLoginListener loginListener;

    /**
     * Holder idiom: the JVM creates the instance lazily, exactly once, on the first getInstance
     * call, with no explicit locking.
     */
    private static final class InstanceHolder {
        static final AccountSdk instance = new AccountSdk();
    }

    public static AccountSdk getInstance() {
        return InstanceHolder.instance;
    }

    private AccountSdk() {

    }

    public void resetListener() {
        loginListener = null;
    }

    public void init(Context context) {
        DataCenter.init(context);
    }

    public void login(Context context, OnLoginListener listener) {
        // Stored even when the account already exists, so a later getLoginListener call still
        // returns this listener.
        this.loginListener = listener;

        if (UserData.getInstance(context).exist()) {
            //已经有账户信息
            if (listener != null) {
                listener.onComplete(UserData.getInstance(context).getJson());
            }
        } else {
            //未登录，去登录页登录
            Intent intent = new Intent(context, AccountActivity.class);
            context.startActivity(intent);
        }
    }



    /**
     * Returns true when AccountActivity is started for a result under requestCode, and false when
     * the listener is answered at once. A null context is replaced by the current activity from
     * MyLifecycleHandler. On the launching paths the context must be an Activity because of the
     * cast. isForceLogin is checked before type, so it wins even when type is 0.
     */
    public boolean snslogin(Context context, int requestCode, int type, OnLoginListener listener, boolean isForceLogin) {
        this.loginListener = listener;
        if(context == null) {
            context = MyLifecycleHandler.getCurrentActivity();
        }
        DebugLog.d("-------" + (listener!=null));
        if(isForceLogin) {
            DebugLog.d("accountSdk 111 ");
            //强制登录
            Intent intent = new Intent(context, AccountActivity.class);
            ((Activity)context).startActivityForResult(intent, requestCode);
            return true;
        }
        if (type == 0) {
            DebugLog.d("accountSdk 222 ");
            if (listener != null) {
                listener.onComplete(UserData.getInstance(context).getJson());

            }
            return false;
        } else {
            DebugLog.d("accountSdk 333");
            Intent intent = new Intent(context, AccountActivity.class);
            ((Activity)context).startActivityForResult(intent, requestCode);
            return true;
        }
    }

    /**
     * 获取用户信息
     * @param loginListener 接收用户信息的回调
     */
    public void getUserInfo(final OnLoginListener loginListener) {
        // When this login check fails, the method returns without calling the listener at all.
        if(!UserManager.newInstance().isJrLoginSuccess()) {
            return;
        }

        GetUserInfoProtocol.getUserInfo(new CommonCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo response) {
                // If building the JSON fails, the error is printed and onCancel is called.
                JSONObject json;
                try {
                    json = new JSONObject(JsonUtils.obj2String(response.getUser()));
                } catch (Exception e) {
                    e.printStackTrace();
                    loginListener.onCancel();
                    return;
                }
                loginListener.onComplete(json);
            }

            @Override
            public void onFailed(int code, String message) {
                loginListener.onCancel();
            }
        });
    }

    public OnLoginListener getLoginListener() {
        return loginListener;
    }

}
