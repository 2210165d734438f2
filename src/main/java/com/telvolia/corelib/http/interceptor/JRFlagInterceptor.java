package com.telvolia.corelib.http.interceptor;

import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.event.ReLoginEvent;

import de.greenrobot.event.EventBus;

/**
 * Handles the global login flags as HttpRequest.dealCommon does: 1001 (signed in elsewhere) and
 * 1010 (token expired) post a ReLoginEvent. 1010 also clears the cached user here; for 1001
 * JrRequestCallback clears it. The response is never intercepted, so the caller still gets its
 * callback.
 */
public class JRFlagInterceptor extends JRResponseInterceptor {

    @Override
    public boolean isIntercept() {
        if (responseData == null) {
            return false;
        }
        int flag = responseData.getFlag();
        String msg = responseData.getMessage();
        if (flag == 1001) {
            DebugLog.d("flag:" + flag + ",msg:" + msg);
            if (CommonUtils.isThirdChannelPackage()) {
                EventBus.getDefault().post(new ReLoginEvent(ReLoginEvent.TYPE_TOKEN_EXPIRED, "当前账号已被占用，请重新进入"));
            } else {
                EventBus.getDefault().post(new ReLoginEvent(ReLoginEvent.TYPE_RE_LOGIN, msg));
            }
        } else if (flag == 1010) {
            DebugLog.d("flag:" + flag + ",msg:" + msg);
            if (CommonUtils.isThirdChannelPackage()) {
                EventBus.getDefault().post(new ReLoginEvent(ReLoginEvent.TYPE_TOKEN_EXPIRED, "当前账号已被占用，请重新进入"));
            } else {
                EventBus.getDefault().post(new ReLoginEvent(ReLoginEvent.TYPE_TOKEN_EXPIRED, msg));
            }
            UserManager.newInstance().clearUserCache();
        }
        return false;
    }
}
